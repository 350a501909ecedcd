/*
 * Drives a single SplashView from this Activity, passing it each lifecycle callback and activity
 * result and showing its content view; in every override but onCreate, the view runs before the
 * superclass method.
 */
package com.ixmezo;

import android.content.Intent;
import android.os.Bundle;

import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.view.SplashView;
import com.ixmezo.view.TabView;

/**
 * Launcher Activity, hosts the splash view.
 */
public class MainActivity extends BaseLoadingActivity {
    /**
     * Declared as the TabView supertype and set in onCreate, which runs before the other
     * callbacks, so they use it without a null check.
     */
    private TabView mSplashView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashView = new SplashView();
        // Initialised with this Activity and saved state before its content view is requested.
        mSplashView.onCreate(this, savedInstanceState);
        setContentView(mSplashView.getContentView());
    }

    @Override
    protected void onResume() {
        mSplashView.onResume();
        super.onResume();
    }
    @Override
    protected void onPause() {
        mSplashView.onPause();
        super.onPause();
    }
    @Override
    protected void onStop() {
        mSplashView.onStop();
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        mSplashView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes pass through unchanged, so the view can match results to its own requests.
        mSplashView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
