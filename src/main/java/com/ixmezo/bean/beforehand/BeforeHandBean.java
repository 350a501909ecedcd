package com.ixmezo.bean.beforehand;

/**
 * 预热
 */
public class BeforeHandBean {
}
