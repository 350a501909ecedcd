/*
 * Posts one event payload to the configured server on its own thread and updates the payload
 * caches from the outcome.
 */
package com.galvizo.square.api;

import android.content.Context;

import com.galvizo.square.utils.AppConfig;
import com.galvizo.square.utils.HttpHelper;
import com.galvizo.square.utils.PrefsUtil;

class RequestThread extends Thread {
    private final CustomEvent event;

    private final Context context;

    private final String dt_v;

    private final RequestCallback callback;

    private String payload;

    RequestThread(String payload, CustomEvent event, Context context, String dt_v, RequestCallback callback) {
        super();
        this.payload = payload;
        this.event = event;
        this.context = context;
        this.dt_v = dt_v;
        this.callback = callback;
    }

    public void run() {
        String responseBody = HttpHelper.getInstance().postJson(AppConfig.getServerUrl(), payload);
        // A body containing "200" anywhere counts as success. On success an activation stores its
        // install time for later events and marks the install, and every event's cache entries are
        // then removed.
        if (responseBody != null && responseBody.contains("200")) {
            if (event == CustomEvent.ADACTIVE) {
                PrefsUtil.putString(context, "adm_convimobi_tcookie_it", dt_v);
                EventReporter.markInstalled(context);
            }
            EventReporter.markFailed(context,payload);
        } else {
            // On failure, activations go to the uncounted active cache and all other events to the
            // counted failure cache.
            if (event != CustomEvent.ADACTIVE) {
                EventReporter.recordFailure(context,payload);
            }else if(event == CustomEvent.ADACTIVE){
            	EventReporter.markFailedActive(context,payload);
            }
        }
        // The callback runs last, after the caches are updated, and may receive a null body.
        if (callback != null) {
            callback.onResponse(responseBody);
        }
    }

}
