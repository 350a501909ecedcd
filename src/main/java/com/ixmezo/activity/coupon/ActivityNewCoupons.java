/*
 * Shows the user's coupons in two tabs, unused and used, and each tab is a FragmentUseCoupon
 * placed in content_layout. A fragment is created and added the first time its tab is chosen, and
 * after that it is only shown or hidden. onCreate stores the "type" extra, wires the views and
 * opens the unused tab first. Fragments report a count back through sendData, and the screen shows
 * it only while the unused tab is active. Leaving through the title button or the back key
 * relaunches ActivityMain with clear-top flags when the stored extra equals "111".
 */
package com.ixmezo.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.fragment.FragmentUseCoupon;
import com.ixmezo.utils.SPAnalyticTool;

/**
 * 优惠券列表界面
 * 分为未使用的优惠券和已使用的优惠券
 */
public class ActivityNewCoupons extends BaseFragmentActivity implements View.OnClickListener, SendDataToActivity {

    /**
     * Tab ids used only inside this activity. The fragments get their own 0/1 argument instead.
     */
    private static final int TAB_SELECTION_USE = 1;
    private static final int TAB_SELECTION_UNUSER = 2;

    /**
     * Holds the currently selected tab. sendData reads it to decide whether a reported count is
     * shown.
     */
    private int type;
    private TextView mCountTV;

    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private FragmentUseCoupon mCouponUse;
    private FragmentUseCoupon mCouponUnUser;

    /**
     * Taken from the "type" extra and may be null. Every comparison checks it with
     * TextUtils.isEmpty first.
     */
    private String mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_coupon);
        mSource = this.getIntent().getStringExtra("type");
        initViews();
        // This must be set before setTabSelection runs, because that method opens a transaction on
        // it.
        fragmentManager = getSupportFragmentManager();
        setTabSelection(TAB_SELECTION_UNUSER);
    }

    private void initViews() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        findViewById(R.id.coupon_unused).setOnClickListener(this);
        findViewById(R.id.coupon_used).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_my_coupon);
        mCountTV = (TextView) findViewById(R.id.coupon_count);
    }

    /**
     * Hides every fragment that already exists, then adds or shows the one for the target tab.
     * Going unused→used→unused adds the unused fragment, then adds the used one while hiding
     * unused, then hides used and shows the existing unused one.
     */
    private void setTabSelection(int index) {
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case TAB_SELECTION_USE:
                if (mCouponUse == null) {
                    mCouponUse = new FragmentUseCoupon();
                    mCouponUse.setArguments(ActivityNewCoupons.this, this);
                    // The used-tab fragment gets argument 1, and the unused-tab fragment gets 0
                    // (see the unused branch).
                    mCouponUse.setArguments(1);
                    transaction.add(R.id.content_layout, mCouponUse);
                } else {
                    transaction.show(mCouponUse);
                }
                findViewById(R.id.coupon_unused).setSelected(false);
                findViewById(R.id.coupon_used).setSelected(true);
                type = TAB_SELECTION_USE;
                break;
            case TAB_SELECTION_UNUSER:
                if (mCouponUnUser == null) {
                    mCouponUnUser = new FragmentUseCoupon();
                    mCouponUnUser.setArguments(ActivityNewCoupons.this, this);
                    mCouponUnUser.setArguments(0);
                    transaction.add(R.id.content_layout, mCouponUnUser);
                } else {
                    transaction.show(mCouponUnUser);
                }
                findViewById(R.id.coupon_unused).setSelected(true);
                findViewById(R.id.coupon_used).setSelected(false);
                type = TAB_SELECTION_UNUSER;
                break;
        }
        // The commit does not throw if it runs after the state was saved, but then the tab change
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fragments not yet created are null and are skipped, so on the first call nothing is hidden.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mCouponUnUser != null) {
            transaction.hide(mCouponUnUser);
        }

        if (mCouponUse != null) {
            transaction.hide(mCouponUse);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                if (!TextUtils.isEmpty(mSource) && mSource.equals("111")) {
                    Intent intent = new Intent(this, ActivityMain.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                    finish();
                }
                finish();
                break;
            case R.id.coupon_unused:
                setTabSelection(TAB_SELECTION_UNUSER);
                SPAnalyticTool.INSTANCE.addEvent("Coupons_NotUsed", "", "", "");
                break;
            case R.id.coupon_used:
                setTabSelection(TAB_SELECTION_USE);
                SPAnalyticTool.INSTANCE.addEvent("Coupons_Used", "", "", "");
                break;
        }
    }

    @Override
    public void sendData(String result) {
        if (type == TAB_SELECTION_UNUSER) {
            // The count is wrapped in parentheses, so "3" becomes "(3)". Reports that arrive while
            // the used tab is active are ignored.
            mCountTV.setText("("+ result + ")");
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The relaunch happens only on ACTION_DOWN, and the event is still passed on to
			// super.onKeyDown.
			if(event.getAction()==KeyEvent.ACTION_DOWN && !TextUtils.isEmpty(mSource) && mSource.equals("111")){
				Intent intent = new Intent(this, ActivityMain.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    			startActivity(intent);
    			finish();
			}
			break;

		default:
			break;
		}
    	return super.onKeyDown(keyCode, event);
    }
    
    
}
