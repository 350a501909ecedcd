/*
 * Base for pages built on the support-library FragmentActivity, giving them the same progress
 * dialog and gender-channel notice as BaseActivity through the shared DialogUtils instance. Both
 * dismiss methods cancel the same progress bar, so either one closes a dialog opened by either
 * show method.
 */
package com.ixmezo.activity;

import android.support.v4.app.FragmentActivity;

import com.ixmezo.R;
import com.ixmezo.utils.DialogUtils;

/**
 * 承载 Fragment（support 库）的页面基类
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * 进度框（React Native 页面经 SPRNUtils 调用）
	 */
	public void showLoading() {
		DialogUtils.getInstance().showProgressBar(this, "");
	}

	public void dismissLoading() {
		DialogUtils.getInstance().cancelProgressBar();
	}

	public void showLoadingWithText(String message) {
		DialogUtils.getInstance().showProgressBar(this, message);
	}

	public void dismissLoadingWithText() {
		DialogUtils.getInstance().cancelProgressBar();
	}

	/**
	 * 性别频道换了的提示，name 为提示的文字
	 */
	public void showChangeGenderDialog(String name) {
		DialogUtils.getInstance().showDialog(this, name, null, null, getString(R.string.comfirm), null, true);
	}
}
