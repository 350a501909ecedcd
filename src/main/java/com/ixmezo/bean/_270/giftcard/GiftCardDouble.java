/*
 * Serializable pair of ListProductBean slots, productBean1 and productBean2, grouped in one
 * object. Either slot may stay null.
 */
package com.ixmezo.bean._270.giftcard;

import com.ixmezo.bean._260.list.ListProductBean;

import java.io.Serializable;

/**
 * Description:礼品卡双商品对象，单位面值卡，和两行商品对象
 */
public class GiftCardDouble implements Serializable {
    /**
     * Serialization succeeds only if ListProductBean is itself Serializable or both slots are
     * null; otherwise writeObject throws NotSerializableException.
     */
    private static final long serialVersionUID = -6438023682943093638L;
    private ListProductBean productBean1;
    private ListProductBean productBean2;

    public ListProductBean getProductBean1() {
        return productBean1;
    }

    public void setProductBean1(ListProductBean productBean1) {
        this.productBean1 = productBean1;
    }

    public ListProductBean getProductBean2() {
        return productBean2;
    }

    public void setProductBean2(ListProductBean productBean2) {
        this.productBean2 = productBean2;
    }
}
