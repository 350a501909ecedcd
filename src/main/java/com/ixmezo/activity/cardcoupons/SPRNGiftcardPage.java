/*
 * Opens the React Native "UserCenterGiftCardPage" screen with the inherited bundle and places its
 * root view in the general page container.
 */
package com.ixmezo.activity.cardcoupons;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.activity.BaseRNActivity;

public class SPRNGiftcardPage extends BaseRNActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rn_general_page_layout);
        mReactRootView.startReactApplication(mReactInstanceManager, "UserCenterGiftCardPage", this.bundle);

        LinearLayout container = (LinearLayout) findViewById(id.ll_container);
        container.addView(mReactRootView);
    }







}
