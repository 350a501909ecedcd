/*
 * Serializable row record that pairs a ReleaseBean, ThemeBean or SaleBean with an integer type,
 * grouping numbers and a set of display flags. Every accessor only reads or writes its own field,
 * so nothing in this class ties the type to which bean is filled or enforces any combination of
 * flags.
 */
package com.ixmezo.bean._260.main;

import java.io.Serializable;

public class RTSBean implements Serializable{
	private static final long serialVersionUID = -1055708161920240611L;
	/**
	 * Stored as given; nothing here checks it against which of the three bean fields is non-null.
	 */
	private int type;
	private ReleaseBean releaseBean;
	private ThemeBean themeBean;
	private SaleBean saleBean;
	/**
	 * 类型索引，不是组中序号
	 */
	private int typeIndex;
	private int groupId;
	/**
	 * Each display flag starts false and changes only through its setter, so a freshly built
	 * instance shows no header, footer, top tag, description, start time or divider.
	 */
	private boolean isShowHeader1 = false;
	private boolean isShowHeader2 = false;
	private boolean isShowFooter1 = false;
	private boolean isShowFooter1Line = false;
	private boolean isShowFooter2 = false;
	private boolean isShowTopTag = false;
	private boolean isShowDes = false;
	private boolean isShowStartTimeOnSales = false;
	private boolean isShowHeaderDevider = false;
	private boolean isShowSingleGoodsDevider = false;
	private boolean isShowDownAllSales = false;
	/**
	 * Plain int defaulting to 0, independent of typeIndex and groupId.
	 */
	private int topIndex;
	/**
	 * The boolean accessors follow the JavaBeans pattern isShowX/setShowX, so bean tools see each
	 * property as showX rather than as the field name isShowX.
	 */
	public boolean isShowSingleGoodsDevider() {
		return isShowSingleGoodsDevider;
	}
	public void setShowSingleGoodsDevider(boolean isShowSingleGoodsDevider) {
		this.isShowSingleGoodsDevider = isShowSingleGoodsDevider;
	}
	public boolean isShowHeaderDevider() {
		return isShowHeaderDevider;
	}
	public void setShowHeaderDevider(boolean isShowHeaderDevider) {
		this.isShowHeaderDevider = isShowHeaderDevider;
	}
	public boolean isShowStartTimeOnSales() {
		return isShowStartTimeOnSales;
	}
	public void setShowStartTimeOnSales(boolean isShowStartTimeOnSales) {
		this.isShowStartTimeOnSales = isShowStartTimeOnSales;
	}
	
	public boolean isShowDownAllSales() {
		return isShowDownAllSales;
	}
	
	public void setShowDownAllSales(boolean isShowDownAllSales) {
		this.isShowDownAllSales = isShowDownAllSales;
	}
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public int getTypeIndex() {
		return typeIndex;
	}
	public void setTypeIndex(int typeIndex) {
		this.typeIndex = typeIndex;
	}
	public ReleaseBean getReleaseBean() {
		return releaseBean;
	}
	public void setReleaseBean(ReleaseBean releaseBean) {
		this.releaseBean = releaseBean;
	}
	public ThemeBean getThemeBean() {
		return themeBean;
	}
	public void setThemeBean(ThemeBean themeBean) {
		this.themeBean = themeBean;
	}
	public SaleBean getSaleBean() {
		return saleBean;
	}
	public void setSaleBean(SaleBean saleBean) {
		this.saleBean = saleBean;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean isShowHeader1() {
		return isShowHeader1;
	}
	public void setShowHeader1(boolean isShowHeader1) {
		this.isShowHeader1 = isShowHeader1;
	}
	public boolean isShowHeader2() {
		return isShowHeader2;
	}
	public void setShowHeader2(boolean isShowHeader2) {
		this.isShowHeader2 = isShowHeader2;
	}
	public boolean isShowFooter1() {
		return isShowFooter1;
	}
	public void setShowFooter1(boolean isShowFooter1) {
		this.isShowFooter1 = isShowFooter1;
	}
	public boolean isShowFooter1Line() {
		return isShowFooter1Line;
	}
	public void setShowFooter1Line(boolean isShowFooter1Line) {
		this.isShowFooter1Line = isShowFooter1Line;
	}
	public boolean isShowFooter2() {
		return isShowFooter2;
	}
	public void setShowFooter2(boolean isShowFooter2) {
		this.isShowFooter2 = isShowFooter2;
	}
	public boolean isShowTopTag() {
		return isShowTopTag;
	}
	public void setShowTopTag(boolean isShowTopTag) {
		this.isShowTopTag = isShowTopTag;
	}
	public boolean isShowDes() {
		return isShowDes;
	}
	public void setShowDes(boolean isShowDes) {
		this.isShowDes = isShowDes;
	}
	
	/**
	 * Declared among the accessors instead of with the other fields; it stays null until set, and
	 * no code here links it to isShowHeader2.
	 */
	private String header2Title;

	public String getHeader2Title() {
		return header2Title;
	}
	public void setHeader2Title(String header2Title) {
		this.header2Title = header2Title;
	}
	public int getTopIndex() {
		return topIndex;
	}
	public void setTopIndex(int topIndex) {
		this.topIndex = topIndex;
	}
}
