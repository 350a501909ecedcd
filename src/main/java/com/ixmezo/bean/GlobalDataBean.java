/*
 * Enum singleton holding app-wide state: the name of a JavaScript function and whether to call it
 * back.
 */
package com.ixmezo.bean;

public enum GlobalDataBean {
	INSTANCE;

	private String jsFunc;// 显示点赞数的js方法
	private boolean isCallBackJS;// 点赞数是否回调js

	public String getJsFunc() {
		return jsFunc;
	}

	public void setJsFunc(String jsFunc) {
		this.jsFunc = jsFunc;
	}
	
	public boolean isCallBackJS() {
		return isCallBackJS;
	}

	public void setCallBackJS(boolean isCallBackJS) {
		this.isCallBackJS = isCallBackJS;
	}
	
	// 清除保存的jsFunc
	public void clearJSFunc() {
		// Clearing sets an empty string rather than null, so callers get "" after a clear.
		this.jsFunc = "";
	}

}
