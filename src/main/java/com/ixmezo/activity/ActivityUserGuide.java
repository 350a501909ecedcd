package com.ixmezo.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 新手引导（React Native 页面）：引导页看完时 JS 调 SPRNUtils.dissmissBoot，进入主界面
 */
public class ActivityUserGuide extends BaseRNActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mReactRootView.startReactApplication(mReactInstanceManager, "UserGuide", bundle);
		setContentView(mReactRootView);
	}

	/**
	 * 关闭引导，进入主界面
	 */
	public void dismissBoot() {
		startActivity(new Intent(this, ActivityMain.class));
		finish();
	}
}
