/*
 * Shows a keyword search's product results as a pull-to-refresh list with sort tabs, a full filter
 * popup and a horizontal row of quick "filter word" chips. Every sort, filter, refresh or
 * load-more goes through loadProductData, with the handler tag telling refresh from load-more. The
 * response is parsed off the UI thread in doInBackground into shared fields (mResultBean,
 * mProductListBeans, mTempAttributes, hasMore), and onPostExecute then updates the views from
 * those fields. The loaded products live in the DetailInfoBean singleton under this activity's
 * hashCode string. The adapter and the product detail page read that same key, which lets the list
 * be restored after the user comes back from a product.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 商品搜索结果页面
 */
public class ActivitySearchProductList extends BaseLoadingActivity implements
		View.OnClickListener, OnHttpCallbackListener,
		MyListView.IMyListViewListener, AbsListView.OnScrollListener,
		FilterPopupView290.OnFilterCompleteListener290, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener,HorizontalListView.OnScrollStateChangedListener, FilterWordsPopUpWindow.OnFilterWordsClickListener {

	/**
	 * 当前显示商品的页数
	 */
	private int PAGE_INDEX = 1;

	/**
	 * 一页的商品个数
	 */
	private static final int PAGE_SIZE = 40;
	/**
	 * Product rows come from getProducts, so each list item holds two products.
	 */
	private MyListView mListView;// 商品分类列表
	private AdapterSearchProductList mAdapter;// 列表的适配器
	/**
	 * Carries every search request, and its tag (set just before each load) tells doInBackground
	 * and onPostExecute whether the reply replaces the list or extends it.
	 */
	private HttpHandler mHandler;
	/**
	 * 转换好的商品列表
	 */
	private List<ListProductBean[]> mProductListBeans;
	private FilterWordsPopUpWindow mWordsPopupView;
	/**
	 * 请求的结果bean
	 */
	private ResultBean mResultBean;
	/**
	 * 一次性筛选时的菜单
	 */
	private FilterPopupView290 mPopupView;

	/**
	 * Tag values for mHandler: REFRESH clears the stored product list before adding the new page,
	 * while LOAD_MORE appends to it.
	 */
	private static final int HANDLER_ACTION_REFRESH = 10001;
	private static final int HANDLER_ACTION_LOAD_MORE = 10002;

	/** 最新筛选方式，默认 */
	private int FILTER_BY_DEFAULT;
	/**
	 * Sort codes sent to the server as the order argument; FILTER_BY_DEFAULT is an uninitialised
	 * instance field, so the default sort sends 0.
	 */
	private static final int FILTER_BY_PRICE_DESC = 1;
	private static final int FILTER_BY_PRICE_AESC = 2;
	private static final int FILTER_BY_NEW = 3;
	private static final int FILTER_BY_HOT = 5;

	/** 最新 */
	private TextView mByDefaultTextView;

	/** 新品 */
	private TextView mByNewTextView;

	/** 销量 */
	private TextView mByHotTextView;

	/** 价格 */
	private TextView mByPriceTextView;

	/** 向上箭头 */
	private ImageView mByPriceUpIV;
	/** 向下箭头 */
	private ImageView mByPriceDownIV;

	/** 顶部的显示所有筛选条件按钮对应的横线 */
	private View mFilterDeviderLine;

	/** 当前显示的按照哪种筛选条件 */
	private int order;

	/** 下次点击价格按钮是否按升序排列 */
	private boolean priceAsc = true;

	/** 是否允许点击“新品”重新加载 */
	private boolean mByNew = true;

	/** 是否允许点击“销量”重新加载 */
	private boolean mByHot = true;

	/** 是否允许点击“最新”重新加载 */
	private boolean mByDefault = true;

	/** 是否有更多数据可以展示 */
	private boolean hasMore = true;

	/** 是否正在加载 */
	private boolean isLoading = false;

	/** 品牌、分类id */
	private String tagId;
	/** 品牌、分类名称 */
	private String brandName, categoryName;

	/**搜索关键字**/
	private String keyWords;
	/**搜索类型**/
	private String searchType;

	private LinearLayout mLoadingView;// 正在加载布局
	private LinearLayout mExLayout;// 发生错误布局
	private View mEmptyView;// 空布局
	private Button mButtonZuJi;// 足迹按钮
	private Button mButtonToTop;// 返回顶部按钮
	private View mFilterView;
	private View mLoadingLayout;
	private View devider_hotwords;
	/**页码布局*/
	private LinearLayout ll_bottom_page_view;
	/**当前页码*/
	private TextView tv_current_page;
	/**页码总数*/
	private TextView tv_page_count;
	
	private TextView mResultTextView;

	/**筛选条件数据*/
	private ArrayList<AttributeBean> mNativeList;
	private RelativeLayout filter_by_price;
	private ImageView iv_by_filter_up,iv_by_filter_down;
	/**是否显示向下的箭头*/
	private boolean isFilterDownIvShow = true;
	private View line_devider_brandproduct_filter;
	private View headView;
	private TextView tv_correct_name;
	private LinearLayout ll_correct;
	/**
	 * Product index handed back from the detail page, later halved into a list row index.
	 */
	private int productShowPosition;
	/**
	 * True until the full filter popup is first filled, and passed to initFilter so only the first
	 * fill is treated as the initial one.
	 */
	private boolean isFirst = true;
	/** Whether the next resume follows returning from a product page. */
	private boolean fromProductDetail = false;
	
	/**搜索二次筛选相关属性*/
	private HorizontalListView filterwords_horlistview_search;
	/**
	 * Quick filter chips, rebuilt from the response attributes by convertAttributsList; the
	 * indices of this list are also the keys of map.
	 */
	private ArrayList<AttributeBean> mTempAttributes;
	/**
	 * Index of the chip whose value popup was last opened, or -1 before any chip is tapped.
	 */
	private int filterWordsSelectPosition = -1;
	/**
	 * Selected value for each chip, keyed by chip index; getFilterWordsStr turns these entries
	 * into the dynamicFilters string.
	 */
	private Map<Integer, AttributeValueBean> map = new HashMap<Integer, AttributeValueBean>();
	private AdapterProductFilterWordsHorListView adapterFilterWords;
	private String originalFilters = "";
	/**
	 * Filter string sent with every search, built from the chip selections plus the last
	 * full-filter result in filterStr.
	 */
	private String dynamicFilters = "";
	/**
	 * Last result of the full filter popup, kept so that chip changes can be merged with it.
	 */
	private String filterStr = "";
	private DismissListener dismissListener;
	/**
	 * Filter groups from the last response that had products, used as a fallback when the latest
	 * response came with no filter groups.
	 */
	private ArrayList<AttributeBean> tempFilterList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before initView, because initView looks up every view by id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product_list);
		
		Intent intent = getIntent();
		// May be null; intiTitleView shows it only when it is non-empty.
		keyWords = intent.getStringExtra("keyWords");

		dismissListener = new DismissListener();

		// The loading code below relies on this handler, so it must exist before the first
		// onResume.
		mHandler = new HttpHandler(this, this);
		initView();
	}

	@Override
	protected void onResume() {
		// mResultBean stays null until a response parses, so a first visit, or a resume after a
		// failed parse, starts a full reload.
		if (mResultBean == null) {
			mHandler.setTage(HANDLER_ACTION_REFRESH);
			mLoadingView.setVisibility(View.VISIBLE);
			loadProductData();
		} else if (fromProductDetail) {
			fromProductDetail = false;
			List<ListProductBean> mProductList = DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode()));
			resumeViewFromProductDetail(mProductList);
		}
		super.onResume();
	}
	
	/**
	 * 重写返回按钮的点击事件，设置筛选的pop隐藏
	 */
	@Override
	protected boolean onBackKeyClicked() {
		// Back closes an open popup first and consumes the key, and only with no popup open is the
		// base behaviour used.
		boolean ret = true;
		if (mPopupView != null && mPopupView.isShowing()) {
			mPopupView.dismiss();
		} else if (mWordsPopupView != null && mWordsPopupView.isShowing()) {
			mWordsPopupView.dismiss();
		} else {
			ret = super.onBackKeyClicked();
		}
		return ret;
	}
	
	/**
	 * Restores the list from the products stored under this activity's key when returning from a
	 * product page. handlerClickProduct stored PAGE_INDEX + 1, so subtracting 1 here gives back
	 * the same page index while the stored value is unchanged. If the lookup throws, the previous
	 * position and page are kept.
	 */
	public void resumeViewFromProductDetail(List<ListProductBean> mProductList) {
		try {
			productShowPosition = DetailInfoBean.INSTANCE.getPosition(String.valueOf(hashCode()));
			PAGE_INDEX = DetailInfoBean.INSTANCE.getPageIdxsMap(String.valueOf(hashCode())) - 1;
		} catch (Exception e) {
		}
		// A null or empty stored list leaves the previous rows in place.
		if (mProductList != null && mProductList.size() > 0) {
			mProductListBeans = getProducts(mProductList);
		}
		mAdapter.clearDataSet();
		mAdapter.updateDataSet(mProductListBeans);
		// Both branches halve, turning a product index into a row index; for example product 7
		// sits in row 3, and the selection then goes to 4.
		productShowPosition = productShowPosition % 2 == 0 ? productShowPosition / 2 : productShowPosition / 2;
		mListView.setSelection(productShowPosition + 1);

			// Load-more stays on only if the rows fill every page loaded so far, at 20 rows (40
			// products) a page; for example PAGE_INDEX 2 needs at least 40 rows.
			if (mProductListBeans == null|| mProductListBeans.size() < PAGE_INDEX
						* PAGE_SIZE / 2) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}

	}

	/**
	 * The title and bottom views are set up first, so that the keyword and filter widgets exist
	 * before the list and adapter.
	 */
	private void initView() {
		intiTitleView();
		initBottomView();
		mLoadingView = (LinearLayout) findViewById(R.id.page_loading);
		mLoadingView.setOnClickListener(this);

		mExLayout = (LinearLayout) findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);

		mEmptyView = findViewById(R.id.empty_view);
		((TextView) (mEmptyView.findViewById(R.id.list_empty_message)))
				.setText(R.string.product_empty_2);
		((ImageView) (mEmptyView.findViewById(R.id.empty_icon)))
				.setImageResource(R.drawable.ic_attention);

		mLoadingLayout = findViewById(R.id.loading_layout);
		mLoadingLayout.setOnClickListener(this);

		// 足迹按钮初始化
		mButtonZuJi = (Button) findViewById(R.id.ic_zuji);
		mButtonZuJi.setVisibility(View.VISIBLE);
		mButtonZuJi.setOnClickListener(this);

		// 返回顶部按钮初始化
		mButtonToTop = (Button) findViewById(R.id.back_to_top);
		mButtonToTop.setVisibility(View.INVISIBLE);
		mButtonToTop.setOnClickListener(this);

		// 商品分类列表初始化
		mListView = (MyListView) findViewById(R.id.listview);
		mListView.setMyListViewListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.setOnScrollListener(this);
		mListView.setFooterBottomVisibility(View.GONE);
		// Load-more stays off until a response with a full page turns it on in onPostExecute.
		mListView.setPullLoadEnable(false);
		// The adapter gets this activity's hashCode, the same key used for the DetailInfoBean
		// product store.
		mAdapter = new AdapterSearchProductList(this, mListView, hashCode());
		mListView.setAdapter(mAdapter);
	}
	
	private void initBottomView(){
		ll_bottom_page_view = (LinearLayout) findViewById(R.id.ll_bottom_page_view);
		ll_bottom_page_view.setVisibility(View.GONE);
		tv_current_page = (TextView) findViewById(R.id.tv_current_page);
		tv_page_count = (TextView) findViewById(R.id.tv_page_count);
	}

	/**
	 * Binds the sort tabs, the filter toggle, the search box and the chip row; the default tab
	 * starts out selected, matching the order value 0 sent before any tab is tapped.
	 */
	public void intiTitleView() {
		findViewById(R.id.layout_center).setOnClickListener(this);
		
		devider_hotwords =  findViewById(R.id.devider_hotwords);

		line_devider_brandproduct_filter = findViewById(R.id.line_devider_brandproduct_filter);
		line_devider_brandproduct_filter.setVisibility(View.GONE);

		// 新品
		mByNewTextView = (TextView) findViewById(R.id.tv_by_new);
		// 销量
		mByHotTextView = (TextView) findViewById(R.id.tv_by_hot);
		// 价格
		mByPriceTextView = (TextView) findViewById(R.id.tv_by_price);
		mByPriceUpIV = (ImageView) findViewById(R.id.iv_by_price_up);
		mByPriceDownIV = (ImageView) findViewById(R.id.iv_by_price_down);

		// 最新
		mByDefaultTextView = (TextView) findViewById(R.id.tv_by_default);
		iv_by_filter_up = (ImageView) findViewById(R.id.iv_by_filter_up);
		filter_by_price = (RelativeLayout) findViewById(R.id.filter_by_price);
		iv_by_filter_down = (ImageView) findViewById(R.id.iv_by_filter_down);
		// The up arrow shows only while the full filter popup is open, and onDismiss hides it
		// again.
		iv_by_filter_up.setVisibility(View.GONE);

		mFilterDeviderLine = findViewById(R.id.category_filter_line);

		mByDefaultTextView.setOnClickListener(this);
		mByNewTextView.setOnClickListener(this);
		filter_by_price.setOnClickListener(this);
		mByHotTextView.setOnClickListener(this);
		mByPriceTextView.setOnClickListener(this);
		findViewById(R.id.filter_by_filter).setOnClickListener(this);
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		findViewById(R.id.iv_search_close).setOnClickListener(this);
		
		mResultTextView = (TextView) findViewById(R.id.tv_search_result);
		mResultTextView.setOnClickListener(this);
		
		if (!TextUtils.isEmpty(keyWords)) {
			mResultTextView.setText(keyWords);
		}
		
		findViewById(R.id.iv_search).setOnClickListener(this);

		mFilterView = findViewById(R.id.layout_filter);
		mByDefaultTextView.setSelected(true);
		
		filterwords_horlistview_search = (HorizontalListView) findViewById(R.id.filterwords_horlistview_search);
		filterwords_horlistview_search.setOnScrollStateChangedListener(this);
		filterwords_horlistview_search.setOnItemClickListener(this);
		adapterFilterWords = new AdapterProductFilterWordsHorListView(this);
		filterwords_horlistview_search.setAdapter(adapterFilterWords);
	}

	/**
	 * Each refreshViewBy* method follows the same order: empty the stored products, show the
	 * loading overlay, mark the tapped tab, set order, go back to page 1, and reload. The mBy*
	 * flags are turned off only for the tab now in use, so tapping the current sort tab again does
	 * nothing.
	 */
	private void refreshViewByDefault() {
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), new ArrayList<ListProductBean>());
		mLoadingLayout.setVisibility(View.VISIBLE);

		mByDefaultTextView.setSelected(true);
		byHotUnSelected();
		byPriceUnSelected();
		byNewUnSelected();

		order = FILTER_BY_DEFAULT;
		PAGE_INDEX = 1;
		mByDefault = false;
		mByNew = true;
		mByHot = true;
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		loadProductData();
	}

	private void refreshViewByHot() {
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), new ArrayList<ListProductBean>());
		mLoadingLayout.setVisibility(View.VISIBLE);

		mByHotTextView.setSelected(true);
		byDefaultUnSelected();
		byPriceUnSelected();
		byNewUnSelected();

		order = FILTER_BY_HOT;
		PAGE_INDEX = 1;
		mByDefault = true;
		mByNew = true;
		mByHot = false;
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		loadProductData();
	}

	/**
	 * Price has no such flag, so it reloads on every tap and toggles direction: ascending first,
	 * then descending on the next tap, and so on.
	 */
	private void refreshViewByPrice() {
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), new ArrayList<ListProductBean>());
		mLoadingLayout.setVisibility(View.VISIBLE);

		byNewUnSelected();
		byDefaultUnSelected();
		byHotUnSelected();
		mByNew = true;
		mByHot = true;
		mByDefault = true;

		// 选中价格
		mByPriceTextView.setSelected(true);

		mHandler.setTage(HANDLER_ACTION_REFRESH);

		// priceAsc holds the direction the next tap will use, so it is flipped as soon as it has
		// been applied.
		if (priceAsc) {
			// 升序
			order = FILTER_BY_PRICE_AESC;
			priceAsc = false;
			mByPriceUpIV
					.setImageResource(R.drawable.ic_260_red_point_up);
			mByPriceDownIV
					.setImageResource(R.drawable.ic_down_gray_arrow_product);
		} else {
			order = FILTER_BY_PRICE_DESC;
			priceAsc = true;
			mByPriceUpIV.setImageResource(R.drawable.ic_up_gray_arrow_product);
			mByPriceDownIV.setImageResource(R.drawable.ic_260_red_point_down);
		}
		PAGE_INDEX = 1;
		loadProductData();
	}

	private void refreshViewByNew() {
		DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), new ArrayList<ListProductBean>());
		mLoadingLayout.setVisibility(View.VISIBLE);

		mByNewTextView.setSelected(true);

		byHotUnSelected();
		byPriceUnSelected();
		byDefaultUnSelected();

		order = FILTER_BY_NEW;
		PAGE_INDEX = 1;
		mByDefault = true;
		mByNew = false;
		mByHot = true;
		mHandler.setTage(HANDLER_ACTION_REFRESH);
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
	 * Also greys both arrows, since price is the only tab that shows a direction.
	 */
	private void byPriceUnSelected() {
		mByPriceTextView.setSelected(false);
		mByPriceUpIV.setImageResource(R.drawable.ic_up_gray_arrow_product);
		mByPriceDownIV.setImageResource(R.drawable.ic_down_gray_arrow_product);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_zuji:
			SPAnalyticTool.INSTANCE.addEvent("Search_List_Click_Footprint", "", "", keyWords);
			Intent mIntent = new Intent(this, ActivityHistory.class);
			startActivity(mIntent);
			break;
		case R.id.back_to_top:
			SPAnalyticTool.INSTANCE.addEvent("Search_List_HomeRecommend", "", "", keyWords);
			// Jumping to row 3 first keeps the smooth scroll to the top short, however far down
			// the list was.
			mListView.setSelection(3);
			mListView.smoothScrollToPosition(0);
			break;
		// Retry after an error reloads the current page with the current sort and filters.
		case R.id.ex_layout://重新加载
			mHandler.setTage(HANDLER_ACTION_REFRESH);
			mExLayout.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.VISIBLE);
			loadProductData();
			break;
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.tv_by_new:
			SPAnalyticTool.INSTANCE.addEvent("Search_List_Click_xinpin", "", "", keyWords);
			// Each sort and filter click first closes any open chip popup.
			refreshWordsPopupWindow();
			if (mByNew) {
				mAdapter.setTopTag(false);
				refreshViewByNew();
				MobclickAgent.onEvent(this, "Search_List_Click_xinpin", keyWords+"|"+keyWords);
			}
			break;
		case R.id.tv_by_price:
		case R.id.filter_by_price:
			SPAnalyticTool.INSTANCE.addEvent("Search_List_Click_jiage", "", "", keyWords);
			refreshWordsPopupWindow();
			mAdapter.setTopTag(false);
			refreshViewByPrice();
			MobclickAgent.onEvent(this, "Search_List_Click_jiage", keyWords+"|"+keyWords);
			break;
		case R.id.iv_search:
		case R.id.tv_search_result:
		case R.id.layout_center:
			refreshSearchPopWindow();
			break;
		case R.id.iv_search_close:
			SPAnalyticTool.INSTANCE.addEvent("Click_SearchBox", "", "", keyWords);
			Intent mIntent2 = new Intent(this,ActivityAutoKeyWordsSearch.class);
			mIntent2.putExtra("keyWords","");
			startActivity(mIntent2);
			finish();
			break;
		case R.id.tv_by_default:
			SPAnalyticTool.INSTANCE.addEvent("Search_List_Click_moren", "", "", keyWords);
			refreshWordsPopupWindow();
			if (mByDefault) {
				mAdapter.setTopTag(false);
				refreshViewByDefault();
				MobclickAgent.onEvent(this, "Search_List_Click_moren", keyWords+"|"+keyWords);
			}
			break;
		case R.id.tv_by_hot:
			SPAnalyticTool.INSTANCE.addEvent("Search_List_Click_xiaoliang", "", "", keyWords);
			refreshWordsPopupWindow();
			if (mByHot) {
				// The adapter's top tag is set only for the sales sort, and the filter button
				// below keeps it in line with whether sales is the active sort.
				mAdapter.setTopTag(true);
				refreshViewByHot();
				MobclickAgent.onEvent(this, "Search_List_Click_xiaoliang", keyWords+"|"+keyWords);
			}
			break;
		case R.id.filter_by_filter:
			SPAnalyticTool.INSTANCE.addEvent("Search_List_Click_shaixuan", "", "", keyWords);
			refreshWordsPopupWindow();
			// Falls back to filter groups from an earlier response that had products, and does
			// nothing if neither list has any.
			if(mNativeList == null || mNativeList.isEmpty()){
				mNativeList = tempFilterList;
			}
			if (mNativeList == null||mNativeList.isEmpty()) {
				return;
			}
			mListView.setSelection(0);
			if (!mByHot) {
				mAdapter.setTopTag(true);
			} else {
				mAdapter.setTopTag(false);
			}
			// The same button toggles the popup, and onDismiss resets the flag and arrows however
			// the popup gets closed.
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
			break;
		default:
			break;
		}
	}

	/**
	 * Reopens the search entry page with the current keyword, or, when there is none, with the
	 * category name (or else the brand name) as a prefill, and then finishes this page.
	 */
	private void refreshSearchPopWindow() {
		// 切换到搜索页面
		String strTitle = "";
		if (!TextUtils.isEmpty(keyWords)) {
			strTitle = keyWords;
		}else{
			if(!TextUtils.isEmpty(brandName)){
				strTitle = brandName;
			}
			if(!TextUtils.isEmpty(categoryName)){
				strTitle = categoryName;
			}
		}		
		SPAnalyticTool.INSTANCE.addEvent("Click_SearchBox", "", "", keyWords);
		Intent mIntent = new Intent(this, ActivityAutoKeyWordsSearch.class);
		mIntent.putExtra("keyWords", strTitle);
		startActivity(mIntent);
		finish();
	}


	/**
	 * 刷新筛选pop
	 */
	private void refreshFilterPopView(View v) {
		// The popup is created once and reused, but it is filled again from the latest mNativeList
		// each time it opens.
		if (mNativeList != null && !mNativeList.isEmpty()) {
			if (mPopupView == null) {
				mPopupView = new FilterPopupView290(this, this);
			}
			mPopupView.initFilter(mNativeList, isFirst);
			isFirst = false;
			mPopupView.setOnDismissListener(this);
			mPopupView.show(v);
		}
	}

	/**
	 * 加载商品数据
	 */
	private void loadProductData() {
		// Sends one search request for the current page, sort and filters; the reply arrives
		// through doInBackground and then onPostExecute on mHandler.
		HttpRequest.search(mHandler, 30000, dynamicFilters, PAGE_INDEX,
				PAGE_SIZE, keyWords, order, originalFilters);
	}

	@Override
	public void doInBackground(Message msg) {
		Bundle data = msg.getData();
		if (data != null && data.containsKey("data")) {
			String json = data.getString("data");
			int tage = data.getInt("tage");
				mResultBean = JsonUtil260.INSTANCE.getProductResultBean(json);
			if (mResultBean != null) {
				// Overwritten on every parsed reply, even when that reply has no filter groups;
				// the filter button falls back to tempFilterList in that case.
				mNativeList = mResultBean.getFiltrates();
				convertAttributsList(mResultBean.getAttributes());
				if (mResultBean.getProductList() != null
						&& mResultBean.getProductList().size() > 0) {
					// A refresh that returns no products leaves the stored list untouched, and the
					// rows are still rebuilt from it below.
					if (tage == HANDLER_ACTION_REFRESH) {
						DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), new ArrayList<ListProductBean>());
					}
					DetailInfoBean.INSTANCE.addProducts(String.valueOf(hashCode()), mResultBean.getProductList());
					tempFilterList = mResultBean.getFiltrates();
				}
				List<ListProductBean> mProductBeans = DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode()));
				mProductListBeans = getProducts(mProductBeans);
				if (mResultBean.getProductList() != null
						&& mResultBean.getProductList().size() > 0) {
					hasMore = mResultBean.getProductList().size() >= PAGE_SIZE ? true
							: false;
				} else {
					hasMore = false;
				}
			}
		}
	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		if (data != null && data.containsKey("data")) {
			int tage = data.getInt("tage");
			if (hasMore) {
				mListView.setPullLoadEnable(true);
			} else {
				mListView.setPullLoadEnable(false);
			}
			
			isLoading = false;
			if(mTempAttributes==null || mTempAttributes.isEmpty()){
				filterwords_horlistview_search.setVisibility(View.GONE);
				devider_hotwords.setVisibility(View.GONE);
			}else{
				filterwords_horlistview_search.setVisibility(View.VISIBLE);
				devider_hotwords.setVisibility(View.VISIBLE);
			}
			
			if (mResultBean != null&&!TextUtils.isEmpty(mResultBean.getCount())) {
				// Rounds the total count up to whole pages of 40; for example 85 products give 85
				// % 40 = 5, so 85 / 40 + 1 = 3 pages.
				int i = Integer.parseInt(mResultBean.getCount()) % PAGE_SIZE == 0 ? 
						Integer.parseInt(mResultBean.getCount()) / PAGE_SIZE : 
							Integer.parseInt(mResultBean.getCount()) / PAGE_SIZE+1;
				tv_page_count.setText(i+"");
			}
			
			mLoadingView.setVisibility(View.GONE);
			mExLayout.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.GONE);
			mLoadingLayout.setVisibility(View.GONE);
			
			if (mResultBean != null&& mResultBean.getCorrect() != null
					&& !TextUtils.isEmpty(mResultBean.getCorrect().getDesc())) {
				// The correction header is added to the list only once; later replies without a
				// correction collapse it to zero height instead of removing it.
				if (headView == null) {
					addCorrectHeader();
				}
				ll_correct.setVisibility(View.VISIBLE);
				ll_correct.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				tv_correct_name.setText(mResultBean.getCorrect().getDesc());
			} else if (headView != null) {
				ll_correct.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
			}
				
			if (mResultBean != null) {
				mFilterView.setVisibility(View.VISIBLE);
				switch (tage) {
				case HANDLER_ACTION_REFRESH:
					tv_current_page.setText(PAGE_INDEX+"");
					if(mTempAttributes!=null  && !mTempAttributes.isEmpty()){
						adapterFilterWords.updateDataSet(mTempAttributes);
					}
					if (mProductListBeans != null && mProductListBeans.size() > 0) {
						mListView.setVisibility(View.VISIBLE);
						mAdapter.updateDataSet(mProductListBeans);
						// A refresh always jumps back to the top of the new results.
						mListView.setSelection(0);
						listViewReset();
					} else {
						mListView.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.VISIBLE);
					}
					break;
				case HANDLER_ACTION_LOAD_MORE:
					// When the total is an exact multiple of 40, the indicator shows one less than
					// PAGE_INDEX; for example a count of 80 with PAGE_INDEX 3 shows 2.
					if (!TextUtils.isEmpty(mResultBean.getCount()) && Integer.parseInt(mResultBean.getCount()) % PAGE_SIZE == 0) {
						tv_current_page.setText((PAGE_INDEX-1)+"");
					}else {
						tv_current_page.setText(PAGE_INDEX+"");
					}
					mAdapter.updateDataSet(mProductListBeans);
					listViewReset();
					break;

				default:
					break;
				}
			} else {
				mExLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				if (GlobalUtils.checkNetwork(this)) {
					((ImageView) (mExLayout.findViewById(R.id.ex_img_icon)))
							.setImageResource(R.drawable.ic_attention);
					((TextView) (mExLayout.findViewById(R.id.ex_txt_1)))
							.setText(R.string.ex_layout_txt_1);
				} else {
					((ImageView) (mExLayout.findViewById(R.id.ex_img_icon)))
							.setImageResource(R.drawable.ic_not_network);
					((TextView) (mExLayout.findViewById(R.id.ex_txt_1)))
							.setText(R.string.no_network);
					UIUtils.displayToast(this, getString(R.string.network_not_avalible));
				}
			}
		}
	}
	
	/**
	 * Rebuilds the chip list and map from the response attributes. Any value whose isChecked is
	 * "1" becomes its attribute's selected name and its map entry, under that attribute's index,
	 * so the map keys line up with the new chip positions. If one attribute has several checked
	 * values, the last one wins. A null attribute list keeps the previous chips and map.
	 */
	private void convertAttributsList(ArrayList<AttributeBean> mAttributes){
		if(mAttributes!=null){
			if(mTempAttributes==null){
				mTempAttributes = new ArrayList<AttributeBean>();
			}else{
				mTempAttributes.clear();
			}
			map.clear();
			for (int i = 0; i < mAttributes.size(); i++) {
				AttributeBean tempBean = mAttributes.get(i);
				for (int j = 0; j < tempBean.getGroup().size(); j++) {
					FilterGroupBean filterGroupBean = tempBean.getGroup().get(j);
					for (int k = 0; k < filterGroupBean.getValue().size(); k++) {
						AttributeValueBean tempBeanValue = filterGroupBean.getValue().get(k);
						if("1".equals(tempBeanValue.getIsChecked())){
							tempBean.setSelectedName(tempBeanValue.getName());
							tempBeanValue.setDynamicName(tempBean.getDynamicName());
							map.put(i,tempBeanValue);
						}
					}
				}
				mTempAttributes.add(tempBean);
			}
		}
	}

	/**
	 * Pairs the products into two-column rows, and the last row's second slot stays null when the
	 * count is odd. For example, 5 products give 5 / 2 + 1 = 3 rows: [p0,p1], [p2,p3], [p4,null].
	 * A null list gives null, and an empty list gives an empty row list.
	 */
	protected List<ListProductBean[]> getProducts(List<ListProductBean> list) {
		if (list == null) {
			return null;
		}

		if (list.isEmpty()) {
			return new ArrayList<ListProductBean[]>(1);
		}

		int size = list.size();
		int pageSize = size / 2;
		if (size % 2 != 0) {
			pageSize += 1;
		}
		List<ListProductBean[]> dataSet = new ArrayList<ListProductBean[]>(
				pageSize);
		for (int i = 0; i < pageSize; i++) {
			int first = i * 2;
			ListProductBean[] products = new ListProductBean[2];
			if (first < size) {
				products[0] = list.get(first);
			}
			first++;
			if (first < size) {
				products[1] = list.get(first);
			}
			
			dataSet.add(products);
		}
		return dataSet;
	}
	
	/**
	 * 添加纠错文字处理
	 */
	private void addCorrectHeader(){
		// Built once from onPostExecute; later calls reuse headView and its child views.
		headView = View.inflate(this, R.layout.layout_product__correct_header, null);
		tv_correct_name = (TextView) headView.findViewById(R.id.tv_correct_name);
		ll_correct = (LinearLayout) headView.findViewById(R.id.ll_correct);
		mListView.addHeaderView(headView);
	}

	@Override
	public void onRefresh() {
		// isLoading blocks overlapping requests and is cleared in onPostExecute.
		if (!isLoading) {
			isLoading = true;
			PAGE_INDEX = 1;
			mHandler.setTage(HANDLER_ACTION_REFRESH);
			loadProductData();
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			// Without a network the page index is left as it is and the footer is reset, so a
			// later attempt asks for the same page.
			if (!GlobalUtils.checkNetwork (this)) {
				UIUtils.displayToast(this, getString(R.string.network_not_avalible));
				listViewReset();
			} else {
				isLoading = true;
				// Increments before the request, and the reply is appended to the stored products.
				PAGE_INDEX++;
				mHandler.setTage(HANDLER_ACTION_LOAD_MORE);
				loadProductData();
			}
		}
	}

	/**
	 * Stops both list animations, shows the previously saved refresh time (or the default text
	 * when none is saved), and then saves the current date for next time.
	 */
	private void listViewReset() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		String key = getString(R.string.key_product_list_1);
		String time = PreferencesTool.getRefreshTime(this, key);
		time = "".equalsIgnoreCase(time) ? getString(R.string.my_listview_header_last_time_def) : time;
		mListView.setRefreshTime(time);
		PreferencesTool.setRefreshTime(this, key, GlobalUtils.getDate());

	}

	@Override
	public void onScrollChanged(float percentX, float percentY, float oldPercentX, float oldPercentY) {	
	}
	
	/**
	 * Fills the value popup with the groups of the tapped chip; it relies on mTempAttributes
	 * already holding that position.
	 */
	private void showFilterWordsPopWindow(View v,int selectedWordPosition){
		if (mWordsPopupView == null) {
			mWordsPopupView = new FilterWordsPopUpWindow(this, this);
		}
		
		mWordsPopupView.initFilter(mTempAttributes.get(selectedWordPosition).getGroup());
		mWordsPopupView.setOnDismissListener(dismissListener);
		mWordsPopupView.show(v);
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Works out the visible page from the last visible row at 20 rows (40 products) a page.
		// For example, with the last visible position at 21, page 2 gives 20 / 20 + 1 = 2, while
		// page 1 gives 19 / 20 + 1 = 1.
		if(PAGE_INDEX>(view.getLastVisiblePosition()-1)/20){
			tv_current_page.setText((view.getLastVisiblePosition()-1)/20+1+"");
		}else{
			tv_current_page.setText((view.getLastVisiblePosition()-2)/20+1+"");
		}
		// The back-to-top button appears once more than 10 items are in or above the view.
		if(firstVisibleItem+visibleItemCount>10){
			mButtonToTop.setVisibility(View.VISIBLE);
		}else{
			mButtonToTop.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			// A fling falls through to the touch-scroll case, so the page indicator shows during
			// any scroll if the last reply had products, and hides when scrolling stops.
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				// 显示
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				if (mResultBean != null && mResultBean.getProductList() != null && mResultBean.getProductList().size() > 0) {
					ll_bottom_page_view.setVisibility(View.VISIBLE);
				}
				break;
			default:
				// 隐藏
				ll_bottom_page_view.setVisibility(View.GONE);
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Each release step is wrapped separately, so a failure in one still lets the other run
		// and the stored products get emptied.
		try {
			mHandler.onDestory();
		} catch (Exception e) {}
		
		try {
			mHandler.release(AppShangpin.getAPI());
		} catch (Exception e) {}
		
		// Empties the shared store under this activity's key, so the products don't outlive the
		// page.
		DetailInfoBean.INSTANCE.updateProducts(hashCode() + "", new ArrayList<ListProductBean>());

		super.onDestroy();
	}
	
	
	/**
	 * Saves the current filters, keyword, sort, page index (plus one), tapped position and a type
	 * code under this activity's key before opening the detail page. fromProductDetail makes the
	 * next onResume restore the list from that store.
	 */
	public void handlerClickProduct(ListProductBean bean,int position){
		if(bean!=null){
			SPAnalyticTool.INSTANCE.addEvent("Search_List_Click_Detail", position+"", bean.getProductId(), keyWords);
			Intent data = new Intent(getContext(), ActivityNewProductDetails.class);
			data.putExtra("type", 1);					
			String pram = dynamicFilters + "+" + keyWords + "+" + order;
			DetailInfoBean.INSTANCE.setPramsMap(hashCode() + "", pram);
			data.putExtra("hash_code", String.valueOf(hashCode()));		
			DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(hashCode()), PAGE_INDEX + 1);
			DetailInfoBean.INSTANCE.setPosition(String.valueOf(hashCode()), position);
			DetailInfoBean.INSTANCE.setType(String.valueOf(hashCode()), 10003);
			fromProductDetail = true;
			startActivity(data);
		}
	}

	/**
	 * 拼装二次筛选的原始筛选
	 */
	private void getFilterWordsStr() {
		// Joins each map entry as dynamicName_id with "|" in HashMap key order, removes the
		// trailing "|", and then appends filterStr. For example, entries a_1 and b_2 with
		// filterStr c_3 give "a_1|b_2|c_3", and an empty map gives just filterStr.
		dynamicFilters = "";
		Iterator<Integer> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			int key = iterator.next();
			AttributeValueBean attributeValueBean = map.get(key);
			dynamicFilters +=attributeValueBean.getDynamicName() + "_" + attributeValueBean.getId() + "|";
		}

		if (dynamicFilters.length() > 0) {
			dynamicFilters = dynamicFilters.substring(0, dynamicFilters.length() - 1);
		}
		
		if(!TextUtils.isEmpty(filterStr)){
			if(!TextUtils.isEmpty(dynamicFilters)){
				dynamicFilters +="|"+filterStr;
			}else{
				dynamicFilters +=filterStr;
			}
		}
	}

	public void refreshWordsPopupWindow() {
		if (mWordsPopupView != null && mWordsPopupView.isShowing()) {
			mWordsPopupView.dismiss();
		}
	}
	
	/**
	 * Empties the stored product list in place and reloads page 1 with the new filters.
	 */
	private void refreshProductAfterFilter() {
		DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode())).clear();
		startLoad();
		PAGE_INDEX = 1;
		mLoadingLayout.setVisibility(View.VISIBLE);
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		loadProductData();
	}

	@Override
	public void onFilterComplete290(String filterStr) {
		this.filterStr = filterStr;
		SPAnalyticTool.INSTANCE.addEvent("Search_List_Click_shaixuan_finish", "", "", keyWords);
		getFilterWordsStr();
		refreshProductAfterFilter();
	}

	@Override
	public void onDismiss() {
		isFilterDownIvShow = true;
		iv_by_filter_up.setVisibility(View.GONE);
		iv_by_filter_down.setVisibility(View.VISIBLE);
	}

	private void clearWordsSelectedStatus(){
		for(int i=0;i<mTempAttributes.size();i++){
			mTempAttributes.get(i).setSelecting(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long ids) {
		SPAnalyticTool.INSTANCE.addEvent("Search_List_Click_SecendSelection ", "", "", keyWords);
		if(!isLoading){
			// Checking isSelecting together with an open popup tells a tap on the active chip
			// apart from a tap on another chip.
			if(mTempAttributes.get(position).isSelecting() && mWordsPopupView!=null && mWordsPopupView.isShowing()){
				mTempAttributes.get(position).setSelecting(false);
				mWordsPopupView.dismiss();
			}else{
				clearWordsSelectedStatus();
				filterWordsSelectPosition = position;
				/**取消选择*/
				if(!TextUtils.isEmpty(mTempAttributes.get(position).getSelectedName())){
					mTempAttributes.get(filterWordsSelectPosition).setSelectedName("");
					adapterFilterWords.updateDataSet(mTempAttributes);
					// Removing the entry by chip index drops only this chip's value from the next
					// dynamicFilters.
					map.remove(position);
					getFilterWordsStr();
					refreshProductAfterFilter();
					if(mWordsPopupView!=null && mWordsPopupView.isShowing()){
						mWordsPopupView.dismiss();
					}
					SPAnalyticTool.INSTANCE.addEvent("Search_List_Cancel_SecendSelection ", "", "", keyWords);
				}else{
					mTempAttributes.get(position).setSelecting(true);
					adapterFilterWords.updateDataSet(mTempAttributes);
					showFilterWordsPopWindow(devider_hotwords, position);	
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState scrollState) {
		if(mWordsPopupView != null && mWordsPopupView.isShowing()){
			mWordsPopupView.dismiss();
		}
	}

	@Override
	public void onFilterWordsClick(int childPosition,int groupPosition) {
		// Uses the chip recorded when its popup was opened; with no chip recorded (-1), the
		// filters are only rebuilt and reloaded.
		if(filterWordsSelectPosition!=-1){
			mTempAttributes.get(filterWordsSelectPosition).setSelecting(false);
			mTempAttributes.get(filterWordsSelectPosition).setSelectedName(mTempAttributes.get(filterWordsSelectPosition).getGroup().get(groupPosition).getValue().get(childPosition).getName());
			adapterFilterWords.updateDataSet(mTempAttributes);
			AttributeValueBean value = mTempAttributes.get(filterWordsSelectPosition).getGroup().get(groupPosition).getValue().get(childPosition);
			// Copies the chip's dynamic name onto the value, because getFilterWordsStr builds its
			// name_id pairs from the value alone.
			value.setDynamicName(mTempAttributes.get(filterWordsSelectPosition).getDynamicName());
			map.put(filterWordsSelectPosition,value);
		}
		SPAnalyticTool.INSTANCE.addEvent("Search_List_Click_SecendSelectionValue", "", "", keyWords);
		getFilterWordsStr();
		refreshProductAfterFilter();
	}


	/**
	 * Handles dismissal of the chip value popup by clearing the selecting state of the chip that
	 * opened it, so the row redraws without the highlight.
	 */
	class DismissListener implements PopupWindow.OnDismissListener{

		@Override
		public void onDismiss() {
			mTempAttributes.get(filterWordsSelectPosition).setSelecting(false);
			adapterFilterWords.updateDataSet(mTempAttributes);
		}
	}
}
