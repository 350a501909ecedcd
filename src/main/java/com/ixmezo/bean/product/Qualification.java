/*
 * Holds one code–value pair of a supplier's qualification data.
 */
package com.ixmezo.bean.product;

import java.io.Serializable;

/**
 * 
 * ClassName: Qualification
 *
 * @Description: 一个供货商包含的多个关系
 */
public class Qualification implements Serializable{
	
	/**
	 * Field names start with a capital letter, so the setters can assign them without "this"
	 * because the parameter names differ in case.
	 */
	private String AttrCode;  //关系id
	private String AttrValue;  //关系值
	public String getAttrCode() {
		return AttrCode;
	}
	public void setAttrCode(String attrCode) {
		AttrCode = attrCode;
	}
	public String getAttrValue() {
		return AttrValue;
	}
	public void setAttrValue(String attrValue) {
		AttrValue = attrValue;
	}

}
