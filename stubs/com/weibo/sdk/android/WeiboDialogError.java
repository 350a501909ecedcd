// Stand-in for the old Weibo SDK's sign-in page error (sign-in service).
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
    public WeiboDialogError(String message, int errorCode, String failingUrl) {
        super(message);
    }
}
