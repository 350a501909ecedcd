package com.ixmezo.bean.category;

/**
 * 分类
 */
public class CategoryContent {
}
