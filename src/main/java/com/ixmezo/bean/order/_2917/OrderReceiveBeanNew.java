package com.ixmezo.bean.order._2917;

import com.ixmezo.bean._260.address.AddressNewBean;

import java.io.Serializable;

/**
 * 提交订单页收货地址模块
 */
public class OrderReceiveBeanNew implements Serializable {
	private static final long serialVersionUID = 909401996373874569L;
	private String isLoad;
	private String valid;
	private String prompt;
	private AddressNewBean currentAddress;

	public String getIsLoad() {
		return isLoad;
	}
	public String getValid() {
		return valid;
	}
	public String getPrompt() {
		return prompt;
	}
	public AddressNewBean getCurrentAddress() {
		return currentAddress;
	}
}
