/*
 * Opens the React Native "SPSubCategoryList" screen with the inherited bundle inside the
 * sub-category list layout's container.
 */
package com.ixmezo.activity.category;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.activity.BaseRNActivity;

public class SPSubCategoryListPage extends BaseRNActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_list);
        mReactRootView.startReactApplication(mReactInstanceManager, "SPSubCategoryList", this.bundle);

        LinearLayout container = (LinearLayout) findViewById(id.ll_container);
        container.addView(mReactRootView);
    }







}
