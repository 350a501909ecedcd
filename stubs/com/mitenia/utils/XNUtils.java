// Stand-in for the chat SDK's shared values (com.mitenia): the chat service address and the app's
// reception group, which are settings (string resources xn_tchatgo_server, the chat stand-in on this
// machine, and xn_setting_id), and the clock.
package com.mitenia.utils;

import android.content.Context;

public class XNUtils {
    public static final String SERVICE_SETTING = "xn_tchatgo_server";
    public static final String GROUP_SETTING = "xn_setting_id";

    public static String mTchatgourl;
    public static String mManageserver;

    public static long getTime() {
        return System.currentTimeMillis();
    }

    public static String serviceUrl(Context context) {
        return setting(context, SERVICE_SETTING);
    }

    /** The reception group (setting id) that the app's chats go to. */
    public static String settingId(Context context) {
        return setting(context, GROUP_SETTING);
    }

    private static String setting(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
