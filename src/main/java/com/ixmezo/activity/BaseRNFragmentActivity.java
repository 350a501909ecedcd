/*
 * Base for fragment pages that host React Native content. onCreate takes the app-wide
 * ReactInstanceManager and creates a RequestHelper, and the resume, pause and destroy callbacks
 * forward this activity to the manager. request and download go through the helper, and their
 * results come back to the empty callbacks here, which subclasses override by request code.
 */
package com.ixmezo.activity;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.ixmezo.AppShangpin;

import java.util.Map;

/**
 * 承载 React Native Fragment 的页面基类：把页面的生命周期转给共用的 React 实例，带网络请求
 */
public class BaseRNFragmentActivity extends BaseFragmentActivity implements RequestHelper.Callback {

	/**
	 * Comes from AppShangpin and is shared with other React pages, so this class only reports host
	 * events to it.
	 */
	protected ReactInstanceManager mReactInstanceManager;
	private RequestHelper mRequestHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mReactInstanceManager = AppShangpin.getReactInstanceManager();
		mRequestHelper = new RequestHelper(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mReactInstanceManager.onHostResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mReactInstanceManager.onHostPause(this);
	}

	@Override
	protected void onDestroy() {
		// The helper is stopped first, so no response reaches the page while React is told the
		// host is gone.
		mRequestHelper.onDestroy();
		mReactInstanceManager.onHostDestroy(this);
		super.onDestroy();
	}

	/**
	 * 向服务器发请求，action 为接口路径
	 * @param showProgress 请求期间是否显示进度框
	 */
	public void request(String action, Map<String, String> params, int requestCode, boolean showProgress) {
		mRequestHelper.request(action, params, requestCode, showProgress);
	}

	public void download(String url, String dir, String fileName, int downloadId) {
		mRequestHelper.download(url, dir, fileName, downloadId);
	}

	@Override
	public void requestSucceed(int requestCode, String result) {
	}

	@Override
	public void requestFailed(int requestCode, int errorCode) {
	}

	@Override
	public void downloadSucceed(int downloadId, String filePath) {
	}

	@Override
	public void downloadFailed(int downloadId, Exception e) {
	}
}
