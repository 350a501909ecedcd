// Stand-in for the chat SDK's shared values (com.mitenia): the chat service address, which is a
// setting (string resource xn_tchatgo_server, the chat stand-in on this machine), and the clock.
package com.mitenia.utils;

import android.content.Context;

public class XNUtils {
    public static final String SERVICE_SETTING = "xn_tchatgo_server";

    public static String mTchatgourl;
    public static String mManageserver;

    public static long getTime() {
        return System.currentTimeMillis();
    }

    public static String serviceUrl(Context context) {
        int id = context.getResources().getIdentifier(SERVICE_SETTING, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
