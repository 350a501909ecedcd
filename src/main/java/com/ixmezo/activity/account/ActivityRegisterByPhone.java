/*
 * Second step of phone registration: it takes the phone number from the "data" extra, sends an SMS
 * code at once, and collects a password, the SMS code and a sex choice before submitting the
 * registration. Text watchers and the radio group update three flags, and checkEnableNextButton
 * combines them to enable the next button. One HttpHandler carries both the 60-second resend
 * countdown messages and the HTTP replies, and onPostExecute separates them, routing replies by
 * the "tage" int in their bundle. A successful registration stores the user through Dao, hands the
 * user id and token to the app API, sets result 32 and finishes.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvizo.square.api.ConvMobiSDK;
import com.ixmezo.Constant;
import com.ixmezo.bean.User;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.lib.social.qq.TencentAccessToken;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.common.ActivityResetPassword;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

public class ActivityRegisterByPhone extends BaseLoadingActivity implements View.OnClickListener , OnHttpCallbackListener{
	
	/**
	 * The message what used for countdown ticks; it is kept apart from the request tags below,
	 * which onPostExecute compares against the "tage" int of a reply's bundle.
	 */
	private static final int WHAT_UPDATE_SEND_SMS_CODE = 10; //更新验证码的数据
	private static final int TAG_SEND_SMS_CODE = 100; //发送验证码
	private static final int TAG_VALID_SMS_CODE = 101; //检查验证码
	private static final int TAG_REGITER = 102; //注册
	
	private TextView phone;
	private RadioButton msex_female;
	private RadioButton msex_male;
	
	private ImageView refresh;
	private ImageView hide;
	private ImageView verify;
	
	private final int DELAY_TIME_OBTAIN_SMSCODE = 60; // 获取验证码的倒计时秒数
	private String mAccount; // 注册手机号
	private View mNextButton; // 下一步注册按钮
	private EditText mPassword; // 设置密码
	private EditText mVerifyCode;// 短信验证码
	private View mVerifyCodeClear; // 清除短信验证码按钮
	private boolean mSmsValide; // 短信验证码是否有效
	private boolean mIsPasswordInput; // 登录密码是否输入
	private boolean mIsVerifyInput;// 短信验证码是否输入
	private TextView mSmsCodeView;// 获取短信验证码按钮
	private HttpHandler mHandler; // http请求对象
	/**
	 * Tags set on the two clear buttons; both views are found by the id ic_right under different
	 * parents, so onClearViewClicked tells them apart only by tag.
	 */
	private final String CLEAR_ACCOUNT = "account"; // 清除验证码的标志
	private final String CLEAR_PASSWORD = "password";// 清除密码的标志
	private View mPasswordClear;
	/**
	 * 0 while the password is masked, 1 while it is shown as plain text; hideOrShowPassword
	 * toggles it.
	 */
	private int flag = 0;
	private int mSex = -1;// 性别 0是女士， 1是男士
	/**
	 * Password captured by checkAndRegister and kept so the success branch of onPostExecute can
	 * pass it to Dao.setUser.
	 */
	private String  mPswd;
	private String smsCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Phone number entered on the previous screen; it is both the SMS target and the account
		// being registered.
		mAccount = intent.getStringExtra("data");
		setContentView(R.layout.acitivity_register_by_phone);
		
		// 标题栏
		View headView = findViewById(R.id.title);
		TextView title = (TextView) headView.findViewById(R.id.tv_title_center);
		title.setText(R.string.register);
		TextView account = (TextView) findViewById(R.id.account);
		account.setText(getString(R.string.input_sms_verify_code, mAccount));
		View left = headView.findViewById(R.id.bt_title_left);
		left.setOnClickListener(this);
		
		View passLinear = findViewById(R.id.layout_smscode_include);
		
		// The password row and the SMS row reuse the same child ids (edit_center, ic_right), so
		// each is looked up under its own parent view.
		initPassword(findViewById(R.id.layout_register_by_phone));
		mSmsCodeView = (TextView) passLinear.findViewById(R.id.bt_sms_code);
		mSmsCodeView.setText(R.string.try_send_sms_code);
		mSmsCodeView.setOnClickListener(this);
		mSmsCodeView.setEnabled(true);
		
		View verifyView = passLinear.findViewById(R.id.layout_smscode);
		initVerifyCode(verifyView);
		
		mNextButton = findViewById(R.id.next_step);
		mNextButton.setOnClickListener(this);
		
		phone = (TextView) findViewById(R.id.email_register_here);
		phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		phone.getPaint().setAntiAlias(true);// 抗锯齿
		phone.setOnClickListener(this);
		
		RadioGroup sex_choose = (RadioGroup) findViewById(R.id.sex_choose);
		msex_female = (RadioButton) findViewById(R.id.femail);
		msex_male = (RadioButton) findViewById(R.id.mail);
		
		sex_choose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//0--女  1--男
				if(msex_female.getId() == checkedId){
					// Each change of choice re-evaluates the next button; mSex stays -1 until the
					// user picks one.
					mSex = 0;
					checkEnableNextButton();
				}else if(checkedId == msex_male.getId()){
					mSex = 1;
					checkEnableNextButton();
				}
			}
		});
		
		// This activity is passed as the callback listener; onPostExecute handles both the delayed
		// countdown messages posted on this handler and the HTTP replies.
		mHandler = new HttpHandler(this, this);
		mSmsValide = false;
		mIsVerifyInput = false;
		checkEnableNextButton();
		// The first code is requested as soon as the screen opens, which also starts the resend
		// countdown.
		querySmsCode();

	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks so updateSMSCodeTipView does not run against a destroyed
		// activity.
		mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
		super.onDestroy();
	}
	
	/** 初始化输入密码 */
	private void initPassword(View view) {
		mPassword = (EditText) view.findViewById(R.id.edit_center);
		// Input is capped at 20 characters; checkAndRegister enforces the 6-character minimum.
		mPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });
		mPassword.setHint(R.string.hint_reset_password);
		mPassword.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		hide = (ImageView) view.findViewById(R.id.hide_password_click);
		hide.setOnClickListener(this);
		mPasswordClear = view.findViewById(R.id.ic_right);
		mPasswordClear.setOnClickListener(this);
		mPasswordClear.setTag(CLEAR_PASSWORD);
		// Hidden until text exists; the watcher below keeps its visibility in step with the field.
		mPasswordClear.setVisibility(View.INVISIBLE);
		mPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// This flag feeds checkEnableNextButton; clearing the field with setText("") also
				// lands here and disables the button again.
				mIsPasswordInput = !TextUtils.isEmpty(s);
				mPasswordClear.setVisibility(mIsPasswordInput ? View.VISIBLE
						: View.INVISIBLE);
				checkEnableNextButton();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isProcess = true;
		// Back is consumed by returning true, so the activity is not closed; instead a dialog is
		// shown that passes rightButton alongside the back label.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogUtils.getInstance().showDialog(ActivityRegisterByPhone.this, 
					getString(R.string.sms_on_the_road),
					getString(R.string.app_tip), 
					getString(R.string.wait_minute),
					null, 
					getString(R.string.back), rightButton, 
					false);
		} else {
			isProcess = super.onKeyDown(keyCode, event);
		}
		return isProcess;

	}
	
	/** 初始化短信验证 */
	private void initVerifyCode(View view) {
		verify = (ImageView) view.findViewById(R.id.image_left);
		verify.setImageResource(R.drawable.verify);
		
		mVerifyCode = (EditText) view.findViewById(R.id.edit_center);
		mVerifyCode.setHint(R.string.input_sms_verify);
		mVerifyCodeClear = view.findViewById(R.id.ic_right);
		mVerifyCodeClear.setOnClickListener(this);
		mVerifyCodeClear.setVisibility(View.INVISIBLE);
		mVerifyCodeClear.setTag(CLEAR_ACCOUNT);
		mVerifyCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				mIsVerifyInput = !TextUtils.isEmpty(s);
				mVerifyCodeClear.setVisibility(mIsVerifyInput ? View.VISIBLE
						: View.INVISIBLE);
				checkEnableNextButton();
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
	
	public void checkEnableNextButton() {
		if (mNextButton != null) {
			boolean isCheck = true;
			if(mSex == -1){
				isCheck = false;
			}
			// All three conditions are required: with a password and a code typed but no sex
			// chosen, the button stays disabled and unselected.
			boolean enable = mIsPasswordInput && mIsVerifyInput && isCheck;
			mNextButton.setEnabled(enable);
			mNextButton.setSelected(enable);
		}

	}
	
	// 访问网络获取验证码
	private void querySmsCode() {
		if(!NetworkUtils.isNetworkAvailable(this)){
			UIUtils.displayToast(this, R.string.network_not_avalible);
		}else{
			// The resend button stays disabled during the countdown; it is re-enabled when the
			// countdown ends or when sending fails.
			mSmsCodeView.setEnabled(false);
			Message msg2 = mHandler.obtainMessage(WHAT_UPDATE_SEND_SMS_CODE);
			msg2.arg1 = DELAY_TIME_OBTAIN_SMSCODE;
			mSmsCodeView.setText(getString(R.string.xx_second_reobtain,
					DELAY_TIME_OBTAIN_SMSCODE));
			// The first tick arrives after one second carrying 60, and the text already shows 60,
			// so the user sees 60, 59, ... 0 before the reset.
			mHandler.sendMessageDelayed(msg2, 1000);
			// The tag is set before the request; the TAG_SEND_SMS_CODE branch of onPostExecute
			// handles the send result.
			mHandler.setTage(TAG_SEND_SMS_CODE);
			
			HttpRequest.sendSmsCode(mHandler, mAccount, Constant.HTTP_TIME_OUT, "", mAccount, 0, 1);
		}
	}
	
	/**
	 * Handles one countdown tick: it decrements the received value and either schedules the next
	 * tick one second later or restores the resend button. Trace: a tick carrying 1 shows 0 and
	 * schedules 0; the tick carrying 0 becomes -1, so the text resets and the button is enabled,
	 * about 61 seconds after querySmsCode.
	 */
	public void updateSMSCodeTipView(int delayTime) {
		delayTime -= 1;
		if (delayTime >= 0) {
			Message msg = mHandler.obtainMessage(WHAT_UPDATE_SEND_SMS_CODE);
			msg.arg1 = delayTime;
			mHandler.sendMessageDelayed(msg, 1000);
			mSmsCodeView.setText(getString(R.string.xx_second_reobtain,
					delayTime));
		} else {
			mSmsCodeView.setText(R.string.try_send_sms_code);
			mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
			mSmsCodeView.setEnabled(true);
		}
	}
	
	@Override
	public void doInBackground(Message msg) {
		
	}

	@Override
	public void onPostExecute(Message msg) {
		// Countdown ticks are handled first, then still fall through to the bundle check below.
		if (msg.what == WHAT_UPDATE_SEND_SMS_CODE) {
			int delayTime = msg.arg1;
			updateSMSCodeTipView(delayTime);
		}
		
		// Message.getData() returns an empty Bundle when none was set, so a countdown tick reaches
		// the switch with tage 0 and takes the default branch.
		Bundle data = msg.getData();
		if (data != null) {
			int tage = data.getInt("tage");
			String json = data.getString("data");
			switch (tage) {
			case TAG_SEND_SMS_CODE:
				if (Parser.isSucceed(json)) {
					UIUtils.displayToast(this, R.string.tip_send_sms_succeed);
				} else {
					// On failure the countdown is cancelled so the user can ask for a new code at
					// once.
					mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
					mSmsCodeView.setText(R.string.try_send_sms_code);
					mSmsCodeView.setEnabled(true);
					String error =  Paraser.getMessage(json);
					// The server's message is preferred; the generic failure text is used only
					// when it is empty.
					if (TextUtils.isEmpty(error)) {
						error = getString(R.string.tip_send_sms_code_failed);
					}
					UIUtils.displayToast(this, error);
				}
				break;
			case TAG_REGITER:
				// The progress dialog opened by checkAndRegister is closed whether or not
				// registration succeeded.
				DialogUtils.getInstance().cancelProgressBar();
				User bean = JsonUtil.INSTANCE.getUser(json);
				if (bean != null && bean.isValide()) {
					Dao.getInstance().setUser(ActivityRegisterByPhone.this,
							bean, json, 0, mAccount, mPswd,
							TencentAccessToken.getUserFace(this));
					// The user id and token are read back from Dao after setUser, so the API gets
					// the stored values.
					AppShangpin.getAPI().setUserId(
							Dao.getInstance().getUser().getUserid());
					AppShangpin.getAPI().setToken(
							Dao.getInstance().getUser().getToken());
					AppShangpin.queryUserBuyInfo();
					// The register event is reported only when the isOpenGalvizo boolean resource
					// is true.
					if(getResources().getBoolean(R.bool.isOpenGalvizo)){
						ConvMobiSDK.doRegisterEvent(Dao.getInstance().getUser()
								.getUserid(), 0L);
					}
					// 32 is the only result code this activity sets.
					setResult(32);
					finish();

					UIUtils.displayToast(this,
							getString(R.string.secceed_to_register));
				} else {
					String error = getString(R.string.error_register_failed);
					// A null bean makes getMsg throw; the catch then leaves the generic failure
					// message in place.
					try {
						if(!TextUtils.isEmpty(bean.getMsg())){
							error = bean.getMsg();
						}
					} catch (Exception e) {
					}
					UIUtils.displayToast(getContext(), error);
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	// 点击事件处理
		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.bt_title_left:
				// Same dialog as the back key, so the title-bar back button and the hardware back
				// key behave alike.
				DialogUtils.getInstance().showDialog(ActivityRegisterByPhone.this, 
						getString(R.string.sms_on_the_road),
						getString(R.string.app_tip), 
						getString(R.string.wait_minute),
						null, 
						getString(R.string.back), rightButton, 
						false);
				break;
			case R.id.next_step:
				AppShangpin.keyborad(view,false);
				checkAndRegister();
				break;
			case R.id.ic_right:
				// The tag decides which field is cleared; a view without a tag is ignored.
				Object obj = view.getTag();
				if (obj != null) {
					onClearViewClicked(obj);
				}
				break;
			case R.id.hide_password_click:
				hideOrShowPassword();
				break;
			case R.id.bt_sms_code:
				querySmsCode();
				break;
			case R.id.email_register_here:
				Intent email = new Intent(this,ActivityRegisterByEmail.class);
				email.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(email);
				// This screen finishes, so the email screen replaces it rather than stacking on
				// top of it.
				finish();
			default:
				break;
			}
		}
		
		private void onClearViewClicked(Object tage) {
			String ac = mVerifyCode.getText().toString();
			if (CLEAR_ACCOUNT.equals(tage.toString())) {
				if (!TextUtils.isEmpty(ac)) {
					// setText("") fires the text watcher, which also resets the input flag and the
					// next button.
					mVerifyCode.setText("");
					mVerifyCodeClear.setVisibility(View.INVISIBLE);
				}
			} else if (CLEAR_PASSWORD.equals(tage.toString())) {
				String ps = mPassword.getText().toString();
				if (!TextUtils.isEmpty(ps)) {
					mPassword.setText("");
					mPasswordClear.setVisibility(View.INVISIBLE);
				}
			}

		}
		
		private void checkAndRegister(){
			// Checks run in this order and stop at the first failure with a toast: network, empty
			// password, under 6 characters, ActivityResetPassword.isPasswrodValide, no sex chosen,
			// empty SMS code.
			if (!NetworkUtils.isNetworkAvailable(this)){
				UIUtils.displayToast(this, R.string.network_not_avalible);
				return;
			}
			
			mPswd = mPassword.getText().toString();
			if (TextUtils.isEmpty(mPswd)) {
				UIUtils.displayToast(this, R.string.tip_input_password_frist);
				return;
			}
			if(mPswd.length() < 6){
				UIUtils.displayToast(this,
						R.string.error_login_password_is_invalide);
				return;
			}
			if (!ActivityResetPassword.isPasswrodValide(mPswd)) {
				UIUtils.displayToast(this,
						R.string.error_login_comfirme_password_is_not_valide);
				return;
			}
			if(mSex == -1){
				UIUtils.displayToast(this,
						R.string.error_login_sex_is_not_valide);
				return;
			}
			
			smsCode = mVerifyCode.getText().toString();
			if(TextUtils.isEmpty(smsCode)){
				UIUtils.displayToast(this, R.string.tip_input_sms_code_frist);
				return;
			}
			
			// The progress bar stays up until the TAG_REGITER branch of onPostExecute cancels it.
			DialogUtils.getInstance().showProgressBar(ActivityRegisterByPhone.this, R.string.tip_data_is_loading);
			mHandler.setTage(TAG_REGITER);
			HttpRequest.Register(mHandler, Constant.HTTP_TIME_OUT, mAccount, mPswd, mSex, smsCode, 1, "");
		}
		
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
		
		/**
		 * Action paired with the back choice of the leave dialog: it opens ActivityRegister and
		 * closes this screen, dropping the pending registration.
		 */
		Runnable rightButton = new Runnable() {
			
			@Override
			public void run() {
				Intent it = new Intent(ActivityRegisterByPhone.this, ActivityRegister.class);
				ActivityRegisterByPhone.this.startActivity(it);
				ActivityRegisterByPhone.this.finish();
			}
		};

}
