/*
 * Pairs one Delivery held as lastDelivery with a list of Delivery entries, each set through its
 * own setter.
 */
package com.ixmezo.bean.order._520;

import com.ixmezo.bean.order.Delivery;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单物流
 */
public class DeliveryBean implements Serializable {

    private static final long serialVersionUID = -8969258871772230436L;
    /**
     * Set separately from list, so it is not derived from the list and may hold an object that the
     * list does not contain.
     */
    private Delivery lastDelivery;
    private ArrayList<Delivery> list;

    public Delivery getLastDelivery() {
        return lastDelivery;
    }

    public void setLastDelivery(Delivery lastDelivery) {
        this.lastDelivery = lastDelivery;
    }

    public ArrayList<Delivery> getList() {
        return list;
    }

    public void setList(ArrayList<Delivery> list) {
        this.list = list;
    }
}
