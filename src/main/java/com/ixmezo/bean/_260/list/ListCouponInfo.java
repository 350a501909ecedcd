/*
 * A list coupon: its code, picture and an isValid flag kept as a string, so the flag is compared
 * as text.
 */
package com.ixmezo.bean._260.list;

import java.io.Serializable;

/**
 * 列表优惠券
 */
public class ListCouponInfo implements Serializable {
	private static final long serialVersionUID = 892002706152657718L;
	private String code;
	private String pic;
	private String isValid;

	public String getCode() {
		return code;
	}
	public String getPic() {
		return pic;
	}
	public String getIsValid() {
		return isValid;
	}
}
