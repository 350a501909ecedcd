/*
 * Groups the pieces of one brand-street list block, from a one-image module and a top gallery to
 * activity, header, coupon and promotion data, into a single Serializable bean. Each field is set
 * and read on its own through its accessor, and the class fills in none of them itself.
 */
package com.ixmezo.bean._260.list;

import com.ixmezo.bean.main.ModelOneBean;
import com.ixmezo.bean.product.BrandShopGalleryBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 品牌街列表中交叉广告栏操作的根对象。
 */
public class OperatBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across builds as long as the field types
     * stay compatible.
     */
    private static final long serialVersionUID = 6008901394830343550L;

    /** 模块一图的对象 */
    private ModelOneBean modelOne;
    /** 品牌街顶部轮播图 */
    private BrandShopGalleryBean gallery;
    /** 活动信息 */
    private ListActivityBean activity;
    /** 品牌街顶部收藏和销售信息 */
    private ListHeadBean head;
    /** 品牌街推荐优惠券信息 */
    private ArrayList<ListCouponInfo> coupon;
    /** 品牌栏活动推荐信息 */
    private ArrayList<ListPromotionBean> promotion;


    public ModelOneBean getModelOne() {
        return modelOne;
    }

    public void setModelOne(ModelOneBean modelOne) {
        this.modelOne = modelOne;
    }

    public BrandShopGalleryBean getGallery() {
        return gallery;
    }

    public void setGallery(BrandShopGalleryBean gallery) {
        this.gallery = gallery;
    }

    public ListActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ListActivityBean activity) {
        this.activity = activity;
    }

    public ListHeadBean getHead() {
        return head;
    }

    public void setHead(ListHeadBean head) {
        this.head = head;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this bean.
     */
    public ArrayList<ListCouponInfo> getCoupon() {
        return coupon;
    }

    public void setCoupon(ArrayList<ListCouponInfo> coupon) {
        this.coupon = coupon;
    }

    public ArrayList<ListPromotionBean> getPromotion() {
        return promotion;
    }

    public void setPromotion(ArrayList<ListPromotionBean> promotion) {
        this.promotion = promotion;
    }

}
