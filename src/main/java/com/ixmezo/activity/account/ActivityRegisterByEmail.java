/*
 * Runs the sign-up-by-email screen: it takes an email address, an image verification code, a
 * password and a sex choice, then sends them as a registration request. Each text field's watcher
 * and the sex radio group update boolean flags, and checkEnablenextButton enables the register
 * button only when all four are set. Requests go through one shared HttpHandler; a tag set just
 * before each request comes back in onPostExecute, which either shows the verification image or
 * handles the registration reply. A successful reply saves the user through Dao, pushes the user
 * id and token to the API object and finishes the screen.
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
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvizo.square.api.ConvMobiSDK;
import com.ixmezo.Constant;
import com.ixmezo.bean.User;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.social.qq.TencentAccessToken;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.common.ActivityResetPassword;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.util.BitmapUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

public class ActivityRegisterByEmail extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener {
    private static final int CHECK_VERIFY = 1001;
    /**
     * Tags placed on the shared handler before a request and read back under the "tage" key in
     * onPostExecute to pick the matching branch.
     */
    private static final int QUERY_VERIFY = 1052;
    private static final int REGISTER = 1003;
    private View mNextButton;
    private HttpHandler mHandler;

    private AutoCompleteTextView mAccount;
    private AutoCompleteTextView mPassword;
    private AutoCompleteTextView mVerify;
    private View mPasswordClear;
    private View mVerifyClear;

    /**
     * Tags attached to the three clear icons; the icons share one view id, so onClearViewClicked
     * uses these strings to tell which field to empty.
     */
    private final String CLEAR_EMAIL_ACCOUNT = "account";
    private final String CLEAR_EMAIL_VERIFY = "verify";
    private final String CELAR_EMAIL_PASSWORD = "password";
    private View mAccountClear;
    /**
     * True while a verification image request is in flight; queryVerifyCode skips new requests
     * until onPostExecute resets it for QUERY_VERIFY.
     */
    private boolean mIsQueryVerifyCode;

    /**
     * Filled from the fields only when checkAndRegister runs, and read again after a successful
     * reply to store the credentials with the user.
     */
    private String account;
    private String mPswd;
    private String smsCode;

    /**
     * -1 means no choice yet; the radio listener sets 0 for female and 1 for male, and both the
     * button state and checkAndRegister refuse -1.
     */
    private int sex = -1;

    private interface setBackResult {
        void setEmailBackResult();
    }

    /**
     * Builds the whole screen, and the steps must run in this order. The account, code and
     * password views are created before their flags are read, and mNextButton is assigned only
     * near the end. When account already holds text, setText fires the account watcher while
     * mNextButton is still null, so checkEnablenextButton must tolerate a null button. The
     * explicit call afterwards then syncs the button state. The first verification image is
     * requested as the last step, because the handler it needs is created just above.
     */
    private void initView() {
        setContentView(R.layout.activity_register_by_email);
        View headView = findViewById(R.id.title);
        Button view = (Button) headView.findViewById(R.id.bt_title_right);
        view.setText(R.string.login);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setBackgroundResource(R.drawable.special_iten_bg);
        view.setTextColor(getResources().getColor(R.color.new_text_black_1));

        TextView title = (TextView) headView.findViewById(R.id.tv_title_center);
        title.setText(R.string.by_email);
        headView.findViewById(R.id.bt_title_left).setOnClickListener(this);

        // One container holds the account row, the verification code row, the code image and its
        // refresh icon; each row is a reused layout with image_left, edit_center and ic_right
        // children.
        headView = findViewById(R.id.layout_verify_email);
        mVerifyImage = (ImageView) headView.findViewById(R.id.query_verify_code);
        mVerifyImage.setOnClickListener(this);
        refresh = (ImageView) headView.findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        initAccount(headView.findViewById(R.id.layout_account));
        initVerifyCode(headView.findViewById(R.id.layout_verify_code));
        headView = findViewById(R.id.layout_accout_email);
        initPassword(headView);

        TextView textView = (TextView) findViewById(R.id.phone_register_here);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        textView.getPaint().setAntiAlias(true);// 抗锯齿
        textView.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.login_right_away);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        textView.getPaint().setAntiAlias(true);// 抗锯齿
        textView.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.service_agreement);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        textView.getPaint().setAntiAlias(true);// 抗锯齿
        textView.setOnClickListener(this);

        // With text already present the cursor moves straight to the code field; otherwise focus
        // stays on the email field.
        mIsVerifyInput = false;
        mIsAccountInput = !TextUtils.isEmpty(account);
        if (mIsAccountInput) {
            mAccount.setText(account);
            mVerify.requestFocus();
        } else {
            mAccount.requestFocus();
        }

        mNextButton = findViewById(R.id.register_email);
        mNextButton.setOnClickListener(this);
        mHandler = new HttpHandler(this, this);
        mIsQueryVerifyCode = false;
        checkEnablenextButton();
        queryVerifyCode();
    }

    /**
     * Each clear icon starts invisible; its watcher shows it once the field is non-empty.
     */
    private void initAccount(View container) {
        ImageView image = (ImageView) container.findViewById(R.id.image_left);
        image.setImageResource(R.drawable.email);
        mAccount = (AutoCompleteTextView) container.findViewById(R.id.edit_center);
        mAccount.setHint(R.string.valid_email_address);
        mAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mAccount.addTextChangedListener(mAccountTextWatcher);
        mAccount.requestFocus();
        mAccountClear = container.findViewById(R.id.ic_right);
        mAccountClear.setTag(CLEAR_EMAIL_ACCOUNT);
        mAccountClear.setOnClickListener(this);
        mAccountClear.setVisibility(View.INVISIBLE);
    }

    private void initVerifyCode(View accountContainer) {
        ImageView image = (ImageView) accountContainer.findViewById(R.id.image_left);
        image.setImageResource(R.drawable.verify);
        mVerify = (AutoCompleteTextView) accountContainer.findViewById(R.id.edit_center);
        mVerify.setHint(R.string.hint_verify_code);
        mVerify.addTextChangedListener(mVerifyTextWatcher);
        mVerifyClear = accountContainer.findViewById(R.id.ic_right);
        mVerifyClear.setOnClickListener(this);
        mVerifyClear.setTag(CLEAR_EMAIL_VERIFY);
        mVerifyClear.setVisibility(View.INVISIBLE);
    }

    /**
     * The length filter caps input at 20 characters, while checkAndRegister rejects fewer than 6,
     * so accepted passwords are 6 to 20 characters long.
     */
    private void initPassword(View view) {
        mPassword = (AutoCompleteTextView) view.findViewById(R.id.edit_center);
        mPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        mPassword.setHint(R.string.hint_reset_password);
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        hide = (ImageView) view.findViewById(R.id.hide_password_click);
        hide.setOnClickListener(this);
        mPasswordClear = view.findViewById(R.id.ic_right);
        mPasswordClear.setOnClickListener(this);
        mPasswordClear.setTag(CELAR_EMAIL_PASSWORD);
        mPasswordClear.setVisibility(View.INVISIBLE);
        mPassword.addTextChangedListener(mPasswordTextWatcher);
    }

    /**
     * Asks the server for a new verification image. Without a network only a toast is shown and
     * nothing else changes. With a network the typed code is always cleared, even when a request
     * is already pending and no new one is sent.
     */
    private void queryVerifyCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, R.string.network_not_avalible);
        } else {
            mVerify.setText("");
            if (!mIsQueryVerifyCode) {
                mIsQueryVerifyCode = true;
                mHandler.setTage(QUERY_VERIFY);
                AppShangpin.getAPI().queryVerifyCode(mHandler, Constant.HTTP_TIME_OUT);
            }
        }
    }

    private boolean mIsAccountInput;
    private boolean mIsVerifyInput;
    private boolean mIsPasswordInput;
    private ImageView mVerifyImage;
    private ImageView refresh;

    /**
     * Enables and highlights the register button only when all four inputs are present. For
     * example, with email, code and password typed but sex still -1, flag is false and the button
     * stays disabled until a radio button is checked.
     */
    private void checkEnablenextButton() {
        if (mNextButton != null) {
            boolean mIsSexChecked = sex == -1 ? false : true;
            boolean flag = mIsAccountInput && mIsVerifyInput && mIsPasswordInput && mIsSexChecked;
            mNextButton.setEnabled(flag);
            mNextButton.setSelected(flag);
        }
    }

    /**
     * The three watchers share one pattern: after every edit they recompute their field's
     * non-empty flag, toggle that field's clear icon and re-evaluate the button.
     */
    TextWatcher mAccountTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            mIsAccountInput = !TextUtils.isEmpty(text);
            mAccountClear.setVisibility(mIsAccountInput ? View.VISIBLE : View.INVISIBLE);
            checkEnablenextButton();
        }
    };

    TextWatcher mVerifyTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            mIsVerifyInput = !TextUtils.isEmpty(text);
            mVerifyClear.setVisibility(mIsVerifyInput ? View.VISIBLE : View.INVISIBLE);
            checkEnablenextButton();
        }
    };
    TextWatcher mPasswordTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            mIsPasswordInput = !TextUtils.isEmpty(text);
            mPasswordClear.setVisibility(mIsPasswordInput ? View.VISIBLE : View.INVISIBLE);
            checkEnablenextButton();
        }
    };

    private ImageView hide;

    /**
     * Checks run in a fixed order and the first failure shows its own toast and stops: network,
     * email format, non-empty code, non-empty password, minimum length, sex chosen, then the
     * password rule in ActivityResetPassword. For example, "abc12" passes the empty check but
     * fails at length 5 < 6. Only when every check passes is a progress dialog shown and the
     * REGISTER request sent; onPostExecute dismisses the dialog.
     */
    private void checkAndRegister() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, R.string.network_not_avalible);
        } else {
            account = mAccount.getText().toString();
            if (!StringUtils.isEmail(account)) {
                UIUtils.displayToast(this, R.string.error_login_account_is_invalid);
            } else {
                smsCode = mVerify.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    UIUtils.displayToast(this, R.string.hint_input_image_first);
                } else {
                    mPswd = mPassword.getText().toString();
                    if (TextUtils.isEmpty(mPswd)) {
                        UIUtils.displayToast(this, R.string.tip_input_password_frist);
                    } else if (mPswd.length() < 6) {
                        UIUtils.displayToast(this, R.string.error_login_password_is_invalide);
                    } else if (sex == -1) {
                        UIUtils.displayToast(this, R.string.error_login_sex_is_not_valide);
                    } else if (ActivityResetPassword.isPasswrodValide(mPswd) == false) {
                        UIUtils.displayToast(this, R.string.error_login_comfirme_password_is_not_valide);
                    } else {
                        DialogUtils.getInstance().showProgressBar(this, R.string.tip_data_is_loading);
                        mHandler.setTage(REGISTER);
                        HttpRequest.Register(mHandler, Constant.HTTP_TIME_OUT, account, mPswd, sex, "123",
                                0, smsCode);
                    }
                }
            }
        }

    }
    /**
     * 0 while the password is masked (the initial state), 1 while it is shown; hideOrShowPassword
     * flips it on each tap.
     */
    private int flag = 0;

    /**
     * Changing the input type moves the cursor, so each branch puts it back at the end of the text
     * after swapping the icon and the masking.
     */
    private void hideOrShowPassword() {// 默认是隐藏的
        if (flag == 0) {// 显示
            hide.setImageResource(R.drawable.show_password);
            // 145 is TYPE_CLASS_TEXT (1) | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144), so the
            // characters are not masked.
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 145 是密码可见的状态
            mPassword.setSelection(mPassword.length());
            flag = 1;
        } else {// 隐藏
            hide.setImageResource(R.drawable.hide_password);
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPassword.setSelection(mPassword.length());
            flag = 0;
        }
    }

    /**
     * Empties the field matching the tag. Setting the text to "" also fires that field's watcher,
     * which clears its flag and disables the register button. Nothing happens when the field is
     * already empty or the tag matches none of the three strings.
     */
    private void onClearViewClicked(Object tag) {
        String text;
        if (CLEAR_EMAIL_ACCOUNT.equals(tag.toString())) {
            text = mAccount.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                mAccount.setText("");
                mAccountClear.setVisibility(View.INVISIBLE);
            }
        } else if (CLEAR_EMAIL_VERIFY.equals(tag.toString())) {
            text = mVerify.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                mVerify.setText("");
                mVerifyClear.setVisibility(View.INVISIBLE);
            }
        } else if (CELAR_EMAIL_PASSWORD.equals(tag.toString())) {
            text = mPassword.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                mPassword.setText("");
                mPasswordClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The sex listener is attached after initView, so the button check it triggers always
        // finds mNextButton set. Checked ids other than the two buttons leave sex unchanged.
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.sex_choose);
        msex_female = (RadioButton) findViewById(R.id.femail);
        msex_male = (RadioButton) findViewById(R.id.mail);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (msex_female.getId() == checkedId) {
                    sex = 0;
                    SPAnalyticTool.INSTANCE.addEvent("Select_Woman", "", "", "");
                    checkEnablenextButton();
                } else if (checkedId == msex_male.getId()) {
                    sex = 1;
                    SPAnalyticTool.INSTANCE.addEvent("Select_Man", "", "", "");
                    checkEnablenextButton();
                }

            }
        });
    }

    private RadioButton msex_male;
    private RadioButton msex_female;

    /**
     * The handler is released before the activity is torn down, so later responses are not handled
     * by this activity.
     */
    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void doInBackground(Message msg) {
    }

    /**
     * Runs for every reply carrying a data bundle. The progress dialog is dismissed before the
     * switch, whichever tag came back.
     */
    @Override
    public void onPostExecute(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            int tage = bundle.getInt("tage");
            String data;
            DialogUtils.getInstance().cancelProgressBar();

            switch (tage) {
                case REGISTER:
                    data = bundle.getString("data");
                    User user = JsonUtil.INSTANCE.getUser(data);
                    // A null or invalid user gives a failure toast, which uses the server's
                    // message when one is present and the default text otherwise. A new
                    // verification image is then requested and the typed code is cleared.
                    if (user == null || !user.isValide()) {
                        String toastStr = getString(R.string.error_register_failed);
                        try {
                            if (!TextUtils.isEmpty(user.getMsg())) {
                                toastStr = user.getMsg();
                            }
                        } catch (Exception e) {

                        }
                        UIUtils.displayToast(getContext(), toastStr);
                        queryVerifyCode();
                    } else {
                        // Success path: the user, raw reply, email and password are saved through
                        // Dao first, because the id and token pushed to the API object are read
                        // back from Dao. The registration event is sent only when the
                        // isOpenGalvizo resource is true.
                        Dao.getInstance().setUser(this, user, data, 0, account, mPswd,
                                TencentAccessToken.getUserFace(this));
                        AppShangpin.getAPI().setUserId(Dao.getInstance().getUser().getUserid());
                        AppShangpin.getAPI().setToken(Dao.getInstance().getUser().getToken());
                        AppShangpin.queryUserBuyInfo();
                        if (getResources().getBoolean(R.bool.isOpenGalvizo)) {
                            ConvMobiSDK.doRegisterEvent(Dao.getInstance().getUser().getUserid(), 0L);
                        }
                        // The result code is set before finish so the calling activity receives
                        // it.
                        this.setResult(32);
                        finish();
                        UIUtils.displayToast(this, getString(R.string.secceed_to_register));

                    }
                    break;
                case QUERY_VERIFY:
                    // Resetting the flag first lets queryVerifyCode run again. Without it, one
                    // reply would block every later refresh. A null byte array shows the refresh
                    // drawable and a failure toast instead of a code image.
                    mIsQueryVerifyCode = false;
                    byte[] byteData = bundle.getByteArray("data");
                    if (byteData == null) {
                        mVerifyImage.setImageResource(R.drawable.toolbar_refresh);
                        UIUtils.displayToast(this, R.string.tip_query_verify_code_fail);
                    } else {
                        mVerifyImage.setImageBitmap(BitmapUtils.decodeBitmap(byteData, 100, 80));
                    }
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * All three clear icons share the ic_right id, so that case dispatches on the view tag
     * instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_right:
                SPAnalyticTool.INSTANCE.addEvent("Login", "", "", "");
                // REORDER_TO_FRONT brings an existing login screen forward instead of stacking a
                // new one, and this screen then finishes.
                Intent intent = new Intent(this, ActivityLogin.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                break;
            case R.id.service_agreement:
                SPAnalyticTool.INSTANCE.addEvent("Click_ServiceAgreement", "", "", "");
                Intent intent1 = new Intent(this, ActivityProvisions.class);
                startActivity(intent1);
                break;
            case R.id.register_email:
                // The analytics event is logged on every tap, whether or not validation lets the
                // request go out.
                checkAndRegister();
                SPAnalyticTool.INSTANCE.addEvent("Click_Registered", "", "", "");
                break;
            case R.id.phone_register_here:
                SPAnalyticTool.INSTANCE.addEvent("Click_Register", "", "", "");
                startActivity(new Intent(this, ActivityRegister.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                finish();
                break;
            // The refresh icon hides the keyboard via AppShangpin.keyborad before fetching a new
            // image; tapping the image itself fetches without that step.
            case R.id.refresh:
                AppShangpin.keyborad(v, false);
                queryVerifyCode();
                break;
            case R.id.query_verify_code:
                queryVerifyCode();
                break;
            case R.id.ic_right:
                Object tag = v.getTag();
                if (tag != null) {
                    onClearViewClicked(tag);
                }
                break;
            case R.id.hide_password_click:
                SPAnalyticTool.INSTANCE.addEvent("Password_Show", "", "", "");
                hideOrShowPassword();
                break;
            default:
                break;
        }

    }
    /**
     * Each runnable opens one screen when run, using the base context, and neither one finishes
     * this activity.
     */
    Runnable leftButton = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(getBaseContext(), ActivityMain.class));
        }
    };
    Runnable rightButton = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(getBaseContext(), ActivityLogin.class));
        }
    };
}
