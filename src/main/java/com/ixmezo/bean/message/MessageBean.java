/*
 * Base message record with an id, text, type, time, read flag and links to an order, including a
 * main order id and a split-order marker. Every value is a string.
 */
package com.ixmezo.bean.message;

/**
 * 消息
 */
public class MessageBean {
	private String msgId;
	private String message;
	private String messageType;
	private String time;
	private String readFlag;
	private String orderId;
	private String mainOrderId;
	private String isSplitOrder;

	public String getMsgId() {
		return msgId;
	}
	public String getMessage() {
		return message;
	}
	public String getMessageType() {
		return messageType;
	}
	public String getTime() {
		return time;
	}
	public String getReadFlag() {
		return readFlag;
	}
	/**
	 * The read flag is the only field with a setter, so it is the one value callers can change
	 * after the message is built; it is stored exactly as given.
	 */
	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getMainOrderId() {
		return mainOrderId;
	}
	public String getIsSplitOrder() {
		return isSplitOrder;
	}
}
