/*
 * Reuses the email binding page and switches its bind mode to "2".
 */
package com.ixmezo.activity.account;

/**
 * 更换邮箱验证页：给新邮箱发验证码，校验通过后换绑到当前账号，完成后回到账户安全页
 */
public class ActivityUserCenterEmailCheck extends ActivityUserEmailCheck {

	@Override
	protected String bindOrChange() {
		return "2";
	}
}
