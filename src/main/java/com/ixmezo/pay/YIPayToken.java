/*
 * Keeps one pending YIPayBean in static state and moves its product number, location and signature
 * to and from Config storage under the three KEY_ names. Callers fill the bean through getYIPay or
 * setYIPay, then save writes it out, drops the held bean and raises the isFromYipay flag. Later,
 * read rebuilds a bean from storage and clear blanks the stored values.
 */
package com.ixmezo.pay;

import android.content.Context;

import com.ixmezo.bean.pay.YIPayBean;
import com.tool.cfg.Config;

public class YIPayToken{
	public static String LOCATION = "LOCATION";
	public static String PRODUCT_NO = "PRODUCTNO";
	public static final String SIG = "SIG";
	
	public static final String TXNAMOUNT = "TXNAMOUNT";
	public static final String PRODUCTNO = "PRODUCTNO";
	public static final String GOODSCOUNT = "GOODSCOUNT";
	public static final String GOODSNAME = "GOODSNAME";
	public static final String ORDERID = "ORDERID";
	public static final String PARTNERNAME = "PARTNERNAME";
	public static final String SUPPLYORGCODE1 = "SUPPLYORGCODE1";
	public static final String SUPPLYORGCODE2 = "SUPPLYORGCODE2";
	public static final String SUPPLYORGCODE3 = "SUPPLYORGCODE3";
	public static final String SUPPLYORGCODE4 = "SUPPLYORGCODE4";
	public static final String PARTNERORDERID = "PARTNERORDERID";
	public static final String PARTNERID = "PARTNERID";
	public static final String RATING = "RATING";
	
	/**
	 * Shared by all the static methods; it is null after save until getYIPay, setYIPay or read
	 * fills it again.
	 */
	private static YIPayBean mYiPay;
	private static boolean isFromYipay;
	
	public static final String KEY_PRODUCT_NO = "sp_yipay_product_no";
	public static final String KEY_LOCATION = "sp_yipay_location";
	public static final String KEY_SIG = "sp_yipay_sig";

	
	
	
	/**
	 * Always replaces the held bean with a new one, and a key that was never saved comes back as
	 * an empty string.
	 */
	public static YIPayBean read(Context context){
		mYiPay = new YIPayBean();
		mYiPay.setProductNo(Config.getString(context, KEY_PRODUCT_NO, ""));
		mYiPay.setLocation(Config.getString(context, KEY_LOCATION, ""));
		mYiPay.setSig(Config.getString(context, KEY_SIG, ""));
		return mYiPay;
	}
	
	/**
	 * Leaves the held bean and the isFromYipay flag unchanged.
	 */
	public static void clear(Context context){
		Config.setString(context, KEY_PRODUCT_NO, "");	
		Config.setString(context, KEY_LOCATION, "");
		Config.setString(context, KEY_SIG, "");
	}
	/**
	 * A bean must be held first, or the first getter call on null throws NullPointerException.
	 */
	public static void save(Context context){
		Config.setString(context, KEY_PRODUCT_NO, mYiPay.getProductNo());	
		Config.setString(context, KEY_LOCATION, mYiPay.getLocation());
		Config.setString(context, KEY_SIG, mYiPay.getSig());
		mYiPay = null;
		isFromYipay = true;
	}
	
	
	public static boolean isFromYIPay(){
		return isFromYipay;
	}
	
	
	public static void setFromYIPay(boolean isFrom){
		isFromYipay = isFrom;
	}
	
	
	public static YIPayBean getYIPay(){
		if(mYiPay == null){
			mYiPay = new YIPayBean();
		}
		return mYiPay;
	}
	
	
	public static void setYIPay(YIPayBean yipay){
		mYiPay = yipay;
	}

}
