/*
 * Builds the three sex options in a fixed order from string resources. The public constructor
 * fills list with child instances made by the private constructor. The outer object therefore has
 * a list and null text, while each child has text and a null list.
 */
package com.ixmezo.bean._298.size;

import android.content.Context;
import com.ixmezo.R;

import java.util.ArrayList;

/**
 * 性别选项
 */
public class MySexInfo {
	private String sexDec;
	private ArrayList<MySexInfo> list;

	public String getSexDec() {
		return sexDec;
	}
	public ArrayList<MySexInfo> getList() {
		return list;
	}

	/**
	 * The options in wheel order: male, female, secrecy.
	 */
	public MySexInfo(Context context) {
		list = new ArrayList<MySexInfo>(3);
		list.add(new MySexInfo(context.getString(R.string.sex_male)));
		list.add(new MySexInfo(context.getString(R.string.sex_female)));
		list.add(new MySexInfo(context.getString(R.string.sex_secrecy)));
	}

	private MySexInfo(String sexDec) {
		this.sexDec = sexDec;
	}
}
