package com.ixmezo.bean.exchange;

import java.io.Serializable;

/**
 * 退货联系人
 */
public class ReturnContacts implements Serializable {
	private static final long serialVersionUID = 593533607185816007L;
}
