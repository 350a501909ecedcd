/*
 * A comment attribute with a name, a default value and a list of values, returned as stored.
 */
package com.ixmezo.bean._290.commend;

import java.util.ArrayList;

/**
 * 评论商品属性
 */
public class CommentItemAttrBean {
	private String name;
	private String defaultValue;
	private ArrayList<String> value;

	public String getName() {
		return name;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public ArrayList<String> getValue() {
		return value;
	}
}
