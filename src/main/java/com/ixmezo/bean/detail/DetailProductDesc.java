package com.ixmezo.bean.detail;

import java.io.Serializable;

/**
 * 商品描述
 */
public class DetailProductDesc implements Serializable {
	private static final long serialVersionUID = 608889177085348952L;
}
