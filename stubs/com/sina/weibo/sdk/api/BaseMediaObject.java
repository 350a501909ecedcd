// Stand-in for the Weibo SDK's media object base (sign-in/share service).
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
