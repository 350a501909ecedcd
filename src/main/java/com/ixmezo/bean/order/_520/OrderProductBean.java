package com.ixmezo.bean.order._520;

import java.io.Serializable;

/**
 * 订单商品
 */
public class OrderProductBean implements Serializable {
	private static final long serialVersionUID = 887195403168075488L;
}
