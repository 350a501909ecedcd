package com.galvizo.square.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * UTF-8 form encoding of query values; null gives "".
 */
public class UrlEncoder {

	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
