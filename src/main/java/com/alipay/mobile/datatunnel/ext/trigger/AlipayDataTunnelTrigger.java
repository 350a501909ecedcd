/*
 * Reacts to connectivity-change broadcasts by logging the active network's type and state. It then
 * starts the app's own service with the MAIN action and an action_type extra of 802. Other
 * broadcast actions are ignored. The service is started whether or not a network is active, so
 * this receiver makes no download decision itself.
 */
package com.alipay.mobile.datatunnel.ext.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Alipay Data Tunnel 的触发器，监听 网络状态变化 事件
 *
 */
public class AlipayDataTunnelTrigger extends BroadcastReceiver {
    private final static String TAG = "AlipayDataTunnel/Trigger";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 监听网络状态变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            debug(TAG, "network changed, check download policy");

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo can return null when no network is active; the service is still
            // started below in that case.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                debug(TAG, "----------NetworkInfo:----------");
                Log.d(TAG, "Type: " + networkInfo.getType());
                Log.d(TAG, "Type Name: " + networkInfo.getTypeName());
                Log.d(TAG, "Available: " + networkInfo.isAvailable());
                Log.d(TAG, "Connected: " + networkInfo.isConnected());
            } else {
                Log.w(TAG, "no Active NetworkInfo");
            }

            Intent action = new Intent("com.alipay.mobile.datatunnel.ext.action.MAIN");
            action.putExtra("action_type", 802);
            // Limiting the intent to this app's package means only a service inside the same app
            // can be started by it.
            action.setPackage(context.getPackageName());
            context.startService(action);
        }
    }

    /**
     * Each call also logs this receiver instance at warning level, so the log shows which instance
     * handled each broadcast.
     */
    private void debug(String tag, String msg) {
        Log.w(TAG, "service instance: " + this);
        Log.d(TAG, msg);
    }

}
