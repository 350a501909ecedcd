package com.ixmezo.bean;

import java.io.Serializable;

/**
 * 通用跳转信息
 */
public class GeneralForwardBean implements Serializable {
	private static final long serialVersionUID = 399171190413442091L;
}
