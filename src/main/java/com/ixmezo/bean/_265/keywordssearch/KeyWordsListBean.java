/*
 * Wraps one suggestions list of KeyWordsSearchBean, which stays null until setSuggestions stores a
 * list reference.
 */
package com.ixmezo.bean._265.keywordssearch;

import java.util.ArrayList;

/**
 * 描述：关键词搜索模型
 */
public class KeyWordsListBean {
    private ArrayList<KeyWordsSearchBean> suggestions;

    public ArrayList<KeyWordsSearchBean> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(ArrayList<KeyWordsSearchBean> suggestions) {
        this.suggestions = suggestions;
    }
}
