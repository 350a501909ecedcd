/*
 * Parses an update-check response into three strings. Version and download URL each have two
 * getter names, and isForce turns the flag string into a boolean.
 */
package com.lib.api.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 检查更新的应答 content：ver 线上版本，downurl 下载地址（为空表示已是最新），isforce 为 "1" 表示强制更新。
 * 字段名即 JSON 的字段名（JsonUtil 用 Gson 读）。
 */
public class UpdateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ver;
	private String downurl;
	private String isforce;

	/**
	 * code 不为 "0" 或无法解析时返回 null
	 */
	public static UpdateBean getFromJSONString(String json) {
		// Null or empty text returns null before any JSON parsing.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(json);
			if (!"0".equals(obj.optString("code"))) {
				return null;
			}
			// A success response without a content object still yields a bean, with all three
			// fields null.
			UpdateBean bean = new UpdateBean();
			JSONObject content = obj.optJSONObject("content");
			if (content != null) {
				bean.ver = content.optString("ver");
				bean.downurl = content.optString("downurl");
				bean.isforce = content.optString("isforce");
			}
			return bean;
		} catch (Exception e) {
			// Malformed JSON returns null, the same as a non-success code.
			return null;
		}
	}

	public String getVer() {
		return ver;
	}

	public String getDownurl() {
		return downurl;
	}

	public String getIsforce() {
		return isforce;
	}

	public String getVersion() {
		return ver;
	}

	public String getDownloadUrl() {
		return downurl;
	}

	public boolean isForce() {
		// Only the exact string "1" counts; null, empty, "0" or "true" give false.
		return "1".equals(isforce);
	}
}
