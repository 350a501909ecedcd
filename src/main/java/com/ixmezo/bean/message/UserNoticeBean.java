package com.ixmezo.bean.message;

/**
 * 通知消息
 */
public class UserNoticeBean {
}
