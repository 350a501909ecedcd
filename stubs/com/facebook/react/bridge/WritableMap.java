// Stand-in for React Native's WritableMap: a map a module fills to hand to the JS side.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putBoolean(String key, boolean value);
}
