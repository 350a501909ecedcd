package com.ixmezo.activity.account;

/**
 * 邮箱账号的密码校验：输入已注册邮箱账号的密码，校验后把它合并到当前账号；页面即
 * {@link ActivityPhonePasswordCheck}（同样取 "data" 账号和来源）
 */
public class ActivityEmailPasswordCheck extends ActivityPhonePasswordCheck {
}
