package com.ixmezo.bean;

import java.io.Serializable;

/**
 * 首页导航
 */
public class HomeNavigationBean implements Serializable {
	private static final long serialVersionUID = 579305033905877725L;
}
