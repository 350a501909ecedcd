/*
 * Runs the screen where a signed-in user binds an email address, gated by an image captcha. The
 * Next button is enabled only while both the email and code fields hold text. Pressing it checks
 * the email format and posts a bind-check request, and the server's userBindState decides which
 * screen opens next. Back, the title back arrow and Skip all go through showShipDialog. When the
 * screen was opened from the user center it just closes. Otherwise it records the skip with the
 * server and returns to the login controller a second later. The captcha image and the server
 * calls both report back through base-class callbacks, keyed by integer action codes.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixmezo.AppConfig;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.bean.productlist.SerializableMap;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.BitmapUtils;
import com.tool.util.DeviceUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SPYeahBindingEmailViewActivityController extends BaseActivity implements View.OnClickListener {

    private EditText mAccount;

    private View mAccountClear;

    /**
     * True while the email field is non-empty. The text watcher sets it, and checkEnableNextButton
     * and showShipDialog read it.
     */
    private boolean mIsAccountInput;

    private View mNextButton;


    private EditText mVerifyCode;

    private View mVerifyCodeClear;

    private boolean mIsVerifyInput;

    private ImageView mVerifyImage;

    /**
     * Set while a captcha download is in flight, so further taps on the image start no second
     * download. Both download callbacks clear it.
     */
    private boolean mIsQueryverifyCode;

    /**
     * Action code given to download() and matched in downloadSucceed and downloadFailed. It is
     * kept apart from the codes passed to request() below.
     */
    private final int ACTION_QUERY_VERIFY_CODE = 10;

    private final String TAG_ACCOUNT = "account";

    private final String TAG_VERIFY = "verify";

    private ImageView verify;

    /**
     * Holds the user-center extra. Non-null hides Skip, non-empty makes back simply close the
     * screen, and the value is forwarded to the next activity.
     */
    private String isFromUserCenter;

    private Handler mHander;

    private static final int HANDLER_BIND_CHECK_USER = 10002;

    private static final int HANDLER_SKIP_BIND_EMIAL = 20001;

    /**
     * Set by skipBindEmail and cleared nowhere in this class. After a skip starts, later back,
     * Skip and title-back presses do nothing until the delayed navigation finishes the activity.
     */
    private boolean isSkipLoadling = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_user_bind_email);

        // The user-center flag can arrive inside a SerializableMap extra under "map" or as a plain
        // string extra. The map is used whenever it is present.
        SerializableMap map = null;
        if (getIntent().getExtras() != null) {
            map = (SerializableMap) getIntent().getExtras().get("map");
        }
        if (map != null) {
            isFromUserCenter = (String) map.getMap().get(Constant.INTENT_FROM_USERCENTER);
        } else {
            isFromUserCenter = getIntent().getStringExtra(Constant.INTENT_FROM_USERCENTER);
        }

        initView();
    }

    private void refreshImage() {
        if (mIsQueryverifyCode) {
            return;
        }

        // Set before the download starts, so a second tap that comes before either callback
        // returns at the guard above.
        mIsQueryverifyCode = true;
        String url = AppConfig.INSTANCE.getDefaultAddress(false) + "apiv2/getCaptcha";
        // The timestamp gives each captcha fetch its own file name in the image cache directory.
        download(url, Dao.getInstance().getImageCacheDir(), "imageCode" + System.currentTimeMillis() + ".jpg", ACTION_QUERY_VERIFY_CODE);
    }

    private void initView() {
        mNextButton = findViewById( R.id.tv_check);
        mNextButton.setOnClickListener(this);

        findViewById( R.id.title_back).setOnClickListener(this);

        // Only null hides Skip, while showShipDialog tests for empty. An empty string therefore
        // keeps Skip visible and takes the skip flow.
        if (isFromUserCenter != null)
            findViewById( R.id.tv_skip).setVisibility(View.GONE);
        findViewById( R.id.tv_skip).setOnClickListener(this);

        initAccount( findViewById( R.id.layout_account));
        initVerifyCode( findViewById( R.id.layout_check_verify));

        // 刷新图片
        refreshImage();

        // Reacts only to HANDLER_SKIP_BIND_EMIAL. It reopens the login controller with
        // FLAG_ACTIVITY_CLEAR_TOP, which drops the activities stacked above it, and then finishes
        // this screen.
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HANDLER_SKIP_BIND_EMIAL:
                        Intent it = new Intent(SPYeahBindingEmailViewActivityController.this, SPYeahLoginViewController.class);
                        it.setAction("com.ixmezo.action.SETRESULT");
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(it);
                        finish();
                        break;
                }
            }
        };
    }

    private void initAccount(View accountView) {
        mAccount = (EditText) accountView.findViewById( R.id.edit_center);
        ImageView accountView1 = (ImageView) accountView.findViewById( R.id.image_left);
        accountView1.setImageResource(R.drawable.ic_account_email);

        mAccount.setHint(R.string.hint_bind_email);

        mAccountClear = accountView.findViewById( R.id.ic_right);
        mAccountClear.setOnClickListener(this);
        // Starts hidden. The watcher shows it only while the field has text.
        mAccountClear.setVisibility(View.INVISIBLE);
        mAccountClear.setTag(TAG_ACCOUNT);

        mAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText("") from the clear icon, so the flag, the
                // icon and the Next button always follow the field's content.
                mIsAccountInput = TextUtils.isEmpty(s) ? false : true;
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

    private void initVerifyCode(View phoneView) {
        // Cleared before initView calls refreshImage, which runs right after this setup.
        mIsQueryverifyCode = false;

        mVerifyImage = (ImageView) findViewById( R.id.query_verify_code);
        mVerifyImage.setOnClickListener(this);

        verify = (ImageView) phoneView.findViewById( R.id.image_left);
        verify.setImageResource(R.drawable.ic_account_verify);

        mVerifyCode = (EditText) phoneView.findViewById( R.id.edit_center);
        // Caps the code at 4 characters. sendEmail does not check its length itself.
        mVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        mVerifyCode.setHint(R.string.hint_verify_code_new);

        mVerifyCodeClear = phoneView.findViewById( R.id.ic_right);
        mVerifyCodeClear.setOnClickListener(this);
        mVerifyCodeClear.setTag(TAG_VERIFY);
        mVerifyCodeClear.setVisibility(View.INVISIBLE);

        mVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIsVerifyInput = TextUtils.isEmpty(s) ? false : true;
                mVerifyCodeClear.setVisibility(mIsVerifyInput ? View.VISIBLE : View.INVISIBLE);

                checkEnableNextButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    private void checkEnableNextButton() {
        // Both flags must be true for the button to be enabled and drawn selected.
        mNextButton.setEnabled(mIsAccountInput & mIsVerifyInput);
        mNextButton.setSelected(mIsAccountInput & mIsVerifyInput);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back: {
                showShipDialog();
            }
            break;

            // Both clear icons share the ic_right id, so the tag set in initAccount or
            // initVerifyCode tells which field to clear.
            case R.id.ic_right: {
                Object tag = v.getTag();
                if (tag != null) {
                    onClearViewClicked(tag);
                }
            }
            break;

            case R.id.query_verify_code:
                refreshImage();
                break;

            case R.id.tv_check:
                sendEmail();
                break;
            case R.id.tv_skip: {
                showShipDialog();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled like Skip, so it closes the screen directly only when
        // opened from the user center.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showShipDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showShipDialog() {
        if (isSkipLoadling)
            return;
        if (!TextUtils.isEmpty(isFromUserCenter)) {
            finish();
        } else {
            AnalyticCenter.INSTANCE.onEvent(this, "Login_BuBangYouXiang");
            // With both fields empty the skip runs at once. If either field has text, the user
            // confirms first in a dialog, and no action is passed for its Cancel button.
            if (!mIsAccountInput && !mIsVerifyInput) {
                skipBindEmail();
                // Navigation waits 1 * 1000 ms, that is one second, through the handler. It does
                // not wait for the record request's response.
                mHander.sendEmptyMessageDelayed(HANDLER_SKIP_BIND_EMIAL, 1 * 1000);
            } else {
                DialogUtils.getInstance().showDialog(SPYeahBindingEmailViewActivityController.this,
                        getString(R.string.str_skip_bind_email), getString(R.string.cancel), null,
                        getString(R.string.str_skip), new Runnable() {

                            @Override
                            public void run() {
                                skipBindEmail();
                                mHander.sendEmptyMessageDelayed(HANDLER_SKIP_BIND_EMIAL, 1 * 1000);
                            }
                        });
            }
        }
    }

    private void onClearViewClicked(Object tag) {
        if (TAG_ACCOUNT.equals(tag.toString())) {
            if (!TextUtils.isEmpty(mAccount.getText().toString())) {
                mAccount.setText("");
                // The watcher already hides the icon when the text becomes empty. This line hides
                // it again explicitly.
                mAccountClear.setVisibility(View.INVISIBLE);
            }
        } else if (TAG_VERIFY.equals(tag.toString())) {
            if (!TextUtils.isEmpty(mVerifyCode.getText().toString())) {
                mVerifyCode.setText("");
                mVerifyCodeClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void skipBindEmail() {
        // Raised before the request so that repeated presses during the one-second wait are
        // ignored.
        isSkipLoadling = true;
        AnalyticCenter.INSTANCE.onEvent(SPYeahBindingEmailViewActivityController.this, "Login_BuBangYouXiangTG");
        // Action code 888 has no case in requestSucceed or requestFailed. Its response gets only
        // the base-class handling.
        request("apiv2/recordBindPromptNumber",
                RequestUtils.INSTANCE.getRecordBindPromptNumberParam(Dao.getInstance().getUser().getUserId(), DeviceUtils.getVersionName(this)),
                888, false);
    }

    private void sendEmail() {
        String email = mAccount.getText().toString();

        // An empty email and a malformed email each show their own toast and send nothing. The
        // captcha field is not checked here, since Next is enabled only when it has text.
        if (TextUtils.isEmpty(email)) {
            UIUtils.displayToast(this, getString(R.string.tip_input_email_frist));
            return;
        }
        if (!StringUtils.isEmail(email)) {
            UIUtils.displayToast(this, getString(R.string.tip_input_right_email));
            return;
        }

        String action = "apiv2/bindCheckUser";
        // Arguments in order: user id, session id, email, the fixed "2", the app version name, the
        // captcha as typed, and the fixed "1".
        Map<String, String> param = RequestUtils.INSTANCE.getBindCheckUserParam(Dao.getInstance().getUser().getUserId(), Dao.getInstance().getUser().getSessionId(), // sessionId
                email, // email
                "2",
                DeviceUtils.getVersionName(SPYeahBindingEmailViewActivityController.this),
                mVerifyCode.getText().toString(), "1");

        request(action, param, HANDLER_BIND_CHECK_USER, false);
    }

    @Override
    public void downloadSucceed(int action, String result) {
        super.downloadSucceed(action, result);
        if (action == ACTION_QUERY_VERIFY_CODE) {
            mIsQueryverifyCode = false;
            // result is the local path of the saved captcha image, which is decoded from storage
            // and shown.
            mVerifyImage.setImageBitmap(BitmapUtils.getBitmapFromSD(result));
        }
    }

    @Override
    public void downloadFailed(int action, Exception e) {
        super.downloadFailed(action, e);
        if (action == ACTION_QUERY_VERIFY_CODE) {
            mIsQueryverifyCode = false;
            // After a failed fetch the refresh icon takes the captcha's place. The image view
            // stays clickable, so a tap fetches again.
            mVerifyImage.setImageResource(R.drawable.toolbar_refresh);
            UIUtils.displayToast(this, R.string.tip_query_verify_code_fail);
        }
    }

    @Override
    public void requestSucceed(int action, String result) {
        super.requestSucceed(action, result);
        switch (action) {
            case HANDLER_BIND_CHECK_USER:
                if (JsonUtil.INSTANCE.isSucceed(result)) {
                    JSONObject content;
                    try {
                        // getJSONObject and getString throw JSONException when the key is missing,
                        // so a reply without "content" or "userBindState" ends in the catch below.
                        content = new JSONObject(result).getJSONObject("content");
                        if (null != content) {
                            // Picks the next step. "1" opens the email check screen and "2" opens
                            // account merge, both carrying the email and the user-center flag. "3"
                            // shows the server's prompt, and any other value does nothing. This
                            // screen stays open under the new one.
                            String userBindState = content.getString("userBindState");
                            if (TextUtils.isEmpty(userBindState)) {
                                return;
                            }
                            if ("1".equals(userBindState)) {
                                Intent intent = new Intent(this, ActivityUserEmailCheck.class);
                                intent.putExtra(Constant.INTENT_FROM_USERCENTER, isFromUserCenter);
                                intent.putExtra("data", mAccount.getText().toString());
                                startActivity(intent);
                            } else if ("2".equals(userBindState)) {
                                Intent intent = new Intent(this, ActivityEmailMerge.class);
                                intent.putExtra(Constant.INTENT_FROM_USERCENTER, isFromUserCenter);
                                intent.putExtra("data", mAccount.getText().toString());
                                startActivity(intent);
                            } else if ("3".equals(userBindState)) {
                                String prompt = content.getString("prompt");
                                if (!TextUtils.isEmpty(prompt)) {
                                    UIUtils.displayToast(this, prompt);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A reply that is not a success shows the server's message, or nothing if the
                    // message is empty.
                    if (!TextUtils.isEmpty(JsonUtil.INSTANCE.getMessage(result))) {
                        UIUtils.displayToast(this, JsonUtil.INSTANCE.getMessage(result));
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void requestFailed(int action, int httpCode) {
        super.requestFailed(action, httpCode);
        switch (action) {
            case HANDLER_BIND_CHECK_USER:
                // Only the bind check shows a toast on a failed request. The skip record fails
                // silently.
                UIUtils.displayToast(this, getString(R.string.tip_chech_user_failed));
                break;
            default:
                break;
        }
    }
}
