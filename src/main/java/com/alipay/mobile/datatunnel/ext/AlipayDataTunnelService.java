/*
 * An Android service that passes start commands and bound-client requests to one AlipayDataTunnel
 * instance. onCreate builds that instance, onDestroy tears it down, and every path in between uses
 * it. onStartCommand handles only intents that carry the matching action and picks a call from the
 * integer action-type extra. onBind hands out a stub whose startTask checks external storage
 * before passing the caller's Bundle on.
 */
package com.alipay.mobile.datatunnel.ext;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Set;

/**
 * <pre>
 * AlipayDataTunnel Service class
 * 根据不同的指令Action，执行对应ResMeta的任务和安装
 * </pre>
 */
public class AlipayDataTunnelService extends Service {

    public static final String TAG = "AlipayDataTunnel/Service";

    /** AlipayDataTunnel ACTION */
    public static final String ALIPAY_DATATUNNEL_ACTION = "com.alipay.mobile.datatunnel.ext.action.MAIN";
    /** AlipayDataTunnel KEY ACTION TYPE */
    public static final String KEY_ACTION_TYPE = "action_type";
    /** KEY RESMETA UUID */
    public static final String KEY_RESMETA_UUID = "uuid";
    /** ACTION 轮询任务执行类型 */
    public static final int ACTION_TICK = 801;
    /** ACTION 网络状态变化 */
    public static final int ACTION_NETWORK = 802;
    /** ACTION 安装ResMeta */
    public static final int ACTION_INSTALL = 904;

    /** DataTunnel */
    private AlipayDataTunnel mDataTunnel;



    @Override
    public void onCreate() {
        super.onCreate();

        debug(TAG, "onCreate：" + this);

        // Built once per service instance from the application context; onStartCommand and the
        // binder both read this field, so it must be set before either runs.
        mDataTunnel = new AlipayDataTunnel(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        debug(TAG, "onDestroy:" + this);

        // Deinit runs before the field is nulled; any command that arrives after this would
        // dereference null.
        mDataTunnel.deinit();
        mDataTunnel = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        debug(TAG, intent);

        // A null intent or any other action skips dispatch entirely and just falls through to the
        // default return.
        if (intent == null || !ALIPAY_DATATUNNEL_ACTION.equals(intent.getAction())) {
            return super.onStartCommand(intent, flags, startId);
        }

        // A missing extra reads as 0, which matches no case, so nothing runs; for example, 802
        // calls checkNetwork and then startPolling, in that order.
        final int actionType = intent.getIntExtra(KEY_ACTION_TYPE, 0);
        switch (actionType) {
            case ACTION_TICK: {
                debug(TAG, "ACTION_TICK, 检查是否有ResMeta需要执行task");
                mDataTunnel.checkResMetaTasks();
            } break;
            case ACTION_NETWORK: {
                debug(TAG, "ACTION_NETWORK, 网络状态有变");
                mDataTunnel.checkNetwork();
                mDataTunnel.startPolling();
            } break;
            case ACTION_INSTALL: {
                // Passed through unchecked, so a missing uuid extra reaches executeInstallTask as
                // null.
                String uuid = intent.getStringExtra(KEY_RESMETA_UUID);
                debug(TAG, "ACTION_INSTALL, 安装：" + uuid);
                mDataTunnel.executeInstallTask(uuid);
            } break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private boolean storageReady() {

        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as ready; read-only or removed storage returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            debug(TAG, "storage ready");
            return true;
        }
        debug(TAG, "storage not ready");
        return false;
    }

    private void debugBundle(Bundle bundle) {

        final Set<String> keys = bundle.keySet();

        for (final String key : keys) {
            // getString yields null for values that are not Strings, so those keys log as
            // "key:null".
            Log.d(TAG, key + ":" + bundle.getString(key));
        }
    }

    // IBIND
    @Override
    public IBinder onBind(Intent intent) {

        debug(TAG, ">>>>>onBind");
        // Each bind gets a fresh stub, but all stubs share the service's single mDataTunnel.
        return new AlipayDataTunnelImpl();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        debug(TAG, "<<<<<onUnbind");
        return super.onUnbind(intent);
    }

    private class AlipayDataTunnelImpl extends IAlipayDataTunnel.Stub {

        @Override
        public boolean startTask(Bundle options) throws RemoteException {

            debug(TAG, "有新任务: " + options);

            // False tells the caller the task was refused (no options or no storage); true only
            // means it was handed on, not that it finished.
            if (options == null) return false;

            // 先对异常情况进行判断
            if (!storageReady()) return false;

            debugBundle(options);
            mDataTunnel.startTask(options);

            return true;
        }
    }




    private void debug(String tag, Object msg) {

        // Every message is logged under TAG with the process uid and service instance at warn
        // level, whatever tag is passed in.
        int uid = android.os.Process.myUid();
        Log.w(TAG, "进程:" + uid + ",service: " + this);
        Log.d(TAG, msg + "");
    }
}
