package com.ixmezo.activity.giftcard;

/**
 * 礼品卡各步骤界面切换：绑定手机、设置支付密码、充值、充值记录的 Fragment 做完一步后告诉宿主页面。
 * type：1 设置支付密码，2 充值记录，3 充值
 */
public interface OnGiftCardViewChange {

	public void onGiftCardViewChange(int type);
}
