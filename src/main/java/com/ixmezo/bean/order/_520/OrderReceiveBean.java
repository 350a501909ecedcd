package com.ixmezo.bean.order._520;

/**
 * 收货地址模块
 */
public class OrderReceiveBean {
}
