/*
 * Gives fragments a stored Context and Activity, lazily created network access, a dialog shortcut,
 * a loading-animation starter and a runtime-permission flow. The stored values come from
 * setArguments or onAttach, whichever ran last, and the getters fall back to getActivity() while
 * nothing is stored. Requests, uploads and downloads share one RequestHelper built with this
 * fragment as its Callback; its onDestroy is called from this fragment's onDestroy.
 * requestPermission keeps its callback in a field that onRequestPermissionsResult reads later, so
 * only the most recent callback hears results.
 */
package com.ixmezo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ixmezo.R;
import com.ixmezo.activity.RequestHelper;
import com.ixmezo.permissions.PermissionCallBackM;
import com.ixmezo.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment 基类：记住所在的页面（离开页面后仍可用），带网络请求、权限申请和提示框
 */
public class BaseFragment extends Fragment implements RequestHelper.Callback {

	private Context mContext;
	private Activity mActivity;
	private Fragment mPreviousContext;
	/**
	 * Null until the first request, upload or download creates it.
	 */
	private RequestHelper mRequestHelper;
	private PermissionCallBackM mPermissionCallBack;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		// A non-Activity context updates only mContext, leaving in place any Activity given
		// earlier through setArguments.
		if (context instanceof Activity) {
			mActivity = (Activity) context;
		}
	}

	@Override
	public void onDestroy() {
		// The helper exists only if a request was made, hence the null check; its onDestroy runs
		// before super.onDestroy().
		if (mRequestHelper != null) {
			mRequestHelper.onDestroy();
		}
		super.onDestroy();
	}

	/**
	 * 由打开它的页面（或适配器）先给出所在的 Context 和页面，供它加进页面之前使用
	 */
	public void setArguments(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
	}

	/**
	 * 所在页面的 Context
	 */
	public Context getContextArgument() {
		// Falls back to getActivity(), which is null before attach and after detach, whenever no
		// context has been stored.
		return mContext != null ? mContext : getActivity();
	}

	/**
	 * 所在的页面
	 */
	public Activity getActivityArgument() {
		return mActivity != null ? mActivity : getActivity();
	}

	/**
	 * 打开本 Fragment 的 Fragment
	 */
	public Fragment getPreviousContext() {
		return mPreviousContext;
	}

	public void setPreviousContext(Fragment previousContext) {
		mPreviousContext = previousContext;
	}

	private RequestHelper getRequestHelper() {
		if (mRequestHelper == null) {
			// Captures the activity at first use; a later setArguments or reattach does not rebind
			// this helper.
			mRequestHelper = new RequestHelper(getActivityArgument(), this);
		}
		return mRequestHelper;
	}

	/**
	 * 向服务器发请求，action 为接口路径
	 * @param showProgress 请求期间是否显示进度框
	 */
	public void request(String action, Map<String, String> params, int requestCode, boolean showProgress) {
		getRequestHelper().request(action, params, requestCode, showProgress);
	}

	public void upload(String action, Map<String, String> params, String fileKey, File file, int requestCode,
			boolean showProgress) {
		getRequestHelper().upload(action, params, fileKey, file, requestCode, showProgress);
	}

	public void download(String url, String dir, String fileName, int downloadId) {
		getRequestHelper().download(url, dir, fileName, downloadId);
	}

	/**
	 * Each callback is empty, so a subclass that does not override one ignores that outcome;
	 * results are told apart by requestCode or downloadId.
	 */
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

	public void showDialog(String message, String buttonOkText, Runnable okRun, String buttonCancelText,
			Runnable cancelRun, boolean toCancelable) {
		DialogUtils.getInstance().showDialog(getActivityArgument(), message, buttonOkText, okRun, buttonCancelText,
				cancelRun, toCancelable);
	}

	/**
	 * 让加载中布局里的帧动画转起来
	 */
	public void showLoadingAnimation(View loadingLayout) {
		if (loadingLayout == null) {
			return;
		}
		View image = loadingLayout.findViewById(R.id.loading_layout_image);
		if (image == null) {
			image = loadingLayout.findViewById(R.id.small_loading_image);
		}
		// Only an AnimationDrawable background is started; a missing view or any other background
		// leaves things unchanged.
		Drawable drawable = image == null ? null : image.getBackground();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

	/**
	 * 申请运行时权限：都已授予时直接回调 onPermissionGrantedM；需要说明时先用 rationale 提示，用户同意后再申请
	 */
	public void requestPermission(final int requestCode, String[] permissions, String rationale,
			PermissionCallBackM callBack) {
		// Stored before any check, replacing an earlier callback even when everything is already
		// granted.
		mPermissionCallBack = callBack;
		List<String> denied = new ArrayList<String>();
		boolean showRationale = false;
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(getContextArgument(), permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
				// A single denied permission that needs a rationale is enough to send the whole
				// denied batch through the dialog.
				showRationale |= shouldShowRequestPermissionRationale(permission);
			}
		}
		// An empty permissions array also lands here and reports success with that array. callBack
		// is called directly, so it must be non-null on this path.
		if (denied.isEmpty()) {
			callBack.onPermissionGrantedM(requestCode, permissions);
			return;
		}
		final String[] request = denied.toArray(new String[denied.size()]);
		if (showRationale) {
			// The ok slot carries the cancel label and reports the denied list. The cancel slot
			// carries the confirm label and asks the system. Each label therefore matches its
			// action.
			showDialog(rationale, getString(R.string.cancel), new Runnable() {
				@Override
				public void run() {
					mPermissionCallBack.onPermissionDeniedM(requestCode, request);
				}
			}, getString(R.string.comfirm), new Runnable() {
				@Override
				public void run() {
					requestPermissions(request, requestCode);
				}
			}, true);
		} else {
			requestPermissions(request, requestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (mPermissionCallBack == null) {
			return;
		}
		List<String> denied = new ArrayList<String>();
		// grantResults is read at the same index as permissions, so both arrays must have equal
		// length.
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				denied.add(permissions[i]);
			}
		}
		// Success needs no denials and at least one permission. An empty result goes to
		// onPermissionDeniedM with an empty array, and requestCode is passed on without comparing
		// it to the one requested.
		if (denied.isEmpty() && permissions.length > 0) {
			mPermissionCallBack.onPermissionGrantedM(requestCode, permissions);
		} else {
			mPermissionCallBack.onPermissionDeniedM(requestCode, denied.toArray(new String[denied.size()]));
		}
	}
}
