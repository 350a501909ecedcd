package com.ixmezo.bean.order._520;

/**
 * 礼品卡模块
 */
public class OrderGiftCard {
}
