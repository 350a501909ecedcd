package com.ixmezo.bean.exchange;

import java.io.Serializable;

/**
 * 退换货二级原因
 */
public class ReturnReasonSec implements Serializable {
	private static final long serialVersionUID = 1151940787411890961L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
