/*
 * A membership right: its name and a list of string values, read-only here.
 */
package com.ixmezo.bean;

import java.util.ArrayList;

/**
 * 会员权益
 */
public class UserRight {
	private String name;
	private ArrayList<String> value;

	public String getName() {
		return name;
	}
	public ArrayList<String> getValue() {
		return value;
	}
}
