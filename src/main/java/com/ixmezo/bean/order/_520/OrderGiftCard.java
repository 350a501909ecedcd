package com.ixmezo.bean.order._520;

import java.io.Serializable;

/**
 * 礼品卡模块
 */
public class OrderGiftCard implements Serializable {
	private static final long serialVersionUID = 512209861840955198L;
}
