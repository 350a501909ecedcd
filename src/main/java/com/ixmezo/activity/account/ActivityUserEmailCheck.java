/*
 * Checks an email address before binding it to the logged-in account. When the page opens, and on
 * each resend tap, a code request goes to apiv2/sendVerifyCode; its reply gives a user identity
 * code that is kept for the bind step. Once the user types a code, the check button calls
 * apiv2/userBind with the stored user's id and session, the mode from bindOrChange, the email, the
 * identity code and the typed code. After a successful bind the stored user is refreshed and done
 * picks the next page.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.bean.User;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.DeviceUtils;
import com.tool.util.UIUtils;

import org.json.JSONObject;

/**
 * 绑定邮箱验证页：给邮箱发验证码，校验通过后把邮箱绑定到当前账号
 */
public class ActivityUserEmailCheck extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes that requestSucceed uses to tell the send reply from the bind reply.
	 */
	private static final int HANDLER_USER_SEND_EMAIL = 10003;
	private static final int HANDLER_USER_BIND = 10004;

	private String email;
	private String isFromUserCenter;
	/**
	 * Null until a send succeeds; each successful send replaces it with the newest value from the
	 * server.
	 */
	private String userIdentityCode;
	private EditText mCode;
	private View mCheckButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password_by_email_success);
		email = getIntent().getStringExtra("data");
		isFromUserCenter = getIntent().getStringExtra(Constant.INTENT_FROM_USERCENTER);

		((TextView) findViewById(R.id.title_name)).setText(R.string.title_bind_email2);
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_user_bind_check_tip))
				.setText(String.format(getString(R.string.str_bind_email_check_tip2), email));
		View layout = findViewById(R.id.layout_verify_code);
		((ImageView) layout.findViewById(R.id.image_left)).setImageResource(R.drawable.ic_account_email);
		mCode = (EditText) layout.findViewById(R.id.edit_center);
		mCode.setHint(R.string.str_input_verifycode_tip);
		layout.findViewById(R.id.ic_right).setOnClickListener(this);
		mCheckButton = findViewById(R.id.tv_check);
		mCheckButton.setOnClickListener(this);
		mCheckButton.setEnabled(false);
		mCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Enabled and selected together whenever the field holds any character, including
				// spaces.
				mCheckButton.setEnabled(!TextUtils.isEmpty(s));
				mCheckButton.setSelected(!TextUtils.isEmpty(s));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		TextView send = (TextView) findViewById(R.id.query_verify_code);
		send.setText(R.string.str_get_sms_code);
		send.setOnClickListener(this);
		findViewById(R.id.tv_call_custom).setVisibility(View.GONE);
		// The first code is requested without a tap; the send button only asks again.
		sendEmail();
	}

	/** "1" 绑定新邮箱，"2" 更换已绑定的邮箱 */
	protected String bindOrChange() {
		return "1";
	}

	private void sendEmail() {
		request("apiv2/sendVerifyCode", RequestUtils.INSTANCE.getSendVerifyCodeParam(email, "2", "BIND",
				DeviceUtils.getVersionName(this)), HANDLER_USER_SEND_EMAIL, false);
	}

	private void bindEmail() {
		// Tapping check before any send reply has arrived, or after a send whose reply lacked the
		// identity code, only shows a toast.
		if (TextUtils.isEmpty(userIdentityCode)) {
			UIUtils.displayToast(this, getString(R.string.str_not_send_verify_code));
			return;
		}
		User user = Dao.getInstance().getUser();
		request("apiv2/userBind", RequestUtils.INSTANCE.getUserBindParam(user.getUserId(), user.getSessionId(),
				bindOrChange(), "2", email, "2", userIdentityCode, mCode.getText().toString(),
				DeviceUtils.getVersionName(this)), HANDLER_USER_BIND, false);
	}

	/** 绑定完成：用户中心来的回到账户安全页，登录流程中的把登录结果交回登录页 */
	private void done() {
		// Only a first-time bind reached from outside the user center returns to login; a change
		// ("2") always goes to the account safety page.
		if ("1".equals(bindOrChange()) && TextUtils.isEmpty(isFromUserCenter)) {
			Intent intent = new Intent(this, SPYeahLoginViewController.class);
			intent.setAction("com.ixmezo.action.SETRESULT");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			sendBroadcast(new Intent("com.ixmezo.login"));
		} else {
			Intent intent = new Intent(this, ActivitySafeForUser.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void requestSucceed(int what, String data) {
		super.requestSucceed(what, data);
		// A failed server answer stops here for both requests, so a failed send leaves
		// userIdentityCode as it was.
		if (!JsonUtil.INSTANCE.isSucceed(data)) {
			String error = JsonUtil.INSTANCE.getMessage(data);
			UIUtils.displayToast(this, TextUtils.isEmpty(error) ? getString(R.string.tip_chech_user_failed) : error);
			return;
		}
		switch (what) {
			case HANDLER_USER_SEND_EMAIL:
				try {
					// A missing content object or identity code is only logged, and the success
					// toast is then skipped.
					userIdentityCode = new JSONObject(data).getJSONObject("content").getString("userIdentityCode");
					UIUtils.displayToast(this, R.string.tip_send_sms_code_succeed);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case HANDLER_USER_BIND:
				User user = JsonUtil.INSTANCE.getUser(data);
				// The stored user is replaced only by a valid parsed user, but the success toast
				// and done run either way.
				if (user != null && user.isValide()) {
					Dao.getInstance().updateUser(this, user, data);
				}
				UIUtils.displayToast(this, R.string.tip_bind_email_succeed);
				done();
				break;
			default:
				break;
		}
	}

	@Override
	public void requestFailed(int what, int errorCode) {
		super.requestFailed(what, errorCode);
		UIUtils.displayToast(this, getString(R.string.tip_chech_user_failed));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.ic_right:
				mCode.setText("");
				break;
			case R.id.query_verify_code:
				sendEmail();
				break;
			case R.id.tv_check:
				bindEmail();
				break;
			default:
				break;
		}
	}
}
