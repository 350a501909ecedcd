// Stand-in for the old Weibo SDK's exception (sign-in service).
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    private final int mStatusCode;

    public WeiboException(String message, int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
