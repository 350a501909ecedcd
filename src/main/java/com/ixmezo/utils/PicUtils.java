/*
 * Reads image files into reduced bitmaps, writes bitmaps out as JPEG, checks for a GIF header, and
 * draws share pictures on a white canvas. The two compose methods place already loaded bitmaps and
 * text through drawInto and drawText, which skip null input, so any optional part can be left out.
 */
package com.ixmezo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理：缩小、存文件、判断 gif、拼分享图
 */
public class PicUtils {

	/**
	 * 分享图里主图的最大宽度
	 */
	private static final int SHARE_MAX_WIDTH = 720;

	/**
	 * 按 2 的幂缩小地解码，解出的图不小于 width x height 的一半，文件解不了为 null
	 */
	public static Bitmap compressBySize(String path, int width, int height) {
		// The first pass fills only outWidth and outHeight, so the size is known without
		// allocating pixels. A file that is not an image leaves them at zero or below.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		// Doubles the sample while halving again still keeps both sides at or above the request.
		// Example: 4000x3000 asked for 1000x1000 stops at 2 because 3000/4 is 750, so it decodes
		// at 2000x1500.
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 存成 JPEG（质量 90），返回文件路径
	 */
	public static String saveFile(Bitmap bitmap, String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream fos = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
		} finally {
			// Closing in finally frees the file even when compress or flush throws, and the
			// exception still reaches the caller.
			fos.close();
		}
		return file.getPath();
	}

	/**
	 * 存成 JPEG，bitmap 为 null 或写不了时不存
	 */
	public static void saveImg(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return;
		}
		try {
			saveFile(bitmap, path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 文件头是否为 GIF87a / GIF89a
	 */
	public static boolean isGif(String path) {
		if (path == null) {
			return false;
		}
		byte[] head = new byte[6];
		try {
			InputStream is = new FileInputStream(path);
			try {
				if (is.read(head) != head.length) {
					return false;
				}
			} finally {
				is.close();
			}
		} catch (IOException e) {
			return false;
		}
		String text = new String(head);
		return "GIF87a".equals(text) || "GIF89a".equals(text);
	}

	/**
	 * 宽度超过 maxWidth 时等比缩到 maxWidth
	 */
	private static Bitmap scaleToWidth(Bitmap bitmap, int maxWidth) {
		if (bitmap == null || bitmap.getWidth() <= maxWidth) {
			return bitmap;
		}
		// Multiplying first keeps the ratio in integer math. Example: 1080x1920 narrowed to 720
		// gives 1920*720/1080 = 1280. A 2000x1 image would give 0, hence the floor of 1.
		int height = bitmap.getHeight() * maxWidth / bitmap.getWidth();
		return Bitmap.createScaledBitmap(bitmap, maxWidth, Math.max(1, height), true);
	}

	/**
	 * 分享图的主图：宽度不超过 720
	 */
	public static Bitmap comp(Bitmap bitmap) {
		return scaleToWidth(bitmap, SHARE_MAX_WIDTH);
	}

	/**
	 * 商品分享图的主图：宽度不超过 720
	 */
	public static Bitmap compProductPic(Bitmap bitmap) {
		return scaleToWidth(bitmap, SHARE_MAX_WIDTH);
	}

	private static void drawInto(Canvas canvas, Bitmap bitmap, int left, int top, int width, int height) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, new Rect(left, top, left + width, top + height), null);
		}
	}

	/**
	 * 邀请图：主图下面加一条白底，左边头像，右边二维码
	 */
	public static Bitmap newBitmapOne(Bitmap main, Bitmap icon, Bitmap qr) {
		if (main == null) {
			return null;
		}
		int width = main.getWidth();
		// The strip is a quarter of the width tall, and each square is three quarters of the
		// strip, centred in it. Example: width 720 gives bar 180, side 135 and margin 22, so the
		// icon sits at x 22 and the QR code at x 563.
		int bar = width / 4;
		Bitmap result = Bitmap.createBitmap(width, main.getHeight() + bar, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(main, 0, 0, null);
		int side = bar * 3 / 4;
		int top = main.getHeight() + (bar - side) / 2;
		drawInto(canvas, icon, (bar - side) / 2, top, side, side);
		drawInto(canvas, qr, width - side - (bar - side) / 2, top, side, side);
		return result;
	}

	/**
	 * 商品分享图：背景上方为头像和标题，中间主图和商品文字，下方邀请文字、邀请码、邀请图标和二维码
	 */
	public static Bitmap newProductBitmap(Bitmap background, Bitmap icon, Bitmap main, Bitmap qr, Bitmap inviteIcon,
			String inviteWording, String personalTitle, String productWording, String inviteCode) {
		// Width comes from the background, else the main picture, else 720. Every position below
		// is in tenths of it, so width 720 gives unit 72.
		int width = background != null ? background.getWidth() : main != null ? main.getWidth() : SHARE_MAX_WIDTH;
		int unit = width / 10;
		// The main picture keeps its ratio and sits one unit in from each side. Example: 1080x1440
		// at width 720 becomes 576x768.
		int mainHeight = main == null ? 0 : main.getHeight() * (width - 2 * unit) / main.getWidth();
		int height = background != null ? background.getHeight() : unit * 6 + mainHeight;
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		drawInto(canvas, background, 0, 0, width, height);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(unit / 3f);
		drawInto(canvas, icon, unit / 2, unit / 2, unit, unit);
		drawText(canvas, personalTitle, unit * 2, unit, paint);
		drawInto(canvas, main, unit, unit * 2, width - 2 * unit, mainHeight);
		int y = unit * 2 + mainHeight + unit / 2;
		drawText(canvas, productWording, unit, y, paint);
		drawText(canvas, inviteWording, unit, y + unit / 2, paint);
		drawText(canvas, inviteCode, unit, y + unit, paint);
		// Math.min lifts the icon and the QR code when a short background would cut them off.
		// Without a background the plain offsets already fit.
		drawInto(canvas, inviteIcon, unit, Math.min(height - unit * 2, y + unit * 3 / 2), unit, unit);
		drawInto(canvas, qr, width - unit * 3, Math.min(height - unit * 3, y), unit * 2, unit * 2);
		return result;
	}

	private static void drawText(Canvas canvas, String text, int x, int y, Paint paint) {
		if (text != null && text.length() > 0) {
			canvas.drawText(text, x, y, paint);
		}
	}
}
