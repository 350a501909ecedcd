/*
 * Shows the React Native page "AboutPage": once the base activity's onCreate has run, the layout
 * is set, the root view held by the base starts that page with the base's instance manager and
 * bundle, and the root view is added to the container.
 */
package com.ixmezo.activity.server;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;

/**
 * 关于（设置页打开）：React Native 页面 "AboutPage"
 */
public class SPRNActivityAboutController extends BaseRNActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rn_general_page_layout);
		mReactRootView.startReactApplication(mReactInstanceManager, "AboutPage", bundle);
		((LinearLayout) findViewById(R.id.ll_container)).addView(mReactRootView);
	}
}
