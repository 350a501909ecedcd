/*
 * Shows the user's orders for one status tab (all, waiting to pay, waiting to ship or waiting to
 * be received) and lets the user pay, cancel or confirm receipt from the list. Every network call
 * goes through one HttpHandler. The caller sets a numeric tag with setTage before each request.
 * The reply is parsed in doInBackground into shared fields (mBaseDataBean, mOrderList, hasMore and
 * the payment data). onPostExecute then dispatches on msg.what and that tag to update views or
 * continue a payment. Payments go to a gift-card screen, to a WeChat SDK request sent from here,
 * or to PayUitls, which calls back through onPaySucceed and onPayFailed.
 */
package com.ixmezo.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.trade.ActivityPayElectriGDSucceedNew;
import com.ixmezo.activity.trade.ActivityPayFailed;
import com.ixmezo.activity.trade.ActivityPayGiftCards;
import com.ixmezo.activity.trade.ActivityPaySuccessNew;
import com.ixmezo.adapter.AdapterOrdersNew_2;
import com.ixmezo.bean._260.list.PayResultData;
import com.ixmezo.bean._290.orderList.LastPayment;
import com.ixmezo.bean._290.orderList.OrderListBaseBean;
import com.ixmezo.bean._290.orderList.OrderListDetailBean;
import com.ixmezo.bean._290.orderList.OrderListMainBean;
import com.ixmezo.bean.order.OrderPaymentBean;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.bean.pay.OrderPaymentData;
import com.ixmezo.bean.pay.PayType;
import com.ixmezo.bean.pay.PaymentData;
import com.ixmezo.bean.pay.WeChatPayData;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PayUitls;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the HTTP, list, scroll and payment callbacks itself, so mHandler, the list view and
 * PayUitls all call back into this one instance.
 */
public class ActivityOrderStatusNew extends BaseLoadingActivity implements
		View.OnClickListener, OnHttpCallbackListener,
		MyListView.IMyListViewListener, OnPaymentCompleteListener,
		AbsListView.OnScrollListener {

	/**
	 * Values of the "type" intent extra that choose the tab; judgeOrderStatus maps each one to a
	 * request tag and a status code.
	 */
	private final int TAGE_ORDER_WAIT_RECEIVE = 100;
	private final int TAGE_ORDER_WAIT_PAY = 101;
	private final int TAGE_ORDER_ALL = 102;
	private final int TAGE_ORDER_WAIT_SEND = 103;
	/**
	 * Used as the tag for the gift-card payment query, as the type stored in every OrderPayResult
	 * built here, and as an argument to PayUitls.startPay.
	 */
	private final int TAGE_PAY_GIFTCARD = 10;
	/**
	 * Tags set on mHandler before a request; the reply returns the same value under the "tage"
	 * bundle key, which doInBackground and handleJSONResponse switch on.
	 */
	private final static int HANDLER_LOAD_INFO_WAIT_PAY = 1001;
	private static final int HANDLER_LOAD_INFO_WAIT_RECEIVE = 1002;
	private static final int HANDLER_LOAD_INFO_WAIT_SEND = 1003;
	private static final int HANDLER_LOAD_INFO_ALL_ORDER = 1004;
	private static final int HANDLER_LOAD_MORE = 1005;
	private static final int HANDLER_PAY_WEIXIN = 1006;
	/**
	 * Page length sent with every list request; a page holding at least this many orders is taken
	 * to mean more pages exist.
	 */
	private final static int PAGE_SIZE = 20;
	/**
	 * One-based page number; refresh, cancel and confirm reset it to 1, and only onLoadMore
	 * increments it.
	 */
	private int PAGE_INDEX = 1;
	private int mTage; // 跳转标识
	/**
	 * Tag for the current tab's page load, reused on every reload; it stays 0 if the type extra
	 * matches none of the four tab values.
	 */
	private int HANDLER_TAG; // handler标识
	private View mTitleView;
	private TextView mTitleTV;
	private MyListView mListView;
	private View mExLayout;
	private ImageView mExImage;
	private TextView mExText_1;
	private TextView mExText_2;
	/**
	 * Set in doInBackground from the size of the last page and read in handleJSONResponse to turn
	 * pull-to-load-more on or off.
	 */
	private boolean hasMore;
	private AdapterOrdersNew_2 mAdapter;
	private List<OrderPaymentBean> mNativeList;
	private HttpHandler mHandler;
	private OrderListMainBean mMainBean;
	private OrderPaymentData mPaymentData;
	private View mLoadingLayout;
	/**
	 * Stops refresh and load-more from starting a second list request. It is cleared when a
	 * request starts and set back to true when any data reply reaches handleJSONResponse.
	 */
	private boolean isLoading = true;
	private List<OrderListMainBean> mOrderList;
	/**
	 * Latest reply parsed as an order list; onResume treats null as "nothing loaded yet",
	 * otherwise it checks for a return from WeChat pay.
	 */
	private OrderListBaseBean mBaseDataBean;
	private ImageView mTopView;
	private LinearLayout mHeaderView;
	private TextView mAttentionTV;
	private String mNoticeInfo;
	private String orderId;
	/**
	 * True while a cancel request is pending. It is cleared when a cancel fails, or when the
	 * waiting-pay or all-orders list loads with orders.
	 */
	private boolean isCanceling;
	private String orderStatu;
	private String fromExchange;
	private String orderSource;
	private String postArea;
	private String isGiftType;
	/**
	 * Set just before a WeChat pay request is sent; the next onResume consumes it through
	 * payWeixinUnLoginBack.
	 */
	private boolean isWXPayBack;
	/**
	 * Payment data from the last HANDLER_PAY_WEIXIN reply; the WeChat request and both saved pay
	 * results read it.
	 */
	private PaymentData paymentDetail;
	private static final int TAGE_CANCEL_ORDER = 13;
	private static final int TAGE_CONFIRM_ORDER = 14;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_list);
		Intent mIntent = getIntent();
		// The default 1 matches no tab constant, so without the extra no tag or status is chosen.
		mTage = mIntent.getIntExtra("type", 1);
		orderSource = mIntent.getStringExtra("orderSource");
		fromExchange = mIntent.getStringExtra("source");
		mNativeList = new ArrayList<OrderPaymentBean>();
		// initView must run before judgeOrderStatus, which writes into the title and empty-state
		// views that initView looks up.
		initView();
		judgeOrderStatus(mTage);
	}

	@Override
	protected void onResume() {
		// While no reply has been parsed, a resume shows the loading view and requests the current
		// tab. Any later resume only handles a return from WeChat pay.
		if (mBaseDataBean == null) {
			mListView.setVisibility(View.GONE);
			mLoadingLayout.setVisibility(View.VISIBLE);
			mHandler.setTage(HANDLER_TAG);
			loadData();
		} else {
			payWeixinUnLoginBack();
		}
		super.onResume();
	}

	/**
	 * 初始化订单类型
	 * 
	 * @param i
	 */
	private void judgeOrderStatus(int i) {
		// Example: type 101 sets the tag HANDLER_LOAD_INFO_WAIT_PAY and sends status "2" with
		// every list request; an unmatched type leaves orderStatu null and keeps the title from
		// initView.
		switch (i) {
		case TAGE_ORDER_WAIT_RECEIVE:
			HANDLER_TAG = HANDLER_LOAD_INFO_WAIT_RECEIVE;
			orderStatu = "3";
			mTitleTV.setText(R.string.uc_un_receive);
			mExText_1.setText(R.string.tip_order_wait_confirm_empty);// 待收货
			break;
		case TAGE_ORDER_WAIT_PAY:
			HANDLER_TAG = HANDLER_LOAD_INFO_WAIT_PAY;
			orderStatu = "2";
			mTitleTV.setText(R.string.uc_un_pay);
			mExText_1.setText(R.string.tip_order_wait_pay_empty);// 待支付
			break;
		case TAGE_ORDER_ALL:
			HANDLER_TAG = HANDLER_LOAD_INFO_ALL_ORDER;
			orderStatu = "1";
			mTitleTV.setText(R.string.uc_all_order);
			mExText_1.setText(R.string.tip_order_all_empty);// 全部
			break;
		case TAGE_ORDER_WAIT_SEND:
			HANDLER_TAG = HANDLER_LOAD_INFO_WAIT_SEND;
			orderStatu = "4";
			mTitleTV.setText(R.string.uc_un_send);
			mExText_1.setText(R.string.tip_order_send_pay_empty);// 待发货
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化view
	 */
	private void initView() {

		// Title
		mTitleView = findViewById(R.id.title);
		mTitleTV = (TextView) mTitleView.findViewById(R.id.tv_title_center);
		mTitleView.findViewById(R.id.bt_title_left).setOnClickListener(this);
		// Placeholder title; judgeOrderStatus replaces it for the four known tab types.
		mTitleTV.setText(R.string.uc_un_pay);// 待支付
		// ExText
		mExLayout = findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);
		mExImage = (ImageView) findViewById(R.id.ex_img_icon);
		mExText_1 = (TextView) findViewById(R.id.ex_txt_1);
		mExText_2 = (TextView) findViewById(R.id.ex_txt_2);
		mLoadingLayout = findViewById(R.id.page_loading);
		mLoadingLayout.setOnClickListener(this);
		mTopView = (ImageView) findViewById(R.id.go_top);
		mTopView.setOnClickListener(this);
		// listView
		mListView = (MyListView) findViewById(R.id.listview);
		mListView.setMyListViewListener(this);
		mListView.setOnScrollListener(this);
		// Load-more stays off until a reply shows a full page.
		mListView.setPullLoadEnable(false);
		mListView.setFooterBottomVisibility(View.GONE);
		// ListView-Header
		mHeaderView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.layout_order_list_header, null);
		mAttentionTV = (TextView) mHeaderView.findViewById(R.id.tv_attention);
		mListView.addHeaderView(mHeaderView);
		// The activity is both the context and the callback listener; the adapter gets the same
		// handler and the tab type.
		mHandler = new HttpHandler(this, this);
		mAdapter = new AdapterOrdersNew_2(this, mHandler, mTage);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Parses each reply before onPostExecute updates views. Every reply with a "data" key is
	 * parsed as an order list into mBaseDataBean, whatever its tag, so that field always holds the
	 * latest reply.
	 */
	@Override
	public void doInBackground(Message msg) {
		Bundle mBundle = msg.getData();
		if (mBundle != null) {
			if (mBundle.containsKey("data")) {
				String dataJson = mBundle.getString("data");
				int tage = mBundle.getInt("tage");
				mBaseDataBean = JsonUtil.INSTANCE.getOrderListData(dataJson);
				switch (tage) {
				case HANDLER_LOAD_INFO_WAIT_RECEIVE: // 待收货
					if (mBaseDataBean != null) {
						mOrderList = mBaseDataBean.getList();
						if (mOrderList != null && mOrderList.size() > 0) {
							// Example: a page of 20 orders gives hasMore true; a page of 19 gives
							// false.
							hasMore = mOrderList.size() >= PAGE_SIZE;
						} else {
							hasMore = false;
						}
					}
					break;
				case HANDLER_LOAD_INFO_WAIT_PAY: // 待付款
					if (mBaseDataBean != null) {
						mOrderList = mBaseDataBean.getList();
						if (mOrderList != null && mOrderList.size() > 0) {
							// Only the waiting-pay and all-orders tabs pass the server time to the
							// adapter.
							mAdapter.setSystem(Long.valueOf(mBaseDataBean.getSystime()));
							hasMore = mOrderList.size() >= PAGE_SIZE;
						} else {
							hasMore = false;
						}
					}
					break;
				case HANDLER_LOAD_INFO_WAIT_SEND: // 待发货
					if (mBaseDataBean != null) {
						mOrderList = mBaseDataBean.getList();
						if (mOrderList != null && mOrderList.size() > 0) {
							hasMore = mOrderList.size() >= PAGE_SIZE;
						} else {
							hasMore = false;
						}
					}
					break;
				case HANDLER_LOAD_INFO_ALL_ORDER: // 所有订单
					if (mBaseDataBean != null) {
						mOrderList = mBaseDataBean.getList();
						if (mOrderList != null && mOrderList.size() > 0) {
							mAdapter.setSystem(Long.valueOf(mBaseDataBean.getSystime()));
							hasMore = mOrderList.size() >= PAGE_SIZE;
						} else {
							hasMore = false;
						}
					}
					break;
				// A later page only updates hasMore. mOrderList keeps the first page, and
				// handleJSONResponse appends the new page to the adapter.
				case HANDLER_LOAD_MORE:
					if (mBaseDataBean != null) {
						hasMore = mBaseDataBean.getList() != null
								&& mBaseDataBean.getList().size() >= PAGE_SIZE;
					}
					break;
				case HANDLER_PAY_WEIXIN:
					// The same JSON is parsed twice into separate objects; paymentDetail then
					// takes mPaymentData's code.
					mPaymentData = OrderPaymentData.getFromJSONString(dataJson);
					paymentDetail = OrderPaymentData
							.getFromJSONString(dataJson);
					paymentDetail.setCode(mPaymentData.getCode());
					break;
				}
			}
		}
	}

	@Override
	public void onPostExecute(Message msg) {

		handlerMessage(msg);
	}

	private void handlerMessage(Message msg) {

		// Dispatches on msg.what: -2 closes the screen, 35 to 37 start the cancel, confirm and pay
		// flows from the order bean in msg.obj, and any other value is handled as a tagged HTTP
		// reply.
		switch (msg.what) {
		case -2:
			loadFinished();
			finish();
			break;
		case 35: // 取消订单
			OrderListMainBean mCancelBean = (OrderListMainBean) msg.obj;
			// Stored for the dialog's runnable, which sends orderId and postArea with the cancel
			// request.
			orderId = mCancelBean.getMainOrderId();
			postArea = mCancelBean.getOrderType();
			showPayOrCanceOrderDialog();
			break;
		case 36: // 确认收货
			OrderListDetailBean mConfirmBean = (OrderListDetailBean) msg.obj;
			orderId = mConfirmBean.getOrderId();
			// Only the first item of the first detail decides the gift type; an empty detail list
			// throws here.
			isGiftType = mConfirmBean.getDetail().get(0).getGiftType();
			DialogUtils.getInstance().showProgressBar(this,
					getString(R.string.tip_data_is_loading));
			// The tag must be set before the request so the reply is routed to the confirm case.
			mHandler.setTage(TAGE_CONFIRM_ORDER);
			HttpRequest.finishOrder(mHandler, 30000, orderId);
			break;
		case 37: // 支付
			mMainBean = (OrderListMainBean) msg.obj;
			int orderSource = Integer.valueOf(mMainBean.getOrderType());
			OrderListDetailBean detailBean = mMainBean
					.getOrderList().get(0);
			String productType = detailBean.getDetail().get(0).getGiftType();
			// Example: order type "2" always pays through a third party. Type "1" with gift type
			// "0" goes to the gift-card query only if isusablegiftcardpay is "1", otherwise to a
			// third party. Integer.valueOf throws on a non-numeric type.
			if (orderSource == 2 || !productType.equals("0")) {
				payWithThirdPayment(mMainBean, orderSource, productType);
			} else if (mMainBean.getIsusablegiftcardpay().equals("1")) {
				queryOrderPaymentData(mMainBean);
			} else {
				payWithThirdPayment(mMainBean, orderSource, productType);
			}
			break;

		default:
			handleJSONResponse(msg);
			break;
		}
	}

	/**
	 * 保存weixin支付数据为后期使用
	 */
	public void saveWeixinPayResultData() {
		// Copies paymentDetail into a new result, with the gift-card amount 0 and the
		// used-gift-card flag taken from mPaymentData. Both the product type and the electric gift
		// type come from getType. The result is stored in PayResultData.INSTANCE before the WeChat
		// request is sent.
		OrderPayResult mData = new OrderPayResult();
		mData.setGiftcard(0);
		mData.setExpireTime(paymentDetail.getExpireTime());
		mData.setSystime(paymentDetail.getSystime());
		mData.setPayments(paymentDetail.getPayments());
		mData.setOrderId(paymentDetail.getOrderId());
		mData.setMainOrderId(paymentDetail.getMainOrderId());
		mData.setOrderIdNew(paymentDetail.getOrderIdNew());
		mData.setPayment(paymentDetail.getPayment());
		mData.setIsElecticGiftType(paymentDetail.getType());
		mData.setPic(paymentDetail.getPic());
		mData.setAmount(paymentDetail.getAmount());
		mData.setDate(paymentDetail.getDate());
		mData.setPrompt(paymentDetail.getPrompt());
		mData.setProductType(paymentDetail.getType());
		mData.setPostArea(paymentDetail.getPostArea());
		mData.setRechargePasswd(paymentDetail.getRechargePasswd());
		mData.setIsEverUsedGiftCard(mPaymentData.getIsEverUsedGiftCard());
		mData.setCode(paymentDetail.getCode());
		mData.setType(TAGE_PAY_GIFTCARD);
		PayResultData.INSTANCE.setPayResultData(mData);
	}

	/**
	 * 处理和分析json数据
	 * 
	 * @param msg
	 */
	@SuppressWarnings("unchecked")
	private void handleJSONResponse(Message msg) {
		// Reads the fields that doInBackground already filled rather than parsing again. The pay
		// and cancel replies are the exception and use dataJson directly.
		Bundle mBundle = msg.getData();
		if (mBundle != null) {
			if (mBundle.containsKey("data")) {
				int tage = mBundle.getInt("tage");
				String dataJson = mBundle.getString("data");
				mLoadingLayout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// 是否能加载更多
				if (hasMore) {
					mListView.setPullLoadEnable(true);
				} else {
					mListView.setPullLoadEnable(false);
				}
				if (mBaseDataBean != null) {
					mNoticeInfo = mBaseDataBean.getNoticeInfo();
				}
				// Once a notice appears the header is shown and is never hidden here; when a reply
				// has no notice, the previous text stays.
				if (!TextUtils.isEmpty(mNoticeInfo)) {
					mHeaderView.setVisibility(View.VISIBLE);
					mAttentionTV.setText(mNoticeInfo);
				}
				// Re-arms onRefresh and onLoadMore for every tagged reply.
				isLoading = true;
				switch (tage) {
				case HANDLER_LOAD_INFO_WAIT_RECEIVE: // 待收货
					if (mBaseDataBean != null) {
						if (mOrderList != null && mOrderList.size() > 0) {
							mAdapter.updateDataSet(mOrderList);
							listViewReset();
						} else {
							// Empty tab: the empty-state layout replaces the list and is made
							// non-clickable, so a tap doesn't retry.
							mExLayout.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							mExText_1
									.setText(R.string.tip_order_wait_confirm_empty);// 待收货
							mExText_2.setText("");
							mExLayout.setClickable(false);
							((ImageView) mExLayout
									.findViewById(R.id.ex_img_icon))
									.setImageResource(R.drawable.ic_order_is_empty);
						}
					} else {
						// A null parse shows the network-aware error view; while ex_layout is
						// clickable, a tap reloads through onClick.
						isExceptiomViewShow();
					}
					break;
				case HANDLER_LOAD_INFO_WAIT_PAY: // 待付款
					if (mBaseDataBean != null) {
						if (mOrderList != null && mOrderList.size() > 0) {
							mAdapter.updateDataSet(mOrderList);
							listViewReset();
							// A successful list load allows cancelling again, since the list now
							// reflects any earlier cancel.
							isCanceling = false;
						} else {
							mExLayout.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							mExText_1.setText(R.string.tip_order_wait_pay_empty);// 待付款
							mExText_2.setText("");
							mExLayout.setClickable(false);
							((ImageView) mExLayout
									.findViewById(R.id.ex_img_icon))
									.setImageResource(R.drawable.ic_order_is_empty);
						}
					} else {
						isExceptiomViewShow();
					}
					break;

				case HANDLER_LOAD_INFO_WAIT_SEND: // 待发货
					if (mBaseDataBean != null) {
						if (mOrderList != null && mOrderList.size() > 0) {
							mAdapter.updateDataSet(mOrderList);
							listViewReset();
						} else {
							mExLayout.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							mExText_1
									.setText(R.string.tip_order_send_pay_empty);// 待发货
							mExText_2.setText("");
							mExLayout.setClickable(false);
							((ImageView) mExLayout
									.findViewById(R.id.ex_img_icon))
									.setImageResource(R.drawable.ic_order_is_empty);
						}
					} else {
						isExceptiomViewShow();
					}
					break;
				case HANDLER_LOAD_INFO_ALL_ORDER:
					if (mBaseDataBean != null) {
						if (mOrderList != null && mOrderList.size() > 0) {
							mAdapter.updateDataSet(mOrderList);
							listViewReset();
							isCanceling = false;
						} else {
							mExLayout.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							mExText_1.setText(R.string.tip_order_all_empty);// 全部
							mExText_2.setText("");
							mExLayout.setClickable(false);
							((ImageView) mExLayout
									.findViewById(R.id.ex_img_icon))
									.setImageResource(R.drawable.ic_order_is_empty);
						}
					} else {
						isExceptiomViewShow();
					}
					break;
				case HANDLER_LOAD_MORE:
					if (mBaseDataBean != null) {
						// The new page is appended; hasMore was already updated in doInBackground,
						// so a short page has just turned load-more off above.
						mAdapter.addDataSet(mBaseDataBean.getList());
					}
					listViewReset();
					break;
				case HANDLER_PAY_WEIXIN:
					handlerWeiPayBack(dataJson);
					break;
				case TAGE_PAY_GIFTCARD:
					payWithGiftCard(dataJson);
					break;
				case TAGE_CANCEL_ORDER:
					DialogUtils.getInstance().cancelProgressBar();
					// Reloads from the first page whatever the outcome, so the list shows each
					// order's current state.
					PAGE_INDEX = 1;
					if (Paraser.isSucceed(dataJson)) {
						UIUtils.displayToast(this,
								getString(R.string.tip_order_cancel_finish));
						mHandler.setTage(HANDLER_TAG);
						loadData();
					} else {
						isCanceling = false;
						String mMessage = Paraser.getMessage(dataJson);
						if (TextUtils.isEmpty(mMessage)) {
							mMessage = getString(R.string.tip_order_cancel_failed);
						}
						UIUtils.displayToast(this, mMessage);
						mHandler.setTage(HANDLER_TAG);
						loadData();
					}
					break;
				case TAGE_CONFIRM_ORDER:
					DialogUtils.getInstance().cancelProgressBar();
					PAGE_INDEX = 1;
					if (Paraser.isSucceed(dataJson)) {
						/** 请求成功 **/
						UIUtils.displayToast(this,
								getString(R.string.order_confirm_finish));
						/** 重新刷新当前数据 **/
						mHandler.setTage(HANDLER_TAG);
						loadData();
						// isGiftType is the first item's gift type, captured when message 36
						// arrived; only "0" gets the review prompt.
						if (isGiftType.equals("0")) {
							/** 若是实体订单，确认成功后提示评论 **/
							showDialogSkip();
						}
					} else {
						String mMessage = Paraser.getMessage(dataJson);
						if (TextUtils.isEmpty(mMessage)) {
							mMessage = getString(R.string.tip_order_cancel_failed);
						}
						UIUtils.displayToast(this, mMessage);
						mHandler.setTage(HANDLER_TAG);
						loadData();
					}
					break;
				}
			}
		}
	}

	/**
	 * Handles the reply to the payment-data query for pay ids 27 and 32. An empty reply shows a
	 * toast that depends on network state. With payment data, it saves the result, fills a PayReq
	 * and sends it, and sets isWXPayBack for onResume. Without payment data, it shows the server
	 * message and reloads the tab.
	 */
	public void handlerWeiPayBack(String dataJson) {
		DialogUtils.getInstance().cancelProgressBar();
		if (dataJson == null || dataJson.equalsIgnoreCase("")) {
			if (GlobalUtils.checkNetwork(this)) {
				UIUtils.displayToast(this, R.string.ex_layout_txt_1);
			} else {
				UIUtils.displayToast(this,
						getString(R.string.network_not_avalible));
			}
		} else {
			if (paymentDetail != null) {
				saveWeixinPayResultData();
				PayReq mReq = new PayReq();
				WeChatPayData mData = paymentDetail.getmChatPayData();
				if (mData == null) {
					UIUtils.displayToast(this,
							getString(R.string.pay_order_failed));
				} else {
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
				UIUtils.displayToast(ActivityOrderStatusNew.this,
						Parser.getMessage(dataJson));

				mListView.setVisibility(View.GONE);
				mLoadingLayout.setVisibility(View.VISIBLE);
				mHandler.setTage(HANDLER_TAG);
				loadData();
			}
		}
	}

	/**
	 * 显示异常视图，按网络状态显示背景图片
	 * 
	 */
	public void isExceptiomViewShow() {
		// Replaces the list with the error layout: the generic icon and text when the network is
		// up, the no-network icon and text plus a toast when it isn't.
		mExLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		if (GlobalUtils.checkNetwork(this)) {
			mExImage.setImageResource(R.drawable.ic_attention);
			mExText_1.setText(R.string.ex_layout_txt_1);
		} else {
			mExImage.setImageResource(R.drawable.ic_not_network);
			mExText_1.setText(R.string.no_network);
			UIUtils.displayToast(this,
					getString(R.string.network_not_avalible));
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Uses whatever tag was last set on mHandler, so every caller sets the tag first to route
		// the reply.
		HttpRequest.queryOrderList(mHandler, 60000,
				PAGE_INDEX, PAGE_SIZE, orderStatu);
	}

	/**
	 * 第三方支付
	 * 
	 * @param orderSource
	 * @param productType
	 */
	private void payWithThirdPayment(OrderListMainBean orderMainBean,
			int orderSource, String productType) {
		// Builds a PayType from the order's last payment code. Id 2 is replaced by PayUitls'
		// getAlipayment result. Ids 27 and 32 first fetch payment data with tag
		// HANDLER_PAY_WEIXIN. Any other id goes to startPay with this activity as listener. A
		// non-numeric code throws.
		LastPayment mPay = orderMainBean.getPayment();
		PayType pay = new PayType();
		pay.setId(Integer.valueOf(mPay.getMainPayCode()));
		pay.setName(mPay.getDesc());
		orderId = orderMainBean.getMainOrderId();
		if (pay.getId() == 2) {
			pay = PayUitls.getInstance().getAlipayment();
		}
		if (pay.getId() == 27 || pay.getId() == 32) {
			DialogUtils.getInstance().showProgressBar(this,
					getString(R.string.tip_data_is_loading));
			mHandler.setTage(HANDLER_PAY_WEIXIN);
			AppShangpin.getAPI().queryOrderPaymentData(mHandler,
					30000,
					Dao.getInstance().getUser().getUserid(),
					Dao.getInstance().getUser().getSessionid(), orderId,
					String.valueOf(pay.getId()),
					String.valueOf(pay.getSubId()), orderSource, 0,
					productType);
		} else {
			PayUitls.getInstance().startPay(ActivityOrderStatusNew.this,
					ActivityOrderStatusNew.this, ActivityOrderStatusNew.this,
					orderId, pay, TAGE_PAY_GIFTCARD, orderSource, productType);
		}
	}

	/**
	 * 查询礼品卡支付信息
	 * 
	 * @param orderMainBean
	 */
	private void queryOrderPaymentData(OrderListMainBean orderMainBean) {
		// Tagged TAGE_PAY_GIFTCARD so payWithGiftCard handles the reply; unlike the third-party
		// query, it sends fixed values for the last three arguments instead of the order's source
		// and type.
		mHandler.setTage(TAGE_PAY_GIFTCARD);
		DialogUtils.getInstance().showProgressBar(this,
				getString(R.string.tip_data_is_loading));
		LastPayment mPay = orderMainBean.getPayment();
		PayType pay = new PayType();
		pay.setId(Integer.valueOf(mPay.getMainPayCode()));
		pay.setName(mPay.getDesc());
		orderId = orderMainBean.getMainOrderId();
		AppShangpin.getAPI().queryOrderPaymentData(mHandler,
				30000,
				Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid(), orderId,
				String.valueOf(pay.getId()), String.valueOf(pay.getSubId()), 1,
				1, "0");
	}

	private void payWithGiftCard(String dataJson) {
		// A valid reply opens the gift-card pay screen for a result with request code 37, the same
		// code the pay-failed screen uses. An invalid reply toasts the server message, or a
		// generic failure text.
		DialogUtils.getInstance().cancelProgressBar();
		OrderPaymentData mDetail = OrderPaymentData.getFromJSONString(dataJson);
		if (mDetail.isValide()) {
			Intent mIntent = new Intent(this, ActivityPayGiftCards.class);
			OrderPayResult mData = new OrderPayResult();
			mData.setExpireTime(Long.valueOf(mDetail.getExpireTime()));
			mData.setSystime(mDetail.getSystime());
			mData.setOrderId(mDetail.getOrderId());
			mData.setMainOrderId(mDetail.getMainOrderId());
			mData.setOrderIdNew(mDetail.getOrderIdNew());
			mData.setAmount((int) mDetail.getAmount());
			mData.setDate(mDetail.getDate());
			mData.setPayment(mDetail.getPayment());
			mData.setGiftcard(mDetail.getGiftCardBalance());
			mData.setProductType("0");
			mData.setPayments(mDetail.getPayments());
			mData.setType(TAGE_PAY_GIFTCARD);
			mData.setCode(mDetail.getCode());
			mIntent.putExtra("data", mData);
			startActivityForResult(mIntent, 37);

		} else {
			String msg = Paraser.getMessage(dataJson);
			if (TextUtils.isEmpty(msg)) {
				msg = getString(R.string.tip_request_data_failed);
			}
			UIUtils.displayToast(this, msg);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ex_layout:
			// Retry from the error layout reloads the current tab.
			mHandler.setTage(HANDLER_TAG);
			mExLayout.setVisibility(View.GONE);
			mLoadingLayout.setVisibility(View.VISIBLE);
			loadData();
			break;
		case R.id.bt_title_left:
			// A source of "000" brings the main screen forward and clears everything above it. Any
			// other non-empty source leaves this button without effect, and no source simply
			// closes the screen.
			if (!TextUtils.isEmpty(fromExchange)) {
				if (fromExchange.equals("000")) {
					Intent data = new Intent(getContext(), ActivityMain.class);
					data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(data);
					finish();
				}
			} else {
				finish();
			}

			break;
		case R.id.go_top:
			try {
				// Jumping to position 3 first keeps the smooth scroll to the top short on a long
				// list; both calls swallow any exception.
				mListView.setSelection(3);
			} catch (Exception e) {
				// ignore
			}
			try {
				mListView.smoothScrollToPosition(0);
			} catch (Exception e) {
				// ignore
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Clears the kept first page and reloads page 1 with the tab tag; the isLoading check
		// drops pulls that arrive before the previous reply.
		if (isLoading) {
			isLoading = false;
			mOrderList.clear();
			PAGE_INDEX = 1;
			mHandler.setTage(HANDLER_TAG);
			loadData();
		}
	}

	@Override
	public void onLoadMore() {

		if (isLoading) {
			isLoading = false;
			// Example: after the first page, a pull asks for page 2 of 20 with tag
			// HANDLER_LOAD_MORE, so the reply is appended rather than replacing the list.
			PAGE_INDEX++;
			mHandler.setTage(HANDLER_LOAD_MORE);
			loadData();
		}
	}

	@Override
	public void onScrollChanged(float l, float t, float oldl, float oldt) {
	}

	private void listViewReset() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Shows the time stored by the previous reset, or default text when none is stored, then
		// stores the current date, so the label shows the refresh before this one.
		String mKey = getString(R.string.key_product_list_1);
		String mDate = PreferencesTool.getRefreshTime(this, mKey);
		mListView
				.setRefreshTime("".equalsIgnoreCase(mDate) ? getString(R.string.my_listview_header_last_time_def)
						: mDate);
		PreferencesTool.setRefreshTime(this, mKey, GlobalUtils.getDate());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPaySucceed(OrderPayResult mData) {
		mData.setCode(mData.getCode());
		// An electric gift type of "1" goes to the electronic success screen and any other value
		// to the general one; either way this screen closes. A null type throws here.
		String isElectriGD = mData.getIsElecticGiftType();
		Intent mIntent = new Intent();
		if (isElectriGD.equals("1")) {
			mIntent.setClass(getContext(), ActivityPayElectriGDSucceedNew.class);
			mIntent.putExtra("data", mData);
		} else {
			mIntent.setClass(getContext(), ActivityPaySuccessNew.class);
			mIntent.putExtra("data", mData);
		}
		startActivity(mIntent);
		finish();
	}

	@Override
	public void onPayFailed(OrderPayResult mData, String message) {
		mData.setGiftcard(0);
		// The expiry comes from mMainBean, which is set by a pay message (37), so this callback
		// needs a pay started from the list.
		mData.setExpireTime(Long.valueOf(mMainBean.getExpiryDate()));
		mData.setCode(mData.getCode());
		Intent mIntent = new Intent(getContext(), ActivityPayFailed.class);
		mIntent.putExtra("data", mData);
		startActivityForResult(mIntent, 37);
	}

	/**
	 * 微信支付返回时接口
	 */
	private void payWeixinUnLoginBack() {
		// Runs once per WeChat request: the flag is cleared first, then a result built from
		// paymentDetail opens the pay-failed screen. Example: payment id 32 gives postArea 2, any
		// other id gives 1.
		if (isWXPayBack) {
			isWXPayBack = false;
			OrderPayResult mData = new OrderPayResult();
			mData.setAmount(paymentDetail.getAmount());
			int postArea = paymentDetail.getPayment().getId() == 32 ? 2 : 1;
			mData.setDate(StringUtils.formatDate(paymentDetail.getSystime(),
					getString(R.string.format_date)));
			mData.setExpireTime(paymentDetail.getExpireTime());
			mData.setSystime(paymentDetail.getSystime());
			mData.setOrderId(paymentDetail.getOrderId());
			mData.setMainOrderId(paymentDetail.getMainOrderId());
			mData.setOrderIdNew(paymentDetail.getOrderIdNew());
			mData.setPayment(paymentDetail.getPayment());
			mData.setPayments(paymentDetail.getPayments());
			mData.setPrompt(paymentDetail.getPrompt());
			mData.setProductType(paymentDetail.getType());
			mData.setCode(paymentDetail.getCode());
			mData.setPostArea(postArea);
			mData.setType(TAGE_PAY_GIFTCARD);
			Intent mIntent = new Intent(this, ActivityPayFailed.class);
			mIntent.putExtra("data", mData);
			startActivity(mIntent);
		}
	}

	@Override
	public void onPaymentUnvailde(int code) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// orderSource "1001" asks whether to keep paying. Any other non-empty source opens the
			// main screen. Except for "1001", the key is still passed on to super afterwards.
			if (!TextUtils.isEmpty(orderSource)) {
				if (orderSource.equals("1001")) {
					showUnPayOrderDialog();
					return true;
				} else {
					Intent mIntent = new Intent(this, ActivityMain.class);
					startActivity(mIntent);
				}
			}
			if (!TextUtils.isEmpty(fromExchange)) {
				// A source of "000" also brings the main screen forward and closes this one before
				// the key is passed to super.
				if (fromExchange.equals("000")) {
					Intent data = new Intent(getContext(), ActivityMain.class);
					data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(data);
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示未支付订单弹窗
	 */
	private void showUnPayOrderDialog() {
		// The continue-shopping choice runs the runnable that brings the main screen forward and
		// closes this screen; continue-paying passes no action.
		showDialog(getString(R.string.tip_order_unpay),
				getString(R.string.shop_continue), new Runnable() {
					@Override
					public void run() {
						Intent data = new Intent(getContext(), ActivityMain.class);
						data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						startActivity(data);
						finish();
					}
				}, getString(R.string.pay_contiune), null, true);
	}

	/**
	 * 取消订单的确认提示框
	 */
	private void showPayOrCanceOrderDialog() {
		showDialog(getString(R.string.tip_order_unpay_2),
				getString(R.string.cance_order), new Runnable() {
					// 取消订单
					@Override
					public void run() {
						DialogUtils.getInstance().showProgressBar(
								ActivityOrderStatusNew.this,
								getString(R.string.tip_data_is_loading));
						// While a cancel is pending, a second confirm sends no request; the
						// progress bar is shown either way.
						if (!isCanceling) {
							isCanceling = true;
							mHandler.setTage(TAGE_CANCEL_ORDER);
							AppShangpin.getAPI().cancelMergeOrder(mHandler,
									30000,
									Dao.getInstance().getUser().getUserid(),
									Dao.getInstance().getUser().getSessionid(),
									orderId, postArea);
						}
					}
				}, getString(R.string.pay_contiune), null, true);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: a first visible item of 4 shows the back-to-top button and 3 hides it;
		// positions count the list header.
		mTopView.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 实体订单显示评论
	 */
	private void showDialogSkip() {
		// Shown after a physical order is confirmed; the go-to-evaluation choice opens the comment
		// list, and return-to-list passes no action.
		showDialog(getString(R.string.hint_finish_order),
				getString(R.string.return_order_list), null,
				getString(R.string.go_to_evaluation), new Runnable() {
					@Override
					public void run() {
						// 跳转到评价
						startActivity(new Intent(
								ActivityOrderStatusNew.this,
								ActivityCommentList.class));
					}
				}, true);
	}
	
	/**
	 * Reloads the current tab with the loading view showing; unlike refresh, it neither resets
	 * PAGE_INDEX nor clears mOrderList.
	 */
	public void updateAllData(){
		mListView.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.VISIBLE);
		mHandler.setTage(HANDLER_TAG);
		loadData();
	}
}
