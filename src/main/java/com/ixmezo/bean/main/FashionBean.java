package com.ixmezo.bean.main;

import java.io.Serializable;

/**
 * 时尚潮流
 */
public class FashionBean implements Serializable {
	private static final long serialVersionUID = 1080440781656554602L;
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
