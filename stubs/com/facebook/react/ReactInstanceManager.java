// Stand-in for React Native's ReactInstanceManager (no JS bundle or engine runs here): creates the
// React context and tells it which activity hosts React.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactInstanceManager {
    private final Application mApplication;
    private ReactApplicationContext mReactContext;

    ReactInstanceManager(Application application) {
        mApplication = application;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void createReactContextInBackground() {
        if (mReactContext == null) {
            mReactContext = new ReactApplicationContext(mApplication);
        }
    }

    public void onHostResume(Activity activity) {
        createReactContextInBackground();
        mReactContext.onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        if (mReactContext != null) {
            mReactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (mReactContext != null && mReactContext.getCurrentActivity() == activity) {
            mReactContext.onHostDestroy();
        }
    }
}
