/*
 * Shows the React Native component "MemberSuccess" and passes it an optional cardType extra from
 * the launching intent as an initial prop. The root view is then attached to ll_container in the
 * payment-list layout.
 */
package com.ixmezo.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;

public class MemberSuccessPage extends BaseRNActivity implements View.OnClickListener  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_payment_list);
        Intent intent = this.getIntent();
        // The extra is copied into the bundle before startReactApplication, which hands the bundle
        // to the component as initial props. Without the extra, no cardType key is added.
        if (intent != null && intent.hasExtra("cardType")) {
            String cardType = intent.getStringExtra("cardType");
            bundle.putString("cardType", cardType);
        }
        mReactRootView.startReactApplication(mReactInstanceManager, "MemberSuccess", bundle);
        LinearLayout mLayoutRoot = (LinearLayout) findViewById(R.id.ll_container);
        mLayoutRoot.addView(mReactRootView);

    }

    @Override
    public void onClick(View v) {

    }
}
