/*
 * Serializable holder for three SearchBean lists named child, man and woman. Each list is read and
 * replaced whole through its own accessors.
 */
package com.ixmezo.bean._265.keywordssearch;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:搜索详情测试对象
 */
public class SearchResultBean implements Serializable {
    /**
     * A fixed serialVersionUID; changing it makes instances serialized under the current value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -4169428038928140765L;
    private ArrayList<SearchBean> child;
    private ArrayList<SearchBean> man;
    private ArrayList<SearchBean> woman;

    public ArrayList<SearchBean> getChild() {
        return child;
    }

    public void setChild(ArrayList<SearchBean> child) {
        this.child = child;
    }

    public ArrayList<SearchBean> getMan() {
        return man;
    }

    public void setMan(ArrayList<SearchBean> man) {
        this.man = man;
    }

    public ArrayList<SearchBean> getWoman() {
        return woman;
    }

    public void setWoman(ArrayList<SearchBean> woman) {
        this.woman = woman;
    }
}
