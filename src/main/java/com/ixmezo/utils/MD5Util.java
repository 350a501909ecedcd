/*
 * Static MD5 helper that hashes the hex text of a first MD5 once more.
 */
package com.ixmezo.utils;

import com.tool.util.DigestUtils;

/**
 * MD5 摘要（小写十六进制）
 */
public class MD5Util {

	/**
	 * 两次 MD5：md5(md5(str))
	 */
	public static String doubleMD5(String str) {
		return DigestUtils.md5Hex(DigestUtils.md5Hex(str));
	}
}
