package com.ixmezo.utils;

import com.tool.util.DigestUtils;

/**
 * MD5 摘要（小写十六进制）
 */
public class MD5Util {

	/**
	 * 两次 MD5：md5(md5(str))，str 为 null 时按 "" 算
	 */
	public static String doubleMD5(String str) {
		return DigestUtils.md5Hex(DigestUtils.md5Hex(str == null ? "" : str));
	}
}
