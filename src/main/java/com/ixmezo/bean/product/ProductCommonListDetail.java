/*
 * Parses a topic product-list response into one object. It holds a validity flag and error
 * message, a coupon, sharing data, four timestamps, a price tag, an optional banner image and the
 * product list. fromJSONString is the only parser. It never returns null, and it marks the result
 * invalid unless "code" is "0" and a "content" object exists. The product list comes from
 * "productlist", falling back to "list". Helper methods derive coupon availability, a default
 * share image and a product count from the parsed fields. A JSON error is printed, and fields
 * already set keep their values.
 */
package com.ixmezo.bean.product;

import android.text.TextUtils;

import com.ixmezo.bean.ImageBean;
import com.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCommonListDetail {

    private String error;
    /**
     * Starts false; fromJSONString sets it true only for code "0" and clears it again when content
     * is missing.
     */
    private boolean valide;
    private String id;
    private String name;
    private String shareUrl;
    private String shareDescription;
    private String sortType;
    private String sortValue;
    private String coupon;
    private String couponUrl;
    /**
     * The four times stay 0 when their keys are missing or empty, because the parser sets them
     * only for non-empty strings.
     */
    private long sysTime;
    private long startTime;
    private long preheatTime;
    private long endTime;
    /**
     * Stays 0 unless content.pricetag is a non-empty string.
     */
    private int priceTage;

    private ImageBean webInfo;
    private List<ProductCommomBean> products;

    /**
     * The parser stores an empty string for a missing o1code, so a response without a coupon code
     * reports false here.
     */
    public boolean isCouponAvaliable(){
        return !TextUtils.isEmpty(coupon);
    }

    /**
     * Takes the first image of the first product; returns null when there are no products, the
     * first product is null, or it has no images.
     */
    public ImageBean getDefualtShareImage(){
        ImageBean image = null;
        if(products != null && !products.isEmpty()){
            ProductCommomBean product = products.get(0);
            if(product != null){
                List<ImageBean> list = product.getImages();
                if(list != null && !list.isEmpty()){
                    image = list.get(0);
                }
            }
        }
        return image;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    /**
     * Returns -1 when no list was stored, which happens when neither array exists or the array is
     * empty. Otherwise it returns the size, which can be 0 if every element parsed to null. For
     * example, an array of 5 with two elements for which fromJSONObject returns null gives 3.
     */
    public int getRequestProductCount() {
        return products == null? -1 : products.size();
    }

    public List<ProductCommomBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductCommomBean> products) {
        this.products = products;
    }

    public boolean isValide() {
        return valide;
    }

    public void setValide(boolean valide) {
        this.valide = valide;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageBean getWebInfo() {
        return webInfo;
    }

    public void setWebInfo(ImageBean webInfo) {
        this.webInfo = webInfo;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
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


    public long getPreheatTime() {
        return preheatTime;
    }


    public void setPreheatTime(long preheatTime) {
        this.preheatTime = preheatTime;
    }


    public long getEndTime() {
        return endTime;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPriceTage() {
        return priceTage;
    }

    public void setPriceTage(int priceTage) {
        this.priceTage = priceTage;
    }

    public static ProductCommonListDetail fromJSONString(String result){
        ProductCommonListDetail product = new ProductCommonListDetail();
        if(!TextUtils.isEmpty(result)){
            try {
                JSONObject rawobj = new JSONObject(result);
                String code = rawobj.optString("code");
                product.setValide("0".equals(code));
                product.setError(rawobj.optString("msg"));
                // Content is read only after a success code; otherwise only valide and error are
                // filled.
                if(product.isValide()){
                    JSONObject obj = rawobj.optJSONObject("content");
                    if (obj == null){
                        product.setValide(false);
                    }else{
                        product.setCoupon(obj.optString("o1code"));
                        product.setCouponUrl(obj.optString("o1logo"));
                        // Each time string is passed to StringUtils.formatDate with a null second
                        // argument, and only when non-empty, so a missing key keeps the value 0.
                        String temp = obj.optString("systime");
                        if(!TextUtils.isEmpty(temp)){
                            product.setSysTime(StringUtils.formatDate(temp, null));
                        }

                        temp = obj.optString("starttime");
                        if(!TextUtils.isEmpty(temp)){
                            product.setStartTime(StringUtils.formatDate(temp, null));
                        }
                        temp = obj.optString("endtime");
                        if(!TextUtils.isEmpty(temp)){
                            product.setEndTime(StringUtils.formatDate(temp, null));
                        }
                        temp = obj.optString("datepretime");
                        if(!TextUtils.isEmpty(temp)){
                            product.setPreheatTime(StringUtils.formatDate(temp, null));
                        }
                        temp = obj.optString("pricetag");
                        // Integer.valueOf reads the text as a decimal number, for example "2"
                        // gives 2.
                        if(!TextUtils.isEmpty(temp)){
                            product.setPriceTage(Integer.valueOf(temp));
                        }

                        product.setId(obj.optString("topicid"));
                        product.setName(obj.optString("name"));
                        product.setShareUrl(obj.optString("shareurl"));
                        product.setShareDescription(obj.optString("topicdesc"));
                        JSONObject web = obj.optJSONObject("actbanner");
                        if(web != null){
                            String url = web.optString("url");
                            // The banner is kept only when it has a non-empty url; height and
                            // width fall back to 0 through optInt when absent.
                            if(!TextUtils.isEmpty(url)){
                                ImageBean webinfo = new ImageBean();
                                webinfo.setUrl(url);
                                webinfo.setRawHeight(web.optInt("height"));
                                webinfo.setRawWidth(web.optInt("width"));
                                product.setWebInfo(webinfo);
                            }
                        }
                        JSONArray array = obj.optJSONArray("productlist");
                        // Falls back to the "list" key only when "productlist" is missing or not
                        // an array.
                        if(array == null){
                            array = obj.optJSONArray("list");
                        }
                        // An empty array leaves products null rather than an empty list, so
                        // getRequestProductCount reports -1 in that case.
                        if(array != null && array.length() > 0){
                            int length = array.length();
                            List<ProductCommomBean> products = new ArrayList<ProductCommomBean>(length);
                            for(int i = 0; i < length; i++){
                                JSONObject o = array.optJSONObject(i);
                                ProductCommomBean bean = ProductCommomBean.fromJSONObject(o);
                                if(bean != null){
                                    products.add(bean);
                                }
                            }
                            product.setProducts(products);
                        }
                    }
                }
            } catch (JSONException e) {
                // The partly filled object is still returned; valide keeps whatever value it had
                // when the error occurred.
                e.printStackTrace();
            }
        }
        return product;
    }

}
