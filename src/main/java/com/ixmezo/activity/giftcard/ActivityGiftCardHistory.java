/*
 * Shows the gift-card balance and three history tabs (buy, recharge, consume) paged by a ViewPager
 * whose pages come from AdapterGiftCardHistoryFragment. Tab taps and swipes both end in
 * changeTextColorAndImage, so the tab styling follows the page. Other code hands in the balance
 * through sendData and asks for an order's electronic password through handlerClickListPosition.
 * That password answer arrives in onPostExecute and opens either the password result screen or the
 * failure screen. The title back button and the hardware back key both return to ActivityMain
 * rather than to the previous screen.
 */
package com.ixmezo.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.activity.product.ActivityGiftCardList;
import com.ixmezo.adapter.AdapterGiftCardHistoryFragment;
import com.ixmezo.bean._270.giftcard.GiftCardCommonInfo;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;

public class ActivityGiftCardHistory extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, OnHttpCallbackListener,
		GiftCardDataToActivity {

	private TextView mGiftBalance;
	private View mTitleView;

	private ViewPager mPager;
	private AdapterGiftCardHistoryFragment mAdapter;
	private TextView mBuyHistory, mRechargeHistory, mConsumeHistory;
	private View mBuyIV, mRechargeIV, mConsumeIV;

	private HttpHandler mHandler;

	private String balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcard_history_view);
		balance = getIntent().getStringExtra("amount");
		mHandler = new HttpHandler(this, this);
		initView();
	}

	private void initView() {
		mTitleView = findViewById(R.id.title);
		mTitleView.findViewById(R.id.bt_title_left).setOnClickListener(this);
		TextView txtTitle = (TextView) mTitleView
				.findViewById(R.id.tv_title_center);
		txtTitle.setText(R.string.gift_card_title);
		Button mRightButtion = (Button) mTitleView
				.findViewById(R.id.bt_title_right);
		mRightButtion.setVisibility(View.VISIBLE);
		mRightButtion.setOnClickListener(this);
		mRightButtion.setText(R.string.gift_recharger);
		mRightButtion.setBackgroundResource(R.drawable.special_iten_bg);
		mRightButtion.setTextColor(getResources().getColor(R.color.new_text_black_1));
		mGiftBalance = (TextView) findViewById(R.id.giftcard_balance);

		mBuyHistory = (TextView) findViewById(R.id.tv_buy_history);
		mRechargeHistory = (TextView) findViewById(R.id.tv_recharge_history);
		mConsumeHistory = (TextView) findViewById(R.id.tv_consume_history);
		mBuyIV = findViewById(R.id.iv_buy_history);
		mRechargeIV = findViewById(R.id.iv_recharge_history);
		mConsumeIV = findViewById(R.id.iv_consume_history);

		findViewById(R.id.layout_buy_history).setOnClickListener(this);
		findViewById(R.id.layout_recharge_history).setOnClickListener(this);
		findViewById(R.id.layout_consume_history).setOnClickListener(this);
		findViewById(R.id.tv_buy_gc).setOnClickListener(this);

		// The adapter gets this activity both as context and as its second constructor argument;
		// onClick maps the buy, recharge and consume tabs to pages 0, 1 and 2.
		mAdapter = new AdapterGiftCardHistoryFragment(
				ActivityGiftCardHistory.this, this);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(this);
		// Page 0 is already current after setAdapter, so onPageSelected may not fire here; the
		// explicit call styles the buy tab from the first frame.
		mPager.setCurrentItem(0);
		changeTextColorAndImage(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			// 返回首页面
			Intent intent = new Intent(ActivityGiftCardHistory.this,
					ActivityMain.class);
			// CLEAR_TOP finishes any activities stacked above an existing ActivityMain, so the
			// user lands on the main screen instead of the recharge or list screens opened from
			// here.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			finish();
			break;
		case R.id.bt_title_right:
			// 跳转到充值界面
			startActivity(new Intent(ActivityGiftCardHistory.this,
					ActivityGiftCardRechargePattern.class));
			// The analytics event is sent after the start request, with empty extra fields.
			SPAnalyticTool.INSTANCE.addEvent("GiftCard_Recharge", "", "", "");
			break;
		case R.id.tv_buy_gc:
			// 跳转礼品卡列表界面
			startActivity(new Intent(ActivityGiftCardHistory.this,
					ActivityGiftCardList.class));
			SPAnalyticTool.INSTANCE.addEvent("Buy_GiftCard", "", "", "");
			break;
		case R.id.layout_buy_history:
			// When the page actually changes, setCurrentItem also fires onPageSelected, which
			// applies the same styling again; the direct call keeps the styling right when the
			// tapped tab is already current.
			mPager.setCurrentItem(0);
			changeTextColorAndImage(0);
			SPAnalyticTool.INSTANCE.addEvent("Change_Tab", "", "", "");
			break;
		case R.id.layout_recharge_history:
			mPager.setCurrentItem(1);
			changeTextColorAndImage(1);
			SPAnalyticTool.INSTANCE.addEvent("Change_Tab", "", "", "");
			break;
		case R.id.layout_consume_history:
			mPager.setCurrentItem(2);
			changeTextColorAndImage(2);
			SPAnalyticTool.INSTANCE.addEvent("Change_Tab", "", "", "");
			break;
		default:
			break;
		}
	}

	/**
	 * 切换颜色
	 * 
	 * @param position
	 */
	private void changeTextColorAndImage(int position) {
		// Example: position 1 selects only the recharge label and paints only mRechargeIV with the
		// selected color, and the other two get the plain color. Any value outside 0 to 2 leaves
		// every tab unselected.
		mBuyHistory.setSelected(position == 0);
		mRechargeHistory.setSelected(position == 1);
		mConsumeHistory.setSelected(position == 2);
		mBuyIV.setBackgroundColor(position == 0 ? getResources().getColor(
				R.color.ms_tab_txt_selected_color) : getResources().getColor(
				R.color.product_list_empty_title));
		mRechargeIV.setBackgroundColor(position == 1 ? getResources().getColor(
				R.color.ms_tab_txt_selected_color) : getResources().getColor(
				R.color.product_list_empty_title));
		mConsumeIV.setBackgroundColor(position == 2 ? getResources().getColor(
				R.color.ms_tab_txt_selected_color) : getResources().getColor(
				R.color.product_list_empty_title));

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only pages 0 to 2 restyle the tabs; any other index is ignored.
		switch (position) {
		case 0:
			changeTextColorAndImage(0);
			break;
		case 1:
			changeTextColorAndImage(1);
			break;
		case 2:
			changeTextColorAndImage(2);
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the electronic password query for the order with an empty gift card id. mHandler
	 * carries no tag here, so onPostExecute treats every answer as this query's result.
	 */
	public void handlerClickListPosition(String orderId) {
		HttpRequest.getGiftCardElectronicPsw(mHandler,
				Constant.HTTP_TIME_OUT, orderId, "");
	}

	@Override
	public void doInBackground(Message msg) {

	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		if (data != null && data.containsKey("data")) {
			final String json = data.getString("data");
			// The server message is read before the body is parsed and is forwarded as "type" when
			// parsing succeeds.
			String mMessage = Paraser.getMessage(json);
			GiftCardCommonInfo mCommonInfo = JsonUtil.INSTANCE.getGiftcardCommon(json);
			if (mCommonInfo != null) {
				Intent intent = new Intent(ActivityGiftCardHistory.this,
						ActivityQueryRechargePsw.class);
				intent.putExtra("data", mCommonInfo);
				intent.putExtra("type", mMessage);
				startActivity(intent);
			} else {
				// 查询密码失败
				String errorMsg = Paraser.getMessage(json);
				Intent failedIntent = new Intent(ActivityGiftCardHistory.this,
						ActivityGiftCardQueryPswFailed.class);
				failedIntent.putExtra("data", errorMsg);
				startActivity(failedIntent);
			}
		}
	}

	@Override
	public void sendData(String data) {
		// Example: data "88.00" shows as "¥ 88.00", with a space between the sign and the amount
		// and no number formatting.
		mGiftBalance.setText("\u00a5" + " " + data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down half of the back press navigates; the event is still passed to super
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 返回首页面
			Intent intent = new Intent(ActivityGiftCardHistory.this,
					ActivityMain.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
