/*
 * Pairs an id with a raw JSON string in public mutable fields.
 */
package com.ixmezo.bean;

public class JSONBean {
	public String id;
	public String json;
}
