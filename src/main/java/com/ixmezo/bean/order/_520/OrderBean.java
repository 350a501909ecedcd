/*
 * Describes one group of ordered products with its title, buy id, product list, coupon, discount
 * and carriage. OrderCommitBean uses this class for both its domestic and abroad groups, and every
 * value is stored by reference through plain setters.
 */
package com.ixmezo.bean.order._520;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBean implements Serializable {

    private static final long serialVersionUID = 7636965155416989056L;

    private String title;
    private String buyId;
    private ArrayList<OrderProductBean> list;
    /**
     * coupon and discount share the OrderCoupon type but live in separate fields, so callers must
     * use the matching getter and setter for each.
     */
    private OrderCoupon coupon;
    private OrderCoupon discount;
    private OrderCarriage carriage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuyId() {
        return buyId;
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public ArrayList<OrderProductBean> getList() {
        return list;
    }

    public void setList(ArrayList<OrderProductBean> list) {
        this.list = list;
    }

    public OrderCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(OrderCoupon coupon) {
        this.coupon = coupon;
    }

    public OrderCoupon getDiscount() {
        return discount;
    }

    public void setDiscount(OrderCoupon discount) {
        this.discount = discount;
    }

    public OrderCarriage getCarriage() {
        return carriage;
    }

    public void setCarriage(OrderCarriage carriage) {
        this.carriage = carriage;
    }

}
