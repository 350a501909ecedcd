// Stand-in for React Native's WritableNativeArray: an array a module fills, kept in Java.
package com.facebook.react.bridge;

public class WritableNativeArray extends ReadableNativeArray implements WritableArray {
    @Override
    public void pushString(String value) {
        values.add(value);
    }
}
