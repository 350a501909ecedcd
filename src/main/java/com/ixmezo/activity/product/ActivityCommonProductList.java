/*
 * Shows a two-column product list for a brand, category, tag, search, channel, activity or
 * collection entry, with sort, filter, paging, brand follow, coupon and licence-certificate
 * actions. initIntent turns the launch extras into a RequestBean, loadProductData asks
 * search/filtrateIndex for the first page, and checkInitData turns the reply into rows: operating
 * rows, an optional sort/filter bar row, then one row per two products. Later pages, re-sorts and
 * filter changes serialize the RequestBean with Gson and post it to search/filtrateResult, 40
 * products a page. The fields temp, filter_position, showFAC, isLoading, pageIndex and curType are
 * shared by the scroll, click and response handlers.
 */
package com.ixmezo.activity.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.ixmezo.AppConfig;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseRNFragmentActivity;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.activity.search.SPSearchFunctionPage;
import com.ixmezo.activity.trade.CartPage;
import com.ixmezo.adapter.AdapterProductList;
import com.ixmezo.bean.CommonRuleBean;
import com.ixmezo.bean._260.list.BaseListBean;
import com.ixmezo.bean._260.list.BrandAllContentBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListHeadShareBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean.main.ModelOneListBean;
import com.ixmezo.bean.product.SupplierBean;
import com.ixmezo.bean.productlist.FilterConditionBean;
import com.ixmezo.bean.productlist.FilterResponseBean;
import com.ixmezo.bean.productlist.RequestBean;
import com.ixmezo.bean.productlist.RequestListBean;
import com.ixmezo.bean.productlist.SerializableMap;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.EmptyLayout;
import com.ixmezo.view.GetCouponDialog;
import com.ixmezo.view.MyListView;
import com.ixmezo.view.ProductShowCertificate;
import com.ixmezo.view.ProductSortView;
import com.tool.cfg.Config;
import com.tool.util.DeviceUtils;
import com.tool.util.UIUtils;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@MLinkRouter(keys = { "activitylist","sharebrandgoodslist","shareactivitylistfix"})
@SuppressLint({ "NewApi", "InflateParams" })
public class ActivityCommonProductList extends BaseRNFragmentActivity implements PopupWindow.OnDismissListener,ProductSortView.OnProductSortClickListener, ProductShowCertificate.OnCertificateClickListener {

	// Sort codes. refreshViewByNew stores the chosen one in curType and sends it as the order
	// parameter: FILTER_BY_OVE sends null, FILTER_BY_DEF sends "0", and every other code sends its
	// decimal text, so FILTER_BY_HOT goes out as "5".
	public static final int FILTER_BY_DEF = 0;
	public static final int FILTER_BY_HOT = 5;
	public static final int FILTER_BY_NEW = 3;
	public static final int FILTER_BY_OVE = -1;
	public static final int FILTER_BY_PRICE_AESC = 2;
	public static final int FILTER_BY_PRICE_DESC = 1;

	// Request ids passed to request() and switched on in requestSucceed and requestFailed, so each
	// reply reaches its own handler.
	private static final int REQUEST_COLLECTION = 32345;
	private static final int REQUEST_COLLECTION_CANCEL = 42345;
	private static final int REQUEST_COUPON = 52345;
	private static final int REQUEST_PRODUCT_INIT_DATA = 22345;
	private static final int REQUEST_PRODUCT_LOAD_DATA = 23345;
	private static final int REQUEST_PRODUCT_REFRESH_DATA = 24345;

	/** Handler **/
	private Handler handler;
	private Context context;
	
	private RelativeLayout layoutCard;
	private TextView tv_card_num;
	// Jump target of the floating image, read from preferences in initFloatImage; a click on
	// iv_float only acts when floatPicRefContent is non-empty.
	private String floatPicRefContent = "";
	private String floatPicRefTitle = "";
	private String floatPicRefFilter = "";
	private String floatPicRefAction = "";

	/** Title Bar **/
	private View titleBar;
	private TextView tv_title;

	/** view **/
	private View rl_root;
	private FrameLayout layout_filter_content;
	private ImageView iv_allAdUrl;
	/** list **/
	private MyListView lv_product;
	private AdapterProductList adapter;
	
	private RelativeLayout layout_content;
	private LinearLayout ll_bottom_page;
	private TextView tv_current_page;
	private TextView tv_page_count;
	private Button btn_zuji;
	private Button btn_to_top;
	
	private LinearLayout ll_out_filter_header;
	private LinearLayout layout_loading;
	private ImageView loading_image;
	private EmptyLayout emptyLayout;
	
	private View rl_product_filter_header;
	private RelativeLayout rl_product_sort;
	private RelativeLayout rl_product_filter;
	private RelativeLayout rl_out_filter;
	private RelativeLayout rl_out_sort;
	/** param **/
	private String titleBarName = "";
	// Main id or keyword of the entry (brand id, category id, search keywords and so on); it
	// becomes the request's init filter and is also written to Config under the tracking key.
	private String initFilter = "";
	// Copy of the search keywords, sent as the parameter of the licence request.
	private String erShouVitural = "";
	private String originalFilters = "";
	// fromType extra of a brand entry. The value 12 preselects the newest sort, and checkInitData
	// resets this field to -1 after its first use. tempIntentType keeps the 12 so the sort popup
	// can still be created with the matching item marked.
	private int intentFromType = -1;
	private boolean isHideDevider = false;
	private int tempIntentType = -1;
	// Order parameter of result requests, kept in step with curType by refreshViewByNew; it starts
	// as "0" for the default sort.
	private String order = "0";
	// Current sort code. It starts at 0, which equals FILTER_BY_DEF, so picking the default sort
	// before any other sort is ignored by refreshViewByNew.
	private int curType;
	
	private String otherStr = "";
	private String baseType = "";//入参base_type
	private String actionType = "";//入参实际位置action_type
	private String floorNo = "";//入参楼层编号
	private String burryPointType = "";//埋点接口标识符
	private String searchSex = "A01";

	// Set for brand entries with fromType 12, so the first load scrolls once to the bar row.
	private boolean initBaseFac = false;

	private final int HANDLER_ACTION_GALLERY_UPDATE = 66;
	
	/** data **/
	private BaseListBean mBaseListBean;
	private SupplierBean supplierBean;
	// 第一组
	private ArrayList<BrandAllContentBean> contentOperateBeans;
	// 第二组
	private ArrayList<BrandAllContentBean> contentResultBeans;
	// Header
	private ListHeadBean listHeadBean = null;
	private ArrayList<String> titleBars = null;
	private String productCount = "0";
	//排序
	private boolean isAESC = true;
	/** filter param **/
	private Map<String, String> defSelectedMap;
	private ProductSortView productSortView;
	// True when the list holds its own sort/filter bar row at temp index filter_position - 1.
	// Every temp.get(filter_position - 1) in this class is guarded by it. When it is false, the
	// outer header ll_out_filter_header carries the sort and filter buttons instead.
	private boolean showFAC=false;
	private boolean isShowingFilterView = false;
	// Set by convertResultData when the result rows hold only the null placeholder row.
	private boolean isProductEmpty = false;
	private FilterConditionBean filterConditionBean;
	private View mFilterDeviderLine;
	private View headView;
	private LinearLayout ll_correct;
	
	private boolean isFilterFail = false;
	// 防止加载更多时多次调用
	private boolean isLoading = false;
	// 初始请求
	private int pageIndex = 1;
	
	// Created on first opening in refreshFilterPopView; after that it is only shown or hidden,
	// never recreated.
	private FragmentFilterNew fragmentFilter;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	
	private TextView tv_correct_name;
	
	private final int ACTION_QUERY_VERIFY_CODE = 10;
	private final int ACTION_CHECK_VERIFY_CODE = 11;
	private final int ACTION_GET_LiCENSE = 12;
	
	// 防止多次查询验证码
	private boolean mIsQueryverifyCode = false;
	// Created lazily by showCertificate and reused. The download and response handlers update it
	// once it exists.
	private ProductShowCertificate certificateView;
	// Request state shared by every result request. Page, page size, order, level and filter list
	// are written into it just before each Gson serialization, so the latest values always go out.
	private RequestBean requestBean;
	//记录点击position
	private int filter_position = -1;
	// Row position of the last follow request. Its reply uses it to update that row in the
	// adapter.
	private int collection_position = -1;
	
	// Blocks a second follow request until requestSucceed or requestFailed clears it.
	private boolean isCollecting = false;
	// True while the list is dragged or flinging. Sort and filter clicks are ignored in that
	// state.
	private boolean isOnScroll = false;
	
	// Depth index into subIds used by clearIsAll while it walks down the filter tree; it is reset
	// to 0 when the target id is found.
	private int count = 0;
	private ArrayList<String> subIds = new ArrayList<String>();
	// Products of the last reply only, not the whole list. Fewer than 40 means the last page was
	// reached, so loading more is switched off.
	private ArrayList<ListProductBean> productTempBeans;
	private ImageView iv_float;
	// One listener serves the title bar, both sets of sort/filter buttons, the back-to-top button,
	// the floating image, the cart and the share/search button.
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.title_btn_left:
				if (isShowingFilterView) {// 触摸标题栏时如果筛选窗口显示，则先关闭筛选窗口
					isShowingFilterView = false;
					// The bar row keeps its highlight flags in temp, so they are cleared and the
					// adapter is refreshed before the panel is hidden.
					if(showFAC){
						temp.get(filter_position-1).setShowFilterSelected(false);
						temp.get(filter_position-1).setShowTextSelected(false);
						adapter.updateDataSet(temp);
					}
					hideFilterFragment();
				} else {
					if (productSortView != null && productSortView.isShowing()) {
						productSortView.dismiss();
					}
					finish();
				}
				break;
			case R.id.rl_product_sort:
				clickSortView();
				break;
			case R.id.rl_product_filter:
				clickFilterView();
				break;
			case R.id.rl_out_filter:
				// Outer header buttons, used when the list has no bar row; clicks are ignored
				// while the list is moving.
				if (isOnScroll) return;
				AnalyticCenter.INSTANCE.onEvent(ActivityCommonProductList.this, "List_Click_shaixuan");
				isShowingFilterView = !isShowingFilterView;
				rl_out_filter.setSelected(true);
				hideSortPopupWindow();
				lv_product.setSelection(0);
				refreshFilterPopView();
				break;
			case R.id.rl_out_sort:
				if (isOnScroll) return;
				AnalyticCenter.INSTANCE.onEvent(ActivityCommonProductList.this, "List_Click_Sort");
				rl_out_sort.setSelected(true);
				showOrHideProductSortPopWindow();
				hideFilterFragment();
				break;
			case R.id.ic_zuji:
				//浏览记录
				Intent history = new Intent(ActivityCommonProductList.this, ActivityHistory.class);
				startActivity(history);
				break;

			case R.id.btn_to_top:
				try {
					// Jumping to row 3 first keeps the smooth scroll short on a long list. Each
					// call has its own try, so a failure in one still lets the other run.
					lv_product.setSelection(3);
				} catch (Exception e) {
				}
				try {
					lv_product.smoothScrollToPosition(0);
				} catch (Exception e) {
				}
				break;
			case R.id.iv_float:
				if (!TextUtils.isEmpty(floatPicRefContent)) {
					AnalyticCenter.INSTANCE.onEvent(ActivityCommonProductList.this, "List_IFC");
					CommonRuleBean ruleBean = new CommonRuleBean();
					ruleBean.setRefTitle(floatPicRefTitle);
					ruleBean.setRefAction(floatPicRefAction);
					ruleBean.setRefContent(floatPicRefContent);
					ruleBean.setRefFilter(floatPicRefFilter);
					CommonRuleUtil.INSTANCE.jumpCenter(ActivityCommonProductList.this, ActivityCommonProductList.this, ruleBean);
				}
				break;
			case R.id.cart:
				// Logged-out users are sent to login with request code 85; onActivityResult opens
				// the cart afterwards if the login succeeded.
				if(Dao.getInstance().getUser().isLogin()){
					AnalyticCenter.INSTANCE.onEvent(ActivityCommonProductList.this, "List_Click_ShopBag");
			    	startActivity(new Intent(ActivityCommonProductList.this,CartPage.class));
				}else{
					Intent intent = new Intent(ActivityCommonProductList.this,SPYeahLoginViewController.class);
					startActivityForResult(intent, 85);
				}
				break;
			case R.id.search:
				// checkInitData sets this button's icon from the titleBar list, and share wins
				// when both share and search are present. Any failure while building the share
				// data is swallowed.
				if (titleBars!=null && titleBars.contains("share")) {
					try {
						ListHeadShareBean shareBean = listHeadBean.getShare();
						AnalyticCenter.INSTANCE.onEvent(ActivityCommonProductList.this, "List_Click_Share");
						if (null != shareBean) {
							String desc = shareBean.getDesc();
							String title = shareBean.getTitle();
							String imageUrl = shareBean.getPic();
							// The share image is requested at 720 by 506 from the image URL
							// builder, and the first product's id, if there is one, goes along
							// with the share dialog.
							imageUrl = Dao.getInstance().newBuildImageURL(imageUrl, 720, 506);
							String shareUrl = shareBean.getUrl();
							String pruductId = "";
							if(mBaseListBean.getProductList() != null && mBaseListBean.getProductList().size() > 0){
								pruductId = mBaseListBean.getProductList().get(0).getProductId();
							}
							DialogUtils.getInstance().showShareDialog(context, desc, title, imageUrl, shareUrl,pruductId);
						}
					} catch (Exception e) {
					}
				} else if (titleBars!=null && titleBars.contains("search")) {
					AnalyticCenter.INSTANCE.onEvent(context, "List_Click_Search");
					Intent intent;
					// 搜索
					intent = new Intent(ActivityCommonProductList.this, SPSearchFunctionPage.class);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	};

	private String isErShou = "";//二手
	private String showVirtualDesc = "";//共享虚拟区文案
	
	private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {

		@Override
		public void onRefresh() {}

		@Override
		public void onLoadMore() {
			// isLoading stays true until a reply handler clears it, so repeated footer triggers
			// send only one page request.
			if (!isLoading) {
				isLoading = true;
				loadProductMore();
			}
		}

		@Override
		public void onScrollChanged(float scrollX, float scrollY,
				float oldScrollX, float oldScrollY) {

		}
	};

	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			// 当不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				isOnScroll = false;
				// The floating page indicator shows only while the list moves, and only when the
				// current data has products.
				ll_bottom_page.setVisibility(View.GONE);
				break;
			// 正在滚动
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// 手指离开屏幕但是列表还在滚动
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				isOnScroll = true;
				if (mBaseListBean != null && mBaseListBean!= null && mBaseListBean.getProductList() != null && mBaseListBean.getProductList().size()>0)
				ll_bottom_page.setVisibility(View.VISIBLE);
				// After a sort or filter click has hidden the bar row's line, the first scroll
				// restores it once.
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
		};

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The pinned header rl_product_filter_header stands in for the bar row once the first
			// visible row is at or below filter_position.
			if( firstVisibleItem >= filter_position && showFAC){
				rl_product_filter_header.setVisibility(View.VISIBLE);
			}else{
				rl_product_filter_header.setVisibility(View.GONE);
			}
			
			// Twenty rows hold 40 products, which is one page. Example with filter_position 3: if
			// pageIndex is 3 and the last visible position is 30, then (30-1)/20 = 1 and 2 > 1, so
			// position = 30-1-3 = 26 and page 26/20+1 = 2 shows. If the last visible position is
			// 45, the else branch gives 45-2-3 = 40, which shows page 3.
			if(pageIndex-1>(view.getLastVisiblePosition()-1)/20){
				int position = view.getLastVisiblePosition() - 1 - filter_position;
				if(position<0)position = 0;
				tv_current_page.setText(""+((position)/20+1));
			}else{
				int position = view.getLastVisiblePosition() - 2 - filter_position;
				if(position<0)position = 0;
				tv_current_page.setText(""+((position)/20+1));
			}
			
			// Gallery autoplay stops whenever the first visible row is at or below
			// filter_position. With no bar row that position is 0, so it stops on any scroll.
			if (firstVisibleItem >= filter_position) {
				if(adapter != null) adapter.stopGallery();
			}
			// The back-to-top button appears once more than 10 rows are reached. For example, a
			// first visible row of 5 with 8 rows visible gives 13.
			if(firstVisibleItem + visibleItemCount> 10){
				btn_to_top.setVisibility(View.VISIBLE);
			}else{
				btn_to_top.setVisibility(View.INVISIBLE);
			}
		}
	};
	
	/**
	 * 重新刷新图片验证码
	 */
	private void refreshImage() {
		// Only one captcha download may run at a time. downloadSucceed and downloadFailed clear
		// the flag.
		if (mIsQueryverifyCode) {
			return;
		}
		mIsQueryverifyCode = true;
		String baseUrl = AppConfig.INSTANCE.getDefaultAddress(false);
		// A timestamped file name gives each captcha download its own file in the image cache
		// directory.
		download(baseUrl + "apiv2/" + "getCaptcha",
				Dao.getInstance().getImageCacheDir(),
				"imageCode" + System.currentTimeMillis() + ".jpg",
				ACTION_QUERY_VERIFY_CODE);
	}

	/**
	 * 检查绑定
	 * @param authCode
	 */
	private void bindCheckUser(String authCode) {
		String url = "apiv2/isExistUser";
		Map<String, String> param = RequestUtils.INSTANCE.getIsExistUserParam("", DeviceUtils.getVersionName(this),authCode,"4");
		request(url, param, ACTION_CHECK_VERIFY_CODE,false);
	}

	private void getLicense() {
		// The licence is fetched only once. After checkDataForCertificateLicense stores
		// supplierBean, later calls do nothing.
		if (supplierBean==null) {
			String url = "search/selectLicence";
			Map<String, String> param = RequestUtils.INSTANCE.getLicenseParam(erShouVitural);
			request(url, param, ACTION_GET_LiCENSE,false);
		}
		
	}
	
	@Override
	public void downloadSucceed(int id, String fileName) {
		super.downloadSucceed(id, fileName);
		switch (id) {
		case ACTION_QUERY_VERIFY_CODE:
			mIsQueryverifyCode = false;
			if (certificateView != null) {
				certificateView.refreshImageCode(fileName);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void downloadFailed(int requestType, Exception e) {
		super.downloadFailed(requestType, e);
		switch (requestType) {
		case ACTION_QUERY_VERIFY_CODE:
			mIsQueryverifyCode = false;
			// The download only starts from showCertificate or onImageCodeClick, and both run
			// after certificateView exists, so no null check is made here.
			certificateView.refreshImageCode("");
			UIUtils.displayToast(this,R.string.tip_query_verify_code_fail);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 1:品牌id传入  2:品类Id传入   3:活动id传入   4.标签Id传入   5.关键字传入   6.频道id的传入   10.专题
	 * 
	 * 1:品牌列表页 	2:品类列表页 	4:标签列表页 	5:搜索列表页 	6:频道列表页 	10.专题列表页 
	 * Brand_List 		Category_List	Tag_List 		Search_List 	Channel_List 	Activity_List
	 * 
	 */
	private void initIntent() {
		// The adapter and RequestBean must exist before the entry-specific init methods run,
		// because those methods write into requestBean.
		adapter = new AdapterProductList(this,this);
		defSelectedMap = new HashMap<String, String>();
		requestBean = new RequestBean();
		baseType = getIntent().getStringExtra("intent_base_type");
		actionType = getIntent().getStringExtra(Constant.INTENT_ACTION_TYPE);
		if(TextUtils.isEmpty(baseType))baseType = "";
		// The type extra picks the entry. With no type or an unknown type, a brandId extra and
		// then an activityId extra are tried. When both are present, the activity setup runs last
		// and its title and filter win.
		switch (getIntent().getIntExtra("type", -1)) {
		
		case Constant.TYPE_FROM_BRAND:
			initBrandIntent();
			break;
		case Constant.TYPE_FROM_ACTIVITY:
			initActivityIntent();
			break;
		case Constant.TYPE_FROM_CATEGORY:
			initCategoryIntent();
			break;
		case Constant.TYPE_FROM_LAB:
			initLabIntent();
			break;
		case Constant.TYPE_FROM_CUSTOM:
			initCustomIntent();
			break;
		case Constant.TYPE_FROM_SEARCH:
			initSearchIntent();
			break;

		case Constant.TYPE_FROM_COLLECTION:
			initCollectionIntent();
			break; 
		default:
			if(!TextUtils.isEmpty(getIntent().getStringExtra("brandId"))){
				initBrandIntent();
			}
			if(!TextUtils.isEmpty(getIntent().getStringExtra("activityId"))){
				initActivityIntent();
			}
			break;
		}

		// The shared fields are copied into requestBean after the switch, so every entry type sets
		// the same base fields. originalFilters stays empty when no filters extra came.
		requestBean.setActionType(actionType);
		requestBean.setBaseType(baseType);
		requestBean.setInitFilter(initFilter);
		requestBean.setOriginFilter(originalFilters);
		
		Config.setString(this, Constant.PRODUCT_LIST_BURRYPOINT_INITFILTER, initFilter);
		Config.setString(this, Constant.PRODUCT_LIST_BURRYPOINT_TYPE, burryPointType);
		fragmentManager = getSupportFragmentManager();
	}

	private void initBrandIntent() {
		requestBean.setInitType("1");
		initFilter = getIntent().getStringExtra("brandId");
		titleBarName = getIntent().getStringExtra("brandName");
		intentFromType = getIntent().getIntExtra("fromType", -1);
		String intentFilters = getIntent().getStringExtra("filters");
		if(!TextUtils.isEmpty(intentFilters))originalFilters = intentFilters;
		tempIntentType = intentFromType;
		// fromType 12 opens the brand list sorted by newest: curType 3 makes order "3", and
		// initBaseFac later scrolls to the bar row.
		if (12 == intentFromType) {
			curType = FILTER_BY_NEW;
			order = "" + curType;
			initBaseFac = true;
		}
		burryPointType = "Brand_List";
	}

	private void initActivityIntent() {
		burryPointType = "Activity_List";
		requestBean.setInitType("3");
		initFilter = getIntent().getStringExtra("data");
		floorNo = getIntent().getStringExtra("intent_main_act_id");
		// The data extra is preferred and activityId is the fallback, which also serves the
		// default branch of initIntent when only activityId is given.
		if(initFilter==null || "".equals(initFilter)){
			initFilter = getIntent().getStringExtra("activityId");
		}
		titleBarName = getIntent().getStringExtra("title");
		String intentFilters = getIntent().getStringExtra("filters");
		if(!TextUtils.isEmpty(intentFilters))originalFilters = intentFilters;
		if(!TextUtils.isEmpty(originalFilters)){
			requestBean.setOriginFilter(originalFilters);
		}
	}

	private void initCollectionIntent() {
		burryPointType = "Activity_List";
		// Same setup as an activity entry, but with init type "10" and no activityId fallback.
		requestBean.setInitType("10");
		initFilter = getIntent().getStringExtra("data");
		floorNo = getIntent().getStringExtra("intent_main_act_id");
		titleBarName = getIntent().getStringExtra("title");
		String intentFilters = getIntent().getStringExtra("filters");
		if(!TextUtils.isEmpty(intentFilters))originalFilters = intentFilters;
		if(!TextUtils.isEmpty(originalFilters)){
			requestBean.setOriginFilter(originalFilters);
		}
	}

	private void initCategoryIntent() {
		burryPointType = "Category_List";
		requestBean.setInitType("2");
		titleBarName = getIntent().getStringExtra("categoryName");
		initFilter = getIntent().getStringExtra("categoryId");
		String intentFilters = getIntent().getStringExtra("filters");
		if(!TextUtils.isEmpty(intentFilters))originalFilters = intentFilters;
		if(!TextUtils.isEmpty(originalFilters)){
			requestBean.setOriginFilter(originalFilters);
		}
	}

	private void initSearchIntent() {
		burryPointType = "Search_List";
		// The search sex comes from the saved sexCodeStr and falls back to A01 when nothing is
		// saved.
		searchSex  = TextUtils.isEmpty(Config.getString(this, "sexCodeStr", "")) ? "A01" : Config.getString(this, "sexCodeStr", "");
		requestBean.setInitType("5");
		requestBean.setSearchSex(searchSex);
		initFilter = getIntent().getStringExtra("keyWords");
		erShouVitural = initFilter;
		titleBarName = getIntent().getStringExtra("Intentname");
		
		// The dynamic parameter is either one key=value pair or pairs joined by "|". For example,
		// "isUsed=1|storeType=3" sets isErShou to "1" and showVirtualDesc to "1". A pair must
		// split into exactly two parts, so "isUsed=" with no value is skipped.
		if(getIntent().hasExtra("intent_dynamicParam")){
			String str = getIntent().getStringExtra("intent_dynamicParam");
			if(!TextUtils.isEmpty(str)){
				if(str.contains("|")){
					String[] strs = str.split("\\|");
					for(int i = 0; i < strs.length; i++){
						String str2 = strs[i];
						if(str2.contains("isUsed=")){
							String[] strs2 = str2.split("=");
							if(strs2.length == 2){
								String key = strs2[0];
								String value = strs2[1];
								// Only the values 1 and 0 are taken; any other isUsed value leaves
								// isErShou empty.
								if(key.equals("isUsed") && value.equals("1")){
									isErShou = "1";
									requestBean.setIsErShou("1");
								}else if(key.equals("isUsed") && value.equals("0")){
									isErShou = "0";
									requestBean.setIsErShou("0");
								}
							}
						}else if(str2.contains("storeType=")){
							String[] strs2 = str2.split("=");
							if(strs2.length == 2){
								String key = strs2[0];
								String value = strs2[1];
								// storeType 3 marks the shared virtual area, and any other
								// storeType value sets the flag to "0".
								if(key.equals("storeType") && value.equals("3")){
									showVirtualDesc = "1";
									requestBean.setIsVirtualAreaNo("1");
								}else if(key.equals("storeType")){
									showVirtualDesc = "0";
									requestBean.setIsVirtualAreaNo("0");
								}
							}
						}
					}
				}else if(str.contains("isUsed=")){
					String[] strs2 = str.split("=");
					if(strs2.length == 2){
						String key = strs2[0];
						String value = strs2[1];
						if(key.equals("isUsed") && value.equals("1")){
							isErShou = "1";
							requestBean.setIsErShou("1");
						}else if(key.equals("isUsed") && value.equals("0")){
							isErShou = "0";
							requestBean.setIsErShou("0");
						}
					}
				}else if(str.contains("storeType=")){
					String[] strs2 = str.split("=");
					if(strs2.length == 2){
						String key = strs2[0];
						String value = strs2[1];
						if(key.equals("storeType") && value.equals("3")){
							showVirtualDesc = "1";
							requestBean.setIsVirtualAreaNo("1");
						}else if(key.equals("storeType")){
							showVirtualDesc = "0";
							requestBean.setIsVirtualAreaNo("0");
						}
					}
				}
				
			}
			
		}
		
		// Without an Intentname extra, the search keywords serve as the title.
		if(TextUtils.isEmpty(titleBarName))titleBarName = getIntent().getStringExtra("keyWords");
	}

	private void initCustomIntent() {
		burryPointType = "Channel_List";
		requestBean.setInitType("6");
		titleBarName = getIntent().getStringExtra("categoryName");
		// For channel entries, the filters extra doubles as the init filter, with categoryId as
		// the fallback, and is also kept as originalFilters.
		initFilter = getIntent().getStringExtra("filters");
		if(initFilter==null || "".equals(initFilter)){
			initFilter = getIntent().getStringExtra("categoryId");
		}
		String intentFilters = getIntent().getStringExtra("filters");
		if(!TextUtils.isEmpty(intentFilters))originalFilters = intentFilters;
		if(!TextUtils.isEmpty(originalFilters)){
			requestBean.setOriginFilter(originalFilters);
		}
	}

	private void initLabIntent() {
		burryPointType = "Tag_List";
		requestBean.setInitType("4");
		titleBarName = getIntent().getStringExtra("categoryName");
		initFilter = getIntent().getStringExtra("tagId");
		String intentFilters = getIntent().getStringExtra("filters");
		if(!TextUtils.isEmpty(intentFilters))originalFilters = intentFilters;
		if(!TextUtils.isEmpty(originalFilters)){
			requestBean.setOriginFilter(originalFilters);
		}
	}
	
	private void initView() {
		initTitleView();
		initContentView();
	}

	private void initTitleView() {
		rl_root = findViewById(R.id.rl_root);
		titleBar = findViewById(R.id.title_bar);
		titleBar.setAlpha(1);
		titleBar.findViewById(R.id.title_btn_left).setOnClickListener(clickListener);
		titleBar.findViewById(R.id.search).setOnClickListener(clickListener);
		// The search/share button and the cart stay hidden until checkInitData reads the title bar
		// list from the first reply.
		titleBar.findViewById(R.id.search).setVisibility(View.INVISIBLE);
		tv_title = (TextView) titleBar.findViewById(R.id.tv_center_title);
		tv_title.setText(titleBarName);
		layoutCard = (RelativeLayout) titleBar.findViewById(R.id.cart);
		layoutCard.setVisibility(View.INVISIBLE);
		tv_card_num = (TextView) titleBar.findViewById(R.id.cart_num);
		layoutCard.setOnClickListener(clickListener);
	}

	
	
	private void initContentView() {
		initFloatImage();
		initListView();
		ll_out_filter_header = (LinearLayout) findViewById(R.id.layout_out_filter_header);
		rl_product_filter_header = findViewById(R.id.rl_product_filter_header);
		rl_product_filter_header.setVisibility(View.VISIBLE);
		rl_out_filter = (RelativeLayout) findViewById(R.id.rl_out_filter);
		rl_out_filter.setOnClickListener(clickListener);
		rl_out_sort = (RelativeLayout) findViewById(R.id.rl_out_sort);
		rl_out_sort.setOnClickListener(clickListener);
		
		rl_product_sort= (RelativeLayout) rl_product_filter_header.findViewById(R.id.rl_product_sort);
		rl_product_filter= (RelativeLayout) rl_product_filter_header.findViewById(R.id.rl_product_filter);
		rl_product_sort.setOnClickListener(clickListener);
		rl_product_filter.setOnClickListener(clickListener);
		
		layout_content = (RelativeLayout) findViewById(R.id.layout_content);
		ll_bottom_page = (LinearLayout) findViewById(R.id.ll_bottom_page);
		ll_bottom_page.setVisibility(View.GONE);
		tv_current_page = (TextView) findViewById(R.id.tv_current_page);
		tv_page_count = (TextView) findViewById(R.id.tv_page_count);
		
		layout_filter_content = (FrameLayout) findViewById(R.id.layout_filter_content);
		iv_allAdUrl=(ImageView) findViewById(R.id.iv_allAdUrl);
		
		btn_zuji = (Button) findViewById(R.id.btn_zuji);
		btn_zuji.setVisibility(View.GONE);
		btn_zuji.setOnClickListener(clickListener);
		btn_to_top = (Button) findViewById(R.id.btn_to_top);
		btn_to_top.setVisibility(View.INVISIBLE);
		btn_to_top.setOnClickListener(clickListener);
		
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		// The retry on the error view runs the whole initial load again.
		emptyLayout.setErrorOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadProductData();
			}
		});
		emptyLayout.showLoading();
		layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
		loading_image = (ImageView) findViewById(R.id.loading_layout_image);
	}

	private void initFloatImage() {
		iv_float = (ImageView) findViewById(R.id.iv_float);
		iv_float.setOnClickListener(clickListener);
		// The floating picture settings come from the sp_application_laucher preferences. The URL,
		// width and height must all be present for the picture to show.
		SharedPreferences sp = getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
		String floatPicUrl = sp.getString("floatPicUrl", "");
		String floatPicWidth = sp.getString("floatPicWidth", "");
		String floatPicHeight = sp.getString("floatPicHeight", "");
		floatPicRefContent = sp.getString("floatPicRefContent", "");
		floatPicRefTitle = sp.getString("floatPicRefTitle", "");
		floatPicRefAction = sp.getString("floatPicRefAction", "");
		floatPicRefFilter = sp.getString("floatPicRefFilter", "");

		if (!TextUtils.isEmpty(floatPicUrl) && !TextUtils.isEmpty(floatPicWidth) && !TextUtils.isEmpty(floatPicHeight)) {
			// Width and height are halved before the dp conversion, so a stored "200" becomes 100
			// dp. A value that is not a number makes parseFloat throw.
			RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(GlobalUtils.dip2px(this, Float.parseFloat(floatPicWidth) / 2), GlobalUtils.dip2px(this,
					Float.parseFloat(floatPicHeight) / 2));
			iv_float.setLayoutParams(parmas);
			Glide.with(this).load(floatPicUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_float);
			iv_float.setVisibility(View.VISIBLE);
		} else {
			iv_float.setVisibility(View.GONE);
		}
	}


	private void initListView() {
		lv_product = (MyListView) findViewById(R.id.lv_product);
		// The adapter gets the init filter, the tracking type and the handler. The handler must
		// already exist, which init() ensures by calling initHandler first.
		adapter.setInitFilterAndBurryPointType(initFilter, burryPointType);
		lv_product.setPullLoadEnable(true);
		// Pull-to-refresh is off; only pull-up load-more is used.
		lv_product.setPullRefreshEnable(false);
		lv_product.setFooterBottomVisibility(View.GONE);
		lv_product.setMyListViewListener(listViewListener);
		lv_product.setOnScrollListener(scrollListener);
		lv_product.setAdapter(adapter);
		adapter.setHandler(handler);
		listViewReset();
	}

	private void listViewReset() {
		lv_product.stopRefresh();
		lv_product.stopLoadMore();
		// The refresh time is kept per title. The stored time is shown, or a default text the
		// first time, and the current date is then saved for the next visit.
		String key = "" + titleBarName;
		String refreshTime = PreferencesTool.getRefreshTime(this, key);
		lv_product.setRefreshTime("".equalsIgnoreCase(refreshTime) ? getString(R.string.my_listview_header_last_time_def) : refreshTime);
		PreferencesTool.setRefreshTime(this, key, GlobalUtils.getDate());
	}
	
	public void loadProductData() {
		emptyLayout.showLoading();
		String url = "search/filtrateIndex";
		// The first page is requested with the user level text from getUserLevel and the entry
		// values gathered by initIntent.
		Map<String, String> param = RequestUtils.INSTANCE.getSearchFilterateIndexParam(Dao.getInstance().getUser().getUserid(), getUserLevel(),requestBean.getInitType(),
				requestBean.getInitFilter(),requestBean.getOriginFilter(),order,baseType,floorNo,actionType,searchSex,isErShou,showVirtualDesc);

		request(url, param, REQUEST_PRODUCT_INIT_DATA,true);
	}

	// 加载更多
	private void loadProductMore() {
		// pageIndex is raised before the request is sent. The page indicator and the scroll page
		// math read the new value.
		pageIndex++;
		layout_loading.setVisibility(View.VISIBLE);
		lv_product.stopLoadMore();
		requestBean.setPageIndex(""+pageIndex);
		// A page size of 40 matches the divisor used for totalPage and the cutoff that stops
		// load-more.
		requestBean.setPageSize("40");
		requestBean.setOrder(order);
		requestBean.setLevelNo(Dao.getInstance().getUser().getLevelNo());
		String url = "search/filtrateResult";
		Map<String, String> param = RequestUtils.INSTANCE.getProductListParam(convertRequestJson());

		request(url, param, REQUEST_PRODUCT_LOAD_DATA,true);
	}
	
	private void refreshProduct(){
		lv_product.stopLoadMore();
		// A re-sort starts again at page 1 and turns load-more back on, in case the previous data
		// had reached its last page.
		pageIndex = 1;
		layout_loading.setVisibility(View.VISIBLE); 
		lv_product.setPullLoadEnable(true);
		requestBean.setPageIndex(""+pageIndex);
		requestBean.setPageSize("40");
		requestBean.setOrder(order);
		requestBean.setLevelNo(Dao.getInstance().getUser().getLevelNo());
		String url = "search/filtrateResult";
		Map<String, String> param = RequestUtils.INSTANCE.getProductListParam(convertRequestJson());
		request(url, param, REQUEST_PRODUCT_REFRESH_DATA,true);
	}

	/**
	 * @description 提交服务器 筛选条件改变 selectedFilters
	 */
	public void loadListData(String selectedFilters) {
		layout_loading.setVisibility(View.VISIBLE);
		isShowingFilterView = false;
		// isLoading blocks load-more and re-sorting until the reply arrives.
		isLoading = true;
		//筛选界面如果打开 先隐藏
		hideSortPopupWindow();
		// isShowingFilterView was set to false just above, so this call hides the filter panel.
		refreshFilterPopView();
		
		pageIndex = 1;
		lv_product.setPullLoadEnable(true);
		requestBean.setPageIndex(""+pageIndex);
		requestBean.setPageSize("40");
		requestBean.setOrder(order);
		requestBean.setLevelNo(Dao.getInstance().getUser().getLevelNo());
		String url = "search/filtrateResult";
		Map<String, String> param = RequestUtils.INSTANCE.getProductListParam(convertRequestJson(selectedFilters));
		request(url, param, REQUEST_PRODUCT_REFRESH_DATA,true);
	}
	
	/**
	 * converyRequestJson(筛选列表 requestJson)
	 * @param selectedFilters
	 * @return
	 */
	private String convertRequestJson(String selectedFilters) {
		// The selected filter string becomes the RequestListBean list stored in requestBean, so
		// later page and sort requests built by convertRequestJson() still carry it.
		ArrayList<RequestListBean> list = JsonUtil.INSTANCE.getProductRequest(selectedFilters);
		requestBean.setList(list);
		// Fields and classes marked with ExcludeFromJson are left out of the request JSON.
		Gson gson = new GsonBuilder().setExclusionStrategies(new ExcludeFromJsonStrategy()).create(); 
		return gson.toJson(requestBean);
	}

	
	/**
	 * 生成请求商品筛选条件的json串
	 * 
	 * @return
	 */
	private String convertRequestJson() {
		Gson gson = new GsonBuilder().setExclusionStrategies(new ExcludeFromJsonStrategy()).create(); 
		return gson.toJson(requestBean);
	}

	@SuppressLint("NewApi")
	@Override
	public void requestSucceed(int requestType, String data) {
		super.requestSucceed(requestType, data);
		switch (requestType) {
		// The initial reply clears the loading view before checkInitData decides between the
		// error, empty and content views.
		case REQUEST_PRODUCT_INIT_DATA:
			emptyLayout.hideAll();
			checkInitData(data);
			break;
		case REQUEST_PRODUCT_LOAD_DATA:
			layout_loading.setVisibility(View.GONE);
			checkDataForList(data,false);
			break;
		case REQUEST_PRODUCT_REFRESH_DATA:
			layout_loading.setVisibility(View.GONE);
			checkDataForList(data,true);
			break;
		case REQUEST_COLLECTION:
			checkDataForCollected(data,"1");
			isCollecting = false;
			break;
		case REQUEST_COLLECTION_CANCEL:
			checkDataForCollected(data,"0");
			isCollecting = false;
			break;
		case REQUEST_COUPON:
			handleObtainCoupon(data);
			break;
		case ACTION_GET_LiCENSE:
			checkDataForCertificateLicense(data);
			break;
		case ACTION_CHECK_VERIFY_CODE:
			checkDataForCertificateCode(data);
			break;
		default:
			break;
		}
	}

	@Override
	public void requestFailed(int requestType, int statusCode) {
		super.requestFailed(requestType, statusCode);
		switch (requestType) {
		case REQUEST_PRODUCT_INIT_DATA:
			// Failures pass an empty string, so each handler's empty-data branch shows the error
			// state or the network tip.
			checkInitData("");
			break;
		case REQUEST_PRODUCT_LOAD_DATA:
			layout_loading.setVisibility(View.GONE);
			checkDataForList("",false);
			break;
		case REQUEST_PRODUCT_REFRESH_DATA:
			layout_loading.setVisibility(View.GONE);
			checkDataForList("",true);
			break;
		case REQUEST_COLLECTION:
			checkDataForCollected("","1");
			isCollecting = false;
			break;
		case REQUEST_COLLECTION_CANCEL:
			checkDataForCollected("","0");
			isCollecting = false;
			break;
		case REQUEST_COUPON:
			handleObtainCoupon("");
			break;
		case ACTION_GET_LiCENSE:
			UIUtils.displayToast(this, "获取证照信息失败");
			break;
		case ACTION_CHECK_VERIFY_CODE:
			UIUtils.displayToast(this, getString(R.string.tip_chech_user_failed));
			break;
		default:
			break;
		}
	}

	/**
	 * 关注/取消关注结果处理
	 */
	private void checkDataForCollected(String response,String collecteState) {
		if(response==null || "".equalsIgnoreCase(response)){
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			String code;
			if (json.has("code")) {
				code = json.getString("code");
				// Only code "0" updates the row at collection_position, to "1" after a follow or
				// "0" after a cancel. Parse errors are swallowed.
				if("0".equalsIgnoreCase(code)){
					adapter.updateCollection(collection_position,collecteState);
				}
			}
		} catch (Exception ex) {

		}
	}
	
	/**
	 * @param data
	 * 
	 * @description 验证码校验结果
	 */
	private void checkDataForCertificateCode(String data) {
		if (data==null || "".equalsIgnoreCase(data)) {
			return;
		}

		String code;
		String msg;
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("code")) {
				code = json.getString("code");

				// On code 0 the certificate view is refreshed and shows the cached licence or
				// fetches it. Any other code toasts the server msg, or a fixed text when msg is
				// missing.
				if ("0".equalsIgnoreCase(code)) {
					if (certificateView!=null) {
						certificateView.refreshView();
						if(supplierBean!=null){
							certificateView.setLicenseText(supplierBean);
						}else{
							getLicense();
						}
					}
				} else {
					if (json.has("msg")) {
						msg = json.getString("msg");
						UIUtils.displayToast(this,msg);

					} else {
						UIUtils.displayToast(this,"验证码有误");
					}
				}
			}

		} catch (Exception ex) {

		}
	}
	
	private void checkDataForCertificateLicense(String response) {
		if (response == null || "".equalsIgnoreCase(response)) {
			return;
		}
		supplierBean = JsonUtil.INSTANCE.getSupplierBean(response);
		if (certificateView != null) {
			certificateView.setLicenseText(supplierBean);
		}
	}
	
	/**
	 * @param response
	 * 
	 * @description 领取优惠券
	 */
	private void handleObtainCoupon(String response) {
		String code = JsonUtil.INSTANCE.getCode(response);
		// Code "2" does nothing, code "0" shows the coupon dialog, and any other code toasts the
		// server message or a default text.
		if ("2".equals(code)) {
		} else if ("0".equals(code)) {
			AnalyticCenter.INSTANCE.onEvent(ActivityCommonProductList.this, "List_Click_Coupons");
			GetCouponDialog dialog = new GetCouponDialog(this, R.style.MyDialog);
			dialog.show();
		} else {
			String msg = JsonUtil.INSTANCE.getMessage(response);
			if (TextUtils.isEmpty(msg)) {
				msg = getString(R.string.tip_bind_active_coupon_failed);
			}
			UIUtils.displayToast(this,msg);
		}

	}

	/**
	 * @description 初始化数据请求结束后处理
	 */
	private void checkInitData(String data) {
		// isLoading is cleared first, so even a failed first load lets sorting and load-more run
		// again.
		isLoading = false;
		if (data==null || "".equalsIgnoreCase(data)) {
			lv_product.stopLoadMore();
			emptyLayout.showError();
			return ;
		}
		mBaseListBean = JsonUtil.INSTANCE.getBaseListBean(data);
		if (mBaseListBean == null) {
			lv_product.stopLoadMore();
			emptyLayout.showError();
			return ;
		}
		
		adapter.setIsActivityList("1".equals(mBaseListBean.getIsSpecialAct()));
		adapter.setBlackFive(mBaseListBean.getBlankFive());
		adapter.setLicense(mBaseListBean.getLicenceButtonTitle());
		
		ArrayList<ListProductBean> productList = mBaseListBean.getProductList();
		// Result rows must be built before convertOperateData, which reads
		// contentResultBeans.get(0) to decide on the bar row.
		convertResultData(true,productList);
		convertOperateData();
		// temp is the row list handed to the adapter: operate rows first, then result rows. This
		// order keeps the bar row at index filter_position - 1.
		temp = new ArrayList<BrandAllContentBean>();
		if (contentOperateBeans != null) {
			temp.addAll(contentOperateBeans);
		}
		if (contentResultBeans != null) {
			temp.addAll(contentResultBeans);
		}
		
		showAllAd();
		if(mBaseListBean.getTitleBar()!=null){
			titleBars = mBaseListBean.getTitleBar();
			listHeadBean = mBaseListBean.getHead();
			if (mBaseListBean.getTitleBar().contains("share")) {
				titleBar.findViewById(R.id.search).setVisibility(View.VISIBLE);
				((ImageView)titleBar.findViewById(R.id.search)).setImageResource(R.drawable.ic_280_share);
			} else if (mBaseListBean.getTitleBar().contains("search")) {
				titleBar.findViewById(R.id.search).setVisibility(View.VISIBLE);
				((ImageView)titleBar.findViewById(R.id.search)).setImageResource(R.drawable.main_search_280);
			}
			
			if (mBaseListBean.getTitleBar().contains("cart")) {
				layoutCard.setVisibility(View.VISIBLE);
			}
		}
		
		// The sort popup anchors under view_line_product_header when there is a bar row, and under
		// line_divider_filter otherwise.
		mFilterDeviderLine = findViewById(showFAC ? R.id.view_line_product_header : R.id.line_divider_filter);

		if (!showFAC) {
			ll_out_filter_header.setVisibility(View.VISIBLE);
		}else{
			ll_out_filter_header.setVisibility(View.GONE);
		}
		if (12 == intentFromType) {
			intentFromType = -1;
			// For a fromType-12 brand entry, the bar row starts without its line; the first scroll
			// restores it through isHideDevider.
			isHideDevider = true;
			if(showFAC){
				temp.get(filter_position-1).setShowLine(false);
			}
		}
		
		tv_current_page.setText(""+pageIndex);
		if (mBaseListBean!=null && !TextUtils.isEmpty(mBaseListBean.getCount())) {
			//add correct header
			if (!TextUtils.isEmpty(mBaseListBean.getRecommend()) && headView == null) {
				addCorrectHeader();
				ll_correct.setVisibility(View.VISIBLE);
				ll_correct.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				tv_correct_name.setText(mBaseListBean.getRecommend());
			}
			
			// Pages hold 40 products. A count of 81 leaves 1 over, so 81/40 + 1 = 3 pages, while a
			// count of 80 gives exactly 2.
			int totalPage = 1;
			if(Integer.parseInt(mBaseListBean.getCount()) % 40 == 0 ){
				totalPage = Integer.parseInt(mBaseListBean.getCount()) / 40;
			}else{
				totalPage = Integer.parseInt(mBaseListBean.getCount()) / 40 + 1;
			}
			
			tv_page_count.setText(""+totalPage);
		}else{
			// Without a count, an existing correction header is collapsed to zero height rather
			// than removed.
			if (headView != null) {
				ll_correct.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
			}
		}
		
		tv_title.setText(titleBarName);
		adapter.addDataSet(temp);
		
		lv_product.stopLoadMore();
		// The list counts as empty when there are no rows or only the placeholder. Load-more is
		// also switched off when the first page had fewer than 40 products.
		boolean isEmpty = true;
		if(temp.size() > 0 && !isProductEmpty){
			isEmpty = false;
		}
		lv_product.setPullLoadEnable(!isEmpty);
		if(isProductEmpty || productTempBeans.size()<40){
			lv_product.setPullLoadEnable(false);
		}
		if(initBaseFac){
			initBaseFac = false;
			lv_product.setSelection(filter_position);
		}
		
		if(isEmpty){
			emptyLayout.showEmpty();
		}else{
			emptyLayout.hideAll();
			layout_content.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 上拉加载后
	 */
	private void checkDataForList(String data,boolean isRefresh) {
		if (data==null || "".equalsIgnoreCase(data)) {
			if (isRefresh) {
				lv_product.stopLoadMore();
				emptyLayout.hideAll();
				GlobalUtils.networkExceptionTips(this,R.string.not_network);
				isLoading = false;
			}else{
				lv_product.stopLoadMore();
				GlobalUtils.networkExceptionTips(this,R.string.not_network);
				isLoading = false;
			}
			return ;
		}
		mBaseListBean = JsonUtil.INSTANCE.getBaseListBean(data);
		if (mBaseListBean == null) {
			if (isRefresh) {
				lv_product.stopLoadMore();
				emptyLayout.hideAll();
				GlobalUtils.networkExceptionTips(this,R.string.not_network);
				isLoading = false;
			}else{
				lv_product.stopLoadMore();
				GlobalUtils.networkExceptionTips(this,R.string.not_network);
				isLoading = false;
			}
			return ;
		}
		
		// Operate rows are not rebuilt here. A refresh clears the result rows, a load-more appends
		// to them, and temp is rebuilt from both.
		convertResultData(isRefresh,mBaseListBean.getProductList());
		temp = new ArrayList<BrandAllContentBean>();
		if (contentOperateBeans != null) {
			temp.addAll(contentOperateBeans);
		}
		if (contentResultBeans != null) {
			temp.addAll(contentResultBeans);
		}
		
		isLoading = false;
		
		if (isRefresh) {
			lv_product.stopLoadMore();
			if(showFAC){
				temp.get(filter_position-1).setShowLine(false);
			}
			int totalPage = 1;
			if(Integer.parseInt(mBaseListBean.getCount()) % 40 == 0 ){
				totalPage = Integer.parseInt(mBaseListBean.getCount()) / 40;
			}else{
				totalPage = Integer.parseInt(mBaseListBean.getCount()) / 40 + 1;
			}
			tv_page_count.setText(""+totalPage);
			tv_current_page.setText(""+pageIndex);
			adapter.updateDataSet(temp);
			if (productTempBeans != null && productTempBeans.size() < 40) {
				lv_product.setPullLoadEnable(false);
			}
			emptyLayout.hideAll();
			// After a refresh, the list jumps to the first product row, which sits just below the
			// bar row.
			lv_product.setSelection(filter_position);
		} else {
			tv_current_page.setText(""+pageIndex);
			adapter.updateDataSet(temp);
			lv_product.stopLoadMore();
			if (productTempBeans != null && productTempBeans.size() < 40) {
				lv_product.setPullLoadEnable(false);
			}
		}
		
	}

	private void addCorrectHeader() {
		headView = View.inflate(this, R.layout.layout_product__correct_header, null);
		tv_correct_name = (TextView) headView.findViewById(R.id.tv_correct_name);
		ll_correct = (LinearLayout) headView.findViewById(R.id.ll_correct);
		lv_product.addHeaderView(headView);
	}

	private void convertResultData(boolean isRefresh,ArrayList<ListProductBean> productList) {
		
		if(null==contentResultBeans){
			contentResultBeans = new ArrayList<BrandAllContentBean>();
		}
		if (isRefresh) {
			// A refresh empties the result rows, while a load-more keeps them and appends.
			contentResultBeans.removeAll(contentResultBeans);
		}
		
		productTempBeans = new ArrayList<ListProductBean>();
		if (productList != null && !productList.isEmpty()) {
			productTempBeans.addAll(productList);
			
			// Products are paired into rows: 5 products make rows (0,1), (2,3) and (4), and the
			// last row's second product stays unset.
			for (int i = 0; i < productList.size(); i += 2) {
				BrandAllContentBean broductStream = new BrandAllContentBean();
				broductStream.setProduct1(productList.get(i));
				if (i + 1 < productList.size()) {
					broductStream.setProduct2(productList.get(i + 1));
				}
				broductStream.setProduct(true);
				
				// A result of one or two products marks its single row to show a blank filler.
				if(productList.size() <= 2){
					broductStream.setShowBlankView(true);
				}
				
				contentResultBeans.add(broductStream);
			}

			// 按销量排序时，前五行手动添加排名标签
			if (FILTER_BY_HOT == curType) {
				for (int i = 0; i < contentResultBeans.size(); i++) {
					if (i > 4)
						return;
					contentResultBeans.get(i).setProduct1TagId(i * 2);
					contentResultBeans.get(i).setProduct2TagId(i * 2 + 1);
					contentResultBeans.get(i).setShowTopTag(true);
				}
			}
		}
		// A placeholder row flagged as null stands in for an empty result, so contentResultBeans
		// is never empty after this method.
		if(contentResultBeans.isEmpty()){
			isProductEmpty = true;
			BrandAllContentBean item = new BrandAllContentBean();
			item.setNull(true);
			contentResultBeans.add(item);
		}else{
			isProductEmpty = false;
		}
		
	}

	private ArrayList<BrandAllContentBean> temp;
	private void convertOperateData() {
		contentOperateBeans = new ArrayList<BrandAllContentBean>();
		ListHeadBean q2HeadBean = mBaseListBean.getHead();
		// A head name from the reply replaces the title that came with the intent.
		if(null!=q2HeadBean && !TextUtils.isEmpty(q2HeadBean.getName())){
			titleBarName = q2HeadBean.getName();
		}
		
		if (q2HeadBean != null) {
			BrandAllContentBean item = new BrandAllContentBean();
			
			// The head row shows a shop divider when the gallery is present but empty, there are
			// no coupons, and model-one rows follow.
			if(mBaseListBean.getGallery() != null && mBaseListBean.getGallery().isEmpty()&& mBaseListBean.getCoupon().isEmpty() && mBaseListBean.getModelOne() != null && mBaseListBean.getModelOne().getList() != null && !mBaseListBean.getModelOne().getList().isEmpty()){
				q2HeadBean.setShowBrandShopDevider(true);
			}
			
			// A head row is added only when the head has about text.
			if(q2HeadBean.getAbout() != null && !TextUtils.isEmpty(q2HeadBean.getAbout())){
				item.setHead(q2HeadBean);
				item.setHead(true);
				contentOperateBeans.add(item);
			}
			
		}

		// A look row is added when the head has a logo, whether or not a head row was added.
		if (q2HeadBean != null && !TextUtils.isEmpty(q2HeadBean.getLogo())) {
			BrandAllContentBean item = new BrandAllContentBean();
			item.setLookView(q2HeadBean);
			item.setLookView(true);
			contentOperateBeans.add(item);
		}
		ArrayList<GalleryBean> galleryBeans = mBaseListBean.getGallery();
		if (galleryBeans != null && !galleryBeans.isEmpty()) {
			BrandAllContentBean item = new BrandAllContentBean();
			item.setGallery(galleryBeans);
			item.setGallery(true);
			// Without coupons, the gallery row draws its own divider below the banner.
			if(mBaseListBean.getCoupon().isEmpty()){
				item.setShowBannerDevider(true);
			}
			contentOperateBeans.add(item);
		}
		
		ArrayList<ListCouponInfo> couponInfos = mBaseListBean.getCoupon();
		if (couponInfos != null && !couponInfos.isEmpty()) {
			BrandAllContentBean item = new BrandAllContentBean();
			item.setCoupons(couponInfos);
			item.setCoupon(true);
			contentOperateBeans.add(item);
		}
		
		// Each non-empty model-one entry becomes its own row carrying its index. The first row
		// hides its top line, and the last row shows a footer line.
		if(mBaseListBean.getModelOne() != null && mBaseListBean.getModelOne().getList() != null && !mBaseListBean.getModelOne().getList().isEmpty()){
			for (int i=0; i<mBaseListBean.getModelOne().getList().size(); i++) {
				if (mBaseListBean.getModelOne().getList().get(i) != null && mBaseListBean.getModelOne().getList().get(i).getModel() != null && !mBaseListBean.getModelOne().getList().get(i).getModel().isEmpty()) {
					BrandAllContentBean item = new BrandAllContentBean();
					ModelOneListBean model = mBaseListBean.getModelOne().getList().get(i);
					item.setTypeListIndex(i);
					if (i == 0) {
						model.setHideLine(true);
					}
					if (i == mBaseListBean.getModelOne().getList().size()-1) {
						model.setShowFooterLine(true);
					}
					item.setModelOneItemBean(model);
					item.setModelOne(true);
					contentOperateBeans.add(item);
				}
			}
		}
		
		if (!TextUtils.isEmpty(mBaseListBean.getLicenceButtonTitle())) {
			BrandAllContentBean item = new BrandAllContentBean();
			item.setLicense(true);
			contentOperateBeans.add(item);
		}
		if (!TextUtils.isEmpty(mBaseListBean.getVirtualAreaDesc())) {
			BrandAllContentBean item = new BrandAllContentBean();
			item.setVirtualArea(true);
			item.setVirtualAreaDesc(mBaseListBean.getVirtualAreaDesc());
			contentOperateBeans.add(item);
		}
		
		// A bar row is added only when there are operate rows and real products. Example: head,
		// gallery and coupon rows give size 3, the bar becomes index 3, and filter_position
		// becomes 4, so product rows start at list position 4.
		if (contentOperateBeans.size() != 0 && !contentResultBeans.get(0).isNull()) {
			showFAC = true;
			BrandAllContentBean item = new BrandAllContentBean();
			item.setFilterAndCondition(true);
			item.setSelect_type(curType);
			contentOperateBeans.add(item);
			filter_position = contentOperateBeans.size();
		}else{
			showFAC = false;
			filter_position = 0;
		}
		 
		
	}

	private void showAllAd(){
		// The all-page ad image shows only when the Config flag isShowAd is set. Its URL goes
		// through the image URL builder with 26 and 56.
		if(Config.getBoolean(this, "isShowAd", false)){
			iv_allAdUrl.setVisibility(View.VISIBLE);
			String allAdURL=Config.getString(this, "allAdURL", "");
			String useUrl=Dao.getInstance().newBuildImageURL(allAdURL, 26, 56);
			Glide.with(this).load(useUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_allAdUrl);
		}else{
			iv_allAdUrl.setVisibility(View.GONE);
		}
		
	}
	/**
	 * @param product
	 *            跳转至 商品详情
	 * @param position 
	 */
	@SuppressWarnings("static-access")
	public void productToDetail(ListProductBean product,int position, boolean isFromAdvert) {
		int positionTemp = filter_position;

		if(product == null){
			return;
		}
		AnalyticCenter.INSTANCE.onEvent(this, "List_Click_Detail");
		
		Intent intent = new Intent(this, SPProductDeatil.class);
		intent.putExtra("data", product);
		// Activity lists also pass their init filter as activityId to the detail screen.
		if ("Activity_List".equals(burryPointType)) {
			intent.putExtra("activityId", initFilter);
		}
		// The current filter selections travel to the detail screen wrapped in a SerializableMap
		// under intent_native_map.
		SerializableMap myMap = new SerializableMap(); 
        myMap.setMap(defSelectedMap); 
        Bundle bundle = new Bundle(); 
        bundle.putSerializable("intent_native_map", myMap); 
        intent.putExtras(bundle);
		startActivity(intent);

	}
	
	/***
	 * 显示证照信息窗口
	 */
	public void showCertificate() {
		
		if(certificateView == null){
			certificateView = new ProductShowCertificate(this, this);
		}
		
		// Opening the certificate view starts a fresh captcha download and the licence fetch. A
		// call made while it is already showing does nothing.
		if (!certificateView.isShowing()) {
			certificateView.show(rl_root);
			refreshImage();
			getLicense();
		}

		
	}
	
	/**
	 * 排序
	 */
	public void clickSortView() {
		
		if (isOnScroll) return;
		AnalyticCenter.INSTANCE.onEvent(this, "List_Click_Sort");
		// The bar row hides its line and marks the sort text selected. The list then jumps to the
		// bar, so the popup opens next to it.
		isHideDevider = true;
		if (showFAC) {
			temp.get(filter_position-1).setShowLine(false);
			temp.get(filter_position-1).setShowTextSelected(true);
			temp.get(filter_position-1).setShowFilterSelected(false);
			adapter.updateDataSet(temp);
		}
		lv_product.setSelection(filter_position);
		showOrHideProductSortPopWindow();
		hideFilterFragment();
		
	}
	
	/**
	 * 筛选
	 */
	public void clickFilterView() {
		
		if (isOnScroll) return;
		AnalyticCenter.INSTANCE.onEvent(this, "List_Click_shaixuan");
		// Each call toggles the filter panel, and the bar row's filter highlight follows the new
		// state.
		isShowingFilterView = !isShowingFilterView;
		isHideDevider = true;
		if (showFAC) {
			temp.get(filter_position-1).setShowLine(false);
			temp.get(filter_position-1).setShowFilterSelected(isShowingFilterView);
			adapter.updateDataSet(temp);
		}
		hideSortPopupWindow();
		
		lv_product.setSelection(filter_position);
		refreshFilterPopView();
		
	}

	private void refreshFilterPopView() {
		if (isShowingFilterView) {
			transaction = fragmentManager.beginTransaction();
			layout_filter_content.setVisibility(View.VISIBLE);
			// The fragment receives the serialized current request as requestParamJsonStr only
			// once, when it is created. Later openings just show the existing fragment.
			if (null == fragmentFilter) {
				fragmentFilter = new FragmentFilterNew();
				fragmentFilter.setArguments(this, this);
				String requestParamJsonStr = convertRequestJson();
				Bundle b = new Bundle();
				b.putString("requestParamJsonStr", requestParamJsonStr);
				fragmentFilter.setArguments(b);
				transaction.add(R.id.layout_filter_content, fragmentFilter);
			} else {
				transaction.show(fragmentFilter);
			}
			// commitAllowingStateLoss lets the commit go through even after the activity's state
			// has been saved.
			transaction.commitAllowingStateLoss();
		} else {
			rl_product_filter.setSelected(false);
			layout_filter_content.setVisibility(View.GONE);
		}
	}
	
	private void hideFilterFragment() {
		// The selected state is cleared on whichever filter button is in use and the panel is
		// hidden; nothing happens before the fragment exists. isShowingFilterView is left for the
		// caller to set.
		if (fragmentFilter!=null) {
			if (showFAC) {
				rl_product_filter.setSelected(false);
			} else {
				rl_out_filter.setSelected(false);
			}
			layout_filter_content.setVisibility(View.GONE);
		}
	}

	private void showOrHideProductSortPopWindow() {

		// Created once. For a fromType-12 brand entry it starts with item 1, newest, marked.
		if (productSortView == null) {
			productSortView = new ProductSortView(this, this,burryPointType,initFilter);
			if(12 == tempIntentType){
				productSortView.refreshSelectedStatus(1);
			}
		}
		productSortView.setOnDismissListener(this);
		if (productSortView.isShowing()) {
			productSortView.dismiss();
		} else {
			productSortView.showAsDropDown(mFilterDeviderLine);
		}
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 82 carries a row position and a head bean for a follow toggle, 83 carries a
		// coupon to bind, and 85 returns from the login screen opened by the cart button.
		if (requestCode == 82 && data != null) {
			loadCollection(data.getExtras().getInt("position"),(ListHeadBean)data.getExtras().getSerializable("listHeadBean"));
		}
		if (requestCode == 83 && data != null) {
			 loadCoupon((ListCouponInfo)data.getExtras().getSerializable("couponInfo"));
		}
		if(requestCode == 85 && Dao.getInstance().getUser().isLogin()){
			AnalyticCenter.INSTANCE.onEvent(this, "List_Click_ShopBag");
	    	startActivity(new Intent(ActivityCommonProductList.this,
	    			CartPage.class));
		}
		
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	/**
	 * @description 品牌故事
	 */
	public void loadBrandStory() {

		AnalyticCenter.INSTANCE.onEvent(this, "List_Click_BrandStory");
	}

	/**
	 * @param position
	 * @param bean
	 * 
	 * @description 关注操作
	 */
	public void loadCollection(int position, ListHeadBean bean) {

		if (isCollecting) return;
		isCollecting = true;
		collection_position = position;
		
		Config.setBoolean(getApplicationContext(), "is_refresh_brand", true);
		// isCollected "0" sends collectBrand, and any other value sends cancelCollectBrand; the
		// reply then sets the row state to "1" or "0".
		if ("0".equals(bean.getIsCollected())) {
			/**
			 * 关注操作
			 */
			AnalyticCenter.INSTANCE.onEvent(this, "List_Click_Follow", "", bean.getId(), bean.getName());
			String url = "collectBrand";
			Map<String, String> param = RequestUtils.INSTANCE.getCancleCollectBrand(bean.getId());
			request(url, param, REQUEST_COLLECTION,true);

		} else {

			/**
			 * 取消关注
			 */
			AnalyticCenter.INSTANCE.onEvent(this, "List_Click_UnFollow", "", bean.getId(), bean.getName());
			String url = "cancelCollectBrand";
			Map<String, String> param = RequestUtils.INSTANCE.getCancleCollectBrand(bean.getId());
			request(url, param, REQUEST_COLLECTION_CANCEL,true);
		}
	}

	/**
	 * @param favourBean
	 *            带优惠券code
	 * 
	 * @description 绑定优惠券
	 */
	public void loadCoupon(ListCouponInfo favourBean) {
		String url = "bindcoupon";
		// The bind request carries the logged-in user's id, session and account along with the
		// coupon code.
		Map<String, String> param = RequestUtils.INSTANCE.getBindCouponParam(Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(),
				Dao.getInstance().getUser().getAccount(), favourBean.getCode(), "1");
		request(url, param, REQUEST_COUPON,true);
	}
	
	/**
	 * 获取用户等级
	 * 
	 * @return
	 */
	private String getUserLevel() {
		String level;
		// The level is prefixed with three zeros and raised to at least 1: levelNo "3" gives
		// "0003", "0" or a negative gives "0001", and "12" gives "00012". A level that is not a
		// number makes valueOf throw.
		int intLevel = Integer.valueOf(Dao.getInstance().getUser().getLevelNo());
		if (intLevel < 1) {
			intLevel = 1;
		}
		level = "000" + intLevel;
		return level;
	}

	/**
	 * 初始化 handler，定时切换轮播图
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_ACTION_GALLERY_UPDATE:
					adapter.setCurrentGalleryPosition();
					handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
					// Removing pending ticks before posting the next one keeps at most one queued,
					// so the gallery advances once every 3000 ms.
					handler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 3000);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_product_list);
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		checkCartNum();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending gallery ticks are dropped when the activity is destroyed.
		if (handler != null) {
			handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
		}
	}
	
	private void init() {
		// The order matters: the handler must exist before initView hands it to the adapter, and
		// initIntent sets the title and filters that initView and loadProductData read.
		initHandler();
		initIntent();
		initView();
		loadProductData();
	}
	
	public @interface ExcludeFromJson {}  
    
    // Gson omits any class or field annotated with ExcludeFromJson from the request JSON.
    private static class ExcludeFromJsonStrategy implements ExclusionStrategy {  
   
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {  
            return (clazz.getAnnotation(ExcludeFromJson.class) != null);  
        }  
   
        @Override
        public boolean shouldSkipField(FieldAttributes f) {  
            return (f.getAnnotation(ExcludeFromJson.class) != null);  
        }  
    }
    
    @Override
	public void OnProductSortClick(int position) {
		// Popup positions 0 to 4 map to default, newest, sales, price high-to-low and price
		// low-to-high. The price cases set isAESC first so that priceClick picks the direction.
		switch (position) {
		case 0://默认
			hideSortPopupWindow();
			 refreshViewByNew(FILTER_BY_DEF);
			break;
		case 1://最新
			hideSortPopupWindow();
			 refreshViewByNew(FILTER_BY_NEW);
			break;
		case 2://销量
			hideSortPopupWindow();
			 refreshViewByNew(FILTER_BY_HOT);
			break;
		case 3://价格由高到低
			isAESC = false;
			hideSortPopupWindow();
			priceClick();
			break;
		case 4://价格由低到高
			isAESC = true;
			hideSortPopupWindow();
			priceClick();
			break;
		default:
			break;
		}
	}
    
    /***
	 * 按排序类型刷新列表
	 */
	public void refreshViewByNew(int type) {
		//数据正在刷新中，不允许点击
		if (isLoading) return;
		//与上一次筛选相同 不让点击
		if(curType==type)return;
		curType = type;
		// FILTER_BY_OVE sends a null order, the default sort sends "0", and any other code sends
		// its decimal text; the list then reloads from page 1.
		if(FILTER_BY_OVE==curType){
			order = null;
		}else if(curType == FILTER_BY_DEF){
			order = "0";
		}else{
			order = ""+curType;
		}
		pageIndex = 1;
		isLoading=true;
		refreshProduct();
		
	}
	
	/**
	 * 隐藏 sort popupwindow
	 */
	public void hideSortPopupWindow() {

		if (productSortView != null) {
			if (productSortView.isShowing()) {
				productSortView.dismiss();
			}
		}

	}
	
	/**
	 * 价格排序
	 */
	public void priceClick(){
	
		// isAESC true sends FILTER_BY_PRICE_AESC, order "2", and false sends FILTER_BY_PRICE_DESC,
		// order "1". The flag is flipped afterwards.
		if(isAESC){
			refreshViewByNew(FILTER_BY_PRICE_AESC);
			isAESC = false;
		}else{
			refreshViewByNew(FILTER_BY_PRICE_DESC);
			isAESC = true;
		}
		
	}
	/**
	 * 完成 更新是否已被选中的 数据
	 */
	public void clearIsAll(ArrayList<FilterResponseBean> befor, String id){

		if(befor==null)return;
		
		for (int i = 0; i < befor.size(); i++) {
			
			FilterResponseBean bean = befor.get(i);
			if(bean!=null){
				// Along the way, each bean with isAll "1" and at least three type entries gets
				// type[2] set to "0". The walk ends when the id matches, or it descends into the
				// child whose id equals subIds[count].
				if(id!=null && !TextUtils.isEmpty(id)){
					if(null!=bean.getType() && bean.getType().size()>=3 && "1".equals(bean.getIsAll())){
						bean.getType().set(2,"0");
					}
					if(id.equals(bean.getId())){
						count = 0;
						return;
					}else if(subIds.size()>count && bean.getId().equals(subIds.get(count)) && bean.getList()!=null){
						count++;
						clearIsAll(bean.getList(),id);
					}
				}
			}
			
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back with the sort popup open closes the popup and still passes the key to the base
			// class. Back with the filter panel open closes the panel and consumes the key.
			if (productSortView != null && productSortView.isShowing()) {
				productSortView.dismiss();
				return super.onKeyDown(keyCode, event);
			}
			if (isShowingFilterView) {
				isShowingFilterView = false;
				if(showFAC){
					temp.get(filter_position-1).setShowFilterSelected(false);
					temp.get(filter_position-1).setShowTextSelected(false);
					adapter.updateDataSet(temp);
				}
				hideFilterFragment();
				return true;
			} else {
				if (productSortView != null && productSortView.isShowing()) {
					productSortView.dismiss();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	



	@Override
	public void onDismiss() {
		// When the popup closes, the sort highlight is cleared on whichever sort button is in use.
		if (!showFAC){
			rl_out_sort.setSelected(false);
		}else{
			temp.get(filter_position-1).setShowTextSelected(false);
			adapter.updateDataSet(temp);
		}
	}




	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (loading_image != null) {
			// The loading image's background is cast to AnimationDrawable and started each time
			// window focus changes.
			AnimationDrawable mAnimationDrawable = (AnimationDrawable) loading_image.getBackground();
			if (mAnimationDrawable != null) {
				mAnimationDrawable.start();
			}
		}

	}
	
	public void checkCartNum(){

		// The cart badge shows only for a logged-in user whose cart count is above 0. A count that
		// is not a number makes valueOf throw.
		if(Dao.getInstance().getUser().isLogin()){
			//获取购物车数量
			if(!TextUtils.isEmpty(Dao.getInstance().getUserBuyInfo().getCartgoodscount())){
				int num = Integer.valueOf(Dao.getInstance().getUserBuyInfo().getCartgoodscount());
				if(num > 0){
					tv_card_num.setText(""+num);
					tv_card_num.setVisibility(View.VISIBLE);
				}else{
					tv_card_num.setVisibility(View.GONE);
				}
				
			}else{
				tv_card_num.setVisibility(View.GONE);
			}
		}else{
			tv_card_num.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onImageCodeClick() {
		refreshImage();
	}

	@Override
	public void onButtonSureClick(String userAuthCode) {
		// The entered code is checked with the server, and the licence is fetched as well unless
		// supplierBean is already cached.
		bindCheckUser(userAuthCode);
		getLicense();
	}
	




}
