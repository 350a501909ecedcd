/*
 * Describes one module of the mall main page as a serializable value: its display name, picture,
 * jump type and target. It also has content slots for gallery entries, a category block, brand
 * groups, a single item and recommended activities. Five boolean flags record which kind of module
 * it is, and the flags and content slots are set independently of each other.
 */
package com.ixmezo.bean.mall;

import com.ixmezo.bean._260.main.BrandBeanList;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean._260.main.RTSBean;
import com.ixmezo.bean._260.main.RecommendBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainInfoBean implements Serializable {
    /**
     * The fixed value keeps serialized instances readable while the fields stay compatible.
     * Serializing also needs each non-null referenced bean to be Serializable.
     */
    private static final long serialVersionUID = -3797334040723435924L;
    private String name;//模块名称
    private String pic;//模块图片
    private String type;//跳转类型
    private String refContent;//跳转地址
    private ArrayList<GalleryBean> gallery;// 发现里面的子模块
    private MallNewCategoryBean category; //分类模块
    private ArrayList<BrandBeanList> brand; // 品牌模块
    private RTSBean rtsBean; // 单品
    private List<RecommendBean> recommendBeanList; //专题活动
    /**
     * 是否是发现(true:发现)
     */
    private boolean isGallery = false;
    /**
     * 是否是分类(true:分类)
     */
    private boolean isCategory = false;
    /**
     * 是否是品牌(true:品牌)
     */
    private boolean isBrand = false;
    /**
     * 是否是单品(true:单品)
     */
    private boolean isSingleGoods = false;
    /**
     * 是否是专题活动(true:专题活动)
     */
    private boolean isActivities = false;

    public List<RecommendBean> getRecommendBeanList() {
        return recommendBeanList;
    }

    /**
     * The list is stored as given, so later changes by the caller show through
     * getRecommendBeanList().
     */
    public void setRecommendBeanList(List<RecommendBean> recommendBeanList) {
        this.recommendBeanList = recommendBeanList;
    }

    public ArrayList<BrandBeanList> getBrand() {
        return brand;
    }

    /**
     * setBrand is overloaded: a list argument stores the brand groups, while setBrand(boolean)
     * sets the flag read by isBrand().
     */
    public void setBrand(ArrayList<BrandBeanList> brand) {
        this.brand = brand;
    }

    public RTSBean getRtsBean() {
        return rtsBean;
    }

    public void setRtsBean(RTSBean rtsBean) {
        this.rtsBean = rtsBean;
    }

    public MallNewCategoryBean getCategory() {
        return category;
    }

    /**
     * This is overloaded with setCategory(boolean). The argument type picks either the content
     * object or the isCategory flag, and getCategory() returns only the object.
     */
    public void setCategory(MallNewCategoryBean category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRefContent() {
        return refContent;
    }

    public void setRefContent(String refContent) {
        this.refContent = refContent;
    }

    public boolean isCategory() {
        return isCategory;
    }

    public void setCategory(boolean isCategory) {
        this.isCategory = isCategory;
    }

    public boolean isBrand() {
        return isBrand;
    }

    public void setBrand(boolean isBrand) {
        this.isBrand = isBrand;
    }

    public boolean isSingleGoods() {
        return isSingleGoods;
    }

    public void setSingleGoods(boolean isSingleGoods) {
        this.isSingleGoods = isSingleGoods;
    }

    public boolean isActivities() {
        return isActivities;
    }

    public void setActivities(boolean isActivities) {
        this.isActivities = isActivities;
    }

    public boolean isGallery() {
        return isGallery;
    }

    public void setGallery(boolean isGallery) {
        this.isGallery = isGallery;
    }

    public ArrayList<GalleryBean> getGallery() {
        return gallery;
    }

    /**
     * Like setCategory and setBrand, this overload stores content, while setGallery(boolean) sets
     * the flag read by isGallery().
     */
    public void setGallery(ArrayList<GalleryBean> gallery) {
        this.gallery = gallery;
    }
}
