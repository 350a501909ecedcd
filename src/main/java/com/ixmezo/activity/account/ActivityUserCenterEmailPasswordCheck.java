/*
 * Asks the user to re-enter the password for an account passed in by the caller and checks it
 * against the server's login endpoint before letting them go on to ActivityUserCenterModifyEmail.
 * onCreate reads the account and a caller flag from the intent, builds the views in initView, then
 * toggles the soft keyboard after 100 ms. A text watcher keeps mIsPasswordInput in step with the
 * password field, and checkEnableLoginButton mirrors that flag onto the login button. Tapping the
 * button runs login's local checks and then emailPasswordCheck; the reply returns through
 * requestSucceed or requestFailed under HANDLER_EMAIL_PASSWORD_CHECK into handleUserLogin. A
 * clickable span in the reason text opens a call dialog guarded by the CALL_PHONE permission.
 */
package com.ixmezo.activity.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.permissions.PermissionCallBackM;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.DeviceUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

/**
 * Description :邮箱密码验证
 */

public class ActivityUserCenterEmailPasswordCheck extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate only if still null, and used only for the one delayed keyboard toggle.
     */
    private Handler handler;

    /**
     * Starts as the "data" extra and is overwritten from the account field each time login runs,
     * so the request sends what is on screen.
     */
    private String account;
    /**
     * Filled only in login, just before emailPasswordCheck reads it for the request parameters.
     */
    private String password;
    private TextView tv_password_check_reason;
    private AutoCompleteTextView mPassword;
    private ImageView hide;
    /**
     * Request id passed to request(); requestSucceed and requestFailed act only when the reply
     * carries this id.
     */
    private final static int HANDLER_EMAIL_PASSWORD_CHECK = 1002;

    /**
     * True while the password field holds text; the only input checkEnableLoginButton reads.
     */
    private boolean mIsPasswordInput;

    /**
     * Tag put on the password clear icon; onClearViewClicked compares the icon's tag with it
     * before clearing anything.
     */
    private static final String CLEAR_PASSWORD = "password";

    private View mPasswordClear;

    /**
     * Kept as the raw intent string and forwarded unchanged to the next screen when the check
     * succeeds.
     */
    private String isFromUserCenter;
    private TextView mAccount;
    private ImageView zhanghao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra("data");
        isFromUserCenter = getIntent().getStringExtra(Constant.INTENT_FROM_USERCENTER);
        initView();
        if (handler == null) {
            handler = new Handler();
        }
        // Posting the toggle to the main thread's queue makes it run after onCreate has returned;
        // toggleSoftInput flips the keyboard, showing it when it is hidden.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mAccount.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
        mAccount.requestFocus();
    }

    private void initView() {
        setContentView(R.layout.activity_usercenter_email_password_check);

        View titleView = findViewById(R.id.title);
        TextView tvTitle = (TextView) titleView.findViewById(R.id.tv_title_center);
        tvTitle.setText(R.string.str_password_check_title);
        titleView.findViewById(R.id.bt_title_left).setOnClickListener(this);
        Button btRight = (Button) titleView.findViewById(R.id.bt_title_right);
        btRight.setVisibility(View.GONE);

        View accountLayout = findViewById(R.id.layout_account);
        zhanghao = (ImageView) accountLayout.findViewById(R.id.image_left);
        zhanghao.setImageResource(R.drawable.ic_account_phone);
        mAccount = (TextView) accountLayout.findViewById(R.id.edit_center);

        // Guarded so an absent extra leaves the layout's own text in place.
        if (!TextUtils.isEmpty(account)) {
            mAccount.setText(account);
        }
        mAccount.setOnClickListener(this);

        View layoutPassword = findViewById(R.id.layout_password);
        mPassword = (AutoCompleteTextView) layoutPassword.findViewById(R.id.edit_center);
        // Caps typing at 20 characters; the lower bound is enforced only later, in login, against
        // Constant.MIN_LOGIN_PASSWORD_LENGTH.
        mPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mPassword.setHint(R.string.tip_password_hint);
        // Text class plus the password variation masks the input; hideOrShowPassword switches
        // between this and the visible variation.
        mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
        mPassword.setSelection(mPassword.length());

        // The watcher is attached before mLoginButton is assigned, so any text change during setup
        // reaches checkEnableLoginButton while the button is still null.
        mPassword.addTextChangedListener(mPasswordTextWatcher);

        ImageView ivPasswordClear = (ImageView) layoutPassword.findViewById(R.id.ic_right);
        ivPasswordClear.setVisibility(View.INVISIBLE);
        // onClick routes by the ic_right id and then by this tag, so the tag decides which field
        // gets emptied.
        ivPasswordClear.setTag(CLEAR_PASSWORD);
        ivPasswordClear.setOnClickListener(this);
        mPasswordClear = ivPasswordClear;

        hide = (ImageView) layoutPassword.findViewById(R.id.hide_password_click);
        hide.setOnClickListener(this);

        if (!TextUtils.isEmpty(account)){
            mAccount.setText(account);
        }

        /*
         * 显示账号/密码，密码框默认为空
		 */
        String password = mPassword.getText().toString();
        // Sets the clear icon's first visibility from whatever the field holds after setup.
        mIsPasswordInput = !TextUtils.isEmpty(password);
        if (mIsPasswordInput) {
            mPassword.setText(password);
            mPasswordClear.setVisibility(View.VISIBLE);
        } else {
            mPasswordClear.setVisibility(View.INVISIBLE);
        }

        mLoginButton = findViewById(R.id.login);
        mLoginButton.setOnClickListener(this);
        // Reset to false just before the final checkEnableLoginButton call, so the button starts
        // disabled; the watcher sets the flag again on the first edit.
        mIsPasswordInput = false;

        tv_password_check_reason = (TextView) findViewById(R.id.tv_password_check_reason);
        //电话高亮
        String shangpinPhone = getString(R.string.str_password_check_reason);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(shangpinPhone);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.WHITE);
        // The range runs from length - 7 up to length - 3, exclusive, covering four characters
        // that end three before the end: for a 30-character string it spans indices 23 to 26. The
        // same range gets colour, background and click spans.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), spannableStringBuilder.length() - 7, spannableStringBuilder.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(backgroundColorSpan, spannableStringBuilder.length() - 7, spannableStringBuilder.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the range opens the call dialog; updateDrawState removes the underline
        // ClickableSpan draws by default, leaving only the colour spans as the visual mark.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCallPhoneDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan, spannableStringBuilder.length() - 7, spannableStringBuilder.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_password_check_reason.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tv_password_check_reason.setMovementMethod(LinkMovementMethod.getInstance());

        // Called last, once mLoginButton exists, so the button's starting state is actually
        // applied.
        checkEnableLoginButton();
    }

    private void showCallPhoneDialog() {
        // The message is str_shangpin_phone formatted with the app name; the cancel button has no
        // action and the call button runs callPhone.
        DialogUtils.getInstance().showDialog(this, getString(R.string.str_shangpin_phone, getString(R.string.app_name)), getString(R.string.cancel),null, getString(R.string.str_call_phone), new Runnable() {
            @Override
            public void run() {
                callPhone();
            }
        });
    }

    private void callPhone() {
        getCallPhonePermission();
    }

    public void getCallPhonePermission() {
        // Asks through BaseActivity with request code 1; on grant, ACTION_CALL dials the fixed
        // tel: URI directly instead of opening the dialer, and on denial only a toast is shown.
        requestPermission(1, new String[]{Manifest.permission.CALL_PHONE}, getString(R.string.about_app), new PermissionCallBackM() {

            @Override
            public void onPermissionGrantedM(int requestCode, String... permission) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }

            @Override
            public void onPermissionDeniedM(int requestCode, String... permission) {
                UIUtils.displayToast(ActivityUserCenterEmailPasswordCheck.this, getString(R.string.str_get_phone_permission));
            }
        });
    }

    /**
     * 0 means masked, matching the input type set in initView; 1 means visible.
     */
    private int flag = 0;

    /**
     * Each call flips between masked and visible and swaps the eye icon; the cursor is put back at
     * the end after each input type change.
     */
    private void hideOrShowPassword() {
        if (flag == 0) {
            hide.setImageResource(R.drawable.ic_account_psw_eye_close);
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mPassword.setSelection(mPassword.length());
            flag = 1;
        } else {
            hide.setImageResource(R.drawable.ic_account_psw_eye_open);
            mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            mPassword.setSelection(mPassword.length());
            flag = 0;
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty.
     */
    private TextWatcher mPasswordTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including the setText("") from the clear icon, so clearing also
            // disables the button and hides the icon.
            boolean isTextEmpty = TextUtils.isEmpty(s.toString());
            mIsPasswordInput = !isTextEmpty;
            checkEnableLoginButton();
            mPasswordClear.setVisibility(isTextEmpty ? View.INVISIBLE
                    : View.VISIBLE);
        }
    };

    private View mLoginButton;

    /**
     * Both enabled and selected track mIsPasswordInput; the null check covers watcher calls made
     * before initView assigns the button.
     */
    private void checkEnableLoginButton() {
        if (mLoginButton == null) {
            return;
        }
        final boolean isEnabled = mIsPasswordInput;
        mLoginButton.setEnabled(isEnabled);
        mLoginButton.setSelected(isEnabled);
    }

    /**
     * Empties the password only when the tag matches and the field holds text; the watcher then
     * hides the icon and disables the button.
     */
    private void onClearViewClicked(Object tag) {
        boolean passwordClear = CLEAR_PASSWORD.equals(tag.toString());
            if (passwordClear) {
                String password = mPassword.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    mPassword.setText("");
                }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: no network, empty account,
     * account neither an email nor passing isPhoneNumber285, empty password, password shorter than
     * Constant.MIN_LOGIN_PASSWORD_LENGTH. Only when all pass is the request sent.
     */
    protected void login() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, getString(R.string.error_not_network_login));
            return;
        }
        // Read from the fields here so emailPasswordCheck sends the current text, not the values
        // from the intent.
        account = mAccount.getText().toString();
        password = mPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            UIUtils.displayToast(this, R.string.error_login_account_is_empty);
            return;
        }
        if (!StringUtils.isEmail(account) && !StringUtils.isPhoneNumber285(account)) {
            UIUtils.displayToast(this, R.string.error_login_account_is_invalide);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            UIUtils.displayToast(this, R.string.error_login_password_is_empty);
            return;
        }
        if (password.length() < Constant.MIN_LOGIN_PASSWORD_LENGTH) {
            UIUtils.displayToast(this, R.string.error_login_password_is_invalide);
            return;
        }
        emailPasswordCheck();
    }

    /**
     * 密码登录
     */
    private void emailPasswordCheck() {
        // The progress bar opened here is cancelled in handleUserLogin, which both success and
        // failure reach, and onDestroy clears it if the screen closes first.
        DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
        request("apiv2/userLogin",
                RequestUtils.INSTANCE.getUserLoginParam(account, password, DeviceUtils.getVersionName(this)), HANDLER_EMAIL_PASSWORD_CHECK, false);
    }

    @Override
    protected boolean onBackKeyClicked() {
        this.finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21:
                if (resultCode == 16) {
                    setResult(16);
                    this.finish();
                } else if (resultCode == 32) {
                    if (data != null) {
                        String register = data.getStringExtra("phoneNum");
                        if (!TextUtils.isEmpty(register)) {
                            mAccount.setText(register);
                        }
                    }
                } else if (resultCode == 66) {
                if (data != null) {
                    String register = data.getStringExtra("phoneNum");
                    if (!TextUtils.isEmpty(register)) {
                        mAccount.setText(register);
                    }
                }
            }
                break;
            case 10:
                if (resultCode == 1) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        setNetwork();
                        return;
                    }
                    load();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        DialogUtils.getInstance().clearProgressBar();
        super.onDestroy();
    }

    /**
     * The progress bar is cancelled whatever the outcome. On success this screen is not finished,
     * so it stays under the email screen; on failure a toast appears only if the reply carries a
     * non-empty message.
     */
    protected void handleUserLogin(String data) {
        DialogUtils.getInstance().cancelProgressBar();
        boolean isSucceed = JsonUtil.INSTANCE.isSucceed(data);
        if (isSucceed) {
            Intent intent = new Intent(this, ActivityUserCenterModifyEmail.class);
            intent.putExtra(Constant.INTENT_FROM_USERCENTER, isFromUserCenter);
            startActivity(intent);
        } else {
            String message = JsonUtil.INSTANCE.getMessage(data);
            if (!TextUtils.isEmpty(message)) {
                UIUtils.displayToast(this, JsonUtil.INSTANCE.getMessage(data));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The login case calls AppShangpin.keyborad(v, false) before login; the ic_right case
        // ignores views without a tag.
        switch (v.getId()) {
            case R.id.hide_password_click:
                hideOrShowPassword();
                break;
            case R.id.login:
                AppShangpin.keyborad(v, false);
                login();
                break;
            case R.id.ic_right:
                Object tag = v.getTag();
                if (tag != null) {
                    onClearViewClicked(tag);
                }
                break;
            case R.id.bt_title_left:
                finish();
                break;
        }
    }

    @Override
    public void requestSucceed(int requestId, String data) {
        super.requestSucceed(requestId, data);
        switch (requestId) {
            case HANDLER_EMAIL_PASSWORD_CHECK:
                handleUserLogin(data);
                break;
        }
    }

    @Override
    public void requestFailed(int requestId, int reason) {
        super.requestFailed(requestId, reason);
        // Failure goes through handleUserLogin with an empty string so the progress bar is
        // cancelled on the same path as success.
        switch (requestId) {
            case HANDLER_EMAIL_PASSWORD_CHECK:
                handleUserLogin("");
                break;
        }
    }
}
