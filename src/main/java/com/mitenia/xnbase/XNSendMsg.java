/*
 * Keeps the session and client ids from the chat login in one shared instance and builds the form
 * fields for sending a message with them. Store the ids through getSessionId and getClientId
 * before calling getParam; otherwise those two fields are built with null values.
 */
package com.mitenia.xnbase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the requests that send a message in the current session; the session and client ids
 * come from the chat login.
 */
public class XNSendMsg {
	private static XNSendMsg mXNSendMsg = null;

	private String sessionid;
	private String clientid;

	public static synchronized XNSendMsg getInstance() {
		if (mXNSendMsg == null) {
			mXNSendMsg = new XNSendMsg();
		}
		return mXNSendMsg;
	}

	public void getSessionId(String sessionid) {
		this.sessionid = sessionid;
	}

	public void getClientId(String clientid) {
		this.clientid = clientid;
	}

	/**
	 * Each call builds a new list, with ts set to the current time in milliseconds.
	 */
	public List<NameValuePair> getParam(String customerId, String msg, String type) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", "roomconnect"));
		param.add(new BasicNameValuePair("ac", "sendmsg"));
		param.add(new BasicNameValuePair("clientid", clientid));
		param.add(new BasicNameValuePair("sessionid", sessionid));
		param.add(new BasicNameValuePair("uid", customerId));
		param.add(new BasicNameValuePair("type", type));
		param.add(new BasicNameValuePair("msg", msg));
		param.add(new BasicNameValuePair("ts", String.valueOf(System.currentTimeMillis())));
		return param;
	}
}
