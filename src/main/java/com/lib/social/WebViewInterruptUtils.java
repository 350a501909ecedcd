/*
 * Serves cached copies of WebView static resources from local files. interruptUrl treats a URL
 * that contains .css, .js, .png, .jpg or .gif as cacheable, maps it to a file through
 * createFilePath, and returns that file's stream with a type from getMimeType. The cache lives on
 * external storage when it is mounted and under the system root directory otherwise. One lazily
 * created instance is shared through getInstance.
 */
package com.lib.social;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public class WebViewInterruptUtils {
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile WebViewInterruptUtils mInstance;
	/**
	 * Replaced by a new list on every interruptUrl call, so it holds at most the one uncached URL
	 * from the latest call.
	 */
	private ArrayList<String> mUrlList;

	public static WebViewInterruptUtils getInstance() {
		if (mInstance == null) {
			synchronized (WebViewInterruptUtils.class) {
				if (mInstance == null) {
					mInstance = new WebViewInterruptUtils();
				}
			}
		}
		return mInstance;
	}

	// 拦截资源请求的URL
	// Returns the response filled or created from the cached file, for the WebView to read and
	// close; otherwise the response passed in.
	@SuppressLint("NewApi")
	public WebResourceResponse interruptUrl(String uri, WebResourceResponse response, InputStream in) {
		mUrlList = new ArrayList<>();
		if (TextUtils.isEmpty(uri)) {
			return response;
		}

		// 直接拦截需要缓存的资源，即css,js,png,jpg等。
		if (uri.contains(".css") || uri.contains(".js") || uri.contains(".png") || uri.contains(".jpg") || uri.contains(".gif")) {
			// 判断本地是否有缓存文件，如果有直接读取本地文件，没有则添加到集合中，供下一步判断
			if (judgeWebViewResource(uri)) {
				// readFile returns null when the file cannot be opened, and that null becomes the
				// response data.
				InputStream input = readFile(uri);
				if (response != null) {
					// A response that is passed in has its data, encoding and MIME type
					// overwritten rather than being replaced.
					response.setData(input);
					response.setEncoding("utf-8");
					response.setMimeType(getMimeType(uri));// 必须要调这句，否则html不附加css，js等
				} else {
					response = new WebResourceResponse(getMimeType(uri), "utf-8", input);
				}
			} else {
				mUrlList.add(uri);
			}
		}
		return response;
	}

	public String createFilePath(String urlPath) {
		urlPath = URLEncoder.encode(urlPath);
		// getSDCardPath already ends with a separator while the root path does not, which is why
		// only the second branch adds a leading "/".
		String filePath = isSDCardEnable() ? getSDCardPath() + "baseAndroid/basecache/" : getRootDirectoryPath()
				+ "/baseAndroid/basecache/";
		filePath += urlPath;
		return filePath;
	}

	// 判断本地是否有缓存资源
	public boolean judgeWebViewResource(String uri) {
		return isFileExist(createFilePath(uri));
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param name
	 * @return
	 */
	public static boolean isFileExist(String name) {
		return new File(name).exists();
	}

	/**
	 * 获取SDCard的目录路径功能
	 * 
	 * @return
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

	}

	/**
	 * 判断SDCard是否可用
	 * 
	 * @return
	 */
	public static boolean isSDCardEnable() {
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取手机内部存储根目录
	 * 
	 * @return
	 */
	public static String getRootDirectoryPath() {
		return Environment.getRootDirectory().getAbsolutePath();
	}

	// 读取缓存文件，并返回一个InputStream
	public InputStream readFile(String uri) {
		String name = createFilePath(uri);
		File file = new File(name);
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public String getMimeType(String uri) {
		// With no match the type stays image/png; the checks run in order and a later match
		// overrides an earlier one, e.g. "a.js?x.png" gives image/png.
		String type = "image/png";
		if (!TextUtils.isEmpty(uri)) {

			if (uri.contains(".css")) {
				type = "text/css";
			}
			if (uri.contains(".js")) {
				type = "text/js";
			}
			if (uri.contains(".png")) {
				type = "image/png";
			}
			if (uri.contains(".jpg")) {
				type = "image/jpg";
			}
			if (uri.contains(".gif")) {
				type = "image/gif";
			}
		}
		return type;

	}

}
