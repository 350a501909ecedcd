/*
 * A second-level reason holding an id and a name, read through getters.
 */
package com.ixmezo.bean.exchange;

/**
 * 退换货二级原因
 */
public class ReturnReasonSec {
	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
