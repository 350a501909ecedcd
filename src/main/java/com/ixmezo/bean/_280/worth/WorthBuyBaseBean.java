/*
 * Carries a list of ListProductBean entries together with a recommendNum string. It is
 * Serializable with a fixed version id.
 */
package com.ixmezo.bean._280.worth;

import com.ixmezo.bean._260.list.ListProductBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 值得购外层数据
 */
public class WorthBuyBaseBean implements Serializable {

	/**
	 * @field serialVersionUID:long 
	 */ 
	private static final long serialVersionUID = 3943990472009381369L;
	private ArrayList<ListProductBean> list;
	/**
	 * Held as text and set on its own, never derived from the size of the list.
	 */
	private String recommendNum;
	
	public String getRecommendNum() {
		return recommendNum;
	}
	public void setRecommendNum(String recommendNum) {
		this.recommendNum = recommendNum;
	}
	public ArrayList<ListProductBean> getList() {
		return list;
	}
	public void setList(ArrayList<ListProductBean> list) {
		this.list = list;
	}
	
	
	
}
