/*
 * Groups a title and a slogan with a list of MainActivityBeanNew activities, all read through
 * getters.
 */
package com.ixmezo.bean.main;

import java.util.ArrayList;

/**
 * 特卖活动模块
 */
public class MainActivityModel {
	private String title;
	private String slogan;
	private ArrayList<MainActivityBeanNew> activityList;

	public String getTitle() {
		return title;
	}
	public String getSlogan() {
		return slogan;
	}
	public ArrayList<MainActivityBeanNew> getActivityList() {
		return activityList;
	}
}
