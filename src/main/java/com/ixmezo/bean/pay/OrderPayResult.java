/*
 * Carries the outcome of an order payment for transfer, adding to the inherited snapshot the
 * offered payment types, two timestamps, an operation code, gift-card values, a post-area flag and
 * a product type, all through plain getters and setters with no validation.
 */
package com.ixmezo.bean.pay;

import java.util.ArrayList;

/**
 * 支付结果信息
 * 
 */
public class OrderPayResult extends OrderPayResultSnap
{
	/**
	 * Fixes the serialization stream identifier; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 8198099115867370400L;

	/** 支付方式 **/
	private ArrayList<PayType> payments;
	/** 现在时间 **/
	private long systime;
	/** 支付截止时间 **/
	private long expireTime;
	/** 操作代码 **/
	private int code;
	/** 当前礼品卡瘾居 **/
	private int giftcard;
	/** 是否是上品转运 **/
	private int postArea;
	/** 商品类型 **/
	private String productType;
	/** 礼品卡是否使用过 **/
	private String isEverUsedGiftCard;

	/**
	 * Returns the stored list itself, so caller edits change this object.
	 */
	public ArrayList<PayType> getPayments()
	{
		return payments;
	}

	public void setPayments(ArrayList<PayType> payments)
	{
		this.payments = payments;
	}

	public long getExpireTime()
	{
		return expireTime;
	}

	public void setExpireTime(long expireTime)
	{
		this.expireTime = expireTime;
	}

	/**
	 * These overrides make the inherited code accessors read and write the field declared here.
	 */
	@Override
	public int getCode()
	{
		return code;
	}

	@Override
	public void setCode(int code)
	{
		this.code = code;
	}

	public int getGiftcard()
	{
		return giftcard;
	}

	public void setGiftcard(int giftcard)
	{
		this.giftcard = giftcard;
	}

	public int getPostArea()
	{
		return postArea;
	}

	public void setPostArea(int postArea)
	{
		this.postArea = postArea;
	}

	public String getProductType()
	{
		return productType;
	}

	public void setProductType(String productType)
	{
		this.productType = productType;
	}

	public long getSystime()
	{
		return systime;
	}

	public void setSystime(long systime)
	{
		this.systime = systime;
	}

	/**
	 * Kept as a String rather than a boolean, so any value passes through unchanged.
	 */
	public String getIsEverUsedGiftCard()
	{
		return isEverUsedGiftCard;
	}

	public void setIsEverUsedGiftCard(String isEverUsedGiftCard)
	{
		this.isEverUsedGiftCard = isEverUsedGiftCard;
	}
}
