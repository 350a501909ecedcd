package com.ixmezo.bean.exchange;

/**
 * 退货地址
 */
public class ReturnDestinationBean {
}
