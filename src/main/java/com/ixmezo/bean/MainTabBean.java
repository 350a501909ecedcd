package com.ixmezo.bean;

import java.io.Serializable;

/**
 * 底部tab
 */
public class MainTabBean implements Serializable {
	private static final long serialVersionUID = 5046438002937748020L;
}
