package com.ixmezo.bean.exchange;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 退换货原因
 */
public class ReturnReason implements Serializable {
	private static final long serialVersionUID = 685033787888217759L;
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
