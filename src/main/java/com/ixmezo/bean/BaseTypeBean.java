package com.ixmezo.bean;

/**
 * 隐链节点类型
 */
public class BaseTypeBean {
}
