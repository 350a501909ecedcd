/*
 * Resends the payloads cached in one SharedPreferences store, whose keys are Base64 forms of the
 * payload text. sendCachedEvents cuts the keys into batches of AppConfig.maxRetries and pauses
 * AppConfig.maxQueueSize milliseconds before each full batch. sendBatches then decodes and posts
 * each payload in turn. In NORMAL mode a success removes the entry and its count; in ACTIVE mode
 * it removes the entry and marks the install. A failure raises the shared failure count until the
 * payload is dropped.
 */
package com.galvizo.square.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.galvizo.square.utils.AppConfig;
import com.galvizo.square.utils.HttpHelper;
import com.galvizo.square.utils.Logger;
import com.galvizo.square.utils.NetworkUtil;
import com.galvizo.square.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class RetrySendThread extends Thread{
	private static final String TAG = "SendMessageThread";
	private String cacheName;
	private volatile boolean interrupted = false;
	private Context context;
	private SendMode mode;

	RetrySendThread(String storeName, Context context,SendMode mode) {
		this.cacheName = storeName;
		this.context = context;
		this.mode = mode;
	}

	public void run() {
		sendCachedEvents();
	}
	// resend the payloads cached in the store, batch by batch
	private void sendCachedEvents() {
		SharedPreferences prefs = SharedPrefs.getPrefs(context, cacheName);
		Set s = prefs.getAll().keySet();
		ArrayList list = new ArrayList(s);
		ArrayList insertValues = null;
		if (list != null && list.size() > 0) {
			// The batch count is the ceiling of size over maxRetries, which must be non-zero. For
			// example, 7 keys with maxRetries 3 give three batches, [0,3), [3,6) and [6,7),
			// because the last end is clipped to the list size.
			int qian = 0;
			int index = 0;
			if(list.size()%AppConfig.maxRetries==0){
				qian = list.size() / AppConfig.maxRetries;
			}else{
				qian = list.size() / AppConfig.maxRetries + 1;
			}
			
			index = AppConfig.maxRetries * qian;
			if (qian > 0 && index > 0) {
				for (int i = 0; i < qian; i++) {
					if (qian <= 1) {
						insertValues = new ArrayList(list.subList(0,list.size()));
					} else {
						if (index >= list.size()) {
							if((i+1)*AppConfig.maxRetries>list.size()){
								insertValues = new ArrayList(list.subList(AppConfig.maxRetries * i,list.size()));
							}else{
								insertValues = new ArrayList(list.subList(AppConfig.maxRetries * i,(i + 1)
										* AppConfig.maxRetries));
							}
						}
					}
					try {
						// pause before a full batch, avoid CPU high load
						if(insertValues!=null&&insertValues.size()>=AppConfig.maxRetries){
							Thread.sleep(AppConfig.maxQueueSize);
						}
						sendBatches(insertValues);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
     * send event request
     * @param payload
     */
    private void sendPayload(String payload) {
    	String responseBody = HttpHelper.getInstance().postJson(AppConfig.getServerUrl(), payload);
        Logger.logWithLabel("acmetrack request json result:", responseBody);
        if (responseBody != null && responseBody.contains("200")) {
        	if (mode == SendMode.NORMAL) {
        		this.cacheEvent(cacheName, payload);
			} else if(mode == SendMode.ACTIVE){
				this.saveSuccessPayload(cacheName, payload);
			}
        } else {
        	this.recordFailure(payload);
        }
    }
	
	private void cacheEvent(final String cacheName, final String payload) {
		// remove current payload
		SharedPrefs.remove(context, cacheName, Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP));
		// remove the message count
		SharedPrefs.remove(context, "com.galvizo.convmobisdk.failedcount", Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP));
	}

	/**
	 * This only raises the count and does not store a timestamp. At a count of 3 it removes
	 * entries from the falied and count stores, not from cacheName.
	 */
	private void recordFailure(final String payload) {
		long msgCount = SharedPrefs.getLong(context, "com.galvizo.convmobisdk.failedcount", Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP));
		if (msgCount >= 3L) {
			// remove the current payload
			SharedPrefs.remove(context, "com.galvizo.convmobisdk.falied", Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP));
			// remove the message count
			SharedPrefs.remove(context, "com.galvizo.convmobisdk.failedcount", Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP));
		} else
			SharedPrefs.putLong(context, "com.galvizo.convmobisdk.failedcount", Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP),msgCount+1l);
	}

	private void saveSuccessPayload(final String cacheName,
			final String payload) {
		// remove the current payload
		SharedPrefs.remove(context, cacheName, Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP));
		EventReporter.markInstalled(context);
	}
	
    public void sendBatches(ArrayList list){
    	if(list!=null&&list.size()>0){
    		Iterator iterator = list.iterator();
    		 while (iterator.hasNext()) {
    			 //network is disconnet stop loop process
    			 if (interrupted||!NetworkUtil.isConnected(context)) {
 					break;
    			 }
                 // Keys are decoded from Base64 back to payload text. An exception for one payload
                 // is printed and the loop goes on to the next.
                 String payload = (String)iterator.next();
                 try {
                     sendPayload(new String(Base64.decode(payload, Base64.NO_WRAP)));
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
    	}
    }
    
    @Override
	public void interrupt() {
		// The flag is set first so that sendBatches stops at its next check. An interrupted sleep
		// only skips the current batch.
		interrupted = true;
		super.interrupt();
	}
}
