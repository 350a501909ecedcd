/*
 * Describes one tracked event as nine string fields covering level relation, trigger time, event
 * key, position, id, name, type, channel and event type. Every field starts as an empty string
 * rather than null, so getters return non-null values until a setter stores something else. The
 * setters store whatever they are given, null included.
 */
package com.ixmezo.bean._290.analytic;

import java.io.Serializable;

/**
 * 统计事件数据
 */
public class AnalyticEvent implements Serializable {

	/**
	 * @field serialVersionUID:long 
	 */ 
	private static final long serialVersionUID = 733310461144491526L;
	// 楼层关系
	private String UALevelRelation = "";
	// 触发事件时间key
	private String UATheTriggerTimeKey = "";
	// 事件key
	private String UAEventKey = "";
	// 事件发生的位置key
	private String USPositionKey = "";
	// 商品对应的id或者专场id
	private String USIdKey = "";
    // 商品对应的name
	private String USNameKey = "";
	// 商品对应的type
	private String USTypeKey = "";
	// 渠道
	private String ChannelFrom = "";
	// 统计类型
	private String UAEventType = "";
	
	public String getUALevelRelation() {
		return UALevelRelation;
	}
	/**
	 * Accepts any value as given; passing null here replaces the empty-string default, so later
	 * reads can return null.
	 */
	public void setUALevelRelation(String uALevelRelation) {
		UALevelRelation = uALevelRelation;
	}
	public String getUATheTriggerTimeKey() {
		return UATheTriggerTimeKey;
	}
	public void setUATheTriggerTimeKey(String uATheTriggerTimeKey) {
		UATheTriggerTimeKey = uATheTriggerTimeKey;
	}
	public String getUAEventKey() {
		return UAEventKey;
	}
	public void setUAEventKey(String uAEventKey) {
		UAEventKey = uAEventKey;
	}
	public String getUSPositionKey() {
		return USPositionKey;
	}
	/**
	 * Getter and setter names mirror the field names exactly, including the mix of UA and US
	 * prefixes, so renaming a field means renaming its accessor pair too.
	 */
	public void setUSPositionKey(String uSPositionKey) {
		USPositionKey = uSPositionKey;
	}
	public String getUSIdKey() {
		return USIdKey;
	}
	public void setUSIdKey(String uSIdKey) {
		USIdKey = uSIdKey;
	}
	public String getUSNameKey() {
		return USNameKey;
	}
	public void setUSNameKey(String uSNameKey) {
		USNameKey = uSNameKey;
	}
	public String getUSTypeKey() {
		return USTypeKey;
	}
	public void setUSTypeKey(String uSTypeKey) {
		USTypeKey = uSTypeKey;
	}
	public String getChannelFrom() {
		return ChannelFrom;
	}
	/**
	 * ChannelFrom starts with a capital letter while the parameter does not, so the assignment
	 * needs no this qualifier.
	 */
	public void setChannelFrom(String channelFrom) {
		ChannelFrom = channelFrom;
	}
	public String getUAEventType() {
		return UAEventType;
	}
	public void setUAEventType(String uAEventType) {
		UAEventType = uAEventType;
	}
}
