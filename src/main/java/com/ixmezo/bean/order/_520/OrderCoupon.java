package com.ixmezo.bean.order._520;

/**
 * 优惠券
 */
public class OrderCoupon {
}
