/*
 * Shows a product detail web page in a WebView inside the host's MyScrollView. setArguments
 * supplies the address and the scroll view, and onCreateView sets up the WebView and loads the
 * page through updateUI. setFlag decides which view scrolls: while flag is false, each touch asks
 * the outer view not to intercept, so the page scrolls by itself.
 */
package com.ixmezo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmezo.R;
import com.ixmezo.view.MyScrollView;

/**
 * 商品详情的网页 Tab（biz 类型 5）：refContent 为网页地址。外层详情滚到底（flag 为 false）之后网页自己滚动，
 * 之前由外层滚动。
 */
public class FragmentDetailWap extends BaseFragment {

	private String url;
	private MyScrollView scroll_view;
	private WebView webView;
	private boolean flag = true;

	public void setArguments(String url, MyScrollView scroll_view) {
		this.url = url;
		this.scroll_view = scroll_view;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_detail_wap, container, false);
		webView = (WebView) view.findViewById(R.id.product_detail_wap);
		// A plain WebViewClient makes links load inside this WebView instead of being handed to
		// another app.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (scroll_view != null) {
					scroll_view.requestDisallowInterceptTouchEvent(!flag);
				}
				return false;
			}
		});
		updateUI();
		return view;
	}

	/**
	 * 还没有网页地址（页面由 FragmentManager 重建时）
	 */
	public boolean isEmpty() {
		return url == null;
	}

	public void updateUI() {
		// Skips loading when the WebView already shows this address, so calling updateUI again
		// does not reload the page.
		if (webView != null && url != null && !url.equals(webView.getUrl())) {
			webView.loadUrl(url);
		}
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public void onDestroyView() {
		if (webView != null) {
			// Destroyed and set to null, so a later updateUI finds no WebView and does nothing.
			webView.destroy();
			webView = null;
		}
		super.onDestroyView();
	}
}
