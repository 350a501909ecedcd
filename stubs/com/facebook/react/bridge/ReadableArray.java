// Stand-in for React Native's ReadableArray: an array of values handed over by the JS side.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    String getString(int index);

    ArrayList<Object> toArrayList();
}
