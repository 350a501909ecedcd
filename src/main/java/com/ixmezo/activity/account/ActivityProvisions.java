/*
 * Shows the registration service agreement from its layout; the only handled tap is the title's
 * left button, which closes the page and returns to the page that opened it.
 */
package com.ixmezo.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;

/**
 * 注册服务协议
 */
public class ActivityProvisions extends BaseLoadingActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_provisions);
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.title_provisions);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_title_left) {
			finish();
		}
	}
}
