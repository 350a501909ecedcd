/*
 * A serializable collected product that extends PriceBean. It holds ids, name, pictures, type,
 * count, post area, brand id and names, a limited VIP price and a promotion text as strings. Every
 * field is read through getters only, except isSelected, which also has a setter.
 */
package com.ixmezo.bean.collection;

import com.ixmezo.bean.PriceBean;
import java.io.Serializable;

/**
 * 收藏的商品
 */
public class CollectionGoodsContentBean extends PriceBean implements Serializable {
	private static final long serialVersionUID = 6179825123824282L;
	private String id;
	private String productId;
	private String skuId;
	private String name;
	private String pic;
	private String picNo;
	private String type;
	private String count;
	private String postArea;
	private String brandId;
	private String brandNameEN;
	private String brandNameCN;
	private String limitedVipPrice;
	private String promotionDesc;
	/**
	 * An int, so it reads 0 when nothing has assigned it.
	 */
	private int isShelve;
	/**
	 * Starts false and is changed only through setSelected, so it holds selection state for this
	 * object alone.
	 */
	private boolean isSelected;

	public String getId() {
		return id;
	}
	public String getProductId() {
		return productId;
	}
	public String getSkuId() {
		return skuId;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
	public String getPicNo() {
		return picNo;
	}
	public String getType() {
		return type;
	}
	public String getCount() {
		return count;
	}
	public String getPostArea() {
		return postArea;
	}
	public String getBrandId() {
		return brandId;
	}
	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getBrandNameCN() {
		return brandNameCN;
	}
	public String getLimitedVipPrice() {
		return limitedVipPrice;
	}
	public String getPromotionDesc() {
		return promotionDesc;
	}
	public int getIsShelve() {
		return isShelve;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
