package com.ixmezo.bean.exchange;

import java.io.Serializable;

/**
 * 退款银行
 */
public class BankBean implements Serializable {
	private static final long serialVersionUID = 286464790952824576L;
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
}
