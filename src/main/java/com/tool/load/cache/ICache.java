/*
 * A key-value cache contract covering capacity, lookup, insertion, removal, membership, key
 * iteration and release, which LRUWeakCache implements using soft references.
 */
package com.tool.load.cache;

import java.util.Iterator;

/**
 * <p>ClassName:   ICache
 * <br>Description: ICache
 * <br>           
 * <p>           
 */
public interface ICache <K , V> {
	
	public void setCacheCapacity(int size);
	
	public V get(K key);
	
	public void put(K key, V value);
	
	public void clear();
	
	public Iterator<K> keys();
	
	public boolean isEmpty();
	
	public void remove(K key);
	
	public boolean has(K key);
	
	public void release();
}
