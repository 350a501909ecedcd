/*
 * Has getters only: the receiver reads the request through this type but cannot change it, and
 * getHandler returns the HttpHandler that receives results.
 */
package com.lib.api;

import com.lib.api.http.HttpHandler;

import java.util.Map;

/**
 * 交给 OnHttpCircumventListener.onCircumvent 的一次请求：地址、参数、超时、回调与请求方式。
 */
public interface HttpBean {

	public String getUrl();

	public Map<String, String> getParams();

	public int getTimeOut();

	public HttpHandler getHandler();

	public boolean isPost();
}
