package com.ixmezo.bean.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 特卖活动模块
 */
public class MainActivityModel implements Serializable {
	private static final long serialVersionUID = 93282096053301529L;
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
