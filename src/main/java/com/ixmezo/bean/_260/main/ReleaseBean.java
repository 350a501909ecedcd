/*
 * A new-release or topic entry: name, type, refContent, filters, description, two pictures (pic
 * and picNew), width and height, start and end times, and a start tag. All are strings with
 * getters only, so times and sizes reach callers unparsed, and any comparison or layout math must
 * convert them first.
 */
package com.ixmezo.bean._260.main;

/**
 * 新品首发/专题
 */
public class ReleaseBean {
	private String name;
	private String type;
	private String refContent;
	private String filters;
	private String desc;
	private String pic;
	private String picNew;
	private String width;
	private String height;
	private String startTime;
	private String endTime;
	private String startTag;

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getRefContent() {
		return refContent;
	}
	public String getFilters() {
		return filters;
	}
	public String getDesc() {
		return desc;
	}
	public String getPic() {
		return pic;
	}
	public String getPicNew() {
		return picNew;
	}
	public String getWidth() {
		return width;
	}
	public String getHeight() {
		return height;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getStartTag() {
		return startTag;
	}
}
