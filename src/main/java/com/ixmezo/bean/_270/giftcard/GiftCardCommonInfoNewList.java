/*
 * One gift card entry of a description and a keyt value, read-only and serializable with a fixed
 * serialVersionUID.
 */
package com.ixmezo.bean._270.giftcard;

import java.io.Serializable;

/**
 * 礼品卡卡密
 */
public class GiftCardCommonInfoNewList implements Serializable {
	private static final long serialVersionUID = 1024251177805231512L;
	private String desc;
	private String keyt;

	public String getDesc() {
		return desc;
	}
	public String getKeyt() {
		return keyt;
	}
}
