/*
 * Holds one size entry as a serializable value object: an id, a name, one MySizeInfoValue plus a
 * list of them, an image bean and a list of data rows, all null until set.
 */
package com.ixmezo.bean._298.size;

import java.io.Serializable;
import java.util.ArrayList;

public class MySizeInfo implements Serializable{

	private static final long serialVersionUID = -284088570503684872L;
	private String id;
    private String name;
    private MySizeInfoValue value;
    private ArrayList<MySizeInfoValue> list;
    private MySizeInfoImg img;
    private ArrayList<MySizeInfoData>data;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public MySizeInfoValue getValue() {
		return value;
	}
	public void setValue(MySizeInfoValue value) {
		this.value = value;
	}
	/**
	 * Hands back the stored list itself, not a copy, so edits made by the caller show up in this
	 * bean.
	 */
	public ArrayList<MySizeInfoValue> getList() {
		return list;
	}
	public void setList(ArrayList<MySizeInfoValue> list) {
		this.list = list;
	}
	public MySizeInfoImg getImg() {
		return img;
	}
	public void setImg(MySizeInfoImg img) {
		this.img = img;
	}
	public ArrayList<MySizeInfoData> getData() {
		return data;
	}
	public void setData(ArrayList<MySizeInfoData> data) {
		this.data = data;
	}
	
}
