/*
 * Shows one tab of a paged order list and runs the order actions started from its rows: pay,
 * cancel, confirm receipt and hide. All network work and view updates pass through one Handler. A
 * 10000-range message starts a request through request(). The base class then calls requestSucceed
 * or requestFailed with the same code, and these post a 20000-range (success) or 30000-range
 * (failure) message that updates the views. Fields such as orderId, subId, error, mList and
 * mBaseDataBean carry state between these steps, so each action sets them before posting its
 * request message. A completed action, or an "action.refreshListData" broadcast, reloads every
 * page loaded so far in one request.
 */
package com.ixmezo.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.social.Social;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.order.ActivityCommentList;
import com.ixmezo.activity.order.OrderSaleButtonListener;
import com.ixmezo.activity.order.SPOrderListViewController;
import com.ixmezo.activity.trade.ActivityPayGiftCards;
import com.ixmezo.activity.trade.SPPayFailedPage;
import com.ixmezo.activity.trade.SPPaySucceedPage;
import com.ixmezo.adapter.AdapterOrdersNew_2;
import com.ixmezo.bean._260.list.PayResultData;
import com.ixmezo.bean._290.orderList.LastPayment;
import com.ixmezo.bean._290.orderList.OrderListBaseBean;
import com.ixmezo.bean._290.orderList.OrderListDetailBean;
import com.ixmezo.bean._290.orderList.OrderListMainBean;
import com.ixmezo.bean._290.orderList.ProductBeanNew;
import com.ixmezo.bean.order._2917.PayTypeNew;
import com.ixmezo.bean.pay.PayType;
import com.ixmezo.bean.pay._2917.OrderPayData;
import com.ixmezo.bean.pay._2917.OrderPayResultBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.reactnativetools.MapUtil;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PayUitlsNew;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MyListView listener supplies pull-to-refresh and load-more, the scroll listener toggles the
 * back-to-top button, and the click listener serves the exception layout and that button.
 */
public class FragmentOrderNew extends BaseFragment implements
		MyListView.IMyListViewListener, AbsListView.OnScrollListener, View.OnClickListener {

	private MyListView mListView;
	private AdapterOrdersNew_2 mAdapter;
	private ImageView mTopView;
	private LinearLayout mHeaderView;
	private TextView mAttentionTV;
	private Button bt_title_right;

	/**
	 * Every main order loaded so far, in display order. It stays null until the first parsed
	 * response; convertData empties it on a refresh and appends to it on a page load.
	 */
	private ArrayList<OrderListMainBean> mList;

	/**
	 * Last parsed list response, or null when the last parse failed. onResume treats null as
	 * "nothing loaded yet" and starts a fresh load.
	 */
	private OrderListBaseBean mBaseDataBean;

	/**
	 * The "content" object of the last third-party pay response as a map. It is passed as the
	 * "resultData" extra to the result pages and keeps its earlier value if that JSON cannot be
	 * parsed.
	 */
	private HashMap<String, Object> mDataMap;

	// 页面状态
	private View mLoadingLayout, mWeakLoadingView;
	private View mEmptyLayout;
	private TextView mEmptyTv;
	private View mExLayout;
	private TextView mExText_1, mExText_2;
	private ImageView mExImage;
	/**
	 * Created in initHandler1 before initView runs, because the adapter is built with this handler
	 * and posts row actions to it.
	 */
	private Handler mHandler;
	// 界面类型
	private int type;

	/**
	 * Tab tags passed in through setArguments(int). judgeOrderStatus maps them to the status
	 * strings "3", "2", "1" and "4", and any other value falls back to "1".
	 */
	private final int TAGE_ORDER_WAIT_RECEIVE = 100;
	private final int TAGE_ORDER_WAIT_PAY = 101;
	private final int TAGE_ORDER_ALL = 102;
	private final int TAGE_ORDER_WAIT_SEND = 103;
	private String mNoticeInfo;

	/**
	 * Rows requested per page; load-more turns off when a response has fewer rows than this.
	 */
	private int PAGE_SIZE = 20;
	/**
	 * 1-based number of the next page to fetch. A successful page load increments it, and a
	 * refresh recomputes it from mList.
	 */
	private int PAGE_INDEX = 1;
	/**
	 * Starts true so refresh and load-more gestures are ignored until the first load ends; the
	 * RETURN and EX handlers clear it.
	 */
	private boolean isLoading = true;
	/**
	 * Server status filter sent with every list request; judgeOrderStatus overwrites it before the
	 * first load.
	 */
	private String orderStatu = "1";
	// handler 更新数据 请求成功
	private static final int HANDLER_GET_DATA_FOR_ORDER_RETURN = 20001;
	// handler 刷新数据 请求成功
	private static final int HANDLER_REFRESH_DATA_RETURN = 20002;
	// handler 支付礼品卡数据 请求成功
	private static final int HANDLER_PAY_GIFTCARD_RETURN = 20003;
	// handler 取消订单数据 请求成功
	private static final int HANDLER_CANCEL_ORDER_RETURN = 20004;
	// handler 确认订单数据 请求成功
	private static final int HANDLER_CONFIRM_ORDER_RETURN = 20005;
	// handler 删除订单数据 请求成功
	private static final int HANDLER_DELETE_ORDER_RETURN = 20006;
	// handler 发送第三方支付请求 请求成功
	private static final int HANDLER_PAY_THIRD_PAYMENT_RETURN = 20007;

	// handler 更新数据 请求失败
	private static final int HANDLER_GET_DATA_FOR_ORDER_EX = 30001;
	// handler 刷新数据 请求失败
	private static final int HANDLER_REFRESH_DATA_EX = 30002;
	// handler 支付礼品卡数据 请求失败
	private static final int HANDLER_PAY_GIFTCARD_EX = 30003;
	// handler 取消订单数据 请求失败
	private static final int HANDLER_CANCEL_ORDER_EX = 30004;
	// handler 确认订单数据 请求失败
	private static final int HANDLER_CONFIRM_ORDER_EX = 30005;
	// handler 删除订单数据 请求失败
	private static final int HANDLER_DELETE_ORDER_EX = 30006;
	// handler 发送第三方支付请求 请求失败
	private static final int HANDLER_PAY_THIRD_PAYMENT_EX = 30007;

	// handler 更新数据
	private static final int HANDLER_GET_DATA_FOR_ORDER = 10001;
	// handler 刷新数据
	private static final int HANDLER_REFRESH_DATA = 10002;
	// handler 支付礼品卡数据
	private static final int HANDLER_PAY_GIFTCARD = 10003;
	// handler 取消订单数据
	private static final int HANDLER_CANCEL_ORDER = 10004;
	// handler 确认订单数据
	private static final int HANDLER_CONFIRM_ORDER = 10005;
	// handler 删除订单数据
	private static final int HANDLER_DELETE_ORDER = 10006;
	// handler 按已加载的数量重新刷新数据
	private static final int HANDLER_REFRESH_DATA_SPECIAL = 10007;
	// handler 发起第三方支付请求
	private static final int HANDLER_PAY_THIRD_PAYMENT = 10008;

	/**
	 * Parsed response of the gift-card payOrderV3 call; HANDLER_PAY_GIFTCARD_RETURN copies its
	 * fields into the bean it passes on.
	 */
	private OrderPayData mGiftcardPayData;
	private OrderListDetailBean mConfirmBean;
	private OrderListMainBean mMainBean;
	/**
	 * Server message for the last action. requestFailed resets it to null so the EX branches fall
	 * back to their default string resources.
	 */
	private String error;
	/**
	 * Order id shared by all action requests. Cancel and pay set the main order id here, and hide
	 * and confirm set the sub-order id.
	 */
	private String orderId;
	/**
	 * Payment sub code taken from the order's last payment; payWithThirdPayment may rewrite it
	 * before the request is posted.
	 */
	private String subId;
	/**
	 * Split-order flag of the row being hidden, sent with apiv2/orderHide.
	 */
	private String splitFlag;
	/**
	 * Gift type of the first product of the first sub-order, sent as the product type in both
	 * payOrderV3 calls.
	 */
	private String productType;
	/**
	 * Gift type of the confirmed row's first product; "0" makes the confirm success branch offer
	 * the review dialog.
	 */
	private String isGiftType;
	private String orderSource;
	private OrderSaleButtonListener listener;

	/**
	 * Parsed third-party pay response that HANDLER_PAY_THIRD_PAYMENT_RETURN hands to PayUitlsNew.
	 */
	private OrderPayData mOrderPayData;
	private boolean isWXOrQQPayBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View layout = inflater.inflate(R.layout.fragment_order, container,
				false);
		// The handler must exist before initView, since initView passes mHandler to the adapter's
		// constructor.
		initHandler1();
		initView(layout);

		// Registered with the host activity here and unregistered in onDestroy; each matching
		// broadcast reloads all loaded pages.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("action.refreshListData");
		getActivity().registerReceiver(mReceiver, mFilter);
		return layout;

	}

	/**
	 * Looks up the state views (exception, full and weak loading, empty) and wires the list. Both
	 * loading views get click listeners whose ids fall into the empty default branch of onClick.
	 */
	private void initView(View layout) {
		mExLayout = layout.findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);
		mExImage = (ImageView) layout.findViewById(R.id.ex_img_icon);
		mExText_1 = (TextView) layout.findViewById(R.id.ex_txt_1);
		mExText_2 = (TextView) layout.findViewById(R.id.ex_txt_2);

		mLoadingLayout = layout.findViewById(R.id.page_loading);
		showLoadingAnimation(mLoadingLayout);
		mLoadingLayout.setOnClickListener(this);
		mWeakLoadingView = layout.findViewById(R.id.weak_loading_layout);
		showLoadingAnimation(mWeakLoadingView);
		mWeakLoadingView.setOnClickListener(this);

		mEmptyLayout = layout.findViewById(R.id.content_empty);
		mEmptyTv = (TextView) mEmptyLayout.findViewById(R.id.empty_tv);
		mTopView = (ImageView) layout.findViewById(R.id.go_top);
		mTopView.setOnClickListener(this);
		mListView = (MyListView) layout.findViewById(R.id.listview);

		mListView.setMyListViewListener(this);

		mListView.setOnScrollListener(this);

		// 上拉加载更多不可用
		mListView.setPullLoadEnable(false);
		mListView.setFooterBottomVisibility(View.GONE);

		// The header shows the server notice text and is hidden whenever the response has no
		// notice.
		mHeaderView = (LinearLayout) LayoutInflater.from(getContextArgument())
				.inflate(R.layout.layout_order_list_header, null);
		mAttentionTV = (TextView) mHeaderView.findViewById(R.id.tv_attention);
		mListView.addHeaderView(mHeaderView);

		// The adapter gets the current type value here, so setArguments(int) should run before
		// onCreateView.
		mAdapter = new AdapterOrdersNew_2(getActivityArgument(), mHandler, type);
		mListView.setAdapter(mAdapter);

	}

	/**
	 * An int overload, distinct from Fragment.setArguments(Bundle). The tag is read by
	 * judgeOrderStatus, the adapter and the analytics helpers.
	 */
	public void setArguments(int type) {
		this.type = type;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		// Loads only while no parsed data exists, so returning to the tab keeps its rows; a failed
		// earlier parse leaves null and causes a retry here.
		if (mBaseDataBean == null) {
			mListView.setVisibility(View.GONE);
			mLoadingLayout.setVisibility(View.VISIBLE);
			requestData();
		}
		super.onResume();
	}

	/**
	 * Sets both the server filter and the empty-list text for the tab, so an empty result shows
	 * text that matches the filter.
	 */
	private void judgeOrderStatus(int tage) {
		switch (tage) {
		case TAGE_ORDER_WAIT_RECEIVE:
			orderStatu = "3";
			mEmptyTv.setText(R.string.tip_order_wait_confirm_empty);
			break;
		case TAGE_ORDER_WAIT_PAY:
			orderStatu = "2";
			mEmptyTv.setText(R.string.tip_order_wait_pay_empty);
			break;
		case TAGE_ORDER_ALL:
			orderStatu = "1";
			mEmptyTv.setText(R.string.tip_order_all_empty);
			break;
		case TAGE_ORDER_WAIT_SEND:
			orderStatu = "4";
			mEmptyTv.setText(R.string.tip_order_send_pay_empty);
			break;
		default:
			orderStatu = "1";
			mEmptyTv.setText(R.string.tip_order_all_empty);
			break;
		}

	}

	private void requestData() {
		judgeOrderStatus(type);

		// Fetches page PAGE_INDEX, which is 1 on the first call.
		mHandler.sendEmptyMessage(HANDLER_GET_DATA_FOR_ORDER);
	}

	/**
	 * The no-argument Handler binds to the Looper of the creating thread, the main thread when
	 * called from onCreateView, so every branch may touch views. Message codes act as request
	 * tags, and requestSucceed and requestFailed switch on the same codes.
	 */
	private void initHandler1() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int action = msg.what;
				switch (action) {
				case HANDLER_GET_DATA_FOR_ORDER:
					// The request tag equals this message code, so requestSucceed routes the reply
					// to the page-load path.
					request("apiv2/orderListV3", RequestUtils.INSTANCE.getOrderListParam(PAGE_INDEX, PAGE_SIZE,
							orderStatu), HANDLER_GET_DATA_FOR_ORDER,
							false);
					break;
				// With no list loaded yet, the full-page exception view replaces the list;
				// otherwise a toast keeps the loaded rows on screen.
				case HANDLER_GET_DATA_FOR_ORDER_EX:
					mListView.stopLoadMore();
					if (mList == null||mList.size()<0) {
						isExceptiomViewShow();
					} else {
						UIUtils.displayToast(getContextArgument(),
								getString(R.string.network_not_avalible));
					}
					isLoading = false;
					break;
				// Adds only this page's rows to the adapter, while convertData has already
				// appended them to mList. Empty is judged on the whole mList, then a short page
				// disables load-more. Example: page 1 returns 20 rows and load-more stays on; page
				// 2 returns 7 and it turns off. This is the only place PAGE_INDEX is incremented.
				case HANDLER_GET_DATA_FOR_ORDER_RETURN:

					mAdapter.addDataSet(mBaseDataBean.getList());
					mListView.stopLoadMore();
					boolean isEmpty = !(mList.size() > 0);
					mListView.setPullLoadEnable(!isEmpty);
					if (mBaseDataBean.getList().size() < PAGE_SIZE) {
						mListView.setPullLoadEnable(false);
					}

					mNoticeInfo = mBaseDataBean.getNoticeInfo();
					if (!TextUtils.isEmpty(mNoticeInfo)) {
						mHeaderView.setVisibility(View.VISIBLE);
						mAttentionTV.setText(mNoticeInfo);
					} else {
						mHeaderView.setVisibility(View.GONE);
					}
					mEmptyLayout
							.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
					mListView.setVisibility(isEmpty ? View.GONE
							: View.VISIBLE);
					mLoadingLayout.setVisibility(View.GONE);
					mExLayout.setVisibility(View.GONE);
					mWeakLoadingView.setVisibility(View.GONE);
					PAGE_INDEX++;
					isLoading = false;
					break;

				case HANDLER_REFRESH_DATA:
					// A refresh always starts again at page 1. The RETURN handler then moves
					// PAGE_INDEX to the next page; a failed refresh leaves it as it was.
					request("apiv2/orderListV3", RequestUtils.INSTANCE.getOrderListParam(1, PAGE_SIZE,
							orderStatu), HANDLER_REFRESH_DATA,
							false);
					break;
				// A failed refresh keeps the current rows and PAGE_INDEX, stops the header and
				// footer animations and shows a network tip.
				case HANDLER_REFRESH_DATA_EX:
					listViewReset();
					mWeakLoadingView.setVisibility(View.GONE);
					GlobalUtils.networkExceptionTips(getContextArgument(),
							R.string.not_network);
					isLoading = false;
					break;
				// Reloads every loaded page in one request from page 1. Example: after pages 1 and
				// 2, PAGE_INDEX is 3 and size is 2*20=40. With PAGE_INDEX still 1, size stays 20.
				// The reply is tagged HANDLER_REFRESH_DATA, so it replaces mList like a pull
				// refresh.
				case HANDLER_REFRESH_DATA_SPECIAL:
					int size = 20;
					int index = 1;
					if (PAGE_INDEX > 1) {
						size = (PAGE_INDEX - 1) * PAGE_SIZE;
					}
					request("apiv2/orderListV3", RequestUtils.INSTANCE.getOrderListParam(index, size,
							orderStatu), HANDLER_REFRESH_DATA,
							false);
					break;
				// Hands the whole replaced mList to the adapter. Load-more is on only when at
				// least 20 rows came back. Example: a 40-row reload returning 38 rows keeps
				// load-more on and sets PAGE_INDEX to (38+19)/20+1 = 3. An empty reply gives
				// (0+19)/20+1 = 1.
				case HANDLER_REFRESH_DATA_RETURN:
					mAdapter.updateDataSet(mList);
					listViewReset();
					isEmpty = !(mList.size() > 0);
					mListView.setPullLoadEnable(!isEmpty);
					if (mList.size() < PAGE_SIZE) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);

					}

					mNoticeInfo = mBaseDataBean.getNoticeInfo();
					if (!TextUtils.isEmpty(mNoticeInfo)) {
						mHeaderView.setVisibility(View.VISIBLE);
						mAttentionTV.setText(mNoticeInfo);
					} else {
						mHeaderView.setVisibility(View.GONE);
					}
					mEmptyLayout
							.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
					mListView.setVisibility(isEmpty ? View.GONE
							: View.VISIBLE);
					mLoadingLayout.setVisibility(View.GONE);
					mWeakLoadingView.setVisibility(View.GONE);
					isLoading = false;

					// The next page after the pages now in mList, for both a refresh and a
					// special refresh.
					PAGE_INDEX = (mList.size() + PAGE_SIZE - 1) / PAGE_SIZE + 1;

					break;

				// Same endpoint as HANDLER_PAY_THIRD_PAYMENT, differing only in the last argument.
				// orderId, subId and productType are set by case 37 and queryOrderPaymentData
				// before this message is posted.
				case HANDLER_PAY_GIFTCARD:
					// 支付礼品卡
					request("apiv2/payOrderV3", RequestUtils.INSTANCE.getPayOrderV3Param(
							orderId, subId, productType, "", "1"),
							HANDLER_PAY_GIFTCARD, false);

					break;
				// error is null after a transport failure or holds the server message, and falls
				// back to a generic failure string.
				case HANDLER_PAY_GIFTCARD_EX:
					DialogUtils.getInstance().cancelProgressBar();
					if (TextUtils.isEmpty(error)) {
						error = getString(R.string.tip_request_data_failed);
					}
					UIUtils.displayToast(getContextArgument(), error);
					break;
				// Copies the pay data into an OrderPayResultBean with order type "0" and type 10
				// and opens ActivityPayGiftCards with it as the "data" extra.
				case HANDLER_PAY_GIFTCARD_RETURN:
					DialogUtils.getInstance().cancelProgressBar();
					Intent data = new Intent(getContextArgument(),
							ActivityPayGiftCards.class);

					OrderPayResultBean value = new OrderPayResultBean();
					value.setExpireTime(mGiftcardPayData.getExpireTime());
					value.setSysTime(mGiftcardPayData.getSysTime());
					value.setOrderNo(mGiftcardPayData.getMainOrderNo());
					value.setPayAmount(mGiftcardPayData.getPayAmount());
					value.setOrderDate(mGiftcardPayData.getOrderTime());
					value.setmPaymentBean(mGiftcardPayData.getPayment());
					value.setGiftCardBalance(mGiftcardPayData
							.getGiftCardBalance());
					value.setCanUseGiftAmount((mGiftcardPayData
							.getCanUseGiftAmount()));
					value.setOnlineAmount(mGiftcardPayData.getOnlineAmount());
					value.setOrderType("0");
					value.setType(10);
					data.putExtra("data", value);
					startActivity(data);
					break;

				// Unlike the other actions, this uses the cancelMergeOrder endpoint with the
				// current user's id and session id, and passes true as the last argument.
				case HANDLER_CANCEL_ORDER:
					// 取消订单
					request("cancelMergeOrder",  RequestUtils.INSTANCE.getCancelOrderParam(Dao.getInstance().getUser().getUserid(),Dao.getInstance().getUser().getSessionid(),
							orderId), HANDLER_CANCEL_ORDER, true);
					break;
				// Even a failed cancel reloads the loaded pages, so the rows show the server's
				// current state.
				case HANDLER_CANCEL_ORDER_EX:
					DialogUtils.getInstance().cancelProgressBar();
					if (TextUtils.isEmpty(error)) {
						error = getString(R.string.tip_order_cancel_failed);
					}
					UIUtils.displayToast(getContextArgument(), error);
					mHandler.sendEmptyMessage(HANDLER_REFRESH_DATA_SPECIAL);
					break;
				// Shows the weak loading overlay during the reload and asks the parent fragment to
				// refresh its per-status counts.
				case HANDLER_CANCEL_ORDER_RETURN:
					DialogUtils.getInstance().cancelProgressBar();
					UIUtils.displayToast(getContextArgument(),
							getString(R.string.tip_order_cancel_finish));
					mWeakLoadingView.setVisibility(View.VISIBLE);
					mHandler.sendEmptyMessage(HANDLER_REFRESH_DATA_SPECIAL);
					refreshCountForOrderStatus();
					break;
				case HANDLER_CONFIRM_ORDER:
					// 确认收货
					request("apiv2/finishOrder", RequestUtils.INSTANCE.getFinishOrderParam(
							orderId), HANDLER_CONFIRM_ORDER, false);
					break;
				// Falls back to a default message when the server gave none, toasts it and reloads
				// the loaded pages.
				case HANDLER_CONFIRM_ORDER_EX:
					DialogUtils.getInstance().cancelProgressBar();
					if (TextUtils.isEmpty(error)) {
						error = getString(R.string.tip_order_cancel_failed);
					}
					UIUtils.displayToast(getContextArgument(), error);
					mHandler.sendEmptyMessage(HANDLER_REFRESH_DATA_SPECIAL);
					break;
				// The reload is posted before the review dialog appears; only rows whose gift type
				// is "0" get the dialog.
				case HANDLER_CONFIRM_ORDER_RETURN:
					DialogUtils.getInstance().cancelProgressBar();
					UIUtils.displayToast(getContextArgument(),
							getString(R.string.order_confirm_finish));
					mHandler.sendEmptyMessage(HANDLER_REFRESH_DATA_SPECIAL);
					if (isGiftType.equals("0")) {
						showDialogSkip();
					}
					mWeakLoadingView.setVisibility(View.VISIBLE);
					refreshCountForOrderStatus();
					break;
				case HANDLER_DELETE_ORDER:
					// 删除（隐藏）订单
					request("apiv2/orderHide", RequestUtils.INSTANCE.getOrderHideParam(orderId,splitFlag),
							HANDLER_DELETE_ORDER, false);
					break;
				// Falls back to a default message, toasts it and reloads the loaded pages.
				case HANDLER_DELETE_ORDER_EX:
					DialogUtils.getInstance().cancelProgressBar();
					if (TextUtils.isEmpty(error)) {
						error = getString(R.string.tip_order_delete_failed);
					}
					UIUtils.displayToast(getContextArgument(), error);
					mHandler.sendEmptyMessage(HANDLER_REFRESH_DATA_SPECIAL);
					break;
				// Shows the weak loading overlay, reloads the loaded pages and refreshes the
				// parent's status counts.
				case HANDLER_DELETE_ORDER_RETURN:
					DialogUtils.getInstance().cancelProgressBar();
					UIUtils.displayToast(getContextArgument(),
							getString(R.string.order_delete_finish));
					mWeakLoadingView.setVisibility(View.VISIBLE);
					mHandler.sendEmptyMessage(HANDLER_REFRESH_DATA_SPECIAL);
					refreshCountForOrderStatus();
					break;

				// Uses "0" as the last argument, unlike the "1" in the gift-card call; orderId,
				// subId and productType come from payWithThirdPayment and case 37.
				case HANDLER_PAY_THIRD_PAYMENT:
					// 发起第三方支付请求
					request("apiv2/payOrderV3",RequestUtils.INSTANCE.getPayOrderV3Param(orderId,
							subId, productType, "", "0"),
							HANDLER_PAY_THIRD_PAYMENT, false);
					break;
				// PayUitlsNew takes the parsed pay data and reports the outcome to
				// onPayComplementListener; onActivityResult also forwards results to it.
				case HANDLER_PAY_THIRD_PAYMENT_RETURN:
					DialogUtils.getInstance().cancelProgressBar();
					PayUitlsNew.getInstance().handleThridPaymentData(
							mOrderPayData, onPayComplementListener,
							getActivityArgument());
					break;
				case HANDLER_PAY_THIRD_PAYMENT_EX:
					DialogUtils.getInstance().cancelProgressBar();
					if (TextUtils.isEmpty(error)) {
						error = getString(R.string.pay_order_failed);
					}
					UIUtils.displayToast(getContextArgument(), error);
					break;

				// 列表项传递消息的处理
				case 24:
					// 删除订单
					OrderListDetailBean mDeleteBean = (OrderListDetailBean) msg.obj;
					// Row messages from the adapter carry the row's bean in msg.obj; hiding
					// targets the sub-order id and sends its split flag.
					orderId = mDeleteBean.getOrderId();// 删除的订单ID
					splitFlag = mDeleteBean.getIsSplitOrder();// 判断是否是拆分订单
					showDeleteDialog();
					break;
				// Stores the main order id that the cancel action in the dialog will use.
				case 35:
					// 立即付款Dialog
					OrderListMainBean mCancelBean = (OrderListMainBean) msg.obj;
					orderId = mCancelBean.getMainOrderId();// 合并订单的ID号
					showPayOrCanceOrderDialog();
					break;
				// Keeps the row bean and reads the gift type from the first product of its detail
				// list before asking for confirmation.
				case 36:
					// 确认收货
					// 判断是否是礼品卡 0 不是 1 是
					mConfirmBean = (OrderListDetailBean) msg.obj;
					OrderListDetailBean orderListDetailBean = mConfirmBean;
					orderId = orderListDetailBean.getOrderId();
					isGiftType = orderListDetailBean.getDetail().get(0).getGiftType();
					showConfirmOrderDialog();
					break;
				// The progress bar shown here is cancelled by the pay branches or by the install
				// checks in payWithThirdPayment.
				case 37:
					// 立即付款
					mMainBean = (OrderListMainBean) msg.obj;
					DialogUtils.getInstance().showProgressBar(
							getContextArgument(),
							getString(R.string.tip_data_is_loading));

					// Integer.valueOf throws NumberFormatException if the first sub-order's type
					// is not numeric. This local value shadows the orderSource field.
					int orderSource=Integer.valueOf(mMainBean.getOrderList().get(0).getOrderType());
					productType= mMainBean.getOrderList()
							.get(0).getDetail()
							.get(0).getGiftType();
					// The gift-card path runs only when both flags are "1". Example: usable "1"
					// and use "0" goes to third-party payment. The pay event is logged on either
					// path, even when payWithThirdPayment stops early.
					if ("1".equals(mMainBean
							.getIsusablegiftcardpay())
							&& "1".equals(mMainBean
									.getIsUseGiftCard())) {
						queryOrderPaymentData(mMainBean);
					} else {
						payWithThirdPayment(mMainBean, orderSource, productType);

					}
					addEventForPayOrder(type, mMainBean.getMainOrderId());
					break;
				// Switches the host activity to tab 104 when it is an SPOrderListViewController
				// and logs the comment event.
				case HANDLER_PAY_ORDER_COMMENT:
					//评论
					jumpToCommentFragment();
					AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "AllOrder_Comment");
					break;
				}
			}

		};
	}

	/**
	 * Routes each reply by its request tag and turns it into a RETURN or EX message, so all view
	 * work happens in the handler.
	 */
	@Override
	public void requestSucceed(int what, String result) {
		super.requestSucceed(what, result);
		switch (what) {
		case HANDLER_GET_DATA_FOR_ORDER:
			checkDataForMoreReleaseContent(result, false);
			break;
		case HANDLER_REFRESH_DATA:
			checkDataForMoreReleaseContent(result, true);
			break;
		// error is read here even on success; only the EX branch shows it.
		case HANDLER_PAY_GIFTCARD:
			// 支付礼品卡
			mGiftcardPayData = JsonUtil.INSTANCE.getOrderPayData(result);
			error=JsonUtil.INSTANCE.getMessage(result);
			if (mGiftcardPayData == null) {
				mHandler.sendEmptyMessage(HANDLER_PAY_GIFTCARD_EX);
			} else {
				mHandler.sendEmptyMessage(HANDLER_PAY_GIFTCARD_RETURN);
			}
			break;
		case HANDLER_CANCEL_ORDER:
			// 取消订单
			if (JsonUtil.INSTANCE.isSucceed(result)) {
				mHandler.sendEmptyMessage(HANDLER_CANCEL_ORDER_RETURN);
			} else {
				error = JsonUtil.INSTANCE.getMessage(result);
				mHandler.sendEmptyMessage(HANDLER_CANCEL_ORDER_EX);
			}
			break;
		case HANDLER_CONFIRM_ORDER:
			// 确认订单

			if (JsonUtil.INSTANCE.isSucceed(result)) {
				mHandler.sendEmptyMessage(HANDLER_CONFIRM_ORDER_RETURN);
			} else {
				error = JsonUtil.INSTANCE.getMessage(result);
				mHandler.sendEmptyMessage(HANDLER_CONFIRM_ORDER_EX);
			}
			break;
		case HANDLER_DELETE_ORDER:
			// 删除(隐藏)订单
			if (JsonUtil.INSTANCE.isSucceed(result)) {
				mHandler.sendEmptyMessage(HANDLER_DELETE_ORDER_RETURN);
			} else {
				error = JsonUtil.INSTANCE.getMessage(result);
				mHandler.sendEmptyMessage(HANDLER_DELETE_ORDER_EX);
			}
			break;
		// A null parse result means failure and posts the EX message with the server message.
		case HANDLER_PAY_THIRD_PAYMENT:
			// 发起第三方支付请求
			mOrderPayData = JsonUtil.INSTANCE.getOrderPayData(result);
			if (mOrderPayData != null) {
				// A JSONException leaves mDataMap at its previous value, and the flow still
				// continues to the RETURN message.
				try {
					JSONObject jObj = new JSONObject(result)
							.getJSONObject("content");
					mDataMap = (HashMap<String, Object>) MapUtil.toMap(jObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// For sub ids 57, 110, 133 and 134 the content map is also stored in
				// PayResultData.INSTANCE; Integer.valueOf throws on a non-numeric sub id.
				PayTypeNew mPayType = mOrderPayData.getPayment().getLastPayment();
				if (Integer.valueOf(mPayType.getSubId()) == 57
						|| Integer.valueOf(mPayType.getSubId()) == 110
						|| Integer.valueOf(mPayType.getSubId()) == 133
						|| Integer.valueOf(mPayType.getSubId()) == 134) {
					PayResultData.INSTANCE.setContent(mDataMap);
				}
				mHandler.sendEmptyMessage(HANDLER_PAY_THIRD_PAYMENT_RETURN);
			} else {
				error = JsonUtil.INSTANCE.getMessage(result);
				mHandler.sendEmptyMessage(HANDLER_PAY_THIRD_PAYMENT_EX);
			}
			break;
		}

	}

	/**
	 * Clears error first, so every EX branch shows its own default text instead of a stale server
	 * message.
	 */
	@Override
	public void requestFailed(int what, int responseCode) {
		super.requestFailed(what, responseCode);
		error = null;
		switch (what) {
		// List loads pass an empty result, which checkDataForMoreReleaseContent routes to the
		// matching EX message.
		case HANDLER_GET_DATA_FOR_ORDER:
			checkDataForMoreReleaseContent("", false);
			break;
		case HANDLER_REFRESH_DATA:
			checkDataForMoreReleaseContent("", true);
			break;
		case HANDLER_PAY_GIFTCARD:
			mHandler.sendEmptyMessage(HANDLER_PAY_GIFTCARD_EX);
			break;
		case HANDLER_CANCEL_ORDER:
			mHandler.sendEmptyMessage(HANDLER_CANCEL_ORDER_EX);
			break;

		case HANDLER_CONFIRM_ORDER:
			mHandler.sendEmptyMessage(HANDLER_CONFIRM_ORDER_EX);
			break;
		case HANDLER_DELETE_ORDER:
			mHandler.sendEmptyMessage(HANDLER_DELETE_ORDER_EX);
			break;
		case HANDLER_PAY_THIRD_PAYMENT:
			mHandler.sendEmptyMessage(HANDLER_PAY_THIRD_PAYMENT_EX);
			break;
		}
	}

	/**
	 * A null or empty result, or one that fails to parse, posts the EX message for its mode.
	 * Otherwise mList is updated before RETURN is posted, because both RETURN handlers read it.
	 */
	private void checkDataForMoreReleaseContent(String result, boolean isRefresh) {
		if (result == null || "".equalsIgnoreCase(result)) {
			if (isRefresh) {
				mHandler.sendEmptyMessage(HANDLER_REFRESH_DATA_EX);
			} else {
				mHandler.sendEmptyMessage(HANDLER_GET_DATA_FOR_ORDER_EX);
			}
		} else {
			mBaseDataBean = JsonUtil.INSTANCE.getOrderListData(result);

			if (mBaseDataBean == null) {
				if (isRefresh) {
					mHandler.sendEmptyMessage(HANDLER_REFRESH_DATA_EX);
				} else {
					mHandler.sendEmptyMessage(HANDLER_GET_DATA_FOR_ORDER_EX);
				}
			} else {
				convertData(isRefresh);
				// The adapter's clock comes from the server systime when present, else the device
				// time; Long.valueOf throws on a non-numeric systime.
				if (TextUtils.isEmpty(mBaseDataBean.getSystime())) {
					mAdapter.setSystem(System.currentTimeMillis());
				} else {
					mAdapter.setSystem(Long.valueOf(mBaseDataBean.getSystime()));
				}
				if (isRefresh) {
					mHandler.sendEmptyMessage(HANDLER_REFRESH_DATA_RETURN);
				} else {
					mHandler.sendEmptyMessage(HANDLER_GET_DATA_FOR_ORDER_RETURN);
				}
			}
		}
	}

	/**
	 * After a refresh mList holds exactly the response rows, and after a page load the new rows
	 * follow the old ones.
	 */
	@SuppressWarnings("null")
	private void convertData(boolean isRefresh) {
		if (mList == null) {
			mList = new ArrayList<OrderListMainBean>();
		}
		if (isRefresh) {
			// removeAll with the list itself as argument empties it.
			mList.removeAll(mList);
		}
		mList.addAll(mBaseDataBean.getList());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * The back-to-top button is visible only once the first visible position is beyond 3.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mTopView.setVisibility((firstVisibleItem > 3) ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * isLoading blocks overlapping refresh and load-more requests until a RETURN or EX handler
	 * clears it.
	 */
	@Override
	public void onRefresh() {
		if (!isLoading) {
			isLoading = true;
			mHandler.sendEmptyMessage(HANDLER_REFRESH_DATA);
		}
	}

	@Override
	public void onLoadMore() {
		// Loads the page at PAGE_INDEX, which only the page-load RETURN handler advances.
		if (!isLoading) {
			isLoading = true;
			mHandler.sendEmptyMessage(HANDLER_GET_DATA_FOR_ORDER);
		}
	}

	@Override
	public void onScrollChanged(float l, float t, float oldl, float oldt) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retries the page load at the current PAGE_INDEX and shows the full loading view
		// meanwhile.
		case R.id.ex_layout:
			mExLayout.setVisibility(View.GONE);
			mLoadingLayout.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(HANDLER_GET_DATA_FOR_ORDER);
			break;
		case R.id.go_top:
			addEventForReturnTop(type);
			try {
				// Jumping near the top first keeps the smooth scroll short; exceptions from either
				// call are ignored.
				mListView.setSelection(3);
			} catch (Exception e) {
			}

			try {
				mListView.smoothScrollToPosition(0);
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	// 通过OrderId来查询礼品卡信息
	private void queryOrderPaymentData(OrderListMainBean order) {
		// Sets subId and orderId, which the gift-card payOrderV3 request reads, then posts that
		// request. Integer.valueOf throws on a non-numeric main pay code.
		DialogUtils.getInstance().showProgressBar(getContextArgument(),
				getString(R.string.tip_data_is_loading));
		LastPayment mPay = order.getPayment();
		subId = mPay.getSubPayCode();
		PayType pay = new PayType();
		pay.setId(Integer.valueOf(mPay.getMainPayCode()));
		pay.setName(mPay.getDesc());
		orderId = order.getMainOrderId();
		mHandler.sendEmptyMessage(HANDLER_PAY_GIFTCARD);
	}

	//请求返回数据为空时处理
	public void isExceptiomViewShow() {

		// Chooses the icon and text by whether GlobalUtils.checkNetwork reports a connection; with
		// none, a toast is shown as well.
		mExLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.GONE);

		if (GlobalUtils.checkNetwork(getContextArgument())) {
			mExImage.setImageResource(R.drawable.ic_attention);
			mExText_1.setText(R.string.ex_layout_txt_1);
		} else {
			mExImage.setImageResource(R.drawable.ic_empty_network);
			mExText_1.setText(R.string.no_network);
			UIUtils.displayToast(getContextArgument(),
					getString(R.string.network_not_avalible));

		}
	}

	// 用第三方支付直接支付，（用于立即付款）
	private void payWithThirdPayment(OrderListMainBean order, int orderSource,
			String productType) {
		// Sets subId and orderId for the payOrderV3 call and checks that the app the sub code
		// needs is available. If that check fails, the progress bar is cancelled, a hint is shown
		// and no request is sent.
		LastPayment mPay = order.getPayment();
		subId = mPay.getSubPayCode();
		PayTypeNew pay = new PayTypeNew();
		pay.setSubId(subId);
		pay.setName(mPay.getDesc());
		orderId = order.getMainOrderId();
		// Sub codes 68 and 67 are sent as "38".
		if (Integer.valueOf(subId) == 68 || Integer.valueOf(subId) == 67) {
			subId = "38";
		}
		// For 133 and 134 the check is AppShangpin.openApi.isMobileQQSupportApi("pay"); for 57 and
		// 110 it is Social.isWeixinInstalled with the third entry of R.array.third_app_key.
		if (Integer.valueOf(subId) == 133 || Integer.valueOf(subId) == 134) {
			if (!AppShangpin.openApi.isMobileQQSupportApi("pay")) {
				DialogUtils.getInstance().cancelProgressBar();
				UIUtils.displayToast(getContextArgument(),
						getString(R.string.hint_qq_app));
				return;
			}
		} else if (Integer.valueOf(subId) == 57 || Integer.valueOf(subId) == 110) {
			if (!Social.isWeixinInstalled(getContextArgument(),
					getResources().getStringArray(R.array.third_app_key)[2])) {
				DialogUtils.getInstance().cancelProgressBar();
				UIUtils.displayToast(getContextArgument(),
						getString(R.string.hint_weixin_app));
				return;
			}
		}
		// Records a trail event with the SKU list of the first sub-order before posting the
		// request.
		AnalyticCenter.INSTANCE.onTrail(getContextArgument(), getItemId(order), "order", "", "", "", "", "");
		mHandler.sendEmptyMessage(HANDLER_PAY_THIRD_PAYMENT);
	}

	/**
	 * Stops both list animations and shows the previously stored refresh time, or a default label
	 * when none is stored, then stores the current date for next time. getString needs the
	 * fragment to be attached, hence the isAdded check.
	 */
	private void listViewReset() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		if (isAdded()) {
			String key = getString(R.string.key_product_list_1);
			String time = PreferencesTool.getRefreshTime(getContextArgument(),
					key);
			mListView
					.setRefreshTime("".equalsIgnoreCase(time) ? getString(R.string.my_listview_header_last_time_def)
							: time);
			PreferencesTool.setRefreshTime(getContextArgument(), key,
					GlobalUtils.getDate());
		}

	}

	/**
	 * The cancel button sends the cancel request and logs its event; the continue-pay button has
	 * no action.
	 */
	private void showPayOrCanceOrderDialog() {
		showDialog(getString(R.string.tip_order_unpay_2),
				getString(R.string.cance_order), new Runnable() {
					@Override
					public void run() {
						DialogUtils.getInstance().showProgressBar(
								getContextArgument(),
								getString(R.string.tip_data_is_loading));
						mHandler.sendEmptyMessage(HANDLER_CANCEL_ORDER);

						addEventForCancelOrder(type, orderId);
					}
				}, getString(R.string.pay_contiune), null, true);
	}

	/**
	 * Only the continue button sends the confirm request and logs the event; the other button's
	 * Runnable is empty.
	 */
	private void showConfirmOrderDialog() {
		// 确认订单
		showDialog(getString(R.string.tip_confirm_order_1),
				getString(R.string.tip_confirm_order_2), new Runnable() {
					@Override
					public void run() {
					}
				}, getString(R.string.shop_continue_2), new Runnable() {
					@Override
					public void run() {
						DialogUtils.getInstance().showProgressBar(
								getContextArgument(),
								getString(R.string.tip_data_is_loading));
						mHandler.sendEmptyMessage(HANDLER_CONFIRM_ORDER);

						addEventForConfirmOrder(type, orderId);
					}
				}, true);
	}

	/**
	 * Only the continue button sends the hide request for the stored orderId and split flag.
	 */
	private void showDeleteDialog() {
		// 删除订单
		showDialog(getString(R.string.tip_delete_order_1),
				getString(R.string.tip_confirm_order_2), new Runnable() {
					@Override
					public void run() {
					}
				}, getString(R.string.shop_continue_2), new Runnable() {
					@Override
					public void run() {
						DialogUtils.getInstance().showProgressBar(
								getContextArgument(),
								getString(R.string.tip_data_is_loading));
						mHandler.sendEmptyMessage(HANDLER_DELETE_ORDER);
					}
				}, true);
	}

	/**
	 * Offered after a confirmed receipt; the back button has no action and the other button opens
	 * ActivityCommentList.
	 */
	private void showDialogSkip() {
		// 去评论 或返回订单列表
		showDialog(getString(R.string.hint_finish_order),
				getString(R.string.return_order_list), null,
				getString(R.string.go_to_evaluation), new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(getContextArgument(),
								ActivityCommentList.class));
					}
				}, true);
	}

	/**
	 * 去评论 用于判断是否是去评论
	 */
	private static final int HANDLER_PAY_ORDER_COMMENT = 101;

	public void jumpToCommentFragment() {
		// Does nothing unless the host activity is an SPOrderListViewController.
		Activity activity = getActivityArgument();
		if (activity instanceof SPOrderListViewController) {
			((SPOrderListViewController) activity).setTab(104);
		}
	}

	/**
	 * The parent is cast to FragmentOnlineOrder, so any other non-null parent fragment type throws
	 * ClassCastException.
	 */
	public void refreshCountForOrderStatus() {
		Fragment mParentFragment = this.getParentFragment();
		if (mParentFragment != null) {
			((FragmentOnlineOrder) mParentFragment)
					.refreshCountForOrderStatus();
		}
	}

	/**
	 * Joins the SKU numbers of the first sub-order with commas and drops the trailing one.
	 * Example: SKUs A1 and B2 give "A1,B2"; a null or empty product list gives "".
	 */
	private String getItemId(OrderListMainBean order) {
		String itemId = "";
		ArrayList<ProductBeanNew> products = order.getOrderList().get(0)
				.getDetail();
		if (null != products && products.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (ProductBeanNew p : products) {
				buffer.append(p.getSkuNo());
				buffer.append(",");
			}
			itemId = buffer.toString();
			if (itemId.endsWith(",")) {
				itemId = itemId.substring(0, itemId.length() - 1);
			}
		}
		return itemId;
	}

	/**
	 * Logs a cancel event only on the wait-pay and all-orders tabs; other tabs log nothing.
	 */
	private void addEventForCancelOrder(int tage, String mainOrderId) {
		switch (tage) {
		case TAGE_ORDER_WAIT_PAY:
			AnalyticCenter.INSTANCE.onEvent(getContextArgument(),
					"UnpaidOrder_Cancel_Order", "", mainOrderId,
					"");
			break;
		case TAGE_ORDER_ALL:
			AnalyticCenter.INSTANCE.onEvent(getContextArgument(),
					"AllOrder_Cancel_Order", "", mainOrderId, "");
			break;
		}
	}

	/**
	 * Logs an immediate-pay event only on the wait-pay and all-orders tabs.
	 */
	private void addEventForPayOrder(int tage, String mainOrderId) {
		switch (tage) {
		case TAGE_ORDER_WAIT_PAY:
			AnalyticCenter.INSTANCE.onEvent(getContextArgument(),
					"UnpaidOrder_Pay_Immediate", "", mainOrderId,
					"");
			break;
		case TAGE_ORDER_ALL:
			AnalyticCenter.INSTANCE.onEvent(getContextArgument(),
					"AllOrder_Pay_Immediate", "", mainOrderId, "");
			break;
		}
	}

	/**
	 * Logs a back-to-top event for each of the four tabs; an unknown tag logs nothing.
	 */
	private void addEventForReturnTop(int tage) {
		switch (tage) {
		case TAGE_ORDER_WAIT_RECEIVE:
			AnalyticCenter.INSTANCE
					.onEvent(getContextArgument(),
							"Delivered_HomeRecommend");
			break;
		case TAGE_ORDER_WAIT_PAY:
			AnalyticCenter.INSTANCE.onEvent(getContextArgument(),
					"UnpaidOrder_HomeRecommend");
			break;
		case TAGE_ORDER_ALL:
			AnalyticCenter.INSTANCE.onEvent(getContextArgument(),
					"AllOrder_HomeRecommend");
			break;
		case TAGE_ORDER_WAIT_SEND:
			AnalyticCenter.INSTANCE.onEvent(getContextArgument(),
					"UndeliveredOrder_HomeRecommend");
			break;
		}
	}

	/**
	 * Logs a confirm-receipt event only on the wait-receive and all-orders tabs.
	 */
	private void addEventForConfirmOrder(int tage, String orderId) {
		switch (tage) {
		case TAGE_ORDER_WAIT_RECEIVE:
			AnalyticCenter.INSTANCE.onEvent(getContextArgument(),
					"Delivered_Confirm_GoodsReceipt", "", orderId,
					"");
			break;
		case TAGE_ORDER_ALL:
			AnalyticCenter.INSTANCE.onEvent(getContextArgument(),
					"AllOrder_Confirm_GoodsReceipt", "", orderId,
					"");
			break;
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only this action, so every delivered broadcast reloads all
			// loaded pages.
			if (intent.getAction().equals("action.refreshListData")) {
				mHandler.sendEmptyMessage(HANDLER_REFRESH_DATA_SPECIAL);
			}
		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		getActivity().unregisterReceiver(mReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to PayUitlsNew so it can report payments that return through
		// an activity result.
		PayUitlsNew.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	// 支付完成事件
	private OnPaymentCompleteListener onPayComplementListener = new OnPaymentCompleteListener() {

		// Opens the success page with the stored content map and finishes the host activity.
		@Override
		public void onPaySucceed(OrderPayResultBean data) {
			Intent intent = new Intent(getContextArgument(),
					SPPaySucceedPage.class);
			// 埋点信息需要的数据
			intent.putExtra("resultData", mDataMap);
			startActivity(intent);
			// 结束支付页面
			getActivityArgument().finish();
		}

		@Override
		public void onPayFailed(OrderPayResultBean data, String error) {
			Intent intent = new Intent(getContextArgument(),
					SPPayFailedPage.class);
			// 埋点信息需要的数据
			intent.putExtra("resultData", mDataMap);
			startActivity(intent);
		}

		// Left empty, so this callback changes nothing on screen.
		@Override
		public void onPaymentUnvailde(int type) {
		}
	};
}
