/*
 * Describes an image by its URL, raw pixel size and a code flag. When the object is built from a
 * URL, key is set to the form-encoded form of that URL.
 */
package com.ixmezo.bean;

import java.io.Serializable;
import java.net.URLEncoder;

public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	private int rawWidth;
	private int rawHeight;
	private boolean code;
	private String key;

	public ImageBean() {
		super();
	}

	public ImageBean(String url) {
		super();
		this.url = url;
		// Encodes with the platform default charset, so "a b/c" becomes "a+b%2Fc". A null url
		// throws NullPointerException, and a later setUrl does not refresh key.
		this.key = URLEncoder.encode(url);
	}

	public ImageBean(String url, int rawWidth, int rawHeight) {
		this(url);
		this.rawWidth = rawWidth;
		this.rawHeight = rawHeight;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getRawHeight() {
		return rawHeight;
	}

	public void setRawHeight(int rawHeight) {
		this.rawHeight = rawHeight;
	}

	public int getRawWidth() {
		return rawWidth;
	}

	public void setRawWidth(int rawWidth) {
		this.rawWidth = rawWidth;
	}

	public boolean isCode() {
		return code;
	}

	public void setCode(boolean code) {
		this.code = code;
	}

}
