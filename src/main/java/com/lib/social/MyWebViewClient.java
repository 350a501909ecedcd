/*
 * WebViewClient that forwards five page callbacks to a listener fixed at construction. Every
 * override calls the listener directly, so the listener must not be null. Page start and finish
 * run the listener before the base class. Whether a URL loads is decided by the listener alone,
 * and a load error goes to the listener without the base call. onLoadResource falls through to the
 * base class only when the listener returns false.
 */
package com.lib.social;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the page events of an authorization page to its listener.
 */
public class MyWebViewClient extends WebViewClient {

	public interface WebClientListener {
		void onPageStarted(WebView view, String url, Bitmap favicon);

		void onPageFinished(WebView view, String url);

		boolean shouldOverrideUrlLoading(WebView view, String url);

		void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

		boolean onLoadResource(WebView view, String url);
	}

	private final WebClientListener mListener;

	public MyWebViewClient(WebClientListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		mListener.onPageStarted(view, url, favicon);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		mListener.onPageFinished(view, url);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The listener's result decides: true stops the WebView from loading the URL itself.
		return mListener.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		mListener.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		// True from the listener marks the resource as handled and skips the base call.
		if (!mListener.onLoadResource(view, url)) {
			super.onLoadResource(view, url);
		}
	}
}
