/*
 * One advert slot: name, a picture field, and a type with refContent and filters, all read-only
 * text.
 */
package com.ixmezo.bean._270.main;

/**
 * 广告位
 */
public class AdvertBean {
	private String name;
	private String pic;
	private String type;
	private String refContent;
	private String filters;

	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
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
}
