package com.ixmezo.bean.giftcard;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardStatus {
	// status:0
	public static final int GIFT_STATUS_BIND_PHONE = 0;
	public static final int GIFT_STATUS_SET_PASSWORD = 100;
	public static final int GIFT_STATUS_NO_HISTORY = 110;
	public static final int GIFT_STATUS_OK = 111;
	// statusDesc: "需绑定手机号"
	// amount: 100

	private int status;
	private String statusDesc;
	private int amount;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Returns null for empty content, a code other than "0", malformed JSON, or a missing or
	 * non-numeric statusCode. With no content object it returns a bean whose status is 0, equal to
	 * GIFT_STATUS_BIND_PHONE.
	 */
	public static GiftCardStatus getFromJSONString(String content) {
		
		try {
			if (TextUtils.isEmpty(content))	return null;
			JSONObject rst = new JSONObject(content);
			if (!"0".equals(rst.optString("code")))	return null;
			GiftCardStatus gcs = new  GiftCardStatus();
			JSONObject ct = rst.optJSONObject("content");
			if (ct == null) return gcs;
			gcs.setAmount(ct.optInt("amount"));
			gcs.setStatus(Integer.valueOf(ct.optString("statusCode")));
			gcs.setStatusDesc(ct.optString("statusName"));
			
			return gcs;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
		
	}

}
