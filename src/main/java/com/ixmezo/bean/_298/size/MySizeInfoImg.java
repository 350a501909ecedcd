/*
 * An empty serializable class that declares only its serialization version.
 */
package com.ixmezo.bean._298.size;

import java.io.Serializable;

/**
 * 尺码信息图
 */
public class MySizeInfoImg implements Serializable {
	private static final long serialVersionUID = 979764551674580671L;
}
