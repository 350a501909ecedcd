/*
 * A serializable result carrying an apply id and a return id, both strings exposed through getters
 * only.
 */
package com.ixmezo.bean.exchange;

import java.io.Serializable;

/**
 * 提交退换货结果
 */
public class ReturnFinishBean implements Serializable {
	private static final long serialVersionUID = 388963541239617121L;
	private String applyId;
	private String returnId;

	public String getApplyId() {
		return applyId;
	}
	public String getReturnId() {
		return returnId;
	}
}
