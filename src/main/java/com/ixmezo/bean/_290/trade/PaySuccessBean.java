/*
 * Gathers payment result data. The data is the receiver and address, the amount and pay type as
 * strings, tips, an isShow flag, a gift, a list of text descriptions, a freebie, an image with
 * size strings and red packet info. Every field is independent and null until set, and the
 * accessors store and return references unchanged. PayRedPacketInfo and OrderShareBean are also
 * used by other holders, so a change to either reaches them too.
 */
package com.ixmezo.bean._290.trade;

import com.ixmezo.bean._290.orderList.OrderShareBean;

import java.util.ArrayList;

public class PaySuccessBean {

	private String receiver;
	private String receiveAdd;
	/**
	 * Amount is text, not a number, so no rounding or currency handling happens here.
	 */
	private String payAmount;
	private String payType;
	private String tips;
	/**
	 * A string flag rather than a boolean, so callers must compare its text.
	 */
	private String isShow;
	private SendPartnerBean gift;
	private ArrayList<PaySuccessTextDescBean> texDesc;
	private OrderShareBean freebie; //大转盘
	private String imageUrl;
	/**
	 * imageWeight and imageHeight are strings. Any layout use must parse them first, and a blank
	 * or non-numeric value fails that parse.
	 */
	private String imageWeight;
	private String imageHeight;
	/**
	 * Null until setRedPacket runs; the nested fields keep the same string encoding as in
	 * PayRedPacketInfo.
	 */
	private PayRedPacketInfo redPacket;
	
	public SendPartnerBean getGift() {
		return gift;
	}
	public void setGift(SendPartnerBean gift) {
		this.gift = gift;
	}
	public String getIsShow() {
		return isShow;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getReceiveAdd() {
		return receiveAdd;
	}
	public void setReceiveAdd(String receiveAdd) {
		this.receiveAdd = receiveAdd;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public ArrayList<PaySuccessTextDescBean> getTexDesc() {
		return texDesc;
	}
	public void setTexDesc(ArrayList<PaySuccessTextDescBean> texDesc) {
		this.texDesc = texDesc;
	}
	public OrderShareBean getFreebie() {
		return freebie;
	}
	public void setFreebie(OrderShareBean freebie) {
		this.freebie = freebie;
	}
	public PayRedPacketInfo getRedPacket() {
		return redPacket;
	}
	public void setRedPacket(PayRedPacketInfo redPacket) {
		this.redPacket = redPacket;
	}
	public String getImageHeight() {
		return imageHeight;
	}
	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}
	public String getImageWeight() {
		return imageWeight;
	}
	public void setImageWeight(String imageWeight) {
		this.imageWeight = imageWeight;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
}
