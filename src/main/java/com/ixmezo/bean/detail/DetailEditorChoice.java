package com.ixmezo.bean.detail;

import java.io.Serializable;

/**
 * 编辑推荐
 */
public class DetailEditorChoice implements Serializable {
	private static final long serialVersionUID = 987910459044917493L;
}
