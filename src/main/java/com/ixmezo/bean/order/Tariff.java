/*
 * Serializable freight amount, text and reduction with the same fields as CarriageBean.
 * getFromJSONObject returns null for a null object or one without an amount key.
 */
package com.ixmezo.bean.order;

import java.io.Serializable;

import org.json.JSONObject;

public class Tariff implements Serializable {

    private static final long serialVersionUID = -7405277058823425717L;
    private int amount;
    private String desc;
    private int reduction;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getReduction() {
        return reduction;
    }

    public void setReduction(int reduction) {
        this.reduction = reduction;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static Tariff getFromJSONObject(JSONObject json) {

        if (json != null && json.has("amount")) {

            Tariff bean = new Tariff();
            bean.setAmount(json.optInt("amount"));
            bean.setDesc(json.optString("desc"));
            // Unlike CarriageBean, only reductionAmount is read. With {"amount":10,"reduction":5}
            // the reduction stays 0, because optInt defaults a missing key to 0.
            bean.setReduction(json.optInt("reductionAmount"));
            return bean;
        } else {
            return null;
        }
    }
}
