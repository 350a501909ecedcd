/*
 * Single-method callback that hands one string to its implementer.
 */
package com.ixmezo.activity.giftcard;

/**
 * 礼品卡记录页各列表把取到的数据（礼品卡余额）交给页面显示
 */
public interface GiftCardDataToActivity {

	public void sendData(String data);
}
