/*
 * Hosts the React Native screen registered as "SPFloorProductPage", passing the intent's "title"
 * extra through and its "data" extra under the key "subjectNo", then adding the React root view
 * into the layout's ll_container.
 */
package com.ixmezo.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;

/**
 *
 * 楼层瀑布流商品列表
 */

public class SPFloorProductPage extends BaseRNActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rn_payment_list);
        Intent intent = getIntent();
        bundle.putString("title",intent.getStringExtra("title"));
        bundle.putString("subjectNo",intent.getStringExtra("data"));
        mReactRootView.startReactApplication(mReactInstanceManager, "SPFloorProductPage", bundle);
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.ll_container);
        mLinearLayout.addView(mReactRootView);
    }

}
