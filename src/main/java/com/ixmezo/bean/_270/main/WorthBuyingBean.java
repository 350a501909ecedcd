/*
 * A product in the worth-buying section that adds an English brand name and a picture field to
 * PriceBean and is Serializable.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean.PriceBean;
import java.io.Serializable;

/**
 * 超值必买商品
 */
public class WorthBuyingBean extends PriceBean implements Serializable {
	private static final long serialVersionUID = 163772772195490849L;
	private String brandNameEN;
	private String pic;

	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getPic() {
		return pic;
	}
}
