// Stand-in for the old Weibo SDK's exception (sign-in service).
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    public WeiboException(String message, int statusCode) {
        super(message);
    }
}
