/*
 * Serializable wrapper around a list of GiftCardCommonInfoNewList entries, which are also
 * Serializable, so the wrapper serializes with its entries.
 */
package com.ixmezo.bean._270.giftcard;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 礼品卡卡密信息
 */
public class GiftCardCommonInfoNew implements Serializable {
	private static final long serialVersionUID = 1140949480027180228L;
	private ArrayList<GiftCardCommonInfoNewList> list;

	public ArrayList<GiftCardCommonInfoNewList> getList() {
		return list;
	}
}
