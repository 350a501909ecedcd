/*
 * Runs a password reset screen that needs an SMS code, either for the login password (type 2, with
 * the phone number taken from the intent) or for the gift card pay password (any other type, with
 * the phone number taken from the stored user). Each click first checks the network. It then
 * either starts a one-second countdown that disables the code button while an SMS request runs, or
 * validates the form and sends the reset request. One HttpHandler carries both the countdown
 * messages and the HTTP replies, and setTage before each request marks which reply onPostExecute
 * is handling.
 */
package com.ixmezo.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityResetPassword extends BaseLoadingActivity implements OnClickListener, OnHttpCallbackListener {

	/**
	 * Message what for countdown ticks; it stays separate from the reply tags, which arrive in the
	 * message data under "tage".
	 */
	private static final int WHAT_UPDATE_SEND_SMS_CODE = 10;
	private static final int TAG_SEND_SMS_CODE = 100;
	private static final int TAG_RESET_PASSWORD = 101;

	/**
	 * Countdown length in seconds before another code can be requested.
	 */
	private final int DELAY_TIME_OBTAIN_SMSCODE = 60;
	private final int RESET_LOGIN_PASSWORD = 2;

	private HttpHandler handler;
	private EditText password;
	private EditText passwordConfirme;
	private EditText smsCode;
	private TextView smsCodeTip;
	/**
	 * Defaults to 1, so a screen opened without a "type" extra handles the gift card pay password.
	 */
	private int type = 1;
	private String mPhoneNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reset_password);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 1);
		mPhoneNo = intent.getStringExtra("data");

		View v = findViewById(R.id.title);
		TextView tvCenter = (TextView) v.findViewById(R.id.tv_title_center);

		View left = v.findViewById(R.id.bt_title_left);
		left.setOnClickListener(this);

		password = (EditText) findViewById(R.id.password);
		passwordConfirme = (EditText) findViewById(R.id.password_comfirme);

		// Only the login reset keeps the intent's phone number; the other branch overwrites it
		// with the logged-in user's mobile, so that flow relies on a stored user.
		if (type == RESET_LOGIN_PASSWORD) {
			tvCenter.setText(R.string.title_find_password);
			password.setHint(R.string.hint_input_new_password);
			passwordConfirme.setHint(R.string.hint_input_new_password_confirm);
		} else {
			mPhoneNo = Dao.getInstance().getUser().getMobile();
			tvCenter.setText(R.string.giftcard_forget_pay_password);
		}
		TextView bindPhoneTip = (TextView) findViewById(R.id.bind_phone);
		bindPhoneTip.setText(getString(R.string.giftcard_bind_phone, mPhoneNo));

		smsCodeTip = (TextView) findViewById(R.id.obtain_sms_code);
		smsCodeTip.setOnClickListener(this);
		smsCodeTip.setEnabled(true);
		smsCode = (EditText) findViewById(R.id.sms_code);

		TextView resetPasswordTip = (TextView) findViewById(R.id.reset_giftcard_password);
		if (type == RESET_LOGIN_PASSWORD) {
			resetPasswordTip.setText(R.string.comfirm);
		}
		resetPasswordTip.setOnClickListener(this);

		handler = new HttpHandler(this, this);
	}

	@Override
	protected void onDestroy() {
		// Tells the handler the screen is ending; the null check covers an onCreate that stopped
		// before the handler was built.
		if (handler != null)
			handler.onDestory();
		super.onDestroy();
	}

	@Override
	public void onPostExecute(Message msg) {

		// A what of -2 closes the screen, and countdown ticks carry the seconds left in arg1.
		// Anything else is an HTTP reply, ignored unless its data holds a "data" entry.
		if (msg.what == -2) {
			finish();
		} else if (msg.what == WHAT_UPDATE_SEND_SMS_CODE) {
			updateSMSCodeTipView(msg.arg1);
		} else {
			Bundle data = msg.getData();
			if (data == null || !data.containsKey("data"))
				return;

			int tage = data.getInt("tage");
			String response = data.getString("data");
			// The progress bar is dismissed for every reply, including the SMS reply that never
			// showed it.
			DialogUtils.getInstance().cancelProgressBar();

			switch (tage) {
			case TAG_SEND_SMS_CODE:
				if (Parser.isSucceed(response)) {
					UIUtils.displayToast(this, R.string.tip_send_sms_code_succeed);
				} else {
					// A failed send stops the countdown and re-enables the button at once so the
					// user can retry without waiting; it shows the server message, or a fallback
					// when that is empty.
					handler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
					smsCodeTip.setText(R.string.try_send_sms_code);
					smsCodeTip.setEnabled(true);
					String message = Paraser.getMessage(response);
					if (TextUtils.isEmpty(message)) {
						message = getString(R.string.tip_send_sms_code_failed);
					}
					UIUtils.displayToast(this, message);
				}
				break;
			case TAG_RESET_PASSWORD:
				if (Paraser.isSucceed(response)) {
					// On success the caller receives result code 32 before the screen closes.
					setResult(32);
					finish();
				} else {
					UIUtils.displayToast(this, Paraser.getMessage(response));
				}
				break;
			}
		}
	}

	@Override
	public void doInBackground(Message msg) {
	}

	private void obtainSmsCode() {
		// The button is disabled and the countdown started before the request goes out, so repeat
		// taps are blocked while it runs.
		smsCodeTip.setEnabled(false);
		Message message = handler.obtainMessage(WHAT_UPDATE_SEND_SMS_CODE);
		message.arg1 = DELAY_TIME_OBTAIN_SMSCODE;
		smsCodeTip.setText(getString(R.string.xx_second_reobtain, DELAY_TIME_OBTAIN_SMSCODE));
		// The first tick arrives after one second with arg1 60 and updateSMSCodeTipView shows 59,
		// and so on down to 0. The tick after that re-enables the button, about 61 seconds after
		// the tap.
		handler.sendMessageDelayed(message, 1000);

		String mail = type == RESET_LOGIN_PASSWORD ? mPhoneNo : Dao.getInstance().getUser().getUserid();
		handler.setTage(TAG_SEND_SMS_CODE);
		// The code request targets mPhoneNo in both modes; its reply comes back under
		// TAG_SEND_SMS_CODE.
		HttpRequest.sendSmsCode(handler, Dao.getInstance().getUser().getUserid(), Constant.HTTP_TIME_OUT, "", mPhoneNo, 1, 1);

	}

	/**
	 * Checks run in order: SMS code present, password present, password has a letter and a digit,
	 * confirmation matches. The first failure shows a toast and stops before any request.
	 */
	private void resetGiftcardPayPassword() {
		String smscode = smsCode.getText().toString();
		if (TextUtils.isEmpty(smscode)) {
			UIUtils.displayToast(this, R.string.hint_input_sms_code);
			return;
		}
		String pswd = password.getText().toString();
		if (TextUtils.isEmpty(pswd)) {
			UIUtils.displayToast(this, R.string.tip_need_input_pay_password);
			return;
		}
		String pswdConfirm = passwordConfirme.getText().toString();
		if (!isPasswrodValide(pswd)) {

			UIUtils.displayToast(this, R.string.error_login_comfirme_password_is_not_valide);
			return;
		}
		if (!pswd.equals(pswdConfirm)) {
			UIUtils.displayToast(this, R.string.tip_comfirm_pay_password_uninvalide);
			return;
		}
		DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
		handler.setTage(TAG_RESET_PASSWORD);
		// The login reset sends the phone number and code; the pay password reset also sends the
		// stored user's id and session id.
		if (type == RESET_LOGIN_PASSWORD) {
			AppShangpin.getAPI().resetLoginPassword(handler, Constant.HTTP_TIME_OUT, mPhoneNo, smscode, pswd);
		} else {
			AppShangpin.getAPI().resetGiftcardPayPassword(handler, Constant.HTTP_TIME_OUT, Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(), mPhoneNo, pswd, smscode);
		}
	}

	private void updateSMSCodeTipView(int seconds) {
		// Each tick lowers the count before showing it, so the value shown is one less than the
		// value received.
		seconds -= 1;

		if (seconds >= 0) {
			Message message = handler.obtainMessage(WHAT_UPDATE_SEND_SMS_CODE);
			message.arg1 = seconds;
			handler.sendMessageDelayed(message, 1000);

			smsCodeTip.setText(getString(R.string.xx_second_reobtain, seconds));
		} else {
			smsCodeTip.setText(R.string.try_send_sms_code);
			// Clears any tick still queued so a stale message cannot restart the countdown.
			handler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
			smsCodeTip.setEnabled(true);
		}
	}

	/**
	 * 密码有效性,包含数字+字母的组合
	 */
	public static boolean isPasswrodValide(String password) {
		// Both lookaheads must match somewhere in the string: "abc123" passes, while "abcdef",
		// "123456" and an empty string fail. Length is not checked.
		Pattern p = Pattern.compile("^(?=.*[a-zA-Z])(?=.*[0-9]).*$");
		Matcher m = p.matcher(password);
		return m.matches();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.obtain_sms_code:
			// Both actions stop with a toast when no network is available, leaving the button
			// state untouched.
			if (!NetworkUtils.isNetworkAvailable(getContext())) {
				UIUtils.displayToast(getContext(), getContext().getString(R.string.not_network));
				break;
			}
			obtainSmsCode();
			break;
		case R.id.reset_giftcard_password:
			if (!NetworkUtils.isNetworkAvailable(getContext())) {
				UIUtils.displayToast(getContext(), getContext().getString(R.string.not_network));
				break;
			}
			resetGiftcardPayPassword();
			break;
		default:
			break;
		}
	}
}
