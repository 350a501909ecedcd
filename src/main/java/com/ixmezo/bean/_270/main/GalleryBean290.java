/*
 * Wraps a list of GalleryBean entries; getGallery returns the stored list.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean._260.main.GalleryBean;

import java.util.ArrayList;

/**
 * 轮播图
 */
public class GalleryBean290 {
	private ArrayList<GalleryBean> gallery;

	public ArrayList<GalleryBean> getGallery() {
		return gallery;
	}
}
