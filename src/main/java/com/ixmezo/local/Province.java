/*
 * A region with a string id and a name, each with a getter and setter, and Serializable.
 */
package com.ixmezo.local;

import java.io.Serializable;

/**
 * 地址库中的一级地区：编号与名称
 */
public interface Province extends Serializable {

	public String getId();

	public void setId(String id);

	public String getName();

	public void setName(String name);
}
