/*
 * Logistics message that adds a title, a type flag and reference content to the fields it inherits
 * from MessageBean.
 */
package com.ixmezo.bean.message;

/**
 * 物流消息
 */
public class LogisticsMessageBean extends MessageBean {
	private String title;
	private String typeFlag;
	private String refContent;

	public String getTitle() {
		return title;
	}
	public String getTypeFlag() {
		return typeFlag;
	}
	public String getRefContent() {
		return refContent;
	}
}
