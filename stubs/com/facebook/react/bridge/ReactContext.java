// Stand-in for React Native's ReactContext (no JS engine here): holds the activity hosting React and
// the native modules of the instance's packages; each event emitted to the JS side is kept under its
// name for the page that listens to that event.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final List<NativeModule> mNativeModules = new ArrayList<NativeModule>();
    private final Map<String, List<Object>> mEvents = new HashMap<String, List<Object>>();
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<Activity>(activity);
    }

    public void onHostPause() {
    }

    public void onHostDestroy() {
        mCurrentActivity = null;
    }

    /** Takes the native modules that a package of the instance created on this context. */
    public void addNativeModules(List<NativeModule> modules) {
        mNativeModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    /** The JS module asked for is the device event emitter. */
    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(new DeviceEventManagerModule.RCTDeviceEventEmitter() {
            @Override
            public void emit(String eventName, Object data) {
                getEvents(eventName).add(data);
            }
        });
    }

    /** The events emitted under the name, oldest first: what the page listening to it has received. */
    public List<Object> getEvents(String eventName) {
        List<Object> events = mEvents.get(eventName);
        if (events == null) {
            events = new ArrayList<Object>();
            mEvents.put(eventName, events);
        }
        return events;
    }
}
