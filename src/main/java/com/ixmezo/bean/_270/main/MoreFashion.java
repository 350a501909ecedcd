package com.ixmezo.bean._270.main;

import java.io.Serializable;

/**
 * 更多时尚
 */
public class MoreFashion implements Serializable {
	private static final long serialVersionUID = 5012952977888098700L;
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
