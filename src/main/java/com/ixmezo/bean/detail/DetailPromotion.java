package com.ixmezo.bean.detail;

import java.io.Serializable;

/**
 * 促销
 */
public class DetailPromotion implements Serializable {
	private static final long serialVersionUID = 586867828419392514L;
}
