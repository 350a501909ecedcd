/*
 * Hosts FragmentCartNative in the content_layout container of activity_cart_native, passing true
 * to its setArguments.
 */
package com.ixmezo.activity.trade;

import android.os.Bundle;

import com.ixmezo.R;
import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.fragment.FragmentCartNative;

/**
 * 购物车页面：承载本地购物车 FragmentCartNative，左上角显示返回。
 */
public class ActivityCartNative extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_native);
		// Only on a fresh start; after recreation the fragment manager restores the fragment, and
		// adding it again would stack a second cart.
		if (savedInstanceState == null) {
			FragmentCartNative fragment = new FragmentCartNative();
			fragment.setArguments(true);
			getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragment).commit();
		}
	}
}
