/*
 * Hosts a React Native address page. The order's extras are copied into the inherited bundle, the
 * root view starts the DeliverAddressPage component with that bundle, and the view is added to the
 * page container. A later intent that carries an address ends the page with RESULT_OK.
 */
package com.ixmezo.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;
import com.lib.api.bean.AddressBean;

/**
 * 选择收货地址（订单填写页打开）：React Native 页面 "DeliverAddressPage"，带上订单的 buyid、product_type、
 * orderSource 和当前地址 address_id。在新建地址页存好的地址带回来时（"address"），把它作为选中的地址
 * * （address_id、province_id）交回订单页。
 */
public class SPDeliverAddressActivityController extends BaseRNActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rn_general_page_layout);
		Intent intent = getIntent();
		// bundle, mReactRootView and mReactInstanceManager are inherited and are used as soon as
		// super.onCreate returns.
		bundle.putString("buyid", intent.getStringExtra("buyid"));
		bundle.putString("product_type", intent.getStringExtra("product_type"));
		bundle.putString("orderSource", intent.getStringExtra("orderSource"));
		bundle.putString("address_id", intent.getStringExtra("address_id"));
		mReactRootView.startReactApplication(mReactInstanceManager, "DeliverAddressPage", bundle);
		((LinearLayout) findViewById(R.id.ll_container)).addView(mReactRootView);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents without an address extra leave the page open; the province code is sent as a
		// string, so code 31 becomes "31".
		AddressBean address = (AddressBean) intent.getSerializableExtra("address");
		if (address != null) {
			Intent result = new Intent();
			result.putExtra("address_id", address.getId());
			result.putExtra("province_id", String.valueOf(address.getProvinceCode()));
			setResult(RESULT_OK, result);
			finish();
		}
	}
}
