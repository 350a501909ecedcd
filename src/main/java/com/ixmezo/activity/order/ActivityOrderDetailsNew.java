/*
 * Shows one order's details and runs it from unpaid to paid. It loads the order from the server,
 * fills the address, delivery, invoice, product, gift-card, price and payment sections, and lets
 * the user edit them, cancel, pay, confirm receipt, review or request an exchange. Every request
 * goes through one HttpHandler whose tag is set just before the call. doInBackground parses the
 * reply into fields, and onPostExecute passes it to a handle method that updates the views. Paying
 * runs checkOrderInfoChanged, then modifyOrderInfo when the order differs from the snapshot in
 * mModifyOrderData, then payOrder, which opens the gift-card page or requests payment data for
 * WeChat or another third-party payment.
 */
package com.ixmezo.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.api.bean.AddressBean;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.lib.social.Social;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.address.ActivityAddresses;
import com.ixmezo.activity.address.ActivityHttpAddressesEdits;
import com.ixmezo.activity.comment.ActivityPostComment;
import com.ixmezo.activity.common.ActivityInvoices;
import com.ixmezo.activity.exchange.ActivityExchangeInit;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.activity.trade.ActivityPayElectriGDSucceedNew;
import com.ixmezo.activity.trade.ActivityPayFailed;
import com.ixmezo.activity.trade.ActivityPayGiftCards;
import com.ixmezo.activity.trade.ActivityPaySuccessNew;
import com.ixmezo.bean.Invoice;
import com.ixmezo.bean._260.address.AddressesBean;
import com.ixmezo.bean._260.list.PayResultData;
import com.ixmezo.bean._290.commend.CommentListBean;
import com.ixmezo.bean._290.orderList.OrderListDetailBean;
import com.ixmezo.bean._290.orderList.ProductAttribute;
import com.ixmezo.bean._290.orderList.ProductBeanNew;
import com.ixmezo.bean._290.trade.OrderPriceShowBean;
import com.ixmezo.bean.order.Delivery;
import com.ixmezo.bean.order.OrderDetailNew;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.bean.pay.OrderPaymentData;
import com.ixmezo.bean.pay.PayType;
import com.ixmezo.bean.pay.PaymentData;
import com.ixmezo.bean.pay.WeChatPayData;
import com.ixmezo.dao.Dao;
import com.ixmezo.dao.IDCard;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.pay.OnPaymentSelectedListener;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PayUitls;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.AddLastAddressWindowView;
import com.ixmezo.view.ConfirmUserCardView;
import com.ixmezo.view.DeliveryWindowView;
import com.ixmezo.view.PaymentView;
import com.ixmezo.view.TimerTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;

/**
 * Implements the callbacks of the HTTP handler, the payment view and payment utility, the delivery
 * picker, the ID-card dialog and the fourth-level address picker, so each of those components
 * reports back into this activity's fields.
 */
public class ActivityOrderDetailsNew extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener,
        OnPaymentSelectedListener, OnPaymentCompleteListener, DeliveryWindowView.OnDeliverySelectedListenerNew,
		ConfirmUserCardView.OnComfireCompleteListener, AddLastAddressWindowView.OnFourthAddressSelectedListener {

    /**
     * Tags passed to mHandler.setTage before a request. The same tag comes back in the reply
     * bundle under "tage" and selects the branch in doInBackground and onPostExecute;
     * HANDLER_SAVE_CARDID belongs to the same set.
     */
    private static final int TAGE_QUERY_ORDER_DETAILS = 10;
    private static final int TAGE_MODIFY_ORDER_INFORMATION = 11;
    private static final int TAGE_QUERY_ORDER_PAYMENT_DATA = 12;
    private static final int TAGE_CANCEL_ORDER = 13;
    private static final int TAGE_CONFIRM_ORDER = 14;
	private static final int TAGE_GET_FOURTH_ADDRESS = 15;

    /**
     * Request codes for startActivityForResult, read in onActivityResult. They are compared only
     * there, never with the request tags, so FLAG_INVOICE sharing the value 10 with
     * TAGE_QUERY_ORDER_DETAILS does not clash.
     */
    private static final int FLAG_ADDRESS_CHOOSE = 8;
    private static final int FLAG_ADDRESS_NEW = 9;
    private static final int FLAG_INVOICE = 10;

    private static final String ERROR_CODE_FOR_UNPAY = "3007";

    /**
     * Snapshot of delivery, invoice and address ids taken after the details load.
     * checkOrderInfoChanged compares the current values with it to decide whether the server must
     * be updated before paying.
     */
    private ModifyOrderData mModifyOrderData;
    /**
     * Parsed order details, replaced on every details reply. Most refresh and click paths read it
     * without a null check, so they only work once a details reply has arrived.
     */
    private OrderDetailNew mOrderDetail;
    /**
     * First sub-order of mOrderDetail; the confirm, logistics and review actions read their order
     * id and products from it.
     */
    private OrderListDetailBean mDetailBean;

    private PaymentView mPaymentView;
    private TextView mPaymentTip;
    private TimerTextView mTimer;
    /**
     * Receive address chosen on this page. It starts as the server's address and is replaced or
     * edited by the address pages, the ID-card dialog and the fourth-level picker.
     */
    private AddressBean mReceiveAddress;
    private TextView mInvoiceDetail;
    private AddressBean mInvoiceAddress;
    private View mElectronGiftCardView;

	private TextView mExchangeHint;
	private ImageView mDeliveryDetailArrow;

    private TextView mName;
    private TextView mPhone;
    private TextView mCard;
    private TextView mAddressDetail;

    private OrderPaymentData mPaymentData;

    private TextView mLogisticsTV;
    private TextView mCancelOrder;
    private TextView mConfirmTV;
    private TextView mEvaluationTV;
    private ViewGroup mProductView;
    /* 价格显示 */
	private LinearLayout mPriceShowView;
	private TextView mGiftCardAmount;

	private View mAddressIcon;
	private ArrayList<AddressesBean> mFourthAddressList;

    private TextView mDeliveryDetail;
	private LinearLayout mExLayout;
    private TextView mGiftCardDetail;

    private LinearLayout mLoadingView;
    private TextView mOrderTime;
    private TextView mOrderIdTV;

    /**
     * Sent to the invoice page as "code". It is set when the invoice and receive addresses share
     * an id, or taken from the invoice page's reply.
     */
    private boolean isSelectedOther;
    /**
     * 1 when the order's invoice has a title, else 0; sent to the server in modifyOrderInfo.
     */
    private int invoiceFlag;
    /**
     * Order list type from the intent, defaulting to 1, and handed back to ActivityOrderStatusNew
     * after a cancel.
     */
    private int mTage;
    /**
     * Guard for the details, payment-data and modify requests: while it is true those calls return
     * without sending. Each matching handler, the dialog callbacks and the retry click clear it
     * again.
     */
    private boolean isLoading;

	private View mLayoutAddress;
	private View mLayoutGiftCard;
	private View mLayoutSelectAddress;
	// 选择更多支付方式的布局
	private View mMorePaylayout;
	private View mLayoutPayment;

	private View mLayoutPay;
	private View mDeliveryView;// 配送方式
	private ImageView mSelectGiftCard;

	/**
	 * Written in doInBackground from the address-save reply and read in onPostExecute for the same
	 * message.
	 */
	private boolean isSaved;
	/**
	 * Whether the gift card is applied. It starts from the server, toggles on the choose button
	 * and is forced off when refreshGiftCard hides the section.
	 */
	private boolean mIsUseGiftCard;
	private ConfirmUserCardView mCardView;
    /**
     * Order code used by the payment view. It starts from the server and may be recalculated from
     * the receive address's support flag.
     */
    private int mCode;
	/**
	 * Display metrics; wh[0] is used as the screen width when sizing product images.
	 */
	private int[] wh;
    private String mCaller;
	private String mainOrderId;
	private String mOrderId;
	/**
	 * Server time string from the details reply, used with the expiry date for the countdown and
	 * the gift-card payment data.
	 */
	private String systime;
	/**
	 * productType and postArea start from the intent but are overwritten by every valid details
	 * reply.
	 */
	private String productType;
	private String postArea;
	private String isSplitOrder;
	private String cardId;
	/* 刚进入页面时，赠送券的金额 */
	private String firstGiftAmount;
	/* 赠送券的实际的抵消后的金额 */
	private int discountGiftCardFee;
	private String appKey;
	private HttpHandler mHandler;
	/**
	 * True until refreshPriceShow has captured firstGiftAmount.
	 */
	private boolean isFirstEnter = true;

    private static final int HANDLER_SAVE_CARDID = 1001;

	/**
	 * Set when a WeChat pay request is sent, and cleared by payWeixinUnLoginBack when the page
	 * resumes.
	 */
	private boolean isWXPayBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Third entry of the app-key array, later passed to Social.isWeixinInstalled.
        appKey = getResources().getStringArray(R.array.third_app_key)[2];
        Intent data = getIntent();
        mainOrderId = data.getStringExtra("mainOrderNo");
        mOrderId = data.getStringExtra("orderId");
        isSplitOrder = data.getStringExtra("ispliteOrder");
        productType = data.getStringExtra("product_type");
        postArea = data.getStringExtra("postArea");
        mTage = data.getIntExtra("type", 1);
        isLoading = false;
        mModifyOrderData = new ModifyOrderData();
        initView();
    }

    @Override
    protected void onResume() {
        if(mOrderDetail!=null && mOrderDetail.isVaild()) {
            payWeixinUnLoginBack();
        }else{
            mLoadingView.setVisibility(View.VISIBLE);
            load();
        }
        super.onResume();

    }


    /**
     * Finds and wires every section. mHandler is created last, and because every request goes
     * through it, no request can be sent before this method has run.
     */
    private void initView() {
        setContentView(R.layout.activity_order_details_new);
        wh= GlobalUtils.getDisplayMetrics(this);
        initTitle();
        initOrderBaseInformation();
        mOrderTime = (TextView) findViewById(R.id.order_time);// 下单时间
        mOrderIdTV = (TextView) findViewById(R.id.order_id);// 订单号
        mProductView = (ViewGroup) findViewById(R.id.product_information);// 商品部分
        mPriceShowView= (LinearLayout) findViewById(R.id.order_price_show);// 价格部分
        mLoadingView = (LinearLayout) findViewById(R.id.page_loading);
        mLoadingView.setOnClickListener(this);
        mExLayout = (LinearLayout) findViewById(R.id.ex_layout);
        mExLayout.setOnClickListener(this);
        initGiftCard();
        initPayments();
        initActionBar();
        // The ID-card dialog is created once and reused; it reports back through save and cancel.
        mCardView = new ConfirmUserCardView(this, this);
        isLoading = false;
        mHandler=new HttpHandler(this,this);
    }

    private void initTitle() {
        View layout = findViewById(R.id.title);
        TextView title = (TextView) layout.findViewById(R.id.tv_title_center);
        title.setText(R.string.title_order_details);
        View v = layout.findViewById(R.id.bt_title_left);
        v.setOnClickListener(this);
        mCancelOrder = (TextView) layout.findViewById(R.id.bt_title_right);
        mCancelOrder.setOnClickListener(this);
    }

    private void initOrderBaseInformation() {
        // The "receive_address" row is the prompt shown when no address exists, and layout_address
        // shows the chosen one. Both open modifyReceiveAddress from onClick.
        View root = findViewById(R.id.layout_order_base_information);

		mLayoutSelectAddress = root.findViewById(R.id.receive_address);
		mLayoutSelectAddress.setOnClickListener(this);
		mElectronGiftCardView = root.findViewById(R.id.electron_giftcard_layout);
		mLayoutAddress = root.findViewById(R.id.layout_address);
        mLayoutAddress.setOnClickListener(this);
		mAddressIcon = mLayoutAddress.findViewById(R.id.icon_right);

        mName = (TextView) mLayoutAddress.findViewById(R.id.receive_name);
        mPhone = (TextView) mLayoutAddress.findViewById(R.id.receive_phone);
        mCard = (TextView) mLayoutAddress.findViewById(R.id.receive_card);
        mAddressDetail = (TextView) mLayoutAddress.findViewById(R.id.receive_address_detail);

        mDeliveryView = findViewById(R.id.delivery_layout);
		mDeliveryDetail = (TextView) root.findViewById(R.id.delivery_information);
		mDeliveryDetailArrow = (ImageView) root.findViewById(R.id.ic_arrow_delivery);
		mDeliveryView.setOnClickListener(this);

		mInvoiceDetail = (TextView) root.findViewById(R.id.invoice_information);
		mInvoiceDetail.setOnClickListener(this);

		mExchangeHint = (TextView) findViewById(R.id.exchange_hint);

    }

    private void initGiftCard() {
        View layout = findViewById(R.id.layout_giftcard_information);
		mLayoutGiftCard = layout;
        mGiftCardAmount = (TextView) layout.findViewById(R.id.giftcard_information_amount);
        mGiftCardDetail = (TextView) layout.findViewById(R.id.giftcard_information);
		mSelectGiftCard = (ImageView) layout.findViewById(R.id.action_choose);
		mSelectGiftCard.setOnClickListener(this);
    }

    private void initPayments() {
		View v = findViewById(R.id.icon_right_1);
		// The first payment row's icon starts in the selected state.
		v.setSelected(true);

		findViewById(R.id.more_pay).setOnClickListener(this);
		mMorePaylayout = findViewById(R.id.layout_pay_more);

		View root = findViewById(R.id.layout_payment_information);
		mPaymentTip = (TextView) root.findViewById(R.id.payment_information);
		mPaymentView = (PaymentView) root.findViewById(R.id.layout_payments);
		mPaymentView.setOnPaymentSelectListener(this);
		mLayoutPayment = root;
    }

    private void initActionBar() {
        View layout = findViewById(R.id.layout_belove);
		mLayoutPay = layout.findViewById(R.id.order_pay);
        mLayoutPay.setOnClickListener(this);
        mTimer = (TimerTextView) layout.findViewById(R.id.order_timer);
        mEvaluationTV = (TextView) layout.findViewById(R.id.order_evaluation);
        mLogisticsTV = (TextView) layout.findViewById(R.id.order_logistics);
        mConfirmTV = (TextView) layout.findViewById(R.id.order_confirm);
        mEvaluationTV.setOnClickListener(this);
        mLogisticsTV.setOnClickListener(this);
        mConfirmTV.setOnClickListener(this);
    }

    /**
     * Redraws every section from mOrderDetail, and only for valid details. The order of steps
     * matters: refreshGiftCard(0) runs before refreshPriceShow, which calls refreshGiftCard again
     * with the real gift amount. refreshPayments runs before the price rows call
     * refreshPaymentTip, which reads the selected payment.
     */
    private void refresh() {
        if (mOrderDetail.isVaild()) {
            mCancelOrder.setVisibility(mOrderDetail.isCanCancel() ? View.VISIBLE : View.INVISIBLE);
            mCode = mOrderDetail.getCode();
            // productType "1" hides delivery. refreshAddress and refreshGiftCard also switch on
            // this value.
            if(productType.equals("1")){
                mDeliveryView.setVisibility(View.GONE);
            }
            refreshStatus();
            refreshAddress();
            refreshDelivery();
            refreshInvoice();
            refreshProduct();
			refreshGiftCard(0);
			refreshPayments();
			refreshActionBar();
			refreshPriceShow(mOrderDetail.getmPriceShow(), discountGiftCardFee);

        }

    }


    private void refreshStatus() {
        // The header shows the first sub-order's id.
        mOrderIdTV.setText(mOrderDetail.getmOrderList().get(0).getOrderId());
        mOrderTime.setText(mOrderDetail.getDate());
    }

    /**
     * For productType "1" the gift-card info block replaces the address block. Otherwise the
     * prompt row shows when there is no address, and the filled row when there is one.
     */
    private void refreshAddress() {
        if(productType.equals("1")){
            mElectronGiftCardView.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_address).setVisibility(View.GONE);
        }else{
			if (mReceiveAddress == null) {
				mLayoutSelectAddress.setVisibility(View.VISIBLE);
				mLayoutAddress.setVisibility(View.GONE);
			} else {
				mLayoutSelectAddress.setVisibility(View.GONE);
				mLayoutAddress.setVisibility(View.VISIBLE);
				mName.setText(mReceiveAddress.getName());
				mPhone.setText(mReceiveAddress.getPhone());
				mCard.setText("");
				mCard.setVisibility(View.GONE);
				String cardId = "";
				// The card line appears only when postArea is "2" and the address carries a card
				// id.
				if (!TextUtils.isEmpty(mReceiveAddress.getCardId()) && postArea.equals("2")) {
					mCard.setVisibility(View.VISIBLE);
					// The stored card id may be plain, when it passes IDCard.checkIDCard, or
					// encrypted, in which case it is decrypted. A failed decryption leaves it
					// empty and the line shows no text.
					if (IDCard.checkIDCard(mReceiveAddress.getCardId()))
						cardId = mReceiveAddress.getCardId();
					else
						try {
							cardId = Dao.getInstance().deEncrypt(mReceiveAddress.getCardId());
						} catch (Exception e) {
							// 不做处理
						}
					StringBuffer sb = new StringBuffer(cardId);
					// Masks characters 6 to 13, so an 18-character number keeps its first six and
					// last four characters visible.
					if (!TextUtils.isEmpty(cardId)) sb.replace(6, 14, "********");
					mCard.setText(sb.toString());
				}
				mAddressDetail.setText(mReceiveAddress.getProvinceName() + mReceiveAddress.getCityName()
						+ mReceiveAddress.getAreaName() + mReceiveAddress.getTownName() + mReceiveAddress.getAddress());
			}
        }

        // The edit arrow shows only while the order can still be paid.
        mAddressIcon.setVisibility(mOrderDetail.isCanPay()?View.VISIBLE:View.INVISIBLE);
    }

	/**
	 * Acts only for orders whose server code is 1. The code then follows whether the new address
	 * is supported, and when that drops it to 0, a selected payment with id 2 is cleared before
	 * the payment view redraws for the new code.
	 */
	private void onReceiveAddressChanged() {
		if (mReceiveAddress != null && mOrderDetail.getCode() == 1) {
			mCode = mReceiveAddress.isSupport() ? 1 : 0;
			PayType type = mPaymentView.getPayment();
			if (type != null && mCode == 0 && type.getId() == 2) {
				mPaymentView.setPayment(null);
			}
			mPaymentView.refreshPayment(mCode);
		}
    }

    /**
     * Shows the description of the entry marked "1" and copies its id into the order's express; if
     * several are marked, the last one wins. Once the order can no longer be paid, the row stops
     * responding to clicks.
     */
    private void refreshDelivery() {
        ArrayList<Delivery> mDeliveryList = mOrderDetail.getDelivery();
        for(int i=0;i<mDeliveryList.size();i++){
            if(mDeliveryList.get(i).getIsSelected().equals("1")) {
                mDeliveryDetail.setText(mDeliveryList.get(i).getDesc());
                mOrderDetail.setExpress(Integer.valueOf(mDeliveryList.get(i).getId()));
            }
        }
		if (!mOrderDetail.isCanPay()) {
			mDeliveryDetailArrow.setVisibility(View.INVISIBLE);
			mDeliveryView.setClickable(false);
		}
	}

    /**
     * An invoice counts only when it has a title. Without one, invoiceFlag drops to 0 and the
     * whole invoice row is hidden.
     */
    private void refreshInvoice() {
        Invoice invoice = mOrderDetail.getInvoice();
        if (invoice != null && !TextUtils.isEmpty(invoice.getTitle())) {
            invoiceFlag = 1;
            mInvoiceDetail.setText(invoice.getTypeDes() + "\t" + invoice.getTitle()
                    + "\t" + invoice.getContent());
        } else {
            invoiceFlag = 0;
            findViewById(R.id.invoice_layout).setVisibility(View.GONE);
        }

        if (!mOrderDetail.isCanPay()) {
            // Drops the row's drawables once paying is over; the click handler likewise opens the
            // invoice page only while the order is payable.
            mInvoiceDetail.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Reuses the product rows. It adds rows when there are fewer than products, removes trailing
     * rows when there are more, then binds each product to its row's holder. Rows whose tag is not
     * a ProductInfoViewHolder are skipped.
     */
    private void refreshProduct() {
        ArrayList<ProductBeanNew> mProductList = mOrderDetail.getmOrderList().get(0).getDetail();
        if (mProductList != null) {
            int childCount = mProductView.getChildCount();
            int count = mProductList.size();
            if (childCount < count) {
                createAndAddProductViewForParent(count - childCount);
            } else if (childCount > count) {
                // Removing at index count each time drops the trailing rows; with 5 rows and 3
                // products it removes index 3 twice.
                for (int i = count; i < childCount; i++) {
                    mProductView.removeViewAt(count);
                }
            }

            for (int i = 0; i < count; i++) {
                Object o = mProductView.getChildAt(i).getTag();
                if (o != null && o instanceof ProductInfoViewHolder) {
                    ProductInfoViewHolder holder = (ProductInfoViewHolder) o;
                    ProductBeanNew bean1 = mProductList.get(i);

                    // onClick reads this tag to know which product row was tapped.
                    holder.productLayout.setTag(R.string.key_tag_object, bean1);

                    String url = Dao.getInstance().newBuildImageURL(bean1.getPic(), 59, 79);
                    ImageLoader.getInstance().displayImage(url, holder.image);
                    ImageLoader.getInstance().displayImage(bean1.getCountryPic(), holder.countryImage);

                    // Falls back to the product name when the display name is empty.
                    String name = bean1.getName();
                    if (TextUtils.isEmpty(name)) {
                        name = bean1.getProductName();
                    }
                    holder.name.setText(bean1.getBrandNameEN() + " " + name);

                    // Only the first two attributes are shown. With a single attribute the second
                    // text keeps whatever the reused row held.
                    ArrayList<ProductAttribute> list = bean1.getAttribute();
                    ProductAttribute property = null;
                    ProductAttribute property_1 = null;
                    if (list != null && list.size() > 0) {
                        property = list.get(0);
                        if (list.size() > 1) {
                            property_1 = list.get(1);
                        }
                    }

                    if (property != null) {
                        holder.fristProp.setText(property.getName() + ":" + property.getValue());
                    }
                    if (property_1 != null) {
                        holder.secondPro.setText(property_1.getName() + ":" + property_1.getValue());
                    }
                    holder.price.setText(bean1.getPriceTitle() + ":" + "\u00a5" + bean1.getPrice());
                    holder.count.setText(bean1.getQuantityTitle() + ":" + bean1.getQuantity());
	                // A return flag of "1" shows the exchange button and the page-wide hint. The
	                // button's tag carries the product for the exchange click.
	                if (!TextUtils.isEmpty(bean1.getIsReturn()) && bean1.getIsReturn().equals("1")) {
		                holder.exchangeLayout.setVisibility(View.VISIBLE);
		                holder.exchange.setTag(R.string.key_tag_object, bean1);
		                mExchangeHint.setVisibility(View.VISIBLE);
	                }

                    // The last row hides its divider while the order is payable.
                    if (i == count - 1 && mOrderDetail.isCanPay()) {
                        holder.line.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

	/**
	 * Electronic orders and postArea "2" never show the section. Otherwise it shows only while the
	 * order is payable, no gift amount is preset (below 1) and a balance exists. In every other
	 * case it hides the section and turns gift-card use off, so payOrder skips the gift-card page.
	 */
	private void refreshGiftCard(int amount) {
        if (productType.equals("1")||postArea.equals("2")) {// 电子券或 postArea 为 2 时不显示券部分
			mLayoutGiftCard.setVisibility(View.GONE);
		} else {
			int giftCartAmount = mOrderDetail.getGiftCardAmount();// 赠送券的提示
            int giftCartBalance = mOrderDetail.getGiftCardBalance();
			if (mOrderDetail.isCanPay() && giftCartAmount < 1 && giftCartBalance > 0) {// 如果可以使用
                mLayoutGiftCard.setVisibility(View.VISIBLE);// 显示礼券布局
                mGiftCardAmount.setText(getString(R.string.giftcard_detail_2, giftCartBalance));
                if (mIsUseGiftCard) {
                    mGiftCardDetail.setVisibility(View.VISIBLE);
					// amount comes from the gift price row and is capped by the balance; an amount
					// of 200 with a balance of 150 shows 150.
					mGiftCardDetail.setText(getString(R.string.giftcard_detail_1, Math.min(amount, giftCartBalance)));
                } else {
                    mGiftCardDetail.setVisibility(View.GONE);
                }

            } else {
                mLayoutGiftCard.setVisibility(View.GONE);
                mIsUseGiftCard = false;
            }
        }
    }

    private void refreshPayments() {

        // The payment view is made visible here only when the current payment id is not 20;
        // otherwise it keeps its layout visibility.
        if (mOrderDetail.getPayment().getId() != 20) {
            mPaymentView.setVisibility(View.VISIBLE);
        }

        if (mOrderDetail.isCanPay()) {
            mCode = mOrderDetail.getCode();
			// Resets mCode to the server's code, replacing any value onReceiveAddressChanged
			// derived from an earlier address.
			mPaymentView.setPayments(mOrderDetail.getPayments(), mOrderDetail.getPayment(), mCode, 12);
            mLayoutPayment.setVisibility(View.VISIBLE);
        } else {
            mLayoutPayment.setVisibility(View.GONE);
        }
    }

	// 设置实付金额
    private void refreshPaymentTip(int amount) {
        // With no payment selected, the tip uses a default PayType with id 20 and the ali_payment
        // name, so the text always has a payment name.
        PayType payment = mPaymentView.getPayment();
        if (payment == null) {
            payment = new PayType();
            payment.setId(20);
            payment.setName(getContext().getString(R.string.ali_payment));
        }
		mPaymentTip.setText(getString(R.string.payment_pay_left_amount_new, payment.getName(), amount));
    }

    /**
     * 第一次赋值数据
     */
	public void refreshPriceShowFirst(ArrayList<OrderPriceShowBean> mList) {
		for (int i = 0; i < mList.size(); i++) {
			final OrderPriceShowBean mPriceShowBean = mList.get(i);
			View item = LayoutInflater.from(this).inflate(R.layout.layout_order_price_show, null);
			TextView tvLeft = (TextView) item.findViewById(R.id.tv_left);
			TextView tvRight = (TextView) item.findViewById(R.id.tv_right);

			// 类型为如下类型时，需要显示为优惠项
			if (mPriceShowBean.getType().equals("6") || mPriceShowBean.getType().equals("2")
					|| mPriceShowBean.getType().equals("3") || mPriceShowBean.getType().equals("4")) {
				item.findViewById(R.id.tv_disincres).setVisibility(View.VISIBLE);
			}

			tvLeft.setText(mPriceShowBean.getTitle() + ":");
			tvRight.setText("\u00a5 " + mPriceShowBean.getAmount());

			// 除最后一项外，金额为0的项隐藏
			if (i < mList.size() - 1) {
				if (mPriceShowBean.getAmount().equals("0")) {
					item.setVisibility(View.GONE);
				}
			}
			mPriceShowView.addView(item);
		}
	}

	/**
	 * 根据返回的价格显示项实时刷新页面 需要: 1、已结选择礼券付款后，实付金额减去礼券金额； 2、未选择礼券付款后，实付金额等于原始加金额；
	 *
	 * @param mList
	 *            收到的价格显示项
	 */
	public void refreshPriceShow(ArrayList<OrderPriceShowBean> mList, int discountGiftcard) {
		// 每次调用此方法时需要先清除布局中的所有View
		mPriceShowView.removeAllViews();
		for (int i = 0; i < mList.size(); i++) {
			final OrderPriceShowBean mPriceShowBean = mList.get(i);
			int trueAmount = 0;

			// 处理赠送券部分
			if (mPriceShowBean.getType().equals("4")) {
				// Captures the gift amount seen on the first pass so that deselecting the gift
				// card can restore it.
				if (isFirstEnter) {
					firstGiftAmount = mPriceShowBean.getAmount();
					isFirstEnter = false;
				}
				if (mIsUseGiftCard) { // 如果点击了选择送礼券
					// 更改选择框的状态
					mSelectGiftCard.setSelected(true);
					// 需要两个值进行比较，然后取小值
					if (mOrderDetail.isCanCancel()) {
						// For a cancellable order the amount starts as min(balance, pay amount),
						// for example 300 and 200 give 200. It is replaced by the row's own amount
						// when that is already positive.
						trueAmount = mOrderDetail.getGiftCardBalance() >= Integer.valueOf(mOrderDetail.getPayAmount())
								? Integer.valueOf(mOrderDetail.getPayAmount()) : mOrderDetail.getGiftCardBalance();
						// 如果是使用过一次券,并没有重新进入页面
						if (Integer.valueOf(mPriceShowBean.getAmount()) > 0) {
							trueAmount = Integer.valueOf(mPriceShowBean.getAmount());
						}
					} else {
						// 如果是正常的从后台获取的数据
						trueAmount = Integer.valueOf(mPriceShowBean.getAmount());
					}
				} else { // 如果没有使用赠送券
					mSelectGiftCard.setSelected(false);
					// Without the gift card the row goes back to the amount captured on first
					// entry.
					trueAmount = Integer.valueOf(firstGiftAmount);
				}
				mPriceShowBean.setAmount(String.valueOf(trueAmount));
				// Redraws the gift-card section with the amount just worked out, capped there by
				// the balance.
				refreshGiftCard(trueAmount);
			}
			// 处理实付部分
			if (mPriceShowBean.getType().equals("7")) {
				if (mIsUseGiftCard) { // 如果点击了选择送礼券
					// The paid amount is the row amount minus discountGiftCardFee, floored at 0:
					// 200 with a discount of 50 gives 150, and 200 with 250 gives 0. Without the
					// gift card it is the order's pay amount.
					if (Integer.valueOf(mPriceShowBean.getAmount()) - discountGiftCardFee > 0) {
						trueAmount = Integer.valueOf(mPriceShowBean.getAmount()) - discountGiftCardFee;
					} else {
						trueAmount = 0;
					}
				} else { // 如果没有使用赠送券
					trueAmount = Integer.valueOf(mOrderDetail.getPayAmount());
				}

				mPriceShowBean.setAmount(String.valueOf(trueAmount));
				// Keeps the payment tip in step with the paid row.
				refreshPaymentTip(trueAmount);
			}

			View item = LayoutInflater.from(this).inflate(R.layout.layout_order_price_show, null);
			TextView tvLeft = (TextView) item.findViewById(R.id.tv_left);
			TextView tvRight = (TextView) item.findViewById(R.id.tv_right);

			// 类型为如下类型时，需要显示为优惠项
			if (mPriceShowBean.getType().equals("6") || mPriceShowBean.getType().equals("2")
					|| mPriceShowBean.getType().equals("3") || mPriceShowBean.getType().equals("4")) {
				item.findViewById(R.id.tv_disincres).setVisibility(View.VISIBLE);
			}

			tvLeft.setText(mPriceShowBean.getTitle() + ":");
			tvRight.setText("\u00a5 " + mPriceShowBean.getAmount());

			// 除最后一项外，金额为0的项隐藏
			if (i < mList.size() - 1) {
				if (mPriceShowBean.getAmount().equals("0")) {
					item.setVisibility(View.GONE);
				}
			}
			mPriceShowView.addView(item);
		}
	}

    /**
     * While the order is payable, this shows the pay bar and starts the countdown from expiry
     * minus server time, both parsed as longs; 1800 and 600 give 1200. Otherwise it shows the
     * action bar, with confirm, logistics and review each shown when their flag is "1". A status
     * of "0" then hides both bars, overriding either branch.
     */
    private void refreshActionBar() {
        if (mOrderDetail.isCanPay()) {
			mLayoutPay.setVisibility(View.VISIBLE);
			mTimer.updateTimer(Long.valueOf(mOrderDetail.getExpiryDate()) - Long.valueOf(systime));
        } else {
            findViewById(R.id.action_layout_pay).setVisibility(View.VISIBLE);
            if (mDetailBean.getCanConfirm().equals("1")) {
                mConfirmTV.setVisibility(View.VISIBLE);
            }
            if (mDetailBean.getCanLogistics().equals("1")) {
                mLogisticsTV.setVisibility(View.VISIBLE);
            }
            if (mDetailBean.getCommentStatus().equals("1")) {
                mEvaluationTV.setVisibility(View.VISIBLE);
            }

        }
		if (mOrderDetail.getStatus().equals("0")) {
			mLayoutPay.setVisibility(View.GONE);
			findViewById(R.id.action_layout_pay).setVisibility(View.GONE);
		}

    }


    /**
     * Inflates count product rows and stores each row's views in a ProductInfoViewHolder set as
     * the row tag, which refreshProduct uses to bind data. Row and exchange clicks go to onClick.
     */
    protected void createAndAddProductViewForParent(int count) {
        for (int i = 0; i < count; i++) {

            ProductInfoViewHolder holder = new ProductInfoViewHolder();
            View child = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_detail_product_view, null);
            holder.productLayout = child.findViewById(R.id.product_layout);
            holder.productLayout.setOnClickListener(this);
            holder.image = (ImageView) child.findViewById(R.id.image);
            holder.countryImage = (ImageView) child.findViewById(R.id.country_image);
            ViewGroup.LayoutParams layout=holder.image.getLayoutParams();
            // The product image is 118/720 of the screen width with a 118:158 aspect, so a
            // 1080-pixel width gives 177 by 237. The flag image is 44/720 wide at 44:28, giving 66
            // by 42.
            layout.width= wh[0]*118/720;
            layout.height= layout.width * 158/118;
            holder.image.setLayoutParams(layout);
            ViewGroup.LayoutParams layout_country=holder.countryImage.getLayoutParams();
            layout_country.width= wh[0]*44/720;
            layout_country.height= layout_country.width * 28/44;
            holder.countryImage.setLayoutParams(layout_country);

            holder.name = (TextView) child.findViewById(R.id.product_name);
            holder.fristProp = (TextView) child.findViewById(R.id.product_firstproperty);
            holder.secondPro = (TextView) child.findViewById(R.id.product_secondproperty);
            holder.price = (TextView) child.findViewById(R.id.product_price);
            holder.count = (TextView) child.findViewById(R.id.product_count);
			holder.line = child.findViewById(R.id.line);
			holder.exchangeLayout = child.findViewById(R.id.exchange_layout);
			holder.exchange = (TextView) holder.exchangeLayout.findViewById(R.id.order_exchange);
			holder.exchange.setOnClickListener(this);
            child.setTag(holder);
            mProductView.addView(child);
        }
    }

    /**
     * Opens the invoice page with the current invoice, the invoice address list and the chosen
     * invoice address. The reply returns as FLAG_INVOICE.
     */
    private void modifyInvoiceInfo() {
        Intent data = new Intent(this, ActivityInvoices.class);
        data.putExtra("data", mOrderDetail.getInvoice());
        if (mOrderDetail.getInvoices() != null) {
            data.putExtra("address", mOrderDetail.getInvoices());
        }

        if (mInvoiceAddress != null) {
            data.putExtra("desc", mInvoiceAddress);
        }
        // isSelectedOther becomes true when the invoice and receive addresses share an id; this
        // method never sets it back to false.
        if (mInvoiceAddress != null && mReceiveAddress != null
                && mInvoiceAddress.getId().equals(mReceiveAddress.getId())) {
            isSelectedOther=true;
        }
        data.putExtra("code", isSelectedOther);
        data.putExtra("source", "detail");
        data.putExtra("product_type", productType);
        startActivityForResult(data, FLAG_INVOICE);
    }

    /**
     * With a known address list it opens the chooser, preselecting the current address id; with no
     * list it opens the editor for a new address. The results come back as FLAG_ADDRESS_CHOOSE or
     * FLAG_ADDRESS_NEW.
     */
    private void modifyReceiveAddress() {
        ArrayList<AddressBean> list = mOrderDetail.getReceives();
        if (list != null) {
            Intent data = new Intent(this, ActivityAddresses.class);
            data.putExtra("data", list);
            data.putExtra("flag", 18);
            data.putExtra("type", false);
            if (mReceiveAddress != null) {
                data.putExtra("address_id", mReceiveAddress.getId());
            }
            data.putExtra("source", "detail");
            startActivityForResult(data, FLAG_ADDRESS_CHOOSE);
        } else {
            Intent data = new Intent(this, ActivityHttpAddressesEdits.class);
            data.putExtra("flag", 23);
            data.putExtra("type", false);
            startActivityForResult(data, FLAG_ADDRESS_NEW);
        }
    }

    /**
     * Dropped while another guarded request is running. handleQuerryOrderDetails clears the guard
     * again.
     */
    private void queryOrderDetails() {
        if (!isLoading) {
            isLoading = true;
            mHandler.setTage(TAGE_QUERY_ORDER_DETAILS);
            HttpRequest.getOrderDetail(mHandler, 30000, mainOrderId, mOrderId, isSplitOrder);
        }
    }

    /**
     * Requests payment data for the selected payment's id and sub-id. It needs a selected payment,
     * which the pay click checks before reaching here.
     */
    private void queryOrderPaymentData() {
        if (!isLoading) {
            isLoading = true;
            DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
            mHandler.setTage(TAGE_QUERY_ORDER_PAYMENT_DATA);
            PayType pay=mPaymentView.getPayment();
            AppShangpin
                    .getAPI()
                    .queryOrderPaymentData(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
                            Dao.getInstance().getUser().getSessionid(), mOrderDetail.getMainOrderId(),
                            String.valueOf(pay.getId()), String.valueOf(pay.getSubId()), Integer.valueOf(postArea),0,productType);
        }
    }

    /**
     * The cancel button sends the cancel request, whose reply is handled by handleCancelOrder. The
     * other button only logs an event and leaves the order as it is.
     */
    private void showPayOrCanceOrderDialog() {
        showDialog(getString(R.string.tip_order_unpay_2), getString(R.string.cance_order), new Runnable() {
            @Override
            public void run() {
                DialogUtils.getInstance().showProgressBar(ActivityOrderDetailsNew.this, getString(R.string.tip_data_is_loading));
                mHandler.setTage(TAGE_CANCEL_ORDER);
                AppShangpin.getAPI().cancelMergeOrder(mHandler, 30000, Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(),
                        mainOrderId, postArea);
                SPAnalyticTool.INSTANCE.addEvent("Order_Submit_ UnpaidOrder", "", mOrderDetail.getStatus(), "");
            }
        }, getString(R.string.pay_contiune), new Runnable() {
            @Override
            public void run() {
                SPAnalyticTool.INSTANCE.addEvent("Order_Cancel_ UnpaidOrder", "", mOrderDetail.getStatus(), "");
            }
        }, true);
    }

    /**
     * Sends only the changes: each address id goes out when it differs from the snapshot and is
     * not empty, otherwise "-1". When postArea is "2" and the receive address has no card id,
     * nothing is sent and the card dialog opens instead. save then stores the card, and the save
     * reply calls this method again.
     */
    private void modifyOrderInfo() {
        if (!isLoading) {
            isLoading = true;
            mHandler.setTage(TAGE_MODIFY_ORDER_INFORMATION);
            DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
            String addressId = "-1";
            if (!TextUtils.equals(mModifyOrderData.receiveAddressId, mReceiveAddress.getId()) && !TextUtils.isEmpty(mReceiveAddress.getId())) {
                addressId = mReceiveAddress.getId();
            }
            String invoiceAddressId = "-1";
            if (mInvoiceAddress != null && !TextUtils.equals(mModifyOrderData.invoiceAddressId, mInvoiceAddress.getId()) && !TextUtils.isEmpty(mInvoiceAddress.getId())) {
                invoiceAddressId = mInvoiceAddress.getId();
            }
			Invoice mInvoice = mOrderDetail.getInvoice();
			int isModifiedInvoiceInfo = 0; // 发票信息是否修改：0未修改，1修改
			// isModifiedInvoiceInfo is 1 when the current invoice differs from the snapshot in
			// mModifyOrderData. An order without an invoice on both sides is unmodified.
			if (mInvoice == null ? mModifyOrderData.invoice != null : !mInvoice.isEqual(mModifyOrderData.invoice)) {
				isModifiedInvoiceInfo = 1;
			}
			if (postArea.equals("2") && TextUtils.isEmpty(mReceiveAddress.getCardId())) {
				// postArea 为 2 且身份证号码为空时，需要先保存身份证号码
				DialogUtils.getInstance().cancelProgressBar();
				mCardView.show();
			} else {
				AppShangpin.getAPI().modifyOrderInfo(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
						Dao.getInstance().getUser().getSessionid(), mainOrderId, addressId, mOrderDetail.getExpress(),
						invoiceFlag, mInvoice == null ? 1 : mInvoice.getType(), mInvoice == null ? "" : mInvoice.getTitle(),
						mInvoice == null ? "" : mInvoice.getContent(), invoiceAddressId,
						isModifiedInvoiceInfo, 1, Integer.valueOf(postArea), productType);
			}
        }
    }

    /**
     * With the gift card in use, payment moves to the gift-card page; otherwise payment data is
     * requested for a third-party payment.
     */
    private void payOrder() {

		if (mIsUseGiftCard) {
			payWithGiftCard();
		} else {
            queryOrderPaymentData();
        }
    }

    /**
     * Packs the order's amount, expiry, server time and payment choices as type 12 and opens the
     * gift-card page with request code 37. A result of 49 from that page marks the order paid
     * through handlePayResult.
     */
    private void payWithGiftCard() {
        Intent data = new Intent(this, ActivityPayGiftCards.class);
        OrderPayResult value = new OrderPayResult();
        value.setExpireTime(Long.valueOf(mOrderDetail.getExpiryDate()));
        value.setSystime(Long.valueOf(systime));
        value.setMainOrderId(mOrderDetail.getMainOrderId());
        value.setAmount(Float.valueOf(mOrderDetail.getPayAmount()));
        value.setDate(mOrderDetail.getDate());
        value.setCode(mCode);
        value.setPayment(mPaymentView.getPayment());
        value.setGiftcard(mOrderDetail.getGiftCardBalance());
        value.setPayments(mOrderDetail.getPayments());
        value.setProductType(productType);
        value.setType(12);
        data.putExtra("data", value);
		startActivityForResult(data, 37);
    }

    /**
     * Falls back to the payment selected in the view when the server data names none. PayUitls
     * reports the outcome through onPaySucceed or onPayFailed.
     */
    private void payWithThirdPayment(PaymentData detail) {
        if (detail.getPayment() == null) {
            detail.setPayment(mPaymentView.getPayment());
        }

        PayUitls.getInstance().startPay(this, (OnPaymentCompleteListener) this, detail, 10);
    }

    /**
     * Both outcomes switch off cancelling and paying and set a status name. The result code is 35
     * for a cancel and 49 for a payment, so the caller can tell them apart, and refresh then
     * redraws the page.
     */
    private void changeOrderStatus(boolean canceled) {
        mOrderDetail.setCanCancel(false);
        if (canceled) {
            setResult(35);
            mOrderDetail.setStatusName(getString(R.string.order_canceled));
			mOrderDetail.setCanPay(false);
        } else {
            setResult(49);
			mOrderDetail.setCanPay(false);
            mOrderDetail.setStatusName(getString(R.string.order_pay_succeed));
        }
        refresh();
    }

    /**
     * Returns true at the first difference from the snapshot, checking delivery, receive address,
     * invoice address and invoice in that order. An address whose snapshot id is empty counts as
     * changed.
     */
    private boolean checkOrderInfoChanged() {
        boolean change = mModifyOrderData.express != mOrderDetail.getExpress();
        if (!change) {
            change = !TextUtils.isEmpty(mModifyOrderData.receiveAddressId) && mModifyOrderData.receiveAddressId.equals(mReceiveAddress.getId())?false:true;
        }
        if (!change) {
            change = !TextUtils.isEmpty(mModifyOrderData.invoiceAddressId) && mModifyOrderData.invoiceAddressId.equals(mInvoiceAddress.getId())?false:true;
        }
        if (!change) {
            change = mModifyOrderData.invoice.isEqual(mOrderDetail.getInvoice())?false:true;
        }
        return change;
    }

    /**
     * 发票寄送方式：0 发票地址和收货地址相同，1 发票地址和收货地址不同。
     */
    private void checkInvoicePostType() {
        // Runs only when both addresses exist; post type 0 needs all five address parts to match
        // exactly.
        if (mInvoiceAddress != null && mReceiveAddress != null) {
            boolean isProvinceSame = mInvoiceAddress.getProvinceName().equals(mReceiveAddress.getProvinceName());
            boolean isCitySame = mInvoiceAddress.getCityName().equals(mReceiveAddress.getCityName());
            boolean isAreaSame = mInvoiceAddress.getAreaName().equals(mReceiveAddress.getAreaName());
            boolean isTownSame = mInvoiceAddress.getTownName().equals(mReceiveAddress.getTownName());
            boolean isAddressSame = mInvoiceAddress.getAddress().equals(mReceiveAddress.getAddress());

            int postType = (isProvinceSame && isCitySame && isAreaSame && isTownSame && isAddressSame) ? 0 : 1;
			this.mOrderDetail.getInvoice().setPostType(postType);
        }
    }

    @Override
    public void load() {
        queryOrderDetails();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared handler before the activity goes away.
        if(mHandler!=null) mHandler.onDestory();
        super.onDestroy();
    }

    protected void handlePayResult(int requestCode, int resultCode) {
		// Request 37 is used by both the gift-card page and the failed-payment page, so a 49 from
		// either marks the order paid.
		if (requestCode == 37 && resultCode == 49) {
			changeOrderStatus(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PayUitls.getInstance().onActivityResult(requestCode, resultCode, data);

        handlePayResult(requestCode, resultCode);
        if (data != null) {
            switch (requestCode) {

                // 选择地址返回
                case FLAG_ADDRESS_CHOOSE:
                    if (data.hasExtra("address")) {
						// A String in "address" means the chosen address was cleared.
						if (data.getSerializableExtra("address") instanceof String) {
							mReceiveAddress = null;
						} else
							mReceiveAddress = (AddressBean) data.getSerializableExtra("address");
                    }
                    if (data.hasExtra("data")) {
                        ArrayList<AddressBean> list = (ArrayList<AddressBean>) data.getSerializableExtra("data");
						// An empty list clears both the stored list and the chosen address.
						if (list != null && list.size() > 0) {
							mOrderDetail.setReceives(list);// 可选的收货地址列表
						} else {
							mOrderDetail.setReceives(null);
							mReceiveAddress = null;
						}
                    }
                    refreshAddress();
					// The address change can flip the order code and the allowed payments, so this
					// recalculation follows the redraw.
					onReceiveAddressChanged();
                    break;

                case FLAG_ADDRESS_NEW:// 新建地址返回
                    if (data.hasExtra("data")) {
                        mReceiveAddress = (AddressBean) data.getSerializableExtra("data");
                    }

                    // A new address is appended to the order's list so that the chooser offers it
                    // next time.
                    if (mReceiveAddress != null) {
                        if (mOrderDetail.getReceives() == null) {
                            mOrderDetail.setReceives(new ArrayList<AddressBean>());
                        }
                        mOrderDetail.getReceives().add(mReceiveAddress);
                    }
                    refreshAddress();
					onReceiveAddressChanged();
                    break;
                case FLAG_INVOICE:
                    if (data.hasExtra("data")) {
                        Invoice invoice = (Invoice) data.getSerializableExtra("data");
                        mOrderDetail.setInvoice(invoice);
                    }
                    if (data.hasExtra("address")) {
                        ArrayList<AddressBean> list = (ArrayList<AddressBean>) data.getSerializableExtra("address");
                        if (list != null) {
                            mOrderDetail.setInvoices(list);
                        }
                    }
                    if (data.hasExtra("desc")) {
                        mInvoiceAddress = (AddressBean) data.getSerializableExtra("desc");
                    }
                    // Defaults to false when the invoice page does not send "code".
                    isSelectedOther=data.getBooleanExtra("code", false);
                    refreshInvoice();
                    break;
            }
        }

    }

    /**
     * For valid details it redraws the page and then records the snapshot used by
     * checkOrderInfoChanged. The snapshot is taken after refresh because refreshDelivery may have
     * changed the express. Invalid details switch to the exception view.
     */
    protected void handleQuerryOrderDetails(String json) {
        isLoading = false;
        mLoadingView.setVisibility(View.GONE);
        findViewById(R.id.layout_root).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_belove).setVisibility(View.VISIBLE);
        if (mOrderDetail.isVaild()) {
            refresh();
            mModifyOrderData.express = mOrderDetail.getExpress();
            mModifyOrderData.invoice = mOrderDetail.getInvoice();
            if(mInvoiceAddress!=null)  mModifyOrderData.invoiceAddressId = mInvoiceAddress.getId();
            if(mReceiveAddress!=null)  mModifyOrderData.receiveAddressId = mReceiveAddress.getId();
        } else {
            String code = Paraser.getMessage(json);
            if (TextUtils.isEmpty(code)) {
                code = getString(R.string.not_networkview);
            }
			isExceptiomViewShow();
        }
    }

	/**
	 * Hides the order layouts and shows the retry view. The icon and text depend on whether a
	 * network is available, with an extra toast when none is.
	 */
	public void isExceptiomViewShow() {
		mExLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.layout_root).setVisibility(View.GONE);
		findViewById(R.id.layout_belove).setVisibility(View.GONE);
		if (GlobalUtils.checkNetwork(this)) {
			((ImageView) mExLayout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
			((TextView) mExLayout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
		} else {
			((ImageView) mExLayout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_not_network);
			((TextView) mExLayout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
			UIUtils.displayToast(this, getString(R.string.network_not_avalible));
		}

	}

    /**
     * Payment ids 27 and 32 go through the WeChat SDK. The result-page data is stored first, then
     * a PayReq built from the server's signed fields is sent, and isWXPayBack is set so that
     * onResume reacts on return. Other ids go to PayUitls; a failed reply shows a toast and
     * reloads the details.
     */
    protected void handleQuerryOrderPaymentData(String json) {
        isLoading = false;
        DialogUtils.getInstance().cancelProgressBar();
        if (mPaymentData.isValide()) {

        	if(mPaymentData.getPayment().getId()==27 || mPaymentData.getPayment().getId()==32){
				// 保存支付结果页显示数据
				saveWeixinPayResultData();
				// 提交微信支付请求
				PayReq mReq = new PayReq();
				WeChatPayData mData = mPaymentData.getmChatPayData();
				// Without WeChat data no request is sent and only the failure toast appears.
				if (mData == null) {
					UIUtils.displayToast(this, getString(R.string.pay_order_failed));
				} else {
					mReq.appId = mData.getAPP_ID();
					mReq.partnerId = mData.getPARTNER_ID();
					mReq.prepayId = mData.getPrepayId();
					mReq.nonceStr = mData.getNonceStr();
					mReq.timeStamp = mData.getTimeStamp();
					mReq.sign = mData.getSign();
					mReq.packageValue = mData.getPackageValue();
					isWXPayBack=true;
					AppShangpin.api.sendReq(mReq);
				}
            }else{
				payWithThirdPayment(mPaymentData);
            }
        } else {
            String code = Parser.getMessage(json);
            if (TextUtils.isEmpty(code)) {
                code = getString(R.string.tip_query_payment_data_failed);
            }
            UIUtils.displayToast(this, code);
            mLoadingView.setVisibility(View.VISIBLE);
            load();
        }
    }

	/**
	 * Copies the payment reply into a type-10 result with no gift card, for the page that follows
	 * a WeChat payment.
	 */
	private void saveWeixinPayResultData() {
		OrderPayResult value = new OrderPayResult();
		value.setGiftcard(0);
		value.setExpireTime(Long.valueOf(mOrderDetail.getExpiryDate()));
		value.setSystime(mPaymentData.getSystime());
		value.setPayments(mOrderDetail.getPayments());
		value.setOrderId(mPaymentData.getOrderId());
		value.setMainOrderId(mPaymentData.getMainOrderId());
		value.setOrderIdNew(mPaymentData.getOrderIdNew());
		value.setPayment(mPaymentData.getPayment());
		value.setIsElecticGiftType(mPaymentData.getType());
		value.setPic(mPaymentData.getPic());
		value.setAmount(mPaymentData.getAmount());
		value.setDate(mPaymentData.getDate());
		value.setPostArea(mPaymentData.getPostArea());
		value.setRechargePasswd(mPaymentData.getRechargePasswd());
		value.setPrompt(mPaymentData.getPrompt());
		value.setProductType(mPaymentData.getType());
		value.setType(10);
		// 保存数据供支付完成页面使用
		PayResultData.INSTANCE.setPayResultData(value);
	}

    /**
     * On success the invoice and delivery snapshot is updated and payment starts. Code "3003"
     * fetches the fourth-level addresses under the receive address's area code and returns without
     * a toast; the picker's choice then saves the address. Other failures show the server message
     * or a default text.
     */
    protected void handleModifyOrderInformation(String json) {
        isLoading = false;
        DialogUtils.getInstance().cancelProgressBar();
        if (Paraser.isSucceed(json)) {
            mModifyOrderData.invoice = mOrderDetail.getInvoice();
            mModifyOrderData.express = mOrderDetail.getExpress();
			payOrder();
		} else {
			String code = Parser.getCode(json);
			switch (code) {
				case "3003": {
					// 请求第四级地址列表信息
					mHandler.setTage(TAGE_GET_FOURTH_ADDRESS);
					// The area code is parsed to an int for the address request.
					int id = Integer.valueOf(mReceiveAddress.getAreaCode());
					HttpRequest.getAddressesAboutCitys(mHandler, 30000, 3, id);
					return;
				}
				default:
					break;
			}
            String str= Parser.getMessage(json);
            if(TextUtils.isEmpty(str)){
                str=getString(R.string.tip_query_payment_data_failed);
            }
            UIUtils.displayToast(this, str);
        }
    }

    /**
     * On success the pending-payment count, stored as a string, drops by one ("3" becomes "2").
     * The order is marked cancelled and the order status screen is brought to the front with
     * mTage. On failure the message is shown and the details reload.
     */
    protected void handleCancelOrder(String json) {
        isLoading = false;
        DialogUtils.getInstance().cancelProgressBar();
        if (Paraser.isSucceed(json)) {
            mCancelOrder.setVisibility(View.INVISIBLE);
            int waitpayCount = Integer.valueOf(Dao.getInstance().getUserBuyInfo().getWaitpaycount());
            Dao.getInstance().getUserBuyInfo().setWaitpaycount("" + (waitpayCount - 1));
            changeOrderStatus(true);
            UIUtils.displayToast(this, getString(R.string.tip_order_cancel_finish));
            Intent intent = new Intent(this, ActivityOrderStatusNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("type", mTage);
            startActivity(intent);
        } else {
            String code = Paraser.getMessage(json);
            if (TextUtils.isEmpty(code)) {
                code = getString(R.string.tip_order_cancel_failed);
            }
            UIUtils.displayToast(this, code);
            load();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ex_layout:
                    mExLayout.setVisibility(View.GONE);
					mLoadingView.setVisibility(View.VISIBLE);
                    // The guard is cleared so the retry's details request is not dropped.
                    isLoading = false;
                    load();
                break;

            case R.id.bt_title_left:
                finish();
                break;

            case R.id.bt_title_right: // 取消订单
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    UIUtils.displayToast(this, getString(R.string.not_network));
                } else {
                    showPayOrCanceOrderDialog();
                }
                break;
            case R.id.order_exchange: {//申请退换货
	            ProductBeanNew mExchangeBean= (ProductBeanNew) v.getTag(R.string.key_tag_object);
	            if(mExchangeBean != null){
					Intent intent=new Intent(this,ActivityExchangeInit.class);
					intent.putExtra("productId",mExchangeBean.getId());
					intent.putExtra("orderDetailNo",mExchangeBean.getOrderDetailNo());
					intent.putExtra("skuId",mExchangeBean.getSkuNo());
					intent.putExtra("orderNo",mOrderDetail.getMainOrderId());
					intent.putExtra("productName", mExchangeBean.getProductName());
					intent.putExtra("promoAmount", mExchangeBean.getQuantity());
					startActivity(intent);
					SPAnalyticTool.INSTANCE.addEvent("Enter_ApplyReturnGoods", "", mOrderId, "");
	            }
               break;
            }
            // 立即支付
            case R.id.order_pay:
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    UIUtils.displayToast(this, getString(R.string.not_network));
                } else {
                    // Checks run in this order: a payment must be selected; id 27 needs the WeChat
                    // app; id 19 needs the UnionPay plugin, whose install is offered instead of
                    // paying; and an address must exist, otherwise the address page opens. Only
                    // after all of these is the order updated or paid.
                    if (mOrderDetail.isCanPay()) {
                        if (mPaymentView.getPayment() == null) {
                            UIUtils.displayToast(this, getString(R.string.hint_payment_empty));
                            return;
                        }
                        if (mPaymentView.getPayment().getId()==27 && !Social.isWeixinInstalled(this, appKey)) {
                            UIUtils.displayToast(this, getString(R.string.hint_weixin_app));
                            return;
                        }
                        if(mPaymentView.getPayment().getId()==19 && !GlobalUtils.isAvilible(this, "com.unionpay.uppay")){
                            UPPayAssistEx.installUPPayPlugin(this);
                            return;
                        }
						if (mReceiveAddress == null) {
                            UIUtils.displayToast(this, R.string.tip_must_select_receive_address_first);
							modifyReceiveAddress();
                            return;
						}

						if (checkOrderInfoChanged()) {
							modifyOrderInfo();
						} else {
							payOrder();
                        }
                    }
					// Logged whenever a network is available, even when the order is no longer
					// payable.
					SPAnalyticTool.INSTANCE.addEvent("Order_Pay", "", mOrderDetail.getStatus(), "");
                }
                break;
			case R.id.action_choose:// 选择赠送券，点击事件
				// Toggles gift-card use. Turning it on sets the discount to min(balance, pay
				// amount), for example 300 and 200 give 200. The price rows are rebuilt either
				// way.
				if (mSelectGiftCard.isSelected()) {
					mIsUseGiftCard = false;
					discountGiftCardFee = 0;
				} else {
					mIsUseGiftCard = true;
					discountGiftCardFee = mOrderDetail.getGiftCardBalance() > Integer.valueOf(mOrderDetail.getPayAmount())
							? Integer.valueOf(mOrderDetail.getPayAmount()) : mOrderDetail.getGiftCardBalance();
				}
				refreshPriceShow(mOrderDetail.getmPriceShow(), discountGiftCardFee);
				break;
			case R.id.product_layout: {// 商品点击事件
				ProductBeanNew mBean = (ProductBeanNew) v.getTag(R.string.key_tag_object);
				if (mBean != null) {
					// Only products with a click flag of "1" open their details; others show a
					// toast.
					if (mBean.getIsClick().equals("1")) {
						Intent intent = new Intent(this, ActivityNewProductDetails.class);
						intent.putExtra("data", mBean.getId());
						intent.putExtra("product_type", mBean.getGiftType());
						startActivity(intent);
					} else {
						UIUtils.displayToast(this, R.string.product_not_click);
					}
					SPAnalyticTool.INSTANCE.addEvent("Order_Enter_OrderDetails", "", mOrderDetail.getStatus(), "");
				}
				break;
			}

            case R.id.order_confirm:
                // Confirming receipt is not held by the isLoading guard and reports back under
                // TAGE_CONFIRM_ORDER.
                DialogUtils.getInstance().showProgressBar(this,getString(R.string.tip_data_is_loading));
                mHandler.setTage(TAGE_CONFIRM_ORDER);
                HttpRequest.finishOrder(mHandler,30000,mDetailBean.getOrderId());
				SPAnalyticTool.INSTANCE.addEvent("Orders_Confirm_Order", "", mOrderDetail.getStatus(), "");
                break;

		// Falls through, so both address rows share the handling below.
		case R.id.layout_address:

		case R.id.receive_address:// 选择收货地址，修改地址
			if (mOrderDetail.isCanPay()) {
				modifyReceiveAddress();
				SPAnalyticTool.INSTANCE.addEvent("Order_Enter_ReceivingAddress", "", mOrderDetail.getStatus(), "");
			}
			break;

            case R.id.invoice_information://修改发票信息
                if (mOrderDetail.isCanPay()) {
                    modifyInvoiceInfo();
                }
                break;

            case R.id.order_logistics: {
                judgeNetWork();
                Intent data = new Intent(getContext(), ActivityLogisticsDetails.class);
                data.putExtra("data", mDetailBean.getOrderId());
                data.putExtra("postArea",""+mDetailBean.getOrderType());
                data.putExtra("caller", mCaller);
                startActivity(data);
                SPAnalyticTool.INSTANCE.addEvent("Orders_LogisticsInformation", "", mOrderDetail.getStatus(), "");
                break;
            }
            case R.id.order_evaluation: {// 评论
                Intent intent = new Intent();
                // An order with several products opens the comment list for the sub-order. A
                // single product opens the post page prefilled with that product's numbers.
                if(mDetailBean.getDetail().size() > 1) {
                    intent.setClass(this, ActivityCommentList.class);
                    intent.putExtra("subOrderNo",mDetailBean.getOrderId());
                } else {
                    intent.setClass(this, ActivityPostComment.class);
                    CommentListBean mBean=new CommentListBean();
                    mBean.setProductNo(mDetailBean.getDetail().get(0).getId());
                    mBean.setOrderNo(mDetailBean.getOrderId());
                    mBean.setOrderDetailNo(mDetailBean.getDetail().get(0).getOrderDetailNo());
                    mBean.setSkuNo(mDetailBean.getDetail().get(0).getSkuNo());
                    mBean.setCategoryNo(mDetailBean.getDetail().get(0).getCategoryNo());
                    intent.putExtra("data",mBean);
                }
                startActivity(intent);
                SPAnalyticTool.INSTANCE.addEvent("Orders_Click_Evaluate", "", mOrderDetail.getStatus(), "");
                break;
            }

            case R.id.delivery_layout:// 选择配送方式
                if (mOrderDetail.isCanPay()) {
                    // The picker reports back through onDeliverySelectedNew.
                    DeliveryWindowView mNewDeliveryWindow=new DeliveryWindowView(this,this,mOrderDetail.getDelivery());
                    mNewDeliveryWindow.show();
                }
                break;
        }
    }

    @Override
    public void doInBackground(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null && bundle.containsKey("data")) {
            int tage = bundle.getInt("tage");
            String json = bundle.getString("data");
            switch (tage) {
                case TAGE_QUERY_ORDER_DETAILS:
                    mOrderDetail = OrderDetailNew.getFromJSONString(json);
                    if(mOrderDetail.isVaild()){
                        Invoice  mInvoice=mOrderDetail.getInvoice();
                       if(mInvoice!=null){
                           mOrderDetail.getInvoice().setTypeDes(getString(R.string.invoice_title_type));
                       }
                        mReceiveAddress = mOrderDetail.getReceiveAddress();
						// Marks the receive address as supported when the order code is 1;
						// onReceiveAddressChanged later recalculates the code from this flag.
						if (mOrderDetail.getCode() == 1) {
							mReceiveAddress.setSupport(true);
						} else {
							mReceiveAddress.setSupport(false);
						}

                        mInvoiceAddress = mOrderDetail.getInvoiceAddress();
                        checkInvoicePostType();
                        systime=mOrderDetail.getSystime();
                        mDetailBean=mOrderDetail.getmOrderList().get(0);
						mIsUseGiftCard = mOrderDetail.isUseGiftCard();// 是否使用了赠送券
                        if(mIsUseGiftCard){
                            // Restores the discount as min(balance, pay amount) when the server
                            // says the gift card is already in use.
                            discountGiftCardFee=mOrderDetail.getGiftCardBalance() > Integer.valueOf(mOrderDetail.getPayAmount())
                                    ? Integer.valueOf(mOrderDetail.getPayAmount()) : mOrderDetail.getGiftCardBalance();
                        }
                        // The server's order type and the first product's gift type replace the
                        // values taken from the intent.
                        postArea=mOrderDetail.getOrderType();
                        productType=mOrderDetail.getmOrderList().get(0).getDetail().get(0).getGiftType();
                    }
                    break;

                case TAGE_QUERY_ORDER_PAYMENT_DATA:
					mPaymentData = OrderPaymentData.getFromJSONString(json);

                    break;

				case TAGE_GET_FOURTH_ADDRESS:
					mFourthAddressList = JsonUtil.INSTANCE.getAddresses(json, 4);
					break;

                case HANDLER_SAVE_CARDID:
                    isSaved=Parser.isSucceed(json);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onPostExecute(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null && bundle.containsKey("data")) {
            int tage = bundle.getInt("tage");
            String json = bundle.getString("data");
            switch (tage) {
                case TAGE_QUERY_ORDER_DETAILS:
                    handleQuerryOrderDetails(json);
                    break;

                case TAGE_QUERY_ORDER_PAYMENT_DATA:
                    handleQuerryOrderPaymentData(json);
                    break;

                case TAGE_MODIFY_ORDER_INFORMATION:
                    handleModifyOrderInformation(json);
                    break;

                case TAGE_CANCEL_ORDER:
                    handleCancelOrder(json);
                    break;

                case TAGE_CONFIRM_ORDER:{
                    DialogUtils.getInstance().cancelProgressBar();
                    isLoading = false;
                    // After a confirmation the details reload and a dialog offers to go to the
                    // reviews.
                    if (Paraser.isSucceed(json)) {
                        mConfirmTV.setVisibility(View.GONE);
                        load();
                        showDialogSkip();
                    } else {
                        String code = Paraser.getMessage(json);
                        if (TextUtils.isEmpty(code)) {
                            code = getString(R.string.tip_order_cancel_failed);
                        }
                        UIUtils.displayToast(this, code);
                        load();
                    }
                }
                    break;
				case TAGE_GET_FOURTH_ADDRESS:
					DialogUtils.getInstance().cancelProgressBar();
					// Shows the fourth-level picker, which reports back through
					// onFourthAddressSelected.
					AddLastAddressWindowView mLastAddressWindow = new AddLastAddressWindowView(this, mFourthAddressList, this);
					mLastAddressWindow.show();
					break;
                case HANDLER_SAVE_CARDID:
                    DialogUtils.getInstance().cancelProgressBar();
                    // A successful save retries modifyOrderInfo. Code "3001" first asks for the
                    // fourth-level address, and any other failure clears the card id and shows a
                    // hint.
                    if (isSaved) {
                        modifyOrderInfo();
                    } else {
                        if(Parser.getCode(json).equals("3001")){
							mHandler.setTage(TAGE_GET_FOURTH_ADDRESS);
							int id = Integer.valueOf(mReceiveAddress.getAreaCode());
							HttpRequest.getAddressesAboutCitys(mHandler, 30000, 3, id);
                        } else {
                            mReceiveAddress.setCardId(null);
                            UIUtils.displayToast(this, R.string.hint_user_card_8);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPaymentSelected(PayType tpayType) {
        refreshPaymentTip(Integer.valueOf(mOrderDetail.getPayAmount()) - discountGiftCardFee);

        // 支付方式数据统计
        addOrderDetailPayEvent(tpayType);

    }

    @Override
    public void onPaySucceed(OrderPayResult data) {
        data.setCode(mCode);
        Intent intent=new Intent();
        intent.putExtra("data", data);
		if (data.getPayment().getId() != 2) {
			changeOrderStatus(false);
        }
        String type=data.getIsElecticGiftType();
        if(TextUtils.isEmpty(type)){
            type="0";
        }
        if(type.equals("1")){
            intent.setClass(getContext(), ActivityPayElectriGDSucceedNew.class);
            intent.putExtra("data", data);
        }else{
            intent.setClass(getContext(),ActivityPaySuccessNew.class);
            intent.putExtra("data", data);
        }

        startActivity(intent);
    }


    @Override
    public void onPayFailed(OrderPayResult data, String message) {
		data.setGiftcard(0);
		data.setExpireTime(Long.valueOf(mOrderDetail.getExpiryDate()));
        data.setPayments(mOrderDetail.getPayments());
		data.setCode(mCode);
		Intent intent = new Intent(getContext(), ActivityPayFailed.class);
		intent.putExtra("data", data);
		startActivityForResult(intent, 37);
    }

    @Override
    public void onPaymentUnvailde(int id) {
        isLoading = false;
        UIUtils.displayToast(this,getString( R.string.error_payment_unuseable, mPaymentView.getPayment().getName()));
    }


    @Override
    public void onDeliverySelectedNew(Delivery delivery) {
        if (delivery != null) {
            mOrderDetail.setExpress(Integer.valueOf(delivery.getId()));
            mDeliveryDetail.setText(delivery.getDesc());

            // 配送方式选择时添加数据统计
            addOrderDetailDeliveryEvent(delivery);
        }
    }

    /**
     * Called from onResume. Only after a WeChat request was sent does it clear the flag and open
     * ActivityPayFailed with the payment data, taking postArea from the order type. The flag is
     * cleared first, so a later resume does not open the page again.
     */
    private void payWeixinUnLoginBack(){
    	if(isWXPayBack){
			isWXPayBack=false;
			OrderPayResult data = new OrderPayResult();
			data.setAmount(mPaymentData.getAmount());
			data.setDate(StringUtils.formatDate(mPaymentData.getSystime(), getString(R.string.format_date)));
			data.setGiftcard(mPaymentData.getGiftCardBalance());
			data.setExpireTime(Long.valueOf(mOrderDetail.getExpiryDate()));
			data.setSystime(mPaymentData.getSystime());
			data.setOrderId(mPaymentData.getOrderId());
			data.setMainOrderId(mPaymentData.getMainOrderId());
			data.setOrderIdNew(mPaymentData.getOrderIdNew());
			data.setPayment(mPaymentView.getPayment());
			data.setPayments(mPaymentData.getPayments());
			data.setPostArea(Integer.valueOf(mOrderDetail.getOrderType()));
			data.setPrompt(mPaymentData.getPrompt());
			data.setProductType(mPaymentData.getType());
			data.setType(10);
			data.setCode(mOrderDetail.getCode());
			Intent intent = new Intent(this, ActivityPayFailed.class);
			intent.putExtra("data", data);
			startActivity(intent);
		}
	}

    /**
     * Logs one event per known delivery id; other ids log nothing.
     */
    public void addOrderDetailDeliveryEvent(Delivery delivery) {
        switch (delivery.getId()) {
            case "1":
                SPAnalyticTool.INSTANCE.addEvent("Order_Distribute_Select_WorkingDay", "", mOrderDetail.getStatus(), "");
                break;

            case "2":
                SPAnalyticTool.INSTANCE.addEvent("Order_Distribute_Select_AllDay", "", mOrderDetail.getStatus(), "");
                break;

            case "3":
                SPAnalyticTool.INSTANCE.addEvent("Order_Distribute_Select_ExceptWorkingDay", "", mOrderDetail.getStatus(), "");
                break;
        }
    }

    /**
     * Logs the chosen payment by id; id 2 logs by sub-id 67 or 68 only.
     */
    public void addOrderDetailPayEvent(PayType payType) {
        switch (payType.getId()) {
            case 19:
                SPAnalyticTool.INSTANCE.addEvent("Order_Select_Payment_UnionPay", "", mOrderDetail.getStatus(), "");
                break;

            case 27:
			case 110:
                SPAnalyticTool.INSTANCE.addEvent("Order_Select_Payment_WeChat", "", mOrderDetail.getStatus(), "");
                break;

            case 20:
			case 30:
                SPAnalyticTool.INSTANCE.addEvent("Order_Select_Payment_Alipay", "", mOrderDetail.getStatus(), "");
                break;

            case 2:
                if (payType.getSubId() == 67) {
                    SPAnalyticTool.INSTANCE.addEvent("Order_Select_Payment_POS", "", mOrderDetail.getStatus(), "");
                }
                if (payType.getSubId() == 68) {
                    SPAnalyticTool.INSTANCE.addEvent("Order_Select_Payment_Cashpayment", "", mOrderDetail.getStatus(), "");
                }
                break;

        }
    }

    @Override
    public void cancel() {
        isLoading = false;
    }

	@Override
	public void save(String userCard) {
		isLoading = false;
		cardId = userCard;
		String userCardT = "";
		try {
			if (!TextUtils.isEmpty(cardId)) {
				userCardT = Dao.getInstance().encrypt(cardId);
			}
		} catch (Exception e) {
			// 不需要做处理
		}

		mReceiveAddress.setCardId(cardId);
		refreshAddress();
		mHandler.setTage(HANDLER_SAVE_CARDID);
		AppShangpin.getAPI().editAddress(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid(), mReceiveAddress.getName(), mReceiveAddress.getId(),
				mReceiveAddress.getProvinceCode(), mReceiveAddress.getCityCode(), mReceiveAddress.getAreaCode(),
				mReceiveAddress.getTownCode(), userCardT, mReceiveAddress.getAddress(), mReceiveAddress.getPostCode(),
				mReceiveAddress.getPhone(), mReceiveAddress.isDefualt(), false);// 保存个人信息
	}

	@Override
	public void onFourthAddressSelected(AddressesBean addressbean) {
		if (addressbean != null) {
			mReceiveAddress.setTownCode(Integer.valueOf(addressbean.getId()));
			mReceiveAddress.setTownName(addressbean.getName());
			refreshAddress();
			DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));

			String cardId = mReceiveAddress.getCardId();
			if (!TextUtils.isEmpty(cardId) && IDCard.checkIDCard(mReceiveAddress.getCardId())) {
				try {
					cardId = Dao.getInstance().encrypt(mReceiveAddress.getCardId());
					mReceiveAddress.setCardId(cardId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mHandler.setTage(HANDLER_SAVE_CARDID);
			AppShangpin.getAPI().editAddress(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
					Dao.getInstance().getUser().getSessionid(), mReceiveAddress.getName(), mReceiveAddress.getId(),
					mReceiveAddress.getProvinceCode(), mReceiveAddress.getCityCode(), mReceiveAddress.getAreaCode(),
					mReceiveAddress.getTownCode(), mReceiveAddress.getCardId(), mReceiveAddress.getAddress(),
					mReceiveAddress.getPostCode(), mReceiveAddress.getPhone(), mReceiveAddress.isDefualt(), false);// 保存个人信息
		} else {
			UIUtils.displayToast(this, R.string.selecte_four_address);
		}
	}
	/**
	 * After a confirmed receipt, one button closes the dialog and the other opens the comment
	 * list.
	 */
	private void showDialogSkip() {
		showDialog(getString(R.string.hint_finish_order), getString(R.string.return_order_list), null,
				getString(R.string.go_to_evaluation),
				new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(ActivityOrderDetailsNew.this,ActivityCommentList.class));
					}
				}, true);
	}
}
