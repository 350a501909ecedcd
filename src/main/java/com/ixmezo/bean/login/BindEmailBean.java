package com.ixmezo.bean.login;

/**
 * 绑定邮箱
 */
public class BindEmailBean {
}
