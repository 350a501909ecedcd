package com.ixmezo.bean.order.shopOrderBean;

/**
 * 订单
 */
public class ShopBaseOrderBean {
}
