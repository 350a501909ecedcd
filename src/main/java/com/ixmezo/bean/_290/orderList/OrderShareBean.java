package com.ixmezo.bean._290.orderList;

import java.io.Serializable;

/**
 * 分享活动
 */
public class OrderShareBean implements Serializable {
	private static final long serialVersionUID = 321674664855784614L;
}
