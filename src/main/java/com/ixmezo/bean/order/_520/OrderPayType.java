package com.ixmezo.bean.order._520;

/**
 * 支付方式
 */
public class OrderPayType {
}
