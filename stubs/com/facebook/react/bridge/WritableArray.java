// Stand-in for React Native's WritableArray: an array a module fills to hand to the JS side.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);
}
