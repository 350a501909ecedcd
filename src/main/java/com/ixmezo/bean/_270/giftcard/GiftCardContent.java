package com.ixmezo.bean._270.giftcard;

/**
 * 礼品卡
 */
public class GiftCardContent {
}
