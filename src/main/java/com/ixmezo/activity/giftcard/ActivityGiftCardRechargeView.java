/*
 * Drives the recharge of an electronic gift card described by the "data" extra. Each onResume
 * queries the user's gift-card status and stores it. Tapping recharge queries the card's password,
 * and when that answer parses, the stored status picks the next step: bind a phone (0), set a pay
 * password (100) or recharge now (110, 111). All three requests share one HttpHandler, so each
 * call sets a tag first and onPostExecute switches on the "tage" value in the answer bundle.
 * Failed password queries and failed recharges open ActivityGiftCardRechargeFailed, and a
 * successful recharge opens ActivityGiftCardRechargeSuccess.
 */
package com.ixmezo.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.bean.giftcard.GiftCardStatus;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.bean._270.giftcard.GiftCardCommonInfo;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.UIUtils;

/**
 * 礼品卡激活
 * 
 */
public class ActivityGiftCardRechargeView extends BaseLoadingActivity implements
		View.OnClickListener, OnHttpCallbackListener {

	/**
	 * Tags that tell onPostExecute which request an answer belongs to; each is set on mHandler
	 * before its call and read back as "tage".
	 */
	private static final int HANDLER_GET_GITFCARD_STATUS = 1001;
	private static final int HANDLER_GET_GITFCARD_PSW = 1002;
	private static final int HANDLER_RECHARGE_GITFCARD_ELC = 1003;

	private View mTitleView;
	private HttpHandler mHandler;
	private ImageView mImageView;

	private GiftCardCommonInfo mResultData;// 封装了所有的数据(对应的之前数据)
	private GiftCardCommonInfo mCardPswInfo;// 封装了获取礼品卡的数据
	private GiftCardCommonInfo mCommonInfo;// 礼品卡充值成的数据
	// 礼品卡状态
	private GiftCardStatus mgCardStatus;
	/**
	 * Stays 0 until a status answer parses, and keeps the last parsed value after that.
	 */
	private int GIFTCARD_STATUS;
	private boolean isLoading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcard_recharge);
		// Required: mResultData is dereferenced just below, so whoever starts this screen must
		// pass a GiftCardCommonInfo under "data".
		mResultData = (GiftCardCommonInfo) getIntent().getSerializableExtra(
				"data");
		mTitleView = findViewById(R.id.title);
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_center))
				.setText(R.string.hint_giftcard_recharge);
		findViewById(R.id.tv_recharge).setOnClickListener(this);
		mHandler = new HttpHandler(this, this);
		mImageView = (ImageView) findViewById(R.id.iv_giftcard);
		String url = Dao.getInstance().newBuildImageURL(mResultData.getPic(),
				400 + 72, 620);
		ImageLoader.getInstance().displayImage(url, mImageView);
		// Allows a single password query at a time. It is cleared on click and set again when the
		// screen resumes or a recharge answer arrives.
		isLoading = true;
	}

	@Override
	protected void onResume() {
		// Re-arms the click guard each time the screen returns, for example back from the failure
		// or bind-phone screen.
		isLoading = true;
		//请求用户的状态
		getUserGiftCardStatus();
		super.onResume();

	}
	
	private void getUserGiftCardStatus(){
		// The tag must be set before the request so that the answer is routed to the status
		// branch.
		mHandler.setTage(HANDLER_GET_GITFCARD_STATUS);
		AppShangpin.getAPI()
				.queryGiftCardStatus(mHandler,
						Constant.HTTP_TIME_OUT,
						Dao.getInstance().getUser().getUserid(),
						Dao.getInstance().getUser().getSessionid());
	}
	
	private void getGiftCardPsw(){
		mHandler.setTage(HANDLER_GET_GITFCARD_PSW);
		// A null or empty gift card id from mResultData is sent as "", while the order id is
		// always sent.
		String giftCardId = "";
		if (!TextUtils.isEmpty(mResultData.getGiftCardId())) {
			giftCardId = mResultData.getGiftCardId();
		}
		//查询密码
		HttpRequest.getGiftCardElectronicPsw(mHandler,
				Constant.HTTP_TIME_OUT,
				mResultData.getOrderId(), giftCardId);
	}
	
	
	/**
	 * In this class it is reached only from handlerUserGiftCardStatus after a password answer
	 * parsed, so mCardPswInfo is non-null; that object goes through Dao.getDeEncryptPSW before
	 * being sent.
	 */
	private void rechargeGiftCardElc(){
		// 充值礼品卡
		mHandler.setTage(HANDLER_RECHARGE_GITFCARD_ELC);
		HttpRequest.giftCardElectronicRecharge(mHandler,
				Constant.HTTP_TIME_OUT,
				Dao.getInstance().getDeEncryptPSW(mCardPswInfo),
				mResultData.getOrderId());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_recharge) {
			if (!GlobalUtils.checkNetwork(ActivityGiftCardRechargeView.this)) {
				UIUtils.displayToast(ActivityGiftCardRechargeView.this, R.string.no_network);
			}else {
				// With no network the flag is left set, so a later tap can still send the query.
				if (isLoading) {
					isLoading = false;
					getGiftCardPsw();
				}
			}
		} else if (v.getId() == R.id.bt_title_left) {
			finish();
		}
	}

	@Override
	public void doInBackground(Message msg) {
	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		if (data != null && data.containsKey("data")) {
			final String json = data.getString("data");
			// Answers with any other tag are ignored.
			switch (data.getInt("tage")) {
			case HANDLER_GET_GITFCARD_STATUS:
				mgCardStatus = GiftCardStatus.getFromJSONString(json);
				if (mgCardStatus != null) {
					// An unparsable status keeps the previous GIFTCARD_STATUS.
					GIFTCARD_STATUS = mgCardStatus.getStatus();
				}
				break;
			case HANDLER_GET_GITFCARD_PSW:
				//获取密码
				mCardPswInfo = JsonUtil.INSTANCE.getGiftcardCommon(json);
				// The stored status decides the next step; for example, 110 sends the recharge
				// request straight away.
				if (mCardPswInfo != null) {
					// 密码
					handlerUserGiftCardStatus(GIFTCARD_STATUS);
				} else {
					// 查询密码失败
					Intent failedIntent = new Intent(
							ActivityGiftCardRechargeView.this,
							ActivityGiftCardRechargeFailed.class);
					failedIntent.putExtra("data",
							mResultData);		
					startActivity(failedIntent);
				}
				break;
			case HANDLER_RECHARGE_GITFCARD_ELC:
				// Re-enables recharge taps for any recharge answer, success or failure.
				isLoading = true;
				// 充值电子卡
				boolean isSuccessed = Paraser.isSucceed(json);
				String message = Paraser.getMessage(json);
				if (isSuccessed) {
					mCommonInfo = JsonUtil.INSTANCE.getGiftcardCommon(json);
					Intent intent = new Intent(
							ActivityGiftCardRechargeView.this,
							ActivityGiftCardRechargeSuccess.class);
					intent.putExtra("data", mCommonInfo);
					startActivity(intent);
					// 激活成功
				} else {
					// A failed answer while offline only shows a toast; when online, it opens the
					// failure screen with the server message as "type".
					if (!GlobalUtils.checkNetwork(ActivityGiftCardRechargeView.this)) {
						UIUtils.displayToast(ActivityGiftCardRechargeView.this, R.string.no_network);
					}else {
						//激活失败 
						Intent failedIntent = new Intent(
								ActivityGiftCardRechargeView.this,
								ActivityGiftCardRechargeFailed.class);
						failedIntent.putExtra("data",
						mResultData);
						failedIntent.putExtra("type", message);
						startActivity(failedIntent);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Both navigation cases pass the password object as "data" and the original card data as
	 * "data_1". Any status other than 0, 100, 110 or 111 does nothing and leaves isLoading false
	 * until onResume.
	 */
	public void handlerUserGiftCardStatus(int status) {
		switch (status) {
		case 0:// 未绑定手机号
				// 跳转到绑定手机号获取验证码界面
			Intent bindPhoneIntent = new Intent(
					ActivityGiftCardRechargeView.this,
					ActivityGiftCardBindPhone.class);
			bindPhoneIntent.putExtra("data", mCardPswInfo);// 获取到的密码对象
			bindPhoneIntent.putExtra("data_1", mResultData);// 之前的数据对象
			bindPhoneIntent.putExtra("type", "101");
			startActivity(bindPhoneIntent);
			break;
		case 100:
			// 跳转到混合密码界面
			Intent payPswIntent = new Intent(ActivityGiftCardRechargeView.this,
					ActivityGiftCardPayPsw.class);
			payPswIntent.putExtra("data", mCardPswInfo);// 获取到的密码对象
			payPswIntent.putExtra("data_1", mResultData);// 之前的数据对象
			payPswIntent.putExtra("type", "101");
			startActivity(payPswIntent);
			break;
		case 110:
		case 111:
			rechargeGiftCardElc();
			break;
		default:
			break;
		}
	}
}
