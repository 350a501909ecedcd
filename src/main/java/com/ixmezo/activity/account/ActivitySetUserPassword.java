/*
 * Final step of recovering a password by email. The page gets the email, a user identity code and
 * a verification code from the previous step, lets the user type and optionally reveal a new
 * password, and checks it locally. It then sends all four values with the app version to
 * apiv2/resetPasswordNew. On success it returns to the find-password page, passing the email as
 * phoneNum; any failure keeps the page open and shows a toast.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.activity.common.ActivityResetPassword;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.DeviceUtils;
import com.tool.util.UIUtils;

/**
 * 邮箱找回密码：验证码校验通过后设置新密码，成功后把邮箱交回找回密码页
 */
public class ActivitySetUserPassword extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code passed back to requestSucceed and requestFailed; this page sends only this one
	 * request.
	 */
	private static final int HANDLER_RESET_PASSWORD = 10004;

	private String mEmail;
	private String mUserIdentityCode;
	private String mVerificationCode;
	private EditText mPassword;
	private ImageView mHide;
	/**
	 * Starts false, matching the masked input type set in onCreate; each tap on the eye icon flips
	 * it.
	 */
	private boolean mShowPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_login_password);
		Intent intent = getIntent();
		mEmail = intent.getStringExtra("data");
		mUserIdentityCode = intent.getStringExtra(Constant.USERIDENTITYCODE);
		mVerificationCode = intent.getStringExtra(Constant.VERIFICATIONCODE);

		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.set_password);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		((TextView) findViewById(R.id.account_reset_passoword)).setText(mEmail);

		View layout = findViewById(R.id.layout_account);
		mPassword = (EditText) layout.findViewById(R.id.edit_center);
		// Input is capped at 20 characters, so together with the minimum of 6 in submit a password
		// is 6 to 20 characters long.
		mPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		mPassword.setHint(R.string.hint_reset_password);
		mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mHide = (ImageView) layout.findViewById(R.id.hide_password_click);
		mHide.setOnClickListener(this);
		layout.findViewById(R.id.ic_right).setOnClickListener(this);
		findViewById(R.id.next_step).setOnClickListener(this);
	}

	private void submit() {
		// Not trimmed, so spaces count toward the length and are sent as typed.
		String password = mPassword.getText().toString();
		// Checks run in order: empty, shorter than 6 ("abc12" stops here), then the composition
		// rule shared with the reset-password page; the request is sent only after all pass.
		if (TextUtils.isEmpty(password)) {
			UIUtils.displayToast(this, R.string.tip_input_password_frist);
		} else if (password.length() < 6) {
			UIUtils.displayToast(this, R.string.error_login_password_is_invalide);
		} else if (!ActivityResetPassword.isPasswrodValide(password)) {
			UIUtils.displayToast(this, R.string.error_login_comfirme_password_is_not_valide);
		} else {
			DialogUtils.getInstance().showProgressBar(this, R.string.tip_data_is_loading);
			request("apiv2/resetPasswordNew", RequestUtils.INSTANCE.getResetPasswordNewParam(mEmail, mUserIdentityCode,
					mVerificationCode, password, DeviceUtils.getVersionName(this)), HANDLER_RESET_PASSWORD, false);
		}
	}

	@Override
	public void requestSucceed(int what, String data) {
		super.requestSucceed(what, data);
		DialogUtils.getInstance().cancelProgressBar();
		if (JsonUtil.INSTANCE.isSucceed(data)) {
			UIUtils.displayToast(this, R.string.tip_reset_login_password_succeed);
			Intent intent = new Intent(this, ActivityFindPassword.class);
			intent.putExtra("phoneNum", mEmail);
			// CLEAR_TOP with SINGLE_TOP reuses a find-password page already in the task and closes
			// the pages above it, so that page receives the email as a new intent.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			// Falls back to a default failure text when the server gives no message.
			String error = JsonUtil.INSTANCE.getMessage(data);
			UIUtils.displayToast(this, TextUtils.isEmpty(error) ? getString(R.string.tip_reset_login_password_failed) : error);
		}
	}

	@Override
	public void requestFailed(int what, int errorCode) {
		super.requestFailed(what, errorCode);
		DialogUtils.getInstance().cancelProgressBar();
		UIUtils.displayToast(this, R.string.tip_reset_login_password_failed);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_title_left:
				finish();
				break;
			case R.id.ic_right:
				mPassword.setText("");
				break;
			case R.id.hide_password_click:
				mShowPassword = !mShowPassword;
				mHide.setImageResource(mShowPassword ? R.drawable.show_password : R.drawable.hide_password);
				// Switches between the visible and masked password variations of plain text; the
				// cursor is then moved back to the end of the text.
				mPassword.setInputType(mShowPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mPassword.setSelection(mPassword.length());
				break;
			case R.id.next_step:
				AppShangpin.keyborad(v, false);
				submit();
				break;
			default:
				break;
		}
	}
}
