/*
 * Holds the parameters of one page jump as a plain mutable bean: an int type code chosen from the
 * constants below, plus string fields whose meaning depends on that code. Every field starts as
 * null or zero and changes only through its setter.
 */
package com.ixmezo.bean;

/**
 * 页面跳转Bean对象。
 */
public class TransferBean {

    /** 活动 */
    public static final int TYPE_ACTIVE = 1;
    /** 品牌类别 */
    public static final int TYPE_CATEGORY = 2;
    /** 品牌 */
    public static final int TYPE_BRAND = 3;
    /** 标签搜索 */
    public static final int TYPE_TAG = 9;
    /** 搜索 */
    public static final int TYPE_SEARCH = 10;
    /** 商品详情 */
    public static final int TYPE_PRODUCT_DETAIL = 4;
    /** HTML5页面 */
    public static final int TYPE_HTML5 = 5;
    /** 原生界面 */
    public static final int TYPE_NATIVE = 6;

    /** 模块Id */
    private String navigationId;
    /** 类型 */
    private int type;
    /** 活动Id：活动页面；类别Id：品牌分类页面；品牌Id：品牌页面；关键字：搜索页面 */
    private String name;
    /** active:活动名;category:二级分类;brand:品牌名;search:关键字:tag:标签名 */
    private String refContent;
    /** homeModule:首页导航模块;homeActive:首页静态活动条; */
    private String fromType;
    /** 页面过滤条件 */
    private String filters;
    /** 父品类 */
    private String category;


    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getNavigationId() {
        return navigationId;
    }

    public void setNavigationId(String navigationId) {
        this.navigationId = navigationId;
    }

    /**
     * Returns 0 until setType is called, and 0 matches none of the TYPE_ constants, so a switch
     * over them falls to its default branch.
     */
    public int getType() {
        return type;
    }

    /**
     * Stores any int without checking it; the codes are not contiguous (1 to 6, then 9 and 10), so
     * a value such as 7 is accepted but names no jump type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRefContent() {
        return refContent;
    }

    public void setRefContent(String refContent) {
        this.refContent = refContent;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

}
