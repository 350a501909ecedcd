package com.ixmezo.bean._270.main;

import java.io.Serializable;

/**
 * 广告位
 */
public class AdvertBean implements Serializable {
	private static final long serialVersionUID = 354035508675596251L;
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
