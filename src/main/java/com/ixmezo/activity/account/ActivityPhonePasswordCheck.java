/*
 * Asks for the password of a phone or email account and, after the user confirms a dialog, sends
 * an "apiv2/userBind" request to merge that account into the current or temporary user. onCreate
 * reads the intent extras into fields, then initView wires the views. The password TextWatcher
 * drives the login button and the clear icon through the shared mIsPasswordInput flag. A tap on
 * login runs passwordCheck, then showMergeDialog, then megerAccount, which validates the input and
 * sends the request keyed by HANDLER_MEGER_ACCOUNT. requestSucceed and requestFailed both route to
 * handleUserLogin, which saves the merged user and opens ActivityMergeSuccess or shows a toast.
 */
package com.ixmezo.activity.account;

import android.Manifest;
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

import com.lib.social.qq.TencentAccessToken;
import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.bean.User;
import com.ixmezo.bean.login.TempUserBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.permissions.PermissionCallBackM;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.DeviceUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

/**
 * @功能描述：手机号密码校验，校验后合并账号
 */
public class ActivityPhonePasswordCheck extends BaseActivity implements
        View.OnClickListener {
    /**
     * Key given to request() and matched in requestSucceed and requestFailed, so the bind reply
     * reaches handleUserLogin.
     */
    private static final int HANDLER_MEGER_ACCOUNT = 0x3ea;

    private TextView mAccount;
    private ImageView zhanghao;
    private AutoCompleteTextView mPassword;
    private View mLoginButton;
    private View mPasswordClear;

    /**
     * Tag set on the password clear icon; onClearViewClicked compares the clicked view's tag with
     * it before emptying the field.
     */
    private final String CLEAR_PASSWORD = "password";

    private Handler handler;

    /**
     * Non-empty when the caller passed INTENT_FROM_USERCENTER; megerAccount then sends bind type
     * "2" instead of "1", and the value is forwarded to ActivityMergeSuccess.
     */
    private String isFromUserCenter;

    /**
     * Snapshot of the account text taken in passwordCheck, so the dialog callback validates the
     * value present when login was tapped.
     */
    private String account;
    private String password;
    /**
     * Optional temporary user from the intent; when present, its id and session are used for the
     * bind and the merged user is saved with mode 1 instead of 0.
     */
    private TempUserBean user;
    private TextView tv_password_check_reason;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromUserCenter = getIntent().getStringExtra(Constant.INTENT_FROM_USERCENTER);
        // Must be read before initView, which copies it into mAccount.
        account = getIntent().getStringExtra("data");
        user = (TempUserBean) getIntent().getSerializableExtra(Constant.INTENT_TEMP_USER);
        initView();
        handler = new Handler();
        // The 100 ms delay lets the layout attach before the soft keyboard is toggled;
        // toggleSoftInput flips the current keyboard state rather than forcing it open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mAccount.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
        mAccount.requestFocus();
    }

    /**
     * @Description (初始化基本视图)
     */
    private void initView() {
        setContentView(R.layout.activity_phone_password_check);

        View titlelayout = findViewById(R.id.title);
        // 初始化标题栏
        TextView mTitleView = (TextView) titlelayout
                .findViewById(R.id.tv_title_center);
        mTitleView.setText(R.string.str_password_check_title);
        titlelayout.findViewById(R.id.bt_title_left).setOnClickListener(this);
        Button right = (Button) titlelayout
                .findViewById(R.id.bt_title_right);
        right.setVisibility(View.GONE);

        findViewById(R.id.tv_skip).setVisibility(View.GONE);
        // 登录电话号码
        View mAccountLayout = findViewById(R.id.layout_account);
        zhanghao = (ImageView) mAccountLayout
                .findViewById(R.id.image_left);
        zhanghao.setImageResource(R.drawable.ic_account_phone);

        mAccount = (TextView) mAccountLayout
                .findViewById(R.id.edit_center);
        // With no account extra the field keeps its layout default.
        if (!TextUtils.isEmpty(account)) {
            mAccount.setText(account);
        }
        mAccount.setOnClickListener(this);


        // 登录密码
        View mPasswordLayout = findViewById(R.id.layout_password);
        mPassword = (AutoCompleteTextView) mPasswordLayout
                .findViewById(R.id.edit_center);
        // Caps the password at 20 characters.
        mPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        mPassword.setHint(R.string.tip_password_hint);
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPassword.setSelection(mPassword.length());
        // The watcher is attached before mLoginButton is looked up, which is why
        // checkEnableLoginButton guards against a null button.
        mPassword.addTextChangedListener(mPasswordTextWatcher);
        ImageView rightView = (ImageView) mPasswordLayout.findViewById(R.id.ic_right);
        rightView.setVisibility(View.INVISIBLE);
        // Starts hidden; afterTextChanged shows it once the field has text.
        rightView.setTag(CLEAR_PASSWORD);
        rightView.setOnClickListener(this);
        mPasswordClear = rightView;
        hide = (ImageView) mPasswordLayout.findViewById(R.id.hide_password_click);
        hide.setOnClickListener(this);

        if (!TextUtils.isEmpty(account)) {
            mAccount.setText(account);
        }
        // Sets the clear icon's visibility from whatever text the field holds right after setup.
        String password = mPassword.getText().toString();
        mIsPasswordInput = !TextUtils.isEmpty(password);
        if (mIsPasswordInput) {
            mPassword.setText(password);
            mPasswordClear.setVisibility(View.VISIBLE);
        } else {
            mPasswordClear.setVisibility(View.INVISIBLE);
        }
        mLoginButton = findViewById(R.id.login);
        mLoginButton.setOnClickListener(this);
        // Reset after the block above, so the login button starts disabled until the watcher sees
        // typed input.
        mIsPasswordInput = false;
        tv_password_check_reason = (TextView) findViewById(R.id.tv_password_check_reason);
        String reason = getString(R.string.str_password_check_reason);
        SpannableStringBuilder style = new SpannableStringBuilder(reason);
        BackgroundColorSpan background = new BackgroundColorSpan(Color.WHITE);
        ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(Color.BLUE);
        // The span covers four characters ending three before the end of the reason string; for a
        // 20-character string that is [13, 17). The string must be at least 7 characters long,
        // otherwise the start index is negative and setSpan throws.
        style.setSpan(foreColorSpan, style.length() - 7, style.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(background, style.length() - 7, style.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range becomes a tap target that opens the call dialog.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showCallPhoneDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//设置是否有下划线
            }
        }, style.length() - 7, style.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_password_check_reason.setText(style);
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        tv_password_check_reason.setMovementMethod(LinkMovementMethod.getInstance());
        checkEnableLoginButton();
    }


    private void showCallPhoneDialog() {
        // Cancel has no action; the call button's Runnable starts callPhone.
        DialogUtils.getInstance().showDialog(this, getString(R.string.str_shangpin_phone, getString(R.string.app_name)), getString(R.string.cancel), null, getString(R.string.str_call_phone), new Runnable() {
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
        // Uses request code 1; on grant it starts the call intent, on denial it shows a toast.
        requestPermission(1, new String[]{Manifest.permission.CALL_PHONE}, getString(R.string.about_app), new PermissionCallBackM() {
            @Override
            public void onPermissionGrantedM(int requestCode, String... perms) {
                // ACTION_CALL dials without a confirmation step, which is why the CALL_PHONE
                // permission is requested first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }

            @Override
            public void onPermissionDeniedM(int requestCode, String... perms) {
                UIUtils.displayToast(ActivityPhonePasswordCheck.this, getString(R.string.str_get_phone_permission));
            }
        });
    }


    private ImageView hide;
    /**
     * 0 means the password is masked and 1 means it is shown; hideOrShowPassword flips it together
     * with the eye icon.
     */
    private int flag = 0;

    private void hideOrShowPassword() {
        if (flag == 0) {
            hide.setImageResource(R.drawable.ic_account_psw_eye_close);
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Moves the cursor back to the end after the input type changes.
            mPassword.setSelection(mPassword.length());
            flag = 1;
        } else {
            hide.setImageResource(R.drawable.ic_account_psw_eye_open);
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPassword.setSelection(mPassword.length());
            flag = 0;
        }
    }

    private void checkEnableLoginButton() {
        // Returns early when the watcher fires during initView, before mLoginButton has been
        // assigned.
        if (mLoginButton == null) {
            return;
        }
        boolean enable = mIsPasswordInput;
        mLoginButton.setEnabled(enable);
        // Selected mirrors enabled, so both view states follow whether a password was typed.
        mLoginButton.setSelected(enable);
    }

    private boolean mIsPasswordInput;
    private TextWatcher mPasswordTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit recomputes the flag, so clearing the field disables login again and hides
            // the clear icon.
            String pwd = s.toString();
            boolean isEmpty = TextUtils.isEmpty(pwd);
            mIsPasswordInput = !isEmpty;
            checkEnableLoginButton();
            mPasswordClear.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        }
    };

    private void onClearViewClicked(Object tag) {
        // Only the password tag is handled; any other tag is ignored.
        if (CLEAR_PASSWORD.equals(tag.toString())) {
            String password = mPassword.getText().toString();
            // When the field is already empty it returns before calling setText, so the watcher is
            // not triggered again.
            if (TextUtils.isEmpty(password)) {
                return;
            }
            mPassword.setText("");
        }
    }

    protected void passwordCheck() {
        // Offline, it shows a toast and the dialog never opens.
        if (NetworkUtils.isNetworkAvailable(this) == false) {
            UIUtils.displayToast(this, getString(R.string.error_not_network_login));
            return;
        }
        account = mAccount.getText().toString();
        password = mPassword.getText().toString();

        // The input is validated only after the user confirms the merge dialog.
        showMergeDialog();

    }

    private void showMergeDialog() {
        DialogUtils.getInstance().showMegerAccoutDialog(this, getString(R.string.str_meger_account_tip), getString(R.string.str_meger_account_title), getString(R.string.cancel), null, getString(R.string.str_meger_account_confirm), new Runnable() {
            @Override
            public void run() {
                megerAccount();
            }
        });


    }

    private void megerAccount() {
        // Checks run in this order: empty account, account that is neither an email nor accepted
        // by isPhoneNumber285, empty password, password shorter than MIN_LOGIN_PASSWORD_LENGTH.
        // The first failure shows a toast and returns before the progress bar appears.
        if (TextUtils.isEmpty(account)) {
            UIUtils.displayToast(this, R.string.error_login_account_is_empty);
            return;
        }
        if (StringUtils.isEmail(account) == false
                && StringUtils.isPhoneNumber285(account) == false) {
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
        //合并账号悬浮进度条
        DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));

        String userid;
        String sessionId;

        // Without a temporary user, the logged-in user stored in Dao supplies the id and session.
        if (user == null) {
            userid = Dao.getInstance().getUser().getUserId();
            sessionId = Dao.getInstance().getUser().getSessionId();
        } else {
            userid = user.getUser().getUserId();
            sessionId = user.getUser().getSessionId();
        }
        // The two requests differ only in the third argument: "1" without the user-center extra
        // and "2" with it.
        if (TextUtils.isEmpty(isFromUserCenter)) {
            request("apiv2/userBind", RequestUtils.INSTANCE.getUserBindParam(userid, sessionId, "1", "1", account, "1", "", password, DeviceUtils.getVersionName(this)), HANDLER_MEGER_ACCOUNT, false);
        } else {
            request("apiv2/userBind", RequestUtils.INSTANCE.getUserBindParam(userid, sessionId, "2", "1", account, "1", "", password, DeviceUtils.getVersionName(this)), HANDLER_MEGER_ACCOUNT, false);
        }
    }

    @Override
    protected boolean onBackKeyClicked() {
        finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request 21, result 16 is passed up to the caller and the screen closes. Results
            // 32 and 66 both copy a non-empty phoneNum extra into the account field.
            case 21:
                if (resultCode == 16) {
                    setResult(16);
                    finish();
                } else if (resultCode == 32) {
                    if (data != null) {
                        String phone = data.getStringExtra("phoneNum");
                        if (!TextUtils.isEmpty(phone)) {
                            mAccount.setText(phone);
                        }
                    }
                } else if (resultCode == 66) {
                    if (data != null) {
                        String phone = data.getStringExtra("phoneNum");
                        if (!TextUtils.isEmpty(phone)) {
                            mAccount.setText(phone);
                        }
                    }
                }
                break;
            // For request 10 with result 1, setNetwork is called when offline and load is called
            // otherwise.
            case 10:
                if (resultCode == 1) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        setNetwork();
                        return;
                    }
                    load();

                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        //隐藏对话框
        DialogUtils.getInstance().clearProgressBar();
        // The progress bar is cleared before the activity is torn down.
        super.onDestroy();
    }


    /**
     * @param json [合并过程]
     * @Description (处理合并逻辑的handler...  )
     */
    protected void handleUserLogin(String json) {
        //删除对话框
        DialogUtils.getInstance().cancelProgressBar();
        User user1 = JsonUtil.INSTANCE.getUser(json);
        // On success the merged user is saved with mode 1 when a temporary user came in and 0
        // otherwise. Its session id and user id are then set again on Dao's current user.
        if (JsonUtil.INSTANCE.isSucceed(json)) {
            //保存合并后的用户
            if (user != null) {
                Dao.getInstance().setUser(this, user1, json, 1, user1.getEmail(), "", TencentAccessToken.getUserFace(this));
            } else {
                Dao.getInstance().setUser(this, user1, json, 0, user1.getEmail(), "", TencentAccessToken.getUserFace(this));
            }
            Dao.getInstance().getUser().setSessionId(user1.getSessionId());
            Dao.getInstance().getUser().setUserId(user1.getUserId());
            AppShangpin.getUserBuyInfo();

            //成功跳转到合并成功页面
            Intent intent = new Intent(this, ActivityMergeSuccess.class);
            // Passes the entry origin on so the success screen sees the same user-center extra.
            intent.putExtra(Constant.INTENT_FROM_USERCENTER, isFromUserCenter);
            startActivity(intent);
        } else {//失败提示信息
            // Any failed reply, including the empty string sent from requestFailed, shows the same
            // input hint.
            UIUtils.displayToast(this, getString(R.string.hint_user_account_input_ex));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.login:
                // The view and false are passed to keyborad before the network check and dialog.
                AppShangpin.keyborad(v, false);
                passwordCheck();
                break;
            case R.id.ic_right:
                Object tag = v.getTag();
                // A tap on an untagged icon does nothing.
                if (tag != null) {
                    onClearViewClicked(tag);
                }
                break;
            case R.id.hide_password_click:
                hideOrShowPassword();
                break;
        }
    }

    @Override
    public void requestSucceed(int handlerKey, String json) {
        // The base handler runs first, then the key selects this screen's handling.
        super.requestSucceed(handlerKey, json);
        switch (handlerKey) {
            case HANDLER_MEGER_ACCOUNT:
                handleUserLogin(json);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestFailed(int handlerKey, int requestCode) {
        super.requestFailed(handlerKey, requestCode);
        switch (handlerKey) {
            case HANDLER_MEGER_ACCOUNT:
                //合并失败提示信息
                handleUserLogin("");
                break;
            default:
                break;
        }
    }
}
