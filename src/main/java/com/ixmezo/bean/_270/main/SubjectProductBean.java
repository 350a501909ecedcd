package com.ixmezo.bean._270.main;

import java.io.Serializable;

/**
 * 专题商品
 */
public class SubjectProductBean implements Serializable {
	private static final long serialVersionUID = 250410221652016235L;
	private String id;
	private String pic;
	private String name;

	public String getId() {
		return id;
	}
	public String getPic() {
		return pic;
	}
	public String getName() {
		return name;
	}
}
