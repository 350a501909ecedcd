package com.ixmezo.bean.productlist;

/**
 * 商品列表
 */
public class ProductListBean {
}
