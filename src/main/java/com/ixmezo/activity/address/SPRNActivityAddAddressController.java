/*
 * Hosts the React Native "AddAddress" screen inside a native layout and adds a native loading
 * indicator over it. onCreate starts the React application with the inherited bundle, attaches its
 * root view to the container and creates the handler. showLoading and dismissLoading post messages
 * to that handler, so they depend on onCreate having run first.
 */
package com.ixmezo.activity.address;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.activity.BaseRNActivity;

public class SPRNActivityAddAddressController extends BaseRNActivity {


    /**
     * Native indicator from the layout; only the handler changes its visibility.
     */
    LinearLayout small_loading;
    Handler handler;
    private static final int SHOW_LOADING = 1;
    private static final int HIDE_LOADING = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_add_address);
        mReactRootView.startReactApplication(mReactInstanceManager, "AddAddress", bundle);
        small_loading = (LinearLayout) findViewById(id.small_loading);
        LinearLayout container = (LinearLayout) findViewById(id.ll_container);
        container.addView(mReactRootView);
        // A Handler built without a Looper binds to the thread that creates it, here the UI
        // thread, so visibility changes requested from any thread are applied on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW_LOADING:
                        small_loading.setVisibility(View.VISIBLE);
                        break;
                    case HIDE_LOADING:
                        small_loading.setVisibility(View.GONE);
                        break;
                }
            }
        };

    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The base behaviour runs first; then the native indicator is shown asynchronously through
        // the handler.
        handler.sendEmptyMessage(SHOW_LOADING);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        handler.sendEmptyMessage(HIDE_LOADING);
    }

}
