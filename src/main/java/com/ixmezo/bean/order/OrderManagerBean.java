/*
 * Holds a page of order entries parsed from a JSON response with its valid flag and message, and
 * lets callers append further entries through addOrder and addOrders. getFromJSONString fills an
 * instance from the content's list array, and the add methods create or extend the same list that
 * getOrders returns.
 */
package com.ixmezo.bean.order;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderManagerBean {

    private boolean valid;
    private String msg;
    private List<OrderPaymentBean> orders;



    /**
     * True for both a null and an empty list, so callers need no separate null check.
     */
    public boolean isEmpty(){
        return orders ==null||orders.isEmpty();
    }
    public void addOrder(OrderPaymentBean bean){
        if(orders==null){
            orders=new ArrayList<>();
        }
        orders.add(bean);
    }

    /**
     * When no list exists yet, the passed list itself becomes orders, so later adds change the
     * caller's list; passing null then leaves orders null.
     */
    public void addOrders(List<OrderPaymentBean> beans) {
        if(orders==null){
            orders=beans;
        }else if(beans!=null){
            orders.addAll(beans);
        }
    }

    public int getOrderCount(){
        return orders==null?0:orders.size();
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public List<OrderPaymentBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderPaymentBean> orders) {
        this.orders = orders;
    }

    public static OrderManagerBean getFromJSONString(String json){
        OrderManagerBean bean=new OrderManagerBean();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                // getString throws when msg is missing; the catch then returns a bean with valid
                // false and a null message before code is read.
                bean.setMessage(obj.getString("msg"));
                // optString turns a numeric code into text, so both 0 and "0" count as valid.
                bean.setValid("0".equals(obj.optString("code")));
                if(!bean.isValid()){
                    return bean;
                }
                obj=obj.optJSONObject("content");
                if(obj==null){
                    return bean;
                }
                JSONArray array = obj.optJSONArray("list");
                if (array != null && array.length() > 0) {
                    int length = array.length();
                    List<OrderPaymentBean> list = new ArrayList<>(length);
                    OrderPaymentBean mOrder;
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws on a non-object element, and the catch then leaves
                        // orders unset even for entries parsed before it.
                        mOrder = OrderPaymentBean.getFromJSONObject(array.getJSONObject(i));
                        if (mOrder != null) {
                            list.add(mOrder);
                        }
                    }
                    bean.setOrders(list);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bean;
    }
 }
