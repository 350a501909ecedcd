package com.ixmezo.bean.product;

/**
 * 收藏商品
 */
public class CollectionProductBean {
}
