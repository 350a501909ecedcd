// Stand-in for the Weibo SDK's text-and-image message (share service).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
