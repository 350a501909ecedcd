/*
 * Process-wide store, reached through INSTANCE, of per-key list state: product lists, positions,
 * types, page indexes and parameter strings, each in its own lazily created map, plus a recorded
 * title bar height. Every public map method creates its map on first use, so no call order is
 * needed to initialise them. The same caller-chosen key addresses an entry in each map
 * independently.
 */
package com.ixmezo.bean._260.list;

import java.util.ArrayList;
import java.util.HashMap;

public enum DetailInfoBean {
	INSTANCE;
	
	/**
	 * 商品图片大小
	 */
	public static final int PRODUCT_IMG_W = 340, PRODUCT_IMG_H = 452;
	public static final int DETAIL_IMG_W = 664, DETAIL_IMG_H = 884;
	
	private HashMap<String, ArrayList<ListProductBean>> productsMap;
	private HashMap<String, Integer> positionsMap, typesMap, pageIdxsMap;
	private HashMap<String, String> pramsMap;
	
	/**
	 * 记录原基标题栏高度
	 */
	private int titleBarHigh = -1; 
	
	
	/**
	 * 设置标题栏高度
	 */
	public void setTitleBarHigh(int h){
		titleBarHigh = h;
	}
	
	/**
	 * 返回标题栏高度
	 */
	public int getTitleBarHigh(){
		return titleBarHigh;
	}
	
	private void initProductsMap(){
		if(productsMap == null){
			productsMap = new HashMap<String, ArrayList<ListProductBean>>();
		}
	}
	
	public void clearProductsMap(){
		if(productsMap != null){
			productsMap.clear();
		}
	}
	
	/**
	 * Appends to the list under key and creates that list if it is absent: adding [a,b] and then
	 * [c] under "k" gives [a,b,c]. data must be non-null because addAll is called on it.
	 */
	public void addProducts(String key, ArrayList<ListProductBean> data){
		initProductsMap();
		if(productsMap.get(key) == null){
			productsMap.put(key, new ArrayList<ListProductBean>());
		}
		productsMap.get(key).addAll(data);
	}
	
	/**
	 * Replaces the entry with a new list of data's elements, so updating "k" that holds [a,b,c]
	 * with [d] leaves [d]. Later changes to data itself do not reach the stored list.
	 */
	public void updateProducts(String key, ArrayList<ListProductBean> data){
		initProductsMap();
		productsMap.put(key, new ArrayList<ListProductBean>());
		productsMap.get(key).addAll(data);
	}
	
	/**
	 * Returns the stored list itself, or null for an unknown key, so edits to the returned list
	 * change the cache.
	 */
	public ArrayList<ListProductBean> getProducts(String key){
		initProductsMap();
		return productsMap.get(key);
	}
	
	private void initPositionsMap(){
		if(positionsMap == null){
			positionsMap = new HashMap<String, Integer>();
		}
	}
	
	public void setPosition(String key, int pos){
		initPositionsMap();
		positionsMap.put(key, pos);
	}
	
	/**
	 * Unlike getType, this has no default: for a key never set the map returns null and unboxing
	 * it throws NullPointerException, so setPosition must come first.
	 */
	public int getPosition(String key){
		initPositionsMap();
		return positionsMap.get(key);
	}
	
	private void initTypesMap(){
		if(typesMap == null){
			typesMap = new HashMap<String, Integer>();
		}
	}
	
	public void setType(String key, int type){
		initTypesMap();
		typesMap.put(key, type);
	}
	
	public int getType(String key){
		initTypesMap();
		if(typesMap.containsKey(key)){
			return typesMap.get(key);
		}
		// -1 is returned for a key that has no stored type.
		return -1;
	}
	
	private void initPageIdxsMap(){
		if(pageIdxsMap == null){
			pageIdxsMap = new HashMap<String, Integer>();
		}
	}
	
	public void setPageIdxsMap(String key, int pageidx){
		initPageIdxsMap();
		pageIdxsMap.put(key, pageidx);
	}
	
	public int getPageIdxsMap(String key){
		initPageIdxsMap();
		if(pageIdxsMap.containsKey(key)){
			return pageIdxsMap.get(key);
		}
		return -1;
	}
	
	private void initPramsMap(){
		if(pramsMap == null){
			pramsMap = new HashMap<String, String>();
		}
	}
	
	public void setPramsMap(String key, String prams){
		initPramsMap();
		pramsMap.put(key, prams);
	}
	
	public String getPramsMap(String key){
		initPramsMap();
		return pramsMap.get(key);
	}
	
	/**
	 * 从活动进入
	 */
	public static final int FUNCTION_DATA_FROM_ACTIVIE = 10001;
	/**
	 * 从分类进入
	 */
	public static final int FUNCTION_DATA_FROM_CATAGORY = 10002;
	/**
	 * 从搜索进入
	 */
	public static final int FUNCTION_DATA_FROM_SEARCH_KEYWORDS = 10003;
	/**
	 * 从品牌街进入
	 */
	public static final int FUNCTION_DATA_FROM_BRANDSHOP = 10005;
	/**
	 * 从商品集合进入
	 */
	public static final int FUNCTION_DATA_FROM_COLLECTION = 10006;
	/**
	 * 从首页进入
	 */
	public static final int FUNCTION_DATA_FROM_MAIN = 10007;
	/**
	 * 从值得买进入
	 */
	public static final int FUNCTION_DATA_FROM_WORTH_BUY = 10008;
	
	/**
	 * 从标签进入
	 */
	public static final int FUNCTION_DATA_FROM_LABEL_LIST = 10009;

	/**
	 * 从推荐列表进入
	 */
	public static final int FUNCTION_DATA_FROM_RECOMMEND_LIST = 10010;
	/**
	 * 从商品标签列表进入
	 */
	public static final int FUNCTION_DATA_FROM_TAG_LIST=10011;
	
}
