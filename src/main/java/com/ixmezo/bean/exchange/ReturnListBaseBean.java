package com.ixmezo.bean.exchange;

/**
 * 可退货列表
 */
public class ReturnListBaseBean {
}
