package com.ixmezo.bean._265.detail;

/**
 * 海外直邮商品的海外配送信息
 */
public class DetailContentProductOverseasInfo {
}
