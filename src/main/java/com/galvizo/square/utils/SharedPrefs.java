/*
 * Static helpers over Android SharedPreferences, each opening the named file in private mode on
 * every call, so no state is kept here. A null context turns reads into defaults (null, or 0 for
 * getLong) and writes into no-ops. Writes use commit, which saves before returning.
 */
package com.galvizo.square.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	public static final String failedFlagKey = "com.galvizo.convmobisdk.falied";
    public static final String failedCountKey = "com.galvizo.convmobisdk.failedcount";
    public static final String failedActiveKey = "com.galvizo.convmobisdk.failed.active";
    public static final String failedActiveUrlKey = "com.galvizo.convmobisdk.failed.activeUrl";
	
    /**
     * Returns null for a null context so callers can test before use.
     */
    public static SharedPreferences getPrefs(Context context, String prefsName) {
        if(context == null) return null;
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    
    /**
     * Returns null only for a null context; a missing key gives "", so the two cases can be told
     * apart.
     */
    public static String getString2(Context context, String prefsName, String key) {
        String s = null;
        if(context == null)
            return s;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        s = prefs.getString(key, "");
        return s;
    }
    
    public static void putString(Context context,String prefsName, String key, String value) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor prefEditor = prefs.edit();
                prefEditor.putString(key, value);
                // commit runs synchronously; its success flag is discarded here.
                prefEditor.commit();
            }
        }
    }
    
    public static void putLong(Context context,String prefsName, String key, long value) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if(prefs != null)
            {
                SharedPreferences.Editor prefEditor = prefs.edit();
                prefEditor.putLong(key, value);
                prefEditor.commit();
            }
        }
    }
    
    /**
     * A missing key and a null context both give 0, the same as a stored 0.
     */
    public static long getLong(Context context, String prefsName, String key) {
        if (context != null) {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, 0);
        }
        
        return 0;
    }
    
    public static void clearPrefs(Context context, String prefsName) {
        if(context != null)
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().commit();
    }
    
    /**
     * Returns commit's result, or false when the context is null.
     */
    public static boolean remove(Context context, String prefsName, String key) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return prefs.edit().remove(key).commit();
        }
        return false;
    }
}
