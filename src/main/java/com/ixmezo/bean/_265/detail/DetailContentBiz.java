package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 详情页tab
 */
public class DetailContentBiz implements Serializable {
	private static final long serialVersionUID = 982012932721698547L;
	private String name;
	private String type;
	private String refContent;

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getRefContent() {
		return refContent;
	}
}
