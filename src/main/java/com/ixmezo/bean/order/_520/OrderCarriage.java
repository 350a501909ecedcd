package com.ixmezo.bean.order._520;

import java.io.Serializable;

/**
 * 运费
 */
public class OrderCarriage implements Serializable {
	private static final long serialVersionUID = 1005398979440276117L;
}
