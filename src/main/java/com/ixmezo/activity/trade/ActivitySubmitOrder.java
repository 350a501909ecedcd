/*
 * Drives an order confirmation screen: it loads a settlement for either cart items or a single
 * product, then draws address, delivery, coupon, freight coupon, gift card, payment, invoice and
 * price sections from the returned OrderSubmitBean, and finally submits the order. Network replies
 * arrive in requestSucceed or requestFailed, which parse the JSON, set errorMsg and post a message
 * code to mHandler; handleMessage then runs the request or updates the views. When the user
 * changes the address, a coupon, the freight coupon or the gift card switch, the new choice is
 * written into string fields, changeArea marks what changed, and a refresh request resends all
 * selections. Each of these strings has a Native twin holding the last accepted value, so
 * handlerRefreshDataFailed can roll the selection back. A successful submit leads to gift-card
 * payment, to a third-party payment through PayUitlsNew, or straight to a success screen when
 * nothing is owed online.
 */
package com.ixmezo.activity.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.social.Social;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.activity.address.ActivityAddressEdit;
import com.ixmezo.activity.address.SPDeliverAddressActivityController;
import com.ixmezo.activity.common.ActivityInvoices;
import com.ixmezo.activity.common.SPInteractionWebViewController;
import com.ixmezo.activity.coupon.ActivityUserCoupons;
import com.lib.api.bean.AddressBean;
import com.ixmezo.bean._260.address.AddressNewBean;
import com.ixmezo.bean._260.address.AddressesBean;
import com.ixmezo.bean._260.list.PayResultData;
import com.ixmezo.bean._280.coupon.Coupon280;
import com.ixmezo.bean._290.trade.OrderPriceShowBean;
import com.ixmezo.bean.order._2917.OrderCouponNew;
import com.ixmezo.bean.order._2917.OrderGiftCardNew;
import com.ixmezo.bean.order._2917.OrderInvoiceNew;
import com.ixmezo.bean.order._2917.OrderPaymentBaseBean;
import com.ixmezo.bean.order._2917.OrderPriceShowBaseBean;
import com.ixmezo.bean.order._2917.OrderProductCarriageBaseBean;
import com.ixmezo.bean.order._2917.OrderProductCarriageBean;
import com.ixmezo.bean.order._2917.OrderReceiveBeanNew;
import com.ixmezo.bean.order._2917.OrderSkuDetail;
import com.ixmezo.bean.order._2917.OrderSubmitBean;
import com.ixmezo.bean.order._2917.PayTypeNew;
import com.ixmezo.bean.order._2917.ProductCarriageBean;
import com.ixmezo.bean.order._520.OrderInvoiceContent;
import com.ixmezo.bean.pay._2917.OrderPayData;
import com.ixmezo.bean.pay._2917.OrderPayResultBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.AnalyticTalkingDataChannel;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.MD5Util;
import com.ixmezo.utils.PayUitlsNew;
import com.ixmezo.utils.XNUitl;
import com.ixmezo.view.AddLastAddressWindowView;
import com.ixmezo.view.CommonDialog;
import com.ixmezo.view.ConfirmUserCardView;
import com.ixmezo.view.SwitchView;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;

/**
 * 确认订单
 */
public class ActivitySubmitOrder extends BaseActivity
        implements AddLastAddressWindowView.OnFourthAddressSelectedListener, OnPaymentCompleteListener,
        ConfirmUserCardView.OnComfireCompleteListener {

    // 订单提交接口的响应码
    private static final String ERROR_CODE_1 = "3001";
    /**
     * ERROR_CODE_1 through ERROR_CODE_10 are matched against the code field of a response.
     * handlerJsonForOrderData maps each of them to a handler message, while the save-address
     * branch of requestSucceed checks only ERROR_CODE_1.
     */
    private static final String ERROR_CODE_2 = "3002";
    private static final String ERROR_CODE_3 = "3003";
    private static final String ERROR_CODE_4 = "3004";
    private static final String ERROR_CODE_5 = "3005";
    private static final String ERROR_CODE_6 = "3006";
    private static final String ERROR_CODE_7 = "2001";
    private static final String ERROR_CODE_8 = "2002";
    private static final String ERROR_CODE_9 = "2003";
    private static final String ERROR_CODE_10 = "1000";

    // 价格详情的类型
    private static final String PRICE_SHOW_TYPE_1 = "4";
    /**
     * These type strings are compared with each OrderPriceShowBean type in refreshPriceShow. Rows
     * of type "6", "4" or "3", and of the literal "2", show the tv_disincres marker.
     */
    private static final String PRICE_SHOW_TYPE_2 = "3";
    private static final String PRICE_SHOW_TYPE_3 = "7";
    private static final String PRICE_SHOW_TYPE_4 = "6";

    // 请求确认订单数据
    private static final int HANDLER_ACTION_GET_CONFIRM_DATA = 10001;
    // 请求四级地址
    private static final int HANDLER_ACTION_GET_FOURTH_LEVLE_ADDRESS = 10002;
    // 请求提交订单数据
    private static final int HANDLER_ACTION_GET_ORDER_DATA = 10003;
    // 保存地址
    private static final int HANDLER_SAVE_ADDRESS = 10004;
    // 刷新确认订单
    private static final int HANDLER_ACTION_REFRESH_DATA = 10005;

    // 1.请求数据回来的情况
    private static final int HANDLER_ACTION_GET_CONFIRM_DATA_RETURN = 30001;
    // 2.请求数据回来-失败的情况
    private static final int HANDLER_ACTION_GET_CONFIRM_DATA_EX = 20001;
    // 3.请求提交订单回来-成功的情况
    private static final int HANDLER_ACTION_GET_ORDER_DATA_RETURN = 30002;
    // 4.请求提交订单回来-失败的情况
    private static final int HANDLER_ACTION_GET_ORDER_DATA_EX = 20002;
    // 5.请求四级地址回来
    private static final int HANDLER_ACTION_GET_ADDRESS_DATA_RETURN = 30003;
    // 6.请求四级地址回来-失败的情况
    private static final int HANDLER_ACTION_GET_ADDRESS_DATA_EX = 20011;
    // 7.保存地址成功
    private static final int HANDLER_ACTION_SAVE_ADDRESS_RETURN = 30005;
    // 8.保存地址失败
    private static final int HANDLER_ACTION_SAVE_ADDRESS_EX = 20008;
    // 10.刷新失败
    private static final int HANDLER_ACTION_REFRESH_DATA_EX = 20010;
    // 11.刷新成功
    private static final int HANDLER_ACTION_REFRESH_DATA_RETURN = 30006;

    // 提交订单失败
    private static final int HANDLER_SUBMIT_DATA_EX = 20009;
    // 地址有误
    private static final int HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_1 = 20003;
    /**
     * ADDRESS_EX_2 to ADDRESS_EX_4 share one handler branch that re-enables submit and shows a
     * toast. ADDRESS_EX_1 instead asks for the town list of the current area.
     */
    private static final int HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_2 = 20004;
    private static final int HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_3 = 20005;
    private static final int HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_4 = 20006;
    // 库存发生变化弹框
    private static final int HANDLER_ACTION_GET_ORDER_DATA_STORE_HOUSE_EX = 20012;
    // 关闭页面
    private static final int HANDLER_ACTION_GET_ORDER_DATA_BACK_EX = 20013;
    // 通用提示
    private static final int HANDLER_ACTION_GET_ORDER_DATA_COMMON_EX = 20014;
    // 弹框提示
    private static final int HANDLER_ACTION_GET_ORDER_DATA_POP_UP_EX = 20015;

    // 请求选择收货地址
    private static final int REQUEST_CODE_ADDRESS_CHOOSE = 100;
    // 请求新建收货地址
    private static final int REQUEST_CODE_ADDRESS_NEW = 101;
    // 请求选择发票
    private static final int REQUEST_CODE_INVOICE = 104;
    // 请求选择优惠券
    private static final int REQUEST_CODE_COUPON = 105;
    // 请求选择支付方式
    private static final int REQUEST_CODE_PAYMENT = 106;
    // 请求选择运费券
    private static final int REQUEST_CODE_FREIGTH_COUPON = 107;

    // 异常页面
    private LinearLayout mExLayout;
    // 等待View
    private View mLoadingView_1, mLoadingView_2;
    // 选择收货信息
    private View mLayoutSelectAddress, mLayoutAddress;
    // 收货人名字，手机号，身份证，地址
    private TextView mName, mPhone, mCard, mAddressDetail;
    // 配送标题 配送详情
    private TextView mTvDistbTitle, mTvDisAddress;
    // 电子购物礼卡
    private View mElectronGiftCardView;
    // 电子购物礼卡提示
    private TextView mElectricTv;
    // 消费须知
    private TextView mTvConsume;
    // 发票内容
    private View mInvoiceView;
    // 发票提示
    private TextView mInvoiceTips;
    // '是否需要发票'按钮
    private SwitchView mInSwitchButton;
    // '是否使用礼品卡'按钮
    private SwitchView mGtSwitchButton;
    // 优惠券标题，优惠券提示
    private TextView mTvCouponTitle, mTvCouponDesc;
    // 运费券标题 提示
    private TextView mTvFreigthCouponTitle, mTvFreigthCouponDesc;
    // 礼品卡标题 提示
    private TextView mTvGiftTitle, mTvGiftDesc;
    // 支付方式标题  支付方式
    private TextView mTvPaymentTitle, mTvPayment;
    // 支付方式logo，发票详情
    private ImageView mIvPayment;
    /**
     * Shows the formatted invoice type, title and content lines, which are built from
     * INVOICE_VALUE_FORMAT in refreshInvoice and again in onActivityResult.
     */
    private TextView mInvoiceDetail;
    // 订单价格详情
    private LinearLayout mPriceShowView;
    // 总计
    private TextView mTotalAmount;
    // 提交订单
    private TextView mSubmitOrder;
    // 收货地址详情
    private TextView mReceiveAddressTips;
    // 价格提示
    private TextView mTvTips;
    // 屏幕宽高 像素
    private int[] wh;
    // 是否点击提交订单
    private boolean isLoad = false;
    // 订单提交数据
    private OrderSubmitBean mSubmitBean;
    // 配送信息
    private OrderProductCarriageBaseBean mProductCarriageBaseBean;
    // 配送清单
    private ArrayList<OrderProductCarriageBean> mOrderProductCarriageBeans;
    // 配送标题
    private String mTitleFreight;
    // 配送详情
    private String mFreightDesc;
    // 收货地址
    private OrderReceiveBeanNew mReceiveBean;
    // 收货地址对象
    private AddressNewBean mReceiveAddress;
    // 收货地址四级
    private ArrayList<AddressesBean> mFourthAddressList;
    // 礼品卡
    private OrderGiftCardNew mGiftCardBean;
    // 支付方式
    private OrderPaymentBaseBean mOrderPayment;
    /**
     * mPArrayList is the full list passed to ActivityPayment. mPayType is the current choice, and
     * submitOrder stops with a toast while it is null.
     */
    private ArrayList<PayTypeNew> mPArrayList;
    private PayTypeNew mPayType;
    // 发票
    private OrderInvoiceNew mInvoice;
    /**
     * mInvoiceContent is the invoice being edited. refreshInvoice creates an empty one when the
     * server sends none and invoices are valid, and submitOrder serialises it with Gson into
     * invoiceInfos when the switch is on.
     */
    private OrderInvoiceContent mInvoiceContent;
    // 总价
    private ArrayList<OrderPriceShowBean> mPriceList;
    // 提交订单返回数据
    private OrderPayData mOrderPayData;
    // 错误信息
    private String errorMsg;
    /**
     * Holds the code of the last submit reply, as set in handlerJsonForOrderData.
     */
    private String orderCode;
    // 是否没有收货地址
    private boolean isUserNew;
    // 刷新ativity
    private Handler mHandler;
    // 保存地址
    private boolean isSaveAddressByCard;
    // 注册layoutInflater
    private LayoutInflater inflater;
    // 购买商品的buyid
    private String buyId;
    /**
     * Holds the third element of the third_app_key array, read in onCreate and passed to
     * Social.isWeixinInstalled in submitOrder.
     */
    private String appKey;
    // 数量字体
    private final String RED_COLOR_TEXT = "<font color='#000000'>%s</font>";
    // 发票
    private final String INVOICE_VALUE_FORMAT = "<font color='#999999'>%1$s</font>%2$s";
    /**
     * Line break that joins the three invoice lines inside the Html text.
     */
    private final String HTML_SPACE = "<br>";
    /**
     * Label strings for the invoice lines. onCreate reads them from resources before any invoice
     * text is built.
     */
    private String INVOICE_TYPE;
    private String INVOICE_TITLE;
    private String INVOICE_CONTENT;
    // 是否地址刷新，优惠券，运费券，失败后返回旧值
    private boolean isRefreshAddress, isRefreshCoupon, isRefreshFreigthCoupon;
    // 是否从微信或QQ支付回来
    private boolean isWXOrQQpayBack;
    // 结算的商品id
    private String mShopDetailIds;
    /**
     * Read from the domestic_buynow extra, with "1" as the default. It is sent to the submit
     * request and passed as orderSource to both address screens.
     */
    private String domesticType;
    // 商品类型，0:购物车结算
    private String productType;
    private String postArea;
    // SKU,商品Id
    private String skuId, productId;
    // 活动Id
    private String activityId;
    // 是否国外
    private String regionType;
    // 是否国外
    private String isAbraod;
    // 金额
    private String amount;
    /**
     * Tracking values read from the recId, tracking_key and source extras. They go to
     * AnalyticCenter.onTrail, to PayResultData for payments that return to the app, and to the
     * pay-failed result.
     */
    private String trace_id;
    private String query_key;
    private String bhvFrom;
    // 是否打开发票按钮
    private boolean isOpenInvoiceButton;
    // 是否打开礼品卡按钮
    private boolean isOpenGiftcardButton;
    // 是否改变配送方式/地址，优惠券，礼品卡，重新请求提交订单接口需要的参数
    private String changeArea = "";
    // 发票按钮 "0":不打开 1:打开
    private String invoiceButtonStatus = "";
    // 优惠券number
    private String couponNo = "";
    // 礼品卡、发票是否可用
    private String isGiftcardValid, isInvoiceValid;
    // 礼品卡当前状态："0":不打开 1:打开
    private String giftCardButtonStatus = "0";
    // 发票类型
    private String invoiceType = "";
    // 发票抬头
    private String invoiceTitle = "";
    // 发票内容
    private String invoiceContent = "";
    // 邮箱
    private String invoiceEmail = "";
    // 手机号码
    private String invoiceTel = "";
    // 发票描述信息
    private String invoiceDesc = "";
    // 分别存储旧值
    private String receivedIdNative = "", receivedId = "", couponNoNative = "", freightCouponNo = "";
    // 礼品卡金额，余额
    private String giftCardAmount = "0", canUseAmount;
    // 用户是否需要上传身份证
    private String isNeedCardId = "";
    /**
     * Last non-empty isNeedCardId, which handlerRefreshDataFailed restores.
     */
    private String isNeddCardIdNative = "";
    // 是否地址刷新，优惠券，运费券，礼品卡，支付方式刷新失败后返回这些类的旧值
    private String data = "", dataNative = "";
    /**
     * coupon is a comma-joined string sent on refresh. refreshCoupon builds
     * couponNo,count,type,count, so a server coupon "C1" with count "2" and type "1" gives
     * "C1,2,1,2". onActivityResult puts the usable amount in the second place instead.
     */
    private String coupon = "", couponNative = "";
    /**
     * freightCoupon carries only the freight coupon number, or an empty string.
     */
    private String freightCoupon = "", freightCouponNative = "";
    /**
     * giftCard is use-flag,balance,usable-amount. For example, switched on with balance 100 and
     * usable 30 it is "1,100,30"; handlerRefreshDataFailed reads the flag back through
     * startsWith("1").
     */
    private String giftCard = "", giftCardNative = "";
    // 价格详情
    private String priceShow = "", priceShowNative = "";
    // 货到付款
    private String isProductCod = "", isProductCodNative = "";
    /**
     * payCategory, like isProductCod, keeps its previous value when a settlement reply leaves it
     * empty.
     */
    private String payCategory = "", payCategoryNative = "";
    // 分别存储提交订单支付的id值。
    private String subId = "", subIdNative = "";
    // 确认订单回来的buyid
    private String mComfirmBuyId = "";
    // 发票详细信息
    private String invoiceInfos = "";
    // 存储地址等信息，以方便订单失败后，重新请求订单，地址 ，优惠券，运费券，礼品卡，支付方式
    private String receiveInfos = "", receiveInfosNative = "";
    // 确认订单回来的商品明细
    private ArrayList<OrderSkuDetail> listSkuDetail, listSkuDetailNative;

    /**
     * Reads the launch extras, builds views and the handler, then posts
     * HANDLER_ACTION_GET_CONFIRM_DATA so loading starts through the handler queue. initHandler
     * must run before that send, because mHandler is created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        Intent intent = getIntent();
        // All extras are read inside one try block. If the extras Bundle is missing, the first
        // getString throws and every field from there on keeps its Java default, which is null for
        // these strings.
        try {
            mShopDetailIds = intent.getExtras().getString("data", "");
            // Cart detail ids arrive separated by "|" and are sent comma-separated, so "11|12"
            // becomes "11,12".
            mShopDetailIds = mShopDetailIds.replace("|", ",");
            domesticType = intent.getExtras().getString("domestic_buynow", "1");
            productType = intent.getExtras().getString("product_type", "0");
            skuId = intent.getExtras().getString("skuId", "");
            productId = intent.getExtras().getString("productId", "");
            activityId = intent.getExtras().getString("activityId", "");
            regionType = intent.getExtras().getString("region", "1");
            isAbraod = intent.getExtras().getString("abroad", "1");
            // An abroad value of "2" overrides the region extra, so regionType becomes "2"
            // whatever region said.
            if (isAbraod.equals("2")) {
                regionType = isAbraod;
            }
            amount = intent.getExtras().getString("amount", "");
            postArea = intent.getExtras().getString("postArea", "");

            trace_id = getIntent().getExtras().getString("recId", "");
            query_key = getIntent().getExtras().getString("tracking_key", "");
            bhvFrom = getIntent().getExtras().getString("source", "");
        } catch (Exception e) {
        }
        // 获取第三方支付的AppKey
        appKey = getResources().getStringArray(R.array.third_app_key)[2];
        wh = GlobalUtils.getDisplayMetrics(this);
        INVOICE_TYPE = getString(R.string.tip_invoice_type);
        INVOICE_TITLE = getString(R.string.tip_invoice_title);
        INVOICE_CONTENT = getString(R.string.tip_invoice_content);
        // The views must exist before any message is handled, because the handler branches and
        // refreshView use the fields set here. initReceiveView also creates mCardView.
        initView();
        initHandler();
        // 注册LayoutInflater，方便大量生成item数据
        inflater = LayoutInflater.from(this);
        // The first load is posted rather than called directly, so it runs after onCreate returns.
        // The same message is reused for a retry from the error layout and after the stock-change
        // dialog closes.
        mHandler.sendEmptyMessage(HANDLER_ACTION_GET_CONFIRM_DATA);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up the page-level views and attaches the shared clickListener. The address, invoice,
     * coupon and gift card sections are bound by the three helpers it calls.
     */
    private void initView() {
        mLoadingView_1 = findViewById(R.id.page_loading);
        // mLoadingView_1 covers the page during the first load and a retry. mLoadingView_2 is the
        // overlay shown while a refresh request runs.
        mLoadingView_1.setBackgroundResource(R.color.new_text_while);
        mLoadingView_1.setVisibility(View.VISIBLE);
        // Both loading views get the click listener, which makes them clickable. clickListener has
        // no action for either id, so taps on an overlay are taken without effect.
        mLoadingView_1.setOnClickListener(clickListener);
        mLoadingView_2 = findViewById(R.id.loading_layout);
        mLoadingView_2.setOnClickListener(clickListener);
        mExLayout = (LinearLayout) findViewById(R.id.ex_layout);
        // Tapping the error layout hides it, shows the full-page loading view and repeats the
        // first load.
        mExLayout.setOnClickListener(clickListener);
        // 标题
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.submit_order);
        findViewById(R.id.bt_title_left).setOnClickListener(clickListener);
        // 消费须知
        mTvConsume = (TextView) findViewById(R.id.tv_consume_prompt);
        mTvConsume.setOnClickListener(clickListener);
        initReceiveView();// 收货地址信息
        initInvoiceView();// 发票
        initCouponAndGiftCardView();// 优惠券
        // 支付方式
        mTvPaymentTitle = (TextView) findViewById(R.id.tv_payment_title);
        mTvPayment = (TextView) findViewById(R.id.tv_payment_desc);
        mIvPayment = (ImageView) findViewById(R.id.iv_payment);
        findViewById(R.id.rl_payment).setOnClickListener(clickListener);

        // 价格详情
        mPriceShowView = (LinearLayout) findViewById(R.id.order_price_show);

        mTvTips = (TextView) findViewById(R.id.tv_tips);
        // 总计
        mTotalAmount = (TextView) findViewById(R.id.total_amount);
        // 提交订单
        mSubmitOrder = (TextView) findViewById(R.id.action_submit_order);
        mSubmitOrder.setOnClickListener(clickListener);
        // 收货地址详情
        mReceiveAddressTips = (TextView) findViewById(R.id.tv_receiveaddress_tips);

    }

    /**
     * Binds the address section. mLayoutSelectAddress is the empty-state prompt and mLayoutAddress
     * the filled address card, and refreshReceive switches between them.
     */
    private void initReceiveView() {
        View view = findViewById(R.id.layout_address_information);
        // 选择地址
        mLayoutSelectAddress = view.findViewById(R.id.receive_address);
        mLayoutSelectAddress.setOnClickListener(clickListener);
        mLayoutAddress = view.findViewById(R.id.layout_address);
        mLayoutAddress.setOnClickListener(clickListener);
        // 电子购物礼卡提示
        mElectronGiftCardView = view.findViewById(R.id.electron_giftcard_layout);
        mElectricTv = (TextView) mElectronGiftCardView.findViewById(R.id.tv_elctir_giftcard_tips);
        // 收货人信息
        mName = (TextView) mLayoutAddress.findViewById(R.id.receive_name);
        mPhone = (TextView) mLayoutAddress.findViewById(R.id.receive_phone);
        mCard = (TextView) mLayoutAddress.findViewById(R.id.receive_card_2);
        mAddressDetail = (TextView) mLayoutAddress.findViewById(R.id.receive_address_detail);

        // 配送
        mTvDistbTitle = (TextView) view.findViewById(R.id.tv_distribution_title);
        mTvDisAddress = (TextView) view.findViewById(R.id.tv_distribution_address);
        findViewById(R.id.rl_distribution).setOnClickListener(clickListener);

        // 身份证Dialog
        mCardView = new ConfirmUserCardView(this, this);

    }

    /**
     * Binds the invoice switch and detail row. The switch listener only flips invoiceButtonStatus
     * and visibility; nothing is sent until submit.
     */
    private void initInvoiceView() {
        // 选择发票
        View view = findViewById(R.id.layout_invoice_information);
        // 是否需要发票switch Button
        mInSwitchButton = (SwitchView) view.findViewById(R.id.invoice_switch_button);
        mInSwitchButton.setOnCheckedChangeListener(mInvoiceSwitchListener);
        // 发票提示
        mInvoiceTips = (TextView) view.findViewById(R.id.tv_invoice_prompt);
        // 发票内容
        mInvoiceView = view.findViewById(R.id.layout_invoice);
        // 发票内容详情
        mInvoiceDetail = (TextView) view.findViewById(R.id.invoice_information);
        // layout_invoice opens the invoice editor, and rl_invoice only shows a toast when invoices
        // are not allowed. Both go through clickListener.
        view.findViewById(R.id.layout_invoice).setOnClickListener(clickListener);
        View inView = view.findViewById(R.id.rl_invoice);
        inView.setOnClickListener(clickListener);

    }

    /**
     * Binds the coupon, freight coupon and gift card rows. The gift card switch listener sends a
     * refresh request on every toggle, which is why handlerRefreshDataFailed and refreshGiftCard
     * detach it when they change the switch from code.
     */
    private void initCouponAndGiftCardView() {
        // 优惠券、运费券、礼品卡、支付方式
        View view = findViewById(R.id.layout_coupon_giftcard_payment);
        // 优惠券
        mTvCouponTitle = (TextView) view.findViewById(R.id.tv_coupon_title);
        mTvCouponDesc = (TextView) view.findViewById(R.id.tv_coupon_desc);
        findViewById(R.id.rl_coupon).setOnClickListener(clickListener);
        // 运费券
        findViewById(R.id.rl_freigth_coupon).setOnClickListener(clickListener);
        mTvFreigthCouponTitle = (TextView) view.findViewById(R.id.tv_freigth_coupon_title);
        mTvFreigthCouponDesc = (TextView) view.findViewById(R.id.tv_freigth_coupon_desc);
        // 礼品卡
        mTvGiftTitle = (TextView) view.findViewById(R.id.tv_giftcard_title);
        mGtSwitchButton = (SwitchView) view.findViewById(R.id.sv_giftcard);
        mTvGiftDesc = (TextView) view.findViewById(R.id.tv_giftcard_desc);
        findViewById(R.id.rl_giftcard).setOnClickListener(clickListener);
        mGtSwitchButton.setOnCheckedChangeListener(mGtSwitchListener);

    }

    /**
     * Chooses the settlement endpoint. Any productType other than "0" requests apiv2/buyGiftCardV3
     * for productId with a fixed "1" argument, while "0" settles the cart ids in mShopDetailIds.
     * Both replies come back under HANDLER_ACTION_GET_CONFIRM_DATA.
     */
    private void loadInitData() {
        if (!"0".equals(productType)) {
            request("apiv2/buyGiftCardV3", RequestUtils.INSTANCE.getBuyGiftCardV3(productId, "1", productType),
                    HANDLER_ACTION_GET_CONFIRM_DATA, false);

        } else {
            // 购物车
            request("apiv2/settlementOrderV3", RequestUtils.INSTANCE.getCartSettlementV3(mShopDetailIds),
                    HANDLER_ACTION_GET_CONFIRM_DATA, false);
        }
    }

    /**
     * Creates the handler that turns message codes into actions on the thread that runs onCreate.
     * The 100xx codes start network work, 200xx codes handle failures and 300xx codes handle
     * successes. Callers set errorMsg before posting, and the branches read it here.
     */
    private void initHandler() {
        this.mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_ACTION_GET_CONFIRM_DATA: {// 10001
                        loadInitData();
                    }
                    break;
                    // Shows a blocking progress dialog, then submits the fields prepared by
                    // submitOrder, with listSkuDetail sent as its Gson JSON array. The reply
                    // branches cancel the dialog.
                    case HANDLER_ACTION_GET_ORDER_DATA: {// 10003
                        DialogUtils.getInstance().showProgressBar(ActivitySubmitOrder.this, getString(R.string.tip_processing));
                        request("apiv2/submitOrderV3", RequestUtils.INSTANCE.getSubmitOrderParam(receivedId, couponNo, domesticType, productType, mComfirmBuyId,
                                subId, giftCardButtonStatus, invoiceButtonStatus, invoiceInfos, new Gson().toJson(listSkuDetail)),
                                HANDLER_ACTION_GET_ORDER_DATA, true);
                    }
                    break;
                    // The save-address path is used after a town is picked and after an ID card
                    // number is entered. Both callers edit mReceiveAddress first.
                    case HANDLER_SAVE_ADDRESS: {// 10004
                        DialogUtils.getInstance().showProgressBar(ActivitySubmitOrder.this, getString(R.string.tip_processing));
                        saveAddress();
                    }
                    break;
                    // A refresh sends every current selection, not only the changed one.
                    // changeArea tells the server which one changed: "0" for the address, "1" for
                    // the coupon, "2" for the gift card and "3" for the freight coupon, as set in
                    // this class.
                    case HANDLER_ACTION_REFRESH_DATA: {// 10005
                        request("apiv2/refreshSettlementV3", RequestUtils.INSTANCE.getRefreshSettlementV3(changeArea, mComfirmBuyId,
                                receiveInfos, coupon, freightCoupon, giftCard, priceShow, isProductCod, payCategory, subId, data),
                                HANDLER_ACTION_REFRESH_DATA, false);
                    }
                    break;
                    // Server code "1000" on submit re-enables the submit button and shows errorMsg
                    // in a dialog instead of a toast.
                    case HANDLER_ACTION_GET_ORDER_DATA_POP_UP_EX: {// 20015
                        // 弹框提示
                        isLoad = false; // 下订单按钮可点击
                        DialogUtils.getInstance().cancelProgressBar();
                        new CommonDialog(ActivitySubmitOrder.this, errorMsg).show();
                    }
                    break;
                    case HANDLER_ACTION_REFRESH_DATA_EX: {// 20010
                        handlerRefreshDataFailed();
                    }
                    break;
                    case HANDLER_ACTION_GET_CONFIRM_DATA_RETURN: {// 30001
                        handleConfiremOrder();
                    }
                    break;
                    case HANDLER_ACTION_GET_CONFIRM_DATA_EX: {// 20001
                        isExceptiomViewShow();
                    }
                    break;
                    // This branch answers the reply by loading the town list for the area of
                    // mReceiveAddress. The progress dialog stays up until the address reply
                    // branches, 30003 or 20011, cancel it.
                    case HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_1: {// 20003
                        isLoad = false; // 下订单按钮可点击
                        requesFourthLevelAddress(mReceiveAddress.getArea());
                    }
                    break;
                    case HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_2: // 20004
                    case HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_3: // 20005
                    case HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_4: {// 20006
                        isLoad = false; // 下订单按钮可点击
                        DialogUtils.getInstance().cancelProgressBar();
                        // Falls back to a generic retry message when the server gave none.
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.tip_submit_order_failed_try_again);
                        }
                        UIUtils.displayToast(ActivitySubmitOrder.this, errorMsg);
                    }
                    break;
                    // Shows a stock-change dialog, reached by code "2001" or by "3002" falling
                    // through. Closing the dialog reloads the whole settlement through
                    // onDialogListener.
                    case HANDLER_ACTION_GET_ORDER_DATA_STORE_HOUSE_EX: {// 20012
                        isLoad = false; // 下订单按钮可点击
                        DialogUtils.getInstance().cancelProgressBar();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.order_data_change);
                        }
                        CommonDialog mCommonDialog = new CommonDialog(ActivitySubmitOrder.this, errorMsg);
                        mCommonDialog.setDialogDismissListener(onDialogListener);
                        mCommonDialog.show();
                    }
                    break;
                    // Code "2002" closes the screen without a message.
                    case HANDLER_ACTION_GET_ORDER_DATA_BACK_EX: {// 20013
                        finish();
                    }
                    break;
                    case HANDLER_ACTION_GET_ORDER_DATA_EX: {// 20002
                        isLoad = false; // 下订单按钮可点击
                        DialogUtils.getInstance().cancelProgressBar();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.tip_submit_order_failed_try_again);
                        }
                        UIUtils.displayToast(ActivitySubmitOrder.this, errorMsg);
                    }
                    break;
                    // Reached when the submit call returned no body. The toast text depends on
                    // GlobalUtils.checkNetwork.
                    case HANDLER_SUBMIT_DATA_EX: { // 20009//网络不给力，请重填检查网络
                        isLoad = false; // 下订单按钮可点击
                        DialogUtils.getInstance().cancelProgressBar();
                        if (GlobalUtils.checkNetwork(ActivitySubmitOrder.this)) {
                            UIUtils.displayToast(ActivitySubmitOrder.this, R.string.ex_layout_txt_1);
                        } else {
                            UIUtils.displayToast(ActivitySubmitOrder.this, getString(R.string.network_not_avalible));
                        }
                    }
                    break;
                    case HANDLER_ACTION_GET_ORDER_DATA_RETURN: {// 30002
                        handleSubmitOrder();
                    }
                    break;
                    // Shows the town picker. Its choice comes back in onFourthAddressSelected,
                    // which saves the address.
                    case HANDLER_ACTION_GET_ADDRESS_DATA_RETURN: {// 30003
                        DialogUtils.getInstance().cancelProgressBar();
                        AddLastAddressWindowView addressWindowView = new AddLastAddressWindowView(ActivitySubmitOrder.this, mFourthAddressList, ActivitySubmitOrder.this);
                        addressWindowView.show();
                    }
                    break;
                    case HANDLER_ACTION_GET_ADDRESS_DATA_EX: {// 20011
                        DialogUtils.getInstance().cancelProgressBar();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.ex_layout_txt_1);
                        }
                        UIUtils.displayToast(ActivitySubmitOrder.this, errorMsg);
                    }
                    break;
                    // After a successful save, masks and shows the ID card when one is set, then
                    // refreshes the settlement so delivery options match the saved address.
                    case HANDLER_ACTION_SAVE_ADDRESS_RETURN: {// 30005
                        DialogUtils.getInstance().cancelProgressBar();
                        if (isSaveAddressByCard && !TextUtils.isEmpty(mReceiveAddress.getCardID())) {
                            mCard.setVisibility(View.VISIBLE);
                            String cardId = "";
                            // A value that passes GlobalUtils.isCardId is shown as is. Anything
                            // else is decrypted through Dao, and cardId stays empty if that
                            // throws.
                            if (GlobalUtils.isCardId(mReceiveAddress.getCardID())) {
                                cardId = mReceiveAddress.getCardID();
                            } else {
                                try {
                                    cardId = Dao.getInstance().deEncrypt(mReceiveAddress.getCardID());
                                } catch (Exception e) {
                                }
                            }
                            // 身份证号中间部分隐藏
                            StringBuffer cardIdBuffer = new StringBuffer(cardId);
                            // Masks eight characters from index 6, so 110101199001011234 shows as
                            // 110101********1234. StringBuffer.replace clamps the end to the
                            // length, so a 10-character value becomes its first six characters
                            // plus the stars. The length check keeps replace from throwing on
                            // shorter strings.
                            if (cardIdBuffer.length() >= 6) {
                                cardIdBuffer.replace(6, 14, "********");
                            }
                            mCard.setText(cardIdBuffer.toString());
                        }
                        // 执行配送方式查询刷新操作
                        mLoadingView_2.setVisibility(View.VISIBLE);
                        mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_DATA);
                    }
                    break;
                    // A failed save falls back to the address hint string when the server gave no
                    // message.
                    case HANDLER_ACTION_SAVE_ADDRESS_EX: {
                        // 保存地址失败
                        DialogUtils.getInstance().cancelProgressBar();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.hint_order_address);
                        }
                        UIUtils.displayToast(ActivitySubmitOrder.this, errorMsg);
                    }
                    break;
                    // A successful refresh redraws the page the same way as the first load.
                    case HANDLER_ACTION_REFRESH_DATA_RETURN: {// 30006
                        handleConfiremOrder();
                    }
                    break;
                }
            }

        };
    }

    /**
     * <p>
     * 1.获取确认订单，查询配送方式变化数据
     * </p>
     * <p>
     * 2.获取订单支付的数据
     * </p>
     * <p>
     * 3.获取四级地址的数据回来
     * </p>
     */
    @Override
    public void requestSucceed(int requestCode, String json) {
        // Each branch parses the reply and posts a handler message, leaving view changes to
        // handleMessage.
        super.requestSucceed(requestCode, json);
        switch (requestCode) {
            // 1.获取确认订单数据
            case HANDLER_ACTION_GET_CONFIRM_DATA:
                // 2.获取数据
                handlerReturnJsonForConfirmDetail(json, false);
                break;
            // 2.刷新优惠券，运费券，配送方式，支付方式
            case HANDLER_ACTION_REFRESH_DATA:
                handlerReturnJsonForConfirmDetail(json, true);
                break;
            // 3.请求提交订单
            case HANDLER_ACTION_GET_ORDER_DATA:
                handlerJsonForOrderData(json);
                break;
            // 4.请求四级地址数据
            case HANDLER_ACTION_GET_FOURTH_LEVLE_ADDRESS:
                handlerJsonForFourthAddress(json);
                break;
            // 5.保存地址
            case HANDLER_SAVE_ADDRESS:
                // Success is read first, so isSaveAddressByCard is true after any successful save.
                // The success branch combines it with a non-empty card ID to decide whether to
                // redraw the masked card.
                isSaveAddressByCard = JsonUtil.INSTANCE.isSucceed(json);
                errorMsg = JsonUtil.INSTANCE.getMessage(json);
                if (isSaveAddressByCard) {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_SAVE_ADDRESS_RETURN);
                } else {
                    // On failure, "3001" leads to the town picker. Any other code clears the card
                    // ID set by save, so a later submit asks for it again when isNeedCardId is
                    // "1".
                    String ERROR_CODE = JsonUtil.INSTANCE.getCode(json);
                    switch (ERROR_CODE) {
                        // 查询四级地址
                        case ERROR_CODE_1:
                            mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_1);
                            break;
                        default:
                            mReceiveAddress.setCardID(null);
                            mHandler.sendEmptyMessage(HANDLER_ACTION_SAVE_ADDRESS_EX);
                            break;
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Transport failures reuse the parsers with an empty string, so each parser's empty-input
     * branch posts the failure message. The save-address case posts its failure directly.
     */
    @Override
    public void requestFailed(int requestCode, int errorCode) {
        super.requestFailed(requestCode, errorCode);
        switch (requestCode) {
            case HANDLER_ACTION_GET_CONFIRM_DATA:// 1.获取确认订单数据
                handlerReturnJsonForConfirmDetail("", false);
                break;
            case HANDLER_ACTION_GET_FOURTH_LEVLE_ADDRESS:// 4.请求四级地址数据
                handlerJsonForFourthAddress("");
                break;
            case HANDLER_SAVE_ADDRESS:// 5.保存地址
                mHandler.sendEmptyMessage(HANDLER_ACTION_SAVE_ADDRESS_EX);
                break;
            case HANDLER_ACTION_REFRESH_DATA:// 2.刷新数据
                handlerReturnJsonForConfirmDetail("", true);
                break;
            case HANDLER_ACTION_GET_ORDER_DATA:// 3.请求提交订单
                handlerJsonForOrderData("");
                break;
            default:
                break;
        }
    }

    /**
     * Rolls back selections after a failed refresh. Address and coupon values are restored only
     * when their flags are set. Gift card, COD, payment, price, sub-id, card-ID, receive and data
     * strings are always restored from their Native copies. None of the three flags is reset in
     * this class, so once set they restore on every later failure.
     */
    private void handlerRefreshDataFailed() {
        // 刷新失败，恢复旧值
        if (isRefreshAddress) {
            receivedId = receivedIdNative;
        }
        if (isRefreshCoupon) {
            coupon = couponNative;
            couponNo = couponNoNative;
        }
        if (isRefreshFreigthCoupon) {
            freightCoupon = freightCouponNative;
        }
        giftCard = giftCardNative;
        if ("2".equals(changeArea)) {
            // With changeArea "2", the switch goes back to the state stored in giftCardNative. The
            // listener is detached around setChecked, so no refresh is sent even if SwitchView
            // notifies listeners on programmatic changes.
            giftCardButtonStatus = giftCardNative.startsWith("1") ? "1" : "0";
            isOpenGiftcardButton = "1".equals(giftCardButtonStatus);
            mGtSwitchButton.setOnCheckedChangeListener(null);
            mGtSwitchButton.setChecked(isOpenGiftcardButton);
            mGtSwitchButton.setOnCheckedChangeListener(mGtSwitchListener);
        }
        isProductCod = isProductCodNative;
        payCategory = payCategoryNative;
        priceShow = priceShowNative;
        subId = subIdNative;
        isNeedCardId = isNeddCardIdNative;
        receiveInfos = receiveInfosNative;
        data = dataNative;
        mLoadingView_2.setVisibility(View.GONE);
        // Uses the generic error text when the refresh reply had no message.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getString(R.string.ex_layout_txt_1);
        }
        UIUtils.displayToast(this, errorMsg);
    }

    /**
     * @param isRefresh：是否地址刷新，优惠券,支付方式，配送方式等刷新数据
     */
    // 1.处理初始数据
    // 优惠券：1.选择： rl_coupon.onclick
    // 运费券：2.选择： rl_freigth_coupon.onclick
    // 礼品券：3.开关框 onCheckedChange
    // 支付方式：4.选择：rl_payment.onclick
    // 配送方式：5.选择：rl_distribution.onclick
    public void handlerReturnJsonForConfirmDetail(String jsonString, boolean isRefresh) {
        // getCode is called before the empty check, including with "" from requestFailed. An empty
        // body or a code other than "0" is a failure. On refresh, the server message is kept for
        // the toast; on the first load, the error layout is shown.
        String ERROR_CODE = JsonUtil.INSTANCE.getCode(jsonString);
        if ("".equals(jsonString) || jsonString == null || !ERROR_CODE.equals("0")) {
            if (isRefresh) { // 地址有误,配送方式，支付方式，优惠券有误之类
                errorMsg = JsonUtil.INSTANCE.getMessage(jsonString);
                mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_DATA_EX);
            } else {
                // 数据有问题，网络失败
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_CONFIRM_DATA_EX);
            }
        } else {
            // A reply that parses to null is handled like a failed response.
            mSubmitBean = JsonUtil.INSTANCE.getOrderSubmit(jsonString);
            if (mSubmitBean == null) {
                if (isRefresh) {
                    errorMsg = JsonUtil.INSTANCE.getMessage(jsonString);
                    mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_DATA_EX);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_GET_CONFIRM_DATA_EX);
                }
            } else {
                // 货到付款code：iscod
                isProductCod = mSubmitBean.getIsProductCod();
                // The fields below follow one pattern: take the new value, fall back to the Native
                // copy when it is empty, then store the result as the new Native copy. A partial
                // refresh reply therefore keeps earlier values; for example, a refresh without
                // payCategory keeps the one from the first load.
                if (TextUtils.isEmpty(isProductCod)) {
                    isProductCod = isProductCodNative;
                }
                isProductCodNative = isProductCod;
                // payCategory
                payCategory = mSubmitBean.getPayCategory();
                if (TextUtils.isEmpty(payCategory)) {
                    payCategory = payCategoryNative;
                }
                payCategoryNative = payCategory;
                // buyId：mComfirmBuyId
                getBuyId(mSubmitBean.getBuyIds());

                // getBuyId, just above, leaves mComfirmBuyId unchanged for a null or empty list.
                // listSkuDetail treats null rather than an empty list as missing, and submit sends
                // it as JSON.
                listSkuDetail = mSubmitBean.getListSkuDetail();
                if (listSkuDetail == null) {
                    listSkuDetail = listSkuDetailNative;
                }
                listSkuDetailNative = listSkuDetail;
                // 用户是否需要上传身份证
                isNeedCardId = mSubmitBean.getIsNeedCardId();
                if (TextUtils.isEmpty(isNeedCardId)) {
                    isNeedCardId = isNeddCardIdNative;
                }
                isNeddCardIdNative = isNeedCardId;
                // data is passed back unchanged as the last argument of the refresh request.
                data = mSubmitBean.getData();
                if (TextUtils.isEmpty(data)) { // 若数据为空则使用旧值
                    data = dataNative;
                }
                dataNative = data;
                // 判断是否为刷新，发送对应消息
                if (isRefresh) {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_DATA_RETURN);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_ACTION_GET_CONFIRM_DATA_RETURN);
                }
            }
        }
    }

    /**
     * 提交订单
     */
    public void handlerJsonForOrderData(String jsonString) {
        // An empty body means the call itself failed. Otherwise, the response code picks one
        // handler message, and "0" means success.
        if (jsonString == null || jsonString.equalsIgnoreCase("")) {
            mHandler.sendEmptyMessage(HANDLER_SUBMIT_DATA_EX);
            return;
        }
        orderCode = JsonUtil.INSTANCE.getCode(jsonString);
        errorMsg = JsonUtil.INSTANCE.getMessage(jsonString);
        // Routing: "3001", "2003" and unknown codes show a toast; "3003" loads towns; "3004" to
        // "3006" show a toast through the address branch; "2001" shows the stock dialog; "2002"
        // closes the screen; "1000" shows a dialog.
        switch (orderCode) {
            case ERROR_CODE_1:
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_EX);
                break;
            case ERROR_CODE_3:
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_1);
                break;
            case ERROR_CODE_4:
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_2);
                break;
            case ERROR_CODE_5:
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_3);
                break;
            case ERROR_CODE_6:
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_4);
                break;
            // 提示后继续弹出库存变化框
            case ERROR_CODE_2:
                // There is no break here, so "3002" first posts the toast message and then falls
                // into the "2001" case. Both messages are queued, and the stock dialog follows the
                // toast.
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_EX);
            // 库存发生变化
            case ERROR_CODE_7:
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_STORE_HOUSE_EX);
                break;
            case ERROR_CODE_8:
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_BACK_EX);
                break;
            case ERROR_CODE_9:
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_EX);
                break;
            case ERROR_CODE_10:
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_POP_UP_EX);
                break;
            // 成功
            case "0":
                // mOrderPayData is set before the success message is posted, so handleSubmitOrder,
                // which runs later on the handler, reads this order.
                OrderPayData mOrderPayData = JsonUtil.INSTANCE.getOrderPayData(jsonString);
                this.mOrderPayData = mOrderPayData;
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_RETURN);
                // The tracking calls are wrapped so that an exception cannot undo the success
                // message already posted. Integer.valueOf throws for an amount such as "12.50".
                try {
                    XNUitl.INSTANCE.startActionByOrder(getString(R.string.submit_order), mOrderPayData.getMainOrderNo(), mOrderPayData.getOnlineAmount());
                    AnalyticTalkingDataChannel.INSTANCE.onPlaceOrder(MD5Util.doubleMD5(Dao.getInstance().getUser().getUserid()),
                            "", Integer.valueOf(mOrderPayData.getOnlineAmount()));
                } catch (Exception e) {
                }
                break;
            default:
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_EX);
                break;
        }
    }

    /**
     * Loads the level-4 addresses for the town picker. "0" stores the list from getAddresses with
     * level 4, and any other code keeps the server message for the toast.
     */
    public void handlerJsonForFourthAddress(String jsonString) {
        if ("" == jsonString) {
            mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ADDRESS_DATA_EX);
            return;
        }
        String ERROR_CODE = JsonUtil.INSTANCE.getCode(jsonString);
        switch (ERROR_CODE) {
            case "0":
                mFourthAddressList = JsonUtil.INSTANCE.getAddresses(jsonString, 4);
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ADDRESS_DATA_RETURN);
                break;
            default:
                errorMsg = JsonUtil.INSTANCE.getMessage(jsonString);
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ADDRESS_DATA_EX);
                break;
        }
    }

    /**
     * 刷新试图
     */
    private void handleConfiremOrder() {
        // Redraws everything from mSubmitBean, then hides both loading views and the error layout.
        // refreshView also reveals the main layout.
        refreshView();
        mLoadingView_1.setVisibility(View.GONE);
        mLoadingView_2.setVisibility(View.GONE);
        mExLayout.setVisibility(View.GONE);
    }

    /**
     * 提交订单回来的数据
     */
    protected void handleSubmitOrder() {
        // Runs on the handler after a "0" submit. It re-enables submit, records events, clears the
        // local cart count and adds one to the unpaid count, then chooses how to pay.
        isLoad = false; // 下订单按钮可点击
        DialogUtils.getInstance().cancelProgressBar();
        // 添加提交订单事件
        AnalyticCenter.INSTANCE.onEvent(this, "Submit_Order", "", mOrderPayData.getMainOrderNo(), "");
        // 添加支付方式事件
        paymethodForYoumeng(mOrderPayData.getPayment().getLastPayment());
        // 购物车商全部去掉
        Dao.getInstance().getUserBuyInfo().setCartgoodscount("0");
        // 待付款数量加1
        Dao.getInstance().getUserBuyInfo()
                .setWaitpaycount(
                        String.valueOf((Integer.valueOf(Dao.getInstance().getUserBuyInfo().getWaitpaycount()) + 1)));
        // 是否使用礼品卡
        if (mOrderPayData.getIsUseGiftcardPay().equals("1")) {
            // 走礼品卡逻辑
            payWithGiftCard();
        } else {
            // 走货币支付逻辑，如果在线支付金额大于零，走在线支付
            if (Integer.valueOf(mOrderPayData.getOnlineAmount()) > 0) {
                // 微信和QQ需要回跳
                if (Integer.valueOf(mPayType.getSubId()) == 57 || Integer.valueOf(mPayType.getSubId()) == 110
                        || Integer.valueOf(mPayType.getSubId()) == 133 || Integer.valueOf(mPayType.getSubId()) == 134) {
                    // For sub-ids 57, 110, 133 and 134, payment finishes in another app and comes
                    // back, so the tracking values are parked in PayResultData and isWXOrQQpayBack
                    // records the case.
                    isWXOrQQpayBack = true;
                    PayResultData.INSTANCE.setTracId(trace_id);
                    PayResultData.INSTANCE.setBhvFrom(bhvFrom);
                    PayResultData.INSTANCE.setQueryKey(query_key);

                    PayResultData.INSTANCE.setItemId(getItemId());
                }
                payWithThirdPayment(mOrderPayData);
            } else { // 走下单支付成功
                // Nothing is owed online, for example onlineAmount "0". A result with type 10 is
                // built directly and passed to onPaySucceed, which picks the success screen by
                // order type.
                OrderPayResultBean orderResultBean = new OrderPayResultBean();
                orderResultBean.setPayAmount(mOrderPayData.getPayAmount());
                orderResultBean.setOrderNo(mOrderPayData.getMainOrderNo());
                orderResultBean.setOrderDate(mOrderPayData.getOrderTime());
                orderResultBean.setmPaymentBean(mOrderPayData.getPayment());
                orderResultBean.setOnlineAmount(mOrderPayData.getOnlineAmount());
                orderResultBean.setType(10);
                onPaySucceed(orderResultBean);
            }
        }
    }

    private void submitOrder() {
        // Validates network, re-entry, the payment app, the address and the ID card before any
        // submit state changes. isLoad then blocks repeated taps until a reply branch clears it.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            UIUtils.displayToast(this, getString(R.string.not_network));
            isLoad = false;
            return;
        }

        // isLoad stays true from the moment a submit is posted until a reply branch resets it, so
        // a second tap during that time does nothing.
        if (isLoad) {
            return;
        }
        // Payment checks go by sub-id. 57 and 110 need Social.isWeixinInstalled to pass. 36 needs
        // the package com.unionpay.uppay, and the plugin installer is started if it is missing.
        // 133 and 134 need openApi pay support.
        if (mPayType == null) {
            UIUtils.displayToast(this, getString(R.string.payment_empty));// "请选择一个支付方式";
            return;
        } else {
            if (Integer.valueOf(mPayType.getSubId()) == 57 || Integer.valueOf(mPayType.getSubId()) == 110) { // 微信
                if (!Social.isWeixinInstalled(ActivitySubmitOrder.this, appKey)) {
                    UIUtils.displayToast(ActivitySubmitOrder.this, getString(R.string.hint_weixin_app));
                    return;
                }
            }
            // 银联>第三方客户端不存在
            if (Integer.valueOf(mPayType.getSubId()) == 36) {
                if (!GlobalUtils.isAvilible(ActivitySubmitOrder.this, "com.unionpay.uppay")) {
                    UPPayAssistEx.installUPPayPlugin(this);
                    return;
                }
            }
            // QQ钱包
            if (Integer.valueOf(mPayType.getSubId()) == 133 || Integer.valueOf(mPayType.getSubId()) == 134) { // QQ
                if (!AppShangpin.openApi.isMobileQQSupportApi("pay")) {
                    UIUtils.displayToast(ActivitySubmitOrder.this, getString(R.string.hint_qq_app));
                    return;
                }
            }

        }

        // Only productType "1" skips the address and ID card checks. A missing address opens the
        // address screen. A missing ID card, when isNeedCardId is "1", opens mCardView, whose save
        // callback stores the card and saves the address.
        if (!productType.equals("1")) {
            // 收货地址空
            if (mReceiveAddress == null || TextUtils.isEmpty(mReceiveAddress.getId())) {
                UIUtils.displayToast(this, R.string.tip_must_select_receive_address_first);
                selectReceiveAddress();
                return;
            }
            if ("1".equals(isNeedCardId)) {
                // 身份证号码空
                if (TextUtils.isEmpty(mReceiveAddress.getCardID())) {
                    mCardView.show();
                    return;
                }
            }
        }

        // From here the button stays locked. The only early exit below, an empty invoice phone
        // number, unlocks it again.
        isLoad = true; // 下订单按钮不可点击
        // 发票信息
        invoiceTitle = "";
        invoiceContent = "";
        invoiceType = "";
        invoiceTel = "";
        invoiceEmail = "";
        invoiceButtonStatus = "";

        // 发票详细信息
        invoiceInfos = "";
        // With the invoice switch on, the whole mInvoiceContent goes as JSON in invoiceInfos, and
        // a phone number is required. The separate invoice fields are filled, but only
        // invoiceButtonStatus and invoiceInfos reach the submit request.
        if (isOpenInvoiceButton) {
            invoiceButtonStatus = "1";
            // 发票类型
            invoiceType = mInvoiceContent.getInvoiceType();
            // 手机号码
            invoiceTel = mInvoiceContent.getInvoiceTel();
            // 发票抬头
            invoiceTitle = mInvoiceContent.getInvoiceTitle();
            // 发票内容
            invoiceContent = mInvoiceContent.getInvoiceContent();
            // 邮箱地址
            if (!TextUtils.isEmpty(mInvoiceContent.getInvoiceEmail())) {
                invoiceEmail = mInvoiceContent.getInvoiceEmail();
            }
            // 手机号码不能为空
            if (TextUtils.isEmpty(invoiceTel)) {
                isLoad = false;
                UIUtils.displayToast(this, R.string.hint_invoice_tel);
                return;
            }
            invoiceInfos = new Gson().toJson(mInvoiceContent);
            // 没有选择发票
        } else {
            invoiceButtonStatus = "0";
            invoiceTitle = "";
            invoiceContent = "";
            invoiceTel = "";
            invoiceType = "";
        }
        // receivedId is taken from the current address at submit time, replacing any id kept from
        // onActivityResult. productType "1" sends it empty.
        receivedId = "";
        if (productType.equals("1")) {
            receivedId = "";
        } else {
            receivedId = mReceiveAddress.getId();
        }
        // The request is made by the handler branch after this method returns. The tracking call
        // that follows uses getItemId, which walks mOrderProductCarriageBeans.
        mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA);
        //埋点
        AnalyticCenter.INSTANCE.onTrail(this, getItemId(), "order", bhvFrom, "", query_key, "", trace_id);
    }

    /**
     * 第三方支付
     *
     * @param orderPayData
     */
    private void payWithThirdPayment(OrderPayData orderPayData) {
        // Hands mOrderPayData to PayUitlsNew with this activity as the OnPaymentCompleteListener,
        // so the outcome returns as onPaySucceed or onPayFailed. onActivityResult also forwards
        // every result to PayUitlsNew.
        PayUitlsNew.getInstance().startPay(this, ActivitySubmitOrder.this, mOrderPayData, 10);
    }

    /**
     * 礼品卡支付
     */
    private void payWithGiftCard() {
        // Copies the order fields, including gift card balance and usable amount, into an
        // OrderPayResultBean with type 10. It then hands payment to ActivityPayGiftCards and
        // closes this screen.
        Intent intent = new Intent(this, ActivityPayGiftCards.class);
        OrderPayResultBean orderResultBean = new OrderPayResultBean();
        orderResultBean.setExpireTime(mOrderPayData.getExpireTime());
        orderResultBean.setSysTime(mOrderPayData.getSysTime());
        orderResultBean.setOrderNo(mOrderPayData.getMainOrderNo());
        orderResultBean.setOrderDate(mOrderPayData.getOrderTime());
        orderResultBean.setPayAmount(mOrderPayData.getPayAmount());
        orderResultBean.setOnlineAmount(mOrderPayData.getOnlineAmount());
        orderResultBean.setmPaymentBean(mOrderPayData.getPayment());
        orderResultBean.setGiftCardBalance(mOrderPayData.getGiftCardBalance());
        orderResultBean.setCanUseGiftAmount(mOrderPayData.getCanUseGiftAmount());
        orderResultBean.setOrderType(mOrderPayData.getOrderType());
        orderResultBean.setType(10);
        intent.putExtra("data", orderResultBean);
        startActivity(intent);
        finish();
    }

    public void refreshView() {

        // Reveals the main layout, then redraws each section. Each section method returns early
        // when its block is null or has isLoad "0", which leaves that section and its fields as
        // they were.
        findViewById(R.id.layout).setVisibility(View.VISIBLE);
        /**
         * 消费须知
         */
        if (!TextUtils.isEmpty(mSubmitBean.getConsumePrompt())) {
            mTvConsume.setVisibility(View.VISIBLE);
            mTvConsume.setText(mSubmitBean.getConsumePrompt());
        } else {
            mTvConsume.setVisibility(View.GONE);
        }

        refreshReceive();
        refreshProduct();
        refreshCoupon();
        refreshFreigthCoupon();
        refreshGiftCard();
        refreshPayment();
        refreshInvoice();
        // 价格详情，总价，包括刷新的过程中
        refreshPriceShow();

    }

    /**
     * 收货人信息
     */
    public void refreshReceive() {
        // 收货地址
        mReceiveBean = mSubmitBean.getReceived();
        // A null block or isLoad "0" leaves the address section, receivedId and receiveInfos
        // untouched.
        if (mReceiveBean == null || "0".equals(mReceiveBean.getIsLoad())) {
            return;
        }
        // Valid "0" hides the receiver layout and the address tip, and shows the prompt in the
        // electronic gift card tip instead.
        if ("0".equals(mReceiveBean.getValid())) {
            mElectronGiftCardView.setVisibility(View.VISIBLE);
            mElectricTv.setText(mReceiveBean.getPrompt());
            findViewById(R.id.product_receive_layout).setVisibility(View.GONE);
            mReceiveAddressTips.setVisibility(View.GONE);
        } else {
            mReceiveAddress = mReceiveBean.getCurrentAddress();
            // With no current address, isUserNew is set and the empty-state prompt replaces the
            // address card.
            if (mReceiveAddress == null || TextUtils.isEmpty(mReceiveAddress.getId())) {
                isUserNew = true; // 新建地址
                mLayoutSelectAddress.setVisibility(View.VISIBLE);
                mLayoutAddress.setVisibility(View.GONE);
                mReceiveAddressTips.setVisibility(View.GONE);
            } else {
                receivedId = mReceiveAddress.getId();
                // receiveInfos joins id, cod and province with commas, so id 88, cod 1 and
                // province 2 give "88,1,2". onActivityResult builds the same shape from the
                // picker's extras.
                receiveInfos = receivedId + "," + mReceiveAddress.getCod() + ","
                        + mReceiveAddress.getProvince();
                receiveInfosNative = receiveInfos;
                receivedIdNative = receivedId;
                mLayoutSelectAddress.setVisibility(View.GONE);
                mLayoutAddress.setVisibility(View.VISIBLE);
                mName.setText(mReceiveAddress.getName());
                mPhone.setText(mReceiveAddress.getTel());
                mCard.setVisibility(View.GONE);
                // 身份证号
                if (!TextUtils.isEmpty(mReceiveAddress.getCardID())) {
                    String cardId = "";
                    if (GlobalUtils.isCardId(mReceiveAddress.getCardID())) {
                        cardId = mReceiveAddress.getCardID();

                    } else {
                        try {
                            cardId = Dao.getInstance().deEncrypt(mReceiveAddress.getCardID());
                        } catch (Exception e) {
                        }
                    }
                    // The masked card is shown only when decryption produced text. An 18-character
                    // number keeps its first six and last four characters.
                    if (!TextUtils.isEmpty(cardId)) {
                        mCard.setVisibility(View.VISIBLE);
                        StringBuffer cardIdBuffer = new StringBuffer(cardId);
                        cardIdBuffer.replace(6, 14, "********");
                        mCard.setText(cardIdBuffer.toString());
                    }
                }
                // getProvName falls back to getProviceName when empty. The detail line joins
                // province, city, area, town and street without separators, then two spaces and
                // the zip; the tip repeats it after the receive_address_tips label.
                String provName = mReceiveAddress.getProvName();
                if (TextUtils.isEmpty(provName)) {
                    provName = mReceiveAddress.getProviceName();
                }
                // 地址详情
                StringBuilder builder = new StringBuilder(provName);
                builder.append(mReceiveAddress.getCityName());
                builder.append(mReceiveAddress.getAreaName());
                builder.append(mReceiveAddress.getTownName());
                builder.append(mReceiveAddress.getAddr());
                builder.append("  ");
                builder.append(mReceiveAddress.getZip());
                mAddressDetail.setText(builder.toString());
                mReceiveAddressTips.setVisibility(View.VISIBLE);
                mReceiveAddressTips.setText(getString(R.string.receive_address_tips) + builder.toString());
            }
        }

    }

    /**
     * 商品清单
     */
    public void refreshProduct() {

        // 获取配送方式列表项
        mProductCarriageBaseBean = mSubmitBean.getProduct();
        // Keeps the split-shipment list and the freight texts for the delivery screen and for
        // getItemId. A null or isLoad "0" block keeps the previous list.
        if (mProductCarriageBaseBean == null || "0".equals(mProductCarriageBaseBean.getIsLoad())) {
            return;
        }
        // 商品清单
        mOrderProductCarriageBeans = mProductCarriageBaseBean.getList();
        // 配送标题
        mTitleFreight = mProductCarriageBaseBean.getFreightDesc();
        // 配送详情
        mFreightDesc = mProductCarriageBaseBean.getDetailDesc();
        // 标题
        mTvDistbTitle.setText(mProductCarriageBaseBean.getTitle());
        // 配送详情
        mTvDisAddress.setText(mProductCarriageBaseBean.getDesc());

    }

    /**
     * 优惠券详情
     */
    public void refreshCoupon() {
        // The coupon row is used only for productType "0"; every other type hides it.
        if (!"0".equals(productType)) {
            findViewById(R.id.rl_coupon).setVisibility(View.GONE);
        } else {
            OrderCouponNew couponBean = mSubmitBean.getCoupon();
            if (couponBean == null || "0".equals(couponBean.getIsLoad())) {
                return;
            }
            String couponNoValue = "";
            String countValue = "";
            // 优惠券标题
            mTvCouponTitle.setText(couponBean.getTitle());
            // 1.如果有优惠券
            if (!TextUtils.isEmpty(couponBean.getCouponNo())) {
                // 优惠券number
                couponNo = couponBean.getCouponNo();
                couponNoNative = couponNo;
                // 描述：优惠券
                mTvCouponDesc.setText(couponBean.getDesc());
                couponNoValue = couponNoNative;
                countValue = couponBean.getCount();
            } else if ("0".equals(couponBean.getCount())) {
                // 2.如果没有：可用优惠券：0
                mTvCouponDesc.setText(R.string.tips_use_coupon_null);
            } else { // 否则显示可用优惠券数量
                mTvCouponDesc.setText(Html.fromHtml(getString(R.string.coupon_useable,
                        String.format(RED_COLOR_TEXT, couponBean.getCount()))));
            }
            // With no selected coupon, the first two parts are empty, so type "1" and count "3"
            // give ",,1,3". couponNative is updated at the same time, so this becomes the rollback
            // value.
            coupon = couponNoValue + "," + countValue + ","
                    + couponBean.getType() + "," + couponBean.getCount();
            couponNative = coupon;
        }

    }

    /**
     * 运费券详情
     */
    public void refreshFreigthCoupon() {
        if (!"0".equals(productType)) {
            findViewById(R.id.rl_freigth_coupon).setVisibility(View.GONE);
        } else {
            OrderCouponNew freigthCouponBean = mSubmitBean.getFreightCoupon();
            if (freigthCouponBean == null || "0".equals(freigthCouponBean.getIsLoad())) {
                return;
            }
            mTvFreigthCouponTitle.setText(freigthCouponBean.getTitle());
            // isShow "0" hides the row but leaves freightCoupon and its Native copy unchanged.
            if ("0".equals(freigthCouponBean.getIsShow())) {
                // 0 是隐藏运费券
                findViewById(R.id.rl_freigth_coupon).setVisibility(View.GONE);
            } else {
                // 1.如果有运费券
                if (!TextUtils.isEmpty(freigthCouponBean.getCouponNo())) {
                    // 运费券number
                    freightCouponNo = freigthCouponBean.getCouponNo();
                    // 描述：运费券
                    mTvFreigthCouponDesc.setText(freigthCouponBean.getDesc());
                } else if ("0".equals(freigthCouponBean.getCount())) {
                    // 2.如果没有：可用运费券：0
                    mTvFreigthCouponDesc.setText(R.string.tips_use_freight_coupon_null);
                } else { // 否则显示可用运费券数量
                    // When coupons are available but none is chosen, the count is wrapped in
                    // RED_COLOR_TEXT and freightCouponNo is cleared.
                    mTvFreigthCouponDesc.setText(Html
                            .fromHtml(getString(R.string.freigth_coupon_useable,
                                    String.format(RED_COLOR_TEXT, freigthCouponBean.getCount()))));
                    freightCouponNo = "";
                }
                // freightCoupon is only the number, for example "F9" or an empty string.
                freightCoupon = freightCouponNo;
                freightCouponNative = freightCoupon;
            }
        }

    }

    /**
     * 礼品卡详情
     */
    public void refreshGiftCard() {
        if (!"0".equals(productType)) {
            findViewById(R.id.rl_giftcard).setVisibility(View.GONE);
        } else {
            mGiftCardBean = mSubmitBean.getGiftCard();
            if (mGiftCardBean == null || "0".equals(mGiftCardBean.getIsLoad())) {
                return;
            }
            if ("0".equals(mGiftCardBean.getIsShow())) {
                findViewById(R.id.rl_giftcard).setVisibility(View.GONE);
            } else {
                // The balance and the usable amount are kept in fields, because mGtSwitchListener
                // rebuilds giftCard from them on every toggle.
                isGiftcardValid = mGiftCardBean.getValid();
                mTvGiftTitle.setText(mGiftCardBean.getTitle());
                // 礼品卡金额，余额
                giftCardAmount = mGiftCardBean.getBalance();
                canUseAmount = mGiftCardBean.getCanUseAmount();
                // The use flag starts at "0" and becomes "1" only when valid is "1" and
                // buttonStatus is "1". amount and cardId get the same values on every path.
                // Balance 100, usable 30, switched on gives "1,100,30".
                String isUseGiftCard = "0", amount = "," + giftCardAmount, cardId = ","
                        + mGiftCardBean.getCanUseAmount();
                if ("1".equals(mGiftCardBean.getValid())) {
                    mGtSwitchButton.setClickable(true);
                    giftCardButtonStatus = mGiftCardBean.getButtonStatus();
                    if (giftCardButtonStatus.equals("1")) {
                        // 使用礼品卡
                        mGtSwitchButton.setChecked(true);
                        isUseGiftCard = "1";
                        amount = "," + giftCardAmount;
                        cardId = "," + mGiftCardBean.getCanUseAmount();
                    } else {
                        // 不使用礼品卡
                        mGtSwitchButton.setChecked(false);
                        isUseGiftCard = "0";
                        amount = "," + giftCardAmount;
                        cardId = "," + mGiftCardBean.getCanUseAmount();
                    }
                    mGtSwitchButton.setOnCheckedChangeListener(mGtSwitchListener);
                } else { // 不可用时移除监听，开关不可点击
                    // When gift cards are not valid, the listener is removed and the switch is
                    // forced off and made unclickable. rl_giftcard then shows the unavailable
                    // toast for valid "0".
                    mGtSwitchButton.setOnCheckedChangeListener(null);
                    mGtSwitchButton.setChecked(false);
                    mGtSwitchButton.setClickable(false);
                }
                mTvGiftDesc.setText(mGiftCardBean.getPrompt());
                // 设置切换与请求协议
                giftCard = isUseGiftCard + amount + cardId;
                giftCardNative = giftCard;
            }

        }

    }

    /**
     * 支付方式
     */
    public void refreshPayment() {
        // Replaces the payment list and the current choice with the server's last payment. A null
        // last payment leaves subId and the icon as they were.
        mOrderPayment = mSubmitBean.getPayment();
        if (mOrderPayment == null || "0".equals(mOrderPayment.getIsLoad())) {
            return;
        }
        mPArrayList = mOrderPayment.getPayments();
        mPayType = mOrderPayment.getLastPayment();
        // 支付方式标题不为空
        if (!TextUtils.isEmpty(mOrderPayment.getTitle())) {
            mTvPaymentTitle.setText(mOrderPayment.getTitle());
        }
        setPaymentShow();

    }

    /**
     * Copies the sub-id into subId and subIdNative, then picks the icon by numeric sub-id. Sub-ids
     * outside the listed cases keep the previous icon.
     */
    public void setPaymentShow() {
        // 如果没有任何一个支付方式可用
        if (mPayType == null) {
            return;
        }
        subId = mPayType.getSubId();
        subIdNative = subId;
        mTvPayment.setText(mPayType.getName());
        switch (Integer.valueOf(mPayType.getSubId())) {
            case 36: // 银联
                mIvPayment.setImageResource(R.drawable.ic_unitpay);
                break;
            case 38: // 支付宝
            case 107: // 支付宝
			case 120: // 支付宝
                mIvPayment.setImageResource(R.drawable.ic_alipay);
                break;

            case 57: // 微信支付
			case 110: // 微信支付
                mIvPayment.setImageResource(R.drawable.ic_265_weixin_logo);
                break;

            case 67:// 货到付款|POS机刷卡
                mIvPayment.setImageResource(R.drawable.ic_delivery_post);
                break;
            case 68: // 现金付款
                mIvPayment.setImageResource(R.drawable.ic_delivery_cash);
                break;
            case 133: // QQ支付
			case 134: // QQ支付
                mIvPayment.setImageResource(R.drawable.ic_qq_pay);
                break;
        }
    }

    /**
     * 发票详情
     */
    public void refreshInvoice() {
        // valid "1" makes the switch usable, fills a default title when it is empty, and sets the
        // switch and detail visibility from buttonStatus. Any other validity forces the switch off
        // and unclickable.
        mInvoice = mSubmitBean.getInvoice();
        if (mInvoice == null || mInvoice.getIsLoad().equals("0")) {
            return;
        }
        mInvoiceContent = mInvoice.getLastInvoice();
        // 发票是否可用，提示
        isInvoiceValid = mInvoice.getValid();
        if (!TextUtils.isEmpty(mInvoice.getPrompt())) {
            mInvoiceTips.setVisibility(View.VISIBLE);
            mInvoiceTips.setText(mInvoice.getPrompt());
        } else {
            mInvoiceTips.setVisibility(View.GONE);
        }
        if ("1".equals(isInvoiceValid)) {
            // 打开可用
            mInSwitchButton.setClickable(true);
            if (mInvoiceContent == null) {
                mInvoiceContent = new OrderInvoiceContent();
            }
            if (TextUtils.isEmpty(mInvoiceContent.getInvoiceTitle())) {
                mInvoiceContent.setInvoiceTitle(getString(R.string.invoice_title_defualt));
            }

            // Builds three lines with grey labels: the type, which is always invoice_title_type_1,
            // then the title and the content, joined by <br>. onActivityResult builds the same
            // text after an edit.
            Spanned spanne = Html.fromHtml(String.format(INVOICE_VALUE_FORMAT, INVOICE_TYPE,
                    getString(R.string.invoice_title_type_1)) + HTML_SPACE + String.format(
                    INVOICE_VALUE_FORMAT, INVOICE_TITLE, mInvoiceContent.getInvoiceTitle())
                    + HTML_SPACE + String.format(INVOICE_VALUE_FORMAT, INVOICE_CONTENT,
                    mInvoiceContent.getInvoiceContent()));
            mInvoiceDetail.setText(spanne);
            invoiceButtonStatus = mInvoice.getButtonStatus();
            // invoiceButtonStatus follows the server here. submitOrder reads isOpenInvoiceButton,
            // which only mInvoiceSwitchListener sets; whether setChecked reaches that listener
            // depends on SwitchView.
            if (invoiceButtonStatus.equals("1")) {
                mInSwitchButton.setChecked(true);
                mInvoiceView.setVisibility(View.VISIBLE);
            } else {
                mInSwitchButton.setChecked(false);
                mInvoiceView.setVisibility(View.GONE);
            }
        } else {
            mInSwitchButton.setChecked(false);
            mInvoiceView.setVisibility(View.GONE);
            mInSwitchButton.setClickable(false);
        }

    }

    /**
     * 商品价格详情
     */
    public void refreshPriceShow() {
        // 价格详情
        OrderPriceShowBaseBean mPriceShowBean = mSubmitBean.getPriceShow();
        // Rebuilds the price rows from scratch and saves the whole block as JSON in priceShow, so
        // the next refresh sends it back.
        if (mPriceShowBean == null || mPriceShowBean.getIsLoad().equals("0")) {
            return;
        }
        // 价格提示
        if (!TextUtils.isEmpty(mPriceShowBean.getPrompt())) {
            mTvTips.setText(mPriceShowBean.getPrompt());
        }
        mPriceList = mPriceShowBean.getPrice();

        priceShow = new Gson().toJson(mPriceShowBean);
        priceShowNative = priceShow;
        mPriceShowView.removeAllViews();
        for (int i = 0; i < mPriceList.size(); i++) {
            OrderPriceShowBean bean = mPriceList.get(i);
            View layout = inflater.inflate(R.layout.layout_order_price_show, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_left);
            TextView tvValue = (TextView) layout.findViewById(R.id.tv_right);
            tvTitle.setText(bean.getTitle() + ":");
            tvValue.setText("¥ " + bean.getAmount());
            // Rows of type "6", "4", "3" or "2" show the tv_disincres marker.
            if (bean.getType().equals(PRICE_SHOW_TYPE_4) || bean.getType().equals(PRICE_SHOW_TYPE_1)
                    || bean.getType().equals(PRICE_SHOW_TYPE_2) || bean.getType().equals("2")) {
                layout.findViewById(R.id.tv_disincres).setVisibility(View.VISIBLE);
            }
            // 金额为0时隐藏，最后一项除外
            if (i < mPriceList.size() - 1 && bean.getAmount().equals("0")) {
                layout.setVisibility(View.GONE);
            }
            mPriceShowView.addView(layout);
        }
        // 总价
        mTotalAmount.setText("¥ " + mPriceShowBean.getOnlineAmount());
        mSubmitOrder.setText(getString(R.string.submit_order) + "(" + mPriceShowBean.getSettlementCount()
                + getString(R.string.order_product_count_1) + ")");
    }

    /***
     * 请求四级地址
     */
    public void requesFourthLevelAddress(String areaCode) {
        // Requests the child addresses of areaCode. handlerJsonForFourthAddress parses the reply.
        request("apiv2/cascadeAddr", RequestUtils.INSTANCE.getAddressesAboutCitysParam(areaCode + ""),
                HANDLER_ACTION_GET_FOURTH_LEVLE_ADDRESS, false);
    }

    /**
     * 保存地址，跟身份证更新的逻辑
     */
    private void saveAddress() {
        // Sends every field of mReceiveAddress along with the stored user id and session. The town
        // or card ID, set just before by onFourthAddressSelected or save, is what changes.
        request("apiv2/editaddrV3", RequestUtils.INSTANCE.getEditAddressParam(
                Dao.getInstance().getUser().getUserid(),
                Dao.getInstance().getUser().getSessionid(),
                mReceiveAddress.getName(), mReceiveAddress.getId(),
                mReceiveAddress.getProvince(), mReceiveAddress.getCity(), mReceiveAddress.getArea(),
                mReceiveAddress.getTown(), mReceiveAddress.getCardID(),
                mReceiveAddress.getAddr(), mReceiveAddress.getZip(), mReceiveAddress.getTel(), false), HANDLER_SAVE_ADDRESS, false);

    }

    /**
     * Replaces the page with the error layout. checkNetwork chooses between the attention icon and
     * the no-network icon, and only the no-network case adds a toast.
     */
    public void isExceptiomViewShow() {
        mLoadingView_1.setVisibility(View.GONE);
        mLoadingView_2.setVisibility(View.GONE);
        findViewById(R.id.layout).setVisibility(View.GONE);
        mExLayout.setVisibility(View.VISIBLE);
        if (GlobalUtils.checkNetwork(this)) {
            ((ImageView) mExLayout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
            ((TextView) mExLayout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
        } else {
            ((ImageView) mExLayout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_empty_network);
            ((TextView) mExLayout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
            UIUtils.displayToast(this, getString(R.string.network_not_avalible));
        }

    }

    // 选择地址
    // 1. 如果没有地址，进入新建地址
    // 2. 如果有地址，进入选择地址

    private void selectReceiveAddress() {
        // Without an address id, opens the new-address editor under REQUEST_CODE_ADDRESS_NEW.
        // Otherwise it opens the address list with the current id under
        // REQUEST_CODE_ADDRESS_CHOOSE. Both results trigger a refresh in onActivityResult.
        AnalyticCenter.INSTANCE.onEvent(this, "Enter_ReceivingAddress");
        if (mReceiveAddress == null || TextUtils.isEmpty(mReceiveAddress.getId())) {
            Intent intent = new Intent(this, ActivityAddressEdit.class);
            intent.putExtra("buyid", mComfirmBuyId);
            intent.putExtra("product_type", productType);
            intent.putExtra("orderSource", domesticType);
            intent.putExtra("fromType", "fromComfirmOrder");
            startActivityForResult(intent, REQUEST_CODE_ADDRESS_NEW);
        } else {
            Intent intent = new Intent(this, SPDeliverAddressActivityController.class);
            intent.putExtra("buyid", mComfirmBuyId);
            intent.putExtra("product_type", productType);
            // 国内，国外等
            intent.putExtra("orderSource", domesticType);
            intent.putExtra("extra", true);
            if (mReceiveAddress != null) {
                intent.putExtra("address_id", mReceiveAddress.getId());
            }

            startActivityForResult(intent, REQUEST_CODE_ADDRESS_CHOOSE);
        }
    }

    // ------------------------------------------地址选择Starts-----------------------------------------------
    /**
     * 选择四级地址
     *
     */
    @Override
    public void onFourthAddressSelected(AddressesBean lastCity) {

        // Stores the chosen town's name and id on mReceiveAddress and posts a save. A null choice
        // only shows a toast.
        if (lastCity != null) {

            mReceiveAddress.setTownName(lastCity.getName());
            mReceiveAddress.setTown(lastCity.getId());
            mHandler.sendEmptyMessage(HANDLER_SAVE_ADDRESS);

        } else {
            // 没有选择区，乡镇
            UIUtils.displayToast(ActivitySubmitOrder.this, R.string.selecte_four_address);
        }

    }

    @Override
    public void onPaymentUnvailde(int code) {
    }

    // 友盟支付方式点击事件
    public void paymethodForYoumeng(PayTypeNew mPayment) {
        switch (Integer.valueOf(mPayment.getSubId())) {
            default:
                break;
        }
    }

    /**
     * Attaches the COD flag from the settlement. It opens ActivityPayElectriGDSucceed for order
     * type "1" and ActivityPaySuccess otherwise, then closes this screen.
     */
    @Override
    public void onPaySucceed(OrderPayResultBean backOB) {
        backOB.setCode(mSubmitBean.getIsProductCod());// 货到付款参数
        String ordertype = mOrderPayData.getOrderType(); // 1是电子
        Class<?> clazz;
        if (ordertype.equals("1")) {
            clazz = ActivityPayElectriGDSucceed.class;
        } else {
            clazz = ActivityPaySuccess.class;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), clazz);
        intent.putExtra("data", backOB);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPayFailed(OrderPayResultBean backOB, String errorMsg) {
        // Adds the gift card balance, the COD flag and the tracking values to the result, opens
        // ActivityPayFailed and closes this screen.
        backOB.setGiftCardBalance(giftCardAmount); // 礼品卡余额
        backOB.setCode(mSubmitBean.getIsProductCod()); // 判断是否是货到付款
        backOB.setBhvFrom(bhvFrom);
        backOB.setQuery_key(query_key);
        backOB.setItemdId(getItemId());
        backOB.setTrace_id(trace_id);

        Intent intent = new Intent(getContext(), ActivityPayFailed.class);
        intent.putExtra("data", backOB);
        startActivity(intent);
        finish();
    }

    /**
     * 先整理数据，把拆单数据转成一个清单，然后在获取mItemId
     */
    private String getItemId() {
        // Flattens every shipment's detail list and joins the sku numbers with commas. Shipments
        // [A,B] and [C] give "A,B,C", and no details give "". It iterates
        // mOrderProductCarriageBeans, so a product block must have loaded first.
        String itemId = "";
        ArrayList<ProductCarriageBean> list = new ArrayList<ProductCarriageBean>();
        for (int i = 0; i < mOrderProductCarriageBeans.size(); i++) {
            OrderProductCarriageBean carriageBean = mOrderProductCarriageBeans
                    .get(i); // 拆单数据
            for (int j = 0; j < carriageBean.getDetail().size(); j++) {
                list.add(carriageBean.getDetail().get(j));
            }
        }

        if (list.size() > 0) {
            StringBuffer strBuff = new StringBuffer();
            for (ProductCarriageBean bean : list) {
                strBuff.append(bean.getSkuNo());
                strBuff.append(",");
            }
            itemId = strBuff.toString();
            if (itemId.endsWith(",")) {
                itemId = itemId.substring(0, itemId.length() - 1);
            }
        }

        return itemId;
    }

    /**
     * 获取buyId的值
     *
     * @param lists
     */
    private void getBuyId(ArrayList<String> lists) {
        // Joins the buy ids with commas into mComfirmBuyId, so ["7","9"] gives "7,9". A null or
        // empty list keeps the previous value.
        if (lists == null || lists.size() <= 0) {
            return;
        }
        StringBuffer strBuff = new StringBuffer();
        for (String str : lists) {
            strBuff.append(str);
            strBuff.append(",");
        }
        mComfirmBuyId = strBuff.toString();
        if (mComfirmBuyId.endsWith(",")) {
            mComfirmBuyId = mComfirmBuyId.substring(0, mComfirmBuyId.length() - 1);

        }

    }

    // --------------------------------------------------------- 页面返回结果处理
    // Start-------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to PayUitlsNew first, so it can handle results of the payment flow it
        // started. The switch then handles this screen's own request codes.
        super.onActivityResult(requestCode, resultCode, data);
        PayUitlsNew.getInstance().onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS_CHOOSE:
                // 1.返回的地址存在:刷新地址：receiveInfos
                // 2.否则使用原地址刷新
                if (data == null || !data.hasExtra("address_id")) {
                    receiveInfos = receiveInfosNative;
                    mLoadingView_2.setVisibility(View.VISIBLE);
                    changeArea = "0"; // 代表修改地址
                    mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_DATA);
                } else {
                    // isRefreshAddress lets a failed refresh put receivedId back.
                    isRefreshAddress = true;
                    receivedId = data.getStringExtra("address_id");
                    String cod = data.getStringExtra("code");
                    String pro = data.getStringExtra("province_id");
                    receiveInfos = receivedId + "," + cod + "," + pro;
                    mLoadingView_2.setVisibility(View.VISIBLE);
                    changeArea = "0"; // 代表修改地址
                    mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_DATA);
                }

                break;
            case REQUEST_CODE_ADDRESS_NEW:
                if (data == null || !data.hasExtra("data")) {
                    receiveInfos = receiveInfosNative;
                    mLoadingView_2.setVisibility(View.VISIBLE);
                    changeArea = "0"; // 代表新建地址
                    mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_DATA);
                } else {
                    isRefreshAddress = true;
                    // The new address arrives as an AddressBean, and its province code is turned
                    // into a string for receiveInfos.
                    AddressBean addressBean = (AddressBean) data.getSerializableExtra("data");
                    receivedId = addressBean.getId();
                    String cod = addressBean.getCod();
                    String pro = addressBean.getProvinceCode() + "";
                    receiveInfos = receivedId + "," + cod + "," + pro;
                    mLoadingView_2.setVisibility(View.VISIBLE);
                    changeArea = "0"; // 代表修改地址
                    mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_DATA);
                }
                break;
            // ---优惠券的刷新
            case REQUEST_CODE_COUPON:
                // Cancelling the coupon screen sends no request.
                if (data == null || !data.hasExtra("data")) {
                    return;
                }
                isRefreshCoupon = true;
                Coupon280 coupon = (Coupon280) data.getSerializableExtra("data");
                String count = data.getStringExtra("count");
                couponNo = coupon.getCouponNo();
                // 当前金额，优惠券类型
                String canuseamount = coupon.getCanUseAmount();
                // 备份本地
                couponNative = this.coupon;
                this.coupon = couponNo + "," + canuseamount + "," + coupon.getType() + "," + count;
                mLoadingView_2.setVisibility(View.VISIBLE);
                changeArea = "1"; // 代表修改优惠券
                mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_DATA);
                break;

            // ---运费券的刷新
            case REQUEST_CODE_FREIGTH_COUPON:
                if (data == null || !data.hasExtra("data")) {
                    return;
                }
                isRefreshFreigthCoupon = true;
                Coupon280 freigthCoupon = (Coupon280) data.getSerializableExtra("data");
                freightCouponNo = freigthCoupon.getCouponNo();
                // Backs up freightCoupon before replacing it with the new number. Unlike the
                // coupon branch, no loading overlay is shown.
                freightCouponNative = freightCoupon;
                freightCoupon = freightCouponNo;
                changeArea = "3"; // 代表修改运费券
                mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_DATA);
                break;

            // ---支付方式的刷新
            case REQUEST_CODE_PAYMENT:
                if (data == null || !data.hasExtra("data")) {
                    return;
                }
                // A payment change stays local. setPaymentShow updates subId, subIdNative and the
                // icon, and an event is recorded, but no refresh request is sent.
                mPayType = (PayTypeNew) data.getSerializableExtra("data");
                setPaymentShow();
                addEventForSelectPayment(mPayType);
                isWXOrQQpayBack = false; // 点击事件，不是从微信和QQ支付回来
                break;
            // ---发票的刷新
            case REQUEST_CODE_INVOICE:
                if (data == null) {
                    return;
                }
                // An edited invoice replaces mInvoiceContent and redraws the detail text. It is
                // sent only at submit.
                if (data.hasExtra("data")) {
                    mInvoiceContent = (OrderInvoiceContent) data.getSerializableExtra("data");
                    Spanned spanne = Html.fromHtml(String.format(INVOICE_VALUE_FORMAT, INVOICE_TYPE,
                            getString(R.string.invoice_title_type_1)) + HTML_SPACE + String.format(
                            INVOICE_VALUE_FORMAT, INVOICE_TITLE, mInvoiceContent.getInvoiceTitle())
                            + HTML_SPACE + String.format(INVOICE_VALUE_FORMAT, INVOICE_CONTENT,
                            mInvoiceContent.getInvoiceContent()));
                    mInvoiceDetail.setText(spanne);
                    break;
                }
        }
    }

    @Override
    public void save(String cardId) {
        // Callback from mCardView. It puts the entered card ID on the address and saves it; a
        // failed save clears the card again in requestSucceed.
        mReceiveAddress.setCardID(cardId);
        mHandler.sendEmptyMessage(HANDLER_SAVE_ADDRESS);

    }

    @Override
    public void cancel() {
    }

    /**
     * 添加选择支付方式事件
     *
     * @param mPayment
     */
    private void addEventForSelectPayment(PayTypeNew mPayment) {
        // Records one analytics event per payment family, using the same sub-id groups as
        // setPaymentShow. A null payment or any other sub-id records nothing.
        if (mPayment == null) {
            return;
        }
        switch (Integer.valueOf(mPayment.getSubId())) {
            case 36: // 银联
			AnalyticCenter.INSTANCE.onEvent(this, "Select_Payment_UnionPay");
                break;
            case 38: // 支付宝
            case 107: // 支付宝
			case 120: // 支付宝
			AnalyticCenter.INSTANCE.onEvent(this, "Select_Payment_Alipay");
                break;
            case 57: // 微信支付
            case 110: // 微信支付
			AnalyticCenter.INSTANCE.onEvent(this, "Select_Payment_WeChat");
                break;
            case 67:// 货到付款|POS机刷卡
			AnalyticCenter.INSTANCE.onEvent(this, "Select_Payment_POS");
                break;
            case 68: // 现金付款
			AnalyticCenter.INSTANCE.onEvent(this, "Select_Payment_Cashpayment");
                break;
            case 133: // QQ支付
			case 134: // QQ支付
			AnalyticCenter.INSTANCE.onEvent(this, "Select_Payment_QQ");
                break;
            default:
                break;
        }
    }

    // 发票开关
    private SwitchView.OnCheckedChangeListener mInvoiceSwitchListener = new SwitchView.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(View v, boolean isChecked) {
            // Only local state changes here. The choice reaches the server through submitOrder.
            isOpenInvoiceButton = isChecked;
            if (isOpenInvoiceButton) {
                invoiceButtonStatus = "1";
                mInvoiceView.setVisibility(View.VISIBLE);
                AnalyticCenter.INSTANCE.onEvent(ActivitySubmitOrder.this, "Select_InvoiceDetails");
            } else {
                invoiceButtonStatus = "0";
                mInvoiceView.setVisibility(View.GONE);
                AnalyticCenter.INSTANCE.onEvent(ActivitySubmitOrder.this, "Distribute_NoInvoicing");
            }
        }
    };

    // 礼品卡：是否使用礼品卡
    private SwitchView.OnCheckedChangeListener mGtSwitchListener = new SwitchView.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(View v, boolean isChecked) {
            // Every toggle rebuilds giftCard from the stored balance and usable amount, then
            // requests a refresh with changeArea "2". Switching off with balance 100 and usable 30
            // sends "0,100,30".
            String isUseGiftCard = "1";
            isOpenGiftcardButton = isChecked;
            if (isOpenGiftcardButton) {
                isUseGiftCard = "1";
                giftCardButtonStatus = "1";
                AnalyticCenter.INSTANCE.onEvent(ActivitySubmitOrder.this, "SubmitOrder_Select_GiftCard");
            } else {
                giftCardButtonStatus = "0";
                isUseGiftCard = "0";
                AnalyticCenter.INSTANCE.onEvent(ActivitySubmitOrder.this, "SubmitOrder_DontSelect_GiftCard");
            }
            mLoadingView_2.setVisibility(View.VISIBLE);
            changeArea = "2"; // 代表修改礼品卡
            giftCard = isUseGiftCard + "," + giftCardAmount + "," + canUseAmount;
            mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_DATA);
        }
    };

    /**
     * Used by the stock-change dialog. When that dialog is dismissed, the whole settlement reloads
     * under the refresh overlay.
     */
    private CommonDialog.OnDialogDimissListener onDialogListener = new CommonDialog.OnDialogDimissListener() {

        @Override
        public void cancel() {
            mLoadingView_2.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(HANDLER_ACTION_GET_CONFIRM_DATA);
        }
    };
    // 提交订单的身份证提示
    private ConfirmUserCardView mCardView;

    /**
     * One listener serves every clickable row, dispatched by view id. Screens that return data are
     * started for result and handled in onActivityResult; the delivery screen is started without a
     * result.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.loading_layout:
                    break;
                case R.id.tv_consume_prompt:
                // The consume prompt opens a web view only when a URL was supplied.
                if (TextUtils.isEmpty(mSubmitBean.getConsumePromptUrl())) {
                    return;
                }
                AnalyticCenter.INSTANCE.onEvent(ActivitySubmitOrder.this, "Click_NoticeOfTrade");
                Intent intent = new Intent(ActivitySubmitOrder.this, SPInteractionWebViewController.class);
                intent.putExtra("data", mSubmitBean.getConsumePromptUrl());
                startActivity(intent);
                break;
                case R.id.ex_layout:
                    mLoadingView_1.setVisibility(View.VISIBLE);
                    mExLayout.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(HANDLER_ACTION_GET_CONFIRM_DATA);
                    break;
                case R.id.action_submit_order:// 提交订单
                    submitOrder();
                    break;
                case R.id.receive_address: // 选择收货地址
                case R.id.layout_address: // 弹出选择收货地址
                    selectReceiveAddress();
                    break;
                case R.id.rl_coupon:// 优惠券
                    // The coupon and freight coupon rows both open ActivityUserCoupons with the
                    // current number preselected. The freight row adds isFreightCoupon "1".
                    Intent couponIntent = new Intent(ActivitySubmitOrder.this, ActivityUserCoupons.class);
                    couponIntent.putExtra("type", "1");
                    couponIntent.putExtra("couponId", couponNo);
                    couponIntent.putExtra("buyid", mComfirmBuyId);
                    startActivityForResult(couponIntent, REQUEST_CODE_COUPON);
                    break;
                case R.id.rl_freigth_coupon:// 运费券
                    AnalyticCenter.INSTANCE.onEvent(ActivitySubmitOrder.this, "FreightCoupon_Click");
                    Intent intent_freigth_coupon = new Intent(
                            ActivitySubmitOrder.this, ActivityUserCoupons.class);
                    intent_freigth_coupon.putExtra("type", "1");
                    intent_freigth_coupon.putExtra("couponId", freightCouponNo);
                    intent_freigth_coupon.putExtra("buyid", mComfirmBuyId);
                    intent_freigth_coupon.putExtra("isFreightCoupon", "1");
                    startActivityForResult(intent_freigth_coupon, REQUEST_CODE_FREIGTH_COUPON);
                    break;
                case R.id.rl_giftcard: // 礼品卡不可用时提示

                    // These rows only explain why a switch is disabled. The switches themselves
                    // handle turning on and off.
                    if ("0".equals(isGiftcardValid)) {
                        UIUtils.displayToast(ActivitySubmitOrder.this, R.string.order_giftcard_no);
                    }

                    break;

                case R.id.rl_invoice: // 发票不可用时提示

                    if ("0".equals(isInvoiceValid)) {
                        UIUtils.displayToast(ActivitySubmitOrder.this, R.string.order_invoice_no);
                    }

                    break;

                case R.id.layout_invoice:// 发票
                    // 点击发票进入到发票界面
                    Intent invoiceIntent = new Intent(ActivitySubmitOrder.this, ActivityInvoices.class);
                    invoiceIntent.putExtra("data", mInvoiceContent);
                    startActivityForResult(invoiceIntent, REQUEST_CODE_INVOICE);
                    break;
                case R.id.rl_payment: // 支付方式
                    // The payment screen gets the full list and the current subId. Its choice
                    // comes back under REQUEST_CODE_PAYMENT.
                    Intent formIntent = new Intent(ActivitySubmitOrder.this, ActivityPayment.class);
                    formIntent.putExtra("data", mPArrayList); // 支付方式列表
                    formIntent.putExtra("id", subId);
                    startActivityForResult(formIntent, REQUEST_CODE_PAYMENT);
                    break;

                case R.id.rl_distribution:// 配送方式
                    // Shows the split-shipment list with its freight title and detail, and expects
                    // no result.
                    Intent formIntent_1 = new Intent(ActivitySubmitOrder.this, ActivityOrderProduct.class);
                    formIntent_1.putExtra("data", mOrderProductCarriageBeans); // 拆单数据
                    formIntent_1.putExtra("title", mTitleFreight); // 配送方式标题
                    formIntent_1.putExtra("desc", mFreightDesc); // 配送方式detail
                    startActivity(formIntent_1);
                    break;
                case R.id.bt_title_left:
                    finish();
                    break;

                default:
                    break;
            }

        }
    };

}
