// Stand-in for React Native's ReadableNativeMap: holds the values in a Java map (no native side).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {
    protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof ReadableMap) {
                v = ((ReadableMap) v).toHashMap();
            } else if (v instanceof ReadableArray) {
                v = ((ReadableArray) v).toArrayList();
            }
            map.put(e.getKey(), v);
        }
        return map;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
