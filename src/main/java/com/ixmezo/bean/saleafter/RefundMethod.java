/*
 * Describes one refund option. It holds the return type and payment type name, a description,
 * prompt texts, and a list of banks with a link to further bank details.
 */
package com.ixmezo.bean.saleafter;

import com.ixmezo.bean.exchange.BankBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundMethod implements Serializable{

	private static final long serialVersionUID = -3474023395679362035L;

	/**
	 * Kept as a String code, so callers compare it as text.
	 */
	private String returnType;
	private String orderPayTypeName;
	private String returnDesc;
	/**
	 * prompt and promptDesc are two separate texts, each with its own getter and setter.
	 */
	private String prompt;
	private String promptDesc;
	/**
	 * Bank choices for this refund option; null until setBankList is called, and stored by
	 * reference rather than copied.
	 */
	private ArrayList<BankBean> bankList;
	/**
	 * Address of a page with more detail about the banks.
	 */
	private String bankDescUrl;
	
	public String getReturnType() {
		return returnType;
	}
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	public String getOrderPayTypeName() {
		return orderPayTypeName;
	}
	public void setOrderPayTypeName(String orderPayTypeName) {
		this.orderPayTypeName = orderPayTypeName;
	}
	public String getReturnDesc() {
		return returnDesc;
	}
	public void setReturnDesc(String returnDesc) {
		this.returnDesc = returnDesc;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	public String getPromptDesc() {
		return promptDesc;
	}
	public void setPromptDesc(String promptDesc) {
		this.promptDesc = promptDesc;
	}
	public ArrayList<BankBean> getBankList() {
		return bankList;
	}
	public void setBankList(ArrayList<BankBean> bankList) {
		this.bankList = bankList;
	}
	public String getBankDescUrl() {
		return bankDescUrl;
	}
	public void setBankDescUrl(String bankDescUrl) {
		this.bankDescUrl = bankDescUrl;
	}

	
}
