package com.ixmezo.bean;

import java.io.Serializable;

/**
 * 底部tab
 */
public class MainTabBean implements Serializable {
	private static final long serialVersionUID = 979188971311010045L;
}
