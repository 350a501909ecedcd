package com.ixmezo.bean._260.main;

import com.ixmezo.bean.PriceBean;
import java.io.Serializable;

/**
 * 推荐商品
 */
public class RecommendBean extends PriceBean implements Serializable {
	private static final long serialVersionUID = 385048663376066306L;
	private String productName;
	private String brandNameEN;
	private String pic;
	private String titleLeft;
	private String titleRight;
	private int topIndex;
	private int typeIndex;
	private int buryingType;
	private boolean isShowHeadTitle;
	private boolean isShowSecondTitle;
	private boolean isShowDeviderLine;
	private boolean isShowTop;

	public String getProductName() {
		return productName;
	}
	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getTitleLeft() {
		return titleLeft;
	}
	public String getTitleRight() {
		return titleRight;
	}
	public int getTopIndex() {
		return topIndex;
	}
	public int getTypeIndex() {
		return typeIndex;
	}
	public int getBuryingType() {
		return buryingType;
	}
	public boolean isShowHeadTitle() {
		return isShowHeadTitle;
	}
	public boolean isShowSecondTitle() {
		return isShowSecondTitle;
	}
	public boolean isShowDeviderLine() {
		return isShowDeviderLine;
	}
	public boolean isShowTop() {
		return isShowTop;
	}
}
