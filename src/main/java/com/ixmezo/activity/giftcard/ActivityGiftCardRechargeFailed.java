/*
 * Fills the shared result layout with the failure icon and message. The back button and the
 * recharge-again button both simply finish, returning to the screen underneath.
 */
package com.ixmezo.activity.giftcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;

/**
 * 电子礼品卡充值失败：显示服务器给的原因（"type"），"重新充值"回到充值页
 */
public class ActivityGiftCardRechargeFailed extends BaseLoadingActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcard_recharge_result);
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.hint_giftcard_recharge);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_270_giftcard_recharge_failed);
		((TextView) findViewById(R.id.tv_result)).setText(R.string.giftcard_recharge_failed);
		String reason = getIntent().getStringExtra("type");
		// An empty or missing "type" leaves the layout's own description in place instead of
		// blanking it.
		if (!TextUtils.isEmpty(reason)) {
			((TextView) findViewById(R.id.tv_desc)).setText(reason);
		}
		TextView button = (TextView) findViewById(R.id.tv_sure);
		button.setText(R.string.giftcard_recharge_again);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Finishing is the whole action for both buttons.
		finish();
	}
}
