package com.ixmezo.bean.giftcard;

/**
 * 礼品卡记录
 */
public class GiftCardHistoryNewBaseBean {
}
