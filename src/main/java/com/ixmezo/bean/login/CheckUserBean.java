/*
 * Serializable holder for a user-check response with two string fields, whether checking is
 * enabled and the next step, each exposed unchanged through a getter and setter.
 */
package com.ixmezo.bean.login;

import java.io.Serializable;

public class CheckUserBean implements Serializable {

	private static final long serialVersionUID = 659463678962197983L;
	/**
	 * 是否开启校验功能
	 */
	private String isOpenCheck;

	/**
	 * 下一步操作
	 */
	private String nextStep;

	public String getIsOpenCheck() {
		return isOpenCheck;
	}

	public void setIsOpenCheck(String isOpenCheck) {
		this.isOpenCheck = isOpenCheck;
	}

	public String getNextStep() {
		return nextStep;
	}

	public void setNextStep(String nextStep) {
		this.nextStep = nextStep;
	}

}
