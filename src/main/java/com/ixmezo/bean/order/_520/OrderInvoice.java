package com.ixmezo.bean.order._520;

/**
 * 发票模块
 */
public class OrderInvoice {
}
