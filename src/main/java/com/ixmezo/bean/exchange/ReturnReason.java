/*
 * A first-level return reason with an id, a name, an upload-picture flag as a string, and its list
 * of ReturnReasonSec second-level reasons.
 */
package com.ixmezo.bean.exchange;

import java.util.ArrayList;

/**
 * 退换货原因
 */
public class ReturnReason {
	private String id;
	private String name;
	private String isUploadPic;
	private ArrayList<ReturnReasonSec> value;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getIsUploadPic() {
		return isUploadPic;
	}
	public ArrayList<ReturnReasonSec> getValue() {
		return value;
	}
}
