/*
 * Holds one shared HTTP client with a thread-safe connection pool and a cached thread pool;
 * getInstance creates it on first use. addTaskpost gives an XNRunnable its url, handler and form
 * fields, then queues it. The runnable calls post on a worker thread, which sends the fields UTF-8
 * form-encoded and returns the status code and body as two strings.
 */
package com.mitenia.xnbase;

import android.os.Handler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Runs the chat's POST requests on worker threads; a keep-alive may be held open by the service
 * for up to its timeout, so reads wait up to 30 s.
 */
public class XNHttpClient {
	private static XNHttpClient mXNHttpClient = null;

	/**
	 * A cached pool makes a new thread whenever none is idle, so a long-held keep-alive request
	 * does not hold back later sends.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final DefaultHttpClient client;

	private XNHttpClient() {
		BasicHttpParams params = new BasicHttpParams();
		// Allows 10 s to connect and 30 s of silence on an open socket; after that the read fails
		// with an IOException.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		// Allows up to 16 connections to one host and 32 in all; further concurrent requests wait
		// for a free connection.
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(16));
		ConnManagerParams.setMaxTotalConnections(params, 32);
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// The thread-safe manager lets every pool thread share this one client.
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
	}

	public static synchronized XNHttpClient getInstance() {
		if (mXNHttpClient == null) {
			mXNHttpClient = new XNHttpClient();
		}
		return mXNHttpClient;
	}

	public void addTaskpost(XNRunnable task, String url, Handler handler, List<NameValuePair> params) {
		// The request is set before execute because the task reads these fields when it runs.
		task.setRequest(url, handler, params);
		executor.execute(task);
	}

	/**
	 * Returns the status code and the body text.
	 */
	String[] post(String url, List<NameValuePair> params) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		HttpResponse response = client.execute(post);
		// A response with no entity gives an empty body, not null.
		String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		// Index 0 holds the status as text, e.g. "200"; index 1 holds the body.
		return new String[] { String.valueOf(response.getStatusLine().getStatusCode()), body };
	}
}
