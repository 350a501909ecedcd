package com.ixmezo.bean.detail;

import java.io.Serializable;

/**
 * 售后说明
 */
public class DetailSaleAfterDescBean implements Serializable {
	private static final long serialVersionUID = 935752227733651488L;
}
