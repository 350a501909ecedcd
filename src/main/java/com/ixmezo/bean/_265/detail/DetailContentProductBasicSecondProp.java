package com.ixmezo.bean._265.detail;

import com.ixmezo.bean.PriceBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品第二属性(尺码等)
 */
public class DetailContentProductBasicSecondProp extends PriceBean implements Serializable {
	private static final long serialVersionUID = 1628999913336160930L;
	private String sku;
	private ArrayList<DetailContentProductBasicSecondPropPriceTag> priceTag;

	public String getSku() {
		return sku;
	}
	public ArrayList<DetailContentProductBasicSecondPropPriceTag> getPriceTag() {
		return priceTag;
	}
}
