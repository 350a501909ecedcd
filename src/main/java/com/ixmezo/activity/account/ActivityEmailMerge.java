/*
 * Lets the user choose, for the email passed in the "data" extra, between merging accounts,
 * binding an email again, or skipping binding. The user-center flag from the starting intent is
 * passed on to whichever screen comes next. It also decides whether leaving simply finishes or
 * first asks to skip. The back button, the back key and skip all go through showSkipDialog.
 * Confirming the skip records it on the server and, after a delayed handler message, returns to
 * the login screen and broadcasts a login event.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.DialogUtils;
import com.tool.util.DeviceUtils;

/**
 * 邮箱是否合并帐号 / 是否绑定邮箱页面
 *
 */
public class ActivityEmailMerge extends BaseActivity implements View.OnClickListener {
    private TextView title_name, tv_merger_account, tv_reset_bind_email, tv_skip;
    private String email;//邮箱
    /**
     * Null unless the starting intent carried the user-center extra; an empty string would still
     * be forwarded to the next screen, but showSkipDialog treats it like null.
     */
    private String isFromUserCenter;
    private Handler mHander;
    /**
     * Message code for the delayed return to login after a skip.
     */
    private static final int HANDLER_SKIP_BIND_EMIAL = 20001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_merge);

        Intent intent = getIntent();
        this.email = intent.getStringExtra("data");
        isFromUserCenter = getIntent().getStringExtra(Constant.INTENT_FROM_USERCENTER);
        initView();
    }

    private void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.tv_skip).setVisibility(View.GONE);
        title_name = (TextView) findViewById(R.id.title_name);

        tv_merger_account = (TextView) findViewById(R.id.tv_merger_account);
        tv_reset_bind_email = (TextView) findViewById(R.id.tv_reset_bind_email);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        if (null != isFromUserCenter) {
            tv_skip.setVisibility(View.GONE);
        }

        // When the current user has no email yet, the title switches to the bind-email wording.
        if (TextUtils.isEmpty(Dao.getInstance().getUser().getEmail())) {
            title_name.setText(getResources().getString(R.string.title_bind_email2));
        }
        tv_merger_account.setSelected(true);
        tv_merger_account.setOnClickListener(this);
        tv_reset_bind_email.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        // Created in onCreate, so it runs on the main thread; it handles only the skip message and
        // ignores any other what value.
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HANDLER_SKIP_BIND_EMIAL) {
                    Intent intent = new Intent(ActivityEmailMerge.this, SPYeahLoginViewController.class);
                    intent.setAction("com.ixmezo.action.SETRESULT");
                    // CLEAR_TOP with BROUGHT_TO_FRONT reuses a login screen already in the task
                    // and drops the activities above it, this one included.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                    sendLoginReceiver();
                    finish();
                }
            }
        };
    }

    private void sendLoginReceiver() {
        // Carries no extras; receivers registered for this action learn only that login finished.
        Intent intent = new Intent("com.ixmezo.login");
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            showSkipDialog();
        } else if (v.getId() == R.id.tv_merger_account) {
            //合并账户
            AnalyticCenter.INSTANCE.onEvent(ActivityEmailMerge.this, "Login_HeBinYouXiang");
            // This screen is not finished, so backing out of the password check returns here with
            // the same email.
            Intent intent = new Intent(this, ActivityEmailPasswordCheck.class);
            if (null != isFromUserCenter) {
                intent.putExtra(Constant.INTENT_FROM_USERCENTER, isFromUserCenter);
            }
            intent.putExtra("data", email);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_reset_bind_email) {
            //重新绑定邮箱
            if(!TextUtils.isEmpty(Dao.getInstance().getUser().getEmail())){
                //已经绑定过邮箱
                Intent intent = new Intent(this, ActivityUserCenterModifyEmail.class);
                if (null != isFromUserCenter) {
                    intent.putExtra(Constant.INTENT_FROM_USERCENTER, isFromUserCenter);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                finish();
            }else{
                //未绑定过邮箱
                Intent intent = new Intent(this, SPYeahBindingEmailViewActivityController.class);
                if (null != isFromUserCenter) {
                    intent.putExtra(Constant.INTENT_FROM_USERCENTER, isFromUserCenter);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                finish();
            }
        } else if (v.getId() == R.id.tv_skip) {
            //跳过 不必先绑定邮箱,直接进入选择对应的进行使用
            showSkipDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) so the default finish never runs; the dialog
        // decides instead.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showSkipDialog();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showSkipDialog() {
        // TextUtils.isEmpty treats null and "" alike, so only a non-empty user-center flag skips
        // the dialog and just finishes.
        if (TextUtils.isEmpty(isFromUserCenter)) {
            DialogUtils.getInstance().showDialog(this, getString(R.string.str_skip_bind_email, getString(R.string.app_name)), getString(R.string.cancel), null, getString(R.string.str_skip), new Runnable() {

                @Override
                public void run() {
                    // The skip count request is not awaited; navigation happens after 1000 ms
                    // whatever its reply.
                    skip();
                    // 1秒后跳转登录页
                    mHander.sendEmptyMessageDelayed(HANDLER_SKIP_BIND_EMIAL, 1000);
                }
            });
        } else {
            finish();
        }
    }



    /**
     * 点击跳过，增加跳过次数
     */
    private void skip() {
        // Sends the current user id and app version name under request code 888; this class does
        // not override requestSucceed, so it does not examine the reply.
        request("apiv2/recordBindPromptNumber", RequestUtils.INSTANCE.getRecordBindPromptNumberParam(Dao.getInstance().getUser().getUserId(),DeviceUtils.getVersionName(this)), 888, false);
    }
}
