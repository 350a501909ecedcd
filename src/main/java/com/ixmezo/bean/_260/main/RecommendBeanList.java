package com.ixmezo.bean._260.main;

/**
 * 推荐商品分组
 */
public class RecommendBeanList {
}
