/*
 * Lets the user bind a phone number for gift cards in two steps: request an SMS code, then submit
 * the number with that code. getSmsCode validates the number, starts a 60-second countdown on the
 * get-code button and sends the request. tryBindPhone checks the entered code against the one the
 * server returned before it sends the bind request. Both requests and the countdown ticks go
 * through the same HttpHandler, and onPostExecute tells them apart by what and by the 'tage' entry
 * set with setTage before each request. A successful bind notifies the host activity, which must
 * implement OnGiftCardViewChange.
 */
package com.ixmezo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.giftcard.OnGiftCardViewChange;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import org.json.JSONObject;

/**
 * @Description: TODO(礼品卡绑定手机界面 )
 * 
 */
public class GiftCardBindPhoneFragment extends BaseFragment implements
		OnHttpCallbackListener, View.OnClickListener {

	private LinearLayout mLayout;
	/** View Components **/
	private View mTitle;
	private TextView mTitleCenter;

	private HttpHandler mHandler;

	private EditText mPhoneNumber;
	private EditText mSmsCode;

	private TextView mGetSmsCode;

	private OnGiftCardViewChange listener;

	/**
	 * Countdown length in seconds; the button label starts at this value.
	 */
	public final int DELAY_TIME_OBTAIN_SMSCODE = 60;

	/**
	 * Message code for one countdown tick; arg1 carries the seconds shown on the previous tick.
	 */
	public static final int WHAT_UPDATE_SEND_SMS_CODE = 10;
	public static final int HANDLER_GET_SMS_CODE = 1001;
	public static final int HANLDER_BIND_PHONE = 1002;

	private String phonoNo;
	private String smsCode;
	/**
	 * Code taken from the server's reply to the SMS request; it stays null until that reply
	 * succeeds, so tryBindPhone rejects every entered code before then.
	 */
	private String verifySmsCode;
    
	/**
	 * Set while a bind request is outstanding and cleared when its reply arrives in onPostExecute.
	 */
	private boolean isBindingPhone = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement OnGiftCardViewChange.
		listener = (OnGiftCardViewChange) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 参数1代表系统中的一个布局文件
		mLayout = (LinearLayout) inflater.inflate(
				R.layout.layout_giftcard_bindphone, container, false);
		intiBindPhoneView();
		mHandler = new HttpHandler(getActivity(), this);
		return mLayout;
	}

	public void intiBindPhoneView() {
		mTitle = mLayout.findViewById(R.id.layout_title);
		mTitleCenter = (TextView) mTitle.findViewById(R.id.txt_center);
		mTitleCenter.setText(getActivity().getString(R.string.gift_card_title));
		mTitleCenter.setGravity(Gravity.CENTER);
		mTitleCenter.setTextColor(getActivity().getResources().getColor(
				R.color.txt_black));

		ImageView mIvLeft = (ImageView) mLayout.findViewById(R.id.icon_left);
		mIvLeft.setImageResource(R.drawable.ic_260_back);
		mIvLeft.setOnClickListener(this);

		mPhoneNumber = (EditText) mLayout.findViewById(R.id.et_phone_number);
		mSmsCode = (EditText) mLayout.findViewById(R.id.sms_code);
		mGetSmsCode = (TextView) mLayout.findViewById(R.id.get_sms_code);
		mGetSmsCode.setOnClickListener(this);
		mLayout.findViewById(R.id.tv_bindphone).setOnClickListener(this);

	}

	@Override
	public void doInBackground(Message msg) {

	}

	@Override
	public void onPostExecute(Message msg) {
		if (msg.what == -2) {
			getActivity().finish();
		} else if (msg.what == WHAT_UPDATE_SEND_SMS_CODE) {
			updateSMSCodeTipView(msg.arg1);
		} else {
			Bundle bd = msg.getData();
			if (bd != null && bd.containsKey("data")) {
				// The reply's action comes from the 'tage' entry and is matched against the value
				// given to setTage before the request.
				int action = bd.getInt("tage");
				String json = bd.getString("data");
				switch (action) {
				case HANDLER_GET_SMS_CODE:
					if (Paraser.isSucceed(json)) {
						verifySmsCode = getVerifyCodeFromJSONString(json);
					} else {
						// On failure the pending countdown tick is dropped and the button is
						// restored at once, so the user can retry without waiting.
						mHandler.removeMessages(GiftCardBindPhoneFragment.WHAT_UPDATE_SEND_SMS_CODE);
						mGetSmsCode.setText(R.string.obtain_sms_code);
						mGetSmsCode.setEnabled(true);
						
						UIUtils.displayToast(getActivity(),
								Paraser.getMessage(json));
					}
					break;
				case HANLDER_BIND_PHONE:
					isBindingPhone = false;
					if (Parser.isSucceed(json)) {
						listener.onGiftCardViewChange(1);
					} else {
						UIUtils.displayToast(getActivity(),
								Paraser.getMessage(json));
					}
					break;

				default:
					break;
				}
			}
		}

	}

	// 更新验证码的倒数提示
	private void updateSMSCodeTipView(int secondCount) {
		// Each tick shows one less than it received and schedules the next tick a second later.
		// Trace: getSmsCode shows 60 and sends 60; after 1 s this shows 59, and after 60 s it
		// shows 0; the tick carrying 0 arrives at 61 s, becomes -1 and re-enables the button.
		secondCount = secondCount - 1;
		if (secondCount >= 0) {
			Message m = mHandler.obtainMessage(WHAT_UPDATE_SEND_SMS_CODE);
			m.arg1 = secondCount;
			mHandler.sendMessageDelayed(m, 1000);

			// 验证码的倒数提示
			mGetSmsCode.setText(getString(R.string.xx_second_reobtain,
					secondCount));
		} else {
			// 重新获取验证码

			mGetSmsCode.setText(R.string.obtain_sms_code);
			mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
			mGetSmsCode.setEnabled(true);
		}
	}

	// 解析验证码的json
	private String getVerifyCodeFromJSONString(String paramString) {
		// Returns the empty string when the JSON cannot be parsed or has no 'content' object, so
		// the later comparison in tryBindPhone fails for any non-empty input.
		String verifyCode = "";

		try {
			JSONObject localJSONObject = new JSONObject(paramString)
					.optJSONObject("content");
			if (localJSONObject != null) {
				verifyCode = localJSONObject.optString("verifycode");

			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		return verifyCode;

	}

//	获取验证码函数
	public void getSmsCode() {
		phonoNo = mPhoneNumber.getText().toString();
		if (TextUtils.isEmpty(phonoNo)) {
			UIUtils.displayToast(getActivity(),
					R.string.tip_input_phone_number_frist);
			return;
		} else if (!StringUtils.isPhone(phonoNo)) {
			UIUtils.displayToast(getActivity(),
					R.string.tip_input_right_phone_number);
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			UIUtils.displayToast(getActivity(),
					getActivity().getString(R.string.not_network));
			return;
		}
		// The button stays disabled until the countdown ends or the request fails.
		mGetSmsCode.setEnabled(false);
		Message m = mHandler
				.obtainMessage(GiftCardBindPhoneFragment.WHAT_UPDATE_SEND_SMS_CODE);
		m.arg1 = DELAY_TIME_OBTAIN_SMSCODE;
		mGetSmsCode
				.setText(getString(R.string.xx_second_reobtain,
						DELAY_TIME_OBTAIN_SMSCODE));
		mHandler.sendMessageDelayed(m, 1000);
		// The tag must be set before sending so that the reply is routed to the
		// HANDLER_GET_SMS_CODE case.
		mHandler.setTage(HANDLER_GET_SMS_CODE);
		HttpRequest.sendSmsCode(mHandler, Dao.getInstance().getUser().getUserid(), 30000, "",
				phonoNo, 1, 1);

	}

	private void tryBindPhone() {
		phonoNo = mPhoneNumber.getText().toString();
		if (TextUtils.isEmpty(phonoNo)) {
			UIUtils.displayToast(getActivity(),
					R.string.tip_input_phone_number_frist);
			return;
		}
		if (!StringUtils.isPhone(phonoNo)) {
			UIUtils.displayToast(getActivity(),
					R.string.tip_input_right_phone_number);
			return;
		}

		smsCode = mSmsCode.getText().toString();
		if (TextUtils.isEmpty(smsCode)) {
			mSmsCode.setText("");
			UIUtils.displayToast(mHandler.getContext(),
					R.string.tip_input_sms_code_frist);
			return;
		}

		// Checked on the device against the code from the server's SMS reply; a mismatch clears
		// the field and sends nothing.
		if (!smsCode.equals(verifySmsCode)) {
			mSmsCode.setText("");
			UIUtils.displayToast(mHandler.getContext(),
					R.string.tip_input_sms_code_error);
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			UIUtils.displayToast(getActivity(),
					getActivity().getString(R.string.not_network));
			return;
		}

		// A second press while a bind request is outstanding sends nothing, shows a toast and
		// clears the flag, so the press after it sends again.
		if (!isBindingPhone) {
			isBindingPhone = true;
			mHandler.setTage(HANLDER_BIND_PHONE);
			AppShangpin.getAPI().bindPhone(mHandler, 30000,
					Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(),
					phonoNo, smsCode, "", 1);
		}else{
			UIUtils.displayToast(mHandler.getContext(), R.string.tip_get_sms_code_again);
			isBindingPhone = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_sms_code:
			getSmsCode();
			break;
		case R.id.tv_bindphone:
			tryBindPhone();
			break;
		case R.id.icon_left:
			getActivity().finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			mHandler.onDestory();
			// Removes any pending countdown tick so it cannot update the button after the fragment
			// is gone.
			mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
		}
		super.onDestroy();
	}

}
