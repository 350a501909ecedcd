/*
 * Holds the two brand lists built from the "allBrand" section: brands flattened across letter
 * groups, and collected brands.
 */
package com.ixmezo.bean.allbrandcategory;

import java.util.List;

/**
 * 
 * @Description: 所有品牌 
 */
public class AllBrandBean {
	/**
	 * Stays null when the response has no "brandList" key, since the parser only calls the setter
	 * then.
	 */
	private List<BrandBean> mBrandListBeanList;
	private List<CollectionBrandBean> mCollectionBrandBeanList;
	
	public List<BrandBean> getmBrandListBeanList() {
		return mBrandListBeanList;
	}
	public void setBrandListBeanList(List<BrandBean> mBrandListBeanList) {
		this.mBrandListBeanList = mBrandListBeanList;
	}
	public List<CollectionBrandBean> getmCollectionBrandBeanList() {
		return mCollectionBrandBeanList;
	}
	public void setCollectionBrandBeanList(List<CollectionBrandBean> mCollectionBrandBeanList) {
		this.mCollectionBrandBeanList = mCollectionBrandBeanList;
	}
}
