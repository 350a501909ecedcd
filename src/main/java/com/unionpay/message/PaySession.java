/*
 * Routes query outcomes to one listener: a MessageHandler on the main looper gets this session,
 * and the two forwarding methods call the listener only until main_release clears it.
 */
package com.unionpay.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 一次银联支付信息查询的会话：查询的消息（超时 4、出错 1、结果 4000）经 handler 交给 MessageHandler，
 * 在主线程上把出错或结果告诉会话的监听；main_release 结束会话，不再通知。
 */
final class PaySession {

	interface OnSessionResultListener {
		void onSessionError(int requestId, String error);

		void onSessionResult(Bundle data);
	}

	final Handler handler;
	private OnSessionResultListener listener;

	PaySession(OnSessionResultListener listener) {
		this.listener = listener;
		handler = new Handler(Looper.getMainLooper(), new MessageHandler(this));
	}

	void mainThreadHandler(int requestId, String error) {
		if (listener != null) {
			listener.onSessionError(requestId, error);
		}
	}

	void parseMessage(Bundle data) {
		if (listener != null) {
			listener.onSessionResult(data);
		}
	}

	void main_release() {
		// A null token removes every pending callback and message, so nothing queued earlier
		// reaches MessageHandler.
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}
}
