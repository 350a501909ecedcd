/*
 * Serializable class with only a serialVersionUID and no order data fields.
 */
package com.ixmezo.bean.order._520;

import java.io.Serializable;

/**
 * 订单列表
 */
public class OrderListBean implements Serializable {

    private static final long serialVersionUID = 7636965155416989056L;
}
