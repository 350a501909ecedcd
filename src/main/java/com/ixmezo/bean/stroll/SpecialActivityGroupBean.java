/*
 * Serializable wrapper that holds one list of activity beans, named group, with a getter and
 * setter that store and return the same list reference.
 */
package com.ixmezo.bean.stroll;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialActivityGroupBean implements Serializable {
	private static final long serialVersionUID = -5325324172638081244L;
	private ArrayList<SpecialActivityBean> group;

	public ArrayList<SpecialActivityBean> getGroup() {
		return group;
	}

	public void setGroup(ArrayList<SpecialActivityBean> group) {
		this.group = group;
	}
}
