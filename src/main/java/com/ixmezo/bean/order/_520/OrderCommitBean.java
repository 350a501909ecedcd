/*
 * Collects an order confirmation's data in one Serializable object. It holds a buy id, a
 * cash-on-delivery flag, totals and a prompt as strings, along with receiving details, separate
 * domestic and abroad OrderBean groups, an invoice, a gift card, payment types, price rows, and a
 * warning text with its link. Each value is set and read on its own, and nothing here computes the
 * totals from the groups.
 */
package com.ixmezo.bean.order._520;

import com.ixmezo.bean._290.trade.OrderPriceShowBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderCommitBean implements Serializable {

    private static final long serialVersionUID = 8281068053458825376L;

    private String buyId;
    /**
     * The flag and money values are all Strings, so callers must parse them and handle null for
     * unset fields.
     */
    private String isCod;
    private String totalSettlement;
    private String totalAmount;
    private String prompt;
    private OrderReceiveBean received;
    /**
     * Either group is null if its setter was never called, so check both before reading their
     * product lists.
     */
    private OrderBean domesticProduct;
    private OrderBean abroadProduct;
    private OrderInvoice invoice;
    private OrderGiftCard giftCard;
    private ArrayList<OrderPayType> payments;
    /**
     * This is a raw list of rows here, while OrderSubmitBean wraps its price rows in an
     * OrderPriceShowBaseBean.
     */
    private ArrayList<OrderPriceShowBean> priceShow;
    /**
     * The field and accessor names keep the waring spelling, so any lookup by property name must
     * use it as written.
     */
    private String waringDesc;
    private String waringUrl;

    public String getWaringDesc() {
        return waringDesc;
    }

    public void setWaringDesc(String waringDesc) {
        this.waringDesc = waringDesc;
    }

    public String getWaringUrl() {
        return waringUrl;
    }

    public void setWaringUrl(String waringUrl) {
        this.waringUrl = waringUrl;
    }

    public String getBuyId() {
        return buyId;
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public String getIsCod() {
        return isCod;
    }

    public void setIsCod(String isCod) {
        this.isCod = isCod;
    }

    public String getTotalSettlement() {
        return totalSettlement;
    }

    public void setTotalSettlement(String totalSettlement) {
        this.totalSettlement = totalSettlement;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public OrderReceiveBean getReceived() {
        return received;
    }

    public void setReceived(OrderReceiveBean received) {
        this.received = received;
    }

    public OrderBean getDomesticProduct() {
        return domesticProduct;
    }

    public void setDomesticProduct(OrderBean domesticProduct) {
        this.domesticProduct = domesticProduct;
    }

    public OrderBean getAbroadProduct() {
        return abroadProduct;
    }

    public void setAbroadProduct(OrderBean abroadProduct) {
        this.abroadProduct = abroadProduct;
    }

    public OrderInvoice getInvoice() {
        return invoice;
    }

    public void setInvoice(OrderInvoice invoice) {
        this.invoice = invoice;
    }

    public OrderGiftCard getGiftCard() {
        return giftCard;
    }

    public void setGiftCard(OrderGiftCard giftCard) {
        this.giftCard = giftCard;
    }

    public ArrayList<OrderPayType> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<OrderPayType> payments) {
        this.payments = payments;
    }

    public ArrayList<OrderPriceShowBean> getPriceShow() {
        return priceShow;
    }

    public void setPriceShow(ArrayList<OrderPriceShowBean> priceShow) {
        this.priceShow = priceShow;
    }

}
