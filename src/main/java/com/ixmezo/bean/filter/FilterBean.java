/*
 * Holds one response of a product filter query: the success flag, server message and matching
 * product count, plus brand, size and colour option lists, next to a category and a price range
 * that callers set. getFromJSONString fills a bean the caller passes in from a JSON response. It
 * hands each option array to getFilterPropertyFromJSONArray, which tags every parsed item with a
 * numeric type. The price range starts at 0 to Integer.MAX_VALUE, so a new bean sets no price
 * limit until the setters narrow it.
 */
package com.ixmezo.bean.filter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 筛选结果
 */
public class FilterBean {
	public FilterBean(){
		// Passing null leaves category null, because the other constructor assigns it only when
		// the argument is non-null.
		this(null);
	}
	/**
	 * @param category
	 */
	public FilterBean(FilterProperty category){
		if(category != null){
			this.category = category;
		}
		setLowPrice(0);
		setHeightPrice(Integer.MAX_VALUE);
	}

	private boolean valide;
	private String msg;	// 服务器提示消息
	private int count;	// 该条件下的商品量
	private FilterProperty category;
	private List<FilterProperty> brandList;	// 品牌
	private List<FilterProperty> colorList;	//颜色
	private List<FilterProperty> sizeList;	//尺码
	private int lowPrice; 
	private int heightPrice; //价格区间开始/结束

	/** 返回服务器的验证码 -- true：正确，否则错误 */
	public boolean isValide() {
		return valide;
	}
	
	/** 设置服务器的验证码 -- true：正确，否则错误 */
	public void setValide(boolean valide) {
		this.valide = valide;
	}

	/** 获取消息 */
	public String getMessage() {
		return msg;
	}

	/** 设置消息 */
	public void setMessage(String msg) {
		this.msg = msg;
	}

	/** 返回满足条件的商品量 */
	public int getCount() {
		return count;
	}
	
	/** 设置满足条件的商品量 */
	public void setCount(int count) {
		this.count = count;
	}

	public FilterProperty getCategory() {
		return category;
	}

	public void setCategory(FilterProperty category) {
		this.category = category;
	}

	public List<FilterProperty> getBrandList() {
		return brandList;
	}

	public void setBrandList(List<FilterProperty> brandList) {
		this.brandList = brandList;
	}

	public List<FilterProperty> getColorList() {
		return colorList;
	}

	public void setColorList(List<FilterProperty> colorList) {
		this.colorList = colorList;
	}

	public List<FilterProperty> getSizeList() {
		return sizeList;
	}

	public void setSizeList(List<FilterProperty> sizeList) {
		this.sizeList = sizeList;
	}

	public int getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(int lowPrice) {
		this.lowPrice = lowPrice;
	}

	public int getHeightPrice() {
		return heightPrice;
	}

	public void setHeightPrice(int heightPrice) {
		this.heightPrice = heightPrice;
	}

	/**
	 * 由服务器返回的json数组转化为FilterBean
	 * <br>{
	 * <br>    count: 1000,		// 商品量 -- {@link #getCount()}
	 * <br>    brandList: [...],	// 品牌 -- {@link #getBrandList()}
	 * <br>    sizeList: [...],	// 尺寸 -- {@link #getSizeList()}
	 * <br>    colorList: [...]	// 颜色 -- {@link #getColorList()}
	 * <br>}
	 * @param json
	 * @param bean
	 * @return
	 */
	public static FilterBean getFromJSONString(String json, FilterBean bean) {
		try {
			// Empty text or text that is not an object returns the bean untouched, so its earlier
			// values survive.
			if (TextUtils.isEmpty(json) || !json.startsWith("{")) {
				return bean;
			}
			
			JSONObject object = new JSONObject(json);

			// optString yields an empty string when code is missing, so only a literal "0" marks
			// the result valid.
			bean.setValide("0".equals(object.optString("code")));
			bean.setMessage(object.optString("msg"));
			
			object = object.optJSONObject("content");
			// On an invalid response or a missing content object, the count and lists keep
			// whatever the reused bean held before.
			if (bean.isValide() && object != null) {
				List<FilterProperty> list = null;
				
				bean.setCount(object.optInt("count"));

				// 类型：2 品牌，4 尺码，3 颜色
				list = getFilterPropertyFromJSONArray(object.optJSONArray("brandList"), false, false, 2);
				bean.setBrandList(list);

				list = getFilterPropertyFromJSONArray(object.optJSONArray("sizeList"), false, false, 4);
				bean.setSizeList(list);

				// Colour items are the only ones parsed with needColor true, and no list asks for
				// counts.
				list = getFilterPropertyFromJSONArray(object.optJSONArray("colorList"), false, true, 3);
				bean.setColorList(list);

			}
		} catch (Exception e) {
			// A malformed body lands here. Fields set before the failure stay set, and the bean is
			// still returned.
			e.printStackTrace();
		}
		return bean;
	}
	
	private static List<FilterProperty> getFilterPropertyFromJSONArray(JSONArray array, boolean needCount, boolean

			needColor, int type){
		FilterProperty fp = null;
		List<FilterProperty> list = null;
		
		// A null or empty array yields null rather than an empty list, so the bean's lists can be
		// null.
		if (array != null && array.length() > 0) {
			int length = array.length();
			list = new ArrayList<FilterProperty>(length);
			
			for (int i = 0 ; i < length ; i++) {
				fp = FilterProperty.getFromJSONObject(array.optJSONObject(i), needCount, needColor);
				// Items for which FilterProperty.getFromJSONObject returns null are skipped, so
				// three array entries with one rejected give a list of two.
				if (fp != null) {
					fp.setType(type);
					list.add(fp);
				}
			}
		}
		
		return list;
	}
	


}
