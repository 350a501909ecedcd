/*
 * Parses a list-page response string into a bean holding a success flag, a message, a product
 * count, category filters and new products. The flag is true only when "code" is the string "0"
 * and a "content" object exists, and categories and products are read only in that case.
 * getFromJSONObject never returns null: empty input yields a bean with isValid false and every
 * other field null. Any exception during parsing is printed and stops the rest. Fields set before
 * it keep their values, and that includes the validity flag.
 */
package com.ixmezo.bean.product;

import android.text.TextUtils;

import com.ixmezo.bean.filter.FilterProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductBaseBean implements Serializable{
    private static final long serialVersionUID = -2267957288421544653L;
    private String msg;
    private boolean isValid;//是否有效的
    /**
     * Kept as the raw string from content.count; no numeric conversion happens here.
     */
    private String productCount;//商品总数
    private List<ProductNewBean> mNewBeans;//最新商品
    private List<FilterProperty> mCategoryBeans;//分类

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public List<ProductNewBean> getmNewBeans() {
        return mNewBeans;
    }

    public void setmNewBeans(List<ProductNewBean> mNewBeans) {
        this.mNewBeans = mNewBeans;
    }


    public List<FilterProperty> getmCategoryBeans() {
        return mCategoryBeans;
    }

    public void setmCategoryBeans(List<FilterProperty> mCategoryBeans) {
        this.mCategoryBeans = mCategoryBeans;
    }


    public ProductBaseBean(){

    }

    public static ProductBaseBean getFromJSONObject(String result) {
        ProductBaseBean mBean = new ProductBaseBean();
        if(!TextUtils.isEmpty(result)) {
            try {
                JSONObject rawObj = new JSONObject(result);
                String code = rawObj.optString("code");
                // Only the string "0" counts as success; a numeric 0 also reads as "0" through
                // optString, while a missing code gives an empty string and therefore false.
                mBean.setValid("0".equals(code));
                mBean.setMsg(rawObj.optString("msg"));
                JSONObject obj;
                JSONArray array;
                int length;
                if(mBean.isValid()) {
                    obj = rawObj.optJSONObject("content");
                    // A success code without a content object is still treated as invalid, and no
                    // list is read.
                    if(obj == null) {
                        mBean.setValid(false);
                    }else{
                        mBean.setProductCount(obj.optString("count"));
                        // 分类
                        if(obj.has("categoryList")){
                            // getJSONArray throws when categoryList is not an array, which jumps
                            // to the catch and leaves the product list unread.
                            array = obj.getJSONArray("categoryList");
                            length = array.length();
                            if(array != null && length > 0){
                                List<FilterProperty> categoryBeans = new ArrayList<FilterProperty>(length);
                                for (int i = 0; i < length; i++) {
                                    // Categories that parse to null are dropped, so the stored
                                    // list may be shorter than the array or even empty.
                                    FilterProperty mCategoryBean = FilterProperty.getFromJSONObject(array.getJSONObject(i), false, false);
                                    if(mCategoryBean != null){
                                        categoryBeans.add(mCategoryBean);
                                    }
                                }
                                mBean.setmCategoryBeans(categoryBeans);
                            }
                        }
                        // 新品
                        if(obj.has("productList")){
                            array = obj.optJSONArray("productList");
                            length = array.length();
                            if(array != null && array.length() > 0){
                                List<ProductNewBean> mNewList = new ArrayList<ProductNewBean>(length);
                                for (int i = 0; i < length; i++) {
                                    // getJSONObject throws on a non-object element and ends the
                                    // whole parse there; elements that parse to null are skipped.
                                    ProductNewBean mNewBean = ProductNewBean.getFromJSONObject(array.getJSONObject(i));
                                    if(mNewBean != null){
                                        mNewList.add(mNewBean);
                                    }
                                }
                                mBean.setmNewBeans(mNewList);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mBean;
    }

}
