/*
 * Serializable model for a single list entry that pairs boolean flags with payload fields: isHead,
 * isCoupon, isGallery, isProduct and isPromotion sit beside head, coupons, gallery,
 * product1/product2 and promotion. An entry can carry up to two products, each with its own tag
 * id. Nothing in the class ties a flag to its payload or makes the flags exclusive, so the code
 * that builds entries must set both consistently. Getters return stored references without
 * copying.
 */
package com.ixmezo.bean._260.list;

import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean.main.ModelOneListBean;
import com.ixmezo.bean.product.AttributeBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandAllContentBean implements Serializable {
	private static final long serialVersionUID = -6207175418460078791L;
	private boolean isHead = false, isLicense = false, isVirtualArea = false,
			isGallery = false, isLookView = false;
	/**
	 * isShowLine starts true and every other flag starts false, so a new entry shows its line
	 * unless told otherwise.
	 */
	private boolean isShowLine = true , isShowTextSelected = false , isShowFilterSelected = false , isCoupon = false , isShowBannerDevider = false , isModelOne= false , isFilterAndCondition = false;
	private int typeListIndex;// 列表类型
	private ListHeadBean head;
	private ArrayList<ListCouponInfo> coupons;
	private ArrayList<GalleryBean> gallery;
	private String promotion_title;// 优惠券展开的标题
	private int select_type = -1;// 当前选择的顺序类型
	private int filter_type = -1;// 当前已选择的筛选，-1 标识没有筛选
	private ArrayList<AttributeBean> mAttributes;// 筛选属性

	private boolean isProduct = false, showTopTag = false , isShowBlankView = false , isNull = false;
	/**
	 * Tag ids are plain ints that default to 0, so an unset id cannot be told apart from an id of
	 * 0.
	 */
	private int product1TagId, product2TagId;

	/**
	 * There are two product slots, each paired with the tag id of the same number.
	 */
	private ListProductBean product1;

	private ListProductBean product2;

	private ListHeadBean lookView;

	private String VirtualAreaDesc;
	private ModelOneListBean modelOneItemBean;

	public boolean isLookView() {
		return isLookView;
	}

	/**
	 * This is overloaded with setLookView(ListHeadBean): a boolean sets the flag, an object sets
	 * the payload, and a null argument resolves to the object form because a boolean cannot be
	 * null.
	 */
	public void setLookView(boolean isLookView) {
		this.isLookView = isLookView;
	}

	public ListHeadBean getLookView() {
		return lookView;
	}

	public void setLookView(ListHeadBean lookView) {
		this.lookView = lookView;
	}

	public int getTypeListIndex() {
		return typeListIndex;
	}

	public void setTypeListIndex(int typeListIndex) {
		this.typeListIndex = typeListIndex;
	}

	public boolean isShowLine() {
		return isShowLine;
	}

	public void setShowLine(boolean isShowLine) {
		this.isShowLine = isShowLine;
	}

	public boolean isShowFilterSelected() {
		return isShowFilterSelected;
	}

	public void setShowFilterSelected(boolean isShowFilterSelected) {
		this.isShowFilterSelected = isShowFilterSelected;
	}

	public boolean isShowTextSelected() {
		return isShowTextSelected;
	}

	public void setShowTextSelected(boolean isShowTextSelected) {
		this.isShowTextSelected = isShowTextSelected;
	}

	public boolean isGallery() {
		return isGallery;
	}

	/**
	 * This follows the same overload pattern: the boolean form sets isGallery and the list form
	 * sets gallery, and neither touches the other.
	 */
	public void setGallery(boolean isGallery) {
		this.isGallery = isGallery;
	}

	public ArrayList<GalleryBean> getGallery() {
		return gallery;
	}

	public void setGallery(ArrayList<GalleryBean> gallery) {
		this.gallery = gallery;
	}

	public boolean isShowBannerDevider() {
		return isShowBannerDevider;
	}

	public void setShowBannerDevider(boolean isShowBannerDevider) {
		this.isShowBannerDevider = isShowBannerDevider;
	}

	public String getVirtualAreaDesc() {
		return VirtualAreaDesc;
	}

	/**
	 * The assignment has no this prefix because the field name VirtualAreaDesc differs in case
	 * from the parameter.
	 */
	public void setVirtualAreaDesc(String virtualAreaDesc) {
		VirtualAreaDesc = virtualAreaDesc;
	}

	public ModelOneListBean getModelOneItemBean() {
		return modelOneItemBean;
	}

	public void setModelOneItemBean(ModelOneListBean modelOneItemBean) {
		this.modelOneItemBean = modelOneItemBean;
	}

	public boolean isModelOne() {
		return isModelOne;
	}

	public void setModelOne(boolean isModelOne) {
		this.isModelOne = isModelOne;
	}

	public ArrayList<AttributeBean> getmAttributes() {
		return mAttributes;
	}

	public void setmAttributes(ArrayList<AttributeBean> mAttributes) {
		this.mAttributes = mAttributes;
	}

	public int getFilter_type() {
		return filter_type;
	}

	/**
	 * The value is stored unchecked, and -1 is the only value this class gives a meaning to.
	 */
	public void setFilter_type(int filter_type) {
		this.filter_type = filter_type;
	}

	public boolean isShowBlankView() {
		return isShowBlankView;
	}

	public void setShowBlankView(boolean isShowBlankView) {
		this.isShowBlankView = isShowBlankView;
	}

	public boolean isHead() {
		return isHead;
	}

	/**
	 * This is overloaded with setHead(ListHeadBean); setting the flag leaves head unchanged, and
	 * the reverse also holds.
	 */
	public void setHead(boolean isHead) {
		this.isHead = isHead;
	}

	public ListHeadBean getHead() {
		return head;
	}

	public void setHead(ListHeadBean head) {
		this.head = head;
	}

	public boolean isCoupon() {
		return isCoupon;
	}

	public void setCoupon(boolean isCoupon) {
		this.isCoupon = isCoupon;
	}

	public ArrayList<ListCouponInfo> getCoupons() {
		return coupons;
	}

	public void setCoupons(ArrayList<ListCouponInfo> coupons) {
		this.coupons = coupons;
	}

	public String getPromotion_title() {
		return promotion_title;
	}

	public void setPromotion_title(String promotion_title) {
		this.promotion_title = promotion_title;
	}

	public boolean isFilterAndCondition() {
		return isFilterAndCondition;
	}

	public void setFilterAndCondition(boolean isFilterAndCondition) {
		this.isFilterAndCondition = isFilterAndCondition;
	}

	public int getSelect_type() {
		return select_type;
	}

	/**
	 * The value starts at -1 like filter_type and is stored without any range check.
	 */
	public void setSelect_type(int select_type) {
		this.select_type = select_type;
	}

	public boolean isProduct() {
		return isProduct;
	}

	public void setProduct(boolean isProduct) {
		this.isProduct = isProduct;
	}

	public boolean isShowTopTag() {
		return showTopTag;
	}

	public void setShowTopTag(boolean showTopTag) {
		this.showTopTag = showTopTag;
	}

	public int getProduct1TagId() {
		return product1TagId;
	}

	public void setProduct1TagId(int product1TagId) {
		this.product1TagId = product1TagId;
	}

	public int getProduct2TagId() {
		return product2TagId;
	}

	public void setProduct2TagId(int product2TagId) {
		this.product2TagId = product2TagId;
	}

	public ListProductBean getProduct1() {
		return product1;
	}

	/**
	 * The value is stored as given, so product1 can be set while product2 stays null for an entry
	 * with one product.
	 */
	public void setProduct1(ListProductBean product1) {
		this.product1 = product1;
	}

	public ListProductBean getProduct2() {
		return product2;
	}

	public void setProduct2(ListProductBean product2) {
		this.product2 = product2;
	}

	public boolean isNull() {
		return isNull;
	}

	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}

	public boolean isLicense() {
		return isLicense;
	}

	public void setLicense(boolean isLicense) {
		this.isLicense = isLicense;
	}

	public boolean isVirtualArea() {
		return isVirtualArea;
	}

	public void setVirtualArea(boolean isVirtualArea) {
		this.isVirtualArea = isVirtualArea;
	}

	/**
	 * Promotion data and the abroad-view flag follow the same flag-plus-payload layout, and both
	 * flags start false.
	 */
	private boolean isPromotion;
	private ListPromotionInfoBean promotion;
	private ArrayList<ListConditionBean> conditions;
	private boolean isShowAbroadView;

	public boolean isPromotion() {
		return isPromotion;
	}
	/**
	 * This is overloaded with setPromotion(ListPromotionInfoBean); a null argument resolves to the
	 * object overload.
	 */
	public void setPromotion(boolean isPromotion) {
		this.isPromotion = isPromotion;
	}
	public ListPromotionInfoBean getPromotion() {
		return promotion;
	}
	public void setPromotion(ListPromotionInfoBean promotion) {
		this.promotion = promotion;
	}
	public ArrayList<ListConditionBean> getConditions() {
		return conditions;
	}
	public void setConditions(ArrayList<ListConditionBean> conditions) {
		this.conditions = conditions;
	}
	public boolean isShowAbroadView() {
		return isShowAbroadView;
	}
	public void setShowAbroadView(boolean isShowAbroadView) {
		this.isShowAbroadView = isShowAbroadView;
	}
}
