/*
 * Fills the shared result layout with a failure icon and message, and shows the "data" extra as
 * the description exactly as given. The back button and the confirm button both land in onClick.
 */
package com.ixmezo.activity.giftcard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;

/**
 * 查询电子礼品卡充值密码失败：显示服务器给的原因（"data"）
 */
public class ActivityGiftCardQueryPswFailed extends BaseLoadingActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcard_recharge_result);
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.hint_giftcard_buy_success_3);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_270_query_psw_failed);
		((TextView) findViewById(R.id.tv_result)).setText(R.string.giftcard_query_psw_failed);
		((TextView) findViewById(R.id.tv_desc)).setText(getIntent().getStringExtra("data"));
		TextView button = (TextView) findViewById(R.id.tv_sure);
		button.setText(R.string.comfirm);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Finishes whichever view was tapped, since this screen has no other action.
		finish();
	}
}
