// Stand-in for UnionPay's UPPayAssistEx (billing): startPay opens the stand-in pay plugin
// (com.unionpay.uppay.PayActivity), which answers "cancel" like a user who backs out. The plugin
// can't be installed here.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    public static void installUPPayPlugin(Context context) {
        Log.i("uppay", "plugin install is not available");
    }
}
