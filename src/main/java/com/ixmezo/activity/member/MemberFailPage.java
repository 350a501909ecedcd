/*
 * Shows the React Native component registered as "MemberFail". The inherited root view is started
 * with the inherited instance manager and bundle, then attached to ll_container in the
 * payment-list layout. Clicks are accepted but do nothing.
 */
package com.ixmezo.activity.member;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;

public class MemberFailPage extends BaseRNActivity implements View.OnClickListener  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_payment_list);
        mReactRootView.startReactApplication(mReactInstanceManager, "MemberFail", bundle);
        LinearLayout mLayoutRoot = (LinearLayout) findViewById(R.id.ll_container);
        mLayoutRoot.addView(mReactRootView);

    }

    @Override
    public void onClick(View v) {

    }
}
