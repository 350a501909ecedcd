/*
 * Loads the after-sale options for one order item and shows a return page, an exchange page, or
 * both. query sends the init request through mRequestHelper, and requestSucceed decides which
 * pages exist. A page that is not offered stays null and its tab is hidden. showTab switches
 * between pages by showing one fragment and hiding the other inside the same container. Any
 * failure shows the error layout, and tapping it calls query again.
 */
package com.ixmezo.activity.exchange;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.activity.RequestHelper;
import com.ixmezo.bean.saleafter.SaleAfterInitBean;
import com.ixmezo.fragment.FragmentExchangeGoodsInit;
import com.ixmezo.fragment.FragmentReturnGoodsInit;
import com.ixmezo.utils.JsonUtil;

/**
 * 申请售后：订单商品（"orderNo"、"orderDetailNo"）的退货和换货两页。先取售后初始化数据
 * （apiv2/SaleAfterGoodsInit），可退的显示退货页，可换的显示换货页，标签切换。
 */
public class ActivityExchangeInit extends BaseFragmentActivity implements View.OnClickListener, RequestHelper.Callback {

	private static final int REQUEST_INIT = 1;

	private RequestHelper mRequestHelper;
	private String mOrderNo;
	private String mOrderDetailNo;
	private View mLoading;
	private View mExLayout;
	private TextView mReturnTab;
	private TextView mExchangeTab;
	/**
	 * Each page stays null until the response offers that option; showTab and the tab clicks skip
	 * a null page.
	 */
	private FragmentReturnGoodsInit mReturnFragment;
	private FragmentExchangeGoodsInit mExchangeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_goods);
		mOrderNo = getIntent().getStringExtra("orderNo");
		mOrderDetailNo = getIntent().getStringExtra("orderDetailNo");
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.title_exchange_init);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		((TextView) findViewById(R.id.product_name)).setText(getIntent().getStringExtra("productName"));
		mReturnTab = (TextView) findViewById(R.id.tab_name1);
		mExchangeTab = (TextView) findViewById(R.id.tab_name2);
		mReturnTab.setOnClickListener(this);
		mExchangeTab.setOnClickListener(this);
		mLoading = findViewById(R.id.page_loading);
		mExLayout = findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);
		mRequestHelper = new RequestHelper(this, this);
		query();
	}

	private void query() {
		mLoading.setVisibility(View.VISIBLE);
		mExLayout.setVisibility(View.GONE);
		mRequestHelper.request(RequestUtils.INSTANCE.INTERFACE_SALE_AFTER_INIT,
				RequestUtils.INSTANCE.getSaleAfterInitParam(mOrderNo, mOrderDetailNo), REQUEST_INIT, false);
	}

	@Override
	public void requestSucceed(int requestCode, String result) {
		mLoading.setVisibility(View.GONE);
		// A null bean shows the server's own message, or the default text when that message is
		// empty.
		SaleAfterInitBean bean = JsonUtil.INSTANCE.getSaleAfterInitBean(result);
		if (bean == null) {
			showError(JsonUtil.INSTANCE.getMessage(result));
			return;
		}
		// Each option needs both its flag equal to "1" and its data present; a flag of "1" with
		// null data still counts as unavailable.
		boolean canReturn = "1".equals(bean.getIsCanReturn()) && bean.getReturnData() != null;
		boolean canExchange = "1".equals(bean.getIsCanExchange()) && bean.getExchangeData() != null;
		if (!canReturn && !canExchange) {
			showError(getString(R.string.sale_after_unable));
			return;
		}
		findViewById(R.id.layout_tab).setVisibility(View.VISIBLE);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The first page uses replace, which clears whatever the container held. The exchange page
		// is then added beside it, so both stay alive and only their visibility changes.
		if (canReturn) {
			mReturnFragment = new FragmentReturnGoodsInit();
			mReturnFragment.setReturnData(bean.getReturnData());
			ft.replace(R.id.layout_content, mReturnFragment);
		} else {
			mReturnTab.setVisibility(View.GONE);
		}
		if (canExchange) {
			mExchangeFragment = new FragmentExchangeGoodsInit();
			mExchangeFragment.setExchangeData(bean.getExchangeData());
			if (canReturn) {
				ft.add(R.id.layout_content, mExchangeFragment);
			} else {
				ft.replace(R.id.layout_content, mExchangeFragment);
			}
		} else {
			mExchangeTab.setVisibility(View.GONE);
		}
		// Allows state loss because the response can arrive after the activity has saved its
		// state, when a plain commit would throw.
		ft.commitAllowingStateLoss();
		// Return is selected first when both pages exist.
		showTab(canReturn ? mReturnFragment : mExchangeFragment);
	}

	@Override
	public void requestFailed(int requestCode, int errorCode) {
		mLoading.setVisibility(View.GONE);
		showError(null);
	}

	private void showError(String message) {
		mExLayout.setVisibility(View.VISIBLE);
		((TextView) mExLayout.findViewById(R.id.ex_txt_1))
				.setText(TextUtils.isEmpty(message) ? getString(R.string.ex_layout_txt_1) : message);
	}

	/** Shows the page of the tab, hides the other. */
	private void showTab(Fragment shown) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Only non-null pages take part. Tab selection is decided by identity, so with no exchange
		// page only the return tab ends up selected.
		for (Fragment f : new Fragment[] { mReturnFragment, mExchangeFragment }) {
			if (f != null) {
				if (f == shown) {
					ft.show(f);
				} else {
					ft.hide(f);
				}
			}
		}
		ft.commitAllowingStateLoss();
		mReturnTab.setSelected(shown == mReturnFragment);
		mExchangeTab.setSelected(shown == mExchangeFragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.ex_layout:
			query();
			break;
		case R.id.tab_name1:
			if (mReturnFragment != null) {
				showTab(mReturnFragment);
			}
			break;
		case R.id.tab_name2:
			if (mExchangeFragment != null) {
				showTab(mExchangeFragment);
			}
			break;
		}
	}

	@Override
	public void downloadSucceed(int downloadId, String filePath) {
	}

	@Override
	public void downloadFailed(int downloadId, Exception e) {
	}

	@Override
	protected void onDestroy() {
		// Releases the helper before the base class tears down.
		mRequestHelper.onDestroy();
		super.onDestroy();
	}
}
