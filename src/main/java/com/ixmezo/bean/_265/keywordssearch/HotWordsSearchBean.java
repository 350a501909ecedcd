/*
 * Mutable holder for one keyword entry with five String fields: three ref-prefixed texts plus a
 * name and type pair. Each accessor only reads or writes its own field, with no checks or
 * defaults.
 */
package com.ixmezo.bean._265.keywordssearch;

/**
 * 描述：热门搜索单个关键词对象
 */
public class HotWordsSearchBean {
    /**
     * All five fields start null and stay null until their setter runs, so callers must handle
     * null on any getter.
     */
    private String refTitle;
    private String refAction;
    private String refContent;

    public String getRefTitle() {
        return refTitle;
    }

    public void setRefTitle(String refTitle) {
        this.refTitle = refTitle;
    }

    public String getRefAction() {
        return refAction;
    }

    public void setRefAction(String refAction) {
        this.refAction = refAction;
    }

    public String getRefContent() {
        return refContent;
    }

    public void setRefContent(String refContent) {
        this.refContent = refContent;
    }

    private String name;
    private String type;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
}
