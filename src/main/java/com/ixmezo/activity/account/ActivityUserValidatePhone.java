/*
 * First verification step of a phone change: the user proves they own the current number by
 * requesting an SMS code for it and submitting that code. As on the change screen, a click posts a
 * request code to mHandler and onPostExecute sends the tagged HTTP call. doInBackground parses the
 * reply and posts a success or failure code back. The typed code is first compared with the code
 * from the SMS reply, then checked by the server through verifyPhoneCode. On success the screen
 * opens ActivityUserChangePhone with the original number and closes.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.Parser;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.view.CountDownButtonHelper;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import org.json.JSONObject;

public class ActivityUserValidatePhone extends BaseLoadingActivity implements View.OnClickListener{

	/**
	 * 1000x codes start a request, 2000x codes mark success and 3000x codes mark failure; each
	 * request code also serves as the tag of its reply.
	 */
	private static final int HANDLER_GET_SMS_CODE = 10001; 
	private static final int HANDLER_GET_SMS_CODE_RETURN = 20001; 
	private static final int HANDLER_GET_SMS_CODE_EX = 30001; 
	private static final int HANDLER_CONFIRM_PHONE = 10002; 
	private static final int HANDER_CONFIRM_PHONE_RETURN = 20002; 
	private static final int HANDER_CONFIRM_PHONE_EX = 30002; 
	
	private String mPhondeCard;
	private EditText mPhoneNow;
	private HttpHandler mHandler;
	private String code;
	private String mMsg;
	/**
	 * Set from a successful SMS-code reply; it stays null otherwise, so tryConfirmPhone rejects
	 * any entry until a code has arrived.
	 */
	private String verifySmsCode;
	private String mPhoneNo;
	private Button mGetSmsCode;
	/**
	 * Blocks a second confirm request while one is pending; only the failure case clears it.
	 */
	private boolean isConfirmingPhone;
	private String smsCode;
	private EditText mSmsCode;
	private CountDownButtonHelper mButtonHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_phone);
		mPhondeCard =getIntent().getStringExtra("mobilePhone");
		TextView mPhoneNowTV=(TextView) findViewById(R.id.tv_phone_now);
		StringBuffer sb=new StringBuffer(mPhondeCard);
		// Masks indices 3 to 6 for display, so "13812345678" shows as "138****5678"; the editable
		// field below gets the full number.
		sb.replace(3, 7, "****");
		mPhoneNowTV.setText(sb.toString());
		mPhoneNow=(EditText) findViewById(R.id.tv_phone);
		// The full number is filled in but can be edited, and each request uses whatever the field
		// holds at click time.
		mPhoneNow.setText(mPhondeCard);
		mSmsCode=(EditText) findViewById(R.id.et_sms_code);
		mGetSmsCode=(Button) findViewById(R.id.get_sms_code);
		mGetSmsCode.setOnClickListener(this);
		findViewById(R.id.next_step).setOnClickListener(this);
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		initHandler();
		
	}
	private void initHandler(){
		mHandler = new HttpHandler(this){
			@Override
			public void doInBackground(Message msg) {
				Bundle data = msg.getData();
				if (data != null){
					if (data.containsKey("data")) {
						// Replies are dispatched by the tag stored under "tage", which matches the
						// setTage call made before the request.
						int tag = data.getInt("tage");
						String json = data.getString("data");
						switch (tag) {
						case HANDLER_GET_SMS_CODE:
							if (json != null && !json.equals("")){
								mMsg = Parser.getMessage(json);
								code = Parser.getCode(json);
								// Only a "0" code counts as success, and the verify code is parsed
								// only in that case.
								if (code.equals("0")) {
									// 解析验证码
									verifySmsCode = getVerifyCodeFromJSONString(json);
									mHandler.sendEmptyMessage(HANDLER_GET_SMS_CODE_RETURN);
								} else {
									mHandler.sendEmptyMessage(HANDLER_GET_SMS_CODE_EX);
								}  
							} else {
								mHandler.sendEmptyMessage(HANDLER_GET_SMS_CODE_EX);
							}
							break;
						case HANDLER_CONFIRM_PHONE: 
							if (json != null && !json.equals("")){
								code = Parser.getCode(json);
								mMsg = Parser.getMessage(json);
								if (code.equals("0")) { // 成功
									mHandler.sendEmptyMessage(HANDER_CONFIRM_PHONE_RETURN);
								} else {
									mHandler.sendEmptyMessage(HANDER_CONFIRM_PHONE_EX);
								}  
							} else {
								mHandler.sendEmptyMessage(HANDER_CONFIRM_PHONE_EX);
							}
							break;
						}
					}
				}
			}
			@Override
			protected void onPostExecute(Message msg) {
				switch(msg.what) {
				//确认手机号
				
				case HANDER_CONFIRM_PHONE_RETURN:
					Intent intent = new Intent(ActivityUserValidatePhone.this, ActivityUserChangePhone.class);
					// Forwards the number from the intent extra rather than the field text, so the
					// next screen shows the original number.
					intent.putExtra("mobilePhone", mPhondeCard);
					startActivity(intent);
					finish();
					break;

				case HANDLER_GET_SMS_CODE_EX:
					mButtonHelper.stop();	
					// Unlike the change screen, this case shows a fixed message instead of the
					// server text in mMsg.
					UIUtils.displayToast(ActivityUserValidatePhone.this,R.string.get_smscode_failed);
					break;
				case HANDER_CONFIRM_PHONE_EX:
					// Resets the guard and clears the code so that a new attempt can start; mMsg
					// is shown as it is, with no local fallback.
					isConfirmingPhone = false;
					mSmsCode.setText("");
					mButtonHelper.stop();	
					UIUtils.displayToast(ActivityUserValidatePhone.this,mMsg);
					break;
				/*
				 * 获取验证码
				 */
				case HANDLER_GET_SMS_CODE:
					mHandler.setTage(HANDLER_GET_SMS_CODE);
					// The last argument is 1 here, while the change screen passes 3.
					HttpRequest.sendSmsCode(mHandler,Dao.getInstance().getUser().getUserid(),
							Constant.HTTP_TIME_OUT, "",mPhoneNo, 1, 1);
					break;
					
					
				/*
				 * 发送确认
				 */		
				case HANDLER_CONFIRM_PHONE:
					mHandler.setTage(HANDLER_CONFIRM_PHONE);
					// Server-side check of the same number and code that tryConfirmPhone has
					// already compared locally.
					HttpRequest.verifyPhoneCode(mHandler, Constant.HTTP_TIME_OUT, mPhoneNo, smsCode);
					break;
				}
			}
		};
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//获取验证码
		case R.id.get_sms_code:
			mPhoneNo =mPhoneNow.getText().toString();
			if(TextUtils.isEmpty(mPhoneNo)){
				UIUtils.displayToast(this, R.string.tip_input_phone_number_frist);
				return;
			}
			if(!StringUtils.isPhone(mPhoneNo)){
				UIUtils.displayToast(this, R.string.tip_input_right_phone_number);
				return;
			}
			// The request is posted through the handler, and the button countdown starts at once.
			mHandler.sendEmptyMessage(HANDLER_GET_SMS_CODE);
			mButtonHelper = new CountDownButtonHelper(mGetSmsCode, getString(R.string.obtain_sms_code), 60, 1);
			mButtonHelper.start();
			break;
		//下一步	
		case R.id.next_step:
			tryConfirmPhone();
			break;
		//返回
		case R.id.bt_title_left:
			finish();
			break;					
		default:
			break;
		}
		
	}
	//确认手机号码
	private void tryConfirmPhone(){
		// 先检测网络
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this, getString(R.string.not_network));
			return;
		}
		
		// 检测手机号
		mPhoneNo =mPhoneNow.getText().toString();
		if(TextUtils.isEmpty(mPhoneNo)){
			UIUtils.displayToast(this, R.string.tip_input_phone_number_frist);
			return;
		}
		if(!StringUtils.isPhone(mPhoneNo)){
			UIUtils.displayToast(this, R.string.tip_input_right_phone_number);
			return;
		}
		
		// 检测验证码
		smsCode = mSmsCode.getText().toString();
		if(TextUtils.isEmpty(smsCode)){
			mSmsCode.setText("");
			UIUtils.displayToast(this, R.string.tip_input_sms_code_frist);
			return;
		}
		// Exact string match against the code from the SMS reply; for example, "4821" typed as
		// "482" fails and clears the field.
		if(!smsCode.equals(verifySmsCode)){
			mSmsCode.setText("");
			UIUtils.displayToast(this, R.string.tip_input_sms_code_error);
			return;
		}		
		
		// Repeat submits while a confirm is pending only show a toast.
		if (!isConfirmingPhone) {
			isConfirmingPhone = true;
			mHandler.sendEmptyMessage(HANDLER_CONFIRM_PHONE);
		} else {
			UIUtils.displayToast(mHandler.getContext(), R.string.tip_get_sms_code_again);
		}
	}
		
	/**
	 * 根据JSON数据提取验证码
	 * @param json
	 * @return
	 */
	private String getVerifyCodeFromJSONString(String json) {
		// Returns "" if parsing fails or "content" is missing; for
		// {"content":{"verifycode":"4821"}} it returns "4821".
		String code = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject contentObject = jsonObject.optJSONObject("content");
			if (contentObject != null) {
				code = contentObject.optString("verifycode");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

}
