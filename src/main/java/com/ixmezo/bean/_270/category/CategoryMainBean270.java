/*
 * Holder for one first-level category entry that can carry a MainBrandBean list, a CategoryBean270
 * list, or both. Two boolean flags start false, and nothing ties a flag to whether its list is
 * filled.
 */
package com.ixmezo.bean._270.category;

import com.ixmezo.bean._270.main.MainBrandBean;

import java.util.ArrayList;

/**
 * 描述：分类1级列表
 */
public class CategoryMainBean270 {
    private boolean isCategory;//是否是分类
    private boolean isBrand;//是否是品牌
    private ArrayList<MainBrandBean> brand;//品牌
    private ArrayList<CategoryBean270> list;

    public boolean isCategory() {
        return isCategory;
    }

    public void setCategory(boolean category) {
        isCategory = category;
    }

    public boolean isBrand() {
        return isBrand;
    }

    public void setBrand(boolean brand) {
        isBrand = brand;
    }

    public ArrayList<MainBrandBean> getBrand() {
        return brand;
    }

    /**
     * setBrand is overloaded: the boolean form sets isBrand, while this one stores the brand list,
     * so the argument type decides which field changes.
     */
    public void setBrand(ArrayList<MainBrandBean> brand) {
        this.brand = brand;
    }

    public ArrayList<CategoryBean270> getList() {
        return list;
    }

    public void setList(ArrayList<CategoryBean270> list) {
        this.list = list;
    }
}
