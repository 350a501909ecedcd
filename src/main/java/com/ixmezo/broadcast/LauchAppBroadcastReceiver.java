/*
 * Reacts to two broadcast actions and ignores all others. After device boot it starts PushService.
 * For the notification-click action it logs a PushEnter event and launches the Intent carried in
 * the "intent" extra.
 */
package com.ixmezo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixmezo.service.PushService;
import com.ixmezo.utils.AnalyticCenter;

public class LauchAppBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			Intent service = new Intent(context, PushService.class);
			context.startService(service);
		} else if("NotifiycationClicked".equals(action)){
			Intent intent2 = intent.getParcelableExtra("intent");
			// If the id or alert extra is missing, an empty string is passed to analytics in its
			// place.
			String id = intent.getExtras().getString("id", "");
			String alert = intent.getExtras().getString("alert", "");
			// When there is no nested intent, nothing is logged and nothing is launched.
			if(null != intent2){
				AnalyticCenter.INSTANCE.onEvent(context,
						"PushEnter", "", id, alert);
				context.startActivity(intent2);
			}
		}

	}
}
