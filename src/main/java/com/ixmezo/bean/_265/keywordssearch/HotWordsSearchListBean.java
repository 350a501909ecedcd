/*
 * Mutable holder for a titled list of HotWordsSearchBean entries plus three boolean flags, all
 * starting false. The list is kept and returned as the same reference, so a caller that edits the
 * returned list edits this bean's contents.
 */
package com.ixmezo.bean._265.keywordssearch;

import java.util.ArrayList;

/**
 * 描述：热门搜索list对象  历史搜索list对象
 */
public class HotWordsSearchListBean {
    private String title;
    private ArrayList<HotWordsSearchBean> list;
    /**
     * The setter drops the is prefix: setShowDevider writes isShowDevider, and the getter keeps
     * the field name as written.
     */
    private boolean isShowDevider=false;
    private boolean isHasHotWordsView=false;//是否有热门搜索词
    private boolean isHasHistoryView=false;//是否有历史搜索词

    public boolean isHasHotWordsView() {
        return isHasHotWordsView;
    }

    public void setHasHotWordsView(boolean hasHotWordsView) {
        isHasHotWordsView = hasHotWordsView;
    }

    public boolean isHasHistoryView() {
        return isHasHistoryView;
    }

    public void setHasHistoryView(boolean hasHistoryView) {
        isHasHistoryView = hasHistoryView;
    }

    public boolean isShowDevider() {
        return isShowDevider;
    }

    public void setShowDevider(boolean showDevider) {
        isShowDevider = showDevider;
    }

    public ArrayList<HotWordsSearchBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list itself, not a copy; null is accepted and later returned as is by
     * getList.
     */
    public void setList(ArrayList<HotWordsSearchBean> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
