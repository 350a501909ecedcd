// Stand-in for the old Weibo SDK's URL helpers: form-encodes parameters, reads the values of a
// redirect URL (query and fragment), shows an alert.
package com.weibo.sdk.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.weibo.sdk.android.WeiboParameters;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class Utility {
    public static String encodeUrl(WeiboParameters parameters) {
        if (parameters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parameters.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(parameters.getKey(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(parameters.getValue(i)), "UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        if (url == null) {
            return values;
        }
        int q = url.indexOf('?');
        int f = url.indexOf('#');
        if (q >= 0) {
            decodeInto(values, url.substring(q + 1, f > q ? f : url.length()));
        }
        if (f >= 0) {
            decodeInto(values, url.substring(f + 1));
        }
        return values;
    }

    private static void decodeInto(Bundle values, String query) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                values.putString(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
            }
        }
    }

    public static void showAlert(Context context, String title, String text) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text).create().show();
    }
}
