package com.ixmezo.bean;

/**
 * 首页活动
 */
public class HomeActivityBean {
}
