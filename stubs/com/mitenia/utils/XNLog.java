// Stand-in for the chat SDK's log (com.mitenia): writes to the Android log.
package com.mitenia.utils;

import android.util.Log;

public class XNLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
