/*
 * Shows the user's orders in three tabs: waiting to pay, waiting to confirm, and all. Each tab has
 * its own OrderInfo holding its pages, load flags and a held-back reply. onResume and tab clicks
 * go through orderTypeChanged, which shows cached data, shows a reply that arrived while the tab
 * was hidden, or calls search. search copies the tab's page into mPageIndex and calls load, which
 * tags the request with mTage. doInBackground parses each reply into the matching OrderInfo, then
 * handleJSONResponse redraws the visible tab or stores the reply. Adapter messages 37 and 39 start
 * payment or open details, and payment results end in changeOrderStatus, which moves the order
 * between the cached tab lists.
 */
package com.ixmezo.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.trade.ActivityPayFailed;
import com.ixmezo.activity.trade.ActivityPayGiftCards;
import com.ixmezo.activity.trade.ActivityPaySuccessNew;
import com.ixmezo.adapter.AdapterOrders_1;
import com.ixmezo.bean.order.OrderBean;
import com.ixmezo.bean.order.OrderManagerBean;
import com.ixmezo.bean.order.OrderPaymentBean;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.bean.pay.OrderPaymentData;
import com.ixmezo.bean.pay.PayType;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.Paraser;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.PayUitls;
import com.tool.ui.view.PPListView;
import com.tool.util.UIUtils;

import java.util.List;

public class ActivityOrder extends BaseLoadingActivity implements
		View.OnClickListener, PPListView.OnDragListener, OnHttpCallbackListener,
		OnPaymentCompleteListener {

	/**
	 * Per-tab state: the accumulated orders, the next page to ask for, loading flags, and a reply
	 * held while another tab was shown; emptyInfoId is the message shown when the tab has no
	 * orders.
	 */
	class OrderInfo {

		OrderManagerBean mOrder;
		/**
		 * Pages start at 1, and only loadMore raises this, before it requests the next page.
		 */
		int mPageIndex;
		/**
		 * Set by saveOrderInfo from the last parsed reply; refreshView uses it to choose between
		 * showing the data and showing an error.
		 */
		boolean mSucceed;

		/**
		 * isLoading makes loadMore ignore pushes while a request runs; isLoadMore marks a
		 * next-page request, so progress shows in the footer instead of the full-screen loader.
		 */
		boolean isLoading;
		/**
		 * Becomes false once a page returns fewer than mPageSize orders.
		 */
		boolean hasMore;
		boolean isLoadMore;

		/**
		 * refreshed and lastResult keep a reply that arrived while this tab was hidden, until
		 * orderTypeChanged shows it.
		 */
		boolean refreshed;
		String lastResult;
		final int emptyInfoId;
		/**
		 * First visible row saved by checkAndSaveStatus and restored when the tab is shown again.
		 */
		private int currentPosition;

		/**
		 * True only for valid data with no orders, so a tab that has never loaded does not show
		 * the empty view.
		 */
		boolean isEmpty() {
			return isValide() && mOrder.isEmpty();
		}

		boolean isValide() {
			return null != mOrder && mOrder.isValid();
		}

		int getOrderSize() {
			return mOrder == null ? 0 : mOrder.getOrderCount();
		}

		/**
		 * Callers check this before they iterate over the list or add to it, since getOrders reads
		 * mOrder without a null check.
		 */
		boolean hasOrders() {
			boolean hasOrder = isValide();
			if (hasOrder) {
				hasOrder = (mOrder.getOrders() != null);
			}
			return hasOrder;
		}

		List<OrderPaymentBean> getOrders() {
			return mOrder.getOrders();
		}

		void addOrder(OrderPaymentBean data) {

			mOrder.addOrder(data);
		}

		/**
		 * Appends a later page to the bean kept from the first page.
		 */
		void saveOrders(List<OrderPaymentBean> orders) {
			mOrder.addOrders(orders);
		}

		OrderInfo(int emptyInfo) {
			emptyInfoId = emptyInfo;
			mOrder = null;
			mPageIndex = 1;
			mSucceed = false;
			isLoading = false;
			// Starts true so the first push can ask for page 2.
			hasMore = true;
			isLoadMore = false;
			refreshed = false;
			currentPosition = 0;
		}
	}

	private PPListView mListView;
	/**
	 * Tab views in the order wait-pay, wait-confirm, all; orderTypeChanged selects them by these
	 * indexes.
	 */
	private View[] mView = new View[3];

	private View mFooter;
	private View mEmptyView;
	private TextView mEmptyText;
	private AdapterOrders_1 mAdapter;
	private HttpHandler mHandler;

	/**
	 * The tab tags are the intent "type" plus 10. The same values tag requests through mHandler
	 * and come back as "tage" in each reply, which routes it to its tab. TAGE_PAY_GIFTCARD tags a
	 * gift-card payment query instead of a list.
	 */
	private final int TAGE_ORDER_WAIT_CONFIRM = 13; // 待签收
	private final int TAGE_ORDER_WAIT_PAY = 12; // 待付款
	private final int TAGE_ORDER_ALL = 11;
	private final int TAGE_PAY_GIFTCARD = 10; // 查询礼品卡

	private int mTage = TAGE_ORDER_ALL;

	private String mCaller;
	private String orderSource;
	/**
	 * Orders per page, and also the threshold for hasMore: a full page of 10 means more may
	 * follow.
	 */
	private int mPageSize = 10;
	/**
	 * Page number read by load; search sets it from the tab's OrderInfo just before calling load.
	 */
	private int mPageIndex = 1;

	private OrderInfo mWaitPayOrder;
	private OrderInfo mWaitConfirmOrder;
	private OrderInfo mAllOrder;

	/**
	 * Adapter position of the order being paid or viewed; -1 means none, and changeOrderStatus
	 * resets it after use.
	 */
	private int mOrderPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		{
			super.onCreate(savedInstanceState);
			mOrderPosition = -1;
			Intent intent = getIntent();
			mCaller = intent.getStringExtra("caller");
			// type 1, 2 and 3 give tags 11 (all), 12 (wait pay) and 13 (wait confirm); a missing
			// type gives 11. Any other value matches no case, so initData loads nothing.
			mTage = intent.getIntExtra("type", 1) + 10;
			orderSource = intent.getStringExtra("orderSource");
			mWaitPayOrder = new OrderInfo(R.string.tip_order_wait_pay_empty);
			mWaitConfirmOrder = new OrderInfo(
					R.string.tip_order_wait_confirm_empty);
			mAllOrder = new OrderInfo(R.string.tip_order_all_empty);
			initView();
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume while logged in; for a tab that already has data, initData only
		// redraws from the cache.
		if (Dao.getInstance().getUser().isLogin()) {
			initData();
		} else {
			startActivity(new Intent(getContext(), ActivityLogin.class));
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (null != mHandler) {
			mHandler.onDestory();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The payment helper sees every result first.
		PayUitls.getInstance().onActivityResult(requestCode, resultCode, data);
		// 39 is the details screen and 37 the gift-card or pay-failed screen; result 49 marks the
		// selected order paid, 35 marks it cancelled, and any other result changes nothing.
		if (requestCode == 39
				|| requestCode == 37) {
			if (resultCode == 49) {
				changeOrderStatus(false);
			} else if (resultCode == 35) {
				changeOrderStatus(true);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// An intent with flag true clears the shown rows; the cached OrderInfo lists stay as they
		// are.
		if ((null != intent) && (intent.hasExtra("flag"))) {
			boolean flag = intent.getBooleanExtra("flag", false);
			if (flag) {
				if ((null != mAdapter) && (!mAdapter.isEmpty())) {
					mAdapter.clearDataSet();
				}
			}
		}
		super.onNewIntent(intent);
	}

	private void initView() {
		setContentView(R.layout.activity_order);
		mHandler = new HttpHandler(this, this);
		View title = findViewById(R.id.title);
		title.findViewById(R.id.bt_title_left).setOnClickListener(this);
		((TextView) title.findViewById(R.id.tv_title_center))
				.setText(R.string.title_order_manager);
		mListView = (PPListView) findViewById(R.id.list_view);
		mListView.setOnDragListener(this);

		// The title variable is reused for the footer, the empty view and the tab bar below.
		title = LayoutInflater.from(this).inflate(R.layout.list_head_foot_view,
				null);
		mListView.addFooterView(title);
		mFooter = title.findViewById(R.id.header);
		// The footer stays hidden until a next-page load starts.
		refreshFooter(true, false);
		// A footer click reaches onClick as R.id.header and reloads the current tab; refreshFooter
		// enables the footer only in retry mode.
		mFooter.setOnClickListener(this);

		title = findViewById(R.id.empty_view);
		((ImageView) title.findViewById(R.id.empty_icon))
				.setImageResource(R.drawable.ic_order_is_empty);
		mEmptyText = (TextView) title.findViewById(R.id.txt_empty_message);
		mListView.setEmptyView(title);
		mEmptyView = title;

		mAdapter = new AdapterOrders_1(this, mHandler, mCaller);
		mListView.setAdapter(mAdapter);
		// Coupon ids serve as tab ids: unused is wait pay, used is wait confirm, expired is all,
		// matching onClick.
		int[] tabIds = { R.id.coupon_unused, R.id.coupon_used,
				R.id.coupon_expried };
		int[] titleIds = { R.string.tab_order_wait_pay,
				R.string.tab_order_wait_confirm, R.string.tab_order_all };
		title = findViewById(R.id.layout_tab);
		TextView tab = null;
		for (int i = 0; i < tabIds.length; i++) {
			tab = (TextView) title.findViewById(tabIds[i]);
			tab.setText(titleIds[i]);
			tab.setOnClickListener(this);
			mView[i] = tab;
		}

	}

	private void initData() {
		switch (mTage) {
		case TAGE_ORDER_ALL:
			orderTypeChanged(mAllOrder);
			break;
		case TAGE_ORDER_WAIT_PAY:
			orderTypeChanged(mWaitPayOrder);
			break;
		case TAGE_ORDER_WAIT_CONFIRM:
			orderTypeChanged(mWaitConfirmOrder);
			break;
		default:
			break;
		}
	}

	/**
	 * hideProcess hides the footer; retry sets the retry text and makes the footer clickable. For
	 * example, (false, true) after a failed next page shows a clickable retry footer.
	 */
	private void refreshFooter(boolean hideProcess, boolean retry) {
		mFooter.setVisibility(hideProcess ? View.GONE : View.VISIBLE);
		TextView tv = (TextView) mFooter.findViewById(R.id.header_message);
		if (retry) {
			tv.setText(R.string.tip_click_screen_to_retry);
		} else {
			tv.setText(R.string.tip_more_data_is_loading);
		}
		mFooter.setEnabled(retry);
	}

	/**
	 * Switches between the empty view with this tab's message and the list; the adapter gets the
	 * full accumulated list, not just the last page.
	 */
	private void refresh(OrderInfo order) {
		if (order.isEmpty()) {
			mEmptyText.setText(order.emptyInfoId);
			mListView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mAdapter.updateDataSet(order.getOrders());
		}
	}

	private void refreshView(OrderInfo order, String jsonResult) {
		// Both flags are cleared first, so a later push can load again and the reply is not shown
		// twice.
		order.isLoading = false;
		order.refreshed = false;
		// An empty reply is treated as a network failure.
		if (TextUtils.isEmpty(jsonResult)) {
			loadFailed(getString(R.string.not_networkview));
			refreshFooter(true, false);
			mListView.onPushComplete();
		} else if (order.mSucceed) {
			if (order.isLoadMore) {
				order.isLoadMore = false;
				mListView.onPushComplete();
				refreshFooter(true, false);
			} else {
				loadFinished();
			}
			refresh(order);
		} else {
			if (order.isLoadMore) {
				refreshFooter(false, true);
			} else {
				String error = Paraser.getMessage(jsonResult);
				if (TextUtils.isEmpty(error)) {
					error = getString(R.string.tip_click_screen_to_retry);
				}
				loadFailed(error);
			}
		}
	}

	/**
	 * An invalid reply only clears mSucceed and keeps earlier pages. With a page size of 10, a
	 * page of 10 orders keeps hasMore true and a page of 7 sets it false.
	 */
	private void saveOrderInfo(OrderInfo orderInfo, OrderManagerBean order) {
		orderInfo.mSucceed = order.isValid();
		if (order.isValid()) {
			orderInfo.hasMore = order.getOrderCount() >= mPageSize;
			if (orderInfo.mOrder == null) {
				orderInfo.mOrder = order;
			} else {
				orderInfo.saveOrders(order.getOrders());
			}
		}
	}

	/**
	 * Does nothing while a load of this tab is running.
	 */
	private void loadMore(OrderInfo order) {
		if (!order.isLoading) {
			order.isLoading = true;
			if (order.hasMore) {
				order.isLoadMore = true;
				// The page rises before the request, so the index always names the page being
				// fetched.
				order.mPageIndex++;
				refreshFooter(false, false);
				search(order);
			} else {
				mListView.onPushComplete();
			}
		}
	}

	/**
	 * Saves the scroll row of the tab being left; a tag matching neither wait tab saves into the
	 * all tab.
	 */
	private void checkAndSaveStatus(int orderType) {
		switch (orderType) {
		case TAGE_ORDER_WAIT_PAY:
			mWaitPayOrder.currentPosition = mListView.getFirstVisiblePosition();
			break;
		case TAGE_ORDER_WAIT_CONFIRM:
			mWaitConfirmOrder.currentPosition = mListView
					.getFirstVisiblePosition();
			break;
		default:
			mAllOrder.currentPosition = mListView.getFirstVisiblePosition();
			break;
		}
	}

	private void orderTypeChanged(OrderInfo order) {
		// Callers must set mTage before calling, because the tab highlight is drawn from it.
		mView[0].setSelected(TAGE_ORDER_WAIT_PAY == mTage);
		mView[1].setSelected(TAGE_ORDER_WAIT_CONFIRM == mTage);
		mView[2].setSelected(TAGE_ORDER_ALL == mTage);
		// Without data, the tab shows a reply that arrived while hidden, the request still
		// running, or starts one.
		if (!order.isValide()) {
			if (order.refreshed) {
				refreshView(order, order.lastResult);
			} else if (order.isLoading) {
				if (order.isLoadMore) {
					refreshFooter(false, false);
				} else {
					refreshFooter(true, false);
					startLoad();
				}
			} else {
				// Set before search so that a push meanwhile is ignored.
				order.isLoading = true;
				search(order);
			}
		} else {
			// With data, a held reply is shown; otherwise the cached list and its scroll row are
			// restored.
			if (order.refreshed) {
				refreshView(order, order.lastResult);
			} else {
				if (order.isLoadMore) {
					refreshFooter(false, false);
				} else {
					refreshFooter(true, false);
					mListView.onPushComplete();
					loadFinished();
				}
				refresh(order);
				mListView.setSelection(order.currentPosition);
			}
		}
	}

	/**
	 * Used by the footer's retry; re-sends the current tab's request with its current page.
	 */
	private void reload() {
		switch (mTage) {
		case TAGE_ORDER_ALL:
			search(mAllOrder);
			break;
		case TAGE_ORDER_WAIT_PAY:
			search(mWaitPayOrder);
			break;
		case TAGE_ORDER_WAIT_CONFIRM:
			search(mWaitConfirmOrder);
			break;
		default:
			break;
		}
	}

	private void search(OrderInfo order) {
		if (Dao.getInstance().getUser().isLogin()) {
			if (!order.isLoadMore) {
				startLoad();
			}
			// load tags the request with mTage, so every caller passes the OrderInfo of the
			// current tab.
			mPageIndex = order.mPageIndex;
			load();
		} else {
			startActivity(new Intent(getContext(), ActivityLogin.class));
		}
	}

	private void queryOrderPaymentData(OrderPaymentBean order) {
		// The reply then comes back as TAGE_PAY_GIFTCARD, which handleJSONResponse passes to
		// payWithGiftCard; the progress bar is closed there.
		mHandler.setTage(TAGE_PAY_GIFTCARD);
		DialogUtils.getInstance().showProgressBar(this,
				getString(R.string.tip_data_is_loading));
		order.getPayment();
		if (order.getGiftCardAmount() < 1 && order.getGiftCardBalance() > 0) {
		}
	}

	private void payWithGiftCard(String result) {
		DialogUtils.getInstance().cancelProgressBar();
		// Builds the pay result from the reply plus the selected order's expiry and code, then
		// opens the gift-card screen with request 37, whose result onActivityResult turns into a
		// status change.
		OrderPaymentData data = OrderPaymentData.getFromJSONString(result);
		if (data.isValide()) {
			OrderPaymentBean orderPayment = mAdapter.getItem(mOrderPosition);
			Intent intent = new Intent(this, ActivityPayGiftCards.class);
			OrderPayResult payResult = new OrderPayResult();
			payResult.setExpireTime(orderPayment.getExpireDate());
			payResult.setCode(orderPayment.getCode());
			payResult.setOrderId(data.getOrderId());
			payResult.setAmount((int) (data.getAmount()));
			payResult.setDate(data.getDate());
			payResult.setPayment(data.getPayment());
			payResult.setGiftcard(data.getGiftCardBalance());
			payResult.setPayments(data.getPayments());
			payResult.setType(11);
			intent.putExtra("data", payResult);
			startActivityForResult(intent, 37);
		} else {
			String msg = Paraser.getMessage(result);
			if (TextUtils.isEmpty(msg)) {
				msg = getString(R.string.tip_request_data_failed);
			}
			UIUtils.displayToast(this, msg);
		}
	}

	private void payWithThirdPayment(OrderPaymentBean orderPayment, int source) {
		PayType payment = orderPayment.getPayment();
		int payId = payment.getId();
		// Only payment id 2 reaches the payment helper here.
		if (payId == 2) {
			PayUitls.getInstance().getAlipayment();
		}
	}

	/**
	 * Maps the tab tag to the query type: 11 to "1", 12 to "2", 13 to "3", and any other tag to
	 * "1".
	 */
	private String getOrderType(int tage) {
		String type = "1";
		switch (tage) {
		case TAGE_ORDER_ALL:
			type = "1";
			break;
		case TAGE_ORDER_WAIT_PAY:
			type = "2";
			break;
		case TAGE_ORDER_WAIT_CONFIRM:
			type = "3";
			break;
		default:
			break;
		}
		return type;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			// When the screen came with an order source, leaving asks first; otherwise it just
			// closes.
			if (!TextUtils.isEmpty(orderSource)) {
				showUnPayOrderDialog();
			} else {
				finish();
			}
			break;
		case R.id.coupon_unused:
			// The leaving tab's scroll row is saved before mTage changes, and mTage changes before
			// orderTypeChanged, which reads it.
			checkAndSaveStatus(mTage);
			mTage = TAGE_ORDER_WAIT_PAY;
			orderTypeChanged(mWaitPayOrder);
			break;
		case R.id.coupon_used:
			checkAndSaveStatus(mTage);
			mTage = TAGE_ORDER_WAIT_CONFIRM;
			orderTypeChanged(mWaitConfirmOrder);
			break;
		case R.id.coupon_expried:
			checkAndSaveStatus(mTage);
			mTage = TAGE_ORDER_ALL;
			orderTypeChanged(mAllOrder);
			break;
		case R.id.header:
			reload();
			break;
		default:
			break;
		}
	}

	/**
	 * Pulling does not reload; the pull ends at once.
	 */
	@Override
	public void onPull() {
		mListView.onPullComplete();

	}

	@Override
	public void onPush() {
		switch (mTage) {
		case TAGE_ORDER_ALL:
			loadMore(mAllOrder);
			break;
		case TAGE_ORDER_WAIT_PAY:
			loadMore(mWaitPayOrder);
			break;
		case TAGE_ORDER_WAIT_CONFIRM:
			loadMore(mWaitConfirmOrder);
			break;
		default:
			break;
		}

	}

	@Override
	public void load() {
		// Tagged with mTage so that the reply's "tage" routes it back to the tab that asked.
		mHandler.setTage(mTage);
		AppShangpin.getAPI().queryOrders(
				mHandler,
				60000,
				Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid(),
				getOrderType(mTage), mPageIndex, mPageSize,
				mAdapter.getItemMaxImageWidth(),
				mAdapter.getItemMaxImageHeigth(), 0, 1);
	}

	@Override
	public void doInBackground(Message msg) {
		// Every reply with data goes through the order-list parser; a TAGE_PAY_GIFTCARD reply
		// matches no case here, so nothing is saved for it.
		Bundle bundle = msg.getData();
		if (bundle.containsKey("data")) {
			String json = bundle.getString("data");
			int type = bundle.getInt("tage");
			OrderManagerBean order = OrderManagerBean.getFromJSONString(json);
			switch (type) {
			case TAGE_ORDER_ALL:
				saveOrderInfo(mAllOrder, order);
				break;
			case TAGE_ORDER_WAIT_PAY:
				saveOrderInfo(mWaitPayOrder, order);
				break;
			case TAGE_ORDER_WAIT_CONFIRM:
				saveOrderInfo(mWaitConfirmOrder, order);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPostExecute(Message msg) {
		OrderPaymentBean orderPayment = null;
		int source = 1;
		Intent intent = null;
		// -2 ends loading and closes the screen; 37 and 39 carry an adapter position in arg1; all
		// other messages are treated as request replies.
		switch (msg.what) {
		case -2:
			loadFinished();
			finish();
			break;
		case 37:
			// request pay
			mOrderPosition = msg.arg1;
			orderPayment = mAdapter.getItem(mOrderPosition);
			source = orderPayment.getPostArea();
			// Post area 2 goes straight to third-party payment. Other orders use the gift-card
			// query only when the gift-card amount is below 1 and the balance is above 0.
			if (source == 2) {
				payWithThirdPayment(orderPayment, source);
			} else {
				if (orderPayment.getGiftCardAmount() < 1
						&& orderPayment.getGiftCardBalance() > 0) {
					queryOrderPaymentData(orderPayment);
				} else {
					payWithThirdPayment(orderPayment, source);
				}
			}
			break;
		case 39:
			// show order detail
			mOrderPosition = msg.arg1;
			orderPayment = mAdapter.getItem(mOrderPosition);
			// Post area 2 opens the abroad details screen.
			if (orderPayment.getPostArea() == 2) {
				intent = new Intent(this, ActivityOrderDetailsAbroad.class);
			} else {
				intent = new Intent(this, ActivityOrderDetails.class);
			}
			intent.putExtra("caller", "order_manager");
			intent.putExtra("data", orderPayment.getId());

			Bundle mBundle = new Bundle();
			OrderBean mShangpinOrder = orderPayment.getShangPinOrder();
			mBundle.putSerializable("shangpinorder", mShangpinOrder);
			intent.putExtras(mBundle);
			startActivityForResult(intent, 39);
			break;
		default:
			handleJSONResponse(msg);
			break;

		}

	}

	private void handleJSONResponse(Message msg) {
		Bundle bundle = msg.getData();
		if (bundle.containsKey("data")) {
			int tage = bundle.getInt("tage");
			String jsonResult = bundle.getString("data");
			switch (tage) {
			case TAGE_ORDER_ALL:
				// A reply for a hidden tab is kept and sets refreshed. orderTypeChanged shows it
				// when that tab is selected.
				if (tage == mTage) {
					refreshView(mAllOrder, jsonResult);
				} else {
					mAllOrder.lastResult = jsonResult;
					mAllOrder.refreshed = true;
				}
				break;
			case TAGE_ORDER_WAIT_PAY:
				// Stores the wait-pay count as text from the whole accumulated list; for example,
				// 3 cached orders give "3".
				Dao.getInstance().getUserBuyInfo()
						.setWaitpaycount((mWaitPayOrder.getOrderSize() + ""));
				if (tage == mTage) {
					refreshView(mWaitPayOrder, jsonResult);
				} else {
					mWaitPayOrder.lastResult = jsonResult;
					mWaitPayOrder.refreshed = true;
				}

				break;
			case TAGE_ORDER_WAIT_CONFIRM:
				Dao.getInstance()
						.getUserBuyInfo()
						.setDelivergoodscount(
								(mWaitConfirmOrder.getOrderSize() + ""));
				if (tage == mTage) {
					refreshView(mWaitConfirmOrder, jsonResult);
				} else {
					mWaitConfirmOrder.lastResult = jsonResult;
					mWaitConfirmOrder.refreshed = true;
				}
				break;
			case TAGE_PAY_GIFTCARD:
				payWithGiftCard(jsonResult);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onPaySucceed(OrderPayResult result) {
		// For payment id 2 the lists are left unchanged; for any other payment the selected order
		// is marked paid before the success screen opens.
		if (result.getPayment().getId() != 2) {
			changeOrderStatus(false);
		}
		Intent intent = new Intent(getContext(), ActivityPaySuccessNew.class);
		intent.putExtra("data", result);
		startActivity(intent);
	}

	@Override
	public void onPayFailed(OrderPayResult result, String message) {
		// Relies on mOrderPosition still naming the order being paid. The pay-failed screen opens
		// with request 37, so its result can still mark the order paid or cancelled.
		OrderPaymentBean orderPayment = mAdapter.getItem(mOrderPosition);
		result.setGiftcard(0);
		result.setExpireTime(orderPayment.getExpireDate());
		result.setCode(orderPayment.getCode());
		Intent intent = new Intent(getContext(), ActivityPayFailed.class);
		intent.putExtra("data", result);
		startActivityForResult(intent, 37);
	}

	@Override
	public void onPaymentUnvailde(int source) {
		// Names the selected order's payment method in the message.
		OrderPaymentBean orderPayment = mAdapter.getItem(mOrderPosition);
		UIUtils.displayToast(
				this,
				getString(R.string.error_payment_unuseable, orderPayment
						.getPayment().getName()));
	}

	/** 取消订单或者支付成功后调用此方法 */
	private void changeOrderStatus(boolean isCancelled) {
		// Only runs for a selection inside the adapter's range. It removes the order from the
		// wait-pay cache, updates it in the all cache, and for a payment adds it to wait-confirm.
		// Then it removes the row on the wait-pay tab, or redraws the list on other tabs.
		if (mOrderPosition != -1 && mAdapter.getCount() > mOrderPosition) {
			String orderStatus;
			if (isCancelled) {
				orderStatus = getString(R.string.order_canceled);
			} else {
				orderStatus = getString(R.string.order_pay_succeed);
			}
			OrderPaymentBean order = mAdapter.getItem(mOrderPosition);
			removePaidOrCanceledOrderFromWaitPayOrders(order.getId());
			updateOrderStatusOfAllOrders(order.getId(), orderStatus,
					isCancelled);
			if (!isCancelled) {
				AddOrderIntoWaitComfireOrders(order, orderStatus);
			}

			if (mTage == TAGE_ORDER_WAIT_PAY) {
				mAdapter.remove(mOrderPosition);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
		mOrderPosition = -1;
	}

	/**
	 * After either change the order can no longer be paid or cancelled; logistics is offered only
	 * for a paid order.
	 */
	private void updateOrderStatus(OrderPaymentBean order, String orderStatus,
			boolean isCancelled) {
		order.setCanPay(false);
		if (isCancelled) {
			order.setCanLogistics(false);
		} else {
			order.setCanLogistics(true);
		}
		order.setCanCancel(false);
		order.setStatusDesc(orderStatus);
	}

	/**
	 * Adds only when the wait-confirm tab already has a loaded list; a tab that has never loaded
	 * will fetch its list fresh.
	 */
	private void AddOrderIntoWaitComfireOrders(OrderPaymentBean current,
			String orderStatus) {
		// 往待收货里面加入一个订单
		if (mWaitConfirmOrder.hasOrders()) {
			updateOrderStatus(current, orderStatus, false);
			mWaitConfirmOrder.addOrder(current);
		}
	}

	/**
	 * Updates only the first order with this id; an empty id or an unloaded tab changes nothing.
	 */
	private void updateOrderStatusOfAllOrders(String orderId,
			String orderStatus, boolean isCancel) {
		if (mAllOrder.hasOrders() && !TextUtils.isEmpty(orderId)) {
			for (OrderPaymentBean allOrder : mAllOrder.getOrders()) {
				if (allOrder != null && orderId.equals(allOrder.getId())) {
					updateOrderStatus(allOrder, orderStatus, isCancel);
					break;
				}
			}
		}
	}

	// 支付或者取消订单之后，从待付款列表中删除
	private void removePaidOrCanceledOrderFromWaitPayOrders(String orderId) {
		// Removal happens after the loop, so the list is not changed while it is being iterated.
		if (mWaitPayOrder.hasOrders() && !TextUtils.isEmpty(orderId)) {
			OrderPaymentBean currentOrder = null;
			for (OrderPaymentBean order : mWaitPayOrder.getOrders()) {
				if (order != null && orderId.equals(order.getId())) {
					currentOrder = order;
					break;
				}
			}
			if (currentOrder != null) {
				mWaitPayOrder.getOrders().remove(currentOrder);
			}
		}
	}

	private void showUnPayOrderDialog() {

		showDialog(getString(R.string.tip_order_unpay),
				getString(R.string.shop_continue), new Runnable() {

					@Override
					public void run() {
						// Returns to the main screen, clearing the activities above it, and closes
						// this one.
						Intent intent = new Intent(getContext(),
								ActivityMain.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						startActivity(intent);
						finish();
					}
				}, getString(R.string.pay_contiune), null, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!TextUtils.isEmpty(orderSource)) {
				// Source "1001" asks before leaving. Any other non-empty source opens the main
				// screen. super runs for every key except a back press that shows the question.
				if(orderSource.equals("1001")){
					showUnPayOrderDialog();					
					return true;
				}else{
					Intent mIntent = new Intent(ActivityOrder.this,ActivityMain.class);
					startActivity(mIntent);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
