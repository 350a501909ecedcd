package com.ixmezo.bean.main;

/**
 * 广告图
 */
public class AdvertModelBean {
}
