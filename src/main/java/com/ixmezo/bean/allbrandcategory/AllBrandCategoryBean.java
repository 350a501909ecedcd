/*
 * Pairs the brand section and the category section of one response; either stays null when the
 * parser finds no matching key.
 */
package com.ixmezo.bean.allbrandcategory;

/**
 * 
 * @Description: 品牌分类
 */
public class AllBrandCategoryBean {
	private AllBrandBean allBrandBean;
	private AllCategoryBean allCategoryBean;
	
	public AllCategoryBean getAllCategoryBean() {
		return allCategoryBean;
	}
	public void setAllCategoryBean(AllCategoryBean allCategoryBean) {
		this.allCategoryBean = allCategoryBean;
	}
	public AllBrandBean getAllBrandBean() {
		return allBrandBean;
	}
	public void setAllBrandBean(AllBrandBean allBrandBean) {
		this.allBrandBean = allBrandBean;
	}
}
