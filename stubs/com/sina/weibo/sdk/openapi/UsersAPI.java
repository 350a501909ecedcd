// Stand-in for the Weibo SDK's users API (sign-in service; no Weibo server here): without a
// session the request fails as the server would answer it.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void show(long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException(
                        "{\"error\":\"invalid_access_token\",\"error_code\":\"21332\",\"request\":\"/2/users/show.json\"}"));
            }
        });
    }
}
