/*
 * Loads one order over HTTP and shows it: receive address, delivery choice, products, fee
 * breakdown, payment choices and an action bar that can pay, cancel, confirm receipt or open
 * tracking. Each request first sets a tag on mHandler; doInBackground parses the reply into
 * mOrderDetail or mPaymentData by that tag, and onPostExecute sends the same tag to a handle
 * method that updates the screen. Edits to address, delivery and invoice stay local until payment.
 * At that point checkOrderInfoChanged compares them with the mModifyOrderData snapshot and, if
 * anything differs, sends modifyOrderInfo first. That call may first ask for an ID card number
 * through save. Payment then goes to the gift card screen, a WeChat SDK request or PayUitls, and
 * their results come back through onResume, onActivityResult or the payment listener callbacks.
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
import com.lib.api.http.Parser;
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
import com.ixmezo.bean.order.Tariff;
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
import com.ixmezo.utils.PayUitls;
import com.ixmezo.view.ConfirmUserCardView;
import com.ixmezo.view.DeliveryPopupView;
import com.ixmezo.view.PaymentView;
import com.ixmezo.view.TimerTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityOrderDetailsAbroad extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener, CompoundButton.OnCheckedChangeListener, DeliveryPopupView.OnDeliverySelectedListener, OnPaymentSelectedListener
        ,OnPaymentCompleteListener,ConfirmUserCardView.OnComfireCompleteListener {

    /**
     * Filled by String.format with two parts: the first is plain HTML lines, the second is wrapped
     * in a red font tag. It is used for both the label column and the amount column, so the final
     * total in each column is the red line.
     */
    private final String ORDER_FEE_DETAIL = "%1$s<font color='#b20700'>%2$s</font>";
    /**
     * Indexed by the order's express value minus one, so express 1, 2 and 3 map to these three
     * strings in order; refreshDelivery treats any other value as "not chosen".
     */
    private final int[] mDeliveryArray = new int[] { R.string.delivery_work_day, R.string.delivery_all, R.string.delivery_rest_day };
    /**
     * Built in onCreate because getString needs the activity's resources; it holds the two status
     * labels on separate lines, matching the two lines of ORDER_STATUS_VALUE_FORMAT.
     */
    private String ORDER_STATUS_NAME;
    private final String SPACE = "&nbsp;";
    /**
     * The first argument (the order id) goes inside a font tag and the second (the order date)
     * follows a line break, so the value column lines up with the two labels.
     */
    private final String ORDER_STATUS_VALUE_FORMAT = "<font>%1$s</font><br>%2$s";

    /**
     * Request codes for startActivityForResult. They are compared only against requestCode in
     * onActivityResult, so overlapping the numeric values of the TAGE_ constants does no harm.
     */
    private static final int FLAG_ADDRESS_CHOOSE = 8;
    private static final int FLAG_ADDRESS_NEW = 9;
    private static final int FLAG_INVOICE = 10;

    /**
     * Tags set on mHandler before each request and read back from the reply bundle's "tage" key to
     * choose the parser and handler; HANDLER_SAVE_CARDID further down must stay distinct from
     * these.
     */
    private static final int TAGE_QUERY_ORDER_DETAILS = 10;
    private static final int TAGE_MODIFY_ORDER_INFORMATION = 11;
    private static final int TAGE_QUERY_ORDER_PAYMENT_DATA = 12;
    private static final int TAGE_CANCEL_ORDER = 13;
    private static final int TAGE_CONFIRM_ORDER = 14;
    /**
     * Comes from the "type" intent extra (default 1) and is only passed back to
     * ActivityOrderStatus after a successful cancel.
     */
    private int mTage;

    private String mOrderId;
    private String mCaller;
    /**
     * Wall-clock time of the last refresh; refreshActionBar subtracts the time elapsed since then
     * from the order's remaining time.
     */
    private long mSysTime;
    /**
     * Starts as the order's code and is recomputed from the selected address's support flag in
     * onReceiveAddressChanged; it is handed to PaymentView and copied into gift card and failed
     * payment results.
     */
    private int mCode;

    /**
     * Only checked for null: product rows open the product details screen only when this intent
     * extra was supplied.
     */
    private OrderBean mShangpinOrder;
    private OrderDetail mOrderDetail;
    private OrderPaymentData mPaymentData;
    /**
     * Snapshot of express, invoice and address ids as the server last accepted them;
     * checkOrderInfoChanged and modifyOrderInfo compare the live values against it.
     */
    private ModifyOrderData mModifyOrderData;

    private View mLayoutSelectAddress;
    private View mLayoutAddress;

    private View mAddressIcon;
    private TextView mName;
    private TextView mPhone;
    private TextView mCard;
    private TextView mAddressDetail;

    private TextView mDeliveryDetail;
    private TextView mInvoiceDetail;

    private View mAolaiProductRoot;
    private TextView mAolaiProductTip;
    private ViewGroup mLayoutAolaiProduct;

    private View mShangPinProductRoot;
    private TextView mShangPinProductTip;
    private ViewGroup mLayoutShangPinProduct;

    private TextView mOrderStatus;
    private TextView mOrderStatusValue;

    private CheckBox mSelectGiftCard;
    private TextView mGiftCardDetail;

    private TextView mPaymentDetail;
    private TextView mPaymentFee;
    private TextView mPaymentTip;

    private View mMorePaylayout;
    private PaymentView mPaymentView;

    private View mCancelOrder;
    private TimerTextView mTimer;

    private View mLayoutPayment;
    private View mLayoutGiftCard;

    private View mLayoutPay;
    private View mLayoutAction;
    private View mLayoutActionBar;

    private View mTraceOrder;
    private View mExchangeProduct;

    private HttpHandler mHandler;
    private DeliveryPopupView mPopupDeliveryView;
    /**
     * The user's current choices, which may differ from the snapshot until modifyOrderInfo
     * succeeds; both are first taken from the parsed order detail.
     */
    private AddressBean mReceiveAddress, mInvoiceAddress;
    
    private ConfirmUserCardView mCardView;

    /**
     * Pixel sizes from dimension resources; they are sent with the detail query and used to build
     * product image URLs.
     */
    private int PIC_W,PIC_H;
    
    /**
     * Set just before the WeChat pay request is sent and cleared by onResume, which then opens the
     * pay result screen once.
     */
    private boolean isWXPayBack;

    @Override
    public void load() {
        if (Dao.getInstance().getUser().isLogin()) {
            queryOrderDetails();
        } else {
            startActivity(new Intent(getContext(), ActivityLogin.class));
        }
    }

    /**
     * Guards against overlapping requests in queryOrderDetails, queryOrderPaymentData and
     * cancelOrder; each handler resets it, and so do onPaymentUnvailde and save.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The order id is required; "caller" is only passed on to the logistics screen.
        mOrderId = intent.getStringExtra("data");
        mCaller = intent.getStringExtra("caller");
        mTage = intent.getIntExtra("type", 1);
        // The third entry of this array is the key used to check that the WeChat app is installed
        // before paying with payment id 32.
        appKey = getResources().getStringArray(R.array.third_app_key)[2];
        // Without an order id there is nothing to show, so the activity finishes; otherwise
        // initView creates mHandler before onResume triggers the first load.
        if (!TextUtils.isEmpty(mOrderId)) {
            isLoading = false;
            ORDER_STATUS_NAME = getString(R.string.order_no) + "\n" + getString(R.string.order_time);
            mModifyOrderData = new ModifyOrderData();
            initView();
        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        // Covers the first start and returning from login: any time there is no valid detail, the
        // order is queried again.
        if (mOrderDetail == null || !mOrderDetail.isVaild()) {
        	startLoad();
            load();
        } else {
        	// Back from the WeChat pay request: a result is built from the stored payment data and
        	// the ActivityPayFailed screen is opened with it, using type 10 like the other result
        	// objects here and today's formatted date.
        	if(isWXPayBack){
        		isWXPayBack = false;
        		OrderPayResult payResult = new OrderPayResult();
                payResult.setAmount(mPaymentData.getAmount());
                payResult.setDate(StringUtils.formatDate(System.currentTimeMillis(),
                                getString(R.string.format_date)));
                payResult.setGiftcard(mPaymentData.getGiftCardBalance());
                payResult.setExpireTime(mOrderDetail.getExpireDate());
                payResult.setOrderId(mPaymentData.getOrderId());
                payResult.setPayment(mPaymentView.getPayment());
                payResult.setPayments(mPaymentData.getPayments());
                payResult.setPostArea(mOrderDetail.getPostArea());
                payResult.setPrompt(mPaymentData.getPrompt());
                payResult.setProductType(mPaymentData.getType());
                payResult.setType(10);
        		
                Intent intent = new Intent(ActivityOrderDetailsAbroad.this, ActivityPayFailed.class);
                intent.putExtra("data", payResult);
                startActivity(intent);
        	}
        	
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Lets the HTTP handler release its work so replies do not reach a destroyed activity.
        if (mHandler != null) {
            mHandler.onDestory();
        }
        super.onDestroy();
    }

    /**
     * Request code 37 is used for both the gift card screen and the pay-failed screen; result 49
     * from either one marks the order as paid here, and changeOrderStatus then sets 49 as this
     * activity's own result.
     */
    protected void handlePayResult(int requestCode, int resultCode) {
        if (requestCode == 37 && resultCode == 49) {
            changeOrderStatus(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // PayUitls sees every result first, and handlePayResult runs before the null check, so a
        // result that carries no data intent still counts.
        PayUitls.getInstance().onActivityResult(requestCode, resultCode, intent);
        handlePayResult(requestCode, resultCode);
        if (intent == null) {
            return;
        }
        switch (requestCode) {
            case FLAG_ADDRESS_CHOOSE: {
                if (intent.hasExtra("address")) {
                    // A String under "address" means no address is selected, so the selection is
                    // cleared rather than cast.
                    if (intent.getSerializableExtra("address") instanceof String) {
                        mReceiveAddress = null;
                    } else {
                        mReceiveAddress = (AddressBean) intent.getSerializableExtra("address");
                    }
                }
                if (intent.hasExtra("data")) {
                    ArrayList<AddressBean> receives = (ArrayList<AddressBean>) intent.getSerializableExtra("data");
                    // The returned list replaces the order's receive list; an empty or null list
                    // also clears the selection, because the old address may have been deleted.
                    if (receives != null && receives.size() > 0) {
                        mOrderDetail.setReceives(receives);
                    } else {
                        mOrderDetail.setReceives(null);
                        mReceiveAddress = null;
                    }
                }
                refreshAddress();
                // Recomputes mCode, because the new address may change which payments PaymentView
                // offers.
                onReceiveAddressChanged();
            }
                break;
            case FLAG_ADDRESS_NEW:
                if (intent.hasExtra("data")) {
                    mReceiveAddress = (AddressBean) intent.getSerializableExtra("data");
                }
                // A newly created address becomes the selection and is appended to the receive
                // list, which is created first if the order had none.
                if (mReceiveAddress != null) {
                    if (mOrderDetail.getReceives() == null) {
                        mOrderDetail.setReceives(new ArrayList<AddressBean>());
                    }
                    mOrderDetail.getReceives().add(mReceiveAddress);
                }
                refreshAddress();
                onReceiveAddressChanged();
                break;
            default:
                break;
        }
    }

    /**
     * mOrderDetail was already parsed from the same json in doInBackground; here the screen is
     * drawn and the server's current values are copied into the snapshot.
     */
    protected void handleQuerryOrderDetails(String json) {
        isLoading = false;
        if (mOrderDetail.isVaild()) {
            loadFinished();
            refresh();

            mModifyOrderData.express = mOrderDetail.getExpress();
            mModifyOrderData.invoice = mOrderDetail.getInvoice();
            // An address id is only recorded when that address exists. If it stays empty,
            // checkOrderInfoChanged treats the receive address as changed, so the first payment
            // sends modifyOrderInfo.
            if (mInvoiceAddress != null) {
                mModifyOrderData.invoiceAddressId = mInvoiceAddress.getId();
            }
            if (mReceiveAddress != null) {
                mModifyOrderData.receiveAddressId = mReceiveAddress.getId();
            }
        } else {
            String msg = Paraser.getMessage(json);
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.not_networkview);
            }
            loadFailed(msg);
        }
    }

    protected void handleQuerryOrderPaymentData(String json) {
        isLoading = false;
        	DialogUtils.getInstance().cancelProgressBar();
            if (mPaymentData.isValide()) {
            	// Payment id 32 goes through the WeChat SDK: the result data is stored first so
            	// the result screen can read it, then a PayReq is filled from the server's WeChat
            	// fields. If those fields are missing, only the progress bar closes.
            	if(mPaymentData.getPayment() != null && mPaymentData.getPayment().getId()==32){
            		 saveWeixinPayResultData();
                    final PayReq req = new PayReq();
            		WeChatPayData mChatdata =   mPaymentData.getmChatPayData();
            		
            		if(null != mChatdata){
	            		req.appId = mChatdata.getAPP_ID();
	            		req.partnerId = mChatdata.getPARTNER_ID();
	            		req.prepayId = mChatdata.getPrepayId();
	            		req.nonceStr = mChatdata.getNonceStr();
	            		req.timeStamp = mChatdata.getTimeStamp();
	            		req.sign = mChatdata.getSign();
	            		req.packageValue = mChatdata.getPackageValue();
				        // Set before sendReq so that onResume, when the user comes back from the
				        // WeChat app, knows to show the result screen.
				        isWXPayBack = true;
				        AppShangpin.api.sendReq(req);
            		}
            	}else{
            		// Every other payment goes to PayUitls, which reports back through
            		// onPaySucceed, onPayFailed or onPaymentUnvailde.
            		payWithThirdPayment(mPaymentData);
            	}
            } else {
                String msg = mPaymentData.getMessage();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.tip_query_payment_data_failed);
                }
                UIUtils.displayToast(this, msg);
            }

    }

    /**
     * Fills the PayResultData singleton with the order and payment values before the WeChat app
     * takes over; the gift card part is 0 because this path does not use a gift card.
     */
    public void saveWeixinPayResultData() {

        OrderPayResult result = new OrderPayResult();

        result.setGiftcard(0);
        result.setExpireTime(mOrderDetail.getExpireDate());
        result.setPayments(mOrderDetail.getPayments());
        result.setOrderId(mPaymentData.getOrderId());
        result.setPayment(mPaymentData.getPayment());
        result.setIsElecticGiftType(mPaymentData.getType());
        result.setPic(mPaymentData.getPic());
        result.setAmount(mPaymentData.getAmount());
        result.setDate(mPaymentData.getDate());

        result.setPostArea(mOrderDetail.getPostArea());
        result.setRechargePasswd(mPaymentData.getRechargePasswd());
        result.setPrompt(mPaymentData.getPrompt());
        result.setProductType(mPaymentData.getType());
        result.setType(10);
        PayResultData.INSTANCE.setPayResultData(result);
    }

    /**
     * On success the snapshot takes on the submitted invoice and express values, and payment
     * continues straight away.
     */
    protected void handleModifyOrderInformation(String json) {
        isLoading = false;
        DialogUtils.getInstance().cancelProgressBar();
        if (Paraser.isSucceed(json)) {
            mModifyOrderData.invoice = mOrderDetail.getInvoice();
            mModifyOrderData.express = mOrderDetail.getExpress();
            payOrder();
        } else {
            String msg = Paraser.getMessage(json);
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.tip_order_modiy_failed);
            }
            UIUtils.displayToast(this, msg);
        }
    }

    protected void handleCancelOrder(String json) {
        isLoading = false;
        DialogUtils.getInstance().cancelProgressBar();
        if (Paraser.isSucceed(json)) {
            mCancelOrder.setVisibility(View.INVISIBLE);
            // The waiting-for-payment count is held as a string, so it is parsed, reduced by one
            // and written back; for example "3" becomes "2".
            int waitNum = Integer.valueOf(Dao.getInstance().getUserBuyInfo().getWaitpaycount());
            Dao.getInstance().getUserBuyInfo().setWaitpaycount("" + (waitNum - 1));
            // Marks the local detail as canceled and sets result 35 before leaving, so whatever
            // opened this screen sees the cancel.
            changeOrderStatus(true);
            UIUtils.displayToast(this, getString(R.string.tip_order_cancel_finish));
            Intent intent = new Intent(this, ActivityOrderStatus.class);
            // CLEAR_TOP with BROUGHT_TO_FRONT returns to an existing order status screen instead
            // of stacking a new one, and passes back the original type.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("type", mTage);
            startActivity(intent);
        } else {
            String msg = Paraser.getMessage(json);
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.tip_order_cancel_failed);
            }
            UIUtils.displayToast(this, msg);
        }
    }

    @Override
    public void onClick(View view) {
        // Back always works; every other click is ignored until a valid order detail has loaded,
        // so the branches below can use mOrderDetail freely.
        if (view.getId() == R.id.bt_title_left) {
            finish();
        } else if (mOrderDetail != null && mOrderDetail.isVaild()) {
            switch (view.getId()) {
                case R.id.bt_title_right:
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        UIUtils.displayToast(this, getString(R.string.not_network));
                        return;
                    }
                    showPayOrCanceOrderDialog();
                    break;
                case R.id.layout_address:
                case R.id.receive_address:
                    // Address, delivery and invoice can only be edited while the order can still
                    // be paid.
                    if (mOrderDetail.isCanPay()) {
                        modifyReceiveAddress();
                    }
                    break;
                case R.id.delivery_information:
                    if (mOrderDetail.isCanPay()) {
                        // A second tap on the delivery row closes the popup instead of reopening
                        // it; the popup is preset to the current express value.
                        if (mPopupDeliveryView.isShowing()) {
                            mPopupDeliveryView.dismiss();
                            return;
                        }
                        mPopupDeliveryView.setDelivery(mOrderDetail.getExpress());
                        mPopupDeliveryView.show(view);
                    }
                    break;
                case R.id.invoice_information:
                    if (mOrderDetail.isCanPay()) {
                        modifyInvoiceInfo();
                    }
                    break;
                case R.id.more_pay:
                    mMorePaylayout.setVisibility(View.GONE);
                    mPaymentView.setVisibility(View.VISIBLE);
                    break;
                case R.id.order_pay:
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        UIUtils.displayToast(this, getString(R.string.not_network));
                        return;
                    }
                    // Checks run in this order: the WeChat app must exist for payment id 32, a
                    // receive address must be chosen (otherwise the picker opens), and changed
                    // order info is sent to the server before any payment starts.
                    if (mOrderDetail.isCanPay()) {
                        if(mPaymentView.getPayment().getId()==32&&!Social.isWeixinInstalled(this, appKey)){
                         	UIUtils.displayToast(this, getString(R.string.hint_weixin_app));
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
                    break;
                case R.id.order_exchange:
                    DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
                    // The reply is handled in the TAGE_CONFIRM_ORDER branch of onPostExecute,
                    // which hides the exchange button on success.
                    mHandler.setTage(TAGE_CONFIRM_ORDER);
                    HttpRequest.finishOrder(mHandler, 30000,mOrderDetail.getId());
                    break;
                case R.id.order_track:
                    judgeNetWork();
                    Intent intent = new Intent(getContext(), ActivityLogisticsDetails.class);
                    intent.putExtra("data", mOrderDetail.getId());
                    intent.putExtra("caller", mCaller);
                    // postArea is sent as a string, converted from whatever type getPostArea
                    // returns.
                    intent.putExtra("postArea",  new StringBuilder().append(mOrderDetail.getPostArea()).toString());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void doInBackground(Message msg) {
        Bundle mBundle = msg.getData();
        // Replies without a "data" entry are ignored. For the tags listed, the parsed values are
        // stored in fields that the matching handler reads when onPostExecute receives the same
        // tag.
        if (mBundle != null && mBundle.containsKey("data")) {
            int tage = mBundle.getInt("tage");
            String json = mBundle.getString("data");
            switch (tage) {
                case TAGE_QUERY_ORDER_DETAILS:
                    mOrderDetail = OrderDetail.getFromJSONString(json);
                    if (mOrderDetail.isVaild()) {
                        // For a valid detail the invoice type label is set, both addresses are
                        // taken as the current selection, and checkInvoicePostType sets the
                        // invoice post type from how the two addresses compare.
                        mOrderDetail.getInvoice().setTypeDes(getString(R.string.invoice_title_type));
                        mReceiveAddress = mOrderDetail.getReceiveAddress();
                        mInvoiceAddress = mOrderDetail.getInvoiceAddress();
                        checkInvoicePostType();
                    }
                    break;
                case TAGE_QUERY_ORDER_PAYMENT_DATA:
                    mPaymentData = OrderPaymentData.getFromJSONString(json);
                    break;
                case HANDLER_SAVE_CARDID: {
                    // Only the success flag is kept; the HANDLER_SAVE_CARDID branch of
                    // onPostExecute acts on it.
                    isSaved = Parser.isSucceed(json);
                }
                break;
            }
        }
    }

    @Override
    public void onPostExecute(Message msg) {
        switch (msg.what) {
            // A what value of -2 closes the progress bar and ends the activity; every other value
            // is routed by the tag in the bundle.
            case -2:
                DialogUtils.getInstance().cancelProgressBar();
                finish();
                break;
            default:
                Bundle mBundle = msg.getData();
                if (mBundle != null && mBundle.containsKey("data")) {
                    int tage = mBundle.getInt("tage");
                    String json = mBundle.getString("data");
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
                        case HANDLER_SAVE_CARDID: {
                            // Once the server accepts the ID card, the plain number is put on the
                            // address and modifyOrderInfo is tried again; because the card id is
                            // now non-empty, it sends the request instead of reopening the dialog.
                            if (isSaved) {
                                mReceiveAddress.setCardId(cardId);
                                modifyOrderInfo();
                                return;
                            }
                            UIUtils.displayToast(this, R.string.hint_user_card_8);
                        }
                        break;
                        case TAGE_CONFIRM_ORDER:
                        	DialogUtils.getInstance().cancelProgressBar();
                        	if(Paraser.isSucceed(json)){
                        		mExchangeProduct.setVisibility(View.GONE);
                        		// After confirming receipt, the whole action bar is hidden unless
                        		// tracking is still offered.
                        		if (!mOrderDetail.isCanLogistics()) {
                        			 mLayoutActionBar.setVisibility(View.GONE);
                                    }
                        	}else{
                        		String msgg = Paraser.getMessage(json);
                                if (TextUtils.isEmpty(msgg)) {
                                    msgg = getString(R.string.tip_order_cancel_failed);
                                }
                                UIUtils.displayToast(this, msgg);
                        	}
                        	break;
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton bt, boolean isChecked) {
        // The checkbox state decides in payOrder whether payment goes to the gift card screen or
        // to the payment data query.
        if (bt.getId() == R.id.action_choose) {
            isUseGiftCard = isChecked;
            refreshPaymentTip();
            refreshOrderFee();
        }
    }

    @Override
    public void onDeliverySelected(int delivery) {
        // Only the local detail changes; the server gets the new delivery value through
        // modifyOrderInfo when the user pays.
        mOrderDetail.setExpress(delivery);
        refreshDelivery();
    }

    @Override
    public void onPaymentSelected(PayType payType) {
        refreshPaymentTip();
    }

    @Override
    public void onPaySucceed(OrderPayResult result) {
        // The result is stored in the singleton before the success screen opens. Payment id 2 does
        // not mark the order paid here.
        PayResultData.INSTANCE.setPayResultSnapData(result);
        Intent intent = new Intent(getContext(), ActivityPaySuccessNew.class);
        intent.putExtra("data", result);
        if (result.getPayment().getId() != 2) {
            changeOrderStatus(false);
        }
        startActivity(intent);
    }

    @Override
    public void onPayFailed(OrderPayResult result, String msg) {
        // The gift card part is reset and the order's expiry, payment list and current code are
        // added, so the failure screen can offer another payment; code 37 brings a later success
        // back through handlePayResult.
        result.setGiftcard(0);
        result.setExpireTime(mOrderDetail.getExpireDate());
        result.setPayments(mOrderDetail.getPayments());
        result.setCode(mCode);
        PayResultData.INSTANCE.setPayResultData(result);
        Intent intent = new Intent(getContext(), ActivityPayFailed.class);
        intent.putExtra("data", result);
        startActivityForResult(intent, 37);
    }

    @Override
    public void onPaymentUnvailde(int code) {
        // Clears the request guard so the user can pick another payment and try again.
        isLoading = false;
        UIUtils.displayToast(this, getString(R.string.error_payment_unuseable, mPaymentView.getPayment().getName()));
    }

    private void initView() {
        setContentView(R.layout.activity_order_details_abroad);
        // Dimension values are floats in pixels and are truncated to int for the image URL and
        // query sizes.
        PIC_W = (int) getResources().getDimension(R.dimen.ui_59_dip);
        PIC_H = (int) getResources().getDimension(R.dimen.ui_79_dip);
        mShangpinOrder = (OrderBean) getIntent().getSerializableExtra("shangpinorder");

        initTitle();
        initOrderBaseInformation();
        View mLayoutProduct = findViewById(R.id.layout_root);
        // The same initProduct call fills either the first or the second set of product fields,
        // depending on the flag.
        initProduct(mLayoutProduct.findViewById(R.id.layout_aolai_product_root), true);
        initProduct(mLayoutProduct.findViewById(R.id.layout_shangpin_product_root), false);
        initPayments();

        initActionBar();
        mPaymentDetail = (TextView) findViewById(R.id.pay_amount_detail);
        mPaymentFee = (TextView) findViewById(R.id.pay_amount_fee);
        isLoading = false;
        mPopupDeliveryView = new DeliveryPopupView(this, this);
        mCardView = new ConfirmUserCardView(this,this);
        // The handler is created last; load runs only from onResume, so it already exists for the
        // first query.
        mHandler = new HttpHandler(this, this);
    }

    private void initTitle() {
        View title = findViewById(R.id.title);
        ((TextView) title.findViewById(R.id.tv_title_center)).setText(R.string.title_order_details);
        title.findViewById(R.id.bt_title_left).setOnClickListener(this);
        mCancelOrder = title.findViewById(R.id.bt_title_right);
        mCancelOrder.setBackgroundResource(R.drawable.ic_260_clear_btn);
        mCancelOrder.setOnClickListener(this);
    }

    private void initOrderBaseInformation() {
        View mLayoutBase = findViewById(R.id.layout_order_base_information);
        mLayoutSelectAddress = mLayoutBase.findViewById(R.id.receive_address);
        mLayoutSelectAddress.setOnClickListener(this);

        mLayoutAddress = mLayoutBase.findViewById(R.id.layout_address);
        // The arrow icon is hidden at start and also kept in mAddressIcon.
        mLayoutAddress.findViewById(R.id.icon_right).setVisibility(View.GONE);
        mAddressIcon = mLayoutAddress.findViewById(R.id.icon_right);
        mName = (TextView) mLayoutAddress.findViewById(R.id.receive_name);
        mPhone = (TextView) mLayoutAddress.findViewById(R.id.receive_phone);
        mCard = (TextView) mLayoutAddress.findViewById(R.id.receive_card);
        mAddressDetail = (TextView) mLayoutAddress.findViewById(R.id.receive_address_detail);

        mDeliveryDetail = (TextView) mLayoutBase.findViewById(R.id.delivery_information);
        mDeliveryDetail.setOnClickListener(this);
        mInvoiceDetail = (TextView) mLayoutBase.findViewById(R.id.invoice_information);
        mInvoiceDetail.setVisibility(View.GONE);
        // mLayoutBase is reused to point at the status sub-layout, so the status views are looked
        // up inside it.
        mLayoutBase = mLayoutBase.findViewById(R.id.layout_status);
        mOrderStatus = (TextView) mLayoutBase.findViewById(R.id.order_status_left);
        mOrderStatusValue = (TextView) mLayoutBase.findViewById(R.id.order_status_right);
    }

    private void initProduct(View mRootView, boolean isAolai) {
        // A missing root leaves that section's fields null.
        if (mRootView != null) {
            TextView mTip = (TextView) mRootView.findViewById(isAolai ? R.id.order_aolai_origin : R.id.order_shangpin_origin);
            ViewGroup mContainer = (ViewGroup) mRootView.findViewById(isAolai ? R.id.layout_aolai_product : R.id.layout_shangin_product);
            if (isAolai) {
                mTip.setText(R.string.order_aolai_product);
                mAolaiProductTip = mTip;
                mLayoutAolaiProduct = mContainer;
                mAolaiProductRoot = mRootView;
            } else {
                mTip.setText(R.string.order_shangpin_product);
                mShangPinProductTip = mTip;
                mLayoutShangPinProduct = mContainer;
                mShangPinProductRoot = mRootView;
            }
        }
    }

    private void initPayments() {
        // The first payment row starts out selected, and "more" reveals the full PaymentView (see
        // onClick).
        findViewById(R.id.icon_right_1).setSelected(true);
        findViewById(R.id.more_pay).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_left_1)).setText(R.string.ali_payment_abroad);
        mMorePaylayout = findViewById(R.id.layout_pay_more);
        View mLayoutPaymentInfo = findViewById(R.id.layout_payment_information);
        mPaymentTip = (TextView) mLayoutPaymentInfo.findViewById(R.id.payment_information);
        mPaymentView = (PaymentView) mLayoutPaymentInfo.findViewById(R.id.layout_payments);
        mPaymentView.setOnPaymentSelectListener(this);
        mLayoutPayment = mLayoutPaymentInfo;
    }

    private void initActionBar() {
        View mLayoutBelow = findViewById(R.id.layout_belove);
        mLayoutPay = mLayoutBelow.findViewById(R.id.order_pay);
        mLayoutPay.setOnClickListener(this);
        mLayoutAction = mLayoutBelow.findViewById(R.id.order_layout_action);
        mTimer = (TimerTextView) mLayoutBelow.findViewById(R.id.order_timer);
        // The timer text is prefixed with the "left" string before each countdown.
        mTimer.setPreText(getString(R.string.left));
        mTraceOrder = mLayoutBelow.findViewById(R.id.order_track);
        mTraceOrder.setOnClickListener(this);
        mExchangeProduct = mLayoutBelow.findViewById(R.id.order_exchange);
        mExchangeProduct.setOnClickListener(this);
        mLayoutActionBar = mLayoutBelow;
    }

    private void refresh() {
        if (mOrderDetail.isVaild()) {
            // Records the refresh time so refreshActionBar's countdown can subtract the time spent
            // since. refreshPayments runs before refreshOrderFee so the tip and fees use the
            // payment chosen there.
            mSysTime = System.currentTimeMillis();
            mCancelOrder.setVisibility(mOrderDetail.isCanCancel() ? View.VISIBLE : View.INVISIBLE);
            mCode = mOrderDetail.getCode();
            refreshStatus();
            refreshAddress();
            refreshDelivery();
            refreshProduct();
            refreshPayments();
            refreshOrderFee();
            refreshActionBar();
        }
    }

    private void refreshStatus() {
        mOrderStatus.setText(ORDER_STATUS_NAME);
        mOrderStatusValue.setText(Html.fromHtml(String.format(ORDER_STATUS_VALUE_FORMAT, mOrderDetail.getId(),
                mOrderDetail.getDate())));
    }

    private void refreshAddress() {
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
            // The card line shows only when the address has an ID number: a number that passes
            // IDCard.checkIDCard is shown as stored, otherwise it is decrypted, and a failed
            // decryption leaves it empty.
            if (!TextUtils.isEmpty(mReceiveAddress.getCardId())) {
            	mCard.setVisibility(View.VISIBLE);
                String originalCardId = "";
                if(IDCard.checkIDCard(mReceiveAddress.getCardId())){
                	originalCardId = mReceiveAddress.getCardId();
                }else{
                	try {
						originalCardId = Dao.getInstance().deEncrypt(mReceiveAddress.getCardId());
					} catch (Exception e) {
					}
                }
                StringBuffer strBuff = new StringBuffer(originalCardId);
                // StringBuffer.replace(6, 14, ...) swaps characters 6 to 13 for eight asterisks,
                // with the end clamped to the length. An 18-character number keeps its first 6 and
                // last 4 characters. A 10-character one keeps its first 6 and grows to 14. Under 6
                // characters, the line is visible but blank.
                if (strBuff.length() >= 6) {
                    strBuff.replace(6, 14, "********");
                    mCard.setText(strBuff.toString());
                }
            }
            mAddressDetail.setText(mReceiveAddress.getProvinceName() + mReceiveAddress.getCityName() + mReceiveAddress.getAreaName()
                    + mReceiveAddress.getTownName() + mReceiveAddress.getAddress());
        }
    }

    private void onReceiveAddressChanged() {
        // Only orders whose code is 1 react to the address: mCode becomes 1 when the address
        // supports it and 0 otherwise, and PaymentView reloads its choices for that code.
        if (mReceiveAddress == null || mOrderDetail.getCode() != 1) {
            return;
        }
        mCode = mReceiveAddress.isSupport() ? 1 : 0;
        mPaymentView.refreshPayment(mCode);
    }

    private void refreshDelivery() {
        // Express 1 to 3 maps to indices 0 to 2. Any other value, for example express 0 giving
        // index -1, shows the "select delivery" prompt.
        int index = mOrderDetail.getExpress() - 1;
        if (!mOrderDetail.isCanPay()) {
            // The row's drawables are removed once the order cannot be paid, and nothing here puts
            // them back.
            mDeliveryDetail.setCompoundDrawables(null, null, null, null);
        }
        if (index < 0 || index >= 3) {
            mDeliveryDetail.setText(R.string.select_delivery);
        } else {
            mDeliveryDetail.setText(mDeliveryArray[index]);
        }
    }

    private void refreshProduct() {
        // When isAolaiProductEmpty returns true, both section tips switch to the general product
        // label.
        if (mOrderDetail.isAolaiProductEmpty() && mOrderDetail.isAolaiProductEmpty()) {
            mAolaiProductTip.setText(R.string.order_product_information);
            mShangPinProductTip.setText(R.string.order_product_information);
        }
        // Each section is hidden when its list is empty, and otherwise its rows are rebuilt from
        // the list.
        if (mOrderDetail.isAolaiProductEmpty()) {
            mAolaiProductRoot.setVisibility(View.GONE);
        } else {
            mAolaiProductRoot.setVisibility(View.VISIBLE);
            refreshProduct(mLayoutAolaiProduct, mOrderDetail.getAolaiProduct());
        }
        if (mOrderDetail.isShangPinProductEmpty()) {
            mShangPinProductRoot.setVisibility(View.GONE);
        } else {
            mShangPinProductRoot.setVisibility(View.VISIBLE);
            refreshProduct(mLayoutShangPinProduct, mOrderDetail.getShangPinProduct());
        }
    }

    private void refreshPayments() {
        // Any payment id other than 30 skips the collapsed "more" row and shows the full
        // PaymentView at once.
        if(mOrderDetail.getPayment().getId()!=30){
        	mMorePaylayout.setVisibility(View.GONE);
            mPaymentView.setVisibility(View.VISIBLE);
        }
        if (mOrderDetail.isCanPay()) {
            PayType payType = mOrderDetail.getPayment();
            // A stored payment with id 2 is replaced by PayUitls' payment and written back to the
            // detail, so later reads of getPayment see the replacement.
            if(payType.getId() == 2){
            	payType = PayUitls.getInstance().getAlipayment();
            	mOrderDetail.setPayment(payType);
            }
            mCode = mOrderDetail.getCode();
            mPaymentView.setPayments(mOrderDetail.getPayments(), mOrderDetail.getPayment(), mCode,TAGE_QUERY_ORDER_PAYMENT_DATA);
            mLayoutPayment.setVisibility(View.VISIBLE);
        } else {
            mLayoutPayment.setVisibility(View.GONE);
        }
        refreshPaymentTip();
    }

    private void refreshPaymentTip() {
        PayType payType = mPaymentView.getPayment();
        // Always shows the order's pay amount, whether or not the gift card box is checked.
        int amount = mOrderDetail.getPayAmount();
        if (payType != null) {
            mPaymentTip.setText(getString(R.string.payment_pay_left_amount, payType.getName(), amount));
        }
    }

    private void refreshOrderFee() {
        int payAmount = mOrderDetail.getPayAmount();
        // Uses the Tariff overload; the carriage bean is dereferenced without a check, so it must
        // be non-null.
        refreshConfirmOrderFee(mOrderDetail.getAmount(),payAmount,mOrderDetail.getDiscount(),mOrderDetail.getmTariff(), mOrderDetail.getCarriage());
    }
    
    private void refreshConfirmOrderFee(int totlalAmount, int payAmount, int discountAmount,Tariff mTariffbean, CarriageBean mCarrBean) {
    	  String mTariffdetail = "";
    	  String mTariffMark = "";
    	  String mCarrageDeail = "";
    	  int mTariffreduction = 0;
    	  
    	 // Tariff lines exist only when a Tariff is present. Its reduction line and mark are
    	 // appended only when that reduction is above zero.
    	 if(mTariffbean != null){
    		  mTariffreduction = mTariffbean.getReduction();
	   		  mTariffdetail = new StringBuilder(getString(R.string.order_confirm_fee, "-", mTariffbean.getReduction())).toString()+"<br>";
	   		  mTariffMark = new StringBuilder(getString(R.string.order_confirm_mark, mTariffbean.getDesc())).toString()+"<br>";
	   		  mCarrageDeail = new StringBuilder(getString(R.string.order_confirm_fee, " ", mTariffbean.getAmount())).toString()+"<br>";
    	 }
    	  int mCarrreduction = mCarrBean.getReduction();

          String totalAmount = getString(R.string.order_confirm_mark, getString(R.string.pay_total_amount))+"<br>" ;
          String totalAmountFee = getString(R.string.order_confirm_fee, " ", totlalAmount)+"<br>";
          String carriage = getString(R.string.order_confirm_mark, getString(R.string.order_carriage))+"<br>" ;
          String carriageFee = getString(R.string.order_confirm_fee, " ", mCarrBean.getAmount())+"<br>";
          String s = getString(R.string.order_confirm_mark, mCarrBean.getDesc())+"<br>";
          String s1 = getString(R.string.order_confirm_fee, "-", mCarrBean.getReduction())+"<br>";
          String s2 = getString(R.string.order_confirm_mark, getString(R.string.order_coupon))+"<br>" ;
          String s3 = getString(R.string.order_confirm_fee, "-", discountAmount)+"<br>";
          String mTariff = getString(R.string.order_confirm_mark, getString(R.string.pay_total_amount));
          String mTariffdFee = getString(R.string.order_confirm_fee, " ", payAmount);
   
          
          // When there is no carriage reduction, the total lines lose their trailing break and the
          // red closing line is empty, so only the total is shown.
          if(mCarrreduction<=0){
        	  totalAmount = getString(R.string.order_confirm_mark, getString(R.string.pay_total_amount)) ;
              totalAmountFee = getString(R.string.order_confirm_fee, " ",totlalAmount) ;
              mTariff = "" ;
              mTariffdFee = "";
          }

          // Labels and amounts are built in the same order so they line up row by row. For
          // example, with carriage reduction 10 and no tariff, the labels are total, carriage
          // desc, then pay total in red, and the amounts are total, -10, then payAmount in red.
          String payDetail = new StringBuilder(totalAmount).append(mCarrreduction<=0?"":s).append(mTariffreduction<=0?"":mTariffMark).toString();
          String payFee = new StringBuilder(totalAmountFee).append(mCarrreduction<=0?"":s1).append(mTariffreduction<=0?"":mTariffdetail).toString();

          mPaymentDetail.setText(Html.fromHtml(String.format(ORDER_FEE_DETAIL, payDetail, mTariff)));
          mPaymentFee.setText(Html.fromHtml(String.format(ORDER_FEE_DETAIL, payFee, mTariffdFee)));
    }


    /**
     * The second layout: product amount, then gift card and discount lines when above zero, the
     * carriage line always, and the carriage reduction when above zero, closing with the pay
     * amount in red. mCarrBean must be non-null.
     */
    private void refreshConfirmOrderFee(int totlalAmount, int payAmount, int discountAmount, int giftcardAmount, CarriageBean mCarrBean) {
    	int reduction = mCarrBean.getReduction();

        String totalAmount = getString(R.string.order_confirm_mark, getString(R.string.product_amount))+"<br>" ;
        String totalAmountFee = getString(R.string.order_confirm_fee, " ", totlalAmount)+"<br>";
        String carriage = getString(R.string.order_confirm_mark, getString(R.string.order_carriage))+"<br>" ;
        String carriageFee = getString(R.string.order_confirm_fee, " ", mCarrBean.getAmount())+"<br>";
        String s = getString(R.string.order_confirm_mark, mCarrBean.getDesc())+"<br>";
        String s1 = getString(R.string.order_confirm_fee, "-", mCarrBean.getReduction())+"<br>";
        String s2 = getString(R.string.order_confirm_mark, getString(R.string.order_discount))+"<br>" ;
        String s3 = getString(R.string.order_confirm_fee, "-", discountAmount)+"<br>";
        String giftCard = getString(R.string.order_confirm_mark, getString(R.string.pay_total_amount));
        String giftCardFee = getString(R.string.order_confirm_fee, " ", payAmount);
        String s4 = null, s5 = null;
        if (giftcardAmount > 0) {
            s4 = getString(R.string.order_confirm_mark, getString(R.string.order_giftcard))+"<br>";
            s5 = getString(R.string.order_confirm_fee, "-", giftcardAmount)+"<br>";
        }

        String payDetail = new StringBuilder(totalAmount).append(giftcardAmount <= 0 ? "" : s4).append(discountAmount <= 0 ? "" : s2).append(carriage).append(reduction <= 0 ? "" : s).toString();
        String payFee = new StringBuilder(totalAmountFee).append(giftcardAmount <= 0 ? "" : s5).append(discountAmount <= 0 ? "" : s3).append(carriageFee).append(reduction <= 0 ? "" : s1).toString();

        mPaymentDetail.setText(Html.fromHtml(String.format(ORDER_FEE_DETAIL, payDetail, giftCard)));
        mPaymentFee.setText(Html.fromHtml(String.format(ORDER_FEE_DETAIL, payFee, giftCardFee)));
    }

    private void refreshActionBar() {
        // Everything is hidden first, so each branch only has to show what applies to the current
        // state.
        mLayoutPay.setVisibility(View.GONE);
        mLayoutAction.setVisibility(View.GONE);
        mTraceOrder.setVisibility(View.GONE);
        mExchangeProduct.setVisibility(View.GONE);
        if (mOrderDetail.isCanPay()) {
            mLayoutPay.setVisibility(View.VISIBLE);
            mLayoutAction.setVisibility(View.GONE);
            // The expiry value is taken as the time left at refresh. For example, 600000 ms with
            // 2000 ms since refresh starts the timer at 598000.
            mTimer.updateTimer(mOrderDetail.getExpireDate() - (System.currentTimeMillis() - mSysTime));
        } else if (mOrderDetail.isCanExchange() || mOrderDetail.isCanLogistics()) {
            mLayoutAction.setVisibility(View.VISIBLE);
            mLayoutPay.setVisibility(View.GONE);
            mExchangeProduct.setVisibility(mOrderDetail.isCanExchange() ? View.VISIBLE : View.GONE);
            mTraceOrder.setVisibility(mOrderDetail.isCanLogistics() ? View.VISIBLE : View.GONE);
        } else {
            // With nothing to pay, exchange or track, the whole bar is hidden; none of the
            // branches above makes it visible again.
            mLayoutActionBar.setVisibility(View.GONE);
        }
    }

    private void refreshProduct(final ViewGroup mContainer, final List<OrderProduct> mList) {
        if (mList == null || mContainer == null) {
            return;
        }
        int count = mContainer.getChildCount();
        int length = mList.size();
        // Rows are reused: missing rows are inflated and added, so the container ends up with
        // exactly one row per product before binding.
        if (count < length) {
            createAndAddProduct(mContainer, length - count);
        } else if (count > length) {
            // remove surplus rows from the end so the indices stay valid
            for (int i = count - 1; i >= length; --i) {
                mContainer.removeViewAt(i);
            }
        }
        for (int i = 0; i < length; ++i) {
            View childAt = mContainer.getChildAt(i);
            Object obj = childAt.getTag();
            // Only rows built by createAndAddProduct carry a ViewHolder tag; any other child is
            // skipped.
            if (obj == null || !(obj instanceof ViewHolder)) {
                continue;
            }
            ViewHolder holder = (ViewHolder) obj;
            OrderProduct bean = mList.get(i);
            // Image URLs are built at the PIC_W by PIC_H size fetched in initView.
            String picUrl = Dao.getInstance().newBuildImageURL(bean.getUrl(),PIC_W,PIC_H);
            ImageLoader.getInstance().displayImage(picUrl, holder.image);
            holder.brandAndName.setText(bean.getBrand() + bean.getName());

            String mFirstName = bean.getFristPropName();
            holder.firstPropAndPrice.setText(bean.getFristPropName()+":"+bean.getFristPropValue()+"\n"+getString(R.string.order_product_price_abroad, bean.getPrice()) );
            holder.secondPropAndCount.setText((TextUtils.isEmpty(bean.getSecondPropName()) ? "" : bean.getSecondPropName()+":"+bean.getSecondPropValue())+"\n" + getString(R.string.order_product_count, bean.getCount()));

            // Without a first property, the property lines are replaced by plain price and count
            // lines.
            if (TextUtils.isEmpty(mFirstName)) {
                holder.firstPropAndPrice.setText(getString(R.string.order_product_price, bean.getPrice()));
                holder.secondPropAndCount.setText(getString(R.string.order_product_count, bean.getCount()));
            }
            // Copied into final locals so the click listener keeps this row's values after the
            // loop moves on.
            final String pid = bean.getId();
            final String topicId = bean.getTopicId();
            final String mProductCount = String.valueOf(bean.getCount());
            childAt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(mShangpinOrder != null){
                    	Intent intent = new Intent(ActivityOrderDetailsAbroad.this, ActivityNewProductDetails.class);
                    	intent.putExtra("data", pid);
                    	intent.putExtra("count", mProductCount);
                    	intent.putExtra("postArea", String.valueOf(mOrderDetail.getPostArea()));
                    	intent.putExtra("category", topicId);
                    	startActivity(intent);
                    }
                }
            });
        }
    }

    private void createAndAddProduct(ViewGroup mContainer, int length) {
        // Each new row shows its divider line except the last row of this batch.
        for (int i = 0; i < length; ++i) {
            ViewHolder holder = new ViewHolder();
            // Inflated without a parent, so the container's default layout params apply when it is
            // added.
            View child = LayoutInflater.from(this).inflate(R.layout.layout_adapter_order_item_view, null);
            child.setBackgroundResource(R.color.new_text_while);
            holder.image = (ImageView) child.findViewById(R.id.image);
            holder.brandAndName = (TextView) child.findViewById(R.id.txt_item_0);
            holder.firstPropAndPrice = (TextView) child.findViewById(R.id.txt_item_1);
            holder.secondPropAndCount = (TextView) child.findViewById(R.id.txt_item_2);
            if (i < length - 1) {
                child.findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
            child.setTag(holder);
            mContainer.addView(child);
        }
    }

    private void modifyInvoiceInfo() {
        Intent intent = new Intent(this, ActivityInvoices.class);
        // The current invoice, the order's invoice list and the invoice address are passed to the
        // invoice screen, with the result expected under FLAG_INVOICE.
        intent.putExtra("data", mOrderDetail.getInvoice());
        if (mOrderDetail.getInvoices() != null) {
            intent.putExtra("address", mOrderDetail.getInvoices());
        }
        if (mInvoiceAddress != null) {
            intent.putExtra("desc", mInvoiceAddress);
        }
        intent.putExtra("type", false);
        startActivityForResult(intent, FLAG_INVOICE);
    }

    private void modifyReceiveAddress() {
        List<AddressBean> receives = mOrderDetail.getReceives();
        // With a receive list the picker opens preset to the current address; without one the
        // editor opens to create the first address. Both results come back through
        // onActivityResult.
        if (receives != null) {
            Intent intent = new Intent(this, ActivityAddresses.class);
            intent.putExtra("data", (ArrayList<AddressBean>) receives);
            intent.putExtra("flag", 18);
            intent.putExtra("type", false);
            if (mReceiveAddress != null) {
                intent.putExtra("address_id", mReceiveAddress.getId());
            }
            intent.putExtra("source", "detail");
            startActivityForResult(intent, FLAG_ADDRESS_CHOOSE);
        } else {
            Intent intent = new Intent(this, ActivityHttpAddressesEdits.class);
            intent.putExtra("flag", 23);
            intent.putExtra("type", false);
            startActivityForResult(intent, FLAG_ADDRESS_NEW);
        }
    }

    private void queryOrderDetails() {
        // Ignored while another guarded request is running; the final numeric arguments set the
        // query options and image size.
        if (!isLoading) {
            isLoading = true;
            mHandler.setTage(TAGE_QUERY_ORDER_DETAILS);
            AppShangpin.getAPI().queryOrderDetails(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
                    Dao.getInstance().getUser().getSessionid(), mOrderId, 2, PIC_W, PIC_H, 1);
        }
    }

    private void queryOrderPaymentData() {
        if (!isLoading) {
            isLoading = true;
            DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
            mHandler.setTage(TAGE_QUERY_ORDER_PAYMENT_DATA);
            // The payment's id and sub id are sent as strings; the reply is parsed into
            // mPaymentData and handled by handleQuerryOrderPaymentData.
            PayType payType = mPaymentView.getPayment();
            AppShangpin.getAPI().queryOrderPaymentData(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
                    Dao.getInstance().getUser().getSessionid(), mOrderDetail.getId(), String.valueOf(payType.getId()), String.valueOf(payType.getSubId()), 2, 0, "0");
        }
    }

    private void cancelOrder() {
        // Uses the isLoading guard and the loaded detail's id, while the dialog path below uses
        // neither the guard nor the loaded id, only mOrderId.
        if (!isLoading) {
            isLoading = true;
            DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
            mHandler.setTage(TAGE_CANCEL_ORDER);
            AppShangpin.getAPI().cancelMergeOrder(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
                    Dao.getInstance().getUser().getSessionid(), mOrderDetail.getId(), "1");
        }
    }

    private void showPayOrCanceOrderDialog() {
        // The dialog's cancel-order action sends the cancel request; the continue-paying action
        // only closes the dialog.
        showDialog(getString(R.string.tip_order_unpay_2), getString(R.string.cance_order), new Runnable() {

            @Override
            public void run() {
                DialogUtils.getInstance().showProgressBar(ActivityOrderDetailsAbroad.this, getString(R.string.tip_data_is_loading));
                mHandler.setTage(TAGE_CANCEL_ORDER);
                AppShangpin.getAPI().cancelMergeOrder(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
                        Dao.getInstance().getUser().getSessionid(), mOrderId, "1");
            }
        }, getString(R.string.pay_contiune), null, true);
    }

    private void modifyOrderInfo() {
        mHandler.setTage(TAGE_MODIFY_ORDER_INFORMATION);
        DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));

        // "-1" is sent when the receive address is unchanged or its id is empty. For example,
        // snapshot "12" with current "12" sends "-1", and current "15" sends "15". mReceiveAddress
        // must be non-null here, which the pay click ensures.
        String addressId = "-1", invoiceAddressId = "-1";

        if (!TextUtils.equals(mModifyOrderData.receiveAddressId, mReceiveAddress.getId())) {
            if (!TextUtils.isEmpty(mReceiveAddress.getId())) {
                addressId = mReceiveAddress.getId();
            }
        }

        if (mInvoiceAddress != null && !TextUtils.equals(mModifyOrderData.invoiceAddressId, mInvoiceAddress.getId())) {
            if (!TextUtils.isEmpty(mInvoiceAddress.getId())) {
                invoiceAddressId = mInvoiceAddress.getId();
            }
        }
        Invoice mInvoice = mOrderDetail.getInvoice();
        int isModifyInvoice = 1;
        // The flag tells the server whether the invoice differs from the snapshot: 0 when equal,
        // otherwise 1.
        if (mInvoice.isEqual(mModifyOrderData.invoice)) {
            isModifyInvoice = 0;
        }

        
        // the receive address has no ID card number yet, ask the user for it first
		if (TextUtils.isEmpty(mReceiveAddress.getCardId())) {
			DialogUtils.getInstance().cancelProgressBar();
			mCardView.show();
		} else {
        AppShangpin.getAPI().modifyOrderInfo(mHandler, 30000, Dao.getInstance().getUser().getUserid(),
                Dao.getInstance().getUser().getSessionid(), mOrderId, addressId, mOrderDetail.getExpress(), 0, 0, "", "", "-1", isModifyInvoice, 1,2,"0");
		}
    }

    private void payOrder() {
        // The gift card screen handles its own payment and reports through request code 37;
        // otherwise the payment data query leads to the WeChat or PayUitls path.
        if (isUseGiftCard) {
            payWithGiftCard();
        } else {
            queryOrderPaymentData();
        }
    }

    private void payWithGiftCard() {
        // The result carries the order id, pay amount, expiry, code, current payment and gift card
        // balance so the gift card screen can complete or fall back to another payment.
        Intent intent = new Intent(this, ActivityPayGiftCards.class);
        OrderPayResult payResult = new OrderPayResult();
        payResult.setExpireTime(mOrderDetail.getExpireDate());
        payResult.setOrderId(mOrderDetail.getId());
        payResult.setAmount(mOrderDetail.getPayAmount());
        payResult.setDate(mOrderDetail.getDate());
        payResult.setCode(mCode);
        payResult.setPayment(mPaymentView.getPayment());
        payResult.setGiftcard(mOrderDetail.getGiftCardBalance());
        payResult.setPayments(mOrderDetail.getPayments());
        payResult.setType(10);
        intent.putExtra("data", payResult);
        startActivityForResult(intent, 37);
    }

    private void payWithThirdPayment(PaymentData paymentData) {
        // The server reply may omit the payment; the one selected in PaymentView is used then. 10
        // matches the type used in every result object here.
        if (paymentData.getPayment() == null) {
            paymentData.setPayment(mPaymentView.getPayment());
        }
        PayUitls.getInstance().startPay(this, this, paymentData, 10);
    }

    private void changeOrderStatus(boolean isCancel) {
        // Both outcomes stop cancel and pay actions and then redraw, so refreshActionBar hides the
        // pay button and timer; 35 reports a cancel and 49 a payment.
        mOrderDetail.setCanCancel(false);
        if (isCancel) {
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

    private boolean isUseGiftCard;

    private boolean checkOrderInfoChanged() {
        // Checked in order, stopping at the first difference: express value, receive address id,
        // invoice address id, then invoice content. mReceiveAddress must be non-null, which the
        // pay click ensures.
        boolean isChanged = mModifyOrderData.express != mOrderDetail.getExpress();

        if (!isChanged) {
            // An empty snapshot id always counts as changed, so an address that had no id at load
            // time is always sent.
            if (!TextUtils.isEmpty(mModifyOrderData.receiveAddressId)) {
                if (mModifyOrderData.receiveAddressId.equals(mReceiveAddress.getId())) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
            } else {
                isChanged = true;
            }
        }

        if (!isChanged) {
            if (!TextUtils.isEmpty(mModifyOrderData.invoiceAddressId)) {
                if (mModifyOrderData.invoiceAddressId.equals(mInvoiceAddress.getId())) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
            } else {
                // With no invoice address id in the snapshot, the invoice counts as changed only
                // if an invoice address is now selected.
                isChanged = mInvoiceAddress != null;
            }
        }
        if (!isChanged) {
            if (mModifyOrderData.invoice.isEqual(mOrderDetail.getInvoice())) {
                isChanged = false;
            } else {
                isChanged = true;
            }
        }
        return isChanged;
    }

    private void checkInvoicePostType() {
        // Needs both addresses. The post type is 0 when province, city, area, town and street all
        // match and 1 otherwise; for example, addresses that differ only by town give 1.
        if (mInvoiceAddress == null || mReceiveAddress == null) {
            return;
        }
        boolean province = mInvoiceAddress.getProvinceName().equals(mReceiveAddress.getProvinceName());
        boolean city = mInvoiceAddress.getCityName().equals(mReceiveAddress.getCityName());
        boolean area = mInvoiceAddress.getAreaName().equals(mReceiveAddress.getAreaName());
        boolean town = mInvoiceAddress.getTownName().equals(mReceiveAddress.getTownName());
        boolean address = mInvoiceAddress.getAddress().equals(mReceiveAddress.getAddress());
        int type = 0;
        if (!(province && city && area && town && address)) {
            type = 1;
        }
        mOrderDetail.getInvoice().setPostType(type);
    }
    
    /**
     * Tag for the address edit that saves the ID card number; it must not clash with the TAGE_
     * values.
     */
    private static final int HANDLER_SAVE_CARDID = 1001;
    
    /**
     * Set from the save reply in doInBackground and read in onPostExecute.
     */
    private boolean isSaved;
    
    private String appKey;

    /**
     * The plain number entered in the card dialog, put on mReceiveAddress once the server accepts
     * it.
     */
    private String cardId;


	/**
	 * Closing the card dialog does nothing more; modifyOrderInfo already closed the progress bar,
	 * so the user can tap pay again.
	 */
	@Override
	public void cancel() {
		
	}

	/**
	 * The address keeps the plain number once the server accepts it, while the server receives
	 * the encrypted one. If encryption throws, an empty string is sent. refreshAddress handles
	 * both forms through IDCard.checkIDCard.
	 */
	@Override
	public void save(String cardId) {
		// Clears the guard so a later pay attempt is not blocked after the dialog.
		isLoading = false;
		this.cardId  = cardId;
		String originalCardId = "";
		try {
			if(!TextUtils.isEmpty(this.cardId)){
				originalCardId = Dao.getInstance().encrypt(this.cardId);
			}
		} catch (Exception e) {
		}
		// The tag is set right before the request so the reply goes to the HANDLER_SAVE_CARDID
		// branches. All other address fields are sent again as they stand, with only the card
		// number new.
		mHandler.setTage(HANDLER_SAVE_CARDID);
		AppShangpin.getAPI().editAddress( mHandler,  30000,
				Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid(), mReceiveAddress.getName(),
				mReceiveAddress.getId(), mReceiveAddress.getProvinceCode(),
				mReceiveAddress.getCityCode(), mReceiveAddress.getAreaCode(),
				mReceiveAddress.getTownCode(), originalCardId, 
				mReceiveAddress.getAddress(),mReceiveAddress.getPostCode(),
				mReceiveAddress.getPhone(), mReceiveAddress.isDefualt(),false);
	
		}

}
