/*
 * Passes a task Bundle from any caller to the data tunnel service: it starts the service inside
 * the caller's package, binds to it, forwards the Bundle over the IAlipayDataTunnel binder once,
 * then unbinds.
 */
package com.alipay.mobile.datatunnel.ext;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class AlipayDataTunnelFacade {
	private static final String TAG = "AlipayDataTunnel/Facade";

	public static void startTask(final Context context, final Bundle bundle) {
		Intent intent = new Intent("com.alipay.mobile.datatunnel.ext.action.MAIN");
		// setPackage stops the implicit action from resolving to a service in another app.
		intent.setPackage(context.getPackageName());
		context.startService(intent);
		context.bindService(intent, new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
				IAlipayDataTunnel tunnel = IAlipayDataTunnel.Stub.asInterface(service);
				if (tunnel != null) {
					try {
						tunnel.startTask(bundle);
					} catch (RemoteException e) {
						Log.e(TAG, "RemoteException when startTask!", e);
					}
				} else {
					Log.e(TAG, "bind IAlipayDataTunnel null!");
				}
				// Unbinding right after the single call leaves the service running, because
				// startService was called first.
				context.unbindService(this);
			}

			public void onServiceDisconnected(ComponentName name) {
				
			}
		}, Context.BIND_AUTO_CREATE);
	}

}
