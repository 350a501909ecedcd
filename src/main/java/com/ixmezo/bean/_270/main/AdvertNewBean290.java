package com.ixmezo.bean._270.main;

import java.util.ArrayList;

/**
 * 描述：商品广告位
 */
public class AdvertNewBean290 {
    private String title;
    /**
     * The element type is AdvertBean290 from com.ixmezo.bean.main, not a class of the same name
     * in this package.
     */
    private ArrayList<com.ixmezo.bean.main.AdvertBean290> list;

    public String getTitle() {
        return title;
    }

    public ArrayList<com.ixmezo.bean.main.AdvertBean290> getList() {
        return list;
    }

    public void setList(ArrayList<com.ixmezo.bean.main.AdvertBean290> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
