package com.ixmezo.bean._270.main;

import java.io.Serializable;

/**
 * 广告位
 */
public class AdvertBean implements Serializable {
	private static final long serialVersionUID = 4301310737966373392L;
	private String name;
	private String type;
	private String refContent;
	private String filters;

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
}
