/*
 * Serializable holder for a recid string, a BlackFive value stored as blankFive and a list of
 * ListProductBean; each accessor reads or writes its field directly, and the list is kept by
 * reference.
 */
package com.ixmezo.bean._260.list;

import com.ixmezo.bean.product.BlackFive;

import java.io.Serializable;
import java.util.List;

public class ListProductFiveBean implements Serializable {
	private String recid;

	public String getRecid() {
		return recid;
	}

	public void setRecid(String recid) {
		this.recid = recid;
	}

	private BlackFive blankFive;
	private List<ListProductBean> list;

	public BlackFive getBlankFive() {
		return blankFive;
	}

	public void setBlankFive(BlackFive blankFive) {
		this.blankFive = blankFive;
	}

	public List<ListProductBean> getList() {
		return list;
	}

	public void setList(List<ListProductBean> list) {
		this.list = list;
	}

}
