/*
 * Sends one file with optional text fields as a multipart/form-data POST. uploadFile checks the
 * file and starts a new thread per call. upload writes the fields, the file part and the closing
 * boundary, then reads the reply. Each outcome, including a missing file, is reported through
 * onUploadDone.
 */
package com.ixmezo.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 文件上传：在后台线程里以 multipart/form-data 把一个文件和若干参数 POST 到 url，
 * 进度和结果交给 OnUploadProcessListener（在上传线程上回调）。
 */
public class UploadUtil {

	public static final int UPLOAD_SUCCESS_CODE = 1;
	public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	public static final int UPLOAD_SERVER_ERROR_CODE = 3;

	/**
	 * Separates the parts of the body. Under the multipart format it must not occur inside a field
	 * value or the file, or the body would be split there.
	 */
	private static final String BOUNDARY = "----SPUploadBoundary7d4a6d158c9";
	private static final String LINE_END = "\r\n";

	public interface OnUploadProcessListener {
		/**
		 * 上传结束：responseCode 为 UPLOAD_SUCCESS_CODE 时 message 为服务器的应答，否则为出错说明
		 */
		void onUploadDone(int responseCode, String message);

		/**
		 * 已上传的字节数
		 */
		void onUploadProcess(int uploadSize);

		/**
		 * 开始上传，fileSize 为文件大小
		 */
		void initUpload(int fileSize);
	}

	private OnUploadProcessListener mListener;

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		mListener = listener;
	}

	public void uploadFile(String filePath, String fileKey, String url, Map<String, String> params) {
		if (filePath == null) {
			// Reported synchronously on the caller's thread, before any thread starts.
			done(UPLOAD_FILE_NOT_EXISTS_CODE, "file not exists");
			return;
		}
		uploadFile(new File(filePath), fileKey, url, params);
	}

	public void uploadFile(final File file, final String fileKey, final String url, final Map<String, String> params) {
		if (file == null || !file.exists()) {
			done(UPLOAD_FILE_NOT_EXISTS_CODE, "file not exists");
			return;
		}
		new Thread("UploadUtil") {
			@Override
			public void run() {
				upload(file, fileKey, url, params);
			}
		}.start();
	}

	private void upload(File file, String fileKey, String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					StringBuilder sb = new StringBuilder();
					// Each field becomes its own part: a boundary line, a Content-Disposition
					// header with the name, a blank line, then the value.
					sb.append("--").append(BOUNDARY).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
							.append(LINE_END).append(LINE_END);
					sb.append(entry.getValue()).append(LINE_END);
					dos.write(sb.toString().getBytes("UTF-8"));
				}
			}
			StringBuilder head = new StringBuilder();
			head.append("--").append(BOUNDARY).append(LINE_END);
			head.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"")
					.append(file.getName()).append("\"").append(LINE_END);
			head.append("Content-Type: application/octet-stream").append(LINE_END).append(LINE_END);
			dos.write(head.toString().getBytes("UTF-8"));

			if (mListener != null) {
				// The size is announced before any file byte is written, so progress can be
				// measured against it.
				mListener.initUpload((int) file.length());
			}
			InputStream is = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			int sent = 0;
			try {
				while ((len = is.read(buffer)) != -1) {
					dos.write(buffer, 0, len);
					// sent is cumulative. Example: a 10000-byte file read in full 4096-byte chunks
					// reports 4096, 8192 and 10000.
					sent += len;
					if (mListener != null) {
						mListener.onUploadProcess(sent);
					}
				}
			} finally {
				is.close();
			}
			// The leading CRLF ends the file data, and the trailing -- marks the last part.
			dos.write((LINE_END + "--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			dos.flush();
			dos.close();

			int code = conn.getResponseCode();
			// Only HTTP 200 counts as success, and its body, decoded as UTF-8, becomes the
			// message. Any other status gives "http " plus the code, e.g. "http 500".
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while ((len = in.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				in.close();
				done(UPLOAD_SUCCESS_CODE, new String(bos.toByteArray(), "UTF-8"));
			} else {
				done(UPLOAD_SERVER_ERROR_CODE, "http " + code);
			}
		} catch (Exception e) {
			// Any failure, from a bad URL to a 30 s timeout, is reported with the exception
			// message. String.valueOf turns a null message into "null".
			done(UPLOAD_SERVER_ERROR_CODE, String.valueOf(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void done(int code, String message) {
		if (mListener != null) {
			mListener.onUploadDone(code, message);
		}
	}
}
