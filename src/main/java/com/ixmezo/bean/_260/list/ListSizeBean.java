package com.ixmezo.bean._260.list;

/**
 * 筛选尺码
 */
public class ListSizeBean {
}
