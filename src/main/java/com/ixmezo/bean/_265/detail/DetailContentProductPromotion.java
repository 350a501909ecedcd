package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 促销信息
 */
public class DetailContentProductPromotion implements Serializable {
	private static final long serialVersionUID = 554458514886666758L;
	private String activityId;
	private String activityName;
	private String desc;

	public String getActivityId() {
		return activityId;
	}
	public String getActivityName() {
		return activityName;
	}
	public String getDesc() {
		return desc;
	}
}
