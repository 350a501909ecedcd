package com.ixmezo.bean;

/**
 * 首页导航
 */
public class HomeNavigationBean {
}
