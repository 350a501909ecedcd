/*
 * Carries a serializable jump rule: an action, its content, title and filter, plus hidden-link
 * node data and a main activity number. It has the same ref fields as MainComRuleBean but no
 * gender, and it adds baseType, burySubTitle, dynamicParam, fromType and mainActId. Every field is
 * a plain String with a getter and a setter, and no field is validated.
 */
package com.ixmezo.bean;

import java.io.Serializable;

public class CommonRuleBean implements Serializable {
	/**
	 * A fixed id, so previously serialized instances still deserialize after compatible edits to
	 * the fields.
	 */
	private static final long serialVersionUID = 805769130743100404L;
	/* 隐链节点类型 */
	private String baseType;
	/* 隐链节点标题 */
	private String burySubTitle;
	/**
	 * Passed through as received, with no parsing here.
	 */
	private String dynamicParam;
	private String fromType;
	/* 跳转Action */
	private String refAction;
	/* 跳转内容 */
	private String refContent;
	/* 跳转标题 */
	private String refTitle;
	/* 跳转筛选条件 */
	private String refFilter;
	/* 主活动编号 */
	private String mainActId;

	public String getDynamicParam() {
		return dynamicParam;
	}

	public void setDynamicParam(String dynamicParam) {
		this.dynamicParam = dynamicParam;
	}

	public String getFromType() {
		return fromType;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public String getRefAction() {
		return refAction;
	}

	public void setRefAction(String refAction) {
		this.refAction = refAction;
	}

	public String getRefContent() {
		return refContent;
	}

	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}

	public String getRefTitle() {
		return refTitle;
	}

	public void setRefTitle(String refTitle) {
		this.refTitle = refTitle;
	}

	public String getRefFilter() {
		return refFilter;
	}

	public void setRefFilter(String refFilter) {
		this.refFilter = refFilter;
	}

	public String getMainActId() {
		return mainActId;
	}

	public void setMainActId(String mainActId) {
		this.mainActId = mainActId;
	}

	public String getBaseType() {
		return baseType;
	}

	public void setBaseType(String baseType) {
		this.baseType = baseType;
	}

	public String getBurySubTitle() {
		return burySubTitle;
	}

	public void setBurySubTitle(String burySubTitle) {
		this.burySubTitle = burySubTitle;
	}
}
