/*
 * Shows the result screen after an order is paid or submitted, then loads extra page data and
 * optional recommendations through one shared HttpHandler. onCreate reads the OrderPayResult extra
 * and fills the order rows at once, then sends HANDLER_ACTION_GET_DATA. onPostExecute issues each
 * request after setting a "tage", and doInBackground routes each response by that tage. A response
 * is turned into a follow-up message whose onPostExecute case updates views. When the pay-success
 * data asks for it, fillData starts a second request whose result builds the recommended-product
 * strip. Buttons, the back key and tapped spans leave for the home, order, coupon or product
 * screens.
 */
package com.ixmezo.activity.trade;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.coupon.ActivityNewCoupons;
import com.ixmezo.activity.order.ActivityOrderStatusNew;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.activity.product.ActivityRecommendProductList;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._290.trade.PaySuccessBean;
import com.ixmezo.bean._290.trade.PaySuccessTextDescBean;
import com.ixmezo.bean._298.size.RecommendProductListBean;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.util.UIUtils;

import java.util.ArrayList;

/**
 * 名称：支付结果
 * 
 */
public class ActivityPaySuccessNew extends BaseLoadingActivity implements View.OnClickListener {
	/**
	 * Message codes; the 2000x values drive the pay-success data request and its outcome, the
	 * 4000x values drive the recommendation request.
	 */
	private final static int HANDLER_ACTION_GET_DATA = 20001;

	private final static int HANDLER_ACTION_DATA_EX = 20002;

	private final static int HANDLER_ACTION_DATA_RETURN = 20003;

	private final static int HANDLER_ACTION_RECOMMEND_UPDATE = 40001;

	private final static int HANDLER_ACTION_RECOMMEND_RETURN = 40002;

	private TextView tv_title_center;

	private ImageView bt_title_left;

	/**
	 * Shared by both requests, so the tage set just before each HttpRequest call is what tells
	 * doInBackground which response it holds.
	 */
	private HttpHandler mHandler;

	/**
	 * Read from the "data" extra in onCreate; initView and the handler dereference it without a
	 * null check, so the extra must be present.
	 */
	private OrderPayResult mResultData;

	private TextView desc;

	private TextView order_no;

	private TextView order_time;

	private TextView pay_money;

	private TextView pay_desc;

	private TextView pay_money_desc;

	private TextView mode_of_payment;

	private Button track_order;

	private Button shop_contiune;

	private TextView pay_tex_desc;


	private LinearLayout is_show_coupon;

	private LinearLayout pay_page_loading;

	private LinearLayout pay_content_layout;

	private LinearLayout pay_ex_layout;

	private LinearLayout recommendLayout;

	private LinearLayout recommendProducts;

	private TextView check_more;

	private TextView check_more_desc;

	/**
	 * Stays null until a response parses; initView uses null to decide between showing the loading
	 * view and the content.
	 */
	private PaySuccessBean paySuccessBean;

	/**
	 * Holds the recommended products; each inflated card is tagged with its index in this list,
	 * which recommendClickListener uses to look the product up.
	 */
	private ArrayList<ListProductBean> recProducts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success_new);
		// Must run before initView, which reads it at once.
		mResultData = (OrderPayResult) getIntent().getSerializableExtra("data");
		initHandler();
		initView();
	}

	/**
	 * Binds views and listeners, fills the order rows from mResultData, and then either starts
	 * loading or shows content. Only the loading, content or error layout is left visible.
	 */
	private void initView() {
		recommendLayout = (LinearLayout) findViewById(R.id.recommend_layout);
		check_more = (TextView) findViewById(R.id.check_more);
		check_more_desc = (TextView) findViewById(R.id.check_more_desc);
		check_more.setOnClickListener(this);
		recommendLayout.setVisibility(View.GONE);
		recommendProducts = (LinearLayout) findViewById(R.id.recommend_products);
		is_show_coupon = (LinearLayout) findViewById(R.id.is_show_coupon);
		pay_page_loading = (LinearLayout) findViewById(R.id.pay_page_loading);
		pay_content_layout = (LinearLayout) findViewById(R.id.pay_content_layout);
		pay_ex_layout = (LinearLayout) findViewById(R.id.pay_ex_layout);
		pay_ex_layout.setOnClickListener(this);
		
		desc = (TextView) findViewById(R.id.desc);
		order_no = (TextView) findViewById(R.id.order_no);
		order_time = (TextView) findViewById(R.id.order_time);
		pay_money = (TextView) findViewById(R.id.pay_money);
		pay_money_desc = (TextView) findViewById(R.id.pay_money_desc);
		pay_desc = (TextView) findViewById(R.id.pay_desc);
		mode_of_payment = (TextView) findViewById(R.id.mode_of_payment);
		pay_tex_desc = (TextView) findViewById(R.id.pay_tex_desc);
		tv_title_center = (TextView) findViewById(R.id.tv_title_center);
		bt_title_left = (ImageView) findViewById(R.id.bt_title_left);
		bt_title_left.setOnClickListener(this);

		track_order = (Button) findViewById(R.id.track_order);
		track_order.setOnClickListener(this);

		shop_contiune = (Button) findViewById(R.id.shop_contiune);
		shop_contiune.setOnClickListener(this);
		
		// Payment id 2 gets the "order submitted" title and an amount-to-pay label; any other id
		// gets the "paid" wording.
		if (mResultData.getPayment().getId() == 2) {
			tv_title_center.setText(R.string.submit_order_succeed);
			pay_money_desc.setText(R.string.order_need_pay_amount_name);
			pay_desc.setText(R.string.submit_order_succeed_tip_1);
		} else {
			tv_title_center.setText(R.string.pay_order_succeed);
			pay_money_desc.setText(R.string.order_pay_amount_name);
			pay_desc.setText(R.string.pay_order_succeed_1);
		}

		order_no.setText(mResultData.getOrderId());
		order_time.setText(mResultData.getDate());
		pay_money.setText("¥" + mResultData.getAmount());
		String payment;
		// When the gift-card flag is "1" the row reads as the gift-card label, " + ", then the
		// payment name, for example giftcard + method.
		if ("1".equals(mResultData.getIsEverUsedGiftCard())) {
			payment = getResources().getString(R.string.giftcard_information) + " + " + mResultData.getPayment().getName();
		}else{
			payment = mResultData.getPayment().getName();
		}
		mode_of_payment.setText(payment);
		// On this path from onCreate the bean is still null, so the request is queued and the
		// loading view is shown.
		if (paySuccessBean == null) {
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

	/**
	 * Builds the handler; doInBackground reads the "tage" and "data" keys of a response bundle and
	 * only posts follow-up codes, while onPostExecute switches on msg.what and is where views
	 * change.
	 */
	private void initHandler() {
		mHandler = new HttpHandler(ActivityPaySuccessNew.this) {
			@Override
			public void doInBackground(Message msg) {
				// Messages sent with sendEmptyMessage carry no "data" key, so they pass through
				// here without action.
				Bundle data = msg.getData();
				if (data == null) {
					return;
				}
				if (data.containsKey("data")) {
					int tage = data.getInt("tage");
					String json = data.getString("data");
					switch (tage) {
					case HANDLER_ACTION_GET_DATA:
						// An empty or missing body, or JSON that JsonUtil cannot turn into a bean,
						// leads to the error layout; a parsed bean leads to fillData.
						if (json != null && !"".equalsIgnoreCase(json)) {
							paySuccessBean = JsonUtil.INSTANCE.getPaySuccessBean(json);
							if (paySuccessBean == null) {
								mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
								break;
							}
							mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
						} else {
							mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
						}
						break;
					// The recommendation body is not parsed here; the same bundle is forwarded
					// under HANDLER_ACTION_RECOMMEND_RETURN and parsed in onPostExecute.
					case HANDLER_ACTION_RECOMMEND_UPDATE:
						Message message = new Message();
						message.what = HANDLER_ACTION_RECOMMEND_RETURN;
						message.setData(data);
						sendMessage(message);
						break;
					}
				}

			}

			// Handles both request starts (GET_DATA) and results; the tage must be set before the
			// request call so the reply is routed to the right case.
			@Override
			protected void onPostExecute(Message msg) {
				int action = msg.what;
				switch (action) {
				case HANDLER_ACTION_GET_DATA:
					mHandler.setTage(HANDLER_ACTION_GET_DATA);
					HttpRequest.getPaySuccessBean(mHandler, 30000, mResultData.getOrderId(), mResultData.getAmount() + "", "");
					break;
				// Shows the error layout with a message chosen by whether a network is available;
				// a tap on that layout retries via onClick.
				case HANDLER_ACTION_DATA_EX:
					pay_page_loading.setVisibility(View.GONE);
					pay_ex_layout.setVisibility(View.VISIBLE);
					if (GlobalUtils.checkNetwork(ActivityPaySuccessNew.this)) {
						((ImageView) pay_ex_layout.findViewById(R.id.lable_ex_img_icon)).setImageResource(R.drawable.ic_attention);
						((TextView) pay_ex_layout.findViewById(R.id.lable_ex_txt_1)).setText(R.string.ex_layout_txt_1);
					} else {
						((ImageView) pay_ex_layout.findViewById(R.id.lable_ex_img_icon)).setImageResource(R.drawable.ic_not_network);
						((TextView) pay_ex_layout.findViewById(R.id.lable_ex_txt_1)).setText(R.string.no_network);
						UIUtils.displayToast(ActivityPaySuccessNew.this, getString(R.string.not_network));
					}
					break;
				// Reveals the content only after the bean is set, because fillData reads
				// paySuccessBean.
				case HANDLER_ACTION_DATA_RETURN:
					pay_content_layout.setVisibility(View.VISIBLE);
					pay_page_loading.setVisibility(View.GONE);
					pay_ex_layout.setVisibility(View.GONE);
					fillData();
					break;
				case HANDLER_ACTION_RECOMMEND_RETURN:
					Bundle bundle2 = msg.getData();
					String result = bundle2.getString("data");
					checkAndUpdateForRecommend(result);
					break;
				}
			}

		};

	}

	/**
	 * Parses the recommendation JSON and appends one card per product to recommendProducts. The
	 * strip stays hidden when parsing fails or the list is null or empty, though the title text is
	 * still set once parsing succeeds.
	 */
	private void checkAndUpdateForRecommend(String result) {
		RecommendProductListBean recommendProductListBean = JsonUtil.INSTANCE.getRecommendProductListBean(result);
		if (recommendProductListBean != null) {
			recProducts = recommendProductListBean.getList();
			check_more_desc.setText(recommendProductListBean.getTitles());
			if (recProducts == null || recProducts.isEmpty()) {
				return;
			}
			// The first value returned here scales each card; with 1080 the image width is
			// 1080*188/720 = 282 and the height is 282*252/188 = 378, keeping a 188:252 ratio.
			int[] wh = GlobalUtils.getDisplayMetrics(this);
			for (int i = 0; i < recProducts.size(); i++) {
				ListProductBean productBean = recProducts.get(i);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				View view = View.inflate(this, R.layout.layout_product_recommend_view_new, null);
				view.setLayoutParams(layoutParams);
				ImageView product_img = (ImageView) view.findViewById(R.id.product_img);
				product_img.getLayoutParams().width = wh[0] * 188 / 720;
				product_img.getLayoutParams().height = wh[0] * 188 / 720 * 252 / 188;
				String url = Dao.getInstance().newBuildImageURL(productBean.getPic(), 188, 252);
				ImageLoader.getInstance().displayImage(url, product_img);
				TextView brand_name = (TextView) view.findViewById(R.id.brand_name);
				brand_name.getLayoutParams().width = wh[0] * 188 / 720;
				brand_name.setText(productBean.getBrandNameEN());
				TextView product_name = (TextView) view.findViewById(R.id.product_name);
				product_name.getLayoutParams().width = wh[0] * 188 / 720;
				product_name.setText(productBean.getProductName());
				String price = Dao.getInstance().getUserProductPrice(productBean);
				TextView product_price = (TextView) view.findViewById(R.id.product_price);
				product_price.getLayoutParams().width = wh[0] * 188 / 720;
				product_price.setText("¥" + price);
				TextView product_favorable = (TextView) view.findViewById(R.id.product_favorable);
				product_favorable.getLayoutParams().width = wh[0] * 188 / 720;
				product_favorable.setText(productBean.getPromotionDesc());
				// The index tag links a tapped card back to recProducts.
				view.setTag(i);
				view.setOnClickListener(recommendClickListener);
				recommendProducts.addView(view);
			}
			recommendLayout.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Shows the tip text with a leading icon and, when isShow is "1", requests recommendations and
	 * builds the styled coupon text.
	 */
	private void fillData() {
		Drawable drawable = getResources().getDrawable(R.drawable.icon_prompt);
		// Halving the bounds draws the icon at half its intrinsic size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
		// Five spaces are prepended; the ImageSpan covers the first two, so the icon takes their
		// place and three spaces remain as a gap before the tip.
		SpannableString spannable = new SpannableString("     " + paySuccessBean.getTips());
		spannable.setSpan(new ImageSpan(drawable), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		desc.setText(spannable);
		// Recommendations are requested only on this branch, so the strip can appear only when
		// isShow is "1".
		if ("1".equals(paySuccessBean.getIsShow())) {
			mHandler.setTage(HANDLER_ACTION_RECOMMEND_UPDATE);
			HttpRequest.getRecommendProducts(mHandler, 30000, "1", "10", mResultData.getAmount() + "");
			is_show_coupon.setVisibility(View.VISIBLE);
			SpannableStringBuilder ss1 = new SpannableStringBuilder();
			ArrayList<PaySuccessTextDescBean> list = paySuccessBean.getTexDesc();
			for (int i = 0; i < list.size(); i++) {
				String str = list.get(i).getDesc();
				SpannableStringBuilder ss = new SpannableStringBuilder(str);
				// Each segment is bold, coloured with Color.parseColor and sized in dip. A colour
				// string parseColor rejects, or a font size Integer.valueOf cannot read, throws
				// here.
				ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, list.get(i).getDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new ForegroundColorSpan(Color.parseColor(list.get(i).getColor())), 0, list.get(i).getDesc().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new AbsoluteSizeSpan(Integer.valueOf(list.get(i).getFontSize()), true), 0, list.get(i).getDesc().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Segments flagged "1" also open the coupon list with type "111", log an event and
				// close this screen.
				if ("1".equals(list.get(i).getIsClick())) {
					ss.setSpan(new NoLineCllikcSpan() {

						@Override
						public void onClick(View widget) {
							SPAnalyticTool.INSTANCE.addEvent("PaymentSuccess_CheckCoupon", "", "", "");
							Intent i = new Intent(ActivityPaySuccessNew.this, ActivityNewCoupons.class);
							i.putExtra("type", "111");
							startActivity(i);
							finish();
						}
					}, 0, list.get(i).getDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new ForegroundColorSpan(Color.parseColor(list.get(i).getColor())), 0, list.get(i).getDesc().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				ss1.append(ss);
			}
			pay_tex_desc.setText(ss1);
			// LinkMovementMethod is what passes taps on the clickable spans to their onClick.
			pay_tex_desc.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			is_show_coupon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Logs the event, runs the same back handling as the hardware key, then finishes.
		case R.id.bt_title_left:
			SPAnalyticTool.INSTANCE.addEvent("PaymentSuccess_ReturnHome", "", "", "");
			onBackKeyClicked();
			finish();
			break;
		// Opens the order status screen with type 102 and source "000" and closes this one.
		case R.id.track_order:
			SPAnalyticTool.INSTANCE.addEvent("PaymentSuccess_CheckOrder", "", "", "");
			Intent trackIntent = new Intent(this, ActivityOrderStatusNew.class);
			trackIntent.putExtra("type", 102);
			trackIntent.putExtra("source", "000");
			startActivity(trackIntent);
			ActivityPaySuccessNew.this.finish();
			break;
		case R.id.shop_contiune:
			SPAnalyticTool.INSTANCE.addEvent("PaymentSuccess_ReturnHome", "", "", "");
			jumpHomePage();
			break;
		case R.id.check_more:
			SPAnalyticTool.INSTANCE.addEvent("SuccessPage_MoreProduct", "", "", "");
			Intent intent = new Intent(this, ActivityRecommendProductList.class);
			intent.putExtra("payAmount", mResultData.getAmount() + "");
			startActivity(intent);
			break;
		// Retry from the error layout: the data request is sent again and the loading view is
		// shown.
		case R.id.pay_ex_layout:
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
			pay_content_layout.setVisibility(View.GONE);
			pay_page_loading.setVisibility(View.VISIBLE);
			pay_ex_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens product details for the product at the tapped card's index, passing its id, postArea
	 * and count.
	 */
	View.OnClickListener recommendClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int i = (Integer) v.getTag();
			SPAnalyticTool.INSTANCE.addEvent("SuccessPage_RecommendsProduct", i+"", "", "");
			ListProductBean productBean = recProducts.get(i);
			Intent intent = new Intent(ActivityPaySuccessNew.this, ActivityNewProductDetails.class);
			intent.putExtra("productId", productBean.getProductId());
			intent.putExtra("postArea", productBean.getPostArea());
			intent.putExtra("count", productBean.getCount());
			startActivity(intent);
		}
	};

	/**
	 * Brings ActivityMain forward, clearing activities above it in the task, with a custom action,
	 * then finishes this screen.
	 */
	private void jumpHomePage() {
		Intent data = new Intent(this, ActivityMain.class);
		data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		data.setAction("com.ixmezo.action.STORLL");
		startActivity(data);
		finish();
	}

	/**
	 * 用户点击了实体按键中的返回按键
	 */
	@Override
	protected boolean onBackKeyClicked() {
		// Result type 10 sends the user home and reports the back press as handled; otherwise
		// result code 49 is set before the default handling.
		if (mResultData != null) {
			if (mResultData.getType() == 10) {
				this.jumpHomePage();
				return true;
			}
		}
		this.setResult(49);
		return super.onBackKeyClicked();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a back key press it logs and runs onBackKeyClicked, then still passes the key to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			SPAnalyticTool.INSTANCE.addEvent("PaymentSuccess_ReturnHome", "", "", "");
			onBackKeyClicked();
		}
		return super.onKeyDown(keyCode, event);
	}

}
