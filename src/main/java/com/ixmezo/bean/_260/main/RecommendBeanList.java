package com.ixmezo.bean._260.main;

import java.io.Serializable;

/**
 * 推荐商品分组
 */
public class RecommendBeanList implements Serializable {
	private static final long serialVersionUID = 354655696770614158L;
}
