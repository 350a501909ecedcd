/*
 * Wraps a list of GalleryBean items shown for a brand shop.
 */
package com.ixmezo.bean.product;

import com.ixmezo.bean._260.main.GalleryBean;

import java.util.ArrayList;

public class BrandShopGalleryBean {

	private ArrayList<GalleryBean> list;

	public ArrayList<GalleryBean> getList() {
		return list;
	}

	public void setList(ArrayList<GalleryBean> list) {
		this.list = list;
	}

}
