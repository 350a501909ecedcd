/*
 * Runs the step of email password recovery where the user enters a verification code. On creation
 * it asks the server to send a code to the email from the "data" extra. The reply supplies
 * userIdentityCode, which must exist before a check can be sent. A successful check passes the
 * email, that identity code and the typed code on to the set-password screen. After each
 * successful send, a Handler-driven countdown keeps the resend control disabled for about a
 * minute. Back asks for confirmation once something is typed, and a support option asks for the
 * call permission before dialing.
 */
package com.ixmezo.activity.account;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.permissions.PermissionCallBackM;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.DeviceUtils;
import com.tool.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据邮箱找回密码验证页
 *
 */
public class ActivityFindPasswordByEmailSuccess extends BaseActivity implements
        View.OnClickListener{

    /**
     * Despite its name, this field holds the typed verification code, not an account.
     */
    private EditText mAccount;
    private TextView mSmsCodeView;
    private View mNextButton, mAccountClear;
    /**
     * Mirrors whether the code field is non-empty; it gates the submit button and whether back
     * asks for confirmation.
     */
    private boolean mIsAccountInput;
    private TextView tv_user_bind_check_tip,tv_call_custom;

    /**
     * Stays null until a send succeeds; checkVerifyCode refuses to run while it is empty.
     */
    private String userIdentityCode;    //生成验证码的唯一识别验证码

    private Handler mHandler;

    /**
     * Countdown tick; arg1 carries the seconds value fed back into updateSMSCodeTipView.
     */
    private static final int WHAT_UPDATE_SEND_SMS_CODE = 10;
    private static final int HANDLER_CHECK_VERIFY_CODE = 10002;      //验证验证码
    private static final int HANDLER_USER_SEND_EMAIL = 10003;      //发送找回密码邮箱

    /**
     * Overwritten in onCreate by the "data" extra, which is null if the extra is missing.
     */
    private String email="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_by_email_success);

        Intent intent = getIntent();
        this.email = intent.getStringExtra("data");

        initView();
        // The countdown started by this request's reply posts to mHandler, which is assigned just
        // below.
        sendEmail();

        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_UPDATE_SEND_SMS_CODE) {
                    updateSMSCodeTipView(msg.arg1);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops pending countdown ticks so none reaches the views after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 调节发送按钮的状态
     * @param second
     */
    public void updateSMSCodeTipView(int second) {
        // Each call shows one second less and schedules the next tick: starting from 60 it shows
        // 59, then 58, and so on down to 1; the call with 1 gives 0 and resets the control.
        int showTime = second - 1;
        if (showTime >= 1) {
            Message msg = mHandler.obtainMessage(WHAT_UPDATE_SEND_SMS_CODE);
            msg.arg1 = showTime;
            mHandler.sendMessageDelayed(msg, 1000);
            mSmsCodeView.setText(getString(R.string.xx_second_reobtain, showTime));
        } else {
            mSmsCodeView.setText(R.string.try_send_sms_code);
            // Clears any tick still queued so the reset state is not overwritten.
            mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
            mSmsCodeView.setEnabled(true);
            mSmsCodeView.setBackgroundColor(getResources().getColor(R.color.new_text_blue));
            mSmsCodeView.setTextColor(getResources().getColor(R.color.new_text_while));
        }
    }

    /**
     * 发送邮件
     */
    private void sendEmail() {
        // The request code routes the reply to the send-email branches of requestSucceed and
        // requestFailed.
        request("apiv2/sendVerifyCode", RequestUtils.INSTANCE.getSendVerifyCodeParam(email,"2","FINDPWD",DeviceUtils.getVersionName(this)), HANDLER_USER_SEND_EMAIL,false);
    }

    private void initView(){
        mNextButton = findViewById(R.id.tv_check);
        mNextButton.setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);

        tv_user_bind_check_tip = (TextView) findViewById(R.id.tv_user_bind_check_tip);
        tv_user_bind_check_tip.setText(String.format(getString(R.string.str_bind_email_check_tip2),email));

        // The shared input row is reused for the code: email icon on the left, clear button on the
        // right.
        initAccount(findViewById(R.id.layout_verify_code));
        mSmsCodeView = (TextView) findViewById(R.id.query_verify_code);
        mSmsCodeView.setText(R.string.str_get_sms_code);
        mSmsCodeView.setOnClickListener(this);
        mSmsCodeView.setEnabled(true);
        tv_call_custom = (TextView) findViewById(R.id.tv_call_custom);
        tv_call_custom.setOnClickListener(this);
    }

    private void initAccount(View view){
        mAccount = (EditText) view.findViewById(R.id.edit_center);
        ImageView left = (ImageView) view.findViewById(R.id.image_left);
        left.setImageResource(R.drawable.ic_account_email);
        mAccount.setHint(R.string.str_input_verifycode_tip);
        mAccountClear = view.findViewById(R.id.ic_right);
        mAccountClear.setOnClickListener(this);
        mAccountClear.setVisibility(View.INVISIBLE);
        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The state is recomputed on every edit, including the programmatic setText("")
                // from the clear button.
                mIsAccountInput = !TextUtils.isEmpty(s);
                mAccountClear.setVisibility(mIsAccountInput ? View.VISIBLE : View.INVISIBLE);
                checkEnableNextButton();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 根据是否已输入验证码启用提交按钮
     */
    private void checkEnableNextButton(){
        // Enabled and selected move together, so the button both accepts clicks and shows its
        // active look only when a code is typed.
        mNextButton.setEnabled(mIsAccountInput);
        mNextButton.setSelected(mIsAccountInput);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:   //返回
                showBackDialog();
                break;
            case R.id.ic_right:
                if(!TextUtils.isEmpty(mAccount.getText().toString())){
                    // Clearing fires the TextWatcher, which also resets mIsAccountInput and
                    // disables submit.
                    mAccount.setText("");
                    mAccountClear.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.query_verify_code:   //重新获取验证码
                // There is no local guard against repeat sends; the control is disabled while the
                // countdown runs.
                sendEmail();
                break;
            case R.id.tv_check: //提交验证码
                checkVerifyCode();
                break;
            case R.id.tv_call_custom:  //联系客服
                showCallPhoneDialog();
                break;
        }
    }

    /**
     * 弹出联系客服的提示框
     */
    private void showCallPhoneDialog(){
        DialogUtils.getInstance().showDialog(this, getString(R.string.str_shangpin_phone,getString(R.string.app_name)), getString(R.string.cancel), null, getString(R.string.str_call_phone),
                new Runnable() {
                    @Override
                    public void run() {
                        callPhone();
                    }
                });
    }

    /**
     * 点击返回按钮
     */
    private void showBackDialog() {
        // The confirmation appears only once something is typed. Confirming reopens the
        // find-password screen with CLEAR_TOP; otherwise the activity just finishes.
        if (mIsAccountInput) {
            DialogUtils.getInstance().showDialog(this, getString(R.string.str_find_password_back_hit, getString(R.string.app_name)), getString(R.string.cancel), null, getString(R.string.str_back_find_password), new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(ActivityFindPasswordByEmailSuccess.this, ActivityFindPassword.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it follows the same confirmation path as the title back
        // button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showBackDialog();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拨打客服电话
     *
     */
    private void callPhone() {
        getCallPhonePermission();
    }

    /**
     * 申请权限
     *
     */
    public void getCallPhonePermission() {
        // Request code 1 identifies this permission request to the base activity's callback.
        int index = 1;
        String permissionContent = getString(R.string.about_app);
        requestPermission(index, new String[]{Manifest.permission.CALL_PHONE}, permissionContent, new PermissionCallBackM() {
            @Override
            public void onPermissionGrantedM(int requestCode, String... permission) {
                // ACTION_CALL dials without user confirmation and needs CALL_PHONE, so it is
                // started only in the granted callback.
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            }
            @Override
            public void onPermissionDeniedM(int requestCode, String... permission) {
                UIUtils.displayToast(ActivityFindPasswordByEmailSuccess.this, getString(R.string.str_get_phone_permission));
            }
        });
    }

    /**
     * 开始验证验证码
     */
    private void checkVerifyCode() {
        // Blocks checking before any send has succeeded, since the server needs the identity code
        // from that reply.
        if (TextUtils.isEmpty(userIdentityCode)) {
            UIUtils.displayToast(this, getString(R.string.str_not_send_verify_code));
            return;
        }
        // Sends the email, the identity code and the typed code exactly as entered, without
        // trimming.
        request("apiv2/checkVerifyCode", RequestUtils.INSTANCE.getCheckVerifyCodeParam(email,userIdentityCode,mAccount.getText().toString(),DeviceUtils.getVersionName(this)),HANDLER_CHECK_VERIFY_CODE,false);
    }

    @Override
    public void requestSucceed(int requestCode, String result) {
        super.requestSucceed(requestCode, result);
        switch (requestCode) {
            case HANDLER_USER_SEND_EMAIL:   //发送邮件
                if (JsonUtil.INSTANCE.isSucceed(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getJSONObject throws JSONException when "content" is missing or not an
                        // object. The catch then leaves the resend control enabled and no
                        // countdown starts.
                        jsonObject = jsonObject.getJSONObject("content");
                        if (null != jsonObject) {
                            // Disabled first so the countdown from 60 can't be interrupted by
                            // another send; updateSMSCodeTipView re-enables it at the end.
                            mSmsCodeView.setEnabled(false);
                            userIdentityCode = jsonObject.getString("userIdentityCode");
                            updateSMSCodeTipView(60);
                            // Grey styling while counting down; the blue and white styling comes
                            // back when the countdown ends.
                            mSmsCodeView.setBackgroundColor(getResources().getColor(R.color.main_line_devider_big));
                            mSmsCodeView.setTextColor(getResources().getColor(R.color.new_text_black_1));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A failure reply shows the server's message only when it has one; otherwise
                    // nothing is shown.
                    if (!TextUtils.isEmpty(JsonUtil.INSTANCE.getMessage(result))) {
                        UIUtils.displayToast(this, JsonUtil.INSTANCE.getMessage(result));
                    }
                }
                break;
            case HANDLER_CHECK_VERIFY_CODE: //验证验证码
                if (JsonUtil.INSTANCE.isSucceed(result)) {
                    // This screen stays in the back stack, so returning from set-password shows
                    // the same code and identity code.
                    Intent intent = new Intent(ActivityFindPasswordByEmailSuccess.this, ActivitySetUserPassword.class);
                    intent.putExtra("data",email);
                    intent.putExtra(Constant.USERIDENTITYCODE,userIdentityCode);//设置密码使用
                    intent.putExtra(Constant.VERIFICATIONCODE,mAccount.getText().toString());
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(JsonUtil.INSTANCE.getMessage(result))) {
                        UIUtils.displayToast(this, JsonUtil.INSTANCE.getMessage(result));
                    }
                }
                break;
        }
    }

    @Override
    public void requestFailed(int requestCode, int code) {
        // Network failure shows the same toast for both requests; other request codes get only the
        // base class handling.
        super.requestFailed(requestCode,code);
        switch (requestCode){
            case HANDLER_CHECK_VERIFY_CODE: //验证验证码
                UIUtils.displayToast(this, getString(R.string.tip_chech_user_failed));
                break;
            case HANDLER_USER_SEND_EMAIL: //发送邮件
                UIUtils.displayToast(this, getString(R.string.tip_chech_user_failed));
                break;
        }
    }
}
