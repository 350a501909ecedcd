/*
 * Hosts the order list; setTab reacts only to the comment tab, opening the comment list activity
 * rather than switching tabs.
 */
package com.ixmezo.activity.order;

import android.content.Intent;

import com.ixmezo.activity.BaseFragmentActivity;

/**
 * 订单列表页（FragmentOrderNew 的宿主页）：FragmentOrderNew 用 setTab(104) 切到评价标签，即评价晒单。
 */
public class SPOrderListViewController extends BaseFragmentActivity {

	/** 评价标签 */
	private static final int TAB_COMMENT = 104;

	public void setTab(int tab) {
		if (tab == TAB_COMMENT) {
			startActivity(new Intent(this, ActivityCommentList.class));
		}
	}
}
