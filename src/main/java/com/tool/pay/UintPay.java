/*
 * Starts payments through the UPPayAssistEx library and falls back to its plugin installer when
 * the library reports the plugin missing. The constructor fixes the server mode and may copy the
 * system proxy into process-wide HTTP properties. installPayment offers installation through a
 * dialog when a bundled plugin APK can be retrieved from assets.
 */
package com.tool.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.tool.R;
import com.tool.util.AppAlert;
import com.tool.util.UIUtils;
import com.unionpay.UPPayAssistEx;

import java.util.Properties;

/**
 * <p>
 * 银联支付；
 */
public class UintPay implements IPayment {

	private Activity mActivity;
	private String serverMode;
	protected final static int versionCode = 33;
	private static final String UUINTPAY_PLUGIN_NAME = "UPPayPlugin.apk";
	private static final String PACKAGE_NAME = "com.unionpay.uppay";

	public UintPay(Activity activity, int status) {
		mActivity = activity;
		// Status 0 maps to server mode "00" and anything else to "01"; the mode is passed to every
		// startPay call.
		serverMode = status == 0 ? "00" : "01";
		// Sets http.proxyHost and http.proxyPort for the whole process, so other HTTP code in it
		// also uses this proxy.
		if (setProxyable()) {
			 Properties prop;  
			 prop = System.getProperties();  
		     if (Proxy.getDefaultHost() != null) {
		         prop.put("http.proxyHost", Proxy.getDefaultHost());  
		         prop.put("http.proxyPort", String.valueOf(Proxy.getDefaultPort()));  
		     }
		} 
	}

	@Override
	public boolean isPaymentVailde(int minvertion) {
		return AppAlert.isApplicationInstalled(mActivity, PACKAGE_NAME,
				minvertion);
	}

	@Override
	public void pay(String... args) {
		if (args != null) {
			// Only args[0] is passed; an empty array throws ArrayIndexOutOfBoundsException.
			int ret = UPPayAssistEx.startPay(mActivity, null, null, args[0],
					serverMode);
			// -1：未找到银联支付插件
			if (ret == -1) {
				UPPayAssistEx.installUPPayPlugin(mActivity);
			}
		} else {
			UIUtils.displayToast(mActivity, "data is empty");
		}
	}

	@Override
	public void installPayment(Runnable alternativeRunnable) {
		// When assets yield no APK path, no dialog appears and alternativeRunnable is not run.
		// Otherwise the cancel button runs it.
		if (!TextUtils.isEmpty(AppAlert.retrieveApkFromAssets(mActivity,
				UUINTPAY_PLUGIN_NAME))) {
			AppAlert.showAlertDialog(mActivity,
					mActivity.getString(R.string.lib_tip_title), String.format(
							mActivity.getString(R.string.lib_error_pay_thrid_payment_invalide),
					        mActivity.getString(R.string.lib_pay_uuint)),
					mActivity.getString(R.string.lib_install),
					new Runnable() {
						@Override
						public void run() {
							UPPayAssistEx.installUPPayPlugin(mActivity);
						}
					}, mActivity.getString(R.string.lib_cancel),
					alternativeRunnable);
		}
	}

	@SuppressLint("DefaultLocale")
	private boolean setProxyable() {   
        // WiFi or no active network means no proxy. CDMA subtypes need a default proxy host and
        // port, and other subtypes need "wap" in the extra info.
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Activity.CONNECTIVITY_SERVICE);  
        NetworkInfo info = manager.getActiveNetworkInfo();  
        if (info == null || "WIFI".equalsIgnoreCase(info.getTypeName())) {   
            return false;   
        } else {  
            String sub = info.getSubtypeName().toLowerCase();  
            if (sub.contains("cdma")) {   
                return Proxy.getDefaultHost() != null && Proxy.getDefaultPort() != -1;   
            } else {  
                String extra = info.getExtraInfo();
                return extra != null && extra.contains("wap");   
            }   
        }   
    }  


	@Override
	public void onDestory() {
		mActivity = null;
	}
}
