/*
 * Parses a product-detail response into a bean covering images, stock, price tiers, a two-level
 * property tree, timing, sharing and favourite data. The property tree is made of FirstProperty
 * entries, each holding SecondProperty entries. getFromJSONString builds a fresh bean and never
 * returns null. The bean is valid only when "code" is "0", and any exception during parsing marks
 * it invalid while keeping fields set before the error. checkConnectionFromJSONString is a
 * separate step that updates an existing bean's favourite product id from a second response. The
 * index helpers return null, and the count helpers 0, for indexes past the end instead of
 * throwing.
 */
package com.ixmezo.bean.product;

import android.text.TextUtils;

import com.ixmezo.bean.ImageBean;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailBean {

    /**返回消息: msg*/
    private String msg;
    /**
     * Set from the response code before any content is read, and reset to false if any exception
     * occurs while parsing.
     */
    private boolean valide;

    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    /**
     * Returns the SKU of the first second-level entry under the first first-level property. It
     * returns null when either list is null or empty. For example, with firstprops [A, B] and A
     * holding [a1, a2], the result is a1's SKU.
     */
    public String getFaviorteSku(){
        String sku = null;
        if(fristProperty != null && !fristProperty.isEmpty()){
            List<SecondProperty> list = fristProperty.get(0).getSecondProperty();
            if(list != null && !list.isEmpty()){
                sku = list.get(0).getSku();
            }
        }
        return sku;
    }

    private String id;
    private String brand;//品牌: brand
    /**
     * True only when the "exchange" key holds the integer 1.
     */
    private boolean exchange;
    private String name;
    private String brandInfo;//品牌简介: brandinfo
    private String specialInfo;//特别说明: specialinfo
    private String descriptionContantUrl;//服装描述: infourl
    /**
     * Read from the "cod" key as an int, 0 when absent.
     */
    private int code;
    private List<ImageBean> image;//:pics
    private int type;//:type
    private int totalCount;//:totalcount 商品库存量, 小于1时该商品缺货
    private String rebate;//: 返利比例
    private String buyer;//: 买手编号

    private String[] baseInfo;//:info
    private String fristPropertyName;// firstpropname 商品一级属性名称
    private String secondPropertyName;// secondpropname 商品二级属性名称
    private List<FirstProperty> fristProperty;// “firstprops”一级属性集合

    private String shareURL;// shareurl 分享链接地址
    private String goodCode;//商品品号 goodscode,商品编码
    private String categroyNo;//cate,品类编号
    private long sysTime;//: systime 服务器系统时间
    private long startTime;//: starttime 活动开始时间
    private long endTime;//: endtime 活动结束时间
    
    private String sizeInfo;
    private String afterSale;//: aftersale 售后信息
    /**
     * Filled by getFromJSONString and may be overwritten later by checkConnectionFromJSONString.
     */
    private String faviorteProductId;
    /**
     * True only when "ismarked" holds the integer 1.
     */
    private boolean isConnected;

    private boolean hasSize;//: hassize,尺码提醒
    private int priceIndex;//:价格层级
    /**
     * Stays null unless the "prices" array has at least one element; specialPrices follows the
     * same rule.
     */
    private int[] prices;//:价格
    private int[] specialPrices;//:特价
    /**
     * Read from "status" with optInt, so a missing key gives 0.
     */
    private int state;//: status 购买状态
    private boolean isSupportMember;//: issupportmember 是否支持会员服务
    private String topicNo;//:topicno 专场编号
    

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public boolean getExchange() {
        return exchange;
    }

    public void setExchange(boolean exchange) {
        this.exchange = exchange;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(String brandInfo) {
        this.brandInfo = brandInfo;
    }
    public String getSpecialInfo() {
        return specialInfo;
    }

    public void setSpecialInfo(String specialInfo) {
        this.specialInfo = specialInfo;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ImageBean> getImage() {
        return image;
    }

    public void setImage(List<ImageBean> image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * True for 0 and for negative counts, and also when totalcount was missing, since optInt then
     * supplies 0.
     */
    public boolean isSaleOut(){
        return totalCount < 1;
    }
    
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String[] getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(String[] baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<FirstProperty> getFristProperty() {
        return fristProperty;
    }
    
    /**
     * Zero when the list is null, so callers can loop over it without a null check.
     */
    public int getFristPropertyCount(){
        return fristProperty != null ? fristProperty.size() : 0;
    }  
    
    /**
     * Returns 0 when the index is not below the first-level count or that property's list is null;
     * with 2 first-level properties, index 2 gives 0.
     */
    public int getSecondPropertyCount(int fristPropertyIndex){
        if(getFristPropertyCount() > fristPropertyIndex){
            List<SecondProperty> sp = fristProperty.get(fristPropertyIndex).getSecondProperty();
            if(sp != null){
                return sp.size();
            }
        }
        return 0;
    }

    public void setFristProperty(List<FirstProperty> fristProperty) {
        this.fristProperty = fristProperty;
    }

    public String getFristPropertyName() {
        return fristPropertyName;
    }

    public void setFristPropertyName(String fristPropertyName) {
        this.fristPropertyName = fristPropertyName;
    }

    public String getSecondPropertyName() {
        return secondPropertyName;
    }

    public void setSecondPropertyName(String secondPropertyName) {
        this.secondPropertyName = secondPropertyName;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getGoodCode() {
        return goodCode;
    }

    public void setGoodCode(String goodCode) {
        this.goodCode = goodCode;
    }
    
    public String getCategroyNo() {
        return categroyNo;
    }

    public void setCategroyNo(String categroyNo) {
        this.categroyNo = categroyNo;
    }

    public boolean isHasSize() {
        return hasSize;
    }

    public void setHasSize(boolean hasSize) {
        this.hasSize = hasSize;
    }

    
    public int[] getPrices() {
        return prices;
    }

    public void setPrices(int[] prices) {
        this.prices = prices;
    }

    public int getPriceIndex() {
        return priceIndex;
    }

    public void setPriceIndex(int priceIndex) {
        this.priceIndex = priceIndex;
    }

    public boolean isSupportMember() {
        return isSupportMember;
    }

    public void setSupportMember(boolean isSupportMember) {
        this.isSupportMember = isSupportMember;
    }

    public String getTopicNo() {
        return topicNo;
    }

    public void setTopicNo(String topicNo) {
        this.topicNo = topicNo;
    }

    public String getSizeInfo() {
        return sizeInfo;
    }

    public void setSizeInfo(String sizeInfo) {
        this.sizeInfo = sizeInfo;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public String getAfterSale() {
        return afterSale;
    }

    public void setAfterSale(String afterSale) {
        this.afterSale = afterSale;
    }

    public int[] getSpecialPrices() {
        return specialPrices;
    }

    public void setSpecialPrices(int[] specialPrices) {
        this.specialPrices = specialPrices;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFaviorteProductId() {
        return faviorteProductId;
    }

    public void setFaviorteProductId(String faviorteProductId) {
        this.faviorteProductId = faviorteProductId;
    }

    
    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public String getDescriptionContantUrl() {
        return descriptionContantUrl;
    }

    public void setDescriptionContantUrl(String descriptionContantUrl) {
        this.descriptionContantUrl = descriptionContantUrl;
    }

    /**
     * When no URL is stored, this first assigns a fixed fallback address to descriptionContantUrl,
     * so the check passes. Afterwards getDescriptionContantUrl returns that fallback, which means
     * calling this method changes the bean.
     */
    public boolean isDescriptionContantAvaliable(){
        if(TextUtils.isEmpty(descriptionContantUrl)){
            descriptionContantUrl = "http://m.shop.example";
        }
        return !TextUtils.isEmpty(descriptionContantUrl);
    }

    public boolean isValide() {
        return valide;
    }

    public void setValide(boolean valide) {
        this.valide = valide;
    }

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns null for a negative index, an index at or past the size, or a null list.
	 */
	public FirstProperty getFirstPropertyByIndex(int index){
	    int max = fristProperty == null? 0:fristProperty.size();
	    if(index >= 0 && max > index){
	        return fristProperty.get(index);
	    }
	    return null;
	}
    
    /**
     * 检查连接关系返回
     * @param jsonString
     */
    public static void checkConnectionFromJSONString(ProductDetailBean product, String jsonString){
        // Changes only the given bean's favourite product id, and only when the code is "0" and
        // content is present. A parse error is printed and leaves the bean as it was.
        if(!TextUtils.isEmpty(jsonString)){
            try {
                JSONObject obj = new JSONObject(jsonString);
                String code = obj.optString("code");
                if("0".equals(code)){
                    obj = obj.optJSONObject("content");
                    if(obj != null){
                        product.setFaviorteProductId(obj.optString("favoriteproductid"));
                    }
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
    
	/**
	 * Sets the message and validity from the top level, then reads content fields one after
	 * another. An exception at any step stops the rest and leaves the earlier fields filled.
	 */
	public static ProductDetailBean getFromJSONString(String jsonString){
		ProductDetailBean bean = new ProductDetailBean();
		if(!TextUtils.isEmpty(jsonString)){
			try {
				JSONObject obj = new JSONObject(jsonString);
	            String code = obj.optString("code");
	            bean.setMessage(obj.optString("msg"));
	            bean.setValide("0".equals(code));
	            if(bean.isValide()){
	                obj = obj.optJSONObject("content");
	                // A success code with no content object leaves valide true and every content
	                // field at its default.
	                if(obj != null){
	                    String[] strs;
	                    JSONArray array = obj.optJSONArray("pics");
	                    if(array != null && array.length() > 0){
	                        int length = array.length();
	                        List<ImageBean> list = new ArrayList<ImageBean>(length);
	                        ImageBean image = null;
	                        for(int j = 0; j < length;j++){
	                            // Each picture URL becomes an ImageBean whose key is the
	                            // URL-encoded form of the URL, so characters such as ':' and '/'
	                            // appear escaped in the key.
	                            image = new ImageBean();
	                            image.setUrl(array.getString(j));
	                            image.setKey(URLEncoder.encode(image.getUrl()));
	                            list.add(image);
	                        }
	                        bean.setImage(list);
	                    }
	                    // optInt gives 0 when totalcount is missing, which isSaleOut then treats
	                    // as sold out.
	                    bean.setTotalCount(obj.optInt("totalcount"));
	                    bean.setType(obj.optInt("type"));
	                    
	                    bean.setRebate(obj.optString("rebate"));
	                    bean.setBuyer(obj.optString("buyer"));
	                    
	                    array = obj.optJSONArray("info");
	                    if(array != null && array.length() > 0){
	                        int length = array.length();
	                        strs = new String[length];
	                        for(int i= 0; i < length; i++){
	                            strs[i] = array.optString(i);
	                        }
	                        bean.setBaseInfo(strs);
	                    }
	                    
	                    bean.setFristPropertyName(obj.optString("firstpropname"));
	                    bean.setSecondPropertyName(obj.optString("secondpropname"));
	                    
	                    array = obj.optJSONArray("firstprops");
	                    if(array != null && array.length() > 0){
	                        int length = array.length();
	                        List<FirstProperty> list = new ArrayList<FirstProperty>(length);
	                        FirstProperty p = null;
	                        for(int i = 0; i < length; i++){
	                            // getJSONObject throws for a non-object element and ends the
	                            // parse. Properties without an image URL come back null from
	                            // FirstProperty and are dropped.
	                            p = FirstProperty.getFromJSONObject(array.getJSONObject(i));
	                            if(p != null){
	                                list.add(p);
	                            }
	                        }
	                        bean.setFristProperty(list);
	                    }
	                    bean.setShareURL(obj.optString("shareurl"));
	                    bean.setGoodCode(obj.optString("goodscode"));
	                    bean.setCode(obj.optInt("cod"));
	                    bean.setCategroyNo(obj.optString("cate"));

	                    // These flags are true only for the integer 1; 0, 2 or a missing key give
	                    // false.
	                    bean.setHasSize(obj.optInt("hassize") == 1);

	                    // Times are stored as the numbers sent, 0 for a missing key, without the
	                    // date-string conversion used for the list page.
	                    bean.setSysTime(obj.optLong("systime"));
	                    bean.setStartTime(obj.optLong("starttime"));
	                    bean.setEndTime(obj.optLong("endtime"));
	                    //特别说明
	                    bean.setSpecialInfo(obj.optString("specialinfo"));
		                    
	                    bean.setAfterSale(obj.optString("aftersale"));
	                    bean.setBrandInfo(obj.optString("brandinfo"));
	                    bean.setName(obj.optString("name"));
	                    bean.setBrand(obj.optString("brand"));
	                    
	                    //价格，价格层级
	                    array = obj.optJSONArray("prices");
	                    if(array != null && array.length() > 0){
	                        int length = array.length();
	                        int[] prices = new int[length];
	                        for(int i= 0; i < length; i++){
	                            // getInt throws when an element is not numeric, which marks the
	                            // whole bean invalid; a missing or empty array leaves prices null.
	                            prices[i] = array.getInt(i);
	                        }
	                        bean.setPrices(prices);
	                    }
	                    // priceIndex is read as a plain int, 0 when absent.
	                    bean.setPriceIndex(obj.optInt("priceindex"));
	                    bean.setState(obj.optInt("status"));
		                
	                    //特价
	                    array = obj.optJSONArray("specialprice");
	                    if(array != null && array.length() > 0){
	                        int length = array.length();
	                        int[] prices = new int[length];
	                        for(int i= 0; i < length; i++){
	                            // Same reading rule as the normal prices: a non-numeric element
	                            // aborts the parse, and an empty array leaves the field null.
	                            prices[i] = array.getInt(i);
	                        }
	                        bean.setSpecialPrices(prices);
	                    }
	                    bean.setSupportMember(obj.optInt("issupportmember") == 1);
	                    bean.setExchange(obj.optInt("exchange") == 1);
	                    bean.setTopicNo(obj.optString("topicno"));
	                    //商品尺码辅助信息
	                    bean.setSizeInfo(obj.optString("sizeinfo"));
	                    bean.setFaviorteProductId(obj.optString("favoriteproductid"));
	                    bean.setConnected(obj.optInt("ismarked") == 1);
	                    // Stored as given, possibly empty; isDescriptionContantAvaliable later
	                    // substitutes its fallback when it is empty.
	                    bean.setDescriptionContantUrl(obj.optString("infourl"));
	                    }
	                }
			} catch (Exception ex){
			    // Any failure, including one from nested property parsing, turns validity off but
			    // keeps the message and the fields already set.
			    bean.setValide(false);
				ex.printStackTrace();
			}
		}
		return bean;
	}
}
