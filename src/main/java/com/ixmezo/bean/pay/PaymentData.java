/*
 * Holds one order's payment state (times, order ids, amount, pay mode ids, provider arguments and
 * action flags) and maps a payment JSON object onto it. getFromJSONObject either fills a caller's
 * instance, as OrderPaymentData and GiftcardPayresults do, or creates one. It passes the "wechat"
 * and "qqPay" sub-objects to WeChatPayData and QQPayData. Fields it never reads, such as code,
 * pay, payments, type and the gift-card ones, are left for subclasses or callers to set.
 */
package com.ixmezo.bean.pay;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 支付数据
 */
public class PaymentData implements Serializable {

	private static final long serialVersionUID = 1592980560432637262L;

	/** 支付时间 */
	private String date;
	/** 过期时间 */
	private long expireTime;
	/** 服务器当前时间 */
	private long systime;

	private String orderid;

	private String orderIdNew;

	private String mainOrderId;

	/** 支付金额 */
	private float amount;

	/** 支付状态描述 */
	private String status;

	/**
	 * Read from "mainpaymode"; paySubId below comes from "subpaymode".
	 */
	private int payId;

	private int paySubId;

	/**
	 * 微信支付需要的附加数据
	 */
	private WeChatPayData mChatPayData;
	private QQPayData mQQPayData;
	/** 支付商参数 */
	private String[] payArgs;

	/** 是否可以取消 */
	private boolean canCancel;

	/** 是否可以支付 */
	private boolean canPay;

	/** 是否可以确认收货 */
	private boolean canConfirm;

	private String data;

	private String msg;

	/**
	 * getFromJSONObject sets this to true whenever it parses an object with a "date" key. It does
	 * not look at any response code.
	 */
	private boolean valide;

	private ArrayList<PayType> payments;

	private int postArea;

	private String type;
	/** 密码 **/
	private String rechargePasswd;
	/** 图片链接 **/
	private String pic;
	/** 提示 */
	private String prompt;
	
	private int code;
	
	private String isusablegiftcardpay;
	
	/** 是否用过礼品卡 */
	private String isEverUsedGiftCard;
	
	/**
	 * Selected payment type. getFromJSONObject never sets it, while OrderPaymentData fills it from
	 * "selectedpayment".
	 */
	private PayType pay;
	
	public WeChatPayData getmChatPayData() {
		return mChatPayData;
	}

	public void setmChatPayData(WeChatPayData mChatPayData) {
		this.mChatPayData = mChatPayData;
	}

	public QQPayData getmQQPayData() {
		return mQQPayData;
	}

	public void setmQQPayData(QQPayData mQQPayData) {
		this.mQQPayData = mQQPayData;
	}
	
	public PayType getPayment() {
		return pay;
	}

	public void setPayment(PayType pay) {
		this.pay = pay;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public long getSystime() {
		return systime;
	}

	public void setSystime(long systime) {
		this.systime = systime;
	}

	public String getOrderId() {
		return orderid;
	}

	public void setOrderId(String orderId) {
		this.orderid = orderId;
	}

	public String getMainOrderId() {
		return mainOrderId;
	}

	public void setMainOrderId(String mainOrderId) {
		this.mainOrderId = mainOrderId;
	}

	public String getOrderIdNew() {
		return orderIdNew;
	}

	public void setOrderIdNew(String orderIdNew) {
		this.orderIdNew = orderIdNew;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public int getPaySubId() {
		return paySubId;
	}

	public void setPaySubId(int paySubId) {
		this.paySubId = paySubId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String[] getPayArgs() {
		return payArgs;
	}

	public void setPayArgs(String[] payArgs) {
		this.payArgs = payArgs;
	}

	public boolean canCancel() {
		return canCancel;
	}

	public void setCanCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}

	public boolean canPay() {
		return canPay;
	}

	public void setCanPay(boolean canPay) {
		this.canPay = canPay;
	}

	public boolean canConfirm() {
		return canConfirm;
	}

	public void setCanConfirm(boolean canConfirm) {
		this.canConfirm = canConfirm;
	}

	public String getMessage() {
		return msg;
	}

	public void setMessage(String msg) {
		this.msg = msg;
	}

	public boolean isValide() {
		return valide;
	}

	public void setValide(boolean valide) {
		this.valide = valide;
	}

	public ArrayList<PayType> getPayments() {
		return payments;
	}

	public void setPayments(ArrayList<PayType> payments) {
		this.payments = payments;
	}

	public int getPostArea() {
		return postArea;
	}

	public void setPostArea(int postArea) {
		this.postArea = postArea;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRechargePasswd() {
		return rechargePasswd;
	}

	public void setRechargePasswd(String rechargePasswd) {
		this.rechargePasswd = rechargePasswd;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getIsusablegiftcardpay() {
		return isusablegiftcardpay;
	}

	public void setIsusablegiftcardpay(String isusablegiftcardpay) {
		this.isusablegiftcardpay = isusablegiftcardpay;
	}

	/**
	 * 是否用过礼品卡
	 * 
	 * @return
	 */
	public String getIsEverUsedGiftCard() {
		return isEverUsedGiftCard;
	}

	/**
	 * 是否用过礼品卡
	 * 
	 * @param isEverUsedGiftCard
	 */
	public void setIsEverUsedGiftCard(String isEverUsedGiftCard) {
		this.isEverUsedGiftCard = isEverUsedGiftCard;
	}

	

	/**
	 * Returns the given instance unchanged, possibly null, when json is null or lacks "date".
	 * Otherwise it fills that instance, or a new one when none is given, and returns it. Keys read
	 * with opt* default to "", 0 or 0L when missing, so those defaults overwrite earlier values
	 * instead of keeping them.
	 */
	public static PaymentData getFromJSONObject(JSONObject json,
			PaymentData paymentData) {

		if (json == null || !json.has("date"))
			return paymentData;

		if (paymentData == null)
			paymentData = new PaymentData();

		// Set before any other field is read, so it stays true even if a later step throws.
		paymentData.setValide(true);

		paymentData.setDate(json.optString("date"));
		paymentData.setExpireTime(json.optLong("expiretime"));
		paymentData.setSystime(json.optLong("systime"));

		paymentData.setPayId(json.optInt("mainpaymode"));
		paymentData.setPaySubId(json.optInt("subpaymode"));

		// Reading amount as a string accepts both 12.5 and "12.5", giving 12.5f. A missing or
		// empty value keeps the previous amount. A non-numeric string makes Float.valueOf throw
		// NumberFormatException out of this method.
		String amount = json.optString("amount");
		if (!TextUtils.isEmpty(amount))
			paymentData.setAmount(Float.valueOf(amount));

		paymentData.setOrderId(json.optString("orderid"));
		paymentData.setOrderIdNew(json.optString("orderIdNew"));
		paymentData.setMainOrderId(json.optString("mainOrderId"));

		// Always three entries, with "" for any missing payargN key.
		paymentData.setPayArgs(new String[] { json.optString("payarg1"),
				json.optString("payarg2"), json.optString("payarg3") });

		paymentData.setStatus(json.optString("statusdesc"));

		paymentData.setData(json.optString("data"));
		
		paymentData.setmChatPayData(WeChatPayData.getFromJSONObject(json
				.optJSONObject("wechat")));
		
		paymentData.setmQQPayData(QQPayData.getFromJSONObject(json
				.optJSONObject("qqPay")));
		
		// Each flag is true only when the value equals 1. A value of 0 or 2, or a missing key,
		// gives false.
		paymentData.setCanCancel(json.optInt("cancancel") == 1);

		paymentData.setCanConfirm(json.optInt("canconfirm") == 1);

		paymentData.setCanPay(json.optInt("canpay") == 1);
		
		paymentData.setPrompt(json.optString("prompt"));

		return paymentData;
	}

}
