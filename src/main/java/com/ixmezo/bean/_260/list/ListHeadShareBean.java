/*
 * Share data for a list header: title, description, picture and link, all strings and read-only.
 * It is Serializable so that a ListHeadBean holding it can be serialized.
 */
package com.ixmezo.bean._260.list;

import java.io.Serializable;

/**
 * 列表分享信息
 */
public class ListHeadShareBean implements Serializable {
	private static final long serialVersionUID = 347472531292770679L;
	private String title;
	private String desc;
	private String pic;
	private String url;

	public String getTitle() {
		return title;
	}
	public String getDesc() {
		return desc;
	}
	public String getPic() {
		return pic;
	}
	public String getUrl() {
		return url;
	}
}
