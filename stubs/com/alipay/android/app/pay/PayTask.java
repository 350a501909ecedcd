// Stand-in for Alipay's PayTask (billing): no payment can be made here, so pay answers as a user
// who cancels (onPayFailed). Tests alone may make it answer paid with answerPaidForTests(true).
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

    private static volatile boolean sAnswerPaid;

    private final Activity mActivity;
    private final OnPayListener mListener;

    public PayTask(Activity activity, OnPayListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /** Only tests call this. */
    public static void answerPaidForTests(boolean paid) {
        sAnswerPaid = paid;
    }

    public void pay(final String orderInfo) {
        final boolean paid = sAnswerPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    mListener.onPaySuccess(mActivity, "9000", "pay", orderInfo);
                } else {
                    mListener.onPayFailed(mActivity, "6001", "pay", orderInfo);
                }
            }
        });
    }
}
