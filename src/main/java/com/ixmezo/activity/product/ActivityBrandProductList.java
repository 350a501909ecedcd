/*
 * Shows one brand's products as a single list: rows built from the response's operation data
 * (head, gallery, coupons, model rows, promotions), then a filter-and-sort bar row, then product
 * rows holding two products each. Every load goes through httpHandler. A request code sent to it
 * is handled in onPostExecute, which sets a tag and starts an HttpRequest. The response reaches
 * doInBackground under that tag and is parsed by checkDataForContent or checkDataForList, which
 * rebuild temp and post a *_RETURN or *_EX code back to onPostExecute to update the views.
 * pageIndex, isLoading, filter_position, order and the two filter strings are state shared by all
 * of these steps.
 */
package com.ixmezo.activity.product;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.lib.api.http.Parser;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.adapter.AdapterBrandProductList;
import com.ixmezo.bean._260.list.BaseListBean;
import com.ixmezo.bean._260.list.BrandAllContentBean;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListConditionBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListHeadShareBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.list.ListPromotionBean;
import com.ixmezo.bean._260.list.ListPromotionInfoBean;
import com.ixmezo.bean._260.list.ResultBean;
import com.ixmezo.bean.main.ModelOneListBean;
import com.ixmezo.bean.product.AttributeBean;
import com.ixmezo.bean.product.AttributeValueBean;
import com.ixmezo.bean.product.BrandShopGalleryBean;
import com.ixmezo.bean.product.FilterGroupBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.JsonUtil260;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.FilterPopupView290;
import com.ixmezo.view.FilterWordsPopUpWindow;
import com.ixmezo.view.GetCouponDialog;
import com.ixmezo.view.MyListView;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 品牌商品列表
 * 
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class ActivityBrandProductList extends BaseLoadingActivity implements FilterPopupView290.OnFilterCompleteListener290
, PopupWindow.OnDismissListener, FilterWordsPopUpWindow.OnFilterWordsClickListener
{

	// Request codes: onPostExecute turns each into an HTTP call, and the same value is the tag
	// that doInBackground switches on when the response comes back.
	private static final int HANDLER_ACTION_GET_DATA = 10001;
	private static final int HANDLER_ACTION_REFRESH = 10002;
	private static final int HANDLER_ACTION_LIST_DATA = 10003;
	private static final int HANDLER_ACTION_LIST_REFRESH = 10004;
	private static final int HANDLER_ACTION_COLLECTION = 10005;
	private static final int HANDLER_ACTION_COLLECTION_CANCLE = 10006;
	private static final int HANDLER_ACTION_COUPON = 10007;

	// Posted after a response parsed; onPostExecute then refreshes the adapter, paging state and
	// visibility for the matching request.
	private static final int HANDLER_ACTION_DATA_RETURN = 30001;
	private static final int HANDLER_ACTION_REFRESH_RETURN = 30002;
	private static final int HANDLER_ACTION_LISTD_RETURN = 30003;
	private static final int HANDLER_ACTION_LISTR_RETURN = 30004;
	private static final int HANDLER_ACTION_COLLECTION_RETURN = 30005;
	private static final int HANDLER_ACTION_COLLECTION_CANCLE_RETURN = 30006;
	private static final int HANDLER_ACTION_COUPON_RETURN = 30007;

	// Posted when a response body is null, empty or fails to parse; each case clears isLoading so
	// later loads are not blocked.
	private static final int HANDLER_ACTION_DATA_EX = 20001;
	private static final int HANDLER_ACTION_REFRESH_EX = 20002;
	private static final int HANDLER_ACTION_LIST_DEX = 20003;
	private static final int HANDLER_ACTION_LIST_REX = 20004;

	// Drives the gallery auto-advance; the handler case reposts it every 3000 ms until onDestroy
	// or a pull refresh removes it.
	private static final int HANDLER_ACTION_GALLERY_UPDATE = 0x42;
	public static final int REQUESTCODE_COLLECTION = 22222;
	public static final int REQUESTCODE_COUPON = 22223;

	// Sort types; the value becomes the order string for requests, except -1 and 0, which send a
	// null order, and 5 also marks the first product rows with top tags.
	public static final int FILTER_BY_OVE = -1;
	public static final int FILTER_BY_DEF = 0;
	public static final int FILTER_BY_PRICE_DESC = 1;
	public static final int FILTER_BY_PRICE_AESC = 2;
	public static final int FILTER_BY_NEW = 3;
	public static final int FILTER_BY_HOT = 5;

	// Holds the length of the last initial content response, not a hash; REFRESH_RETURN compares
	// it with galleryBeanRefreshHashCode to decide whether the adapter must redraw the gallery.
	private int galleryBeanHashCode = 0;
	private int galleryBeanRefreshHashCode = 0;
	// Next page to request: starts at 1, goes up by one after each shown page and is set to 2
	// after a refresh that loaded page 1.
	private int pageIndex = 1;
	// Count of operation rows including the filter bar, so it is the row index of the first
	// product row and filter_position - 1 is the filter bar row; -1 until the first content
	// response.
	private int filter_position = -1;
	private String order = null;

	// Guards against overlapping loads; set before pull refresh, load more and sort changes and
	// cleared by every return and error case.
	private boolean isLoading = false;
	// Set by refreshProductAfterFilter and consumed by REFRESH_RETURN, which then hides the filter
	// bar row's line.
	private boolean isFilterComplete = false;
	// Row index remembered by loadCollection and handed to adapter.updateCollection when the
	// request succeeds.
	private int collection_position = -1;
	// Blocks a second collect request; doInBackground clears it once a response arrives, whatever
	// its code.
	private boolean isCollecting = false;
	private int curType = FILTER_BY_DEF;
	// Direction the next price click asks for; priceClick flips it only when the sort change
	// really took effect.
	private boolean isAESC = true;
	// Set once convertOperatData has added the filter row, so onScroll may show the floating sort
	// bar.
	private boolean showFAC = false;
	// Set by productToDetail so the next onResume restores the product rows and scroll position
	// from DetailInfoBean.
	private boolean isToDetail = false;
	// Set when fromType is 12; the first DATA_RETURN then scrolls so the filter row is at the top.
	private boolean initBaseFac = false;
	// Tracks the filter arrow: true shows it pointing down and makes the next filter click open
	// the popup.
	private boolean isFilterDownIvShow = true ; // 筛选箭头向下显示标记,true:向下显示,false:向上显示
	// While true, onScroll leaves the floating sort bar alone; message 1052 sets it false after
	// the first content parse.
	private boolean isOnce = true ;
	// Marks that the filter row's line was hidden; the next non-idle scroll state shows the line
	// again and clears it.
	private boolean isHideDevider = false;

	// Last settled horizontal offset of the filter words strip, shared with the adapter so its
	// copy of the strip lines up.
	private int filterScorllViewX = 0;
	// Index into mTempAttributes of the attribute whose words popup is open; onFilterWordsClick
	// and DismissListener act on this index.
	private int filterWordsSelectPosition = 0;

	// Attribute index to its chosen value; keyed by index, so each attribute holds one value, and
	// getFilterWordsStr builds dynamicFilters from it.
	private Map<Integer, AttributeValueBean> map = new HashMap<Integer, AttributeValueBean>();
	// Base filter for every request: the intent's "filters" extra, or "brand_" plus the brand id
	// when that extra is empty.
	private String originalFilters = "" ;
	// Filter words plus the full filter popup's string, rebuilt by getFilterWordsStr and sent with
	// each request.
	private String dynamicFilters = "" ;
	private String filterStr = "";

	private Context context;
	private String brandId;
	private String brandName;
	private HorizontalScrollView filterwords_horscrollview;
	private LinearLayout ll_filterscrollview ;

	private RelativeLayout content_layout;
	private LinearLayout ex_layout;
	private LinearLayout page_loading;
	private LinearLayout content_empty;
	private LinearLayout mLoadingLayout;

	private MyListView product_list;
	private AdapterBrandProductList adapter;
	private Button go_top;
	private Button ic_zuji;
	private HttpHandler httpHandler;

	// Full list given to the adapter: operation rows followed by product rows, rebuilt after every
	// parsed response.
	private ArrayList<BrandAllContentBean> temp;
	private ArrayList<BrandAllContentBean> contentOperatBeans;
	private ArrayList<BrandAllContentBean> contentResultBeans;
	// Products of the most recent response only; a size under 40 turns load more off.
	private ArrayList<ListProductBean> productTempBeans;
	// Filter groups from the content response, used as a fallback when mNativeList is null or
	// empty.
	private ArrayList<AttributeBean> tempFilterList;
	private ArrayList<AttributeBean> mNativeList;
	// Attributes shown as chips in the filter words strip, refilled by convertAttributsList from
	// each response that carries attributes.
	private ArrayList<AttributeBean> mTempAttributes;
	private BaseListBean mBaseListBean;
	private ResultBean mResultBean;
	
	// Bars 1 and 3 are cross-faded by handlerAnimationTitle; bar 1 starts opaque and bar 3
	// transparent.
	private View mTitleBar_1;
	private View mTitleBar_2;
	private View mTitleBar_3;
	
	private View mSuspendView;
	private View filter_by_default;
	private View filter_by_new;
	private View filter_by_hot;
	private View filter_by_price;
	private View line_devider_brandproduct_filter;
	private View mFilterDeviderLine;

	private TextView mByDefTV1;
	private TextView mByNewTV1;
	private TextView mByHotTV1;
	private TextView mByPriceTV1;
	private ImageView iv_by_filter_up;
	private ImageView iv_by_filter_down;

	private ImageView mByPriceUpIV1;
	private ImageView mByPriceDownIV1;
	
	private LinearLayout ll_bottom_page_view;
	private TextView tv_current_page;
	private TextView tv_page_count;
	private FilterPopupView290 mPopupView;
	private FilterWordsPopUpWindow mWordsPopupView;
	private DismissListener dismissListener;

	// fromType extra; 12 preselects the newest sort and is reset to -1 by the first DATA_RETURN.
	private int intentType = -1 ; //从其他页面跳转过来的type
	// Passed to the filter popup's initFilter so only its first initialisation is flagged as the
	// first.
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the brand id, name and optional filters from the intent before any view is built,
		// since the title and requests use them.
		super.onCreate(savedInstanceState);
		context = this;
		brandId = getIntent().getStringExtra("brandId");
		brandName = getIntent().getStringExtra("brandName");
		String wapNativeFilters = getIntent().getStringExtra("filters");
		if(!TextUtils.isEmpty(wapNativeFilters)){
			originalFilters = wapNativeFilters ;
		}else{
			originalFilters = "brand_" + brandId;
		}
		dismissListener = new DismissListener();
		intentType = getIntent().getIntExtra("fromType", -1);
		// Setting curType before intiSuspendFilterView matters, because that method colours the
		// floating bar's tabs from curType.
		if(12 == intentType){
			curType = FILTER_BY_NEW ;
			order = curType + "" ;
			initBaseFac = true;
		}
		setContentView(R.layout.activity_brand_product_list_2);
		intiTitleView();
		initBottomView() ;
		intiSuspendFilterView();
		content_layout = (RelativeLayout) findViewById(R.id.content_layout);
		ex_layout = (LinearLayout) findViewById(R.id.ex_layout);
		// 刷新布局
		ex_layout.setOnClickListener(clickListener);
		page_loading = (LinearLayout) findViewById(R.id.page_loading);
		content_empty = (LinearLayout) findViewById(R.id.content_empty);
		mLoadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		mLoadingLayout.setOnClickListener(clickListener);

		go_top = (Button) findViewById(R.id.back_to_top);
		go_top.setVisibility(View.INVISIBLE);
		go_top.setOnClickListener(clickListener);
		ic_zuji = (Button) findViewById(R.id.ic_zuji);
		ic_zuji.setVisibility(View.VISIBLE);
		ic_zuji.setOnClickListener(clickListener);

		// The adapter gets the activity twice, as context and as the owner it calls back, such as
		// productToDetail or adapterHotWordsClick.
		adapter = new AdapterBrandProductList(this,this);
		product_list = (MyListView) findViewById(R.id.product_list);
		product_list.setPullLoadEnable(true);
		product_list.setPullRefreshEnable(true);
		product_list.setFooterBottomVisibility(View.GONE);
		product_list.setMyListViewListener(listViewListener);
		product_list.setOnScrollListener(scrollListener);
		product_list.setAdapter(adapter);
		listViewReset();

		// Only the loading page is visible until DATA_RETURN or DATA_EX decides between content,
		// empty view and error layout.
		content_layout.setVisibility(View.GONE);
		content_empty.setVisibility(View.GONE);
		ex_layout.setVisibility(View.GONE);
		page_loading.setVisibility(View.VISIBLE);

		// initHandler must run first: httpHandler is null until then and is both given to the
		// adapter and used to start the first load.
		initHandler();
		adapter.setHttpHandler(httpHandler);
		// Starts the first load: the GET_DATA case in onPostExecute requests page pageIndex of the
		// full brand content.
		httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning from a detail page rebuilds product rows from the products DetailInfoBean
		// holds under this activity's hash key, which the detail page may have extended.
		if(isToDetail){
			isToDetail = false ;
			try{
				pageIndex = DetailInfoBean.INSTANCE.getPageIdxsMap(context.hashCode() + "");
				int position = DetailInfoBean.INSTANCE.getPosition(context.hashCode() + "");
				ResultBean resultBean = new ResultBean() ;
				resultBean.setProductList(DetailInfoBean.INSTANCE.getProducts(context.hashCode() + ""));
				convertResultData(true, resultBean);
				temp = new ArrayList<BrandAllContentBean>();
				temp.addAll(contentOperatBeans);
				temp.addAll(contentResultBeans);
				adapter.updateDataSet(temp);
				// Both branches equal position / 2 in integer division, since two products share a
				// row; product 7 with filter_position 4 gives 3 + 4 = row 7.
				if(position % 2 == 0){
					position = position / 2 + filter_position;
				}else{
					position =  (position-1)/2 +filter_position;
				}
				product_list.setSelection(position);
				// Any exception during the restore is swallowed, leaving the list as it was.
				mSuspendView.setVisibility(View.VISIBLE);
			}catch(Exception e){

			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected boolean onBackKeyClicked() {
		// Back first closes whichever filter popup is open and returns true so the activity stays;
		// only with no popup open does the base handling run.
		if(mPopupView != null && mPopupView.isShowing()){
			mPopupView.dismiss();
		}else if(mWordsPopupView != null && mWordsPopupView.isShowing()){
			mWordsPopupView.dismiss();
		}else{
			return super.onBackKeyClicked();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Emptying the stored products keeps the detail page from reading this list once the
		// activity is gone.
		DetailInfoBean.INSTANCE.updateProducts(context.hashCode() + "",	new ArrayList<ListProductBean>()); // 详情页面存储的数据
		if (null != httpHandler) {
			// Stops the three-second gallery loop so it does not keep reposting after destruction.
			this.httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
		}
		MobclickAgent.onEvent(this, "Out_App", "BrandList");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 82 carries a row position and head bean for a collect toggle; result 83 carries a
		// coupon to bind to the account.
		if (requestCode == 82 && data != null) {
			int position = data.getExtras().getInt("position");
			ListHeadBean bean = (ListHeadBean) data.getExtras().getSerializable("listHeadBean");
			loadCollection(position,bean);
		}
		if (requestCode == 83 && data != null) {
			ListCouponInfo couponInfo = (ListCouponInfo) data.getExtras().getSerializable("couponInfo");
			loadCoupon(couponInfo);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Both left buttons finish the activity and all right buttons open the share dialog through
	// clickListener.
	public void intiTitleView() {
		mTitleBar_1 = findViewById(R.id.titlebar_1);
		mTitleBar_1.setAlpha(1.0f);
		mTitleBar_1.findViewById(R.id.bt_title_left).setOnClickListener(clickListener);
		mTitleBar_1.findViewById(R.id.bt_title_right_1).setOnClickListener(clickListener);
		((TextView) mTitleBar_1.findViewById(R.id.tv_title_center)).setText(this.brandName);
		
		mTitleBar_2 = findViewById(R.id.titlebar_2);
		mTitleBar_2.findViewById(R.id.bt_title_left).setOnClickListener(clickListener);
		mTitleBar_2.findViewById(R.id.bt_title_right_1).setOnClickListener(clickListener);
		
		mTitleBar_3 = findViewById(R.id.titlebar_3);
		mTitleBar_3.findViewById(R.id.bt_title_left).setOnClickListener(clickListener);
		mTitleBar_3.findViewById(R.id.bt_title_right).setOnClickListener(clickListener);
		mTitleBar_3.setAlpha(0.0f);
		
	}

	// The page indicator stays hidden until the list scrolls; scrollListener shows it and hides it
	// when scrolling stops.
	private void initBottomView(){
		ll_bottom_page_view = (LinearLayout) findViewById(R.id.ll_bottom_page_view) ;
		ll_bottom_page_view.setVisibility(View.GONE);
		tv_current_page = (TextView) findViewById(R.id.tv_current_page) ;
		tv_page_count = (TextView) findViewById(R.id.tv_page_count) ;
	}
	
	public void intiSuspendFilterView(){
		mSuspendView = findViewById(R.id.suspend_filter_view);
		mSuspendView.setVisibility(View.VISIBLE);
		filter_by_default = mSuspendView.findViewById(R.id.filter_by_default);
		filter_by_new = mSuspendView.findViewById(R.id.filter_by_new);
		filter_by_hot = mSuspendView.findViewById(R.id.filter_by_hot);
		filter_by_price = mSuspendView.findViewById(R.id.filter_by_price);
		filter_by_default.setOnClickListener(clickListener);
		filter_by_new.setOnClickListener(clickListener);
		filter_by_hot.setOnClickListener(clickListener);
		filter_by_price.setOnClickListener(clickListener);

		mByDefTV1 = (TextView) mSuspendView.findViewById(R.id.tv_by_default);
		mByNewTV1 = (TextView) mSuspendView.findViewById(R.id.tv_by_new);
		mByHotTV1 = (TextView) mSuspendView.findViewById(R.id.tv_by_hot);
		mByPriceTV1 = (TextView) mSuspendView.findViewById(R.id.tv_by_price);
		mByPriceUpIV1 = (ImageView) mSuspendView.findViewById(R.id.iv_by_price_up);
		mByPriceDownIV1 = (ImageView) mSuspendView.findViewById(R.id.iv_by_price_down);
		
		mFilterDeviderLine = findViewById(R.id.category_filter_line);
		iv_by_filter_up = (ImageView) findViewById(R.id.iv_by_filter_up);
		iv_by_filter_down = (ImageView) findViewById(R.id.iv_by_filter_down);
		iv_by_filter_up.setVisibility(View.GONE);
		findViewById(R.id.filter_by_filter).setOnClickListener(clickListener);
		// At this point contentOperatBeans is still null, so only the floating bar's colours and
		// price arrows change.
		refreshFilterSelect(curType);

		line_devider_brandproduct_filter = findViewById(R.id.line_devider_brandproduct_filter);
		filterwords_horscrollview = (HorizontalScrollView) findViewById(R.id.filterwords_horlistview);
		ll_filterscrollview = (LinearLayout) findViewById(R.id.ll_filterscrollview);

		// Touch on the filter words strip: moving closes the words popup, and lifting starts a
		// poll that waits for the scroll to settle.
		filterwords_horscrollview.setOnTouchListener(new View.OnTouchListener() {
			private int lastX = 0;
			private int touchEventId = -9983752;
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					if (msg.what == touchEventId) {
						// Polls every 50 ms until two checks see the same scrollX; lifting at 120
						// and reading 180 stores 180 and polls again, and a second 180 ends the
						// poll and passes 180 to the adapter.
						if (lastX == scroller.getScrollX()) {
							filterScorllViewX = scroller.getScrollX() ;
							adapter.setCurrentX(filterScorllViewX);
						} else {
							handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 50);
							lastX = scroller.getScrollX() ;
						}
					}
				}
			};

			/**
			 * 监听hscrollerview的滑动，并获取停止滑动的横向位置
			 */
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if(ev.getAction() == MotionEvent.ACTION_MOVE){
					if(mWordsPopupView != null && mWordsPopupView.isShowing()){
						mWordsPopupView.dismiss();
					}
				}

				if (ev.getAction() == MotionEvent.ACTION_UP) {
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v),50);
				}
				// Returning false lets the scroll view still handle the touch itself.
				return false;
			}
		});
		filterwords_horscrollview.setVisibility(View.VISIBLE);

	}
	
	private void initHandler() {
		httpHandler = new HttpHandler(this) {

			@Override
			public void doInBackground(Message msg) {
				Bundle data = msg.getData();
				int tage = data.getInt("tage");
				String json = data.getString("data");
				switch (tage) {
				case HANDLER_ACTION_GET_DATA:
					checkDataForContent(json, false);
					break;
				case HANDLER_ACTION_REFRESH:
					checkDataForContent(json, true);
					break;
				case HANDLER_ACTION_LIST_DATA:
					checkDataForList(json, false);
					break;
				case HANDLER_ACTION_LIST_REFRESH:
					checkDataForList(json, true);
					break;
				case HANDLER_ACTION_COLLECTION:
					checkDataForCollected(json,HANDLER_ACTION_COLLECTION_RETURN);
					// The flag is cleared even when the code was not "0", so the user can try
					// again.
					isCollecting = false;
					break;
				case HANDLER_ACTION_COLLECTION_CANCLE:
					checkDataForCollected(json,HANDLER_ACTION_COLLECTION_CANCLE_RETURN);
					isCollecting = false;
					break;
				case HANDLER_ACTION_COUPON:
					// The coupon response is forwarded as COUPON_RETURN with the same bundle, so
					// handleObtainCoupon runs in onPostExecute where it shows a dialog or toast.
					Message message = new Message();
					message.what = HANDLER_ACTION_COUPON_RETURN;
					message.setData(data);
					httpHandler.sendMessage(message);
					break;

				}

			}

			@Override
			protected void onPostExecute(Message msg) {
				int action = msg.what;

				switch (action) {
				// The first content load failed: the error layout replaces everything, with a
				// network icon chosen by checkNetwork; clicking it retries GET_DATA.
				case HANDLER_ACTION_DATA_EX:
					if(mTempAttributes != null && !mTempAttributes.isEmpty()){
						filterwords_horscrollview.setVisibility(View.VISIBLE);
						line_devider_brandproduct_filter.setVisibility(View.VISIBLE);
					}else{
						filterwords_horscrollview.setVisibility(View.GONE);
						line_devider_brandproduct_filter.setVisibility(View.GONE);
					}
					product_list.stopLoadMore();
					content_empty.setVisibility(View.GONE);
					page_loading.setVisibility(View.GONE);
					content_layout.setVisibility(View.GONE);
					if (GlobalUtils.checkNetwork(context)) {
						((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
						((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
					} else {
						((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_not_network);
						((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
					}
					ex_layout.setVisibility(View.VISIBLE);
					GlobalUtils.networkExceptionTips(context, R.string.not_network);
					isLoading = false;
					break;
				// A pull refresh failed: the header is reset and the rows already shown stay.
				case HANDLER_ACTION_REFRESH_EX:
					listViewReset();
					mLoadingLayout.setVisibility(View.GONE);
					GlobalUtils.networkExceptionTips(context, R.string.not_network);
					isLoading = false;
					break;
				case HANDLER_ACTION_LIST_DEX:
					product_list.stopLoadMore();
					GlobalUtils.networkExceptionTips(context, R.string.not_network);
					isLoading = false;
					break;
				// A sort change failed: only the overlay shown by LIST_REFRESH is hidden.
				case HANDLER_ACTION_LIST_REX:
					mLoadingLayout.setVisibility(View.GONE);
					GlobalUtils.networkExceptionTips(context, R.string.not_network);
					isLoading = false;
					break;
				case HANDLER_ACTION_GET_DATA:
					httpHandler.setTage(HANDLER_ACTION_GET_DATA);
					// The 40 passed here is the same value the return cases use to count pages and
					// to decide whether another page exists.
					HttpRequest.getBrandShop(httpHandler, dynamicFilters, pageIndex, 40, 30000, order, originalFilters);
					break;
				case HANDLER_ACTION_REFRESH:
					// A refresh always asks for page 1 of the full content, so operation rows are
					// rebuilt too, and load more is enabled again until the result says otherwise.
					product_list.setPullLoadEnable(true);
					httpHandler.setTage(HANDLER_ACTION_REFRESH);
					HttpRequest.getBrandShop(httpHandler, dynamicFilters, 1, 40, 30000, order, originalFilters);
					break;
				// Load more asks only for the product list of pageIndex; operation rows are reused
				// from the last content load.
				case HANDLER_ACTION_LIST_DATA:
					httpHandler.setTage(HANDLER_ACTION_LIST_DATA);
					HttpRequest.searchBrandProductListNew(httpHandler, 30000, dynamicFilters, pageIndex, 40, order,
							originalFilters);
					break;
				case HANDLER_ACTION_LIST_REFRESH:
					mLoadingLayout.setVisibility(View.VISIBLE);
					// A sort change restarts at page 1 and shows the overlay until LISTR_RETURN or
					// LIST_REX.
					pageIndex = 1;
					product_list.setPullLoadEnable(true);
					httpHandler.setTage(HANDLER_ACTION_LIST_REFRESH);
					HttpRequest.searchBrandProductListNew(httpHandler, 30000, dynamicFilters, pageIndex, 40, order,
							originalFilters);
					break;
				
				// Posted 50 ms after a content response parses; hides the floating bar and from
				// then on lets onScroll show or hide it.
				case 1052:
					isOnce = false ;
					mSuspendView.setVisibility(View.GONE);
					break;
				
				case HANDLER_ACTION_DATA_RETURN:
					if(12 == intentType){
						intentType = -1 ;
						isHideDevider = true;
						// For a fromType 12 entry the first return hides the line of the filter
						// bar row, which sits at filter_position - 1.
						temp.get(filter_position - 1).setShowLine(false);
					}
					tv_current_page.setText(pageIndex + "") ;
					// Total pages rounds count / 40 up: 85 gives 2 with remainder 5, so 3 pages;
					// 80 gives exactly 2.
					if(null != mBaseListBean && !TextUtils.isEmpty(mBaseListBean.getResult().getCount())){
						int total;
						if (Integer.parseInt(mBaseListBean.getResult().getCount()) % 40 == 0) {
							total = Integer.parseInt(mBaseListBean.getResult().getCount()) / 40;
						} else {
							total = Integer.parseInt(mBaseListBean.getResult().getCount()) / 40 + 1;
						}
						tv_page_count.setText(total + "") ;
					}
					// The words strip and its divider show only when the response carried
					// attributes.
					if(mTempAttributes != null && !mTempAttributes.isEmpty()){
						filterwords_horscrollview.setVisibility(View.VISIBLE);
						line_devider_brandproduct_filter.setVisibility(View.VISIBLE);
					}else{
						filterwords_horscrollview.setVisibility(View.GONE);
						line_devider_brandproduct_filter.setVisibility(View.GONE);
					}
					if(mTempAttributes != null && !mTempAttributes.isEmpty()){
						refreshFilterScrollView();
					}
					((TextView)mTitleBar_1.findViewById(R.id.tv_title_center)).setText(brandName);
					adapter.addDataSet(temp);
					product_list.stopLoadMore();
					boolean isEmptyGet = temp.size() > 0 ? false : true;
					// Load more stays on only while the last response brought a full 40 products
					// and result rows exist; a shorter page ends paging.
					product_list.setPullLoadEnable((isEmptyGet ? false : true));
					if(contentResultBeans.isEmpty() || productTempBeans.size() < 40){
						product_list.setPullLoadEnable(false);
					}
					if(initBaseFac){
						initBaseFac = false ;
						product_list.setSelection(filter_position);
					}
					content_empty.setVisibility(isEmptyGet ? View.VISIBLE : View.GONE);
					content_layout.setVisibility(View.VISIBLE);
					page_loading.setVisibility(View.GONE);
					ex_layout.setVisibility(View.GONE);
					// Incremented after the page is shown, so the next load more asks for the
					// following page.
					pageIndex++;
					isLoading = false;
					break;
				case HANDLER_ACTION_REFRESH_RETURN:
					// The refresh response length differing from the earlier one is taken as a
					// changed gallery and makes the adapter redraw it.
					if(galleryBeanRefreshHashCode != galleryBeanHashCode){
						galleryBeanHashCode = galleryBeanRefreshHashCode ;
						adapter.setRefresh(true);
					}
					tv_current_page.setText("1") ;
					if(null != mBaseListBean && !TextUtils.isEmpty(mBaseListBean.getResult().getCount())){
						int total;
						if (Integer.parseInt(mBaseListBean.getResult().getCount()) % 40 == 0) {
							total = Integer.parseInt(mBaseListBean.getResult().getCount()) / 40;
						} else {
							total = Integer.parseInt(mBaseListBean.getResult().getCount()) / 40 + 1;
						}
						tv_page_count.setText(total + "") ;
					}
					// After a filter reload the filter bar row's line is hidden; isHideDevider
					// lets the next scroll restore it.
					if(isFilterComplete){
						isFilterComplete = false ;
						isHideDevider = true;
						temp.get(filter_position - 1).setShowLine(false);
					}
					if(mTempAttributes != null && !mTempAttributes.isEmpty()){
						filterwords_horscrollview.setVisibility(View.VISIBLE);
						line_devider_brandproduct_filter.setVisibility(View.VISIBLE);
					}else{
						filterwords_horscrollview.setVisibility(View.GONE);
						line_devider_brandproduct_filter.setVisibility(View.GONE);
					}
					if(mTempAttributes != null && !mTempAttributes.isEmpty()){
						refreshFilterScrollView();
					}
					adapter.updateDataSet(temp);
					listViewReset();
					boolean isEmptyRef = temp.size() > 0 ? false : true;
					product_list.setPullLoadEnable((isEmptyRef ? false : true));
					if(contentResultBeans.isEmpty() || productTempBeans.size() < 40){
						product_list.setPullLoadEnable(false);
					}
					content_empty.setVisibility(isEmptyRef ? View.VISIBLE : View.GONE);
					mLoadingLayout.setVisibility(View.GONE);
					// Page 1 was just loaded, so the next load more must request page 2.
					pageIndex = 2;
					isLoading = false;
					break;
				// convertResultData appended this page's rows to contentResultBeans, so the
				// adapter gets the whole list again rather than a slice.
				case HANDLER_ACTION_LISTD_RETURN:
					tv_current_page.setText(pageIndex + "") ;
					adapter.updateDataSet(temp);
					product_list.stopLoadMore();
					if (productTempBeans != null) {
						if (productTempBeans.size() < 40) {
							product_list.setPullLoadEnable(false);
						}
					}
					pageIndex++;
					isLoading = false;
					break;
				// After a sort change the filter bar line is hidden and the list jumps to
				// filter_position so the first product row is at the top.
				case HANDLER_ACTION_LISTR_RETURN:
					isHideDevider = true;
					temp.get(filter_position - 1).setShowLine(false);
					tv_current_page.setText(pageIndex + "") ;
					adapter.updateDataSet(temp);
					if (productTempBeans != null) {
						if (productTempBeans.size() < 40) {
							product_list.setPullLoadEnable(false);
						}
					}
					mLoadingLayout.setVisibility(View.GONE);
					pageIndex++;
					isLoading = false;
					product_list.setSelection(filter_position);
					break;
				case HANDLER_ACTION_COLLECTION_RETURN:
					// "1" marks the brand at collection_position as collected and "0" as not
					// collected.
					updateCollection("1");
					break;
				case HANDLER_ACTION_COLLECTION_CANCLE_RETURN:
					updateCollection("0");
					break;
				case HANDLER_ACTION_COUPON_RETURN:
					String json = msg.getData().getString("data");
					handleObtainCoupon(json);
					break;
				case HANDLER_ACTION_GALLERY_UPDATE:
					// Advances the gallery, then removes pending copies before reposting so only
					// one 3000 ms loop runs.
					adapter.setCurrentGalleryPosition();
					httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
					httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 3000);
					break;
				
				default:
					break;
				}
			}
		};
	}

	// Shows the refresh time stored for this brand name, then stores the current date, so the
	// header displays the previous refresh; an empty stored value shows the default text.
	private void listViewReset() {
		product_list.stopRefresh();
		product_list.stopLoadMore();
		String key = "" + brandName;
		String time = PreferencesTool.getRefreshTime(this, key);
		product_list.setRefreshTime("".equalsIgnoreCase(time) ? getString(R.string.my_listview_header_last_time_def) : time);
		PreferencesTool.setRefreshTime(this, key, GlobalUtils.getDate());
	}

	// Parses a full brand response; a null, empty or unparsable body posts the error code matching
	// the isRefresh flag.
	private void checkDataForContent(String json, boolean isRefresh) {
		if (json != null && !"".equalsIgnoreCase(json)) {
			mBaseListBean = JsonUtil.INSTANCE.getBaseListBean(json);
			if (mBaseListBean == null) {
				if (isRefresh) {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
				} else {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
				}
			} else {

				Message m = Message.obtain();
				m.what = 1052;
				httpHandler.sendMessageDelayed(m, 50);

				// Order matters: saveFilterData and convertResultData run first because
				// convertResultData fills mTempAttributes, which convertOperatData puts into the
				// filter bar row.
				saveFilterData();
				convertResultData(isRefresh, mBaseListBean.getResult());

				convertOperatData();

				if (isRefresh) {
					// The body length is stored in the refresh or initial field depending on
					// isRefresh; REFRESH_RETURN compares the two.
					galleryBeanRefreshHashCode = json.length() ;
				} else {
					galleryBeanHashCode = json.length() ;
				}
				// Operation rows come first so filter_position, computed by convertOperatData, is
				// the index of the first product row in temp.
				temp = new ArrayList<BrandAllContentBean>();
				temp.addAll(contentOperatBeans);
				temp.addAll(contentResultBeans);
				if (isRefresh) {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
					
				} else {					
					httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
				}
			}
		} else {
			if (isRefresh) {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
			} else {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			}
		}
	}

	// Parses a product-only response; the null checks cover a list response arriving when no
	// content load has built rows yet.
	private void checkDataForList(String json, boolean isRefresh) {
		if (json != null && !"".equalsIgnoreCase(json)) {
			mResultBean = JsonUtil260.INSTANCE.getProductResultBean(json);
			if (mResultBean == null) {
				if (isRefresh) {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_REX);
				} else {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_DEX);
				}
			} else {
				convertResultData(isRefresh, mResultBean);

				temp = new ArrayList<BrandAllContentBean>();
				if (contentOperatBeans != null) {
					temp.addAll(contentOperatBeans);
				}
				if (contentResultBeans != null) {
					temp.addAll(contentResultBeans);
				}
				if (isRefresh) {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_LISTR_RETURN);
					
				} else {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_LISTD_RETURN);
				}
			}
		} else {
			if (isRefresh) {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_REX);
			} else {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_DEX);
			}
		}
	}

	/**
	 * 组装商品外的所有闭包数据
	 */
	private void convertOperatData() {
		// Rows are added in this order: head, gallery, coupons, model rows, promotions and last
		// the filter bar row.
		contentOperatBeans = new ArrayList<BrandAllContentBean>();
		ListHeadBean listHeadBean = mBaseListBean.getOperat().getHead();
		// A missing, empty or literal "null" brand name is filled from the head, and DATA_RETURN
		// later writes it to the title.
		if (listHeadBean != null && (brandName == null || "".equals(brandName) || "null".equals(brandName))) {
			brandName = listHeadBean.getName();
		}
		if (listHeadBean != null) {
			BrandAllContentBean contentBean = new BrandAllContentBean();
			// The head gets a divider only when the gallery list exists but is empty, there are no
			// coupons and model rows exist.
			if (mBaseListBean.getOperat().getGallery() != null
					&& mBaseListBean.getOperat().getGallery().getList() != null
					&& mBaseListBean.getOperat().getGallery().getList().isEmpty()
					&& (mBaseListBean.getOperat().getCoupon() == null || mBaseListBean.getOperat().getCoupon().isEmpty())
					&& mBaseListBean.getOperat().getModelOne() != null
					&& mBaseListBean.getOperat().getModelOne().getList() != null
					&& !mBaseListBean.getOperat().getModelOne().getList().isEmpty()) {
				listHeadBean.setShowBrandShopDevider(true);
			}
			// The head row is added only when its about text is non-empty.
			if (listHeadBean.getAbout() != null && !TextUtils.isEmpty(listHeadBean.getAbout())) {
				contentBean.setHead(listHeadBean);
				contentBean.setHead(true);
				contentOperatBeans.add(contentBean);
			}
		}
		BrandShopGalleryBean galleryBean = mBaseListBean.getOperat().getGallery();
		if (galleryBean != null && galleryBean.getList() != null && !galleryBean.getList().isEmpty()) {
			BrandAllContentBean contentBean = new BrandAllContentBean();
			contentBean.setGallery(galleryBean.getList());
			contentBean.setGallery(true);
			// With no coupons below, the gallery row draws its own bottom divider.
			if ( mBaseListBean.getOperat().getCoupon() == null || mBaseListBean.getOperat().getCoupon().isEmpty()) {
				contentBean.setShowBannerDevider(true);
			}
			contentOperatBeans.add(contentBean);
		}
		ArrayList<ListCouponInfo> coupons = mBaseListBean.getOperat().getCoupon();
		if (coupons != null && !coupons.isEmpty()) {
			BrandAllContentBean contentBean = new BrandAllContentBean();
			contentBean.setCoupons(coupons);
			contentBean.setCoupon(true);
			contentOperatBeans.add(contentBean);
		}
		if (mBaseListBean.getOperat().getModelOne() != null && mBaseListBean.getOperat().getModelOne().getList() != null
				&& !mBaseListBean.getOperat().getModelOne().getList().isEmpty()) {
			for (int i = 0; i < mBaseListBean.getOperat().getModelOne().getList().size(); i++) {
				if (mBaseListBean.getOperat().getModelOne().getList().get(i) != null
						&& mBaseListBean.getOperat().getModelOne().getList().get(i).getModel() != null
						&& !mBaseListBean.getOperat().getModelOne().getList().get(i).getModel().isEmpty()) {
					BrandAllContentBean modelBean = new BrandAllContentBean();
					ModelOneListBean modelOneListBean = mBaseListBean.getOperat().getModelOne().getList().get(i);

					// The row keeps its index in the model list; index 0 hides its top line and
					// the last index shows a footer line, even when rows between are skipped.
					modelBean.setTypeListIndex(i);
					
					if(i == 0)
						modelOneListBean.setHideLine(true);
					
					if(i == mBaseListBean.getOperat().getModelOne().getList().size() - 1){
						modelOneListBean.setShowFooterLine(true);
					}

					modelBean.setModelOneItemBean(modelOneListBean);
					modelBean.setModelOne(true);
					contentOperatBeans.add(modelBean);
				}
			}
		}
		ArrayList<ListPromotionBean> promotions = mBaseListBean.getOperat().getPromotion();
		if (promotions != null && !promotions.isEmpty()) {
			for (int i = 0; i < promotions.size(); i++) {
				String title = promotions.get(i).getName();
				ArrayList<ListPromotionInfoBean> beans = promotions.get(i).getList();
				// Each promotion item becomes its own row; an unnamed item takes the group name,
				// and only the group's first row carries the title.
				for (int j = 0; j < beans.size(); j++) {
					BrandAllContentBean contentBean = new BrandAllContentBean();
					if (beans.get(j).getName() == null || "".equals(beans.get(j).getName())) {
						beans.get(j).setName(title);
					}
					contentBean.setPromotion(beans.get(j));
					contentBean.setPromotion(true);
					if (j == 0) {
						contentBean.setPromotion_title(title);
					}
					contentOperatBeans.add(contentBean);
				}

			}
		}

		// The filter row is always added, so filter_position is at least 1; with head, gallery,
		// one coupon row and the filter row it is 4, filter row at index 3.
		showFAC = true;
		BrandAllContentBean contentBean = new BrandAllContentBean();
		contentBean.setFilterAndCondition(true);
		contentBean.setShowAbroadView("1".equals(mBaseListBean.getResult().getAbroad()));
		ArrayList<ListConditionBean> conditionBeans = mBaseListBean.getResult().getConditionList();
		contentBean.setConditions(conditionBeans);
		contentBean.setSelect_type(curType);
		contentBean.setmAttributes(mTempAttributes);
		contentOperatBeans.add(contentBean);
		filter_position = contentOperatBeans.size();
	}

	/**
	 * 组装商品数据
	 * 
	 * @param isRefresh
	 */
	private void convertResultData(boolean isRefresh, ResultBean resultBean) {
		if (contentResultBeans == null) {
			contentResultBeans = new ArrayList<BrandAllContentBean>();
		}
		if (isRefresh) {
			contentResultBeans.removeAll(contentResultBeans);
		}
		ArrayList<ListProductBean> productBeans = resultBean.getProductList();
		// productTempBeans holds only this result's products, which the return cases compare
		// against 40.
		productTempBeans = new ArrayList<ListProductBean>();
		convertAttributsList(resultBean.getAttributes());
		
		if (productBeans != null && !productBeans.isEmpty()) {
			// The fallback filter list is read from mBaseListBean even for product-only responses,
			// so a content response must have been parsed first.
			tempFilterList = mBaseListBean.getResult().getFiltrates();
			// DetailInfoBean keeps a flat product list in the same order as the rows, which lets
			// productToDetail and onResume convert between row and product index.
			if(isRefresh){
				DetailInfoBean.INSTANCE.updateProducts(context.hashCode() + "",	productBeans); // 详情页面存储的数据
			}else{
				DetailInfoBean.INSTANCE.addProducts(context.hashCode() + "",	productBeans); // 详情页面存储的数据
			}
			productTempBeans.addAll(productBeans);
			// Pairs products into rows: 5 products give rows (0,1), (2,3) and (4) with no second
			// product.
			for (int i = 0; i < productBeans.size(); i += 2) {
				BrandAllContentBean contentBean = new BrandAllContentBean();
				contentBean.setProduct1(productBeans.get(i));
				if (i + 1 < productBeans.size()) {
					contentBean.setProduct2(productBeans.get(i + 1));
				}
				contentBean.setProduct(true);
				// A result of one or two products produces one row, which is marked to show a
				// blank view.
				if (productBeans.size() <= 2) {
					contentBean.setShowBlankView(true);
				}
				contentResultBeans.add(contentBean);
			}
			// For the hot sort the first five result rows get tag ids 0 to 9; reaching index 5
			// returns from the method, which skips the placeholder step below.
			if(FILTER_BY_HOT == curType){
				for (int i = 0; i < contentResultBeans.size(); i++) {
					if(i > 4){
						return;
					}
					contentResultBeans.get(i).setProduct1TagId(i*2);
					contentResultBeans.get(i).setProduct2TagId(i*2 + 1);
					contentResultBeans.get(i).setShowTopTag(true);
				}
			}
		}
		// With no product rows a single null row is added so the adapter can show the empty state.
		if (contentResultBeans.isEmpty()) {
			BrandAllContentBean contentBean = new BrandAllContentBean();
			contentBean.setNull(true);
			contentResultBeans.add(contentBean);
		}
	}

	// y 0 shows bar 3 only, 1 shows both at half opacity and any other value shows bar 1 only.
	public void handlerAnimationTitle(int y) {
		if (y == 0) {
			mTitleBar_1.setAlpha(0.0f);
			mTitleBar_3.setAlpha(1.0f);
		} else if (1 == y) {
			mTitleBar_1.setAlpha(0.5f);
			mTitleBar_3.setAlpha(0.5f);
		} else {
			mTitleBar_1.setAlpha(1.0f);
			mTitleBar_3.setAlpha(0.0f);
		}
	}

	// Posted to the handler so widths are read after layout; an inner width 900 inside a 720 wide
	// scroll view scrolls to 180, and a narrower inner view scrolls to 0.
	public void scrollToBottom(final HorizontalScrollView scroll, final View inner) {
		httpHandler.post(new Runnable() {
			@Override
			public void run() {
				if (scroll != null && inner != null) {
					int offset = inner.getMeasuredWidth() - scroll.getWidth();
					if (offset < 0) {
						offset = 0;
					}
					scroll.smoothScrollTo(offset, 0);
				}
			}
		});
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_title_left:
				finish();
				break;
			case R.id.bt_title_right:
			case R.id.bt_title_right_1:
				// Any exception, including a missing head or share bean, is swallowed and no
				// dialog appears; the share image is requested at 720 by 506.
				try {
					SPAnalyticTool.INSTANCE.addEvent("Brand_List_Click_Share", "", "", brandName);
					ListHeadShareBean mShareBean = mBaseListBean.getOperat().getHead().getShare();
					if (mShareBean != null) {
						String data = mShareBean.getTitle() + " " + mShareBean.getDesc();
						String imgUrl = Dao.getInstance().newBuildImageURL(mShareBean.getPic(), 720, 506);
						String shareUrl = mShareBean.getUrl();
						DialogUtils.getInstance().showShareDialog(context, data, imgUrl, shareUrl);
					}
				} catch (Exception e) {
				}
				break;
			// Retry from the error layout repeats the initial load and shows the loading page
			// again.
			case R.id.ex_layout:
				httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
				content_layout.setVisibility(View.GONE);
				content_empty.setVisibility(View.GONE);
				ex_layout.setVisibility(View.GONE);
				page_loading.setVisibility(View.VISIBLE);
				break;
			case R.id.back_to_top:
				SPAnalyticTool.INSTANCE.addEvent("Brand_List_HomeRecommend", "", "", brandName);
				 // Jumping to row 3 first keeps the smooth scroll to the top short.
				 try{
					 product_list.setSelection(3);
				 }catch(Exception e){

				 }
				 try{
					 product_list.smoothScrollToPosition(0);
				 }catch(Exception e){

				 }
				break;
			case R.id.ic_zuji:
				SPAnalyticTool.INSTANCE.addEvent("Brand_List_Click_Footprint", "", "", brandName);
				Intent mIntent1 = new Intent(ActivityBrandProductList.this, ActivityHistory.class);
				startActivity(mIntent1);
				break;
			case R.id.filter_by_new:
				refreshWordsPopupWindow() ;
				refreshViewByNew(FILTER_BY_NEW);
				break;
			case R.id.filter_by_hot:
				refreshWordsPopupWindow() ;
				refreshViewByNew(FILTER_BY_HOT);
				break;
			case R.id.filter_by_default:
				refreshWordsPopupWindow() ;
				refreshViewByNew(FILTER_BY_DEF);
				break;
			case R.id.filter_by_price:
				refreshWordsPopupWindow() ;
				priceClick();
				break;
			
			case R.id.filter_by_filter:
				SPAnalyticTool.INSTANCE.addEvent("Brand_List_Click_Selection ", "", "", brandName);
				refreshWordsPopupWindow();
				// Falls back to the filter list from the content response when the stored list is
				// empty.
				if(mNativeList == null || mNativeList.isEmpty())
					mNativeList = tempFilterList ;
				if(mNativeList != null && !mNativeList.isEmpty()){
					isHideDevider = true;
					temp.get(filter_position - 1).setShowLine(false);
					adapter.updateDataSet(temp);
					product_list.setSelection(filter_position);
					// The arrow flag decides whether this click opens the popup or closes it;
					// onDismiss restores the flag and arrow.
					if(isFilterDownIvShow){
						refreshFilterPopView(mFilterDeviderLine);
						isFilterDownIvShow = false ;
						iv_by_filter_up.setVisibility(View.VISIBLE);
						iv_by_filter_down.setVisibility(View.GONE);
					}else{
						if (mPopupView != null && mPopupView.isShowing()) {
							mPopupView.dismiss();
						}
					}
				}
				
				break;
			case R.id.filter_words:
				// Chips are ignored while loading; the tag holds the attribute's index in
				// mTempAttributes.
				if(!isLoading){
					int position = (Integer) v.getTag();
					// A second click on the chip whose popup is open only closes the popup.
					if(mTempAttributes.get(position).isSelecting()&& mWordsPopupView != null && mWordsPopupView.isShowing()){
						mTempAttributes.get(position).setSelecting(false);
						mWordsPopupView.dismiss();
					}else{
						clearWordsSelectedStatus();
						isHideDevider = true;
						temp.get(filter_position - 1).setShowLine(false);
						adapter.updateDataSet(temp);
						product_list.setSelection(filter_position);
						SPAnalyticTool.INSTANCE.addEvent("Brand_List_Click_SecendSelection ", "", "", brandName);
						filterWordsSelectPosition = position ;
	
						// A chip that already has a value is cleared and the products reload
						// without it; otherwise the words popup opens for choosing a value.
						if(!TextUtils.isEmpty(mTempAttributes.get(position).getSelectedName())){
							mTempAttributes.get(filterWordsSelectPosition).setSelectedName("");
							refreshFilterScrollView();
							map.remove(position);
							getFilterWordsStr();
							refreshProductAfterFilter();
							if (null != mWordsPopupView && mWordsPopupView.isShowing()) {
								mWordsPopupView.dismiss();
							}
							SPAnalyticTool.INSTANCE.addEvent("Brand_List_Cancel_SecendSelection ", "", "", brandName);
						}else{
							mTempAttributes.get(position).setSelecting(true); // 设置被选中标志，非筛选完成
							refreshFilterScrollView(); // 刷新选中书控件状态
							showFilterWordsPopWindow(line_devider_brandproduct_filter, position);
						}
					}
	
				}
				break;
			}
		}
	};

	/**
	 * 商品列表点击跳转详情
	 * @param mPosition
	 * @param isSecond
	 */
	public void productToDetail(int mPosition, boolean isSecond){
		// Saves the query so the detail page can keep paging the same list, along with type 10005
		// and the current pageIndex.
		String pram =dynamicFilters + "+" + order  + "+" + originalFilters;
		DetailInfoBean.INSTANCE.setPramsMap(context.hashCode() + "", 	pram);
		DetailInfoBean.INSTANCE.setType(context.hashCode() + "", 10005);
		DetailInfoBean.INSTANCE.setPageIdxsMap(context.hashCode() + "", pageIndex);
		// Converts a row to a product index: filter_position 4, row 6, second product gives (6 -
		// 4) * 2 + 1 = 5; onResume performs the reverse.
		int position = (mPosition - filter_position) * 2 ;
		if(isSecond){
			position++;
		}
		
		SPAnalyticTool.INSTANCE.addEvent("Brand_List_Enter_Details", position + "", DetailInfoBean.INSTANCE.getProducts(context.hashCode() + "").get(position).getProductId(), DetailInfoBean.INSTANCE.getProducts(context.hashCode() + "").get(position).getProductName());
		DetailInfoBean.INSTANCE.setPosition(context.hashCode() + "", position);
		isToDetail = true ;
		Intent intent = new Intent(context, ActivityNewProductDetails.class);
		intent.putExtra("hash_code", context.hashCode() + "");
		startActivity(intent);
	}

	// A request already in flight makes this call do nothing; "0" means not collected, so it
	// collects, and any other value cancels.
	public void loadCollection(int position,ListHeadBean bean){
		if(!isCollecting){
			isCollecting = true ;
			collection_position = position ;
			if("0".equals(bean.getIsCollected())){
				httpHandler.setTage(HANDLER_ACTION_COLLECTION);
				HttpRequest.collectingBrand(httpHandler, bean.getId());
			}else{
				httpHandler.setTage(HANDLER_ACTION_COLLECTION_CANCLE);
				HttpRequest.cancelCollectBrand(httpHandler, 30000, bean.getId());
			}

		}
	}
	
	public void loadCoupon(ListCouponInfo couponInfo){
		httpHandler.setTage(HANDLER_ACTION_COUPON);
		HttpRequest.bindCouponWithAccount(httpHandler, 30000, couponInfo.getCode());
	}
	
	// Only a body whose code is "0" posts the success code; other codes and parse errors leave the
	// row unchanged without feedback.
	private void checkDataForCollected(String json ,int what){
		if (json != null && !"".equalsIgnoreCase(json)) {
	        try {
				JSONObject object = new JSONObject(json);
				if(object.has("code")){
					String re = object.getString("code");
					if("0".equalsIgnoreCase(re)){
						httpHandler.sendEmptyMessage(what);
					}
				}
			} catch (Exception e) {
			} 
		}
	}
	
	/***
	 * 处理领取优惠券的返回结果<用于可能的错误提示消息>
	 * @param json
	 */
	private void handleObtainCoupon(String json){
		String code = Parser.getCode(json);
		if ("2".equals(code)) {
			return;
		}
		if("0".equals(code)){
			GetCouponDialog couponDialog = new GetCouponDialog(context, R.style.MyDialog);
			couponDialog.show();
		}else{
			String message = Parser.getMessage(json);
			if (TextUtils.isEmpty(message)) {
				message = context.getString(R.string.tip_bind_active_coupon_failed);
			}
			UIUtils.displayToast(context, message);
		}
	}

	public void updateCollection(String collect){
		adapter.updateCollection(collection_position	, collect);
	}
	
	public void saveFilterData() {
		// Stores the full filter popup's groups from the latest content response.
		mNativeList = mBaseListBean.getResult().getFiltrates();
	}
	
	// A null attribute list keeps the current chips and selections; otherwise chips and map are
	// rebuilt from the response.
	private void convertAttributsList(ArrayList<AttributeBean> mAttributes){
		if(mAttributes != null){
			if (mTempAttributes == null) {
				mTempAttributes = new ArrayList<AttributeBean>();
			}else{
				mTempAttributes.clear();
			}
			map.clear();
			for (int i = 0; i < mAttributes.size() ; i++) {
				AttributeBean tempBean = mAttributes.get(i) ;
				for (int m = 0; m < tempBean.getGroup().size(); m++) {
					FilterGroupBean groupBean = tempBean.getGroup().get(m);
					for (int n = 0; n < groupBean.getValue().size(); n++) {
						AttributeValueBean groupValueBean = groupBean.getValue().get(n);
						// Values the server marks "1" become the chip's text and the map entry for
						// its index; if several are marked, the last one scanned wins.
						if ("1".equals(groupValueBean.getIsChecked())) {
							tempBean.setSelectedName(groupValueBean.getName());
							// The attribute's dynamic name is copied onto the value because
							// getFilterWordsStr reads it from the value.
							groupValueBean.setDynamicName(tempBean.getDynamicName()) ;
							map.put(i,groupValueBean) ;
						}
					}
				}
				mTempAttributes.add(tempBean) ;
			}
		}
	}

	// The popup is created once and reused; isFirst is true only for its first initialisation.
	private void refreshFilterPopView(View v) {
		if (null != mNativeList && !mNativeList.isEmpty()) {
			if (mPopupView == null) {
				mPopupView = new FilterPopupView290(this,this);
			}
			mPopupView.initFilter(mNativeList,isFirst);
			isFirst = false;
			mPopupView.setOnDismissListener(this);
			mPopupView.show(v);
		}
	}

	/**
	 * 按照新品销量价格分类
	 * 
	 * @param type
	 */
	public void refreshViewByNew(int type) {
		refreshWordsPopupWindow() ;
		// Selecting the current sort again, or any sort while loading, does nothing, which is how
		// priceClick detects an ignored click.
		if (isLoading || curType == type) {
			return;
		}
		curType = type;
		if (FILTER_BY_OVE == type) {
			order = null;
		} else if (FILTER_BY_DEF == type) {
			order = null;
		} else {
			order = "" + type;
		}

		// A new sort restarts at page 1; isLoading is set before the request so repeated taps are
		// dropped.
		pageIndex = 1;
		isLoading = true;
		httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_REFRESH);
		refreshFilterSelect(curType);
	}

	public void refreshFilterSelect(int type) {
		// The filter bar row is updated in both lists so its selected tab matches the floating
		// bar, which the lines below colour.
		if(null != contentOperatBeans && !contentOperatBeans.isEmpty() && temp != null && !temp.isEmpty()){
			if(adapter != null){
				contentOperatBeans.get(filter_position - 1).setSelect_type(type);
				temp.get(filter_position - 1).setSelect_type(type);
				adapter.updateDataSet(temp);
			}
		}
		
		mByDefTV1.setTextColor(type == FILTER_BY_DEF ? getResources().getColor(R.color.new_text_red) : getResources().getColor(R.color.new_text_gray_1) );
		mByNewTV1.setTextColor(FILTER_BY_NEW == type ? getResources().getColor(R.color.new_text_red) : getResources().getColor(R.color.new_text_gray_1) );
		mByHotTV1.setTextColor(FILTER_BY_HOT == type ? getResources().getColor(R.color.new_text_red) : getResources().getColor(R.color.new_text_gray_1) );
		mByPriceTV1.setTextColor(FILTER_BY_PRICE_AESC == type || FILTER_BY_PRICE_DESC == type ? getResources().getColor(R.color.new_text_red) : getResources().getColor(R.color.new_text_gray_1));
		// Ascending price lights the up arrow and descending price lights the down arrow; any
		// other sort greys both.
		if (FILTER_BY_PRICE_AESC == type) {
			mByPriceUpIV1.setImageResource(R.drawable.ic_260_red_point_up);
			mByPriceDownIV1.setImageResource(R.drawable.ic_down_gray_arrow_product);
		} else if (FILTER_BY_PRICE_DESC == type) {
			mByPriceUpIV1.setImageResource(R.drawable.ic_up_gray_arrow_product);
			mByPriceDownIV1.setImageResource(R.drawable.ic_260_red_point_down);
		} else {
			mByPriceUpIV1.setImageResource(R.drawable.ic_up_gray_arrow_product);
			mByPriceDownIV1.setImageResource(R.drawable.ic_down_gray_arrow_product);
		}
	}

	/**
	 * 价格过滤,点击切换价格高低
	 */
	public void priceClick() {
		refreshWordsPopupWindow() ;
		// From the default sort the first click sets ascending and isAESC false, the next sets
		// descending and isAESC true; an ignored click leaves curType as it was, so the same
		// direction is tried again.
		if (isAESC) {
			refreshViewByNew(FILTER_BY_PRICE_AESC);
			isAESC = curType != FILTER_BY_PRICE_AESC;
		} else {
			refreshViewByNew(FILTER_BY_PRICE_DESC);
			isAESC = curType == FILTER_BY_PRICE_DESC;
		}
	}

	/**
	 * 点击筛选，弹出筛选popupwindow
	 * @param view
	 */
	public void refreshFilterPopUpWindow(View view){
		// Opening the popup marks the filter row with type 8 and closing it with 7, then the list
		// jumps so the filter row is at the top.
		refreshWordsPopupWindow() ;
		if (mPopupView != null && mPopupView.isShowing()) {
			temp.get(filter_position - 1).setFilter_type(7);
			mPopupView.dismiss();
		}else{
			temp.get(filter_position - 1).setFilter_type(8);
			if(mNativeList == null || mNativeList.isEmpty())
				mNativeList = tempFilterList ;
			refreshFilterPopView(view);
		}
		isHideDevider = true;
		temp.get(filter_position - 1).setShowLine(false);
		adapter.notifyDataSetChanged();
		product_list.setSelection(filter_position);
	}
	
	/**
	 * 位移筛选选项的ScrollView的位置
	 * @param currentX
	 */
	public void refreshScrollViewPosition(int currentX)  {
		// Keeps this strip at the same offset as the adapter's copy.
		filterScorllViewX = currentX ;
		filterwords_horscrollview.scrollTo(filterScorllViewX, 0) ;
	}

	public void refreshHotWordsPopupStatus() {
		if (mWordsPopupView != null && mWordsPopupView.isShowing()) {
			mWordsPopupView.dismiss();
		}
	}
	
	/**
	 * 筛选选项点击事件
	 * @param position 选项数组的位置
	 */
	public void adapterHotWordsClick(int position,View view) {
		// The adapter's counterpart of the filter_words click, anchoring the popup on the chip
		// view it passes in.
		if(isLoading)return;
		if(mTempAttributes.get(position).isSelecting()&& mWordsPopupView != null && mWordsPopupView.isShowing()){
			mTempAttributes.get(position).setSelecting(false);
			mWordsPopupView.dismiss();
		}else{
			clearWordsSelectedStatus();
			SPAnalyticTool.INSTANCE.addEvent("Brand_List_Click_SecendSelection ", "", "", brandName);
			product_list.setSelection(filter_position);
			filterWordsSelectPosition = position ;

			if(!TextUtils.isEmpty(mTempAttributes.get(position).getSelectedName())){
				mTempAttributes.get(filterWordsSelectPosition).setSelectedName("");
				refreshFilterScrollView();
				map.remove(position);
				getFilterWordsStr();
				refreshProductAfterFilter();
				if (null != mWordsPopupView && mWordsPopupView.isShowing()) {
					mWordsPopupView.dismiss();
				}
				SPAnalyticTool.INSTANCE.addEvent("Brand_List_Cancel_SecendSelection ", "", "", brandName);
			}else{
				isHideDevider = true;
				mTempAttributes.get(position).setSelecting(true); // 设置被选中标志，非筛选完成
				temp.get(filter_position - 1).setShowLine(false);
				adapter.updateDataSet(temp);
				product_list.setSelection(filter_position);
				refreshFilterScrollView(); // 刷新选中书控件状态
				showFilterWordsPopWindow(view, position);
			}
		}
	}
	
	private void showFilterWordsPopWindow(View v, int position) {
		// position must be a valid index into mTempAttributes, since get is called before the null
		// checks apply.
		if(null != mTempAttributes && null != mTempAttributes.get(position) && null != mTempAttributes.get(position).getGroup()){
			if (mWordsPopupView == null) {
				mWordsPopupView = new FilterWordsPopUpWindow(this,this);
			}
			mWordsPopupView.initFilter(mTempAttributes.get(position).getGroup());
			mWordsPopupView.setOnDismissListener(dismissListener);
			mWordsPopupView.show(v);
		}
	}
	
	private void getFilterWordsStr(){
		// Builds "a_12|b_7" from two map entries with the trailing bar removed; a popup string
		// "c_3" then gives "a_12|b_7|c_3", or just "c_3" with no chips chosen.
		dynamicFilters = "";
		for(Map.Entry<Integer, AttributeValueBean> entry : map.entrySet()){
			AttributeValueBean attributeValueBean = entry.getValue();
			dynamicFilters += attributeValueBean.getDynamicName() + "_" + attributeValueBean.getId()  + "|";
		}
		if(dynamicFilters.length() > 0)
			dynamicFilters = dynamicFilters.substring(0,dynamicFilters.length() - 1);
		if(!TextUtils.isEmpty(filterStr)){
			if(!TextUtils.isEmpty(dynamicFilters)){
				dynamicFilters = dynamicFilters + "|" + filterStr ;
			}else{
				dynamicFilters = dynamicFilters + filterStr ;
			}
		}
	}
	
	private void refreshFilterScrollView() { 
		// Chips are built per attribute; the layout below clears the strip and sets each chip's
		// final size and state.
		int[] size = GlobalUtils.getDisplayMetrics(this);
		int tvWidth = size[0] / 4;
		int tvHeight = getResources().getDimensionPixelSize(R.dimen.ui_30_dip);
		ll_filterscrollview.removeAllViews();
		for (int i = 0; i < mTempAttributes.size(); i++) {
			View view = View.inflate(this, R.layout.layout_product_filterwords, null);
			TextView classifyName = (TextView) view.findViewById(R.id.filter_words);
			if (TextUtils.isEmpty(mTempAttributes.get(i).getSelectedName())) {
				classifyName.setText(mTempAttributes.get(i).getDesc());
			} else {
				classifyName.setText(mTempAttributes.get(i).getSelectedName());
			}
			RelativeLayout.LayoutParams RlayoutParams = new RelativeLayout.LayoutParams(tvWidth, tvHeight);
			classifyName.setLayoutParams(RlayoutParams);
			classifyName.setOnClickListener(clickListener);
			classifyName.setTag(i);
			ll_filterscrollview.addView(view);
		}
		
		// Chip width leaves 27dip and divides the rest by four: a 1080 pixel screen at 81 pixels
		// for 27dip gives 999 / 4 = 249 pixels.
		int width = (context.getResources().getDisplayMetrics().widthPixels 
				- context.getResources().getDimensionPixelSize(R.dimen.ui_27_dip)) / 4;
		int height = context.getResources().getDimensionPixelSize(R.dimen.ui_25_dip);
		ll_filterscrollview.removeAllViews();
		if (mTempAttributes != null) {
			for (int i = 0; i < mTempAttributes.size(); i++) {
				View view = View.inflate(context, R.layout.layout_product_filterwords, null);
				TextView classifyName = (TextView) view.findViewById(R.id.filter_words);
				View white_view = view.findViewById(R.id.white_view);
				ImageView iv = (ImageView) view.findViewById(R.id.iv_filter_close);
				RelativeLayout rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
				if (TextUtils.isEmpty(mTempAttributes.get(i).getSelectedName())) {
					classifyName.setText(mTempAttributes.get(i).getDesc());
				} else {
					classifyName.setText(mTempAttributes.get(i).getSelectedName());
				}
				// The last chip hides its white spacer so no gap follows it.
				if(i == mTempAttributes.size() - 1){
					white_view.setVisibility(View.GONE);
				}else{
					white_view.setVisibility(View.VISIBLE);
				}
				LinearLayout.LayoutParams LlayoutParams = new LinearLayout.LayoutParams(width, height);
				rl_root.setLayoutParams(LlayoutParams);
				classifyName.setOnClickListener(clickListener);
				classifyName.setTag(i);
				// A chip with a chosen value turns red and shows its close icon; otherwise it
				// shows the attribute's description in grey.
				if(TextUtils.isEmpty(mTempAttributes.get(i).getSelectedName())){
					classifyName.setBackgroundResource(R.drawable.new_background_filter_press_290);
					classifyName.setSelected(false);
					classifyName.setTextColor(context.getResources().getColor(R.color.new_text_gray_1));
					classifyName.setText(mTempAttributes.get(i).getDesc());
					iv.setVisibility(View.GONE);
				}else{
					iv.setVisibility(View.VISIBLE);
					classifyName.setTextColor(context.getResources().getColor(R.color.new_text_red));
					classifyName.setBackgroundResource(R.drawable.bg_filter_hotwords);
					classifyName.setSelected(true);
					classifyName.setText(mTempAttributes.get(i).getSelectedName());
				}

				// The chip whose popup is open keeps the pressed background but red text, whatever
				// its value.
				if (mTempAttributes.get(i).isSelecting()) {
					classifyName.setBackgroundResource(R.drawable.new_background_filter_press_290);
					classifyName.setSelected(true);
					classifyName.setTextColor(context.getResources().getColor(R.color.new_text_red));
				}
				ll_filterscrollview.addView(view);
			}
		}
	}

	public void refreshWordsPopupWindow(){
		if (null != mWordsPopupView && mWordsPopupView.isShowing()) {
			mWordsPopupView.dismiss();
		}
	}
	
	// A filter change reloads page 1 of the full content; isFilterComplete makes REFRESH_RETURN
	// hide the filter row line.
	private void refreshProductAfterFilter(){
		product_list.setSelection(filter_position);
		isLoading = false ;
		isFilterComplete = true ;
		startLoad();
		pageIndex = 1;
		mLoadingLayout.setVisibility(View.VISIBLE);
		httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
	}

	@Override
	public void onFilterComplete290(String filterStr) {
		// Keeps the full popup's string so later chip changes still include it in dynamicFilters.
		this.filterStr = filterStr ;
		SPAnalyticTool.INSTANCE.addEvent("Brand_List_Click_Selection_Finish", "", "", brandName);
		getFilterWordsStr();
		refreshProductAfterFilter();
	}

	@Override
	public void onDismiss() {
		// Called when the full filter popup closes; resets the arrow so the next filter click
		// opens it again.
		isFilterDownIvShow = true ;
		iv_by_filter_up.setVisibility(View.GONE);
		iv_by_filter_down.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFilterWordsClick(int position, int groupPosition) {
		// Stores the chosen value's name on the chip and the value in map under the attribute
		// index, replacing any earlier value.
		if (filterWordsSelectPosition != -1) {
			mTempAttributes.get(filterWordsSelectPosition).setSelecting(false);
			mTempAttributes.get(filterWordsSelectPosition).setSelectedName(
					mTempAttributes.get(filterWordsSelectPosition).getGroup().get(groupPosition).getValue().get(position).getName());
			refreshFilterScrollView();
			AttributeValueBean attributeValueBean = mTempAttributes.get(filterWordsSelectPosition).getGroup().get(groupPosition).getValue().get(position);
			attributeValueBean.setDynamicName(mTempAttributes.get(filterWordsSelectPosition).getDynamicName());
			map.put(filterWordsSelectPosition, attributeValueBean);
		}
		SPAnalyticTool.INSTANCE.addEvent("Brand_List_Click_SecendSelectionValue", "", "", brandName);
		getFilterWordsStr();
		refreshProductAfterFilter();
	}
	
	// Runs when the words popup closes by any route and clears the chip's open state on both
	// strips.
	class DismissListener implements PopupWindow.OnDismissListener{

		@Override
		public void onDismiss() {
			mTempAttributes.get(filterWordsSelectPosition).setSelecting(false); // 设置被选中标志，非筛选完成
			refreshFilterScrollView();
			adapter.updateDataSet(temp);
		}
	}
	
	
	// Only one chip may show as open, so the click handlers clear all flags before setting one.
	private void clearWordsSelectedStatus(){
		for (int i = 0; i < mTempAttributes.size() ; i++) { 
			mTempAttributes.get(i).setSelecting(false);
		}
	}

	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any scroll state change closes the full filter popup.
			if(mPopupView != null && mPopupView.isShowing()){
				mPopupView.dismiss();
			}

			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				ll_bottom_page_view.setVisibility(View.GONE);
				break;
			default:
				// While scrolling, the page indicator shows only if the content response had
				// products; the hidden filter line returns on the first scroll.
				if(null != mBaseListBean && null != mBaseListBean.getResult() && null != mBaseListBean.getResult().getProductList() && mBaseListBean.getResult().getProductList().size() > 0)
				{
					ll_bottom_page_view.setVisibility(View.VISIBLE);
				}
				if(isHideDevider){
					isHideDevider = false;
					temp.get(filter_position - 1).setShowLine(true);
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Once isOnce is false, the floating sort bar shows while the filter row or a later
			// row is the first visible row.
			if(!isOnce){
				if (firstVisibleItem >= filter_position &&  showFAC) {
					mSuspendView.setVisibility(View.VISIBLE);
				} else {
					mSuspendView.setVisibility(View.GONE);
				}
			}
			
			// Twenty rows of two products make one 40-product page: with filter_position 4 and
			// last visible row 45, 45 - 1 - 4 = 40 gives page 3; the other branch subtracts one
			// row more.
			if(pageIndex - 1 > (view.getLastVisiblePosition() - 1) / 20){
				int current = view.getLastVisiblePosition() - 1 - filter_position < 0 ? 0 : view.getLastVisiblePosition() - 1 - filter_position;
				tv_current_page.setText((current / 20 + 1) + "") ;
			}else{
				int current = view.getLastVisiblePosition() - 2 - filter_position < 0 ? 0 : view.getLastVisiblePosition() - 2 - filter_position;
				tv_current_page.setText((current / 20 + 1) + "") ;
			}

			
			// The gallery stops once the list has scrolled past the operation rows.
			if (firstVisibleItem >= filter_position && null != adapter) {
				adapter.stopGallery();
			}
			
			// Back to top appears once more than ten rows have been reached.
			if (firstVisibleItem + visibleItemCount > 10) {
				go_top.setVisibility(View.VISIBLE);
			} else {
				go_top.setVisibility(View.INVISIBLE);
			}
		}

	};

	private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {

		@Override
		public void onScrollChanged(float y, float yMax, float yNow, float cHeight) {
			
		}
		
		/**
		 * 下拉刷新
		 */
		@Override
		public void onRefresh() {
			// Pull refresh stops the gallery loop first; REFRESH_RETURN resets pageIndex to 2.
			if (!isLoading) {
				isLoading = true;
				httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE) ;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
			}

		}

		/**
		 * 上拉加载更多
		 */
		@Override
		public void onLoadMore() {
			// Load more requests pageIndex; the isLoading guard stops a second request until the
			// first returns or fails.
			if (!isLoading) {
				isLoading = true;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_DATA);
			}

		}
	};

}
