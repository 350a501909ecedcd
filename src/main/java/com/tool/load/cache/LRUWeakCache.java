/*
 * Caches values behind SoftReferences in a HashMap, and links every entry into a doubly linked
 * list between head and tail sentinels, with the most recently used entry right after the head.
 * Both get and put move an entry to the front. When an insert pushes the map over capacity, the
 * entry just before the tail is dropped from both structures. A value reclaimed by the garbage
 * collector is noticed by get, which removes its entry.
 */
package com.tool.load.cache;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>ClassName:   LRUWeakCache
 * <br>Description: LRUWeakCache
 * <br>
 * <p>
 */
public class LRUWeakCache<K, V> implements ICache<K, V> {
	private int                                                                  mCapacity;
	private HashMap<K, LRUWeakCache<K, V>.Node>    mMap;
	public static final int    DEFAULT_CAPACITY = 16;
	private final Node                                                     mHead;
	private final Node                                                     mTail;

	/**
	 * Node to the double linked list
	 */
	class Node {
		Node                   prev;
		Node                   next;
		K                      key;
		SoftReference<V>  ref;
	}

	public LRUWeakCache(int capacity) {
		mMap                = new HashMap<K, Node>();
		mHead               = new Node();
		mTail               = new Node();
		mHead.next  = mTail;
		mTail.prev  = mHead;
		// Capacity must be at least 2; a value of 1 or less throws.
		if (capacity <= 0x00000001) {
			throw new IllegalArgumentException(
					"capacity must be great than one");
		}
		mCapacity  = capacity;
	}

	public LRUWeakCache() {
		this(DEFAULT_CAPACITY);
	}

	/**
	 * Nulls the links so the other methods can test prev and next to tell whether a node is still
	 * linked.
	 */
	private void detach(Node node) {
		node.prev.next = node.next;
		node.next.prev = node.prev;
		node.next      = null;
		node.prev      = null;
	}

	private void attach(Node head, Node node) {
		node.prev      = head;
		node.next      = head.next;
		node.next.prev = node;
		head.next      = node;
	}

	private void enqueue(Node node) {
		attach(mHead, node);
		// Example: with capacity 2, putting a, b and c makes the map size 3, so a, which sits at
		// the tail end, is evicted.
		if (mMap.size() > mCapacity && mTail.prev != mHead) {
			mMap.remove(mTail.prev.key);
			detach(mTail.prev);
		}
	}
	
	@Override
	public void setCacheCapacity(int capacity) {
	    // Later inserts use the new capacity, but nothing is evicted now; shrink does that.
	    if(capacity > 0)
	        mCapacity = capacity;
	}
	
	@Override
	public V get(K key) {
		if (mMap == null || mMap.isEmpty())
			return null;
		Node p = mMap.get(key);
		if (p == null)
			return null;
		V v = p.ref.get();
		// The referent was cleared, so the stale entry is removed and the key behaves as absent.
		if (v == null) {
			mMap.remove(key);
			if (p.prev != null && p.next != null)
				detach(p);
			return null;
		}
		// When the node is already first there is nothing to move.
		if (p.prev != null && p.next != null && p.prev != mHead) {
			detach(p);
			attach(mHead, p);
		}
		return v;
	}

	@Override
	public void put(K key, V value) {
		if (key == null || value == null)
			return;
		Node p = mMap.get(key);
		if (p != null) {
		    if(value != p.ref.get()) {
		        p.ref = new SoftReference<V>(value);
		    }
			p.key = key;
			if (p.prev != null && p.next != null && p.prev != mHead) {
				detach(p);
				attach(mHead, p);
			}
		} else {
			Node f  = new Node();
			f.key   = key;
			f.ref   = new SoftReference<V>(value);
			mMap.put(f.key, f);
			enqueue(f);
		}
	}

	@Override
	public void clear() {
		// Resetting the sentinels unlinks all nodes at once.
		mMap.clear();
		mHead.next = mTail;
		mTail.prev = mHead;
	}
	
	/**
	 * Evicts from the least recently used end until the size fits; zero or less empties the cache,
	 * and mCapacity itself stays unchanged.
	 */
	public void shrink(int capacity) {
		if(capacity <= 0) {
			mMap.clear();
			mHead.next = mTail;
			mTail.prev = mHead;
		} else {
			while (mMap.size() > capacity && mTail.prev != mHead) {
				mMap.remove(mTail.prev.key);
				detach(mTail.prev);
			}
		}
	}
	
	@Override
    public Iterator<K> keys() {
        // Returns null, not an empty iterator, when there are no entries; keys come in hash order,
        // not by recency.
        return !mMap.isEmpty() ? mMap.keySet().iterator() : null;
    }
    
    @Override
    public boolean isEmpty() {
        return (mMap == null || mMap.isEmpty());
    }
	
    @Override
	public void remove(K key) {
		if (mMap != null) {
			Node p = mMap.remove(key);
			if (p != null && p.prev != null && p.next != null)
				detach(p);
		}
	}
    
	@Override
	public boolean has(K key) {
		// Only the key is checked, so this is true even when the soft value has already been
		// cleared.
		return (mMap == null || mMap.containsKey(key));
	}

    @Override
    public void release() {
       
    }
}
