/*
 * One suggested keyword, held as a single read-only name.
 */
package com.ixmezo.bean._265.keywordssearch;

/**
 * 联想词
 */
public class KeyWordsSearchBean {
    private String name;
    public String getName() {
        return name;
    }
}
