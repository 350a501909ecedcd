/*
 * Pairs a title with a list of NewGoodsBean entries. The list is stored and returned by reference,
 * and both fields start null.
 */
package com.ixmezo.bean._270.main;

import java.util.ArrayList;

/**
 * 描述：新品模块
 */
public class NewGoodsBean290 {
    private String title;
    private ArrayList<NewGoodsBean> list;

    public String getTitle() {
        return title;
    }

    public ArrayList<NewGoodsBean> getList() {
        return list;
    }

    public void setList(ArrayList<NewGoodsBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
