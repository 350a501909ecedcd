/*
 * Starts the React Native page "SPProductDeatil" and adds its root view to ll_container. The
 * bundle holds the product id, the activity id and, when given, the list's selected filters as
 * JSON. The id comes from "data" when that holds a product bean or a string, and otherwise from
 * "productId". setBigPicPopWindow registers a popup that Back closes before leaving the page.
 */
package com.ixmezo.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean.productlist.SerializableMap;
import com.ixmezo.view.BigPicPopWindow;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 商品详情：React Native 页面 "SPProductDeatil"。"data" 为商品（ListProductBean）或商品 Id，
 * 也可用 "productId"；列表带来的已选筛选（"intent_native_map"）和活动 Id 一并交给页面。
 * 页面里的大图浏览（SPRNUtils 打开）在返回键时先关掉；page_layout 放加购动画的图。
 */
public class SPProductDeatil extends BaseRNActivity {

	private BigPicPopWindow mBigPicPopWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rn_product_detail);
		Intent intent = getIntent();
		String productId = intent.getStringExtra("productId");
		Serializable data = intent.getSerializableExtra("data");
		// "data" overrides "productId" only when it is a ListProductBean or a String; any other
		// type is ignored.
		if (data instanceof ListProductBean) {
			productId = ((ListProductBean) data).getProductId();
		} else if (data instanceof String) {
			productId = (String) data;
		}
		// A missing id is stored as an empty string, so the page never gets a null productId.
		bundle.putString("productId", productId == null ? "" : productId);
		bundle.putString("activityId", intent.getStringExtra("activityId"));
		Serializable map = intent.getSerializableExtra("intent_native_map");
		if (map instanceof SerializableMap && ((SerializableMap) map).getMap() != null) {
			// mapToJson from the base activity converts a HashMap copy of the selected filters.
			bundle.putString("filters", mapToJson(new HashMap<String, Object>(((SerializableMap) map).getMap())));
		}
		mReactRootView.startReactApplication(mReactInstanceManager, "SPProductDeatil", bundle);
		((LinearLayout) findViewById(R.id.ll_container)).addView(mReactRootView);
	}

	public void setBigPicPopWindow(BigPicPopWindow bigPicPopWindow) {
		mBigPicPopWindow = bigPicPopWindow;
	}

	@Override
	public void onBackPressed() {
		// While the big picture popup is showing, Back only dismisses it.
		if (mBigPicPopWindow != null && mBigPicPopWindow.isShowing()) {
			mBigPicPopWindow.dismiss();
			return;
		}
		super.onBackPressed();
	}
}
