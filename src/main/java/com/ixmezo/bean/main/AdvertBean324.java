/*
 * A Serializable pair of strings, a show-advert value and an advert URL, with plain getters and
 * setters and no logic.
 */
package com.ixmezo.bean.main;

/**
 * 首页广告图数据bean
 */
public class AdvertBean324 implements java.io.Serializable {

	private String showAD;

	private String adURL;

	public String getAdURL() {
		return adURL;
	}

	public void setAdURL(String adURL) {
		this.adURL = adURL;
	}

	public String getShowAD() {
		return showAD;
	}

	public void setShowAD(String showAD) {
		this.showAD = showAD;
	}

}
