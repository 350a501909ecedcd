/*
 * Started service that reads the stored gender channel, sends it with the user in one push
 * registration request, and stops itself when the reply arrives.
 */
package com.ixmezo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.PreferencesTool;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;

/**
 * 推送登记：开机或启动时把用户和所选的性别频道报给服务器，应答回来后结束
 */
public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		int gender;
		try {
			gender = Integer.parseInt(PreferencesTool.getGenderValue(this));
		} catch (NumberFormatException e) {
			// A missing or non-numeric stored gender falls back to 0.
			gender = 0;
		}
		HttpRequest.push(new HttpHandler(this, new OnHttpCallbackListener() {
			@Override
			public void doInBackground(Message msg) {
			}

			@Override
			public void onPostExecute(Message msg) {
				// Stopping by startId keeps the service running if a newer start request has
				// arrived in the meantime.
				stopSelf(startId);
			}
		}), 30000, gender);
		return START_NOT_STICKY;
	}
}
