// Stand-in for the chat SDK's preferences helper (com.mitenia): one named preferences file.
package com.mitenia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {
    private final SharedPreferences prefs;

    public SPHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** null when the key was never stored. */
    public String getValue(String key) {
        return prefs.getString(key, null);
    }

    public void putValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
