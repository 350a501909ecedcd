/*
 * Signs a user in by phone number and SMS code, with an image captcha shown when the server asks
 * for one. Three text fields feed watchers that copy trimmed text into phoneNo, smsCode and
 * graphVerify and turn the submit button on or off; onClick then sends taps by view id to
 * getSmsCode, checkAndRegister, queryVerifyCode or the clear icons. Every request goes through the
 * one HttpHandler and is tagged with setTage first. Replies and the one-second countdown ticks
 * both arrive in onPostExecute, which sorts them by what and by the bundle's "tage" value. A
 * successful sign-in is stored through Dao, copied into the API client, and ends the activity with
 * result code 16.
 */
package com.ixmezo.activity.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.util.BitmapUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Being the OnClickListener lets every clickable view share one onClick keyed on view id, and
 * being the OnHttpCallbackListener lets mHandler deliver replies and countdown ticks back here.
 */
public class ActivityShortcutRegisterByPhone extends BaseLoadingActivity
        implements OnClickListener, OnHttpCallbackListener {

    private AutoCompleteTextView mPhoneNo, mVerify;
    private TextView mGetSmsCode;
    private TextView verificationAndRegister;
    private EditText mSmsCode;
    /**
     * Trimmed copies of the three inputs, kept current by the text watchers; the request methods
     * read these strings rather than the views.
     */
    private String phoneNo;
    private String smsCode;
    private String graphVerify;
    private HttpHandler mHandler;
    private ImageView refresh;
    private AutoCompleteTextView mGraphVerify;
    /**
     * Set by the most recent GRAPH_QUERY_VERIFY reply; the captcha dialog's confirm button reads
     * it.
     */
    private boolean mIsGraphVerify;
    private Dialog dialog;

    /**
     * Request tags passed to setTage before each call; onPostExecute reads the reply bundle's
     * "tage" int and switches on QUERY_VERIFY, GRAPH_QUERY_VERIFY, HANDLER_GET_SMS_CODE and
     * REGISTER.
     */
    public static final int HANDLER_GET_SMS_CODE = 1001;
    public static final int HANLDER_BIND_PHONE = 1002;
    private static final int QUERY_VERIFY = 1052;
    private static final int GRAPH_QUERY_VERIFY = 1053;
    private static final int REGISTER = 1003;

    public static final int WHAT_ACTION_LOGIN_BY_PHONE = 5;
    /**
     * The what of the countdown tick messages posted to mHandler, which onPostExecute hands to
     * updateSMSCodeTipView.
     */
    public static final int WHAT_UPDATE_SEND_SMS_CODE = 10;

    /**
     * Countdown length in seconds; each tick is posted 1000 ms after the previous one.
     */
    public final int DELAY_TIME_OBTAIN_SMSCODE = 90;

    /**
     * Tags on the three clear icons, which all share the id ic_right; onClearViewClicked compares
     * the tag text to decide which field to empty.
     */
    private final String CLEAR_PHONE_ACCOUNT = "account";
    private final String CLEAR_PHONE_VERIFY = "verify";
    private final String CLEAR_GRAPH_VERIFY = "graph";

    private ImageView mVerifyImage, mPhoneNoClear, mVerifyClear, mGraphVerifyClear;

    /**
     * Non-empty flags for the phone, SMS code and captcha fields, set by the watchers and read by
     * checkEnablenextButton.
     */
    private boolean mIsAccountInput, mIsVerifyInput, mIsmGraphInput;

    private TextView cancel;
    private TextView confirm;
    /**
     * Filled from the SMS code reply; a value of "0" makes the captcha block visible.
     */
    private String isOpenCheck;
    /**
     * True while a captcha image request is in flight, so queryVerifyCode does not send a second
     * one.
     */
    private boolean mIsQueryVerifyCode;
    private String verifySmsCode;
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_by_phone);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped here so that updateSMSCodeTipView cannot touch the views after
        // the activity is gone.
        mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
        super.onDestroy();
    }

    private void initView() {
        View timeView = findViewById(R.id.title);
        TextView mTitleCenter = (TextView) timeView
                .findViewById(R.id.tv_title_center);
        ImageView mLeft = (ImageView) timeView
                .findViewById(R.id.bt_title_left);
        mTitleCenter.setText(R.string.login_phone);
        mLeft.setOnClickListener(this);

        // The captcha image itself and its refresh icon both call queryVerifyCode when tapped.
        timeView = findViewById(R.id.graph_layout_verify_code);
        mVerifyImage = (ImageView) timeView
                .findViewById(R.id.graph_query_verify_code);
        mVerifyImage.setOnClickListener(this);
        refresh = (ImageView) timeView.findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        // Each helper looks up image_left, edit_center and ic_right inside the view it is given,
        // so the same ids resolve to a different widget in each of the three included rows.
        initGraphVerify(findViewById(R.id.graph_layout_verify_code_include));
        initPhoneNo(findViewById(R.id.layout_verify));
        initVerifyCode(findViewById(R.id.layout_verify_code));
        mGetSmsCode = (TextView) findViewById(R.id.get_sms_code);
        mGetSmsCode.setOnClickListener(this);
        verificationAndRegister = (TextView) findViewById(R.id.shortcut_by_phone_verification_register);
        // The submit button starts disabled and only the watchers, through checkEnablenextButton,
        // enable it.
        verificationAndRegister.setEnabled(false);
        verificationAndRegister.setSelected(false);
        verificationAndRegister.setOnClickListener(this);
        // Prefills the phone field if phoneNo already holds a number; setText fires the account
        // watcher, which sets the flag and shows the clear icon again.
        mIsAccountInput = !TextUtils.isEmpty(phoneNo);
        if (mIsAccountInput) {
            mPhoneNo.setText(phoneNo);
            mVerify.requestFocus();
        } else {
            mPhoneNo.requestFocus();
        }

        mIsQueryVerifyCode = false;
        // mHandler is created last, so it must exist before any path that uses it runs, onDestroy
        // included.
        mHandler = new HttpHandler(this, this);
    }

    private void initGraphVerify(View v) {
        ((ImageView) v.findViewById(R.id.image_left))
                .setImageResource(R.drawable.verify);
        mGraphVerify = (AutoCompleteTextView) v.findViewById(R.id.edit_center);
        mGraphVerify.setHint(R.string.hint_input_image_first);
        mGraphVerify.addTextChangedListener(mGraphTextWatcher);
        // initPhoneNo requests focus after this call, and initView then moves it again, so this
        // request does not decide the final focus.
        mGraphVerify.requestFocus();
        mGraphVerifyClear = (ImageView) v.findViewById(R.id.ic_right);
        mGraphVerifyClear.setTag(CLEAR_GRAPH_VERIFY);
        mGraphVerifyClear.setOnClickListener(this);
        mGraphVerifyClear.setVisibility(View.INVISIBLE);
    }

    private void initPhoneNo(View v) {
        ((ImageView) v.findViewById(R.id.image_left))
                .setImageResource(R.drawable.phone);
        mPhoneNo = (AutoCompleteTextView) v.findViewById(R.id.edit_center);
        mPhoneNo.setHint(R.string.phone);
        mPhoneNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPhoneNo.addTextChangedListener(mAccountTextWatcher);
        mPhoneNo.requestFocus();

        mPhoneNoClear = (ImageView) v.findViewById(R.id.ic_right);
        mPhoneNoClear.setTag(CLEAR_PHONE_ACCOUNT);
        mPhoneNoClear.setOnClickListener(this);
        mPhoneNoClear.setVisibility(View.INVISIBLE);
    }

    private void initVerifyCode(View v) {
        ((ImageView) v.findViewById(R.id.image_left))
                .setImageResource(R.drawable.verify);
        mVerify = (AutoCompleteTextView) v.findViewById(R.id.edit_center);
        mVerify.setHint(R.string.verify_account);
        mVerify.setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerify.addTextChangedListener(mVerifyTextWatcher);
        mVerifyClear = (ImageView) v.findViewById(R.id.ic_right);
        mVerifyClear.setOnClickListener(this);
        mVerifyClear.setTag(CLEAR_PHONE_VERIFY);
        mVerifyClear.setVisibility(View.INVISIBLE);
    }

    private TextWatcher mGraphTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            // Input is trimmed, so a field holding only spaces counts as empty and keeps its clear
            // icon hidden.
            String str = edit.toString().trim();
            graphVerify = str;
            mIsmGraphInput = !TextUtils.isEmpty(str);
            mGraphVerifyClear
                    .setVisibility(mIsmGraphInput ? View.VISIBLE : View.INVISIBLE);
            checkEnablenextButton();
        }

    };

    private TextWatcher mAccountTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            String str = edit.toString().trim();
            phoneNo = str;
            mIsAccountInput = !TextUtils.isEmpty(str);
            mPhoneNoClear.setVisibility(mIsAccountInput ? View.VISIBLE : View.INVISIBLE);
            checkEnablenextButton();
        }
    };

    private TextWatcher mVerifyTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            String str = edit.toString().trim();
            smsCode = str;
            mIsVerifyInput = !TextUtils.isEmpty(str);
            mVerifyClear.setVisibility(mIsVerifyInput ? View.VISIBLE : View.INVISIBLE);
            checkEnablenextButton();
        }
    };

    private void checkEnablenextButton() {
        if (verificationAndRegister != null) {
            // The first alternative already implies the second, so the button is enabled exactly
            // when the phone and SMS code fields are both non-empty; the captcha field does not
            // change the result.
            boolean enable = ((mIsAccountInput && mIsVerifyInput && mIsmGraphInput) || (mIsAccountInput && mIsVerifyInput)) ? true
                    : false;
            verificationAndRegister.setEnabled(enable);
            verificationAndRegister.setSelected(enable);
        }
    }

    /**
     * Counts taps on the SMS button. It picks the analytics event name and whether the countdown
     * ends on the first-time label or the try-again label.
     */
    private int count = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;


            case R.id.get_sms_code:
                if (count == 0) {
                    // The first tap logs "Get_SMSCode" and every later tap logs "Get_Code", even
                    // when the tap sends no request.
                    SPAnalyticTool.INSTANCE.addEvent("Get_SMSCode", "", "", "");
                } else {
                    SPAnalyticTool.INSTANCE.addEvent("Get_Code", "", "", "");
                }
                count++;
                // While a countdown is running the tap is counted but no new SMS request is sent.
                if (!isCountDown) {
                    getSmsCode();
                }
                break;

            case R.id.shortcut_by_phone_verification_register:

                SPAnalyticTool.INSTANCE.addEvent("Enter", "", "", "");
                checkAndRegister();
                break;

            case R.id.graph_query_verify_code:
            case R.id.refresh:
                queryVerifyCode();
                break;

            case R.id.ic_right:
                Object o = v.getTag();
                // Only the clear icons carry tags, so an untagged ic_right view is ignored.
                if (o != null) {
                    onClearViewClicked(o);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a captcha dialog from layout_verify_code. It points mVerifyImage and, through
     * initGraphVerify, mGraphVerify at the dialog's widgets, so later QUERY_VERIFY replies and the
     * confirm read use the dialog.
     */
    private void graphVerifyDialog() {
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_verify_code, null);
        mVerifyImage = (ImageView) view.findViewById(R.id.graph_query_verify_code);
        // This call still clears the field that mGraphVerify pointed to before the dialog existed.
        // The later queryVerifyCode calls are skipped while this request is still in flight,
        // because of mIsQueryVerifyCode.
        queryVerifyCode();
        mVerifyImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                queryVerifyCode();
            }
        });
        refresh = (ImageView) view.findViewById(R.id.refresh);
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before fetching a new image.
                AppShangpin.keyborad(v, false);
                queryVerifyCode();
            }
        });
        dialog.setContentView(view);

        initGraphVerify(view);
        cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm = (TextView) view.findViewById(R.id.dialog_confirm);
        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read here without trimming, unlike the watcher, and overwrites
                // graphVerify.
                graphVerify = mGraphVerify.getText().toString();
                if (TextUtils.isEmpty(graphVerify)) {
                    UIUtils.displayToast(ActivityShortcutRegisterByPhone.this,
                            R.string.hint_input_image_first);
                } else {
                    // The check runs asynchronously, so mIsGraphVerify below still holds the
                    // result of the previous reply. The dialog closes on the first confirm only if
                    // an earlier check already succeeded.
                    mHandler.setTage(GRAPH_QUERY_VERIFY);
                    HttpRequest.queryGraphVerifyCode(mHandler, graphVerify, Constant.HTTP_TIME_OUT);
                    if (mIsGraphVerify) {
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
        queryVerifyCode();
    }

    /**
     * Checks run in order: empty number, then number format, then network; the first failure shows
     * a toast and sends nothing.
     */
    public void getSmsCode() {
        if (TextUtils.isEmpty(phoneNo)) {
            UIUtils.displayToast(this,
                    R.string.tip_input_phone_number_frist);
        } else if (!StringUtils.isPhone(phoneNo)) {
            UIUtils.displayToast(this,
                    R.string.error_login_account_is_phone);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, getString(R.string.not_network));
        } else {
            // The countdown starts before the request goes out, with arg1 = 90. The first tick,
            // one second later, shows 89.
            Message m = mHandler.obtainMessage(WHAT_UPDATE_SEND_SMS_CODE);
            m.arg1 = DELAY_TIME_OBTAIN_SMSCODE;
            mGetSmsCode.setText(getString(R.string.sms_code_sent_and_wai,
                    DELAY_TIME_OBTAIN_SMSCODE));
            // Set right away so a second tap during the first second cannot send a duplicate
            // request.
            isCountDown = true;
            mHandler.sendMessageDelayed(m, 1000);
            mHandler.setTage(HANDLER_GET_SMS_CODE);
            // If this request fails, the HANDLER_GET_SMS_CODE branch of onPostExecute stops the
            // countdown.
            HttpRequest.getSmsCode(mHandler, phoneNo, "1", Constant.HTTP_TIME_OUT);
        }
    }

    /**
     * Clearing the text fires that field's watcher, which also resets its stored string and input
     * flag and re-evaluates the submit button.
     */
    private void onClearViewClicked(Object tage) {
        if (CLEAR_PHONE_ACCOUNT.equals(tage.toString())) {
            String ac = mPhoneNo.getText().toString();
            if (!TextUtils.isEmpty(ac)) {
                mPhoneNo.setText("");
                mPhoneNoClear.setVisibility(View.INVISIBLE);
            }
        } else if (CLEAR_PHONE_VERIFY.equals(tage.toString())) {
            String ps = mVerify.getText().toString();
            if (!TextUtils.isEmpty(ps)) {
                mVerify.setText("");
                mVerifyClear.setVisibility(View.INVISIBLE);
            }
        } else if (CLEAR_GRAPH_VERIFY.equals(tage.toString())) {
            String ps = mGraphVerify.getText().toString();
            if (!TextUtils.isEmpty(ps)) {
                mGraphVerify.setText("");
                mGraphVerifyClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Network is checked first, then the number with StringUtils.isPhoneNumber285 (a different
     * check from the isPhone used before sending an SMS), then that an SMS code was entered.
     */
    private void checkAndRegister() {
        if (!NetworkUtils.isNetworkAvailable(ActivityShortcutRegisterByPhone.this)) {
            UIUtils.displayToast(
                    ActivityShortcutRegisterByPhone.this,
                    R.string.network_not_avalible);
        } else if (!StringUtils.isPhoneNumber285(phoneNo)) {
            UIUtils.displayToast(
                    ActivityShortcutRegisterByPhone.this,
                    R.string.error_login_account_is_phone);
        } else if (TextUtils.isEmpty(smsCode)) {
            UIUtils.displayToast(ActivityShortcutRegisterByPhone.this,
                    R.string.hint_input_smscode_frist);
        } else {
            // The progress bar stays up until onPostExecute cancels it, either on a network
            // failure or on any reply that carries "data".
            DialogUtils.getInstance().showProgressBar(
                    ActivityShortcutRegisterByPhone.this,
                    getString(R.string.tip_login_message));
            mHandler.setTage(REGISTER);
            // graphVerify is passed as it stands; it stays null if no captcha text was ever
            // entered.
            HttpRequest.shortcutLogin(mHandler, Constant.HTTP_TIME_OUT, phoneNo, smsCode, graphVerify);
        }
    }


    @Override
    public void doInBackground(Message msg) {

    }

    @Override
    public void onPostExecute(Message msg) {
        // A what of -2 marks a network failure: the progress bar is dismissed and a toast is shown.
        if (msg.what == -2) {
            DialogUtils.getInstance().cancelProgressBar();
            mIsQueryVerifyCode = false;
            UIUtils.displayToast(this, R.string.network_not_avalible);
        } else if (msg.what == WHAT_UPDATE_SEND_SMS_CODE) {
            updateSMSCodeTipView(msg.arg1);
        } else {
            // Replies without a "data" entry are ignored and leave the progress bar showing. The
            // same key is read both as a string and as a byte array, depending on the tag.
            Bundle bundle = msg.getData();
            if (bundle != null && bundle.containsKey("data")) {
                int tag = bundle.getInt("tage");
                String str = bundle.getString("data");
                DialogUtils.getInstance().cancelProgressBar();
                switch (tag) {
                    case QUERY_VERIFY:
                        mIsQueryVerifyCode = false;
                        // The captcha reply is raw image bytes. Null bytes swap in a refresh icon
                        // and show a failure toast; otherwise the bytes are decoded into
                        // mVerifyImage.
                        byte[] data = bundle.getByteArray("data");
                        if (data == null) {
                            mVerifyImage.setImageResource(R.drawable.toolbar_refresh);
                            UIUtils.displayToast(this,
                                    R.string.tip_query_verify_code_fail);
                        } else {
                            mVerifyImage.setImageBitmap(BitmapUtils.decodeBitmap(data,
                                    100, 80));
                        }
                        break;
                    case GRAPH_QUERY_VERIFY:
                        if (Parser.isSucceed(str)) {
                            mIsGraphVerify = true;
                        } else {
                            mIsGraphVerify = false;
                            UIUtils.displayToast(this, Paraser.getMessage(str));
                        }
                        break;
                    case HANDLER_GET_SMS_CODE:
                        // On success the SMS code and the isOpenCheck flag are pulled from the
                        // reply's "content" object, and "0" shows the captcha block and fetches an
                        // image.
                        if (Paraser.isSucceed(str)) {
                            verifySmsCode = getVerifyCodeFromJSONString(str);
                            isOpenCheck = getIsOpenCheckFromJSONString(str);
                            if ("0".equals(isOpenCheck)) {
                                findViewById(R.id.graph_layout_verify_code).setVisibility(
                                        View.VISIBLE);
                                queryVerifyCode();
                            }
                        } else {
                            // On failure the pending tick is dropped and the button is re-enabled
                            // at once. isCountDown is cleared as well.
                            isCountDown = false;
                            mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
                            mGetSmsCode.setText(R.string.obtain_sms_code);
                            mGetSmsCode.setEnabled(true);
                            UIUtils.displayToast(this, Paraser.getMessage(str));
                        }
                        break;

                    case REGISTER:
                        // A null or empty body counts as a failed login.
                        if (str == null || "".equals(str)) {
                            UIUtils.displayToast(this, R.string.error_login);
                        } else {
                            try {
                                JSONObject out = new JSONObject(str);
                                String code = out.optString("code");
                                // A reply with code "3" shows the captcha block and fetches an
                                // image. The success check below still runs, so the failure
                                // message is shown as well.
                                if ("3".equals(code)) {
                                    findViewById(R.id.graph_layout_verify_code)
                                            .setVisibility(View.VISIBLE);
                                    queryVerifyCode();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (Parser.isSucceed(str)) {
                                handleUserLogin(str);
                            } else {
                                UIUtils.displayToast(this, Paraser.getMessage(str));
                            }
                        }
                        break;
                }

            }
        }
    }

    protected void handleUserLogin(String str) {
        // Sign-in requires a non-null user that passes isValide.
        User bean = JsonUtil.INSTANCE.getUser(str);
        if (bean != null && bean.isValide()) {
            // The raw reply and the phone number are stored with the user. The API client then
            // takes its user id and token from the stored user, not from the parsed bean.
            Dao.getInstance().setUser(this, bean, str, 0, phoneNo, "",
                    TencentAccessToken.getUserFace(this));
            AppShangpin.getAPI().setUserId(Dao.getInstance().getUser().getUserid());
            AppShangpin.getAPI().setToken(Dao.getInstance().getUser().getToken());
            AppShangpin.queryUserBuyInfo();
            // The ConvMobiSDK login event is sent only when the isOpenGalvizo resource flag is
            // true.
            if (getResources().getBoolean(R.bool.isOpenGalvizo)) {
                ConvMobiSDK.doLoginEvent(Dao.getInstance().getUser().getUserid(), 0L);
            }
            // The caller receives result code 16 with the same intent this activity was started
            // with.
            setResult(16, getIntent());
            finish();
        } else {
            // Uses the generic login-failed text unless the parsed user carries its own message.
            String error = getString(R.string.error_login_failed);
            try {
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    error = bean.getMsg();
                }
            } catch (Exception e) {
            }
            UIUtils.displayToast(getContext(), error);
        }
    }


    /**
     * True from the moment an SMS request is sent until the countdown reaches zero or the request
     * fails.
     */
    private boolean isCountDown = false;

    @SuppressLint("NewApi")
    private void updateSMSCodeTipView(int time) {
        // Each tick gets the previous count and decrements it first. With 90, the ticks show 89
        // down to 1, and the tick carrying 1 reaches 0 and restores the button, about 90 seconds
        // after the tap.
        time--;
        if (time > 0) {
            isCountDown = true;
            // Each tick posts the next one, so the chain continues until time reaches 0 or the
            // messages are removed.
            Message m = mHandler.obtainMessage(WHAT_UPDATE_SEND_SMS_CODE);
            m.arg1 = time;
            mHandler.sendMessageDelayed(m, 1000);
            mGetSmsCode.setBackground(getResources()
                    .getDrawable(R.drawable.new_background_text));
            mGetSmsCode.setTextColor(getResources().getColor(R.color.new_text_normal));
            mGetSmsCode.setText(getString(R.string.sms_code_sent_and_wai, time));
            mGetSmsCode.setEnabled(false);
        } else {
            isCountDown = false;
            // count is always at least 1 after a tap, so the try-again label is shown here unless
            // the countdown was started some other way.
            if (count == 0) {
                mGetSmsCode.setText(R.string.obtain_sms_code);
            } else {
                mGetSmsCode.setText(R.string.tip_get_sms_code_again_new);
            }
            mGetSmsCode
                    .setBackground(getResources().getDrawable(R.drawable.new_background_red));
            mGetSmsCode.setTextColor(getResources().getColor(R.color.new_text_red));
            // Removes any stray tick so that a second chain cannot continue after the reset.
            mHandler.removeMessages(WHAT_UPDATE_SEND_SMS_CODE);
            mGetSmsCode.setEnabled(true);
        }
    }

    /**
     * Writes the isOpenCheck field as a side effect. If "content" is missing or the text fails to
     * parse, the previous value, possibly null, is returned.
     */
    private String getIsOpenCheckFromJSONString(String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            JSONObject out = jobj.optJSONObject("content");
            if (out != null) {
                isOpenCheck = out.optString("isOpenCheck");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOpenCheck;
    }

    /**
     * Returns an empty string when the reply cannot be parsed or has no "content" object, and
     * otherwise the "verifycode" entry, which optString turns into "" when it is absent.
     */
    private String getVerifyCodeFromJSONString(String result) {
        String verifyCode = "";
        try {
            JSONObject jobj = new JSONObject(result);
            JSONObject out = jobj.optJSONObject("content");
            if (out != null) {
                verifyCode = out.optString("verifycode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return verifyCode;
    }

    private void queryVerifyCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, R.string.network_not_avalible);
        } else {
            // Every refresh clears the typed captcha, and through the watcher also graphVerify and
            // its input flag, because the old answer no longer matches the new image.
            mGraphVerify.setText("");
            // Only one image request at a time; the flag is cleared when the QUERY_VERIFY
            // reply arrives or a request fails on the network.
            if (!mIsQueryVerifyCode) {
                mIsQueryVerifyCode = true;
                mHandler.setTage(QUERY_VERIFY);
                AppShangpin.getAPI().queryVerifyCodeNew(mHandler, Constant.HTTP_TIME_OUT);
            }
        }
    }
}
