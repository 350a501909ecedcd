/*
 * Describes one byte range of a remote file and opens an HTTP stream for it. A caller sets the
 * URL, the number of parts and this part's 1-based index. getInputStreamByThreadNum then asks the
 * server for the size, derives startPos and endPos from it and opens a ranged GET.
 * getInputStreamByPos opens the same kind of request from positions set through the setters. Both
 * return a stream buffered with BUFFER_SIZE, or null when the URL is empty or the request fails.
 */
package com.lib.social.downloader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadFile {
	/**
	 * 80 KiB (81920 bytes); callers also read it through getBUFFER_SIZE for their copy buffer, so
	 * the stream buffer and the copy buffer stay the same size.
	 */
	private static int BUFFER_SIZE = 1024 * 80;

	private int threadNumTotal = 1;

	/**
	 * 1-based: part 1 starts at byte 0.
	 */
	private int currentThread = 1;

	private File file;

	private String url; // 下载路径

	private String fileName; // 保存名

	/**
	 * startPos and endPos are both inclusive, as in an HTTP Range header; endPos is the last byte
	 * of the part.
	 */
	private int startPos; // 开始位置

	private int endPos; // 结束

	private long totalSize;
	
	public int getBUFFER_SIZE() {
		return BUFFER_SIZE;
	}

	public int getThreadNumTotal() {
		return threadNumTotal;
	}

	public void setThreadNumTotal(int threadNumTotal) {
		this.threadNumTotal = threadNumTotal;
	}

	public int getCurrentThread() {
		return currentThread;
	}

	public void setCurrentThread(int currentThread) {
		this.currentThread = currentThread;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getStartPos() {
		return startPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	/********* 获取网络数据大小 *******************************************************************/

	public long getURLTotalSize() {
		// Stays 0 when the status is not 200 or the request throws; getContentLength gives -1 when
		// the server sends no length.
		long sise = 0;
		HttpURLConnection httpConn = null;
		try {
			URL url = new URL(this.url);
			httpConn = (HttpURLConnection) url
					.openConnection();
			httpConn.setRequestMethod("GET");
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				sise = httpConn.getContentLength();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		return sise;
	}

	/********* 根据线程数总量获得当前请求流 *******************************************************************/

	public InputStream getInputStreamByThreadNum() {
		InputStream is = null;
		try {
			if (this.url == null || "".equals(this.url))
				return is;
			// A separate GET is made just to read the length, so each part costs two requests.
			long urlTotalSize = this.getURLTotalSize();
			// Ceiling division, so the parts cover every byte. With 1000 bytes and 3 parts, span =
			// 1002 / 3 = 334, giving ranges 0-333, 334-667 and 668-1001; the last end is clamped
			// to 999 below.
			long spanSize = (urlTotalSize + threadNumTotal - 1)
					/ threadNumTotal; // 每个线程要读取的数据量
			this.setStartPos((int) ((currentThread - 1) * spanSize));
			int ends = (int) (currentThread * spanSize - 1);
			if (ends > urlTotalSize) {
				this.setEndPos((int) urlTotalSize - 1);
			} else {
				this.setEndPos(ends);
			}
			URL url = new URL(this.url);
			HttpURLConnection httpConn = (HttpURLConnection) url
					.openConnection();
			httpConn.setRequestMethod("GET");
			httpConn.setRequestProperty("Connection", "Keep-Alive");// 使用长连接
			// Five minutes, in milliseconds.
			httpConn.setConnectTimeout(300000);
			httpConn.setAllowUserInteraction(true);
			httpConn.setRequestProperty("Range", "bytes=" + this.getStartPos()
					+ "-" + this.getEndPos());
			// A server without range support sends the whole file: only the range that starts at
			// 0 takes it and writes it all.
			if (httpConn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL
					&& this.getStartPos() != 0) {
				httpConn.disconnect();
				return is;
			}
			is = new BufferedInputStream(httpConn.getInputStream(), BUFFER_SIZE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return is;
	}

	/********* 根据开始END位获得当前请求流 *******************************************************************/

	public InputStream getInputStreamByPos() {
		InputStream is = null;
		try {
			// Both positions at 0 means they were never set, so nothing is requested; unlike the
			// per-thread path, the response status is not checked here.
			if (this.url == null || "".equals(this.url)
					|| (this.startPos == 0 && this.endPos == 0))
				return is;
			URL url = new URL(this.url);
			HttpURLConnection httpConn = (HttpURLConnection) url
					.openConnection();
			httpConn.setRequestMethod("GET");
			httpConn.setRequestProperty("Connection", "Keep-Alive");// 使用长连接
			httpConn.setConnectTimeout(300000);
			httpConn.setAllowUserInteraction(true);
			httpConn.setRequestProperty("Range", "bytes=" + this.getStartPos()
					+ "-" + this.getEndPos());
			is = new BufferedInputStream(httpConn.getInputStream(), BUFFER_SIZE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return is;
	}
}
