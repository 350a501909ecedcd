package com.ixmezo.bean;

/**
 * 通用跳转信息
 */
public class GeneralForwardBean {
}
