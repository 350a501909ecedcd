package com.ixmezo.bean._260.main;

import java.io.Serializable;

/**
 * 分类模块
 */
public class CategoryBeanList implements Serializable {
	private static final long serialVersionUID = 945201017733183900L;
}
