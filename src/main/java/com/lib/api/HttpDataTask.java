/*
 * HttpTask subclass for binary responses. doGet builds a GET with HttpTask's timeout parameters
 * and headers, runs it on a client from getHttpClient, and returns the body bytes.
 */
package com.lib.api;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 取二进制内容（验证码图片）的请求任务，带与 HttpTask 相同的请求头。
 */
abstract class HttpDataTask extends HttpTask {

	public HttpDataTask(Context context, String url, String channel, boolean debug) {
		super(context, url, channel, debug);
	}

	/**
	 * 返回应答的字节，失败时返回 null
	 */
	protected byte[] doGet(String url, int timeout) {
		try {
			HttpGet get = new HttpGet(url);
			HttpParams params = createHttpParams(timeout);
			get.setParams(params);
			addHeader(get);
			DefaultHttpClient client = getHttpClient(params, false);
			HttpResponse response = client.execute(get);
			// Any status other than 200, like any exception, ends in null, so a caller cannot tell
			// a server error from a network failure.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toByteArray(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
