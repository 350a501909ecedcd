/*
 * A payment notice entry identified by id, with an enable flag held as text.
 */
package com.ixmezo.bean._265.detail;

/**
 * 支付说明
 */
public class DetailContentProductNoticePayment {
	private String id;
	private String enable;

	public String getId() {
		return id;
	}
	public String getEnable() {
		return enable;
	}
}
