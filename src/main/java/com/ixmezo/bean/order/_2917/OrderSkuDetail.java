package com.ixmezo.bean.order._2917;

import java.io.Serializable;

/**
 * 商品sku信息
 */
public class OrderSkuDetail implements Serializable {
	private static final long serialVersionUID = 1001838610983147049L;
}
