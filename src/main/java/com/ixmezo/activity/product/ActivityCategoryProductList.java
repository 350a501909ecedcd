/*
 * Shows a paged, two-column list of products for either a category or a tag, with sort buttons, a
 * horizontal row of attribute chips and a filter popup. Each sort, filter, retry or pull action
 * sets PAGE_INDEX, tags the HTTP handler as a refresh or a load-more and calls loadProductData.
 * doInBackground parses the reply and merges its products into the DetailInfoBean store, keyed by
 * this activity's hashCode string. onPostExecute then updates the views from the fields that
 * doInBackground set. Chosen chip values (map) and the popup's filterStr are joined into
 * dynamicFilters, which every request sends together with originalFilters. Opening a product saves
 * its page, position and parameters in the same store, so onResume can rebuild the list without a
 * new request.
 */
package com.ixmezo.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.activity.search.ActivityAutoKeyWordsSearch;
import com.ixmezo.adapter.AdapterProductFilterWordsHorListView;
import com.ixmezo.adapter.AdapterSearchProductList;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.list.ResultBean;
import com.ixmezo.bean.product.AttributeBean;
import com.ixmezo.bean.product.AttributeValueBean;
import com.ixmezo.bean.product.FilterGroupBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil260;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.FilterPopupView290;
import com.ixmezo.view.FilterWordsPopUpWindow;
import com.ixmezo.view.mall.HorizontalListView;
import com.ixmezo.view.MyListView;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself for clicks, HTTP callbacks, pull-to-refresh, list scrolling, popup dismissal,
 * chip clicks and chip-row scrolling. Chip popups use the separate DismissListener instead of this
 * class's onDismiss.
 */
public class ActivityCategoryProductList extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener, MyListView.IMyListViewListener, AbsListView.OnScrollListener, PopupWindow.OnDismissListener,
		FilterWordsPopUpWindow.OnFilterWordsClickListener, FilterPopupView290.OnFilterCompleteListener290, AdapterView.OnItemClickListener, HorizontalListView.OnScrollStateChangedListener {

	/**
	 * Sort codes are sent to the server as the order parameter; 4 is not among them.
	 */
	private final static int FILTER_BY_DEFAULT = 0;
	/** 按价格降序 */
	private final static int // 
	FILTER_BY_PRICE_DESC = 1;
	/** 按价格升序 */
	private final static int //
	FILTER_BY_PRICE_AESC = 2;
	/** 按新品 */
	private final static int //
	FILTER_BY_NEW = 3;
	private final static int //
	FILTER_BY_HOT = 5;

	/**
	 * Request tags. doInBackground and onPostExecute compare the bundle's "tage" value with these
	 * to tell a first-page reload from an appended page.
	 */
	private final static int //
	HANDLER_ACTION_REFRESH = 10001, HANDLER_ACTION_LOAD_MORE = 10002;

	/**
	 * Number of products asked for per page. A full page of 40 products fills 20 two-product rows,
	 * which is why row counts elsewhere are divided by 20.
	 */
	private static final int PAGE_SIZE = 40; 
	/**
	 * Read from the launching intent; categoryName is also used as the title, the search keyword
	 * and the analytics label.
	 */
	private String categoryName, categoryId;
	/** 当前所第几页 */
	private int PAGE_INDEX = 1;

	private View mTitleBar_1;
	private TextView tv_title_center;

	private MyListView mListView;
	private LinearLayout mLoadingView;
	private LinearLayout ll_bottom_page_view;
	private TextView tv_current_page;
	private TextView tv_page_count;

	/**
	 * Current sort code from the constants above; it starts at FILTER_BY_DEFAULT and stays
	 * unchanged by filter changes.
	 */
	private int order;

	private LinearLayout mBodyView;
	/** 是否是按价格降序排列 */
	private boolean isPriceAsc = true;
	private ImageView iv_by_filter_up,iv_by_filter_down;
	/**
	 * True while the filter popup is closed. The filter button opens the popup when this is true,
	 * and onDismiss sets it back to true.
	 */
	private boolean isFilterDownIvShow = true;
	private RelativeLayout filter_by_price;
	/** 为true时可切换到对应的新品、热销排序 */
	private boolean mByNew = true,mByHot=true;
	/**
	 * Like mByNew and mByHot: it is true when tapping this sort should reload, and false while
	 * this sort is already active, so a repeat tap does nothing.
	 */
	private boolean mByDefault = true;

	private TextView mByPriceTextView;
	private TextView mByHotTextView;
	private ImageView mByPriceUpIV;
	private ImageView mByPriceDownIV;
	private TextView mByNewTextView;
	private TextView mByDefaultTextView;

	private Button mButtonZuJi;
	private Button mButtonToTop;

	/**
	 * Set in doInBackground: true only when the last reply returned a full page of PAGE_SIZE
	 * products; it enables pull-up loading.
	 */
	private boolean hasMore = true;
	/**
	 * Blocks overlapping pull requests and chip taps. onRefresh and onLoadMore set it, and
	 * onPostExecute clears it.
	 */
	private boolean isLoading = false;

	private LinearLayout mExLayout;
	private View mLoadingLayout;
	private View mEmptyView;

	/**
	 * Products grouped in pairs by getProducts; each element is one list row whose second slot may
	 * be null.
	 */
	private List<ListProductBean[]> mProductListBeans;
	private HttpHandler mHandler;
	private View mFilterDeviderLine, devider_hotwords,line_devider_brandproduct_filter;
	/** 商品二级属性 */
	private HorizontalListView horlistview_filterwords;
	private AdapterProductFilterWordsHorListView adapterFilterWords;
	/**
	 * Attributes from the latest reply, in chip order; an index into this list is also the key
	 * used in map and in filterWordsSelectPosition.
	 */
	private ArrayList<AttributeBean> mTempAttributes;
	private FilterWordsPopUpWindow mWordsPopupView;
	private DismissListener dismissListener;
	private FilterPopupView290 mPopupView;
	/** 是否是第一次显示弹出框 */
	private boolean isFirst = true;

	private AdapterSearchProductList mAdapter;

	private ResultBean mResultBean;
	/**
	 * Filter groups for the filter popup, replaced by every reply, including empty ones.
	 */
	private ArrayList<AttributeBean> mNativeList;
	/**
	 * Filter groups from the last reply that held products; used as a fallback when mNativeList is
	 * empty.
	 */
	private ArrayList<AttributeBean> tempFilterList;
	private String searchType;
	/**
	 * Product index restored from DetailInfoBean, converted to a row index in
	 * resumeViewFromProductDetail.
	 */
	private int productShowPosition;
	private String tagId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_product_list);
		// String extras and not ints are read here; a missing categoryId becomes the text "null"
		// inside the default filter.
		categoryName = getIntent().getStringExtra("categoryName");
		categoryId = getIntent().getStringExtra("categoryId");
		String wapNativeFilters = getIntent().getStringExtra("filters");
		tagId = getIntent().getStringExtra("tagId");
		// An explicit "filters" extra wins. Otherwise, if no tag is given, the filter becomes
		// "category_" plus the id. With a tag and no filters extra, originalFilters stays empty.
		if(!TextUtils.isEmpty(wapNativeFilters)){
			originalFilters = wapNativeFilters;
		}else if(TextUtils.isEmpty(tagId)){
			originalFilters = "category_" + categoryId;
		}
		searchType = getIntent().getStringExtra("type");
		dismissListener = new DismissListener();
		// The handler delivers replies to this activity through doInBackground and onPostExecute;
		// its tag is set before each request.
		mHandler = new HttpHandler(this, this);
		initView();
	}

	@Override
	protected void onResume() {
		// mResultBean is null only until the first reply is parsed. After that, returning from a
		// product detail restores the list from the shared store, and no reload happens.
		if(mResultBean == null){
			PAGE_INDEX = 1;
			mHandler.setTage(HANDLER_ACTION_REFRESH);
			mLoadingView.setVisibility(View.VISIBLE);
			mBodyView.setVisibility(View.GONE);
			loadProductData();
		} else {
			// Reads the product list stored under this instance's key. The detail screen may have
			// added pages to it.
			List<ListProductBean> mProductList = DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode()));
			resumeViewFromProductDetail(mProductList);
		}		
		
		super.onResume();
	}
	/**
	 * Rebuilds the list after coming back from a product. It restores the page count and the
	 * tapped position from DetailInfoBean, regroups the stored products into rows and scrolls to
	 * the tapped row.
	 */
	public void resumeViewFromProductDetail(List<ListProductBean> mProductList){
		try {
			productShowPosition = DetailInfoBean.INSTANCE.getPosition(String.valueOf(hashCode())) ;
			// handlerClickProduct stores PAGE_INDEX + 1, so subtracting one gives back the page
			// count. If the read throws, the previous values are kept and the exception is
			// ignored.
			PAGE_INDEX = DetailInfoBean.INSTANCE.getPageIdxsMap(String.valueOf(hashCode()))-1;
		} catch (Exception e) {
		}
		// An empty or missing stored list keeps the rows already held instead of clearing them.
		if (mProductList != null && mProductList.size() > 0) {
			mProductListBeans = getProducts(mProductList);
		}	
		mAdapter.clearDataSet();
		mAdapter.updateDataSet(mProductListBeans);
		// Turns a product index into its two-product row: index 5 and index 4 both give row 2. The
		// selection is then set one past that row.
		productShowPosition = productShowPosition % 2 == 0? productShowPosition /2:productShowPosition/2;
		mListView.setSelection(productShowPosition+1);
		// Each loaded page adds 20 rows, so pull-up stays enabled only if the rows fill every page
		// so far. For example, PAGE_INDEX 2 needs at least 40 rows.
		if (mProductListBeans != null && mProductListBeans.size() >= (PAGE_INDEX * 20)) {
			mListView.setPullLoadEnable(true);
		} else {
			mListView.setPullLoadEnable(false);
		}
	}
	/**
	 * Must run after categoryName is read in onCreate, because intiTitleView puts it in the title.
	 */
	private void initView() {
		intiTitleView();
		initBottomView();

		mBodyView = (LinearLayout) findViewById(R.id.layout_body);

		mLoadingView = (LinearLayout) findViewById(R.id.page_loading);

		mExLayout = (LinearLayout) findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);

		mEmptyView = findViewById(R.id.empty_view);
		((TextView) mEmptyView.findViewById(R.id.list_empty_message)).setText(R.string.product_empty_2);
		((ImageView) mEmptyView.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_attention);

		mLoadingLayout = findViewById(R.id.loading_layout);
		mLoadingLayout.setOnClickListener(this);

		mButtonZuJi = (Button) findViewById(R.id.ic_zuji);
		mButtonZuJi.setVisibility(View.VISIBLE);
		mButtonZuJi.setOnClickListener(this);

		mButtonToTop = (Button) findViewById(R.id.back_to_top);
		mButtonToTop.setVisibility(View.INVISIBLE);
		mButtonToTop.setOnClickListener(this);

		View layout = findViewById(R.id.hotwords_filter_view);
		mFilterDeviderLine = layout.findViewById(R.id.category_filter_line);
		devider_hotwords = findViewById(R.id.devider_hotwords);
		line_devider_brandproduct_filter = findViewById(R.id.line_devider_brandproduct_filter);
		line_devider_brandproduct_filter.setVisibility(View.GONE);
		iv_by_filter_up = (ImageView) layout.findViewById(R.id.iv_by_filter_up);
		filter_by_price = (RelativeLayout) layout.findViewById(R.id.filter_by_price);
		iv_by_filter_down = (ImageView) layout.findViewById(R.id.iv_by_filter_down);
		
		// Only the down arrow shows while the filter popup is closed; the filter button swaps the
		// two arrows.
		iv_by_filter_up.setVisibility(View.GONE);
		
		mByNewTextView = (TextView) findViewById(R.id.tv_by_new);
		mByHotTextView = (TextView) findViewById(R.id.tv_by_hot);
		mByPriceTextView = (TextView) findViewById(R.id.tv_by_price);
		mByPriceUpIV = (ImageView) findViewById(R.id.iv_by_price_up);
		mByPriceDownIV = (ImageView) findViewById(R.id.iv_by_price_down);
		mByDefaultTextView = (TextView) findViewById(R.id.tv_by_default);
		filter_by_price.setOnClickListener(this);
		mByDefaultTextView.setOnClickListener(this);
		mByNewTextView.setOnClickListener(this);
		mByHotTextView.setOnClickListener(this);
		mByPriceTextView.setOnClickListener(this);
		findViewById(R.id.filter_by_filter).setOnClickListener(this);
		mByPriceUpIV.setOnClickListener(this);
		mByPriceDownIV.setOnClickListener(this);

		mListView = (MyListView) findViewById(R.id.listview);
		mListView.setMyListViewListener(this);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setOnScrollListener(this);
		// Pull-up starts disabled; onPostExecute enables it once a reply says more pages exist.
		mListView.setFooterBottomVisibility(View.GONE);
		// The adapter receives this activity's hashCode, the same value used as the DetailInfoBean
		// key.
		mAdapter = new AdapterSearchProductList(this, mListView,hashCode());
		mListView.setAdapter(mAdapter);
		mByDefaultTextView.setSelected(true);

		horlistview_filterwords = (HorizontalListView) findViewById(R.id.horlistview_filterwords);
		horlistview_filterwords.setOnScrollStateChangedListener(this);
		horlistview_filterwords.setOnItemClickListener(this);
		adapterFilterWords = new AdapterProductFilterWordsHorListView(this);
		horlistview_filterwords.setAdapter(adapterFilterWords);
	}


	private void initBottomView() {
		ll_bottom_page_view = (LinearLayout) findViewById(R.id.ll_bottom_page_view);
		ll_bottom_page_view.setVisibility(View.GONE);
		tv_current_page = (TextView) findViewById(R.id.tv_current_page);
		tv_page_count = (TextView) findViewById(R.id.tv_page_count);
	}

	public void intiTitleView() {
		mTitleBar_1 = findViewById(R.id.titlebar_1);
		tv_title_center = (TextView) mTitleBar_1.findViewById(R.id.tv_title_center);
		tv_title_center.setOnClickListener(this);
		tv_title_center.setText(categoryName);
		mTitleBar_1.findViewById(R.id.bt_title_left).setOnClickListener(this);
	}

	/**
	 * Each refreshViewBy method empties the shared product list, marks the next reply as a
	 * refresh, and highlights only its own sort control. It then sets its own flag to false and
	 * the others to true, resets to page 1, shows the loading overlay and requests data.
	 */
	private void refreshViewByDefault() {
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), new ArrayList<ListProductBean>());
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		order = FILTER_BY_DEFAULT;
		byNewUnSelected();
		byHotUnSelected();
		byFilterUnSelected();
		byPriceUnSelected();
		mByDefaultTextView.setSelected(true);
		PAGE_INDEX = 1;
		mByDefault = false;
		mByNew = true;
		mByHot = true;
		mLoadingLayout.setVisibility(View.VISIBLE);
		loadProductData();
	}

	private void refreshViewByHot() {
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), new ArrayList<ListProductBean>());
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		order = FILTER_BY_HOT;
		byNewUnSelected();
		byFilterUnSelected();
		byPriceUnSelected();
		byDefaultUnSelected();
		mByHotTextView.setSelected(true);
		PAGE_INDEX = 1;
		mByHot = false;
		mByNew = true;
		mByDefault = true;
		mLoadingLayout.setVisibility(View.VISIBLE);
		loadProductData();
	}

	/**
	 * Unlike the other sorts, price reloads on every tap and alternates direction. The first tap
	 * sorts ascending (isPriceAsc starts true and is then flipped), the next tap sorts descending,
	 * and so on.
	 */
	private void refreshViewByPrice() {
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), new ArrayList<ListProductBean>());
		byNewUnSelected();
		byHotUnSelected();
		byFilterUnSelected();
		byDefaultUnSelected();
		mByNew = true;
		mByHot = true;
		mByDefault = true;
		mByPriceTextView.setSelected(true);
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		if (isPriceAsc) {
			order = FILTER_BY_PRICE_AESC;
			isPriceAsc = false;
			mByPriceUpIV.setImageResource(R.drawable.ic_up_red_arrow_product);
			mByPriceDownIV.setImageResource(R.drawable.ic_down_gray_arrow_product);
		} else {
			order = FILTER_BY_PRICE_DESC;
			isPriceAsc = true;
			mByPriceUpIV.setImageResource(R.drawable.ic_up_gray_arrow_product);
			mByPriceDownIV.setImageResource(R.drawable.ic_down_red_arrow_product);
		}
		PAGE_INDEX = 1;
		mLoadingLayout.setVisibility(View.VISIBLE);
		loadProductData();
	}

	private void refreshViewByNew() {
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), new ArrayList<ListProductBean>());
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		order = FILTER_BY_NEW;
		byHotUnSelected();
		byFilterUnSelected();
		byPriceUnSelected();
		byDefaultUnSelected();
		mByNewTextView.setSelected(true);
		PAGE_INDEX = 1;
		mByNew = false;
		mByHot = true;
		mByDefault = true;
		mLoadingLayout.setVisibility(View.VISIBLE);
		loadProductData();
	}

	private void byDefaultUnSelected() {
		mByDefaultTextView.setSelected(false);
	}
	
	private void byNewUnSelected() {
		mByNewTextView.setSelected(false);
	}
	
	private void byHotUnSelected() {
		mByHotTextView.setSelected(false);
	}

	/**
	 * Dismissing the filter popup triggers onDismiss, which resets the filter arrows.
	 */
	private void byFilterUnSelected() {
		if(mPopupView != null){
			mPopupView.dismiss();
		}
	}

	private void byPriceUnSelected() {
		mByPriceTextView.setSelected(false);
		mByPriceUpIV.setImageResource(R.drawable.ic_up_gray_arrow_product);
		mByPriceDownIV.setImageResource(R.drawable.ic_down_gray_arrow_product);
	}

	@Override
	protected boolean onBackKeyClicked() {
		boolean flag = true;
		if (mPopupView != null && mPopupView.isShowing()) {
			mPopupView.dismiss();
		} else if (mWordsPopupView != null && mWordsPopupView.isShowing()) {
			mWordsPopupView.dismiss();
		} else {
			flag = super.onBackKeyClicked();
		}
		return flag;
	}

	/**
	 * Called from onItemClick after filterWordsSelectPosition is set. DismissListener reads that
	 * index when this popup closes.
	 */
	private void showFilterWordsPopWindow(View v, int position) {
		if (mWordsPopupView == null) {
			mWordsPopupView = new FilterWordsPopUpWindow(this, this);
		}
		// Fills the popup with the value groups of the tapped attribute; its picks come back
		// through onFilterWordsClick.
		mWordsPopupView.initFilter(mTempAttributes.get(position).getGroup());
		mWordsPopupView.setOnDismissListener(dismissListener);
		mWordsPopupView.show(v);
	}

	private void refreshFilterPopView(View v) {
		// Nothing opens while there are no filter groups yet.
		if (mNativeList == null || mNativeList.isEmpty()) {
			return;
		}
		if (mPopupView == null) {
			mPopupView = new FilterPopupView290(this, this);
		}
		// isFirst is true only on the first call in this activity's life.
		mPopupView.initFilter(mNativeList, isFirst);
		isFirst = false;
		mPopupView.setOnDismissListener(this);
		mPopupView.show(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_zuji:
			// A type of "2" marks the tag-based list. Here and below, it only picks a different
			// analytics event name than the category list uses.
			if ("2".equals(searchType)) {
				SPAnalyticTool.INSTANCE.addEvent("RecommendedLabal_Click_Footprint ",
						"", "", categoryName);
			} else {
				SPAnalyticTool.INSTANCE.addEvent("Category_List_Click_Footprint",
						"", "", categoryName);
			}
			Intent historyIntent = new Intent(this, ActivityHistory.class);
			startActivity(historyIntent);
			break;

		case R.id.back_to_top:
			if ("2".equals(searchType)) {
				SPAnalyticTool.INSTANCE.addEvent("RecommendedLabal_HomeRecommend ",
						"", "", categoryName);
			} else {
				SPAnalyticTool.INSTANCE.addEvent("Category_List_HomeRecommend",
						"", "", categoryName);
			}
			// Jumps near the top first so that the smooth scroll to row 0 covers only a few rows.
			mListView.setSelection(3);
			mListView.smoothScrollToPosition(0);
			break;

		// Retry from the error layout: reloads page 1 behind the full-screen loading view.
		case R.id.ex_layout:
			PAGE_INDEX = 1;
			mHandler.setTage(HANDLER_ACTION_REFRESH);
			mExLayout.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.VISIBLE);
			loadProductData();
			break;

		case R.id.bt_title_left:
			finish();
			break;

			case R.id.tv_title_center:
				if ("2".equals(searchType)) {
					SPAnalyticTool.INSTANCE.addEvent("RecommendedLabal_List_Click_Detail ",
							"", "", categoryName);
				} else {
					SPAnalyticTool.INSTANCE.addEvent("Category_List_Click_SearchBox",
							"", "", categoryName);
				}
				Intent intent = new Intent(this, ActivityAutoKeyWordsSearch.class);
				if (!TextUtils.isEmpty(categoryName)) {
					intent.putExtra("keyWords", categoryName);
				}
				startActivity(intent);
				break;


			case R.id.tv_by_new:
				// Every sort tap first closes an open chip popup.
				refreshWordsPopupWindow();
				if (mByNew) {
					mAdapter.setTopTag(false);
					refreshViewByNew();
				}
				break;

		case R.id.filter_by_price:
		case R.id.tv_by_price:
		case R.id.iv_by_price_up:
		case R.id.iv_by_price_down:
			refreshWordsPopupWindow();
			mAdapter.setTopTag(false);
			refreshViewByPrice();
			break;

		case R.id.tv_by_default:
			refreshWordsPopupWindow();
			if (mByDefault) {
				mAdapter.setTopTag(false);
				refreshViewByDefault();
			}
			break;

		
		case R.id.tv_by_hot:
			refreshWordsPopupWindow();
			if (mByHot) {
				// Only the hot sort turns the adapter's top tag on; the other sorts turn it off.
				mAdapter.setTopTag(true);
				refreshViewByHot();
			}
			break;
		case R.id.filter_by_filter:
			if ("2".equals(searchType)) {
				SPAnalyticTool.INSTANCE.addEvent("RecommendedLabal_List_Click_shaixuan ",
						"", "", categoryName);
			} else {
				SPAnalyticTool.INSTANCE.addEvent("Category_List_Click_Selection ",
						"", "", categoryName);
			}
				refreshWordsPopupWindow();
				// Falls back to the groups from the last reply that held products. If both lists
				// are empty, the tap is ignored, even for analytics.
				if (mNativeList == null || mNativeList.isEmpty()) {
					mNativeList = tempFilterList;
				}
				if (mNativeList == null || mNativeList.isEmpty()) {
					return;
				}
				mListView.setSelection(0);
				// Keeps the top tag on only while hot sorting is active (mByHot is false).
				if(!mByHot){
					mAdapter.setTopTag(true);
				}else{
					mAdapter.setTopTag(false);
				}
				// Toggles the popup: it opens when closed. When open, it is dismissed, and
				// onDismiss then restores the arrows and the flag.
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
				MobclickAgent.onEvent(this, "Category_List_Click_shaixuan", categoryName + "|" + categoryId);
			break;
		}
	}
	/**原始过滤参数*/
	private String originalFilters ="";
	/**动态过滤参数*/
	private String dynamicFilters="";
	
	/**
	 * Sends the current page, sort and both filter strings. The tag type ("2") uses the label
	 * endpoint with tagId and the user's level number; any other type uses the category search.
	 * The reply reaches doInBackground.
	 */
	private void loadProductData() {
		if ("2".equals(searchType)) {
			HttpRequest.getLableListProducts(mHandler, 30000, PAGE_INDEX, PAGE_SIZE, tagId, "2", Dao.getInstance().getUser().getLevelNo(),order + "", dynamicFilters,"", originalFilters);
		} else {
			HttpRequest.searchCategoryProductList(mHandler, 30000, dynamicFilters, PAGE_INDEX, PAGE_SIZE, order, originalFilters);
		}
	}

	@Override
	public void doInBackground(Message msg) {
		Bundle bundle = msg.getData();
		// Replies without a "data" entry are ignored, leaving every field as it was.
		if (bundle == null || !bundle.containsKey("data")) {
			return;
		}
		String data = bundle.getString("data");
		int tage = bundle.getInt("tage");
		
		// A reply that fails to parse leaves mResultBean null, which makes onPostExecute show the
		// error layout.
		mResultBean = JsonUtil260.INSTANCE.getProductResultBean(data);
		if (mResultBean == null) {
			return;
		}

		mNativeList = mResultBean.getFiltrates();
		// Rebuilds the chips and the checked-value map from the reply. A null attribute list keeps
		// the previous chips.
		convertAttributsList(mResultBean.getAttributes());
		// Only a reply with products changes the shared store. A refresh empties it first, and a
		// load-more appends to it. An empty reply leaves the stored list unchanged.
		if(mResultBean.getProductList()!=null&&mResultBean.getProductList().size()>0){
			if (tage == HANDLER_ACTION_REFRESH) {
				DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), new ArrayList<ListProductBean>());
			}
			
			tempFilterList = mResultBean.getFiltrates();
			DetailInfoBean.INSTANCE.addProducts(String.valueOf(hashCode()), mResultBean.getProductList());
		}
		List<ListProductBean> mProductBeans = DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode()));

		// Rows are always rebuilt from the whole shared list, so a load-more yields every page so
		// far, not just the new one.
		mProductListBeans = getProducts(mProductBeans);

		if (mResultBean.getProductList() != null && mResultBean.getProductList().size() > 0) {
			// A short page means the last page: 40 products keeps pulling enabled, 39 disables it.
			hasMore = mResultBean.getProductList().size() >= PAGE_SIZE;
		}else{
			hasMore = false;
		}
	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle bundle = msg.getData();
		if (bundle == null || !bundle.containsKey("data")) {
			return;
		}
		int tage = bundle.getInt("tage");
		if (hasMore) {
			mListView.setPullLoadEnable(true);
		} else {
			mListView.setPullLoadEnable(false);
		}
		isLoading = false;
		
		if(mTempAttributes!=null&&!mTempAttributes.isEmpty()){
			horlistview_filterwords.setVisibility(View.VISIBLE);
		}else{
			horlistview_filterwords.setVisibility(View.GONE);
		}
		if (null != mResultBean && !TextUtils.isEmpty(mResultBean.getCount())) {
			// Rounds the total count up to whole pages: a count of 81 gives 81 / 40 = 2, plus 1
			// for the remainder, so 3 pages. A non-numeric count would throw here.
			int pageCount = Integer.parseInt(mResultBean.getCount()) % PAGE_SIZE == 0 ? Integer.parseInt(mResultBean.getCount()) / PAGE_SIZE : Integer.parseInt(mResultBean.getCount()) / PAGE_SIZE + 1;
			tv_page_count.setText(pageCount + "");
		}
		mLoadingView.setVisibility(View.GONE);
		mExLayout.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.GONE);
		
		if (null != mResultBean && !TextUtils.isEmpty(mResultBean.getCount())) {
			tv_title_center.setText(categoryName + "(" + mResultBean.getCount() + getString(R.string.unit_kuan) + ")");
		}
		// A parsed reply shows the list; only a failed parse falls through to the error layout
		// below.
		if (mResultBean != null) {
			mBodyView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			switch (tage) {
			case HANDLER_ACTION_REFRESH:
				// A refresh resets the list to page 1 and scrolls to the top. If there are no
				// rows, the empty view replaces the list.
				tv_current_page.setText(PAGE_INDEX + "");
				if(mTempAttributes!=null&&!mTempAttributes.isEmpty()){
					adapterFilterWords.updateDataSet(mTempAttributes);
				}
				if (mProductListBeans != null && mProductListBeans.size() > 0) {
					mAdapter.updateDataSet(mProductListBeans);
					mListView.setSelection(0);
					listViewReset();
					
				} else {
					mListView.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
				}
				break;
			case HANDLER_ACTION_LOAD_MORE:
				// When the total is an exact multiple of 40, the page shown is PAGE_INDEX - 1;
				// otherwise PAGE_INDEX itself is shown.
				if(Integer.parseInt(mResultBean.getCount()) %PAGE_SIZE == 0){
					tv_current_page.setText((PAGE_INDEX-1)+"");
				}else{
					tv_current_page.setText((PAGE_INDEX)+"");
				}
				
				mAdapter.updateDataSet(mProductListBeans);
				listViewReset();
				break;
			}
		} else {
			mExLayout.setVisibility(View.VISIBLE);
			mBodyView.setVisibility(View.GONE);

			// The message depends on connectivity: a generic error icon when online, and the
			// no-network icon plus a toast when offline.
			if (GlobalUtils.checkNetwork(this)) {
				((ImageView) mExLayout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
				((TextView) mExLayout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
			} else {
				((ImageView) mExLayout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_not_network);
				((TextView) mExLayout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
				UIUtils.displayToast(this, getString(R.string.network_not_avalible));
			}
		}
	}
	/**保留筛选值*/
	private Map<Integer,AttributeValueBean> map = new HashMap<Integer, AttributeValueBean>();
	/**
	 * For each attribute, any value flagged "1" becomes the chip's selected name and is stored in
	 * map under the attribute's index, so the last checked value per attribute wins. The list
	 * object is reused, and a null input returns before map is cleared.
	 */
	private void convertAttributsList(ArrayList<AttributeBean> mAttributes) {

		if(mAttributes == null){
			return;
		}
		if(mTempAttributes == null){
			mTempAttributes = new ArrayList<AttributeBean>();
		}else{
			mTempAttributes.clear();
		}
		map.clear();
		for(int i =0 ;i<mAttributes.size();i++){
			AttributeBean tempBean = mAttributes.get(i);
			for(int j= 0;j<tempBean.getGroup().size();j++){
				FilterGroupBean groupBean = tempBean.getGroup().get(j);
				for(int k=0; k<groupBean.getValue().size();k++){
					AttributeValueBean groupValueBean = groupBean.getValue().get(k);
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
	/**
	 * Pairs products into rows of two: 5 products give 3 rows, and the last is [p4, null]. An
	 * empty list gives an empty list, and null gives null.
	 */
	protected List<ListProductBean[]> getProducts(List<ListProductBean> list) {
		List<ListProductBean[]> lists = null;

		if (list == null) {
			return lists;
		}

		else if (!list.isEmpty()) {
			int count = list.size();
			int groupCount = (count / 2);

			if (count % 2 != 0) {
				groupCount += 1;
			}
			lists = new ArrayList<ListProductBean[]>(groupCount);

			for (int i = 0; i < groupCount; ++i) {
				int index = i * 2;
				ListProductBean[] mProductBeans = new ListProductBean[2];
				if (index < count) {
					mProductBeans[0] = list.get(index);
				}
				index += 1;
				if (index < count) {
					mProductBeans[1] = list.get(index);
				}

				lists.add(mProductBeans);
			}
		} else {
			lists = new ArrayList<ListProductBean[]>(1);
		}

		return lists;
	}

	@Override
	public void onScrollChanged(float l, float t, float oldl, float oldt) {

	}

	/**
	 * Posts to the handler so that widths are read after layout. With an inner width of 500 and a
	 * scroll width of 320 the offset is 180; a narrower inner view gives a negative offset, which
	 * is clamped to 0.
	 */
	public void scrollToBottom(final HorizontalScrollView scroll, final View inner) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}
				int offset = inner.getMeasuredWidth() - scroll.getWidth();
				if (offset < 0) {
					offset = 0;
				}

				scroll.smoothScrollTo(offset, 0);
			}
		});
	}

	@Override
	public void onRefresh() {
		// A pull-down while a request is running is ignored. Otherwise it reloads page 1 with the
		// current sort and filters.
		if (isLoading) {
			return;
		}
		isLoading = true;
		PAGE_INDEX = 1;

		mHandler.setTage(HANDLER_ACTION_REFRESH);

		loadProductData();
	}

	@Override
	public void onLoadMore() {
		if (isLoading) {
			return;
		}
		// When offline, the footer is reset and PAGE_INDEX is left unchanged, so the same page is
		// asked for on the next pull.
		if (!GlobalUtils.checkNetwork(this)) {
			UIUtils.displayToast(this, getString(R.string.network_not_avalible));
			listViewReset();
			return;
		}
		isLoading = true;

		// Advances before the request, so PAGE_INDEX always counts the pages requested so far.
		PAGE_INDEX += 1;

		mHandler.setTage(HANDLER_ACTION_LOAD_MORE);
		loadProductData();
	}

	/**
	 * Stops both pull indicators. The header shows the previously saved refresh time, or a default
	 * text if none is saved, and the current time is then saved for next time.
	 */
	private void listViewReset() {
		mListView.stopRefresh();
		mListView.stopLoadMore();

		final String mDEF_TIME = getString(R.string.my_listview_header_last_time_def);
		final String preKey = getString(R.string.key_product_list_1);

		String mHeader = PreferencesTool.getRefreshTime(this, preKey);
		mListView.setRefreshTime("".equalsIgnoreCase(mHeader) ? mDEF_TIME : mHeader);
		PreferencesTool.setRefreshTime(this, preKey, GlobalUtils.getDate());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		// Works out the page of the last visible row, at 20 rows per page. For example, last
		// position 45 gives (44 / 20) + 1 = 3 when PAGE_INDEX is above 2; otherwise it uses
		// position - 2.
		if (PAGE_INDEX > (view.getLastVisiblePosition()-1)/20) {
			tv_current_page.setText((view.getLastVisiblePosition()-1)/20 + 1 + "");
		} else {
			tv_current_page.setText((view.getLastVisiblePosition()-2)/20 + 1 + "");
		}
		
		// The back-to-top button shows once more than 10 rows are at or above the bottom of the
		// screen.
		if (firstVisibleItem + visibleItemCount > 10) {
			mButtonToTop.setVisibility(View.VISIBLE);

		} else {
			mButtonToTop.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ll_bottom_page_view.setVisibility(View.GONE);
			break;
		default:
			// The page indicator shows while scrolling only if the latest reply held products. It
			// hides again when scrolling stops.
			if (mResultBean.getProductList() != null && mResultBean.getProductList().size() > 0) {
				ll_bottom_page_view.setVisibility(View.VISIBLE);
			}
			break;
		}

	}

	/**
	 * Http请求释放
	 */
	@Override
	protected void onDestroy() {
		
		try {
			// Each release step is wrapped on its own, so a failure in one still lets the next one
			// run.
			mHandler.onDestory();
		} catch (Exception e) {
		}
		try {
			mHandler.release(AppShangpin.getAPI());
		} catch (Exception e) {
		}
		// Empties this instance's shared product list so the store does not keep it after the
		// screen closes.
		DetailInfoBean.INSTANCE.updateProducts(""+hashCode(), new ArrayList<ListProductBean>());
		super.onDestroy();
	}

	/**
	 * Saves the state the detail screen and onResume need under this instance's key: the request
	 * parameters joined by "+", PAGE_INDEX + 1, the tapped position and the load-more tag. It then
	 * opens the detail screen with that key.
	 */
	public void handlerClickProduct(ListProductBean bean, int position) {
		if (bean != null) {
			Intent data = new Intent(getContext(), ActivityNewProductDetails.class);
			data.putExtra("type",1);
			if ("2".equals(searchType)) {
				SPAnalyticTool.INSTANCE.addEvent("RecommendedLabal_List_Click_Detail ",
						"", "", categoryName);
			} else {
			SPAnalyticTool.INSTANCE.addEvent("Category_List_Enter_Details",
					"", "", categoryName); 
			}
			String pram = dynamicFilters+"+"+order+"+"+originalFilters;

			DetailInfoBean.INSTANCE.setPramsMap(""+hashCode(), pram);
			data.putExtra("hash_code", String.valueOf(hashCode()));
			DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(hashCode()),PAGE_INDEX+1);
			DetailInfoBean.INSTANCE.setPosition(String.valueOf(hashCode()), position);
			DetailInfoBean.INSTANCE.setType(String.valueOf(hashCode()), HANDLER_ACTION_LOAD_MORE);
			startActivity(data);
		}
	}

	@Override
	public void onDismiss() {
		// Runs when the filter popup closes by any path, so the next filter tap opens it again.
		isFilterDownIvShow = true;
		iv_by_filter_up.setVisibility(View.GONE);
		iv_by_filter_down.setVisibility(View.VISIBLE);
	}

	/**
	 * Joins each chosen value as dynamicName_id with "|" between them, then appends filterStr. For
	 * example, one value with dynamicName "a" and id "7" plus a filterStr of "x" gives "a_7|x".
	 * HashMap order decides the order of the parts.
	 */
	private void getFilterWordsStr() {
		dynamicFilters = "";
		for (Integer key : map.keySet()) {  
			AttributeValueBean attributeValueBean = map.get(key);
			dynamicFilters += attributeValueBean.getDynamicName() + "_"
					+ attributeValueBean.getId() + "|";
		}
		if (dynamicFilters.length() > 0) {
			dynamicFilters = dynamicFilters.substring(0,
					dynamicFilters.length() - 1);
		}
		
		//自定义筛选
		if(!TextUtils.isEmpty(filterStr)){
			if(!TextUtils.isEmpty(dynamicFilters)){
				dynamicFilters += "|"+filterStr;
			}else{
				dynamicFilters += filterStr;
			}
		}
	}

	/**
	 * Empties the stored list in place, so rows already built stay on screen until the reply
	 * arrives. It then reloads page 1 as a refresh.
	 */
	private void refreshProductAfterFilter() {
		DetailInfoBean.INSTANCE.getProducts(
				String.valueOf(hashCode())).clear();
		startLoad();
		PAGE_INDEX = 1;
		mLoadingLayout
				.setVisibility(View.VISIBLE);
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		loadProductData();
	}
	/**筛选选项位置*/
	private int filterWordsSelectPosition = -1;
	@Override
	public void onFilterWordsClick(int position, int groupPosition) {
		// A pick is applied only while a chip has been chosen. The chosen value takes the chip's
		// dynamic name and replaces that chip's entry in map. The reload below happens either way.
		if(filterWordsSelectPosition!=-1){
			mTempAttributes.get(filterWordsSelectPosition).setSelecting(false);
			mTempAttributes.get(filterWordsSelectPosition).setSelectedName(mTempAttributes.get(filterWordsSelectPosition).getGroup().get(groupPosition).getValue().get(position).getName());
			adapterFilterWords.updateDataSet(mTempAttributes);
			
			AttributeValueBean attributeValueBean = mTempAttributes.get(filterWordsSelectPosition).getGroup().get(groupPosition).getValue().get(position);
			attributeValueBean.setDynamicName(mTempAttributes.get(filterWordsSelectPosition).getDynamicName());
			map.put(filterWordsSelectPosition, attributeValueBean);
		}
		if ("2".equals(searchType)) {
			SPAnalyticTool.INSTANCE.addEvent("RecommendedLabal_Click_SecendSelectionValue  ",
					"", "", categoryName);
		} else {
			SPAnalyticTool.INSTANCE.addEvent("Category_List_Click_SecendSelectionValue ",
					"", "", categoryName);
		}
		getFilterWordsStr();
		refreshProductAfterFilter();
	}
	
	/**筛选补充值*/
	private String filterStr;
	@Override
	public void onFilterComplete290(String filterStr) {
		this.filterStr = filterStr;
		if ("2".equals(searchType)) {
			SPAnalyticTool.INSTANCE.addEvent("RecommendedLabal_List_Click_shaixuan_finish ",
					"", "", categoryName);
		} else {
			SPAnalyticTool.INSTANCE.addEvent("Category_List_Click_Selection_finish",
					"", "", categoryName);
		}
		getFilterWordsStr();
		refreshProductAfterFilter();
		MobclickAgent.onEvent(this, "Category_List_Click_shaixuan_finish", categoryName + "|" + categoryId);
	}

	public void refreshWordsPopupWindow() {
		if (mWordsPopupView != null && mWordsPopupView.isShowing()) {
			mWordsPopupView.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Chip taps are ignored while a pull request is running.
		if(isLoading) return;
		if ("2".equals(searchType)) {
			SPAnalyticTool.INSTANCE.addEvent("RecommendedLabal_Click_SecendSelection  ",
					"", "", categoryName);
		} else {
			SPAnalyticTool.INSTANCE.addEvent("Category_List_Click_SecendSelection ",
					"", "", categoryName);
		}
		// Tapping the chip whose popup is open just closes the popup.
		if(mTempAttributes.get(position).isSelecting()){
			if (mWordsPopupView != null && mWordsPopupView.isShowing()) {
				mTempAttributes.get(position).setSelecting(false);
				mWordsPopupView.dismiss();
				return;
			}
		}
		clearWordsSelectedStatus();
		filterWordsSelectPosition = position;
		// Tapping a chip that already has a value clears that value, removes it from map and
		// reloads, instead of opening the popup.
		if(!TextUtils.isEmpty(mTempAttributes.get(position).getSelectedName())){
			mTempAttributes.get(filterWordsSelectPosition).setSelectedName("");
			adapterFilterWords.updateDataSet(mTempAttributes);
			map.remove(position);
			getFilterWordsStr();
			refreshProductAfterFilter();
			if (mWordsPopupView != null && mWordsPopupView.isShowing()) {
				mWordsPopupView.dismiss();
			}
			if ("2".equals(searchType)) {
				SPAnalyticTool.INSTANCE.addEvent("RecommendedLabal_Cancel_SecendSelection",
						"", "", categoryName);
			} else {
				SPAnalyticTool.INSTANCE.addEvent("Activity_List_Cancel_SecendSelection",
						"", "", categoryName);
			}
			return;
		}else{
			mTempAttributes.get(position).setSelecting(true);
		}
		adapterFilterWords.updateDataSet(mTempAttributes);
		// The popup is anchored below the chip row's divider.
		showFilterWordsPopWindow(devider_hotwords, position);
	}

	private void clearWordsSelectedStatus() {
		for(int i =0;i<mTempAttributes.size();i++){
			mTempAttributes.get(i).setSelecting(false);
		}
	}

	@Override
	public void onScrollStateChanged(ScrollState scrollState) {
		// Scrolling the chip row closes an open chip popup, since the popup no longer lines up
		// with its chip.
		if (mWordsPopupView != null && mWordsPopupView.isShowing()) {
			mWordsPopupView.dismiss();
		}
	}
	
	/**
	 * Dismiss handler for the chip popup only. It relies on filterWordsSelectPosition having been
	 * set by onItemClick before the popup was shown.
	 */
	class DismissListener implements PopupWindow.OnDismissListener{

		@Override
		public void onDismiss() {
			mTempAttributes.get(filterWordsSelectPosition).setSelecting(false);
			adapterFilterWords.updateDataSet(mTempAttributes);
		}
		
	}

}
