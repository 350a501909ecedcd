package com.ixmezo.bean.giftcard;

import java.util.List;

/**
 * 礼品卡记录：余额和这一页的记录
 */
public class GiftCardHistoryNewBaseBean {

	private String balance;
	private List<GiftCardHistory> list;

	public String getBalance() {
		return balance;
	}

	public List<GiftCardHistory> getList() {
		return list;
	}
}
