/*
 * A new product entry built on CommonRuleBean with product id and name, English brand name, a
 * picture field and a sale price as text.
 */
package com.ixmezo.bean._280.newgoods;

import com.ixmezo.bean.CommonRuleBean;

/**
 * 新品：一件新上架的商品，跳转规则指向它的详情
 */
public class NewGoodsItemBean extends CommonRuleBean {
	/**
	 * Used by Java serialization only if the type is serializable through CommonRuleBean, since
	 * this class does not implement Serializable itself.
	 */
	private static final long serialVersionUID = 3902415522113052687L;
	private String productId;
	private String productName;
	private String brandNameEN;
	private String pic;
	private String salePrice;

	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getPic() {
		return pic;
	}
	public String getSalePrice() {
		return salePrice;
	}
}
