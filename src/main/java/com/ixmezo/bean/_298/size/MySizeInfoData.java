/*
 * An empty serializable class that declares only its serialization version.
 */
package com.ixmezo.bean._298.size;

import java.io.Serializable;

/**
 * 尺码信息数据
 */
public class MySizeInfoData implements Serializable {
	private static final long serialVersionUID = 605872624664414860L;
}
