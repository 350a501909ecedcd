package com.ixmezo.bean.order._301;

/**
 * 订单详情
 */
public class OrderDetailBaseBean {
}
