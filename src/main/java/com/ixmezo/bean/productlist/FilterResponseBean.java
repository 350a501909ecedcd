/*
 * Describes one filter option returned for a product list: its id and name, whether it allows
 * multiple choice, and its type strings. It can also carry brand and size lists, plus child
 * options of the same type, so filters form a tree.
 */
package com.ixmezo.bean.productlist;

import com.ixmezo.bean.allbrand.AllBrandBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterResponseBean implements Serializable {

	private static final long serialVersionUID = -4357921097604394272L;

	private ArrayList<AllBrandBean> brandList;

	private ArrayList<FilterTagliaBean> tagliaList;

	private String mult;// 是否多选 1：多选

	private String id;

	private String name;

	/**
	 * A list of type strings; each filter entry may carry several.
	 */
	private ArrayList<String> type;

	/**
	 * Kept as text, like mult.
	 */
	private String isAll;

	/**
	 * Child filters of the same class, which lets an option nest sub-options to any depth; null or
	 * empty marks a leaf.
	 */
	private ArrayList<FilterResponseBean> list;

	public String getIsAll() {
		return isAll;
	}

	public void setIsAll(String isAll) {
		this.isAll = isAll;
	}

	public String getMult() {
		return mult;
	}

	public void setMult(String mult) {
		this.mult = mult;
	}

	public ArrayList<FilterTagliaBean> getTagliaList() {
		return tagliaList;
	}

	public void setTagliaList(ArrayList<FilterTagliaBean> tagliaList) {
		this.tagliaList = tagliaList;
	}

	public ArrayList<AllBrandBean> getBrandList() {
		return brandList;
	}

	public void setBrandList(ArrayList<AllBrandBean> brandList) {
		this.brandList = brandList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getType() {
		return type;
	}

	public void setType(ArrayList<String> type) {
		this.type = type;
	}

	public ArrayList<FilterResponseBean> getList() {
		return list;
	}

	public void setList(ArrayList<FilterResponseBean> list) {
		this.list = list;
	}

}
