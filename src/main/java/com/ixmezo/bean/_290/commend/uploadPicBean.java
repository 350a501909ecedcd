/*
 * Result of an image upload with a success value and picUrl, both settable.
 */
package com.ixmezo.bean._290.commend;

/**
 * 上传图片结果
 */
public class uploadPicBean {
	/**
	 * success is text, not a boolean, so test it by string comparison.
	 */
	private String success;
	private String picUrl;

	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
