/*
 * Starts password recovery from a single account field. A phone number opens ActivityVerifyAccount
 * for a result with the find-login-password type, an email opens
 * ActivityFindPasswordByEmailSuccess, and anything else gets a toast. The phone path ends when the
 * verify page returns 32, which is passed back with its data. The email path ends when this page
 * gets a new Intent carrying "phoneNum", which is returned with result 66. The next button is
 * enabled only while the field holds non-blank text.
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

import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

/**
 * 找回密码：手机号经短信验证后重设密码，邮箱经邮件验证码验证后设置新密码。
 * 重设成功后把账号交回登录页（手机 32，邮箱 66，extra "phoneNum"）。
 */
public class ActivityFindPassword extends BaseLoadingActivity implements View.OnClickListener {

	/**
	 * Checked in onActivityResult together with result code 32.
	 */
	private static final int REQUEST_VERIFY_PHONE = 52;
	/** ActivityVerifyAccount 的找回登录密码类型 */
	private static final int TYPE_FIND_LOGIN_PASSWORD = 2;

	private EditText mAccount;
	private View mAccountClear;
	private View mNextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);

		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.title_find_password);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);

		View account = findViewById(R.id.layout_account);
		((ImageView) account.findViewById(R.id.image_left)).setImageResource(R.drawable.user_new);
		mAccount = (EditText) account.findViewById(R.id.edit_center);
		mAccount.setHint(R.string.account_hint);
		mAccountClear = account.findViewById(R.id.ic_right);
		mAccountClear.setOnClickListener(this);
		mNextButton = findViewById(R.id.next_step);
		mNextButton.setOnClickListener(this);
		mAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkEnableNextButton();
			}
		});
		// Fills the field from the "data" extra. checkEnableNextButton runs again afterwards so
		// the clear icon and button match the prefilled text.
		mAccount.setText(getIntent().getStringExtra("data"));
		checkEnableNextButton();
	}

	private void checkEnableNextButton() {
		// Whitespace-only input counts as empty: "  " hides the clear icon and disables next.
		boolean input = !TextUtils.isEmpty(mAccount.getText().toString().trim());
		mAccountClear.setVisibility(input ? View.VISIBLE : View.INVISIBLE);
		mNextButton.setEnabled(input);
		mNextButton.setSelected(input);
	}

	private void nextStep() {
		String account = mAccount.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			UIUtils.displayToast(this, R.string.error_login_account_is_empty);
		} else if (StringUtils.isPhone(account)) {
			startActivityForResult(new Intent(this, ActivityVerifyAccount.class).putExtra("data", account)
					.putExtra("type", TYPE_FIND_LOGIN_PASSWORD), REQUEST_VERIFY_PHONE);
		} else if (StringUtils.isEmail(account)) {
			// Not started for a result; the email flow comes back through onNewIntent.
			startActivity(new Intent(this, ActivityFindPasswordByEmailSuccess.class).putExtra("data", account));
		} else {
			UIUtils.displayToast(this, R.string.error_login_account_is_invalide);
		}
	}

	/** 邮箱设置新密码成功后回到本页，把邮箱交回登录页 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String email = intent.getStringExtra("phoneNum");
		// A new Intent without "phoneNum" leaves this page open.
		if (!TextUtils.isEmpty(email)) {
			setResult(66, new Intent().putExtra("phoneNum", email));
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result from the verify page, such as backing out, leaves this page open.
		if (requestCode == REQUEST_VERIFY_PHONE && resultCode == 32) {
			setResult(32, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_title_left:
				finish();
				break;
			case R.id.ic_right:
				// Clearing fires the watcher, which hides the icon and disables next.
				mAccount.setText("");
				break;
			case R.id.next_step:
				AppShangpin.keyborad(v, false);
				nextStep();
				break;
			default:
				break;
		}
	}
}
