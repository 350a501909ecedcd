package com.ixmezo.bean.login;

/**
 * 发送手机验证码
 */
public class SendPhoneCodeBean {
}
