/*
 * Shows the React Native component "TaskList": onCreate starts the inherited root view with the
 * inherited instance manager and bundle, then attaches it to ll_container.
 */
package com.ixmezo.activity.member;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;

public class SPTaskList extends BaseRNActivity {

    Handler handler;
    LinearLayout small_loading;
    private static final int HIDE_LOADING = 2;
    private static final int SHOW_LOADING = 1;

    private Button bt;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the address-list layout; only its ll_container is looked up below, as the parent of
        // the React root view.
        setContentView(R.layout.activity_rn_address_list);

        mReactRootView.startReactApplication(mReactInstanceManager, "TaskList", bundle);
        LinearLayout mLayoutRoot = (LinearLayout) findViewById(R.id.ll_container);
        mLayoutRoot.addView(mReactRootView);

    }






}
