package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 海外直邮商品的海外配送信息
 */
public class DetailContentProductOverseasInfo implements Serializable {
	private static final long serialVersionUID = 1021317128335992405L;
}
