/*
 * One gallery slide in the mall: name, type, picture, reference content and a start and end time,
 * all strings. Of these, only the picture can be read back through this class; the rest are
 * set-only.
 */
package com.ixmezo.bean.mall;

/**
 * 商城轮播图
 */
public class MallGalleryBean {
	private String name;
	private String type;
	private String pic;
	private String refContent;
	private String startTime;
	private String endTime;

	public void setName(String name) {
		this.name = name;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
