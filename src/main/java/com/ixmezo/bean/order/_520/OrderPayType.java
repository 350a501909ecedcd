package com.ixmezo.bean.order._520;

import java.io.Serializable;

/**
 * 支付方式
 */
public class OrderPayType implements Serializable {
	private static final long serialVersionUID = 642350454047703005L;
}
