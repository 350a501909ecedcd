/*
 * Asks the user to type the SMS code sent to the account passed in the "data" extra, checks it
 * with the server, then opens the login password reset screen. onCreate builds the views and asks
 * for a first code at once. One HttpHandler carries both the resend countdown ticks and the HTTP
 * replies into onPostExecute. Ticks are matched by the message what; replies are matched by the
 * int under "tage" in the message data, against the tag set with setTage before each request. The
 * mSmsValide flag links checking and moving on: a good check reply sets it, checkAndStepNext then
 * calls nextStep, and nextStep clears it.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

/**
 * 验证手机/邮箱 界面
 */
public class ActivityVerifyAccount extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener {

    /**
     * The two TAG values tell the send reply from the check reply in onPostExecute;
     * WHAT_UPDATE_SEND_SMS_CODE marks countdown tick messages, whose arg1 holds the seconds value.
     */
    private static final int TAG_SEND_SMS_CODE = 100;
    private static final int TAG_VALID_SMS_CODE = 101;
    private static final int WHAT_UPDATE_SEND_SMS_CODE = 10;
    private String mAccount;
    private HttpHandler mHandler;
    private ImageView verify;
    private boolean mIsVerifyInput;
    /**
     * True only between a successful check reply and nextStep, so checkAndStepNext can skip a
     * second server check.
     */
    private boolean mSmsValide ;
    private EditText mVerifyCode;
    private View mVerifyCodeClear;
    private View mNextButton;
    private int type;
    private TextView mSmsCodeView;
    private int mRegestType;
    
    /**
     * Only TYPE_FIND_LOGIN_PASSOWRD is matched against the "type" extra, and only
     * TYPE_FIND_REGISTER_PASSWORD against "regesttype"; any other type just closes the screen in
     * nextStep.
     */
    private final int TYPE_REGISTER = 1;
    private final int TYPE_FIND_LOGIN_PASSOWRD =2 ;
    private final int TYPE_FIND_PAY_PASSWORD =3 ;
    private final int TYPE_FIND_REGISTER_PASSWORD =4 ;
    /**
     * Countdown in seconds: the label shows 60 at once, then 59 down to 0 one second apart, and
     * returns to the resend text about 61 seconds after the request.
     */
    private final int DELAY_TIME_OBTAIN_SMSCODE = 60;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		//data：账号
    	mAccount = getIntent().getStringExtra("data");
    	mRegestType = getIntent().getIntExtra("regesttype", 0);
    	type = getIntent().getIntExtra("type", 0);
    	// The screen finishes only when all three hold: the account is empty, the "type" extra is
    	// absent or 0, and StringUtils.isPhone accepts the account; every other case builds the
    	// layout.
    	if(TextUtils.isEmpty(mAccount) && type == 0 && StringUtils.isPhone(mAccount)){
    		finish();
    	}else {
    	setContentView(R.layout.activity_verify_account);
    	View layout = findViewById(R.id.title);
    	((TextView)layout.findViewById(R.id.tv_title_center)).setText(R.string.verify_account);
    	layout.findViewById(R.id.bt_title_left).setOnClickListener(this);
    	
    	//账号
    	TextView account = ((TextView)findViewById(R.id.account));
    	account.setText(getString(R.string.input_sms_verify_code, mAccount));
    	
    	//输入验证码
    	layout = findViewById(R.id.layout_smscode);
    	// The view passed in is the child with id layout_smscode found inside the outer
    	// layout_smscode view.
    	initVerifyCode(layout.findViewById(R.id.layout_smscode));
    	mSmsCodeView = (TextView) layout.findViewById(R.id.bt_sms_code);
    	mSmsCodeView.setText(R.string.try_send_sms_code);
    	mSmsCodeView.setOnClickListener(this);
    	mSmsCodeView.setEnabled(true);
    	
    	//next
    	mNextButton = findViewById(R.id.next_step);
    	mNextButton.setOnClickListener(this);
    	
    	// Built after the views it updates and before querySmsCode, which posts its countdown
    	// messages through it.
    	mHandler = new HttpHandler(this, this);
    	
    	mSmsValide = false;
    	mIsVerifyInput = false;
    	// Both flags start false, so Next stays disabled until a code is typed.
    	checkEnableNextButton();
    	querySmsCode();
    	}
    }
    
    @Override
    protected void onDestroy() {
    	// Guarded because onCreate may finish early and never create the handler.
    	if( mHandler != null ){
    		mHandler.onDestory();
    	}
    	super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 52 pairs with startActivityForResult in nextStep; result 32 is passed on to
        // the caller and this screen closes. Any other return clears the code, and since nextStep
        // reset mSmsValide, a new code must be checked again.
        if (requestCode == 52 && resultCode == 32) {
            setResult(resultCode, data);
            finish();
        } else {
            mVerifyCode.setText("");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void initVerifyCode(View layout) {
    	verify = (ImageView) layout.findViewById(R.id.image_left);
      	verify.setImageResource(R.drawable.verify);
    	mVerifyCode = (EditText) layout.findViewById(R.id.edit_center);
    	mVerifyCode.setHint(R.string.input_sms_verify);
    	mVerifyCodeClear = layout.findViewById(R.id.ic_right);
        mVerifyCodeClear.setOnClickListener(this);
        mVerifyCodeClear.setVisibility(View.INVISIBLE);
        // Only onTextChanged acts: it keeps mIsVerifyInput in step with the field, showing the
        // clear icon and enabling Next only while text exists.
        mVerifyCode.addTextChangedListener( new TextWatcher() {		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mIsVerifyInput = !TextUtils.isEmpty(s);
				 mVerifyCodeClear.setVisibility(mIsVerifyInput ? View.VISIBLE : View.INVISIBLE);
        		 checkEnableNextButton();
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {			
			}		
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    }
	
	private void checkEnableNextButton() {
		mNextButton.setEnabled(mIsVerifyInput);
		mNextButton.setSelected(mIsVerifyInput);
    }
	
    private void onClearViewClicked() {
        String ps = mVerifyCode.getText().toString();
        // Clearing the text also runs onTextChanged, which disables Next.
        if (!TextUtils.isEmpty(ps)) {
        	mVerifyCode.setText("");
        	mVerifyCodeClear.setVisibility(View.INVISIBLE);
        }
    }
    
    private void checkSmsValide(String smsCode) {
    	 // The progress bar is cancelled in the TAG_VALID_SMS_CODE branch of onPostExecute; the
    	 // tag must be set before the call so that reply is recognised.
    	 DialogUtils.getInstance().showProgressBar(this, R.string.tip_data_is_loading);
         mHandler.setTage(TAG_VALID_SMS_CODE);
         AppShangpin.getAPI().verifySMSCode(
                        mHandler, 40000, mAccount, "",
                         mAccount, smsCode, 1);
    }
    
    private void nextStep(String smsCode) {
    	mSmsValide = false;   //必须重置，否则从下一个界面返回后再点击下一步会直接跳过校验
    	switch (type) {
		case TYPE_FIND_LOGIN_PASSOWRD:
			// With regesttype 4, the reset screen opens without a result and this screen closes at
			// once; otherwise it opens for result 52 so onActivityResult can forward the outcome.
			if(mRegestType==TYPE_FIND_REGISTER_PASSWORD){
				  startActivity(new Intent(this,ActivityResetLoginPassword.class)
			                      .putExtra("data",mAccount)
			                     .putExtra("extra",smsCode)
			                     .putExtra("regesttype", mRegestType));
				   finish();
			}else{
				startActivityForResult(new Intent(this,ActivityResetLoginPassword.class)
               .putExtra("data",mAccount)
              .putExtra("extra",smsCode), 52);
			}

		break;

		default:
			finish();
			break;
		}
    }
    
    /**
     * Runs twice in a good flow: from the Next click, which sends the check, and again from
     * onPostExecute after success, when mSmsValide leads to nextStep.
     */
    private void checkAndStepNext() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, R.string.network_not_avalible);
        } else {
            String smsCode = mVerifyCode.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                UIUtils.displayToast(this, R.string.tip_input_sms_code_frist);
            } else if (mSmsValide) {
            	nextStep(smsCode);
            } else {
            	checkSmsValide(smsCode);
            }
        }
    }
    
    private void querySmsCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, R.string.network_not_avalible);
        } else {
        	// The button is disabled and the first tick is scheduled before the request, so a
        	// failed send reply can cancel the countdown and re-enable it.
        	mSmsCodeView.setEnabled(false);
            Message m = mHandler.obtainMessage(WHAT_UPDATE_SEND_SMS_CODE);
            m.arg1 = DELAY_TIME_OBTAIN_SMSCODE;
            mSmsCodeView.setText(getString(R.string.xx_second_reobtain, DELAY_TIME_OBTAIN_SMSCODE));
            mHandler.sendMessageDelayed(m, 1000);
            
        	mHandler.setTage(TAG_SEND_SMS_CODE);
            HttpRequest.sendSmsCode(mHandler, mAccount, 40000, "", mAccount, 1,
            		1);
        }
    }
    
    public void updateSMSCodeTipView( int time ){
    	// Each tick shows one less and schedules the next, e.g. 1 gives 0 and one more tick; 0
    	// gives -1, which restores the resend button.
    	int left = time -1 ;
    	if( left >= 0 ){
    		Message m = mHandler.obtainMessage(WHAT_UPDATE_SEND_SMS_CODE);
        	m.arg1 = left;
        	mHandler.sendMessageDelayed(m, 1000);
        	mSmsCodeView.setText(getString(R.string.xx_second_reobtain, left));
        	return ;
    	}
    	mSmsCodeView.setText(R.string.try_send_sms_code);
    	mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
        mSmsCodeView.setEnabled(true);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.next_step:
			AppShangpin.keyborad(v, false);
			checkAndStepNext();
			break;
		case R.id.ic_right:
			onClearViewClicked();
			break;
		
		case R.id.bt_sms_code:
			querySmsCode();
			break;
		case R.id.bt_title_left:
			finish();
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
		// Message.getData never returns null, so ticks also reach the switch; with no "tage" key
		// getInt gives 0 and the default branch ignores them.
		if( msg.what == WHAT_UPDATE_SEND_SMS_CODE ){
			updateSMSCodeTipView( msg.arg1 );
		}	
		Bundle data = msg.getData();
		if( data != null ){
			int tage = data.getInt("tage");
			String json = data.getString("data");
			switch (tage) {
			case TAG_SEND_SMS_CODE:
				if( Parser.isSucceed(json)){
				    UIUtils.displayToast(this, R.string.tip_send_sms_code_succeed);
				}else {
					// A failed send stops the countdown and re-enables resend at once, showing the
					// server message or a fallback text.
					mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
					mSmsCodeView.setText(R.string.try_send_sms_code);
					mSmsCodeView.setEnabled(true);
					String error = Paraser.getMessage(json);
					if(TextUtils.isEmpty(error)){
						error = getString(R.string.tip_send_sms_code_failed);
					}
					UIUtils.displayToast(this, error);
				}
				break;
			
			case TAG_VALID_SMS_CODE:
	            DialogUtils.getInstance().cancelProgressBar();
	            // Stored so the nested checkAndStepNext goes to nextStep; a failed check clears
	            // the field, which also disables Next.
	            mSmsValide = Paraser.isSucceed(json);
	            if (mSmsValide) {
	                checkAndStepNext();
	            } else {
	             	mVerifyCode.setText("");
					String error = Paraser.getMessage(json);
					if(TextUtils.isEmpty(error)){
						error = getString(R.string.tip_send_sms_code_not_exist);
					}
					UIUtils.displayToast(this, error);
	            }
				break;
				
			default:
				break;
			}
		}
	}

}
