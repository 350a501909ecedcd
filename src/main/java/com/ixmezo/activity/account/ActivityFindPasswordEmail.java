/*
 * Shows the step of password recovery where the user is sent to their mailbox. It reads an address
 * from the "data" extra and closes at once if that address is missing or rejected by
 * StringUtils.isEmail. The next-step button builds a webmail address from the part after the first
 * "@" and opens it in ActivityWebView.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.common.ActivityWebView;
import com.tool.util.StringUtils;

public class ActivityFindPasswordEmail extends BaseLoadingActivity implements View.OnClickListener {
    private String mEmail;// 保存邮箱地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (null != intent) {
            mEmail = intent.getStringExtra("data");
        }

        // 验证邮箱地址
        if (TextUtils.isEmpty(mEmail) || !StringUtils.isEmail(mEmail)) {
            // Finishing before setContentView means a bad address never shows the layout, and the
            // return keeps initTitle from looking up views that were never inflated.
            finish();
            return;
        }

        setContentView(R.layout.activity_find_password_by_email);
        initTitle();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * 初始化,设置标题
     */
    private void initTitle() {
        View layout = findViewById(R.id.title);
        TextView text = (TextView) layout.findViewById(R.id.tv_title_center);
        text.setText(R.string.title_find_password);
        View back = layout.findViewById(R.id.bt_title_left);
        back.setOnClickListener(this);

        // The next-step button is marked selected from the start, because the address has already
        // passed validation in onCreate.
        findViewById(R.id.next_step).setSelected(true);

        findViewById(R.id.next_step).setOnClickListener(this);
    }

    /**
     * 打开邮箱
     */
    private void checkAndJumpEmail() {
        int atSingIndex = mEmail.indexOf("@");
        String e = "https://mail." + mEmail.substring(atSingIndex + 1);
        startActivity(new Intent(ActivityFindPasswordEmail.this, ActivityWebView.class).putExtra("data", e));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.next_step:// 下一步

                checkAndJumpEmail();
                break;
        }
    }

}
