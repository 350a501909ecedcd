/*
 * Hosts a React Native view in a fragment: onCreate builds a ReactRootView, and resume, pause and
 * destroy pass on to the single ReactInstanceManager held by AppShangpin, so every such fragment
 * shares one instance.
 */
package com.ixmezo.fragment;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.ixmezo.AppShangpin;

/**
 * React Native 的 Fragment 基类：mReactRootView 用共用的 React 实例起 JS 组件
 */
public class BaseRNFragment extends BaseFragment {

	protected ReactRootView mReactRootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mReactRootView = new ReactRootView(getContextArgument());
	}

	public ReactInstanceManager getReactInstanceManager() {
		// Returns the app-wide manager rather than one per fragment, so host resume and pause from
		// any fragment reach the same instance.
		return AppShangpin.getReactInstanceManager();
	}

	@Override
	public void onResume() {
		super.onResume();
		getReactInstanceManager().onHostResume(getActivityArgument());
	}

	@Override
	public void onPause() {
		super.onPause();
		getReactInstanceManager().onHostPause(getActivityArgument());
	}

	@Override
	public void onDestroy() {
		mReactRootView.unmountReactApplication();
		super.onDestroy();
	}
}
