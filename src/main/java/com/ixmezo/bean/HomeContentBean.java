/*
 * Serializable page content pairing a list of navigation entries with one static activity, and
 * either may be null.
 */
package com.ixmezo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeContentBean implements Serializable {
	/**
	 * A fixed id keeps older serialized forms readable after compatible field changes.
	 */
	private static final long serialVersionUID = -5563019661352208571L;
	
	private ArrayList<HomeNavigationBean> list;
	private HomeActivityBean staticAct;
	
	public ArrayList<HomeNavigationBean> getList() {
		return list;
	}
	public void setList(ArrayList<HomeNavigationBean> list) {
		this.list = list;
	}
	public HomeActivityBean getStaticAct() {
		return staticAct;
	}
	public void setStaticAct(HomeActivityBean staticAct) {
		this.staticAct = staticAct;
	}
	

}
