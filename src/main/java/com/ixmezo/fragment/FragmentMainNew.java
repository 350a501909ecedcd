package com.ixmezo.fragment;

/**
 * 首页频道页（AdapterMain 的宿主）：领券与 FragmentMainItemOne 相同，另记下轮播翻到的位置
 */
public class FragmentMainNew extends FragmentMainItemOne {

	private int galleryPosition;

	public void setGalleryPosition(int position) {
		galleryPosition = position;
	}
}
