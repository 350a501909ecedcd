/*
 * Shows a gift card password, decrypted through Dao, or the message passed under "type" when that
 * comes back empty, and lets the user act on the card according to a status fetched from the
 * server. Every onResume requests the status, and onPostExecute stores it in GIFTCARD_STATUS.
 * Tapping tv_recharge hands that status to handlerUserGiftCardStatus, which opens a bind-phone
 * screen, opens a pay-password screen, or sends a recharge request whose reply opens a success or
 * failure screen. isLoading lets one tap through and then ignores taps until the next reply
 * arrives.
 */
package com.ixmezo.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.bean.giftcard.GiftCardStatus;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.bean._270.giftcard.GiftCardCommonInfo;
import com.ixmezo.bean.pay.OrderPayResultSnap;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.UIUtils;

public class ActivityQueryRechargePsw extends BaseLoadingActivity implements
		View.OnClickListener, OnHttpCallbackListener {
	/**
	 * Request tags; onPostExecute switches on the "tage" value in the reply bundle to tell a
	 * status reply from a recharge reply.
	 */
	private static final int HANDLER_GET_GITFCARD_STATUS = 1001;
	private static final int HANDLER_RECHARGE_GITFCARD_ELC = 1002;

	private GiftCardCommonInfo mCardPswInfo;
	private HttpHandler mHandler;
	private boolean isLoading;
	private View mLoadingView;
	private GiftCardCommonInfo mCommonInfo;
	private GiftCardStatus mgCardStatus;
	/**
	 * Holds 0 until a status reply parses, so a tap before then takes the case 0 branch and opens
	 * the bind-phone screen.
	 */
	private int GIFTCARD_STATUS;
	private String mMessage;
	private OrderPayResultSnap mResultData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_recharge_psw);
		// Title
		TextView title = (TextView) findViewById(R.id.tv_title_center);
		title.setText(R.string.hint_giftcard_buy_success_3);
		TextView mPwsText = (TextView) findViewById(R.id.tv_giftcard_psw);

		this.findViewById(R.id.bt_title_left).setOnClickListener(this);
		mCardPswInfo = (GiftCardCommonInfo) getIntent().getSerializableExtra(
				"data");
		mResultData = (OrderPayResultSnap) getIntent().getSerializableExtra("data_1"); //订单支付成功默认的数据
		mMessage = getIntent().getStringExtra("type");

		// Decrypts the password twice, once to test for emptiness and again to display it.
		if (TextUtils
				.isEmpty(Dao.getInstance().getDeEncryptPSW(mCardPswInfo)))
			mPwsText.setText(mMessage);
		else
			mPwsText.setText(Dao.getInstance().getDeEncryptPSW(mCardPswInfo));
		mLoadingView = this.findViewById(R.id.loading_layout);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tv_recharge).setOnClickListener(this);
		// Replies come back to this activity through its doInBackground and onPostExecute
		// callbacks.
		mHandler = new HttpHandler(ActivityQueryRechargePsw.this,
				ActivityQueryRechargePsw.this);
		// Starts true so the first tap on tv_recharge is accepted.
		isLoading = true;
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from the bind-phone or pay-password screen fetches
		// a fresh status and, through onPostExecute, sets isLoading true again.
		getUserGiftCardStatus();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
		case R.id.back:
			this.finish();
			break;
		case R.id.tv_recharge:
			// Cleared here and restored only in onPostExecute, so taps made before a reply arrives
			// do nothing.
			if (isLoading) {
				isLoading = false;
				handlerUserGiftCardStatus(GIFTCARD_STATUS);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doInBackground(Message msg) {
	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		// A bundle without "data" returns early and leaves the loading view and isLoading
		// unchanged.
		if (data == null || !data.containsKey("data"))
			return;
		String json = data.getString("data");
		int tage = data.getInt("tage");
		mLoadingView.setVisibility(View.GONE);
		isLoading = true;
		switch (tage) {
		case HANDLER_GET_GITFCARD_STATUS:
			mgCardStatus = GiftCardStatus.getFromJSONString(json);

			// If the status does not parse, GIFTCARD_STATUS keeps its previous value.
			if (mgCardStatus != null)
				GIFTCARD_STATUS = mgCardStatus.getStatus();
			break;
		case HANDLER_RECHARGE_GITFCARD_ELC:
			// 是否成功充值电子礼品卡
			final boolean isSuccessed = Paraser.isSucceed(json);
			// 服务器返回信息
			final String message = Paraser.getMessage(json);
			if (isSuccessed) {
				mCommonInfo = JsonUtil.INSTANCE
						.getGiftcardCommon(json);
				final Intent intent = new Intent(
						ActivityQueryRechargePsw.this, ActivityGiftCardRechargeSuccess.class);
				intent.putExtra("data", mCommonInfo);
				startActivity(intent);
			} else {
				// With no network, a failed recharge shows a toast and does not open the failure
				// screen.
				if (!GlobalUtils.checkNetwork(ActivityQueryRechargePsw.this)) {
					UIUtils.displayToast(ActivityQueryRechargePsw.this,
							R.string.no_network);
					return;
				}
				final Intent intent = new Intent(
						ActivityQueryRechargePsw.this, ActivityGiftCardRechargeFailed.class);
				intent.putExtra("type", message);
				intent.putExtra("data", mCardPswInfo);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 处理用户礼品卡的绑定和密码设定
	 */
	public void handlerUserGiftCardStatus(int status) {
		// Statuses other than 0, 100, 110 and 111 do nothing, and isLoading stays false until the
		// next reply.
		switch (status) {

		case 0:
			final Intent intent = new Intent(this, ActivityGiftCardBindPhone.class);
			intent.putExtra("data", mCardPswInfo);
			intent.putExtra("data_1",mResultData);
			intent.putExtra("type", "101");
			startActivity(intent);
			break;
		case 100:
			final Intent intent_psw = new Intent(this, ActivityGiftCardPayPsw.class);
			intent_psw.putExtra("data", mCardPswInfo);
			intent_psw.putExtra("data_1",mResultData);
			intent_psw.putExtra("type", "101");
			startActivity(intent_psw);
			break;
		case 110:
		case 111:
			rechargeGiftCardElc();
			break;
		}
	}

	// 充值电子礼品卡
	private void rechargeGiftCardElc() {
		// The loading view stays visible until onPostExecute hides it when the reply arrives.
		mLoadingView.setVisibility(View.VISIBLE);
		mHandler.setTage(HANDLER_RECHARGE_GITFCARD_ELC);
		HttpRequest
				.giftCardElectronicRecharge(
						mHandler,
						Constant.HTTP_TIME_OUT,
						Dao.getInstance().getDeEncryptPSW(mCardPswInfo),
						mCardPswInfo.getOrderId());
	}

	// 获取礼品卡状态
	private void getUserGiftCardStatus() {
		// The tag must be set before the request so the reply is routed to the status branch.
		mHandler.setTage(HANDLER_GET_GITFCARD_STATUS);
		AppShangpin.getAPI().queryGiftCardStatus(
				mHandler,
				Constant.HTTP_TIME_OUT,
				Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid());
	}
}
