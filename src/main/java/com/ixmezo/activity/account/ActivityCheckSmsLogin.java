/*
 * Login by SMS verification code for a phone number passed in by the previous screen. onCreate
 * builds the views and at once requests a code. A successful send response stores
 * userIdentityCode, disables the resend view and starts a countdown that the handler drives one
 * second at a time. Typing a code enables the check button, which posts the login request with the
 * phone, the typed code and userIdentityCode. A successful login saves the user in Dao, returns to
 * SPYeahLoginViewController, broadcasts the login and closes this screen.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.social.qq.TencentAccessToken;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.bean.User;
import com.ixmezo.dao.Dao;
import com.ixmezo.permissions.PermissionCallBackM;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.AnalyticTalkingDataChannel;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.MD5Util;
import com.tool.util.DeviceUtils;
import com.tool.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录
 */
public class ActivityCheckSmsLogin extends BaseActivity implements
		View.OnClickListener {

	private View mNextButton;
	private View mAccountClear;
	private EditText mAccount;
	private TextView mSmsCodeView, tv_call_custom;
	/**
	 * Token from the send-code response. It stays empty until a send succeeds, and userChangeBind
	 * refuses to log in while it is empty.
	 */
	private String userIdentityCode;

	/**
	 * Message code for countdown ticks; handleMessage ignores every other code.
	 */
	private static final int WHAT_UPDATE_SEND_SMS_CODE = 10;
	private Handler mHandler;
	/**
	 * True while the code field holds any text; it sets the check button state.
	 */
	private boolean mIsAccountInput;

	/**
	 * Request codes passed to request() that come back as `what` in requestSucceed and
	 * requestFailed.
	 */
	private static final int HANDLER_SMS_CODE_LOGIN = 10002;
	private static final int HANDLER_USER_SEND_PHONE_VERIFY = 10003;

	/**
	 * Overwritten from the "data" extra and used by both the send and login requests;
	 * getStringExtra yields null if the extra is absent.
	 */
	private String phone = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_sms_login);

		//上个页面传过来的手机号
		phone = getIntent().getStringExtra("data");
		
		initView();
		sendVerifyCode();
		// Assigned after the first send request goes out; updateSMSCodeTipView uses it, so it must
		// be set before the send-code success callback runs.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == WHAT_UPDATE_SEND_SMS_CODE) {
					updateSMSCodeTipView(msg.arg1);
				}
			}
		};
	}

	/**
	 * Each call decrements, shows the value and posts itself again one second later. Called with
	 * 60, it shows 59 at once, then 58 and so on; the call that receives 1 drops to 0 and restores
	 * the label, so the reset comes 59 seconds after the start.
	 */
	public void updateSMSCodeTipView(int remain) {
		remain--;
		if (remain >= 1) {
			Message msg = mHandler.obtainMessage(WHAT_UPDATE_SEND_SMS_CODE);
			msg.arg1 = remain;
			mHandler.sendMessageDelayed(msg, 1000);
			mSmsCodeView.setText(getString(R.string.xx_second_reobtain, remain));
		} else {
			mSmsCodeView.setText(R.string.try_send_sms_code);
			// Drops any tick still queued, so no stale message restarts the countdown.
			mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
			mSmsCodeView.setEnabled(true);
			mSmsCodeView.setBackgroundColor(getResources().getColor(R.color.new_text_blue));
			mSmsCodeView.setTextColor(getResources().getColor(R.color.new_text_while));
		}
	}

	//获取验证码
	private void sendVerifyCode() {
		// Success is handled in the HANDLER_USER_SEND_PHONE_VERIFY case. Clicking the code view
		// also lands here, but that view is disabled during the countdown.
		request("apiv2/sendVerifyCode",
				RequestUtils.INSTANCE.getSendVerifyCodeParam(phone, "1", "LOGIN",
						DeviceUtils.getVersionName(this)),
				HANDLER_USER_SEND_PHONE_VERIFY, false);
	}

	private void initView() {
		mNextButton = findViewById(R.id.tv_check);
		mNextButton.setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
		View accountInfo = findViewById(R.id.layout_verify_code);
		initAccount(accountInfo);
		mSmsCodeView = (TextView) findViewById(R.id.query_verify_code);
		// Starts enabled, because the countdown begins only after a send response succeeds.
		mSmsCodeView.setText(R.string.str_get_sms_code);
		mSmsCodeView.setOnClickListener(this);
		mSmsCodeView.setEnabled(true);
		tv_call_custom = (TextView) findViewById(R.id.tv_call_custom);
		tv_call_custom.setOnClickListener(this);
	}

	private void initAccount(View accountInfo) {
		mAccount = (EditText) accountInfo.findViewById(R.id.edit_center);
		ImageView img = (ImageView) accountInfo.findViewById(R.id.image_left);
		img.setImageResource(R.drawable.ic_account_duanxin);
		mAccount.setHint(R.string.str_input_sms_verify);
		// Caps the typed verification code at 6 characters.
		mAccount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mAccountClear = accountInfo.findViewById(R.id.ic_right);
		// 账号
		mAccountClear.setOnClickListener(this);
		mAccountClear.setVisibility(View.INVISIBLE);

		mAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text shows the clear icon and enables the check button; empty text
				// reverses both.
				mIsAccountInput = !TextUtils.isEmpty(s);
				mAccountClear.setVisibility(mIsAccountInput ? View.VISIBLE : View.INVISIBLE);
				checkEnableNextButton();
			}
		});
	}

	/**
	 * 根据是否已输入验证码配置按钮状态
	 */
	private void checkEnableNextButton() {
		mNextButton.setEnabled(mIsAccountInput);
		mNextButton.setSelected(mIsAccountInput);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.ic_right:
			// Clearing the text fires onTextChanged, which also disables the check button.
			if (!TextUtils.isEmpty(mAccount.getText().toString())) {
				mAccount.setText("");
				mAccountClear.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.query_verify_code:
			sendVerifyCode();
			break;
		case R.id.tv_call_custom:
			showCallPhoneDialog();
			break;
		case R.id.tv_check:
			userChangeBind();
			break;
		}
	}

	/**
	 * 拨打客服电话
	 */
	private void showCallPhoneDialog() {
		DialogUtils.getInstance().showDialog(this,
				getString(R.string.str_shangpin_phone,
						getString(R.string.app_name)),
				getString(R.string.cancel), null,
				getString(R.string.str_call_phone), new Runnable() {
					@Override
					public void run() {
						callPhone();
					}
				});
	}

	private void callPhone() {
		getCallPhonePermission();
	}

	public void getCallPhonePermission() {
		// Request code 1; ACTION_CALL needs CALL_PHONE, so the call starts only in the granted
		// callback, and a denial shows a toast.
		requestPermission(1, new String[] { "android.permission.CALL_PHONE" },
				getString(R.string.about_app), new PermissionCallBackM() {
					@Override
					public void onPermissionGrantedM(int requestCode,
							String... perms) {
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:4000000000"));
						startActivity(intent);
					}

					@Override
					public void onPermissionDeniedM(int requestCode,
							String... perms) {
						UIUtils.displayToast(ActivityCheckSmsLogin.this,
								getString(R.string.str_get_phone_permission));
					}
				});
	}

	private void userChangeBind() {
		// Blocks login until a send has succeeded and supplied userIdentityCode.
		if (TextUtils.isEmpty(userIdentityCode)) {
			UIUtils.displayToast(this,
					getString(R.string.str_not_send_verify_code));
			return;
		}

		AnalyticCenter.INSTANCE.onEvent(this, "Login_CellphoneNumberOK");
		// Sends whatever the field holds; only the 6-character filter limits it.
		request("apiv2/smsCodeLogin",
				RequestUtils.INSTANCE.getSmsCodeLoginParam(
						phone, mAccount.getText().toString(), userIdentityCode, "3", DeviceUtils.getVersionName(this)),
				HANDLER_SMS_CODE_LOGIN, false);
	}

	@Override
	public void requestSucceed(int what, String data) {
		super.requestSucceed(what, data);
		switch (what) {
		case HANDLER_USER_SEND_PHONE_VERIFY:
			if (JsonUtil.INSTANCE.isSucceed(data)) {
				try {
					JSONObject json = new JSONObject(data);
					// getJSONObject throws JSONException when "content" is missing or not an
					// object; the catch then leaves the view enabled with no countdown.
					json = json.getJSONObject("content");
					if (json != null) {
						// Disabling stops resend clicks until the countdown restores the view.
						mSmsCodeView.setEnabled(false);
						userIdentityCode = json.getString("userIdentityCode");
						updateSMSCodeTipView(60);
						mSmsCodeView.setBackgroundColor(getResources().getColor(R.color.main_line_devider_big));
						mSmsCodeView.setTextColor(getResources().getColor(R.color.new_text_black_1));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				if (!TextUtils.isEmpty(JsonUtil.INSTANCE.getMessage(data))) {
					UIUtils.displayToast(this,
							JsonUtil.INSTANCE.getMessage(data));
				}
			}
			break;
		case HANDLER_SMS_CODE_LOGIN:
			// Parsed before the success check, but used only in the success branch.
			User user = JsonUtil.INSTANCE.getUser(data);
			if (JsonUtil.INSTANCE.isSucceed(data)) {

				// Reports the login with the user id hashed through doubleMD5.
				AnalyticTalkingDataChannel.INSTANCE.onLogin(MD5Util.doubleMD5(user.getUserId()));
				
				Dao.getInstance().setUser(ActivityCheckSmsLogin.this, user, data, 0,
						user.getMobile(), "", TencentAccessToken.getUserFace(this));
				// Session and user ids are copied onto Dao's stored user after setUser.
				Dao.getInstance().getUser().setSessionId(user.getSessionId());
				Dao.getInstance().getUser().setUserId(user.getUserId());
				
				AppShangpin.getUserBuyInfo();
				Intent intent = new Intent(ActivityCheckSmsLogin.this,
						SPYeahLoginViewController.class);
				intent.setAction("com.ixmezo.action.SETRESULT");
				// CLEAR_TOP brings back the existing SPYeahLoginViewController and removes
				// activities above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
				// Broadcasts "com.ixmezo.login" so registered receivers learn about the login.
				sendLoginReceiver();
				finish();
			} else {
				if (!TextUtils.isEmpty(JsonUtil.INSTANCE.getMessage(data))) {
					UIUtils.displayToast(this,
							JsonUtil.INSTANCE.getMessage(data));
				}
			}
			break;
		}
	}

	private void sendLoginReceiver() {
		sendBroadcast(new Intent("com.ixmezo.login"));
	}

	@Override
	protected void onDestroy() {
		// Removes pending ticks so no countdown message touches views after destruction.
		mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
		super.onDestroy();
	}

	@Override
	public void requestFailed(int what, int errorCode) {
		super.requestFailed(what, errorCode);
		// Both failures show the same toast; a failed send leaves the code view as it was, so the
		// user can retry.
		switch (what) {
		case HANDLER_SMS_CODE_LOGIN:
			UIUtils.displayToast(this, getString(R.string.tip_chech_user_failed));
			break;
		case HANDLER_USER_SEND_PHONE_VERIFY:
			UIUtils.displayToast(this, getString(R.string.tip_chech_user_failed));
			break;
		}
	}

}
