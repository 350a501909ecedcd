package com.ixmezo.bean.exchange;

/**
 * 提交退换货结果
 */
public class ReturnFinishBean {
	private String applyId;
	private String returnId;

	public String getApplyId() {
		return applyId;
	}
	public String getReturnId() {
		return returnId;
	}
}
