package com.ixmezo.fragment;

/**
 * 首页频道页（AdapterMain 的宿主）：领券与 FragmentMainItemOne 相同
 */
public class FragmentMainNew extends FragmentMainItemOne {

	/** 轮播翻到的位置：本页不用它 */
	public void setGalleryPosition(int position) {
	}
}
