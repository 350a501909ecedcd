/*
 * Holds two lists side by side, one of ReleaseBean entries and one of WorthBuyingBean entries.
 * Each list is reached through a plain getter and setter pair with no checks, and the setter keeps
 * the exact reference it is given.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean._260.main.ReleaseBean;

import java.util.ArrayList;

public class ReleaseAndNewGoodsBean {
	
	private ArrayList<ReleaseBean> releaseBeans;
	private ArrayList<WorthBuyingBean> worthBugyingBeans;
	
	public ArrayList<ReleaseBean> getReleaseBeans() {
		return releaseBeans;
	}
	public void setReleaseBeans(ArrayList<ReleaseBean> releaseBeans) {
		this.releaseBeans = releaseBeans;
	}
	public ArrayList<WorthBuyingBean> getWorthBugyingBeans() {
		return worthBugyingBeans;
	}
	public void setWorthBugyingBeans(ArrayList<WorthBuyingBean> worthBugyingBeans) {
		this.worthBugyingBeans = worthBugyingBeans;
	}

	
	
}
