/*
 * One promotion on a product: the activity id and name plus a description, all read-only text.
 */
package com.ixmezo.bean._265.detail;

/**
 * 促销信息
 */
public class DetailContentProductPromotion {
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
