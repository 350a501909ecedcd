package com.ixmezo.bean.stroll;

import java.io.Serializable;

/**
 * 专题活动
 */
public class SpecialActivityBean implements Serializable {
	private static final long serialVersionUID = 1078812247093063944L;
	private String name;
	private String type;
	private String subjectno;
	private String url;

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getSubjectno() {
		return subjectno;
	}
	public String getUrl() {
		return url;
	}
}
