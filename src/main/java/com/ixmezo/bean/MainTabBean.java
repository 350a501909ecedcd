package com.ixmezo.bean;

/**
 * 底部tab
 */
public class MainTabBean {
}
