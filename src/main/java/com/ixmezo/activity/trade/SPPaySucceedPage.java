/*
 * Hosts the React Native "SPPaySucceedPage" screen inside ll_container, passing the optional
 * "resultData" map from the intent as a "content" bundle. Any way of leaving the screen leads to
 * ActivityMain. finish() redirects through jumpHomePage while isPop is true, and jumpHomePage
 * clears isPop so that its own finish() call really closes the screen.
 */
package com.ixmezo.activity.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseRNActivity;
import com.ixmezo.activity.BundleJSONConverter;

import java.util.HashMap;

import org.json.JSONObject;

public class SPPaySucceedPage extends BaseRNActivity implements View.OnClickListener {

    private boolean isPop = true;

    private Bundle tempBundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rn_use_coupon);

        // resultData is optional. If the map cannot be turned into JSON or a Bundle, the exception
        // is dropped and the screen starts without "content".
        HashMap resultData = (HashMap) getIntent().getSerializableExtra("resultData");
        if (resultData != null) {
            String data = mapToJson(resultData);

            try {
                JSONObject jsonObject = new JSONObject(data);

                Bundle contentBundle = BundleJSONConverter.convertToBundle(jsonObject);

                 bundle.putBundle("content",contentBundle);
            } catch (Exception e) {

            }

        }

        // bundle, mReactRootView and mReactInstanceManager are inherited from BaseRNActivity.
        mReactRootView.startReactApplication(mReactInstanceManager, "SPPaySucceedPage", bundle);

        LinearLayout inflate = (LinearLayout) findViewById(R.id.ll_container);

        inflate.addView(mReactRootView);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes home when it is pressed down, and the event is still passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            jumpHomePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * isPop must be cleared before finish(), otherwise finish() would call jumpHomePage again. The
     * flags bring an existing ActivityMain to the front and clear the activities above it.
     */
    private void jumpHomePage() {
        isPop = false;
        Intent intent = new Intent(this,ActivityMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.setAction("com.ixmezo.action.STORLL");
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        if(isPop){
            jumpHomePage();
        }else{
            super.finish();
        }
    }
}
