/*
 * Wraps a list of AdvertBean entries, returned as stored.
 */
package com.ixmezo.bean._270.main;

import java.util.ArrayList;

/**
 * 广告位(老样式三个)
 */
public class AdvertBean290 {
	private ArrayList<AdvertBean> list;

	public ArrayList<AdvertBean> getList() {
		return list;
	}
}
