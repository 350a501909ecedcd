/*
 * Holds the data that opens an exchange request for a purchased item. It carries prompt texts for
 * the picture, description, exchange product and address sections, and the product being
 * exchanged. It also holds the products and stock that can be chosen as the replacement, the order
 * numbers, the list of selectable reasons, and the contact details. Two URLs point to the exchange
 * agreement and a size comparison page. Each field is read and written only through its own getter
 * and setter.
 */
package com.ixmezo.bean.saleafter;

import com.ixmezo.bean.detail.DetailFirstPro;
import com.ixmezo.bean.exchange.ReturnReason;

import java.io.Serializable;
import java.util.ArrayList;

public class ExchangeGoodsInitBean implements Serializable{
	private static final long serialVersionUID = 1035596064281250249L;
	/**
	 * The four *Prompt fields hold hint texts for separate parts of the form: picture,
	 * description, exchange product and address.
	 */
	private String picPrompt;
	private String descriptionPrompt;
	/**
	 * The product the exchange request refers to.
	 */
	private SaleAfterProductBean product;
	private String exchangeProductPrompt;
	/**
	 * Kept as a String, so it has to be parsed before any use as a count.
	 */
	private String exchangeInventory;
	/**
	 * The candidate replacement products, held as DetailFirstPro items.
	 */
	private ArrayList<DetailFirstPro> exchangeProducts;
	private String addressPrompt;
	/**
	 * Two order numbers are kept: the order number and a separate supplier order number.
	 */
	private String orderNo;
	private String supplierOrderNo;
	/**
	 * Reason choices offered for the exchange; the list is stored by reference.
	 */
	private ArrayList<ReturnReason> reason;
	/**
	 * Contact name, phone and address are three independent Strings, and nothing here checks that
	 * they are filled.
	 */
	private String contactName;
	private String contactTel;
	private String contactAddress;
	private String agreementUrl;  //换货协议URL
	/**
	 * Address of a size comparison page.
	 */
	private String sizeCompareUrl;
	
	public String getSizeCompareUrl() {
		return sizeCompareUrl;
	}

	public void setSizeCompareUrl(String sizeCompareUrl) {
		this.sizeCompareUrl = sizeCompareUrl;
	}
	
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactTel() {
		return contactTel;
	}
	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getSupplierOrderNo() {
		return supplierOrderNo;
	}
	public void setSupplierOrderNo(String supplierOrderNo) {
		this.supplierOrderNo = supplierOrderNo;
	}
	public SaleAfterProductBean getProduct() {
		return product;
	}
	public void setProduct(SaleAfterProductBean product) {
		this.product = product;
	}

	public String getExchangeInventory() {
		return exchangeInventory;
	}
	public void setExchangeInventory(String exchangeInventory) {
		this.exchangeInventory = exchangeInventory;
	}
	
	public ArrayList<DetailFirstPro> getExchangeProducts() {
		return exchangeProducts;
	}
	/**
	 * Stores the given list itself, so changes the caller makes later show through
	 * getExchangeProducts.
	 */
	public void setExchangeProducts(ArrayList<DetailFirstPro> exchangeProducts) {
		this.exchangeProducts = exchangeProducts;
	}
	
	public ArrayList<ReturnReason> getReason() {
		return reason;
	}
	public void setReason(ArrayList<ReturnReason> reason) {
		this.reason = reason;
	}

	public String getDescriptionPrompt() {
		return descriptionPrompt;
	}
	public void setDescriptionPrompt(String descriptionPrompt) {
		this.descriptionPrompt = descriptionPrompt;
	}
	public String getPicPrompt() {
		return picPrompt;
	}
	public void setPicPrompt(String picPrompt) {
		this.picPrompt = picPrompt;
	}
	public String getExchangeProductPrompt() {
		return exchangeProductPrompt;
	}
	public void setExchangeProductPrompt(String exchangeProductPrompt) {
		this.exchangeProductPrompt = exchangeProductPrompt;
	}
	public String getAddressPrompt() {
		return addressPrompt;
	}
	public void setAddressPrompt(String addressPrompt) {
		this.addressPrompt = addressPrompt;
	}
	public String getContactAddress() {
		return contactAddress;
	}
	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}
	public String getAgreementUrl() {
		return agreementUrl;
	}
	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}
	
	
	
	

}
