// Stand-in for Alipay's PayTask (billing): no payment can be made here, so pay answers as a user
// who cancels (onPayFailed).
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PayTask {
    public interface OnPayListener {
        void onPaySuccess(Context context, String info, String type, String extra);

        void onPayFailed(Context context, String info, String type, String extra);
    }

    private final Activity mActivity;
    private final OnPayListener mListener;

    public PayTask(Activity activity, OnPayListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void pay(final String orderInfo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onPayFailed(mActivity, "6001", "pay", orderInfo);
            }
        });
    }
}
