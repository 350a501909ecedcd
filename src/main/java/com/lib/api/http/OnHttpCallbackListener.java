/*
 * Both methods must be implemented; HttpHandler calls neither when it was built without a
 * listener.
 */
package com.lib.api.http;

import android.os.Message;

/**
 * 请求回调：doInBackground 在请求线程上先处理结果，onPostExecute 随后在主线程上收到同一条消息。
 */
public interface OnHttpCallbackListener {

	public void doInBackground(Message msg);

	public void onPostExecute(Message msg);
}
