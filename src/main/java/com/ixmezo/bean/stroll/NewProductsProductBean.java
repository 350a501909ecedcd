/*
 * Holds one new-arrival product together with the layout state a list needs to render it. That
 * state is a set of boolean flags (gallery, brand header, date header, two-item row, three-item
 * row, bottom entry) and the matching ProductBeanDouble or ProductBeanThree holder. Prices and
 * status arrive as strings with getters only. The layout fields, picture, reference text, style
 * and the brand and date links have setters. The row holders are inner, not static, classes, so
 * creating one needs an outer instance (outer.new ProductBeanDouble()). Each holder keeps a hidden
 * reference to that instance, which is serialized with it.
 */
package com.ixmezo.bean.stroll;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 上新商品
 */
public class NewProductsProductBean implements Serializable {
	/**
	 * Fixed so serialized products stay readable after field edits; the two holder classes each
	 * fix theirs at 1.
	 */
	private static final long serialVersionUID = 378537553469802309L;
	private String productId;
	private String name;
	private String pic;
	private String link;
	private String type;
	private String refContent;
	/**
	 * Prices are kept as text, so compare them only after parsing, since string order would put
	 * "100" before "99".
	 */
	private String marketPrice;
	private String promotionPrice;
	private String limitedPrice;
	private String goldPrice;
	private String platinumPrice;
	private String diamondPrice;
	private String isSupportDiscount;
	private String status;
	private String style;
	/**
	 * The brand and date links point back into the surrounding data; serializing a product also
	 * serializes them and everything they reach.
	 */
	private NewProductsBrandBean newProductsBrandBean;
	private NewProductsDateContentBean newProductsDateContentBean;
	private ArrayList<NewProductsProductBean> gallery;
	/**
	 * All six flags default to false and nothing here keeps them exclusive, so several can be true
	 * at once; callers decide which one wins.
	 */
	private boolean isGallery;
	private boolean isBrandTop;
	private boolean isDateContentTop;
	private boolean isProductBeanDouble;
	private boolean isProductBeanThree;
	private boolean isProductBottom;
	private ProductBeanDouble productBeanDouble;
	private ProductBeanThree productBeanThree;

	public String getProductId() {
		return productId;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getLink() {
		return link;
	}
	public String getType() {
		return type;
	}
	public String getRefContent() {
		return refContent;
	}
	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
	public String getPromotionPrice() {
		return promotionPrice;
	}
	public String getLimitedPrice() {
		return limitedPrice;
	}
	public String getGoldPrice() {
		return goldPrice;
	}
	public String getPlatinumPrice() {
		return platinumPrice;
	}
	public String getDiamondPrice() {
		return diamondPrice;
	}
	public String getIsSupportDiscount() {
		return isSupportDiscount;
	}
	public String getStatus() {
		return status;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public NewProductsBrandBean getNewProductsBrandBean() {
		return newProductsBrandBean;
	}
	public void setNewProductsBrandBean(NewProductsBrandBean newProductsBrandBean) {
		this.newProductsBrandBean = newProductsBrandBean;
	}
	public NewProductsDateContentBean getNewProductsDateContentBean() {
		return newProductsDateContentBean;
	}
	public void setNewProductsDateContentBean(NewProductsDateContentBean newProductsDateContentBean) {
		this.newProductsDateContentBean = newProductsDateContentBean;
	}
	public ArrayList<NewProductsProductBean> getGallery() {
		return gallery;
	}
	public void setGallery(ArrayList<NewProductsProductBean> gallery) {
		this.gallery = gallery;
	}
	public boolean isGallery() {
		return isGallery;
	}
	public boolean isBrandTop() {
		return isBrandTop;
	}
	public void setBrandTop(boolean isBrandTop) {
		this.isBrandTop = isBrandTop;
	}
	public boolean isDateContentTop() {
		return isDateContentTop;
	}
	public void setDateContentTop(boolean isDateContentTop) {
		this.isDateContentTop = isDateContentTop;
	}
	public boolean isProductBeanDouble() {
		return isProductBeanDouble;
	}
	public void setProductBeanDouble(boolean isProductBeanDouble) {
		this.isProductBeanDouble = isProductBeanDouble;
	}
	public boolean isProductBeanThree() {
		return isProductBeanThree;
	}
	public void setProductBeanThree(boolean isProductBeanThree) {
		this.isProductBeanThree = isProductBeanThree;
	}
	public boolean isProductBottom() {
		return isProductBottom;
	}
	public void setProductBottom(boolean isProductBottom) {
		this.isProductBottom = isProductBottom;
	}
	public ProductBeanDouble getProductBeanDouble() {
		return productBeanDouble;
	}
	/**
	 * Shares its name with the boolean setter above. This overload stores the holder and leaves
	 * isProductBeanDouble unchanged, so the flag and the holder must be set separately.
	 */
	public void setProductBeanDouble(ProductBeanDouble productBeanDouble) {
		this.productBeanDouble = productBeanDouble;
	}
	public ProductBeanThree getProductBeanThree() {
		return productBeanThree;
	}
	public void setProductBeanThree(ProductBeanThree productBeanThree) {
		this.productBeanThree = productBeanThree;
	}

	/**
	 * This overload of setGallery sets the flag, while the list overload sets the items. Neither
	 * changes the other, so an entry can have items without the flag, or the reverse.
	 */
	public void setGallery(boolean isGallery) {
		this.isGallery = isGallery;
	}

	/**
	 * Two products shown side by side.
	 */
	public class ProductBeanDouble implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Either slot may stay null, since no constructor or check requires both.
		 */
		private NewProductsProductBean bean1;
		private NewProductsProductBean bean2;

		public NewProductsProductBean getBean1() {
			return bean1;
		}
		public void setBean1(NewProductsProductBean bean1) {
			this.bean1 = bean1;
		}
		public NewProductsProductBean getBean2() {
			return bean2;
		}
		public void setBean2(NewProductsProductBean bean2) {
			this.bean2 = bean2;
		}
	}

	/**
	 * The brand's recommend picture followed by up to two products.
	 */
	public class ProductBeanThree implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Slots are filled independently, and any of them may be null.
		 */
		private NewProductsProductBean bean1;
		private NewProductsProductBean bean2;
		private NewProductsProductBean bean3;

		public NewProductsProductBean getBean1() {
			return bean1;
		}
		public void setBean1(NewProductsProductBean bean1) {
			this.bean1 = bean1;
		}
		public NewProductsProductBean getBean2() {
			return bean2;
		}
		public void setBean2(NewProductsProductBean bean2) {
			this.bean2 = bean2;
		}
		public NewProductsProductBean getBean3() {
			return bean3;
		}
		public void setBean3(NewProductsProductBean bean3) {
			this.bean3 = bean3;
		}
	}
}
