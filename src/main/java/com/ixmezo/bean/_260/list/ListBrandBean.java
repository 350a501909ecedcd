package com.ixmezo.bean._260.list;

import java.io.Serializable;

/**
 * 筛选品牌
 */
public class ListBrandBean implements Serializable {
	private static final long serialVersionUID = 228520674864156285L;
}
