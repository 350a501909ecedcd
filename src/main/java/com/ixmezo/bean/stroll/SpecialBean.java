/*
 * Serializable holder for a special-activities payload. It carries a system time string, a list of
 * activity groups, and three further fields typed only as Object, so any value assigned to them is
 * kept here without type checking.
 */
package com.ixmezo.bean.stroll;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialBean implements Serializable {
	private static final long serialVersionUID = -2030282034050443719L;
	private String systime;
	private ArrayList<SpecialActivityGroupBean> list;

	/**
	 * Callers must cast these values when reading them. Because the bean is Serializable, each
	 * value stored here must itself be serializable for Java serialization of the bean to succeed.
	 */
	private Object staticact;
	private Object surprised;
	private Object toplist;

	public String getSystime() {
		return systime;
	}

	public void setSystime(String systime) {
		this.systime = systime;
	}

	public Object getStaticact() {
		return staticact;
	}

	public void setStaticact(Object staticact) {
		this.staticact = staticact;
	}

	public Object getSurprised() {
		return surprised;
	}

	public void setSurprised(Object surprised) {
		this.surprised = surprised;
	}

	public Object getToplist() {
		return toplist;
	}

	public void setToplist(Object toplist) {
		this.toplist = toplist;
	}

	public ArrayList<SpecialActivityGroupBean> getList() {
		return list;
	}

	public void setList(ArrayList<SpecialActivityGroupBean> list) {
		this.list = list;
	}

}
