package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 商品型号名称
 */
public class DetailContentProductBasicAttributeInfo implements Serializable {
	private static final long serialVersionUID = 8446932562518600113L;
}
