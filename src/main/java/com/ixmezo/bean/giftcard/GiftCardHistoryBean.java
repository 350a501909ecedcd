package com.ixmezo.bean.giftcard;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a gift-card history response into a success flag, a message, a balance and a list of
 * history records. getFromJSONString reads the top-level code and msg, then, only on success, the
 * balance under content.giftcard and each element of content.list through
 * GiftCardHistory.getFromJSONString.
 */
public class GiftCardHistoryBean {

	// msg:"查询成功"
	private String msg;

	// balance: 6300
	private int balance;

	// list:Array
	private List<GiftCardHistory> mList;

	private boolean vailde;

	public boolean isVailde() {
		return vailde;
	}

	public void setVailde(boolean vailde) {
		this.vailde = vailde;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public List<GiftCardHistory> getmList() {
		return mList;
	}

	public void setmList(List<GiftCardHistory> mList) {
		this.mList = mList;
	}

	/**
	 * Never returns null: empty input gives a bean with vailde false, balance 0 and null msg and
	 * list, and a parse exception is printed and leaves whatever was set before it.
	 */
	public static GiftCardHistoryBean getFromJSONString(String content) {

		GiftCardHistoryBean ghb = new GiftCardHistoryBean();
		if (TextUtils.isEmpty(content)) {
			return ghb;
		}

		try {
			JSONObject rst = new JSONObject(content);
			// Success only when code reads as "0"; for example content with giftcard balance 6300
			// and a two-element list gives balance 6300 and two records.
			ghb.setVailde("0".equals(rst.optString("code")));
			ghb.setMsg(rst.optString("msg"));

			if (!ghb.isVailde())
				return ghb;

			JSONObject ct = rst.optJSONObject("content");
			if (ct == null)
				return ghb;

			JSONObject gc = ct.optJSONObject("giftcard");
			if (gc != null)
				ghb.setBalance(gc.optInt("balance"));

			JSONArray array = ct.optJSONArray("list");
			// An absent or empty list leaves mList null rather than empty, so callers must check
			// for null.
			int len = array == null ? 0 : array.length();
			if (array != null && len > 0) {
				List<GiftCardHistory> list = new ArrayList<GiftCardHistory>();
				for (int i = 0; i < len; i++) {
					GiftCardHistory gch = GiftCardHistory.getFromJSONString(array.optJSONObject(i));
					if (gch == null)
						continue;
					list.add(gch);
				}

				ghb.setmList(list);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ghb;
	}
}
