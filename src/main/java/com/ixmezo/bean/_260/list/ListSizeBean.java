package com.ixmezo.bean._260.list;

import java.io.Serializable;

/**
 * 筛选尺码
 */
public class ListSizeBean implements Serializable {
	private static final long serialVersionUID = 701981049731790097L;
}
