/*
 * Starts registration with a phone number. Typing enables the next button and the clear icon.
 * Tapping next checks the number locally, then asks the server whether it is already registered.
 * An unregistered number opens the SMS-code page for a result, and when that page answers 32 this
 * page passes the same result to its caller and closes. The title, email and agreement links
 * switch to login, email registration or the agreement text.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import org.json.JSONObject;

/**
 * 注册：输入手机号，未注册的号码进入短信验证码注册页；也可改用邮箱注册
 */
public class ActivityRegister extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener {

	/**
	 * Tag set on the shared handler before the check request, so onPostExecute can ignore
	 * responses that are not the user check.
	 */
	private static final int TAG_CHECK_USER = 100;
	/**
	 * Request code for the SMS-code registration page; onActivityResult acts only on this code
	 * with result code 32.
	 */
	private static final int REQUEST_REGISTER_BY_PHONE = 32;

	private EditText mPhone;
	private View mPhoneClear;
	private View mNextButton;
	private HttpHandler mHandler;
	/**
	 * Trimmed number captured when the check is sent, so the page opened after the server reply
	 * gets the number that was checked even if the field changed meanwhile.
	 */
	private String mPhoneNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.register);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		Button right = (Button) title.findViewById(R.id.bt_title_right);
		right.setText(R.string.login);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);

		View account = findViewById(R.id.layout_account);
		((ImageView) account.findViewById(R.id.image_left)).setImageResource(R.drawable.phone);
		mPhone = (EditText) account.findViewById(R.id.edit_center);
		mPhone.setHint(R.string.phone);
		mPhone.setInputType(InputType.TYPE_CLASS_PHONE);
		mPhoneClear = account.findViewById(R.id.ic_right);
		mPhoneClear.setVisibility(View.INVISIBLE);
		mPhoneClear.setOnClickListener(this);
		mPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as empty, so a field holding only spaces keeps next
				// disabled and the clear icon hidden.
				boolean input = !TextUtils.isEmpty(s.toString().trim());
				mPhoneClear.setVisibility(input ? View.VISIBLE : View.INVISIBLE);
				// mNextButton is assigned below this listener; that order works because the
				// watcher only runs on later edits.
				mNextButton.setEnabled(input);
				mNextButton.setSelected(input);
			}
		});

		mNextButton = findViewById(R.id.next_step);
		mNextButton.setOnClickListener(this);
		// Starts disabled because the field starts empty and the watcher has not run yet.
		mNextButton.setEnabled(false);
		findViewById(R.id.email_register_here).setOnClickListener(this);
		findViewById(R.id.service_agreement).setOnClickListener(this);

		mHandler = new HttpHandler(this, this);
	}

	@Override
	protected void onDestroy() {
		mHandler.onDestory();
		super.onDestroy();
	}

	/** 检查手机号，可注册时进入短信验证码注册页 */
	private void checkPhone() {
		mPhoneNo = mPhone.getText().toString().trim();
		// Checks run in order: empty, then phone format, then network. The progress dialog is
		// shown and the request sent only when all of them pass.
		if (TextUtils.isEmpty(mPhoneNo)) {
			UIUtils.displayToast(this, R.string.tip_input_phone_number_frist);
		} else if (!StringUtils.isPhone(mPhoneNo)) {
			UIUtils.displayToast(this, R.string.error_login_account_is_phone);
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this, R.string.network_not_avalible);
		} else {
			DialogUtils.getInstance().showProgressBar(this, R.string.tip_data_is_loading);
			mHandler.setTage(TAG_CHECK_USER);
			HttpRequest.checkUser(mHandler, mPhoneNo, Constant.HTTP_TIME_OUT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功后关闭本页，结果交给打开注册的页面
		if (requestCode == REQUEST_REGISTER_BY_PHONE && resultCode == 32) {
			// Result code 32 and its data are forwarded unchanged, so the caller gets the same
			// answer the SMS page gave.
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
			case R.id.bt_title_right:
				startActivity(new Intent(this, ActivityLogin.class));
				finish();
				break;
			case R.id.ic_right:
				mPhone.setText("");
				break;
			case R.id.next_step:
				AppShangpin.keyborad(v, false);
				checkPhone();
				break;
			case R.id.email_register_here:
				startActivity(new Intent(this, ActivityRegisterByEmail.class));
				finish();
				break;
			case R.id.service_agreement:
				startActivity(new Intent(this, ActivityProvisions.class));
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
		// Responses with no bundle or with another tag are dropped before the progress dialog is
		// closed.
		if (bundle == null || bundle.getInt("tage") != TAG_CHECK_USER) {
			return;
		}
		DialogUtils.getInstance().cancelProgressBar();
		String json = bundle.getString("data");
		if (!Paraser.isSucceed(json)) {
			String error = Paraser.getMessage(json);
			UIUtils.displayToast(this, TextUtils.isEmpty(error) ? getString(R.string.tip_request_data_failed) : error);
			return;
		}
		// If content or isExist is missing, the parse fails silently and exist stays empty, so the
		// number is treated as unregistered and the SMS page opens.
		String exist = "";
		try {
			exist = new JSONObject(json).getJSONObject("content").optString("isExist");
		} catch (Exception e) {
		}
		if ("1".equals(exist)) {
			UIUtils.displayToast(this, R.string.tip_phone_registered);
		} else {
			startActivityForResult(new Intent(this, ActivityRegisterByPhone.class).putExtra("data", mPhoneNo),
					REQUEST_REGISTER_BY_PHONE);
		}
	}
}
