/*
 * Base activity that adds shared behaviour on top of LoadingActivity: analytics calls around pause
 * and resume, a counter in SPAnalyticTool raised in onCreate and lowered at the end of onDestroy,
 * dialog helpers that delegate to DialogUtils, image binding, and an optional right swipe that
 * closes the screen. A tip view comes from R.id.layout_tips when setContentView finds it, or from
 * setLoadView. startLoad, loadFinished and loadFailed then switch the tip view between progress
 * and error, and isRunning decides whether a tap on it retries through load().
 */
package com.ixmezo.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.DialogUtils.InputRunnable;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.app.LoadingActivity;
import com.tool.load.ImageLoader;
import com.tool.load.cache.Extra;
import com.tool.util.DeviceUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;
import com.tool.util.WindowUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseLoadingActivity extends LoadingActivity implements OnGestureListener {
	protected static final String TAG = "aolai";
	private View mErrorImage;
	private TextView mError;
	private View mProgressBar;
	private View.OnClickListener mErrorListener;
	/**
	 * Starts true in onCreate and is cleared by loadFinished and loadFailed, so a tap on the tip
	 * view retries only after a load has ended.
	 */
	private boolean isRunning;

	private View mLoadRoot;
	private ImageLoader mLoader;

	private GestureDetector mGestureDetector;
	/**
	 * Off by default; touch events reach the gesture detector only after
	 * setOpenGestureBoolean(true).
	 */
	private boolean isOpenGesture = false;
	
	/**
	 * Placeholder resource passed to DefualtImageLoader, read when such a loader is constructed.
	 */
	protected int defualtLoadResId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with layerSubSelf at the end of onDestroy.
		SPAnalyticTool.INSTANCE.layerAddSelf();
		isRunning = true;
		//手势
		mGestureDetector = new GestureDetector(this);
	}

	@Override
	protected void onDestroy() {
		if (mLoader != null) {
			mLoader.onDestroy();
			mLoader = null;
		}
		WindowUtils.INSTANCE.closeToast();
		
		if (mGestureDetector != null) {
			mGestureDetector = null;
		}
		
		super.onDestroy();
		// Decremented after super.onDestroy, matching the increment in onCreate.
		SPAnalyticTool.INSTANCE.layerSubSelf();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	/**
	 * 从子类拿到父类的this
	 */
	protected BaseLoadingActivity getContext(){
		return this;
	}
	
	/** 
	 * 绑定图片完毕
	 */
	@SuppressWarnings("unused")
	protected void onImageLoad(String key, String imageUri, ImageView imageView, Extra defualt, Bitmap bitmap) {}
	
	/**
	 * 做返回时的事件 默认为不处理
	 * @return true 为拦截了 false 为没进行处理
	 */
	protected boolean onBackKeyClicked(){
		return false;
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Picks up R.id.layout_tips automatically; a layout without it keeps any tip view set
		// earlier.
		super.setContentView(layoutResID);
		
		View layout = findViewById(R.id.layout_tips);
		if (layout != null) {
			this.mLoadRoot = layout;
		}
	}

	/**
	 * Called by the tip view's retry tap; empty here, so a subclass overrides it to reload.
	 */
	public void load() {
	}
	
	public void setLoadView(int id) {
		setLoadView(findViewById(id));
	}

	public void setLoadView(View layout) {
		this.mLoadRoot = layout;
	}

	public void bindImage(String tag, String imgUrl, ImageView imageView, Extra defualt) {
		// Delegates to the overload below with resource id 0.
		bindImage(tag, imgUrl, imageView, 0);
	}

	/**
	 * 使用 Universal Image Loader 异步加载图片
	 */
	public void bindImage(String key, String url, ImageView imageView, int defualtImageResId) {
		// Displays url into imageView through the shared Universal Image Loader instance.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
	}

	/*
	 * 手机按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key-down consults onBackKeyClicked; a true result consumes the event so
		// super never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (onBackKeyClicked()) {// 如果做了其他事件处理 则back不做处理了
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void startLoad() {
		// The child views and retry listener are looked up once, on the first call that has a tip
		// view; later calls reuse them.
		if (mErrorListener == null) {
			if (mLoadRoot != null) {
				mErrorImage = mLoadRoot.findViewById(R.id.error_icon);
				mProgressBar = mLoadRoot.findViewById(R.id.progress_bar_loading);
				mError = (TextView) mLoadRoot.findViewById(R.id.tv_error);
				mErrorListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isRunning) {
							isRunning = true;
							onErrorStatusChanged(false, getString(R.string.tip_data_is_loading));
							load();
						}
					}
				};

				mLoadRoot.setOnClickListener(mErrorListener);
			}
		}
		// Each call shows the tip view in its progress state with the loading message.
		if (mLoadRoot != null) {
			mLoadRoot.setVisibility(View.VISIBLE);
			onErrorStatusChanged(false, getString(R.string.tip_data_is_loading));
		}
	}

	public void loadFinished() {
		isRunning = false;
		if (mLoadRoot != null) {
			mLoadRoot.setVisibility(View.GONE);
		}
	}

	public void loadFailed(String message) {
		isRunning = false;
		// A null or empty message falls back to the tap-to-retry text.
		if (TextUtils.isEmpty(message)) {
			message = getString(R.string.tip_click_screen_to_retry);
		}

		// onErrorStatusChanged uses the child views found in startLoad.
		if (mLoadRoot != null) {
			onErrorStatusChanged(true, message);
		}
	}

	/**
	 * Switches between progress bar and error icon; the error state also shows a no-network toast,
	 * and an empty message keeps the current text.
	 */
	private void onErrorStatusChanged(boolean isError, String message) {

		if (isError) {
			mProgressBar.setVisibility(View.GONE);
			mErrorImage.setVisibility(View.VISIBLE);
			UIUtils.displayToast(this, getString(R.string.not_network));
		} else {

			mProgressBar.setVisibility(View.VISIBLE);
			mErrorImage.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(message)) {
			mError.setText(message);
		}
	}
	
	/**
	 * 是否无网判断
	 */
	public void judgeNetWork(){
		if (!NetworkUtils.isNetworkAvailable(getContext())) {
			UIUtils.displayToast(this, getString(R.string.not_network));
		}
	}
	
	/**
	 * 无网时设网
	 */
	public void setNetwork(){
		setNetwork(null);
	}
	
	/**
	 * 无网时设网
	 * @param cancel 取消操作
	 */
	public void setNetwork(Runnable cancel){
		// The dialog is not cancelable; its Cancel button runs the given runnable, which the
		// no-argument overload passes as null.
		showDialog(getString(R.string.set_network_message),
				getString(R.string.setting), new Runnable() {
					public void run() {
						Intent intent = null;
						int api_int = Build.VERSION.SDK_INT;
						// SDK above 14 opens Wi-Fi settings, 10 to 14 wireless settings, and lower
						// versions name the settings component directly.
						if (api_int > 14) {
							intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						} else if (api_int >= 10) {
							intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						} else {
							intent = new Intent();
							ComponentName comp = new ComponentName("com.android.settings",
									"com.android.settings.WirelessSettings");
							intent.setComponent(comp);
							intent.setAction("android.intent.action.VIEW");
						}
						// Opened with request code 20, so a result for that code comes back to
						// this activity.
						BaseLoadingActivity.this.startActivityForResult(intent, 20);
					}
				}, getString(R.string.cancel), cancel, false);
	}
	
	/**
	 * 显示dialog
	 */
	public void showDialog(String message, String buttonOkText, Runnable okRun, String buttonCancelText, Runnable cancelRun) {
		showDialog(message, buttonOkText, okRun, buttonCancelText, cancelRun, false);
	}
	/**
	 * 显示dialog
	 */
	public void showDialog(String message, String buttonOkText, Runnable okRun, String buttonCancelText, Runnable cancelRun, boolean toCancelable) {
		DialogUtils.getInstance().showDialog(this, message, buttonOkText, okRun, buttonCancelText, cancelRun, toCancelable);
	}
	
	/**
	 * 空实现，不显示dialog
	 */
	public void showInputDialog(String message, String buttonOkText, InputRunnable okRun,
			String buttonCancelText, InputRunnable cancelRun) {
	}
	
	/**
	 * 空实现，不显示dialog
	 */
	public void showInputDialog(String message, String buttonOkText, InputRunnable okRun,
			String buttonCancelText, InputRunnable cancelRun, String editViewHint, boolean toCancelable) {
	}
	
	/**
	 * 显示dialog 可定制
	 * @param mEditTextId 输入框的Id列表
	 * @param editViewHints 输入框的提示文字列表
	 * @param buttonTags 按钮tag 一般为文字
	 */
	public void showInputDialog(int layoutId, String messageString, int messageTxtId, int[] mEditTextId, String[] editViewHints, String[] buttonTags,
			int[] buttonIds, InputRunnable[] buttonsRuns, boolean toCancelable) {
		DialogUtils.getInstance().showInputDialog(this, layoutId, messageString, messageTxtId, mEditTextId, editViewHints, buttonTags, buttonIds, buttonsRuns, toCancelable);
	}

	class DefualtImageLoader extends com.tool.load.ImageLoader {

		DefualtImageLoader() {
			// Caches into the Dao image directory and registers itself through
			// addLifeCycleMonitor.
			super(Dao.getInstance().getImageCacheDir(), true, defualtLoadResId, defualtLoadResId, true);
			BaseLoadingActivity.this.addLifeCycleMonitor(this);
		}

		@Override
		protected void onImageLoaded(String key, String imageUri, ImageView imageView, Extra defualt,
				Bitmap bitmap) {
			onImageLoad(key, imageUri, imageView, defualt, bitmap);
		}

		@Override
		protected void onLoadFailed(String key, String imageUri, ImageView imageView, Extra defualt) {
			// A failed load falls back to Universal Image Loader through bindImage.
			bindImage(key, imageUri, imageView, defualt);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The limit uses integer division, e.g. a width of 1080 gives 270.
			int screenWidth = DeviceUtils.getScreenWidth(this);
			float XFlag = e2.getX() - e1.getX();	//起始点与终点X轴变化量
			float YFlag = e2.getY() - e1.getY();	//Y轴变化量
			float xLimit= screenWidth / 4; 	//1/4
			float x = Math.abs(XFlag);
			float y = Math.abs(YFlag);
			// x >= y keeps mostly horizontal flings, and with XFlag > 0 the bounds test reduces to
			// a rightward move longer than a quarter of the screen; getParent() == null skips
			// embedded activities. With limit 270, dx 300 and dy 100 finishes, while dx -300 or dx
			// 200 does not.
			if (x >= y && (XFlag > xLimit || XFlag < -xLimit) && XFlag > 0 && getParent() == null) {
				finish();
			}
		// Always returns true, but dispatchTouchEvent ignores the detector's result anyway.
		return true;
	}
	
	/**
	 * 设置是否打开手势
	 */
	protected void setOpenGestureBoolean(boolean isOpenGesture) {
		this.isOpenGesture = isOpenGesture;
	}

	/**
	 * 事件分发，添加手势事件或者屏幕触摸事件的监听
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isOpenGesture) {
			// The detector only observes; the event is still dispatched normally below.
			mGestureDetector.onTouchEvent(ev);	//让GestureDetector响应触碰事件
		}
		return super.dispatchTouchEvent(ev);
	}
}
