/*
 * Holds two independent MainBrandBean lists, favList and list. Each is stored and returned as the
 * same reference and starts null.
 */
package com.ixmezo.bean._270.main;

import java.util.ArrayList;

/**
 * 描述：首页分类模块
 */
public class CustomBrandBean {
    private ArrayList<MainBrandBean> favList;
    private ArrayList<MainBrandBean> list;

    public ArrayList<MainBrandBean> getFavList() {
        return favList;
    }

    public void setFavList(ArrayList<MainBrandBean> favList) {
        this.favList = favList;
    }

    public ArrayList<MainBrandBean> getList() {
        return list;
    }

    public void setList(ArrayList<MainBrandBean> list) {
        this.list = list;
    }
}
