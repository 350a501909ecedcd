/*
 * Runs one order payment at a time through a shared singleton, from the start call to the result.
 * The startPay overloads and startPayWithGiftcard store the activity, listener, order and pay type
 * in the instance fields and replace any earlier HttpHandler and IPayment. They then either
 * request payment data from the server or pay at once. Server replies come in through
 * doInBackground, which parses the JSON by handler tag into paymentDetail, yipaymentDetail or
 * giftcardPayresult, and through onPostExecute, which passes that parsed state to the matching
 * handler. Results return through the Alipay PayTask callbacks or through onActivityResult, which
 * the host activity must forward, and most outcomes end in onPayComplete, onPayFailed or
 * onPaymentUnvailde.
 */
package com.ixmezo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.android.app.pay.PayTask;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.order.ActivityOrderStatusNew;
import com.ixmezo.activity.trade.ActivityPaySuccessNew;
import com.ixmezo.bean.pay.GiftcardPayresults;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.bean.pay.OrderPaymentData;
import com.ixmezo.bean.pay.PayType;
import com.ixmezo.bean.pay.PaymentData;
import com.ixmezo.bean.pay.YIPayBean;
import com.ixmezo.bean.pay.YIPayDetails;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.Paraser;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.pay.YIPayToken;
import com.tool.pay.IPayment;
import com.tool.pay.PaymentFactory;
import com.tool.util.UIUtils;

import java.util.List;
import java.util.Properties;

/**
 * 支付回调接口,支付成功则获取到相应的支付数据
 * 使用方法:
 * 在Activity中
 //触发支付时,点击事件中:
 PayUitls.getInstance().startPay(this,listener,mContext, orderId,payType, orderType,orderSource,productType);

 //实例化PayUtils中的回调接口
 OnPaymentCompleteListener  listener = new OnPaymentCompleteListener() {
 @Override public void onPaySucceed(OrderPayResult result) {}（支付成功）
 @Override public void onPayFailed(OrderPayResult result, String errMsg) {}（支付失败）
 }
 //我们需要在onActivityResult()方法中添加下面一句：
 PayUitls.getInstance().onActivityResult(requestCode, resultCode, data);
 */
public class PayUitls implements OnHttpCallbackListener, PayTask.OnPayListener {

    /**
     * Handler tags that tell doInBackground and onPostExecute whether a reply belongs to the
     * pay-data query or to the gift card payment call.
     */
    private static final int TAG_PAY_THIRD_PAYMENT = 0xa;
    private static final int TAG_PAY_GIFT_CARD = 0xb;

    /**
     * 拉卡拉支付结果常量
     */
    private static final String PAY_RESULT = "pay_result";
    /**
     * Values of the pay_result extra that the default branch of onActivityResult compares; success
     * completes the payment as id 19, while fail and cancel both report a failure.
     */
    private static final String PAY_SUCCESS = "success";
    private static final String PAY_FAIL = "fail";
    private static final String PAY_CANCEL = "cancel";

    private static PayUitls mInstance;

    /**
     * Creates the shared instance lazily on first call and checks null again under the class lock.
     * Every caller shares the fields below, so a new payment overwrites the state of an earlier
     * one.
     */
    public static PayUitls getInstance() {
        if (mInstance == null) {
            synchronized (PayUitls.class) {
                if (mInstance == null) {
                    mInstance = new PayUitls();
                }
            }
        }
        return mInstance;
    }

    /**
     * Per-payment state that each start method overwrites and the later callbacks read, so a
     * second start before the first reply arrives replaces the state that reply will be handled
     * against.
     */
    private HttpHandler mHandler;
    private BaseLoadingActivity act;
    /**
     * Pay data for every pay id except 24. It comes from the pay-data reply, from the gift card
     * reply or directly from the first startPay overload.
     */
    private PaymentData paymentDetail;
    private OnPaymentCompleteListener listener;
    private IPayment payment;
    /**
     * Pay data used only when the pay id is 24, parsed from the TAG_PAY_THIRD_PAYMENT reply.
     */
    private YIPayDetails yipaymentDetail;
    /**
     * Second parse of the same reply, kept to copy its code and gift-card flag into paymentDetail.
     */
    private OrderPaymentData mOrderPaymentData;
    /**
     * Alipay task created for any pay id that initThirdPayment does not map to an IPayment,
     * meaning every id other than 19, 21 and 24.
     */
    private PayTask mPayTask;
    private String orderId;
    private PayType payType;
    private int orderType;
    private boolean isPaying;
    /**
     * Set only by checkPaymentsValide and false until that runs, so checkLakalaPaymentVaide turns
     * id 21 into id 20 whenever checkPaymentsValide was not called first.
     */
    private boolean mIsLakalaInstalled;
    private GiftcardPayresults giftcardPayresult;
    /*** 产品类型  国内 jgj 或 香港 hw或preo**/
    private String productType;
    private int orderSource; // 订单来源
    private Context mContext;
    private static final String ERROR_CODE_FOR_UNPAY = "3007";

    /**
     * 使用礼品卡支付
     *
     * @param act
     * @param listener
     */
    public void startPayWithGiftcard(BaseLoadingActivity act, OnPaymentCompleteListener listener, String orderId, PayType payType, int orderType, String dedutionPwd, String productType) {
        // Gift card flow: stores the state, rebinds the handler to this activity and posts the
        // payment with TAG_PAY_GIFT_CARD. handleGiftCardPayResult may then go on to a third-party
        // payment for the remainder.
        this.act = act;
        this.listener = listener;
        this.orderId = orderId;
        this.payType = payType;
        this.orderType = orderType;
        this.productType = productType;
        if (mHandler != null) {
            mHandler.onDestory();
        }
        mHandler = new HttpHandler(act, this);
        // Only the old IPayment is destroyed here; the field keeps pointing at it until
        // initThirdPayment runs, which this flow does only after a gift card reply with code 1.
        if (payment != null) {
            payment.onDestory();
        }
        // Runs after payType is stored, so a requested id 21 becomes id 20 when
        // checkPaymentsValide has not found that payment usable.
        checkLakalaPaymentVaide();
        DialogUtils.getInstance().showProgressBar(act, act.getString(R.string.tip_processing));
        // The tag is set before the request so the reply is routed by its tage value to the gift
        // card handlers.
        mHandler.setTage(TAG_PAY_GIFT_CARD);
        AppShangpin.getAPI().payWithGiftCard(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
                Dao.getInstance().getUser().getSessionid(), dedutionPwd, orderId, payType.getId(), payType.getSubId(), 1, 1);
    }

    /**
     * 直接使用已有的PaymentData进行支付.
     *
     * @param act            上下文
     * @param listener       监听器
     * @param paymentDatail  支付data
     * @param orderType      订单类型
     */
    public void startPay(BaseLoadingActivity act, OnPaymentCompleteListener listener, PaymentData paymentDatail, int orderType) {
        // A null payment data or activity throws before any field changes.
        if (paymentDatail == null || act == null) {
            throw new NullPointerException("payment detail or activity must be not null");
        }
        this.act = act;
        this.listener = listener;
        // Order id and pay type come from the supplied data, while productType, orderSource and
        // mContext keep whatever an earlier call left in them.
        this.orderId = paymentDatail.getMainOrderId();
        this.payType = paymentDatail.getPayment();
        this.orderType = orderType;
        if (mHandler != null) {
            mHandler.onDestory();
        }
        mHandler = new HttpHandler(act, this);
        if (payment != null) {
            payment.onDestory();
        }
        // Stored before initThirdPayment and payOrderWithThridPayment, which read it directly
        // instead of querying the server.
        this.paymentDetail = paymentDatail;
        checkLakalaPaymentVaide();
        initThirdPayment();
        // initThirdPayment assigns payment for ids 19, 21 and 24 and mPayTask otherwise. Neither
        // field is ever cleared, so objects left from an earlier flow also satisfy this guard.
        if (payment != null || mPayTask != null || payType.getId() == 2) {
            payOrderWithThridPayment();
        }
    }

    /**
     * 根据订单号和支付方式，先从服务器获取支付数据，再进行支付
     *
     * @param act          上下文
     * @param listener     监听器
     * @param context      订单状态页面，可为null
     * @param orderId      订单号
     * @param payType      支付方式
     * @param orderType    订单类型
     * @param orderSource  订单来源
     * @param productType  产品类型
     */
    public void startPay(BaseLoadingActivity act, OnPaymentCompleteListener listener, Context context, String orderId, PayType payType, int orderType, int orderSource, String productType) {
        // An empty order id, a null pay type or a null activity throws before any field changes;
        // listener and context may be null.
        if (TextUtils.isEmpty(orderId) || payType == null || act == null) {
            throw new IllegalArgumentException("orderid or pay type or act must be not null");
        }
        this.act = act;
        // When given, the context must be the order status page, because handleThridPaymentData
        // casts it to ActivityOrderStatusNew on a non-zero server code.
        this.mContext = context;
        this.listener = listener;
        this.orderId = orderId;
        this.payType = payType;
        this.orderSource = orderSource;
        this.orderType = orderType;
        this.productType = productType;
        if (mHandler != null) {
            mHandler.onDestory();
        }
        mHandler = new HttpHandler(act, this);
        if (payment != null) {
            payment.onDestory();
        }
        checkLakalaPaymentVaide();
        initThirdPayment();
        // Every allowed id, including 2, first fetches its pay data from the server, and
        // payOrderWithThridPayment runs only from the reply handler.
        if (payment != null || mPayTask != null || this.payType.getId() == 2) {
            queryOrderPayData();
        }
    }

    /**
     * 检查支付方式是否可用，不可用时进行安装
     *
     * @return
     */
    public boolean checkPaymentValideable(Activity act, PayType pay) {
        // For ids 19, 21 and 24 the new IPayment goes into the shared payment field and replaces
        // the one the current flow uses. When it reports itself unusable, installation is
        // requested and false is returned.
        initThirdPayment(act, pay);
        boolean valid = payment.isPaymentVailde(-1);
        if (!valid) {
            payment.installPayment(null);
        }
        return valid;
    }

    /**
     * 获取支付宝支付方式，当没安装拉卡拉支付时，使用支付宝，替换拉卡拉付款方式
     *
     * @return
     */
    public PayType getAlipayment() {
        // Builds a fresh type with id 20, the id that onActivityResult and the PayTask callbacks
        // report for this payment.
        PayType pay = new PayType();
        pay.setId(20);
        pay.setName(AppShangpin.getContext().getString(R.string.ali_payment));
        return pay;
    }

    /**
     * 从payment获取支付详细后的封装方法
     */
    private void payOrderWithThridPayment() {
        // Id 24 reads yipaymentDetail instead, so only the other ids need paymentDetail. For them
        // a missing one ends with a toast and no listener call.
        if (payType.getId() != 24 && paymentDetail == null) {
            UIUtils.displayToast(act, R.string.tip_pay_data_is_invalide);
            return;
        }
        switch (payType.getId()) {
            // Id 2 needs no external app and completes at once, using paymentDetail's amount and
            // ids.
            case 2:
                onPayComplete(2);
                AppShangpin.getLogAPI().recordLog("cash_on_delivery_to_pay");
                break;
            case 19:
                // Id 19 needs more than one pay argument; with one or none, nothing is paid and no
                // callback fires.
                if (paymentDetail.getPayArgs().length > 1) {
                    payment.pay(paymentDetail.getData());
                    AppShangpin.getLogAPI().recordLog("unionpay_to_pay");
                }
                break;
            case 21:
                // Id 21 is checked again at pay time; if it is unusable, installation is requested
                // and the listener is told through onPaymentUnvailde(21).
                if (payment.isPaymentVailde(-1)) {
                    if (paymentDetail.getPayArgs().length > 2) {
                        // Argument order for id 21 is order id, amount as text, the data string
                        // and then the first three pay arguments, which is why more than two
                        // arguments are required.
                        String[] params = new String[]{paymentDetail.getOrderId(), String.valueOf(paymentDetail.getAmount()), paymentDetail.getData(),
                                paymentDetail.getPayArgs()[0], paymentDetail.getPayArgs()[1], paymentDetail.getPayArgs()[2]};
                        payment.pay(params);
                        AppShangpin.getLogAPI().recordLog("la_cara_to_pay");
                    }
                } else {
                    payment.installPayment(null);
                    onPaymentUnvailde(21);
                }
                break;
            case 24:
                // On a mobile connection that setProxyable says needs a proxy, the default proxy
                // host and port go into the process-wide http.proxyHost and http.proxyPort
                // properties. Nothing here removes them afterwards.
                if (setProxyable() && Proxy.getDefaultHost() != null) { // 代理网络支付
                    Properties prop = System.getProperties();
                    prop.put("http.proxyHost", Proxy.getDefaultHost());
                    prop.put("http.proxyPort", String.valueOf(Proxy.getDefaultPort()));
                }
                // The fourteen yipaymentDetail fields are passed in this fixed order.
                String[] params = new String[]{yipaymentDetail.partnerid, yipaymentDetail.partnername, yipaymentDetail.supplyorgcode1, yipaymentDetail.supplyorgcode2, yipaymentDetail.supplyorgcode3, yipaymentDetail.supplyorgcode4, yipaymentDetail.productno, yipaymentDetail.partnerorderid, yipaymentDetail.orderid, yipaymentDetail.txnamount, yipaymentDetail.rating, yipaymentDetail.goodsname, yipaymentDetail.goodscount, yipaymentDetail.sig};
                payment.pay(params);
                AppShangpin.getLogAPI().recordLog("yi_to_pay");
                break;

            default:
                // Every other id, including 20, pays through the PayTask, whose outcome arrives in
                // onPaySuccess or onPayFailed.
                mPayTask.pay(paymentDetail.getData());
                break;
        }
    }

    /**
     * The request code picks the payment: 33 reports id 21, 51 and 34 report id 20, 35 is ignored,
     * and any other code is read as id 19.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 33:
                if (data != null) {
                    // 判断交易结果
                    String isTransactionOk = data.getStringExtra("transactionOk");
                    // Only the exact string true counts as success; a missing or different value
                    // reports a failure for id 21.
                    if (!TextUtils.isEmpty(isTransactionOk) && isTransactionOk.equals("true")) {
                        // 交易成功
                        onPayComplete(21);
                    } else {
                        onPayFailed(21, null);
                    }
                } else {
                    // 提示消息
                    UIUtils.displayToast(act, String.format(act.getString(R.string.tip_pay_failed), act.getString(R.string.tip_repay)));
                }
                break;

            case 51: // 自身支付
                boolean isPaySuccess = false;
                if (data != null) {
                    String action = data.getAction();
                    String status = data.getStringExtra("resultStatus");
                    // The payment succeeds if the status extra is 9000 or the action is the
                    // pay-success action; a null intent counts as failure.
                    isPaySuccess = "9000".equals(status)
                            | "com.alipay.android.app.pay.ACTION_PAY_SUCCESS".equals(action);
                }

                if (isPaySuccess) {
                    // 支付成功，直接跳转到下一步就好了
                    onPayComplete(20);
                } else {
                    onPayFailed(20, "alipay failed");
                }
                break;
            case 34:
                // For request 34 only result code 32 means success, and the intent is not read.
                if (resultCode == 32) {
                    onPayComplete(20);
                } else {
                    onPayFailed(20, null);
                }
                break;
            // Request 35 is ignored, so results for id 24 reach neither onPayComplete nor
            // onPayFailed here.
            case 35:
                break;
            default:
                // Intents without the pay_result extra, and results other than the three
                // constants, produce no callback.
                if (data != null && data.hasExtra(PAY_RESULT)) {
                    Bundle payRes = data.getExtras();
                    String result = payRes.getString(PAY_RESULT);
                    if (result.equals(PAY_SUCCESS)) {
                        // 支付成功，直接跳转到下一步就好了
                        onPayComplete(19);
                    } else if (result.equals(PAY_FAIL)) {
                        // Fail and cancel both pass the raw result string as the error, so the
                        // listener can tell them apart.
                        onPayFailed(19, result);
                    } else if (result.equals(PAY_CANCEL)) {
                        onPayFailed(19, result);
                    }
                }
                break;
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private PayUitls() {
    }

    @Override
    public final void doInBackground(Message msg) {
        // Parses the reply JSON into the shared fields that onPostExecute then reads for the same
        // tag; replies without a data key leave those fields unchanged.
        Bundle data = msg.getData();
        if (data.containsKey("data")) {
            String json = data.getString("data");
            int tage = data.getInt("tage");
            switch (tage) {
                case TAG_PAY_THIRD_PAYMENT:
                    // Id 24 replies go into yipaymentDetail and leave paymentDetail as it was.
                    if (payType.getId() == 24) {
                        yipaymentDetail = YIPayDetails.getFromJSONString(json);
                    } else {
                        // 同步获取code和是否使用过礼品卡字段
                        mOrderPaymentData = OrderPaymentData.getFromJSONString(json);
                        paymentDetail = OrderPaymentData.getFromJSONString(json);
                        paymentDetail.setCode(mOrderPaymentData.getCode());
                        paymentDetail.setIsEverUsedGiftCard(mOrderPaymentData.getIsEverUsedGiftCard());
                    }
                    break;
                case TAG_PAY_GIFT_CARD:
                    // 通过礼品卡支付的返回结果
                    giftcardPayresult = GiftcardPayresults.getFromJSONString(json);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onPostExecute(Message msg) {
        // A message with what equal to -2 is treated as a failed request: the progress bar closes
        // and the listener receives onPayFailed for the current pay id with an empty message.
        if(msg.what==-2){
            DialogUtils.getInstance().cancelProgressBar();
            onPayFailed(payType.getId(), "");
        }else{
        Bundle data = msg.getData();
        // The progress bar is closed only when the reply carries data; otherwise it stays open and
        // nothing else happens.
        if (data.containsKey("data")) {
            DialogUtils.getInstance().cancelProgressBar();
            int tage = data.getInt("tage");
            switch (tage) {
                case TAG_PAY_THIRD_PAYMENT:
                    handleThridPaymentData(data);
                    break;
                case TAG_PAY_GIFT_CARD:
                    handleGiftCardPayResult(data);
                    break;
                default:
                    break;
            }
        }}
    }

    /**
     * 处理礼品卡支付返回结果,在下单无需付款时,全部金额由礼品卡支付,支付流程结束
     * 当处理返回结果时,code=1,仍需使用第三方支付进行付款,此时不需要再调用{@link #queryOrderPayData()},
     * 直接调用{@link #payOrderWithThridPayment()}进行付款
     *
     * @param data
     */
    private void handleGiftCardPayResult(Bundle data) {
        // Code 1 means the card covered part of the order, so the remainder is paid straight from
        // the pay detail in the reply, with no further server query. Code 2 means the card covered
        // everything, and the payment completes as type 3.
        isPaying = false;
        if (!giftcardPayresult.isValide()) {
            giftCardPayFailed(data.getString("data"));
        }
        switch (giftcardPayresult.getCode()) {
            case 1:
                // The payment object is built only now, after the reply, for the pay type stored
                // by startPayWithGiftcard.
                initThirdPayment();
                if (payment != null || payType.getId() == 2 || mPayTask != null) {
                    paymentDetail = giftcardPayresult.getPayDetail();
                    if (paymentDetail != null) {
                        // Marks the remainder as partly paid by gift card; onPayComplete copies
                        // this flag into the result.
                        paymentDetail.setIsEverUsedGiftCard("1");
                        payOrderWithThridPayment();
                    } else {
                        giftCardPayFailed(data.getString("data"));
                    }
                }
                break;
            case 2:
                onPayComplete(3);
                break;
            // Any other code ends without a listener call.
            default:
                break;
        }
    }

    /**
     * 第三方支付接口访问返回结果的处理
     *
     * @param data
     */
    private void handleThridPaymentData(Bundle data) {
        // The server message is read up front, so it can serve as the toast text on either branch
        // below.
        String json = data.getString("data");
        String error = Paraser.getMessage(json);

        // Example: a non-zero code with mContext set refreshes the order status page and shows the
        // message, while the same code with mContext null falls through to the validity check and
        // may still pay.
        if (Parser.getCode(json).equals("0") || mContext == null) {
            if (payType.getId() == 24) {
                if (yipaymentDetail != null && yipaymentDetail.isVailde()) {
                    payOrderWithThridPayment();
                } else {
                    if (TextUtils.isEmpty(error)) {
                        error = act.getString(R.string.tip_request_data_failed);
                    }
                    UIUtils.displayToast(act, error);
                    isPaying = false;
                }
            } else {
                if (paymentDetail != null && paymentDetail.isValide()) {
                    payOrderWithThridPayment();
                } else {
                    if (TextUtils.isEmpty(error)) {
                        error = act.getString(R.string.tip_request_data_failed);
                    }
                    UIUtils.displayToast(act, error);
                    isPaying = false;
                }
            }
        } else {
            // 返回错误码时刷新订单状态页面
            ((ActivityOrderStatusNew)mContext).updateAllData();
            UIUtils.displayToast(act, error);
        }
    }

    /**
     * Shows the server message, or the generic request-failed text when that message is empty; no
     * listener is told.
     */
    private void giftCardPayFailed(String json) {
        String error = Paraser.getMessage(json);
        if (TextUtils.isEmpty(error)) {
            error = act.getString(R.string.tip_request_data_failed);
        }
        UIUtils.displayToast(act, error);
    }

    /**
     * Uses the stored activity and pay type, so it must run after a start method has set them.
     */
    private void initThirdPayment() {
        initThirdPayment(act, payType);
    }

    /**
     * The third argument lines up with the request codes in onActivityResult: 33 is read back as
     * id 21, and 35 is the case left empty.
     */
    private void initThirdPayment(Activity act, PayType pay) {
        int paymentId = pay.getId();
        switch (paymentId) {
            // 需要调用第三方app的付款方式的payment
            case 19:
                payment = PaymentFactory.createPayment(act, paymentId, 0);
                break;
            case 21:
                payment = PaymentFactory.createPayment(act, paymentId, 33);
                break;
            case 24:
                payment = PaymentFactory.createPayment(act, paymentId, 35);
                break;
            default:
                // Creates a new PayTask on each call and leaves payment untouched, so an IPayment
                // from an earlier flow stays in that field.
                mPayTask = new PayTask(act, this);
                break;
        }
    }

    /**
     * 从服务器端获取支付需要的数据
     */
    private void queryOrderPayData() {
        // Tag and progress bar are set before the request, so the reply routes to
        // handleThridPaymentData and onPostExecute can close the bar.
        mHandler.setTage(TAG_PAY_THIRD_PAYMENT);
        DialogUtils.getInstance().showProgressBar(act, act.getString(R.string.tip_processing));
        // 易宝支付需附带本地保存的token信息
        if (payType.getId() == 24) {
            // For id 24 the locally stored token's product number and signature are sent with the
            // request.
            YIPayBean bean = YIPayToken.read(act);
            AppShangpin.getAPI().queryOrderYiPaymentData(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
                    Dao.getInstance().getUser().getSessionid(), orderId, String.valueOf(payType.getId()),
                    String.valueOf(payType.getSubId()), bean.getProductNo(), bean.getSig());
        } else {
            AppShangpin.getAPI().queryOrderPaymentData(mHandler, 75000, Dao.getInstance().getUser().getUserid(),
                    Dao.getInstance().getUser().getSessionid(), orderId, String.valueOf(payType.getId()),
                    String.valueOf(payType.getSubId()), orderSource, 0, productType);
        }
    }

    /**
     * 通知支付成功，跳转至支付成功页面
     */
    private void onPayComplete(int type) {

        // The type picks the source of the values: 3 reads the gift card reply, 24 reads
        // yipaymentDetail, and anything else reads paymentDetail. orderType is set in every case.
        isPaying = false;

        OrderPayResult bean = new OrderPayResult();
        bean.setType(orderType);

        switch (type) {

            case 3:

                // The gift card reply may lack pay detail. In that case only the order id, card
                // amount, a placeholder date text and the id 3 gift card type are filled.
                PaymentData paydata = giftcardPayresult.getPayDetail();

                bean.setOrderId(orderId);
                if (paydata != null) {
                    bean.setMainOrderId(paydata.getMainOrderId());
                    bean.setOrderIdNew(paydata.getOrderIdNew());
                    bean.setPrompt(paydata.getPrompt());
                }
                bean.setAmount(giftcardPayresult
                        .getGiftcardAmount());
                if (paydata == null) {
                    bean.setDate("GiftCard pay and not return order date");
                } else {
                    bean.setDate(paydata.getDate());
                }
                bean.setPayment(getGiftCardPayment());

                break;
            case 24:
                bean.setOrderId(yipaymentDetail.orderid);
                // The amount text is divided by 100; for example "1999" parses to 1999 and becomes
                // 19.99f.
                bean.setAmount(Integer.valueOf(yipaymentDetail.getTxnamount())
                        .intValue() / 100.0f);
                bean.setDate(yipaymentDetail.getDate());
                bean.setPayment(payType);
                break;
            default:
                // Covers ids 2, 19, 20 and 21 and any PayTask id, copying paymentDetail fields
                // that include the gift-card flag set in handleGiftCardPayResult.
                bean.setAmount(paymentDetail.getAmount());
                bean.setOrderId(orderId);
                bean.setOrderIdNew(paymentDetail.getOrderIdNew());

                bean.setMainOrderId(paymentDetail.getMainOrderId());
                bean.setDate(paymentDetail.getDate());
                bean.setPayment(payType);
                bean.setIsElecticGiftType(paymentDetail.getType());
                bean.setRechargePasswd(paymentDetail.getRechargePasswd());
                bean.setPic(paymentDetail.getPic());
                bean.setPrompt(paymentDetail.getPrompt());
                bean.setCode(paymentDetail.getCode());
                bean.setIsEverUsedGiftCard(paymentDetail.getIsEverUsedGiftCard());
                break;
        }

        // With a listener, only the listener is told; without one, the success screen opens with
        // the result under the data extra.
        if (listener != null) {
            listener.onPaySucceed(bean);
        } else {
            Intent data = new Intent(act, ActivityPaySuccessNew.class);
            data.putExtra("data", bean);
            act.startActivity(data);
        }
    }

    /**
     * Fills the result from yipaymentDetail for type 24 or from paymentDetail for other types,
     * each only when it exists.
     */
    private void onPayFailed(int type, String error) {
        isPaying = false;
        if (listener != null) {
            OrderPayResult bean = new OrderPayResult();
            bean.setType(orderType);
            bean.setPayment(payType);

            if (type == 24 && yipaymentDetail != null) {
                bean.setOrderId(yipaymentDetail.orderid);
                bean.setAmount(Integer.valueOf(yipaymentDetail.getTxnamount())
                        .intValue() / 100.0f);
                bean.setDate(yipaymentDetail.getDate());
                bean.setExpireTime(yipaymentDetail.getExpireTime());
            } else if (type != 24 && paymentDetail != null) {
                bean.setAmount(paymentDetail.getAmount());
                bean.setOrderId(paymentDetail.getOrderId());
                bean.setOrderIdNew(paymentDetail.getOrderIdNew());

                bean.setMainOrderId(paymentDetail.getMainOrderId());
                bean.setDate(paymentDetail.getDate());
                bean.setExpireTime(paymentDetail.getExpireTime());
                bean.setSystime(paymentDetail.getSystime());
                bean.setPayments(paymentDetail.getPayments());
            }
            // These fields come from paymentDetail whenever it exists, even for type 24.
            if (paymentDetail != null) {
                bean.setCode(paymentDetail.getCode());
                bean.setPostArea(paymentDetail.getPostArea());
                bean.setProductType(paymentDetail.getType());
                bean.setPrompt(paymentDetail.getPrompt());
            }
            // The start call's product type overwrites the value just taken from
            // paymentDetail.getType(), so this is the product type the listener sees.
            bean.setProductType(productType);
            listener.onPayFailed(bean, error);
        } else {
            // Without a listener the error text is dropped, and only a generic failure toast
            // appears.
            UIUtils.displayToast(
                    act,
                    String.format(act.getString(R.string.tip_pay_failed),
                            act.getString(R.string.tip_pay_agine)));
        }
    }

    /**
     * Reached for id 21 when it is unusable at pay time; the toast names the current pay type.
     */
    private void onPaymentUnvailde(int type) {
        isPaying = false;
        if (listener != null) {
            listener.onPaymentUnvailde(type);
        } else {
            UIUtils.displayToast(act,
                    act.getString(R.string.error_payment_unuseable, payType.getName()));
        }
    }

    /**
     * @return payType for giftcard payment
     */
    private PayType getGiftCardPayment() {
        // Type object for gift card results; id 3 matches the type that onPayComplete uses for a
        // full gift card payment.
        PayType pay = new PayType();
        pay.setId(3);
        pay.setName(act.getString(R.string.gift_card_payment));
        return pay;
    }

    /* (non-Javadoc)
     * @see com.alipay.android.app.pay.PayTask.OnPayListener#onPayFailed(android.content.Context, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void onPayFailed(Context archor, String info, String type, String extra) {
        // A PayTask failure is reported as id 20 with a fixed message, and the info, type and
        // extra strings are not used.
        onPayFailed(20, "alipay failed");
    }

    /* (non-Javadoc)
     * @see com.alipay.android.app.pay.PayTask.OnPayListener#onPaySuccess(android.content.Context, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void onPaySuccess(Context archor, String info, String type,
                             String extra) {
        // A PayTask success completes as id 20, drawing its values from paymentDetail.
        onPayComplete(20);
    }

    /**
     * 返回boolean,true代表需通过代理使用手机流量网络进行支付,其余情况返回false
     *
     * @return
     */
    private boolean setProxyable() {
        // No active network or a WIFI network gives false. A CDMA subtype gives true only when a
        // default proxy host and port exist, and any other mobile subtype gives true only when the
        // extra info contains wap.
        boolean proxyable = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) act
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
        if (mobNetInfo != null && !"WIFI".equals(mobNetInfo.getTypeName())) {
            // 若当前不是连接WIFI状态且有网络，即表示是使用的手机流量
            if (mobNetInfo.getSubtypeName()
                    .toLowerCase().contains("cdma")) {
                // CDMA网络需存在默认代理
                if (Proxy.getDefaultHost() == null || Proxy.getDefaultPort() == -1) {
                    proxyable = false;
                }
            } else {
                // 其他网络仅在wap方式时使用代理
                if (mobNetInfo.getExtraInfo() == null || !mobNetInfo.getExtraInfo()
                        .contains("wap")) {
                    proxyable = false;
                }
            }
        } else {
            proxyable = false;
        }
        return proxyable;
    }

    /**
     * 拉卡拉未安装时，将拉卡拉支付方式替换为支付宝
     */
    private void checkLakalaPaymentVaide() {
        // Every start method runs this after payType is stored; for example, id 21 with
        // mIsLakalaInstalled false becomes a new type with id 20, which drops the original subId
        // and name.
        if (!mIsLakalaInstalled && payType.getId() == 21) {
            payType = getAlipayment();
        }
    }


    /**
     * 判断拉卡拉支付是否安装，若未安装，将拉卡拉从支付方式中剔除。
     *
     * @return
     */
    public List<PayType> checkPaymentsValide(Activity act, List<PayType> payments) {
        // A null list is returned unchanged and leaves mIsLakalaInstalled as it was. Otherwise a
        // temporary id 21 payment is created only to read its availability, and that result is
        // cached for later start calls.
        if (payments != null) {
            //初始化一个拉卡拉支付
            IPayment lakalaPayment = PaymentFactory.createPayment(act, 21, 33);
            //判断拉卡拉支付是否集成
            mIsLakalaInstalled = lakalaPayment.isPaymentVailde(-1);
            //销毁拉卡拉支付
            lakalaPayment.onDestory();
            //如果拉卡拉没有集成，检查type值中是否有21（拉卡拉支付），如果含有，将拉卡拉从list中移除
            if (!mIsLakalaInstalled) {
                PayType removeType = null;
                // Only the first entry with id 21 is removed, and the caller's own list is
                // modified.
                for (PayType type : payments) {
                    if (type.getId() == 21) {
                        removeType = type;
                        break;
                    }
                }

                if (removeType != null) {
                    payments.remove(removeType);
                }

                return payments;
            }

        }
        return payments;
    }


    /**
     * 返回拉卡拉支付是否集成
     *
     * @return
     */
    public boolean isLakalaPaymentVailde() {
        // Returns the value cached by the last checkPaymentsValide call with a non-null list,
        // which is false before any such call.
        return mIsLakalaInstalled;
    }

}
