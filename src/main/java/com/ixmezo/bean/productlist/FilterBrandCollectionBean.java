/*
 * Carries two brand lists for a brand filter: the brands collected by the user, as
 * CollectionBrandBean items, and a general brand list, as AllBrandBean items.
 */
package com.ixmezo.bean.productlist;

import com.ixmezo.bean.allbrand.AllBrandBean;
import com.ixmezo.bean.allbrandcategory.CollectionBrandBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * ClassName: FilterBrandCollectionBean
 *
 * @Description: 过滤收藏品牌和品牌的bean
 */
public class FilterBrandCollectionBean  implements Serializable{

	private static final long serialVersionUID = -6460731462037944941L;

	/**
	 * Kept apart from brandList because its items are a different type; both lists stay null until
	 * their setters run.
	 */
	private ArrayList<CollectionBrandBean> collectedBrandlist;
	
	private ArrayList<AllBrandBean> brandList;

	public ArrayList<CollectionBrandBean> getCollectedBrandlist() {
		return collectedBrandlist;
	}

	public void setCollectedBrandlist(ArrayList<CollectionBrandBean> collectedBrandlist) {
		this.collectedBrandlist = collectedBrandlist;
	}

	public ArrayList<AllBrandBean> getBrandList() {
		return brandList;
	}

	public void setBrandList(ArrayList<AllBrandBean> brandList) {
		this.brandList = brandList;
	}

	
	
}
