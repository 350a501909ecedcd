/*
 * Decodes bitmaps from a file path or a byte array; both methods return null when there is nothing
 * to decode. decodeBitmap first reads only the bounds, then picks a power-of-two sample size and
 * decodes again with it.
 */
package com.tool.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 位图解码
 */
public class BitmapUtils {

	/**
	 * 从文件解码，文件不存在或解不了时为 null
	 */
	public static Bitmap getBitmapFromSD(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 解码字节，按 2 的幂缩小到不小于 width x height
	 */
	public static Bitmap decodeBitmap(byte[] data, int width, int height) {
		if (data == null || data.length == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		// Doubles the sample while one more halving still keeps both sides at or above the target.
		// E.g. 1600x1200 with target 400x300 goes to 2, then 4, and stops there because 1600/8 =
		// 200 < 400. When both targets are 0 or below, the image is not scaled.
		while ((width > 0 || height > 0) && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
