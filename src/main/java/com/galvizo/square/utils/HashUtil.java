package com.galvizo.square.utils;

import java.security.MessageDigest;

/**
 * Hashes the device and order signatures: MD5 of the UTF-8 text as 32 lowercase hex digits.
 */
public class HashUtil {

	public static String hash(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
