/*
 * Stateless static helpers for network checks, device model, pixel conversion, screen and list
 * sizing, date and countdown text, toasts, and thin wrappers over the tool library. The countdown
 * helpers take a duration in milliseconds and truncate to whole units.
 */
package com.ixmezo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ixmezo.R;
import com.ixmezo.dao.IDCard;
import com.tool.util.AppAlert;
import com.tool.util.DeviceUtils;
import com.tool.util.DigestUtils;
import com.tool.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公用的小工具：网络、尺寸、时间、提示
 */
public class GlobalUtils {

	/**
	 * 平滑滚动有问题的机型
	 */
	private static final String[] FILTER_PHONE_MODELS = { "MI 2", "MI 2S", "HM NOTE 1LTE" };

	public static boolean checkNetwork(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean checkWIFI(Context context) {
		// Compares against the "wifi" label from NetworkUtils; any other type gives false.
		return "wifi".equals(NetworkUtils.getNetWorkDetailType(context));
	}

	public static boolean checkFilterPhoneModel() {
		for (String model : FILTER_PHONE_MODELS) {
			// Case-insensitive exact match on Build.MODEL, so "mi 2s" matches but "MI 2A" does
			// not.
			if (model.equalsIgnoreCase(Build.MODEL)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 网络出错时的提示
	 */
	public static void networkExceptionTips(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive values half up: 3dp at density 1.5 is
		// 4.5, plus 0.5 gives 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 屏幕宽、高（像素）
	 */
	public static int[] getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static String getDisplayMetricsStr(Activity activity) {
		return DeviceUtils.getDisplay(activity);
	}

	public static int[] getScreenSize(Activity activity) {
		return getDisplayMetrics(activity);
	}

	/**
	 * 内容区顶边在屏幕上的 y（状态栏加标题栏的高度）
	 */
	public static int getTitleBarHeight(Activity activity) {
		// The content view's top on screen equals the height of everything above it; if the
		// content view is not found the result is 0.
		View content = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
		if (content == null) {
			return 0;
		}
		int[] location = new int[2];
		content.getLocationOnScreen(location);
		return location[1];
	}

	/**
	 * 按每一行的高度重设 ListView 的高，有 banner 时加上 bannerHeight
	 */
	public static void reSetListViewHeight(ListView listView, ListAdapter adapter, boolean hasBanner, int bannerHeight) {
		if (listView == null || adapter == null) {
			return;
		}
		// Each row is measured at most as wide as the list and with unbounded height, so it
		// reports its natural height.
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		// n rows have n-1 dividers, and max keeps an empty adapter at 0; three 40px rows with 2px
		// dividers give 124.
		height += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		if (hasBanner) {
			height += bannerHeight;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Without layout params the computed height is discarded.
		if (params != null) {
			params.height = height;
			listView.setLayoutParams(params);
		}
	}

	public static String getMd5Str(String str) {
		return DigestUtils.md5Hex(str);
	}

	/**
	 * 当前时间，yyyy-MM-dd HH:mm:ss
	 */
	public static String getDate() {
		return getDate(System.currentTimeMillis());
	}

	public static String getDate(long time) {
		// A new formatter is made on each call, in the default locale and time zone;
		// SimpleDateFormat is not thread-safe, and not sharing one keeps this usable from any
		// thread.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/**
	 * 毫秒字符串转 M月d日，不是数字时原样返回
	 */
	public static String getDateMonth(String time) {
		try {
			// Long.parseLong throws NumberFormatException on null as well, so null is returned as
			// null.
			return new SimpleDateFormat("M月d日").format(new Date(Long.parseLong(time)));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	/**
	 * 剩余时长：不足一天为 x小时，否则为 x天x小时
	 */
	public static String getCountTimeByLong(long time) {
		// Integer division truncates; 90,000,000 ms is 25 hours, which gives "1天1小时".
		long hours = time / (60 * 60 * 1000);
		long days = hours / 24;
		return days > 0 ? days + "天" + (hours % 24) + "小时" : hours + "小时";
	}

	/**
	 * 剩余的整小时数，两位
	 */
	public static String getRemainingHour(Context context, long time) {
		// Counts total hours, not hours within the day, so 50 hours prints "50", and three digits
		// are not cut.
		return String.format("%02d", time / (60 * 60 * 1000));
	}

	/**
	 * 不足一小时部分的分钟数，两位
	 */
	public static String getRemainingMin(Context context, long time) {
		// 5,400,000 ms is 90 minutes, which gives "30".
		return String.format("%02d", time / (60 * 1000) % 60);
	}

	/**
	 * 剩余时长：x天x小时x分，前面为 0 的单位不显示
	 */
	public static String getRemainingTime_2(Context context, long time) {
		long minutes = time / (60 * 1000);
		long hours = minutes / 60;
		long days = hours / 24;
		StringBuilder sb = new StringBuilder();
		if (days > 0) {
			sb.append(days).append(context.getString(R.string.day));
		}
		// After a day the hour part is kept even when it is zero, so 1 day and 5 minutes shows 0
		// hours; minutes always appear.
		if (days > 0 || hours % 24 > 0) {
			sb.append(hours % 24).append(context.getString(R.string.hour));
		}
		sb.append(minutes % 60).append(context.getString(R.string.minute));
		return sb.toString();
	}

	/**
	 * 是否装了包名为 packageName 的应用
	 */
	public static boolean isAvilible(Context context, String packageName) {
		return AppAlert.isApplicationInstalled(context, packageName);
	}

	/**
	 * 身份证号（同 IDCard.checkIDCard）
	 */
	public static boolean isCardId(String id) {
		return IDCard.checkIDCard(id);
	}
}
