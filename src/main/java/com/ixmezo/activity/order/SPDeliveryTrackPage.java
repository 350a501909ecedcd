/*
 * Shows the React Native module "SPDeliveryTrackPage" as a native screen by starting the inherited
 * React root view with the inherited bundle and adding it to the layout's ll_container.
 */
package com.ixmezo.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;

public class SPDeliveryTrackPage extends BaseRNActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_payment_list);

        // 开启RN（可以基于此去修改modulename）
        mReactRootView.startReactApplication(mReactInstanceManager, "SPDeliveryTrackPage", this.bundle);
        // findViewById searches the layout set just above, so setContentView has to run before
        // this lookup or it finds nothing.
        LinearLayout llContainer = (LinearLayout) findViewById(R.id.ll_container);
        llContainer.addView(mReactRootView);
    }

    @Override
    public void onClick(View v) {

    }


}
