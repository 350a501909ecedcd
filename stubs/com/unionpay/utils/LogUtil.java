// Stand-in for UnionPay's LogUtil: writes to the Android log.
package com.unionpay.utils;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
