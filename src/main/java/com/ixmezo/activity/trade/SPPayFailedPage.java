/*
 * Starts the React Native page "SPPayFailedPage" with the base activity's bundle, after adding the
 * "resultData" map as a nested "content" bundle when it is present.
 */
package com.ixmezo.activity.trade;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;
import com.ixmezo.activity.BundleJSONConverter;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 支付未完成页（React Native 页面 "SPPayFailedPage"）：付款页带来的订单内容 "resultData" 作为 "content"
 * 交给页面，页面可从中再次发起支付。
 */
public class SPPayFailedPage extends BaseRNActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rn_use_coupon);
		HashMap resultData = (HashMap) getIntent().getSerializableExtra("resultData");
		if (resultData != null) {
			try {
				// The map becomes JSON through mapToJson and then a Bundle; any failure is
				// swallowed and the page starts without "content".
				bundle.putBundle("content", BundleJSONConverter.convertToBundle(new JSONObject(mapToJson(resultData))));
			} catch (Exception e) {
			}
		}
		// Must run after the bundle is filled, so the page gets "content" when it starts.
		mReactRootView.startReactApplication(mReactInstanceManager, "SPPayFailedPage", bundle);
		((LinearLayout) findViewById(R.id.ll_container)).addView(mReactRootView);
	}
}
