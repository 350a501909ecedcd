package com.ixmezo.bean._260.list;

/**
 * 筛选品牌
 */
public class ListBrandBean {
}
