// Stand-in for the Weibo SDK's share entry (share service; no Weibo client here): a share request
// comes back to the activity as a new intent carrying errCode 1, as when the user cancels.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    static final int ERR_CANCEL = 1;
    static final int SUPPORT_API = 10351;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return SUPPORT_API;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                // Unlike the Weibo SDK, which hands the request to the installed Weibo client,
                // this stub shares nothing and reopens the calling activity single-top with
                // errCode 1 (cancel).
                Intent answer = new Intent(activity, activity.getClass());
                answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                answer.putExtra(EXTRA_ERR_CODE, ERR_CANCEL);
                activity.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse resp = new BaseResponse();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_CANCEL);
                handler.onResponse(resp);
                return true;
            }
        };
    }
}
