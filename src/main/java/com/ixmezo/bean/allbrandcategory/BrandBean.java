/*
 * A brand entry that extends TransferBean. It carries Chinese and English names, a capital with a
 * letter count, a picture, a flagship flag, ref action, title and filter strings, and a list of
 * brand types. The names, capital and letter count have getter and setter. pic and isFlagship can
 * only be set. id, the ref fields and brandType are read through getters only.
 */
package com.ixmezo.bean.allbrandcategory;

import com.ixmezo.bean.TransferBean;

import java.util.ArrayList;

/**
 * 品牌; 点击时作为TransferBean跳转
 */
public class BrandBean extends TransferBean {
	private String id;
	private String nameCN;
	private String nameEN;
	private String capital;
	/**
	 * A plain int, so it reads 0 until setLetterNum is called.
	 */
	private int letterNum;
	private String pic;
	private String isFlagship;
	private String refAction;
	private String refTitle;
	private String refFilter;
	private ArrayList<String> brandType;

	public String getId() {
		return id;
	}
	public String getNameCN() {
		return nameCN;
	}
	public void setNameCN(String nameCN) {
		this.nameCN = nameCN;
	}
	public String getNameEN() {
		return nameEN;
	}
	public void setNameEN(String nameEN) {
		this.nameEN = nameEN;
	}
	public String getCapital() {
		return capital;
	}
	public void setCapital(String capital) {
		this.capital = capital;
	}
	public int getLetterNum() {
		return letterNum;
	}
	public void setLetterNum(int letterNum) {
		this.letterNum = letterNum;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setIsFlagship(String isFlagship) {
		this.isFlagship = isFlagship;
	}
	public String getRefAction() {
		return refAction;
	}
	public String getRefTitle() {
		return refTitle;
	}
	public String getRefFilter() {
		return refFilter;
	}
	public ArrayList<String> getBrandType() {
		return brandType;
	}
}
