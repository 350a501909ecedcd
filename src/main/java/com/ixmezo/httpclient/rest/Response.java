/*
 * Holds one request's result in a final field, read through get.
 */
package com.ixmezo.httpclient.rest;

/**
 * 一次请求的应答内容
 */
public class Response<T> {

	private final T result;

	public Response(T result) {
		this.result = result;
	}

	public T get() {
		return result;
	}
}
