/*
 * Shows the capture layout and wires only the title's left button, which finishes the activity;
 * nothing here reads a camera or returns a result.
 */
package com.ixmezo.zxing;

import android.os.Bundle;
import android.view.View;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;

/**
 * 扫一扫。相机是设备，这里没有：页面只显示取景框和提示，没有扫到的结果，返回即关闭。
 */
public class CaptureActivity extends BaseLoadingActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		findViewById(R.id.bt_title_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_title_left) {
			finish();
		}
	}
}
