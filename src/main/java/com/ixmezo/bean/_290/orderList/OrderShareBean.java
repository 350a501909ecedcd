package com.ixmezo.bean._290.orderList;

/**
 * 分享活动
 */
public class OrderShareBean {
}
