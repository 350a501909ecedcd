package com.ixmezo.bean.message;

/**
 * 消息中心菜单
 */
public class UserMessageMenuBean {
}
