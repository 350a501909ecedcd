/*
 * Opens the React Native "UserCouponAndCardPage" screen and passes the intent's "type" extra to it
 * as "fromType" in the inherited bundle.
 */
package com.ixmezo.activity.cardcoupons;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.activity.BaseRNActivity;

public class SPRNCouponAndCardPage extends BaseRNActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rn_general_page_layout);
        Intent mIntent = getIntent();
        String couponType = mIntent.getStringExtra("type");
        // The bundle has to be filled before startReactApplication, which receives it; a missing
        // extra is stored as null.
        this.bundle.putString("fromType", couponType);

        mReactRootView.startReactApplication(mReactInstanceManager, "UserCouponAndCardPage", this.bundle);
        LinearLayout container = (LinearLayout) findViewById(id.ll_container);
        container.addView(mReactRootView);
    }



}
