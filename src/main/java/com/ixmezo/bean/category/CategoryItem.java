package com.ixmezo.bean.category;

/**
 * 子分类
 */
public class CategoryItem {
}
