/*
 * Shows the shipping progress of one order. It reads the order id and a numeric area from the
 * intent, asks the shared API for the order's logistics using the current user's id and session,
 * and shows the reply. query() puts the screen into its loading state and sends the request. The
 * HttpHandler hands the reply to onPostExecute, which either shows the error layout or fills in
 * the company, waybill number, status and step list; tapping the error layout calls query() again.
 * mStepList backs the adapter, so it is refilled in place and the adapter is notified.
 */
package com.ixmezo.activity.order;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.dao.Dao;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流详情：订单号在 "data"，订单类型在 "postArea"（国内/海外），按订单查物流（orderLogisticInfo），
 * 显示快递公司、运单号和物流的各步（最新在上）。
 */
public class ActivityLogisticsDetails extends BaseLoadingActivity implements View.OnClickListener,
		OnHttpCallbackListener {

	private HttpHandler mHandler;
	private String mOrderId;
	private int mPostArea;
	private View mContent;
	private View mLoading;
	private View mExLayout;
	private TextView mExText;
	private TextView mCompany;
	private TextView mExpressNo;
	private TextView mStatus;
	private ListView mSteps;
	/**
	 * Shared with the SimpleAdapter set in onCreate, so it must be changed in place and never
	 * replaced, because the adapter keeps this exact list.
	 */
	private final List<Map<String, String>> mStepList = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics_details);
		mOrderId = getIntent().getStringExtra("data");
		String postArea = getIntent().getStringExtra("postArea");
		// Falls back to 1 when the extra is missing, empty or holds a non-digit, so "2" gives 2
		// while "-1" or "2a" give 1.
		mPostArea = !TextUtils.isEmpty(postArea) && TextUtils.isDigitsOnly(postArea) ? Integer.parseInt(postArea) : 1;
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.title_logistics_details);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		mContent = findViewById(R.id.content_layout);
		mLoading = findViewById(R.id.page_loading);
		mExLayout = findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);
		mExText = (TextView) findViewById(R.id.ex_txt_1);
		mCompany = (TextView) findViewById(R.id.logistics_desc_1);
		mExpressNo = (TextView) findViewById(R.id.logistics_desc_2);
		mStatus = (TextView) findViewById(R.id.order_status);
		mSteps = (ListView) findViewById(R.id.list_view);
		// Each step map becomes two text lines, "desc" on text1 and "time" on text2; these keys
		// must match the ones onPostExecute puts.
		mSteps.setAdapter(new SimpleAdapter(this, mStepList, android.R.layout.simple_list_item_2,
				new String[] { "desc", "time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		mHandler = new HttpHandler(this, this);
		query();
	}

	private void query() {
		// Only the loading view stays visible while the request runs; on a retry this also hides
		// the error layout.
		mLoading.setVisibility(View.VISIBLE);
		mExLayout.setVisibility(View.GONE);
		mContent.setVisibility(View.GONE);
		// Uses the logged-in user's id and session from Dao; mOrderId is passed as read from the
		// intent, even if the extra was absent.
		AppShangpin.getAPI().queryOrderLogistics(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid(), mOrderId, mPostArea);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.ex_layout:
			// Tapping the error layout retries the same request.
			query();
			break;
		}
	}

	/**
	 * Left empty because nothing runs off the UI thread; all parsing happens in onPostExecute.
	 */
	@Override
	public void doInBackground(Message msg) {
	}

	@Override
	public void onPostExecute(Message msg) {
		mLoading.setVisibility(View.GONE);
		// The reply body sits under "data" in the message bundle; a missing bundle is treated like
		// an empty reply.
		String json = msg.getData() == null ? null : msg.getData().getString("data");
		JSONObject content = null;
		try {
			// content stays null unless the reply is non-empty, Parser reports success and a
			// "content" object exists; a JSON error is logged and also leaves it null.
			if (!TextUtils.isEmpty(json) && Parser.isSucceed(json)) {
				content = new JSONObject(json).getJSONObject("content");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (content == null) {
			// Shows the server's message when there is one, otherwise the generic error text, for
			// example when the reply is empty.
			String message = TextUtils.isEmpty(json) ? null : Parser.getMessage(json);
			mExText.setText(TextUtils.isEmpty(message) ? getString(R.string.ex_layout_txt_1) : message);
			mExLayout.setVisibility(View.VISIBLE);
			// The content view stays hidden, as query() left it.
			return;
		}
		// optString gives an empty string for a missing field, so the formatted labels still fill
		// in.
		mCompany.setText(getString(R.string.logistics_company, content.optString("expressName")));
		mExpressNo.setText(getString(R.string.logistics_express_no, content.optString("expressNo")));
		mStatus.setText(content.optString("statusName"));
		// Cleared before refilling so a retry does not add the steps a second time.
		mStepList.clear();
		JSONArray steps = content.optJSONArray("list");
		// A missing "list" array leaves the steps empty; steps are added in the order the server
		// sends them.
		for (int i = 0; steps != null && i < steps.length(); i++) {
			JSONObject step = steps.optJSONObject(i);
			Map<String, String> m = new HashMap<String, String>();
			m.put("desc", step.optString("desc"));
			m.put("time", step.optString("time"));
			mStepList.add(m);
		}
		((SimpleAdapter) mSteps.getAdapter()).notifyDataSetChanged();
		mContent.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the handler created in onCreate and runs before super.onDestroy.
		mHandler.onDestory();
		super.onDestroy();
	}
}
