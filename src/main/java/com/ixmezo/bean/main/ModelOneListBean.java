/*
 * Holds one template-1 list entry: type, name, anchor marker and show-advert value as strings, a
 * ModelBean list and two line flags. It has plain accessors only, with no parsing or checks.
 */
package com.ixmezo.bean.main;

import java.util.ArrayList;

/**
 * main列表 item模版1 实体
 */
public class ModelOneListBean {

    /**
     * Stored as a String, not a boolean; nothing here parses it, so any text or null passes
     * through unchanged.
     */
    private String isAnchor;//是否anchor类型的链接跳转

    private String type;

    private ArrayList<ModelBean> model;

    private boolean isShowFooterLine;

    /**
     * The explicit false equals the default; isShowFooterLine has no initializer and also starts
     * false.
     */
    private boolean isHideLine = false;

    public String getShowAD() {
        return showAD;
    }

    public void setShowAD(String showAD) {
        this.showAD = showAD;
    }

    private String showAD;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<ModelBean> getModel() {
        return model;
    }

    public void setModel(ArrayList<ModelBean> model) {
        this.model = model;
    }

    public boolean isShowFooterLine() {
        return isShowFooterLine;
    }

    public void setShowFooterLine(boolean isShowFooterLine) {
        this.isShowFooterLine = isShowFooterLine;
    }

    public boolean isHideLine() {
        return isHideLine;
    }

    public void setHideLine(boolean isHideLine) {
        this.isHideLine = isHideLine;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(String isAnchor) {
        this.isAnchor = isAnchor;
    }

}
