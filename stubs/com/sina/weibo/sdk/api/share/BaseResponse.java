// Stand-in for the Weibo SDK's share response (share service): errCode 0 ok, 1 cancelled.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
