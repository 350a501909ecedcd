/*
 * Groups one AnalyticAttribute record with a list of AnalyticEvent entries. Both are held by
 * reference and stay null until set.
 */
package com.ixmezo.bean._290.analytic;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 统计外层数据
 */
public class AnalyticBean implements Serializable{

	/**
	 * @field serialVersionUID:long 
	 */ 
	private static final long serialVersionUID = -4312651854828918716L;
	
	private AnalyticAttribute UAUserAttributes;	//当前用户的统计数据
	private ArrayList<AnalyticEvent> UAEventIdKeys;
	
	public AnalyticAttribute getUAUserAttributes() {
		return UAUserAttributes;
	}
	/**
	 * The parameter differs from the field only by its first letter's case, so the plain
	 * assignment reaches the field without a this qualifier.
	 */
	public void setUAUserAttributes(AnalyticAttribute uAUserAttributes) {
		UAUserAttributes = uAUserAttributes;
	}
	public ArrayList<AnalyticEvent> getUAEventIdKeys() {
		return UAEventIdKeys;
	}
	public void setUAEventIdKeys(ArrayList<AnalyticEvent> uAEventIdKeys) {
		UAEventIdKeys = uAEventIdKeys;
	}
	
	
	
}
