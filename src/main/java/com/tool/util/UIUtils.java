package com.tool.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * 类描述：UI功能函数的帮助类
 **/
public class UIUtils {

	/**
	 * Shared by every caller and off by default, so test toasts stay hidden until enabled.
	 */
	private static boolean TEST = false;
	
	/**
	 * 启用Test功能
	 */
	public static void eableTest(boolean able) {
		TEST = able;
	}

	/**
	 * 显示Test吐司
	 * 
	 * @param ctx
	 *            {@link Context}
	 * @param msg
	 *            吐司内容
	 */
	public static void displayTestToast(final Context ctx, final String msg) {
		if(TEST == true) {
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示Test吐司
	 * 
	 * @param ctx
	 *            {@link Context}
	 * @param stringId
	 *            存有提示内容的资源id
	 */
	public static void displayTestToast(final Context ctx, final int stringId) {
		if(TEST == true) {
			displayTestToast(ctx, ctx.getString(stringId));
		}
	}

	/**
	 * 显示一段时间的提示
	 * 
	 * @param ctx
	 *            {@link Context}
	 * @param msg
	 *            提示内容
	 */
	public static void displayToast(final Context ctx, final String msg) {
		// No duration is passed, so this and displayLongTimeToast show the same popup.
		WindowUtils.INSTANCE.showPopupWindow(ctx, msg);
	}

	/**
	 * 显示一段时间的提示
	 * 
	 * @param ctx
	 *            {@link Context}
	 * @param stringId
	 *            存有提示内容的资源id
	 */
	public static void displayToast(final Context ctx, final int stringId) {
		WindowUtils.INSTANCE.showPopupWindow(ctx, ctx.getString(stringId));
	}

	/**
	 * 显示一段时间的提示
	 * 
	 * @param ctx
	 *            {@link Context}
	 * @param msg
	 *            提示内容
	 */
	public static void displayLongTimeToast(final Context ctx, final String msg) {
		WindowUtils.INSTANCE.showPopupWindow(ctx, msg);
	}

	/**
	 * 显示一段时间的提示
	 * 
	 * @param ctx
	 *            {@link Context}
	 * @param stringId
	 *            存有提示内容的资源id
	 */
	public static void displayLongTimeToast(final Context ctx,
		final int stringId) {
		WindowUtils.INSTANCE.showPopupWindow(ctx, ctx.getString(stringId));
	}
	
	/**
	 * 根据手机的分辨率把 dp 的单位转成 px(像素)
	 */
	public static float dip2Px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 and truncates, so 10dp at density 2.0 gives 20.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率把 px(像素) 的单位转成 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The cast after adding 0.5 rounds positive values to nearest: 31px at density 2.0 gives
		// 15.5 + 0.5 = 16.
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
    * 屏幕密度相对 160dpi 的缩放比例
    * @param context
    * @return 缩放比例
    */
	public static float getDensityScale(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Multiplying by 1f forces float division, so 240dpi gives 1.5 rather than 1.
		return dm.densityDpi * 1f / 160f;
	}
}
