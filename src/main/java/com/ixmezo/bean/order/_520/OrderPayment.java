/*
 * Serializable class with only a serialVersionUID and no payment data fields.
 */
package com.ixmezo.bean.order._520;

import java.io.Serializable;

/**
 * 订单付款页
 */
public class OrderPayment implements Serializable {

    private static final long serialVersionUID = 3072527446346534885L;
}
