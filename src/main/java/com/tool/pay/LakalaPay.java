/*
 * Launches an external payment app by explicit component and packs the order, amount, merchant
 * data, signatures and a timestamp into one Bundle. pay validates its arguments and stores them in
 * fields, and try2Pay reads those fields, so try2Pay relies on a prior successful pay. The result
 * returns to the caller under the given request code.
 */
package com.tool.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tool.util.AppAlert;
import com.tool.util.UIUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * <p>
 * 拉卡拉支付；
 */
class LakalaPay implements IPayment {

	private final String VERSION = "20060301";
	private Activity mActivity;
	private String mOrderId;
	private String mAount;
	private String mMac;
	private String mMerID;
	private String mMinCode;
	private String mRandom;
	private int mRequestCode = 0;
	private static final String PAYBY_LAKALA_CLASSNAME = "com.lakala.android.payplatform.PayByLakalaActivity";
	public static final String PACKAGE_NAME = "com.lakala.android";
	public static final String KEY_ISTRANSACTION = "transactionOk";

	public LakalaPay(Activity activity, int requestCode) {
		mActivity = activity;
		mRequestCode = requestCode;
	}

    @Override
   	public boolean isPaymentVailde(int minvertion) {
       return AppAlert.isApplicationInstalled(mActivity, PACKAGE_NAME,
 				minvertion);
   	}
	@Override
	public void onDestory() {
		mActivity = null;
	}

	@Override
	public void pay(String... args) {
		// Needs at least six arguments, in this order: order id, amount, mac, merchant id, minCode
		// and random. With fewer arguments or null, nothing happens and no message is shown.
		if (args != null && args.length > 5) {
			mOrderId = args[0];
			// Pads the amount to decimals and then scales it by 100, so "12.5" becomes "12.50" and
			// then "1250".
			mAount = dor2Fen(FilterAmount(args[1]));
			mMac = args[2];
			mMerID = args[3];
			mMinCode = args[4];
			mRandom = args[5];
			// Any empty field shows a toast and aborts before launch.
			if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(mAount)
					|| TextUtils.isEmpty(mMerID)
					|| TextUtils.isEmpty(mMinCode)
					|| TextUtils.isEmpty(mRandom) || TextUtils.isEmpty(mMac)) {
				UIUtils.displayToast(mActivity, "data is empty");
				return;
			}
			try2Pay();
		}
	}

	@SuppressLint("SimpleDateFormat")
	protected void try2Pay() {
		// If the app is absent, startActivityForResult throws ActivityNotFoundException.
		ComponentName comp = new ComponentName(PACKAGE_NAME, PAYBY_LAKALA_CLASSNAME);
		Intent intent = new Intent();
		intent.setComponent(comp);

		// 封装支付信息
		Bundle bundle = new Bundle();
		bundle.putString("ver",VERSION); // 版本号
		bundle.putString("merId",mMerID); // 商户代码
		bundle.putString("orderId",mOrderId); // 订单号

		bundle.putString("amount",mAount); // 交易金额 以分为单位

		// yyyy-MM-dd hh:mm:ss
		long l = System.currentTimeMillis();
		SimpleDateFormat myFmt0 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date date = new Date(l);
		String time = myFmt0.format(date);
		bundle.putString("time", time);

		// 服务端签名
		bundle.putString("minCode", mMinCode);
		bundle.putString("macType","2");
		bundle.putString("mac",mMac);

		// 客户端签名
		bundle.putString("randnum", mRandom);  // 将用于客户端mac签名
		intent.putExtra("payInformation", bundle);

		mActivity.startActivityForResult(intent, mRequestCode);
	}

	// 过滤金额
	private String FilterAmount(String money) {
		// One digit after the last dot gets "0" and any other count gets "00", so "12." becomes
		// "12.00". With no dot, ".00" is appended.
		int pos = money.lastIndexOf(".");
		if(pos!=-1){
			if (money.substring(pos + 1).length() == 1) {
				money += "0";
			} else {
				money +="00";
			}
		}else{
			money +=".00";
		}
		return money;

	}

	private String dor2Fen(String money) {
		// Multiplies by 100 and truncates with the int cast; non-numeric text throws
		// NumberFormatException.
		return String.valueOf((int) (Float.parseFloat(money) * 100));
	}

	/**
	 * No install flow for this channel.
	 */
	@Override
	public void installPayment(Runnable alternativeRunnable) {
	}
}
