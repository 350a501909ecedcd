/*
 * Lists the coupons that can be applied to one purchase and sends the chosen one back to the
 * caller as the activity result. onCreate reads the extras and starts loadCoupons. requestSucceed
 * fills the adapter or falls to showError, and tapping the error layout runs loadCoupons again. A
 * row tap and the confirm button both end in returnCoupon, which sets RESULT_OK and finishes. The
 * back button finishes with no result set.
 */
package com.ixmezo.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.adapter.AdapterNewUseCoupon;
import com.ixmezo.bean._280.coupon.Coupon280;
import com.ixmezo.bean._280.coupon.CouponBaseBean;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.MyListView;

/**
 * 本单可用的优惠券（或运费券）：提交订单页带着 "buyid"、当前所用的券号 "couponId" 和 "isFreightCoupon" 打开，
 * 经 canUseCouponsV3 列出可用的券；点一张即选用，"不使用" 清除所选；结果以 "data"（Coupon280）和 "count"（可用张数）返回。
 */
public class ActivityUserCoupons extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final int REQUEST_COUPONS = 10001;
	private static final int PAGE_SIZE = 20;

	private String mBuyId;
	private String mCouponId;
	private String mIsFreightCoupon;
	private MyListView mListView;
	private AdapterNewUseCoupon mAdapter;
	private View mLoading;
	private View mExLayout;
	private View mEmpty;
	/**
	 * Holds the last parsed response, which returnCoupon reads for the count; it stays null until
	 * a load succeeds.
	 */
	private CouponBaseBean mCoupons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_coupons);
		mBuyId = getIntent().getStringExtra("buyid");
		mCouponId = getIntent().getStringExtra("couponId");
		// Any value other than "1", null included, is sent to the server as "0".
		mIsFreightCoupon = "1".equals(getIntent().getStringExtra("isFreightCoupon")) ? "1" : "0";
		((TextView) findViewById(R.id.tv_title_center)).setText(R.string.coupon_choose);
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		findViewById(R.id.comfirm).setOnClickListener(this);
		mLoading = findViewById(R.id.page_loading);
		mExLayout = findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);
		mEmpty = findViewById(R.id.content_empty);
		mListView = (MyListView) findViewById(R.id.coupon_list);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mAdapter = new AdapterNewUseCoupon(this, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		loadCoupons();
	}

	private void loadCoupons() {
		mLoading.setVisibility(View.VISIBLE);
		mExLayout.setVisibility(View.GONE);
		// Always asks for page 1 of PAGE_SIZE rows, and paging is switched off on the list, so
		// only that first page is ever shown. A null current coupon number is sent as an empty
		// string.
		request("apiv2/canUseCouponsV3", RequestUtils.INSTANCE.getCanUseCouponsV3Param(mBuyId,
				mCouponId == null ? "" : mCouponId, "", mIsFreightCoupon, 1, PAGE_SIZE, ""), REQUEST_COUPONS, false);
	}

	@Override
	public void requestSucceed(int requestCode, String result) {
		super.requestSucceed(requestCode, result);
		mCoupons = JsonUtil.INSTANCE.getCoupons(result);
		// A missing body or a missing list counts as a failure and shows the retry layout instead
		// of an empty list.
		if (mCoupons == null || mCoupons.getList() == null) {
			showError();
			return;
		}
		mLoading.setVisibility(View.GONE);
		mAdapter.updateDataSet(mCoupons.getList());
		mEmpty.setVisibility(mCoupons.getList().isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void requestFailed(int requestCode, int errorCode) {
		super.requestFailed(requestCode, errorCode);
		showError();
	}

	private void showError() {
		mLoading.setVisibility(View.GONE);
		// Picks the icon and text by connectivity: offline shows the no-network message, online
		// shows the generic one.
		boolean online = GlobalUtils.checkNetwork(this);
		((ImageView) mExLayout.findViewById(R.id.ex_img_icon)).setImageResource(online ? R.drawable.ic_attention : R.drawable.ic_not_network);
		((TextView) mExLayout.findViewById(R.id.ex_txt_1)).setText(online ? R.string.ex_layout_txt_1 : R.string.no_network);
		mExLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header views, so they are shifted first; with one header,
		// position 3 is adapter item 2. Taps on headers or footers fall outside the range and are
		// ignored.
		int index = position - mListView.getHeaderViewsCount();
		if (index >= 0 && index < mAdapter.getCount()) {
			returnCoupon(mAdapter.getItem(index));
		}
	}

	/**
	 * 把所选的券交回提交订单页；券号为空的券表示不使用优惠券。
	 */
	private void returnCoupon(Coupon280 coupon) {
		Intent data = new Intent();
		data.putExtra("data", coupon);
		// Falls back to "0" when no response has been parsed yet, for example when confirm is
		// pressed while the list is still loading.
		data.putExtra("count", mCoupons == null ? "0" : mCoupons.getCount());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.ex_layout:
			loadCoupons();
			break;
		case R.id.comfirm:
			// Goes through the same RESULT_OK path as a tapped row; only the empty fields tell the
			// two apart.
			returnCoupon(new Gson().fromJson("{\"couponNo\":\"\",\"canUseAmount\":\"\"}", Coupon280.class));
			break;
		default:
			break;
		}
	}
}
