/*
 * Parses an order-detail response, on top of what the inherited parse fills, into payment,
 * carriage, tariff, chosen and saved receive and invoice addresses, invoice text and two separate
 * product lists. getFromJSONString drives everything. It checks the code, hands "content" to the
 * inherited getFromJSONObject, reads the remaining keys and passes the arrays to
 * getAddressFromJSONArray and getProductFromJSONArray. Those helpers pick the target field by a
 * boolean flag. Lists absent or empty in the response stay null, and the two is...Empty checks
 * treat null and empty alike.
 */
package com.ixmezo.bean.order;

import android.text.TextUtils;

import com.lib.api.bean.AddressBean;
import com.ixmezo.bean.Invoice;
import com.ixmezo.bean.pay.PayType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetail extends OrderBaseBean{

	/**
	 * Set only when the top-level code is exactly the string "0".
	 */
	private boolean vaild;
	private String msg;
	/**
	 * Holds the content's "cod" value, and its "codMsg" text is stored in error.
	 */
	private int code;
	private int giftCard;
	private int giftCardBalance;
	private String error;
	private String type;
	private PayType payment;
	private CarriageBean carriage;
	private AddressBean receiveAddress;
	private AddressBean invoiceAddress;
	private Invoice invoice;
	private List<OrderProduct> shangPinProduct;
	private List<OrderProduct> aolaiProduct;
	private ArrayList<PayType> payments;
	private ArrayList<AddressBean> invoices;
	private ArrayList<AddressBean> receives;
	private Tariff mTariff; //关税
	
	/**
	 * Null and an empty list both count as empty, since getProductFromJSONArray leaves the field
	 * null when the array is missing or empty.
	 */
	public boolean isAolaiProductEmpty(){
		return aolaiProduct == null || aolaiProduct.isEmpty();
	}
	
	public boolean isShangPinProductEmpty(){
		return shangPinProduct == null || shangPinProduct.isEmpty();
	}
	
	public boolean isVaild() {
		return vaild;
	}

	public void setVaild(boolean vaild) {
		this.vaild = vaild;
	}

	public String getMsg() {
		return msg;
	}

	public void setMessage(String msg) {
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
	
	public int getGiftCard() {
		return giftCard;
	}

	public void setGiftCard(int giftCard) {
		this.giftCard = giftCard;
	}
	
	public int getGiftCardBalance() {
		return giftCardBalance;
	}

	public void setGiftCardBalance(int balance) {
		this.giftCardBalance = balance;
	}

	public Tariff getmTariff() {
		return mTariff;
	}

	public void setmTariff(Tariff mTariff) {
		this.mTariff = mTariff;
	}

	public CarriageBean getCarriage() {
		return carriage;
	}

	public void setCarriage(CarriageBean carriage) {
		this.carriage = carriage;
	}

	public AddressBean getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(AddressBean receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public ArrayList<AddressBean> getReceives() {
		return receives;
	}

	public void setReceives(ArrayList<AddressBean> receives) {
		this.receives = receives;
	}

	public Invoice getInvoice() {
		return invoice;
	}

	public void setInvoice(Invoice mInvoice) {
		this.invoice = mInvoice;
	}

	public AddressBean getInvoiceAddress() {
		return invoiceAddress;
	}

	public void setInvoiceAddress(AddressBean invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}

	public ArrayList<AddressBean> getInvoices() {
		return invoices;
	}

	public void setInvoices(ArrayList<AddressBean> invoices) {
		this.invoices = invoices;
	}

	public List<OrderProduct> getAolaiProduct() {
		return aolaiProduct;
	}

	public void setAolaiProduct(List<OrderProduct> aolaiProduct) {
		this.aolaiProduct = aolaiProduct;
	}

	public List<OrderProduct> getShangPinProduct() {
		return shangPinProduct;
	}

	public void setShangPinProduct(List<OrderProduct> shangPinProduct) {
		this.shangPinProduct = shangPinProduct;
	}
	
	public PayType getPayment() {
		return payment;
	}

	public void setPayment(PayType payment) {
		this.payment = payment;
	}

	public ArrayList<PayType> getPayments() {
		return payments;
	}

	public void setPayments(ArrayList<PayType> payments) {
		this.payments = payments;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Never returns null, and any exception is caught, leaving fields as set up to that point. The
	 * catch does not touch vaild, so it keeps the value the code check gave it.
	 */
	public static OrderDetail getFromJSONString(String src){
		
		OrderDetail detail = new OrderDetail();
		try {
			
			if(!TextUtils.isEmpty(src)){
				
				JSONObject json = new JSONObject(src);
				// opt returns the raw value, so only a JSON string "0" matches, and a numeric 0
				// leaves the detail invalid.
				detail.setVaild("0".equals(json.opt("code")));
				detail.setMessage(json.optString("msg"));
				
				if(detail.isVaild()){
					
					json = json.optJSONObject("content");
					if(null != json){
						
						// The inherited parse runs first, so the assignments that follow win for
						// any field both of them set.
						detail.getFromJSONObject(json,detail);
						detail.setPayAmount(json.optInt("onlineamount"));
						detail.setGiftCard(json.optInt("giftCard"));
						detail.setGiftCardBalance(json.optInt("giftCardBalance"));
						detail.setGiftCardAmount(json.optInt("giftCardAmount"));
						detail.setCode(json.optInt("cod"));
						detail.setError(json.optString("codMsg"));
						detail.setType(json.optString("type"));
						
						JSONObject payModeJSONObject = json.optJSONObject("payMode");
						if(null != payModeJSONObject){
							PayType p = new PayType();
							p.setId(payModeJSONObject.optInt("id"));
							p.setSubId(payModeJSONObject.optInt("subId"));
							p.setName(payModeJSONObject.optString("name"));
	
							detail.setPayment(p);
						}
						
						CarriageBean carriage = CarriageBean.getFromJSONObject(json.optJSONObject("carriage"));
						detail.setCarriage(carriage);
						
						detail.setmTariff(Tariff.getFromJSONObject(json.optJSONObject("tariff")));
						
						JSONArray array = json.optJSONArray("receiveList");
						// Passing false stores this list in receives. The chosen receive address
						// comes separately from the single "receive" object below.
						getAddressFromJSONArray(detail,array,false);
						
						AddressBean a = AddressBean.getFromJSONObject(json.optJSONObject("receive"));
						detail.setReceiveAddress(a);
						
						array = json.optJSONArray("invoiceList");
						getAddressFromJSONArray(detail,array,true);
						
						// This one object supplies both the invoice address and the invoice
						// content and title, and when it is absent neither is set.
						JSONObject invoiceJSONObject = json.optJSONObject("invoice");
						if(null != invoiceJSONObject){					
							
							a = AddressBean.getFromJSONObject(invoiceJSONObject);
							detail.setInvoiceAddress(a);

							Invoice mInvoice = new Invoice();
							mInvoice.setContent(invoiceJSONObject.optString("context"));
							mInvoice.setTitle(invoiceJSONObject.optString("title"));
							detail.setInvoice(mInvoice);
						}
						
						detail.setPayments(PayType.getFromJSONArray(json.optJSONArray("payments"),null));
						
						// Products under "aolaiOrder" go to aolaiProduct and those under
						// "shangpinOrder" go to shangPinProduct. A missing wrapper object leaves
						// its list null.
						JSONObject aolaiOrderJSONObject = json.optJSONObject("aolaiOrder");
						if (aolaiOrderJSONObject != null) {
							array = aolaiOrderJSONObject.optJSONArray("list");
							getProductFromJSONArray(detail, array, true);
						}

						JSONObject shangPinOrder = json.optJSONObject("shangpinOrder");
						if (shangPinOrder != null) {
							array = shangPinOrder.optJSONArray("list");
							getProductFromJSONArray(detail, array, false);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}
	
	/**
	 * Builds OrderProduct entries, skips null ones, and stores them in aolaiProduct when isAolai
	 * is true or in shangPinProduct otherwise. A null or empty array leaves both fields untouched,
	 * so an earlier value is not cleared.
	 */
	public static void  getProductFromJSONArray(OrderDetail detail,JSONArray array,
			boolean isAolai){
		
		if(array != null && array.length() > 0){
			
			int length = array.length();
			
			List<OrderProduct> products = new ArrayList<OrderProduct>(length);
			for(int i = 0;i < length;i ++){
				OrderProduct p = OrderProduct.getFromJSONObject(array.optJSONObject(i));
				if(null != p){
					products.add(p);
				}
			}
			
			if(isAolai){
				detail.setAolaiProduct(products);
			}else {
				detail.setShangPinProduct(products);
			}
		}
	}
	
	/**
	 * Follows the same pattern for addresses: isInvoice true sends the list to invoices and false
	 * sends it to receives. Null entries are dropped, and a null or empty array changes nothing.
	 */
	private static void getAddressFromJSONArray(OrderDetail detail,JSONArray array,boolean isInvoice){
		
		if(array!= null && array.length() > 0){
			
			int length = array.length();
			ArrayList<AddressBean> ads = new ArrayList<AddressBean>(length);
			
			for(int i = 0;i < length;i ++){
				AddressBean a = AddressBean.getFromJSONObject(array.optJSONObject(i));
				if(null != a){
					ads.add(a);
				}
			}
			
			if(isInvoice){
				detail.setInvoices(ads);
			}else {
				detail.setReceives(ads);
			}
		}
	}
}
