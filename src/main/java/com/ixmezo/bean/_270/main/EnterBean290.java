/*
 * Pairs a title with a list of EnterBean entries from the _260 package. The list accessors pass
 * the same ArrayList reference through, and both fields start null.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean._260.main.EnterBean;

import java.util.ArrayList;

/**
 * 描述：首页快速入口模块
 */
public class EnterBean290 {
    private String title;
    private ArrayList<EnterBean> list;

    public String getTitle() {
        return title;
    }

    public ArrayList<EnterBean> getList() {
        return list;
    }

    public void setList(ArrayList<EnterBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
