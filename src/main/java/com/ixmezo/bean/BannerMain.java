package com.ixmezo.bean;

/**
 * 首页banner
 */
public class BannerMain {
}
