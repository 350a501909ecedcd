package com.ixmezo.bean.detail;

/**
 * 商品提示
 */
public class DetailProductTips {
}
