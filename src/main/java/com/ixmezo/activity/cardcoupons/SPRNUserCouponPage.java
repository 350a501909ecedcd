/*
 * Opens the React Native "UserCenterCouponListPage" screen with the inherited bundle and places
 * its root view in the general page container.
 */
package com.ixmezo.activity.cardcoupons;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.activity.BaseRNActivity;

public class SPRNUserCouponPage extends BaseRNActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rn_general_page_layout);
        mReactRootView.startReactApplication(mReactInstanceManager, "UserCenterCouponListPage", this.bundle);

        LinearLayout container = (LinearLayout) findViewById(id.ll_container);
        container.addView(mReactRootView);
    }



}
