package com.ixmezo.bean._265.keywordssearch;

/**
 * 搜索分类
 */
public class SearchBean {
}
