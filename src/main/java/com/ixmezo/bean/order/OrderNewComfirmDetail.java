/*
 * Holds the order confirmation page data and builds it from a server JSON response in
 * getFromJSONString. The parser reads the top-level code and msg. Only on success does it read the
 * content object: scalar amounts, the last-used receive address id, delivery type and payment, and
 * lists of deliveries, receive and invoice addresses, coupons, payment types, products and price
 * rows. getLastReceiveAddress matches addressId against the parsed receive list, and
 * getShopDetailIds joins the parsed product buy ids for order submission, so both give useful
 * results only after parsing. Callers should check isValide before reading anything else.
 */
package com.ixmezo.bean.order;

import android.text.TextUtils;

import com.lib.api.bean.AddressBean;
import com.lib.api.bean.Coupon;
import com.ixmezo.bean.Invoice;
import com.ixmezo.bean._290.orderList.ProductBeanNew;
import com.ixmezo.bean._290.trade.OrderPriceShowBean;
import com.ixmezo.bean.pay.PayType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderNewComfirmDetail implements Serializable {

    /**
     * 订单确认页含有的信息
     */
    private static final long serialVersionUID = -2411204778199305755L;

    /**
     * Defaults to false. The parser sets it true only when code is "0", and sets it back to false
     * when content is missing or any exception is thrown while parsing.
     */
    private boolean valide;// 是否有效，是否详情数据是完整的
    /**
     * Holds the top-level msg text, exposed through getMessage and setMessage; it is filled even
     * when the response is not valid.
     */
    private String msg;


    /**
     * Filled from the content's delivery array. It stays null when that array is absent or empty,
     * and entries for which the Delivery factory returns null are dropped.
     */
    private ArrayList<Delivery> delivery;

    private String error;
    /**
     * Set from lastReceiveId and compared with equals against each receive address id in
     * getLastReceiveAddress.
     */
    private String addressId;// 上次订单的收货地址Id
    private OrderProduct mAbroadProduct;// 保税仓的商品
    /**
     * getFromJSONString does not fill this field; the parsed products from the list array go into
     * products instead.
     */
    private List<OrderProduct> product;
    /**
     * Set from the payment array, and also the source for the lastPayment fallback when no
     * lastPayType came back.
     */
    private ArrayList<PayType> payments;// 可用支付方式
    private ArrayList<Coupon> coupons;// 可用优惠券
    private Invoice invoice;// 发票信息
    /**
     * Filled from the content's invoice array as AddressBean entries; null when that array is
     * absent or empty.
     */
    private ArrayList<AddressBean> invoiceAddress;// 发票信息
    /**
     * Filled from the content's receive array; null when that array is absent or empty, and
     * searched by getLastReceiveAddress.
     */
    private ArrayList<AddressBean> receiveAddress;// 收货人信息
    private String totalSettlement;// 商品、优惠券、商品运费优惠 实际总数|计价单位 1500.00|RMB
    private PayType lastPayment; // 上次选择的支付方式
    private String couponIsUsed; // 卡券是否被使用
    private String couponAmount; // 卡券金额
    private String couponIndex; // 卡券的index用于请求服务器
    /**
     * This and the other int amounts are read with optInt, so a missing key leaves 0 rather than
     * failing the parse.
     */
    private int totalAmount; // 商品、优惠券、商品运费优惠 总额
    private int promoAmount;// 优惠减免金额
    private int carriageAmount;//运费
    private CarriageBean carriage;
    private Tariff tariff;
    /**
     * Read with optInt, so it is 0 when codFlag is absent.
     */
    private int code;// 货到付款标志 codFlag
    private int payAmount;// 实际应付金额
    private int giftCardBalance;// 礼品卡余额
    private int express;// 配送方式
    /**
     * Filled from the content's list array and read by getShopDetailIds; null rather than empty
     * when the array is missing or empty.
     */
    private List<ProductBeanNew> products;
    /**
     * Filled from the content's priceShow array, skipping entries for which the factory returns
     * null.
     */
    private ArrayList<OrderPriceShowBean> priceShow;


    public boolean isValide() {
        return valide;
    }

    public void setValide(boolean valide) {
        this.valide = valide;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public String getTotalSettlement() {
        return totalSettlement;
    }

    public void setTotalSettlement(String totalSettlement) {
        this.totalSettlement = totalSettlement;
    }


    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(int promoAmount) {
        this.promoAmount = promoAmount;
    }

    public CarriageBean getCarriage() {
        return carriage;
    }

    public void setCarriage(CarriageBean carriage) {
        this.carriage = carriage;
    }

    public int getCarriageAmount() {
        return carriageAmount;
    }

    public void setCarriageAmount(int carriageAmount) {
        this.carriageAmount = carriageAmount;
    }

    public PayType getLastPayment() {
        return lastPayment;
    }

    public void setLastPayment(PayType lastPayment) {
        this.lastPayment = lastPayment;
    }

    public String getCouponIsUsed() {
        return couponIsUsed;
    }

    public void setCouponIsUsed(String couponIsUsed) {
        this.couponIsUsed = couponIsUsed;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponIndex() {
        return couponIndex;
    }

    public void setCouponIndex(String couponIndex) {
        this.couponIndex = couponIndex;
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

    public ArrayList<AddressBean> getReceiveAddress() {
        return receiveAddress;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setReceiveAddress(ArrayList<AddressBean> receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public ArrayList<AddressBean> getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(ArrayList<AddressBean> invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }

    public ArrayList<PayType> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<PayType> payments) {
        this.payments = payments;
    }

    public List<OrderProduct> getProduct() {
        return product;
    }

    public void setProduct(List<OrderProduct> product) {
        this.product = product;
    }

    public int getGiftCardBalance() {
        return giftCardBalance;
    }

    public void setGiftCardBalance(int giftCardBalance) {
        this.giftCardBalance = giftCardBalance;
    }

    public int getExpress() {
        return express;
    }

    public void setExpress(int express) {
        this.express = express;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public Tariff getTariff() {
        return tariff;
    }

    public void setTariff(Tariff tariff) {
        this.tariff = tariff;
    }

    public OrderProduct getmAbroadProduct() {
        return mAbroadProduct;
    }

    public void setmAbroadProduct(OrderProduct mAbroadProduct) {
        this.mAbroadProduct = mAbroadProduct;
    }

    public ArrayList<Delivery> getDelivery() {
        return delivery;
    }

    public void setDelivery(ArrayList<Delivery> delivery) {
        this.delivery = delivery;
    }

    public ArrayList<OrderPriceShowBean> getPriceShow() {
        return priceShow;
    }

    public void setPriceShow(ArrayList<OrderPriceShowBean> priceShow) {
        this.priceShow = priceShow;
    }

    public List<ProductBeanNew> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBeanNew> products) {
        this.products = products;
    }


    /**
     * 获取最后一次收货地址信息.
     */
    public AddressBean getLastReceiveAddress() {
        // Returns the first receive address whose id equals addressId, or null when receiveAddress
        // is null or empty or has no match. With ids A, B, C and addressId B, the loop stops at B
        // and never looks at C.
        AddressBean addressBean = null;
        if (receiveAddress != null) {
            for (AddressBean addressBean2 : receiveAddress) {
                if (addressBean2.getId().equals(addressId)) {
                    addressBean = addressBean2;
                    break;
                }
            }
        }
        return addressBean;
    }

    /**
     * 获得 shopDetailIds, 为最后提交订单准备数据
     */
    public String getShopDetailIds() {
        // Returns null when products is null or empty. Each buy id is followed by a pipe and the
        // last pipe is cut off, so buy ids 11 and 12 give "11|12|" and then "11|12".
        String rt = null;
        if (products != null && products.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (ProductBeanNew bean : products) {
                buffer.append(bean.getBuyId()).append("|");
            }
            rt = buffer.toString();
            // After a non-empty loop this check always holds, because every append ends with a
            // pipe; trimming leaves pipes only between ids.
            if (rt.endsWith("|")) {
                rt = rt.substring(0, rt.length() - 1);
            }
        }
        return rt;
    }

    /**
     * Never returns null. A null or empty string gives a bean left at its defaults, with valide
     * false and every other field unset.
     */
    public static OrderNewComfirmDetail getFromJSONString(String jsonString) {
        OrderNewComfirmDetail bean = new OrderNewComfirmDetail();
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Only a code of "0" counts as success. optString renders an integer 0 as the same
                // text, so both a string and a number pass.
                bean.setValide("0".equals(jsonObject.optString("code")));// 获取有效数据
                // The message is kept whatever the code, so a failed response still carries its
                // text to the caller.
                bean.setMessage(jsonObject.optString("msg"));
                if (bean.isValide()) { //回调已经成功后
                    // From here jsonObject points at the content object, and every later read is
                    // relative to it, not to the top level.
                    jsonObject = jsonObject.optJSONObject("content");
                    if (jsonObject == null) {// 数据错误
                        bean.setValide(false);
                    } else {

                        // optInt turns missing or non-numeric keys into 0 instead of throwing.
                        // totalSettlement stays a string as sent.
                        bean.setTotalSettlement(jsonObject.optString("totalSettlement"));
                        bean.setTotalAmount(jsonObject.optInt("totalAmount"));
                        bean.setPayAmount(jsonObject.optInt("payAmount"));
                        bean.setPromoAmount(jsonObject.optInt("promoAmount"));
                        bean.setCarriageAmount(jsonObject.optInt("carriageAmount"));
                        bean.setCode(jsonObject.optInt("codFlag"));
                        // Only the title is filled, into a fresh Invoice, so invoice is non-null
                        // once this point is reached.
                        Invoice invoice = new Invoice();
                        invoice.setTitle(jsonObject.optString("lastInvoiceTitle"));
                        bean.setInvoice(invoice);
                        bean.setAddressId(jsonObject.optString("lastReceiveId"));
                        // The last delivery type read from the server is stored in express.
                        bean.setExpress(jsonObject.optInt("lastDeliveryType"));
                        bean.setGiftCardBalance(jsonObject.optInt("giftCardBalance"));
                        bean.setCouponIsUsed(jsonObject.optString("couponIsUsed"));
                        bean.setCouponAmount(jsonObject.optString("couponAmount"));
                        bean.setCouponIndex(jsonObject.optString("couponIndex"));
                        JSONObject json = jsonObject.optJSONObject("lastPayType");
                        // An absent or empty lastPayType object leaves lastPayment null here,
                        // which lets the payment-list fallback further down run.
                        if (json != null && json.length() > 0) {
                            PayType payment = new PayType();
                            payment.setId(json.optInt("mainPayCode"));
                            payment.setName(json.optString("mainPayName"));
                            bean.setLastPayment(payment);
                        }
                        // When the key is absent, optJSONObject yields null and that null is
                        // passed straight to each factory.
                        bean.setCarriage(CarriageBean.getFromJSONObject(jsonObject.optJSONObject("carriage")));
                        bean.setTariff(Tariff.getFromJSONObject(jsonObject.optJSONObject("tariff")));
                        JSONArray jsonArray = jsonObject.optJSONArray("delivery");
                        ArrayList<Delivery> deliverys = null;
                        int i = 0;
                        int len;
                        Delivery deliveryBean = null;
                        // Lists are built only for non-empty arrays, so a missing or empty array
                        // leaves the field null rather than an empty list. The same pattern
                        // repeats for each array below.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            deliverys = new ArrayList<>(jsonArray.length());
                            for (i = 0, len = jsonArray.length(); i < len; i++) {
                                // optJSONObject yields null for entries that are not objects. Any
                                // null the factory returns is skipped, so the list can be shorter
                                // than the array.
                                deliveryBean = Delivery.getFromJSONObject(jsonArray.optJSONObject(i));
                                if (deliveryBean != null) {
                                    deliverys.add(deliveryBean);
                                }
                            }
                            bean.setDelivery(deliverys);
                        }

                        // 收货人信息
                        jsonArray = jsonObject.optJSONArray("receive");
                        AddressBean addressBean = null;
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Same skip-null pattern as for delivery. i and len are shared by
                            // every loop and reset by each for header.
                            ArrayList<AddressBean> addressBeans = new ArrayList<>(jsonArray.length());
                            for (i = 0, len = jsonArray.length(); i < len; i++) {
                                addressBean = AddressBean.getFromJSONObject(jsonArray.optJSONObject(i));
                                if (addressBean != null) {
                                    addressBeans.add(addressBean);
                                }
                            }
                            bean.setReceiveAddress(addressBeans);// 获取收货人信息
                        }

                        // 发票信息
                        jsonArray = jsonObject.optJSONArray("invoice");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Invoice entries are parsed with the same AddressBean factory as
                            // receive entries and reuse the addressBean variable.
                            ArrayList<AddressBean> addressBeans = new ArrayList<>(jsonArray.length());
                            for (i = 0, len = jsonArray.length(); i < len; i++) {
                                addressBean = AddressBean.getFromJSONObject(jsonArray.optJSONObject(i));
                                if (addressBean != null) {
                                    addressBeans.add(addressBean);
                                }
                            }
                            bean.setInvoiceAddress(addressBeans);// 获取发票地址信息
                        }

                        //优惠券
                        jsonArray = jsonObject.optJSONArray("coupon");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Coupons for which the factory returns null are left out of the list.
                            ArrayList<Coupon> arrayList = new ArrayList<>(jsonArray.length());
                            for (i = 0, len = jsonArray.length(); i < len; i++) {
                                Coupon coupon = Coupon.getFromJSONObject(jsonArray.optJSONObject(i));
                                if (coupon != null) {
                                    arrayList.add(coupon);
                                }
                            }
                            bean.setCoupons(arrayList);
                        }
                        // 获取支持的支付方式
                        jsonArray = jsonObject.optJSONArray("payment");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            bean.setPayments(PayType.getFromJSONArray(jsonArray, null));
                            // 如果没有后台返回的上次支付方式，取 id 为 20 的支付方式
                            if (bean.getLastPayment() == null) {
                                // Runs only when lastPayType gave nothing. It takes the first
                                // entry whose id matches and stops; lastPayment stays null if none
                                // matches or the payment array is missing.
                                Iterator<PayType> iterator = bean.getPayments().iterator();
                                while (iterator.hasNext()) {
                                    PayType p = iterator.next();
                                    if (p.getId() == 20) {
                                        bean.setLastPayment(p);
                                        break;
                                    }
                                }
                            }
                        }

                        // 商品信息
                        jsonArray = jsonObject.optJSONArray("list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // These products feed getShopDetailIds, so its result reflects only
                            // the entries kept here.
                            ArrayList<ProductBeanNew> productBeans = new ArrayList<>(jsonArray.length());
                            for (i = 0, len = jsonArray.length(); i < len; i++) {
                                ProductBeanNew product = ProductBeanNew.getFromJSONObject(jsonArray.optJSONObject(i));
                                if (product != null) {
                                    productBeans.add(product);
                                }
                            }
                            bean.setProducts(productBeans);
                        }

                        // 价格展示信息
                        jsonArray = jsonObject.optJSONArray("priceShow");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Price rows keep the array order, minus entries the factory returns
                            // as null.
                            ArrayList<OrderPriceShowBean> orderPriceShowBeans = new ArrayList<>(jsonArray.length());
                            for (i = 0, len = jsonArray.length(); i < len; i++) {
                                OrderPriceShowBean orderPriceShowBean = OrderPriceShowBean.getFromJSONObject(jsonArray.optJSONObject(i));
                                if (orderPriceShowBean != null) {
                                    orderPriceShowBeans.add(orderPriceShowBean);
                                }
                            }
                            bean.setPriceShow(orderPriceShowBeans);
                        }

                    }
                }
            } catch (Exception e) {
                // Any exception, including a malformed top-level string, marks the bean invalid
                // but keeps fields already set before the failure. Callers should therefore not
                // trust those fields when isValide is false.
                bean.setValide(false);
                e.printStackTrace();
            }
        }
        return bean;
    }
}
