// Stand-in for React Native's ReadableMap: a map of values handed over by the JS side.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    HashMap<String, Object> toHashMap();
}
