package com.ixmezo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员权益
 */
public class UserRight implements Serializable {
	private static final long serialVersionUID = 545665023083659156L;
	private String name;
	private ArrayList<String> value;

	public String getName() {
		return name;
	}
	public ArrayList<String> getValue() {
		return value;
	}
}
