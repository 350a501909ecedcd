/*
 * Confirms a submitted after-sale request and looks up where to send the item. onCreate sets the
 * tip and fires getReturnDestination through mHandler, and the handler passes the response to
 * onPostExecute, which fills tv_desc. The finish button jumps to ActivityExchangeList, and
 * onDestroy releases the handler.
 */
package com.ixmezo.activity.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.bean.exchange.ReturnDestinationBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.JsonUtil;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;

/**
 * 售后申请已提交："type" 为 "101" 退货、"102" 换货，商品在 "productName" 等。取退货地址
 * （apiv2/returnDestination）告诉用户把商品寄到哪里；可去退换货列表查看申请。
 */
public class ActivityExchangeFinish extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener {

	/**
	 * Created in onCreate and released in onDestroy; it delivers the destination response to this
	 * activity's callbacks.
	 */
	private HttpHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_finish);
		// Everything below comes from these extras; any "type" other than "102", null included,
		// selects the return tip.
		Intent data = getIntent();
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.title_exchange_finish);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_tips)).setText("102".equals(data.getStringExtra("type"))
				? R.string.exchange_finish_exchange : R.string.exchange_finish_return);
		((TextView) findViewById(R.id.product_name)).setText(data.getStringExtra("productName"));
		findViewById(R.id.go_finish).setOnClickListener(this);
		mHandler = new HttpHandler(this, this);
		HttpRequest.getReturnDestination(mHandler, data.getStringExtra("productId"), "", data.getStringExtra("orderDetailNo"),
				data.getStringExtra("skuId"), Constant.HTTP_TIME_OUT);
	}

	@Override
	public void doInBackground(Message msg) {
	}

	@Override
	public void onPostExecute(Message msg) {
		// A missing bundle, an empty body, a failed status or an unparsable body leaves tv_desc as
		// the layout has it.
		String json = msg.getData() == null ? null : msg.getData().getString("data");
		ReturnDestinationBean bean = TextUtils.isEmpty(json) || !JsonUtil.INSTANCE.isSucceed(json) ? null
				: JsonUtil.INSTANCE.getReturnDestinationBean(json);
		if (bean != null) {
			TextView desc = (TextView) findViewById(R.id.tv_desc);
			// Consignee, phone and address fill the format string, and a non-empty note is
			// appended on a new line.
			desc.setText(getString(R.string.exchange_destination, bean.getConsignee(), bean.getPhone(), bean.getAddress())
					+ (TextUtils.isEmpty(bean.getDesc()) ? "" : "\n" + bean.getDesc()));
			desc.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_finish:
			Intent intent = new Intent(this, ActivityExchangeList.class);
			// CLEAR_TOP reuses a list screen already in the task and drops the screens above it,
			// so the list is not stacked twice.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.bt_title_left:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		mHandler.onDestory();
		super.onDestroy();
	}
}
