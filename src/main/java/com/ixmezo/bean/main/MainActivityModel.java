package com.ixmezo.bean.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 特卖活动模块
 */
public class MainActivityModel implements Serializable {
	private static final long serialVersionUID = 8487868285448340717L;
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
