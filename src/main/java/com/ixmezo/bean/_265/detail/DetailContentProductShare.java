/*
 * Text used when sharing a product: title, description, a picture field and a url, all read-only.
 */
package com.ixmezo.bean._265.detail;

/**
 * 分享信息
 */
public class DetailContentProductShare {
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
