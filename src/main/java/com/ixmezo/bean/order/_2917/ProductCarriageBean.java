package com.ixmezo.bean.order._2917;

import java.io.Serializable;

/**
 * 运费策略下的商品
 */
public class ProductCarriageBean implements Serializable {
	private static final long serialVersionUID = 6680075409991967693L;
	private String skuNo;
	private String title;
	private String totalFreight;
	private String totalFreightDesc;
	private boolean isShowTitle;
	private boolean isShowLine;
	private boolean isShowTotalFreight;

	public String getSkuNo() {
		return skuNo;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotalFreight(String totalFreight) {
		this.totalFreight = totalFreight;
	}
	public void setTotalFreightDesc(String totalFreightDesc) {
		this.totalFreightDesc = totalFreightDesc;
	}
	public void setIsShowTitle(boolean isShowTitle) {
		this.isShowTitle = isShowTitle;
	}
	public void setIsShowLine(boolean isShowLine) {
		this.isShowLine = isShowLine;
	}
	public void setIsShowTotalFreight(boolean isShowTotalFreight) {
		this.isShowTotalFreight = isShowTotalFreight;
	}
}
