/*
 * A generic React Native screen. It reads the module name from the "modleName" key of the
 * SerializableMap stored as the "map" extra, starts that module on the inherited React root view
 * with the inherited bundle, and adds the view to ll_container.
 */
package com.ixmezo.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixmezo.R;
import com.ixmezo.activity.BaseRNActivity;
import com.ixmezo.bean.productlist.SerializableMap;

/**
 * 通用的RN页面，确定好Modle后，直接启动就可
 * */
public class SPRNGeneralPurposeActivityController extends BaseRNActivity {

    private Intent tempIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_general);

        tempIntent = getIntent();
        String modleName = "";
        // Every lookup step is null-checked, so a missing extras bundle, map or key leaves
        // modleName empty.
        if (tempIntent.getExtras() != null) {
            SerializableMap map =
                    (SerializableMap) tempIntent.getExtras().getSerializable(
                            "map");
            if (map != null && map.getMap() != null) {
                modleName = (String) (map.getMap().get("modleName"));
            }
        }
        // An empty module name shows a toast and closes the screen before any React startup.
        if (TextUtils.isEmpty(modleName)) {
            Toast.makeText(this, "未配置模块名", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        mReactRootView.startReactApplication(mReactInstanceManager, modleName,
                bundle);
        LinearLayout rootView = (LinearLayout) findViewById(R.id.ll_container);
        rootView.addView(mReactRootView);

    }
}
