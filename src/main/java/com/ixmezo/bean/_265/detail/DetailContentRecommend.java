package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 推荐商品
 */
public class DetailContentRecommend implements Serializable {
	private static final long serialVersionUID = 1134575301592539498L;
}
