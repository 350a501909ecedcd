/*
 * Parses an order-confirmation response into what the confirm step offers: amounts, saved receive
 * and invoice addresses, coupons, payment types and products. It also records the last-used
 * delivery type, address, invoice title and payment. getFromJSONString is the single entry point
 * and reads "content" only when the top-level code is "0". getLastReceiveAddress and
 * getShopDetailIds depend on that parse, because they match addressId against receiveAddress and
 * join the product list. Lists missing or empty in the response stay null rather than empty.
 */
package com.ixmezo.bean.order;

import android.text.TextUtils;

import com.lib.api.bean.AddressBean;
import com.lib.api.bean.Coupon;
import com.ixmezo.bean.Invoice;
import com.ixmezo.bean.pay.PayType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderComfirmDetail {
	
	private boolean valide;
	private String msg;
	/**
	 * Filled from the content's "codincart" value, not from the top-level response code, which
	 * only decides valide.
	 */
	private int code;
	private String error;
	private int totalAmount;
	private int payAmount;
	/**
	 * Holds the content's "lastDeliveryType" value.
	 */
	private int express;
	/**
	 * Id of the last used receive address; getLastReceiveAddress resolves it against
	 * receiveAddress.
	 */
	private String addressId;
	private int giftCardBalance;
	private CarriageBean carriage;
	private Tariff tariff;
	private Invoice invoice;
	private PayType lastPayment;
	private OrderProduct mAbroadProduct;
	
	private ArrayList<AddressBean> invoiceAddress;
	private ArrayList<Coupon> coupons;
	private ArrayList<PayType> payments;
	private List<OrderProduct> product;
	private ArrayList<AddressBean> receiveAddress;
	
	public boolean isValide() {
		return valide;
	}
	public void setValide(boolean valide) {
		this.valide = valide;
	}
	
	public String getMessage() {
		return msg;
	}
	public void setMessage(String msg) {
		this.msg = msg;
	}
	public int getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}
	public CarriageBean getCarriage() {
		return carriage;
	}
	public void setCarriage(CarriageBean carriage) {
		this.carriage = carriage;
	}
	public PayType getLastPayment() {
		return lastPayment;
	}
	public void setLastPayment(PayType lastPayment) {
		this.lastPayment = lastPayment;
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
	public ArrayList<AddressBean> getReceiveAddress() {
		return receiveAddress;
	}
	
	public int getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
	public void setReceiveAddress(ArrayList<AddressBean> receiveAddress) {
		this.receiveAddress = receiveAddress;
	}
	public ArrayList<AddressBean> getInvoiceAddress() {
		return invoiceAddress;
	}
	public void setInvoiceAddress(ArrayList<AddressBean> invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}
	public Invoice getInvoice() {
		return invoice;
	}
	public void setInvoice(Invoice invoice) {
		this.invoice = invoice;
	}
	public ArrayList<Coupon> getCoupons() {
		return coupons;
	}
	public void setCoupons(ArrayList<Coupon> coupons) {
		this.coupons = coupons;
	}
	public ArrayList<PayType> getPayments() {
		return payments;
	}
	public void setPayments(ArrayList<PayType> payments) {
		this.payments = payments;
	}
	
	public List<OrderProduct> getProduct() {
		return product;
	}
	public void setProduct(List<OrderProduct> product) {
		this.product = product;
	}
	
	public int getGiftCardBalance() {
		return giftCardBalance;
	}
	public void setGiftCardBalance(int balance) {
		this.giftCardBalance = balance;
	}
	public int getExpress() {
		return express;
	}
	public void setExpress(int express) {
		this.express = express;
	}
	
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	
	public Tariff getTariff() {
		return tariff;
	}
	public void setTariff(Tariff tariff) {
		this.tariff = tariff;
	}
	public OrderProduct getmAbroadProduct() {
		return mAbroadProduct;
	}

	public void setmAbroadProduct(OrderProduct mAbroadProduct) {
		this.mAbroadProduct = mAbroadProduct;
	}

	/**
	 * Scans receiveAddress in order for the entry whose id equals addressId. Returns null when the
	 * list is null or nothing matches. For example, addressId "7" against ids "3" and "7" returns
	 * the second entry.
	 */
	public AddressBean getLastReceiveAddress(){
		
		AddressBean a = null;
		if(receiveAddress != null){
			for(AddressBean ad : receiveAddress){
				if(ad.getId().equals(addressId)){
					a = ad;
					break;
				}
			}
		}
		return a;
	}
	
	/**
	 * Joins each product's shop detail id with "|" and drops the trailing separator, so ids a, b,
	 * c give "a|b|c". Returns null, not an empty string, when there are no products.
	 */
	public String getShopDetailIds(){
		
		String ids = null;
		if(product != null && product.size() > 0){
			
			StringBuffer buffer = new StringBuffer();
			for(OrderProduct p : product){
				buffer.append(p.getShopDetailId()).append("|");
			}
			
			ids = buffer.toString();
			if(ids.endsWith("|")){
				ids = ids.substring(0, ids.length() - 1);
			}
		}
		return ids;
	}
	
	/**
	 * Never returns null, and empty input gives a default object with valide false. A failure
	 * while parsing marks the object invalid but keeps every field set before the exception.
	 */
	public static OrderComfirmDetail getFromJSONString(String src){
		
		OrderComfirmDetail detail = new OrderComfirmDetail();
		if(!TextUtils.isEmpty(src)){
			try {
				JSONObject json = new JSONObject(src);
				// optString turns a numeric 0 into "0" as well, so either form of the code counts
				// as success.
				detail.setValide("0".equals(json.optString("code")));
				detail.setMessage(json.optString("msg"));
				
				// A non-"0" code skips the content entirely, leaving only valide and msg filled.
				if(detail.isValide()){
					
					json = json.optJSONObject("content");
					
					if(null == json){
						detail.setValide(false);
					}else {
						
						detail.setTotalAmount(json.optInt("totalAmount"));						
						detail.setPayAmount(json.optInt("payAmount"));						
						detail.setCode(json.optInt("codincart"));
						detail.setExpress(json.optInt("lastDeliveryType"));
						detail.setAddressId(json.optString("lastReceiveId"));
						detail.setGiftCardBalance(json.optInt("giftCardBalance"));
						// Whenever content is present an Invoice is attached, carrying only the
						// last invoice title.
						Invoice mInvoice = new Invoice();
						mInvoice.setTitle(json.optString("lastInvoiceTitle"));
						detail.setInvoice(mInvoice);
						JSONObject lastPaymentJSONObject = json.optJSONObject("lastPayType");
						if(null != lastPaymentJSONObject){
							PayType payment = new PayType();
							payment.setId(lastPaymentJSONObject.optInt("mainPayCode"));
							payment.setName(lastPaymentJSONObject.optString("mainPayName"));
							payment.setSubId(lastPaymentJSONObject.optInt("subPayCode"));
							// This overwrites the name taken from mainPayName with the one PayType
							// looks up from the sub code, so the final name follows subPayCode.
							payment.setName(PayType.getPaymentNameByPaymentId(payment.getSubId()));
							detail.setLastPayment(payment);
						}
						
						detail.setCarriage(CarriageBean.getFromJSONObject(json.optJSONObject("carriage")));
						detail.setTariff(Tariff.getFromJSONObject(json.optJSONObject("tariff")));
						detail.setmAbroadProduct(OrderProduct.getFromJSONObject((json.optJSONObject("product"))));
						JSONArray array = json.optJSONArray("receive");
						// Entries for which AddressBean.getFromJSONObject gives null are skipped,
						// so the list can be shorter than the array. The same filtering applies to
						// the invoice addresses, coupons and products below.
						if(array != null && array.length() > 0){
							int length = array.length();
							ArrayList<AddressBean> receiveAddress = new ArrayList<AddressBean>(length);
							
							for(int i = 0;i < length;i ++){
								AddressBean a = AddressBean.getFromJSONObject(array.optJSONObject(i));
								if(null != a){
									receiveAddress.add(a);
								}
							}
							detail.setReceiveAddress(receiveAddress);
						}
						
						array = json.optJSONArray("invoice");
						if(array != null && array.length() > 0){
							int length = array.length();
							ArrayList<AddressBean> invoiceAddress = new ArrayList<AddressBean>(length);
							
							for(int i = 0;i < length;i ++){
								AddressBean a = AddressBean.getFromJSONObject(array.optJSONObject(i));
								if(null != a){
									invoiceAddress.add(a);
								}
							}
							detail.setInvoiceAddress(invoiceAddress);
						}
						
						array = json.optJSONArray("coupon");
						if(array != null && array.length() > 0){
							int length = array.length();
							ArrayList<Coupon> coupons = new ArrayList<Coupon>(length);
							
							for(int i = 0;i < length;i ++){
								Coupon c = Coupon.getFromJSONObject(array.optJSONObject(i));
								if(null != c){
									coupons.add(c);
								}
							}
							detail.setCoupons(coupons);
						}
						
						array = json.optJSONArray("payment");
						if(array != null && array.length() > 0){
							
							// This must run before the fallback, which searches this list. When
							// the "payment" array is missing or empty neither step runs, so
							// lastPayment stays null unless "lastPayType" was given.
							detail.setPayments(PayType.getFromJSONArray(array,null));
							
							// without a last payment, fall back to the payment with id 20
							if(null == detail.getLastPayment()){
								
								for(PayType p : detail.getPayments()){
									if(p.getId() == 20){
										detail.setLastPayment(p);
										break;
									}
								}
							}
						}

						// Products from "list" feed getShopDetailIds, while the single "product"
						// object read above goes to mAbroadProduct instead.
						array = json.optJSONArray("list");
						if(array != null && array.length() > 0){
							int length = array.length();
							List<OrderProduct> products = new ArrayList<OrderProduct>(length);
							
							for(int i = 0;i < length;i ++){
								OrderProduct p = OrderProduct.getFromJSONObject(array.optJSONObject(i));
								if(null != p){
									products.add(p);
								}
							}
							detail.setProduct(products);
						}
					}
				}
			} catch (Exception e) {
				
				detail.setValide(false);
				e.printStackTrace();
			}
		}
		return detail;
	}
	
}
