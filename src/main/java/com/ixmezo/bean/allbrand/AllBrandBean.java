/*
 * Pairs one capital string with a list of BrandBean entries; both are plain fields, null until
 * their setters run, and getBrands returns the live list rather than a copy.
 */
package com.ixmezo.bean.allbrand;

import com.ixmezo.bean.allbrandcategory.BrandBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AllBrandBean implements Serializable{

	private static final long serialVersionUID = -2852661607386436242L;
	private String capital;
	private ArrayList<BrandBean> brands;

	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public ArrayList<BrandBean> getBrands() {
		return brands;
	}

	public void setBrands(ArrayList<BrandBean> brands) {
		this.brands = brands;
	}
}
