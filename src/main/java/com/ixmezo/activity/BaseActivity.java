/*
 * Base page that gives subclasses server requests, downloads, progress dialogs and runtime
 * permission requests. A RequestHelper created in onCreate carries each request and hands the
 * result back to the empty callback methods here, which subclasses override and switch on by
 * request code. onDestroy stops the helper so no result reaches a finished page. requestPermission
 * stores a single PermissionCallBackM that onRequestPermissionsResult later reports to, so a
 * second request made before the first is answered replaces the callback.
 */
package com.ixmezo.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ixmezo.R;
import com.ixmezo.permissions.PermissionCallBackM;
import com.ixmezo.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 带网络请求和权限申请的页面基类：request / upload / download 的结果回到 requestSucceed、requestFailed、
 * downloadSucceed、downloadFailed，子类按请求码处理。
 */
public class BaseActivity extends BaseLoadingActivity implements RequestHelper.Callback {

	private RequestHelper mRequestHelper;
	private PermissionCallBackM mPermissionCallBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before request() or download(), because
		// mRequestHelper is null until this line.
		mRequestHelper = new RequestHelper(this, this);
	}

	@Override
	protected void onDestroy() {
		// The helper is stopped before super.onDestroy, so late responses are dropped and not
		// delivered to a destroyed page.
		mRequestHelper.onDestroy();
		super.onDestroy();
	}

	/**
	 * 向服务器发请求，action 为接口路径（如 apiv2/cascadeAddr）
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

	/**
	 * 申请运行时权限：都已授予时直接回调 onPermissionGrantedM；需要说明时先用 rationale 提示，用户同意后再申请
	 */
	public void requestPermission(final int requestCode, final String[] permissions, String rationale,
			PermissionCallBackM callBack) {
		mPermissionCallBack = callBack;
		// Only permissions not yet granted are requested. For example, with CAMERA granted and
		// STORAGE not, the request array is just {STORAGE}.
		List<String> denied = new ArrayList<String>();
		boolean showRationale = false;
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
				// The rationale dialog is shown if any one of the denied permissions wants an
				// explanation.
				showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
			}
		}
		if (denied.isEmpty()) {
			// When everything is already granted, success is reported at once with the full array
			// and the system is never asked.
			callBack.onPermissionGrantedM(requestCode, permissions);
			return;
		}
		final String[] request = denied.toArray(new String[denied.size()]);
		if (showRationale) {
			// Cancel reports the still-missing permissions as denied without asking the system,
			// and confirm goes on to the system prompt.
			showDialog(rationale, getString(R.string.cancel), new Runnable() {
				@Override
				public void run() {
					mPermissionCallBack.onPermissionDeniedM(requestCode, request);
				}
			}, getString(R.string.comfirm), new Runnable() {
				@Override
				public void run() {
					ActivityCompat.requestPermissions(BaseActivity.this, request, requestCode);
				}
			});
		} else {
			ActivityCompat.requestPermissions(this, request, requestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results of requests not started through requestPermission, where no callback is stored,
		// are ignored.
		if (mPermissionCallBack == null) {
			return;
		}
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				denied.add(permissions[i]);
			}
		}
		// An empty grantResults array, which Android returns when the request is interrupted,
		// counts as a denial with an empty denied list.
		if (denied.isEmpty() && grantResults.length > 0) {
			mPermissionCallBack.onPermissionGrantedM(requestCode, permissions);
		} else {
			mPermissionCallBack.onPermissionDeniedM(requestCode, denied.toArray(new String[denied.size()]));
		}
	}
}
