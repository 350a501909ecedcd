/*
 * Hosts GiftCardPaymentFragment and adds it only on a fresh start. On callback type 2, it opens
 * ActivityGiftCardHistory with CLEAR_TOP, so an existing history screen is reused with everything
 * above it cleared, and then finishes. Other types are ignored.
 */
package com.ixmezo.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;

import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.fragment.GiftCardPaymentFragment;

/**
 * 礼品卡充值：承载输入卡号和密码的 GiftCardPaymentFragment；充值成功后回到礼品卡记录
 */
public class ActivityGiftCardRechargePattern extends BaseFragmentActivity implements OnGiftCardViewChange {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new GiftCardPaymentFragment()).commit();
		}
	}

	@Override
	public void onGiftCardViewChange(int type) {
		if (type == 2) {
			Intent intent = new Intent(this, ActivityGiftCardHistory.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
}
