/*
 * Buffers timestamped action records in memory, appends them to a log file in the app's data cache
 * directory, and uploads that log in a background thread. recordLog adds entries and flushes them
 * to the log file once more than ten are buffered; onDestroy flushes whatever remains.
 * sendLogAction moves the log into a separate send file and starts a Worker, which zips it, wraps
 * the zip in a multipart body and POSTs it with device headers. The send file is deleted only
 * after the server confirms receipt. A shared lock and the mWorking flag keep more than one upload
 * from running at a time.
 */
package com.ixmezo.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.ixmezo.R;
import com.ixmezo.dao.Dao;
import com.tool.util.AppAlert;
import com.tool.util.DeviceUtils;
import com.tool.util.DigestUtils;
import com.tool.util.NetworkUtils;
import com.tool.util.ToolUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class SendLog2RemoteKit {

	/**
	 * Flush threshold: recordLog writes to disk only when the list holds more than this many
	 * entries, so the eleventh record triggers the write.
	 */
	private final static int MAX_RECORD_CHACHE_SIZE = 10;

	/**
	 * Lock for mWorking and for the buffered list in recordLog and sendLogAction; the Worker also
	 * takes it to clear mWorking.
	 */
	private final Object mLack = new Object();

	/**
	 * Set before a Worker starts and cleared in its finally block, so a second sendLogAction call
	 * during an upload does nothing.
	 */
	private boolean mWorking;

	/**
	 * mLogFile collects new records; mSendLogFile holds the data waiting to be uploaded, so
	 * records written during an upload go to a separate file.
	 */
	private String mLogFile;
	private String mSendLogFile;
	private String mUrl;

	private List<String> mActionList;

	private Context context;
	
	/**
	 * 
	 * @param context
	 * @param url
	 *            请求远程服务器的地址
	 * @param remote
	 *            要发送内容的文件名
	 */
	public SendLog2RemoteKit(final Context context, final String url, final String remote) {
		// The remote name is appended directly to the cache directory string, with no separator
		// added between them.
		String cacheDir = Dao.getInstance().getDataCacheDir();
		mLogFile = cacheDir + remote;
		mSendLogFile = cacheDir + "send_" + remote;
		mUrl = url;
		mActionList = new ArrayList<String>();
		this.context = context;
	}

	public void onDestroy() {
		// Writes out entries below the flush threshold that would otherwise be lost.
		if (!mActionList.isEmpty()) {
			recordLogAction();
		}
	}

	public void sendLogAction() {
		synchronized (mLack) {
			if (mWorking) {
				return;
			}
			File original = new File(mLogFile);
			File sending = new File(mSendLogFile);
			// A log file of one byte or less is treated as empty.
			if (original.exists() && original.isFile() && original.length() > 1) {
				// Leftover data from a failed upload is kept, and the new log is appended after it
				// rather than replacing it.
				if (sending.exists() && sending.length() > 0) {
					copyData2File(mLogFile, mSendLogFile);
				} else {
					original.renameTo(sending);
				}
				Worker worker = new Worker();
				mWorking = true;
				worker.start();
			} else {
				// No new records, but a send file left over from an earlier failed upload is still
				// retried.
				if (sending.exists() && sending.length() > 1) {
					Worker worker = new Worker();
					mWorking = true;
					worker.start();
				}
			}
		}
	}

	public void recordLog(String action) {
		synchronized (mLack) {
			// Each entry is the 14-digit timestamp, a "|", then the action text.
			mActionList.add(getCurrentDate() + "|" + action);
			if (mActionList.size() > MAX_RECORD_CHACHE_SIZE) {
				recordLogAction();
			}
		}
	}

	/**
	 * Appends fromFile's bytes to toFile's content; fromFile is deleted only if the copy threw
	 * nothing.
	 */
	protected void copyData2File(String fromFile, String toFile) {
		// In sendLogAction this appends the log to the pending send file, so older unsent records
		// stay ahead of newer ones.
		File from = new File(fromFile);
		File to = new File(toFile);
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(from);
			os = new FileOutputStream(to, true);
			byte[] buffer = new byte[1024];
			if (is != null) {
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				is.close();
			}
			os.flush();
			os.close();
			from.delete();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(is);
			closeQuietly(os);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getCurrentDate() {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateformat.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * Appends each buffered entry as one line to mLogFile and then empties the buffer.
	 */
	private void recordLogAction() {
		if (mActionList == null || mActionList.isEmpty()) {
			return;
		}

		File dir = new File(Dao.getInstance().getDataCacheDir());
		if (!dir.exists()) {
			// Creates the cache directory if needed so the FileWriter does not fail on first use.
			dir.mkdirs();
		}

		File file = new File(mLogFile);
		FileWriter fw = null;
		try {
			fw = new FileWriter(file, true);
			for (String record : mActionList) {
				fw.write(record + "\n");
			}
			fw.flush();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The buffer is cleared even when the write fails, so those entries are dropped
			// instead of growing the list.
			mActionList.clear();
			closeQuietly(fw);
		}
	}

	class Worker extends Thread {

		@Override
		public void run() {
			sendLog();
		}

		/**
		 * Uploads mSendLogFile and deletes it only when success is true at the end; every other
		 * outcome leaves it for the next sendLogAction.
		 */
		private void sendLog() {
			int trycount;
			HttpResponse response = null;
			HttpPost httpPost = null;
			DefaultHttpClient httpClient = null;
			OutputStream outStream = null;
			InputStream is = null;
			File attachment = null;
			File zipEntry = null;
			File zipFile = null;
			boolean success = false;
			try {
				String BOUNDARY = "---------7d4a6d158c9"; // 定义数据分隔线
				String MULTIPART_FORM_DATA = "multipart/form-data";
				httpPost = new HttpPost(mUrl);
				attachment = new File(mSendLogFile);
				if (!attachment.exists() || !attachment.isFile() || attachment.length() < 1) {
					return;
				}
				
				File sdcardDir = new File(Dao.getInstance().getDataCacheDir());
				if(!sdcardDir.exists()){
					sdcardDir = Environment.getExternalStorageDirectory();
				}
				// Two temp files: zipFile receives the compressed log, and zipEntry receives the
				// full multipart body that is actually posted.
				zipEntry = File.createTempFile("temp", ".zip", sdcardDir);
				zipFile = File.createTempFile("temp-zip", ".zip", sdcardDir);
				ToolUtils.zipFile(attachment, zipFile, "");

				if (!zipEntry.exists()) {
					zipEntry.createNewFile();
				}
				outStream = new FileOutputStream(zipEntry);

				StringBuilder sb = new StringBuilder();
				sb.append("--");
				sb.append(BOUNDARY);
				sb.append("\r\n");
				// The form field and file name are both taken from the body file's temp name, not
				// from the zip's.
				sb.append("Content-Disposition: form-data;name=\"" + zipEntry.getName() + "\";filename=\"" + zipEntry.getName() + "\"\r\n");
				sb.append("content-length: " + zipFile.length() + "\r\n");
				sb.append("Content-Type: application/octet-stream\r\n\r\n");
				outStream.write(sb.toString().getBytes());
				is = new FileInputStream(zipFile);
				byte[] buffer = new byte[1024];
				int len = 0;
				if (is != null) {
					while ((len = (is.read(buffer))) != -1) {
						outStream.write(buffer, 0, len);
					}
					is.close();
				}
				outStream.write("\r\n".getBytes());
				byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes(); // 定义最后数据分隔线
				outStream.write(end_data);

				// The body file is sent as-is, so its Content-Type header must carry the same
				// boundary that was written into the file.
				FileEntity fileEntity = new FileEntity(zipEntry, MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY);
				outStream.flush();
				outStream.close();

				httpPost.setEntity(fileEntity);
				addHeader(httpPost);
				String type = DeviceUtils.getNetWorkType(context);
				// On these network types the request goes to a fixed proxy address, and the real
				// host goes in X-Online-Host. For example, "host/a/b" becomes host "host" and path
				// "/a/b".
				if ("cmwap".equals(type) || "3gwap".equals(type)) {
					String url = mUrl;
					if (url.startsWith("http://")) {
						url = url.substring("http://".length());
					}
					int index = url.indexOf('/');
					String host = null;
					String file = null;
					if (index != -1) {
						host = url.substring(0, index);
						file = url.substring(index);
					} else {
						host = url;
						file = "";
					}
					httpPost.setURI(new URI("http://10.0.0.172:80" + file));
					httpPost.setHeader("X-Online-Host", host);
				}

				trycount = 0;
				while (true) {
					success = false;
					boolean failed = false;
					try {
						// Before a retry, the previous response is consumed and the previous
						// client shut down, so connections from the first attempt are released.
						if (null != response) {
							response.getEntity().consumeContent();
						}
						if (null != httpClient) {
							httpClient.getConnectionManager().shutdown();
						}

						HttpParams httpParams = createHttpParams();
						// Redirects are not followed; a 301, 302 or 307 is counted as a failure
						// instead.
						HttpClientParams.setRedirecting(httpParams, false);
						httpClient = new DefaultHttpClient(httpParams);
						response = httpClient.execute(httpPost);
						String contentType = response.getEntity().getContentType().getValue();
						// A WML content type means a gateway page was received in place of the
						// server's reply.
						if (null != contentType && contentType.indexOf("vnd.wap.wml") > 0) {
							failed = true;
						}
						switch (response.getStatusLine().getStatusCode()) {
						case HttpStatus.SC_OK:
							String e = EntityUtils.toString(response.getEntity());
							// An HTML body on a 200 response is treated the same way, as an
							// intermediary page rather than the expected JSON.
							if (e != null && e.length() > 0 && (e.indexOf("<html") >= 0 || e.indexOf("<Html") >= 0 || e.indexOf("<HTML") >= 0)) {
								failed = true;
								response = null;
								e = null;
							}

							if (!failed) {
								success = true;
							} else {
								success = false;
							}

							if (success) {
								JSONObject json = new JSONObject(e);
								if (json.has("code")) {
									// The value must be the JSON string "0"; a numeric 0 is
									// returned as an Integer and does not equal the string.
									if ("0".equals(json.get("code"))) {
										success = true;
									} else {
										success = false;
									}
								} else {
									success = false;
								}
							}

							break;
						case HttpStatus.SC_MOVED_PERMANENTLY:
						case HttpStatus.SC_MOVED_TEMPORARILY:
						case HttpStatus.SC_TEMPORARY_REDIRECT:
							failed = true;
							break;
						}

					} catch (NullPointerException e) {
						failed = true;
					} catch (OutOfMemoryError oom) {
						try {
							System.gc();
						} catch (Throwable e) {
						}
						// Any exception other than a NullPointerException ends the upload without
						// a retry; the finally block still cleans up.
						return;
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}

					trycount++;
					// At most two attempts. After a first failure trycount is 1, so the loop
					// sleeps 100 ms and tries again; after the second attempt trycount is 2 and
					// the loop exits. A response that is neither a success nor flagged as failed,
					// such as a 500, is not retried.
					if (trycount < 2 && !success && failed) {
						try {
							sleep(100);
						} catch (Exception e) {
						}
					} else {
						break;
					}
				}
			} catch (OutOfMemoryError e) {
				try {
					System.gc();
				} catch (Throwable t) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeQuietly(outStream);
				closeQuietly(is);
				if (null != httpClient) {
					httpClient.getConnectionManager().shutdown();
				}
				if (null != zipEntry && zipEntry.exists()) {
					zipEntry.delete();
				}
				if (null != zipFile && zipFile.exists()) {
					zipFile.delete();
				}
				// The temp files are always removed, but the send file is kept unless the server
				// confirmed receipt.
				if (null != attachment && success) {
					attachment.delete();
				}
				synchronized (mLack) {
					mWorking = false;
				}
			}
		}

		/**
		 * Connect and read timeouts are 10 seconds each, and a pooled connection must be obtained
		 * within 1 second. Stale-connection checks are off, and the pool allows 128 connections in
		 * total and 32 per route.
		 */
		private HttpParams createHttpParams() {
			final HttpParams params = new BasicHttpParams();

			HttpConnectionParams.setStaleCheckingEnabled(params, false);

			HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);

			HttpConnectionParams.setSoTimeout(params, 10 * 1000);

			HttpConnectionParams.setSocketBufferSize(params, 8192);

			ConnManagerParams.setTimeout(params, 1000);

			ConnManagerParams.setMaxTotalConnections(params, 128);

			final ConnPerRouteBean connPerRoute = new ConnPerRouteBean(32);

			ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

			return params;
		}

		private void addHeader(HttpUriRequest request) {
			Context mContext = context;
			String deviceId = DeviceUtils.getImei(mContext);
			request.setHeader("imei", deviceId); // 设备号
			request.setHeader("os", "android");// 平台号
			request.setHeader("osv", android.os.Build.VERSION.RELEASE);// 操作系统版本
			String productId = mContext.getString(R.string.productId);
			request.setHeader("p", productId); // p –> application id
			request.setHeader("ch", mContext.getString(R.string.channelId));// 渠道id
			request.setHeader("ver", AppAlert.getApplicationVersionName(mContext, "com.ixmezo"));// 应用版本号
			request.setHeader("wh", DeviceUtils.getDisplay(mContext)); // 设备屏幕信息
			request.setHeader("model", android.os.Build.MODEL);// 设备型号
			request.setHeader("mt", DeviceUtils.getPhoneType(mContext));
			request.setHeader("operator", DeviceUtils.getOperater(mContext));// 运营商
			request.setHeader("apn", NetworkUtils.getNetWorkDetailType(mContext));// 设备apn信息
			// The "mk" value is the MD5 hex digest of the device id followed by the product id,
			// lowercased.
			request.setHeader("mk", DigestUtils.md5Hex((deviceId + productId).toLowerCase()));
		}

	}

}
