/*
 * Callback that receives whether login succeeded and one string result.
 */
package com.tool.pay;

/**
 * <p>
 * 登录的回调；
 */
public interface OnAliLoginListener{

	    public void onAliLogin(boolean isSuccess, String args);
}
