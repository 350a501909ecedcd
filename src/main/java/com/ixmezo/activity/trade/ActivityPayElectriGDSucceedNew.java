/*
 * Shows the screen that follows a paid gift card order. It takes the OrderPayResult passed in the
 * intent and asks the server for a PaySuccessBean, showing a loading layout until the reply brings
 * up either the content or a retry layout. All server traffic goes through one HttpHandler. A
 * request code is sent as an empty message, onPostExecute starts the HTTP call with that code set
 * as its tag, and doInBackground parses the reply by that tag and posts a follow-up code back to
 * onPostExecute, which updates views or opens the next screen. When the bean asks for coupons,
 * fillData also requests recommended products and draws them into recommendProducts; back
 * navigation depends on the order type.
 */
package com.ixmezo.activity.trade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.common.ActivityWebView;
import com.ixmezo.activity.coupon.ActivityNewCoupons;
import com.ixmezo.activity.giftcard.ActivityGiftCardHistory;
import com.ixmezo.activity.giftcard.ActivityGiftCardQueryPswFailed;
import com.ixmezo.activity.giftcard.ActivityGiftCardRechargeView;
import com.ixmezo.activity.giftcard.ActivityQueryRechargePswNew;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.activity.product.ActivityRecommendProductList;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._270.giftcard.GiftCardCommonInfo;
import com.ixmezo.bean._270.giftcard.GiftCardCommonInfoNew;
import com.ixmezo.bean._290.trade.PaySuccessBean;
import com.ixmezo.bean._290.trade.PaySuccessTextDescBean;
import com.ixmezo.bean._290.trade.SendPartnerBean;
import com.ixmezo.bean._298.size.RecommendProductListBean;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.util.UIUtils;

import java.util.ArrayList;

/**
 *
 *  Project: shangpin　Package: com.ixmezo.activity.trade
 *  <p/>
 *  Comment: 礼品卡充值支付成功界面
 */
public class ActivityPayElectriGDSucceedNew extends BaseLoadingActivity implements View.OnClickListener {

    /**
     * Single handler for every request on this screen. It must exist before initView runs, because
     * initView posts the first data request through it.
     */
    private HttpHandler mHandler;

    /**
     * Codes for the pay-success data request and its outcomes. HANDLER_ACTION_GET_DATA is both the
     * message that starts the request and the tag its reply comes back under.
     */
    private static final int HANDLER_ACTION_GET_DATA = 20001;
    private static final int HANDLER_ACTION_DATA_EX = 20002;
    /**
     * Posted when the HANDLER_QUERY_GIFTCARD_PSW reply is empty or cannot be parsed, and opens the
     * failure screen.
     */
    private static final int HANDLER_ACTION_GET_PSW_EX = 20003;
    private static final int HANDLER_ACTION_DATA_RETURN = 20004;


    /**
     * Request and success codes for the tv_query_psw lookup, which is keyed on the order id held
     * in mBaseCardInfo.
     */
    private static final int HANDLER_QUERY_GIFTCARD_PSW = 101;
    private static final int HANDLER_QUERY_GIFTCARD_PSW_RETURN = 102;

    /**
     * RECOMMEND_UPDATE tags the recommended-products reply. doInBackground re-posts its bundle as
     * RECOMMEND_RETURN so that the views are built in onPostExecute.
     */
    private static final int HANDLER_ACTION_RECOMMEND_UPDATE = 40001;
    private static final int HANDLER_ACTION_RECOMMEND_RETURN = 40002;
    /**
     * Order passed in as the "data" extra. Its order id, amount and type drive every request and
     * the back behaviour.
     */
    private OrderPayResult mResultData;
    /**
     * Holds only the order id and picture, and is handed to the recharge and query-failure
     * screens.
     */
    private GiftCardCommonInfo mBaseCardInfo;
    /**
     * Guard for the tv_query_psw button: true lets one query through. It is set false when a query
     * is sent and back to true by the next message of any other code.
     */
    private boolean isLoading;
    /**
     * Server reply for this order. It stays null until HANDLER_ACTION_GET_DATA succeeds, and the
     * recharge and send buttons read its gift list.
     */
    private PaySuccessBean paySuccessBean;
    private LinearLayout pay_ex_layout;
    private LinearLayout pay_page_loading;
    private LinearLayout pay_content_layout;
    private TextView pay_tex_desc;
    private LinearLayout is_show_coupon;

    private LinearLayout recommendProducts , recommendLayout;
    private TextView check_more , check_more_desc;

    /**
     * Products last drawn in the recommendation strip; recommendClickListener looks them up by
     * each view's tag index.
     */
    private ArrayList<ListProductBean> recProducts;

    /**
     * Parsed reply of the HANDLER_QUERY_GIFTCARD_PSW request, handed to the next screen on
     * success.
     */
    private GiftCardCommonInfoNew mCardPswInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_successed_elec_gd_new);
        // The "data" extra is required, since it is dereferenced straight away below.
        mResultData = (OrderPayResult) getIntent().getSerializableExtra("data");


        /**
         * 充值礼品卡数据到GiftCardCommonInfo
         */

        mBaseCardInfo = new GiftCardCommonInfo();
        // Only the order id and picture are copied into the object the recharge and failure
        // screens receive.
        mBaseCardInfo.setOrderId(mResultData.getOrderId());
        mBaseCardInfo.setPic(mResultData.getPic());


        // The handler is created before initView, which sends HANDLER_ACTION_GET_DATA through it.
        initHandler();

        // Starts true so that the first tap on tv_query_psw is allowed through.
        isLoading = true;

        initView();

    }

    private void initView() {

        recommendLayout = (LinearLayout)findViewById(R.id.recommendLayout);
        // Stays hidden until checkAndUpdateForRecommend has at least one product to show.
        recommendLayout.setVisibility(View.GONE);
        recommendProducts = (LinearLayout)findViewById(R.id.recommendProducts);
        check_more = (TextView)findViewById(R.id.check_more);
        check_more_desc = (TextView)findViewById(R.id.check_more_desc);
        check_more.setOnClickListener(this);

        pay_tex_desc = (TextView) findViewById(R.id.pay_tex_desc);
        pay_page_loading = (LinearLayout) findViewById(R.id.pay_page_loading);
        pay_content_layout = (LinearLayout) findViewById(R.id.pay_content_layout);
        pay_ex_layout = (LinearLayout) findViewById(R.id.pay_ex_layout);
        is_show_coupon = (LinearLayout) findViewById(R.id.is_show_coupon);
        // The coupon text stays hidden unless fillData finds isShow equal to "1".
        is_show_coupon.setVisibility(View.GONE);
        pay_ex_layout.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.hint_giftcard_pay_success));
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.tv_query_psw).setOnClickListener(this);
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);


        // On a fresh instance paySuccessBean is still null, so the data request is queued and only
        // the loading layout is shown. The else branch shows the content when the bean already
        // exists.
        if(paySuccessBean==null){
            mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
            pay_page_loading.setVisibility(View.VISIBLE);
            pay_ex_layout.setVisibility(View.GONE);
            pay_content_layout.setVisibility(View.GONE);
        } else {
            pay_content_layout.setVisibility(View.VISIBLE);
            pay_page_loading.setVisibility(View.GONE);
            pay_ex_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left://返回

                SPAnalyticTool.INSTANCE.addEvent("PaymentSuccess_ReturnHome", "", "", "");
                // finish runs after onBackKeyClicked whichever branch that took. onKeyDown logs
                // the same analytics event for the hardware key.
                onBackKeyClicked();
                this.finish();

                break;
            case R.id.tv_recharge://充值

                SPAnalyticTool.INSTANCE.addEvent("Giftcard_Self", "", "", "");

                // With more than one gift card in the order, the card history list opens instead;
                // otherwise the single card is recharged with mBaseCardInfo. This reads
                // paySuccessBean, so the data request must have succeeded.
                if(paySuccessBean.getGift().getList().size()>1){
                    Intent intent = new Intent(ActivityPayElectriGDSucceedNew.this, ActivityGiftCardHistory.class);
                    startActivity(intent);
                    return;
                }

                Intent intent = new Intent(ActivityPayElectriGDSucceedNew.this, ActivityGiftCardRechargeView.class);
                intent.putExtra("data", mBaseCardInfo);
                startActivity(intent);
                break;
            case R.id.check_more://更多推荐

                SPAnalyticTool.INSTANCE.addEvent("SuccessPage_MoreProduct", "", "", "");
                Intent moreIntent = new Intent(this,ActivityRecommendProductList.class);
                // The order amount is passed to the list screen as a string.
                moreIntent.putExtra("payAmount",String.valueOf(mResultData.getAmount()));
                startActivity(moreIntent);

                break;
            case R.id.pay_ex_layout:
                // Tapping the error layout retries: the same request is sent again and the loading
                // layout is shown once more.
                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
                pay_content_layout.setVisibility(View.GONE);
                pay_page_loading.setVisibility(View.VISIBLE);
                pay_ex_layout.setVisibility(View.GONE);

                break;
            case R.id.tv_query_psw://查看礼卡密码

                // Taps are ignored while a query is pending. isLoading returns to true once
                // onPostExecute handles any message other than the query request.
                if (isLoading) {
                    isLoading = false;
                    mHandler.sendEmptyMessage(HANDLER_QUERY_GIFTCARD_PSW);

                }

                break;
            case R.id.tv_send://赠送礼品卡

                SPAnalyticTool.INSTANCE.addEvent("Giftcard_Give", "", "", "");

                // Same rule as recharge: several cards lead to the history list, and a single card
                // leads to the web page for sending.
                if(paySuccessBean.getGift().getList().size()>1){
                    Intent intent1 = new Intent(ActivityPayElectriGDSucceedNew.this, ActivityGiftCardHistory.class);
                    startActivity(intent1);
                    return;
                }

                SendPartnerBean sendPartnerBean = paySuccessBean.getGift();
                // The query string is built from the first card, e.g.
                // url?giftCardId=A&giftOrder=B&faceValue=C, where A, B and C are that card's id,
                // order id and face value.
                String url = sendPartnerBean.getUrl() + "?giftCardId=" + sendPartnerBean.getList().get(0).getId() + "&giftOrder=" + sendPartnerBean.getList().get(0).getOrderId() + "&faceValue=" + sendPartnerBean.getList().get(0).getFaceValue();
                Intent intent1 = new Intent(this, ActivityWebView.class);
                intent1.putExtra("data", url);
                intent1.putExtra("title", getString(R.string.hint_giftcard_buy_success_2));
                startActivity(intent1);
                break;
        }
    }

    private void initHandler() {
        mHandler = new HttpHandler(this) {
            private String mMessage;

            @Override
            public void doInBackground(Message msg) {
                // Replies without a "data" key are dropped here, so no follow-up code is posted
                // for them.
                Bundle bundle = msg.getData();
                if (bundle == null || !bundle.containsKey("data")) {
                    return;
                }

                // The "tage" value is the code passed to setTage before the request, and it picks
                // the parser below.
                int tage = bundle.getInt("tage");
                String data = bundle.getString("data");
                switch (tage) {
                    case HANDLER_ACTION_GET_DATA:
                        // An empty reply is treated like a parse failure, and both lead to
                        // HANDLER_ACTION_DATA_EX.
                        if(data == null || "".equalsIgnoreCase(data)){
                            mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
                            break;
                        }
                        // Stored in the shared field that fillData and the click handlers read
                        // later.
                        paySuccessBean = JsonUtil.INSTANCE.getPaySuccessBean(data);
                        if(paySuccessBean==null){
                            mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
                        } else {
                            mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
                        }

                        break;
                    case HANDLER_QUERY_GIFTCARD_PSW:
                        if (data != null && !"".equalsIgnoreCase(data)) {
                            // The reply's message is kept so that it can be passed as the "type"
                            // extra of the next screen.
                            mMessage = Paraser.getMessage(data);
                            mCardPswInfo = JsonUtil.INSTANCE.getGiftcardCommonNew(data);
                            if (mCardPswInfo != null) {
                                mHandler.sendEmptyMessage(HANDLER_QUERY_GIFTCARD_PSW_RETURN);
                            } else {
                                mHandler.sendEmptyMessage(HANDLER_ACTION_GET_PSW_EX);
                            }
                        } else {
                            mHandler.sendEmptyMessage(HANDLER_ACTION_GET_PSW_EX);
                        }

                        break;
                    case HANDLER_ACTION_RECOMMEND_UPDATE://推荐商品

                        // A new Message is built because the same bundle is forwarded under a
                        // different code; onPostExecute then reads its "data" string.
                        Message msgUpdate = new Message();
                        msgUpdate.what = HANDLER_ACTION_RECOMMEND_RETURN;
                        msgUpdate.setData(bundle);
                        sendMessage(msgUpdate);
                        break;
                }
            }

            @Override
            public void onPostExecute(Message msg) {
                int action = msg.what;
                // Every message except the password query request itself clears the guard, so the
                // password query can be tapped again after a reply.
                if (action != HANDLER_QUERY_GIFTCARD_PSW) {
                    isLoading = true;
                }
                switch (action) {
                    case HANDLER_ACTION_GET_DATA:

                        // The tag is set before the call so the reply lands in the
                        // HANDLER_ACTION_GET_DATA case of doInBackground.
                        mHandler.setTage(HANDLER_ACTION_GET_DATA);
                        HttpRequest.getPaySuccessBean(mHandler,
                                30000, mResultData.getOrderId(),String.valueOf(mResultData.getAmount()),"1");

                        break;
                    case HANDLER_ACTION_DATA_RETURN:

                        // A parsed bean swaps the loading layout for the content and fills it.
                        pay_content_layout.setVisibility(View.VISIBLE);
                        pay_page_loading.setVisibility(View.GONE);
                        pay_ex_layout.setVisibility(View.GONE);

                        fillData();

                        break;
                    case HANDLER_ACTION_DATA_EX:
                        // pay_content_layout was already hidden when the request was queued, so
                        // only the loading and error layouts change here.
                        pay_page_loading.setVisibility(View.GONE);
                        pay_ex_layout.setVisibility(View.VISIBLE);


                        // With a connection the generic attention icon and text are shown; without
                        // one, the no-network icon and text are shown along with a toast.
                        if (GlobalUtils.checkNetwork(ActivityPayElectriGDSucceedNew.this)) {

                            ImageView ex_img_icon = (ImageView) pay_ex_layout.findViewById(R.id.lable_ex_img_icon);
                            ex_img_icon.setImageResource(R.drawable.ic_attention);

                            TextView ex_text_1 = (TextView) pay_ex_layout.findViewById(R.id.lable_ex_txt_1);
                            ex_text_1.setText(R.string.ex_layout_txt_1);
                        } else {
                            ImageView ex_img_icon = (ImageView) pay_ex_layout.findViewById(R.id.lable_ex_img_icon);
                            ex_img_icon.setImageResource(R.drawable.ic_not_network);

                            TextView ex_text_1 = (TextView) pay_ex_layout.findViewById(R.id.lable_ex_txt_1);
                            ex_text_1.setText(R.string.no_network);


                            UIUtils.displayToast(ActivityPayElectriGDSucceedNew.this, getString(R.string.not_network));
                        }

                        break;
                    case HANDLER_ACTION_GET_PSW_EX:
                        // mBaseCardInfo tells the failure screen which order the lookup was for.
                        Intent intent = new Intent(ActivityPayElectriGDSucceedNew.this, ActivityGiftCardQueryPswFailed.class);
                        intent.putExtra("data", mBaseCardInfo);
                        startActivity(intent);
                        break;
                    case HANDLER_QUERY_GIFTCARD_PSW:

                        // The tag routes the reply to the HANDLER_QUERY_GIFTCARD_PSW case, and the
                        // lookup uses the order id.
                        mHandler.setTage(HANDLER_QUERY_GIFTCARD_PSW);
                        HttpRequest.getGiftCardElectronicPswNew(mHandler, 30000, mBaseCardInfo.getOrderId());
                        break;
                    case HANDLER_QUERY_GIFTCARD_PSW_RETURN:
                        // Hands over the parsed info, the original order and the reply message as
                        // "type".
                        Intent pswIntent = new Intent(ActivityPayElectriGDSucceedNew.this, ActivityQueryRechargePswNew.class);
                        pswIntent.putExtra("data", mCardPswInfo);
                        pswIntent.putExtra("data_1", mResultData);
                        pswIntent.putExtra("type", mMessage);
                        startActivity(pswIntent);
                        break;
                    case HANDLER_ACTION_RECOMMEND_RETURN:

                        // This is the reply string that doInBackground re-posted under
                        // RECOMMEND_RETURN.
                        String data = msg.getData().getString("data");
                        checkAndUpdateForRecommend(data);
                        break;
                }

            }

        };
    }

    /**
     * 数据更新
     *
     * @param data
     */
    private void checkAndUpdateForRecommend(String data) {


        // A null bean leaves the strip hidden and the title unchanged. A bean with a null or empty
        // list sets the title but still leaves the strip hidden.
        RecommendProductListBean recommendProductListBean = JsonUtil.INSTANCE.getRecommendProductListBean(data);
        if(recommendProductListBean!=null){

            recProducts = recommendProductListBean.getList();
            check_more_desc.setText(recommendProductListBean.getTitles());
        }else {
            return;
        }

        if (recProducts==null||recProducts.isEmpty()) {
            return;
        }

        int[] wh = GlobalUtils.getDisplayMetrics(this);

        for (int i = 0;i<recProducts.size();i++) {
            ListProductBean productBean = recProducts.get(i);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            View view = View.inflate(this, R.layout.layout_product_recommend_view_new, null);
            view.setLayoutParams(params);
            //商品图片
            ImageView product_img = (ImageView) view.findViewById(R.id.product_img);
            // Width scales a 188-unit design at 720 wide to the first display metric, e.g. 1080
            // gives 188*1080/720 = 282. Height keeps the 188:252 ratio: 282*252/188 = 378. Integer
            // division truncates at each step.
            product_img.getLayoutParams().width = 188 * wh[0] / 720;
            product_img.getLayoutParams().height = (188 * wh[0] / 720) * 252 / 188;
            // The image URL is requested at the 188 by 252 design size, whatever size the view
            // itself ends up.
            String imgUrl = Dao.getInstance().newBuildImageURL(productBean.getPic(),188,252);
            ImageLoader.getInstance().displayImage(imgUrl, product_img);
            //商品品牌名称
            TextView brand_name = (TextView) view.findViewById(R.id.brand_name);
            brand_name.getLayoutParams().width = 188 * wh[0] / 720;
            brand_name.setText(productBean.getBrandNameEN());
            //商品名称
            TextView product_name = (TextView) view.findViewById(R.id.product_name);
            product_name.getLayoutParams().width = 188 * wh[0] / 720;
            product_name.setText(productBean.getProductName());
            //商品折扣价格
            String price = Dao.getInstance().getUserProductPrice(productBean);
            TextView product_price = (TextView) view.findViewById(R.id.product_price);
            product_price.getLayoutParams().width = 188 * wh[0] / 720;
            // The price text from Dao is shown after a ¥ sign.
            product_price.setText("¥" + price);

            //商品优惠信息
            TextView product_favorable = (TextView) view.findViewById(R.id.product_favorable);
            product_favorable.getLayoutParams().width = 188 * wh[0] / 720;
            product_favorable.setText(productBean.getPromotionDesc());

            // The index tag is how recommendClickListener finds this product in recProducts.
            view.setTag(i);
            view.setOnClickListener(recommendClickListener);

            recommendProducts.addView(view);
        }

        //打开推荐入口
        recommendLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Shared by every recommended item. It logs the tapped index and opens product details with
     * that product's id, postArea and count.
     */
    View.OnClickListener recommendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (Integer) v.getTag();
            SPAnalyticTool.INSTANCE.addEvent("SuccessPage_RecommendsProduct", tag+"", "", "");

            ListProductBean productBean = recProducts.get(tag);

            Intent intent = new Intent(ActivityPayElectriGDSucceedNew.this, ActivityNewProductDetails.class);
            intent.putExtra("productId",productBean.getProductId());
            intent.putExtra("postArea",productBean.getPostArea());
            intent.putExtra("count", productBean.getCount());

            startActivity(intent);
            return;
        }
    };


    private void fillData() {
        // Coupon text and recommendations appear only when isShow is exactly "1". Any other value,
        // null included, hides the coupon block and skips the recommendation request.
        if("1".equals(paySuccessBean.getIsShow())){

            //优惠券和推荐商品同时显示，调用推荐商品接口。

            mHandler.setTage(HANDLER_ACTION_RECOMMEND_UPDATE);
            // The tag is set first so the reply lands in the HANDLER_ACTION_RECOMMEND_UPDATE case;
            // the order amount is sent as text.
            HttpRequest.getRecommendProducts(mHandler, 30000, "1", "10",String.valueOf(mResultData.getAmount()));

            //优惠券
            is_show_coupon.setVisibility(View.VISIBLE);
            SpannableStringBuilder ss1 = new SpannableStringBuilder();
            ArrayList<PaySuccessTextDescBean> list = paySuccessBean.getTexDesc();
            // Each entry becomes one bold, coloured, sized run, appended in order.
            // Color.parseColor and Integer.valueOf throw if the server's colour or font size is
            // malformed.
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i).getDesc();
                SpannableStringBuilder ss = new SpannableStringBuilder(str);
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, list.get(i).getDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //加粗
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(list.get(i).getColor())), 0, list.get(i).getDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //着色
                // The size is in dp because the second argument is true.
                ss.setSpan(new AbsoluteSizeSpan(Integer.valueOf(list.get(i).getFontSize()), true), 0, list.get(i).getDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置文字大小

                // Only entries whose isClick is "1" open the coupon list, with type "111", and
                // then close this screen.
                if ("1".equals(list.get(i).getIsClick())) {
                    ss.setSpan(new NoLineCllikcSpan() {
                        @Override
                        public void onClick(View widget) {
                            SPAnalyticTool.INSTANCE.addEvent("PaymentSuccess_CheckCoupon","","","");

                            Intent i = new Intent(ActivityPayElectriGDSucceedNew.this, ActivityNewCoupons.class);
                            i.putExtra("type","111");
                            startActivity(i);
                            finish();
                        }
                    }, 0, list.get(i).getDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //点击效果
                    // The colour span is set again after the click span, so it is the later of the
                    // two spans over the same range.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor(list.get(i).getColor())), 0, list.get(i).getDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //着色
                }
                ss1.append(ss);

            }

            pay_tex_desc.setText(ss1);
            // LinkMovementMethod is what lets the clickable spans receive taps.
            pay_tex_desc.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            is_show_coupon.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean onBackKeyClicked() {
        // Type 10 orders return to ActivityMain with a custom action, bringing an existing
        // instance forward and clearing the screens above it, and the method reports true. Other
        // types set result code 49 and defer to the base class.
        if (mResultData != null && mResultData.getType() == 10) {
            Intent intent = new Intent(getContext(), ActivityMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.setAction("com.ixmezo.action.STORLL");
            startActivity(intent);
            this.finish();
        } else {
            this.setResult(49);
            return super.onBackKeyClicked();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is intercepted here. After onBackKeyClicked runs, the event is
        // still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            SPAnalyticTool.INSTANCE.addEvent("PaymentSuccess_ReturnHome", "", "", "");
            onBackKeyClicked();
        }
        return super.onKeyDown(keyCode, event);
    }

}
