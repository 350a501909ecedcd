package com.ixmezo.bean.act;

/**
 * 活动
 */
public class ActBaseBean {
}
