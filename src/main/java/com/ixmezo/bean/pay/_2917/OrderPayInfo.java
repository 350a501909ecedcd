/*
 * Holds the request parameters, HTTP method and acknowledgement status used to start a payment for
 * an order, filled and read only through its getters and setters.
 */
package com.ixmezo.bean.pay._2917;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 
 * ClassName: OrderPayInfo
 * 
 * @Description: 获取支付信息bean
 */
public class OrderPayInfo implements Serializable {

	private static final long serialVersionUID = 1679651459151159431L;
	// 请求参数
	private HashMap<String, String> requestParams;

	// 请求方法，POST|GET
	private String method;

	/**
	 * 通信状态
	 */
	private String ackStatus;

	public String getAckStatus() {
		return ackStatus;
	}

	public HashMap<String, String> getRequestParams() {
		return requestParams;
	}

	/**
	 * Keeps the caller's map itself rather than a copy, so later changes to that map show through
	 * getRequestParams.
	 */
	public void setRequestParams(HashMap<String, String> hashMap) {
		this.requestParams = hashMap;
	}

	public void setAckStatus(String ackStatus) {
		this.ackStatus = ackStatus;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

}
