/*
 * Shows one activity's products as a pull-to-refresh list of two-product rows. Above them sit an
 * optional banner row, an optional coupon row and a sort/filter condition row. Every sort tab,
 * filter chip or filter popup change resets paging and calls loadProductData. The response is
 * turned into mActiveList rows in doInBackground and applied in onPostExecute/handlerProductData,
 * according to the handler tag set before the request. Loaded products are also cached in
 * DetailInfoBean under this instance's hashCode string, so onResume can rebuild the rows and
 * scroll position after a product detail screen. Claiming a coupon goes through login and phone
 * binding before the bind request is retried.
 */
package com.ixmezo.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.adapter.AdapterActiveProductList;
import com.ixmezo.bean._260.list.BaseListBean;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListActiveBean;
import com.ixmezo.bean._260.list.ListActivityBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadShareBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean.product.AttributeBean;
import com.ixmezo.bean.product.AttributeValueBean;
import com.ixmezo.bean.product.FilterGroupBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.BindPhoneWithAccountView;
import com.ixmezo.view.FilterPopupView290;
import com.ixmezo.view.FilterWordsPopUpWindow;
import com.ixmezo.view.GetCouponDialog;
import com.ixmezo.view.MyListView;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 活动列表页
 */
public class ActivityActProductList extends BaseLoadingActivity implements
        OnHttpCallbackListener, View.OnClickListener, MyListView.IMyListViewListener,
        AbsListView.OnScrollListener, BindPhoneWithAccountView.OnBindPhoneCompeleteListener,
        FilterPopupView290.OnFilterCompleteListener290,
        PopupWindow.OnDismissListener, FilterWordsPopUpWindow.OnFilterWordsClickListener {
	
	public static final int LIST_SCROLL_DISTANCE = 1500;
	public static final int REQUESTCODE_COLLECTION = 22222;
	public static final int REQUESTCODE_COUPON = 22223;
	/**
	 * Handler tag for the coupon bind request; handlerProductData sends its response to
	 * handleObtainCoupon.
	 */
	public static final int TAG_OBTAIN_COUPON = 101;
	/**
	 * Handler tags that tell handlerProductData whether the response replaces the list (refresh)
	 * or appends one page (load more).
	 */
	public  static final int HANDLER_REFRESH = 10001;
	public  static final int HANDLER_ADD_MORE = 10002;

	/**
	 * Values sent as the order parameter: 1 and 2 are the two price directions, 3 is new and 5 is
	 * hot.
	 */
	private static final int FILTER_BY_PRICE_DESC = 1;
	private static final int FILTER_BY_PRICE_AESC = 2;

	private static final int FILTER_BY_NEW  = 3;

	private static final int FILTER_BY_HOT = 5;
	/**
	 * Instance field never assigned in this class, so it stays 0 and the default sort sends order
	 * 0.
	 */
	private int FILTER_BY_DEFAULT;


	/**
	 * One-based page being requested. onLoadMore increments it before the request; refresh and
	 * every sort or filter change reset it to 1.
	 */
	private int PAGE_INDEX = 1;
	/**
	 * Forty products per page make 20 list rows of two, which is where the 20 in onScroll's page
	 * indicator comes from.
	 */
	private static final int PAGE_SIZE = 40;
	private BaseListBean mBaseListBean;
	// 适配器
	private AdapterActiveProductList mAdapter;

	private View mView;

	private View mLoadingLayout;

	private LinearLayout mExLayout;

	private LinearLayout mLoadingView;

	private Button mButtonZuJi;
	private TextView tv_current_page, tv_page_count;

	private Button mButtonToTop;
	// 列表
	private MyListView mListView;

	private HttpHandler mHandler;

	/**
	 * Rows in display order: head, coupon, condition, then product pairs or a single empty-view
	 * row.
	 */
	private List<ListActiveBean> mActiveList;
	/**
	 * Refers to the last fixed row built by doInBackground. That is normally the condition row;
	 * when a refresh returns no products it is the empty-view row. setShowLine and the filter
	 * flags are applied to it.
	 */
	private ListActiveBean mListActiveBean;

	/**
	 * 是否从商品详情返回
	 */
	private boolean isFromByDetail;

	private View mTitleBar_1;
	private View mTitleBar_2;

	private String activityName;
	/**
	 * Price direction the next price-tab click applies. It flips on every click, so the first
	 * click sorts one way and the second the other.
	 */
	private boolean nextPriceAsc = true;
	/**
	 * These three are false while their sort is active, so tapping the active tab again does not
	 * reload.
	 */
	private boolean mByNew = true;
	private boolean mByHot = true;

	private boolean mByDefault = true;
	
	/**
	 * Set by pull refresh and load more, cleared when the response is handled; while set, chip
	 * taps are ignored.
	 */
	private boolean isLoading = false;
	/**
	 * Result of the last page check in doInBackground; handlerProductData uses it to enable or
	 * disable pull-to-load.
	 */
	private boolean hasMore = true;
	/**
	 * True while the pending response should be appended rather than replace the rows.
	 */
	private boolean isLoadMore = false;
	/**
	 * Stays true from sending a coupon bind request until its response is handled, so a second
	 * request is not sent meanwhile.
	 */
	private boolean isObtainCoupin = false;

	private RelativeLayout filter_by_price;

	/**
	 * Index of the tapped product in the flat product list, not the list row.
	 */
	private int productShowPosition;
	private long sysTime;
	private int LOCK_ITEM;
	private String datepreTime;

	// 双个商品
	private List<ListProductBean> mProductBeans;
	/**
	 * Products grouped two per row by getProducts.
	 */
	private List<ListProductBean[]> mProductListBeans;

	/**
	 * Fixed copy of the condition bar under the title. onScroll shows it once the first visible
	 * row reaches LOCK_ITEM.
	 */
	private View mSuspendView;

	private TextView mByNewTextView1;
	private TextView mByHotTextView1;
	private FilterPopupView290 mPopupView;// 筛选

	private FilterWordsPopUpWindow mWordsPopupView;
	
	private ListActivityBean mActivityBean;
	private ArrayList<ListCouponInfo> mCouponList;
	private String couponCode;

	/**
	 * The isBy* flags record the active sort. They are copied into the condition row and, after a
	 * refresh, make the list jump to LOCK_ITEM.
	 */
	private boolean isByNew;
	private boolean isByHot;

	private boolean isByDefault;
	private boolean isByPriceUp;
	private boolean isByPriceDown;
	private boolean isByFilterUp;
	private boolean isByFilterDown;

	private boolean isBySal;

	private boolean isByFilter;

	private boolean isByDefaultClicked;

	private View mFilterDeviderLine;

	private View line_devider_brandproduct_filter;

	private BindPhoneWithAccountView bindPhoneView;

	/**
	 * Set whenever the condition row's divider line is hidden; the next scroll restores the line
	 * and clears this flag.
	 */
	private boolean isHideDevider =false;

	/**
	 * Marks that the next refresh was caused by a sort or filter click, so its condition row is
	 * built without the divider line.
	 */
	private  boolean isClickFilter = false;

	private TextView mByPriceTextView1;

	private ImageView mByPriceUpIV1;
	private ImageView mByPriceDownIV1;
	/**
	 * Filter groups from the last response, given to the filter popup. When empty, tempFilterList
	 * is used instead.
	 */
	private ArrayList<AttributeBean> mNativeList;
	private int order;
	/**
	 * True until the first delayed 1050 message. Until then onScroll leaves the suspended bar
	 * alone.
	 */
	private boolean isOnce = true;
	private LinearLayout ll_bottom_page_view;
	/**
	 * Chips in the horizontal filter bar, each with its selected value name and an "is selecting"
	 * state while its popup is open.
	 */
	private ArrayList<AttributeBean> mTempAttributes;
	private ImageView iv_by_filter_up;
	private ImageView iv_by_filter_down;

	/**
	 * Index of the chip whose value popup is open, or -1 before any chip has been tapped.
	 */
	private int filterWordsSelectPosition =-1;
	
	/**
	 * Chosen value per chip index; getFilterWordsStr builds dynamicFilters from it.
	 */
	private Map<Integer, AttributeValueBean> map= new HashMap<Integer, AttributeValueBean>();

	/**
	 * Filter string from the intent, sent unchanged with every request; dynamicFilters and
	 * extraFilter come from the chips and the filter popup.
	 */
	private String originalFilters ="";
	private String dynamicFilters ="";
	private String extraFilter = "";
	/**
	 * Passed to initFilter as true only on the first call.
	 */
	private boolean isFirst=true;

	/**
	 * Horizontal offset of the filter chip bar, shared with the adapter through setCurrentX.
	 */
	private int filterScorllViewX=0;
	private LinearLayout ll_filterscrollview;
	private HorizontalScrollView filterwords_horscrollview;
	private ArrayList<AttributeBean> tempFilterList;
	private DismissListener dismissListener;
	private String activityId;
	/**
	 * True while the filter popup is closed, so the next filter click opens it; onDismiss sets it
	 * back.
	 */
	private boolean isFilterDownIvShow = true; 

	/**
	 * Back first closes whichever popup is open and consumes the key. Only when neither is showing
	 * does super decide, and its result is returned.
	 */
	@Override
	protected boolean onBackKeyClicked() {
		boolean isConsume = true;
		// 退出筛选
		if (mPopupView != null && mPopupView.isShowing()) {
			mPopupView.dismiss();
		}else if(mWordsPopupView != null && mWordsPopupView.isShowing()) {
			mWordsPopupView.dismiss();
		}else{
			isConsume = super.onBackKeyClicked();
		}
		return isConsume;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list_commom_1);
		
		// Activity id comes from the "data" extra, or from "activityId" when that extra is missing
		// or empty.
		activityId = getIntent().getStringExtra("data");
		if (activityId == null || "".equals(activityId)) {
			activityId = getIntent().getStringExtra("activityId");
		}

		activityName = getIntent().getStringExtra("title");
		// A non-empty "filters" extra becomes originalFilters; otherwise originalFilters stays an
		// empty string.
		String wapNativeFilters = getIntent().getStringExtra("filters");
		if (!TextUtils.isEmpty(wapNativeFilters)) {
				this.originalFilters = wapNativeFilters;
		}

		// This activity is both context and callback, so responses come back to doInBackground and
		// onPostExecute below.
		mHandler = new HttpHandler(this, this);
		initView();
		mActiveList = new ArrayList<ListActiveBean>();
		dismissListener = new DismissListener();
	}

	@Override
	protected void onResume() {

		// No parsed response yet, either because this is the first show or because the last parse
		// gave null, so the list loads as a fresh refresh.
		if (mBaseListBean == null) {
			mHandler.setTage(HANDLER_REFRESH);
			mListView.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.VISIBLE);
			loadProductData();
		} else {
			// Returning from a product detail screen rebuilds the rows from the products cached
			// under this hashCode instead of requesting again.
			if (isFromByDetail) {
				isFromByDetail = false;
				List<ListProductBean> mProductList = null;
				mProductList = DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode()));
				resumeViewFromProductDetail(mProductList);
			}
		}
		super.onResume();
	}

	/**
	 * 加载商品数据
	 */
	private void loadProductData() {
		// The request carries the current page, size, sort order and both filter strings; the
		// reply comes back through mHandler under the tag set just before.
		HttpRequest.getActiveProductList(mHandler, activityId, dynamicFilters,
				PAGE_INDEX, PAGE_SIZE, 30000,order,originalFilters);
	}

	/**
	 * Drops every product row after the fixed rows, re-pairs the cached products, and restores the
	 * page number and the row of the tapped product.
	 */
	public void resumeViewFromProductDetail(List<ListProductBean> mProductList) {
		try {
			productShowPosition = DetailInfoBean.INSTANCE.getPosition(String.valueOf(hashCode()));
			// handlerClickProduct stored PAGE_INDEX+1, so subtracting 1 gives back the page that
			// was current at the click.
			PAGE_INDEX = DetailInfoBean.INSTANCE.getPageIdxsMap(String.valueOf(hashCode()))-1;
			
			// Keeps rows 0..LOCK_ITEM-1 (head, coupon, condition) and clears the rest. Any
			// exception here leaves mProductListBeans at its previous value.
			mActiveList.subList(LOCK_ITEM, mActiveList.size()).clear();
			mProductListBeans = getProducts(mProductList);
		
		} catch (Exception e1) {
			
		}
		if (mProductListBeans != null && mProductListBeans.size() > 0) {
			
			if (mProductListBeans.size() == 1) {
				mListActiveBean.setShowBlankView(true);
			}

			for (int i = 0; i < mProductListBeans.size(); i++) {
				ListActiveBean mListActiveBean = new ListActiveBean();
				
				if (mProductListBeans.size()==1) {
					mListActiveBean.setShowBlankView(true);
				}
				mListActiveBean.setmDoubleProduct(mProductListBeans.get(i));
				mListActiveBean.setProductView(true);
				mActiveList.add(mListActiveBean);
			}
		}
		mAdapter.clearDataSet();
		mAdapter.updateDataSet(mActiveList);
		// Converts a product index to its row, since two products share a row. Example: product 7
		// with LOCK_ITEM 3 gives (7-1)/2+3 = 6; product 6 gives 6/2+3 = 6 as well.
		productShowPosition=productShowPosition%2==0?
				productShowPosition/2+LOCK_ITEM:(productShowPosition-1)/2+LOCK_ITEM;
		mListView.setSelection(productShowPosition);
		mSuspendView.setVisibility(View.VISIBLE);
		// Pull-to-load stays on only if the rows fill every page loaded so far. Example: on page 2
		// it needs at least 2*40/2 = 40 rows.
		if (mProductListBeans != null && mProductListBeans.size() >= PAGE_INDEX * PAGE_SIZE / 2) {
			mListView.setPullLoadEnable(true);
		} else {
			mListView.setPullLoadEnable(false);
		}
	}
	/**
	 * 初始化视图
	 */
	private void initView() {
		// 标题栏
		intiTitleView();
		initBottomView();
		// 悬浮头
		 intiSuspendFilterView();
		 mView = new View(this);
		
		//加载中圈圈、文字上面的布局
		mLoadingView =  (LinearLayout)findViewById(R.id.page_loading);;
		//加载异常 文字点击重新加载
		mLoadingLayout =  findViewById(R.id.loading_layout);
		mLoadingLayout.setOnClickListener(this);
		mExLayout =  (LinearLayout)findViewById(R.id.ex_layout);
		// Tapping the error layout retries the request through the ex_layout case in onClick.
		mExLayout.setOnClickListener(this);

		/* 足迹按钮 */
		mButtonZuJi = (Button)findViewById(R.id.ic_zuji);
		mButtonZuJi.setVisibility(View.VISIBLE);
		mButtonZuJi.setOnClickListener(this);
		/* 开始不显示带有TOP字的圆形按钮、滑动一定距离展现 */
		mButtonToTop = (Button)findViewById(R.id.back_to_top);
		// Hidden until onScroll sees more than ten rows reached.
		mButtonToTop.setVisibility(View.INVISIBLE);
		mButtonToTop.setOnClickListener(this);

		//商品列表（主界面）数据适配器
		mListView = (MyListView)findViewById(R.id.listview);
		// The adapter gets mHandler, so its row views can post the message codes handled in
		// onPostExecute, and the same hashCode key used for DetailInfoBean.
		mAdapter = new AdapterActiveProductList(this, mListView, mHandler, hashCode());
		mListView.setMyListViewListener(this);
		
		// Pull-to-load stays off until handlerProductData enables it from hasMore.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setOnScrollListener(this);
		mListView.setFooterBottomVisibility(View.GONE);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 初始化头部视图
	 */
	private void intiTitleView() {
		//固定title
		mTitleBar_2 = findViewById(R.id.titlebar_2);
		//非固定title
		mTitleBar_1 = findViewById(R.id.titlebar_1);
		TextView mTitleTextView = (TextView)mTitleBar_1.findViewById(R.id.tv_title_center);
		mTitleTextView.setText(activityName);

		// Both title bars use the same view ids, so onClick serves either bar.
		mTitleBar_1.findViewById(R.id.bt_title_right_1).setOnClickListener(this);
		mTitleBar_1.findViewById(R.id.bt_title_left).setOnClickListener(this);
		mTitleBar_2.findViewById(R.id.bt_title_right_1).setOnClickListener(this);
		mTitleBar_2.findViewById(R.id.bt_title_left).setOnClickListener(this);
	}
	
	private void initBottomView(){
		ll_bottom_page_view = (LinearLayout) findViewById(R.id.ll_bottom_page_view);
		// The page indicator bar is shown only while the list scrolls (see onScrollStateChanged).
		ll_bottom_page_view.setVisibility(View.GONE);
		tv_current_page =(TextView) findViewById(R.id.tv_current_page);
		tv_page_count = (TextView) findViewById(R.id.tv_page_count);
	}
	/**
	 * 初始化悬浮头部视图
	 */
	private void intiSuspendFilterView() {
		//title的下面的悬浮框
		mSuspendView = findViewById(R.id.suspend_filter_view);
		mSuspendView.setVisibility(View.VISIBLE);
		
		line_devider_brandproduct_filter = findViewById(R.id.line_devider_brandproduct_filter);
		mByHotTextView1 = (TextView) mSuspendView.findViewById(R.id.tv_by_hot);
		mByNewTextView1 = (TextView) mSuspendView.findViewById(R.id.tv_by_new);

		mByPriceTextView1 = (TextView) mSuspendView.findViewById(R.id.tv_by_price);
		mByDefaultTextView = (TextView)mSuspendView.findViewById(R.id.tv_by_default);
		
		mByPriceUpIV1 = (ImageView) mSuspendView.findViewById(R.id.iv_by_price_up);
		mByPriceDownIV1 = (ImageView) mSuspendView.findViewById(R.id.iv_by_price_down);

		
		mFilterDeviderLine = findViewById(R.id.category_filter_line);
		iv_by_filter_up = (ImageView) findViewById(R.id.iv_by_filter_up);
		iv_by_filter_down = (ImageView) findViewById(R.id.iv_by_filter_down);
		filter_by_price=(RelativeLayout) findViewById(R.id.filter_by_price);
		
		iv_by_filter_up.setVisibility(View.GONE);
		filter_by_price.setOnClickListener(this);
		mByHotTextView1.setOnClickListener(this);
		mByNewTextView1.setOnClickListener(this);
		
		mByPriceTextView1.setOnClickListener(this);
		findViewById(R.id.filter_by_filter).setOnClickListener(this);
		mByDefaultTextView.setOnClickListener(this);
		
		mByPriceUpIV1.setOnClickListener(this);
		mByPriceDownIV1.setOnClickListener(this);

		// The default tab starts selected, matching the initial order of 0.
		mByDefaultTextView.setSelected(true);
		
		filterwords_horscrollview = (HorizontalScrollView) findViewById(R.id.filterwords_horlistview);
		ll_filterscrollview =(LinearLayout) findViewById(R.id.ll_filterscrollview);
		// Moving the chip bar closes the value popup. After the finger lifts, the bar's offset is
		// polled every 50 ms until it stops changing, and the settled offset is then passed to the
		// adapter.
		filterwords_horscrollview.setOnTouchListener(new View.OnTouchListener() {
			private int lastX = 0;
			// Only used as a message code that marks this listener's own polling messages.
			private int touchEventId = -9983762;
			// 等待横向滚动停止后记录位置
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);			
					View scroller = (View) msg.obj;

					if (msg.what == touchEventId) {
						// If the offset is unchanged since the last check, the fling has stopped;
						// otherwise the new offset is recorded and the check repeats 50 ms later.
						if (lastX == scroller.getScrollX()) {

							filterScorllViewX = scroller.getScrollX();
							mAdapter.setCurrentX(filterScorllViewX);
						} else {
							handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 50);
							lastX = scroller.getScrollX();
						}
					}
				}
			};
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (mWordsPopupView != null && mWordsPopupView.isShowing()) {
						mWordsPopupView.dismiss();
					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 50);
				}
				// Returning false lets the scroll view still handle the touch and scroll.
				return false;
			}

		});
		filterwords_horscrollview.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Parses a list response into mActiveList rows and the product cache, then leaves the view
	 * updates to handlerProductData. Coupon-tag responses are not touched here.
	 */
	@Override
	public void doInBackground(Message msg) {
		Bundle bundle = msg.getData();
		if (bundle != null && bundle.containsKey("data")) {
			String data = bundle.getString("data");
			int tage = bundle.getInt("tage");
			switch (tage) {
			case TAG_OBTAIN_COUPON:
				// 领取优惠券
				break;
			default:
				mBaseListBean = JsonUtil.INSTANCE.getBaseListBean(data);
				if (!isLoadMore) {
					// A refresh rebuilds every row; load more keeps the existing rows and only
					// appends product pairs.
					mActiveList.clear();
				}
				if (mBaseListBean != null) {
					/**
					 * 加重复判断
					 */
					if (!isLoadMore) {
						/**
						 * 第一部分 头部信息
						 */
						if (mBaseListBean.getOperat() != null) {
							if (mBaseListBean.getOperat().getHead() != null ) {
								if (!TextUtils.isEmpty(mBaseListBean.getOperat().getHead().getLogo()))
								 {
									mListActiveBean = new ListActiveBean();
									mListActiveBean.setmListHeadBean(
											mBaseListBean.getOperat().getHead());
									mListActiveBean.setHeadView(true);
									mActiveList.add(mListActiveBean);
								}
							}
						}
					}
					
					/**
					 * 第三部分 优惠券
					 */
					mCouponList = mBaseListBean.getOperat() != null ? mBaseListBean.getOperat().getCoupon() : null;
					if (mCouponList != null && mCouponList.size() > 0) {

						if (!isLoadMore) {
							mListActiveBean = new ListActiveBean();
							mListActiveBean.setCouponView(true);
							mListActiveBean.setmCouponList(mCouponList);
							mActiveList.add(mListActiveBean);
							
						}
						// LOCK_ITEM is the number of fixed rows counted before the first product
						// row: the head row when present, the coupon row when present, and the
						// condition row.
						// setSelection(LOCK_ITEM), the suspended-bar check in onScroll and the
						// page indicator all depend on this value.
						LOCK_ITEM = hasHeadRow() ? 3 : 2;
						mAdapter.setCouponExist(true);
					}else{
						mAdapter.setCouponExist(false);
						LOCK_ITEM = hasHeadRow() ? 2 : 1;
					}
					/**
					 * 第四部分 list展示信息
					 */
					if (mBaseListBean.getResult().getProductList() != null && 
							mBaseListBean.getResult().getProductList().size() > 0) {
						// On refresh the cache is emptied before this page is added, so it holds
						// only fresh results; on load more the page is appended to it.
						if (tage == HANDLER_REFRESH) {
							DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), new ArrayList<ListProductBean>());
						}
						/**动态过滤器*/
						tempFilterList = mBaseListBean.getResult().getFiltrates();
						DetailInfoBean.INSTANCE.addProducts(String.valueOf(hashCode()), mBaseListBean.getResult().getProductList());
					}
					// Load more pairs only the new page, because earlier pairs are already rows; a
					// refresh pairs the whole cache.
					if (isLoadMore) {
						mProductBeans = mBaseListBean.getResult().getProductList();
					} else {
						mProductBeans = DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode()));
					}
					mProductListBeans = getProducts(mProductBeans);
					
					if (mBaseListBean.getResult() != null) {
						mNativeList = mBaseListBean.getResult().getFiltrates();
					}
					/**
					 * 把展示筛选条件视图加到某一位置
					 */
					if (!isLoadMore) {
						mListActiveBean = new ListActiveBean();
						mListActiveBean.setConditionView(true);
						if (isByNew) {
							mListActiveBean.setByNew(true);
						}
						if(isBySal){
							mListActiveBean.setByHot(true);
						}
						if (isByPriceUp) {
							mListActiveBean.setByPriceUp(true);
						}
						if (isByPriceDown) {
							mListActiveBean.setByPriceDown(true);
						}
						if (isByDefault) {
							mListActiveBean.setByDefault(true);
						}
						// The first refresh after a sort or filter click builds the condition row
						// without its divider and arms isHideDevider so scrolling restores it.
						if (tage == HANDLER_REFRESH && isClickFilter) {
							isClickFilter = false;
							isHideDevider =true;
							mListActiveBean.setShowLine(false);
						}else{
							mListActiveBean.setShowLine(true);
						}
						// Rebuilds the chips and the chosen-value map from the server's checked
						// flags.
						convertAttributsList(mBaseListBean.getResult().getAttributes());
						if(mTempAttributes != null){
							mListActiveBean.setmAttributes(mTempAttributes);
						}
						mActiveList.add(mListActiveBean);
					}
				
					// A page with a single pair row flags that row to show a blank view.
					if (mProductListBeans != null && mProductListBeans.size() > 0) {
						for (int i = 0; i < mProductListBeans.size(); i++) {
							ListActiveBean mListActiveBean = new ListActiveBean();
							
							mListActiveBean.setmDoubleProduct(mProductListBeans.get(i));
							
							if (mProductListBeans.size() == 1) {
								mListActiveBean.setShowBlankView(true);
							}
							mListActiveBean.setProductView(true);
							mActiveList.add(mListActiveBean);
						}
						if (mBaseListBean.getResult().getProductList() != null && 
								mBaseListBean.getResult().getProductList().size() > 0) {
							// A full page means more may follow. Example: 40 products set hasMore
							// true, 37 set it false.
							hasMore  = mBaseListBean.getResult().getProductList().size()>= PAGE_SIZE ;
						}else{
							hasMore  =  false;
						}
						
					} else {
						// 暂无商品
						if (!isLoadMore) {
							mListActiveBean = new ListActiveBean();
							mListActiveBean.setEmptyView(true);
							mActiveList.add(mListActiveBean);
						}
						hasMore = false;
					}
					// Activity info kept for the preheat price check in handlerProductData.
					mActivityBean = mBaseListBean.getOperat() != null ? mBaseListBean.getOperat().getActivity() : null;
					
					// Message 1050 arrives 50 ms later; it ends the isOnce period and hides the
					// suspended bar.
					Message message = Message.obtain();
					message.what = 1050;
					mHandler.sendMessageDelayed(message, 50);
				}
				break;
			}

		}
	}

	/**
	 * Dispatches on msg.what. Codes 97–81 and 1050 are UI messages posted through mHandler. Any
	 * other code carries a response and goes to handlerProductData.
	 */
	@Override
	public void onPostExecute(Message msg) {
		switch (msg.what) {
		case 97:
			// Chip tap from the list's condition row: arg1 is the chip index and obj is the anchor
			// view. It mirrors the filter_words case in onClick, but the popup is anchored at the
			// tapped view.
			if (!isLoading) {
			int position = msg.arg1;
			// Tapping the chip whose popup is already open only closes the popup.
			if(mTempAttributes.get(position).isSelecting() && mWordsPopupView != null
					&& mWordsPopupView.isShowing() ){
				mTempAttributes.get(position).setSelecting(false);
				mWordsPopupView.dismiss();
				break;
			}
			clearWordsSelectedStatus();
			mListActiveBean.setShowLine(false);
			isHideDevider =true;
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(LOCK_ITEM);
			
			SPAnalyticTool.INSTANCE.addEvent("Activity_List_Click_SecendSelection", "", "", activityName);
			final View view = (View) msg.obj;
			filterWordsSelectPosition = position;
			// A chip that already has a value is cleared and the list reloads, instead of opening
			// the popup.
			if(!TextUtils.isEmpty(mTempAttributes.get(position).getSelectedName())){
				mTempAttributes.get(filterWordsSelectPosition).setSelectedName("");
				refreshFilterScrollView();
				map.remove(position);
				getFilterWordsStr();
				refreshProductAfterFilter();
				if(mWordsPopupView != null && mWordsPopupView.isShowing()) {
					mWordsPopupView.dismiss();
				}
				SPAnalyticTool.INSTANCE.addEvent("Activity_List_Cancel_SecendSelection", "", "", activityName);
				break ;
			}
			mTempAttributes.get(position).setSelecting(true);

			mAdapter.updateDataSet(mActiveList);
			mListView.setSelection(LOCK_ITEM);
			refreshFilterScrollView();
			showFilterWordsPopWindow(view,position);
			
			}
			break;
		case 98:
			if(mWordsPopupView != null && mWordsPopupView.isShowing()){
				mWordsPopupView.dismiss();
			}
			
			break;
		case 67:
			break;
		case 69:
			// The coupon code is kept so obtainAndBindeCoupons can send it, either now or after
			// login returns through onActivityResult.
			couponCode = (String)msg.obj;
			if (Dao.getInstance().getUser().isLogin()) {
				// 已登录，调用兑换优惠券接口
				obtainAndBindeCoupons();
			} else {
				// 未登录，先登录再绑定优惠券
				startActivityForResult(new Intent(this, ActivityLogin.class),
						REQUESTCODE_COUPON);
			}
			break;
		case 70: //新品
			refreshWordsPopupWindow();
			refreshViewByNew();
			break;
		case 71: //热卖
			refreshWordsPopupWindow();
			refreshViewByHot();
			break;
		case 72: // 价格
			refreshWordsPopupWindow();
			DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()),new ArrayList<ListProductBean>());
			// Mode 3 selects ascending price and any other mode descending. nextPriceAsc is set so
			// a later price-tab click switches direction.
			int mode = msg.arg1;
			mListView.setSelection(LOCK_ITEM);
			mAdapter.setTopTag(false);
			mHandler.setTage(HANDLER_REFRESH);
			isClickFilter = true;
			mByNew = true;
			mByHot = true;
			mByDefault = true;
			isBySal = false;
			isByNew = false;
			isByFilter = false;
			isByDefault = false;
			byNewUnSelected();
			byHotUnSelected();
			byDefaultUnSelected();
			byAbroadUnSelected();
			mByPriceTextView1.setSelected(true);
			if (mode == 3) {
				nextPriceAsc = false;
				order = FILTER_BY_PRICE_AESC;
				isByPriceUp = true;	
				isByPriceDown =false;
				mByPriceUpIV1.setImageResource(R.drawable.ic_260_red_point_up);
				mByPriceDownIV1.setImageResource(R.drawable.ic_down_gray_arrow_product);
			}else{
				nextPriceAsc = true;
				order = FILTER_BY_PRICE_DESC;
				isByPriceDown = true;
				isByPriceUp = false;
				mByPriceUpIV1.setImageResource(R.drawable.ic_up_gray_arrow_product);
				mByPriceDownIV1.setImageResource(R.drawable.ic_260_red_point_down);
			}
			PAGE_INDEX = 1;
			isLoadMore = false;
			mLoadingLayout.setVisibility(View.VISIBLE);
			mActiveList.clear();
			loadProductData();
			break;
		case 73:
			refreshWordsPopupWindow();
			// arg1 1 marks the filter arrow up, anything else down. The filter popup then toggles:
			// an open popup is closed, a closed one is opened.
			if (msg.arg1 == 1) {
				isByFilterUp = true;	
				isByFilterDown =false;
			}else{
				isByFilterUp = false;
				isByFilterDown = true;
			}
			View view = (View) msg.obj;
			if (mPopupView != null && mPopupView.isShowing()) {
				mListActiveBean.setByFilterUp(false);
				mListActiveBean.setByFilterDown(true);
				mPopupView.dismiss();
			} else {
				mListActiveBean.setShowLine(false);
				mListActiveBean.setByFilterUp(true);
				mListActiveBean.setByFilterDown(false);
				// Falls back to the filter groups from the last response whose product list was
				// non-empty.
				if(mNativeList==null||mNativeList.isEmpty()){
					mNativeList=tempFilterList;
				}
				refreshFilterPopView(view);
			}
			isHideDevider =true;
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(LOCK_ITEM);
			break;
		case 81://默认
			refreshWordsPopupWindow();
			refreshViewByDefault();
			break;
		// Reaching here means the first response has been applied, so onScroll may now toggle the
		// suspended bar.
		case 1050:
			isOnce = false;
			mSuspendView.setVisibility(View.GONE);
			break;
		default:
			handlerProductData(msg);
			break;
		}

	}


	/**
	 * 遍历一次，记录已经选中的筛选项
	 * @param mAttributes
	 */
	private void convertAttributsList(ArrayList<AttributeBean> mAttributes){
		// For each attribute, any group value whose isChecked is "1" becomes the chip's selected
		// name and the map entry at that attribute's index; a later checked value overwrites an
		// earlier one. Null input leaves both chips and map as they were.
		if(mAttributes != null){
			if (mTempAttributes == null) {
				mTempAttributes = new ArrayList<AttributeBean>();
			} else {
				mTempAttributes.clear();
			}
			
			map.clear();
			for(int i =0 ;i< mAttributes.size() ;i++){
				AttributeBean tempBean = mAttributes.get(i);
				for(int j =0;j<tempBean.getGroup().size();j++){
					FilterGroupBean groupBean = tempBean.getGroup().get(j);
					for(int m=0;m<groupBean.getValue().size() ;m++){
						AttributeValueBean groupValueBean = groupBean.getValue().get(m);
						if("1".equals(groupValueBean.getIsChecked())){
							tempBean.setSelectedName(groupValueBean.getName());
							groupValueBean.setDynamicName(tempBean.getDynamicName());
							map.put(i, groupValueBean);
						}
					}
				}
				mTempAttributes.add(tempBean);
			}
		}
	}
	/**
	 * Same test doInBackground uses to add the head row; it keeps LOCK_ITEM in step with that row.
	 */
	private boolean hasHeadRow() {
		return mBaseListBean.getOperat() != null && mBaseListBean.getOperat().getHead() != null
				&& !TextUtils.isEmpty(mBaseListBean.getOperat().getHead().getLogo());
	}

	/**
	 * 处理商品数据
	 */
	private void handlerProductData(Message msg) {

		// Applies a response to the views according to the tag doInBackground saw.
		Bundle bundle = msg.getData();
		if (bundle != null && bundle.containsKey("data")) {
			String data = bundle.getString("data");
			int tage = bundle.getInt("tage");
			
			// Pull-to-load follows hasMore as computed for this response.
			if (hasMore) {
	    		mListView.setPullLoadEnable(true);
	    	} else {
	    		mListView.setPullLoadEnable(false);
	    	}
			switch (tage) {
			
			case HANDLER_REFRESH:
				
				tv_current_page.setText(PAGE_INDEX+"");
				if(mBaseListBean !=null&&!TextUtils.isEmpty(mBaseListBean.getResult().getCount())){
					// Page count is the ceiling of count/40. Example: count 85 gives 85%40 = 5, so
					// 85/40+1 = 3; count 80 gives 2.
					int pageCount = Integer.parseInt(mBaseListBean.getResult().getCount())%PAGE_SIZE ==0?
							Integer.parseInt(mBaseListBean.getResult().getCount())/PAGE_SIZE:(Integer.parseInt(mBaseListBean.getResult().getCount())/PAGE_SIZE+1);
					tv_page_count.setText(pageCount+"");
				}
				
					if(mTempAttributes !=null&&!mTempAttributes.isEmpty()){
						filterwords_horscrollview.setVisibility(View.VISIBLE);
						line_devider_brandproduct_filter.setVisibility(View.VISIBLE);
					}else{
						filterwords_horscrollview.setVisibility(View.GONE);
						line_devider_brandproduct_filter.setVisibility(View.GONE);
					}
					isLoading = false;
					mLoadingView.setVisibility(View.GONE);
					mExLayout.setVisibility(View.GONE);
					mLoadingLayout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					// A null mBaseListBean means the response did not parse, and the method falls
					// through to the error layout.
					if(mBaseListBean != null){
						if (mTempAttributes !=null &&!mTempAttributes.isEmpty()) {
								refreshFilterScrollView();
						}
						
						if(mActivityBean != null){
							datepreTime = mActivityBean.getDatepreTime();
							String pricTag = mActivityBean.getPriceTag();
							String priceDesc = mActivityBean.getPriceDesc();
							sysTime = Long.parseLong(mBaseListBean.getSysTime());
							long startTime = 0;
							if(!TextUtils.isEmpty(mActivityBean.getStartTime())){
								startTime = Long.parseLong(mActivityBean.getStartTime());
							}
							if (!TextUtils.isEmpty(datepreTime)) {
								//预热阶段(当前时间>开始预热时间 &&活动开始时间>系统时间)
								if(sysTime - Long.parseLong(datepreTime)>0 &&(startTime -sysTime)>0){
									mAdapter.setShowPreheatPrice(true);
									mAdapter.setPriceTag(pricTag);
									mAdapter.setPriceDesc(priceDesc);
								}
							}
						}
						mAdapter.updateDataSet(mActiveList);
						// After any sort or filter reload, the list jumps to the condition row
						// instead of the top.
						if (isByFilter || isByHot || isByNew || isByPriceDown || isByPriceUp||isBySal
								||isByDefaultClicked) {
							mListView.setSelection(LOCK_ITEM);
						}
						listViewReset();
						break;
					}
					isExceptiomViewShow();
				
				break;
			case HANDLER_ADD_MORE:
				
				// Page label after load more. Example: count 80 and PAGE_INDEX 3 show 2, count 85
				// and PAGE_INDEX 3 show 3.
				if (mBaseListBean != null && Integer.parseInt(mBaseListBean.getResult().getCount())%PAGE_SIZE ==0) {
					tv_current_page.setText(PAGE_INDEX-1+"");
				}else{
					tv_current_page.setText(PAGE_INDEX+"");
				}
				
				isLoading = false;
				if (mProductListBeans != null && mProductListBeans.size() > 0) {
					mAdapter.updateDataSet(mActiveList);
					listViewReset();
				}
				break;
				
			/****************  领取优惠券    ************/
			case TAG_OBTAIN_COUPON:
				// Clearing the flag after the result is handled lets the next coupon bind request
				// go out.
				handleObtainCoupon(data);
				isObtainCoupin = false;
				break;
			default:
				break;
			}

		}

	}


	//默认
	private void refreshViewByDefault() {
		// Each refreshViewBy* method follows the same sequence: clear the cache, tag the reply as
		// a refresh, set order, reset tab highlights, go back to page 1, set the isBy* flags, then
		// request.
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()),new ArrayList<ListProductBean>());
		mAdapter.setTopTag(false);
		mHandler.setTage(HANDLER_REFRESH);
		isClickFilter = true;
		order = FILTER_BY_DEFAULT;
		byAbroadUnSelected();
		byNewUnSelected();
		byPriceUnSelected();
		byHotUnSelected();
		mByDefaultTextView.setSelected(true);
		PAGE_INDEX = 1;
		isByNew = false;
		isByFilter = false;
		isBySal =false;
		isByDefault = true;
		isByDefaultClicked = true;
		isByPriceDown = false;
		isByPriceUp = false;
		isByFilterUp = false;
		isByFilterDown = false;
		mByHot = true;
		mByNew = true;
		// Default is now the active sort, so another tap on its tab is ignored until a different
		// sort is chosen.
		mByDefault = false;
		isLoadMore = false;
		mLoadingLayout.setVisibility(View.VISIBLE);
		loadProductData();
	}

	//新品
	private void refreshViewByNew() {
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()),new ArrayList<ListProductBean>());
		mAdapter.setTopTag(false);
		mHandler.setTage(HANDLER_REFRESH);
		isClickFilter = true;
		order = FILTER_BY_NEW;
		byHotUnSelected();
		byPriceUnSelected();
		byAbroadUnSelected();
		byDefaultUnSelected();
		mByNewTextView1.setSelected(true);
		PAGE_INDEX = 1;
		isByNew = true;
		isByFilter = false;
		isBySal = false;
		isByPriceDown = false;
		isByPriceUp = false;
		isByDefault = false;
		isByFilterUp = false;
		isByFilterDown = false;
		mByNew = false;
		mByHot = true;
		mByDefault = true;
		isLoadMore = false;
		mLoadingLayout.setVisibility(View.VISIBLE);
		loadProductData();
	}
	//热卖
	private void refreshViewByHot() {
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()),new ArrayList<ListProductBean>());
		// Hot sort sets the adapter's top tag; the other sorts clear it.
		mAdapter.setTopTag(true);
		mHandler.setTage(HANDLER_REFRESH);
		isClickFilter = true;
		order = FILTER_BY_HOT;
		byNewUnSelected();
		byPriceUnSelected();
		byAbroadUnSelected();
		byDefaultUnSelected();
		mByHotTextView1.setSelected(true);
		PAGE_INDEX = 1;
		isByNew = false;
		isByFilter = false;
		isBySal = true;
		isByPriceDown = false;
		isByPriceUp = false;
		isByFilterUp = false;
		isByFilterDown = false;
		isByDefault = false;
		mByHot = false;
		mByNew = true;
		mByDefault = true;
		isLoadMore = false;
		mLoadingLayout.setVisibility(View.VISIBLE);
		loadProductData();
	}
	//价格
	private void refreshViewByPrice() {
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()),new ArrayList<ListProductBean>());
		mAdapter.setTopTag(false);
		mHandler.setTage(HANDLER_REFRESH);
		isClickFilter = true;
		isByNew = false;
		isByFilter = false;
		isByDefault = false;
		isBySal = false;
		isByFilterDown = false;
		isByFilterUp = false;
		mByNew = true;
		mByHot = true;
		mByDefault = true;
		byNewUnSelected();
		byHotUnSelected();
		byAbroadUnSelected();
		byDefaultUnSelected();
		mByPriceTextView1.setSelected(true);
		// Each click flips the direction. Example: the first click sends order 2 and highlights
		// the up arrow, and the next sends order 1 with the down arrow.
		if (nextPriceAsc) {
			order = FILTER_BY_PRICE_AESC;
			isByPriceUp = true;
			isByPriceDown = false;
			nextPriceAsc = false;
			mByPriceUpIV1.setImageResource(R.drawable.ic_260_red_point_up);
			mByPriceDownIV1.setImageResource(R.drawable.ic_down_gray_arrow_product);
		}else {
			order = FILTER_BY_PRICE_DESC;
			isByPriceUp = false;
			isByPriceDown = true;
			nextPriceAsc = true;
			mByPriceUpIV1.setImageResource(R.drawable.ic_up_gray_arrow_product);
			mByPriceDownIV1.setImageResource(R.drawable.ic_260_red_point_down);
		}
		 PAGE_INDEX = 1; 
		 isLoadMore = false;
		 mLoadingLayout.setVisibility(View.VISIBLE);
		 loadProductData();

	}

	/**
	 * Rebuilds the chip bar from mTempAttributes. A chip shows its selected value in red with a
	 * close icon, or else its description in gray. A chip whose popup is open gets the pressed
	 * background in red.
	 */
	private void refreshFilterScrollView() {

		int maxDisplayCount = 4;
		// Sized so four chips fill the screen width less the ui_27_dip margin; for example, 999 px
		// left over gives chips 249 px wide.
		int maxWidth = getResources().getDisplayMetrics().widthPixels
				- getResources().getDimensionPixelSize(R.dimen.ui_27_dip);
		int itemWith = maxWidth / maxDisplayCount;
		int itemHeight = getResources().getDimensionPixelSize(R.dimen.ui_25_dip);

		ll_filterscrollview.removeAllViews();
		for (int i = 0; i < mTempAttributes.size(); i++) {
			View view = View.inflate(this, R.layout.layout_product_filterwords, null);
			TextView filterName = (TextView) view.findViewById(R.id.filter_words);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_filter_close);
			View whiteView = view.findViewById(R.id.white_view);

			RelativeLayout rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
			if(TextUtils.isEmpty(mTempAttributes.get(i).getSelectedName())){
				filterName.setText(mTempAttributes.get(i).getDesc());
			}else{
				filterName.setText(mTempAttributes.get(i).getSelectedName());
			}
			
			LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(itemWith,itemHeight);
			rl_root.setLayoutParams(linparams);
			filterName.setOnClickListener(this);
			// The index stored here is what onClick reads to find the chip's attribute.
			filterName.setTag(i);
			// The white spacer appears after every chip except the last.
			if(i == mTempAttributes.size() -1){
				whiteView.setVisibility(View.GONE);
			}else{
				whiteView.setVisibility(View.VISIBLE);
			}
			
			if (TextUtils.isEmpty(mTempAttributes.get(i).getSelectedName())) {
				filterName.setBackgroundResource(R.drawable.new_background_filter_press_290);
				filterName.setSelected(false);
				filterName.setTextColor(getResources().getColor(R.color.new_text_gray_1));
				filterName.setText(mTempAttributes.get(i).getDesc());
				iv.setVisibility(View.GONE);
			} else {
				iv.setVisibility(View.VISIBLE);
				filterName.setTextColor(getResources().getColor(R.color.new_text_red));
				filterName.setBackgroundResource(R.drawable.bg_filter_hotwords);
				filterName.setSelected(true);
				filterName.setText( mTempAttributes.get(i).getSelectedName());
			}	
			if(mTempAttributes.get(i).isSelecting()){
				filterName.setBackgroundResource(R.drawable.new_background_filter_press_290);
				filterName.setSelected(true);
				filterName.setTextColor(getResources().getColor(R.color.new_text_red));
			}
			ll_filterscrollview.addView(view);
		}
	}
	
	// 默认、海淘、新品、热卖、
	private TextView mByDefaultTextView;

	// 取消默认、海淘、新品、热卖选中
	private void byDefaultUnSelected() {
		mByDefaultTextView.setSelected(false);
	}

	// abroad 
	private void byAbroadUnSelected() {
	}

	// new
	private void byNewUnSelected() {
		mByNewTextView1.setSelected(false);
	}

	// hot
	private void byHotUnSelected() {
		mByHotTextView1.setSelected(false);
	}

	/**
	 * Clears the price tab and greys both arrows.
	 */
	private void byPriceUnSelected() {
		mByPriceTextView1.setSelected(false);
		mByPriceUpIV1.setImageResource(R.drawable.ic_up_gray_arrow_product);
		mByPriceDownIV1.setImageResource(R.drawable.ic_down_gray_arrow_product);
	}

	/**
	 * 刷新异常布局
	 */
	public void isExceptiomViewShow() {

		mExLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		// With a network, shows the generic error text; without one, shows the no-network icon and
		// text plus a toast.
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
			UIUtils.displayToast(ActivityActProductList.this,
					getString(R.string.network_not_avalible));
		}

	}

	/**
	 * 把数据转换成array
	 * 
	 * @param list
	 */
	protected List<ListProductBean[]> getProducts(List<ListProductBean> list) {
		// Groups products two per row. A null list returns null and an empty list returns an empty
		// list.
		List<ListProductBean[]> dataSets = null;
		if (list == null) {
			return dataSets;
		}

		if (list.isEmpty()) {
			dataSets = new ArrayList<ListProductBean[]>(1);
			return dataSets;
		}

		final int setSize = list.size();
		// Rows are rounded up, so an odd last product sits alone. Example: 5 products give 3 rows,
		// the last being [p4, null].
		int rows = setSize / 2;
		if (setSize % 2 != 0) {
			rows++;
		}

		dataSets = new ArrayList<ListProductBean[]>(rows);

		int idx = 0;
		ListProductBean[] beans = null;
		for (int i = 0; i < rows; i++) {
			idx = i * 2;
			beans = new ListProductBean[2];
			if (idx < setSize) {
				beans[0] = list.get(idx);
			}

			if (++idx < setSize) {
				beans[1] = list.get(idx);
			}

			dataSets.add(beans);
		}

		return dataSets;
	}

	/**
	 * Handles title, tab, chip, filter, retry, footprint and back-to-top taps. Several tabs first
	 * close any open value popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ic_zuji://足迹
			SPAnalyticTool.INSTANCE.addEvent("Activity_List_Click_Footprint", "", "", activityName);
			//踩过的痕迹
			Intent mIntent1 = new Intent(this, ActivityHistory.class);
			startActivity(mIntent1);
			break;
		case R.id.back_to_top:
			SPAnalyticTool.INSTANCE.addEvent("Activity_List_HomeRecommend", "", "", activityName);
			// Jumps to row 3 first, so the smooth scroll to the top only covers a few rows.
			mListView.setSelection(3);
			mListView.smoothScrollToPosition(0);
			break;
		case R.id.ex_layout:
			// Retry after an error: a refresh of the current page and filters.
			mHandler.setTage(HANDLER_REFRESH);
			mExLayout.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.VISIBLE);
			loadProductData();

			break;
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.tv_by_new:
			refreshWordsPopupWindow();
			// Ignored while new sort is already active.
			if (mByNew) {
				refreshViewByNew();
			}
			break;
			
		case R.id.filter_by_price:
		case R.id.tv_by_price:
		case R.id.iv_by_price_up:
		case R.id.iv_by_price_down:
			refreshWordsPopupWindow();
			refreshViewByPrice();
			break;
		case R.id.filter_words:
			if(!isLoading){
				
			// Chip index stored by refreshFilterScrollView.
			int position = (Integer) v.getTag();
			if(mTempAttributes.get(position).isSelecting() && mWordsPopupView != null
					&& mWordsPopupView.isShowing() ){
				mTempAttributes.get(position).setSelecting(false);
				mWordsPopupView.dismiss();
				break;
			}
			clearWordsSelectedStatus();
			
			isHideDevider = true;
			mListActiveBean.setShowLine(false);
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(LOCK_ITEM);
			
			SPAnalyticTool.INSTANCE.addEvent("Activity_List_Click_SecendSelection", "", "", activityName);
			filterWordsSelectPosition = position;
		
			// A chip that already has a value is cleared and reloaded rather than opening the
			// popup.
			if(!TextUtils.isEmpty(mTempAttributes.get(position).getSelectedName())){
				mTempAttributes.get(filterWordsSelectPosition).setSelectedName("");
				refreshFilterScrollView();
				map.remove(position);
				getFilterWordsStr();
				refreshProductAfterFilter();
				if(mWordsPopupView != null && mWordsPopupView.isShowing()) {
					mWordsPopupView.dismiss();
				}
				SPAnalyticTool.INSTANCE.addEvent("Activity_List_Cancel_SecendSelection", "", "", activityName);
				break ;
			}
			mTempAttributes.get(position).setSelecting(true);

			refreshFilterScrollView();
			// The popup is anchored under the divider below the chip bar.
			showFilterWordsPopWindow(line_devider_brandproduct_filter,position);
			}
			break;
		case R.id.tv_by_default:
			refreshWordsPopupWindow();
			if (mByDefault) {
				refreshViewByDefault();
			}
			break;
		case R.id.tv_by_hot:
			refreshWordsPopupWindow();
			if (mByHot) { 
				refreshViewByHot();
			}
			break;
		case R.id.filter_by_filter://筛选
			SPAnalyticTool.INSTANCE.addEvent("Activity_List_Click_Selection ", "", "", activityName);
			refreshWordsPopupWindow();
			// The filter popup opens only when some filter groups exist, either from this response
			// or from the last one that had products.
			if(mNativeList==null||mNativeList.isEmpty()){
				mNativeList=tempFilterList;
			}
			if(mNativeList != null && !mNativeList.isEmpty()) {
				
			isHideDevider = true;
			mListActiveBean.setShowLine(false);
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(LOCK_ITEM);
			//深色字体
			if (!mByHot) {
				// The adapter's top tag follows whether hot sort is active.
				mAdapter.setTopTag(true);
			}else{
				mAdapter.setTopTag(false);
			}
			// The filter tab toggles: it opens the popup and shows the up arrow, or closes the
			// popup if it is open.
			if (isFilterDownIvShow) {
				refreshFilterPopView(mFilterDeviderLine);
				isFilterDownIvShow = false;
				iv_by_filter_up.setVisibility(View.VISIBLE);
				iv_by_filter_down.setVisibility(View.GONE);
				
			} else {
				if (mPopupView != null && mPopupView.isShowing()) {
					mPopupView.dismiss();
				}
			}
			}
			break;
		case R.id.bt_title_right_1:
			// A missing head or share object makes this throw, and the catch turns the tap into no
			// action.
			try{
				SPAnalyticTool.INSTANCE.addEvent("Activity_List_Click_Share", "", "", activityName);
				ListHeadShareBean mShareBean = mBaseListBean.getOperat().getHead().getShare();
				if(mShareBean != null){
					String data = mShareBean.getDesc();
					//分享图片地址
					String imgUrl = Dao.getInstance().newBuildImageURL(mShareBean.getPic(), 720, 304);
					// The dialog gets the share description, a 720×304 image URL built from the
					// share picture, and the share link.
					String shareUrl = mShareBean.getUrl();
					DialogUtils.getInstance().showShareDialog(this, data, imgUrl, shareUrl);
				}
				
			}catch(Exception e){
				
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Posted through mHandler so the widths are read after layout. Example: content 900 px wide in
	 * a 600 px view scrolls to 300; narrower content scrolls to 0.
	 */
	public void scrollToBottom(final HorizontalScrollView scroll, final View inner) {  
        mHandler.post(new Runnable() {  
            public void run() { 
            	if(scroll == null || inner == null){
            		return ;
            	}
                int offset = inner.getMeasuredWidth() - scroll.getWidth();  
                if (offset < 0) {  
                    offset = 0;  
                }
                scroll.smoothScrollTo(offset, 0);  
            }  
        });  
    }  
	
    class DismissListener implements PopupWindow.OnDismissListener {
		
		@Override
		public void onDismiss() {
			// When the value popup closes, its chip leaves the selecting state and the chip bar
			// and list are redrawn.
			mTempAttributes.get(filterWordsSelectPosition).setSelecting(false);
			refreshFilterScrollView();
			mAdapter.updateDataSet(mActiveList);
		}
	}
	/**
	 * Reuses one popup instance; does nothing when there are no filter groups.
	 */
	private void refreshFilterPopView(View v) {
		if(mNativeList==null||mNativeList.isEmpty())
			return ;
		if (mPopupView == null) {
			mPopupView = new FilterPopupView290(this, this);
		}
		
		// Sends true for isFirst only on the first call.
		mPopupView.initFilter(mNativeList,isFirst);
		isFirst =false;
		mPopupView.setOnDismissListener(this);
		mPopupView.show(v);
	}
	

	/**
	 * Pull refresh: ignored while a load is in flight, otherwise goes back to page 1 and clears
	 * the rows before requesting.
	 */
	@Override
	public void onRefresh() {
		if (!isLoading) {
			isLoading = true;
			isLoadMore = false;
			PAGE_INDEX = 1;
			mActiveList.clear();
			mHandler.setTage(HANDLER_REFRESH);
			loadProductData();
		}
	}

	/**
	 * Load more: when offline it only shows a toast and stops the footer. Otherwise it marks the
	 * load as an append, moves to the next page and requests it.
	 */
	@Override
	public void onLoadMore() {
		if (!isLoading ) {
			if (!GlobalUtils.checkNetwork(this)) {
				UIUtils.displayToast(this,
						getString(R.string.network_not_avalible));
				listViewReset();
			} else {
				isLoading = true;
				isLoadMore = true;
				PAGE_INDEX++;
				
				mHandler.setTage(HANDLER_ADD_MORE);
				loadProductData();
			}
		} 
	}

	@Override
	public void onScrollChanged(float l, float t, float oldl, float oldt) {
	}
	
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The suspended bar is shown once the first visible row reaches the condition row, but
		// only after the first response.
		if(!isOnce) {
			if(firstVisibleItem >= LOCK_ITEM) {
				mSuspendView.setVisibility(View.VISIBLE);
			} else {
				mSuspendView.setVisibility(View.GONE);
			}
		}
		// Each page spans 20 rows. Example: last visible 25, LOCK_ITEM 2, PAGE_INDEX 2; 2 > 24/20
		// = 1, so the label is (25-1-2)/20+1 = 2.
		if(PAGE_INDEX>(view.getLastVisiblePosition()-1)/(PAGE_SIZE/2)){
			tv_current_page.setText((view.getLastVisiblePosition()-1-LOCK_ITEM)/20+1+"");
		}else{
			tv_current_page.setText((view.getLastVisiblePosition()-2-LOCK_ITEM)/20+1+"");
		}
		
		 // The back-to-top button appears once more than ten rows have been reached.
		 if (firstVisibleItem + visibleItemCount > 10) {
			 mButtonToTop.setVisibility(View.VISIBLE);
		 }  else {
			 mButtonToTop.setVisibility(View.INVISIBLE);
		 }

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// Any scroll state change closes the filter popup.
		if (mPopupView != null && mPopupView.isShowing()) {
			mPopupView.dismiss();
		}
		
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			//未滚动的时候 隐藏底部的底部bar
			ll_bottom_page_view.setVisibility(View.GONE);
			break;
		default:
			if(mBaseListBean !=null &&mBaseListBean.getResult().getProductList() !=null&& mBaseListBean.getResult().getProductList().size() >0 ){
				ll_bottom_page_view.setVisibility(View.VISIBLE);
			}
			// The first scroll after a filter action restores the condition row's divider line
			// once.
			if(isHideDevider){
				isHideDevider = false;
				mListActiveBean.setShowLine(true);
				mAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * 结束刷新并更新刷新时间
	 */
	private void listViewReset() {
		// Stops both list animations, shows the previously saved refresh time (or the default text
		// when none is stored), then saves the current date for next time.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		String key = getString(R.string.key_product_list_1);
		String time = PreferencesTool.getRefreshTime(this, key);
		int res = R.string.my_listview_header_last_time_def;
		time = "".equalsIgnoreCase(time) ? getString(res) : time;
		mListView.setRefreshTime(time);
		PreferencesTool.setRefreshTime(this, key, GlobalUtils.getDate());
	}

	
	/**
	 * 调用兑换优惠券接口
	 */
	private void obtainAndBindeCoupons() {
		// Sends the request only when logged in and no bind request is pending; the tag routes the
		// reply to handleObtainCoupon.
		if (Dao.getInstance().getUser().isLogin() && !isObtainCoupin) {
			isObtainCoupin = true;
			DialogUtils.getInstance().showProgressBar(this,
					R.string.tip_processing);
			mHandler.setTage(TAG_OBTAIN_COUPON);
			HttpRequest.bindCouponWithAccount(mHandler, 30000, couponCode);
		}
	}

	/**
	 * 兑换优惠券
	 * 
	 * @param json
	 */
	private void handleObtainCoupon(String json) {
		// Code "2" starts phone binding, any other code except "0" shows the server message or a
		// default failure text, and "0" shows the success dialog.
		DialogUtils.getInstance().cancelProgressBar();
		String code = Parser.getCode(json);
		if ("2".equals(code)) {
			bindPhoneWithAccount();
		} else if (!"0".equals(code)) {
			String message = Parser.getMessage(json);
			UIUtils.displayToast(this, TextUtils.isEmpty(message) ? getString(R.string.tip_bind_active_coupon_failed): message);
		} else {
			GetCouponDialog couponDialog = new GetCouponDialog(this, R.style.MyDialog);
			couponDialog.show();
		}
	}

	/**
	 * 绑定手机号与账号
	 */
	private void bindPhoneWithAccount() {
		// The binding view is created once and reports back through onBindPhoneCompelete.
		if (bindPhoneView == null) {
			bindPhoneView = new BindPhoneWithAccountView(this);
			bindPhoneView.setOnBindPhoneCompeleteListener(this);
		}
		bindPhoneView.show();
	}

	/**
	 * Returning from login retries the coupon whatever the result code; obtainAndBindeCoupons
	 * checks login again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUESTCODE_COUPON:
			obtainAndBindeCoupons();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 绑定手机号与账号完成
	@Override
	public void onBindPhoneCompelete(boolean isSuccess, String json) {
		// After a successful binding the coupon request is retried; a failure shows the server
		// message or a default text.
		if (isSuccess) {
			obtainAndBindeCoupons();
		} else {
			String message = Parser.getMessage(json);
			UIUtils.displayToast(this,
					TextUtils.isEmpty(message) ? getString(R.string.tip_bind_phone_failed)
							: message);
		}
	}

	/**
	 * Sets isFromByDetail so onResume restores the list, and stores the context the detail screen
	 * needs under this hashCode before starting it.
	 */
	public  void handlerClickProduct(ListProductBean bean ,int position) {
		isFromByDetail = true;
		if (bean != null) {
			// Parameter string of the form activityId+dynamicFilters+order, for example
			// "A1+color_12+3".
			String pram = "" + activityId + "+" + dynamicFilters + "+" + order;
			SPAnalyticTool.INSTANCE.addEvent("Activity_List_Enter_Details", "" + position, bean.getProductId(), bean.getProductName());
			DetailInfoBean.INSTANCE.setPramsMap(""+hashCode(), pram);
			Intent data = new Intent(getContext(), ActivityNewProductDetails.class);
			data.putExtra("type", 1);
			data.putExtra("activityId", activityId);
			// The stored page is PAGE_INDEX+1, which resumeViewFromProductDetail undoes; the
			// stored type is 10001.
			data.putExtra("hash_code", String.valueOf(hashCode()));
			/**** 存入页数 ****/
			DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(hashCode()), PAGE_INDEX+1);
			DetailInfoBean.INSTANCE.setPosition(String.valueOf(hashCode()), position);
			DetailInfoBean.INSTANCE.setType(String.valueOf(hashCode()), 10001);
			startActivity(data);
		}

	}

	@Override
	protected void onDestroy() {
		// Each release step has its own try, so a failure in one does not skip the other or the
		// cache clearing below.
		try {
			mHandler.onDestory();
		} catch (Exception e) {
			
		}
		
		try {
			mHandler.release(AppShangpin.getAPI());
		} catch (Exception e) {
			
		}
		
		// Empties this instance's product cache.
		DetailInfoBean.INSTANCE.updateProducts("" + hashCode(), new ArrayList<ListProductBean>());
		super.onDestroy();
		
	}

	/**
	 * The popup's filter string replaces extraFilter, dynamicFilters is rebuilt with it, and the
	 * list reloads from page 1.
	 */
	@Override
	public void onFilterComplete290(String extraFilter) {
		
		this.extraFilter = extraFilter;
		SPAnalyticTool.INSTANCE.addEvent("Activity_List_Click_Selection_finish", "", "", activityName);
		getFilterWordsStr();
		
		refreshProductAfterFilter();
		
	}

	/**
	 * Filter popup closed: the down arrow returns and the next filter tap opens the popup again.
	 */
	@Override
	public void onDismiss() {
		isFilterDownIvShow = true;
		iv_by_filter_up.setVisibility(View.GONE);
		iv_by_filter_down.setVisibility(View.VISIBLE);
		}

	/**
	 * Moves the chip bar to the given offset and remembers it.
	 */
	public void refreshScrollViewPosition(int currentX){
		filterScorllViewX = currentX;
		filterwords_horscrollview.scrollTo(filterScorllViewX, 0);
		} 
	/**
	 * Joins map entries as dynamicName_id with "|" in the map's iteration order, then appends
	 * extraFilter. Example: entries (color,12) and (size,7) plus extra "x" give
	 * "color_12|size_7|x"; an empty map gives just "x".
	 */
	private void getFilterWordsStr(){
		dynamicFilters = "";
		Iterator<Map.Entry<Integer, AttributeValueBean>> it = map.entrySet().iterator();  
		while (it.hasNext()) {  
		    Map.Entry<Integer, AttributeValueBean> entry = it.next(); 
		    AttributeValueBean attributeValueBean = entry.getValue();
		    dynamicFilters += attributeValueBean.getDynamicName()+"_"+attributeValueBean.getId()+"|";
		}
		
		// Removes the trailing "|" added after the last entry.
		if(dynamicFilters.length()>0)
			dynamicFilters = dynamicFilters.substring(0,dynamicFilters.length()-1);
		if(!TextUtils.isEmpty(extraFilter)){
			if(!TextUtils.isEmpty(dynamicFilters)){
				dynamicFilters += "|" + extraFilter;
			}else {
				dynamicFilters += extraFilter;
			}
		}
	}
	
	/**
	 * Empties the cached product list in place, then reloads page 1 as a refresh whose condition
	 * row hides its divider.
	 */
	private void refreshProductAfterFilter(){
		DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode())).clear();
		mListView.setSelection(LOCK_ITEM);
		isLoadMore =false;
		startLoad();
		PAGE_INDEX = 1;
		mLoadingLayout.setVisibility(View.VISIBLE);
		isClickFilter = true;
		mHandler.setTage(HANDLER_REFRESH);
		loadProductData();
	}
	
	private void showFilterWordsPopWindow(View view,int position){
		if (mWordsPopupView == null) {
			mWordsPopupView = new FilterWordsPopUpWindow(this, this);
		}
		
		// The popup lists the value groups of the chip at the given index; dismissal goes to
		// DismissListener.
		mWordsPopupView.initFilter(mTempAttributes.get(position).getGroup());
		
        /*dismiss事件的响应*/
	    mWordsPopupView.setOnDismissListener(dismissListener);
		mWordsPopupView.show(view);
		
	}
	
	public void refreshWordsPopupWindow(){
		if(mWordsPopupView != null && mWordsPopupView.isShowing()){
			mWordsPopupView.dismiss();
		}
	}
	
	/**
	 * Clears the selecting state of every chip before another chip's popup opens.
	 */
	private void clearWordsSelectedStatus(){
		for(int i = 0;i < mTempAttributes.size();i++){
			mTempAttributes.get(i).setSelecting(false);
		}
	}

	/**
	 * A value picked in the popup becomes the selected chip's name and its map entry, tagged with
	 * the chip's dynamic name, and the list reloads. If no chip was ever selected, only the reload
	 * happens.
	 */
	@Override
	public void onFilterWordsClick(int position,int groupPosition) {
		if(filterWordsSelectPosition != -1){
			mTempAttributes.get(filterWordsSelectPosition).setSelecting(false);
			mTempAttributes.get(filterWordsSelectPosition).setSelectedName(mTempAttributes.get(filterWordsSelectPosition).getGroup().get(groupPosition).getValue().get(position).getName());
			refreshFilterScrollView();
			AttributeValueBean attributeValueBean = mTempAttributes.get(filterWordsSelectPosition).getGroup().get(groupPosition).getValue().get(position);
			attributeValueBean.setDynamicName(mTempAttributes.get(filterWordsSelectPosition).getDynamicName());
			map.put(filterWordsSelectPosition,attributeValueBean);
		}
		SPAnalyticTool.INSTANCE.addEvent("Activity_List_Click_SecendSelectionValue", "", "", activityName);
		getFilterWordsStr();
		refreshProductAfterFilter();
		
	}
	
	

}
