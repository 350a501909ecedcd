/*
 * Callbacks that HttpUtils posts on the main thread for each call keyed by what: onStart, then at
 * most one of onSucceed or onFailed, then onFinish.
 */
package com.ixmezo.httptool;

import com.ixmezo.httpclient.rest.Response;

/**
 * HttpUtils 请求的回调，均在主线程上调用；what 为发请求时给的请求码。
 */
public interface HttpRequestListener {

	public void onStart(int what);

	public void onSucceed(int what, Response<String> response);

	/**
	 * responseCode 为服务器的 HTTP 状态码，没有连上时为 0
	 */
	public void onFailed(int what, String url, Object tag, Exception exception, int responseCode);

	public void onFinish(int what);
}
