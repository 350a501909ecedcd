package com.ixmezo.bean.detail;

import java.io.Serializable;

/**
 * 商品提示
 */
public class DetailProductTips implements Serializable {
	private static final long serialVersionUID = 415131592104930723L;
}
