package com.ixmezo.bean._280.newgoods;

/**
 * 新品
 */
public class NewGoodsItemBean {
}
