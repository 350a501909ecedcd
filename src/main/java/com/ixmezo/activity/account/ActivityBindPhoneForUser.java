/*
 * Binds a phone number to the logged-in account in two steps over one HttpHandler. "Get code"
 * validates the number, starts a countdown on the button and asks for an SMS code. "Next"
 * validates the number again and sends it with the typed code. The tag set on the handler before
 * each call comes back as "tage" and tells onPostExecute which answer arrived. A successful bind
 * stores the returned user, marks the phone as bound and finishes with result code 16; a failure
 * shows the server's message or a fixed toast.
 */
package com.ixmezo.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.bean.User;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.CountDownButtonHelper;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

/**
 * 绑定手机号：第三方账号登录后未绑定手机时，或在账户安全里首次绑定
 */
public class ActivityBindPhoneForUser extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener {

	/**
	 * Set on mHandler before each call and read back from the response bundle under "tage".
	 */
	private static final int TAG_SEND_SMS_CODE = 100;
	private static final int TAG_BIND_PHONE = 101;

	private EditText mPhone;
	private EditText mSmsCode;
	private Button mGetSmsCode;
	private CountDownButtonHelper mButtonHelper;
	/**
	 * Shared by both requests and released in onDestroy.
	 */
	private HttpHandler mHandler;
	/**
	 * Set by checkPhone on every click. Binding uses the number as validated on that click, and on
	 * success this number is stored as the user's mobile.
	 */
	private String mPhoneNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone_for_user);
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.giftcard_bind_phone);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);

		String nickName = getIntent().getStringExtra("nick_name");
		TextView nick = (TextView) findViewById(R.id.nick_name_dec);
		if (TextUtils.isEmpty(nickName)) {
			nick.setVisibility(View.GONE);
		} else {
			nick.setText(nickName);
		}
		mPhone = (EditText) findViewById(R.id.tv_phone_new);
		mSmsCode = (EditText) findViewById(R.id.et_sms_code);
		mGetSmsCode = (Button) findViewById(R.id.get_sms_code);
		mGetSmsCode.setOnClickListener(this);
		findViewById(R.id.next_step).setOnClickListener(this);
		mHandler = new HttpHandler(this, this);
	}

	@Override
	protected void onDestroy() {
		if (mButtonHelper != null) {
			mButtonHelper.stop();
		}
		mHandler.onDestory();
		super.onDestroy();
	}

	/** 手机号是否已输入且有效，无效时提示 */
	private boolean checkPhone() {
		// The network check comes last, so empty and malformed numbers get their own toasts even
		// when offline.
		mPhoneNo = mPhone.getText().toString().trim();
		if (TextUtils.isEmpty(mPhoneNo)) {
			UIUtils.displayToast(this, R.string.tip_input_phone_number_frist);
			return false;
		}
		if (!StringUtils.isPhone(mPhoneNo)) {
			UIUtils.displayToast(this, R.string.tip_input_right_phone_number);
			return false;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this, R.string.not_network);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_title_left:
				finish();
				break;
			case R.id.get_sms_code:
				if (checkPhone()) {
					// Each valid tap makes a new helper. The countdown starts before the answer
					// arrives and is stopped in onPostExecute if sending fails.
					mButtonHelper = new CountDownButtonHelper(mGetSmsCode, getString(R.string.obtain_sms_code), 60, 1);
					mButtonHelper.start();
					mHandler.setTage(TAG_SEND_SMS_CODE);
					User user = Dao.getInstance().getUser();
					HttpRequest.sendSmsCode(mHandler, user.getUserid(), Constant.HTTP_TIME_OUT, user.getSessionid(), mPhoneNo, 1, 2);
				}
				break;
			case R.id.next_step:
				AppShangpin.keyborad(v, false);
				if (checkPhone()) {
					String smsCode = mSmsCode.getText().toString().trim();
					if (TextUtils.isEmpty(smsCode)) {
						UIUtils.displayToast(this, R.string.tip_input_sms_code_frist);
					} else {
						DialogUtils.getInstance().showProgressBar(this, R.string.tip_data_is_loading);
						mHandler.setTage(TAG_BIND_PHONE);
						HttpRequest.bindPhoneWithAccount(mHandler, Constant.HTTP_TIME_OUT, mPhoneNo, smsCode);
					}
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
		Bundle bundle = msg.getData();
		// No "data" means the call returned nothing. The progress bar is closed for either
		// request, but the failure toast is shown only for the bind request.
		if (bundle == null || !bundle.containsKey("data")) {
			DialogUtils.getInstance().cancelProgressBar();
			if (bundle != null && bundle.getInt("tage") == TAG_BIND_PHONE) {
				UIUtils.displayToast(this, R.string.tip_bind_phone_failed);
			}
			return;
		}
		String json = bundle.getString("data");
		String error = Paraser.getMessage(json);
		switch (bundle.getInt("tage")) {
			case TAG_SEND_SMS_CODE:
				if (Paraser.isSucceed(json)) {
					UIUtils.displayToast(this, R.string.tip_send_sms_code_succeed);
				} else {
					// mButtonHelper is non-null here, because it is created before the SMS request
					// is sent.
					mButtonHelper.stop();
					UIUtils.displayToast(this, TextUtils.isEmpty(error) ? getString(R.string.tip_send_sms_code_failed) : error);
				}
				break;
			case TAG_BIND_PHONE:
				DialogUtils.getInstance().cancelProgressBar();
				User user = JsonUtil.INSTANCE.getUser(json);
				// Bind success is judged by parsing a valid user from the answer, not by
				// Paraser.isSucceed as in the SMS step.
				if (user != null && user.isValide()) {
					// The stored user is replaced first and then given this number and bind flag
					// "1", so later getUser calls see the phone as bound.
					Dao.getInstance().updateUser(this, user, json);
					Dao.getInstance().getUser().setMobile(mPhoneNo);
					Dao.getInstance().getUser().setBindPhone("1");
					UIUtils.displayToast(this, R.string.tip_bind_phone_succeed);
					setResult(16, getIntent());
					finish();
				} else {
					// The code field is cleared so the user must enter a new code; the phone field
					// is kept.
					mSmsCode.setText("");
					UIUtils.displayToast(this, TextUtils.isEmpty(error) ? getString(R.string.tip_bind_phone_failed) : error);
				}
				break;
			default:
				break;
		}
	}
}
