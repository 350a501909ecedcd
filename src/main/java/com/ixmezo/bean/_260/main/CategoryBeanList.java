package com.ixmezo.bean._260.main;

/**
 * 分类模块
 */
public class CategoryBeanList {
}
