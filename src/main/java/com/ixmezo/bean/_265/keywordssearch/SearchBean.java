package com.ixmezo.bean._265.keywordssearch;

import java.io.Serializable;

/**
 * 搜索分类
 */
public class SearchBean implements Serializable {
	private static final long serialVersionUID = 1009883173863926957L;
}
