/*
 * Shows one order loaded by id and lets the user change the receive address, delivery, invoice and
 * gift-card use while the order is still payable, then pay or cancel it. Each server call goes
 * through one HttpHandler. The caller sets a tage, the reply comes back with that tage,
 * doInBackground parses it into mOrderDetail or mPaymentData, and onPostExecute routes it to a
 * handle method. The isLoading flag blocks a second guarded request until the handler clears it.
 * After a details load, refresh() redraws every section from mOrderDetail, and a snapshot in
 * mModifyOrderData becomes the baseline for deciding whether edits must be sent before paying.
 */
package com.ixmezo.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.bean.AddressBean;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.social.Social;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.address.ActivityAddresses;
import com.ixmezo.activity.address.ActivityHttpAddressesEdits;
import com.ixmezo.activity.common.ActivityInvoices;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.activity.trade.ActivityPayFailed;
import com.ixmezo.activity.trade.ActivityPayGiftCards;
import com.ixmezo.activity.trade.ActivityPaySuccessNew;
import com.ixmezo.bean.Invoice;
import com.ixmezo.bean._260.list.PayResultData;
import com.ixmezo.bean.order.CarriageBean;
import com.ixmezo.bean.order.OrderBean;
import com.ixmezo.bean.order.OrderDetail;
import com.ixmezo.bean.order.OrderProduct;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.bean.pay.OrderPaymentData;
import com.ixmezo.bean.pay.PayType;
import com.ixmezo.bean.pay.PaymentData;
import com.ixmezo.bean.pay.WeChatPayData;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.pay.OnPaymentSelectedListener;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PayUitls;
import com.ixmezo.view.DeliveryPopupView;
import com.ixmezo.view.PaymentView;
import com.ixmezo.view.TimerTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click, HTTP, check-box, delivery, payment-selection and payment-result callbacks
 * itself, so every listener registered in the init methods is this activity.
 */
public class ActivityOrderDetails extends BaseLoadingActivity implements
		View.OnClickListener, OnHttpCallbackListener, CompoundButton.OnCheckedChangeListener,
		DeliveryPopupView.OnDeliverySelectedListener, OnPaymentSelectedListener,
		OnPaymentCompleteListener {

	/**
	 * Parsed order, replaced on each details reply and then changed locally (express, invoice,
	 * receives, pay state) as the user edits. The refresh methods dereference it, so they run only
	 * after a valid load.
	 */
	private OrderDetail mOrderDetail;

	private String mOrderId;
	private boolean isWXPayBack;
	/**
	 * Currently chosen receive address, taken first from the loaded order and then from the
	 * address screens. Null means none is chosen, and onClick then blocks payment.
	 */
	private AddressBean mReceiveAddress;
	/**
	 * Values as last loaded or last sent to the server. checkOrderInfoChanged compares against
	 * them to decide whether modifyOrderInfo must run before paying.
	 */
	private ModifyOrderData mModifyOrderData;
	/**
	 * Two-line label (order number, order time) built in onCreate and shown beside the values from
	 * ORDER_STATUS_VALUE_FORMAT.
	 */
	private String ORDER_STATUS_NAME;
	/**
	 * Whether the gift card balance is applied. It is set by refreshGiftCard and the check box,
	 * and read by the tip, the fee breakdown and payOrder.
	 */
	private boolean isUseGiftCard = false;
	/**
	 * Read from index 2 of the third_app_key array and passed to Social.isWeixinInstalled before
	 * payment id 27 is used.
	 */
	private String appKey;

	private TextView mName;
	private TextView mPhone;
	private TextView mAddressDetail;
	private TextView mOrderStatus;
	private TextView mOrderStatusValue;
	private TextView mGiftCardDetail;
	private TextView mDeliveryDetail;
	private TextView mPaymentTip;
	private TextView mAolaiProductTip;
	private TextView mShangPinProductTip;
	private ViewGroup mLayoutAolaiProduct;
	private ViewGroup mLayoutShangPinProduct;
	private View mAolaiProductRoot;
	private View mShangPinProductRoot;
	private TextView mPaymentDetail;
	private TextView mPaymentFee;
	private TextView mInvoiceDetail;
	private TimerTextView mTimer;
	private CheckBox mSelectGiftCard;

	private View mLayoutPayment;
	private View mElectronGiftCardView;
	private View mCancelOrder;
	private View mLayoutActionBar;
	private View mLayoutAddress;
	private View mLayoutSelectAddress;
	private View mLayoutGiftCard;
	private View mLayoutAction;
	private View mLayoutPay;
	private View mAddressIcon;
	private View mTraceOrder;
	private View mExchangeProduct;
	private View mMorePaylayout;

	/**
	 * Shared by every request. Its tage must be set just before each call so the reply is routed
	 * to the right branch.
	 */
	private HttpHandler mHandler;
	/**
	 * Value of the "type" extra, default 1, passed on as "type" to ActivityOrderStatus after a
	 * cancel.
	 */
	private int mTage;
	private PaymentView mPaymentView;
	private OrderPaymentData mPaymentData;
	/**
	 * Code handed to the payment view. It starts from the order's code and drops to 0 in
	 * onReceiveAddressChanged when the new address lacks support.
	 */
	private int mCode;
	/**
	 * Wall-clock time of the last refresh. refreshActionBar subtracts the time elapsed since then
	 * from the expire value to get the countdown.
	 */
	private long mSysTime;
	/**
	 * Product image size in pixels, read from dimens; used to build image URLs and sent with the
	 * details query.
	 */
	private int PIC_W;
	private int PIC_H;

	private DeliveryPopupView mPopupDeliveryView;
	/**
	 * 1 when the order carries an invoice with a title, else 0; sent as the invoice flag in
	 * modifyOrderInfo.
	 */
	private int invoiceFlag;
	/**
	 * Sent to the invoice screen as "code" and updated from that screen's result.
	 */
	private boolean isSelectedOther;
	/**
	 * Invoice mailing address. Its id feeds modifyOrderInfo and checkOrderInfoChanged, and its
	 * fields drive checkInvoicePostType.
	 */
	private AddressBean mInvoiceAddress;

	/**
	 * Passed through unchanged to the logistics screen.
	 */
	private String mCaller;
	private String postArea;

	/**
	 * Product type from the intent. "0" shows delivery, gift card and full product properties; "1"
	 * swaps the address block for the electron gift card view. It is also sent with the payment
	 * and modify requests.
	 */
	private String productType;

	/**
	 * Plain rows followed by a last row in a dark red font. Both fee columns use it, so labels and
	 * amounts line up row by row.
	 */
	private final String ORDER_FEE_DETAIL = "%1$s<font color='#b20700'>%2$s</font>";

	/**
	 * Indexed by express minus one: express 1 gives delivery_work_day, 2 gives delivery_all, 3
	 * gives delivery_rest_day.
	 */
	private final int[] mDeliveryArray = { R.string.delivery_work_day,
			R.string.delivery_all, R.string.delivery_rest_day };

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to apply the
	 * returned address or invoice.
	 */
	private final int FLAG_ADDRESS_CHOOSE = 8;
	private final int FLAG_ADDRESS_NEW = 9;
	private final int FLAG_INVOICE = 10;

	/**
	 * Tags set on mHandler before a request and read back from the reply bundle under "tage" to
	 * choose the parse and handle branch. The payment query tag is also passed to the payment
	 * view.
	 */
	private final int TAGE_QUERY_ORDER_DETAILS = 10;
	private final int TAGE_MODIFY_ORDER_INFORMATION = 11;
	private final int TAGE_QUERY_ORDER_PAYMENT_DATA = 12;
	private final int TAGE_CANCEL_ORDER = 13;
	private final int TAGE_CONFIRM_ORDER = 14;
	/**
	 * Guards the request methods so a repeated tap does nothing until the pending reply's handler
	 * clears it.
	 */
	private boolean isLoading = false;

	/**
	 * Must run after productType is set in onCreate, because initOrderBaseInformation reads it.
	 * The two initProduct calls bind the two product groups. The handler is created last; requests
	 * only start from onResume, which comes after this.
	 */
	private void initView() {
		setContentView(R.layout.activity_order_details);
		PIC_W = (int) getResources().getDimension(R.dimen.ui_59_dip);
		PIC_H = (int) getResources().getDimension(R.dimen.ui_79_dip);
		Intent data = getIntent();
		// Only checked for non-null before opening product details from the shangpin list.
		mShangpinOrder = (OrderBean) data
				.getSerializableExtra("shangpinorder");
		postArea = data.getStringExtra("data");

		initTitle();
		initOrderBaseInformation();
		View root = findViewById(R.id.layout_root);
		initProduct(
				root.findViewById(R.id.layout_aolai_product_root), true);
		initProduct(root.findViewById(R.id.layout_shangpin_product_root),
				false);
		initGiftCard();
		initPayments();
		initActionBar();
		mPaymentDetail = (TextView) findViewById(R.id.pay_amount_detail);
		mPaymentFee = (TextView) findViewById(R.id.pay_amount_fee);
		isLoading = false;
		mPopupDeliveryView = new DeliveryPopupView(this, this);
		mHandler = new HttpHandler(this, this);
	}

	/**
	 * The right title button becomes the cancel control. refresh later shows it only when the
	 * order can be cancelled.
	 */
	private void initTitle() {
		View title = findViewById(R.id.title);
		TextView txtTitle = (TextView) title
				.findViewById(R.id.tv_title_center);
		txtTitle.setText(R.string.title_order_details);

		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		mCancelOrder = title.findViewById(R.id.bt_title_right);
		mCancelOrder.setBackgroundResource(R.drawable.ic_260_clear_btn);
		mCancelOrder.setOnClickListener(this);
	}

	/**
	 * Binds the address, delivery, invoice and status views. Both the select-address prompt and
	 * the filled address block lead into the address flow through onClick.
	 */
	private void initOrderBaseInformation() {
		View root = findViewById(R.id.layout_order_base_information);
		mLayoutSelectAddress = root.findViewById(R.id.receive_address);
		mLayoutSelectAddress.setOnClickListener(this);
		mElectronGiftCardView = root.findViewById(R.id.electron_giftcard_layout);

		mLayoutAddress = root.findViewById(R.id.layout_address);
		mLayoutAddress.setOnClickListener(this);
		mAddressIcon = mLayoutAddress.findViewById(R.id.icon_right);
		mName = (TextView) mLayoutAddress.findViewById(R.id.receive_name);
		mPhone = (TextView) mLayoutAddress.findViewById(R.id.receive_phone);
		mAddressDetail = (TextView) mLayoutAddress
				.findViewById(R.id.receive_address_detail);

		mDeliveryDetail = (TextView) root.findViewById(R.id.delivery_information);
		mDeliveryDetail.setOnClickListener(this);
		
		// Delivery choice exists only for product type "0". For other types its row and divider
		// are hidden and never shown again.
		if (!productType.equals("0")){
			mDeliveryDetail.setVisibility(View.GONE);
			findViewById(R.id.line).setVisibility(View.GONE);
		}
		
		mInvoiceDetail = (TextView) root.findViewById(R.id.invoice_information);
		mInvoiceDetail.setOnClickListener(this);

		root = root.findViewById(R.id.layout_status);
		mOrderStatus = (TextView) root.findViewById(R.id.order_status_left);
		mOrderStatusValue = (TextView) root
				.findViewById(R.id.order_status_right);
	}

	/**
	 * Binds one product group. isAolaiProduct picks which view ids are read and which fields
	 * receive them; a missing root leaves those fields unset.
	 */
	private void initProduct(View root, boolean isAolaiProduct) {
		if (root != null) {
			TextView tv = (TextView) root
					.findViewById(isAolaiProduct ? R.id.order_aolai_origin
							: R.id.order_shangpin_origin);
			ViewGroup layout = (ViewGroup) root
					.findViewById(isAolaiProduct ? R.id.layout_aolai_product
							: R.id.layout_shangin_product);
			if (isAolaiProduct) {
				tv.setText(R.string.order_aolai_product);
				mAolaiProductTip = tv;
				mLayoutAolaiProduct = layout;
				mAolaiProductRoot = root;

			} else {
				tv.setText(R.string.order_shangpin_product);
				mShangPinProductTip = tv;
				mLayoutShangPinProduct = layout;
				mShangPinProductRoot = root;
			}
		}
	}

	/**
	 * The check box reports to onCheckedChanged, which keeps isUseGiftCard and the amounts in
	 * step.
	 */
	private void initGiftCard() {
		View root = findViewById(R.id.layout_giftcard_information);
		mLayoutGiftCard = root;
		mGiftCardDetail = (TextView) root
				.findViewById(R.id.giftcard_information);
		mSelectGiftCard = (CheckBox) root.findViewById(R.id.action_choose);
		mSelectGiftCard.setOnCheckedChangeListener(this);
	}

	/**
	 * Marks the first payment icon as selected and wires the more-pay button, which reveals the
	 * full PaymentView and hides its own layout.
	 */
	private void initPayments() {
		View root = findViewById(R.id.icon_right_1);
		root.setSelected(true);
		root = findViewById(R.id.more_pay);
		root.setOnClickListener(this);
		mMorePaylayout = findViewById(R.id.layout_pay_more);
		root = findViewById(R.id.layout_payment_information);
		mPaymentTip = (TextView) root.findViewById(R.id.payment_information);
		mPaymentView = (PaymentView) root.findViewById(R.id.layout_payments);
		mPaymentView.setOnPaymentSelectListener(this);
		mLayoutPayment = root;
	}

	/**
	 * Binds the bottom bar. The timer gets its "left" prefix before any countdown starts.
	 */
	private void initActionBar() {
		View root = findViewById(R.id.layout_belove);
		mLayoutPay = root.findViewById(R.id.order_pay);
		mLayoutPay.setOnClickListener(this);
		mLayoutAction = root.findViewById(R.id.order_layout_action);
		mTimer = (TimerTextView) root.findViewById(R.id.order_timer);
		mTimer.setPreText(getString(R.string.left));
		mTraceOrder = root.findViewById(R.id.order_track);
		mTraceOrder.setOnClickListener(this);
		mExchangeProduct = root.findViewById(R.id.order_exchange);
		mExchangeProduct.setOnClickListener(this);
		mLayoutActionBar = root;
	}

	/**
	 * Does nothing unless the order is valid. mSysTime is reset first so the countdown starts from
	 * now. refreshGiftCard runs before the payment and fee steps because it decides isUseGiftCard,
	 * which those steps read.
	 */
	private void refresh() {
		if (mOrderDetail.isVaild()) {
			mSysTime = System.currentTimeMillis();
			mCancelOrder.setVisibility(mOrderDetail.isCanCancel() ? View.VISIBLE
					: View.INVISIBLE);
			mCode = mOrderDetail.getCode();
			refreshStatus();
			refreshAddress();
			refreshDelivery();
			refreshInvoice();
			refreshProduct();
			refreshGiftCard();
			refreshPayments();
			refreshOrderFee();
			refreshActionBar();
		}
	}

	/**
	 * Shows the order id and date, separated by a line break, beside the two-line label.
	 */
	private void refreshStatus() {
		mOrderStatus.setText(ORDER_STATUS_NAME);
		mOrderStatusValue.setText(Html.fromHtml(String.format(
				ORDER_STATUS_VALUE_FORMAT, mOrderDetail.getId(),
				mOrderDetail.getDate())));
	}

	/**
	 * Type "1" shows the electron gift card view instead of an address. Otherwise a null address
	 * shows the select prompt, and a set address shows name, phone and the five address parts
	 * joined without separators. The edit arrow appears only while the order is payable.
	 */
	private void refreshAddress() {
		if (productType.equals("1")) {
			mElectronGiftCardView.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_address).setVisibility(View.GONE);
		} else {
			if (mReceiveAddress == null) {
				mLayoutSelectAddress.setVisibility(View.VISIBLE);
				mLayoutAddress.setVisibility(View.GONE);
			} else {
				mLayoutSelectAddress.setVisibility(View.GONE);
				mLayoutAddress.setVisibility(View.VISIBLE);
				mName.setText(mReceiveAddress.getName());
				mPhone.setText(mReceiveAddress.getPhone());
				mAddressDetail.setText(mReceiveAddress.getProvinceName()
						+ mReceiveAddress.getCityName()
						+ mReceiveAddress.getAreaName()
						+ mReceiveAddress.getTownName()
						+ mReceiveAddress.getAddress());
			}
		}
		mAddressIcon.setVisibility(mOrderDetail.isCanPay() ? View.VISIBLE
				: View.INVISIBLE);
	}

	/**
	 * Only orders whose loaded code is 1 react here. Example: a new address without support gives
	 * mCode 0. If payment id 2 was selected it is cleared, the tip is redrawn and the view is
	 * refreshed with code 0. An order loaded with code 0 is never raised to 1 here.
	 */
	private void onReceiveAddressChanged() {
		if (mReceiveAddress != null && mOrderDetail.getCode() == 1) {
			mCode = mReceiveAddress.isSupport() ? 1 : 0;
			PayType pay = mPaymentView.getPayment();
			if (pay != null) {
				if (mCode == 0 && pay.getId() == 2)
					mPaymentView.setPayment(null);
				refreshPaymentTip();
			}
			mPaymentView.refreshPayment(mCode);
		}
	}

	/**
	 * Maps the express value to a label. Express 2 gives index 1 and delivery_all; express 0 gives
	 * -1 and falls back to select_delivery. The row's drawables are removed once the order can no
	 * longer be paid.
	 */
	private void refreshDelivery() {
		int id = mOrderDetail.getExpress() - 1;
		if (!mOrderDetail.isCanPay()) {
			mDeliveryDetail.setCompoundDrawables(null, null, null, null);
		}
		if (id >= 0 && id < 3)
			mDeliveryDetail.setText(mDeliveryArray[id]);
		else
			mDeliveryDetail.setText(R.string.select_delivery);
	}

	/**
	 * An invoice with an empty title counts as none: the flag becomes 0 and the row is hidden.
	 */
	private void refreshInvoice() {
		Invoice invoice = mOrderDetail.getInvoice();
		if (invoice != null && !TextUtils.isEmpty(invoice.getTitle())) {
			invoiceFlag = 1;
			mInvoiceDetail
					.setText(invoice.getTypeDes() + "\t" + invoice.getTitle()
							+ "\t" + invoice.getContent());
		} else {
			invoiceFlag = 0;
			mInvoiceDetail.setVisibility(View.GONE);
		}
		if (!mOrderDetail.isCanPay()) {
			mInvoiceDetail.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * When both groups are empty, both tips get the generic product label. Each empty group is
	 * then hidden and each non-empty one is filled; only the shangpin group gets click-through to
	 * product details.
	 */
	private void refreshProduct() {

		if (mOrderDetail.isAolaiProductEmpty()
				&& mOrderDetail.isShangPinProductEmpty()) {
			mAolaiProductTip.setText(R.string.order_product_information);
			mShangPinProductTip.setText(R.string.order_product_information);
		}

		if (mOrderDetail.isAolaiProductEmpty()) {
			mAolaiProductRoot.setVisibility(View.GONE);
		} else {
			mAolaiProductRoot.setVisibility(View.VISIBLE);
			refreshProduct(mLayoutAolaiProduct,
					mOrderDetail.getAolaiProduct(), false);
		}
		if (mOrderDetail.isShangPinProductEmpty()) {
			mShangPinProductRoot.setVisibility(View.GONE);
		} else {
			mShangPinProductRoot.setVisibility(View.VISIBLE);
			refreshProduct(mLayoutShangPinProduct,
					mOrderDetail.getShangPinProduct(), true);
		}
	}

	/**
	 * For non-"0" types the block is hidden and the method returns without touching isUseGiftCard.
	 * Otherwise the card is offered, pre-checked, only while payable, with nothing applied yet
	 * (amount below 1) and a positive balance. Example: pay amount 300 and balance 500 show
	 * balance 500 with 300 usable.
	 */
	private void refreshGiftCard() {
		if (!productType.equals("0")){
			findViewById(R.id.layout_giftcard_information).setVisibility(View.GONE);
			return;
		}
		int giftCartAmount = mOrderDetail.getGiftCardAmount();
		int giftCartBalance = mOrderDetail.getGiftCardBalance();
		if (mOrderDetail.isCanPay() && giftCartAmount < 1
				&& giftCartBalance > 0) {
			int amount = mOrderDetail.getPayAmount();
			mLayoutGiftCard.setVisibility(View.VISIBLE);
			mGiftCardDetail.setText(getString(R.string.giftcard_detail,
					giftCartBalance, Math.min(amount, giftCartBalance)));
			// setChecked fires onCheckedChanged only when the state actually changes. That path
			// also sets isUseGiftCard and redraws the tip and fee.
			mSelectGiftCard.setChecked(true);
			isUseGiftCard = true;
		} else {
			mLayoutGiftCard.setVisibility(View.GONE);
			isUseGiftCard = false;
		}
	}

	/**
	 * Payment id 20 keeps the more-pay layout as inflated; any other id shows the payment list
	 * directly. The list is filled only while the order is payable, using the current code and the
	 * payment query tag.
	 */
	private void refreshPayments() {
		if (mOrderDetail.getPayment().getId() != 20) {
			mMorePaylayout.setVisibility(View.GONE);
			mPaymentView.setVisibility(View.VISIBLE);
		}
		if (mOrderDetail.isCanPay()) {
			mCode = mOrderDetail.getCode();
			mPaymentView.setPayments(mOrderDetail.getPayments(),
					mOrderDetail.getPayment(), mCode,
					TAGE_QUERY_ORDER_PAYMENT_DATA);
			mLayoutPayment.setVisibility(View.VISIBLE);
		} else {
			mLayoutPayment.setVisibility(View.GONE);
		}
		refreshPaymentTip();
	}

	/**
	 * Shows the amount left after the gift card. Pay amount 300 with balance 120 leaves 180; with
	 * balance 500 it leaves 0, because the deduction is capped at the amount.
	 */
	private void refreshPaymentTip() {
		PayType pay = mPaymentView.getPayment();
		int amount = mOrderDetail.getPayAmount();
		if (isUseGiftCard)
			amount -= Math.min(amount, mOrderDetail.getGiftCardBalance());
		if (pay != null)
			mPaymentTip.setText(getString(R.string.payment_pay_left_amount,
					pay.getName(), amount));
		else
			mPaymentTip.setText(getString(
					R.string.payment_pay_left_amount_1, amount));
	}

	/**
	 * The card deduction is recomputed only for a payable order with no card amount applied yet;
	 * otherwise the order's own card amount is shown as is. Example: amount 300 with the card in
	 * use and balance 120 gives card 120 and pay 180.
	 */
	private void refreshOrderFee() {
		int amount;
		int giftcardAmount = mOrderDetail.getGiftCardAmount();
		amount = mOrderDetail.getPayAmount();
		if (mOrderDetail.isCanPay() && giftcardAmount < 1) {
			giftcardAmount = (isUseGiftCard) ? mOrderDetail
					.getGiftCardBalance() : 0;
			if (giftcardAmount > 0) {
				giftcardAmount = Math.min(giftcardAmount, amount);
				amount -= giftcardAmount;
			}
		}
		refreshConfirmOrderFee(mOrderDetail.getAmount(), amount,
				mOrderDetail.getDiscount(), giftcardAmount,
				mOrderDetail.getCarriage());
	}

	private void refreshActionBar() {
		// 默认先隐藏所有按钮
		mLayoutPay.setVisibility(View.GONE);
		mLayoutAction.setVisibility(View.GONE);
		mTraceOrder.setVisibility(View.GONE);
		mExchangeProduct.setVisibility(View.GONE);

		// 可支付
		if (mOrderDetail.isCanPay()) {
			// 显示支付按钮，隐藏订单操作按钮
			mLayoutPay.setVisibility(View.VISIBLE);
			mLayoutAction.setVisibility(View.GONE);
			// Remaining time is the expire value minus the time since the last refresh, so each
			// refresh restarts the count from the server value.
			mTimer.updateTimer(mOrderDetail.getExpireDate()
					- (System.currentTimeMillis() - mSysTime));
		} else {
			// With neither exchange nor logistics allowed, the whole bottom bar is hidden instead
			// of just its buttons.
			if (mOrderDetail.isCanExchange() || mOrderDetail.isCanLogistics()) {
				mLayoutAction.setVisibility(View.VISIBLE);
				mLayoutPay.setVisibility(View.GONE);
				mExchangeProduct
						.setVisibility(mOrderDetail.isCanExchange() ? View.VISIBLE
								: View.GONE);
				// 物流跟踪
				mTraceOrder
						.setVisibility(mOrderDetail.isCanLogistics() ? View.VISIBLE
								: View.GONE);
			} else {
				mLayoutActionBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds two HTML columns, labels and amounts, appended in the same order so the rows line up.
	 * Gift card, discount and reduction rows appear only when positive; carriage rows appear only
	 * when bean is non-null. The pay total is last, in the highlighted font.
	 */
	private void refreshConfirmOrderFee(int totlalAmount, int payAmount,
			int discountAmount, int giftcardAmount, CarriageBean bean) {
		int reduction = 0;
		String carriageFee = "";
		String carriage = "";
		String markDesc = null;
		String reductionFee = null;
		if (bean != null) {
			reduction = bean.getReduction();
			// The carriage row shows the fee before reduction. Amount 10 with reduction 10 shows
			// 20 on the carriage row and -10 on the reduction row.
			carriageFee = getString(R.string.order_confirm_fee, " ",
					bean.getAmount() + reduction)
					+ "<br>";
			markDesc = getString(R.string.order_confirm_mark, bean.getDesc())
					+ "<br>";
			reductionFee = getString(R.string.order_confirm_fee, "-",
					bean.getReduction()) + "<br>";
			carriage = getString(R.string.order_confirm_mark,
					getString(R.string.order_carriage)) + "<br>";
		}
		String totalAmount = getString(R.string.order_confirm_mark,
				getString(R.string.product_amount)) + "<br>";
		String totalAmountFee = getString(R.string.order_confirm_fee, " ",
				totlalAmount)
				+ "<br>";
		String discountMark = getString(R.string.order_confirm_mark,
				getString(R.string.order_discount)) + "<br>";
		String discountFee = getString(R.string.order_confirm_fee, "-",
				discountAmount)
				+ "<br>";
		String payAount = getString(R.string.order_confirm_mark,
				getString(R.string.pay_total_amount));
		String payAountFee = getString(R.string.order_confirm_fee, " ",
				payAmount);
		String giftCardMark = null;
		String giftCardFee = null;
		if (giftcardAmount > 0) {
			giftCardMark = getString(R.string.order_confirm_mark,
					getString(R.string.order_giftcard)) + "<br>";
			giftCardFee = getString(R.string.order_confirm_fee, "-",
					giftcardAmount) + "<br>";
		}
		String payDetail = totalAmount
				+ (giftcardAmount <= 0 ? "" : giftCardMark)
				+ (discountAmount <= 0 ? "" : discountMark) + carriage
				+ (reduction <= 0 ? "" : markDesc);
		String payFee = totalAmountFee + (giftcardAmount <= 0 ? "" : giftCardFee)
				+ (discountAmount <= 0 ? "" : discountFee) + carriageFee
				+ (reduction <= 0 ? "" : reductionFee);
		mPaymentDetail.setText(Html.fromHtml(String.format(ORDER_FEE_DETAIL,
				payDetail, payAount)));
		mPaymentFee.setText(Html.fromHtml(String.format(ORDER_FEE_DETAIL,
				payFee, payAountFee)));
	}

	/**
	 * Reuses child views: missing ones are inflated and extra ones removed. Example: 5 children
	 * and 3 products remove indices 4 then 3, so each remaining index still matches a product. A
	 * child without a ViewHolder tag is left unchanged.
	 */
	private void refreshProduct(ViewGroup layout, List<OrderProduct> products,
			boolean isShangPinProduct) {
		if (products != null && layout != null) {
			int childCount = layout.getChildCount();
			int count = products.size();
			if (childCount < count) {
				createAndAddProduct(layout, count - childCount);
			} else if (childCount > count) {
				// remove from the end so indices stay valid
				for (int i = childCount - 1; i >= count; i--) {
					layout.removeViewAt(i);
				}
			}
			for (int i = 0; i < count; i++) {
				View child = layout.getChildAt(i);
				Object obj = child.getTag();
				if (obj != null && obj instanceof ViewHolder) {
					ViewHolder holder = (ViewHolder) obj;
					OrderProduct product = products.get(i);

					String url = Dao.getInstance().newBuildImageURL(
							product.getUrl(), PIC_W, PIC_H);
					ImageLoader.getInstance().displayImage(url, holder.image);
					holder.brandAndName.setText(product.getBrand()
							+ product.getName());
					String mFirstName = product.getFristPropName();
					holder.firstPropAndPrice.setText(product
							.getFristPropName()
							+ ":"
							+ product.getFristPropValue()
							+ "\n"
							+ getString(R.string.order_product_price,
									product.getPrice()));
					holder.secondPropAndCount
							.setText((TextUtils.isEmpty(product
									.getSecondPropName()) ? "" : product
									.getSecondPropName()
									+ ":"
									+ product.getSecondPropValue())
									+ "\n"
									+ getString(R.string.order_product_count,
											product.getCount()));
					// Other product types, or a product with no first property, drop the property
					// text and show only price and count.
					if (!productType.equals("0")
							|| TextUtils.isEmpty(mFirstName)) {
						holder.firstPropAndPrice.setText(getString(
								R.string.order_product_price,
								product.getPrice()));
						holder.secondPropAndCount
								.setText(getString(
										R.string.order_product_count,
										product.getCount()));
					}

					final String pid = product.getId();
					final String topicId = product.getTopicId();
					// This local shadows the productType field, so the listener passes the
					// product's own type, not the page's.
					final String productType = product.getType();
					final String mProductCount = String.valueOf(product
							.getCount());
					if (isShangPinProduct) {
						child.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Click-through happens only when the intent carried a shangpin
								// order.
								if (mShangpinOrder != null) {
									Intent intent = new Intent(
											ActivityOrderDetails.this,
											ActivityNewProductDetails.class);
									intent.putExtra("data", pid);
									intent.putExtra("count", mProductCount);
									intent.putExtra("postArea", String
											.valueOf(mOrderDetail.getPostArea()));
									intent.putExtra("category", topicId);
									intent.putExtra("product_type", productType);
									startActivity(intent);
								}
							}
						});
					}

				}
			}
		}
	}

	/**
	 * Inflates count item views, each tagged with a ViewHolder, and appends them to the layout.
	 * The divider is turned on for all but the last view created: count 3 shows it on the first
	 * two.
	 */
	private void createAndAddProduct(ViewGroup layout, int count) {
		for (int i = 0; i < count; i++) {
			ViewHolder holder = new ViewHolder();
			View child = LayoutInflater.from(this).inflate(
					R.layout.layout_adapter_order_item_view, null);
			child.setBackgroundResource(R.color.new_text_while);
			holder.image = (ImageView) child.findViewById(R.id.image);
			holder.brandAndName = (TextView) child.findViewById(R.id.txt_item_0);
			holder.firstPropAndPrice = (TextView) child
					.findViewById(R.id.txt_item_1);
			holder.secondPropAndCount = (TextView) child
					.findViewById(R.id.txt_item_2);
			if (i < count - 1)
				child.findViewById(R.id.line).setVisibility(View.VISIBLE);
			child.setTag(holder);
			layout.addView(child);
		}
	}

	/**
	 * Opens the invoice editor with the current invoice, the invoice address list and the chosen
	 * invoice address. isSelectedOther is only ever set to true here, when the invoice and receive
	 * address ids match; otherwise it keeps its earlier value.
	 */
	private void modifyInvoiceInfo() {
		Intent data = new Intent(this, ActivityInvoices.class);
		data.putExtra("data", mOrderDetail.getInvoice());
		if (mOrderDetail.getInvoices() != null)
			data.putExtra("address", mOrderDetail.getInvoices());
		if (mInvoiceAddress != null)
			data.putExtra("desc", mInvoiceAddress);
		if (mInvoiceAddress != null && mReceiveAddress != null
				&& mInvoiceAddress.getId().equals(mReceiveAddress.getId()))
			isSelectedOther = true;
		data.putExtra("code", isSelectedOther);
		data.putExtra("source", "detail");
		data.putExtra("product_type", productType);

		startActivityForResult(data, FLAG_INVOICE);
	}

	/**
	 * With a known address list the user picks from it (flag 18), with the current address
	 * preselected. With no list the new-address editor opens (flag 23). Results arrive under
	 * FLAG_ADDRESS_CHOOSE or FLAG_ADDRESS_NEW.
	 */
	private void modifyReceiveAddress() {
		ArrayList<AddressBean> list = mOrderDetail.getReceives();
		if (list != null) {
			Intent data = new Intent(this, ActivityAddresses.class);
			data.putExtra("data", list);
			data.putExtra("flag", 18);
			data.putExtra("type", false);
			if (mReceiveAddress != null)
				data.putExtra("address_id", mReceiveAddress.getId());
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
	 * The tage is set before the call so the reply is parsed into mOrderDetail.
	 * handleQuerryOrderDetails then handles it and clears isLoading.
	 */
	private void queryOrderDetails() {
		if (!isLoading) {
			isLoading = true;
			mHandler.setTage(TAGE_QUERY_ORDER_DETAILS);
			AppShangpin.getAPI().queryOrderDetails(mHandler, 30000,
					Dao.getInstance().getUser().getUserid(),
					Dao.getInstance().getUser().getSessionid(), mOrderId, 1,
					PIC_W, PIC_H, 1);
		}
	}

	/**
	 * Needs a selected payment, which onClick checks before payOrder. Its id and sub id are sent
	 * to fetch the payment data for that method.
	 */
	private void queryOrderPaymentData() {
		if (!isLoading) {
			isLoading = true;
			DialogUtils.getInstance().showProgressBar(this,
					getString(R.string.tip_data_is_loading));
			mHandler.setTage(TAGE_QUERY_ORDER_PAYMENT_DATA);
			PayType pay = mPaymentView.getPayment();
			AppShangpin.getAPI().queryOrderPaymentData(mHandler, 30000,
					Dao.getInstance().getUser().getUserid(),
					Dao.getInstance().getUser().getSessionid(),
					mOrderDetail.getId(),
					String.valueOf(pay.getId()),
					String.valueOf(pay.getSubId()), 1, 0, productType);
		}
	}

	private void cancelOrder() {
		if (!isLoading) {
			isLoading = true;
			DialogUtils.getInstance().showProgressBar(this,
					getString(R.string.tip_data_is_loading));
			mHandler.setTage(TAGE_CANCEL_ORDER);
			AppShangpin.getAPI().cancelMergeOrder(mHandler, 30000,
					Dao.getInstance().getUser().getUserid(),
					Dao.getInstance().getUser().getSessionid(), mOrderDetail.getId(), "0");
		}
	}

	/**
	 * The first action cancels by mOrderId, and its reply goes to handleCancelOrder. The second
	 * action is given no runnable.
	 */
	private void showPayOrCanceOrderDialog() {
		showDialog(getString(R.string.tip_order_unpay_2),
				getString(R.string.cance_order), new Runnable() {

					@Override
					public void run() {
						DialogUtils.getInstance().showProgressBar(
								ActivityOrderDetails.this,
								getString(R.string.tip_data_is_loading));
						mHandler.setTage(TAGE_CANCEL_ORDER);
						AppShangpin.getAPI().cancelMergeOrder(mHandler, 30000,
								Dao.getInstance().getUser().getUserid(),
								Dao.getInstance().getUser().getSessionid(),
								mOrderId, "0");
					}
				}, getString(R.string.pay_contiune), null, true);
	}

	/**
	 * An address id is sent only when it differs from the loaded one and is not empty; otherwise
	 * "-1" is sent. invoiceChanged is 1 when the invoice no longer matches the loaded copy. It
	 * needs the receive address, the loaded copy and the current invoice to be non-null.
	 */
	private void modifyOrderInfo() {
		if (!isLoading) {
			isLoading = true;
			mHandler.setTage(TAGE_MODIFY_ORDER_INFORMATION);
			DialogUtils.getInstance().showProgressBar(this,
					getString(R.string.tip_data_is_loading));
			String addrId = "-1";
			String invoiceAddrId = "-1";
			if (!TextUtils.equals(mModifyOrderData.receiveAddressId,
					mReceiveAddress.getId())
					&& !TextUtils.isEmpty(mReceiveAddress.getId()))
				addrId = mReceiveAddress.getId();
			if (mInvoiceAddress != null
					&& !TextUtils.equals(mModifyOrderData.invoiceAddressId,
							mInvoiceAddress.getId())
					&& !TextUtils.isEmpty(mInvoiceAddress.getId()))
				invoiceAddrId = mInvoiceAddress.getId();
			Invoice invoice = mOrderDetail.getInvoice();
			int invoiceChanged = invoice.isEqual(mModifyOrderData.invoice) ? 0
					: 1;
			// invoiceFlag and the invoice fields are always sent. The reply goes to
			// handleModifyOrderInformation, which continues to payment on success.
			AppShangpin.getAPI()
					.modifyOrderInfo(
							mHandler,
							30000,
							Dao.getInstance().getUser().getUserid(),
							Dao.getInstance().getUser().getSessionid(),
							mOrderId,
							addrId,
							mOrderDetail.getExpress(),
							invoiceFlag,
							invoice.getType(),
							invoice.getTitle(),
							invoice.getContent(),
							invoiceAddrId,
							invoiceChanged,
							1,
							1, productType);
		}
	}

	/**
	 * Gift card use goes through its own screen with request code 37. Otherwise payment data is
	 * fetched and paid through the chosen method.
	 */
	private void payOrder() {
		if (isUseGiftCard) {
			payWithGiftCard();
		} else {
			queryOrderPaymentData();
		}
	}

	/**
	 * Packs the order's amount, expiry, code, payments and card balance into an OrderPayResult of
	 * type 12. Result 49 back from request 37 marks the order paid in handlePayResult.
	 */
	private void payWithGiftCard() {
		Intent data = new Intent(this, ActivityPayGiftCards.class);
		OrderPayResult value = new OrderPayResult();
		value.setExpireTime(mOrderDetail.getExpireDate());
		value.setOrderId(mOrderDetail.getId());
		value.setAmount(mOrderDetail.getPayAmount());
		value.setDate(mOrderDetail.getDate());
		value.setCode(mCode);
		value.setPayment(mPaymentView.getPayment());
		value.setGiftcard(mOrderDetail.getGiftCardBalance());
		value.setPayments(mOrderDetail.getPayments());
		value.setType(12);
		data.putExtra("data", value);
		startActivityForResult(data, 37);
	}

	/**
	 * Uses the view's selected payment when the server data has none. PayUitls receives every
	 * activity result first, in onActivityResult.
	 */
	private void payWithThirdPayment(PaymentData detail) {
		if (detail.getPayment() == null)
			detail.setPayment(mPaymentView.getPayment());
		PayUitls.getInstance().startPay(this, this, detail, 10);
	}

	/**
	 * Ends the payable state locally. A cancel sets result 35 and the canceled label; a success
	 * sets result 49 and the paid label. Both clear canCancel and canPay, so refresh hides the
	 * cancel button, payment section and pay bar.
	 */
	private void changeOrderStatus(boolean cancel) {
		mOrderDetail.setCanCancel(false);
		if (cancel) {
			setResult(35);
			mOrderDetail.setStatusDesc(getString(R.string.order_canceled));
			mOrderDetail.setCanPay(false);
		} else {
			setResult(49);
			mOrderDetail.setCanPay(false);
			mOrderDetail.setStatusDesc(getString(R.string.order_pay_succeed));
		}
		refresh();
	}

	/**
	 * Stops at the first difference, checking express, then receive address id, then invoice
	 * address id, then invoice content. An empty stored id counts as a change. Example: stored
	 * express 1 and current 3 return true before the address checks run.
	 */
	private boolean checkOrderInfoChanged() {
		boolean change = false;
		if (mModifyOrderData.express != mOrderDetail.getExpress()) {
			change = true;
		}
		if (!change) {
			change = !TextUtils.isEmpty(mModifyOrderData.receiveAddressId)
					&& mModifyOrderData.receiveAddressId
							.equals(mReceiveAddress.getId()) ? false : true;
		}
		if (!change) {
			change = !TextUtils.isEmpty(mModifyOrderData.invoiceAddressId)
					&& mModifyOrderData.invoiceAddressId
							.equals(mInvoiceAddress.getId()) ? false : true;
		}
		if (!change) {
			change = mModifyOrderData.invoice.isEqual(mOrderDetail.getInvoice()) ? false
					: true;
		}
		return change;
	}

	/**
	 * Post type is 0 when the invoice address matches the receive address in all five parts, else
	 * 1. Nothing changes if either address is null.
	 */
	private void checkInvoicePostType() {
		if (mInvoiceAddress != null && mReceiveAddress != null) {
			boolean equalProvince = mInvoiceAddress.getProvinceName().equals(
					mReceiveAddress.getProvinceName());
			boolean equalCity = mInvoiceAddress.getCityName().equals(
					mReceiveAddress.getCityName());
			boolean equalArea = mInvoiceAddress.getAreaName().equals(
					mReceiveAddress.getAreaName());
			boolean equalTown = mInvoiceAddress.getTownName().equals(
					mReceiveAddress.getTownName());
			boolean equalAddress = mInvoiceAddress.getAddress().equals(
					mReceiveAddress.getAddress());
			int postType = equalProvince && equalCity && equalArea && equalTown
					&& equalAddress ? 0 : 1;
			mOrderDetail.getInvoice().setPostType(postType);
		}
	}

	/**
	 * Without a login, the login screen opens and no query is made.
	 */
	@Override
	public void load() {
		if (Dao.getInstance().getUser().isLogin()) {
			queryOrderDetails();
		} else {
			startActivity(new Intent(getContext(), ActivityLogin.class));
		}
	}

	/**
	 * An order id is required; an empty one finishes the screen at once. productType is read
	 * before initView, which depends on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appKey = getResources().getStringArray(R.array.third_app_key)[2];
		Intent data = getIntent();
		mTage = data.getIntExtra("type", 1);
		mOrderId = data.getStringExtra("data");
		mCaller = data.getStringExtra("caller");
		productType = data.getStringExtra("product_type");
		if (TextUtils.isEmpty(mOrderId)) {
			finish();
			return;
		}
		isLoading = false;
		ORDER_STATUS_NAME = getString(R.string.order_no) + "\n"
				+ getString(R.string.order_time);
		mModifyOrderData = new ModifyOrderData();
		initView();
	}

	/**
	 * Loads when no valid order is held yet, which includes the first resume after onCreate. If a
	 * PayReq was sent (isWXPayBack), the next resume opens ActivityPayFailed with data rebuilt
	 * from mPaymentData. The flag is cleared first so this happens only once.
	 */
	@Override
	protected void onResume() {
		if (mOrderDetail == null || !mOrderDetail.isVaild()) {
			startLoad();
			load();
		} else {
			if (isWXPayBack) {
				isWXPayBack = false;
				OrderPayResult data = new OrderPayResult();
				data.setAmount(mPaymentData.getAmount());
				data.setDate(StringUtils.formatDate(System.currentTimeMillis(),
						getString(R.string.format_date)));
				data.setGiftcard(mPaymentData.getGiftCardBalance());
				data.setExpireTime(mOrderDetail.getExpireDate());
				data.setOrderId(mPaymentData.getOrderId());
				data.setMainOrderId(mPaymentData.getMainOrderId());
				data.setOrderIdNew(mPaymentData.getOrderIdNew());
				data.setPayment(mPaymentView.getPayment());
				data.setPayments(mPaymentData.getPayments());
				data.setPostArea(mOrderDetail.getPostArea());
				data.setPrompt(mPaymentData.getPrompt());
				data.setProductType(mPaymentData.getType());
				data.setType(10);
				data.setCode(mOrderDetail.getCode());
				{
					Intent intent = new Intent(this,
							ActivityPayFailed.class);
					intent.putExtra("data", data);
					startActivity(intent);
				}

			}
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Lets the shared handler drop its pending work before the activity is destroyed.
		if (mHandler != null)
			mHandler.onDestory();
		super.onDestroy();
	}

	/**
	 * Request 37 with result 49 comes back from the gift card or pay-failed screen once payment
	 * has completed.
	 */
	protected void handlePayResult(int requestCode, int resultCode) {
		if (requestCode == 37 && resultCode == 49) {
			changeOrderStatus(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to PayUitls and handlePayResult, whatever its code; the switch below
		// runs only when data is returned.
		PayUitls.getInstance().onActivityResult(requestCode, resultCode, data);
		handlePayResult(requestCode, resultCode);
		if (data != null) {
			switch (requestCode) {
			case FLAG_ADDRESS_CHOOSE:
				ArrayList<AddressBean> list;
				// A String under "address" means the chosen address was cleared on the other
				// screen.
				if (data.hasExtra("address")) {
					if (data.getSerializableExtra("address") instanceof String) {
						mReceiveAddress = null;
					} else
						mReceiveAddress = (AddressBean) data
								.getSerializableExtra("address");
				}
				if (data.hasExtra("data")) {
					list = (ArrayList<AddressBean>) data
							.getSerializableExtra("data");
					// An empty returned list also clears the chosen address.
					if (list != null && list.size() > 0) {
						mOrderDetail.setReceives(list);
					} else {
						mOrderDetail.setReceives(null);
						mReceiveAddress = null;
					}
				}
				refreshAddress();
				onReceiveAddressChanged();
				break;
			case FLAG_ADDRESS_NEW:
				if (data.hasExtra("data"))
					mReceiveAddress = (AddressBean) data
							.getSerializableExtra("data");
				// A new address is appended to the order's list, which is created if needed, so
				// the choose screen offers it next time.
				if (mReceiveAddress != null) {
					if (mOrderDetail.getReceives() == null)
						mOrderDetail.setReceives(new ArrayList<AddressBean>());
					mOrderDetail.getReceives().add(mReceiveAddress);
				}
				refreshAddress();
				onReceiveAddressChanged();
				break;
			case FLAG_INVOICE:

				if (data.hasExtra("data")) {
					Invoice invoice = (Invoice) data
							.getSerializableExtra("data");
					mOrderDetail.setInvoice(invoice);
				}
				if (data.hasExtra("address")) {
					list = (ArrayList<AddressBean>) data
							.getSerializableExtra("address");
					if (list != null)
						mOrderDetail.setInvoices(list);
				}
				if (data.hasExtra("desc"))
					mInvoiceAddress = (AddressBean) data
							.getSerializableExtra("desc");
				// A missing "code" extra resets isSelectedOther to false.
				isSelectedOther = data.getBooleanExtra("code", false);
				refreshInvoice();
				break;
			}
		}
	}

	/**
	 * Relies on doInBackground having parsed mOrderDetail for this reply. On success the current
	 * express, invoice and address ids become the baseline in mModifyOrderData. On failure the
	 * server message, or a network text when it is empty, goes to loadFailed.
	 */
	protected void handleQuerryOrderDetails(String json) {
		isLoading = false;
		if (mOrderDetail.isVaild()) {
			loadFinished();
			refresh();
			mModifyOrderData.express = mOrderDetail.getExpress();
			mModifyOrderData.invoice = mOrderDetail.getInvoice();
			if (mInvoiceAddress != null)
				mModifyOrderData.invoiceAddressId = mInvoiceAddress.getId();
			if (mReceiveAddress != null)
				mModifyOrderData.receiveAddressId = mReceiveAddress.getId();
		} else {
			String error = Paraser.getMessage(json);
			if (TextUtils.isEmpty(error))
				error = getString(R.string.not_networkview);
			loadFailed(error);
		}
	}

	/**
	 * Payment id 27 saves the result data, builds a PayReq from the returned fields and sends it
	 * through AppShangpin.api, setting isWXPayBack so onResume reacts on return. If
	 * getmChatPayData returns null, nothing is sent. Any other payment goes to PayUitls.
	 */
	protected void handleQuerryOrderPaymentData(String json) {
		isLoading = false;
		DialogUtils.getInstance().cancelProgressBar();
		if (mPaymentData.isValide()) {
			if (mPaymentData.getPayment().getId() == 27) {
				saveWeixinPayResultData();
				PayReq mReq = new PayReq();
				WeChatPayData mData = mPaymentData.getmChatPayData();
				if (mData != null) {
					mReq.appId = mData.getAPP_ID();
					mReq.partnerId = mData.getPARTNER_ID();
					mReq.prepayId = mData.getPrepayId();
					mReq.nonceStr = mData.getNonceStr();
					mReq.timeStamp = mData.getTimeStamp();
					mReq.sign = mData.getSign();
					mReq.packageValue = mData.getPackageValue();
					isWXPayBack = true;
					AppShangpin.api.sendReq(mReq);
				}
			} else {
				payWithThirdPayment(mPaymentData);
			}
		} else {
			String str = mPaymentData.getMessage();
			if (TextUtils.isEmpty(str))
				str = getString(R.string.tip_query_payment_data_failed);
			UIUtils.displayToast(this, str);
		}
	}

	/**
	 * Snapshot of order and payment fields, stored in PayResultData.INSTANCE before the PayReq is
	 * sent. The gift card is fixed at 0 and the type at 10.
	 */
	private void saveWeixinPayResultData() {
		OrderPayResult data = new OrderPayResult();
		data.setGiftcard(0);
		data.setExpireTime(mOrderDetail.getExpireDate());
		data.setPayments(mOrderDetail.getPayments());
		data.setOrderId(mPaymentData.getOrderId());
		data.setMainOrderId(mPaymentData.getMainOrderId());
		data.setOrderIdNew(mPaymentData.getOrderIdNew());
		data.setPayment(mPaymentData.getPayment());
		data.setIsElecticGiftType(mPaymentData.getType());
		data.setPic(mPaymentData.getPic());
		data.setAmount(mPaymentData.getAmount());
		data.setDate(mPaymentData.getDate());
		data.setPostArea(mPaymentData.getPostArea());
		data.setRechargePasswd(mPaymentData.getRechargePasswd());
		data.setPrompt(mPaymentData.getPrompt());
		data.setProductType(mPaymentData.getType());
		data.setType(10);
		PayResultData.INSTANCE.setPayResultData(data);
	}

	/**
	 * On success the invoice and express become the new baseline and payment proceeds at once
	 * through payOrder.
	 */
	protected void handleModifyOrderInformation(String json) {
		isLoading = false;
		DialogUtils.getInstance().cancelProgressBar();
		if (Paraser.isSucceed(json)) {
			mModifyOrderData.invoice = mOrderDetail.getInvoice();
			mModifyOrderData.express = mOrderDetail.getExpress();
			payOrder();
		} else {
			String error = Paraser.getMessage(json);
			if (TextUtils.isEmpty(error))
				error = getString(R.string.tip_order_modiy_failed);
			UIUtils.displayToast(this, error);
		}
	}

	/**
	 * On success the local wait-pay count drops by one ("3" becomes "2"), the order is marked
	 * canceled, and the status list is brought to the front with mTage as its type.
	 */
	protected void handleCancelOrder(String json) {
		isLoading = false;
		DialogUtils.getInstance().cancelProgressBar();
		if (Paraser.isSucceed(json)) {
			mCancelOrder.setVisibility(View.INVISIBLE);
			int count = Integer.valueOf(Dao.getInstance().getUserBuyInfo()
					.getWaitpaycount());
			Dao.getInstance().getUserBuyInfo()
					.setWaitpaycount("" + (count - 1));
			changeOrderStatus(true);
			UIUtils.displayToast(this,
					getString(R.string.tip_order_cancel_finish));
			Intent data = new Intent(this, ActivityOrderStatus.class);
			data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			data.putExtra("type", mTage);
			startActivity(data);
		} else {
			String error = Paraser.getMessage(json);
			if (TextUtils.isEmpty(error))
				error = getString(R.string.tip_order_cancel_failed);
			UIUtils.displayToast(this, error);
		}
	}

	/**
	 * Back always works; every other control is ignored until a valid order is loaded.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_title_left) {
			finish();
		} else if (mOrderDetail != null && mOrderDetail.isVaild()) {
			switch (v.getId()) {
			case R.id.bt_title_right: {
				if (!NetworkUtils.isNetworkAvailable(getContext())) {
					UIUtils.displayToast(this, getString(R.string.not_network));
					return;
				}
				showPayOrCanceOrderDialog();
				break;
			}
			case R.id.receive_address:
			case R.id.layout_address:
				if (mOrderDetail.isCanPay())
					modifyReceiveAddress();
				break;
			case R.id.delivery_information:
				if (mOrderDetail.isCanPay()) {
					if (mPopupDeliveryView.isShowing()) {
						mPopupDeliveryView.dismiss();
					} else {
						mPopupDeliveryView.setDelivery(mOrderDetail
								.getExpress());
						mPopupDeliveryView.show(v);
					}
				}
				break;
			case R.id.invoice_information:
				if (mOrderDetail.isCanPay())
					modifyInvoiceInfo();
				break;
			case R.id.order_pay:
				// Pay checks run in this order: network, payable state, a chosen payment, the app
				// for payment 27, the plugin for payment 19 (starting its install), and a receive
				// address (opening the picker). Unsent edits are saved first, and payment then
				// continues from handleModifyOrderInformation.
				if (!NetworkUtils.isNetworkAvailable(getContext())) {
					UIUtils.displayToast(this, getString(R.string.not_network));
					return;
				}
				if (mOrderDetail.isCanPay()) {
					if (mPaymentView.getPayment() == null) {
						UIUtils.displayToast(this,
								getString(R.string.hint_payment_empty));
						return;
					}

					if (mPaymentView.getPayment().getId() == 27
							&& !Social
									.isWeixinInstalled(ActivityOrderDetails.this,
											appKey)) {
						UIUtils.displayToast(this,
								getString(R.string.hint_weixin_app));
						return;
					}

					if (mPaymentView.getPayment().getId() == 19
							&& !GlobalUtils.isAvilible(this,
									"com.unionpay.uppay")) {
						UPPayAssistEx.installUPPayPlugin(this);
						return;
					}

					if (mReceiveAddress == null) {
						UIUtils.displayToast(this,
								R.string.tip_must_select_receive_address_first);
						modifyReceiveAddress();
						return;
					}
					if (checkOrderInfoChanged()) {
						modifyOrderInfo();
						return;
					}
					payOrder();
				}
				break;
			case R.id.order_exchange:
				DialogUtils.getInstance().showProgressBar(this,
						getString(R.string.tip_data_is_loading));
				// Confirms receipt of the order. The reply is handled under TAGE_CONFIRM_ORDER in
				// onPostExecute.
				mHandler.setTage(TAGE_CONFIRM_ORDER);
				HttpRequest.finishOrder(mHandler, 30000, mOrderDetail.getId());
				break;
			case R.id.more_pay:
				mMorePaylayout.setVisibility(View.GONE);
				mPaymentView.setVisibility(View.VISIBLE);
				break;
			case R.id.order_track:
				judgeNetWork();
				Intent data = new Intent(getContext(),
						ActivityLogisticsDetails.class);
				// The post area is passed as text, together with the order id and the caller.
				data.putExtra("data", mOrderDetail.getId());
				data.putExtra("postArea",
						new StringBuilder(String
								.valueOf(mOrderDetail.getPostArea()))
								.toString());
				data.putExtra("caller", mCaller);
				startActivity(data);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Parses the reply by tage into mPaymentData or mOrderDetail; the matching handle method in
	 * onPostExecute reads these fields. For a valid order it also sets the invoice type label,
	 * both addresses and the invoice post type.
	 */
	@Override
	public void doInBackground(Message msg) {
		Bundle data = msg.getData();
		if (data != null && data.containsKey("data")) {
			int tage = data.getInt("tage");
			String json = data.getString("data");
			switch (tage) {
			case TAGE_QUERY_ORDER_PAYMENT_DATA:
				mPaymentData = OrderPaymentData.getFromJSONString(json);
				break;
			case TAGE_QUERY_ORDER_DETAILS:
				mOrderDetail = OrderDetail.getFromJSONString(json);
				if (mOrderDetail.isVaild()) {
					Invoice mInvoice = mOrderDetail.getInvoice();
					if (mInvoice != null) {
						mOrderDetail.getInvoice().setTypeDes(
								getString(R.string.invoice_title_type));
					}
					mReceiveAddress = mOrderDetail.getReceiveAddress();
					// The receive address is marked supported exactly when the order code is 1, so
					// onReceiveAddressChanged starts from the loaded state.
					if (mOrderDetail.getCode() == 1)
						mReceiveAddress.setSupport(true);
					else
						mReceiveAddress.setSupport(false);
					mInvoiceAddress = mOrderDetail.getInvoiceAddress();
					checkInvoicePostType();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPostExecute(Message msg) {
		// A what of -2 closes the progress dialog and the screen. Other messages are routed by
		// tage to the handlers.
		switch (msg.what) {
		case -2:
			DialogUtils.getInstance().cancelProgressBar();
			finish();
			break;
		default:
			Bundle data = msg.getData();
			if (data != null && data.containsKey("data")) {
				int tage = data.getInt("tage");
				String json = data.getString("data");
				switch (tage) {
				case TAGE_QUERY_ORDER_PAYMENT_DATA:
					handleQuerryOrderPaymentData(json);
					break;
				case TAGE_QUERY_ORDER_DETAILS:
					handleQuerryOrderDetails(json);
					break;
				case TAGE_MODIFY_ORDER_INFORMATION:
					handleModifyOrderInformation(json);
					break;
				case TAGE_CANCEL_ORDER:
					handleCancelOrder(json);
					break;
				case TAGE_CONFIRM_ORDER:
					DialogUtils.getInstance().cancelProgressBar();
					// On success the exchange button goes away, and the bar stays only if
					// logistics is still offered.
					if (Paraser.isSucceed(json)) {
						mExchangeProduct.setVisibility(View.GONE);
						if (!mOrderDetail.isCanLogistics())
							mLayoutActionBar.setVisibility(View.GONE);
					} else {
						String error = Paraser.getMessage(json);
						if (TextUtils.isEmpty(error))
							error = getString(R.string.tip_order_cancel_failed);
						UIUtils.displayToast(this, error);
					}
				default:
					break;
				}
			}

			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton bt, boolean isChecked) {
		// Toggling the gift card redraws the tip and fee breakdown. payOrder later chooses the
		// payment path from the same flag.
		switch (bt.getId()) {
		case R.id.action_choose:
			isUseGiftCard = isChecked;
			refreshPaymentTip();
			refreshOrderFee();
			break;
		}
	}

	/**
	 * Only updates the local order. The new express is sent by modifyOrderInfo at payment time,
	 * because checkOrderInfoChanged sees it differ from the baseline.
	 */
	@Override
	public void onDeliverySelected(int delivery) {
		mOrderDetail.setExpress(delivery);
		refreshDelivery();
	}

	@Override
	public void onPaymentSelected(PayType payType) {
		refreshPaymentTip();
	}

	/**
	 * Payment id 2 opens the success screen without changing the local order state; other payments
	 * mark the order paid first.
	 */
	@Override
	public void onPaySucceed(OrderPayResult data) {
		Intent intent = new Intent(getContext(), ActivityPaySuccessNew.class);
		intent.putExtra("data", data);
		if (data.getPayment().getId() != 2)
			changeOrderStatus(false);
		startActivity(intent);
	}

	/**
	 * Fills the failure data with a zero gift card, the order's expiry, payments and current code.
	 * The screen opens under request 37, so a later success there updates this screen.
	 */
	@Override
	public void onPayFailed(OrderPayResult data, String error) {
		data.setGiftcard(0);
		data.setExpireTime(mOrderDetail.getExpireDate());
		data.setPayments(mOrderDetail.getPayments());
		data.setCode(mCode);
		Intent intent = new Intent(getContext(), ActivityPayFailed.class);
		intent.putExtra("data", data);
		startActivityForResult(intent, 37);
	}

	/**
	 * Clears isLoading so another payment attempt can start; the message names the selected
	 * payment.
	 */
	@Override
	public void onPaymentUnvailde(int type) {
		isLoading = false;
		UIUtils.displayToast(
				this,
				getString(R.string.error_payment_unuseable,
						mPaymentView.getPayment().getName()));
	}

	private final String SPACE = "&nbsp;";
	/**
	 * Order id, a line break, then the date; used by refreshStatus.
	 */
	private final String ORDER_STATUS_VALUE_FORMAT = "<font>%1$s</font>" + "<br>"
			+ "%2$s";
	private OrderBean mShangpinOrder;
}
