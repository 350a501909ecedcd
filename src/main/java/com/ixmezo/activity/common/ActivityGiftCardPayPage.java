/*
 * Pays an unpaid order either partly with the gift card balance, which needs a password, or
 * entirely with a third-party payment method. onCreate turns the bundle's "content" map into an
 * OrderPayData and copies its fields into mPayResultBean, and initView renders the screen from
 * that bean. The pay button posts a start message to mHandler, which sends the request.
 * requestSucceed and requestFailed turn the reply into a result or error message, and the result
 * is handed to PayUitlsNew together with onPayCompleteListener, which opens the success or failure
 * page. subId is shared state: it starts as the last used payment and changes with the payment
 * picker.
 */
package com.ixmezo.activity.common;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.social.Social;
import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseRNActivity;
import com.ixmezo.activity.trade.SPPayFailedPage;
import com.ixmezo.activity.trade.SPPaySucceedPage;
import com.ixmezo.bean._260.list.PayResultData;
import com.ixmezo.bean.order._2917.PayTypeNew;
import com.ixmezo.bean.pay.PayType;
import com.ixmezo.bean.pay._2917.OrderPayData;
import com.ixmezo.bean.pay._2917.OrderPayResultBean;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.pay.OnPaymentSelectedListener;
import com.ixmezo.reactnativetools.MapUtil;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PayUitlsNew;
import com.ixmezo.view.PaymentView2917;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGiftCardPayPage extends BaseRNActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, OnPaymentSelectedListener, PaymentView2917.OnPaymentSelectedListenerNew {
	private TextView paymentName;
	private String pswd;

	/**
	 * Each code serves as both the request id and a handler message: 1000x starts a request, 2000x
	 * delivers a parsed success, 3000x reports an error, and the last digit separates gift card
	 * from third-party.
	 */
	private final static int HANDLER_PAY_GIFTCARD = 10001;
	private final static int HANDLER_PAY_THIRD_PAYMENT = 10002;
	private final static int HANDLER_PAY_GIFTCARD_RETURN = 20001;
	private final static int HANDLER_PAY_THIRD_PAYMENT_RETURN = 20002;
	private final static int HANDLER_PAY_GIFTCARD_EX = 30001;
	private final static int HANDLER_PAY_THIRD_PAYMENT_EX = 30002;

	/**
	 * Format wrapper that is filled with String.format and rendered through Html.fromHtml.
	 */
	private final String SPECIAL_TEXT = "<font color='#0700c5'>%s</font>";
	private String subId;
	private OrderPayResultBean mPayResultBean;
	private EditText password;
	private TextView payAmount;
	private OrderPayData mOrderPayData;
	private String errorMsg;
	private PaymentView2917 mPaymentView;
	private PayTypeNew mPayType;
	private ImageView mUseGiftCardView;
	/**
	 * Selects which request the pay button sends and whether refreshPayamount subtracts the usable
	 * gift amount.
	 */
	private boolean useGiftCard;
	private Handler mHandler;
	private String appKey;
	/**
	 * Content object of the latest successful pay reply as a map, passed to the result pages and,
	 * for some payment types, to PayResultData.
	 */
	private java.util.HashMap<java.lang.String,java.lang.Object> mDataMap;

	private boolean isWXOrQQpayBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Index 2 of this array is the key passed to the Weixin install check in onClick.
		appKey = getResources().getStringArray(R.array.third_app_key)[2];
		java.util.HashMap<java.lang.String,java.lang.Object> orderDataMap = (java.util.HashMap<java.lang.String,java.lang.Object>)this.bundle.getSerializable("content");
		Gson gson = new Gson();
		// The map goes back through Gson to JSON so it can be parsed by the same JsonUtil routine
		// that handles server replies.
		String contentJson = gson.toJson(orderDataMap);
		OrderPayData payData = JsonUtil.INSTANCE.getOrderPayData(contentJson);

		mPayResultBean = new OrderPayResultBean();

		mPayResultBean.setExpireTime(payData.getExpireTime());
		mPayResultBean.setSysTime(payData.getSysTime());
		mPayResultBean.setOrderNo(payData.getMainOrderNo());
		mPayResultBean.setOrderDate(payData.getOrderTime());
		mPayResultBean.setPayAmount(payData.getPayAmount());
		mPayResultBean.setOnlineAmount(payData.getOnlineAmount());
		mPayResultBean.setmPaymentBean(payData.getPayment());
		mPayResultBean.setGiftCardBalance(payData.getGiftCardBalance());
		mPayResultBean.setCanUseGiftAmount(payData.getCanUseGiftAmount());
		mPayResultBean.setOrderType(payData.getOrderType());

		// 10 marks an order that has not been paid yet
		mPayResultBean.setType(10);
		mPayType = mPayResultBean.getmPaymentBean().getLastPayment();

		// initView reads mPayResultBean, so it must come after the bean is filled.
		initView();
		initHandler();

		Intent intent = new Intent();
		intent.setAction("action.finish");
		sendBroadcast(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to PayUitlsNew so that payment flows it started through other
		// activities can finish.
		PayUitlsNew.getInstance().onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected boolean onBackKeyClicked() {
		// While the order is still unpaid (type 10), the back key is consumed and a confirmation
		// dialog is shown instead of leaving.
		if (mPayResultBean != null && mPayResultBean.getType() == 10) {
			showUnPayOrderDialog();
			return true;
		} else {
			return super.onBackKeyClicked();
		}
	}

	private void showUnPayOrderDialog() {
		// The "continue shopping" action returns to the existing ActivityMain and closes this
		// page; "continue paying" has no action, so it only dismisses the dialog.
		showDialog(getString(R.string.tip_order_unpay), getString(R.string.shop_continue), new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(getContext(), ActivityMain.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
				finish();
			}
		}, getString(R.string.pay_contiune), null, true);
	}

	private void initView() {
		setContentView(R.layout.activity_pay_giftcards);

		View title = findViewById(id.title);

		title.findViewById(id.bt_title_left).setOnClickListener(this);
		findViewById(id.pay_contiune).setOnClickListener(this);

		((TextView) title.findViewById(id.tv_title_center)).setText(R.string.submit_order_succeed);

		TextView orderStatusTip = (TextView) findViewById(id.order_status_tip);
		// Remaining time in milliseconds, parsed from the string fields; a non-numeric value
		// throws. Example: 5,400,000 gives hour 1 and minute 30, so the text is 1 plus the hour
		// label plus 30 plus the minute label; 2,700,000 gives hour 0, so only 45 minutes is
		// shown.
		Long expireTime = Long.valueOf(mPayResultBean.getExpireTime()) - Long.valueOf(mPayResultBean.getSysTime());
		int hour = (int) (expireTime / 3600000l);
		int minute = (int) (expireTime % 3600000l / 60000l);
		String  expireTimeStr = hour > 0 ? (hour + getString(R.string.hour) + (minute > 0 ? minute + getString(R.string.minute) : "")) : (minute + getString(R.string.minute));

		orderStatusTip.setText(getString(R.string.tip_giftcard_pay_order, expireTimeStr));
		((TextView) findViewById(id.pay_amount)).setText(getString(R.string.pay_amount, Integer.valueOf(mPayResultBean.getOnlineAmount())));

		PayTypeNew lastPayment = mPayResultBean.getmPaymentBean().getLastPayment();
		subId= lastPayment.getSubId();
		paymentName = (TextView) findViewById(id.pay_name);
		paymentName.setText(lastPayment.getName());
		View giftcardInformationLayout = findViewById(id.layout_giftcard_information);
		giftcardInformationLayout.findViewById(id.layout_forget_password).setVisibility(View.VISIBLE);

		TextView giftcardInformation = (TextView) giftcardInformationLayout.findViewById(id.giftcard_information);
		// The height is doubled because the text below holds two lines separated by a br tag.
		giftcardInformation.getLayoutParams().height = giftcardInformation.getLayoutParams().height * 2;
		String info = getString(R.string.giftcard_left_amount, Integer.valueOf(mPayResultBean.getGiftCardBalance()));
		info += "<br>";
		info += String.format(SPECIAL_TEXT, getString(R.string.giftcard_pay_amount, Integer.valueOf(mPayResultBean.getCanUseGiftAmount())));
		giftcardInformation.setText(Html.fromHtml(info));

		// The gift card starts in use, matching the selected state set on mUseGiftCardView below.
		useGiftCard = true;

		mUseGiftCardView = (ImageView) giftcardInformationLayout.findViewById(id.action_choose);
		mUseGiftCardView.setOnClickListener(this);
		mUseGiftCardView.setSelected(true);
		password = (EditText) giftcardInformationLayout.findViewById(id.giftcard_input_passwrod);
		password.setHint(R.string.hint_pay_password);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The password is capped at 20 characters.
		password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		TextView tvForget = (TextView) giftcardInformationLayout.findViewById(id.forget_password);
		tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvForget.setOnClickListener(this);

		//支付方式
		mPaymentView = (PaymentView2917) findViewById(id.layout_payments);
		// The last used payment is preselected, which matches the initial subId.
		mPaymentView.setPayments(mPayResultBean.getmPaymentBean().getPayments(), lastPayment.getSubId());
		mPaymentView.setOnPaymentSelectListener(this);
		payAmount = (TextView) findViewById(id.payment_information);
		refreshPayamount();
	}

	private void refreshPayamount() {
		if (useGiftCard) {
			// Amounts are integers. Example: an online amount of 100 and a usable gift amount of
			// 30 show 70 still to pay.
			int amount = Integer.valueOf(mPayResultBean.getOnlineAmount()) - Integer.valueOf(mPayResultBean.getCanUseGiftAmount());
			payAmount.setText(getString(R.string.tip_pay_order_amount, amount));

		} else {
			payAmount.setText(getString(R.string.tip_pay_order_amount, Integer.valueOf(mPayResultBean.getOnlineAmount())));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		// The password field is enabled only while the gift card is used, and the shown amount is
		// kept in step with that.
		if (id == R.id.action_choose) {
			password.setEnabled(isChecked);
			useGiftCard = isChecked;
			refreshPayamount();
		}
	}

	private void initHandler() {
		// The handler is bound to the UI thread, so toasts and the progress bar are handled there
		// whichever thread delivers the request callbacks.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case HANDLER_PAY_GIFTCARD:
						// Sends the password captured at click time and the current subId; the
						// message code is also the request id, so requestSucceed can match the
						// reply.
						request("apiv2/payGiftCardV3", RequestUtils.INSTANCE.getGiftcardPayParam(mPayResultBean.getOrderNo(), pswd, mPayResultBean.getOrderType(), subId), HANDLER_PAY_GIFTCARD, false);
						break;
					case HANDLER_PAY_THIRD_PAYMENT:
						request("apiv2/payOrderV3", RequestUtils.INSTANCE.getPayOrderV3Param(mPayResultBean.getOrderNo(), subId, mPayResultBean.getOrderType(), "", "0"), HANDLER_PAY_THIRD_PAYMENT, false);
						break;
					case HANDLER_PAY_GIFTCARD_RETURN:
						DialogUtils.getInstance().cancelProgressBar();
						// The progress bar shown in onClick is closed before the result is handed
						// over, as in every result and error branch.
						PayUitlsNew.getInstance().handleGiftCardPayResult(mOrderPayData, onPayCompleteListener, ActivityGiftCardPayPage.this);
						break;
					case HANDLER_PAY_THIRD_PAYMENT_RETURN:
						DialogUtils.getInstance().cancelProgressBar();
						PayUitlsNew.getInstance().handleThridPaymentData(mOrderPayData, onPayCompleteListener, ActivityGiftCardPayPage.this);
						break;
					case HANDLER_PAY_GIFTCARD_EX:
						DialogUtils.getInstance().cancelProgressBar();
						// Falls back to a generic failure text when the server gave no message.
						errorMsg = TextUtils.isEmpty(errorMsg) ? getString(R.string.pay_order_failed) : errorMsg;
						UIUtils.displayToast(ActivityGiftCardPayPage.this, errorMsg);
						break;
					case HANDLER_PAY_THIRD_PAYMENT_EX:
						DialogUtils.getInstance().cancelProgressBar();
						errorMsg = TextUtils.isEmpty(errorMsg) ? getString(R.string.pay_order_failed) : errorMsg;
						UIUtils.displayToast(ActivityGiftCardPayPage.this, errorMsg);
						break;
				}
			}
		};
	}

	@Override
	public void requestSucceed(int whichRequest, String result) {
		super.requestSucceed(whichRequest, result);

		// Both cases follow the same steps: the reply must report success and parse into
		// OrderPayData, its content is kept as mDataMap, and a return message is posted; any other
		// outcome posts the matching error message with the server text.
		switch (whichRequest) {
			case HANDLER_PAY_GIFTCARD:
				if (JsonUtil.INSTANCE.isSucceed(result)) {
					mOrderPayData = JsonUtil.INSTANCE.getOrderPayData(result);
					if (mOrderPayData != null) {
						try {
							JSONObject dataObj = new JSONObject(result);
							JSONObject contentObj = dataObj.getJSONObject("content");
							mDataMap = (java.util.HashMap<java.lang.String,java.lang.Object>) MapUtil.toMap(contentObj);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// The payment type is taken from the reply, not from the local subId. The
						// four ids below are the same set that onClick checks for a Weixin
						// install.
						PayTypeNew payType = mOrderPayData.getPayment().getLastPayment();
						if ( Integer.valueOf(payType.getSubId()) == 57 || Integer.valueOf(payType.getSubId()) == 110
								|| Integer.valueOf(payType.getSubId()) == 133 || Integer.valueOf(payType.getSubId()) == 134) {
							PayResultData.INSTANCE.setContent(mDataMap);
						}
						mHandler.sendEmptyMessage(HANDLER_PAY_GIFTCARD_RETURN);
					} else {
						errorMsg = JsonUtil.INSTANCE.getMessage(result);
						mHandler.sendEmptyMessage(HANDLER_PAY_GIFTCARD_EX);
					}
				} else {
					errorMsg = JsonUtil.INSTANCE.getMessage(result);
					mHandler.sendEmptyMessage(HANDLER_PAY_GIFTCARD_EX);
				}
				break;
			case HANDLER_PAY_THIRD_PAYMENT:
				if (JsonUtil.INSTANCE.isSucceed(result)) {

					mOrderPayData = JsonUtil.INSTANCE.getOrderPayData(result);
					if (mOrderPayData != null) {
						try {
							JSONObject dataObj = new JSONObject(result);
							JSONObject contentObj = dataObj.getJSONObject("content");
							mDataMap = (java.util.HashMap<java.lang.String,java.lang.Object>) MapUtil.toMap(contentObj);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						PayTypeNew payType = mOrderPayData.getPayment().getLastPayment();
						if ( Integer.valueOf(payType.getSubId()) == 57 || Integer.valueOf(payType.getSubId()) == 110
								|| Integer.valueOf(payType.getSubId()) == 133 || Integer.valueOf(payType.getSubId()) == 134) {
							PayResultData.INSTANCE.setContent(mDataMap);
						}
						mHandler.sendEmptyMessage(HANDLER_PAY_THIRD_PAYMENT_RETURN);

					} else {

						errorMsg = JsonUtil.INSTANCE.getMessage(result);
						mHandler.sendEmptyMessage(HANDLER_PAY_THIRD_PAYMENT_EX);
					}
				} else {
					errorMsg = JsonUtil.INSTANCE.getMessage(result);
					mHandler.sendEmptyMessage(HANDLER_PAY_THIRD_PAYMENT_EX);
				}
				break;
		}
	}

	@Override
	public void requestFailed(int whichRequest, int errorCode) {
		super.requestFailed(whichRequest, errorCode);
		// Network failures go to the matching error message without setting errorMsg; other
		// request ids are ignored.
		switch (whichRequest) {
			case HANDLER_PAY_GIFTCARD:
				mHandler.sendEmptyMessage(HANDLER_PAY_GIFTCARD_EX);

				break;
			case HANDLER_PAY_THIRD_PAYMENT:
				mHandler.sendEmptyMessage(HANDLER_PAY_THIRD_PAYMENT_EX);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_title_left) {
			// The title back button follows the same rule as onBackKeyClicked.
			if (mPayResultBean != null && mPayResultBean.getType() == 10) {
				showUnPayOrderDialog();
			} else {
				finish();
			}

		} else if (id == R.id.pay_contiune) {
			// Only the gift card path needs a non-empty password and a network check; the
			// third-party path goes straight to the payment type check.
			if (useGiftCard) {
				pswd = password.getText().toString();
				if (TextUtils.isEmpty(pswd)) {
					UIUtils.displayToast(this, R.string.tip_need_input_pay_password);
				} else {
					if (!NetworkUtils.isNetworkAvailable(getContext())) {
						UIUtils.displayToast(getContext(), getContext().getString(R.string.not_network));
						return;
					}
					// Integer.valueOf throws if subId is not numeric. These payment types stop
					// with a toast when Weixin is not installed.
					if (Integer.valueOf(subId) == 57 || Integer.valueOf(subId) == 110
							|| Integer.valueOf(subId) == 133 || Integer.valueOf(subId) == 134) {
						if (!Social.isWeixinInstalled(this, appKey)) {
							UIUtils.displayToast(this, getString(R.string.hint_weixin_app));
							return;
						}
					}
					// This progress bar stays up until the handler gets the return or error
					// message.
					DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_processing));

					mHandler.sendEmptyMessage(HANDLER_PAY_GIFTCARD);
				}
			} else {
				if (Integer.valueOf(subId) == 57 || Integer.valueOf(subId) == 110
						|| Integer.valueOf(subId) == 133 || Integer.valueOf(subId) == 134) {
					if (!Social.isWeixinInstalled(this, appKey)) {
						UIUtils.displayToast(this, getString(R.string.hint_weixin_app));
						return;
					}
				}
				DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_processing));

				mHandler.sendEmptyMessage(HANDLER_PAY_THIRD_PAYMENT);
			}
		} else if (id == R.id.forget_password) {
			startActivity(new Intent(getContext(), ActivityResetPassword.class));
		} else if (id == R.id.action_choose) {
			// The selected state and useGiftCard are flipped together so that the icon and the
			// amount stay consistent.
			if (mUseGiftCardView.isSelected()) {
				useGiftCard = false;
				mUseGiftCardView.setSelected(false);
			} else {
				useGiftCard = true;
				mUseGiftCardView.setSelected(true);
			}
			refreshPayamount();
		}
	}



	@Override
	public void onPaymentSelected(PayType payType) {
		// This only updates the displayed name; the subId used for paying comes from
		// OnPaymentSelectedNew.
		if (payType != null) {
			paymentName.setText(payType.getName());
		}
	}

	@Override
	public void OnPaymentSelectedNew(PayTypeNew payType) {
		// The next pay request, for either path, sends this subId.
		subId = payType.getSubId();
	}

	/**
	 * Success and failure both open a result page with mDataMap and finish this page, so back does
	 * not return to a finished payment; onPaymentUnvailde does nothing.
	 */
	private OnPaymentCompleteListener onPayCompleteListener = new OnPaymentCompleteListener() {
		@Override
		public void onPaySucceed(OrderPayResultBean orderPayResultBean) {
			Intent intent = new Intent(getContext(), SPPaySucceedPage.class);
			intent.putExtra("resultData", mDataMap);
			startActivity(intent);
			finish();
		}

		@Override
		public void onPayFailed(OrderPayResultBean orderPayResultBean, String message) {
			Intent intent = new Intent(getContext(), SPPayFailedPage.class);
			intent.putExtra("resultData", mDataMap);
			startActivity(intent);
			finish();
		}

		@Override
		public void onPaymentUnvailde(int step) {
		}
	};

}
