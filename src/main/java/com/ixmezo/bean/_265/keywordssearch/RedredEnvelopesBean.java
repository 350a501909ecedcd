package com.ixmezo.bean._265.keywordssearch;

/**
 * 红包
 */
public class RedredEnvelopesBean {
}
