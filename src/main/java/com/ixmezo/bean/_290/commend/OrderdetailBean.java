package com.ixmezo.bean._290.commend;

/**
 * 评论的订单商品
 */
public class OrderdetailBean {
}
