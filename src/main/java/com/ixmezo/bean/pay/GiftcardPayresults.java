/*
 * Parses a gift-card payment response into amounts and a pay result. getFromJSONString reads the
 * top-level "code" and "msg". Only when the code is "0" does it copy amounts out of the "content"
 * object and pass that object's "payinfo" to PaymentData.getFromJSONObject. A parse error is
 * printed, and the partly filled object is returned rather than thrown.
 */
package com.ixmezo.bean.pay;

import android.text.TextUtils;

import org.json.JSONObject;

public class GiftcardPayresults {
	public static final int GIFT_CARD_PAY_PART = 1;
	public static final int GIFT_CARD_PAY_ALL = 2;

	private int code;
	private int totalAmount;
	private int payAmount;
	private int giftcardAmount;
	private int discountAmount;
	/**
	 * True only when the top-level code is the string "0". It is set before content is checked, so
	 * a valid object can still have every amount at zero when "content" is absent.
	 */
	private boolean valide;
	private String msg;

	/** 是否用过礼品卡 */
	private String isEverUsedGiftCard;
	/**
	 * Null when "payinfo" is absent or has no "date" key, because PaymentData.getFromJSONObject
	 * then returns the null it was given.
	 */
	private PaymentData payDetail;
	
	public boolean isValide() {
		return valide;
	}

	public void setValide(boolean valide) {
		this.valide = valide;
	}

	public String getMessage() {
		return msg;
	}

	public void setMessage(String message) {
		this.msg = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public int getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(int discountAmount) {
		this.discountAmount = discountAmount;
	}

	public int getGiftcardAmount() {
		return giftcardAmount;
	}

	public void setGiftcardAmount(int giftcardAmount) {
		this.giftcardAmount = giftcardAmount;
	}

	public PaymentData getPayDetail() {
		return payDetail;
	}

	public void setPayDetail(PaymentData payDetail) {
		this.payDetail = payDetail;
	}

	public String getIsEverUsedGiftCard() {
		return isEverUsedGiftCard;
	}

	public void setIsEverUsedGiftCard(String isEverUsedGiftCard) {
		this.isEverUsedGiftCard = isEverUsedGiftCard;
	}

	public static GiftcardPayresults getFromJSONString(String jsonString) {
		GiftcardPayresults giftcardPayresults = new GiftcardPayresults();
		// A null or empty string yields a fresh object with valide false, msg null and every
		// amount zero.
		if (TextUtils.isEmpty(jsonString))
			return giftcardPayresults;

		try {
			JSONObject json = new JSONObject(jsonString);
			giftcardPayresults.setValide("0".equals(json.optString("code")));
			giftcardPayresults.setMessage(json.optString("msg"));

			if (!giftcardPayresults.isValide())
				return giftcardPayresults;

			JSONObject content = json.optJSONObject("content");
			if (content == null)
				return giftcardPayresults;
			
			giftcardPayresults.setCode(content.optInt("payresult"));
			// Unlike the other keys, "amount" is read with getInt, so a missing or non-numeric
			// amount throws. The catch below then keeps the code already set, while every later
			// field stays at its default.
			giftcardPayresults.setTotalAmount(content.getInt("amount"));
			giftcardPayresults.setPayAmount(content.optInt("onlineamount"));
			giftcardPayresults.setDiscountAmount(content
					.optInt("discountamount"));
			giftcardPayresults.setGiftcardAmount(content
					.optInt("giftcardamount"));
			giftcardPayresults.setIsEverUsedGiftCard(content
					.optString("isEverUsedGiftCard"));
			giftcardPayresults.setPayDetail(PaymentData.getFromJSONObject(
					content.optJSONObject("payinfo"), null));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return giftcardPayresults;
	}
}
