/*
 * Account-security screen whose two row labels and whose tap routing depend on string flags read
 * from the user object that Dao holds. In these flags, "0" means the phone is not bound or the
 * gift-card password is not set. The flags are cached in fields on create and on each resume.
 * initView then redraws the labels, and onClick routes with the same cached values, so what is
 * shown and where a tap leads stay consistent. Each route that opens a screen also records an
 * analytics event.
 */
package com.ixmezo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.giftcard.ActivityGiftCardBindPhone;
import com.ixmezo.activity.giftcard.ActivityGiftCardPayPsw;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.util.UIUtils;

/**
 * 账户安全
 */
public class ActivitySafeForUser extends BaseLoadingActivity implements View.OnClickListener{

    private TextView mTVBindPhone;
    private TextView mTVPsw;
    /**
     * Compared against "0" and "1" by initView and onClick. It must be non-null, because equals is
     * called on it directly.
     */
    private String mBindPhone;
    private String mMobile;
    private String mBindGiftPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.ixmezo.R.layout.activity_safe_for_user);
        // These flags are read here and again on every resume, so labels and routing reflect
        // changes made in screens opened from this one.
        mBindPhone = Dao.getInstance().getUser().getBindPhone();
        mMobile = Dao.getInstance().getUser().getMobile();
        mBindGiftPassword = Dao.getInstance().getUser().getBindGiftPassword();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBindPhone = Dao.getInstance().getUser().getBindPhone();
        mMobile = Dao.getInstance().getUser().getMobile();
        mBindGiftPassword = Dao.getInstance().getUser().getBindGiftPassword();
        initView();
    }

    /**
     * Looks up the views again and reassigns listeners on every call, and it runs from both
     * onCreate and onResume. Repeating it is harmless, since each setOnClickListener replaces the
     * previous listener.
     */
    private void initView() {
        mTVBindPhone = (TextView)findViewById(com.ixmezo.R.id.bind_phone);
        if (mBindPhone.equals("0")) {
            mTVBindPhone.setText(getString(com.ixmezo.R.string.hint_user_bind_phone_3));
        } else {
            mTVBindPhone.setText(getString(com.ixmezo.R.string.hint_user_bind_phone_4));
        }

        mTVPsw = (TextView)findViewById(com.ixmezo.R.id.set_psw_gc);
        if (mBindGiftPassword.equals("0")) {
            mTVPsw.setText(getString(com.ixmezo.R.string.hint_user_set_gc_psw_1));
        } else {
            mTVPsw.setText(getString(com.ixmezo.R.string.hint_user_set_gc_psw_2));
        }

        findViewById(com.ixmezo.R.id.bt_title_left).setOnClickListener(this);
        findViewById(com.ixmezo.R.id.layout_user_psw).setOnClickListener(this);
        findViewById(com.ixmezo.R.id.layout_user_bind_phone).setOnClickListener(this);
        findViewById(com.ixmezo.R.id.layout_user_gc_psw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case com.ixmezo.R.id.bt_title_left:
                finish();
                break;
            case com.ixmezo.R.id.layout_user_psw://账号密码
                // Only users whose type is 0 may change the account password. Any other type gets
                // a toast, and the method returns before an activity starts or an event is logged.
                if (Dao.getInstance().getUser().getType()!= 0) {
                    UIUtils.displayToast(ActivitySafeForUser.this, com.ixmezo.R.string.hint_update_psw_8);
                    return;
                }
                mIntent.setClass(ActivitySafeForUser.this, ActivityUpdatePswForUser.class);
                // The same update screen is opened with "2" for the gift-card password, so this
                // extra tells it which password is being changed.
                mIntent.putExtra("type", "1");
                startActivity(mIntent);
                SPAnalyticTool.INSTANCE.addEvent("UserCenter_Security_AccountPassword","","","");
                break;
            case com.ixmezo.R.id.layout_user_bind_phone://绑定手机号

                // A "0" flag opens the first-time binding flow. A "1" flag shows the currently
                // bound number, passed as the cached mobile value.
                if (mBindPhone.equals("0")) {
                    mIntent.setClass(ActivitySafeForUser.this, ActivityBindPhoneForUser.class);
                    SPAnalyticTool.INSTANCE.addEvent("UserCenter_Security_FirstBindingPhone","","","");
                }else if(mBindPhone.equals("1")){
                    mIntent.setClass(ActivitySafeForUser.this, ActivityUserPhoneNow.class);
                    mIntent.putExtra("mobilePhone", mMobile);
                    SPAnalyticTool.INSTANCE.addEvent("UserCenter_Security_BindingPhone","","","");
                }
                startActivity(mIntent);
                break;
            case com.ixmezo.R.id.layout_user_gc_psw://礼品卡密码
                if (mBindGiftPassword.equals("0")){//未设置礼品卡密码
                    // Any phone flag other than "0" counts as bound here, whereas the binding row
                    // checks for "1" explicitly. An unbound user is sent to the gift-card
                    // phone-binding screen before a password can be set.
                    if (mBindPhone.equals("0")) {
                        mIntent.setClass(ActivitySafeForUser.this, ActivityGiftCardBindPhone.class);
                    } else {
                        mIntent.setClass(ActivitySafeForUser.this, ActivityGiftCardPayPsw.class);
                    }
                    SPAnalyticTool.INSTANCE.addEvent("UserCenter_Security_FirstGiftcard","","","");
                }else {
                    mIntent.setClass(ActivitySafeForUser.this, ActivityUpdatePswForUser.class);
                    mIntent.putExtra("type", "2");
                    SPAnalyticTool.INSTANCE.addEvent("UserCenter_Security_GiftCardPassword","","","");
                }

                startActivity(mIntent);
                break;
            default:
                break;
        }

    }
}
