/*
 * Hosts a WebView that loads one page address passed in as a fragment argument.
 * setArguments(String) stores the address in a field and in the argument Bundle, and onCreateView
 * reads it back. onCreateView then inflates the layout, enables JavaScript, creates the handler
 * and calls updateUI. updateUI posts HANDLER_ACTION_GET_DATA, and when the handler's onPostExecute
 * receives that code it attaches the client listener and loads url into webView.
 */
package com.ixmezo.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.R;
import com.ixmezo.utils.WebViewUtils;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FragmentWap extends BaseFragment {
	
	private static final int HANDLER_ACTION_GET_DATA = 10001;
	private static final String KEY_URL = "url";
	private HttpHandler httpHandler;

	private WebView webView;

	private String url = "";
	
	/**
	 * Keeps url in the field for immediate use and in the Bundle under KEY_URL, so onCreateView
	 * can read it back when the fragment is recreated.
	 */
	public void setArguments(String url) {
		this.url = url;
		Bundle args = new Bundle();
		args.putString(KEY_URL, url);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (getArguments() != null) {
			url = getArguments().getString(KEY_URL);
		}
		initHandler();
		View view = inflater.inflate(
				R.layout.fragment_wap, container, false);
		webView =(WebView) view.findViewById(R.id.detail_info);
		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		
		updateUI();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	private void initHandler() {
		httpHandler = new HttpHandler(getContextArgument()) {
			@Override
			public void doInBackground(Message msg) {}
			@Override
			protected void onPostExecute(Message msg) {
				int action = msg.what;
				switch (action) {
					case HANDLER_ACTION_GET_DATA:
						WebViewUtils.getInstance().addWebViweClientListener(webView);
						WebViewUtils.getInstance().loadUrl(webView, url);
						break;
				}
				
			}
		};
	}
	/**
	 * Depends on httpHandler, which onCreateView creates, so calling this earlier throws
	 * NullPointerException; later calls load the current url again.
	 */
	public void updateUI() {
		httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
	}

}
