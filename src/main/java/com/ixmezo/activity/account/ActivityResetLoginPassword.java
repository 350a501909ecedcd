/*
 * Final step of password recovery: the user sets a new login password for the phone number passed
 * in the "data" extra. A text watcher enables the next button once the field is non-empty, and
 * checkAndResetPassword validates the password before sending it through the app API's
 * resetUserPassword with this activity's handler. onPostExecute treats any reply carrying data as
 * the reset result. On success it either opens the login screen or returns the number to the
 * caller, depending on the "regesttype" extra.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.common.ActivityResetPassword;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

public class ActivityResetLoginPassword extends BaseLoadingActivity implements
		View.OnClickListener, OnHttpCallbackListener {
	private View mNextButton; // 下一步按钮
	private HttpHandler mHandler; // http请求
	private EditText mPassword;// 设置新的密码的输入框
	private boolean mIsPasswordInput; // 登录密码是否输入
	private static final int REGISTER_FIND_PASSWORD = 100; // 找回密码
	private String mAccount;// 手机号
	/**
	 * A value of 4 sends the user on to ActivityLogin after success; any other value, including
	 * the default 0, returns to the caller.
	 */
	private int mRegestType; // 进入类型
	private ImageView hide;
	private View mPasswordClear;

	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mAccount = intent.getStringExtra("data");
		mRegestType = intent.getIntExtra("regesttype", 0);
		// 手机号不能为空
		if (TextUtils.isEmpty(mAccount)) {
			// Returns before the layout and handler are set, leaving mHandler null; onDestroy
			// checks for that case.
			return;
		}
		setContentView(R.layout.activity_reset_login_password);
		// 标题栏
		View headView = findViewById(R.id.title);
		TextView title = (TextView) headView.findViewById(R.id.tv_title_center);
		title.setText(R.string.set_password);
		View left = headView.findViewById(R.id.bt_title_left);
		left.setOnClickListener(this);

		findViewById(R.id.layout_account);
		TextView tvAccount = (TextView) findViewById(R.id.account_reset_passoword);
		tvAccount.setText(getString(R.string.input_account_password, mAccount));
		initPassword(findViewById(R.id.layout_account));

		mNextButton = findViewById(R.id.next_step);
		mNextButton.setOnClickListener(this);
		mHandler = new HttpHandler(this, this);
		mIsPasswordInput = false;
		checkEnablenextButton();

	}

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			mHandler.onDestory();
		}
		super.onDestroy();
	}

	/** 初始化输入密码 */
	private void initPassword(View view) {
		mPassword = (EditText) view.findViewById(R.id.edit_center);
		// 20-character cap; the 6-character minimum is checked in checkAndResetPassword.
		mPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });
		mPassword.setHint(R.string.hint_reset_password);
		mPassword.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		hide = (ImageView) view.findViewById(R.id.hide_password_click);
		hide.setOnClickListener(this);
		mPasswordClear = view.findViewById(R.id.ic_right);
		mPasswordClear.setOnClickListener(this);
		mPasswordClear.setVisibility(View.INVISIBLE);
		mPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// Clearing the field with the clear button also passes through here, which hides
				// the button and disables next.
				mIsPasswordInput = !TextUtils.isEmpty(s);
				mPasswordClear.setVisibility(mIsPasswordInput ? View.VISIBLE
						: View.INVISIBLE);
				checkEnablenextButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	// 密码明文与密文互换
	private void hideOrShowPassword() {
		if (flag == 0) {
			hide.setImageResource(R.drawable.show_password);
			mPassword.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			// The cursor is put back at the end of the text after the input type change.
			mPassword.setSelection(mPassword.length());
			flag = 1;
		} else {
			hide.setImageResource(R.drawable.hide_password);
			mPassword.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mPassword.setSelection(mPassword.length());
			flag = 0;
		}

	}

	/** 检验按钮是否可用 */
	private void checkEnablenextButton() {
		if (mNextButton != null) {
			// Only a non-empty password is required to enable the button; length and content are
			// checked on click.
			boolean enable = mIsPasswordInput;
			mNextButton.setEnabled(enable);
			mNextButton.setSelected(enable);
		}

	}

	/** 检查正确性和修改登录新密码 */
	private void checkAndResetPassword() {
		// Stops at the first failed check with a toast: network, empty, fewer than 6 characters,
		// then ActivityResetPassword.isPasswrodValide. For example, "abc12" fails the length check
		// before the content check runs.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this, getString(R.string.error_not_network));
			return;
		}
		String pswd = mPassword.getText().toString();
		if (TextUtils.isEmpty(pswd)) {
			UIUtils.displayToast(this, R.string.tip_input_password_frist);
			return;
		}
		if (pswd.length() < 6) {
			UIUtils.displayToast(this,
					R.string.error_login_password_is_invalide);
			return;
		}
		if (!ActivityResetPassword.isPasswrodValide(pswd)) {
			UIUtils.displayToast(this,
					R.string.error_login_comfirme_password_is_not_valide);
			return;
		}
		// The progress bar is closed in onPostExecute once a reply arrives.
		DialogUtils.getInstance().showProgressBar(ActivityResetLoginPassword.this,
				R.string.tip_data_is_loading);
		AppShangpin.getAPI()
				.resetUserPassword(mHandler, Constant.HTTP_TIME_OUT,
						mAccount, pswd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_step:
			AppShangpin.keyborad(v,false);
			checkAndResetPassword();
			break;
		case R.id.bt_title_left:
			ActivityResetLoginPassword.this.finish();
			break;
		case R.id.ic_right:
			// This screen has only one clear button, so no tag is needed to pick the field.
			String ps = mPassword.getText().toString();
			if (!TextUtils.isEmpty(ps)) {
				mPassword.setText("");
				mPasswordClear.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.hide_password_click:
			hideOrShowPassword();
			break;
		default:
			break;
		}

	}

	@Override
	public void doInBackground(Message arg0) {

	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		if (data != null) {
			// No tag check: the reset request is the only request this screen sends.
			DialogUtils.getInstance().cancelProgressBar();
			String json = data.getString("data");
			if (Paraser.isSucceed(json)) {
				UIUtils.displayToast(this,
						R.string.tip_reset_login_password_succeed);
				// 跳转到登录界面
				if (mRegestType == 4) {
					Intent it = new Intent(this, ActivityLogin.class);
					it.putExtra("phoneNum", mAccount);
					startActivity(it);
					finish();

					// 将手机号返回给上一个界面
				} else {
					Intent it = new Intent();
					it.putExtra("phoneNum", mAccount);
					// Result code 32 with the phone number in the "phoneNum" extra.
					setResult(32, it);
					finish();
				}
			} else {
				String error = Paraser.getMessage(json);
				// The server's message is preferred; the generic failure text is used only when it
				// is empty.
				if (TextUtils.isEmpty(error)) {
					error = getString(R.string.tip_reset_login_password_failed);
				}
				UIUtils.displayToast(this, error);
			}
		}
	}

}
