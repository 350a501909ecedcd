package com.ixmezo.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.net.URLEncoder;

/**
 * The splash that MainActivity hosts. It shows the launch picture or video that the home page stored in
 * "sp_application_laucher" (FragmentMain.handleAppLauncher) for the stored time, else the plain splash for
 * DEFAULT_TIME, then opens the main screen and closes the launcher.
 */
public class SplashView implements TabView {
	private static final long DEFAULT_TIME = 2000;

	private BaseLoadingActivity mActivity;
	private View mRoot;
	private final Handler mHandler = new Handler();
	private boolean mEnded;
	private final Runnable mEnd = new Runnable() {
		@Override
		public void run() {
			openMain();
		}
	};

	@Override
	public void onCreate(BaseLoadingActivity activity, Bundle savedInstanceState) {
		mActivity = activity;
		mRoot = LayoutInflater.from(activity).inflate(R.layout.activity_splash, null);
		SharedPreferences sp = activity.getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
		long time = DEFAULT_TIME;
		if ("1".equals(sp.getString(Constant.isShowAppPic, ""))) {
			String type = sp.getString(Constant.isShowAppAdType, "");
			String picUri = sp.getString("shangpinappurl", "");
			String videoUrl = sp.getString(Constant.appStartVideoUrl, "");
			File video = TextUtils.isEmpty(videoUrl) ? null
					: new File(Dao.getInstance().getAppStartVideoCacheDir() + URLEncoder.encode(videoUrl));
			if ("0".equals(type) && !TextUtils.isEmpty(picUri)) {
				ImageView picture = (ImageView) mRoot.findViewById(R.id.iv_ad);
				picture.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(picUri, picture);
				time = showTime(sp, time);
			} else if ("1".equals(type) && video != null && video.exists()) {
				VideoView player = (VideoView) mRoot.findViewById(R.id.splash_video);
				player.setVisibility(View.VISIBLE);
				player.setVideoPath(video.getPath());
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						openMain();
					}
				});
				player.start();
				time = showTime(sp, time);
			}
		}
		mHandler.postDelayed(mEnd, time);
	}

	/** The stored show time, in seconds, as milliseconds; the default when none or no number is stored. */
	private static long showTime(SharedPreferences sp, long defaultTime) {
		try {
			return Long.parseLong(sp.getString(Constant.isShowAppPicTime, "").trim()) * 1000;
		} catch (NumberFormatException e) {
			return defaultTime;
		}
	}

	private void openMain() {
		if (mEnded) {
			return;
		}
		mEnded = true;
		mHandler.removeCallbacks(mEnd);
		mActivity.startActivity(new Intent(mActivity, ActivityMain.class));
		mActivity.finish();
	}

	@Override
	public void load() {
		// The splash loads nothing: what it shows was stored by the home page.
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public View getContentView() {
		return mRoot;
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mEnd);
	}
}
