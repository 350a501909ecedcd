package com.ixmezo.bean;

import java.io.Serializable;

/**
 * 首页活动
 */
public class HomeActivityBean implements Serializable {
	private static final long serialVersionUID = 810398042602735023L;
}
