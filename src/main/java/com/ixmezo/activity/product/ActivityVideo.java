/*
 * Plays the video at the "url" extra in a VideoView centred on a black full-screen frame with
 * standard media controls. The activity closes when playback completes, and playback is stopped in
 * onDestroy.
 */
package com.ixmezo.activity.product;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixmezo.activity.BaseLoadingActivity;

/**
 * 全屏播放 "url" 指向的视频（RN 商品详情页点视频时打开），放完即关闭
 */
public class ActivityVideo extends BaseLoadingActivity implements MediaPlayer.OnCompletionListener {

	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		mVideoView = new VideoView(this);
		root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);
		String url = getIntent().getStringExtra("url");
		// With no url nothing is set up, leaving a black screen that only Back closes.
		if (!TextUtils.isEmpty(url)) {
			mVideoView.setMediaController(new MediaController(this));
			mVideoView.setOnCompletionListener(this);
			mVideoView.setVideoURI(Uri.parse(url));
			mVideoView.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Closes the screen as soon as the video ends.
		finish();
	}

	@Override
	protected void onDestroy() {
		mVideoView.stopPlayback();
		super.onDestroy();
	}
}
