/*
 * Runs the confirm-order screen for overseas products. It fetches a buy-now order summary, shows
 * the receive address, delivery option, products, payment choices and a fee breakdown, then
 * submits the order and starts payment. Every request goes through one HttpHandler. The handler is
 * tagged before each request, doInBackground parses the JSON into a field chosen by that tag, and
 * onPostExecute passes that field to the matching handle or refresh method. initView must run
 * before load or any refresh, and a valid summary must be loaded before submitting. A submit may
 * first pass through the ID-card dialog, whose save() edits the address and then calls submitOrder
 * again.
 */
package com.ixmezo.activity.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.api.bean.AddressBean;
import com.lib.api.bean.Coupon;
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
import com.ixmezo.bean.Invoice;
import com.ixmezo.bean._260.list.PayResultData;
import com.ixmezo.bean.order.CarriageBean;
import com.ixmezo.bean.order.ConfirmOrderFee;
import com.ixmezo.bean.order.OrderNewComfirmDetail;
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
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PayUitls;
import com.ixmezo.view.ConfirmUserCardView;
import com.ixmezo.view.DeliveryPopupView;
import com.ixmezo.view.PaymentView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tool.pay.IPayment;
import com.tool.pay.PaymentFactory;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 海外商品确认订单<br/>
 */
public class ActivityComfirmOrderAbroad extends BaseLoadingActivity
        implements View.OnClickListener, OnHttpCallbackListener,
        CompoundButton.OnCheckedChangeListener,
        DeliveryPopupView.OnDeliverySelectedListener,
        OnPaymentSelectedListener, OnPaymentCompleteListener,
        ConfirmUserCardView.OnComfireCompleteListener {

    /**
     * Handler tags. Each request sets one on mHandler, and doInBackground and onPostExecute switch
     * on the echoed "tage" value. They share 10 and 12 with the request codes below, but the two
     * sets are matched in different switches, so they do not clash.
     */
    private static final int ACTION_OBTAN_CONFIRM_ORDER = 10;

    private static final int ACTION_UPDATE_COMFIRM_ORDER = 11;

    private static final int ACTION_SUBMIT_ORDER = 12;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult to choose the result
     * handler.
     */
    private static final int FLAG_ADDRESS_CHOOSE = 9;

    private static final int FLAG_ADDRESS_NEW = 10;

    private static final int FLAG_INVOICE = 12;

    private static final int FLAG_USE_COUPON = 13;

    private final String RED_COLOR_TEXT = "<font color='#b20700'>%s</font>";

    /**
     * Two-part fee text. The first argument is plain HTML rows and the second is shown in red.
     * refreshConfirmOrderFee fills it once for the label column and once for the amount column.
     */
    private final String ORDER_FEE_DETAIL = "%1$s<font color='#b20700'>%2$s</font>";

    /**
     * Row break inside the Html.fromHtml text. Each label row and its amount row end with the same
     * number of breaks, so the two columns line up.
     */
    private final String HTML_SPACE = "<br>";

    /**
     * Indexed by express value minus one, so express 1, 2 and 3 pick the three delivery texts.
     * refreshDelivery falls back to index 0 for any other value.
     */
    private final int[] mDeliveryArray = new int[] {
            R.string.delivery_work_day, R.string.delivery_all,
            R.string.delivery_rest_day
    };

    /**
     * Thumbnail size in pixels, read from dimension resources in initView and passed to the image
     * URL builder in refreshProduct.
     */
    private int width;

    private int height;

    private TextView mName;

    private TextView mPhone;

    private TextView mCard;

    private TextView mAddressDetail;

    private TextView mDeliveryDetail;

    private ViewGroup mLayoutProduct;

    private TextView mPayAmount;

    private TextView mPayName;

    private TextView mPaymentDetail;

    private TextView mPaymentFee;

    private TextView mPaymentTip;

    private TextView mSubmitOrder;

    private LinearLayout mExLayout;

    private View mMorePaylayout;

    private DeliveryPopupView mPopupDeliveryView;

    /** 优惠券信息 **/
    private Coupon mCoupon;

    private PaymentView mPaymentView;

    /**
     * One handler serves every request. Its tag is overwritten per request, and it is released in
     * onDestroy.
     */
    private HttpHandler mHandler;

    /**
     * Server order summary, null until the first response. refresh, refreshDelivery,
     * refreshProduct, the fee methods and the delivery click all dereference it, so they depend on
     * a summary that handleConfiremOrder found valid.
     */
    private OrderNewComfirmDetail mOrderComfirmDetail;

    /**
     * Parsed submit response. It is read by handleSubmitOrder, by the WeChat return path in
     * onResume and by saveWeixinPayResultData.
     */
    private OrderPaymentData mOrderPaymentData;

    /** 收货地址 **/
    private AddressBean mReceiveAddress;

    /**
     * Starts as the receive address once the summary loads, and is replaced by the "desc" extra
     * from the invoice screen.
     */
    private AddressBean mInvoiceAddress;

    /**
     * Recalculated fees. When present and valid, refreshPayment shows their pay amount instead of
     * the summary's. The field is cleared when a coupon is deselected.
     */
    private ConfirmOrderFee mOrderFee;

    private String mShopDetailIds;

    /**
     * Gift-card flag from the action_choose checkbox, sent as 1 or 0 by submitOrder.
     */
    private boolean mIsUseGiftCard;

    /**
     * Set to true when the loaded summary carries at least one saved address. It chooses which
     * analytics event name is sent on load and on a successful submit.
     */
    private boolean isUserNew;

    private List<OrderProduct> mAbroadProductList;

    public static final String PARTNER = "";
    public static final String SELLER = "";
    public static final String RSA_PRIVATE = "";
    public static final String RSA_PUBLIC = "";

    /**
     * Payment support code, copied from the summary. When the summary code is 1 and an address is
     * chosen, it becomes 1 or 0 according to that address's isSupport. It is passed to the payment
     * view and copied into pay results.
     */
    private int code;

    private ConfirmUserCardView mCardView;

    /**
     * Stops a second submit while one is running. It is cleared when there is no network, when the
     * submit response arrives and when a payment is reported unusable.
     */
    private boolean isLoad = false;

    private String skuId;

    private String productId;

    private String activityId;

    private String regionType;

    private String amount;

    /**
     * Plain ID number typed into the card dialog. It is kept until the address-edit response
     * arrives, then copied onto mReceiveAddress.
     */
    private String cardId;

    /**
     * Set just before the WeChat request is sent. onResume consumes it on the next resume that
     * finds a valid summary.
     */
    private boolean isWXPayBack = false;

    private String orderId;

    private View mLayoutSelectAddress;

    private View mLayoutAddress;

    /**
     * Key read from the third_app_key array in onCreate and used to check whether the WeChat app
     * is installed.
     */
    private String appKey;

    private View mLoadingView;

    /**
     * Success flag of the address-edit request, set in doInBackground and read in onPostExecute.
     */
    private boolean isSaved;


    /**
     * Inflates the layout, caches view references and wires the click listeners. It then creates
     * the delivery popup, the HTTP handler and the card dialog, which later methods use without
     * null checks.
     */
    private void initView() {
        setContentView(R.layout.activity_comfirm_order_abroad);
        width = (int) getResources().getDimension(R.dimen.ui_59_dip);
        height = (int) getResources().getDimension(R.dimen.ui_79_dip);
        mExLayout = (LinearLayout) findViewById(R.id.ex_layout);
        mExLayout.setOnClickListener(this);
        mLoadingView = findViewById(R.id.page_loading);
        mLoadingView.setBackgroundResource(R.color.new_text_while);

        View layout = findViewById(R.id.title);
        ((TextView) layout.findViewById(R.id.tv_title_center))
                .setText(R.string.submit_order);
        layout.findViewById(R.id.bt_title_left).setOnClickListener(this);

        mPayAmount = (TextView) findViewById(R.id.pay_amount);
        mPayName = (TextView) findViewById(R.id.pay_name);
        layout = findViewById(R.id.layout_address_information);


        mLayoutSelectAddress = layout.findViewById(R.id.receive_address);
        mLayoutSelectAddress.setOnClickListener(this);
        mLayoutAddress = layout.findViewById(R.id.layout_address);
        mLayoutAddress.setOnClickListener(this);

        mName = (TextView) mLayoutAddress.findViewById(R.id.receive_name);
        mPhone = (TextView) mLayoutAddress.findViewById(R.id.receive_phone);
        mCard = (TextView) mLayoutAddress.findViewById(R.id.receive_card);
        mAddressDetail = (TextView) mLayoutAddress
                .findViewById(R.id.receive_address_detail);
        mDeliveryDetail = (TextView) layout
                .findViewById(R.id.delivery_information);
        mDeliveryDetail.setOnClickListener(this);

        mLayoutProduct = (ViewGroup) findViewById(R.id.layout_product_information)
                .findViewById(R.id.product_information);

        layout = findViewById(R.id.layout_payment_information);

        mPaymentTip = (TextView) layout.findViewById(R.id.payment_information);
        mPaymentView = (PaymentView) layout.findViewById(R.id.layout_payments);
        mPaymentView.setOnPaymentSelectListener(this);

        // The first payment row is marked selected up front, and its label is set a few lines
        // below.
        findViewById(R.id.icon_right_1).setSelected(true);
        findViewById(R.id.more_pay).setOnClickListener(this);

        mMorePaylayout = findViewById(R.id.layout_pay_more);

        ((TextView) findViewById(R.id.txt_left_1)).setText(R.string.ali_payment_abroad);

        mPaymentDetail = (TextView) findViewById(R.id.pay_amount_detail);
        mPaymentFee = (TextView) findViewById(R.id.pay_amount_fee);

        mSubmitOrder = (TextView) findViewById(R.id.action_submit_order);
        mSubmitOrder.setOnClickListener(this);

        isLoad = false;

        // A payment object of kind 21 is created only to probe availability with
        // isPaymentVailde(-1), then destroyed straight away.
        IPayment payment = PaymentFactory.createPayment(ActivityComfirmOrderAbroad.this,
                21, 0);
        isLakalaInstalled = payment.isPaymentVailde(-1);
        payment.onDestory();

        mPopupDeliveryView = new DeliveryPopupView(this, this);

        mHandler = new HttpHandler(this, this);

        mCardView = new ConfirmUserCardView(ActivityComfirmOrderAbroad.this, this);
    }

    /**
     * Redraws the whole screen from the summary, but only when the summary is valid. The button
     * label adds the product count in brackets, so two products show the submit text, "(2", the
     * count suffix and ")".
     */
    private void refresh() {

        if (mOrderComfirmDetail.isValide()) {
            findViewById(R.id.layout).setVisibility(View.VISIBLE);

            mSubmitOrder.setText(getString(R.string.submit_order) + "("
                    + mOrderComfirmDetail.getProduct().size()
                    + getString(R.string.order_product_count_1) + ")");

            // code is reset from the summary here, so the address override in refreshPayments
            // starts from the server value on every full refresh.
            code = mOrderComfirmDetail.getCode();
            refreshAddress();
            refreshDelivery();
            refreshPayments();
            refreshProduct();
            refreshOrderFee();
        }
    }

    /**
     * With summary code 1 and a chosen address, the address decides: a supporting address keeps 1
     * and any other gives 0. Any other summary code is passed on unchanged.
     */
    private void refreshPayments() {
        if (mReceiveAddress != null && mOrderComfirmDetail.getCode() == 1) {
            code = mReceiveAddress.isSupport() ? 1 : 0;
        }
        mPaymentView.setPayments(mOrderComfirmDetail.getPayments(),
                mOrderComfirmDetail.getLastPayment(), code,
                ACTION_OBTAN_CONFIRM_ORDER);
    }

    /**
     * Shows the "select address" prompt when no address is chosen, otherwise the filled address
     * block with name, phone, optional ID and full address.
     */
    private void refreshAddress() {
        if (mReceiveAddress == null) {
            mLayoutSelectAddress.setVisibility(View.VISIBLE);
            mLayoutAddress.setVisibility(View.GONE);
        } else {
            mLayoutSelectAddress.setVisibility(View.GONE);
            mLayoutAddress.setVisibility(View.VISIBLE);
            mName.setText(mReceiveAddress.getName());
            mPhone.setText(mReceiveAddress.getPhone());
            mCard.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mReceiveAddress.getCardId())) {
                mCard.setVisibility(View.VISIBLE);
                String cardId = "";
                // A stored value that already passes ID validation is shown as it is. Anything
                // else is treated as encrypted and decrypted, and if decryption throws, cardId
                // stays an empty string.
                if (IDCard.checkIDCard(mReceiveAddress.getCardId())) {
                    cardId = mReceiveAddress.getCardId();
                } else {
                    try {
                        cardId = Dao.getInstance().deEncrypt(
                                mReceiveAddress.getCardId());
                    } catch(Exception e) {

                    }
                }

                // 隐藏身份证号中间部分
                StringBuffer buffer = new StringBuffer(cardId);
                // Masking needs at least 6 characters for the start index, and StringBuffer clamps
                // the end. An 18-character ID keeps characters 0-5 and 14-17 around eight
                // asterisks. A 10-character value becomes its first 6 characters plus eight
                // asterisks.
                if (buffer.length() >= 6) {
                    buffer.replace(6, 14, "********");
                }
                mCard.setText(buffer.toString());
            }
            mAddressDetail.setText(mReceiveAddress.getProvinceName()
                    + mReceiveAddress.getCityName()
                    + mReceiveAddress.getAreaName()
                    + mReceiveAddress.getTownName()
                    + mReceiveAddress.getAddress());
        }
    }

    /**
     * Normalizes the express value. Express 3 gives index 2 and the third text. Express 0 or 4
     * falls outside 0..2, so the first text is shown and the summary is reset to express 1, which
     * also lets the express check in submitOrder pass.
     */
    private void refreshDelivery() {
        int id = mOrderComfirmDetail.getExpress() - 1;
        if (id >= 0 && id < 3) {
            mDeliveryDetail.setText(mDeliveryArray[id]);
        } else {
            mDeliveryDetail.setText(mDeliveryArray[0]);
            mOrderComfirmDetail.setExpress(1);
        }
    }

    /**
     * Reuses existing rows and only adds or trims the difference. With 5 rows and 2 products,
     * index 2 is removed three times, because each removal shifts the next extra row into that
     * slot.
     */
    private void refreshProduct() {
        if (mOrderComfirmDetail.getProduct() != null) {
            int childCount = mLayoutProduct.getChildCount();
            int count = mOrderComfirmDetail.getProduct().size();

            if (childCount < count) {
                createAndAddProduct(count - childCount);
            } else if (childCount > count) {
                for (int i = count; i < childCount; i++) {
                    mLayoutProduct.removeViewAt(count);
                }
            }

            for (int i = 0; i < count; i++) {
                Object obj = mLayoutProduct.getChildAt(i).getTag();
                // Rows without a ViewHolder tag are left unchanged.
                if (obj != null && obj instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) obj;
                    OrderProduct product = mOrderComfirmDetail.getProduct().get(i);
                    String url = Dao.getInstance().newBuildImageURL(
                            product.getUrl(), width, height);
                    ImageLoader.getInstance().displayImage(url, holder.image);
                    String mFirstName = product.getFristPropName();
                    holder.brandAndName.setText(product.getBrandEN() + " "
                            + product.getName());

                    holder.firstPropAndPrice.setText(product.getFristPropName() + ":"
                            + product.getFristPropValue() + "\n"
                            + getString(R.string.order_product_price_abroad, product.getPrice()));

                    holder.secondPropAndCount
                            .setText((TextUtils.isEmpty(product.getSecondPropName()) ? ""
                                    : product.getSecondPropName() + ":"
                                            + product.getSecondPropValue()) + "\n"
                                    + getString(R.string.order_product_count,
                                            product.getCount()));

                    // Without a first property, both text lines are overwritten with only the
                    // price and the count, using the non-abroad price string.
                    if (TextUtils.isEmpty(mFirstName)) {
                        holder.firstPropAndPrice.setText(getString(R.string.order_product_price,
                                product.getPrice()));
                        holder.secondPropAndCount.setText(getString(R.string.order_product_count,
                                product.getCount()));
                    }

                }
            }
        }
    }

    /**
     * Updates the selected payment's name and the amount-left tip. The amount comes from mOrderFee
     * when it is valid, otherwise from the summary. With no payment selected, both texts stay as
     * they were.
     */
    private void refreshPayment() {
        PayType pay = mPaymentView.getPayment();
        int amount = (mOrderFee != null && mOrderFee.isValide())
                ? mOrderFee.getPayAmount() : mOrderComfirmDetail.getPayAmount();
        if (pay != null) {
            mPayName.setText(pay.getName());
            mPaymentTip.setText(getString(R.string.payment_pay_left_amount,
                    pay.getName(), amount));
        }

    }

    /**
     * Redraws the tip and the fee breakdown from the summary totals. The discount passed on is 0,
     * and mOrderFee only reaches the tip through refreshPayment.
     */
    private void refreshOrderFee() {
        refreshPayment();
        int totalAmount = mOrderComfirmDetail.getTotalAmount();
        int payAmount = mOrderComfirmDetail.getPayAmount();
        int discountAmount = 0;

        Tariff mTariff = mOrderComfirmDetail.getTariff();
        CarriageBean carrige = mOrderComfirmDetail.getCarriage();
        refreshConfirmOrderFee(totalAmount, payAmount, discountAmount, mTariff,
                carrige);

    }

    /**
     * Builds two parallel HTML blocks, labels in mPaymentDetail and amounts in mPaymentFee.
     * Carriage and tariff rows appear only when their reduction is above 0, and each is shown as a
     * minus-signed reduction.
     */
    private void refreshConfirmOrderFee(int totlalAmount, int payAmount,
            int discountAmount, Tariff mTariffbean, CarriageBean mCarrBean) {
        String payDetail = "";
        String payFee = "";
        String tariffeDetail = "";
        String carrigeDetail = "";
        String carrigeFee = "";
        String tariffFee = "";
        String tariffAmountFee = "";
        String carrigeAmountFee = "";
        int mTariffreduction = 0;
        int mCarrreduction = 0;
        // Each present bean gets its row strings prepared here, but they are appended only if the
        // reduction checks below pass.
        if (mTariffbean != null) {
            mTariffreduction = mTariffbean.getReduction();
            tariffFee = getString(R.string.order_confirm_fee, "-",
                    mTariffbean.getReduction()) + HTML_SPACE;
            tariffAmountFee = getString(R.string.order_confirm_fee, " ",
                    mTariffbean.getAmount()) + HTML_SPACE;
            tariffeDetail = getString(R.string.order_confirm_mark,
                    mTariffbean.getDesc()) + HTML_SPACE;
        }
        if (mCarrBean != null) {
            mCarrreduction = mCarrBean.getReduction();
            carrigeAmountFee = getString(R.string.order_confirm_fee, " ",
                    mCarrBean.getAmount()) + HTML_SPACE;
            carrigeDetail = getString(R.string.order_confirm_mark,
                    mCarrBean.getDesc()) + HTML_SPACE;
            carrigeFee = getString(R.string.order_confirm_fee, "-",
                    mCarrBean.getReduction()) + HTML_SPACE;

        }

        // The large pay amount is set whatever the breakdown shows.
        mPayAmount.setText(getString(R.string.pay_amount, payAmount));
        payDetail = getString(R.string.order_confirm_mark,
                (getString(R.string.product_amount_1))) + HTML_SPACE;
        payFee = getString(R.string.order_confirm_fee, " ", totlalAmount) + HTML_SPACE;

        String carrigeMark = getString(R.string.order_confirm_mark,
                getString(R.string.order_carriage)) + HTML_SPACE;
        String couponMark = getString(R.string.order_confirm_mark,
                getString(R.string.order_coupon)) + HTML_SPACE;
        String couponFee = getString(R.string.order_confirm_fee, "-",
                discountAmount) + HTML_SPACE;

        String payAount = getString(R.string.order_confirm_mark,
                getString(R.string.pay_total_amount));
        String payAountFee = getString(R.string.order_confirm_fee, " ", payAmount);
        // With no carriage reduction, the product line keeps its trailing <br> only when a tariff
        // row follows, and the red total line is dropped.
        if (mCarrreduction <= 0) {
            payDetail = getString(R.string.order_confirm_mark,
                    (getString(R.string.product_amount_1)))
                    + (mTariffreduction <= 0 ? "" : HTML_SPACE);
            payFee = getString(R.string.order_confirm_fee, " ", totlalAmount)
                    + (mTariffreduction <= 0 ? "" : HTML_SPACE);
            payAount = "";
            payAountFee = "";
        }
        // Example: carriage reduction 0 and tariff reduction 5 give the product label, a break,
        // the tariff description and a break on the left. The right side gets the product total, a
        // break, the minus-signed 5 and a break, with no red total. With both reductions 0, only
        // the product row remains, with no trailing break.
        payDetail += mCarrreduction <= 0 ? "" : carrigeDetail;
        payDetail += mTariffreduction <= 0 ? "" : tariffeDetail;
        payFee += mCarrreduction <= 0 ? "" : carrigeFee;
        payFee += mTariffreduction <= 0 ? "" : tariffFee;

        mPaymentDetail
                .setText(Html.fromHtml(String.format(ORDER_FEE_DETAIL, payDetail, payAount)));
        mPaymentFee
                .setText(Html.fromHtml(String.format(ORDER_FEE_DETAIL, payFee, payAountFee)));
    }





    /**
     * Tag for the address-edit response. The value 1001 keeps it apart from the order tags 10 to
     * 12.
     */
    private static final int HANDLER_SAVE_CARDID = 1001;

    /**
     * Inflates count new rows, each tagged with a ViewHolder that refreshProduct fills. The
     * divider is switched on for every row of this batch except the last.
     */
    private void createAndAddProduct(int count) {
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
            if (i < count - 1) {
                child.findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
            child.setTag(holder);
            mLayoutProduct.addView(child);
        }
    }

    /**
     * With no saved addresses, opens the editor to create one under FLAG_ADDRESS_NEW. Otherwise
     * opens the address list with the saved addresses and the current selection's id under
     * FLAG_ADDRESS_CHOOSE.
     */
    private void selectReceiveAddress() {
        ArrayList<AddressBean> list = mOrderComfirmDetail.getReceiveAddress();
        if (list == null || list.isEmpty()) {
            Intent data = new Intent(this, ActivityHttpAddressesEdits.class);
            data.putExtra("flag", 23);
            data.putExtra("type", false);
            data.putExtra("caller", "Submit_Order_");
            startActivityForResult(data, FLAG_ADDRESS_NEW);

        } else {
            Intent data = new Intent(this, ActivityAddresses.class);
            data.putExtra("data", list);
            data.putExtra("flag", 18);
            data.putExtra("type", false);
            if (mReceiveAddress != null) {
                data.putExtra("address_id", mReceiveAddress.getId());
            }
            data.putExtra("caller", "Submit_Order_");
            startActivityForResult(data, FLAG_ADDRESS_CHOOSE);
        }

    }

    /**
     * Only sets the handler tag to the fee-update action. A response arriving under that tag is
     * parsed into mOrderFee by doInBackground. A null coupon changes nothing.
     */
    private void updateConfiremOrderFee(Coupon coupon) {
        if (coupon != null) {
            String type = coupon.getType() == 2 ? "2" : "1";
            String couponId = coupon.getId();
            mHandler.setTage(ACTION_UPDATE_COMFIRM_ORDER);
        }
    }

    /**
     * Checks run in this order, and each one can stop the submit: WeChat payment (id 32) without
     * the WeChat app, a submit already running, no receive address (which also opens address
     * selection), and an express value below 1.
     */
    private void submitOrder() {
        if (mPaymentView.getPayment().getId() == 32
                && !Social.isWeixinInstalled(ActivityComfirmOrderAbroad.this,appKey)) {
            UIUtils.displayToast(ActivityComfirmOrderAbroad.this,
                    getString(R.string.hint_weixin_app));
            return;
        }
        if (isLoad) {
            return;
        }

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

        // An address without an ID number goes through the card dialog first. save() stores the
        // number on the server, and on success onPostExecute calls submitOrder again, which now
        // passes this check.
        if (TextUtils.isEmpty(mReceiveAddress.getCardId())) {
            mCardView.show();
        } else {
            // isLoad is set before the network check so a second tap is ignored. It is cleared at
            // once if there is no network.
            isLoad = true;
            PayType payType = mPaymentView.getPayment();
            if (!NetworkUtils.isNetworkAvailable(this)) {
                UIUtils.displayToast(this, getString(R.string.not_network));
                isLoad = false;
            } else {
                DialogUtils.getInstance().showProgressBar(this,
                        getString(R.string.tip_processing));
                mHandler.setTage(ACTION_SUBMIT_ORDER);
                // The request carries the summary's shop detail ids and express, the gift-card
                // flag as 1 or 0, the chosen payment id and sub id, and the SKU of the first
                // product only. The remaining literal arguments are fixed.
                AppShangpin.getAPI().submitAndPayOrder(
                        mHandler,
                        30000,
                        Dao.getInstance().getUser().getUserid(), Dao
                                .getInstance()
                                .getUser().getSessionid(),
                        mOrderComfirmDetail.getShopDetailIds(), mIsUseGiftCard ? 1 : 0,
                        payType.getId(), payType.getSubId(),
                        mReceiveAddress.getId(), mOrderComfirmDetail.getExpress(), 1, 0,
                        "", "", "", "", "", 1, mOrderComfirmDetail.getProduct().get(0)
                                .getSku(),
                        2, 2, "-1");
                addUMengEvent(payType.getSubId());
            }
        }
    }

    private void addUMengEvent(int subPayId) {
        switch (subPayId) {
            default:
                break;
        }
    }

    boolean isLakalaInstalled;

    /**
     * Keeps the order id and fills in the on-screen payment if the response named none. It then
     * hands the data to PayUitls, passing this activity as the completion listener.
     */
    private void payWithThirdPayment(PaymentData detail) {
        orderId = detail.getOrderId();
        if (detail.getPayment() == null) {
            detail.setPayment(mPaymentView.getPayment());
        }
        PayUitls.getInstance().startPay(this, this, detail, 10);
    }


    /**
     * Uses the same support rule as refreshPayments, but calls refreshPayment(code) on the view
     * instead of setPayments.
     */
    private void onAddressChanged() {
        if (mReceiveAddress != null && mOrderComfirmDetail.getCode() == 1) {
            code = mReceiveAddress.isSupport() ? 1 : 0;
            mPaymentView.refreshPayment(code);
        }
    }

    /**
     * The new address becomes the selection and is appended to the summary's list, which is
     * created if needed. The next selectReceiveAddress therefore opens the chooser rather than the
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
     * A String under "address" means the selection was cleared, and an AddressBean becomes the new
     * selection. A non-empty "data" list replaces the summary's list. An empty or null list clears
     * both the list and the selection, so the next selection opens the editor.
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
     * "extra" replaces the summary's coupon list. "data" holds the coupon the user acted on: a
     * selected coupon applies it, and a deselected one removes the current coupon and its fees.
     * When only "extra" came back, the fees are redrawn.
     */
    private void onActivityResultForCoupon(Intent data) {
        boolean refreshCouponSize = false;
        if (data.hasExtra("extra")) {
            refreshCouponSize = true;
            ArrayList<Coupon> list = (ArrayList<Coupon>) data
                    .getSerializableExtra("extra");
            mOrderComfirmDetail.setCoupons(list);
        }

        if (data.hasExtra("data")) {
            Coupon cp = (Coupon) data.getSerializableExtra("data");
            if (cp.isSelected()) {
                // Only a coupon with a new id is applied, so choosing the current coupon again
                // does nothing.
                if (mCoupon == null || !cp.getId().equals(mCoupon.getId())) {
                    mCoupon = cp;
                    // Choosing a type-2 coupon clears the selected flag on every coupon in the
                    // list.
                    if (cp.getType() == 2 && mOrderComfirmDetail.getCoupons() != null) {
                        for (Coupon p : mOrderComfirmDetail.getCoupons()) {
                            if (p != null) {
                                p.setSelected(false);
                            }
                        }

                    }
                    updateConfiremOrderFee(cp);
                }
            } else {
                // Deselecting drops both the coupon and mOrderFee, so the redraw falls back to the
                // summary amounts.
                if (mCoupon != null) {
                    mCoupon = null;
                    mOrderFee = null;
                    refreshOrderFee();
                }
            }
        } else {
            if (refreshCouponSize) {
                refreshOrderFee();
            }
        }
    }

    /**
     * Stores the invoice, the invoice address list when it is non-null, and the "desc" address as
     * the invoice address. Each extra is applied only if present.
     */
    private void onActivityResultForInvoice(Intent data) {
        if (data.hasExtra("data")) {
            Invoice mInvoice = (Invoice) data.getSerializableExtra("data");
            mOrderComfirmDetail.setInvoice(mInvoice);
        }
        if (data.hasExtra("address")) {
            ArrayList<AddressBean> list = (ArrayList<AddressBean>) data
                    .getSerializableExtra("address");
            if (list != null) {
                mOrderComfirmDetail.setInvoiceAddress(list);

            }
        }
        if (data.hasExtra("desc")) {
            mInvoiceAddress = (AddressBean) data.getSerializableExtra("desc");
        }
    }

    /**
     * Reads the launch extras for the buy-now request and takes the third entry of third_app_key
     * as the WeChat key. Loading waits for onResume, which finds no summary yet and calls load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();

        appKey = getResources().getStringArray(R.array.third_app_key)[2];

        mIsUseGiftCard = false;
        mShopDetailIds = data.getStringExtra("data");
        productId = data.getStringExtra("productId");
        skuId = data.getStringExtra("skuId");
        activityId = data.getStringExtra("activityId");
        regionType = data.getStringExtra("region");
        amount = data.getStringExtra("amount");
        initView();
    }

    @Override
    protected void onResume() {

        // A missing or invalid summary reloads on every resume, for example after a failed first
        // load.
        if (mOrderComfirmDetail == null || !mOrderComfirmDetail.isValide()) {
            mLoadingView.setVisibility(View.VISIBLE);
            load();
        } else {
            // 从微信支付返回
            if (isWXPayBack) {
                // When the app returns from WeChat with a summary loaded, a result is built from
                // the submit response and the failed-payment page opens with error "11". The flag
                // is cleared first, so later resumes skip this.
                isWXPayBack = false;
                OrderPayResult data = new OrderPayResult();
                data.setAmount(mOrderPaymentData.getAmount());
                data.setCode(mOrderComfirmDetail.getCode());
                data.setDate(StringUtils.formatDate(System.currentTimeMillis(),
                        getString(R.string.format_date)));
                data.setExpireTime(mOrderPaymentData.getExpireTime());
                data.setOrderId(mOrderPaymentData.getOrderId());
                data.setPayment(mPaymentView.getPayment());
                data.setPayments(mOrderComfirmDetail.getPayments());
                data.setPrompt(mOrderPaymentData.getPrompt());
                data.setProductType(mOrderPaymentData.getType());
                data.setType(10);
                data.setPostArea(2);
                onPayFailed(data, "11");
            }
        }
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.onDestory();
        }
        super.onDestroy();
    }

    /**
     * PayUitls sees every result first, including ones with null data. The address, coupon and
     * invoice handlers run only for non-null data, and the coupon handler only with result code
     * 16.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PayUitls.getInstance().onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case FLAG_ADDRESS_CHOOSE:
                    onActivityResultForChooseAddress(data);
                    break;

                case FLAG_ADDRESS_NEW:
                    onActivityResultForNewAddress(data);
                    break;

                case FLAG_USE_COUPON:
                    if (resultCode == 16) {

                        onActivityResultForCoupon(data);
                    }
                    break;

                case FLAG_INVOICE:
                    onActivityResultForInvoice(data);
                    break;
            }

        }
    }

    /**
     * Runs after doInBackground has parsed the summary. A valid summary sends an analytics event,
     * replaces the invoice type text set during parsing, sets the default invoice content, ends
     * the loading state and redraws. An invalid one shows the error view.
     */
    protected void handleConfiremOrder(String json) {
        if (mOrderComfirmDetail.isValide()) {
            if (isUserNew) {
                MobclickAgent.onEvent(this, "Order_User");
            } else {
                MobclickAgent.onEvent(this, "Order_NewUser");
            }

            mOrderComfirmDetail.getInvoice().setTypeDes(getString(R.string.invoice_title_type));
            mOrderComfirmDetail.getInvoice().setContent(
                    getString(R.string.invoice_context_defualt));

            loadFinished();
            refresh();

        } else {

            isExceptiomViewShow();

        }
    }

    /**
     * Hides the order layout and shows the retry view. Its icon and text depend on whether a
     * network is available, and a toast is added when it is not.
     */
    private void isExceptiomViewShow() {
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
            UIUtils.displayToast(this, getString(R.string.network_not_avalible));
        }
    }

    /**
     * Runs after doInBackground has parsed the submit response. It always clears isLoad and closes
     * the progress dialog before looking at the result.
     */
    protected void handleSubmitOrder(String json) {
        isLoad = false;
        DialogUtils.getInstance().cancelProgressBar();

        if (mOrderPaymentData.isValide()) {
            if (isUserNew) {
                MobclickAgent.onEvent(this, "Order_User_Success");
            } else {
                MobclickAgent.onEvent(this, "Order_NewUser_Success");
            }

            paymethodForYoumeng(mOrderPaymentData.getPayment());

            // Local counters change before payment starts: the cart count becomes "0" and the
            // wait-pay count is parsed and raised by one, so "2" becomes "3".
            Dao.getInstance().getUserBuyInfo().setCartgoodscount("0");
            Dao.getInstance().getUserBuyInfo()
                    .setWaitpaycount((Integer.valueOf(Dao.getInstance().getUserBuyInfo().getWaitpaycount()) + 1) + "");

            // A zero amount starts no payment, and the screen stays open.
            if (mOrderPaymentData.getAmount() > 0) {
                if (mOrderPaymentData.getPayment().getId() == 32) {
                    // The result snapshot is stored and isWXPayBack is set before sendReq, so both
                    // already exist when the user returns to this screen.
                    saveWeixinPayResultData();
                    isWXPayBack = true;
                    PayReq mReq = new PayReq();
                    WeChatPayData mData = mOrderPaymentData.getmChatPayData();
                    if (mData != null) {
                        mReq.appId = mData.getAPP_ID();
                        mReq.partnerId = mData.getPARTNER_ID();
                        mReq.prepayId = mData.getPrepayId();
                        mReq.nonceStr = mData.getNonceStr();
                        mReq.timeStamp = mData.getTimeStamp();
                        mReq.sign = mData.getSign();
                        mReq.packageValue = mData.getPackageValue();
                        AppShangpin.api.sendReq(mReq);
                    }
                } else {
                    payWithThirdPayment(mOrderPaymentData);
                }
            }

        } else {
            // The code comes from the raw JSON. 3002 only shows the message. 3001 opens the
            // failed-payment page with a result built from the summary. Any other code shows the
            // message and closes the screen. An empty server message falls back to a generic retry
            // text.
            String code = Paraser.getCode(json);
            String error = mOrderPaymentData.getMessage();
            if (TextUtils.isEmpty(error)) {
                error = getString(R.string.tip_submit_order_failed_try_again);
            }
            if ("3002".equals(code)) {
                UIUtils.displayToast(this, error);
            } else if ("3001".equals(code)) {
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
                onPayFailed(data, error);
            } else {
                UIUtils.displayToast(this, error);
                finish();
            }

        }

    }

    /**
     * Copies the submit response, plus the current code and gift-card balance, into the shared
     * PayResultData holder with type 10.
     */
    public void saveWeixinPayResultData() {
        OrderPayResult data = new OrderPayResult();
        data.setCode(code);
        data.setGiftcard(mOrderComfirmDetail.getGiftCardBalance());
        data.setOrderId(mOrderPaymentData.getOrderId());
        data.setPayment(mOrderPaymentData.getPayment());
        data.setIsElecticGiftType(mOrderPaymentData.getType());
        data.setPic(mOrderPaymentData.getPic());
        data.setAmount(mOrderPaymentData.getAmount());
        data.setDate(mOrderPaymentData.getDate());
        data.setExpireTime(mOrderPaymentData.getExpireTime());
        data.setPayments(mOrderPaymentData.getPayments());
        data.setPostArea(mOrderPaymentData.getPostArea());
        data.setRechargePasswd(mOrderPaymentData.getRechargePasswd());
        data.setPrompt(mOrderPaymentData.getPrompt());
        data.setProductType(mOrderPaymentData.getType());
        data.setType(10);
        PayResultData.INSTANCE.setPayResultData(data);
    }

    /**
     * Mirrors the onClick dispatch for retry, submit, address and delivery. Unlike onClick, its
     * retry branch leaves the error view visible, and it has no back or more-pay case.
     */
    protected void handleOnClickEvent(View v) {

        switch (v.getId()) {
            case R.id.ex_layout:
                mLoadingView.setVisibility(View.VISIBLE);
                load();
                break;
            case R.id.action_submit_order:
                submitOrder();
                break;
            case R.id.layout_address:
            case R.id.receive_address:
                selectReceiveAddress();
                break;
            case R.id.delivery_information:
                if (mPopupDeliveryView.isShowing()) {
                    mPopupDeliveryView.dismiss();
                } else {
                    mPopupDeliveryView.setDelivery(mOrderComfirmDetail.getExpress());
                    mPopupDeliveryView.show(v);
                }
                break;
        }
    }

    /**
     * Sets the tag first, so the buy-now response is parsed as an order summary. Called from
     * onResume and from the retry view.
     */
    @Override
    public void load() {
        mHandler.setTage(ACTION_OBTAN_CONFIRM_ORDER);
        HttpRequest.buyNowProduct(mHandler, productId, skuId, activityId, amount,
                regionType, 30000);
    }

    /**
     * Parses the response JSON into a field chosen by tag, and onPostExecute then reads that
     * field. Messages without a "data" entry are ignored.
     */
    @Override
    public void doInBackground(Message msg) {

        Bundle data = msg.getData();
        if (data != null && data.containsKey("data")) {
            int tage = data.getInt("tage");
            String json = data.getString("data");
            switch (tage) {

                case ACTION_OBTAN_CONFIRM_ORDER:

                    mOrderComfirmDetail = OrderNewComfirmDetail.getFromJSONString(json);
                    if (mOrderComfirmDetail.isValide()) {
                        mOrderComfirmDetail.getInvoice().setTypeDes(
                                getString(R.string.invoice_title));
                        mReceiveAddress = mOrderComfirmDetail.getLastReceiveAddress();
                        mInvoiceAddress = mReceiveAddress;


                        // Whatever the server returned, the last payment is replaced by id 30 with
                        // the abroad payment name. refreshPayments then hands it to the payment
                        // view as the last payment.
                        PayType mPayType = new PayType();
                        mPayType.setId(30);
                        mPayType.setName(getString(R.string.ali_payment_abroad));
                        mOrderComfirmDetail.setLastPayment(mPayType);

                        // A non-empty saved-address list marks isUserNew, which picks the
                        // analytics event names.
                        if (mOrderComfirmDetail.getReceiveAddress() != null
                                && mOrderComfirmDetail.getReceiveAddress().size() > 0) {
                            isUserNew = true;
                        }
                    }
                    break;

                case ACTION_UPDATE_COMFIRM_ORDER:
                    mOrderFee = ConfirmOrderFee.getFromJSONString(json);
                    break;

                case ACTION_SUBMIT_ORDER:
                    mOrderPaymentData = OrderPaymentData.getFromJSONString(json);
                    break;
                case HANDLER_SAVE_CARDID:
                    isSaved = Parser.isSucceed(json);
                    break;
            }
        }
    }

    @Override
    public void onPostExecute(Message msg) {
        switch (msg.what) {
            // A message with what -2 closes the progress dialog and the screen.
            case -2:
                DialogUtils.getInstance().cancelProgressBar();
                finish();
                break;
            default:
                Bundle data = msg.getData();
                if (data != null && data.containsKey("data")) {
                    int tage = data.getInt("tage");
                    String json = data.getString("data");
                    // Loading and error views are hidden for every tagged response, including the
                    // fee update, which has no branch below.
                    mLoadingView.setVisibility(View.GONE);
                    mExLayout.setVisibility(View.GONE);
                    switch (tage) {
                        case ACTION_OBTAN_CONFIRM_ORDER:
                            handleConfiremOrder(json);
                            break;

                        case ACTION_SUBMIT_ORDER:
                            handleSubmitOrder(json);
                            break;
                        case HANDLER_SAVE_CARDID:
                            // On success, the plain number from save() goes onto the local
                            // address, and submitOrder runs again past the ID check. On failure,
                            // only a hint is shown.
                            if(isSaved){
                                mReceiveAddress.setCardId(cardId);
                                submitOrder();
                            }else{
                                UIUtils.displayToast(this, R.string.hint_user_card_8);
                            }
                            break;
                    }
                }
                break;
        }
    }

    /**
     * The gift-card toggle only redraws here. The flag takes effect when submitOrder sends it.
     */
    @Override
    public void onCheckedChanged(CompoundButton bt, boolean isChecked) {
        switch (bt.getId()) {
            case R.id.action_choose:
                mIsUseGiftCard = isChecked;
                refreshOrderFee();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ex_layout:
                mLoadingView.setVisibility(View.VISIBLE);
                mExLayout.setVisibility(View.GONE);
                load();
                break;

            case R.id.bt_title_left:
                finish();
                break;
            case R.id.action_submit_order:
                submitOrder();
                break;
            case R.id.layout_address:
            case R.id.receive_address:
                selectReceiveAddress();
                break;
            case R.id.delivery_information:
                if (mPopupDeliveryView.isShowing()) {
                    mPopupDeliveryView.dismiss();
                } else {
                    mPopupDeliveryView.setDelivery(mOrderComfirmDetail.getExpress());
                    mPopupDeliveryView.show(v);
                }
                break;
            // Revealing more payments hides the "more" row and shows the full payment view.
            case R.id.more_pay:
                mMorePaylayout.setVisibility(View.GONE);
                mPaymentView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Stores the chosen delivery, and refreshDelivery resets it to 1 if it falls outside 1..3.
     */
    @Override
    public void onDeliverySelected(int delivery) {
        mOrderComfirmDetail.setExpress(delivery);
        refreshDelivery();
    }

    /**
     * refreshPayment reads the choice back from mPaymentView rather than from payType.
     */
    @Override
    public void onPaymentSelected(PayType payType) {
        refreshPayment();
    }

    /**
     * Opens the payment-success page with the result and closes this screen.
     */
    @Override
    public void onPaySucceed(OrderPayResult data) {
        Intent intent = new Intent(getContext(),
                ActivityPaySuccessNew.class);
        intent.putExtra("data", data);
        startActivity(intent);
        finish();
    }

    /**
     * Overwrites fields before opening the failed page: expire time 1000*60*60 = 3,600,000, the
     * summary's gift-card balance, the current code and post area 2. Values set by the caller for
     * these fields are replaced.
     */
    @Override
    public void onPayFailed(OrderPayResult data, String error) {
        data.setExpireTime(1000 * 60 * 60);
        data.setGiftcard(mOrderComfirmDetail.getGiftCardBalance());
        data.setCode(code);
        data.setPostArea(2);
        Intent intent = new Intent(getContext(), ActivityPayFailed.class);
        intent.putExtra("data", data);
        startActivity(intent);
        finish();
    }

    /**
     * Clears isLoad so the user can submit again, and names the payment that could not be used.
     */
    @Override
    public void onPaymentUnvailde(int type) {
        isLoad = false;
        UIUtils.displayToast(
                ActivityComfirmOrderAbroad.this,
                getString(R.string.error_payment_unuseable, mPaymentView.getPayment()
                        .getName()));
    }

    /**
     * 支付方式的友盟统计
     * 
     * @param mPayType
     */
    public void paymethodForYoumeng(PayType mPayType) {
        // Ids 30, 32, 19 and 2 each send one payment-method label. Any other id sends nothing.
        switch (mPayType.getId()) {
            case 30:
                MobclickAgent.onEvent(this, "Order_PaymentMethod",
                        getString(R.string.payment_method_zhifubao));
                break;
            case 32:
                MobclickAgent.onEvent(this, "Order_PaymentMethod",
                        getString(R.string.payment_method_weixin));
                break;
            case 19:
                MobclickAgent.onEvent(this, "Order_PaymentMethod",
                        getString(R.string.payment_method_yilian));
                break;
            case 2:
                MobclickAgent.onEvent(this, "Order_PaymentMethod",
                        getString(R.string.payment_method_huodaofukuan));
                break;
        }
    }

    /**
     * 读取raw资源文件的内容
     * 
     * @param context
     * @param raw 资源id
     * @return 文件内容
     */
    public static String readFileFromRaw(Context context, int raw) {
        // Reads a raw resource line by line. readLine drops line terminators, so "a\nb" comes back
        // as "ab". A read error is logged, and the text read up to that point is returned.
        InputStream im = context.getResources().openRawResource(raw);
        BufferedReader read = new BufferedReader(new InputStreamReader(im));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = read.readLine()) != null) {
                sb.append(line);
            }
        } catch(IOException e) {

            e.printStackTrace();
        } finally {
            // The reader is closed first, then the raw stream, and each close failure is only
            // logged.
            if (read != null) {
                try {
                    read.close();
                } catch(IOException e) {

                    e.printStackTrace();
                }
            }
            if (im != null) {
                try {
                    im.close();
                } catch(IOException e) {

                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void cancel() {

    }

    /**
     * Callback from the card dialog. It sends an address edit that repeats every field of
     * mReceiveAddress and changes only the ID number.
     */
    @Override
    public void save(String userCard) {
        cardId = userCard;
        String encryptCardId = "";
        try {
            // The plain number is kept on the local address once the server accepts it, and only
            // the encrypted form is sent.
            // If the ID is empty or encryption throws, an empty string is sent.
            if(!TextUtils.isEmpty(cardId)){
                encryptCardId = Dao.getInstance().encrypt(cardId);
            }
        } catch(Exception e) {
        }
        // The tag is set before the request, so doInBackground stores the success flag in isSaved.
        // onPostExecute then either resubmits or shows hint_user_card_8.
        mHandler.setTage(HANDLER_SAVE_CARDID);
        AppShangpin.getAPI().editAddress(
                mHandler,
                30000,
                Dao.getInstance().getUser().getUserid(), Dao
                        .getInstance().getUser()
                        .getSessionid(), mReceiveAddress.getName(),
                mReceiveAddress.getId(), mReceiveAddress.getProvinceCode(),
                mReceiveAddress.getCityCode(), mReceiveAddress.getAreaCode(),
                mReceiveAddress.getTownCode(), encryptCardId,
                mReceiveAddress.getAddress(), mReceiveAddress.getPostCode(),
                mReceiveAddress.getPhone(), mReceiveAddress.isDefualt(), false);
    }

}
