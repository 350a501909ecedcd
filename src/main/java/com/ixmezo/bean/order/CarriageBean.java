/*
 * Holds the freight amount, a display text and a freight reduction. getFromJSONObject builds these
 * from a JSON object and returns null unless the object exists and has an amount key.
 */
package com.ixmezo.bean.order;

import org.json.JSONObject;

/**
 * 提交订单，运费显示,配送费减免
 */
public class CarriageBean {

    private int amount;
    // 启用费减免时显示优惠的钱数，获赠限额时,显示赠送的券
    private String desc;
    // 运费减免活动,减免金额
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

    public static CarriageBean getFromJSONObject(JSONObject json) {

        if (json != null && json.has("amount")) {

            CarriageBean bean = new CarriageBean();
            bean.setAmount(json.optInt("amount"));
            // optString gives an empty string, not null, when desc is absent.
            bean.setDesc(json.optString("desc"));

            // optInt yields 0 when the key is absent or not numeric, so a missing or zero
            // reductionAmount falls back to reduction. For example, {"amount":10,"reduction":5}
            // gives 5, while adding "reductionAmount":3 gives 3.
            int reduction = json.optInt("reductionAmount");

            // 没有 reductionAmount 时取 reduction
            if(reduction == 0) {
                reduction = json.optInt("reduction");
            }

            bean.setReduction(reduction);
            return bean;
        } else {
            return null;
        }
    }

}
