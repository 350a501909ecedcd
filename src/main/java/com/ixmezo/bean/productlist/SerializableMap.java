/*
 * Wraps a Map so it can be passed as one Serializable object; serialization succeeds only if the
 * map instance and all its keys and values are serializable.
 */
package com.ixmezo.bean.productlist;

import java.io.Serializable;
import java.util.Map;

/**
 * 放在Intent中传递的Map
 */
public class SerializableMap implements Serializable {
	private static final long serialVersionUID = 301152048297588074L;
	private Map<String, ?> map;

	public Map<String, ?> getMap() {
		return map;
	}
	public void setMap(Map<String, ?> map) {
		this.map = map;
	}
}
