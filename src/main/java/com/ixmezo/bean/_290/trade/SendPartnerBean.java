/*
 * Holds a URL and a list of gift cards. Each card has an id, an order id and a face value as
 * strings. Both classes expose getters only.
 */
package com.ixmezo.bean._290.trade;

import java.util.ArrayList;

/**
 * 送给好友的礼品卡
 */
public class SendPartnerBean {
	private String url;
	private ArrayList<GiftCard> list;

	public String getUrl() {
		return url;
	}
	public ArrayList<GiftCard> getList() {
		return list;
	}

	public static class GiftCard {
		private String id;
		private String orderId;
		private String faceValue;

		public String getId() {
			return id;
		}
		public String getOrderId() {
			return orderId;
		}
		public String getFaceValue() {
			return faceValue;
		}
	}
}
