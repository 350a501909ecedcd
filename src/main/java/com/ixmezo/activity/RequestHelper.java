/*
 * Does a page's network work and returns the results to its Callback on the main thread. request
 * posts through AppShangpin.getAPI() with an HttpHandler that the helper keeps. upload runs
 * UploadUtil and posts its answer onto the main Handler, and download streams a URL to a file on
 * its own thread and posts the outcome the same way. onDestroy sets a flag that every callback
 * checks before reaching mCallback, and releases the kept handlers. Progress dialogs are still
 * closed after destroy.
 */
package com.ixmezo.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixmezo.AppConfig;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.UploadUtil;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 基类页面的请求：request 经 AppShangpin.getAPI() 发出，upload 经 UploadUtil，download 存文件；
 * 结果在主线程上交给 Callback。页面销毁后不再回调。
 */
public class RequestHelper {

	/**
	 * In milliseconds; used for the API request and for the download's connect and read timeouts.
	 */
	public static final int TIMEOUT = 30000;

	public interface Callback {
		void requestSucceed(int requestCode, String result);

		void requestFailed(int requestCode, int errorCode);

		void downloadSucceed(int downloadId, String filePath);

		void downloadFailed(int downloadId, Exception e);
	}

	private final Context mContext;
	private final Callback mCallback;
	/**
	 * Bound to the main looper, so upload and download results posted from worker threads reach
	 * the Callback on the UI thread.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Only request() handlers are kept here and released in onDestroy; uploads and downloads are
	 * silenced by mDestroyed alone.
	 */
	private final List<HttpHandler> mHandlers = new ArrayList<HttpHandler>();
	/**
	 * Set by onDestroy and read at the start of every result path before mCallback is called.
	 */
	private volatile boolean mDestroyed;

	public RequestHelper(Context context, Callback callback) {
		mContext = context;
		mCallback = callback;
	}

	/**
	 * 相对路径接在服务器地址后面，http 开头的原样使用
	 */
	private static String buildUrl(String action) {
		// For example, "apiv2/cascadeAddr" is appended to the default server address, while a full
		// address that starts with "http" is used unchanged.
		return action.startsWith("http") ? action : AppConfig.INSTANCE.getDefaultAddress(false) + action;
	}

	/**
	 * POST 请求；应答非空交给 requestSucceed，空或没发出（如无网）交给 requestFailed
	 */
	public void request(String action, Map<String, String> params, final int requestCode, final boolean showProgress) {
		if (showProgress) {
			DialogUtils.getInstance().showProgressBar(mContext, R.string.tip_data_is_loading);
		}
		HttpHandler handler = new HttpHandler(mContext, new OnHttpCallbackListener() {
			@Override
			public void doInBackground(Message msg) {
			}

			@Override
			public void onPostExecute(Message msg) {
				if (showProgress) {
					DialogUtils.getInstance().cancelProgressBar();
				}
				// The dialog is closed before this check so that it does not stay on screen after
				// the page is gone.
				if (mDestroyed) {
					return;
				}
				String data = msg.getData() == null ? null : msg.getData().getString("data");
				if (!TextUtils.isEmpty(data)) {
					mCallback.requestSucceed(requestCode, data);
				} else {
					// An empty or missing "data" is a failure. The code -10 passes through when
					// the message reports it, and every other case maps to 1.
					mCallback.requestFailed(requestCode, msg.what == -10 ? -10 : 1);
				}
			}
		});
		handler.setTage(requestCode);
		// Handlers build up for the helper's lifetime and are only released in onDestroy.
		mHandlers.add(handler);
		AppShangpin.getAPI().request(buildUrl(action), handler, params, TIMEOUT, true, false, false);
	}

	/**
	 * 上传一个文件，应答交给 requestSucceed / requestFailed
	 */
	public void upload(String action, Map<String, String> params, String fileKey, File file, final int requestCode,
			final boolean showProgress) {
		if (showProgress) {
			DialogUtils.getInstance().showProgressBar(mContext, R.string.tip_data_is_loading);
		}
		UploadUtil uploadUtil = new UploadUtil();
		uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
			@Override
			public void onUploadDone(final int responseCode, final String message) {
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (showProgress) {
							DialogUtils.getInstance().cancelProgressBar();
						}
						if (mDestroyed) {
							return;
						}
						// Any other response code is passed to requestFailed as the error code
						// itself.
						if (responseCode == UploadUtil.UPLOAD_SUCCESS_CODE) {
							mCallback.requestSucceed(requestCode, message);
						} else {
							mCallback.requestFailed(requestCode, responseCode);
						}
					}
				});
			}

			@Override
			public void onUploadProcess(int uploadSize) {
			}

			@Override
			public void initUpload(int fileSize) {
			}
		});
		uploadUtil.uploadFile(file, fileKey, buildUrl(action), params);
	}

	/**
	 * 下载 url 存为 dir 下的 fileName，成功交给 downloadSucceed（文件路径），失败交给 downloadFailed
	 */
	public void download(final String url, final String dir, final String fileName, final int downloadId) {
		new Thread("RequestHelper-download") {
			@Override
			public void run() {
				File file = new File(dir, fileName);
				Exception error = null;
				HttpURLConnection conn = null;
				try {
					// Creates dir when it is missing; if it already exists, mkdirs returns false
					// and the download goes on.
					file.getParentFile().mkdirs();
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					// Any status other than 200 becomes an IOException, so it reaches
					// downloadFailed the same way as a network error.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new java.io.IOException("http " + conn.getResponseCode());
					}
					InputStream is = conn.getInputStream();
					try {
						// The nested finally blocks close both streams even when reading or
						// writing throws.
						OutputStream os = new FileOutputStream(file);
						try {
							byte[] buffer = new byte[4096];
							int len;
							while ((len = is.read(buffer)) != -1) {
								os.write(buffer, 0, len);
							}
						} finally {
							os.close();
						}
					} finally {
						is.close();
					}
				} catch (Exception e) {
					error = e;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				// Copied into final locals for the runnable posted to the main thread.
				final Exception result = error;
				final String path = file.getPath();
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mDestroyed) {
							return;
						}
						if (result == null) {
							mCallback.downloadSucceed(downloadId, path);
						} else {
							mCallback.downloadFailed(downloadId, result);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 页面销毁：取消未完成的请求，不再回调
	 */
	public void onDestroy() {
		// The flag is set first, so callbacks already queued on the main thread return without
		// calling mCallback.
		mDestroyed = true;
		for (HttpHandler handler : mHandlers) {
			handler.onDestory();
			handler.release(AppShangpin.getAPI());
		}
		mHandlers.clear();
	}
}
