package com.ixmezo.bean._290.orderList;

import java.io.Serializable;

/**
 * 上次支付方式
 */
public class LastPayment implements Serializable {
	private static final long serialVersionUID = 662190284698028588L;
	private String mainPayCode;
	private String subPayCode;
	private String desc;

	public String getMainPayCode() {
		return mainPayCode;
	}
	public String getSubPayCode() {
		return subPayCode;
	}
	public String getDesc() {
		return desc;
	}
}
