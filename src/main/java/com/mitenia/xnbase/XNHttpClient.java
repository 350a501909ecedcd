package com.mitenia.xnbase;

import android.os.Handler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Runs the chat's POST requests on worker threads; a keep-alive may be held open by the service
 * for up to its timeout, so reads wait up to 30 s.
 */
public class XNHttpClient {
	private static XNHttpClient mXNHttpClient = null;

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final CloseableHttpClient client = HttpClients.custom()
			.setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(30000).build())
			.setMaxConnPerRoute(16).setMaxConnTotal(32).build();

	public static synchronized XNHttpClient getInstance() {
		if (mXNHttpClient == null) {
			mXNHttpClient = new XNHttpClient();
		}
		return mXNHttpClient;
	}

	public void addTaskpost(XNRunnable task, String url, Handler handler, List<NameValuePair> params) {
		task.setRequest(url, handler, params);
		executor.execute(task);
	}

	/**
	 * Returns the status code and the body text.
	 */
	String[] post(String url, List<NameValuePair> params) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		CloseableHttpResponse response = client.execute(post);
		try {
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			return new String[] { String.valueOf(response.getStatusLine().getStatusCode()), body };
		} finally {
			response.close();
		}
	}
}
