/*
 * Configures WebViews for the app and acts on in-page app links. One shared instance holds the
 * activity, the pay listener and the title listener, so the values set last apply to every WebView
 * it configured. The per-view login listener, title view and handler are captured by the clients
 * created in addWebViweClientListener and passed on to handleAppUrl.
 */
package com.ixmezo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixmezo.bean.pay._2917.OrderPayData;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.lib.social.WapNativeController;

import java.io.InputStream;
import java.util.Map;

/**
 * 应用里的网页：给 WebView 装上客户端，截下 ixmezo:// 链接交给应用（登录、注册、分享按钮、支付），
 * 页面的标题交给标题栏，图片、样式、脚本经 WapNativeController 走本地缓存。
 */
public class WebViewUtils {

	/**
	 * 网页要登录或注册
	 */
	public interface OnLoginListener {
		/**
		 * @param action InterruptUrlUtils.ACTION_LOGIN 或 ACTION_REGISTER
		 * @param params 链接的参数，KEY_CALLBACK 为之后要载入的网址
		 * @return 处理了为 true
		 */
		boolean onLogin(String action, Map<String, String> params);
	}

	/**
	 * 网页的标题
	 */
	public interface OnTitleListener {
		void onTitle(String title);
	}

	/**
	 * 交给页面 handler 的消息：显示（obj 为 "1"）或隐藏分享按钮
	 */
	public static final int HANDLER_SHARE_SHOW = 10000;

	private static WebViewUtils mInstance;

	private Activity mActivity;
	private OnPaymentCompleteListener mPayListener;
	private OnTitleListener mTitleListener;

	private WebViewUtils() {
	}

	/**
	 * Created lazily on the first call. The method is synchronized so two threads cannot create
	 * two instances.
	 */
	public static synchronized WebViewUtils getInstance() {
		if (mInstance == null) {
			mInstance = new WebViewUtils();
		}
		return mInstance;
	}

	/**
	 * 网页发起支付时所在的页面
	 */
	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public void setOnPayCompleteListener(OnPaymentCompleteListener listener) {
		mPayListener = listener;
	}

	public void setOnTitleListener(OnTitleListener listener) {
		mTitleListener = listener;
	}

	public void addWebViweClientListener(WebView webView) {
		// The shorter overloads pass false for isFromFashion and null for whatever they omit.
		addWebViweClientListener(false, webView, null, null, null);
	}

	public void addWebViweClientListener(WebView webView, OnLoginListener listener) {
		addWebViweClientListener(false, webView, listener, null, null);
	}

	public void addWebViweClientListener(WebView webView, OnLoginListener listener, TextView titleView) {
		addWebViweClientListener(false, webView, listener, titleView, null);
	}

	public void addWebViweClientListener(boolean isFromFashion, WebView webView, OnLoginListener listener,
			TextView titleView) {
		addWebViweClientListener(isFromFashion, webView, listener, titleView, null);
	}

	/**
	 * @param isFromFashion 是否为时尚频道打开的页面
	 * @param titleView 不为 null 时显示网页的标题
	 * @param handler 不为 null 时收 HANDLER_SHARE_SHOW
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void addWebViweClientListener(boolean isFromFashion, WebView webView, final OnLoginListener listener,
			final TextView titleView, final Handler handler) {
		// The controller is initialised with the application context before the client that calls
		// it is installed.
		WapNativeController.INSTANCE.init(webView.getContext().getApplicationContext(), null);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links that are not app links return false, so the WebView loads them itself. App
				// links always return true, so the page never navigates to them, even when
				// handleAppUrl declines them.
				if (!InterruptUrlUtils.isInterruptUrl(url)) {
					return false;
				}
				handleAppUrl(url, listener, handler);
				return true;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// A stream from the local cache is served in place of the network. Null falls back
				// to the default loading.
				InputStream in = WapNativeController.INSTANCE.interceptFileResource(url);
				if (in != null) {
					return new WebResourceResponse(null, "utf-8", in);
				}
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The title is read again when loading ends, and then downloadFileResource is
				// called on the controller.
				showTitle(view.getTitle(), titleView);
				WapNativeController.INSTANCE.downloadFileResource();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				showTitle(title, titleView);
			}
		});
	}

	private void showTitle(String title, TextView titleView) {
		// An empty title is ignored, so the previous one stays shown. Otherwise both the title
		// view and the shared listener receive it.
		if (TextUtils.isEmpty(title)) {
			return;
		}
		if (titleView != null) {
			titleView.setText(title);
		}
		if (mTitleListener != null) {
			mTitleListener.onTitle(title);
		}
	}

	/**
	 * 处理 ixmezo:// 链接，处理了为 true
	 */
	public boolean handleAppUrl(String url, OnLoginListener listener, Handler handler) {
		String action = InterruptUrlUtils.getAction(url);
		Map<String, String> params = InterruptUrlUtils.getParams(url);
		if (InterruptUrlUtils.ACTION_LOGIN.equals(action) || InterruptUrlUtils.ACTION_REGISTER.equals(action)) {
			// Login and register count as handled only when a listener exists and returns true.
			return listener != null && listener.onLogin(action, params);
		}
		if (InterruptUrlUtils.ACTION_SHARE.equals(action)) {
			if (handler == null) {
				return false;
			}
			// The message object is the KEY_SHOW value taken from the link's parameters.
			handler.obtainMessage(HANDLER_SHARE_SHOW, params.get(InterruptUrlUtils.KEY_SHOW)).sendToTarget();
			return true;
		}
		if (InterruptUrlUtils.ACTION_PAY.equals(action)) {
			OrderPayData data = JsonUtil.INSTANCE.getOrderPayData(params.get(InterruptUrlUtils.KEY_DATA));
			// Payment needs a page set with setActivity, a listener from setOnPayCompleteListener,
			// and KEY_DATA that parses into OrderPayData. If any is missing, nothing starts and
			// false is returned.
			if (mActivity == null || mPayListener == null || data == null) {
				return false;
			}
			PayUitlsNew.getInstance().startPay(mActivity, mPayListener, data, 10);
			return true;
		}
		return false;
	}

	/**
	 * 载入网址，空的不载
	 */
	public void loadUrl(WebView webView, String url) {
		// A null view, or a null or empty URL, does nothing.
		if (webView == null || TextUtils.isEmpty(url)) {
			return;
		}
		webView.loadUrl(url);
	}
}
