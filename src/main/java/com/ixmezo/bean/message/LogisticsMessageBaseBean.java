/*
 * Carries a list of logistics messages that may be null, since nothing here assigns it.
 */
package com.ixmezo.bean.message;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class LogisticsMessageBaseBean {
	private ArrayList<LogisticsMessageBean> list;

	public ArrayList<LogisticsMessageBean> getList() {
		return list;
	}
}
