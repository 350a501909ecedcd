/*
 * Groups an order's price rows, each an OrderPriceShowBean, with a prompt text, an online amount
 * and a settlement count, all kept as strings. Plain getters and setters pass these values by
 * reference, and OrderSubmitBean holds one of these as its priceShow.
 */
package com.ixmezo.bean.order._2917;

import com.ixmezo.bean._290.trade.OrderPriceShowBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderPriceShowBaseBean implements Serializable {

    private static final long serialVersionUID = 8202252647433878477L;

    /**
     * A String rather than a boolean, so callers must compare its text to decide, and null means
     * unset.
     */
    private String isLoad;
    private ArrayList<OrderPriceShowBean> price;
    private String prompt;
    private String onlineAmount;
    private String settlementCount;

    public String getIsLoad() {
        return isLoad;
    }

    public void setIsLoad(String isLoad) {
        this.isLoad = isLoad;
    }

    public ArrayList<OrderPriceShowBean> getPrice() {
        return price;
    }

    public void setPrice(ArrayList<OrderPriceShowBean> price) {
        this.price = price;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getOnlineAmount() {
        return onlineAmount;
    }

    public void setOnlineAmount(String onlineAmount) {
        this.onlineAmount = onlineAmount;
    }

    public String getSettlementCount() {
        return settlementCount;
    }

    public void setSettlementCount(String settlementCount) {
        this.settlementCount = settlementCount;
    }

}
