package com.ixmezo.bean._298.size;

import java.io.Serializable;

/**
 * 尺码信息值
 */
public class MySizeInfoValue implements Serializable {
	private static final long serialVersionUID = 7503879616685054650L;
	private String name;

	public String getName() {
		return name;
	}
}
