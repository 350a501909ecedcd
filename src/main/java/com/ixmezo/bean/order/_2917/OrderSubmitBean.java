/*
 * Gathers what an order submission view needs into one Serializable object: buy ids, receiving
 * details, coupons, invoice, gift card, price rows, products, payments and SKU details, plus
 * several text flags. Each part is set and read on its own, and nothing here checks that they
 * agree, for example that buyIds matches listSkuDetail. Serializing it succeeds only if every
 * non-null nested object is also Serializable.
 */
package com.ixmezo.bean.order._2917;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSubmitBean implements Serializable {

    private static final long serialVersionUID = -7446708801486543139L;

    /**
     * The setter stores this list as given, so a caller that later edits its own list changes this
     * bean too.
     */
    private ArrayList<String> buyIds;
    private OrderReceiveBeanNew received;
    private OrderCouponNew coupon;
    private OrderInvoiceNew invoice;
    private OrderGiftCardNew giftCard;
    /**
     * Price rows, prompt and amounts come wrapped in an OrderPriceShowBaseBean here, not as the
     * raw list OrderCommitBean uses.
     */
    private OrderPriceShowBaseBean priceShow;
    private OrderProductCarriageBaseBean product;
    private String isNeedCardId;
    private OrderPaymentBaseBean payment;
    private ArrayList<OrderSkuDetail> listSkuDetail;
    /**
     * Like isNeedCardId, this is a String flag rather than a boolean, and null means the value was
     * never set.
     */
    private String isProductCod;//是否COD付款

    private String consumePrompt; //不满免邮提示
    private String consumePromptUrl; //不满免邮跳转地址

    private String payCategory;
    /**
     * Kept as a plain String, so no date parsing or format check happens here.
     */
    private String data;//订单提交日期
    /**
     * Has the same type as coupon, so getCoupon and getFreightCoupon are easy to swap by mistake;
     * the two values are stored in separate fields.
     */
    private OrderCouponNew freightCoupon;



    public String getPayCategory() {
        return payCategory;
    }

    public void setPayCategory(String payCategory) {
        this.payCategory = payCategory;
    }

    public String getIsProductCod() {
        return isProductCod;
    }

    public void setIsProductCod(String isProductCod) {
        this.isProductCod = isProductCod;
    }

    public ArrayList<String> getBuyIds() {
        return buyIds;
    }

    public void setBuyIds(ArrayList<String> buyIds) {
        this.buyIds = buyIds;
    }

    public OrderReceiveBeanNew getReceived() {
        return received;
    }

    public void setReceived(OrderReceiveBeanNew received) {
        this.received = received;
    }

    public OrderCouponNew getCoupon() {
        return coupon;
    }

    public void setCoupon(OrderCouponNew coupon) {
        this.coupon = coupon;
    }

    public OrderInvoiceNew getInvoice() {
        return invoice;
    }

    public void setInvoice(OrderInvoiceNew invoice) {
        this.invoice = invoice;
    }

    public OrderGiftCardNew getGiftCard() {
        return giftCard;
    }

    public void setGiftCard(OrderGiftCardNew giftCard) {
        this.giftCard = giftCard;
    }

    public OrderPriceShowBaseBean getPriceShow() {
        return priceShow;
    }

    public void setPriceShow(OrderPriceShowBaseBean priceShow) {
        this.priceShow = priceShow;
    }

    public OrderProductCarriageBaseBean getProduct() {
        return product;
    }

    public void setProduct(OrderProductCarriageBaseBean product) {
        this.product = product;
    }

    public String getIsNeedCardId() {
        return isNeedCardId;
    }

    public void setIsNeedCardId(String isNeedCardId) {
        this.isNeedCardId = isNeedCardId;
    }

    public OrderPaymentBaseBean getPayment() {
        return payment;
    }

    public void setPayment(OrderPaymentBaseBean payment) {
        this.payment = payment;
    }

    public ArrayList<OrderSkuDetail> getListSkuDetail() {
        return listSkuDetail;
    }

    public void setListSkuDetail(ArrayList<OrderSkuDetail> listSkuDetail) {
        this.listSkuDetail = listSkuDetail;
    }

    public String getConsumePrompt() {
        return consumePrompt;
    }

    public void setConsumePrompt(String consumePrompt) {
        this.consumePrompt = consumePrompt;
    }

    public String getConsumePromptUrl() {
        return consumePromptUrl;
    }

    public void setConsumePromptUrl(String consumePromptUrl) {
        this.consumePromptUrl = consumePromptUrl;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public OrderCouponNew getFreightCoupon() {
        return freightCoupon;
    }

    public void setFreightCoupon(OrderCouponNew freightCoupon) {
        this.freightCoupon = freightCoupon;
    }
}
