/*
 * Serializable holder for a product's comment block: a count, comment tags, and two lists of the
 * same DetailComment type. Each accessor reads or writes one field by reference with no checks.
 */
package com.ixmezo.bean._265.detail;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailContentProductComment implements Serializable {
	private static final long serialVersionUID = 9214755537932609613L;
	/**
	 * A string, and nothing here keeps it in step with the size of list or similarList.
	 */
	private String count;
	private ArrayList<DetailContentProductCommentTag> tag;
	private ArrayList<DetailComment> list;
	private ArrayList<DetailComment> similarList;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<DetailContentProductCommentTag> getTag() {
		return tag;
	}

	public void setTag(ArrayList<DetailContentProductCommentTag> tag) {
		this.tag = tag;
	}

	public ArrayList<DetailComment> getList() {
		return list;
	}

	public void setList(ArrayList<DetailComment> list) {
		this.list = list;
	}

	public ArrayList<DetailComment> getSimilarList() {
		return similarList;
	}

	public void setSimilarList(ArrayList<DetailComment> similarList) {
		this.similarList = similarList;
	}
}
