/*
 * Shows a short text message in a floating system-alert window that ignores touches and focus,
 * then removes it after 1.5 seconds. showPopupWindow inflates the layout, adds it through the
 * window manager and schedules hidePopupWindow; the static isShown flag blocks a second popup
 * until the first is removed.
 */
package com.ixmezo.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixmezo.R;

public enum WindowUtils {
	INSTANCE;
	private static View mView = null;
	private static WindowManager mWindowManager = null;
	private static Context mContext = null;
	public static Boolean isShown = false;
	/**
	 * Created without a Looper, so it posts to the thread that first loads this class, which must
	 * have one.
	 */
	private static Handler mHandler = new Handler();

	public void showPopupWindow(Context context, String text) {
		if (isShown) {
			return;
		}
		mContext = context.getApplicationContext();
		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		mView = setUpView(context, text);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// A system-alert window can draw over other apps but needs the overlay permission.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		// 如果设置了WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,弹出的View收不到Back键的事件
		params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.RGBA_8888;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		params.windowAnimations = android.R.style.Animation_Toast;
		mWindowManager.addView(mView, params);
		isShown = true;
		// Hiding earlier by hand is harmless, since hidePopupWindow checks isShown before
		// removing.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				hidePopupWindow();
			}
		}, 1500);
	}

	public void hidePopupWindow() {
		// Guards against removing the same view twice, for example when the delayed hide runs
		// after a manual one.
		if (isShown && null != mView) {
			mWindowManager.removeView(mView);
			isShown = false;
		}
	}

	private View setUpView(Context context, String info) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.toast_window, null);
		// The layout must contain a view with this id, or setText fails.
		TextView mInfo = (TextView) view.findViewById(R.id.info);
		mInfo.setText(info);
		return view;
	}

}
