package com.ixmezo.bean.order._520;

/**
 * 运费
 */
public class OrderCarriage {
}
