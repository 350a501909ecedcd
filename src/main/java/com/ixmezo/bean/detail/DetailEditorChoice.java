package com.ixmezo.bean.detail;

/**
 * 编辑推荐
 */
public class DetailEditorChoice {
}
