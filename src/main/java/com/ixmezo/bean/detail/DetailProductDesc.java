package com.ixmezo.bean.detail;

/**
 * 商品描述
 */
public class DetailProductDesc {
}
