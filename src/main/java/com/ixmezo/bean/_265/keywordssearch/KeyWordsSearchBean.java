package com.ixmezo.bean._265.keywordssearch;

/**
 * 联想词
 */
public class KeyWordsSearchBean {
}
