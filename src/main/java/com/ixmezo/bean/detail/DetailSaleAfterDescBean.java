package com.ixmezo.bean.detail;

/**
 * 售后说明
 */
public class DetailSaleAfterDescBean {
}
