/*
 * Shows one topic's products as a paged list of two-column rows, with an optional web banner above
 * the list, a coupon banner, a share button and a browsing-history button. onResume starts a
 * product load when there is no valid page yet. load() sends the request chosen by mTage through
 * mHandler. doInBackground parses a product reply into mLoadedDetail and list, and onPostExecute
 * then routes the reply by its "tage" to handleProductList or handleObtainCoupon. The isLoad,
 * isLoadMore, hasMore and PAGE_INDEX fields gate paging between the drag callbacks and these reply
 * handlers.
 */
package com.ixmezo.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.bean.ImageBean;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.adapter.AdapterCommomProductLists;
import com.ixmezo.bean.product.ProductCommomBean;
import com.ixmezo.bean.product.ProductCommonListDetail;
import com.ixmezo.bean.detail.ProductDetail;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.WebViewUtils;
import com.ixmezo.view.BindPhoneWithAccountView;
import com.tool.ui.view.PPListView;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, list drag (onPull/onPush), HTTP replies, phone-binding
 * completion and list scrolling.
 */
public class ActivityCommomProductList extends BaseLoadingActivity implements
		View.OnClickListener, PPListView.OnDragListener, OnHttpCallbackListener,
		BindPhoneWithAccountView.OnBindPhoneCompeleteListener ,AbsListView.OnScrollListener{
	/**
	 * Number of products asked for per page; doInBackground also compares the returned count with
	 * it to decide whether another page exists.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Request tags: load() switches on mTage and sets it on mHandler, and replies carry it back as
	 * the bundle's "tage".
	 */
	public static final int TAG_OBTAIN_PRODUCTS = 100;
	public static final int TAG_OBTAIN_COUPON = 101;
	/**
	 * Also the what of a delayed message that switches preheat prices off once the delay has
	 * passed.
	 */
	public static final int TAG_REFRESH_DATE = 102;
	/**
	 * Request code for the login screen opened from the coupon banner; onActivityResult resumes
	 * the coupon request under it.
	 */
	private static final int REQUEST_LOGIN_OBTAIN_COUPONS = 1002;
	private View mFooter;
	private PPListView listView;
	private AdapterCommomProductLists adapter;
	/** 空页面 **/
	private View mEmptyView;
	/**
	 * Picks which request load() sends; onResume resets it to the product request before loading.
	 */
	private int mTage = TAG_OBTAIN_PRODUCTS;
	/**
	 * Makes the web banner's height get set only once per activity, even when refreshView runs for
	 * every page.
	 */
	private boolean isAjustWebViewSize;
	/** 绑定手机view **/
	private BindPhoneWithAccountView bindPhoneView;
	private View bottomView;
	/**
	 * Rows from the latest parsed product reply, filled in doInBackground, then consumed and reset
	 * to null in handleProductList.
	 */
	private List<ProductCommomBean[]> list = null;
	/**
	 * True while a next-page request started by onPush is pending; handleProductList uses it to
	 * tell paging apart from a first load.
	 */
	private boolean isLoadMore = false;
	/**
	 * False once a page comes back with fewer than PAGE_SIZE products; onPush then only ends the
	 * push gesture.
	 */
	private boolean hasMore = true;
	private HttpHandler mHandler;
	/**
	 * Guards load() against a second request while one is pending.
	 */
	private boolean isLoad = false;
	/**
	 * Page number of the next product request; starts at 1 and is increased only in onPush.
	 */
	private int PAGE_INDEX = 1;
	/** button 跳转到顶部 **/
	private Button mButtonTop;
	/** button 跳转到浏览记录 **/
	private Button mButtonZuJi;
	private List<ProductDetail> mDetailBeanList;
	private String mCaller;

	/** 领取优惠券 **/
	private ImageView mCouponImageView;
	private String mActiveId;// 专题ID
	private ProductCommonListDetail productDetail;
	/** Web显示页面 **/
	private WebView mWebView;
	private ImageBean mShareImage;
	/**
	 * Blocks repeated coupon requests while one is pending; onPostExecute clears it.
	 */
	private boolean isObtainCoupin = false;
	/** Parsed page reply, handed to the UI thread in handleProductList **/
	private ProductCommonListDetail mLoadedDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isValide = true;
		Intent data = getIntent();
		mCaller = data.getStringExtra("caller");
		String title = data.getStringExtra("title");
		// The "data" extra is the topic id, used in product requests and passed to the adapter.
		mActiveId = data.getStringExtra("data");
		if (data.hasExtra("share_image")) {
			mShareImage = (ImageBean) data.getSerializableExtra("share_image");
		}
		isAjustWebViewSize = false;
		isObtainCoupin = false;
		if (isValide) {
			initView(title);
		} else {
			finish();
		}
	}

	private void initView(String title) {
		setContentView(R.layout.activity_active_product_lists);
		View titleLayout = findViewById(R.id.title);
		titleLayout.findViewById(R.id.bt_title_left).setOnClickListener(this);
		ImageView shareImageView = (ImageView) titleLayout
				.findViewById(R.id.bt_title_right);
		shareImageView.setImageResource(R.drawable.ic_share_black);
		shareImageView.setOnClickListener(this);
		TextView textView = (TextView) titleLayout
				.findViewById(R.id.tv_title_center);
		textView.setText(title);

		mButtonTop = (Button) findViewById(R.id.back_to_top);
		mButtonTop.setOnClickListener(this);
		mButtonZuJi = (Button) findViewById(R.id.ic_zuji);
		mButtonZuJi.setOnClickListener(this);
		// 创建listview
		listView = (PPListView) findViewById(R.id.list_view);
		// The layout's view with id "header" serves as the list footer; clicking it retries
		// through onClick, and it starts hidden.
		View headView = LayoutInflater.from(this).inflate(
				R.layout.list_head_foot_view, null, false);
		mFooter = headView.findViewById(R.id.header);
		refreshFooter(true, false);
		mFooter.setOnClickListener(this);
		listView.addFooterView(headView);
		// 创建适配器
		adapter = new AdapterCommomProductLists(this, listView);

		// Registers the adapter to receive this activity's lifecycle events.
		addLifeCycleMonitor(adapter);
		adapter.setOriginalCaller(mCaller);
		// Must run after listView is found, because it adds a header to the list, and before
		// setAdapter, which older platform versions require for header views.
		initActiveBottomView();
		adapter.setTopicId(mActiveId);
		// 绑定适配器
		listView.setAdapter(adapter);
		listView.setOnDragListener(this);
		listView.setOnScrollListener(this);
		mEmptyView = findViewById(R.id.empty_view);
		TextView messageView = (TextView) mEmptyView
				.findViewById(R.id.list_empty_message);
		listView.setEmptyView(mEmptyView);
		messageView.setText(R.string.loading_product_list_is_empty);
		// Created last; the load() started from onResume sends requests through it, and its
		// replies come back to doInBackground and onPostExecute.
		mHandler = new HttpHandler(this, this);
	}

	private void initActiveBottomView() {
		mCouponImageView = (ImageView) findViewById(R.id.layout_bottom);
		mCouponImageView.setOnClickListener(this);
		// 创建webview
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_product_list_active_header, null);
		mWebView = (WebView) headerView.findViewById(R.id.active_webview);
		WebViewUtils.getInstance().addWebViweClientListener(mWebView, null);
		WebSettings settings = mWebView.getSettings();
		settings.setBuiltInZoomControls(false);
		mWebView.setHorizontalScrollbarOverlay(false);
		mWebView.setVerticalScrollbarOverlay(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setScrollbarFadingEnabled(false);
		// The web banner stays hidden until a pull in onPull reveals it.
		mWebView.setVisibility(View.GONE);
		listView.addHeaderView(headerView);
	}

	/**
	 * 刷新界面
	 * <ul>
	 * <li>webview加载</li>
	 * <li>优惠券</li>
	 * </ul>
	 */
	private void refreshView() {
		// Called only from handleProductList, after productDetail has been assigned.
		if (mWebView != null) {
			ImageBean image = productDetail.getWebInfo();

			if (image != null && !TextUtils.isEmpty(image.getUrl())) {
				// 调整webview的大小
				if (!isAjustWebViewSize) {
					isAjustWebViewSize = true;
					// Default height used when the raw width is 10 or less. Otherwise the image is
					// scaled to the screen width: a 750x400 image on a 1080-pixel-wide screen
					// gives 400*1080/750 = 576.
					int webviewHeight = 320;
					DisplayMetrics dm = getResources().getDisplayMetrics();
					int screenWidth = dm.widthPixels;

					int width = image.getRawWidth();
					int height = image.getRawHeight();

					if (width > 10) {
						webviewHeight = height * screenWidth / width;
					}

					ViewGroup.LayoutParams params = mWebView.getLayoutParams();
					if (params == null) {
						params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, webviewHeight);
						mWebView.setLayoutParams(params);
					} else {
						params.height = webviewHeight;
					}
				}
				// The URL is loaded on every refresh; only the resize is done once.
				mWebView.loadUrl(image.getUrl());
			}
		}

		// The coupon banner is shown only when the reply has a coupon available, and hidden
		// otherwise.
		if (productDetail != null && productDetail.isCouponAvaliable()) {
			mCouponImageView.setVisibility(View.VISIBLE);
			int[] dms = GlobalUtils.getDisplayMetrics(this);
			int displayWidth = dms[0];
			int imageHeight = 0;
			String url = Dao.getInstance().newBuildImageURL(
					productDetail.getCouponUrl(), displayWidth, imageHeight
							* displayWidth);
			ImageLoader.getInstance().displayImage(url, mCouponImageView);
		} else {
			mCouponImageView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		// Reloads on first start or after a failed load; coming back to a valid page keeps the
		// current list.
		if (productDetail == null || !productDetail.isValide()) {
			startLoad();
			mTage = TAG_OBTAIN_PRODUCTS;
			load();
		}
		judgeZuJiData();
		super.onResume();
	}

	/**
	 * 初始化浏览记录的按钮
	 */
	public void judgeZuJiData() {
		mDetailBeanList = Dao.getInstance().getProductDao().getAll();
		if (mDetailBeanList != null && mDetailBeanList.size() > 0) {
			mButtonZuJi.setVisibility(View.VISIBLE);
		} else {
			mButtonZuJi.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Pairs products into rows for the two-column adapter. Five products give three rows: [0,1],
	 * [2,3], [4,null]. A null input returns null and an empty input returns an empty list.
	 */
	protected List<ProductCommomBean[]> getProducts(
			List<ProductCommomBean> list_temperary) {
		if (list_temperary == null) {
			return null;
		} else if (!list_temperary.isEmpty()) {
			int nums = list_temperary.size();
			int len = nums / 2;
			if (nums % 2 != 0)
				len++;
			List<ProductCommomBean[]> new_list = new ArrayList<ProductCommomBean[]>(
					len);
			for (int count = 0; count < len; count++) {
				int index = count * 2;
				ProductCommomBean[] bs = new ProductCommomBean[2];

				if (index < nums) {
					bs[0] = list_temperary.get(index);
				}
				index++;
				if (index < nums) {
					bs[1] = list_temperary.get(index);
				}
				new_list.add(bs);
			}
			return new_list;
		} else {
			return new ArrayList<ProductCommomBean[]>(1);
		}
	}

	@Override
	protected void onDestroy() {
		if (bindPhoneView != null)
			bindPhoneView.onDestory();
		if (mHandler != null) {
			// Drops any pending preheat-price switch before the handler is destroyed.
			mHandler.removeMessages(TAG_REFRESH_DATE);
			mHandler.onDestory();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_bottom:
			// Logged-in users request the coupon at once; otherwise login is opened for a result
			// and onActivityResult continues.
			if (Dao.getInstance().getUser().isLogin()) {
				obtainAndBindeCoupons();
			} else {
				startActivityForResult(new Intent(this, ActivityLogin.class),
						REQUEST_LOGIN_OBTAIN_COUPONS);
			}
			break;
		case R.id.ic_zuji:
			Intent mIntent = new Intent(this, ActivityHistory.class);

			startActivity(mIntent);

			break;
		case R.id.back_to_top:
			listView.setSelection(0);
			mButtonTop.setVisibility(View.INVISIBLE);
			break;
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.bt_title_right:
			// Uses the share image passed in the intent when there is one, else the reply's
			// default share image.
			if (productDetail != null && productDetail.isValide()) {
				ImageBean shareImageBean = (mShareImage == null) ? productDetail
						.getDefualtShareImage() : mShareImage;
				DialogUtils.getInstance().showShareDialog(getContext(),
						productDetail.getShareDescription(),
						shareImageBean.getUrl(), productDetail.getShareUrl());
			}
			break;
		case R.id.header:
			// Footer click retries: it shows "loading more", not clickable, and sends the same
			// page again.
			refreshFooter(false, false);
			load();
			break;
		default:
			break;
		}
	}

	@Override
	public void load() {
		if (!isLoad) {
			isLoad = true;
			// On the first page the empty view is hidden while loading so it does not flash before
			// data arrives.
			if (PAGE_INDEX == 1)
				mEmptyView.setVisibility(View.GONE);
			switch (mTage) {
			case TAG_OBTAIN_PRODUCTS:
				mHandler.setTage(mTage);
				HttpRequest.getTopicProducts(mHandler,
						40000, mActiveId, PAGE_INDEX,
						PAGE_SIZE, adapter.getItemMaxImageWidth(),
						adapter.getItemMaxImageHeigth());
				break;
			case TAG_OBTAIN_COUPON:
				mHandler.setTage(mTage);
				HttpRequest.bindCouponWithAccount(mHandler,
						40000, productDetail.getCoupon());

			}
		}
	}

	private void obtainAndBindeCoupons() {
		if (!Dao.getInstance().getUser().isLogin()) {
			startActivity(new Intent(this, ActivityLogin.class));
		} else {
			if (!isObtainCoupin) {
				isObtainCoupin = true;
				DialogUtils.getInstance().showProgressBar(this,
						R.string.tip_processing);
				// Sets the coupon tag on the handler directly, without going through mTage or
				// isLoad.
				mHandler.setTage(TAG_OBTAIN_COUPON);
				HttpRequest.bindCouponWithAccount(mHandler,
						40000, productDetail.getCoupon());
			}
		}
	}

	/**
	 * 刷新Footer显示
	 * 
	 * @param hidden
	 */
	private void refreshFooter(boolean hidden, boolean clickable) {
		// The call sites use (true,false) to hide the footer, (false,false) to show a
		// non-clickable "loading more", and (false,true) to show a clickable "click to reload".
		int visibility = hidden ? View.GONE : View.VISIBLE;
		mFooter.setVisibility(visibility);
		TextView textView = (TextView) mFooter.findViewById(R.id.header_message);
		int tipTextId = clickable ? R.string.click_to_reload
				: R.string.loading_more;
		textView.setText(tipTextId);
		mFooter.setEnabled(clickable);
		mFooter.invalidate();
	}

	@Override
	public void onPull() {
		// A pull only reveals the web banner when the loaded detail has web info; it does not
		// reload.
		if (mWebView != null
				&& mWebView.getVisibility() != View.VISIBLE
				&& productDetail != null
				&& productDetail.getWebInfo() != null) {
			mWebView.setVisibility(View.VISIBLE);
		}
		listView.onPullComplete();
	}

	@Override
	public void onPush() {
		if (!hasMore) {
			listView.onPushComplete();
		} else if (!isLoadMore && hasMore) {
			isLoadMore = true;
			refreshFooter(false, false);
			// Incremented before load() so the request asks for the next page, e.g. page 2 after
			// page 1.
			PAGE_INDEX++;
			load();
		}
	}

	@Override
	public void onBindPhoneCompelete(boolean isSucceed, String json) {
		if (isSucceed) {
			// After phone binding succeeds, the coupon request is retried.
			obtainAndBindeCoupons();
		} else {
			String msg = Parser.getMessage(json);
			UIUtils.displayToast(
					this,
					TextUtils.isEmpty(msg) ? getString(R.string.tip_bind_phone_failed)
							: msg);

		}
	}

	@Override
	public void doInBackground(Message msg) {
		// Only product replies are parsed here; coupon replies are read in onPostExecute.
		Bundle bundle = msg.getData();
		if (bundle != null && bundle.containsKey("data")) {
			int tage = bundle.getInt("tage");
			String data = bundle.getString("data");
			switch (tage) {
			case TAG_OBTAIN_PRODUCTS:
				mLoadedDetail = ProductCommonListDetail.fromJSONString(data);
				if (mLoadedDetail.isValide()) {
					int requestCount = mLoadedDetail.getRequestProductCount();
					// A count of zero or less ends paging; otherwise more pages are expected only
					// for a full page, e.g. 20 means more, 13 means no more.
					if (requestCount < 1) {
						hasMore = false;
					} else {
						hasMore = requestCount == PAGE_SIZE;
					}

					// list stays null when the reply is invalid, and handleProductList treats a
					// valid reply with null rows as having no products.
					list = getProducts(mLoadedDetail.getProducts());
				}

				break;
			}
		}
	}

	@Override
	public void onPostExecute(Message msg) {
		// This branch closes the progress dialog and clears both request guards.
		if (msg.what == 39) {
			DialogUtils.getInstance().cancelProgressBar();
			isLoad = false;
			isObtainCoupin = false;
		} else if (msg.what == TAG_REFRESH_DATE) {
			adapter.setShowPreheatPrice(false);
			adapter.notifyDataSetChanged();
		} else {
			Bundle bundle = msg.getData();
			if (bundle != null && bundle.containsKey("data")) {
				int tage = bundle.getInt("tage");
				String data = bundle.getString("data");
				switch (tage) {
				case TAG_OBTAIN_PRODUCTS:
					handleProductList(bundle);
					break;
				case TAG_OBTAIN_COUPON:
					handleObtainCoupon(data);
					isObtainCoupin = false;
					break;
				}

				// A reply can only reveal the history button here; judgeZuJiData in onResume also
				// hides it.
				mDetailBeanList = Dao.getInstance().getProductDao().getAll();
				if (mDetailBeanList != null && mDetailBeanList.size() > 0) {
					mButtonZuJi.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Relies on doInBackground having already set mLoadedDetail and list for the same reply.
	 */
	private void handleProductList(Bundle bundle) {
		isLoad = false;
		if (mLoadedDetail.isValide()) {
			productDetail = mLoadedDetail;
			if (list != null) {
				if (isLoadMore) {

					refreshFooter(true, false);
					isLoadMore = false;
					listView.onPushComplete();
				} else {
					// A first load replaces the rows; a load-more reply (above) appends to them
					// and only ends the footer and push state.
					adapter.clearDataSet();
					loadFinished();
				}
				int priceTage = productDetail.getPriceTage();
				// 预热价
				if (priceTage > 0 && priceTage < 3) {
					mHandler.sendEmptyMessageDelayed(TAG_REFRESH_DATE,
							productDetail.getStartTime()
									- productDetail.getPreheatTime());
					adapter.setShowPreheatPrice(true);
				} else {
					adapter.setShowPreheatPrice(false);
				}
				adapter.addDataSet(list);
				refreshView();
			} else {
				// A valid reply without rows: paging just ends, while a first load shows the empty
				// view.
				if (isLoadMore) {
					refreshFooter(true, false);
					isLoadMore = false;
					listView.onPushComplete();
				} else {
					loadFinished();
					mEmptyView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			// On failure, paging leaves a clickable reload footer and isLoadMore stays true; a
			// first load shows the server message, or a no-network text when the reply has none.
			if (isLoadMore) {
				refreshFooter(false, true);
			} else {
				String data = bundle.getString("data");
				String msg = Parser.getMessage(data);
				if (TextUtils.isEmpty(msg)) {
					msg = getString(R.string.not_networkview);
				}
				loadFailed(msg);
			}
		}

		// Cleared so that a later reply without rows cannot reuse this page's rows.
		list = null;
	}

	private void handleObtainCoupon(String data) {
		DialogUtils.getInstance().cancelProgressBar();
		String code = Parser.getCode(data);
		// Code "2" asks the user to bind a phone first, any code other than "0" shows the server
		// message or a default failure text, and "0" reports success.
		if ("2".equals(code)) {
			bindPhoneWithAccount();
		} else if (!"0".equals(code)) {
			String msg = Parser.getMessage(data);
			UIUtils.displayToast(
					this,
					TextUtils.isEmpty(msg) ? getString(R.string.tip_bind_active_coupon_failed)
							: msg);

		} else {
			UIUtils.displayToast(this, R.string.tip_bind_active_coupon_succeed);
		}
	}

	private void bindPhoneWithAccount() {
		// Created once and reused for later binding prompts.
		if (bindPhoneView == null) {
			bindPhoneView = new BindPhoneWithAccountView(this);
			bindPhoneView.setOnBindPhoneCompeleteListener(this);
			String straTry = getString(R.string.try_send_sms_code);
			bindPhoneView.setClickName(straTry);
		}
		bindPhoneView.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_LOGIN_OBTAIN_COUPONS:
			if (Dao.getInstance().getUser().isLogin()) {
				// The coupon request resumes only when the user is logged in and the login screen
				// returned result code 16.
				if (resultCode == 16) {
					obtainAndBindeCoupons();
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// At the top the button is hidden; it appears once the first and visible counts add up to
		// more than 10. Values in between leave it unchanged, e.g. first 3 with 5 visible gives 8.
		if (firstVisibleItem == 0) {
			mButtonTop.setVisibility(View.INVISIBLE);
		} else if ((firstVisibleItem + visibleItemCount) > 10) {
			mButtonTop.setVisibility(View.VISIBLE);
		}
	}
}
