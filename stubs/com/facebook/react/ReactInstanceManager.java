// Stand-in for React Native's ReactInstanceManager (no JS bundle or engine runs here): creates the
// React context with the native modules of its packages, and tells it which activity hosts React.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /**
     * Builds the context at once, on the calling thread, and quietly skips any later call; React
     * Native builds it on a background thread, so its getCurrentReactContext stays null until that
     * finishes.
     */
    public void createReactContextInBackground() {
        if (mReactContext == null) {
            mReactContext = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : mPackages) {
                mReactContext.addNativeModules(reactPackage.createNativeModules(mReactContext));
            }
        }
    }

    public ReactContext getCurrentReactContext() {
        return mReactContext;
    }

    public void onHostResume(Activity activity) {
        // Creates the context if none exists yet; React Native's onHostResume does not, and only
        // passes the activity on to a context that already exists.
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
