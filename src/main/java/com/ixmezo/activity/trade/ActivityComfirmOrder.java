/*
 * Runs the order confirmation and submission screen. It loads settlement data for a cart, a
 * buy-now product or a gift card purchase, and lets the user choose a receiving address, delivery,
 * invoice, coupon, gift card use and payment. It then submits the order and sends the user to a
 * payment flow or a result screen. Every network step goes through mHandler: a request code posted
 * with sendEmptyMessage reaches onPostExecute, which sets the handler tag and starts the call; the
 * reply returns to doInBackground under that tag, is parsed into fields, and a 2000x or 3000x code
 * is posted back to update the views. The confirmation data must therefore be loaded before any
 * submit, coupon or gift card step.
 */
package com.ixmezo.activity.trade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.api.bean.AddressBean;
import com.lib.api.bean.Coupon;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.Parser;
import com.lib.social.Social;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.address.ActivityAddresses;
import com.ixmezo.activity.address.ActivityHttpAddressesEdits;
import com.ixmezo.activity.common.ActivityInvoices;
import com.ixmezo.activity.coupon.ActivityUseCoponsNew;
import com.ixmezo.bean.Invoice;
import com.ixmezo.bean._260.address.AddressesBean;
import com.ixmezo.bean._260.list.PayResultData;
import com.ixmezo.bean._290.orderList.ProductAttribute;
import com.ixmezo.bean._290.orderList.ProductBeanNew;
import com.ixmezo.bean._290.trade.OrderPriceShowBean;
import com.ixmezo.bean.order.Delivery;
import com.ixmezo.bean.order.OrderNewComfirmDetail;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.bean.pay.OrderPaymentData;
import com.ixmezo.bean.pay.PayType;
import com.ixmezo.bean.pay.PaymentData;
import com.ixmezo.bean.pay.WeChatPayData;
import com.ixmezo.dao.Dao;
import com.ixmezo.dao.IDCard;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.pay.OnPaymentSelectedListener;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PayUitls;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.AddLastAddressWindowView;
import com.ixmezo.view.ConfirmUserCardView;
import com.ixmezo.view.DeliveryPopupView;
import com.ixmezo.view.DeliveryWindowView;
import com.ixmezo.view.PaymentView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tool.pay.IPayment;
import com.tool.pay.PaymentFactory;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;

/**
 * The screen implements the listener interfaces of the popups and views it opens. Their choices
 * (delivery, payment, fourth-level address, ID card entry) and payment outcomes therefore call
 * back into this instance and update its shared fields.
 */
@SuppressLint("NewApi")
public class ActivityComfirmOrder extends BaseLoadingActivity implements
		View.OnClickListener, DeliveryPopupView.OnDeliverySelectedListener,
		OnPaymentSelectedListener, OnPaymentCompleteListener,
		AddLastAddressWindowView.OnFourthAddressSelectedListener,
		DeliveryWindowView.OnDeliverySelectedListenerNew,
		ConfirmUserCardView.OnComfireCompleteListener {
	public static final String PARTNER = "";
	public static final String SELLER = "";

	public static final String RSA_PRIVATE = "";
	public static final String RSA_PUBLIC = "";

	/**
	 * Price row types that refreshPriceShow reacts to. A TYPE_1 row's amount becomes useGiftAmount
	 * and drives the gift card switch. A TYPE_2 row's amount feeds refreshCoupon, and a TYPE_3
	 * row's amount becomes payAmount. TYPE_4, TYPE_1, TYPE_2 and the literal "2" get the discount
	 * marker.
	 */
	private static final String PRICE_SHOW_TYPE_1 = "4";
	private static final String PRICE_SHOW_TYPE_2 = "3";
	private static final String PRICE_SHOW_TYPE_3 = "7";
	private static final String PRICE_SHOW_TYPE_4 = "6";

	/**
	 * Server result codes. ERROR_CODE_1 picks the fourth-level address path in the save-address
	 * reply and the failure page in isShowOrderDataException. ERROR_CODE_2 picks a plain toast
	 * there. handlerJsonForOrderData matches the same values as string literals.
	 */
	private static final String ERROR_CODE_1 = "3001";
	private static final String ERROR_CODE_2 = "3002";
	private static final String ERROR_CODE_3 = "3003";
	private static final String ERROR_CODE_4 = "3004";
	private static final String ERROR_CODE_5 = "3005";
	private static final String ERROR_CODE_6 = "3006";

	/**
	 * Request codes. Each is posted as an empty message, handled in onPostExecute to start a call,
	 * and set as the handler tag so doInBackground runs the matching parser.
	 * HANDLER_ACTION_GET_FOURTH_LEVLE_ADDRESS is only ever used as a tag, set in
	 * requesFourthLevelAddress.
	 */
	private static final int HANDLER_ACTION_GET_CONFIRM_DATA = 10001;
	private static final int HANDLER_ACTION_GET_FOURTH_LEVLE_ADDRESS = 10002;
	private static final int HANDLER_ACTION_GET_ORDER_DATA = 10003;
	private static final int HANDLER_SAVE_ADDRESS = 10004;
	private static final int HANDLER_USE_GIFTCARD = 10005;
	private static final int HANLDER_SAVE_ADDRESS_FOR_ABROAD = 10006;

	/**
	 * Failure codes posted by the parsers. Their onPostExecute cases hide progress, clear isLoad
	 * when a submit was running, and show errorMsg or a network hint.
	 */
	private static final int HANDLER_ACTION_GET_CONFIRM_DATA_EX = 20001;
	private static final int HANDLER_ACTION_GET_ORDER_DATA_EX = 20002;
	private static final int HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_1 = 20003;
	private static final int HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_2 = 20004;
	private static final int HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_3 = 20005;
	private static final int HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_4 = 20006;
	private static final int HANDLER_ACTION_GET_GIFRCARD_DATA_EX = 20007;
	private static final int HANDLER_ACTION_SAVE_ADDRESS_EX = 20008;
	private static final int HANDLER_SUBMIT_DATA_EX = 20009;

	/**
	 * Success codes, posted only after the parser has stored its results in fields, so
	 * onPostExecute can draw from those fields.
	 */
	private static final int HANDLER_ACTION_GET_CONFIRM_DATA_RETURN = 30001;
	private static final int HANDLER_ACTION_GET_ORDER_DATA_RETURN = 30002;
	private static final int HANDLER_ACTION_GET_ADDRESS_DATA_RETURN = 30003;
	private static final int HANDLER_ACTION_USE_GIFTCARD_RETURN = 30004;
	private static final int HANDLER_ACTION_SAVE_ADDRESS_RETURN = 30005;

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	private static final int FLAG_ADDRESS_CHOOSE = 9;

	private static final int FLAG_ADDRESS_NEW = 10;
	private static final int FLAG_INVOICE = 12;
	private static final int FLAG_USE_COUPON = 13;
	private String orderId;
	/**
	 * Payment support flag handed to PaymentView and to the result pages. It starts as the
	 * detail's code and becomes 1 or 0 from mReceiveAddress.isSupport() whenever the detail's code
	 * is 1.
	 */
	private int code;
	private String orderCode;
	private String errorMsg;
	/**
	 * 1 for cart settlement. load() sets 2 for gift card purchases and buy-now orders, and the
	 * value is sent with both the submit request and the coupon/gift card request.
	 */
	private int orderSource = 1;

	/**
	 * Cart item ids from the "data" extra; only confirmSettlement uses them.
	 */
	private String mShopDetailIds;

	private String productId;

	private String skuId;

	private String activityId;

	/**
	 * From "domestic_buynow", default "-1". A value of "2" makes load() use the buy-now request.
	 */
	private String domesticType;

	/**
	 * From "product_type", default "0". "0" is the goods flow with coupon and gift card sections;
	 * any other value hides them and makes load() request a gift card purchase. "1" also replaces
	 * the receiving address block and skips the address, delivery and ID card checks in
	 * submitOrder.
	 */
	private String productType;

	private HttpHandler mHandler;

	private OrderNewComfirmDetail mOrderComfirmDetail;
	private Coupon mCoupon;
	private OrderPaymentData mOrderPaymentData;
	/**
	 * mLoadingView_1 covers the page until the confirmation data arrives. mLoadingView_2 covers it
	 * while a gift card toggle request runs.
	 */
	private View mLoadingView_1, mLoadingView_2;

	private View mLayoutAddress;

	private View mLayoutSelectAddress;

	private String postArea;

	private TextView mName, mPhone;

	private TextView mCard;

	private TextView mAddressDetail;

	private TextView mDeliveryDetail;

	private TextView mInvoiceDetail;

	private ViewGroup mLayoutProduct;

	private TextView mCouponDetail;

	private TextView mGiftCardDetail, mGiftCardAmount;
	private ImageView mSelectUseGiftCard;

	private View mElectronGiftCardView;

	private PaymentView mPaymentView;

	private TextView mPaymentTip;


	private LinearLayout mExLayout;

	/**
	 * Sizes sent with confirmSettlement, read from dimension resources in initView.
	 */
	private int width, height;

	private TextView mSubmitOrder, mTotalAmount, mPayAmount, mPayName;

	/**
	 * Filled by submitOrder. With no coupon chosen they are "0" and ""; otherwise they hold the
	 * coupon id and "2" for a coupon of type 2 or "1" for any other type.
	 */
	private String couponId;
	private String couponFlag;

	/**
	 * Parsed from the detail only when the server preselects a coupon; refresh() passes it to
	 * refreshCoupon.
	 */
	private int couponAmount;

	/**
	 * "1" when the server preselects a coupon, otherwise the coupon screen's "type_coupon" result.
	 * It is joined with mGiftcardType for the gift card request.
	 */
	private String mCouponType;

	private ImageView mInvoiceYes, mInvoiceNo;
	private AddressBean mInvoiceAddress;
	private AddressBean mReceiveAddress;
	/**
	 * Passed to the invoice screen as "code" and read back from its result.
	 */
	private boolean isSelectedOther;

	/**
	 * Invoice fields sent with the order. Each submit clears them and fills them only when the yes
	 * option is selected.
	 */
	private String invoiceTitle, invoiceContent, invoiceAddressId;

	private View mInvoiceView;

	/**
	 * True when the confirmation data lists at least one receiving address. It only decides which
	 * analytics event names are logged.
	 */
	private boolean isUserNew;

	/**
	 * Key used by submitOrder to check that the WeChat client is installed.
	 */
	private String appKey;

	/**
	 * From "region", default "1", and forced to "2" when the "abroad" extra is "2". With "2" the
	 * invoice and gift card sections are hidden, the masked ID card is shown, and one is required
	 * before submit. It is sent as an integer, so it must parse as one.
	 */
	private String regionType;

	private AddLastAddressWindowView mLastAddressWindow;

	private DeliveryWindowView mNewDeliveryWindow;

	private TextView mMoreTv;
	private View mMorePaylayout;

	private ArrayList<AddressesBean> mFourthAddressList;

	/**
	 * Receiving address id sent with the order; empty for productType "1".
	 */
	private String addrId;

	/**
	 * Payment preselected in PaymentView: the detail's last payment, or else its first payment.
	 */
	private PayType mLastPayType;

	private boolean isSaved;

	/**
	 * Whether the order uses gift card balance. It is sent as 1 or 0, and refreshPriceShow resets
	 * it from the TYPE_1 price row.
	 */
	private boolean mIsUseGiftCard;

	private String isAbraod;

	/**
	 * Latest price rows, taken from the confirmation data, the gift card reply or the coupon
	 * screen. onPaymentSelected reads its last entry as the amount to show.
	 */
	private ArrayList<OrderPriceShowBean> mPriceShowList;

	/**
	 * Amount of the TYPE_1 price row as an integer string; only refreshPriceShow sets it.
	 */
	private String useGiftAmount;

	/**
	 * "3" asks the server to apply the gift card and "" asks it to remove it. The value is chosen
	 * from the switch's current state just before the request.
	 */
	private String mGiftcardType;

	/**
	 * Display metrics; index 0 is the screen width used to size product images.
	 */
	private int[] wh;

	private LinearLayout mPriceShowView;

	/**
	 * Amount strings taken from the confirmation data and passed unchanged to the coupon screen
	 * and the gift card request. ticketAmount and discountCode follow the chosen coupon.
	 */
	private String totalAmount;
	private String promoAmount = "";
	private String ticketAmount = "";
	private String discountCode = "";
	private String giftcardAmount = "";
	private String carriageAmount = "";

	/**
	 * Payable amount as an integer string. refreshPaymentTip shows it, and a TYPE_3 price row
	 * replaces it.
	 */
	private String payAmount;

	/**
	 * HTML wrapper that colours the available coupon count in refreshCoupon.
	 */
	private final String RED_COLOR_TEXT = "<font color='#b20700'>%s</font>";

	/**
	 * Example: mCouponType "1" and mGiftcardType "3" give "1|3"; with an empty coupon type the
	 * value is mGiftcardType alone.
	 */
	private String mCouponGiftcardType;

	/**
	 * 0 when the no-invoice option is selected, otherwise 1.
	 */
	private int invoceFlag;

	/**
	 * Invoice labels loaded in initView and formatted by refreshInvoice.
	 */
	private String INVOICE_TYPE;
	private String INVOICE_TITLE;
	private String INVOICE_CONTENT;

	/**
	 * A grey label followed by its value. refreshInvoice joins three of these with HTML_SPACE line
	 * breaks to form the invoice summary.
	 */
	private final String INVOICE_VALUE_FORMAT = "<font color='#999999'>%1$s</font>%2$s";
	private final String HTML_SPACE = "<br>";

	private ConfirmUserCardView mCardView;


	/**
	 * Set just before a WeChat pay request is sent. The next onResume treats coming back as a
	 * failed payment and clears the flag.
	 */
	private boolean isWXPayBack = false;

	/**
	 * Guards against a double submit. submitOrder sets it only after all its checks pass. Every
	 * failure path, handleSubmitOrder and onPaymentUnvailde clear it.
	 */
	private boolean isLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comfirm_order);

		// Entry 2 of the app key array is the key used for the WeChat install check.
		String[] appkeys = getResources().getStringArray(R.array.third_app_key);
		appKey = appkeys[2];
		mIsUseGiftCard = false;
		Intent data = getIntent();
		mShopDetailIds = data.getStringExtra("data");
		// The intent must carry extras: these getExtras() reads throw when it has none.
		domesticType = data.getExtras()
				.getString("domestic_buynow", "-1");
		productType = data.getExtras().getString(
				"product_type", "0");
		productId = data.getStringExtra("productId");
		skuId = data.getStringExtra("skuId");
		activityId = data.getStringExtra("activityId");
		regionType = data.getExtras().getString("region", "1");
		isAbraod = data.getExtras().getString("abroad", "1");
		// An abroad value of "2" overrides the region, so initView and every request see
		// regionType "2" for such orders.
		if(isAbraod.equals("2")){
			regionType = isAbraod ;
		}
		amount = data.getStringExtra("amount");
		postArea = data.getStringExtra("postArea");
		// The handler and views are built, and wh is read, before the first request is posted,
		// because the reply path uses all of them.
		intiHandler();
		initView();
		mCardView = new ConfirmUserCardView(this, this);
		wh = GlobalUtils.getDisplayMetrics(this);
		mHandler.sendEmptyMessage(HANDLER_ACTION_GET_CONFIRM_DATA);
	}

	@Override
	protected void onResume() {

		// Returning from the WeChat client without a payment result
		if (isWXPayBack) {
			isWXPayBack = false;
			
			// The result is built from mOrderPaymentData, which handleSubmitOrder filled before
			// sending the WeChat request. It is handed to onPayFailed with "11" as the error text,
			// which opens the failure page and finishes this screen.
			OrderPayResult data = new OrderPayResult();

			data.setAmount(mOrderPaymentData.getAmount());
			data.setCode(mOrderComfirmDetail.getCode());
			data.setDate(StringUtils.formatDate(mOrderPaymentData.getSystime(),
					getString(R.string.format_date)));
			data.setExpireTime(mOrderPaymentData.getExpireTime());
			data.setSystime(mOrderPaymentData.getSystime());
			data.setMainOrderId(mOrderPaymentData.getMainOrderId());
			data.setOrderIdNew(mOrderPaymentData.getOrderIdNew());
			data.setOrderId(mOrderPaymentData.getOrderId());
			data.setPayment(mPaymentView.getPayment());
			data.setPayments(mOrderComfirmDetail.getPayments());
			data.setProductType(mOrderPaymentData.getType());
			data.setPrompt(mOrderPaymentData.getPrompt());
			data.setPostArea(mOrderPaymentData.getPostArea());
			data.setType(10);

			onPayFailed(data, "11");
		}

		super.onResume();
	}

	private void initView() {
		setContentView(R.layout.activity_comfirm_order);
		// These sizes are sent with confirmSettlement in load().
		width = (int) getResources().getDimension(R.dimen.ui_90_dip);
		height = (int) getResources().getDimension(R.dimen.ui_65_dip);

		mLoadingView_1 = findViewById(R.id.page_loading);
		mLoadingView_1.setBackgroundResource(R.color.new_text_while);
		mLoadingView_1.setVisibility(View.VISIBLE);

		mLoadingView_2 = findViewById(R.id.loading_layout);
		mLoadingView_2.setOnClickListener(this);
		mExLayout = (LinearLayout) findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);
		View title = findViewById(R.id.title);
		TextView mTvTitle = ((TextView) title.findViewById(R.id.tv_title_center));
		mTvTitle.setText(R.string.submit_order);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		mPayAmount = (TextView) findViewById(R.id.pay_amount);
		mPayName = (TextView) findViewById(R.id.pay_name);

		View layout = findViewById(R.id.layout_address_information);
		mLayoutSelectAddress = layout.findViewById(R.id.receive_address);
		mLayoutSelectAddress.setOnClickListener(this);
		mLayoutAddress = layout.findViewById(R.id.layout_address);
		mLayoutAddress.setOnClickListener(this);
		mElectronGiftCardView = layout
				.findViewById(R.id.electron_giftcard_layout);
		mName = (TextView) mLayoutAddress.findViewById(R.id.receive_name);
		mPhone = (TextView) mLayoutAddress.findViewById(R.id.receive_phone);
		mCard = (TextView) mLayoutAddress.findViewById(R.id.receive_card_2);
		mAddressDetail = (TextView) mLayoutAddress
				.findViewById(R.id.receive_address_detail);

		mDeliveryDetail = (TextView) layout
				.findViewById(R.id.delivery_information);
		mDeliveryDetail.setOnClickListener(this);

		layout = findViewById(R.id.layout_invoice_information);
		// Orders with regionType "2" get no invoice section.
		if (regionType.equals("2")) {
			layout.setVisibility(View.GONE);
		}
		mInvoiceView = layout.findViewById(R.id.layout_invoice);
		mInvoiceYes = (ImageView) layout.findViewById(R.id.iv_invoice_yes);
		findViewById(R.id.layout_invoice_yes).setOnClickListener(this);
		findViewById(R.id.tv_invoice_yes).setOnClickListener(this);
		mInvoiceYes.setOnClickListener(this);

		findViewById(R.id.layout_invoice_no).setOnClickListener(this);
		mInvoiceNo = (ImageView) layout.findViewById(R.id.iv_invoice_no);
		findViewById(R.id.tv_invoice_no).setOnClickListener(this);
		mInvoiceNo.setOnClickListener(this);

		// No invoice is the default, so submitOrder sends invoceFlag 0 unless the user picks yes.
		mInvoiceNo.setSelected(true);

		mInvoiceDetail = (TextView) layout
				.findViewById(R.id.invoice_information);
		layout.findViewById(R.id.layout_invoice).setOnClickListener(this);

		layout = findViewById(R.id.layout_product_information);
		mLayoutProduct = (ViewGroup) layout
				.findViewById(R.id.product_information);

		layout.findViewById(R.id.coupon_information).setOnClickListener(this);
		mCouponDetail = (TextView) layout.findViewById(R.id.coupon_detail);
		layout = findViewById(R.id.layout_giftcard_information);
		// The gift card section is hidden for regionType "2" and for any productType other than
		// "0". refreshGiftCard can also hide it later, and no code in this class shows it again.
		if (regionType.equals("2") || !productType.equals("0")) {
			layout.setVisibility(View.GONE);
		}
		mGiftCardDetail = (TextView) layout
				.findViewById(R.id.giftcard_information);
		findViewById(R.id.giftcard_layout).setOnClickListener(this);
		mSelectUseGiftCard = (ImageView) layout
				.findViewById(R.id.action_choose);
		mSelectUseGiftCard.setOnClickListener(this);
		EditText mUserCard = (EditText) layout
				.findViewById(R.id.giftcard_input_passwrod);
		mUserCard.setText(R.string.giftcard_need_input_password);
		mGiftCardAmount = (TextView) layout
				.findViewById(R.id.giftcard_information_amount);
		// The coupon row is only offered for productType "0".
		if (!productType.equals("0")) {
			findViewById(R.id.coupon_information).setVisibility(View.GONE);
		}
		layout = findViewById(R.id.layout_payment_information);
		mPaymentTip = (TextView) layout
				.findViewById(R.id.payment_information);
		mPaymentView = (PaymentView) layout
				.findViewById(R.id.layout_payments);
		mPaymentView.setOnPaymentSelectListener(this);

		findViewById(R.id.icon_right_1).setSelected(true);
		findViewById(R.id.more_pay).setOnClickListener(this);
		mMorePaylayout = findViewById(R.id.layout_pay_more);
		mMoreTv = (TextView) mMorePaylayout.findViewById(R.id.txt_left_1);
		mPriceShowView = (LinearLayout) findViewById(R.id.order_price_show);

		mTotalAmount = (TextView) findViewById(R.id.total_amount);

		mSubmitOrder = (TextView) findViewById(R.id.action_submit_order);
		mSubmitOrder.setOnClickListener(this);

		IPayment mPayment = PaymentFactory.createPayment(this, 21, 0);
		mPayment.onDestory();

		// Labels are read once here, so refreshInvoice can run without resource lookups.
		INVOICE_TYPE = getString(R.string.tip_invoice_type);
		INVOICE_TITLE = getString(R.string.tip_invoice_title);
		INVOICE_CONTENT = getString(R.string.tip_invoice_content);

		isLoad = false;

	}

	private void intiHandler() {
		// A single handler serves every request on this screen. Replies are told apart only by the
		// tag set with setTage just before each call.
		mHandler = new HttpHandler(this) {

			@Override
			public void doInBackground(Message msg) {
				Bundle data = msg.getData();
				// Messages without a "data" entry are ignored. The "tage" int picks the parser for
				// the JSON reply.
				if (data == null || !data.containsKey("data")) {
					return;
				}
				int action = data.getInt("tage");
				String json = data.getString("data");
				switch (action) {
				case HANDLER_ACTION_GET_CONFIRM_DATA:
					handlerReturnJsonForConfirmDetail(json);
					break;
				case HANDLER_ACTION_GET_FOURTH_LEVLE_ADDRESS:
					handlerJsonForFourthAddress(json);
					break;
				case HANDLER_ACTION_GET_ORDER_DATA:
					handlerJsonForOrderData(json);
					break;
				case HANDLER_SAVE_ADDRESS:
					// Outcome of saving an address. Success resumes submitOrder through
					// SAVE_ADDRESS_RETURN. ERROR_CODE_1 reopens the fourth-level address choice.
					// Any other failure clears the ID card number, so for regionType "2" the next
					// submit asks for it again, and errorMsg is shown.
					isSaved = Parser.isSucceed(json);
					errorMsg = Parser.getMessage(json);
					if (isSaved) {
						mHandler.sendEmptyMessage(HANDLER_ACTION_SAVE_ADDRESS_RETURN);
					} else {
						String code = Parser.getCode(json);
						switch (code) {
						case ERROR_CODE_1:
							mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_1);
							break;
						default:
							mReceiveAddress.setCardId(null);
							mHandler.sendEmptyMessage(HANDLER_ACTION_SAVE_ADDRESS_EX);
							break;
						}

					}

					break;
				case HANDLER_USE_GIFTCARD:
					// A non-null price list means the gift card change was accepted; otherwise the
					// server message is kept for the toast.
					mPriceShowList = JsonUtil.INSTANCE.getOrderPriceShowData(json);
					if (mPriceShowList != null) {
						mHandler.sendEmptyMessage(HANDLER_ACTION_USE_GIFTCARD_RETURN);
					} else {
						errorMsg = Parser.getMessage(json);
						mHandler.sendEmptyMessage(HANDLER_ACTION_GET_GIFRCARD_DATA_EX);
					}
					break;

				}
			}

			@Override
			protected void onPostExecute(Message msg) {
				switch (msg.what) {
				case HANDLER_ACTION_GET_CONFIRM_DATA:
					// The tag is set before load() so the reply reaches
					// handlerReturnJsonForConfirmDetail.
					mHandler.setTage(HANDLER_ACTION_GET_CONFIRM_DATA);
					ActivityComfirmOrder.this.load();
					break;
				case HANDLER_ACTION_GET_ORDER_DATA:
					DialogUtils.getInstance().showProgressBar(
							ActivityComfirmOrder.this,
							getString(R.string.tip_processing));
					mHandler.setTage(HANDLER_ACTION_GET_ORDER_DATA);
					if (isAbraod.equals("2")) {
						regionType = isAbraod;
					}
					// Submits the order with the current choices: gift card flag 1 or 0, payment
					// id and sub id from PaymentView, addrId, express, invoice fields and coupon
					// fields. submitOrder fills all of these just before posting. regionType must
					// parse as an integer.
					AppShangpin.getAPI().submitAndPayOrder(mHandler, 30000,
							Dao.getInstance().getUser().getUserid(),
							Dao.getInstance().getUser().getSessionid(),
							mOrderComfirmDetail.getShopDetailIds(),
							mIsUseGiftCard ? 1 : 0,
							mPaymentView.getPayment().getId(),
							mPaymentView.getPayment().getSubId(), addrId,
							mOrderComfirmDetail.getExpress(), invoceFlag, 0,
							invoiceTitle, invoiceContent, invoiceAddressId,
							couponId, couponFlag, 1, "", orderSource,
							Integer.valueOf(regionType), productType);
					addUMengEvent(mPaymentView.getPayment().getSubId());
					break;
				case HANDLER_USE_GIFTCARD:
					mHandler.setTage(HANDLER_USE_GIFTCARD);
					// Example: coupon type "1" and gift card type "3" are sent as "1|3"; with no
					// coupon type only the gift card type is sent.
					if (TextUtils.isEmpty(mCouponType)) {
						mCouponGiftcardType = mGiftcardType;
					} else {
						mCouponGiftcardType = mCouponType + "|" + mGiftcardType;
					}
					HttpRequest.useCouponsOrGiftcard(mHandler,
							mOrderComfirmDetail.getShopDetailIds(),
							mCouponGiftcardType, totalAmount, promoAmount,
							ticketAmount, discountCode, giftcardAmount,
							carriageAmount, String.valueOf(orderSource),
							regionType);
					break;
				case HANDLER_SUBMIT_DATA_EX:
					// Empty submit reply. It clears the submit guard and shows either a generic
					// error or a network hint, depending on connectivity.
					isLoad = false;
					DialogUtils.getInstance().cancelProgressBar();
					if (GlobalUtils.checkNetwork(ActivityComfirmOrder.this)) {
						UIUtils.displayToast(ActivityComfirmOrder.this,
								R.string.ex_layout_txt_1);
					} else {
						UIUtils.displayToast(ActivityComfirmOrder.this,
								getString(R.string.network_not_avalible));
					}
					break;
				case HANDLER_ACTION_GET_ORDER_DATA_EX:
					isLoad = false;
					DialogUtils.getInstance().cancelProgressBar();
					UIUtils.displayToast(ActivityComfirmOrder.this, errorMsg);
					break;
				case HANDLER_ACTION_GET_CONFIRM_DATA_EX:
					isExceptiomViewShow();
					break;
				case HANDLER_ACTION_GET_ORDER_DATA_RETURN:
					handleSubmitOrder();
					break;
				case HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_1:
					isLoad = false;
					DialogUtils.getInstance().cancelProgressBar();
					// Reached from order code "3003" and from a save-address ERROR_CODE_1. The
					// address's area code is parsed as an integer and its fourth-level addresses
					// are fetched; that reply opens AddLastAddressWindowView.
					int addressId = Integer.valueOf(mReceiveAddress
							.getAreaCode());
					requesFourthLevelAddress(addressId);

					break;
				case HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_2:
				case HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_3:
				case HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_4:
					isLoad = false;
					DialogUtils.getInstance().cancelProgressBar();
					UIUtils.displayToast(ActivityComfirmOrder.this, errorMsg);
					break;
				case HANDLER_ACTION_GET_ADDRESS_DATA_RETURN:
					DialogUtils.getInstance().cancelProgressBar();
					// The window calls onFourthAddressSelected, which saves the address; a
					// successful save resubmits the order.
					mLastAddressWindow = new AddLastAddressWindowView(
							ActivityComfirmOrder.this, mFourthAddressList,
							ActivityComfirmOrder.this);
					mLastAddressWindow.show();
					break;

				case HANDLER_ACTION_GET_CONFIRM_DATA_RETURN:
					handleConfiremOrder();
					break;
				case HANDLER_SAVE_ADDRESS:
					DialogUtils.getInstance().showProgressBar(
							ActivityComfirmOrder.this,
							getString(R.string.tip_processing));
					// The tag is set first so the reply goes to the HANDLER_SAVE_ADDRESS branch of
					// doInBackground.
					mHandler.setTage(HANDLER_SAVE_ADDRESS);
					saveAddress(mReceiveAddress);
					break;
				case HANDLER_ACTION_USE_GIFTCARD_RETURN:
					// Success flips the switch and mIsUseGiftCard. refreshPriceShow runs
					// afterwards and resets both from the TYPE_1 row when the list has one, so the
					// server's amount decides the final state.
					if (mSelectUseGiftCard.isSelected()) {
						mSelectUseGiftCard.setSelected(false);
						mIsUseGiftCard = false;
					} else {
						mSelectUseGiftCard.setSelected(true);
						mIsUseGiftCard = true;
					}

					mLoadingView_2.setVisibility(View.GONE);

					refreshPriceShow(mPriceShowList);

					// payAmount and useGiftAmount must already hold integer strings here, or
					// Integer.valueOf throws.
					refreshPaymentTip(Integer.valueOf(payAmount));
					refreshGiftCard(Integer.valueOf(useGiftAmount));

					break;
				case HANDLER_ACTION_SAVE_ADDRESS_EX:
					DialogUtils.getInstance().cancelProgressBar();
					UIUtils.displayToast(ActivityComfirmOrder.this, errorMsg);
					break;
				case HANDLER_ACTION_SAVE_ADDRESS_RETURN:
					submitOrder();
					break;
				case HANDLER_ACTION_GET_GIFRCARD_DATA_EX:
					mLoadingView_2.setVisibility(View.GONE);
					// A failed toggle leaves the switch as it was, and mGiftcardType is rederived
					// from that unchanged state.
					if (mSelectUseGiftCard.isSelected()) {
						mGiftcardType = "";
					} else {
						mGiftcardType = "3";
					}
					UIUtils.displayToast(ActivityComfirmOrder.this, errorMsg);
					break;
				default:
					break;
				}

			}

		};
	}

	/**
	 * Parses the confirmation reply. Code "0" with a valid detail fills the shared fields and
	 * posts the RETURN code. Any other code, or an invalid detail, posts the EX code, which shows
	 * the exception view.
	 */
	public void handlerReturnJsonForConfirmDetail(String json) {
		String code = Parser.getCode(json);
		switch (code) {

		case "0":
			mOrderComfirmDetail = OrderNewComfirmDetail.getFromJSONString(json);

			if (!mOrderComfirmDetail.isValide()) {
				mHandler.sendEmptyMessage(HANDLER_ACTION_GET_CONFIRM_DATA_EX);
				break;
			}
			// handleConfiremOrder overwrites this type description before the views are drawn.
			mOrderComfirmDetail.getInvoice().setTypeDes(
					getString(R.string.invoice_title));
			mReceiveAddress = mOrderComfirmDetail.getLastReceiveAddress();
			// Gift card purchases ("1") do not reuse the receiving address as the invoice address.
			if (!productType.equals("1")) {
				mInvoiceAddress = mReceiveAddress;
			}
			if (mOrderComfirmDetail.getReceiveAddress() != null
					&& mOrderComfirmDetail.getReceiveAddress().size() > 0) {
				isUserNew = true;
			}

			String isUserCoupon = mOrderComfirmDetail.getCouponIsUsed();
			String couponIndex = mOrderComfirmDetail.getCouponIndex();

			// A coupon is taken over only when the server marks one as used and the list is
			// non-empty. couponIndex must be an integer string within the list. The coupon is
			// marked selected, and its amount seeds couponAmount and ticketAmount for later
			// requests.
			if (!TextUtils.isEmpty(isUserCoupon)
					&& isUserCoupon.equals("1")
					&& mOrderComfirmDetail.getCoupons() != null
					&& !mOrderComfirmDetail.getCoupons().isEmpty()) {
				mCoupon = mOrderComfirmDetail.getCoupons().get(
						Integer.valueOf(couponIndex));
				mOrderComfirmDetail.getCoupons()
						.get(Integer.valueOf(couponIndex)).setSelected(true);

				couponAmount = Integer.valueOf(mOrderComfirmDetail
						.getCouponAmount());
				mCouponType = "1";
				ticketAmount = mOrderComfirmDetail.getCouponAmount();
			}

			mLastPayType = mOrderComfirmDetail.getLastPayment();

			// Falls back to the first payment, so the detail must list at least one.
			if (mLastPayType == null) {
				mLastPayType = mOrderComfirmDetail.getPayments().get(0);
			}

			// These string copies are what the coupon screen and the gift card request receive.
			totalAmount = String.valueOf(mOrderComfirmDetail.getTotalAmount());
			payAmount = String.valueOf(mOrderComfirmDetail.getPayAmount());
			promoAmount = String.valueOf(mOrderComfirmDetail.getPromoAmount());
			giftcardAmount = String.valueOf(mOrderComfirmDetail
					.getGiftCardBalance());
			carriageAmount = String.valueOf(mOrderComfirmDetail
					.getCarriageAmount());

			mPriceShowList = mOrderComfirmDetail.getPriceShow();

			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_CONFIRM_DATA_RETURN);
			break;

		default:
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_CONFIRM_DATA_EX);
			break;
		}
	}

	/**
	 * Maps the submit reply to a follow-up. "0" parses the payment data and goes to
	 * handleSubmitOrder. "3003" goes to the fourth-level address path. "3004" to "3006" show
	 * errorMsg. "3001", "3002" and any other code show errorMsg through ORDER_DATA_EX. A null or
	 * empty reply takes the HANDLER_SUBMIT_DATA_EX path.
	 */
	public void handlerJsonForOrderData(String json) {

		if (json == null || json.equalsIgnoreCase("")) {
			mHandler.sendEmptyMessage(HANDLER_SUBMIT_DATA_EX);
			return;
		}

		// orderCode and errorMsg are kept in fields for the onPostExecute cases that follow.
		orderCode = Parser.getCode(json);
		errorMsg = Parser.getMessage(json);
		switch (orderCode) {

		case "0":
			mOrderPaymentData = OrderPaymentData.getFromJSONString(json);
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_RETURN);
			break;
		case "3001":
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_EX);
			break;
		case "3002":
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_EX);
			break;
		case "3003":
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_1);
			break;
		case "3004":
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_2);
			break;
		case "3005":
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_3);
			break;
		case "3006":
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_4);
			break;
		default:
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_EX);
			break;
		}

	}

	/**
	 * Only code "0" continues: the level-4 entries are parsed and the choice window is opened. Any
	 * other code leaves the screen unchanged.
	 */
	public void handlerJsonForFourthAddress(String json) {
		String code = Parser.getCode(json);
		switch (code) {
		case "0":
			mFourthAddressList = JsonUtil.INSTANCE.getAddresses(json, 4);
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ADDRESS_DATA_RETURN);
			break;
		default:
			break;
		}
	}

	/**
	 * Code "0" posts HANDLER_ACTION_GET_ORDER_DATA to submit directly, "3002" reopens the
	 * fourth-level address choice, and any other code is ignored.
	 */
	public void handlerJsonForSaveAddress(String json) {
		String code = Parser.getCode(json);
		switch (code) {
		case "0":
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA);
			break;
		case "3002":
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA_ADDRESS_EX_1);
			break;
		default:
			break;
		}
	}

	/**
	 * Cancels progress and fills in a default message when errorMsg is empty. ERROR_CODE_2 and
	 * unknown codes only show a toast.
	 */
	public void isShowOrderDataException(String code) {
		DialogUtils.getInstance().cancelProgressBar();
		if (TextUtils.isEmpty(errorMsg)) {
			errorMsg = getString(R.string.tip_submit_order_failed_try_again);
		}
		if (ERROR_CODE_2.equals(code)) {
			UIUtils.displayToast(this, errorMsg);
		} else if (ERROR_CODE_1.equals(code)) {
			// For ERROR_CODE_1 the failure page receives a result built from the confirmation
			// detail and mOrderPaymentData, dated with the current time.
			OrderPayResult data = new OrderPayResult();
			data.setAmount(mOrderComfirmDetail.getPayAmount());
			data.setCode(mOrderComfirmDetail.getCode());
			data.setDate(StringUtils.formatDate(System.currentTimeMillis(),
					getString(R.string.format_date)));
			data.setGiftcard(mOrderComfirmDetail.getGiftCardBalance());
			data.setExpireTime(mOrderPaymentData.getExpireTime());
			data.setOrderId(mOrderPaymentData.getOrderId());
			data.setPayment(mPaymentView.getPayment());
			data.setPayments(mOrderComfirmDetail.getPayments());
			data.setType(10);
			onPayFailed(data, this.errorMsg);

		} else {
			UIUtils.displayToast(this, errorMsg);
		}
	}

	/**
	 * Draws every section from mOrderComfirmDetail, and only for a valid detail. The button reads
	 * submit_order followed by the settlement count and count suffix in parentheses.
	 * refreshPriceShow runs last, so its rows override the coupon, gift card and payment texts set
	 * just before it.
	 */
	private void refresh() {
		if (mOrderComfirmDetail.isValide()) {
			mSubmitOrder.setText(getString(R.string.submit_order)
					+ "("
					+ mOrderComfirmDetail.getTotalSettlement()
					+ getString(R.string.order_product_count_1)
					+ ")");
			findViewById(R.id.layout).setVisibility(View.VISIBLE);
			code = mOrderComfirmDetail.getCode();
			mMoreTv.setText(mLastPayType.getName());
			refreshAddress();
			refreshDelivery();
			refreshInvoice();
			refreshPayments();
			refreshProduct();
			refreshCoupon(couponAmount);
			refreshGiftCard(0);
			refreshPaymentTip(mOrderComfirmDetail.getTotalAmount());
			refreshPriceShow(mOrderComfirmDetail.getPriceShow());
		}
	}

	private void refreshPayments() {

		// When the detail's code is 1, the chosen address's support flag decides the code
		// PaymentView receives.
		if (mReceiveAddress != null && mOrderComfirmDetail.getCode() == 1)
			code = (mReceiveAddress.isSupport() ? 1 : 0);

		mPaymentView.setPayments(mOrderComfirmDetail.getPayments(),
				mLastPayType, code, 10);
	}

	/**
	 * productType "1" swaps the receiving address block for the electronic gift card view.
	 * Otherwise a null address shows the select prompt, and a set address is shown and also
	 * becomes the invoice address.
	 */
	private void refreshAddress() {
		if (productType.equals("1")) {
			mElectronGiftCardView.setVisibility(View.VISIBLE);
			findViewById(R.id.product_receive_layout).setVisibility(View.GONE);
		} else {
			if (mReceiveAddress == null) {
				mLayoutSelectAddress.setVisibility(View.VISIBLE);
				mLayoutAddress.setVisibility(View.GONE);
			} else {
				mInvoiceAddress = mReceiveAddress;
				mLayoutSelectAddress.setVisibility(View.GONE);
				mLayoutAddress.setVisibility(View.VISIBLE);

				mName.setText(mReceiveAddress.getName());
				mPhone.setText(mReceiveAddress.getPhone());
				mCard.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(mReceiveAddress.getCardId())
						&& regionType.equals("2")) {
					mCard.setVisibility(View.VISIBLE);
					String cardId = "";
					// A value that passes IDCard.checkIDCard is shown as it is. Any other value is
					// treated as encrypted and decrypted; if decryption throws, the shown value is
					// an empty string.
					if (IDCard.checkIDCard(mReceiveAddress.getCardId())) {
						cardId = mReceiveAddress.getCardId();
					} else {
						try {
							cardId = Dao.getInstance().deEncrypt(
									mReceiveAddress.getCardId());
						} catch (Exception e) {
						}
					}
					// Mask the middle digits of the ID card number
					StringBuffer buffer = new StringBuffer(cardId);
					// For an 18-character number, characters 6 to 13 become eight asterisks,
					// leaving the first 6 and last 4. For shorter values longer than 6, the end is
					// clipped to the length, so everything after the sixth character becomes eight
					// asterisks.
					if (buffer.length() > 6) {
						buffer.replace(6, 14, "********");
					}
					mCard.setText(buffer.toString());
				}

				// The address parts are joined without separators.
				mAddressDetail.setText(mReceiveAddress.getProvinceName()
						+ mReceiveAddress.getCityName()
						+ mReceiveAddress.getAreaName()
						+ mReceiveAddress.getTownName()
						+ mReceiveAddress.getAddress());
			}

		}
	}

	/**
	 * The loop has no break, so the last entry flagged "1" wins and sets express. With no entry
	 * flagged, the prompt text stays and express keeps its old value, which submitOrder rejects
	 * when it is below 1.
	 */
	private void refreshDelivery() {
		mDeliveryDetail.setText(R.string.select_delivery);
		ArrayList<Delivery> mDeliveryList = mOrderComfirmDetail.getDelivery();
		for (int i = 0; i < mDeliveryList.size(); i++) {
			if (mDeliveryList.get(i).getIsSelected().equals("1")) {
				mDeliveryDetail.setText(mDeliveryList.get(i).getDesc());
				mOrderComfirmDetail.setExpress(Integer.valueOf(mDeliveryList
						.get(i).getId()));
			}
		}
	}

	private void refreshInvoice() {

		Invoice invoice = mOrderComfirmDetail.getInvoice();

		// The default title is stored on the invoice itself, so it is also what submitOrder sends
		// when yes is selected.
		if (TextUtils.isEmpty(invoice.getTitle())) {
			invoice.setTitle(getString(R.string.invoice_title_defualt));
		}

		Spanned sp = Html.fromHtml(String.format(INVOICE_VALUE_FORMAT,
				INVOICE_TYPE, invoice.getTypeDes())
				+ HTML_SPACE
				+ String.format(INVOICE_VALUE_FORMAT, INVOICE_TITLE,
						invoice.getTitle()) + HTML_SPACE
				+ String.format(INVOICE_VALUE_FORMAT, INVOICE_CONTENT,
						invoice.getContent()));
		mInvoiceDetail.setText(sp);

	}

	/**
	 * Reuses the child views of mLayoutProduct. Missing ones are inflated, and extra ones are
	 * removed from the end backwards so the indices stay valid: 5 children and 2 products remove
	 * indices 4, 3 and 2.
	 */
	private void refreshProduct() {

		if (mOrderComfirmDetail.getProducts() != null) {
			int childCount = mLayoutProduct.getChildCount();
			int count = mOrderComfirmDetail.getProducts().size();
			if (childCount < count) {
				createAndAddProductViewForParent(count - childCount);
			} else if (childCount > count) {
				for (int i = childCount - 1; i >= count; i--)
					mLayoutProduct.removeViewAt(i);
			}

			for (int i = 0; i < count; i++) {
				// Children without a ProductInfoViewHolder tag are skipped, since only
				// createAndAddProductViewForParent sets that tag.
				Object obj = mLayoutProduct.getChildAt(i).getTag();
				if (obj == null || !(obj instanceof ProductInfoViewHolder))
					continue;
				ProductInfoViewHolder holder = (ProductInfoViewHolder) obj;

				ProductBeanNew product = mOrderComfirmDetail.getProducts()
						.get(i);
				// The image URL is requested at 59 by 79.
				String picUrl = Dao.getInstance().newBuildImageURL(
						product.getPic(), 59, 79);
				ImageLoader.getInstance().displayImage(picUrl, holder.image);

				ImageLoader.getInstance().displayImage(product.getCountryPic(),
						holder.countryImage);

				// Falls back to the product name when the display name is empty.
				String mName = product.getName();
				if (TextUtils.isEmpty(mName)) {
					mName = product.getProductName();
				}

				holder.name.setText(product.getBrandNameEN() + " " + mName);

				ArrayList<ProductAttribute> list = product.getAttribute();

				ProductAttribute mFirstAttr = null;
				ProductAttribute mSecondAttr = null;
				// Only the first two attributes are shown.
				if (list != null && list.size() > 0) {
					mFirstAttr = list.get(0);
					if (list.size() > 1) {
						mSecondAttr = list.get(1);
					}
				}
				if (mFirstAttr != null) {
					holder.fristProp.setText(mFirstAttr.getName() + ": "
							+ mFirstAttr.getValue()

					);
				}
				if (mSecondAttr != null) {
					holder.secondPro.setText(mSecondAttr.getName() + ": "
							+ mSecondAttr.getValue()

					);
				}
				holder.price.setText(product.getPriceTitle() + ": " + "¥"
						+ product.getPrice());
				holder.count.setText(product.getQuantityTitle() + ": "
						+ product.getQuantity());
				// The divider is hidden on the last product row.
				if (i == count - 1)
					holder.line.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * With a chosen coupon and a discount of at least 1, the discount is shown; for example, 20
	 * fills coupon_has with 20. Otherwise the number of available coupons is shown in red, and a
	 * null list counts as 0.
	 */
	private void refreshCoupon(int discount) {

		if (mCoupon != null && discount >= 1) {
			mCouponDetail.setText(getString(R.string.coupon_has,
					new Object[] { Integer.valueOf(discount) }));
		} else {
			int couponCount = mOrderComfirmDetail.getCoupons() == null ? 0
					: mOrderComfirmDetail.getCoupons().size();
			mCouponDetail
					.setText(Html.fromHtml(getString(R.string.coupon_useable,
							String.format(RED_COLOR_TEXT,
									Integer.valueOf(couponCount)))));
		}
	}

	/**
	 * The detail line shows min(amount, balance): asking for 500 against a balance of 300 shows
	 * 300. The section is hidden for a balance below 1 or a productType other than "0".
	 */
	private void refreshGiftCard(int amount) {
		if (productType.equals("0")) {
			if (mOrderComfirmDetail.getGiftCardBalance() < 1) {
				findViewById(R.id.layout_giftcard_information).setVisibility(
						View.GONE);
			}
		} else {
			findViewById(R.id.layout_giftcard_information).setVisibility(
					View.GONE);
		}
		mGiftCardAmount.setText(getString(R.string.giftcard_detail_2,
				mOrderComfirmDetail.getGiftCardBalance()));

		if (mIsUseGiftCard) {
			mGiftCardDetail.setVisibility(View.VISIBLE);
			mGiftCardDetail.setText(getString(R.string.giftcard_detail_1,
					Math.min(amount, mOrderComfirmDetail.getGiftCardBalance())));
		} else {
			mGiftCardDetail.setVisibility(View.GONE);
		}

	}


	private void refreshPaymentTip(int amount) {
		PayType pay = mPaymentView.getPayment();
		// With no payment selected, a PayType with id 20 and the ali_payment name is used for the
		// texts.
		if (pay == null) {
			pay = new PayType();
			pay.setId(20);
			pay.setName(getContext().getString(R.string.ali_payment));
		}
		// Every amount text comes from the payAmount field, which must be an integer string for
		// pay_amount.
		mTotalAmount.setText("¥" + payAmount);
		mPayName.setText(pay.getName());

		mPaymentTip.setText(getString(R.string.payment_pay_left_amount_new,
				pay.getName(), payAmount));
		mPayAmount.setText(getString(R.string.pay_amount,
				new Object[] { Integer.valueOf(payAmount) }));
	}

	/**
	 * Rebuilds the price rows from scratch. While doing so it updates the gift card state, the
	 * coupon text and payAmount from the TYPE_1, TYPE_2 and TYPE_3 rows, so every amount it reads
	 * must be an integer string.
	 */
	public void refreshPriceShow(ArrayList<OrderPriceShowBean> mList) {

		mPriceShowView.removeAllViews();
		for (int i = 0; i < mList.size(); i++) {
			OrderPriceShowBean mPriceShowBean = mList.get(i);
			if (mPriceShowBean.getType().equals(PRICE_SHOW_TYPE_1)) {

				useGiftAmount = mPriceShowBean.getAmount();
				mIsUseGiftCard = (Integer.valueOf(useGiftAmount).intValue() > 0);
				mSelectUseGiftCard.setSelected(Integer
						.valueOf(useGiftAmount).intValue() > 0);
				refreshGiftCard(Integer.valueOf(useGiftAmount));
			}

			if (mPriceShowBean.getType().equals(PRICE_SHOW_TYPE_2)) {
				refreshCoupon(Integer.valueOf(mPriceShowBean.getAmount()));
			}

			if (mPriceShowBean.getType().equals(PRICE_SHOW_TYPE_3)) {
				payAmount = mPriceShowBean.getAmount();
				refreshPaymentTip(Integer.valueOf(payAmount));

			}

			View layout = LayoutInflater.from(this).inflate(
					R.layout.layout_order_price_show, null);
			TextView tvLeft = (TextView) layout.findViewById(R.id.tv_left);
			TextView tvRight = (TextView) layout.findViewById(R.id.tv_right);
			tvLeft.setText(mPriceShowBean.getTitle() + ":");
			tvRight.setText("¥ " + mPriceShowBean.getAmount());
			// These row types show the discount marker next to the amount.
			if (mPriceShowBean.getType().equals(PRICE_SHOW_TYPE_4)
					||mPriceShowBean.getType().equals("2")
					|| mPriceShowBean.getType().equals(PRICE_SHOW_TYPE_2)
					|| mPriceShowBean.getType().equals(PRICE_SHOW_TYPE_1)) {
				layout.findViewById(R.id.tv_disincres).setVisibility(
						View.VISIBLE);
			}
			// Zero rows are hidden except the last, so the final row is always shown. For amounts
			// "0", "5", "0", only rows 2 and 3 appear.
			if (i < mList.size() - 1
					&& mPriceShowBean.getAmount().equals("0")) {
				layout.setVisibility(View.GONE);
			}
			mPriceShowView.addView(layout);
		}
	}

	/**
	 * Sizes images against a 720-wide design. On a 1080-pixel screen the product image is
	 * 1080*118/720 = 177 wide and 177*158/118 = 237 high, and the country image is 66 by 42. The
	 * holder is stored as the tag for refreshProduct.
	 */
	protected void createAndAddProductViewForParent(int count) {
		for (int i = 0; i < count; i++) {
			ProductInfoViewHolder holder = new ProductInfoViewHolder();
			View child = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_order_list_product_view, null);
			holder.image = (ImageView) child.findViewById(R.id.image);
			holder.countryImage = (ImageView) child
					.findViewById(R.id.country_image);
			int w = wh[0];
			ViewGroup.LayoutParams params = holder.image.getLayoutParams();

			params.width = w * 118 / 720;
			params.height = params.width * 158 / 118;
			holder.image.setLayoutParams(params);

			params = holder.countryImage.getLayoutParams();
			params.width = wh[0] * 44 / 720;
			params.height = params.width * 28 / 44;
			holder.countryImage.setLayoutParams(params);

			holder.name = (TextView) child.findViewById(R.id.product_name);
			holder.fristProp = (TextView) child
					.findViewById(R.id.product_firstproperty);
			holder.secondPro = (TextView) child
					.findViewById(R.id.product_secondproperty);
			holder.price = (TextView) child.findViewById(R.id.product_price);
			holder.count = (TextView) child.findViewById(R.id.product_count);
			holder.line = child.findViewById(R.id.line);
			child.setTag(holder);
			mLayoutProduct.addView(child);
		}
	}


	/**
	 * Opens the invoice editor with the current invoice, the known invoice addresses, the chosen
	 * invoice address, the product type and isSelectedOther. The result returns as FLAG_INVOICE.
	 */
	private void writeInvoice() {
		Intent i = new Intent(this, ActivityInvoices.class);
		i.putExtra("data", mOrderComfirmDetail.getInvoice());
		if (mOrderComfirmDetail.getInvoiceAddress() != null)
			i.putExtra("address", mOrderComfirmDetail.getInvoiceAddress());
		if (mInvoiceAddress != null)
			i.putExtra("desc", mInvoiceAddress);

		i.putExtra("product_type", productType);
		i.putExtra("code", isSelectedOther);

		startActivityForResult(i, FLAG_INVOICE);
	}

	/**
	 * With no saved addresses the new-address editor opens (FLAG_ADDRESS_NEW). Otherwise the
	 * address list opens (FLAG_ADDRESS_CHOOSE), marking the current address by id. Nothing happens
	 * before the confirmation data has loaded.
	 */
	private void selectReceiveAddress() {

		if (mOrderComfirmDetail != null) {
			ArrayList<AddressBean> list = mOrderComfirmDetail
					.getReceiveAddress();
			if (list == null || list.isEmpty()) {
				Intent data = new Intent(this,
						ActivityHttpAddressesEdits.class);
				data.putExtra("flag", 23);
				data.putExtra("type", false);
				data.putExtra("caller", "Submit_Order_");
				startActivityForResult(data, FLAG_ADDRESS_NEW);
			} else {
				Intent data = new Intent(this, ActivityAddresses.class);
				data.putExtra("data", list);
				data.putExtra("flag", 18);
				data.putExtra("type", false);
				data.putExtra("caller", "Submit_Order_");
				if (mReceiveAddress != null)
					data.putExtra("address_id", mReceiveAddress.getId());
				startActivityForResult(data, FLAG_ADDRESS_CHOOSE);
			}
		}
	}

	/**
	 * Passes the coupon list, the chosen coupon, the gift card type and the amount strings. A
	 * result with code 16 comes back to onActivityResultForCoupon.
	 */
	private void useCouponTicketOrCode() {
		Intent data = new Intent(this, ActivityUseCoponsNew.class);
		if (mOrderComfirmDetail.getCoupons() != null)
			data.putExtra("extra", mOrderComfirmDetail.getCoupons());
		if (mCoupon != null)
			data.putExtra("data", mCoupon);
		data.putExtra("postArea", regionType);

		data.putExtra("type_giftcard", mGiftcardType);
		data.putExtra("totalAmount", totalAmount);
		data.putExtra("ticketAmount", ticketAmount);
		data.putExtra("giftcardAmount", giftcardAmount);
		data.putExtra("promoAmount", promoAmount);
		data.putExtra("carriageAmount", carriageAmount);
		data.putExtra("orderSource", String.valueOf(orderSource));

		data.putExtra("id", mOrderComfirmDetail.getShopDetailIds());

		startActivityForResult(data, FLAG_USE_COUPON);
	}

	/**
	 * Validates the choices, then posts HANDLER_ACTION_GET_ORDER_DATA. The checks run in order,
	 * and each failing check returns without touching isLoad: payment app present, then address,
	 * delivery and ID card for goods orders.
	 */
	private void submitOrder() {

		if (isLoad) {
			return;
		}
		// WeChat payments need the WeChat client installed
		if (mPaymentView.getPayment().getId() == 27
				|| mPaymentView.getPayment().getId() == 32) {
			boolean installWx = Social.isWeixinInstalled(this, appKey);
			if (!installWx) {
				UIUtils.displayToast(ActivityComfirmOrder.this,
						getString(R.string.hint_weixin_app));
				return;
			}
		}

		// For payment id 19, a missing package starts the plugin install instead of submitting.
		if (mPaymentView.getPayment().getId() == 19) {
			if (!GlobalUtils.isAvilible(this, "com.unionpay.uppay")) {
				UPPayAssistEx.installUPPayPlugin(this);
				return;
			}
		}

		// Goods orders need an address (the chooser opens if none is set), a delivery above 0, and
		// for regionType "2" an ID card number. ConfirmUserCardView collects the number, and
		// save() stores it and resubmits.
		if (!productType.equals("1")) {

			if (mReceiveAddress == null) {
				UIUtils.displayToast(this,
						R.string.tip_must_select_receive_address_first);
				selectReceiveAddress();
				return;
			}
			if (mOrderComfirmDetail.getExpress() < 1) {
				UIUtils.displayToast(this, R.string.tip_must_select_dilery_first);
				return;
			}


			if (regionType.equals("2")
					&& TextUtils.isEmpty(mReceiveAddress.getCardId())) {
				mCardView.show();
				return;
			}
		}

		// Set only after validation, so a failed check leaves submit available.
		isLoad = true;

		invoiceTitle = "";
		invoiceContent = "";
		invoiceAddressId = "";
		invoceFlag = 1;

		if (mInvoiceYes.isSelected()) {

			Invoice invoice = mOrderComfirmDetail.getInvoice();

			invoiceTitle = invoice.getTitle();
			invoiceContent = invoice.getContent();
			// The invoice goes to the chosen invoice address, or to the receiving address when
			// none is chosen.
			invoiceAddressId = mInvoiceAddress != null ? mInvoiceAddress
					.getId() : mReceiveAddress.getId();
		}
		if (mInvoiceNo.isSelected()) {
			invoceFlag = 0;
			invoiceTitle = "";
			invoiceContent = "";
			invoiceAddressId = "";

			SPAnalyticTool.INSTANCE.addEvent("Distribute_NoInvoicing", "", "",
					"");

		}

		// Example: a coupon of type 2 sends its id with flag "2"; no coupon sends "0" with an
		// empty flag.
		couponId = "0";
		couponFlag = "";
		if (mCoupon != null) {
			couponId = mCoupon.getId();
			if (mCoupon.getType() == 2) {
				couponFlag = "2";
			} else {
				couponFlag = "1";
			}
		}
		PayType payType = mPaymentView.getPayment();
		// Without network the guard is cleared again and nothing is sent.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this,
					getString(R.string.not_network));
			isLoad = false;
		} else {

			addrId = "";
			if (productType.equals("1")) {
				addrId = "";
			} else {
				addrId = mReceiveAddress.getId();
			}

			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_ORDER_DATA);

			addUMengEvent(payType.getSubId());

		}

	}

	private void addUMengEvent(int subPayId) {
		switch (subPayId) {
		default:
			break;
		}
	}

	/**
	 * Hands the order to ActivityPayGiftCards with a result built from the payment data, then
	 * finishes this screen.
	 */
	private void payWithGiftCard() {
		Intent data = new Intent(this, ActivityPayGiftCards.class);
		OrderPayResult value = new OrderPayResult();
		value.setExpireTime(mOrderPaymentData.getExpireTime());
		value.setSystime(mOrderPaymentData.getSystime());
		value.setOrderId(mOrderPaymentData.getOrderId());
		value.setMainOrderId(mOrderPaymentData.getMainOrderId());
		value.setOrderIdNew(mOrderPaymentData.getOrderIdNew());
		value.setAmount(mOrderPaymentData.getAmount());
		value.setDate(mOrderPaymentData.getDate());
		value.setCode(code);
		value.setProductType(productType);
		value.setIsElecticGiftType(productType);
		value.setPayment(mPaymentView.getPayment());
		value.setGiftcard(mOrderPaymentData.getGiftCardBalance());
		value.setPayments(mOrderPaymentData.getPayments());
		value.setType(10);

		data.putExtra("data", value);
		startActivity(data);

		finish();
	}

	/**
	 * Keeps the order id, and fills in the payment from PaymentView when the reply had none,
	 * before PayUitls starts the payment with this screen as listener.
	 */
	private void payWithThirdPayment(PaymentData detail) {
		orderId = detail.getOrderId();

		if (detail.getPayment() == null) {
			detail.setPayment(mPaymentView.getPayment());
		}
		PayUitls.getInstance().startPay(this, this, detail, 10);

	}

	/**
	 * Recomputes code from the new address's support flag when the detail's code is 1, and
	 * refreshes PaymentView with it.
	 */
	private void onAddressChanged() {
		if (mReceiveAddress != null && mOrderComfirmDetail.getCode() == 1) {
			code = (mReceiveAddress.isSupport() ? 1 : 0);
			mPaymentView.refreshPayment(code);
		}
	}

	/**
	 * A returned address becomes the receiving address and is appended to the detail's list, which
	 * is created if needed. The next selectReceiveAddress then opens the chooser instead of the
	 * editor.
	 */
	private void onActivityResultForNewAddress(Intent data) {

		if (data.hasExtra("data")) {
			mReceiveAddress = (AddressBean) data.getSerializableExtra("data");
		}
		if (mReceiveAddress != null) {
			if (mOrderComfirmDetail.getReceiveAddress() == null) {
				mOrderComfirmDetail.setReceiveAddress(new ArrayList<AddressBean>());
			}
			mOrderComfirmDetail.getReceiveAddress().add(mReceiveAddress);
		}
		refreshAddress();
		onAddressChanged();
	}

	/**
	 * A String in "address" means no address is chosen. An empty or null "data" list clears both
	 * the list and the receiving address.
	 */
	private void onActivityResultForChooseAddress(Intent data) {

		if (data.hasExtra("address")) {
			if (data.getSerializableExtra("address") instanceof String) {
				mReceiveAddress = null;
			} else {
				mReceiveAddress = (AddressBean) data
						.getSerializableExtra("address");
			}

		}
		if (data.hasExtra("data")) {
			ArrayList<AddressBean> list = (ArrayList<AddressBean>) data
					.getSerializableExtra("data");
			if (list != null && list.size() > 0) {
				mOrderComfirmDetail.setReceiveAddress(list);
			} else {
				mReceiveAddress = null;
				mOrderComfirmDetail.setReceiveAddress(null);
			}
		}
		refreshAddress();
		onAddressChanged();
	}

	/**
	 * Takes over the coupon list, the chosen coupon and its type. A chosen coupon's discount and
	 * id become ticketAmount and discountCode, and a null one clears them. A returned price list
	 * is drawn straight away.
	 */
	private void onActivityResultForCoupon(Intent data) {

		if (data.hasExtra("extra")) {
			ArrayList<Coupon> list = (ArrayList<Coupon>) data
					.getSerializableExtra("extra");
			mOrderComfirmDetail.setCoupons(list);
		}

		if (data.hasExtra("data")) {
			mCoupon = (Coupon) data.getSerializableExtra("data");
			if (mCoupon != null) {
				ticketAmount = String.valueOf(mCoupon.getDiscount());
				discountCode = mCoupon.getId();
			} else {
				ticketAmount = "";
				discountCode = "";
			}
		}
		if (data.hasExtra("type_coupon")) {
			mCouponType = data.getStringExtra("type_coupon");
		}
		if (data.hasExtra("orderPriceShowList")) {
			mPriceShowList = (ArrayList<OrderPriceShowBean>) data
					.getSerializableExtra("orderPriceShowList");
			refreshPriceShow(mPriceShowList);
		}
	}

	/**
	 * Takes over the invoice and its addresses. The yes/no toggle follows whether an invoice
	 * address is now set.
	 */
	private void onActivityResultForInvoice(Intent data) {
		if (data.hasExtra("data")) {
			Invoice mInvoice = (Invoice) data.getSerializableExtra("data");
			mOrderComfirmDetail.setInvoice(mInvoice);
		}
		if (data.hasExtra("address")) {
			ArrayList<AddressBean> list = (ArrayList<AddressBean>) data
					.getSerializableExtra("address");
			if (list != null)
				mOrderComfirmDetail.setInvoiceAddress(list);
		}
		if (data.hasExtra("desc")) {
			mInvoiceAddress = (AddressBean) data.getSerializableExtra("desc");
		}

		if (mInvoiceAddress != null) {
			mInvoiceYes.setSelected(true);
			mInvoiceNo.setSelected(false);
			mInvoiceView.setVisibility(View.VISIBLE);
		} else {
			mInvoiceYes.setSelected(false);
			mInvoiceNo.setSelected(true);
			mInvoiceView.setVisibility(View.GONE);
		}
		isSelectedOther = data.getBooleanExtra("code", false);

		refreshInvoice();
	}

	@Override
	protected void onDestroy() {
		// The handler is released before the activity itself is destroyed.
		if (mHandler != null)
			mHandler.onDestory();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// PayUitls sees every result first, including results with no data. Only non-null data
		// reaches this screen's handlers, and coupon results only with result code 16.
		PayUitls.getInstance().onActivityResult(requestCode, resultCode, data);

		if (data == null) {
			return;
		}

		switch (requestCode) {

		case FLAG_ADDRESS_CHOOSE:
			onActivityResultForChooseAddress(data);

			break;
		case FLAG_ADDRESS_NEW:
			onActivityResultForNewAddress(data);
			break;

		case FLAG_INVOICE:
			onActivityResultForInvoice(data);
			break;
		case FLAG_USE_COUPON:
			if (resultCode == 16) {
				onActivityResultForCoupon(data);
			}


			break;
		}
	}

	/**
	 * Hides the loading and exception layers, logs the user event, and sets the invoice type and
	 * default content before refresh() draws the page.
	 */
	protected void handleConfiremOrder() {
		mLoadingView_1.setVisibility(View.GONE);

		mExLayout.setVisibility(View.GONE);
		if (isUserNew) {
			MobclickAgent.onEvent(this, "Order_User");
		} else {
			MobclickAgent.onEvent(this, "Order_NewUser");
		}

		mOrderComfirmDetail.getInvoice().setTypeDes(
				getString(R.string.invoice_title_type));
		mOrderComfirmDetail.getInvoice().setContent(
				getString(R.string.invoice_context_defualt));
		refresh();
	}

	/**
	 * Replaces the page with the exception layout, whose icon and text depend on connectivity.
	 * Tapping the layout (ex_layout in onClick) reloads.
	 */
	public void isExceptiomViewShow() {
		mLoadingView_1.setVisibility(View.GONE);

		findViewById(R.id.layout).setVisibility(View.GONE);

		mExLayout.setVisibility(View.VISIBLE);
		if (GlobalUtils.checkNetwork(this)) {
			((ImageView) mExLayout.findViewById(R.id.ex_img_icon))
					.setImageResource(R.drawable.ic_attention);
			((TextView) mExLayout.findViewById(R.id.ex_txt_1))
					.setText(R.string.ex_layout_txt_1);
		} else {
			((ImageView) mExLayout.findViewById(R.id.ex_img_icon))
					.setImageResource(R.drawable.ic_not_network);
			((TextView) mExLayout.findViewById(R.id.ex_txt_1))
					.setText(R.string.no_network);
			UIUtils.displayToast(this,
					getString(R.string.network_not_avalible));
		}

	}

	/**
	 * Runs after a successful submit reply. It logs events and updates the stored cart counts,
	 * then branches on the payment data: a gift card amount above 0 opens the gift card payment,
	 * an amount above 0 starts WeChat or another payment, and otherwise the success page opens
	 * directly.
	 */
	protected void handleSubmitOrder() {
		isLoad = false;

		DialogUtils.getInstance().cancelProgressBar();

		if (mOrderPaymentData.isValide()) {

			if (isUserNew) {
				MobclickAgent.onEvent(this, "Order_User_Success");
			} else {
				MobclickAgent.onEvent(this, "Order_NewUser_Success");
			}

			SPAnalyticTool.INSTANCE.addEvent("Submit_Order", "",
					mOrderPaymentData.getMainOrderId(), "");

			paymethodForYoumeng(mOrderPaymentData.getPayment());
			// The cart count is reset to "0" and the waiting-payment count increased by one; the
			// stored count must be an integer string.
			Dao.getInstance().getUserBuyInfo().setCartgoodscount("0");
			Dao.getInstance()
					.getUserBuyInfo()
					.setWaitpaycount(
							(Integer.valueOf(Dao.getInstance()
									.getUserBuyInfo().getWaitpaycount()) + 1)
									+ "");


			if (mOrderPaymentData.getGiftCard() > 0) {
				payWithGiftCard();
			} else if (mOrderPaymentData.getAmount() > 0) {
				boolean isWXPayment = mOrderPaymentData.getPayment().getId() == 27
						|| mOrderPaymentData.getPayment().getId() == 32;
				if (isWXPayment) {
					// Kept for the result page when the WeChat client returns
					saveWeixinPayResultData();
					isWXPayBack = true;
					PayReq mReq = new PayReq();

					WeChatPayData mData = mOrderPaymentData.getmChatPayData();
					// Without WeChat pay data the user sees a failure toast, while isWXPayBack is
					// already set.
					if (mData == null) {
						UIUtils.displayToast(this,
								getString(R.string.pay_order_failed));
						return;
					}
					mReq.appId = mData.getAPP_ID();
					mReq.partnerId = mData.getPARTNER_ID();
					mReq.prepayId = mData.getPrepayId();
					mReq.nonceStr = mData.getNonceStr();
					mReq.timeStamp = mData.getTimeStamp();
					mReq.sign = mData.getSign();
					mReq.packageValue = mData.getPackageValue();

					AppShangpin.api.sendReq(mReq);

				}
				else {
					payWithThirdPayment(mOrderPaymentData);
				}
			} else {
				OrderPayResult bean = new OrderPayResult();
				bean.setAmount(mOrderPaymentData.getAmount());
				bean.setOrderId(mOrderPaymentData.getOrderId());
				bean.setOrderIdNew(mOrderPaymentData.getOrderIdNew());
				bean.setDate(mOrderPaymentData.getDate());
				bean.setPayment(mOrderPaymentData.getPayment());
				bean.setIsElecticGiftType(mOrderPaymentData.getType());
				bean.setSystime(mOrderPaymentData.getSystime());
				bean.setType(10);
				onPaySucceed(bean);
			}
		}

	}

	/**
	 * Stores a full result in PayResultData.INSTANCE before the WeChat client is launched, copying
	 * the payment data, code and productType.
	 */
	public void saveWeixinPayResultData() {
		OrderPayResult data = new OrderPayResult();
		data.setCode(code);
		data.setGiftcard(mOrderComfirmDetail.getGiftCardBalance());
		data.setOrderId(mOrderPaymentData.getOrderId());
		data.setOrderIdNew(mOrderPaymentData.getOrderIdNew());
		data.setMainOrderId(mOrderPaymentData.getMainOrderId());
		data.setPayment(mOrderPaymentData.getPayment());
		data.setIsElecticGiftType(mOrderPaymentData.getType());
		data.setPic(mOrderPaymentData.getPic());
		data.setAmount(mOrderPaymentData.getAmount());
		data.setDate(mOrderPaymentData.getDate());
		data.setExpireTime(mOrderPaymentData.getExpireTime());
		data.setSystime(mOrderPaymentData.getSystime());
		data.setPayments(mOrderPaymentData.getPayments());
		data.setPostArea(mOrderPaymentData.getPostArea());
		data.setRechargePasswd(mOrderPaymentData.getRechargePasswd());
		data.setPrompt(mOrderPaymentData.getPrompt());
		data.setProductType(productType);
		data.setType(10);

		PayResultData.INSTANCE.setPayResultData(data);

	}

	/**
	 * Picks the confirmation request. Any productType other than "0" buys a gift card, and
	 * domesticType "2" buys one product now; both set orderSource to 2. Every other case settles
	 * the cart with orderSource 1. The reply arrives under the tag set before this call.
	 */
	@Override
	public void load() {
		if (!productType.equals("0")) {
			orderSource = 2;
			HttpRequest.giftCardBuy(mHandler, 30000, productId, amount,
					skuId, productType);
		} else {
			if(domesticType.equals("2")){
				orderSource = 2;
				HttpRequest.buyNowProduct(mHandler, productId, skuId, activityId,
						amount,regionType,	30000);
			}else{
				HttpRequest.confirmSettlement(mHandler, 30000, mShopDetailIds, width, height, 1,isAbraod);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry from the exception layout: show loading again and repeat the request.
		case R.id.ex_layout:
			mLoadingView_1.setVisibility(View.VISIBLE);
			mExLayout.setVisibility(View.GONE);
			load();
			break;
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.action_submit_order:
			submitOrder();
			break;
		case R.id.action_choose:
		case R.id.giftcard_layout:
			onClickGiftcard();
			break;
		case R.id.layout_address:
		case R.id.receive_address:
			selectReceiveAddress();
			SPAnalyticTool.INSTANCE.addEvent("Enter_ReceivingAddress", "", "",
					"");
			break;
		case R.id.delivery_information:
			mNewDeliveryWindow = new DeliveryWindowView(this, this,mOrderComfirmDetail
					.getDelivery());
			mNewDeliveryWindow.show();
			break;
		case R.id.tv_invoice_yes:
		case R.id.layout_invoice_yes:
		case R.id.iv_invoice_yes:
			// For gift card purchases ("1") the yes option opens the invoice editor instead of
			// toggling.
			if (!productType.equals("1")) {
				mInvoiceYes.setSelected(true);
				mInvoiceNo.setSelected(false);
				if (mInvoiceView.getVisibility() == View.GONE)
					mInvoiceView.setVisibility(View.VISIBLE);
			} else {
				writeInvoice();
			}

			break;
		case R.id.tv_invoice_no:
		case R.id.layout_invoice_no:
		case R.id.iv_invoice_no:
			mInvoiceYes.setSelected(false);
			mInvoiceNo.setSelected(true);
			if (mInvoiceView.getVisibility() == View.VISIBLE)
				mInvoiceView.setVisibility(View.GONE);
			break;
		case R.id.layout_invoice:
			writeInvoice();
			break;
		case R.id.coupon_information:
			useCouponTicketOrCode();
			break;
		}
	}

	/**
	 * Asks the server for the opposite of the current switch state. The switch itself only flips
	 * once the reply succeeds, in HANDLER_ACTION_USE_GIFTCARD_RETURN.
	 */
	public void onClickGiftcard() {

		if (mSelectUseGiftCard.isSelected()) {
			mGiftcardType = "";
		} else {
			mGiftcardType = "3";
		}
		mLoadingView_2.setVisibility(View.VISIBLE);
		mHandler.sendEmptyMessage(HANDLER_USE_GIFTCARD);
	}

	@Override
	public void onDeliverySelected(int delivery) {
		// Redraws the delivery text from the list flags after setting express.
		mOrderComfirmDetail.setExpress(delivery);
		refreshDelivery();
	}

	/**
	 * Reads the last price row's amount, so mPriceShowList must be non-empty by then.
	 */
	@Override
	public void onPaymentSelected(PayType payType) {
		refreshPaymentTip(Integer.valueOf(mPriceShowList.get(
				mPriceShowList.size() - 1).getAmount()));
		addPayEvent(payType);

	}

	/**
	 * Maps payment id, and sub id for id 2, to analytics event names; ids not listed log nothing.
	 */
	public void addPayEvent(PayType payType) {
		switch (payType.getId()) {
		case 2:
			if (payType.getSubId() == 67) {
				SPAnalyticTool.INSTANCE.addEvent("Select_Payment_POS", "", "",
						"");
			}
			if (payType.getSubId() == 68) {
				SPAnalyticTool.INSTANCE.addEvent("Select_Payment_Cashpayment",
						"", "", "");
			}

			break;
		case 27:
		case 110:
			SPAnalyticTool.INSTANCE
					.addEvent("Select_Payment_WeChat", "", "", "");
			break;
		case 20:
		case 30:
			SPAnalyticTool.INSTANCE
					.addEvent("Select_Payment_Alipay", "", "", "");
			break;
		case 19:
			SPAnalyticTool.INSTANCE.addEvent("Select_Payment_UnionPay", "", "",
					"");
			break;
		}
	}

	/**
	 * An electronic gift card type of "1" opens its own success page; any other type opens the
	 * regular one. Both finish this screen.
	 */
	@Override
	public void onPaySucceed(OrderPayResult data) {
		data.setCode(code);
		data.setPrompt(mOrderPaymentData.getPrompt());
		String type = data.getIsElecticGiftType();
		Intent intent = new Intent();
		if (type.equals("1")) {
			intent.setClass(getContext(), ActivityPayElectriGDSucceedNew.class);
			intent.putExtra("data", data);
		} else {
			intent.setClass(getContext(), ActivityPaySuccessNew.class);
			intent.putExtra("data", data);
		}
		startActivity(intent);
		finish();

	}

	/**
	 * Adds the gift card balance, code and payment list from the confirmation data, opens the
	 * failure page and finishes.
	 */
	@Override
	public void onPayFailed(OrderPayResult data, String error) {
		data.setGiftcard(mOrderComfirmDetail.getGiftCardBalance());
		data.setCode(code);
		data.setPayments(mOrderComfirmDetail.getPayments());
		Intent intent = new Intent(getContext(), ActivityPayFailed.class);
		intent.putExtra("data", data);
		startActivity(intent);
		finish();
	}

	/**
	 * Clears the submit guard so the user can pick another payment and retry.
	 */
	@Override
	public void onPaymentUnvailde(int id) {
		isLoad = false;
		UIUtils.displayToast(
				this,
				getString(R.string.error_payment_unuseable, mPaymentView
						.getPayment().getName()));
	}

	/**
	 * Logs the chosen payment to MobclickAgent for the four listed ids only.
	 */
	public void paymethodForYoumeng(PayType mPayType) {
		switch (mPayType.getId()) {
		case 19:
			MobclickAgent.onEvent(ActivityComfirmOrder.this,
					"Order_PaymentMethod",
					getString(R.string.payment_method_yilian));
			break;
		case 20:
			MobclickAgent.onEvent(ActivityComfirmOrder.this,
					"Order_PaymentMethod",
					getString(R.string.payment_method_zhifubao));
			break;
		case 27:
			MobclickAgent.onEvent(ActivityComfirmOrder.this,
					"Order_PaymentMethod",
					getString(R.string.payment_method_weixin));
			break;
		case 2:
			MobclickAgent.onEvent(ActivityComfirmOrder.this,
					"Order_PaymentMethod",
					getString(R.string.payment_method_huodaofukuan));
			break;
		}
	}


	/**
	 * Amount extra, sent with the gift card purchase and buy-now requests.
	 */
	private String amount;

	/**
	 * A null choice only shows a hint. Otherwise the town is set on the receiving address and
	 * shown, and the address is saved; a successful save resubmits the order.
	 */
	@Override
	public void onFourthAddressSelected(AddressesBean addressbean) {
		if (addressbean != null) {
			mReceiveAddress.setTownCode(Integer.valueOf(addressbean.getId()));
			mReceiveAddress.setTownName(addressbean.getName());
			refreshAddress();
		} else {
			UIUtils.displayToast(this, R.string.selecte_four_address);
			return;
		}
		mHandler.sendEmptyMessage(HANDLER_SAVE_ADDRESS);

	}

	@Override
	public void onDeliverySelectedNew(Delivery delivery) {
		// Sets express from the delivery id, which must be an integer string, and shows its text
		// directly instead of redrawing from the list.
		if (delivery != null) {
			mOrderComfirmDetail.setExpress(Integer.valueOf(delivery.getId()));
			mDeliveryDetail.setText(delivery.getDesc());
			addSubmitOrderDeliveryEvent(delivery);
		}

	}

	/**
	 * Logs an analytics event for delivery ids "1" to "3"; other ids log nothing.
	 */
	public void addSubmitOrderDeliveryEvent(Delivery delivery) {

		switch (delivery.getId()) {
		case "1":
			SPAnalyticTool.INSTANCE.addEvent("Distribute_Select_WorkingDay",
					"", "", "");
			break;
		case "2":
			SPAnalyticTool.INSTANCE
					.addEvent("Distribute_Select_AllDay", "", "", "");
			break;
		case "3":
			SPAnalyticTool.INSTANCE.addEvent(
					"Distribute_Select_ExceptWorkingDay", "", "", "");
			break;
		}
	}

	/**
	 * Sends mReceiveAddress's fields to editAddress. A card number that passes IDCard.checkIDCard
	 * is encrypted and written back onto the address first; other values are sent as they are. If
	 * encryption throws, the original number is sent.
	 */
	@SuppressWarnings("deprecation")
	public void saveAddress(AddressBean mBean) {

		// A plain ID card number is encrypted before it is sent
		String cardId = mReceiveAddress.getCardId();
		if (!TextUtils.isEmpty(cardId)
				&& IDCard.checkIDCard(mReceiveAddress.getCardId())) {
			try {
				cardId = Dao.getInstance().encrypt(mReceiveAddress.getCardId());
				mReceiveAddress.setCardId(cardId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		AppShangpin.getAPI().editAddress(
				mHandler,
				30000,
				Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid(),
				mReceiveAddress.getName(), mReceiveAddress.getId(),
				mReceiveAddress.getProvinceCode(),
				mReceiveAddress.getCityCode(),
				mReceiveAddress.getAreaCode(),
				mReceiveAddress.getTownCode(), cardId,
				mReceiveAddress.getAddress(), mReceiveAddress.getPostCode(),
				mReceiveAddress.getPhone(), mReceiveAddress.isDefualt(), false);

	}


	/**
	 * The tag is set before the request so the reply reaches handlerJsonForFourthAddress.
	 */
	public void requesFourthLevelAddress(int addressId) {
		mHandler.setTage(HANDLER_ACTION_GET_FOURTH_LEVLE_ADDRESS);
		HttpRequest.getAddressesAboutCitys(mHandler, 30000, 3, addressId);
	}

	/**
	 * Closing the ID card view needs no action here; submit stays blocked until a number is saved.
	 */
	@Override
	public void cancel() {

	}

	/**
	 * Stores the entered number on the receiving address and saves it. A successful save resubmits
	 * through SAVE_ADDRESS_RETURN.
	 */
	@Override
	public void save(String userCard) {
		mReceiveAddress.setCardId(userCard);
		refreshAddress();
		mHandler.sendEmptyMessage(HANDLER_SAVE_ADDRESS);
	}


}
