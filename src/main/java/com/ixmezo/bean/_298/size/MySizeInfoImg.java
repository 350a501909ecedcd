package com.ixmezo.bean._298.size;

import java.io.Serializable;

/**
 * 尺码信息图
 */
public class MySizeInfoImg implements Serializable {
	private static final long serialVersionUID = 5950299098612285915L;
}
