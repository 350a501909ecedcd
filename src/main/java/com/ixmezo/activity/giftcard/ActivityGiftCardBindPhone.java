/*
 * Hosts GiftCardBindPhoneFragment in the content root and adds it only on a fresh start, so
 * recreation does not duplicate it. Only callback type 1 acts: it forwards every extra of this
 * intent to ActivityGiftCardPayPsw and finishes. Other types are ignored.
 */
package com.ixmezo.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;

import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.fragment.GiftCardBindPhoneFragment;

/**
 * 礼品卡绑定手机：承载 GiftCardBindPhoneFragment；绑好后去设置支付密码（打开者的参数原样带过去）
 */
public class ActivityGiftCardBindPhone extends BaseFragmentActivity implements OnGiftCardViewChange {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new GiftCardBindPhoneFragment()).commit();
		}
	}

	@Override
	public void onGiftCardViewChange(int type) {
		if (type == 1) {
			Intent intent = new Intent(this, ActivityGiftCardPayPsw.class);
			intent.putExtras(getIntent());
			startActivity(intent);
			finish();
		}
	}
}
