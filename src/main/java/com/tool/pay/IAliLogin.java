/*
 * Declares a login contract that reports through OnAliLoginListener, plus two minimum version
 * thresholds.
 */
package com.tool.pay;

/**
 * <p>
 * 支付宝登录的接口声明；
 */
public interface IAliLogin {

	static final int ALIWALLET_PAYMENT_MIN_VERSION = 37;
	static final int ALIFAST_PAYMENT_MIN_VERSION = 20;
    
	public boolean isAliLoginValide();
	public void onDestory();
	public void login(OnAliLoginListener listener, String... args);
	
}
