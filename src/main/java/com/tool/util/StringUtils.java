/*
 * Static helpers for blank checks, hex output and zero padding, pattern checks for email, phone,
 * post code and character sets, and date formatting and parsing with SimpleDateFormat. Each date
 * call builds a new formatter in the default locale and time zone, and a failed parse gives 0.
 */
package com.tool.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串的判断与日期格式化
 */
public class StringUtils {

	private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static boolean isEmpty(String str) {
		// Also treats the text "null", in any case and after trimming, as empty; e.g. " NULL "
		// gives true.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static String toHexString(byte[] bytes, int offset, int length) {
		StringBuilder sb = new StringBuilder(length * 2);
		for (int i = offset; i < offset + length; i++) {
			// The mask makes the byte unsigned, so -1 gives ff rather than ffffffff; values below
			// 16 get a leading 0, e.g. 10 gives 0a.
			int b = bytes[i] & 0xff;
			if (b < 0x10) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(b));
		}
		return sb.toString();
	}

	/**
	 * 左补 0 到 length 位，已够长的原样返回
	 */
	public static String addZeroForNum(String str, int length) {
		// Null is padded like an empty string, so null with length 3 gives "000".
		StringBuilder sb = new StringBuilder(str == null ? "" : str);
		while (sb.length() < length) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/**
	 * 含有字母、数字、汉字和空白之外的字符
	 */
	public static boolean containSpecialChar(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		// Letters, digits, the basic CJK ideograph range and whitespace pass; anything else, e.g.
		// "a-b", gives true.
		return !Pattern.matches("[a-zA-Z0-9\\u4e00-\\u9fa5\\s]*", str);
	}

	public static String formatDate(long time) {
		return formatDate(time, DEFAULT_DATE_FORMAT);
	}

	public static String formatDate(long time, String format) {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe and one shared
		// instance could mix results across threads.
		return new SimpleDateFormat(TextUtils.isEmpty(format) ? DEFAULT_DATE_FORMAT : format).format(new Date(time));
	}

	/**
	 * 日期文字转毫秒，format 为空时按 yyyy-MM-dd HH:mm:ss；解析不了为 0
	 */
	public static long formatDate(String date, String format) {
		try {
			// Only ParseException is caught; under the default pattern, text with no time part
			// fails and gives 0.
			return new SimpleDateFormat(TextUtils.isEmpty(format) ? DEFAULT_DATE_FORMAT : format).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 毫秒转 yyyy-M-d（月、日不补 0）
	 */
	public static String formatDateNew(long time) {
		return new SimpleDateFormat("yyyy-M-d").format(new Date(time));
	}

	/**
	 * yyyy-M-d 转毫秒，format 为空时按 yyyy-M-d；解析不了为 0
	 */
	public static long formatDateNew(String date, String format) {
		// Passes its own default pattern, so formatDate's empty-format default never applies here.
		return formatDate(date, TextUtils.isEmpty(format) ? "yyyy-M-d" : format);
	}

	public static String formatDateYear(long time) {
		return new SimpleDateFormat("yyyy").format(new Date(time));
	}

	public static String formatDateMonth(long time) {
		return new SimpleDateFormat("M").format(new Date(time));
	}

	public static String formatDateDay(long time) {
		return new SimpleDateFormat("d").format(new Date(time));
	}

	public static boolean isEmail(String str) {
		return !TextUtils.isEmpty(str)
				&& Pattern.matches("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", str);
	}

	public static boolean isNumberOrEnglish(String str) {
		return !TextUtils.isEmpty(str) && Pattern.matches("^[A-Za-z0-9]+$", str);
	}

	/**
	 * 11 位、1 开头的手机号
	 */
	public static boolean isPhone(String str) {
		return !TextUtils.isEmpty(str) && Pattern.matches("^1\\d{10}$", str);
	}

	/**
	 * 手机号，或带区号的固定电话（可有分机号）
	 */
	public static boolean isPhoneNumber(String str) {
		// A landline is 0, then two or three digits, an optional dash, seven or eight digits, and
		// an optional dash with one to six extension digits.
		return isPhone(str) || (!TextUtils.isEmpty(str)
				&& Pattern.matches("^0\\d{2,3}-?\\d{7,8}(-\\d{1,6})?$", str));
	}

	/**
	 * 新号段的手机号：13x、14x、15x、16x、17x、18x、19x
	 */
	public static boolean isPhoneNumber285(String str) {
		// The second digit is 3 to 9, followed by nine more digits, 11 in all.
		return !TextUtils.isEmpty(str) && Pattern.matches("^1[3-9]\\d{9}$", str);
	}

	public static boolean isPostCode(String str) {
		// Exactly six digits, nothing else.
		return !TextUtils.isEmpty(str) && Pattern.matches("^\\d{6}$", str);
	}
}
