/*
 * Serializable jump rule made of an action, its content, title, filter and a product gender, all
 * stored as unchecked Strings. AppStartAdBean holds one of these as its commonRule. Unlike
 * CommonRuleBean, it has no hidden-link or activity fields, and it declares no serialVersionUID.
 */
package com.ixmezo.bean;

import java.io.Serializable;

/**
 * 常规规则类
 */
public class MainComRuleBean implements Serializable{
	
	/* 跳转Action */
	private String refAction;
	/* 跳转内容 */
	private String refContent;
	/* 跳转标题 */
	private String refTitle;
	/* 跳转筛选条件 */
	private String refFilter;
	/* 商品的性别 */
	private String gender;

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}
	
	public String getRefFilter() {
		return refFilter;
	}

	public void setRefFilter(String refFilter) {
		this.refFilter = refFilter;
	}

	public void setRefAction(String refAction) {
		this.refAction = refAction;
	}

	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}

	public void setRefTitle(String refTitle) {
		this.refTitle = refTitle;
	}

	public String getRefAction() {
		return refAction;
	}

	public String getRefContent() {
		return refContent;
	}

	public String getRefTitle() {
		return refTitle;
	}
	
}
