/*
 * Process-wide holder, through INSTANCE, for the latest payment result and snap, tracking strings
 * (trace id, query key, bhvFrom, item id), an RN-pop flag and a content map. Values persist until
 * overwritten, and nothing here clears them, so a reader may see data left by an earlier payment.
 */
package com.ixmezo.bean._260.list;

import com.ixmezo.bean.pay.OrderPayResultSnap;
import com.ixmezo.bean.pay._2917.OrderPayResultBean;

import java.util.HashMap;

public enum PayResultData {
	INSTANCE;
	
	private OrderPayResultBean mOrderPayResult;
	private OrderPayResultSnap mOrderPayResultSnap;
	private String trace_id;
	private String query_key;
	private String bhvFrom ;
	private boolean isFromRNPop;
	private String itemId;

	public boolean isFromRNPop() {
		return isFromRNPop;
	}

	public void setFromRNPop(boolean isFromRNPop) {
		this.isFromRNPop = isFromRNPop;
	}

	/**
	 * The argument's static type chooses between this OrderPayResultBean overload and the snap
	 * overload below.
	 */
	public void setPayResultData(OrderPayResultBean result){
		mOrderPayResult = result;
	}
	
	public OrderPayResultBean getPayResultData(){
		return mOrderPayResult;
	}

	/**
	 * The older pages' result (OrderPayResult) is kept as the snap.
	 */
	public void setPayResultData(OrderPayResultSnap result){
		mOrderPayResultSnap = result;
	}
	
	/**
	 * This writes the same field as the snap overload of setPayResultData, so the last call of
	 * either wins.
	 */
	public void setPayResultSnapData(OrderPayResultSnap result){
		mOrderPayResultSnap = result;
	}
	
	public OrderPayResultSnap getPayResultSnapData(){
		return mOrderPayResultSnap;
	}
	
	public void setTracId(String traceId){
		trace_id = traceId;
	}
	
	public String getTracId(){
		return trace_id;
	}
	
	public void setQueryKey(String key){
		query_key = key;
	}
	
	public String getQueryKey(){
		return query_key;
	}
	
	public void setBhvFrom(String from){
		bhvFrom = from; 
	}
	
	public String getBhvFrom(){
		return bhvFrom;
	}

	private HashMap<String, Object> content;
	
	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	
	/**
	 * Returns the stored map itself, or null if setContent was never called.
	 */
	public HashMap<String, Object> getContent() {
		return content;
	}

	public void setContent(HashMap<String, Object> content) {
		this.content = content;
	}
}
