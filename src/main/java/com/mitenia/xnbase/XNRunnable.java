package com.mitenia.xnbase;

import android.os.Handler;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One POST to the chat service. The reply goes to the handler as message 10 with the body text;
 * a reply with an error status as message 30 with the body; no reply at all as message 20.
 */
public class XNRunnable implements Runnable {
	public static final int MSG_REPLY = 10;
	public static final int MSG_NO_REPLY = 20;
	public static final int MSG_ERROR_REPLY = 30;

	private Handler handler;
	private String url;
	private List<NameValuePair> params;

	public XNRunnable(Handler handler) {
		this.handler = handler;
	}

	void setRequest(String url, Handler handler, List<NameValuePair> params) {
		this.url = url;
		this.handler = handler;
		this.params = params;
	}

	public void run() {
		try {
			String[] reply = XNHttpClient.getInstance().post(url, params);
			int what = "200".equals(reply[0]) ? MSG_REPLY : MSG_ERROR_REPLY;
			handler.obtainMessage(what, reply[1]).sendToTarget();
		} catch (IOException e) {
			handler.obtainMessage(MSG_NO_REPLY, "").sendToTarget();
		}
	}
}
