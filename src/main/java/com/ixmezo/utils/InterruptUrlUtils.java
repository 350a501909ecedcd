/*
 * Recognises app-scheme URLs coming from web pages and splits them into an action, taken from the
 * host, and query parameters; the constants name the actions and parameter keys that callers
 * dispatch on.
 */
package com.ixmezo.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页请应用处理的链接：ixmezo://动作?参数，如 ixmezo://login?callback=登录后回到的网址
 */
public class InterruptUrlUtils {

	public static final String SCHEME = "ixmezo";

	/** 登录，参数 callback 为登录后要载入的网址 */
	public static final String ACTION_LOGIN = "login";
	/** 注册，参数同登录 */
	public static final String ACTION_REGISTER = "register";
	/** 显示或隐藏分享按钮，参数 show 为 "1" 时显示 */
	public static final String ACTION_SHARE = "share";
	/** 支付订单，参数 data 为下单接口应答的 JSON */
	public static final String ACTION_PAY = "pay";

	public static final String KEY_CALLBACK = "callback";
	public static final String KEY_SHOW = "show";
	public static final String KEY_DATA = "data";

	/**
	 * 是否为要应用处理的链接
	 */
	public static boolean isInterruptUrl(String url) {
		return !TextUtils.isEmpty(url) && SCHEME.equalsIgnoreCase(Uri.parse(url).getScheme());
	}

	/**
	 * 链接的动作（小写），不是应用链接时为 null
	 */
	public static String getAction(String url) {
		if (!isInterruptUrl(url)) {
			return null;
		}
		String host = Uri.parse(url).getHost();
		// Lowercased so it can be compared with the ACTION_ constants; a URL without a host gives
		// "" rather than null.
		return host == null ? "" : host.toLowerCase();
	}

	/**
	 * 链接的参数（已解码），没有参数时为空表
	 */
	public static Map<String, String> getParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		if (TextUtils.isEmpty(url)) {
			return params;
		}
		Uri uri = Uri.parse(url);
		// Opaque URIs such as "mailto:x" have no query parameters, and Uri's query methods throw
		// on them; the scheme is not checked, so any hierarchical URL works here.
		if (uri.isOpaque()) {
			return params;
		}
		for (String name : uri.getQueryParameterNames()) {
			params.put(name, uri.getQueryParameter(name));
		}
		return params;
	}
}
