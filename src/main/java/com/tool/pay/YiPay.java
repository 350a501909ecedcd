/*
 * Launches a payment activity in another app by explicit component and passes fourteen positional
 * string arguments as Intent extras. The result returns to the caller's onActivityResult under the
 * stored request code. onDestory drops the Activity, so pay must not be called after it.
 */
package com.tool.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.tool.util.AppAlert;

/**
 * <p>
 * 翼支付；
 */
class YiPay implements IPayment {

	private Activity activity;
	private int requstCode;

	private static final String ACTIVITY_NAME = "com.chinatelecom.bestpayclient.PaymentActivity";
	private static final String PACKAGE_NAME = "com.chinatelecom.bestpayclient";

	public YiPay(Activity activity, int requstCode) {
		this.activity = activity;
		this.requstCode = requstCode;
	}

	/**
	 * Each key string equals its constant's name and is used as an extra key.
	 */
	private static final String PARTNERID = "PARTNERID";
	private static final String PARTNERNAME = "PARTNERNAME";
	private static final String SUPPLYORGCODE1 = "SUPPLYORGCODE1";
	private static final String SUPPLYORGCODE2 = "SUPPLYORGCODE2";
	private static final String SUPPLYORGCODE3 = "SUPPLYORGCODE3";
	private static final String SUPPLYORGCODE4 = "SUPPLYORGCODE4";
	private static final String PRODUCTNO = "PRODUCTNO";
	private static final String PARTNERORDERID = "PARTNERORDERID";
	private static final String ORDERID = "ORDERID";
	private static final String TXNAMOUNT = "TXNAMOUNT";

	private static final String RATING = "RATING";
	private static final String GOODSNAME = "GOODSNAME";
	private static final String GOODSCOUNT = "GOODSCOUNT";
	private static final String SIG = "SIG";

	@Override
	public void pay(String... args) {
		// Arguments are not checked: fewer than fourteen throw ArrayIndexOutOfBoundsException, and
		// null throws NullPointerException.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ComponentName comp = new ComponentName(PACKAGE_NAME, ACTIVITY_NAME);
		intent.setComponent(comp);

		Bundle aBundle = new Bundle();

		// Position fixes meaning. Positions 0-5 are partner and supply codes, 6-9 are product,
		// order ids and amount, and 10-13 are rating, goods name, count and signature.
		aBundle.putString(PARTNERID, args[0]);
		aBundle.putString(PARTNERNAME, args[1]);
		aBundle.putString(SUPPLYORGCODE1, args[2]);
		aBundle.putString(SUPPLYORGCODE2, args[3]);
		aBundle.putString(SUPPLYORGCODE3, args[4]);
		aBundle.putString(SUPPLYORGCODE4, args[5]);

		aBundle.putString(PRODUCTNO, args[6]);
		aBundle.putString(PARTNERORDERID, args[7]);
		aBundle.putString(ORDERID, args[8]);
		aBundle.putString(TXNAMOUNT, args[9]);

		aBundle.putString(RATING, args[10]);
		aBundle.putString(GOODSNAME, args[11]);
		aBundle.putString(GOODSCOUNT, args[12]);
		aBundle.putString(SIG, args[13]);

		// putExtras copies each key straight into the Intent rather than nesting them under one
		// name.
		intent.putExtras(aBundle);
		activity.startActivityForResult(intent, requstCode);
	}

	/**
	 * No install flow for this channel.
	 */
	@Override
	public void installPayment(Runnable alternativeRunnable) {
	}

	@Override
	public boolean isPaymentVailde(int minvertion) {
		return AppAlert.isApplicationInstalled(activity, PACKAGE_NAME,
				minvertion);
	}

	@Override
	public void onDestory() {
		activity = null;
	}

}
