/*
 * Hosts the applied after-sale list fragment under a title bar. The title's right button opens
 * ActivityExchangeProduct to start a new application.
 */
package com.ixmezo.activity.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.fragment.FragmentSaleAfterAppliedGoods;

/**
 * 退换货：已申请的退货和换货（FragmentSaleAfterAppliedGoods，可取消）；标题右边去申请售后（可申请的商品）。
 */
public class ActivityExchangeList extends BaseFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_after);
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.title_exchange_list);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		TextView apply = (TextView) title.findViewById(R.id.bt_title_right);
		apply.setText(R.string.sale_after_apply);
		apply.setVisibility(View.VISIBLE);
		apply.setOnClickListener(this);
		// Adds the fragment only on a fresh start; after recreation the fragment manager restores
		// it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.layout_content, new FragmentSaleAfterAppliedGoods())
					.commit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		// Starts the new screen without finishing this one, so back returns here.
		case R.id.bt_title_right:
			startActivity(new Intent(this, ActivityExchangeProduct.class));
			break;
		}
	}
}
