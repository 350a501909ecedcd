/*
 * Declares the contract for a tab: activity-style lifecycle callbacks, a separate load step, and a
 * getter for the tab's content View.
 */
package com.ixmezo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixmezo.activity.BaseLoadingActivity;

public interface TabView {
	
	/**
	 * Receives the hosting BaseLoadingActivity along with its saved instance state.
	 */
	public void onCreate(BaseLoadingActivity activity, Bundle savedInstanceState);

	public void load();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public View getContentView();
	
	public void onDestroy();
}
