package com.ixmezo.bean.main;

import java.io.Serializable;

/**
 * 时尚潮流
 */
public class FashionBean implements Serializable {
	private static final long serialVersionUID = 1472842471879971581L;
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
