// Stand-in for React Native's DeviceEventManagerModule: only its event emitter interface, which
// ReactContext.getJSModule hands to the JS side.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }

    private DeviceEventManagerModule() {
    }
}
