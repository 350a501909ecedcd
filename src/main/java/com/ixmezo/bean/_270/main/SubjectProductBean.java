/*
 * One item inside a subject: id, picture field and name, all read-only text.
 */
package com.ixmezo.bean._270.main;

/**
 * 专题商品
 */
public class SubjectProductBean {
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
