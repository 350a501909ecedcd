// Stand-in for the Weibo SDK's exception (sign-in/share service).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
