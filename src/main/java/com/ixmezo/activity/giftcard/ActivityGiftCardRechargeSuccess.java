/*
 * Fills the shared result layout with the success icon and message, and shows the credited amount
 * from the serializable "data" extra. The back button just finishes, while the main button opens
 * the history screen and then finishes.
 */
package com.ixmezo.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.bean._270.giftcard.GiftCardCommonInfo;

/**
 * 电子礼品卡充值成功：显示充到余额里的金额（"data"），可去看礼品卡记录
 */
public class ActivityGiftCardRechargeSuccess extends BaseLoadingActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcard_recharge_result);
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.hint_giftcard_recharge);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_270_giftcard_recharge_success);
		((TextView) findViewById(R.id.tv_result)).setText(R.string.giftcard_recharge_succeed);
		// A missing extra leaves the description as the layout has it.
		GiftCardCommonInfo info = (GiftCardCommonInfo) getIntent().getSerializableExtra("data");
		if (info != null) {
			((TextView) findViewById(R.id.tv_desc)).setText(getString(R.string.giftcard_recharge_amount,
					info.getRechargeMoney()));
		}
		TextView button = (TextView) findViewById(R.id.tv_sure);
		button.setText(R.string.giftcard_look_history);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.tv_sure:
			Intent intent = new Intent(this, ActivityGiftCardHistory.class);
			// CLEAR_TOP reuses a history screen already in the task and drops the screens above it
			// instead of stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
