/*
 * Product state codes. As interface fields they are implicitly public static final, and each is a
 * distinct power of ten.
 */
package com.ixmezo.bean;

public interface ProductStatus {

	/** 预售 */
	public int STATE_PRE_SALE = 10;
	/** 现货不可预约 */
	public int STATE_RESERVED = 1;
	/** 折扣款 */
	public int STATE_PROMOTIONS = 100;
	/** 新款 */
	public int STATE_NEW = 10000;
	/** 特价 */
	public int STATE_SPECIAL_PRICE = 1000;
	/** 无状态 */
	public int STATE_NORMAL = 100000;
}
