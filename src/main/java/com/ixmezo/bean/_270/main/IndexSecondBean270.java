package com.ixmezo.bean._270.main;

import com.ixmezo.bean._260.main.RecommendBean;

import java.util.ArrayList;

/**
 * 首页第二次请求返回的数据结构
 */
public class IndexSecondBean270 {
	private String systime;
	private ArrayList<RecommendBean> list;

	public String getSystime() {
		return systime;
	}
	public ArrayList<RecommendBean> getList() {
		return list;
	}
}
