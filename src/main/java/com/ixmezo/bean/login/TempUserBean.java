/*
 * Wraps a single User, exposed through a getter only.
 */
package com.ixmezo.bean.login;

import com.ixmezo.bean.User;

/**
 * 临时用户
 */
public class TempUserBean {
	private User user;

	public User getUser() {
		return user;
	}
}
