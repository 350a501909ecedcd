/*
 * Starts the React Native page "SPSearchFunctionPage" inside ll_container and passes the two
 * search hot-word extras to it unchanged. The bundle, root view and instance manager come from the
 * base activity.
 */
package com.ixmezo.activity.search;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;

/**
 * 搜索：React Native 页面 "SPSearchFunctionPage"，首页带来的热词标题和热词（JSON 数组文字）交给页面
 */
public class SPSearchFunctionPage extends BaseRNActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rn_general_page_layout);
		bundle.putString("searchHotTitle", getIntent().getStringExtra("searchHotTitle"));
		bundle.putString("searchHotContentArr", getIntent().getStringExtra("searchHotContentArr"));
		mReactRootView.startReactApplication(mReactInstanceManager, "SPSearchFunctionPage", bundle);
		((LinearLayout) findViewById(R.id.ll_container)).addView(mReactRootView);
	}
}
