/*
 * A serializable holder exposing a single name string, through a getter only.
 */
package com.ixmezo.bean._298.size;

import java.io.Serializable;

/**
 * 尺码信息值
 */
public class MySizeInfoValue implements Serializable {
	private static final long serialVersionUID = 175525226265943395L;
	private String name;

	public String getName() {
		return name;
	}
}
