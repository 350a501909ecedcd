// Stand-in for the old Weibo SDK's app registration (sign-in service).
package com.weibo.sdk.android;

public class Weibo {
    private static Weibo sInstance;

    private final String mAppKey;
    private final String mRedirectUrl;

    private Weibo(String appKey, String redirectUrl) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (sInstance == null || !String.valueOf(appKey).equals(sInstance.mAppKey)
                || !String.valueOf(redirectUrl).equals(sInstance.mRedirectUrl)) {
            sInstance = new Weibo(appKey, redirectUrl);
        }
        return sInstance;
    }
}
