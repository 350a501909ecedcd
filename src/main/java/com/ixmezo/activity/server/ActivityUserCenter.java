/*
 * Hosts a UserCenterView that supplies the content view and receives each lifecycle call,
 * onActivityResult and load. In onResume, onPause, onStop, onDestroy and onActivityResult the view
 * is called before super, so each event reaches the view ahead of the base activity.
 */
package com.ixmezo.activity.server;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.view.UserCenterView;

@SuppressLint("WorldReadableFiles")
public class ActivityUserCenter extends BaseLoadingActivity {
	private UserCenterView mUserCenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created and given onCreate before setContentView, because the content view comes from
		// it.
		mUserCenter = new UserCenterView();
		mUserCenter.onCreate(this, savedInstanceState);
		setContentView(mUserCenter.getContentView());
	}

	@Override
	protected void onResume() {
		mUserCenter.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mUserCenter.onPause();
		super.onPause();

	}

	@Override
	protected void onStop() {
		mUserCenter.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mUserCenter.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mUserCenter.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void load() {
		mUserCenter.load();
	}

}
