/*
 * Pairs a title with a list of OperationBean entries. The list is stored and returned by
 * reference, and both fields start null.
 */
package com.ixmezo.bean._270.main;

import java.util.ArrayList;

/**
 * 描述：商品运营位
 */
public class OperationBean290 {
    private String title;
    private ArrayList<OperationBean> list;

    public String getTitle() {
        return title;
    }

    public ArrayList<OperationBean> getList() {
        return list;
    }

    public void setList(ArrayList<OperationBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
