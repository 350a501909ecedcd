package com.ixmezo.bean.order._520;

/**
 * 订单商品
 */
public class OrderProductBean {
}
