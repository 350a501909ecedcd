/*
 * Package-private helper that hands this package's HTTPS clients the HttpClient default
 * SSLSocketFactory.
 */
package com.lib.api;

import android.content.Context;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTPS 连接用的 socket 工厂：按系统信任的证书校验服务器。
 */
class SSLCustomSocketFactory {

	static SSLSocketFactory getSocketFactory(Context context) {
		return SSLSocketFactory.getSocketFactory();
	}
}
