// Stand-in for the QQ SDK's token holder (sign-in service): open id, token and expiry.
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {
    private String mOpenId;
    private String mAccessToken;
    private long mExpireTimeInSecond = -1;

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getExpireTimeInSecond() {
        return mExpireTimeInSecond;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpireTimeInSecond = 0;
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                mExpireTimeInSecond = System.currentTimeMillis() / 1000 + Long.parseLong(expiresIn);
            } catch (NumberFormatException e) {
                mExpireTimeInSecond = 0;
            }
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mAccessToken) && System.currentTimeMillis() / 1000 < mExpireTimeInSecond;
    }
}
