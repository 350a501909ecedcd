/*
 * Hosts GiftCardPayPswFragment and adds it only on a fresh start. Only callback type 3 acts, and
 * it always finishes. It also opens ActivityGiftCard when "data_1" is absent, testing the key's
 * presence rather than its value. Other types are ignored.
 */
package com.ixmezo.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;

import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.fragment.GiftCardPayPswFragment;

/**
 * 设置礼品卡支付密码：承载 GiftCardPayPswFragment。设好后，从电子卡充值过来的（带 "data_1"）回到那里继续充值，
 * 其余的去礼品卡页（按状态显示充值）
 */
public class ActivityGiftCardPayPsw extends BaseFragmentActivity implements OnGiftCardViewChange {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new GiftCardPayPswFragment()).commit();
		}
	}

	@Override
	public void onGiftCardViewChange(int type) {
		if (type == 3) {
			if (!getIntent().hasExtra("data_1")) {
				startActivity(new Intent(this, ActivityGiftCard.class));
			}
			finish();
		}
	}
}
