package com.ixmezo.bean.order._520;

import java.io.Serializable;

/**
 * 优惠券
 */
public class OrderCoupon implements Serializable {
	private static final long serialVersionUID = 792555613731147309L;
}
