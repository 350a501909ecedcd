package com.ixmezo.bean.order._520;

import java.io.Serializable;

/**
 * 收货地址模块
 */
public class OrderReceiveBean implements Serializable {
	private static final long serialVersionUID = 672866534756530795L;
}
