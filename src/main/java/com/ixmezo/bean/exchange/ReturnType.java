/*
 * Serializable holder for how a refund is paid back: a default type with its flag and description,
 * tip texts and a list of bank entries. Fields are plain strings and one list, exposed through
 * getters and setters that do no checking.
 */
package com.ixmezo.bean.exchange;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnType implements Serializable {
	private static final long serialVersionUID = -5227220256157766889L;
	
	private String defaultType;
	
	private String tips;
	
	/**
	 * Stored and returned by reference without copying; null until setBankList is called.
	 */
	private ArrayList<BankBean> bankList;
	
	private String tipsDesc;
	
	/**
	 * A string flag kept apart from defaultType; nothing here keeps the two consistent.
	 */
	private String isDefaultType;
	
	private String defaultDesc;
	


	public String getIsDefaultType() {
		return isDefaultType;
	}

	public void setIsDefaultType(String isDefaultType) {
		this.isDefaultType = isDefaultType;
	}

	public String getDefaultDesc() {
		return defaultDesc;
	}

	public void setDefaultDesc(String defaultDesc) {
		this.defaultDesc = defaultDesc;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public ArrayList<BankBean> getBankList() {
		return bankList;
	}

	public void setBankList(ArrayList<BankBean> bankList) {
		this.bankList = bankList;
	}

	public String getDefaultType() {
		return defaultType;
	}

	public void setDefaultType(String defaultType) {
		this.defaultType = defaultType;
	}

	public String getTipsDesc() {
		return tipsDesc;
	}

	public void setTipsDesc(String tipsDesc) {
		this.tipsDesc = tipsDesc;
	}
	
}
