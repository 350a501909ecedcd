/*
 * Holds one order's detail as parsed from a JSON response: status, payment choices, gift card
 * figures, delivery options, receive and invoice addresses, sub-orders and price lines. The static
 * getFromJSONString builds an instance, reads the top-level code and msg, and fills the other
 * fields only when the response is valid and carries a content object. getAddressFromJSONArray
 * does the list-building step for both address lists. Each list or object field stays null when
 * its key is absent or its array is empty.
 */
package com.ixmezo.bean.order;

import android.text.TextUtils;

import com.lib.api.bean.AddressBean;
import com.ixmezo.bean.Invoice;
import com.ixmezo.bean._290.orderList.OrderListDetailBean;
import com.ixmezo.bean._290.trade.OrderPriceShowBean;
import com.ixmezo.bean.pay.PayType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailNew {

    private String date;
    private String systime; // 系统时间

    private AddressBean receiveAddress;
    private ArrayList<AddressBean> receives; // 收货地址
    private Invoice invoice;
    private AddressBean invoiceAddress;
    private ArrayList<AddressBean> invoices; // 发票地址
    private int giftCard;
    /**
     * Filled by the parser from the content's isCod integer, not from the response's top-level
     * code; optInt gives 0 when the key is missing.
     */
    private int code;
    /**
     * Filled from the content's codMsg text.
     */
    private String error;
    private PayType payment;
    private String isCod;
    private String mainOrderId;
    private String status;
    private String statusName;
    private boolean canPay;
    private boolean canCancel;
    private String orderType;
    private String orderTypeDesc;
    private boolean isUseGiftCard;
    private String payAmount;
    private String expiryDate;
    private ArrayList<PayType> payments;
    private String type;

    private ArrayList<OrderListDetailBean> mOrderList;

    private int giftCardBalance;
    private int giftCardAmount;
    private ArrayList<Delivery> delivery;

    /**
     * True only when the top-level code matched; when false, the parser stops before reading
     * content.
     */
    private boolean vaild;
    /**
     * Top-level msg text, stored whether or not the response is valid, so callers can show it on
     * failure.
     */
    private String msg;

    /**
     * Not touched by getFromJSONString; only setExpress changes it from 0.
     */
    private int express;

    public int getExpress() {
        return express;
    }

    public void setExpress(int express) {
        this.express = express;
    }

    private ArrayList<OrderPriceShowBean> mPriceShow;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isVaild() {
        return vaild;
    }

    public void setVaild(boolean vaild) {
        this.vaild = vaild;
    }

    public String getMsg() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getGiftCard() {
        return giftCard;
    }

    public void setGiftCard(int giftCard) {
        this.giftCard = giftCard;
    }

    public int getGiftCardBalance() {
        return giftCardBalance;
    }

    public void setGiftCardBalance(int giftCardBalance) {
        this.giftCardBalance = giftCardBalance;
    }


    public AddressBean getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(AddressBean receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public ArrayList<AddressBean> getReceives() {
        return receives;
    }

    public void setReceives(ArrayList<AddressBean> receives) {
        this.receives = receives;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public AddressBean getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(AddressBean invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public ArrayList<AddressBean> getInvoices() {
        return invoices;
    }

    public void setInvoices(ArrayList<AddressBean> invoices) {
        this.invoices = invoices;
    }

    public PayType getPayment() {
        return payment;
    }

    public String getIsCod() {
        return isCod;
    }

    public void setIsCod(String isCod) {
        this.isCod = isCod;
    }

    public String getMainOrderId() {
        return mainOrderId;
    }

    public void setMainOrderId(String mainOrderId) {
        this.mainOrderId = mainOrderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }



    public boolean isCanPay() {
        return canPay;
    }

    public void setCanPay(boolean canPay) {
        this.canPay = canPay;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public void setOrderTypeDesc(String orderTypeDesc) {
        this.orderTypeDesc = orderTypeDesc;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isUseGiftCard() {
        return isUseGiftCard;
    }

    public void setUseGiftCard(boolean useGiftCard) {
        isUseGiftCard = useGiftCard;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayment(PayType payment) {
        this.payment = payment;
    }

    public ArrayList<PayType> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<PayType> payments) {
        this.payments = payments;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<OrderListDetailBean> getmOrderList() {
        return mOrderList;
    }

    public void setmOrderList(ArrayList<OrderListDetailBean> mOrderList) {
        this.mOrderList = mOrderList;
    }

    public int getGiftCardAmount() {
        return giftCardAmount;
    }

    public void setGiftCardAmount(int giftCardAmount) {
        this.giftCardAmount = giftCardAmount;
    }

    public ArrayList<Delivery> getDelivery() {
        return delivery;
    }

    public void setDelivery(ArrayList<Delivery> delivery) {
        this.delivery = delivery;
    }

    public ArrayList<OrderPriceShowBean> getmPriceShow() {
        return mPriceShow;
    }

    public void setmPriceShow(ArrayList<OrderPriceShowBean> mPriceShow) {
        this.mPriceShow = mPriceShow;
    }

    public String getSystime() {
        return systime;
    }

    public void setSystime(String systime) {
        this.systime = systime;
    }

    /**
     * Never returns null: a null or empty string, an invalid code, a missing content object or an
     * exception all yield a bean holding whatever was set before that point. Example: a body with
     * code "0" and no content returns vaild true, the msg text, and every other field at its
     * default.
     */
    public static OrderDetailNew getFromJSONString(String json) {
        OrderDetailNew bean = new OrderDetailNew();
        try {
            // TextUtils.isEmpty covers both null and "", which give a default bean with vaild
            // false and msg null.
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                // opt returns the raw value, so this matches only when code is the JSON string
                // "0"; a numeric 0 is read as an Integer and leaves vaild false.
                bean.setVaild("0".equals(obj.opt("code")));
                bean.setMessage(obj.optString("msg"));
                if (!bean.isVaild()) {
                    return bean;
                }
                // From here obj is the content object; the top-level object is no longer read.
                obj = obj.optJSONObject("content");
                if (obj == null) {
                    return bean;
                }
                bean.setPayAmount(obj.optString("payAmount"));
                // The isCod integer lands in code and codMsg in error; the isCod String field
                // itself is not filled here.
                bean.setCode(obj.optInt("isCod"));
                bean.setError(obj.optString("codMsg"));
                bean.setType(obj.optString("type"));
                bean.setMainOrderId(obj.optString("mainOrderId"));
                // These flags arrive as integers and only 1 maps to true, so 0, 2 or a missing key
                // (optInt gives 0) all map to false.
                bean.setCanPay(obj.optInt("canPay") == 1);
                bean.setCanCancel(obj.optInt("canCancel") == 1);
                bean.setStatus(obj.optString("status"));
                bean.setStatusName(obj.optString("statusName"));
                bean.setDate(obj.optString("date"));
                bean.setExpiryDate(obj.optString("expiryDate"));
                bean.setSystime(obj.optString("systime"));
                bean.setOrderType(obj.optString("orderType"));
                bean.setOrderTypeDesc(obj.optString("orderTypeDesc"));
                bean.setUseGiftCard(obj.optInt("isUseGiftCard") == 1);
                bean.setGiftCardBalance(obj.optInt("giftCardBalance"));
                bean.setGiftCardAmount(obj.optInt("giftCardAmount"));

                // selectPayment is reduced to a PayType with only an id from mainPayCode and a
                // name from desc; when it is absent, payment stays null.
                JSONObject ob = obj.optJSONObject("selectPayment");
                if (ob != null) {
                    PayType pay = new PayType();
                    pay.setId(ob.optInt("mainPayCode"));
                    pay.setName(ob.optString("desc"));
                    bean.setPayment(pay);
                }
                // Called even when payment is absent, so the result for a missing array depends on
                // how PayType.getFromJSONArray handles null.
                bean.setPayments(PayType.getFromJSONArray(obj.optJSONArray("payment"), null));
                // The delivery list is built only for a non-empty array, and null results from
                // Delivery.getFromJSONObject are dropped, so the list can be shorter than the
                // array.
                JSONArray array = obj.optJSONArray("delivery");
                if (array != null && array.length() > 0) {
                    int length = array.length();
                    ArrayList<Delivery> list = new ArrayList<Delivery>(length);
                    Delivery mBean;
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws when an element is not an object; the outer catch
                        // then ends parsing, leaving the delivery list, addresses, invoice,
                        // orderList and priceShow unset.
                        mBean = Delivery.getFromJSONObject(array.getJSONObject(i));
                        if (mBean != null) {
                            list.add(mBean);
                        }
                    }
                    bean.setDelivery(list);
                }
                array = obj.optJSONArray("receiveList");
                // Both address lists go through the same helper, and the flag picks the target
                // field.
                getAddressFromJSONArray(bean, array, false);
                // The selected receive address comes from its own receive object, independent of
                // receiveList.
                bean.setReceiveAddress(AddressBean.getFromJSONObject(obj.optJSONObject("receive")));
                array = obj.optJSONArray("invoiceList");
                getAddressFromJSONArray(bean, array, true);
                // One invoice object feeds two fields: its address parts through AddressBean, and
                // its context and title text into a new Invoice.
                ob = obj.optJSONObject("invoice");
                if (null != ob) {
                    bean.setInvoiceAddress(AddressBean.getFromJSONObject(ob));
                    Invoice in = new Invoice();
                    in.setContent(ob.optString("context"));
                    in.setTitle(ob.optString("title"));
                    bean.setInvoice(in);
                }
                array = obj.optJSONArray("orderList");
                if (array != null && array.length() > 0) {
                    int length = array.length();
                    ArrayList<OrderListDetailBean> list = new ArrayList<OrderListDetailBean>(length);
                    OrderListDetailBean mBean;
                    for (int i = 0; i < length; i++) {
                        // optJSONObject yields null for a non-object element instead of throwing,
                        // so one bad entry does not stop parsing; null results are skipped.
                        mBean = OrderListDetailBean.getFromJSONObject(array.optJSONObject(i));
                        if (mBean != null) {
                            list.add(mBean);
                        }
                    }
                    bean.setmOrderList(list);
                }

                array = obj.optJSONArray("priceShow");
                if (array != null && array.length() > 0) {
                    int length = array.length();
                    ArrayList<OrderPriceShowBean> list = new ArrayList<OrderPriceShowBean>(length);
                    OrderPriceShowBean mBean;
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws on a non-object element here, which drops the whole
                        // priceShow list because setmPriceShow is never reached.
                        mBean = OrderPriceShowBean.getFromJSONObject(array.getJSONObject(i));
                        if (mBean != null) {
                            list.add(mBean);
                        }
                    }
                    bean.setmPriceShow(list);
                }
            }
        } catch (Exception e) {
            // The error is only printed and the partly filled bean is still returned, so vaild may
            // already be true even though later fields were never read.
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Writes a list only when the array has elements, so an empty or absent array leaves the
     * target field as it was, null on a fresh bean. Example: if AddressBean.getFromJSONObject
     * returns null for one of three entries, the stored list holds two.
     */
    private static void getAddressFromJSONArray(OrderDetailNew bean, JSONArray array, boolean isInvoice) {
        if (array != null && array.length() > 0) {
            int length = array.length();
            ArrayList<AddressBean> list = new ArrayList<AddressBean>(length);
            AddressBean address;
            for (int i = 0; i < length; i++) {
                address = AddressBean.getFromJSONObject(array.optJSONObject(i));
                if (address != null) {
                    list.add(address);
                }
            }
            if (isInvoice) {
                bean.setInvoices(list);
            } else {
                bean.setReceives(list);
            }
        }
    }
}
