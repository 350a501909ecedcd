/*
 * Hosts FragmentCart in the same activity_cart_native layout as the native cart, passing true to
 * setArguments.
 */
package com.ixmezo.activity.trade;

import android.os.Bundle;

import com.ixmezo.R;
import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.fragment.FragmentCart;

/**
 * 购物袋页面：承载购物袋 FragmentCart，左上角显示返回。
 */
public class CartPage extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_native);
		// Skipped on recreation, when the fragment manager restores the fragment already added.
		if (savedInstanceState == null) {
			FragmentCart fragment = new FragmentCart();
			fragment.setArguments(true);
			getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragment).commit();
		}
	}
}
