/*
 * Holds the payment details for an order and parses them from JSON on top of what its base class
 * reads. Besides carriage, a cash-on-delivery flag with its message, and gift card balance and
 * amount, it carries two optional sub-orders read from aolaiOrder and shangpinOrder.
 * isAolaiProductEmpty and isShangpinProductEmpty report whether each sub-order has products.
 */
package com.ixmezo.bean.order;

import com.ixmezo.bean.pay.PayType;

import org.json.JSONObject;

public class OrderPaymentBean extends OrderBaseBean {
    private int carriage; //运费
    private PayType payment; // 支付类型

    private OrderBean shangPinOrder;// 尚品订单
    private OrderBean aoLaiOrder; // 奥莱订单


    private int code; // 货到付款标志
    private String msg;// 支持或者不支持货到付款时的信息
    private int giftCardBalance;// 礼品卡的余额
    private int giftCardAmount;// 礼品卡 支付的 金额


    /**
     * Treats a null order, a null product list and an empty product list all as empty, so callers
     * need no separate null checks.
     */
    private boolean isOrderEmpty(OrderBean orderBean) {
        return orderBean == null || orderBean.getProducts() == null || orderBean.getProducts().isEmpty();
    }

    public boolean isAolaiProductEmpty() {
        return isOrderEmpty(aoLaiOrder);
    }

    public boolean isShangpinProductEmpty() {
        return isOrderEmpty(shangPinOrder);
    }


    public int getCarriage() {
        return carriage;
    }

    public void setCarriage(int carriage) {
        this.carriage = carriage;
    }

    public PayType getPayment() {
        return payment;
    }

    public void setPayment(PayType payment) {
        this.payment = payment;
    }

    public OrderBean getShangPinOrder() {
        return shangPinOrder;
    }

    public void setShangPinOrder(OrderBean shangPinOrder) {
        this.shangPinOrder = shangPinOrder;
    }

    public OrderBean getAoLaiOrder() {
        return aoLaiOrder;
    }

    public void setAoLaiOrder(OrderBean aoLaiOrder) {
        this.aoLaiOrder = aoLaiOrder;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * getError and setError read and write msg, which the parser fills from codMsg.
     */
    public String getError() {
        return msg;
    }

    public void setError(String error) {
        this.msg = error;
    }

    public int getGiftCardBalance() {
        return giftCardBalance;
    }

    public void setGiftCardBalance(int giftCardBalance) {
        this.giftCardBalance = giftCardBalance;
    }

    @Override
    public int getGiftCardAmount() {
        return giftCardAmount;
    }

    @Override
    public void setGiftCardAmount(int giftCardAmount) {
        this.giftCardAmount = giftCardAmount;
    }


    /**
     * Returns null for a null object. The inherited two-argument getFromJSONObject first reads the
     * same object into this bean, and then the fields declared here are read, with missing int
     * keys becoming 0.
     */
    public static OrderPaymentBean getFromJSONObject(JSONObject jsonObject) {
        OrderPaymentBean bean = null;
        if (jsonObject != null) {
            bean = new OrderPaymentBean();
            bean.getFromJSONObject(jsonObject, bean);
            bean.setCode(jsonObject.optInt("cod"));
            bean.setError(jsonObject.optString("codMsg"));
            bean.setCarriage(jsonObject.optInt("carriage"));
            bean.setGiftCardBalance(jsonObject.optInt("giftCardBalance"));
            bean.setGiftCardAmount(jsonObject.optInt("giftCardAmount"));
            JSONObject payMode = jsonObject.optJSONObject("payMode");
            // Without a payMode object, payment stays null.
            if (payMode != null) {
                PayType payment = new PayType();
                payment.setId(payMode.optInt("id"));
                payment.setSubId(payMode.optInt("subId"));
                payment.setName(payMode.optString("name"));
                bean.setPayment(payment);
            }
            // Each sub-order is read on its own. A missing key passes null to
            // OrderBean.getFromJSONObject, and isOrderEmpty also covers a null result.
            bean.setAoLaiOrder(OrderBean.getFromJSONObject(jsonObject.optJSONObject("aolaiOrder")));
            bean.setShangPinOrder(OrderBean.getFromJSONObject(jsonObject.optJSONObject("shangpinOrder")));
        }
        return bean;
    }

}
