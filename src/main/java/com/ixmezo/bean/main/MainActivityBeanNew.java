/*
 * A sale activity that extends CommonRuleBean. It holds a subject number, name and subtitle,
 * author, choice name, style type, a picture with width and height, start, end and current time
 * strings, and its products. All of these are getter-only. marginTime and isSale are the only
 * fields with setters, so their values come from callers.
 */
package com.ixmezo.bean.main;

import com.ixmezo.bean.CommonRuleBean;

import java.util.ArrayList;

/**
 * 特卖活动
 */
public class MainActivityBeanNew extends CommonRuleBean {
	private String subjectNo;
	private String name;
	private String subTitle;
	private String author;
	private String choiceName;
	private String styleType;
	private String pic;
	private String width;
	private String height;
	private String startTime;
	private String endTime;
	private String currentTime;
	private ArrayList<MainProductBean> products;
	/**
	 * A long, unlike the time strings above. It is 0 until setMarginTime is called, and nothing in
	 * this class derives it from those strings.
	 */
	private long marginTime;
	/**
	 * False until setSale is called.
	 */
	private boolean isSale;

	public String getSubjectNo() {
		return subjectNo;
	}
	public String getName() {
		return name;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public String getAuthor() {
		return author;
	}
	public String getChoiceName() {
		return choiceName;
	}
	public String getStyleType() {
		return styleType;
	}
	public String getPic() {
		return pic;
	}
	public String getWidth() {
		return width;
	}
	public String getHeight() {
		return height;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getCurrentTime() {
		return currentTime;
	}
	public ArrayList<MainProductBean> getProducts() {
		return products;
	}
	public long getMarginTime() {
		return marginTime;
	}
	public void setMarginTime(long marginTime) {
		this.marginTime = marginTime;
	}
	public boolean isSale() {
		return isSale;
	}
	public void setSale(boolean isSale) {
		this.isSale = isSale;
	}
}
