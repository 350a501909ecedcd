// Stand-in for the old Weibo SDK's sign-in page error (sign-in service).
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
    private final int mErrorCode;
    private final String mFailingUrl;

    public WeiboDialogError(String message, int errorCode, String failingUrl) {
        super(message);
        mErrorCode = errorCode;
        mFailingUrl = failingUrl;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getFailingUrl() {
        return mFailingUrl;
    }
}
