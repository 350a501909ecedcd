/*
 * Lets the user enter an email and an image captcha, then asks the server whether that email can
 * be bound to the current user. onCreate reads the caller flag and initView wires both input rows
 * and fetches the first captcha through refreshImage. Each refresh downloads a new image file, and
 * mIsQueryverifyCode lets only one download run at a time. Two text watchers keep mIsAccountInput
 * and mIsVerifyInput current, and the next button is enabled only when both are true. Tapping it
 * runs bindCheckUser after a local email format check, and requestSucceed reads userBindState from
 * the reply to open ActivityUserCenterEmailCheck or ActivityEmailMerge, or to show the server's
 * prompt.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixmezo.AppConfig;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.BitmapUtils;
import com.tool.util.DeviceUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :绑定邮箱
 */

public class ActivityUserCenterModifyEmail extends BaseActivity implements View.OnClickListener {

    /**
     * Request id matched in requestSucceed and requestFailed.
     */
    private static final int HANDLER_BIND_CHECK_USER = 10002;
    private ImageView verify;
    private ImageView mVerifyImage;

    /**
     * Download id matched in downloadSucceed and downloadFailed for the captcha image.
     */
    private final int ACTION_QUERY_VERIFY_CODE = 10;

    private EditText mAccount;
    private EditText mVerifyCode;

    /**
     * True from the start of a captcha download until either download callback clears it; while
     * true, refreshImage returns at once, so repeated taps do not start parallel downloads.
     */
    private boolean mIsQueryverifyCode;

    private boolean mIsAccountInput;
    private boolean mIsVerifyInput;

    private View mAccountClear;
    private View mVerifyCodeClear;
    private View mNextButton;

    /**
     * Both clear icons share the ic_right id, so these tags are what onClearViewClicked uses to
     * tell them apart.
     */
    private final String TAG_ACCOUNT = "account";
    private final String TAG_VERIFY = "verify";

    /**
     * Forwarded only to ActivityEmailMerge.
     */
    private String isFromUserCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter_modify_email);
        isFromUserCenter = getIntent().getStringExtra(Constant.INTENT_FROM_USERCENTER);
        initView();
    }

    private void refreshImage() {
        if (mIsQueryverifyCode) {
            return;
        }
        mIsQueryverifyCode = true;
        String defaultAddress = AppConfig.INSTANCE.getDefaultAddress(false);
        // The URL is AppConfig's default address plus "apiv2/getCaptcha", and the file is named
        // imageCode followed by the current milliseconds and .jpg, so each refresh writes a new
        // file in the image cache dir.
        download(defaultAddress + "apiv2/getCaptcha",
                Dao.getInstance().getImageCacheDir(), "imageCode" + System.currentTimeMillis() + ".jpg",
                ACTION_QUERY_VERIFY_CODE);

    }

    private void initView() {

        mNextButton = findViewById(R.id.tv_check);
        mNextButton.setOnClickListener(this);

        findViewById(R.id.title_back).setOnClickListener(this);

        View accountLayout = findViewById(R.id.layout_account);
        initAccount(accountLayout);

        View verifyCodeLayout = findViewById(R.id.layout_check_verify);
        initVerifyCode(verifyCodeLayout);
        // Must follow initVerifyCode, which assigns mVerifyImage and resets the in-flight flag
        // that the download callbacks rely on.
        refreshImage();
    }

    private void initAccount(View view) {
        mAccount = (EditText) view.findViewById(R.id.edit_center);

        ImageView image = (ImageView) view.findViewById(R.id.image_left);
        image.setImageResource(R.drawable.login_user_icon);

        mAccount.setHint(R.string.str_input_email);

        mAccountClear = view.findViewById(R.id.ic_right);
        mAccountClear.setOnClickListener(this);
        mAccountClear.setVisibility(View.INVISIBLE);
        mAccountClear.setTag(TAG_ACCOUNT);
        mAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated in onTextChanged, so the clear icon and the next button react as each
                // character changes.
                mIsAccountInput = !TextUtils.isEmpty(s);
                mAccountClear.setVisibility(mIsAccountInput ? View.VISIBLE : View.INVISIBLE);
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

    private void initVerifyCode(View view) {
        mIsQueryverifyCode = false;
        // Looked up from the activity's root view, not from the layout passed in.
        mVerifyImage = (ImageView) findViewById(R.id.query_verify_code);
        mVerifyImage.setOnClickListener(this);
        verify = (ImageView) view.findViewById(R.id.image_left);
        verify.setImageResource(R.drawable.ic_account_verify);
        mVerifyCode = (EditText) view.findViewById(R.id.edit_center);
        // The captcha field accepts at most 4 characters.
        mVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        mVerifyCode.setHint(R.string.str_input_imagecode_from_regist);
        mVerifyCodeClear = view.findViewById(R.id.ic_right);
        mVerifyCodeClear.setOnClickListener(this);
        mVerifyCodeClear.setTag(TAG_VERIFY);
        mVerifyCodeClear.setVisibility(View.INVISIBLE);
        mVerifyCode.addTextChangedListener(new TextWatcher() {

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
        // Both flags must be true, so an empty email or an empty captcha keeps the button disabled
        // and unselected.
        mNextButton.setEnabled(mIsAccountInput & mIsVerifyInput);
        mNextButton.setSelected(mIsAccountInput & mIsVerifyInput);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_check:
                bindCheckUser();
                break;
            case R.id.query_verify_code:
                refreshImage();
                break;
            case R.id.ic_right:
                Object tag = v.getTag();
                if (tag != null) {
                    onClearViewClicked(tag);
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void onClearViewClicked(Object tag) {
        // Clears only the field whose tag matches and only when it holds text; the icon is also
        // hidden directly, besides the watcher's own update.
        boolean accountClear = TAG_ACCOUNT.equals(tag.toString());
        if (accountClear) {
            String account = mAccount.getText().toString();
            if (!TextUtils.isEmpty(account)) {
                mAccount.setText("");
                mAccountClear.setVisibility(View.INVISIBLE);
            }
        } else {
            boolean verifyClear = TAG_VERIFY.equals(tag.toString());
            if (verifyClear) {
                String verifyCode = mVerifyCode.getText().toString();
                if (!TextUtils.isEmpty(verifyCode)) {
                    mVerifyCode.setText("");
                    mVerifyCodeClear.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 用户绑定检测
     */
    private void bindCheckUser() {
        // Only the email format is checked here; the captcha is sent as typed. The parameters
        // include the current user's id and session id from Dao, the email, the captcha and two
        // fixed "2" values.
        boolean flag = StringUtils.isEmail(mAccount.getText().toString());
        if (!flag) {
            UIUtils.displayToast(ActivityUserCenterModifyEmail.this, getString(R.string.tip_input_right_email));
        } else {
            request("apiv2/bindCheckUser", RequestUtils.INSTANCE.getBindCheckUserParam(Dao.getInstance().getUser().getUserId(), Dao.getInstance().getUser().getSessionId(), mAccount.getText().toString(), "2", DeviceUtils.getVersionName(this), mVerifyCode.getText().toString(),"2"), HANDLER_BIND_CHECK_USER, false);
        }
    }

    @Override
    public void downloadSucceed(int downloadId, String filePath) {
        super.downloadSucceed(downloadId, filePath);
        switch (downloadId) {
            case ACTION_QUERY_VERIFY_CODE:
                // The flag is cleared first so a later tap can fetch a new image; the bitmap is
                // read from the downloaded file.
                mIsQueryverifyCode = false;
                mVerifyImage.setImageBitmap(BitmapUtils.getBitmapFromSD(filePath));
                break;
        }
    }

    @Override
    public void downloadFailed(int downloadId, Exception e) {
        super.downloadFailed(downloadId, e);
        switch (downloadId) {
            case ACTION_QUERY_VERIFY_CODE:
                // On failure the captcha slot shows the refresh icon and a toast appears; the
                // cleared flag lets a tap on the image retry.
                mIsQueryverifyCode = false;
                mVerifyImage.setImageResource(R.drawable.toolbar_refresh);
                UIUtils.displayToast(this, R.string.tip_query_verify_code_fail);
                break;
        }
    }

    @Override
    public void requestSucceed(int requestId, String data) {
        super.requestSucceed(requestId, data);
        switch (requestId) {
            case HANDLER_BIND_CHECK_USER:
                boolean isSucceed = JsonUtil.INSTANCE.isSucceed(data);
                if (isSucceed) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject content = jsonObject.getJSONObject("content");
                        if (content != null) {
                            String canBind = content.getString("userBindState");
                            if (!TextUtils.isEmpty(canBind)) {
                                //1 邮箱尚未绑定，可以绑定邮箱
                                //2 邮箱已经绑定，可以进入登录流程，或合并流程
                                //3 邮箱已经绑定，显示提示
                                if ("1".equals(canBind)) {
                                    Intent intent = new Intent(ActivityUserCenterModifyEmail.this, ActivityUserCenterEmailCheck.class);
                                    intent.putExtra("data", mAccount.getText().toString());
                                    startActivity(intent);
                                } else if ("2".equals(canBind)) {
                                    Intent intent = new Intent(ActivityUserCenterModifyEmail.this, ActivityEmailMerge.class);
                                    intent.putExtra("data", mAccount.getText().toString());
                                    intent.putExtra(Constant.INTENT_FROM_USERCENTER,isFromUserCenter);
                                    startActivity(intent);
                                } else if ("3".equals(canBind)) {
                                    String prompt = content.getString("prompt");
                                    if (!TextUtils.isEmpty(prompt)) {
                                        UIUtils.displayToast(this, prompt);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An unsuccessful reply shows a toast only if it carries a non-empty message.
                    String message = JsonUtil.INSTANCE.getMessage(data);
                    if (!TextUtils.isEmpty(message)) {
                        UIUtils.displayToast(this, JsonUtil.INSTANCE.getMessage(data));
                    }
                }
                break;
        }

    }

    @Override
    public void requestFailed(int requestId, int reason) {
        super.requestFailed(requestId, reason);
        switch (requestId) {
            case HANDLER_BIND_CHECK_USER:
                // A failed request always shows the same fixed toast, whatever the reason code.
                UIUtils.displayToast(this, getString(R.string.tip_chech_user_failed));
                break;
        }
    }
}
