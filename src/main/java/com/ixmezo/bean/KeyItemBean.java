/*
 * Serializable keyword or item entry: a type, a display name and a jump described by action,
 * content and title. All fields are Strings with plain accessors and no checks. Without a declared
 * serialVersionUID, the serialization id is computed from the class shape.
 */
package com.ixmezo.bean;

import java.io.Serializable;

public class KeyItemBean implements Serializable {

	private String type;
	private String name;
	private String refAction;
	private String refContent;
	private String refTitle;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRefContent() {
		return refContent;
	}

	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRefAction() {
		return refAction;
	}

	public void setRefAction(String refAction) {
		this.refAction = refAction;
	}

	public String getRefTitle() {
		return refTitle;
	}

	public void setRefTitle(String refTitle) {
		this.refTitle = refTitle;
	}

}
