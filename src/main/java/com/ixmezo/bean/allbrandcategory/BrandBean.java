package com.ixmezo.bean.allbrandcategory;

import com.ixmezo.bean.CommonRuleBean;

import java.util.ArrayList;

/**
 * 品牌
 */
public class BrandBean extends CommonRuleBean {
	private String id;
	private String name;
	private String nameCN;
	private String nameEN;
	private String capital;
	private int letterNum;
	private String pic;
	private String isFlagship;
	private int type;
	private String category;
	private String navigationId;
	private ArrayList<String> brandType;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public void setType(int type) {
		this.type = type;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setNavigationId(String navigationId) {
		this.navigationId = navigationId;
	}
	public ArrayList<String> getBrandType() {
		return brandType;
	}
}
