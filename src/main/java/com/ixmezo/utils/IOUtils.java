/*
 * Static helpers for whole-file text IO as UTF-8 in the app's private files directory, plus
 * copying an asset to a path; each reads its stream fully into memory through readAll and closes
 * its streams in finally blocks.
 */
package com.ixmezo.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写：应用 files 目录下的文本、assets 拷出
 */
public class IOUtils {

	/**
	 * 把文本存进应用 files 目录下的 fileName（覆盖）
	 */
	public static void save(String fileName, Context context, String content) throws IOException {
		// MODE_PRIVATE truncates an existing file, so the content replaces it instead of being
		// appended.
		OutputStream os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			os.write(content.getBytes("UTF-8"));
		} finally {
			os.close();
		}
	}

	/**
	 * 读应用 files 目录下的 fileName，不存在或读不了为 ""
	 */
	public static String readFile(String fileName, Context context) {
		try {
			InputStream is = context.openFileInput(fileName);
			try {
				return new String(readAll(is), "UTF-8");
			} finally {
				is.close();
			}
		} catch (IOException e) {
			// A missing file and a read error both give "", so callers cannot tell them apart from
			// an empty file.
			return "";
		}
	}

	/**
	 * 把 assets 里的 assetName 拷到 path，成功为 true
	 */
	public static boolean copyFilesFassets(Context context, String assetName, String path) {
		try {
			InputStream is = context.getAssets().open(assetName);
			try {
				File file = new File(path);
				// Creates missing parent directories; the mkdirs result is not checked, and a
				// failure shows up as an IOException from FileOutputStream, which returns false.
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				OutputStream os = new FileOutputStream(file);
				try {
					os.write(readAll(is));
				} finally {
					os.close();
				}
			} finally {
				is.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}
}
