package com.ixmezo.bean.detail;

/**
 * 促销
 */
public class DetailPromotion {
}
