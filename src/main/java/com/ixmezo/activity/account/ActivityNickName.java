/*
 * Lets the signed-in user change their nickname and save it to the server. onCreate reads the
 * stored user from Dao, and that name fills the input. A text watcher keeps nickName in step with
 * the trimmed input and greys the save button when it is empty. Pressing save sends
 * HANDLER_SUBMIT_NICK_NAME through mHandler, and onPostExecute then calls
 * HttpRequest.checkUserData with that name and the stored sex and birthday. The response comes
 * back to doInBackground tagged with the same code. There a code of "0" updates Dao and closes the
 * screen. Any other code, or an empty body, shows the server message as a toast.
 */
package com.ixmezo.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.bean.User;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.Parser;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.UIUtils;

public class ActivityNickName extends BaseLoadingActivity implements View.OnClickListener {
    /**
     * The three codes share one handler. 50 both starts the request and tags its response, 51
     * signals success, and 52 carries a failed response.
     */
    private final static int HANDLER_SUBMIT_NICK_NAME = 50;// 发送请求
    private final static int HANDLE_SUBMIT_NICK_NAME_RETURN = 51;// 接受返回
    private final static int HANDLE_SUBMIT_NICK_NAME_EX = 52; // 错误返回
    private HttpHandler mHandler;
    private AutoCompleteTextView nick_name;
    private ImageView nick_name_clear;
    private String mCode;
    private String mMsg;
    private Button save;
    /**
     * Holds the trimmed text to submit. It starts as the stored nickname and is replaced on every
     * edit.
     */
    private String nickName;
    /**
     * Snapshot taken in onCreate. Only its sex and birthday are sent back unchanged alongside the
     * new name.
     */
    private User userOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        userOld = Dao.getInstance().getUser();
        this.nickName = userOld.getNickName();
        initHandler();
        intview();
    }

    /**
     * 初始化控件
     */
    private void intview() {
        View layout = findViewById(R.id.title);
        TextView text = (TextView) layout.findViewById(R.id.tv_title_center);
        save = (Button) layout.findViewById(R.id.bt_title_right);
        save.setText(R.string.save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(this);
        save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        save.setBackgroundResource(R.drawable.special_iten_bg);
        ImageView back = (ImageView) layout.findViewById(R.id.bt_title_left);
        text.setText(R.string.user_nick_name);
        back.setOnClickListener(this);
        initNickName(findViewById(R.id.layout_verify));
        if (TextUtils.isEmpty(userOld.getNickName())) {
            save.setTextColor(getResources().getColor(R.color.new_text_gray_1));
        } else {
            save.setTextColor(getResources().getColor(R.color.new_text_black_1));
        }
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        mHandler = new HttpHandler(this) {

            @Override
            public void doInBackground(Message msg) {
                Bundle bundle1 = msg.getData();
                if (null == bundle1 || !bundle1.containsKey("data")) {
                    return;
                }
                // The tag shows which request this response belongs to, and it matches the value
                // set by setTage before the call.
                int tage = bundle1.getInt("tage");
                String obj = bundle1.getString("data");
                Bundle bundle = new Bundle();
                bundle.putString("data", obj);
                // Built ahead of time with the raw response attached, so any failure branch can
                // pass it on and onPostExecute can read the server's message out of it.
                Message failureMsg = new Message();
                failureMsg.what = HANDLE_SUBMIT_NICK_NAME_EX;
                failureMsg.setData(bundle);
                switch (tage) {
                    case HANDLER_SUBMIT_NICK_NAME: {
                        if (obj == null || obj.equals("")) {
                            mHandler.sendMessage(failureMsg);
                            return;
                        }
                        mCode = Parser.getCode(obj);
                        mMsg = Parser.getMessage(obj);
                        // The server reports success with the code "0".
                        if (mCode.equals("0")) {
                            User user = JsonUtil.INSTANCE.getUser(obj);
                            // Dao is only updated when the returned user parses and is valid. The
                            // screen still closes on success either way.
                            if (user != null && user.isValide()) {
                                Dao.getInstance().updateUser(ActivityNickName.this, user, obj);
                            }
                            mHandler.sendEmptyMessage(HANDLE_SUBMIT_NICK_NAME_RETURN);
                        } else {
                            mHandler.sendMessage(failureMsg);
                            return;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            protected void onPostExecute(Message msg) {
                switch (msg.what) {
                    case HANDLER_SUBMIT_NICK_NAME: {
                        // Tagging the handler first lets doInBackground send this response into
                        // the HANDLER_SUBMIT_NICK_NAME branch.
                        mHandler.setTage(HANDLER_SUBMIT_NICK_NAME);
                        // Only the nickname can change here. Sex and birthday are the values
                        // loaded in onCreate.
                        HttpRequest.checkUserData(mHandler, Constant.HTTP_TIME_OUT, nickName, userOld.getSex(), userOld.getBirthday());
                        break;
                    }
                    case HANDLE_SUBMIT_NICK_NAME_EX: {
                        Bundle bundle = msg.getData();
                        String str = bundle.getString("data");
                        UIUtils.displayToast(ActivityNickName.this, Paraser.getMessage(str));
                        break;
                    }
                    case HANDLE_SUBMIT_NICK_NAME_RETURN: {
                        finish();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 初始化昵称输入框
     */
    private void initNickName(View v) {
        ImageView right = (ImageView) v.findViewById(R.id.image_left);
        right.setVisibility(View.GONE);
        nick_name = (AutoCompleteTextView) v.findViewById(R.id.edit_center);
        // With no stored name, the input shows a hint in the hint color. The watcher switches the
        // text back to black once something is typed.
        if (userOld.getNickName() != null && !"".equals(userOld.getNickName())) {
            nick_name.setText(userOld.getNickName());
        } else {
            nick_name.setHint(getResources().getString(R.string.user_nick_name_hint_null));
            nick_name.setTextColor(getResources().getColor(R.color.text_color_hint));
        }
        nick_name.addTextChangedListener(mAccountTextWatcher);
        nick_name.requestFocus();
        nick_name_clear = (ImageView) v.findViewById(R.id.ic_right);
        nick_name_clear.setOnClickListener(this);
    }

    /**
     * 昵称输入改变监听
     */
    private TextWatcher mAccountTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            String str = arg0.toString().trim();
            nickName = str;
            // isNickName is true when the trimmed input is empty, which is the case that greys the
            // save button.
            isNickName = TextUtils.isEmpty(str);
            if (isNickName) {
                save.setTextColor(getResources().getColor(R.color.new_text_gray_1));
            } else {
                nick_name.setTextColor(getResources().getColor(R.color.new_text_black));
                save.setTextColor(getResources().getColor(R.color.new_text_black_1));
            }
            // Each edit installs the same 15-character length filter on the input.
            nick_name.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
        }
    };
    private boolean isNickName;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_right:
                // Until the first edit, nickName is still the stored name, so saving without
                // typing resubmits it.
                if (!TextUtils.isEmpty(nickName)) {
                    mHandler.sendEmptyMessage(HANDLER_SUBMIT_NICK_NAME);
                } else {
                    UIUtils.displayToast(this, this.getResources().getString(R.string.user_nick_name_hint));
                }
                break;
            case R.id.ic_right:
                // Clearing the text runs afterTextChanged, which empties nickName and greys the
                // save button. The hint and hint color are set afterwards.
                nick_name.setText("");
                nick_name.setHint(getResources().getString(R.string.user_nick_name_hint_null));
                nick_name.setTextColor(getResources().getColor(R.color.text_color_hint));
                break;
        }
    }
}
