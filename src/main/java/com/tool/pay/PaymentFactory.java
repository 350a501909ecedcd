/*
 * Builds an IPayment bound to the caller's Activity and picks the class from an integer type code.
 */
package com.tool.pay;

import android.app.Activity;

/**
 * <p>
 * 支付工厂，根据不同的type实例化不同的支付；
 */
public final class PaymentFactory {

	public static final int TYPE_YIPAY = 24;
	public static final int TYPE_UINPAY = 19;
	public static final int TYPE_ALIPAY = 20;
	public static final int TYPE_LAKALA = 21;

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private PaymentFactory() {

	}

	/**
	 * 创建一个支付 实例；
	 * 
	 * @param activity
	 * @param type
	 * @param requestCode
	 * @return
	 */
	public static IPayment createPayment(Activity activity, int type,
			int requestCode) {
		IPayment payment = null;
		// Only three codes are handled; TYPE_ALIPAY and any other value reach default and throw
		// IllegalArgumentException.
		switch (type) {
		case TYPE_YIPAY:
			// requestCode goes to each constructor, but UintPay uses it to pick its server mode
			// instead.
			payment = new YiPay(activity, requestCode);
			break;
		case TYPE_UINPAY:
			payment = new UintPay(activity, requestCode);
			break;
		case TYPE_LAKALA:
			payment = new LakalaPay(activity, requestCode);
			break;
		default:
			throw new IllegalArgumentException(
					"type must be one of PaymentFactory.TYPE_YIPAY,PaymentFactory.TYPE_UINPAY,PaymentFactory.TYPE_LAKALA");
		}
		return payment;
	}

	
	/**
	 * 暂不支持支付宝登录，始终返回null；
	 * 
	 * @param activity
	 * @return
	 */
	public static IAliLogin createAliLogin(Activity activity) {
	    return null;
	}
}
