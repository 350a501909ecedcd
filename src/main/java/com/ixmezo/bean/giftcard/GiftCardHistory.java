/*
 * Serializable record of one gift-card balance change: an amount, a date string, a numeric type
 * with its text, and an order id. getFromJSONString builds it from one JSON object, and
 * GiftCardHistoryBean calls it once per list element.
 */
package com.ixmezo.bean.giftcard;

import java.io.Serializable;

import org.json.JSONObject;

public class GiftCardHistory implements Serializable{

	private static final long serialVersionUID = -9064352393216166268L;

	private int changeAmount;
		private String dateChange;
	// "changeType": 44,
		private int changeType;
	// "typeDesc": "卡转账"
		private String typeDesc;
	// 购买的电子卡所属订单，其余记录为空
		private String orderId;
	
		
		public int getChangeAmount() {
			return changeAmount;
		}
		public void setChangeAmount(int changeAmount) {
			this.changeAmount = changeAmount;
		}
		public String getDateChange() {
			return dateChange;
		}
		public void setDateChange(String dateChange) {
			this.dateChange = dateChange;
		}
		public int getChangeType() {
			return changeType;
		}
		public void setChangeType(int changeType) {
			this.changeType = changeType;
		}
		public String getTypeDesc() {
			return typeDesc;
		}
		public String getOrderId() {
			return orderId;
		}
		public void setTypeDesc(String typeDesc) {
			this.typeDesc = typeDesc;
		}
		/**
		 * Always returns a new instance; for a null object every field keeps its default of 0 or
		 * null, and missing keys give 0 from optInt and an empty string from optString.
		 */
		public static GiftCardHistory getFromJSONString(JSONObject object) {
			
			GiftCardHistory gch = new GiftCardHistory();
			if (object == null) return gch;
			
			gch.setChangeAmount(object.optInt("changeAmount"));
			gch.setDateChange(object.optString("dateChange"));
			gch.setChangeType(object.optInt("changeType"));
			gch.setTypeDesc(object.optString("typeDesc"));
			// Assigned directly because orderId has no setter, so only this factory fills it.
			gch.orderId = object.optString("orderId");
			
			return gch;
		}
		
		
}
