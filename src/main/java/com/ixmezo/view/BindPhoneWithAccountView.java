/*
 * Full-screen dialog that binds a phone number to the signed-in account in two requests: one sends
 * an SMS code to the number, the other submits the number and the code. Both requests go through
 * one HttpHandler created in onCreate, and its tag is set before each request. onReply reads the
 * reply bundle's "tage" value to tell the code reply from the bind reply. If a bind reply carries
 * a valid user, the stored user is updated and the dialog closes; either way the listener gets the
 * outcome and the raw JSON.
 */
package com.ixmezo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.User;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.JsonUtil;
import com.lib.api.http.HttpHandler;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

/**
 * 领券前绑定手机（服务器答券要先绑手机时打开）：填手机号取短信验证码，再绑定；结果交给 OnBindPhoneCompeleteListener，
 * 成功时关掉窗口，页面再去领券。
 */
public class BindPhoneWithAccountView extends Dialog implements View.OnClickListener {

	public interface OnBindPhoneCompeleteListener {
		void onBindPhoneCompelete(boolean isSuccess, String json);
	}

	private static final int TAG_SEND_SMS_CODE = 1;
	private static final int TAG_BIND_PHONE = 2;

	private final Context mContext;
	private OnBindPhoneCompeleteListener mListener;
	private EditText mPhone;
	private EditText mSmsCode;
	private Button mGetSmsCode;
	private CountDownButtonHelper mButtonHelper;
	/**
	 * checkPhone sets this on each check, so both requests and the stored mobile use the trimmed
	 * number last validated.
	 */
	private String mPhoneNo;
	private String mClickName;
	private HttpHandler mHandler;

	public BindPhoneWithAccountView(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);
		mContext = context;
	}

	public void setOnBindPhoneCompeleteListener(OnBindPhoneCompeleteListener listener) {
		mListener = listener;
	}

	/**
	 * 取验证码的按钮倒数完后显示的字
	 */
	public void setClickName(String clickName) {
		mClickName = clickName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone_for_user);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		View title = findViewById(R.id.title);
		((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.giftcard_bind_phone);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		mPhone = (EditText) findViewById(R.id.tv_phone_new);
		mSmsCode = (EditText) findViewById(R.id.et_sms_code);
		mGetSmsCode = (Button) findViewById(R.id.get_sms_code);
		mGetSmsCode.setOnClickListener(this);
		findViewById(R.id.next_step).setOnClickListener(this);
		// Created in onCreate, so it exists only once the dialog has been shown; onClick depends
		// on that order.
		mHandler = new HttpHandler(mContext) {
			@Override
			protected void onPostExecute(Message msg) {
				onReply(msg.getData());
			}
		};
	}

	private boolean checkPhone() {
		// Trimmed before both checks, so input of only spaces gets the empty-input toast rather
		// than the format one.
		mPhoneNo = mPhone.getText().toString().trim();
		if (TextUtils.isEmpty(mPhoneNo)) {
			UIUtils.displayToast(mContext, R.string.tip_input_phone_number_frist);
			return false;
		}
		if (!StringUtils.isPhone(mPhoneNo)) {
			UIUtils.displayToast(mContext, R.string.tip_input_right_phone_number);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Read on every click, though only the SMS-code request uses its user id and session id.
		User user = Dao.getInstance().getUser();
		switch (v.getId()) {
		case R.id.bt_title_left:
			dismiss();
			break;
		case R.id.get_sms_code:
			if (checkPhone()) {
				// A new helper is made on each valid tap and kept, so a failed send, a dismiss or
				// onDestory can stop its countdown.
				mButtonHelper = new CountDownButtonHelper(mGetSmsCode,
						mClickName != null ? mClickName : mContext.getString(R.string.obtain_sms_code), 60, 1);
				mButtonHelper.start();
				mHandler.setTage(TAG_SEND_SMS_CODE);
				HttpRequest.sendSmsCode(mHandler, user.getUserid(), 30000, user.getSessionid(), mPhoneNo, 1, 2);
			}
			break;
		case R.id.next_step:
			if (checkPhone()) {
				// The phone is checked first, so an empty code is reported only once the number
				// passes.
				String smsCode = mSmsCode.getText().toString().trim();
				if (TextUtils.isEmpty(smsCode)) {
					UIUtils.displayToast(mContext, R.string.tip_input_sms_code_frist);
				} else {
					mHandler.setTage(TAG_BIND_PHONE);
					HttpRequest.bindPhoneWithAccount(mHandler, 30000, mPhoneNo, smsCode);
				}
			}
			break;
		default:
			break;
		}
	}

	private void onReply(Bundle bundle) {
		// A reply without a "data" entry is ignored: no toast and no listener call.
		if (bundle == null || !bundle.containsKey("data")) {
			return;
		}
		String json = bundle.getString("data");
		String error = Paraser.getMessage(json);
		if (bundle.getInt("tage") == TAG_SEND_SMS_CODE) {
			if (Paraser.isSucceed(json)) {
				UIUtils.displayToast(mContext, R.string.tip_send_sms_code_succeed);
			} else {
				// A failed send stops the countdown on the code button before the error toast.
				mButtonHelper.stop();
				UIUtils.displayToast(mContext, TextUtils.isEmpty(error) ? mContext.getString(R.string.tip_send_sms_code_failed) : error);
			}
			return;
		}
		// Any reply not tagged as the code request is handled as the bind result.
		User user = JsonUtil.INSTANCE.getUser(json);
		boolean succeed = user != null && user.isValide();
		if (succeed) {
			// The stored user is first replaced from the reply; then the number just bound and the
			// bound flag "1" are written onto it.
			Dao.getInstance().updateUser(mContext, user, json);
			Dao.getInstance().getUser().setMobile(mPhoneNo);
			Dao.getInstance().getUser().setBindPhone("1");
			UIUtils.displayToast(mContext, R.string.tip_bind_phone_succeed);
			dismiss();
		} else {
			// On failure the code field is cleared and the dialog stays open for another try.
			mSmsCode.setText("");
			UIUtils.displayToast(mContext, TextUtils.isEmpty(error) ? mContext.getString(R.string.tip_bind_phone_failed) : error);
		}
		// Called for both outcomes; on success this happens after dismiss.
		if (mListener != null) {
			mListener.onBindPhoneCompelete(succeed, json);
		}
	}

	/**
	 * 页面销毁时：停止倒数，不再接收请求结果
	 */
	public void onDestory() {
		if (mButtonHelper != null) {
			mButtonHelper.stop();
		}
		if (mHandler != null) {
			mHandler.onDestory();
		}
	}

	@Override
	public void dismiss() {
		// Stops the countdown on every dismiss path, including the title back button and a
		// successful bind.
		if (mButtonHelper != null) {
			mButtonHelper.stop();
		}
		super.dismiss();
	}
}
