/*
 * Shows the signed-in user's orders for one status filter (all, unpaid, awaiting receipt or
 * awaiting shipment), picked by the "type" extra, in a paged pull-to-refresh list, and lets each
 * row be paid, confirmed or opened. Every request goes through the single mHandler, and its tag
 * must be set before the call because both response stages switch on it. doInBackground parses the
 * response into shared fields (mBaseDataBean, mOrderList, hasMore, paymentDetail). onPostExecute
 * then routes row actions by msg.what, or passes JSON results to handleJSONResponse by tag.
 * Payments go to a gift-card screen, a WeChat request, or PayUitls with this activity as the
 * completion listener.
 */
package com.ixmezo.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.trade.ActivityPayElectriGDSucceed;
import com.ixmezo.activity.trade.ActivityPayFailed;
import com.ixmezo.activity.trade.ActivityPayGiftCards;
import com.ixmezo.activity.trade.ActivityPaySuccessNew;
import com.ixmezo.adapter.AdapterOrders_1;
import com.ixmezo.bean._260.list.PayResultData;
import com.ixmezo.bean.order.OrderBean;
import com.ixmezo.bean.order.OrderManagerBean;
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
import com.ixmezo.utils.PayUitls;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityOrderStatus extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener,
		MyListView.IMyListViewListener, OnPaymentCompleteListener {

	/**
	 * Values accepted in the "type" extra; judgeOrderStatus maps each one to a list tag, a status
	 * filter and the title text.
	 */
	private final int TAGE_ORDER_WAIT_RECEIVE = 100;
	private final int TAGE_ORDER_WAIT_PAY = 101;
	private final int TAGE_ORDER_ALL = 102;
	private final int TAGE_ORDER_WAIT_SEND = 103;
	/**
	 * Handler tag for the payment-data query started by queryOrderPaymentData; its response goes
	 * to payWithGiftCard.
	 */
	private final int TAGE_PAY_GIFTCARD = 10;

	/**
	 * Handler tags for the first-page list load of each status; doInBackground and
	 * handleJSONResponse switch on them to parse and show the page.
	 */
	private static final int HANDLER_LOAD_INFO_WAIT_PAY = 1001;
	private static final int HANDLER_LOAD_INFO_WAIT_RECEIVE = 1002;
	private static final int HANDLER_LOAD_INFO_WAIT_SEND = 1003;
	private static final int HANDLER_LOAD_INFO_ALL_ORDER = 1004;
	private static final int HANDLER_LOAD_MORE = 1005;
	/**
	 * Tag for the payment-data query made for payment ids 27 and 32; its parsed result becomes
	 * paymentDetail and drives the WeChat PayReq.
	 */
	private static final int HANDLER_PAY_WEIXIN = 1006;
	/**
	 * Tags for cancel and confirm responses; on success either one resets to page 1 and reloads
	 * the current status.
	 */
	private static final int TAGE_CANCEL_ORDER = 13;
	private static final int TAGE_CONFIRM_ORDER = 14;
	/**
	 * Page length sent with every list query. A page that comes back with this many orders is
	 * taken to mean more may follow.
	 */
	private static final int PAGE_SIZE = 40;
	/**
	 * 1-based page requested by loadData. It is reset to 1 on refresh, cancel or confirm success,
	 * and incremented by onLoadMore.
	 */
	private int PAGE_INDEX = 1;
	private View mTitleView;
	private TextView mTitleTV;
	private int mTage;
	private HttpHandler mHandler;
	private MyListView mListView;
	private AdapterOrders_1 mAdapter;
	private String orderSource;

	/**
	 * True when the last page parsed held at least PAGE_SIZE orders; for example, 40 orders gives
	 * true and 39 gives false. handleJSONResponse uses it to enable pull-to-load-more.
	 */
	private boolean hasMore;
	private View mLoadingLayout;
	private View mExLayout;
	private ImageView mExImage;
	private TextView mExText_1;
	private TextView mExText_2;

	private int HANDLER_TAG; // 用于在mHandler使用setTage()的TAGE标记

	private String orderStatu; // 订单状态
	/**
	 * Last parsed response of any kind; onResume treats null as nothing loaded yet and triggers
	 * the first list request.
	 */
	private OrderManagerBean mBaseDataBean;

	/**
	 * Orders from the last first-page load; load-more pages are appended to the adapter directly
	 * and do not touch this list.
	 */
	private List<OrderPaymentBean> mOrderList;
	private List<OrderPaymentBean> mNativeList;
	private OrderManagerBean mNativeBean;

	/**
	 * Gate for pull actions: onRefresh and onLoadMore run only while true, set it false, and any
	 * JSON response sets it back to true.
	 */
	private boolean isLoading = true;
	private String mCaller; // 调用来源
	/**
	 * Adapter position of the row last acted on; later callbacks (payment failure, gift-card
	 * payment, WeChat return) read this row again.
	 */
	private int mOrderPosition;
	private boolean isCanceling; // 取消订单正在执行中
	/**
	 * Payment data parsed from the HANDLER_PAY_WEIXIN response; read when building the WeChat
	 * request and the result shown after returning.
	 */
	private PaymentData paymentDetail;
	/**
	 * Set just before the WeChat request is sent, so that the next onResume knows it is the return
	 * from that payment.
	 */
	private boolean isWXPayBack;

	/**
	 * Sizes read from dimens in initView and passed to every queryOrders call.
	 */
	private int width;
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before judgeOrderStatus, because that method writes to the title and
		// empty-state text views that initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_wait_pay);
		Intent data = this.getIntent();
		// A missing extra gives 1, which matches no status constant, so HANDLER_TAG stays 0 and
		// orderStatu stays null.
		mTage = data.getIntExtra("type", 1);
		mCaller = data.getStringExtra("caller");
		orderSource = data.getStringExtra("orderSource");
		mNativeList = new ArrayList<OrderPaymentBean>();
		initView();
		judgeOrderStatus(mTage);
	}

	@Override
	protected void onResume() {
		// The first list load happens here rather than in onCreate. Once any response has been
		// parsed, later resumes do not reload.
		if (mBaseDataBean == null) {
			mListView.setVisibility(View.GONE);
			mLoadingLayout.setVisibility(View.VISIBLE);
			mHandler.setTage(HANDLER_TAG);
			loadData();
		} else {
			// Only the first resume after a WeChat request takes this path; clearing the flag
			// first keeps the failure screen from opening twice.
			if (isWXPayBack) {
				isWXPayBack = false;
				OrderPayResult data = new OrderPayResult();
				data.setAmount(paymentDetail.getAmount());

				// Payment id 32 marks the abroad area (2); any other id gives 1. For example, id
				// 27 gives postArea 1.
				int postArea;
				if (paymentDetail.getPayment().getId() == 32) {
					postArea = 2;
				} else {
					postArea = 1;
				}
				data.setDate(StringUtils.formatDate(System.currentTimeMillis(), getString(R.string.format_date)));
				// The gift-card balance comes from the row saved in mOrderPosition, so that row
				// must still be in the adapter.
				data.setGiftcard(mAdapter.getItem(mOrderPosition).getGiftCardBalance());
				data.setExpireTime(paymentDetail.getExpireTime());
				data.setOrderId(paymentDetail.getOrderId());
				data.setPayment(paymentDetail.getPayment());
				data.setPayments(paymentDetail.getPayments());
				data.setPrompt(paymentDetail.getPrompt());
				data.setProductType(paymentDetail.getType());
				data.setPostArea(postArea);
				data.setType(10);

				Intent intent = new Intent(this, ActivityPayFailed.class);
				intent.putExtra("data", data);
				startActivity(intent);
			}

		}
		super.onResume();
	}

	private void judgeOrderStatus(int tage) {
		// Each known type sets the tag loadData's response is parsed under, the status code "1" to
		// "4" sent to the server, the title and the empty-list text.
		switch (tage) {
		case TAGE_ORDER_ALL:
			HANDLER_TAG = HANDLER_LOAD_INFO_ALL_ORDER;
			orderStatu = "1";
			mTitleTV.setText(R.string.uc_all_order);
			mExText_1.setText(R.string.tip_order_all_empty);
			break;
		case TAGE_ORDER_WAIT_PAY:
			HANDLER_TAG = HANDLER_LOAD_INFO_WAIT_PAY;
			orderStatu = "2";
			mTitleTV.setText(R.string.uc_un_pay);
			mExText_1.setText(R.string.tip_order_wait_pay_empty);
			break;
		case TAGE_ORDER_WAIT_RECEIVE:
			HANDLER_TAG = HANDLER_LOAD_INFO_WAIT_RECEIVE;
			orderStatu = "3";
			mTitleTV.setText(R.string.uc_un_receive);
			mExText_1.setText(R.string.tip_order_wait_confirm_empty);
			break;
		case TAGE_ORDER_WAIT_SEND:
			HANDLER_TAG = HANDLER_LOAD_INFO_WAIT_SEND;
			orderStatu = "4";
			mTitleTV.setText(R.string.uc_un_send);
			mExText_1.setText(R.string.tip_order_send_pay_empty);
			break;
		// An unknown type leaves the defaults: the title stays as set in initView, and the empty
		// text and filter stay unset.
		default:
			break;
		}
	}

	private void initView() {
		width = (int) getResources().getDimension(R.dimen.ui_90_dip); 
		height = (int) getResources().getDimension(R.dimen.ui_65_dip); 
		mTitleView = this.findViewById(R.id.title);
		mTitleTV = (TextView) mTitleView.findViewById(R.id.tv_title_center);
		mTitleView.findViewById(R.id.bt_title_left).setOnClickListener(this);
		// This default title is overwritten by judgeOrderStatus for every recognised type.
		mTitleTV.setText(R.string.uc_un_pay);

		mExLayout = this.findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);
		mExImage = (ImageView) this.findViewById(R.id.ex_img_icon);
		mExText_1 = (TextView) this.findViewById(R.id.ex_txt_1);
		mExText_2 = (TextView) this.findViewById(R.id.ex_txt_2);

		mLoadingLayout = this.findViewById(R.id.page_loading);
		mLoadingLayout.setOnClickListener(this);

		mListView = (MyListView) this.findViewById(R.id.listview);
		mListView.setMyListViewListener(this);
		// Load-more stays off until handleJSONResponse finds hasMore true after the first page.
		mListView.setPullLoadEnable(false);
		mListView.setFooterBottomVisibility(View.GONE);

		// The same handler is given to the adapter, and row actions come back through
		// handlerMessage with the row position in arg1.
		mHandler = new HttpHandler(this, this);
		mAdapter = new AdapterOrders_1(this, mHandler, mCaller);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void doInBackground(Message msg) {
		// Runs before the UI stage for the same message. handleJSONResponse reads the fields set
		// here rather than parsing the response again.
		Bundle data = msg.getData();
		if (null != data && data.containsKey("data")) {
			String json = data.getString("data");
			int tag = data.getInt("tage");
			// Every response with a data key is parsed as an order list and replaces
			// mBaseDataBean, including cancel, confirm and payment responses.
			mBaseDataBean = OrderManagerBean.getFromJSONString(json);
			switch (tag) {
			case HANDLER_LOAD_INFO_WAIT_RECEIVE:
				if (mBaseDataBean.isValid()) {
					mOrderList = mBaseDataBean.getOrders();
					if (null != mOrderList && mOrderList.size() > 0) {
						hasMore = mOrderList.size() < PAGE_SIZE ? false : true;
					} else {
						hasMore = false;
					}
				}
				break;
			case HANDLER_LOAD_INFO_WAIT_PAY:
				if (mBaseDataBean.isValid()) {
					mOrderList = mBaseDataBean.getOrders();
					// The unpaid-orders branch also keeps a separate bean holding the same order
					// list.
					mNativeBean = new OrderManagerBean();
					mNativeBean.setOrders(mBaseDataBean.getOrders());
					if (null != mOrderList && mOrderList.size() > 0) {
						hasMore = (mOrderList.size() < PAGE_SIZE ? false : true);
					} else {
						hasMore = false;
					}
				}
				break;
			case HANDLER_LOAD_INFO_WAIT_SEND:
				if (mBaseDataBean.isValid()) {
					mOrderList = mBaseDataBean.getOrders();
					if (null != mOrderList && mOrderList.size() > 0) {
						hasMore = (mOrderList.size() < PAGE_SIZE ? false : true);
					} else {
						hasMore = false;
					}
				}
				break;
			case HANDLER_LOAD_INFO_ALL_ORDER:
				if (mBaseDataBean.isValid()) {
					mOrderList = mBaseDataBean.getOrders();
					if (null != mOrderList && mOrderList.size() > 0) {
						hasMore = (mOrderList.size() < PAGE_SIZE ? false : true);
					} else {
						hasMore = false;
					}
				}
				break;
			// HANDLER_LOAD_MORE recomputes hasMore from the page just loaded.
			case HANDLER_LOAD_MORE:
				if (mBaseDataBean.isValid()) {
					List<OrderPaymentBean> more = mBaseDataBean.getOrders();
					hasMore = null != more && more.size() >= PAGE_SIZE;
				}
				break;
			case HANDLER_PAY_WEIXIN:
				// The same JSON is also parsed as payment data, because the WeChat request needs
				// fields that the order-list bean does not hold.
				paymentDetail = OrderPaymentData.getFromJSONString(json);
				break;
			}
		}
	}

	@Override
	public void onPostExecute(Message msg) {
		handlerMessage(msg);
	}

	private void handlerMessage(Message msg) {
		switch (msg.what) {
		// msg.what -2 ends the screen; 35, 36, 37 and 39 are row actions with the row position in
		// arg1; anything else is a JSON result.
		case -2:
			loadFinished();
			this.finish();
			break;

		case 35:
			mOrderPosition = msg.arg1;
			// The dialog only offers cancel or continue; any cancel work happens in its runnable.
			showPayOrCanceOrderDialog();
			break;

		case 36: // 确认订单接口
			mOrderPosition = msg.arg1;
			OrderPaymentBean order = mAdapter.getItem(msg.arg1);
			DialogUtils.getInstance().showProgressBar(this, this.getString(R.string.tip_data_is_loading));
			mHandler.setTage(TAGE_CONFIRM_ORDER);
			// The confirm response returns tagged TAGE_CONFIRM_ORDER; on success the current
			// status reloads from page 1.
			HttpRequest.finishOrder(mHandler, 30000, order.getId());
			break;

		case 37: // 付款详情按钮
			mOrderPosition = msg.arg1;
			OrderPaymentBean orderBean = mAdapter.getItem(mOrderPosition);
			// postArea 2 is the abroad area, the same value used by case 39 to choose the abroad
			// detail screen.
			int orderSource = orderBean.getPostArea();
			OrderBean mShangpinOrderBean = orderBean.getShangPinOrder();
			// The product type comes from the first product of the ShangPin order, or of the AoLai
			// order when that gives nothing; with neither order it stays "".
			String orderType = "";
			if(mShangpinOrderBean!= null){
			    orderType = orderBean.getShangPinOrder().getProducts().get(0).getType();
			}
			
			OrderBean mAoLaiOrderBean = orderBean.getAoLaiOrder();
			if (TextUtils.isEmpty(orderType) && mAoLaiOrderBean != null) {
			    orderType = orderBean.getAoLaiOrder().getProducts().get(0).getType();
			}
			
			// Only non-abroad orders of type "0" with no gift-card amount and a positive gift-card
			// balance take the gift-card path. For example, postArea 1, type "0", amount 0 and
			// balance 50 go to queryOrderPaymentData; amount 20 goes to third-party payment.
			if (orderSource != 2 && orderType.equals("0")) { 
				if(orderBean.getGiftCardAmount() < 1 && orderBean.getGiftCardBalance() > 0) {
					queryOrderPaymentData(orderBean);
					return;
				}
				payWithThirdPayment(orderBean, orderSource, orderType);
			}else{
				payWithThirdPayment(orderBean, orderSource, orderType);
			}
			break;
			

		case 39: // 查看订单详情按钮
			mOrderPosition = msg.arg1;
			OrderPaymentBean orderDetail = mAdapter.getItem(mOrderPosition);
			Intent intent;
			if (orderDetail.getPostArea()== 2) {
				intent = new Intent(this, ActivityOrderDetailsAbroad.class);
			} else {
				intent = new Intent(this, ActivityOrderDetails.class);
			}
			intent.putExtra("caller", "order_manager");
			intent.putExtra("data", orderDetail.getId());
			intent.putExtra("type", mTage);
			OrderBean mShangpinOrder = orderDetail.getShangPinOrder();
			OrderBean mAolai = orderDetail.getAoLaiOrder();
			// product_type ends up as the first ShangPin product's type, falling back to the first
			// AoLai product's type.
			String type="";
			if(mShangpinOrder!=null){
				type =orderDetail.getShangPinOrder().getProducts().get(0).getType();
			}
			if(mAolai!=null){
				if(TextUtils.isEmpty(type)){
					type =orderDetail.getAoLaiOrder().getProducts().get(0).getType();
				}
			}
			if(!TextUtils.isEmpty(type) || mAolai==null){
				intent.putExtra("product_type",type);
			}else{
				intent.putExtra("product_type",orderDetail.getAoLaiOrder().getProducts().get(0).getType());
			}

			Bundle bundle = new Bundle();
			// The ShangPin order is passed whole as a Serializable extra; it may be null when the
			// order has none.
			bundle.putSerializable("shangpinorder", mShangpinOrder);
			intent.putExtras(bundle);
			this.startActivityForResult(intent, 39);
			break;
		default:
			handleJSONResponse(msg);
			break;
		}
	}

	public void saveWeixinPayResultData() {
		int postArea;
		// Same area rule as onResume: payment id 32 gives 2, any other id gives 1. The gift-card
		// amount is fixed at 0 here.
		if (paymentDetail.getPayment().getId() == 32) {
			postArea = 2;
		} else {
			postArea = 1;
		}
		OrderPayResult data = new OrderPayResult();
		data.setGiftcard(0);
		data.setExpireTime(paymentDetail.getExpireTime());
		data.setPayments(paymentDetail.getPayments());
		data.setOrderId(paymentDetail.getOrderId());
		data.setPayment(paymentDetail.getPayment());
		data.setIsElecticGiftType(paymentDetail.getType());
		data.setPic(paymentDetail.getPic());
		data.setAmount(paymentDetail.getAmount());
		data.setDate(paymentDetail.getDate());
		data.setPrompt(paymentDetail.getPrompt());
		data.setProductType(paymentDetail.getType());
		data.setPostArea(postArea);
		data.setRechargePasswd(paymentDetail.getRechargePasswd());
		data.setType(10);
		// Called before sendReq, so the shared holder is already filled when control passes to
		// WeChat.
		PayResultData.INSTANCE.setPayResultData(data);
	}

	/**
	 * 处理JSON类型的数据
	 */
	private void handleJSONResponse(Message msg) {
		Bundle data = msg.getData();
		if (null != data && data.containsKey("data")) {
			int tage = data.getInt("tage");
			String json = data.getString("data");

			// Any response with data hides the loading page and shows the list, even one for
			// cancel, confirm or payment.
			mLoadingLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			if (hasMore) {
				mListView.setPullLoadEnable(true);
			} else {
				mListView.setPullLoadEnable(false);
			}
			// Re-opens the pull gate after every response, whether or not a list was loaded.
			isLoading = true;
			switch (tage) {
			case HANDLER_LOAD_INFO_WAIT_PAY:
				// 待付款
				if (mBaseDataBean.isValid()) {
					if (null != mOrderList && mOrderList.size() > 0) {
						mAdapter.updateDataSet(mOrderList);
						listViewReset();
						// Only the unpaid and all-orders branches clear isCanceling after a
						// non-empty reload.
						isCanceling = false;
					} else {
						mExLayout.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						mExText_1.setText(R.string.tip_order_wait_pay_empty);
						mExText_2.setText("");
						// Only this empty-state branch makes the empty layout non-clickable, so
						// tapping it does not retry.
						mExLayout.setClickable(false);
						((ImageView) mExLayout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_order_is_empty);
					}
				} else {
					isExceptiomViewShow();
				}
				break;
			case HANDLER_LOAD_INFO_WAIT_RECEIVE:
				// 待收货
				if (mBaseDataBean.isValid()) {
					if (null != mOrderList && mOrderList.size() > 0) {
						mAdapter.updateDataSet(mOrderList);
						listViewReset();
					} else {
						mExLayout.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						mExText_1.setText(R.string.tip_order_wait_confirm_empty);
						mExText_2.setText("");
						((ImageView) mExLayout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_order_is_empty);
					}
				} else {
					isExceptiomViewShow();
				}
				break;
			case HANDLER_LOAD_INFO_WAIT_SEND:
				// 待发货
				if (mBaseDataBean.isValid()) {
					if (null != mOrderList && mOrderList.size() > 0) {
						mAdapter.updateDataSet(mOrderList);
						listViewReset();
					} else {
						mExLayout.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						mExText_1.setText(R.string.tip_order_send_pay_empty);
						mExText_2.setText("");
						((ImageView) mExLayout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_order_is_empty);
					}
				} else {
					isExceptiomViewShow();
				}
				break;
			case HANDLER_LOAD_INFO_ALL_ORDER:
				// 全部订单
				if (mBaseDataBean.isValid()) {
					if (null != mOrderList && mOrderList.size() > 0) {
						mAdapter.updateDataSet(mOrderList);
						listViewReset();
						isCanceling = false;
					} else {
						mExLayout.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						mExText_1.setText(R.string.tip_order_all_empty);
						mExText_2.setText("");
						((ImageView) mExLayout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_order_is_empty);
					}
				} else {
					isExceptiomViewShow();
				}
				break;
			case HANDLER_LOAD_MORE:
				// 加载更多
				if (mBaseDataBean.isValid()) {
					// The new page is appended to the adapter; the reset still runs on an invalid
					// page so the footer spinner stops.
					mAdapter.addDataSet(mBaseDataBean.getOrders());
				}
				listViewReset();
				break;
			case TAGE_CANCEL_ORDER:
				// 取消订单
				DialogUtils.getInstance().cancelProgressBar();
				if (Paraser.isSucceed(json)) {
					UIUtils.displayToast(this, this.getString(R.string.tip_order_cancel_finish));
					// 重新请求数据
					PAGE_INDEX = 1;
					mHandler.setTage(HANDLER_TAG);
					loadData();
				} else {
					// The server's message is preferred; the fixed string is used only when it is
					// empty.
					String tips = Paraser.getMessage(json);
					if (TextUtils.isEmpty(tips)) {
						tips = this.getString(R.string.tip_order_cancel_failed);
					}
					UIUtils.displayToast(this, tips);
				}
				break;
			case TAGE_CONFIRM_ORDER:
				// 确认订单
				DialogUtils.getInstance().cancelProgressBar();
				if (Paraser.isSucceed(json)) {
					UIUtils.displayToast(this, this.getString(R.string.order_confirm_finish));
					// 重新请求数据
					PAGE_INDEX = 1;
					mHandler.setTage(HANDLER_TAG);
					loadData();
				} else {
					String tips = Paraser.getMessage(json);
					if (TextUtils.isEmpty(tips)) {
						tips = this.getString(R.string.tip_order_cancel_failed);
					}
					UIUtils.displayToast(this, tips);
				}
				break;
			case TAGE_PAY_GIFTCARD:
				// 获取订单付款详情
				payWithGiftCard(json);
				break;
			case HANDLER_PAY_WEIXIN:
				// 获取订单付款详情 (微信支付)
				DialogUtils.getInstance().cancelProgressBar();
				saveWeixinPayResultData();

				PayReq req = new PayReq();
				WeChatPayData mData = paymentDetail.getmChatPayData();
				// With no WeChat data the request is not sent and isWXPayBack stays false, so
				// onResume takes no action.
				if (mData != null) {
					req.appId = mData.getAPP_ID();
					req.partnerId = mData.getPARTNER_ID();
					req.prepayId = mData.getPrepayId();
					req.nonceStr = mData.getNonceStr();
					req.timeStamp = mData.getTimeStamp();
					req.sign = mData.getSign();
					req.packageValue = mData.getPackageValue();
					isWXPayBack = true;
					AppShangpin.api.sendReq(req);
				}
				break;
			}
		}
	}

	/**
	 * The empty layout stays clickable here, so tapping it retries through onClick.
	 */
	public void isExceptiomViewShow() {
		mExLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		if (GlobalUtils.checkNetwork(this)) {
			// 如果有网络
			mExImage.setImageResource(R.drawable.ic_attention);
			mExText_1.setText(R.string.ex_layout_txt_1);
		} else {
			// 如果没有网络
			mExImage.setImageResource(R.drawable.ic_not_network);
			mExText_1.setText(R.string.no_network);
			UIUtils.displayToast(this, this.getString(R.string.network_not_avalible));
		}
	}

	/**
	 * 加载订单数据
	 */
	private void loadData() {
		// Every caller sets the handler tag first; the tag decides how the response is parsed and
		// shown. The request uses the stored user id and session id.
		AppShangpin.getAPI().queryOrders(mHandler, 60000, Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid(), orderStatu, PAGE_INDEX, PAGE_SIZE, width, height, 0,
				1);
	}

	/**
	 * 用第三方支付手段支付订单
	 */
	private void payWithThirdPayment(OrderPaymentBean orderBean, int orderSource, String orderType) {
		// Payment id 2 is swapped for the Alipay payment from PayUitls before the checks below, so
		// the id-27/32 test sees the swapped payment's id.
		PayType pay = orderBean.getPayment();
		if (pay.getId() == 2) {
			pay = PayUitls.getInstance().getAlipayment();
		}
		// Ids 27 and 32 first fetch payment data from the server; the HANDLER_PAY_WEIXIN response
		// then builds and sends the WeChat PayReq.
		if (pay.getId() == 27 || pay.getId() == 32) {
			DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));
			mHandler.setTage(HANDLER_PAY_WEIXIN);
			AppShangpin.getAPI().queryOrderPaymentData(mHandler, 30000,
					Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(),
					orderBean.getId(), String.valueOf(pay.getId()), String.valueOf(pay.getSubId()), orderSource,
					0, orderType);
			return;
		}
		// Other payments go through PayUitls with this activity as the listener, so the result
		// arrives in onPaySucceed or onPayFailed.
		PayUitls.getInstance().startPay(this, this, null, orderBean.getId(), pay, 10, orderSource,
				orderType);
	}

	private void queryOrderPaymentData(OrderPaymentBean orderBean) {
		mHandler.setTage(TAGE_PAY_GIFTCARD);
		DialogUtils.getInstance().showProgressBar(this, this.getString(R.string.tip_data_is_loading));
		PayType pay = orderBean.getPayment();
		int paymentType = 0;
		// The only shown caller invokes this after checking the same condition, so paymentType is
		// 1 on that path. Area 1 and type "0" are fixed here.
		if(orderBean.getGiftCardAmount() < 1 && orderBean.getGiftCardBalance() > 0) {
			paymentType = 1;
		} 
		AppShangpin.getAPI().queryOrderPaymentData(mHandler, 30000,
				Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(),
				orderBean.getId(), String.valueOf(pay.getId()), String.valueOf(pay.getSubId()), 1,
				paymentType, "0");
	}
	/**
	 * 用购物卡支付
	 */
	private void payWithGiftCard(String json) {
		DialogUtils.getInstance().cancelProgressBar();
		// 解析付款信息
		OrderPaymentData mData = OrderPaymentData.getFromJSONString(json);
		if (mData.isValide()) {
			OrderPaymentBean orderBean = mAdapter.getItem(mOrderPosition);
			Intent intent = new Intent(this, ActivityPayGiftCards.class);
			OrderPayResult payResult = new OrderPayResult();
			payResult.setExpireTime(orderBean.getExpireDate());
			payResult.setCode(orderBean.getCode());
			payResult.setOrderId(mData.getOrderId());
			// The cast to int drops any fractional part of the amount.
			payResult.setAmount((int) mData.getAmount());
			payResult.setDate(mData.getDate());
			payResult.setPayment(mData.getPayment());
			payResult.setGiftcard(mData.getGiftCardBalance());
			payResult.setPayments(mData.getPayments());
			payResult.setType(10);
			intent.putExtra("data", payResult);
			// Request code 37 is the same one used when opening the payment-failure screen.
			startActivityForResult(intent, 37);
		} else {
			String tips = Paraser.getMessage(json);
			if (TextUtils.isEmpty(tips)) {
				tips = this.getString(R.string.tip_request_data_failed);
			}
			UIUtils.displayToast(this, tips);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ex_layout:
			// Retries the first-page load for the current status; the loading page is shown until
			// the response hides it.
			mHandler.setTage(HANDLER_TAG);
			mExLayout.setVisibility(View.GONE);
			mLoadingLayout.setVisibility(View.VISIBLE);
			loadData();
			break;
		case R.id.bt_title_left: // 返回
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// mOrderList is cleared before the reload, and the reloaded first page replaces the
		// adapter contents.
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
			// The page number moves up before the request. For example, after the first page,
			// PAGE_INDEX becomes 2 and the response is appended under HANDLER_LOAD_MORE.
			PAGE_INDEX = PAGE_INDEX + 1;
			mHandler.setTage(HANDLER_LOAD_MORE);
			loadData();
		}
	}

	@Override
	public void onScrollChanged(float scrollX, float scrollY, float oldx, float oldy) {
	}

	/**
	 * 重置listView; 更新刷新时间
	 */
	private void listViewReset() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// The header shows the time stored by the previous reset, or default text when none is
		// stored, and then the current date is saved for the next one.
		String key = getString(R.string.key_product_list_1);
		String pDateString = PreferencesTool.getRefreshTime(this, key);
		if ("".equalsIgnoreCase(pDateString)) {
			pDateString = getString(R.string.my_listview_header_last_time_def);
		}
		mListView.setRefreshTime(pDateString);
		pDateString = GlobalUtils.getDate();
		PreferencesTool.setRefreshTime(this, key, pDateString);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPaySucceed(OrderPayResult data) {
		// 支付成功
		String type = data.getIsElecticGiftType();
		Intent intent = new Intent();
		// Type "1" opens the electronic gift-card success screen and any other type opens the
		// general one; either way this screen then closes.
		if (type.equals("1")) {
			intent.setClass(getContext(), ActivityPayElectriGDSucceed.class);
			intent.putExtra("data", data);
		} else {
			intent.setClass(getContext(), ActivityPaySuccessNew.class);
			intent.putExtra("data", data);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onPayFailed(OrderPayResult data, String tips) {
		// The failure screen is filled from the row in mOrderPosition, with the gift-card amount
		// forced to 0.
		OrderPaymentBean orderBean = mAdapter.getItem(mOrderPosition);
		data.setGiftcard(0);
		data.setExpireTime(orderBean.getExpireDate());
		data.setCode(orderBean.getCode());
		Intent intent = new Intent(getContext(), ActivityPayFailed.class);
		intent.putExtra("data", data);
		startActivityForResult(intent, 37);
	}

	@Override
	public void onPaymentUnvailde(int type) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This runs only when a source was passed in, and super still
		// handles the key afterwards, except when the "1001" question is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !TextUtils.isEmpty(orderSource)) {
			// Source "1001" consumes the back key and asks first. Any other non-empty source opens
			// ActivityMain and then lets the normal back handling run.
			if (orderSource.equals("1001")) {
				showUnPayOrderDialog();
				return true;
			} else {
				Intent mIntent= new Intent(ActivityOrderStatus.this,ActivityMain.class);
				startActivity(mIntent);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	private void showUnPayOrderDialog() {
		// The first button's action returns to an existing ActivityMain by clearing the activities
		// above it, then closes this screen. The continue-paying button is passed a null action.
		showDialog(getString(R.string.tip_order_unpay), getString(R.string.shop_continue), new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent(ActivityOrderStatus.this.getContext(), ActivityMain.class);
				data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(data);
				ActivityOrderStatus.this.finish();
			}
		}, getString(R.string.pay_contiune), null, true);
	}

	private void showPayOrCanceOrderDialog() {

		showDialog(getString(R.string.tip_order_unpay_2), getString(R.string.cance_order), new Runnable() {

			@Override
			public void run() {
				DialogUtils.getInstance().showProgressBar(ActivityOrderStatus.this,
						ActivityOrderStatus.this.getString(R.string.tip_data_is_loading));
				// The flag keeps a repeated tap from setting the cancel tag again until a reload
				// of the unpaid or all-orders list clears it.
				if (!isCanceling) {
					isCanceling = true;
					mHandler.setTage(TAGE_CANCEL_ORDER);
				}
			}
		}, getString(R.string.pay_contiune), null, true);
	}
}
