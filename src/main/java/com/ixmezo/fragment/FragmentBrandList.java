/*
 * Shows a paged product list for a brand or activity: optional operation rows (brand head,
 * gallery, coupons, model layers), then a sort/filter bar, then rows of two products, with a sort
 * popup and nested filter fragments. Every network call goes through request() with a
 * HANDLER_ACTION_* id. requestSucceed and requestFailed pass the body, or an empty string on
 * failure, to a check/convert method. That method parses it into shared fields such as
 * mBaseListBean, temp, productTempBeans and filterResponBeans, then posts a return or error
 * message so the Handler updates the views. The shared requestBean holds the current filters,
 * order and page; convertRequestJson rebuilds its filter list from filterResponBeans before each
 * product or condition request.
 */
package com.ixmezo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.activity.product.FragmentMainCommonFilter;
import com.ixmezo.activity.product.FragmentMainFilter;
import com.ixmezo.activity.product.SPProductDeatil;
import com.ixmezo.activity.search.SPSearchFunctionPage;
import com.ixmezo.activity.trade.CartPage;
import com.ixmezo.adapter.AdapterFragmentCommonProductList;
import com.ixmezo.bean._260.list.BaseListBean;
import com.ixmezo.bean._260.list.BrandAllContentBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean.allbrand.AllBrandBean;
import com.ixmezo.bean.allbrandcategory.BrandBean;
import com.ixmezo.bean.main.ModelOneListBean;
import com.ixmezo.bean.productlist.FilterConditionBean;
import com.ixmezo.bean.productlist.FilterResponseBean;
import com.ixmezo.bean.productlist.FilterTagliaBean;
import com.ixmezo.bean.productlist.FilterTagliaSubBean;
import com.ixmezo.bean.productlist.RequestBean;
import com.ixmezo.bean.productlist.RequestListBean;
import com.ixmezo.bean.productlist.SerializableMap;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.GetCouponDialog;
import com.ixmezo.view.MyListView;
import com.ixmezo.view.ProductSortView;
import com.tool.cfg.Config;
import com.tool.util.UIUtils;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is passed to the list adapter, the sort view and both filter fragments, and serves
 * as sort-click callback, filter item callback and popup dismiss listener, so those components
 * reach its public methods through this instance.
 */
@MLinkRouter(keys = { "activitylist", "sharebrandgoodslist", "shareactivitylistfix"} )
@SuppressLint({"NewApi","InflateParams"})
public class FragmentBrandList extends BaseFragment implements
		PopupWindow.OnDismissListener,
		ProductSortView.OnProductSortClickListener,
		FragmentMainFilter.onViewItemClickListener {
	// Sort codes handed to refreshViewByNew, which turns them into the order string: FILTER_BY_OVE
	// sends a null order, FILTER_BY_DEF sends "0", and any other code is sent as its own digits,
	// so FILTER_BY_HOT becomes "5". curType equal to 5 also makes convertResultData tag the first
	// rows.
	public static final int FILTER_BY_DEF = 0;
	public static final int FILTER_BY_HOT = 5;
	public static final int FILTER_BY_NEW = 3;
	public static final int FILTER_BY_OVE = -1;
	public static final int FILTER_BY_PRICE_AESC = 2;
	public static final int FILTER_BY_PRICE_DESC = 1;
	public static final int REQUESTCODE_COLLECTION = 22222;
	public static final int REQUESTCODE_COUPON = 22223;
	// Holds the character length of the last initial response body; the refresh counterpart holds
	// the length of the last refresh body, and the refresh return copies it over when the two
	// differ.
	private int galleryBeanHashCode = 0;
	private int galleryBeanRefreshHashCode = 0;
	private RelativeLayout content_layout;
	private LinearLayout ex_layout, page_loading, content_empty;
	private LinearLayout all_small_loading;
	private LinearLayout mLoadingLayout;
	private Button go_top;
	private Button ic_zuji;
	private MyListView product_list;
	private TextView cart_num;
	private ImageView iv_allAdUrl;
	// Shown in the title bar, replaced by the head name from the first response when one is
	// present, and also used as the preference key under which listViewReset stores the last
	// refresh time.
	private String titleBarName = "";
	private String initFilter = "";
	private ArrayList<String> titleBars = null;
	private ListHeadBean listHeadBean = null;
	private AdapterFragmentCommonProductList adapter;
	private ArrayList<BrandAllContentBean> contentResultBeans;
	private ArrayList<BrandAllContentBean> contentOperatBeans;
	// Created in initHandler before any request starts; every view change that follows a request
	// runs in its handleMessage.
	private Handler handler;
	// Message ids also serve as request ids: the 1000x values start a request and name it in
	// requestSucceed/requestFailed, the 2000x values post a failure state and the 3000x values
	// post a success state.
	private static final int HANDLER_ACTION_REFRESH = 10002;
	private static final int HANDLER_ACTION_GET_DATA = 10001;
	private static final int HANDLER_ACTION_REFRESH_EX = 20002;
	private static final int HANDLER_ACTION_REFRESH_RETURN = 30002;

	private static final int HANDLER_ACTION_LIST_DATA = 10003;
	private static final int HANDLER_ACTION_LIST_REFRESH = 10004;
	private static final int HANDLER_ACTION_DATA_EX = 20001;
	private static final int HANDLER_ACTION_LIST_DEX = 20003;
	private static final int HANDLER_ACTION_LIST_REX = 20004;
	private static final int HANDLER_ACTION_DATA_RETURN = 30001;
	private static final int HANDLER_ACTION_LISTD_RETURN = 30003;
	private static final int HANDLER_ACTION_LISTR_RETURN = 30004;
	private static final int HANDLER_ACTION_COLLECTION = 10005;
	private static final int HANDLER_ACTION_COLLECTION_CANCLE = 10006;
	private static final int HANDLER_ACTION_COLLECTION_RETURN = 30005;
	private static final int HANDLER_ACTION_COLLECTION_CANCLE_RETURN = 30006;
	private static final int HANDLER_ACTION_COUPON = 10007;
	private static final int HANDLER_ACTION_COUPON_RETURN = 30007;
	// Self-rescheduling tick that advances the adapter's gallery every 3000 ms until removed in
	// onDestroyView.
	private static final int HANDLER_ACTION_GALLERY_UPDATE = 66;
	private FrameLayout list_content;
	private FrameLayout filter_content;
	private LinearLayout ll_out_filter_header;
	private RelativeLayout rl_product_sort_out, rl_product_filter_out;
	private RelativeLayout rl_product_sort, rl_product_filter;
	private View rl_product_filter_header;
	private View mFilterDeviderLine;
	// Adapter row index just past the operation rows; the filter bar row sits at filter_position -
	// 1. It stays -1 until convertOperatData first runs and is 0 when there is no in-list filter
	// bar.
	private int filter_position = -1;
	// Order string copied into requestBean before each product request; refreshViewByNew sets it
	// to null for FILTER_BY_OVE.
	private String order = "0";
	// Set by onLoadMore and refreshViewByNew and cleared by every product-list return or error
	// case, so a second page or sort request is not started while one is in flight.
	private boolean isLoading = false;
	// Adapter position of the brand whose follow state is being changed; updateCollection passes
	// it back to the adapter once the server confirms.
	private int collection_position = -1;
	// Blocks a second follow/unfollow request until requestSucceed or requestFailed clears it.
	private boolean isCollecting = false;
	// Full adapter data: the operation rows followed by the product rows, rebuilt from
	// contentOperatBeans and contentResultBeans by each check method before its return message is
	// posted.
	private ArrayList<BrandAllContentBean> temp;

	private TextView tv_current_page, tv_page_count;
	private LinearLayout ll_bottom_page_view;
	// Last sort code applied; starting at 0 means choosing the default sort first is ignored by
	// refreshViewByNew.
	private int curType = 0;
	// Direction for the next priceClick: true asks for FILTER_BY_PRICE_AESC, false for
	// FILTER_BY_PRICE_DESC.
	private boolean isAESC = true;

	// True when the filter bar is a row inside the list, that is, when there are operation rows
	// and a non-empty product result; false makes the outer header ll_out_filter_header carry sort
	// and filter.
	private boolean showFAC = false;
	private boolean initBaseFac = false;
	// Set whenever the filter row's divider has been hidden; the next touch scroll or fling shows
	// it again and clears the flag.
	private boolean isHideDevider = false;
	private String originalFilters = "";
	private FragmentTransaction transaction;
	private FragmentMainFilter fragmentFilter;
	private FragmentManager fragmentManager;
	private FragmentMainCommonFilter fragmentCommonFilter;
	private ProductSortView productSortView;
	private Context context;
	private View rootView;
	private View mTitleBar_1;
	// Next page to request; every successful page display increments it, so after the first page
	// it is 2.
	private int pageIndex = 1;
	// When it equals 12, the first data return resets it to -1 and hides the filter row's divider.
	private int intentFromType = -1;
	private int tempIntentType = -1;
	private boolean isFilterFail = false;
	// When it equals "Activity_List", productToDetail adds initFilter as the activityId extra.
	private String burryPointType = "";
	// Sent as a fixed parameter of the search/filtrateIndex request.
	private String searchSex = "A01";

	// Request callbacks only parse data and post a message, so the view changes run here on the
	// thread the Handler was created on, which is the one running onCreateView.
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// First load: asks search/filtrateIndex with the user, level, the init/filter ids
				// from requestBean, order and the type fields; the body goes to checkInitData.
				case HANDLER_ACTION_GET_DATA:
					product_list.stopLoadMore();
					request("search/filtrateIndex", RequestUtils.INSTANCE.getSearchFilterateIndexParam(
							Dao.getInstance().getUser().getUserid(),
							getUserLevel(),
							requestBean.getInitType(),
							requestBean.getInitFilter(),
							requestBean.getOriginFilter(),
							order, baseType, floorNo, actionType, searchSex, "", ""),
							HANDLER_ACTION_GET_DATA, true);
					break;
				// Filter refresh: restarts at page 1 with 40 products per page and the filter JSON
				// rebuilt from the current selections; checkRefreshData then replaces the product
				// rows rather than appending.
				case HANDLER_ACTION_REFRESH:
					product_list.stopLoadMore();
					pageIndex = 1;
					product_list.setPullLoadEnable(true);
					requestBean.setPageIndex("" + pageIndex);
					requestBean.setPageSize("40");
					requestBean.setOrder(order);
					requestBean.setLevelNo(Dao.getInstance().getUser().getLevelNo());
					request("search/filtrateResult", RequestUtils.INSTANCE.getProductListParam(convertRequestJson()),
							HANDLER_ACTION_REFRESH, true);
					break;
				// Load more: asks for the current pageIndex without resetting it, and
				// checkDataForList appends the new products to the existing rows.
				case HANDLER_ACTION_LIST_DATA:
					product_list.stopLoadMore();
					requestBean.setPageIndex("" + pageIndex);
					requestBean.setPageSize("40");
					requestBean.setOrder(order);
					requestBean.setLevelNo(Dao.getInstance().getUser().getLevelNo());
					request("search/filtrateResult", RequestUtils.INSTANCE.getProductListParam(convertRequestJson()),
							HANDLER_ACTION_LIST_DATA, true);
					break;
				// Sort change: shows the loading overlay and restarts at page 1; the answer
				// arrives as a list refresh that replaces the product rows.
				case HANDLER_ACTION_LIST_REFRESH:
					product_list.stopLoadMore();
					mLoadingLayout.setVisibility(View.VISIBLE);
					pageIndex = 1;
					product_list.setPullLoadEnable(true);
					requestBean.setPageIndex("" + pageIndex);
					requestBean.setPageSize("40");
					requestBean.setOrder(order);
					requestBean.setLevelNo(Dao.getInstance().getUser().getLevelNo());
					request("search/filtrateResult", RequestUtils.INSTANCE.getProductListParam(convertRequestJson()),
							HANDLER_ACTION_LIST_REFRESH, true);
					break;
				// First-page display. titleBars and listHeadBean are only replaced when the
				// response carries a title bar.
				case HANDLER_ACTION_DATA_RETURN:
					showAllAd();
					if (mBaseListBean.getTitleBar() != null) {
						titleBars = mBaseListBean.getTitleBar();
						listHeadBean = mBaseListBean.getHead();
					}
					// The divider chosen here is the anchor under which the sort popup opens, so
					// it must follow showFAC: the in-list header line or the outer header line.
					mFilterDeviderLine = showFAC ? rootView.findViewById(R.id.view_line_product_header): rootView.findViewById(R.id.view_line_product_header_out);
					if (!showFAC) {
						ll_out_filter_header.setVisibility(View.VISIBLE);
					} else {
						ll_out_filter_header.setVisibility(View.GONE);
					}
					mLoadingLayout.setVisibility(View.GONE);
					if (12 == intentFromType) {
						intentFromType = -1;
						isHideDevider = true;
						if (showFAC) {
							// temp.get(filter_position - 1) is the filter bar row, the last
							// operation row; it only exists when showFAC is true, which is why
							// every such access is guarded by it.
							temp.get(filter_position - 1).setShowLine(false);
						}
					}
					tv_current_page.setText(pageIndex + "");
					if (mBaseListBean != null
							&& !TextUtils.isEmpty(mBaseListBean.getCount())) {
						if (!TextUtils.isEmpty(mBaseListBean.getRecommend())) {
							// The recommend header is inflated and added only once; later
							// responses reuse it or collapse it to zero height.
							if (headView == null) {
								addCorrectHeader();
								ll_correct.setVisibility(View.VISIBLE);
								ll_correct.setLayoutParams(new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));// 设置间距
								tv_correct_name.setText(mBaseListBean
										.getRecommend());
							}
						}

						// Total pages at 40 products each, rounding up: a count of "85" gives 85 %
						// 40 = 5, so 85 / 40 + 1 = 3 pages, while "80" gives exactly 2. A
						// non-numeric count makes parseInt throw.
						int totalpages = (Integer.parseInt(mBaseListBean
								.getCount()) % 40 == 0) ? Integer
								.parseInt(mBaseListBean.getCount()) / 40
								: (Integer.parseInt(mBaseListBean.getCount()) / 40) + 1;
						tv_page_count.setText(totalpages + "");
					} else {
						if (headView != null) {
							ll_correct.setLayoutParams(new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT, 0));// 设置间距
						}
					}
					((TextView) mTitleBar_1
							.findViewById(R.id.tv_title_center))
							.setText(titleBarName);
					adapter.addDataSet(temp);
					product_list.stopLoadMore();
					product_list.setPullLoadEnable(temp.size() > 0
							&& !isProductEmpty ? false : true);
					// An empty product result, or a page of fewer than 40 products, means there is
					// no further page, so pull-load is switched off.
					if (isProductEmpty || productTempBeans.size() < 40) {
						product_list.setPullLoadEnable(false);
					}
					if (initBaseFac) {
						initBaseFac = false;
						product_list.setSelection(filter_position);
					}
					// The empty view appears when only the null marker row was produced for the
					// products.
					content_empty
							.setVisibility(temp.size() > 0 && !isProductEmpty ? View.GONE
									: View.VISIBLE);
					content_layout.setVisibility(View.VISIBLE);
					page_loading.setVisibility(View.GONE);
					ex_layout.setVisibility(View.GONE);
					// Counts the page just shown so the next load-more asks for page 2.
					pageIndex++;
					isLoading = false;
					break;
				case HANDLER_ACTION_REFRESH_RETURN:
					product_list.stopLoadMore();
					if (galleryBeanRefreshHashCode != galleryBeanHashCode) {
						galleryBeanHashCode = galleryBeanRefreshHashCode;
					}
					tv_current_page.setText(pageIndex + "");
					if (mBaseListBean != null
							&& !TextUtils.isEmpty(mBaseListBean.getCount())) {
						int totalpages = (Integer.parseInt(mBaseListBean
								.getCount()) % 40 == 0) ? Integer
								.parseInt(mBaseListBean.getCount()) / 40
								: (Integer.parseInt(mBaseListBean.getCount()) / 40) + 1;
						tv_page_count.setText(totalpages + "");
					}
					// updateDataSet replaces the adapter contents here, because refresh data
					// already holds only the new first page of products after the operation rows.
					adapter.updateDataSet(temp);
					listViewReset();
					product_list.setPullLoadEnable(temp.size() > 0 ? false : true);
					if (contentResultBeans.isEmpty() || productTempBeans.size() < 40) {
						product_list.setPullLoadEnable(false);
					}
					content_empty.setVisibility(temp.size() > 0 ? View.GONE: View.VISIBLE);
					mLoadingLayout.setVisibility(View.GONE);
					pageIndex++;
					isLoading = false;
					break;
				// Full-page error state; tapping ex_layout posts the first-load request again.
				case HANDLER_ACTION_DATA_EX:
					mLoadingLayout.setVisibility(View.GONE);
					product_list.stopLoadMore();
					content_empty.setVisibility(View.GONE);
					page_loading.setVisibility(View.GONE);
					content_layout.setVisibility(View.GONE);
					ex_layout.setVisibility(View.VISIBLE);
					isLoading = false;
					break;
				// A failed refresh keeps the old rows; pull-load stays on only when at least 40
				// product rows are already held.
				case HANDLER_ACTION_REFRESH_EX:
					listViewReset();
					product_list.stopLoadMore();
					mLoadingLayout.setVisibility(View.GONE);
					GlobalUtils.networkExceptionTips(context,R.string.not_network);
					if (contentResultBeans.size() >= 40) {
						product_list.setPullLoadEnable(true);
					} else {
						product_list.setPullLoadEnable(false);
					}
					isLoading = false;
					break;
				case HANDLER_ACTION_LIST_DEX:
					product_list.stopLoadMore();
					GlobalUtils.networkExceptionTips(context,R.string.not_network);
					isLoading = false;
					break;
				case HANDLER_ACTION_LIST_REX:
					product_list.stopLoadMore();
					mLoadingLayout.setVisibility(View.GONE);
					GlobalUtils.networkExceptionTips(context,R.string.not_network);
					isLoading = false;
					break;
				// Appended page: productTempBeans holds only this page, so fewer than 40 products
				// turns pull-load off, while a full page or null leaves it as it was.
				case HANDLER_ACTION_LISTD_RETURN:
					tv_current_page.setText(pageIndex + "");
					adapter.updateDataSet(temp);
					product_list.stopLoadMore();
					if (null == productTempBeans || productTempBeans.size() >= 40) {
					} else {
						product_list.setPullLoadEnable(false);
					}
					pageIndex++;
					isLoading = false;
					break;
				// Sort result: scrolls so the first product row (filter_position) is at the top,
				// with the filter row divider hidden until the next scroll.
				case HANDLER_ACTION_LISTR_RETURN:
					isHideDevider = true;
					product_list.stopLoadMore();
					if (showFAC) {
						temp.get(filter_position - 1).setShowLine(false);
					}
					tv_current_page.setText(pageIndex + "");
					adapter.updateDataSet(temp);
					if (null == productTempBeans || productTempBeans.size() >= 40) {
					} else {
						product_list.setPullLoadEnable(false);
					}
					mLoadingLayout.setVisibility(View.GONE);
					pageIndex++;
					isLoading = false;
					product_list.setSelection(filter_position);
					break;
				case HANDLER_ACTION_GALLERY_UPDATE:
					adapter.setCurrentGalleryPosition();
					// Removing pending ticks before posting keeps a single three-second chain even
					// when this message is sent more than once.
					handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
					handler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 3000);
					break;
				case HANDLER_ACTION_COLLECTION_RETURN:
					updateCollection("1");
					break;
				case HANDLER_ACTION_COLLECTION_CANCLE_RETURN:
					updateCollection("0");
					break;
				case HANDLER_ACTION_COUPON_RETURN:
					String couponStr = (String) msg.obj;
					handleObtainCoupon(couponStr);
					break;
				case HANDLER_ACTION_LOAD_FILTER_EX:
					all_small_loading.setVisibility(View.GONE);
					break;
				// 处理筛选结果
				case HANDLER_ACTION_LOAD_FILTER_RETURN:
					product_list.stopLoadMore();
					isLoading = false;
					refreshFragmentView();
					if (isFilterFail) {
						isFilterFail = false;
						UIUtils.displayToast(
								context,
								context.getString(R.string.str_filter_failed));
					}
					if (fragmentCommonFilter != null) {
						fragmentCommonFilter.refreshAllView(filterResponBeans,productCount);
					}
					handler.sendEmptyMessageDelayed(9999, 200);
					break;
				case 9999:
					all_small_loading.setVisibility(View.GONE);
					break;
				// Posted by checkInitData 50 ms after the first data return to hide the floating
				// filter header until scrolling shows it again.
				case 1050:
					rl_product_filter_header.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 获取用户登陆后的等级
	 */
	private String getUserLevel() {
		// Pads the level with a "000" prefix after clamping it to at least 1: "2" gives "0002",
		// "0" gives "0001", and "10" gives "00010". A non-numeric level makes valueOf throw.
		int levelNo = Integer.valueOf(Dao.getInstance().getUser().getLevelNo());
		if (levelNo < 1) {
			levelNo = 1;
		}
		return "000" + levelNo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: the handler, the filter selection map and the child fragment manager
		// exist before the views are bound, and the adapter receives the handler only after
		// initView has created it.
		context = getActivityArgument();
		rootView = inflater.inflate(R.layout.fragment_brand_list, container,false);
		initHandler();
		defSelectedMap = new HashMap<String, String>();
		fragmentManager = getChildFragmentManager();
		intiTitleView(rootView);
		initBottomView(rootView);
		intiSuspendFilterView(rootView);
		initView(rootView);
		adapter.setHandler(handler);
		// The first-page request is posted, so it runs after onCreateView returns, while
		// loadFilterData sends the condition request at once.
		handler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
		loadFilterData();
		return rootView;
	}

	// Prepares requestBean for a new list: a null or empty baseType becomes "", actionType is
	// cleared, initType is "1", and an empty originalFilters keeps the previous value.
	public void setData(String baseType, String initFilter,
			String titleBarName, String originalFilters) {
		requestBean = new RequestBean();
		this.baseType = baseType;
		actionType = null;
		this.initFilter = initFilter;
		this.titleBarName = titleBarName;

		if (TextUtils.isEmpty(baseType)) {
			this.baseType = "";
		}
		requestBean.setInitType("1");
		if (!TextUtils.isEmpty(originalFilters)) {
			this.originalFilters = originalFilters;
		}
		requestBean.setActionType(actionType);
		requestBean.setBaseType(this.baseType);
		requestBean.setInitFilter(initFilter);
		requestBean.setOriginFilter(this.originalFilters);
	}

	private LinearLayout ll_correct;
	private TextView tv_correct_name;
	private View headView;

	// Pull-to-refresh is off and only load-more is used; the screen starts in the page-loading
	// state with content, empty and error views hidden until the first response.
	private void initView(View rootView) {
		iv_allAdUrl = (ImageView) rootView.findViewById(R.id.iv_allAdUrl);

		content_layout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
		ex_layout = (LinearLayout) rootView.findViewById(R.id.ex_layout);
		ex_layout.setOnClickListener(clickListener);
		page_loading = (LinearLayout) rootView.findViewById(R.id.page_loading);
		showLoadingAnimation(page_loading);
		content_empty = (LinearLayout) rootView.findViewById(R.id.content_empty);
		((TextView) content_empty.findViewById(R.id.list_error_message)).setText(R.string.str_filter_empty_tip);
		((ImageView) content_empty.findViewById(R.id.error_icon)).setImageResource(R.drawable.ic_empty_product);
		mLoadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
		mLoadingLayout.setOnClickListener(clickListener);
		go_top = (Button) rootView.findViewById(R.id.back_to_top);
		go_top.setVisibility(View.INVISIBLE);
		go_top.setOnClickListener(clickListener);
		ic_zuji = (Button) rootView.findViewById(R.id.ic_zuji);
		ic_zuji.setVisibility(View.GONE);
		ic_zuji.setOnClickListener(clickListener);
		adapter = new AdapterFragmentCommonProductList(this,getContextArgument(), getActivityArgument());
		adapter.setInitFilterAndBurryPointType(initFilter,burryPointType);
		product_list = (MyListView) rootView.findViewById(R.id.product_list);
		product_list.setPullLoadEnable(true);
		product_list.setPullRefreshEnable(false);
		product_list.setFooterBottomVisibility(View.GONE);
		product_list.setMyListViewListener(listViewListener);
		product_list.setOnScrollListener(scrollListener);
		product_list.setAdapter(adapter);
		listViewReset();
		content_layout.setVisibility(View.GONE);
		content_empty.setVisibility(View.GONE);
		ex_layout.setVisibility(View.GONE);
		page_loading.setVisibility(View.VISIBLE);
	}

	// Inflates the recommend header and attaches it as a list header view; DATA_RETURN calls it
	// only while headView is still null.
	private void addCorrectHeader() {
		headView = View.inflate(getContextArgument(),
				R.layout.layout_product__correct_header, null);
		tv_correct_name = (TextView) headView
				.findViewById(R.id.tv_correct_name);
		ll_correct = (LinearLayout) headView
				.findViewById(R.id.ll_correct);
		product_list.addHeaderView(headView);
	}

	@Override
	public void onResume() {
		super.onResume();
		checkCartNum();
	}

	// Stops the gallery tick so the handler does not keep posting after the view is gone.
	@Override
	public void onDestroyView() {
		handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
		super.onDestroyView();
	}

	// The advert image is shown only when the stored isShowAd flag is true; Glide caches the
	// source image on disk.
	private void showAllAd() {
		if (Config.getBoolean(context, "isShowAd", false)) {
			iv_allAdUrl.setVisibility(View.VISIBLE);
			String url = Config.getString(context, "allAdURL", "");
			url = Dao.getInstance().newBuildImageURL(url, 26, 56);
			Glide.with(this)
			.load(url)
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.into(iv_allAdUrl);
		} else {
			iv_allAdUrl.setVisibility(View.GONE);
		}
	}

	// The cart badge shows the stored cart count only for a logged-in user with a count above
	// zero; a non-numeric count string makes valueOf throw.
	public void checkCartNum() {
		if (Dao.getInstance().getUser().isLogin()) {
			if (!TextUtils.isEmpty(Dao.getInstance().getUserBuyInfo().getCartgoodscount())) {
				int count = Integer.valueOf(Dao.getInstance().getUserBuyInfo().getCartgoodscount());
				if (count > 0) {
					cart_num.setText(count + "");
					cart_num.setVisibility(View.VISIBLE);
				} else {
					cart_num.setVisibility(View.GONE);
				}
			} else {
				cart_num.setVisibility(View.GONE);
			}
		} else {
			if (cart_num != null) {
				cart_num.setVisibility(View.GONE);
			}
		}

	}

	// Request 82 carries a position and ListHeadBean for a follow change, 83 a ListCouponInfo to
	// bind, and 85 returns from the login screen opened by the cart button, going to the cart only
	// if the login succeeded.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 82 && data != null) {
			loadCollection(data.getExtras().getInt("position"), (ListHeadBean) data.getExtras().getSerializable("listHeadBean"));
		}

		if (requestCode == 83 && data != null) {
			loadCoupon((ListCouponInfo) data.getExtras().getSerializable("couponInfo"));
		}
		if(requestCode==85){
			if (Dao.getInstance().getUser().isLogin()) {
				AnalyticCenter.INSTANCE.onEvent(context,"List_Click_ShopBag");
				startActivity(new Intent(context, CartPage.class));
			}
		}	
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void intiTitleView(View rootView) {
		mTitleBar_1 = rootView.findViewById(R.id.title_bar);
		mTitleBar_1.findViewById(R.id.search).setOnClickListener(clickListener);
		((TextView) mTitleBar_1.findViewById(R.id.tv_title_center)).setText(titleBarName);
		cart_num = (TextView) mTitleBar_1.findViewById(R.id.cart_num);
		mTitleBar_1.findViewById(R.id.cart).setVisibility(View.VISIBLE);
		mTitleBar_1.findViewById(R.id.cart).setOnClickListener(clickListener);
	}
	
	// The page indicator starts hidden; the scroll listener shows it while the list moves and
	// hides it when scrolling stops.
	private void initBottomView(View rootView) {
		ll_bottom_page_view = (LinearLayout) rootView.findViewById(R.id.ll_bottom_page_view);
		ll_bottom_page_view.setVisibility(View.GONE);
		tv_current_page = (TextView) rootView.findViewById(R.id.tv_current_page);
		tv_page_count = (TextView) rootView.findViewById(R.id.tv_page_count);
	}

	// Two filter headers exist: the outer one is used when the filter bar is not a list row, and
	// the floating one mirrors the in-list filter row once it scrolls out of view.
	public void intiSuspendFilterView(View rootView) {
		all_small_loading = (LinearLayout) rootView.findViewById(R.id.all_small_loading);
		all_small_loading.setOnClickListener(clickListener);

		// The small loading image's background animation is started once here, so the spinner is
		// already running whenever the overlay is shown.
		ImageView loading_big = (ImageView) all_small_loading.findViewById(R.id.small_loading_image);
		if (loading_big != null) {
			AnimationDrawable rocketAnimation = (AnimationDrawable) loading_big.getBackground();
			if (rocketAnimation != null) {
				rocketAnimation.start();
			}
		}
		list_content = (FrameLayout) rootView.findViewById(R.id.list_content);
		filter_content = (FrameLayout) rootView.findViewById(R.id.filter_content);
		// 二级标题布局
		ll_out_filter_header = (LinearLayout) rootView.findViewById(R.id.ll_out_filter_header);
		rl_product_sort_out = (RelativeLayout) ll_out_filter_header.findViewById(R.id.rl_product_sort_out);
		rl_product_filter_out = (RelativeLayout) ll_out_filter_header.findViewById(R.id.rl_product_filter_out);
		rl_product_sort_out.setOnClickListener(clickListener);
		rl_product_filter_out.setOnClickListener(clickListener);

		// 三级标题布局
		rl_product_filter_header = rootView.findViewById(R.id.rl_product_filter_header);
		rl_product_filter_header.setVisibility(View.VISIBLE);
		rl_product_sort = (RelativeLayout) rl_product_filter_header.findViewById(R.id.rl_product_sort);
		rl_product_filter = (RelativeLayout) rl_product_filter_header.findViewById(R.id.rl_product_filter);
		rl_product_sort.setOnClickListener(clickListener);
		rl_product_filter.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search:
				AnalyticCenter.INSTANCE.onEvent(context, "List_Click_Search");
				Intent i = new Intent(context, SPSearchFunctionPage.class);
				startActivity(i);
				break;
			// Retry after a failed first load: repeats the first-page request and returns the
			// screen to its loading state.
			case R.id.ex_layout:
				handler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
				content_layout.setVisibility(View.GONE);
				content_empty.setVisibility(View.GONE);
				ex_layout.setVisibility(View.GONE);
				page_loading.setVisibility(View.VISIBLE);
				break;
			// Logged-out users go to login first with request 85; onActivityResult then opens the
			// cart.
			case R.id.cart:
				if (Dao.getInstance().getUser().isLogin()) {
					AnalyticCenter.INSTANCE.onEvent(context,"List_Click_ShopBag");
					startActivity(new Intent(context, CartPage.class));
				} else {
					Intent intent = new Intent(context,
							SPYeahLoginViewController.class);
					startActivityForResult(intent, 85);
				}
				break;
			case R.id.ic_zuji:
				Intent history_intent = new Intent(context, ActivityHistory.class);
				startActivity(history_intent);
				break;
			// Jumping to row 3 before the smooth scroll keeps the animation short on long lists;
			// failures of either call are ignored.
			case R.id.back_to_top:
				try {
					product_list.setSelection(3);
				} catch (Exception e) {

				}
				try {
					product_list.smoothScrollToPosition(0);
				} catch (Exception e) {
				}
				break;
			// Outer filter button: ignored while the list is scrolling; it toggles the first
			// filter view, closes the sort popup and shows or hides the filter fragment.
			case R.id.rl_product_filter_out:
				if (isOnScroll) {
					return;
				}
				AnalyticCenter.INSTANCE.onEvent(context,"List_Click_shaixuan");
				isShowingFirstFilterView = !isShowingFirstFilterView;
				rl_product_filter_out.setSelected(true);
				hideSortPopupWindow();
				product_list.setSelection(0);
				refreshFilterPopView();
				break;
			case R.id.rl_product_sort_out:
				if (isOnScroll) {
					return;
				}
				AnalyticCenter.INSTANCE.onEvent(context,"List_Click_Sort");
				rl_product_sort_out.setSelected(true);
				showOrHideProductSortPopWindow();
				hideFilterFragment();
				break;
			case R.id.rl_product_sort:
				clickSortView();
				break;
			case R.id.rl_product_filter:
				clickFilterView();
				break;
			// Back steps one level: first the main filter view, then one page of the common filter
			// (reopening the main view when none are left), then the sort popup.
			case R.id.bt_title_left:
				if (isShowingFirstFilterView) {
					isShowingFirstFilterView = false;
					if (showFAC) {
						temp.get(filter_position - 1).setShowFilterSelected(false);
						temp.get(filter_position - 1).setShowTextSelected(false);
						adapter.updateDataSet(temp);
					}
					hideFilterFragment();
				} else if (fragmentCommonFilter != null && isShowingCommonFilterView) {
					if (!subIds.isEmpty()) {
						subIds.remove(subIds.size() - 1);
					}
					fragmentCommonFilter.removeContent();
					if (fragmentCommonFilter.getViewPagerCount() == 0) {
						isShowingCommonFilterView = false;
						list_content.setVisibility(View.GONE);
						isShowingFirstFilterView = true;
					}
				} else if (productSortView != null && productSortView.isShowing()) {
					productSortView.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {
		@Override
		public void onRefresh() {
		}

		// Load-more only starts a request when none is in flight; isLoading is cleared by the
		// matching return or error case.
		@Override
		public void onLoadMore() {
			if (!isLoading) {
				isLoading = true;
				handler.sendEmptyMessage(HANDLER_ACTION_LIST_DATA);
			}
		}

		@Override
		public void onScrollChanged(float l, float t, float oldl, float oldt) {

		}
	};
	// 列表是否正在滑动
	private boolean isOnScroll = false;

	// Tracks whether the list is moving (the sort and filter buttons ignore taps meanwhile), shows
	// the page indicator during scrolls, and restores the hidden filter row divider.
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				isOnScroll = false;
				ll_bottom_page_view.setVisibility(View.GONE);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				isOnScroll = true;
				if (mBaseListBean != null) {
					if (null != mBaseListBean
							&& null != mBaseListBean.getProductList()
							&& mBaseListBean.getProductList().size() > 0) {
						ll_bottom_page_view.setVisibility(View.VISIBLE);
					}
				}
				if (isHideDevider) {
					isHideDevider = false;
					if (showFAC) {
						temp.get(filter_position - 1).setShowLine(true);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}

		// The floating filter header is visible only once the first visible row is at or past
		// filter_position and the filter bar is an in-list row.
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			if (firstVisibleItem >= filter_position && showFAC) {
				rl_product_filter_header.setVisibility(View.VISIBLE);
			} else {
				rl_product_filter_header.setVisibility(View.GONE);
			}
			// Estimates the shown page from the last visible row, 20 rows being 40 products. With
			// filter_position 4, pageIndex 3 and last visible 30: 2 > 29 / 20 = 1, so n = 30 - 1 -
			// 4 = 25 and the page is 25 / 20 + 1 = 2. Negative n is clamped to 0, giving page 1.
			if (pageIndex - 1 > (view.getLastVisiblePosition() - 1) / 20) {
				int n = view.getLastVisiblePosition() - 1 - filter_position;
				if (n < 0) {
					n = 0;
				} else {
					n = view.getLastVisiblePosition() - 1 - filter_position;
				}
				int page = n / 20 + 1;
				tv_current_page.setText(page + "");
			} else {
				int n = view.getLastVisiblePosition() - 2 - filter_position;
				if (n < 0) {
					n = 0;
				} else {
					n = view.getLastVisiblePosition() - 2 - filter_position;
				}
				int page = n / 20 + 1;
				tv_current_page.setText(page + "");
			}

			// Once the operation rows have scrolled off, the gallery is stopped.
			if (firstVisibleItem >= filter_position) {
				if (adapter != null) {
					adapter.stopGallery();
				}
			}
			// The back-to-top button appears once more than 10 rows have been reached.
			if ((firstVisibleItem + visibleItemCount) > 10) {
				go_top.setVisibility(View.VISIBLE);
			} else {
				go_top.setVisibility(View.INVISIBLE);
			}
		}
	};

	// Routes a response body by request id to its parser; the coupon body is forwarded to the
	// handler in msg.obj.
	@Override
	public void requestSucceed(int requestId, String obj) {
		super.requestSucceed(requestId, obj);
		switch (requestId) {
		case HANDLER_ACTION_GET_DATA:
			checkInitData(obj);
			break;
		case HANDLER_ACTION_REFRESH:
			checkRefreshData(obj);
			break;
		case HANDLER_ACTION_LIST_DATA:
			checkDataForList(obj, false);
			break;
		case HANDLER_ACTION_LIST_REFRESH:
			checkDataForList(obj, true);
			break;
		case HANDLER_ACTION_COLLECTION:
			checkDataForCollected(obj, HANDLER_ACTION_COLLECTION_RETURN);
			isCollecting = false;
			break;
		case HANDLER_ACTION_COLLECTION_CANCLE:
			checkDataForCollected(obj, HANDLER_ACTION_COLLECTION_CANCLE_RETURN);
			isCollecting = false;
			break;
		case HANDLER_ACTION_COUPON:
			Message msg = new Message();
			msg.what = HANDLER_ACTION_COUPON_RETURN;
			msg.obj = obj;
			handler.sendMessage(msg);
			break;
		// 筛选数据
		case HANDLER_ACTION_LOAD_FILTER_DATA:
			convertFilterData(obj);
			break;
		}

	}

	// Failures reuse the success paths with an empty body, which each parser treats as its error
	// case.
	@Override
	public void requestFailed(int requestId, int statusCode) {
		super.requestFailed(requestId, statusCode);
		switch (requestId) {
		case HANDLER_ACTION_GET_DATA:
			checkInitData("");
			break;
		case HANDLER_ACTION_REFRESH:
			checkRefreshData("");
			break;
		case HANDLER_ACTION_LIST_DATA:
			checkDataForList("", false);
			break;
		case HANDLER_ACTION_LIST_REFRESH:
			checkDataForList("", true);
			break;
		case HANDLER_ACTION_COLLECTION:
			checkDataForCollected("", HANDLER_ACTION_COLLECTION_RETURN);
			isCollecting = false;
			break;
		case HANDLER_ACTION_COLLECTION_CANCLE:
			checkDataForCollected("", HANDLER_ACTION_COLLECTION_CANCLE_RETURN);
			isCollecting = false;
			break;
		case HANDLER_ACTION_COUPON:
			Message msg = new Message();
			msg.what = HANDLER_ACTION_COUPON_RETURN;
			msg.obj = "";
			handler.sendMessage(msg);
			break;
		// 筛选数据获取失败
		case HANDLER_ACTION_LOAD_FILTER_DATA:
			convertFilterData("");
			break;
		}
	}

	// Shows the refresh time stored under the title key, or the default text when none is stored,
	// then stores the current date for next time.
	private void listViewReset() {
		  product_list.stopRefresh();
		  product_list.stopLoadMore();
		  String name ="" + titleBarName;
		    String refreshTime = PreferencesTool.getRefreshTime(context,name);
		    product_list.setRefreshTime("".equalsIgnoreCase(refreshTime) ?
		                getString(R.string.my_listview_header_last_time_def) : refreshTime);
		    PreferencesTool.setRefreshTime(context,name,GlobalUtils.getDate());
	}

	// convertResultData must run before convertOperatData, because the latter reads the first
	// product row to decide whether the filter bar row is added.
	private void checkInitData(String object) {
		if (object != null && !"".equalsIgnoreCase(object)) {
			mBaseListBean = JsonUtil.INSTANCE.getBaseListBean(object);
			if (mBaseListBean == null) {
				handler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
				return;
			}
			convertResultData(false, mBaseListBean.getProductList());
			convertOperatData();
			galleryBeanHashCode = object.length();
			temp = new ArrayList<BrandAllContentBean>();
			if (contentOperatBeans != null) {
				temp.addAll(contentOperatBeans);
			}
			if (contentResultBeans != null) {
				temp.addAll(contentResultBeans);
			}
			handler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
			// Hides the floating filter header 50 ms after the first data display is posted.
			Message msg = Message.obtain();
			msg.what = 1050;
			handler.sendMessageDelayed(msg, 50);
		} else {
			handler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
		}
	}

	// Only the product rows are rebuilt; the operation rows from the first load are reused ahead
	// of them.
	private void checkRefreshData(String object) {
		if(object!=null&&!"".equalsIgnoreCase(object)){
			mBaseListBean = JsonUtil.INSTANCE.getBaseListBean(object);
			if (mBaseListBean == null) {
				handler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
				return;
			}
			convertResultData(true, mBaseListBean.getProductList());
			galleryBeanRefreshHashCode = object.length();
			temp = new ArrayList<BrandAllContentBean>();
			if (contentOperatBeans != null) {
				temp.addAll(contentOperatBeans);
			}
			if (contentResultBeans != null) {
				temp.addAll(contentResultBeans);
			}
			handler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
		}else{
			handler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
		}
		
	}

	private BaseListBean mBaseListBean;
	// Keeps the last body that parsed; when a new body fails, the previous one is parsed again and
	// isFilterFail makes the return show a failure toast.
	private void convertFilterData(String object) {
		filterConditionBean = JsonUtil.INSTANCE.getFilterBean(object);
		if (filterConditionBean != null) {
			tempFilterJson = object;
		} else {
			isFilterFail = true;
			filterConditionBean = JsonUtil.INSTANCE.getFilterBean(tempFilterJson);
		}
		if (filterConditionBean != null && filterConditionBean.getList() != null) {
			if (filterResponBeans == null) {
				filterResponBeans = new ArrayList<>();
			} else {
				filterResponBeans.clear();
			}
			filterResponBeans.addAll(filterConditionBean.getList());
			if (!TextUtils.isEmpty(filterConditionBean.getCount())) {
				productCount = filterConditionBean.getCount();
			}
			handler.sendEmptyMessage(HANDLER_ACTION_LOAD_FILTER_RETURN);
		} else {
			handler.sendEmptyMessage(HANDLER_ACTION_LOAD_FILTER_EX);
		}
	}

	// isRefresh chooses both whether old product rows are dropped and which return or error
	// message is posted.
	private void checkDataForList(String object, final boolean isRefresh) {
		if(object!=null&&!"".equalsIgnoreCase(object)){
			mBaseListBean = JsonUtil.INSTANCE.getBaseListBean(object);
			if (mBaseListBean == null) {
				if (isRefresh) {
					handler.sendEmptyMessage(HANDLER_ACTION_LIST_REX);
				} else {
					handler.sendEmptyMessage(HANDLER_ACTION_LIST_DEX);
				}
				return;
			}
			convertResultData(isRefresh, mBaseListBean.getProductList());
			temp = new ArrayList<BrandAllContentBean>();
			if (contentOperatBeans != null) {
				temp.addAll(contentOperatBeans);
			}
			if (contentResultBeans != null) {
				temp.addAll(contentResultBeans);
			}
			if (isRefresh) {
				handler.sendEmptyMessage(HANDLER_ACTION_LISTR_RETURN);
			} else {
				handler.sendEmptyMessage(HANDLER_ACTION_LISTD_RETURN);
			}
		}else{
			if (isRefresh) {
				handler.sendEmptyMessage(HANDLER_ACTION_LIST_REX);
			} else {
				handler.sendEmptyMessage(HANDLER_ACTION_LIST_DEX);
			}
		}
	}

	private boolean isProductEmpty = false;
	private ArrayList<ListProductBean> productTempBeans;
	// Builds the operation rows in a fixed order: head (only with a logo), gallery, coupons, each
	// non-empty model layer, then the filter bar row; the head name, when present, also becomes
	// the title.
	private void convertOperatData() {
		// 判读是否含有头部的返回数据
		contentOperatBeans = new ArrayList<BrandAllContentBean>();
		ListHeadBean head = mBaseListBean.getHead();
		if (head != null&&!TextUtils.isEmpty(head.getName())) {
			titleBarName = head.getName();
		}
	
		 if(head!=null){
       	  BrandAllContentBean brandAllContentBean=new BrandAllContentBean();
			// With no gallery and no coupons but some model layers, the head shows its shop
			// divider.
			if (mBaseListBean.getGallery() != null
					&& mBaseListBean.getGallery().isEmpty()
					&& mBaseListBean.getCoupon().isEmpty()
					&& mBaseListBean.getModelOne() != null
					&& mBaseListBean.getModelOne().getList() != null
					&& !mBaseListBean.getModelOne().getList().isEmpty()) {
				head.setShowBrandShopDevider(true);
			}
         }
		if (head != null && !TextUtils.isEmpty(head.getLogo())) {
			BrandAllContentBean contentBean = new BrandAllContentBean();
			contentBean.setLookView(head);
			contentBean.setLookView(true);
			contentOperatBeans.add(contentBean);
		}
		// 判读是否有轮播图的返回数据
		ArrayList<GalleryBean> galleryBeans = mBaseListBean.getGallery();
		// The banner divider is shown when no coupon row follows the gallery.
		if(galleryBeans!=null&&!galleryBeans.isEmpty()){
			BrandAllContentBean contentBean = new BrandAllContentBean();
			contentBean.setGallery(galleryBeans);
			contentBean.setGallery(true);
			if(mBaseListBean.getCoupon().isEmpty()){
				contentBean.setShowBannerDevider(true);
			}
			contentOperatBeans.add(contentBean);
		}
				
		// 判读是否有优惠券的返回数据
		ArrayList<ListCouponInfo> couponBeans = mBaseListBean.getCoupon();
		if (couponBeans != null && !couponBeans.isEmpty()) {
			BrandAllContentBean contentBean = new BrandAllContentBean();
			contentBean.setCoupons(couponBeans);
			contentBean.setCoupon(true);
			contentOperatBeans.add(contentBean);
		}
		// 判读是否有活动分层的返回数据
		if (mBaseListBean.getModelOne() != null
				&& mBaseListBean.getModelOne().getList() != null
				&& !mBaseListBean.getModelOne().getList().isEmpty()) {
			// Each layer row keeps its index in the model list even when earlier layers were
			// skipped; the first layer hides its top line and the last shows a footer line.
			for (int i = 0; i < mBaseListBean.getModelOne().getList().size(); i++) {
				if (mBaseListBean.getModelOne().getList().get(i) != null
						&& mBaseListBean.getModelOne()
								.getList().get(i).getModel() != null
						&& !mBaseListBean.getModelOne()
								.getList().get(i).getModel().isEmpty()) {
					BrandAllContentBean contentBean = new BrandAllContentBean();
					ModelOneListBean currentBean = mBaseListBean
							.getModelOne().getList().get(i);
					contentBean.setTypeListIndex(i);
					if (0 == i) {
						currentBean.setHideLine(true);
					}
					if (i == (mBaseListBean.getModelOne().getList().size() - 1)) {
						currentBean.setShowFooterLine(true);
					}
					contentBean.setModelOneItemBean(currentBean);
					contentBean.setModelOne(true);
					contentOperatBeans.add(contentBean);
				}
			}
		}
		
		// Example: head, gallery and filter bar give three rows, so filter_position is 3 and the
		// filter row is at index 2. Without operation rows, or when the products are only the null
		// marker, there is no in-list bar and filter_position is 0.
		if (contentOperatBeans.size() == 0
				|| contentResultBeans.get(0).isNull()) {
			showFAC = false;
			filter_position = 0;
		} else {
			showFAC = true;
			BrandAllContentBean contentBean = new BrandAllContentBean();
			contentBean.setFilterAndCondition(true);
			contentBean.setSelect_type(curType);
			contentOperatBeans.add(contentBean);
			filter_position = contentOperatBeans.size();
		}
	}

	// Pairs products into rows: 5 products give rows (1,2), (3,4), (5). When isReresh is false the
	// rows accumulate across pages; productTempBeans always holds only this call's products.
	private void convertResultData(boolean isReresh,
			ArrayList<ListProductBean> productBeans) {
		if (contentResultBeans == null) {
			contentResultBeans = new ArrayList<BrandAllContentBean>();
		}
		if (isReresh) {
			contentResultBeans.removeAll(contentResultBeans);
		}
		productTempBeans = new ArrayList<ListProductBean>();
		if (productBeans != null && !productBeans.isEmpty()) {
			productTempBeans.addAll(productBeans);
			for (int i = 0; i < productBeans.size(); i = i + 2) {
				BrandAllContentBean temp = new BrandAllContentBean();
				temp.setProduct1(productBeans.get(i));
				if ((i + 1) < productBeans.size()) {
					temp.setProduct2(productBeans.get(i + 1));
				}
				temp.setProduct(true);
				// A page with at most two products marks each of its rows to show a blank view.
				if (productBeans.size() <= 2) {
					temp.setShowBlankView(true);
				}
				contentResultBeans.add(temp);
			}
			// For sort code 5 the first five rows get tag ids 0 to 9, two per row. The return ends
			// the method, which is fine here because rows were just added and the empty check
			// below would not fire.
			if (5 == curType) {
				for (int i = 0; i < contentResultBeans.size(); i++) {
					if (i > 4) {
						return;
					}
					contentResultBeans.get(i).setProduct1TagId(2 * i);
					contentResultBeans.get(i).setProduct2TagId((2 * i) + 1);
					contentResultBeans.get(i).setShowTopTag(true);
				}
			}
		}
		// An empty result becomes one null marker row, which convertOperatData checks and the
		// empty view relies on through isProductEmpty.
		if (contentResultBeans.isEmpty()) {
			isProductEmpty = true;
			BrandAllContentBean temp = new BrandAllContentBean();
			temp.setNull(true);
			contentResultBeans.add(temp);
		} else {
			isProductEmpty = false;
		}
	}

	public void loadBrandStory() {
		AnalyticCenter.INSTANCE.onEvent(context,"List_Click_BrandStory");
	}

	// Only one follow change runs at a time. An IsCollected of "0" sends collectBrand, anything
	// else cancelBrand; the reply is reported to the adapter at the stored position. The stored
	// is_refresh_brand flag is set to true before either request.
	public void loadCollection(int position, ListHeadBean listHeadBean) {
		if (isCollecting) {
			return;
		}
		isCollecting = true;
		collection_position = position;
		Config.setBoolean(context, "is_refresh_brand", true);
		if ("0".equals(listHeadBean.getIsCollected())) {
			AnalyticCenter.INSTANCE.onEvent(context,"List_Click_Follow", "", listHeadBean.getId(),listHeadBean.getName());
			request("collectBrand", RequestUtils.INSTANCE.getCancleCollectBrand(listHeadBean.getId()), HANDLER_ACTION_COLLECTION,true);
		} else {
			AnalyticCenter.INSTANCE.onEvent(context, "List_Click_UnFollow","", listHeadBean.getId(), listHeadBean.getName());
			request("cancelCollectBrand",RequestUtils.INSTANCE.getCancleCollectBrand(listHeadBean.getId()), HANDLER_ACTION_COLLECTION_CANCLE,true);
		}
	}

	// Only a reply whose code is "0" posts the return message; other codes, an empty body or
	// unparsable JSON change nothing.
	private void checkDataForCollected(String object, int returnHandlerWhat) {
		if(object!=null&&!"".equalsIgnoreCase(object)){
			try {
				JSONObject jsonObject = new JSONObject(object);
				if (jsonObject.has("code")
						&& "0".equalsIgnoreCase(jsonObject.getString("code"))) {
					handler.sendEmptyMessage(returnHandlerWhat);
				}
			} catch (Exception e) {
			}
		}
	}

	public void updateCollection(String flag) {
		adapter.updateCollection(collection_position, flag);
	}

	// Ignored while a list request is in flight or when the same sort is chosen again. Example:
	// FILTER_BY_NEW sets order to "3" and reloads from page 1.
	public void refreshViewByNew(int requestType) {
		if (isLoading) {
			return;
		}
		if (this.curType == requestType) {
			return;
		} else {
			this.curType = requestType;
		}
		if (FILTER_BY_OVE == curType) {
			order = null;
		} else if (FILTER_BY_DEF == curType) {
			order = "0";
		} else {
			order = curType + "";
		}
		pageIndex = 1;
		isLoading = true;
		handler.sendEmptyMessage(HANDLER_ACTION_LIST_REFRESH);
	}

	public void loadCoupon(ListCouponInfo info) {
		request("bindcoupon",RequestUtils.INSTANCE.getBindCouponParam(Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid(),Dao.getInstance().getUser().getAccount(),info.getCode(),"1"),HANDLER_ACTION_COUPON, true);

	}

	// Code "2" does nothing, "0" opens the coupon dialog, and any other code shows the server
	// message or a default failure text.
	private void handleObtainCoupon(String str) {
		String code = JsonUtil.INSTANCE.getCode(str);
		if ("2".equals(code)) {

		} else if ("0".equals(code)) {
			AnalyticCenter.INSTANCE.onEvent(context, "List_Click_Coupons");
			new GetCouponDialog(context, R.style.MyDialog).show();
		} else {
			String message = JsonUtil.INSTANCE.getMessage(str);
			String msg = TextUtils.isEmpty(message) ? context.getString(R.string.tip_bind_active_coupon_failed): message;
			UIUtils.displayToast(context, msg);
		}
	}

	// Opens product detail with the item and the current filter selections (defSelectedMap)
	// wrapped in a SerializableMap.
	public void productToDetail(ListProductBean item, int who,boolean isFlag) {
		int choisePosition = filter_position;
		if (null == item) {
			return;
		}
		AnalyticCenter.INSTANCE.onEvent(context,"List_Click_Detail");
		Intent intent = new Intent(context, SPProductDeatil.class);
		intent.putExtra("data", item);
		if ("Activity_List".equals(burryPointType)) {
			intent.putExtra("activityId", initFilter);
		}
		SerializableMap serializableMap = new SerializableMap();
		serializableMap.setMap(defSelectedMap);
		Bundle bundleMap = new Bundle();
		bundleMap.putSerializable("intent_native_map", serializableMap);
		intent.putExtras(bundleMap);
		startActivity(intent);

	}

	// 筛选之后的请求的基本类
	private RequestBean requestBean;
	// Filter id mapped to the comma-joined selected ids, filled by convertRequestJson only for ids
	// listed in the filter keys.
	private Map<String, String> defSelectedMap;
	private String baseType = "";
	private String actionType = "";
	private String floorNo = "";

	// Rebuilds requestBean's filter list from filterResponBeans. Brand and taglia groups hold
	// nested lists, other groups a tree; an entry counts as selected when its type list has at
	// least 3 values and index 2 is "1". Selected brand ids 7 and 9 give "brand" -> "7,9". With no
	// filter data the previous list is kept.
	private String convertRequestJson() {
		defSelectedMap.clear();
		if (filterResponBeans != null && !filterResponBeans.isEmpty()) {
			ArrayList<RequestListBean> tempList = new ArrayList<RequestListBean>();
			for (int i = 0; i < filterResponBeans.size(); i++) {
				FilterResponseBean bean = filterResponBeans.get(i);
				if (bean == null) {
					continue;
				}
				if ("brand".equals(bean.getId())) {
					if (bean.getBrandList() == null
							|| bean.getBrandList().isEmpty()) {
						continue;
					}
					RequestListBean tempListBean = new RequestListBean();
					tempListBean.setId("brand");
					ArrayList<RequestListBean> sublist = new ArrayList<RequestListBean>();
					String selectBrandIds = "";
					for (int brandIndex = 0; brandIndex < bean.getBrandList()
							.size(); brandIndex++) {
						ArrayList<BrandBean> brandList = null;
						if (bean.getBrandList().get(brandIndex) == null) {
							continue;
						}
						brandList = bean.getBrandList().get(brandIndex).getBrands();
						if (brandList == null) {
							tempListBean.setValue(sublist);
							continue;
						}
						for (int j = 0; j < brandList.size(); j++) {
							if (brandList.get(j) == null) {
								continue;
							}
							if (brandList.get(j).getBrandType() == null) {
								continue;
							}
							if (brandList.get(j).getBrandType().size() < 3) {
								continue;
							}
							if ("1".equals(brandList.get(j).getBrandType().get(2))) {
								if (filterConditionBean != null) {
									if (filterConditionBean.getKeys() != null
											&& filterConditionBean.getKeys()
													.contains("brand")) {

										selectBrandIds += brandList.get(j)
												.getId() + ",";
									}
								}

								RequestListBean subTempListBean = new RequestListBean();
								subTempListBean.setId(brandList.get(j).getId());
								subTempListBean.setType(brandList.get(j)
										.getBrandType());
								sublist.add(subTempListBean);
							}
						}
						tempListBean.setValue(sublist);
					}
					// Drops the trailing comma before storing the selected ids.
					if (!TextUtils.isEmpty(selectBrandIds)) {
						defSelectedMap.put("brand", selectBrandIds.substring(0,
								selectBrandIds.length() - 1));
					}
					// A group is sent only when something in it is selected.
					if (!sublist.isEmpty()) {
						tempList.add(tempListBean);
					}
				} else if ("taglia".equals(bean.getId())) {
					String selectTagliaIds = "";
					if (bean.getTagliaList() == null
							|| bean.getTagliaList().isEmpty()) {
						continue;
					}
					RequestListBean tempListBean = new RequestListBean();
					tempListBean.setId("taglia");
					ArrayList<RequestListBean> sublist = new ArrayList<RequestListBean>();
					if (bean.getTagliaList() != null) {
						for (int brandIndex = 0; brandIndex < bean.getTagliaList()
								.size(); brandIndex++) {
							ArrayList<FilterTagliaSubBean> tagliaList = null;
							if (bean.getTagliaList().get(brandIndex) == null) {
								continue;
							}
							tagliaList = bean.getTagliaList().get(brandIndex)
									.getList();
							if (tagliaList == null) {
								tempListBean.setValue(sublist);
								continue;
							}
							for (int j = 0; j < tagliaList.size(); j++) {
								if (tagliaList.get(j) == null) {
									continue;
								}
								if (tagliaList.get(j).getType() == null) {
									continue;
								}
								if (tagliaList.get(j).getType().size() < 3) {
									continue;
								}
								if ("1".equals(tagliaList.get(j).getType().get(2))) {
									if (filterConditionBean != null) {
										if (filterConditionBean.getKeys() != null
												&& filterConditionBean.getKeys()
														.contains("taglia")) {
											selectTagliaIds += tagliaList.get(j)
													.getId() + ",";
										}
									}
									RequestListBean subTempListBean = new RequestListBean();
									subTempListBean.setId(tagliaList.get(j).getId());
									subTempListBean.setType(tagliaList.get(j)
											.getType());
									sublist.add(subTempListBean);
								}
							}
							tempListBean.setValue(sublist);
						}
					}
					if (!TextUtils.isEmpty(selectTagliaIds)) {
						defSelectedMap.put("taglia", selectTagliaIds.substring(0,
								selectTagliaIds.length() - 1));
					}
					if (!sublist.isEmpty()) {
						tempList.add(tempListBean);
					}
				} else {
					if (bean.getList() == null || bean.getList().isEmpty()) {
						continue;
					}
					// otherStr is a field because the recursive walk appends to it, so it is reset
					// for each group before the walk.
					otherStr = "";
					RequestListBean tempListBean = new RequestListBean();
					tempListBean.setId(filterResponBeans.get(i).getId());
					ArrayList<RequestListBean> sublist = new ArrayList<RequestListBean>();
					convertReqOtherListData(filterResponBeans.get(i).getList(),
							sublist, filterResponBeans.get(i).getId());
					tempListBean.setValue(sublist);
					if (!TextUtils.isEmpty(otherStr)) {
						defSelectedMap.put(filterResponBeans.get(i).getId(),
								otherStr.substring(0, otherStr.length() - 1));
					}
					if (!sublist.isEmpty()) {
						tempList.add(tempListBean);
					}
				}
			}
			requestBean.setList(tempList);
		}
		Gson gson = new GsonBuilder()
				.setExclusionStrategies(
						new ExcludeFromJsonStrategy()).create();
		return gson.toJson(requestBean);
	}

	private String otherStr = "";

	// Walks a filter tree: an entry whose type index 1 is "1" is a group and is walked again;
	// otherwise index 2 equal to "1" marks a selected leaf, which is added and, when the id is
	// among the filter keys, appended to otherStr.
	private void convertReqOtherListData(
			ArrayList<FilterResponseBean> otherList,
			ArrayList<RequestListBean> tempList, String id) {
		if (otherList == null) {
			return;
		}
		for (int i = 0; i < otherList.size(); i++) {
			FilterResponseBean tempBean = otherList.get(i);
			if (tempBean == null) {
				continue;
			}
			if (tempBean.getType() == null) {
				continue;
			}
			if (tempBean.getType().size() < 3) {
				continue;
			}
			if ("1".equals(tempBean.getType().get(1))) {
				if (tempBean.getList() != null) {
					convertReqOtherListData(tempBean.getList(), tempList, id);
				}
			} else if ("1".equals(tempBean.getType().get(2))) {
				if (filterConditionBean != null) {
					if (filterConditionBean.getKeys() != null
							&& filterConditionBean.getKeys().contains(id)) {
						otherStr += (tempBean.getId() + ",");
					}
				}
				RequestListBean tempListBean = new RequestListBean();
				tempListBean.setId(tempBean.getId());
				tempListBean.setType(tempBean.getType());
				tempList.add(tempListBean);
			}
		}
	}

	private FilterConditionBean filterConditionBean;
	private ArrayList<FilterResponseBean> filterResponBeans;
	private String productCount = "0";
	private String tempFilterJson = "";
	// The first condition request skips the small spinner because the full page-loading view is
	// already showing.
	private boolean isFirstLoadFilter = true;
	private boolean isShowingFirstFilterView = false;
	private boolean isShowingCommonFilterView = false;
	private static final int HANDLER_ACTION_LOAD_FILTER_DATA = 60086;
	private static final int HANDLER_ACTION_LOAD_FILTER_EX = 60009;
	private static final int HANDLER_ACTION_LOAD_FILTER_RETURN = 60008;

	// Condition requests carry no page, size or order, and name the group last opened in the
	// filter through its id at filterPosition.
	public void loadFilterData() {
		if (isFirstLoadFilter) {
			isFirstLoadFilter = false;
		} else {
			all_small_loading.setVisibility(View.VISIBLE);
		}
		if (requestBean == null) {
			requestBean = new RequestBean();
		}
		requestBean.setPageSize(null);
		requestBean.setPageIndex(null);
		requestBean.setOrder(null);
		requestBean.setLevelNo(Dao.getInstance().getUser().getLevelNo());
		if (filterResponBeans != null
				&& (filterResponBeans.size() > filterPosition)) {
			requestBean.setItemId(filterResponBeans.get(filterPosition).getId());
		}
		String json = convertRequestJson();
		request("search/filtrateCondition",
				RequestUtils.INSTANCE.getProductListParam(json),
				HANDLER_ACTION_LOAD_FILTER_DATA, true);

	}

	// Gson skips any class or field on which reflection reports ExcludeFromJson.
	private static class ExcludeFromJsonStrategy implements
			ExclusionStrategy {

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return clazz.getAnnotation(ExcludeFromJson.class) != null;
		}

		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			return f.getAnnotation(ExcludeFromJson.class) != null;
		}

	}

	// Runtime retention lets the Gson exclusion strategy see the annotation through reflection.
	@Retention(RetentionPolicy.RUNTIME)
	public static @interface ExcludeFromJson {

	}

	/**
	 * 如果筛选器已经弹出，就把它杀死
	 */
	public void fragmentKeyBackDown() {
		// Hardware back: closes the main filter view, or pops one common filter page and hides the
		// container when none are left.
		if (isShowingFirstFilterView) {
			isShowingFirstFilterView = false;
			hideFilterFragment();
		} else {
			if (fragmentCommonFilter != null && isShowingCommonFilterView) {
				if (!subIds.isEmpty()) {
					subIds.remove(subIds.size() - 1);
				}

				fragmentCommonFilter.removeContent();
				if (fragmentCommonFilter.getViewPagerCount() == 0) {
					isShowingCommonFilterView = false;
					list_content.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 显示或隐藏排序的PopupWindow
	 */
	private void showOrHideProductSortPopWindow() {
		// The popup is created once; with tempIntentType 12 its second option is preselected.
		// Later calls only toggle it.
		if (productSortView == null) {
			productSortView = new ProductSortView(context, this,
					burryPointType, initFilter);
			if (12 == tempIntentType) {
				productSortView.refreshSelectedStatus(1);
			}
		}
		productSortView.setOnDismissListener(this);
		if (productSortView.isShowing()) {
			productSortView.dismiss();
		} else {
			productSortView.show(mFilterDeviderLine);
		}
	}

	/**
	 * 处理排序按钮的点击事件
	 */
	public void clickSortView() {
		// Scrolls the first product row to the top and marks the filter row's sort text selected
		// before toggling the sort popup and hiding the filter fragment.
		if (isOnScroll) {
			return;
		}
		AnalyticCenter.INSTANCE.onEvent(context, "List_Click_Sort");
		isHideDevider = true;
		if (showFAC) {
			temp.get(filter_position - 1).setShowLine(false);
			temp.get(filter_position - 1).setShowTextSelected(true);
			temp.get(filter_position - 1).setShowFilterSelected(false);
			adapter.updateDataSet(temp);
		}
		product_list.setSelection(filter_position);
		showOrHideProductSortPopWindow();
		hideFilterFragment();
	}

	/**
	 * 处理二级标题栏中点击“筛选”按钮时的事件
	 */
	public void clickFilterView() {
		// Toggles the main filter view and marks the filter row selected to match, closing the
		// sort popup first.
		if (isOnScroll) {
			return;
		}
		AnalyticCenter.INSTANCE.onEvent(context, "List_Click_shaixuan");
		isShowingFirstFilterView = !isShowingFirstFilterView;
		isHideDevider = true;
		if (showFAC) {
			temp.get(filter_position - 1).setShowLine(false);
			temp.get(filter_position - 1).setShowFilterSelected(isShowingFirstFilterView);
			adapter.updateDataSet(temp);
		}

		hideSortPopupWindow();
		product_list.setSelection(filter_position);
		refreshFilterPopView();

	}

	/**
	 * 刷新筛选列表的Fragment
	 */
	private void refreshFilterPopView() {
		// The filter fragment is added on first use and later shown and refreshed;
		// commitAllowingStateLoss avoids an exception when this runs after the state has been
		// saved.
		if (isShowingFirstFilterView) {
			transaction = fragmentManager.beginTransaction();
			filter_content.setVisibility(View.VISIBLE);
			if (fragmentFilter == null) {
				fragmentFilter = new FragmentMainFilter();
				fragmentFilter.setArguments(context, getActivityArgument());
				fragmentFilter.setData(filterResponBeans);
				fragmentFilter.setProductCount(productCount);
				fragmentFilter.setViewItemClickListener(this);
				fragmentFilter.setPreviousContext(this);
				transaction.add(R.id.filter_content, fragmentFilter);
			} else {
				fragmentFilter.setData(filterResponBeans);
				fragmentFilter.setProductCount(productCount);
				fragmentFilter.refreshView();
				transaction.show(fragmentFilter);
			}
			transaction.commitAllowingStateLoss();
		} else {
			rl_product_filter.setSelected(false);
			filter_content.setVisibility(View.GONE);
		}
	}

	public void hideSortPopupWindow() {
		if (productSortView != null && productSortView.isShowing()) {
			productSortView.dismiss();
		}
	}

	// Alternates direction on each call: with isAESC true it asks FILTER_BY_PRICE_AESC (2), then
	// the next call asks FILTER_BY_PRICE_DESC (1).
	public void priceClick() {
		if (isAESC) {
			refreshViewByNew(FILTER_BY_PRICE_AESC);
			isAESC = false;
		} else {
			refreshViewByNew(FILTER_BY_PRICE_DESC);
			isAESC = true;
		}
	}

	/**
	 * 处理品牌排序的点击事件
	 */
	@Override
	public void OnProductSortClick(int id) {
		// Items 3 and 4 set isAESC first so priceClick picks a fixed direction: item 3 gives
		// FILTER_BY_PRICE_DESC and item 4 gives FILTER_BY_PRICE_AESC.
		switch (id) {
		case 0:// 默认
			hideSortPopupWindow();
			refreshViewByNew(FILTER_BY_DEF);
			break;
		case 1:// 最新
			hideSortPopupWindow();
			refreshViewByNew(FILTER_BY_NEW);
			break;
		case 2:// 热销
			hideSortPopupWindow();
			refreshViewByNew(FILTER_BY_HOT);
			break;
		case 3:
			isAESC = false;
			hideSortPopupWindow();
			priceClick();
			break;
		case 4:
			isAESC = true;
			hideSortPopupWindow();
			priceClick();
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏筛选列表的Fragment
	 */
	private void hideFilterFragment() {
		// Nothing happens until the filter fragment has been created; otherwise the button
		// matching showFAC is unselected and the container hidden.
		if (fragmentFilter != null) {
			if (showFAC) {
				rl_product_filter.setSelected(false);
			} else {
				rl_product_filter_out.setSelected(false);
			}
			filter_content.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新筛选列表的Fragment
	 */
	private void refreshFragmentView() {
		if (fragmentFilter != null) {
			fragmentFilter.setProductCount(productCount);
			fragmentFilter.setData(filterResponBeans);
			fragmentFilter.refreshView();
		}
	}

	// Opens the common filter on the group at index, creating the fragment the first time and
	// updating it after that; it needs filterResponBeans to hold that index.
	private void setTabSelection(int index) {
		transaction = fragmentManager.beginTransaction();
		if (filterResponBeans != null) {
			isShowingFirstFilterView = false;
			isShowingCommonFilterView = true;
			if (fragmentCommonFilter == null) {
				fragmentCommonFilter = new FragmentMainCommonFilter();
				fragmentCommonFilter.setArguments(context,
						getActivityArgument());
				fragmentCommonFilter.setData(filterResponBeans,
						filterResponBeans.get(index).getId(), productCount,
						this);
				transaction.add(R.id.list_content, fragmentCommonFilter);
			} else {
				fragmentCommonFilter.setData(filterResponBeans,
						filterResponBeans.get(index).getId(), productCount,
						this);
				fragmentCommonFilter.update();
				transaction.show(fragmentCommonFilter);
			}
			transaction.commitAllowingStateLoss();
			list_content.setVisibility(View.VISIBLE);
		}
	}

	// Index of the filter group last opened; reset, toggle and condition requests act on the group
	// at this index.
	private int filterPosition;

	@Override
	public void onViewItemClick(int position) {
		filterPosition = position;
		AnalyticCenter.INSTANCE.onEvent(context, "List_Click_shaixuan_Item");
		setTabSelection(position);
	}

	@Override
	public void onDismiss() {
		if (!showFAC) {
			rl_product_sort_out.setSelected(false);
		} else {
			temp.get(filter_position - 1).setShowTextSelected(false);
			adapter.updateDataSet(temp);
		}
	}

	/**
	 * 隐藏所有的筛选和专题fragment,并重新刷新数据。
	 */
	public void hideAllFragmentAndFilter(boolean isItem) {
		isShowingFirstFilterView = false;
		isShowingCommonFilterView = false;
		if (isItem) {
			AnalyticCenter.INSTANCE.onEvent(context,
					"List_Click_shaixuan_Item_Finsh");
		} else {
			AnalyticCenter.INSTANCE.onEvent(context,
					"List_Click_shaixuan_finish");
		}

		if (showFAC) {
			temp.get(filter_position - 1).setShowLine(false);
			temp.get(filter_position - 1).setShowFilterSelected(false);
			adapter.updateDataSet(temp);
			rl_product_filter.setSelected(false);
		} else {
			rl_product_filter_out.setSelected(false);
		}
		mLoadingLayout.setVisibility(View.VISIBLE);
		filter_content.setVisibility(View.GONE);
		list_content.setVisibility(View.GONE);
		handler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
	}

	/**
	 * 清除当前尺码的所有筛选
	 */
	public void resetTagliaFilter() {
		AnalyticCenter.INSTANCE
				.onEvent(context, "List_Click_shaixuan_Item_Clear");
		if (filterResponBeans != null) {
			if (filterResponBeans.get(filterPosition) != null) {
				if (filterResponBeans.get(filterPosition).getTagliaList() != null) {
					for (int i = 0; i < filterResponBeans.get(filterPosition)
							.getTagliaList().size(); i++) {
						FilterTagliaBean bean = filterResponBeans.get(
								filterPosition).getTagliaList().get(i);
						for (int j = 0; j < bean.getList().size(); j++) {
							FilterTagliaSubBean beanSub = bean.getList().get(j);
							beanSub.getType().set(2, "0");
						}
					}
					loadFilterData();
				}
			}
		}
	}

	/**
	 * 清除当前品牌的所有筛选
	 */
	public void resetAllBrandFilter() {
		AnalyticCenter.INSTANCE
				.onEvent(context, "List_Click_shaixuan_Item_Clear");
		if (filterResponBeans != null) {
			if (filterResponBeans.get(filterPosition) != null) {
				if (filterResponBeans.get(filterPosition).getBrandList() != null) {
					for (int i = 0; i < filterResponBeans.get(filterPosition)
							.getBrandList().size(); i++) {
						AllBrandBean bean = filterResponBeans.get(
								filterPosition).getBrandList().get(i);
						for (int j = 0; j < bean.getBrands().size(); j++) {
							BrandBean beanSub = bean.getBrands().get(j);
							beanSub.getBrandType().set(2, "0");
						}
					}
					loadFilterData();
				}

			}
		}
	}

	public void filterRightNow(boolean isItem) {
		hideAllFragmentAndFilter(isItem);
	}

	// Flips one brand's selection between "1" and "0" at type index 2 and reloads the conditions
	// so counts match the new choice.
	public void filterAllBrand(int bIndex, int subIndex) {
		if (filterResponBeans != null) {
			if (filterResponBeans.get(filterPosition) != null) {
				if (filterResponBeans.get(filterPosition).getBrandList() != null) {
					if (filterResponBeans.get(filterPosition).getBrandList()
							.get(bIndex) != null) {
						BrandBean bean = filterResponBeans
								.get(filterPosition).getBrandList().get(bIndex)
								.getBrands().get(subIndex);
						if (bean != null) {
							if (bean.getBrandType() != null) {
								if ("1".equals(bean.getBrandType().get(2))) {
									bean.getBrandType().set(2, "0");
								} else {
									bean.getBrandType().set(2, "1");
								}
							}
						}
						loadFilterData();
					}
				}

			}
		}
	}

	/**
	 * 清除所有的筛选
	 */
	public void resetAllFilter() {
		// Sends a condition request with no filter list at all; it builds the JSON directly
		// instead of through convertRequestJson, so selections stored in filterResponBeans are not
		// read back and defSelectedMap is left as it was.
		AnalyticCenter.INSTANCE.onEvent(context, "List_Click_shaixuan_Clear");
		all_small_loading.setVisibility(View.VISIBLE);
		requestBean.setList(null);
		requestBean.setPageSize(null);
		requestBean.setPageIndex(null);
		requestBean.setOrder(null);
		requestBean.setLevelNo(Dao.getInstance().getUser().getLevelNo());
		if (filterResponBeans != null
				&& (filterResponBeans.size() > filterPosition)) {
			requestBean.setItemId(filterResponBeans.get(filterPosition).getId());
		}
		Gson gson = new GsonBuilder().setExclusionStrategies(
				new ExcludeFromJsonStrategy()).create();
		String reJson = gson.toJson(requestBean);
		request("search/filtrateCondition",
				RequestUtils.INSTANCE.getProductListParam(reJson),
				HANDLER_ACTION_LOAD_FILTER_DATA, true);
	}

	// Returns the child list of the group at filterPosition, or null when there is none.
	public ArrayList<FilterResponseBean> getFilterResponseList() {
		if (filterResponBeans != null) {
			if (filterResponBeans.get(filterPosition) != null) {
				if (filterResponBeans.get(filterPosition).getList() != null) {
					return filterResponBeans.get(filterPosition).getList();
				}
			}
		}
		return null;
	}

	// 上一次的筛选的Id列表,判断是否跳转到最后一个,每次最后一个进来都要刷新它
	private ArrayList<String> subIds = new ArrayList<String>();

	// Records the id of each common filter page opened, in order; back presses remove the last
	// one.
	public void addNormalFilterView(String subId) {
		if (subIds == null) {
			subIds = new ArrayList<String>();
		}
		subIds.add(subId);
		if (fragmentCommonFilter != null) {
			isShowingFirstFilterView = false;
			fragmentCommonFilter.addConetnt(subId, productCount);
		}
	}

	// Depth reached along subIds while clearIsAll recurses; it is reset to 0 when the target id is
	// found.
	private int count = 0;

	// Follows the path in subIds one level per match, clearing the selection (type index 2 to "0")
	// of entries whose isAll is "1", and stops at the entry whose id equals sub2Id. Example: with
	// subIds ["a","b"] it enters "a" at depth 0 and then "b" at depth 1.
	public void clearIsAll(ArrayList<FilterResponseBean> filterBeans,
			String sub2Id) {
		if (filterBeans == null) {
			return;
		}
		for (int i = 0; i < filterBeans.size(); i++) {
			FilterResponseBean bean = filterBeans.get(i);

			if (bean != null && !TextUtils.isEmpty(sub2Id)) {
				if (bean.getType() != null && bean.getType().size() >= 3) {
					if ("1".equals(bean.getIsAll())) {
						bean.getType().set(2, "0");
					}
				}

				if (sub2Id.equals(bean.getId())) {
					count = 0;
					return;
				}
				if (subIds.size() > count) {
					if (bean.getId().equals(subIds.get(count))
							&& bean.getList() != null) {
						count++;
						clearIsAll(bean.getList(), sub2Id);
					}
				}
			}
		}
	}

	// Records the item-clear analytics event only; no selection is changed.
	public void clearNomal() {
		AnalyticCenter.INSTANCE
				.onEvent(context, "List_Click_shaixuan_Item_Clear");
	}
}
