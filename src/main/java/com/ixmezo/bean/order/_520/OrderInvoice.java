package com.ixmezo.bean.order._520;

import java.io.Serializable;

/**
 * 发票模块
 */
public class OrderInvoice implements Serializable {
	private static final long serialVersionUID = 926335973051726377L;
}
