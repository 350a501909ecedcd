/*
 * Changes either the login password or the gift card password, as chosen by the type extra, using
 * three fields: current, new and confirmation. Submit checks the fields locally and sends the type
 * and all three values through the shared HTTP handler. A successful reply closes the page; any
 * other reply shows the server message.
 */
package com.ixmezo.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.common.ActivityResetPassword;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.tool.util.UIUtils;

/**
 * 修改密码："type" 为 "1" 时修改账号登录密码（须字母和数字组合），为 "2" 时修改礼品卡密码
 */
public class ActivityUpdatePswForUser extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener {

	/**
	 * Any value other than "2" is handled as the login password: it gets the login title and the
	 * composition check.
	 */
	private String mType;
	private EditText mNowPassword;
	private EditText mNewPassword;
	private EditText mConfirmPassword;
	private HttpHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upate_psw_for_user);
		mType = getIntent().getStringExtra("type");
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center))
				.setText("2".equals(mType) ? R.string.title_update_giftcard_psw : R.string.title_update_login_psw);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		mNowPassword = (EditText) findViewById(R.id.update_psw);
		mNewPassword = (EditText) findViewById(R.id.password);
		mConfirmPassword = (EditText) findViewById(R.id.password_comfirme);
		findViewById(R.id.next_step).setOnClickListener(this);
		mHandler = new HttpHandler(this, this);
	}

	@Override
	protected void onDestroy() {
		mHandler.onDestory();
		super.onDestroy();
	}

	private void submit() {
		String now = mNowPassword.getText().toString();
		String next = mNewPassword.getText().toString();
		String confirm = mConfirmPassword.getText().toString();
		// Only the current and new fields are required here; an empty confirmation is caught by
		// the equality check below.
		if (TextUtils.isEmpty(now) || TextUtils.isEmpty(next)) {
			UIUtils.displayToast(this, R.string.tip_input_password_frist);
		} else if (next.length() < 6) {
			UIUtils.displayToast(this, R.string.error_login_password_is_invalide);
		} else if (!"2".equals(mType) && !ActivityResetPassword.isPasswrodValide(next)) {
			UIUtils.displayToast(this, R.string.error_login_comfirme_password_is_not_valide);
		} else if (!next.equals(confirm)) {
			UIUtils.displayToast(this, R.string.tip_password_not_same);
		} else {
			DialogUtils.getInstance().showProgressBar(this, R.string.tip_data_is_loading);
			HttpRequest.ModifyPassword(mHandler, Constant.HTTP_TIME_OUT, mType, now, next, confirm);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_title_left:
				finish();
				break;
			case R.id.next_step:
				AppShangpin.keyborad(v, false);
				submit();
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
		// Messages with no data entry are ignored and leave the progress dialog open.
		if (bundle == null || !bundle.containsKey("data")) {
			return;
		}
		DialogUtils.getInstance().cancelProgressBar();
		String json = bundle.getString("data");
		// On success the page just closes; no result is set for the caller.
		if (Paraser.isSucceed(json)) {
			UIUtils.displayToast(this, R.string.tip_modify_password_succeed);
			finish();
		} else {
			String error = Paraser.getMessage(json);
			UIUtils.displayToast(this, TextUtils.isEmpty(error) ? getString(R.string.tip_request_data_failed) : error);
		}
	}
}
