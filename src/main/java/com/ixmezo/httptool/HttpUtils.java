/*
 * Runs HTTP requests and multipart file uploads on a shared pool of three threads and reports the
 * results on the main thread. Each call submits a Runnable and stores its Future under
 * String.valueOf(what) in mRequests or mUploads so cancel can find it; the Runnable's finally
 * block removes it again. open sets timeouts and headers. deliver reads a 2xx body into a Response
 * and posts onSucceed, and other outcomes go to postFailed. Listeners are read when each posted
 * callback runs.
 */
package com.ixmezo.httptool;

import android.os.Handler;
import android.os.Looper;

import com.ixmezo.httpclient.rest.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 带请求头的 HTTP 请求与文件上传（HttpURLConnection，后台线程执行），结果在主线程上交给监听器。
 * method：1 为 POST（表单），2 为 GET（参数拼在地址后）。请求以 what 为键，可按键取消。
 */
public class HttpUtils {

	private static final int METHOD_GET = 2;
	/**
	 * Used for both connect and read timeouts, in milliseconds.
	 */
	private static final int TIMEOUT = 30 * 1000;
	private static final String CHARSET = "UTF-8";
	/**
	 * Static, so it is shared by every HttpUtils instance. At most three requests or uploads run
	 * at once, and further ones wait in the queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	/**
	 * Bound to the main looper, so every listener callback runs on the UI thread whichever thread
	 * posts it.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<String, Future<?>> mRequests = new ConcurrentHashMap<String, Future<?>>();
	private final Map<String, Future<?>> mUploads = new ConcurrentHashMap<String, Future<?>>();
	private HttpRequestListener mRequestListener;
	private HttpUploadListener mUploadListener;

	public void setRequestListener(HttpRequestListener listener) {
		mRequestListener = listener;
	}

	public void setUploadListener(HttpUploadListener listener) {
		mUploadListener = listener;
	}

	public void request(String url, Map<String, String> params, Map<String, String> header, int what, Object tag) {
		// Method 1 means POST; any value other than METHOD_GET is sent as a form POST.
		request(url, params, header, what, tag, 1);
	}

	public void request(final String url, final Map<String, String> params, final Map<String, String> header,
			final int what, final Object tag, final int method) {
		// The key used to store and cancel the Future; what 7 is stored as "7".
		final String key = String.valueOf(what);
		mRequests.put(key, EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				postStart(what);
				HttpURLConnection conn = null;
				try {
					String query = encode(params);
					String target = url;
					// For GET, the encoded params follow the address, joined with & when it
					// already has a query, so "a?x=1" with b=2 becomes "a?x=1&b=2".
					if (method == METHOD_GET && query.length() > 0) {
						target = url + (url.contains("?") ? "&" : "?") + query;
					}
					conn = open(target, header);
					// Every method other than GET writes the encoded params as a urlencoded body,
					// even when they are empty.
					if (method != METHOD_GET) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
						OutputStream out = conn.getOutputStream();
						out.write(query.getBytes(CHARSET));
						out.close();
					}
					deliver(conn, url, what, tag);
				} catch (Exception e) {
					// Any exception, such as a timeout or a bad URL, is reported with code 0
					// because no status code is known.
					postFailed(url, what, tag, e, 0);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
					// Runs on success, failure and cancellation alike, so the key is removed and
					// onFinish is posted.
					finish(mRequests, key, what);
				}
			}
		}));
	}

	/**
	 * multipart/form-data 上传：params 为表单字段，file 放在 fileKey 下
	 */
	public void upload(final String url, final Map<String, String> params, final Map<String, String> header,
			final String fileKey, final File file, final int what, final Object tag) {
		final String key = String.valueOf(what);
		mUploads.put(key, EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				postStart(what);
				// Upload state 0 (start) is posted before any work, next to the request listener's
				// onStart.
				postUpload(what, 0, 0, null);
				HttpURLConnection conn = null;
				try {
					// The boundary is taken from the current time in milliseconds and separates
					// the form parts.
					String boundary = "----" + System.currentTimeMillis();
					StringBuilder head = new StringBuilder();
					if (params != null) {
						for (Map.Entry<String, String> entry : params.entrySet()) {
							head.append("--").append(boundary).append("\r\n")
									.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n")
									.append(entry.getValue() == null ? "" : entry.getValue()).append("\r\n");
						}
					}
					// The file part comes last, after every text field, with a generic binary
					// content type.
					head.append("--").append(boundary).append("\r\n")
							.append("Content-Disposition: form-data; name=\"").append(fileKey)
							.append("\"; filename=\"").append(file.getName()).append("\"\r\n")
							.append("Content-Type: application/octet-stream\r\n\r\n");
					byte[] headBytes = head.toString().getBytes(CHARSET);
					byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(CHARSET);
					// The exact body length is worked out first so the body can stream with a
					// fixed length. A 200-byte head, a 1000-byte file and a 40-byte tail give
					// 1240.
					long total = headBytes.length + file.length() + tail.length;

					conn = open(url, header);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					// The long total is narrowed to int here, so the body size must fit in an int.
					conn.setFixedLengthStreamingMode((int) total);
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					OutputStream out = conn.getOutputStream();
					out.write(headBytes);
					long written = headBytes.length;
					InputStream in = new FileInputStream(file);
					try {
					byte[] buffer = new byte[8192];
					int count;
					int progress = 0;
					while ((count = in.read(buffer)) != -1) {
						// Checked for each buffer, so cancel(true) stops the upload between
						// writes. State 3 reports onCancel, and the finally block still posts
						// onFinish.
						if (Thread.currentThread().isInterrupted()) {
							in.close();
							postUpload(what, 3, 0, null);
							return;
						}
						out.write(buffer, 0, count);
						written += count;
						// Percent of the whole body sent, head included. With total 1240, the head
						// (200) plus one 1000-byte read makes written 1200 and progress 96.
						int now = (int) (written * 100 / total);
						// Posted only when the whole percentage changes, so a large file gives
						// about a hundred calls rather than one per buffer.
						if (now != progress) {
							progress = now;
							postUpload(what, 1, progress, null);
						}
					}
					} finally {
						in.close();
					}
					out.write(tail);
					out.close();
					// 100 is posted after the tail is written; the loop stays below 100 because
					// the tail bytes are not yet counted.
					postUpload(what, 1, 100, null);
					deliver(conn, url, what, tag);
				} catch (Exception e) {
					// A failed upload is reported to both listeners: onError to the upload
					// listener and onFailed with code 0 to the request listener.
					postUpload(what, 2, 0, e);
					postFailed(url, what, tag, e, 0);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
					// State 4 is posted on every path, so onFinish follows a normal end, a cancel
					// or an error.
					postUpload(what, 4, 0, null);
					finish(mUploads, key, what);
				}
			}
		}));
	}

	/**
	 * Looks the key up in both maps, so it cancels either a request or an upload registered under
	 * that what.
	 */
	public void cancel(String key) {
		cancel(mRequests, key);
		cancel(mUploads, key);
	}

	/**
	 * Covers the request map; uploads are cancelled through cancelDownloadAll.
	 */
	public void cancelAll() {
		for (String key : mRequests.keySet()) {
			cancel(mRequests, key);
		}
	}

	/**
	 * 取消所有文件传输
	 */
	public void cancelDownloadAll() {
		for (String key : mUploads.keySet()) {
			cancel(mUploads, key);
		}
	}

	/**
	 * The Future is removed before cancelling. cancel(true) interrupts the worker thread, and
	 * upload, deliver and postFailed check for that interrupt.
	 */
	private void cancel(Map<String, Future<?>> map, String key) {
		Future<?> future = map.remove(key);
		if (future != null) {
			future.cancel(true);
		}
	}

	private HttpURLConnection open(String url, Map<String, String> header) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setUseCaches(false);
		if (header != null) {
			for (Map.Entry<String, String> entry : header.entrySet()) {
				// Entries with a null key or value are skipped.
				if (entry.getKey() != null && entry.getValue() != null) {
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
		}
		return conn;
	}

	private void deliver(HttpURLConnection conn, String url, final int what, Object tag) throws Exception {
		int code = conn.getResponseCode();
		// Any status outside 200..299 goes to onFailed with that status code, and the body is not
		// read.
		if (code < 200 || code >= 300) {
			postFailed(url, what, tag, new Exception("HTTP " + code), code);
			return;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, count);
		}
		in.close();
		// If the call was cancelled while the body was being read, only onFinish follows.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		// The body is always decoded as UTF-8, whatever charset the server declares.
		final Response<String> response = new Response<String>(bytes.toString(CHARSET));
		post(new Runnable() {
			@Override
			public void run() {
				if (mRequestListener != null) {
					mRequestListener.onSucceed(what, response);
				}
			}
		});
	}

	private static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Keys and values are URL-encoded as UTF-8, and a null value becomes empty: q
				// mapped to "a b" and n to null give q=a+b and n= joined by &.
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
						.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), CHARSET));
			}
		}
		return sb.toString();
	}

	private void postStart(final int what) {
		post(new Runnable() {
			@Override
			public void run() {
				if (mRequestListener != null) {
					mRequestListener.onStart(what);
				}
			}
		});
	}

	private void postFailed(final String url, final int what, final Object tag, final Exception e, final int code) {
		// Failures seen after cancellation are dropped, so the request listener gets only onStart
		// and onFinish for a cancelled call.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (mRequestListener != null) {
					mRequestListener.onFailed(what, url, tag, e, code);
				}
			}
		});
	}

	/**
	 * state：0 开始，1 进度，2 出错，3 取消，4 结束
	 */
	private void postUpload(final int what, final int state, final int progress, final Exception e) {
		post(new Runnable() {
			@Override
			public void run() {
				// Read once into a local so the null check and the call use the same listener.
				HttpUploadListener l = mUploadListener;
				if (l == null) {
					return;
				}
				switch (state) {
					case 0:
						l.onStart(what);
						break;
					case 1:
						l.onProgress(what, progress);
						break;
					case 2:
						l.onError(what, e);
						break;
					case 3:
						l.onCancel(what);
						break;
					default:
						l.onFinish(what);
						break;
				}
			}
		});
	}

	private void finish(Map<String, Future<?>> map, String key, final int what) {
		map.remove(key);
		post(new Runnable() {
			@Override
			public void run() {
				if (mRequestListener != null) {
					mRequestListener.onFinish(what);
				}
			}
		});
	}

	private void post(Runnable r) {
		mHandler.post(r);
	}
}
