/*
 * Handler bound to the main looper that forwards results to an optional OnHttpCallbackListener and
 * carries tage and object for each request. The valid flag, turned off by onDestory, stops
 * main-thread delivery. mTaskKeys records the keys of tasks started for this handler, so release
 * can cancel them through APIRemote.
 */
package com.lib.api.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lib.api.APIRemote;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求结果的接收者：APIRemote 在请求线程上调用 doInBackground，再把消息发到主线程的 onPostExecute。
 * tage 与 object 在发请求时随任务带走，回来时放在消息里，用来区分是哪个请求。
 */
public class HttpHandler extends Handler {

	private Context mContext;
	private OnHttpCallbackListener mListener;
	/**
	 * volatile so a change written on one thread is seen on the others without locking.
	 */
	private volatile boolean mValide = true;
	private int mTage;
	private Object mObject;
	/**
	 * Every access locks this list, since adds and release may run on different threads.
	 */
	private final List<Integer> mTaskKeys = new ArrayList<Integer>();

	public HttpHandler(Context context) {
		this(context, null);
	}

	public HttpHandler(Context context, OnHttpCallbackListener listener) {
		// Uses the main looper whatever thread builds the handler, so onPostExecute runs on the UI
		// thread even when the handler is created on a worker.
		super(Looper.getMainLooper());
		mContext = context;
		mListener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (mValide) {
			onPostExecute(msg);
		}
	}

	/**
	 * 请求线程上调用，先于 onPostExecute
	 */
	public void doInBackground(Message msg) {
		// Not gated by mValide, so background processing still runs after onDestory; only delivery
		// on the main thread stops.
		if (mListener != null) {
			mListener.doInBackground(msg);
		}
	}

	/**
	 * 主线程上调用
	 */
	protected void onPostExecute(Message msg) {
		if (mListener != null) {
			mListener.onPostExecute(msg);
		}
	}

	public Context getContext() {
		return mContext;
	}

	public boolean isValide() {
		return mValide;
	}

	public void setTage(int tage) {
		mTage = tage;
	}

	public int getTage() {
		return mTage;
	}

	public void setObject(Object object) {
		mObject = object;
	}

	public Object getObject() {
		return mObject;
	}

	public void addTaskKey(Integer key) {
		synchronized (mTaskKeys) {
			mTaskKeys.add(key);
		}
	}

	/**
	 * 页面销毁后不再回调
	 */
	public void onDestory() {
		mValide = false;
		// Removing queued messages drops results posted before the flag changed; the flag drops
		// any posted after.
		removeCallbacksAndMessages(null);
	}

	/**
	 * 取消本 handler 发出的、尚未完成的请求
	 */
	public void release(APIRemote api) {
		synchronized (mTaskKeys) {
			// Cancels each recorded key and then clears the list, so a second call cancels
			// nothing.
			for (Integer key : mTaskKeys) {
				api.cancleTask(key);
			}
			mTaskKeys.clear();
		}
	}
}
