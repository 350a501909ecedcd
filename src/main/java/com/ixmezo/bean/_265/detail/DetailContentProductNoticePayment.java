package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 支付说明
 */
public class DetailContentProductNoticePayment implements Serializable {
	private static final long serialVersionUID = 883569626891895438L;
	private String id;
	private String enable;

	public String getId() {
		return id;
	}
	public String getEnable() {
		return enable;
	}
}
