/*
 * Upload callbacks that HttpUtils posts on the main thread: onStart, onProgress when the
 * percentage changes, onError or onCancel on an early stop, and onFinish at the end.
 */
package com.ixmezo.httptool;

/**
 * HttpUtils 上传文件的进度回调，均在主线程上调用；上传的应答仍交给 HttpRequestListener。
 */
public interface HttpUploadListener {

	public void onStart(int what);

	/**
	 * progress 为 0 到 100
	 */
	public void onProgress(int what, int progress);

	public void onCancel(int what);

	public void onError(int what, Exception e);

	public void onFinish(int what);
}
