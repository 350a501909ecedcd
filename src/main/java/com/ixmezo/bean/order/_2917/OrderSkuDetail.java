package com.ixmezo.bean.order._2917;

/**
 * 商品sku信息
 */
public class OrderSkuDetail {
}
