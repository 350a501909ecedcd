/*
 * Shows a short text message in a title-less dialog that hides itself after three seconds, used
 * like a toast. The enum's single instance holds the dialog and a Handler, and the static isShown
 * flag blocks a second popup while one is up. The flag is cleared either by hidePopupWindow or by
 * the dialog's dismiss listener, so tapping outside also frees it.
 */
package com.tool.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tool.R;

public enum WindowUtils {
    INSTANCE;

    /**
     * Static and public, so every caller shares one flag.
     */
    public static Boolean isShown = false;
    private Dialog dialog;
    private static final int HIDE_DIALOG = 100;

    public void showPopupWindow(Context context, String content) {
        // While a popup is up, later calls are dropped and do not restart its three-second timer.
        if (isShown) {
            return;
        }
        isShown = true;
        try {
            dialog = new Dialog(context, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isShown = false;
                }
            });
            View view = setUpView(context, content);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing any pending hide first means only one 3000 ms timer is queued at a time.
        mHandler.removeMessages(HIDE_DIALOG);
        mHandler.sendEmptyMessageDelayed(HIDE_DIALOG, 3000);

    }

    public void hidePopupWindow() {
        if (isShown && null != dialog) {
            dialog.dismiss();
            isShown = false;
        }
    }

    /**
     * Built without a Looper, this Handler is bound to the thread that first touches INSTANCE, and
     * the delayed hide runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HIDE_DIALOG) {
                hidePopupWindow();
            }
        }
    };

    private View setUpView(final Context context, final String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_window, null);
        TextView textView = (TextView) view.findViewById(R.id.info);
        textView.setText(content);
        return view;
    }

    /**
     * Unlike hidePopupWindow this ignores isShown; the flag is reset by the dismiss listener
     * instead.
     */
    public void closeToast() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
