package com.ixmezo.bean.mall;

import java.io.Serializable;

/**
 * 分类模块
 */
public class MallNewCategoryBean implements Serializable {
	private static final long serialVersionUID = 3161576637894284324L;
}
