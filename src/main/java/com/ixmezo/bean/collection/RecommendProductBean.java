/*
 * A serializable recommended product that extends PriceBean. It holds id, product id, name,
 * picture, count, post area, promotion text and type as strings. Nothing in this class assigns
 * them, so each getter returns null until they are set elsewhere.
 */
package com.ixmezo.bean.collection;

import com.ixmezo.bean.PriceBean;
import java.io.Serializable;

/**
 * 推荐商品
 */
public class RecommendProductBean extends PriceBean implements Serializable {
	private static final long serialVersionUID = 216872566491057015L;
	private String id;
	private String productId;
	private String name;
	private String pic;
	private String count;
	private String postArea;
	private String promotionDesc;
	private String type;

	public String getId() {
		return id;
	}
	public String getProductId() {
		return productId;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
	public String getCount() {
		return count;
	}
	public String getPostArea() {
		return postArea;
	}
	public String getPromotionDesc() {
		return promotionDesc;
	}
	public String getType() {
		return type;
	}
}
