/*
 * Hosts the React Native component "UserGuide" in the general page layout's ll_container, passing
 * the Intent-derived bundle as launch props. dismissBoot opens ActivityMain and closes this page.
 */
package com.ixmezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixmezo.R;

/**
 * 引导页：React Native 页面 "UserGuide"，看完时 JS 经 SPRNUtils.dissmissBoot 关掉它，进入主界面
 */
public class ActivityUserGuide extends BaseRNActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rn_general_page_layout);
		mReactRootView.startReactApplication(mReactInstanceManager, "UserGuide", bundle);
		((LinearLayout) findViewById(R.id.ll_container)).addView(mReactRootView);
	}

	public void dismissBoot() {
		startActivity(new Intent(this, ActivityMain.class));
		finish();
	}
}
