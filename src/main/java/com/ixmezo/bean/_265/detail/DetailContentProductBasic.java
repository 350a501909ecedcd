/*
 * Read-only root of a product's basic detail data: identity and display text, sale and count
 * figures as strings, a picture list, and nested objects for brand, collection state and default
 * index. It also holds first-level properties, each carrying its second-level options and prices,
 * and a list of attribute name/value pairs. Every getter returns the stored object, so a caller's
 * changes to a returned list reach this object.
 */
package com.ixmezo.bean._265.detail;

import com.ixmezo.bean.detail.DetailCollection;
import com.ixmezo.bean.detail.DetailDefaultIndex;

import java.util.ArrayList;

/**
 * 商品基本信息和价格等
 */
public class DetailContentProductBasic {
	private String productId;
	private String productName;
	private String prefix;
	private String suffix;
	private String advertWord;
	/**
	 * isSoldOut is a String flag, so callers compare its text rather than test a boolean.
	 */
	private String isSoldOut;
	/**
	 * sales, collections and commentCount are held as text; parse them before arithmetic and
	 * expect null when the field is absent.
	 */
	private String sales;
	private String collections;
	private String commentCount;
	private ArrayList<String> allPics;
	private DetailContentProductBasicBrand brand;
	private DetailCollection collect;
	private DetailDefaultIndex defaultIndex;
	private ArrayList<DetailContentProductBasicFirstProp> firstProps;
	private ArrayList<DetailContentProductBasicAttributeInfo> attributeInfo;

	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getPrefix() {
		return prefix;
	}
	public String getSuffix() {
		return suffix;
	}
	public String getAdvertWord() {
		return advertWord;
	}
	public String getIsSoldOut() {
		return isSoldOut;
	}
	public String getSales() {
		return sales;
	}
	public String getCollections() {
		return collections;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public ArrayList<String> getAllPics() {
		return allPics;
	}
	public DetailContentProductBasicBrand getBrand() {
		return brand;
	}
	public DetailCollection getCollect() {
		return collect;
	}
	public DetailDefaultIndex getDefaultIndex() {
		return defaultIndex;
	}
	public ArrayList<DetailContentProductBasicFirstProp> getFirstProps() {
		return firstProps;
	}
	public ArrayList<DetailContentProductBasicAttributeInfo> getAttributeInfo() {
		return attributeInfo;
	}
}
