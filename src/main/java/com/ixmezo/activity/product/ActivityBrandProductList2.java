/*
 * Shows one brand's products as a paged, two-column list. Above the products sit operation rows: a
 * head, coupons, promotions and a sort/condition row. Each fetch starts as an empty message to
 * httpHandler. onPostExecute sets a tag and sends the HTTP request. doInBackground receives the
 * response under that tag, parses it into rows in temp, and posts a *_RETURN or *_EX message that
 * onPostExecute applies to the views. The filter fields, pageIndex, order and postArea are shared
 * by every request. Opening a product stores list state in DetailInfoBean, keyed by this
 * activity's hash code, so onResume can restore it.
 */
package com.ixmezo.activity.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.Parser;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.adapter.AdapterBrandProductList2;
import com.ixmezo.bean._260.list.BaseListBean;
import com.ixmezo.bean._260.list.BrandAllContentBean;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListCategoryBean;
import com.ixmezo.bean._260.list.ListConditionBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListHeadShareBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.list.ListPromotionBean;
import com.ixmezo.bean._260.list.ListPromotionInfoBean;
import com.ixmezo.bean._260.list.ResultBean;
import com.ixmezo.bean.filter.FilterProperty;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil260;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.FilterPopupView;
import com.ixmezo.view.GetCouponDialog;
import com.ixmezo.view.MyListView;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Besides the list screen, receives the filter popup's results through OnFilterCompleteListener;
 * those results end in a list-only refetch with the chosen category, brand, colors, size and
 * price.
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class ActivityBrandProductList2 extends BaseLoadingActivity implements FilterPopupView.OnFilterCompleteListener {

	// Sort codes held in curType. refreshViewByNew sends most of them as the order string ("3"
	// new, "5" hot, "1"/"2" price); FILTER_BY_DEF and FILTER_BY_OVE send a null order, and
	// FILTER_BY_OVE sets postArea to 2 instead.
	public static final int FILTER_BY_DEF = 0;
	public static final int FILTER_BY_OVE = -1;
	public static final int FILTER_BY_PRICE_DESC = 1;
	public static final int FILTER_BY_PRICE_AESC = 2;
	public static final int FILTER_BY_NEW = 3;
	public static final int FILTER_BY_HOT = 5;
	public static final int REQUESTCODE_COLLECTION = 22222;
	public static final int REQUESTCODE_COUPON = 22223;
	// The 1000x codes start a request in onPostExecute and, passed to setTage, also pick the
	// parser in doInBackground. The 3000x codes carry parsed success back to onPostExecute. The
	// 2000x codes report empty or unparseable responses.
	private static final int HANDLER_ACTION_GET_DATA = 10001;
	private static final int HANDLER_ACTION_REFRESH = 10002;
	private static final int HANDLER_ACTION_LIST_DATA = 10003;
	private static final int HANDLER_ACTION_LIST_REFRESH = 10004;
	private static final int HANDLER_ACTION_COLLECTION = 10005;
	private static final int HANDLER_ACTION_COLLECTION_CANCLE = 10006;
	private static final int HANDLER_ACTION_COUPON = 10007;
	private static final int HANDLER_ACTION_DATA_RETURN = 30001;
	private static final int HANDLER_ACTION_REFRESH_RETURN = 30002;
	private static final int HANDLER_ACTION_LISTD_RETURN = 30003;
	private static final int HANDLER_ACTION_LISTR_RETURN = 30004;
	private static final int HANDLER_ACTION_COLLECTION_RETURN = 30005;
	private static final int HANDLER_ACTION_COLLECTION_CANCLE_RETURN = 30006;
	private static final int HANDLER_ACTION_COUPON_RETURN = 30007;
	private static final int HANDLER_ACTION_DATA_EX = 20001;
	private static final int HANDLER_ACTION_REFRESH_EX = 20002;
	private static final int HANDLER_ACTION_LIST_DEX = 20003;
	private static final int HANDLER_ACTION_LIST_REX = 20004;
	// Current filter selections, joined by filters() into the request string; a null or empty
	// value is left out.
	private String brandId;
	private String categoryId;
	private String tagId;
	private String navId;
	private String price;
	private String size;
	private String color;
	// Last parsed full response (operat plus result); click handlers later read its condition list
	// and share data.
	private BaseListBean mBaseListBean;
	private AdapterBrandProductList2 adapter;
	// contentOperatBeans are the rows above the products and contentResultBeans the product rows.
	// Wherever temp is rebuilt, it is the operat rows followed by the result rows, and that list
	// goes to the adapter.
	private ArrayList<BrandAllContentBean> contentOperatBeans;
	private ArrayList<BrandAllContentBean> contentResultBeans;
	// Products of the last received page only; fewer than 40 turns off pull-to-load-more.
	private ArrayList<ListProductBean> productTempBeans;
	private int pageIndex = 1;
	// Sent with every request as a string: 2 while the abroad sort is active, otherwise 0.
	private int postArea = 0;
	private ResultBean mResultBean;
	// Number of operat rows, so the sort row is row filter_position - 1 and products start at
	// filter_position. It stays -1 until the first content response.
	private int filter_position = -1;
	private Context context;
	private LinearLayout ex_layout;
	private LinearLayout page_loading;
	private LinearLayout content_empty;
	private LinearLayout mLoadingLayout;
	private HttpHandler httpHandler;
	private String brandName;
	// Sort value sent with requests; null for the default and abroad sorts.
	private String order = null;
	// Set before user-triggered fetches and cleared in every success and failure branch of
	// onPostExecute. While it is true, refresh, load-more, sort, hot-word and filter-popup actions
	// are ignored.
	private boolean isLoading = false;
	private RelativeLayout content_layout;
	private MyListView product_list;
	private ArrayList<ListConditionBean> mTitleConditionBeans;
	private ImageView go_top;
	private ImageView ic_zuji;
	private View mTitleBar_1;
	private View mTitleBar_2;
	private View mTitleBar_3;
	private ArrayList<BrandAllContentBean> temp;
	// True while title bar 1 (brand name) is shown. The first hot word or filter swaps in title
	// bar 2 with the chips and clears it; removing the last chip sets it back.
	private boolean isFirstStartAnimation = true;
	// Set per chip comparison in handlerOnClickForHotWords. False means the clicked word's id
	// equals that chip's id, and handlerRequirdDataByHotWords then skips the refetch.
	private boolean isRequeryDateByHotWords = true;
	// Turned false when the clicked hot word's type matches an existing chip, so the chip is
	// replaced rather than appended; it goes back to true after each click.
	private boolean isCommomHotWordsType = true;
	private Animation mInRight; // 顶部标题进入动画
	private Animation mOutRight; // 顶部标题退出动画
	private View mSuspendView;
	private View filter_by_default;
	private View filter_by_new;
	private View filter_by_hot;
	private View filter_by_abroad;
	private View filter_by_price;
	private HorizontalScrollView mTitleHorizontalScrollView;
	private HorizontalScrollView mFilterViewScrollView1;
	private LinearLayout mHorizontalView;
	private LinearLayout mSuspendLayout;
	private boolean mTitleBar2IsVisible = false;
	private List<FilterProperty> mFilterCategoryList;
	private boolean isFirstRequeryDate = true;
	private List<ListCategoryBean> mNativeList;
	private FilterPopupView mPopupView;
	// Adapter row passed to loadCollection; updateCollection writes the new collected flag there
	// once the server answers.
	private int collection_position = -1;
	// Blocks a second collect or uncollect request until doInBackground has handled the first
	// response.
	private boolean isCollecting = false;
	private String mNativeBrandId;
	private TextView mByDefTV1;
	private TextView mByNewTV1;
	private TextView mByAbdTV1;
	private TextView mByHotTV1;
	private TextView mByPriceTV1;
	// Current sort code; starts as the default sort, or as new when launched with fromType 12.
	private int curType = FILTER_BY_DEF;
	private View mByDefIV1;
	private View mByNewIV1;
	private View mByAbdIV1;
	private View mByHotIV1;
	private View mByPriceIV1;
    private ImageView mByPriceUpIV1;
    private ImageView mByPriceDownIV1;
	// Price direction the next price tap selects; flipped on every tap.
	private boolean isAESC = true;
	// Becomes true once operat rows, which end with the sort row, are built; the floating sort bar
	// is shown only after that.
	private  boolean showFAC= false;
	// Set by productToDetail so the next onResume restores the list from DetailInfoBean.
	private boolean isToDetail = false;
	// Set for fromType 12 so the first content response scrolls straight to position
	// filter_position.
	private boolean initBaseFac = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views and the title and floating bars are set up first, then the list and adapter, then
		// initHandler. The first GET_DATA message needs httpHandler to exist. The
		// refreshFilterSelect call made while the floating bar is built finds no rows yet, so its
		// null checks limit it to that bar.
		super.onCreate(savedInstanceState);
		context = this;
		mNativeBrandId = getIntent().getStringExtra("brandId");
		brandId = mNativeBrandId;
		brandName = getIntent().getStringExtra("brandName");
		
		int isFromAdv=getIntent().getIntExtra("fromType",-1);
		// fromType 12 opens the screen sorted by new: curType 3 becomes order "3".
		if(12==isFromAdv){
		    curType = FILTER_BY_NEW;
			this.order = ""+curType;
			initBaseFac=true;
		}
		setContentView(R.layout.activity_brand_product_list_2);
		intiTitleView();
		intiSuspendFilterView();
		mInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		mOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);

		content_layout = (RelativeLayout) findViewById(R.id.content_layout);
		ex_layout = (LinearLayout) findViewById(R.id.ex_layout);
		ex_layout.setOnClickListener(clickListener);
		page_loading = (LinearLayout) findViewById(R.id.page_loading);
		content_empty = (LinearLayout) findViewById(R.id.content_empty);
		mLoadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		go_top = (ImageView) findViewById(R.id.go_top);
		go_top.setOnClickListener(clickListener);

		ic_zuji = (ImageView) findViewById(R.id.ic_zuji);
		ic_zuji.setOnClickListener(clickListener);

		adapter = new AdapterBrandProductList2(this, this);
		product_list = (MyListView) findViewById(R.id.product_list);
		product_list.setPullLoadEnable(true);
		product_list.setPullRefreshEnable(true);
		product_list.setFooterBottomVisibility(View.GONE);
		product_list.setMyListViewListener(listViewListener);
		product_list.setOnScrollListener(scrollListener);
		product_list.setAdapter(adapter);

		// Besides stopping the list loaders, this records the current time as this brand's last
		// refresh time.
		listViewReset();
		content_layout.setVisibility(View.GONE);
		content_empty.setVisibility(View.GONE);
		ex_layout.setVisibility(View.GONE);
		// Only the full-page loader shows until the first response switches to the content view or
		// the error view.
		page_loading.setVisibility(View.VISIBLE);

		initHandler();
		httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the detail screen: the product list, next page index and product position
		// stored under this activity's hash code replace the current product rows. Any exception
		// leaves the list as it was.
		if(isToDetail){
			isToDetail=false;
			try{
				pageIndex = DetailInfoBean.INSTANCE.getPageIdxsMap(context.hashCode()+"");
				int mPosition = DetailInfoBean.INSTANCE.getPosition(context.hashCode()+"");
				ResultBean resultBean = new ResultBean();
				resultBean.setProductList(DetailInfoBean.INSTANCE.getProducts(context.hashCode()+""));
				convertResultData(true, resultBean);
				temp = new ArrayList<BrandAllContentBean>();
				temp.addAll(contentOperatBeans);
				temp.addAll(contentResultBeans);
				adapter.updateDataSet(temp);
				// Two products share a row, so row = filter_position + index / 2. For example,
				// filter_position 4 and product index 7 (second column) give 4 + 3 = 7, the row
				// productToDetail was called with.
				product_list.setSelection( filter_position + mPosition/2 );
			}catch(Exception e){}
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Replaces the products stored under this activity's key with an empty list when the
		// screen closes; also records an analytics event.
		DetailInfoBean.INSTANCE.updateProducts(context.hashCode()+"", new ArrayList<ListProductBean>());
		MobclickAgent.onEvent(this, "Out_App", "BrandList");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 82 brings back a position and head bean for toggling the brand collection;
		// 83 brings back a coupon to bind. Both are read only when data is non-null.
		if (requestCode == 82 && data != null ) {
			int mProdId = data.getExtras().getInt("position");
			ListHeadBean bean = (ListHeadBean) data.getExtras().getSerializable("listHeadBean");
			loadCollection(mProdId,bean);
		}
		if (requestCode == 83 && data != null ) {
			ListCouponInfo couponInfo = (ListCouponInfo) data.getExtras().getSerializable("couponInfo");
			loadCoupon(couponInfo);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 初始化头部filter
	 * 
	 */
	public void intiTitleView() {
		// Bar 1 shows the brand name and bar 2 the condition chips. Bar 3 starts transparent;
		// handlerAnimationTitle cross-fades bars 1 and 3.
		mTitleBar_1 = findViewById(R.id.titlebar_1);
		mTitleBar_1.setAlpha(1.0f);
		mTitleBar_1.findViewById(R.id.bt_title_left).setOnClickListener(clickListener);
		mTitleBar_1.findViewById(R.id.bt_title_right_1).setOnClickListener(clickListener);
		((TextView) mTitleBar_1.findViewById(R.id.tv_title_center)).setText(brandName);
		mTitleBar_2 = findViewById(R.id.titlebar_2);
		mTitleBar_2.findViewById(R.id.bt_title_left).setOnClickListener(clickListener);
		mTitleBar_2.findViewById(R.id.bt_title_right_1).setOnClickListener(clickListener);
		mTitleBar_3 = findViewById(R.id.titlebar_3);
		mTitleBar_3.findViewById(R.id.bt_title_left).setOnClickListener(clickListener);
		mTitleBar_3.findViewById(R.id.bt_title_right).setOnClickListener(clickListener);
		mTitleBar_3.setAlpha(0f);
		
		// Chip 0 is the brand itself, with type "-1" and an empty id. The removal code keeps at
		// least this chip, and onFilterCompelete always rebuilds it first.
		mTitleConditionBeans = new ArrayList<ListConditionBean>();
		ListConditionBean mBean = new ListConditionBean();
		mBean.setName(brandName+"");
		mBean.setType(-1+"");
		mBean.setId("");
		mTitleConditionBeans.add(mBean);
		mTitleHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.layout_center);
		mHorizontalView = (LinearLayout) mTitleHorizontalScrollView.findViewById(R.id.layout);
		refreshTitleView(mTitleConditionBeans);
		
	}
	/**
	 * 初始化悬浮压标题栏搜索filter
	 * 
	 * 
	 */
	
	public void intiSuspendFilterView(){
		// Floating copy of the sort bar, shown over the list once it scrolls past the in-list sort
		// row; mSuspendLayout holds its hot-word chips.
		mSuspendView = findViewById(R.id.suspend_filter_view);
		filter_by_default = mSuspendView.findViewById(R.id.filter_by_default);
		filter_by_new = mSuspendView.findViewById(R.id.filter_by_new);
		filter_by_abroad = mSuspendView.findViewById(R.id.filter_by_abroad);
		filter_by_hot = mSuspendView.findViewById(R.id.filter_by_hot);
		filter_by_price = mSuspendView.findViewById(R.id.filter_by_price);
		filter_by_default.setOnClickListener(clickListener);
		filter_by_new.setOnClickListener(clickListener);
		filter_by_abroad.setOnClickListener(clickListener);
		filter_by_hot.setOnClickListener(clickListener);
		filter_by_price.setOnClickListener(clickListener);
		mByDefTV1 = (TextView) mSuspendView.findViewById(R.id.tv_by_default);
		mByNewTV1 = (TextView) mSuspendView.findViewById(R.id.tv_by_new);
		mByAbdTV1 = (TextView) mSuspendView.findViewById(R.id.tv_by_abroad);
		mByHotTV1 = (TextView) mSuspendView.findViewById(R.id.tv_by_hot);
		mByPriceTV1 = (TextView) mSuspendView.findViewById(R.id.tv_by_price);
		mByDefIV1 = mSuspendView.findViewById(R.id.iv_by_default);
		mByNewIV1 = mSuspendView.findViewById(R.id.iv_by_new);
		mByAbdIV1 = mSuspendView.findViewById(R.id.iv_by_abroad);
		mByHotIV1 = mSuspendView.findViewById(R.id.iv_by_hot);
		mByPriceIV1 = mSuspendView.findViewById(R.id.iv_by_price);
		mByPriceUpIV1 = (ImageView) mSuspendView.findViewById(R.id.iv_by_price_up);
		mByPriceDownIV1 = (ImageView) mSuspendView.findViewById(R.id.iv_by_price_down);
		refreshFilterSelect(curType);
		mSuspendLayout = (LinearLayout) mSuspendView.findViewById(R.id.filter_layout);
		mFilterViewScrollView1 = (HorizontalScrollView) mSuspendView.findViewById(R.id.layout_hotwords);
	}

	/**
	 * 初始化Handler
	 * 
	 */
	private void initHandler() {
		// Responses arrive in doInBackground. It parses them and posts result codes that
		// onPostExecute turns into view updates and new requests.
		httpHandler = new HttpHandler(this) {
			@Override
			public void doInBackground(Message msg) {

				Bundle data = msg.getData();
				// tage is the value passed to setTage before the request, so each case below pairs
				// a response with the kind of request that produced it.
				int tage = data.getInt("tage");
				String json = data.getString("data");
				switch (tage) {
				case HANDLER_ACTION_GET_DATA:
					checkDataForContent(json, false);
					break;
				case HANDLER_ACTION_REFRESH:
					checkDataForContent(json, true); // 下拉刷新或刷新筛选
					break;
				case HANDLER_ACTION_LIST_DATA:
					checkDataForList(json, false); // 上拉刷新更多
					break;
				case HANDLER_ACTION_LIST_REFRESH:
					checkDataForList(json, true); // 下拉刷新：筛选品牌 , 品类 , 价格区间
					break;
				case HANDLER_ACTION_COLLECTION:
					// isCollecting is cleared whether or not the server reported success, so a
					// failed toggle can be tried again.
					checkDataForCollected(json,HANDLER_ACTION_COLLECTION_RETURN);
					isCollecting = false;
					break;
				case HANDLER_ACTION_COLLECTION_CANCLE:
					checkDataForCollected(json,HANDLER_ACTION_COLLECTION_CANCLE_RETURN);
					isCollecting = false;
					break;
				case HANDLER_ACTION_COUPON:
					// The coupon response is forwarded unparsed as a COUPON_RETURN message, so
					// handleObtainCoupon shows its toast or dialog from onPostExecute.
					Message msg1 = new Message();
					msg1.what =HANDLER_ACTION_COUPON_RETURN;
					msg1.setData(data);
					httpHandler.sendMessage(msg1);
					break;
				default:
					break;
				}

			}

			@Override
			protected void onPostExecute(Message msg) {

				switch (msg.what) {
				case HANDLER_ACTION_GET_DATA:
					httpHandler.setTage(HANDLER_ACTION_GET_DATA);
					// First load and error retry call the brand-shop request, whose response
					// carries both operat and result parts, for the current pageIndex (1 at
					// start).
					HttpRequest.getBrandShop(httpHandler, filters(), pageIndex, 40, 40000, order, String.valueOf(postArea));
					break;
				case HANDLER_ACTION_REFRESH:
					product_list.setPullLoadEnable(true);
					httpHandler.setTage(HANDLER_ACTION_REFRESH);
					// Pull-down refresh always asks for page 1; pageIndex is set to 2 only when
					// the response arrives.
					HttpRequest.getBrandShop(httpHandler, filters(), 1, 40, 40000, order, String.valueOf(postArea));
					break;
				case HANDLER_ACTION_LIST_DATA:
					httpHandler.setTage(HANDLER_ACTION_LIST_DATA);
					// Load-more fetches only the product list for pageIndex; the existing operat
					// rows are kept.
					HttpRequest.searchBrandProductListNew(httpHandler, 40000, filters(), pageIndex, 40, order, String.valueOf(postArea));
					break;
				case HANDLER_ACTION_LIST_REFRESH:
					mLoadingLayout.setVisibility(View.VISIBLE);
					// A sort change or filter-popup result restarts at page 1 behind the overlay
					// loader. It fetches only products, keeping the operat rows.
					pageIndex = 1;
					product_list.setPullLoadEnable(true);
					httpHandler.setTage(HANDLER_ACTION_LIST_REFRESH);
					HttpRequest.searchBrandProductListNew(httpHandler, 40000, filters(), pageIndex, 40, order, String.valueOf(postArea));
					break;
				// The first load failed, so content is hidden and the error view offers a retry.
				// Its icon and text depend on whether checkNetwork reports a network.
				case HANDLER_ACTION_DATA_EX:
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
				case HANDLER_ACTION_LIST_REX:
					mLoadingLayout.setVisibility(View.GONE);
					GlobalUtils.networkExceptionTips(context, R.string.not_network);
					isLoading = false;
					break;
				case HANDLER_ACTION_DATA_RETURN:
					((TextView) mTitleBar_1.findViewById(R.id.tv_title_center)).setText(brandName);
					mTitleConditionBeans.get(0).setName(brandName);
					refreshTitleView(mTitleConditionBeans);
					refreshFiterHotwordsView(mBaseListBean.getResult().getConditionList(),mFilterViewScrollView1,mSuspendLayout);
					checkFilterAbroadView("1".equals(mBaseListBean.getResult().getAbroad()));
					adapter.addDataSet(temp);
					product_list.stopLoadMore();
					
					boolean isEmptyGet = temp.size() > 0 ? false : true;

					product_list.setPullLoadEnable(isEmptyGet ? false : true);
					// Load-more stays on only if the page had products and at least 40 of them,
					// the count passed with each request. For example, 23 products means the last
					// page arrived.
					if (contentResultBeans.isEmpty()||productTempBeans.size() < 40) {
						product_list.setPullLoadEnable(false);
					}
					
					if(initBaseFac){
						initBaseFac = false;
						product_list.setSelection(filter_position);
					}
					
					content_empty.setVisibility(isEmptyGet ? View.VISIBLE : View.GONE);
					content_layout.setVisibility(View.VISIBLE);
					page_loading.setVisibility(View.GONE);
					ex_layout.setVisibility(View.GONE);
					// pageIndex always points at the next page to fetch. Every successful load
					// increments it, and a successful refresh sets it to 2.
					pageIndex++;
					isLoading = false;
					break;
				case HANDLER_ACTION_REFRESH_RETURN:
					refreshFiterHotwordsView(mBaseListBean.getResult().getConditionList(),mFilterViewScrollView1,mSuspendLayout);
					checkFilterAbroadView("1".equals(mBaseListBean.getResult().getAbroad()));
					// Unlike the first load, a refresh replaces the adapter rows instead of
					// appending them.
					adapter.updateDataSet(temp);
					listViewReset();
					boolean isEmptyRef = temp.size() > 0 ? false : true;
					product_list.setPullLoadEnable(isEmptyRef ? false : true);
					if (contentResultBeans.isEmpty() || productTempBeans.size() < 40) {
						product_list.setPullLoadEnable(false);
					}
					
					content_empty.setVisibility(isEmptyRef ? View.VISIBLE : View.GONE);
					mLoadingLayout.setVisibility(View.GONE);
					pageIndex = 2;
					isLoading = false;
					break;
				case HANDLER_ACTION_LISTD_RETURN:
					adapter.updateDataSet(temp);
					product_list.stopLoadMore();
					// Load-more only appends result rows; the operat rows in temp come from the
					// last content load.
					if(productTempBeans!=null&&productTempBeans.size()<40){
						product_list.setPullLoadEnable(false);
					}
					pageIndex++;
					isLoading = false;
					break;
				case HANDLER_ACTION_LISTR_RETURN:
					adapter.updateDataSet(temp);
					if(productTempBeans!=null&&productTempBeans.size()<40){
						product_list.setPullLoadEnable(false);
					}
					mLoadingLayout.setVisibility(View.GONE);
					pageIndex++;
					isLoading = false;
					// After a sort or filter change the list jumps back to position
					// filter_position, where the floating sort bar takes over.
					product_list.setSelection(filter_position);
					break;
				case HANDLER_ACTION_COUPON_RETURN:
					Bundle data = msg.getData();
					String json = data.getString("data");
					handleObtainCoupon(json);
					break;
				case HANDLER_ACTION_COLLECTION_RETURN:
					// "1" or "0" is the new collected flag for the row at collection_position.
					updateCollection("1");
					break;
				case HANDLER_ACTION_COLLECTION_CANCLE_RETURN:
					updateCollection("0");
					break;
				default:
					break;
				}
			}

		};
	}

	/**
	 * 刷新Listview
	 * 
	 */
	private void listViewReset() {
		product_list.stopRefresh();
		product_list.stopLoadMore();
		String key = brandName + "";
		String time = PreferencesTool.getRefreshTime(this, key);
		// An empty stored time shows the default label. The time saved on the next line is what
		// the following reset will display.
		product_list.setRefreshTime("".equalsIgnoreCase(time) ? getString(R.string.my_listview_header_last_time_def) : time);
		PreferencesTool.setRefreshTime(this, key, GlobalUtils.getDate());
	}

	/**
	 * 解析数据
	 * 
	 * @param isRefresh
	 *            是否是刷新
	 */
	private void checkDataForContent(String json, boolean isRefresh) {

		// Empty and unparseable responses share one failure path; isRefresh only decides which
		// error code is sent.
		if (json == null || "".equalsIgnoreCase(json)) {
			if (isRefresh) {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
			} else {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			}
		} else {
			mBaseListBean = JsonUtil260.INSTANCE.getBaseListBean(json);
			if (mBaseListBean == null) {
				if (isRefresh) {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
				} else {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
				}
			} else {
				// saveFilterData and convertOperatData read mBaseListBean before the products are
				// converted. convertOperatData also sets filter_position and may fill brandName,
				// and both are read when the return message is handled.
				saveFilterData();
				convertOperatData();
				convertResultData(isRefresh, mBaseListBean.getResult());
				temp = new ArrayList<BrandAllContentBean>();
				temp.addAll(contentOperatBeans);
				temp.addAll(contentResultBeans);
				if (isRefresh) {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
				} else {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
				}

			}
		}
	}

	/**
	 * 解析数据
	 * 
	 * @param isRefresh
	 *            是否是刷新
	 */
	private void checkDataForList(String json, boolean isRefresh) {

		if (json == null || "".equalsIgnoreCase(json)) {
			if (isRefresh) {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_REX);
			} else {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_DEX);
			}
		} else {
			// Only a result part is parsed here; contentOperatBeans from the last content load are
			// reused in front of the products.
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
				temp.addAll(contentOperatBeans);
				temp.addAll(contentResultBeans);
				if (isRefresh) {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_LISTR_RETURN);
				} else {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_LISTD_RETURN);
				}

			}
		}
	}

	private void convertOperatData() {

		// Rebuilt from scratch on each content load, in a fixed order: head, coupons, promotion
		// entries, then the sort row.
		contentOperatBeans = new ArrayList<BrandAllContentBean>();

		ListHeadBean listHeadBean = mBaseListBean.getOperat().getHead();
 
 
		// A brand name missing from the intent (null, empty or the text "null") is taken from the
		// head row.
		if(listHeadBean != null && (brandName == null || "".equals(brandName) || "null".equals(brandName))){
			brandName = listHeadBean.getName();
			
		}

		if (listHeadBean != null) {
			BrandAllContentBean contentBean = new BrandAllContentBean();
			contentBean.setHead(listHeadBean);
			contentBean.setHead(true);
			contentOperatBeans.add(contentBean);
		}

		// All coupons share a single row, added only when at least one coupon exists.
		ArrayList<ListCouponInfo> mListCouponInfo = mBaseListBean.getOperat().getCoupon();

		if (mListCouponInfo != null && !mListCouponInfo.isEmpty()) {
			BrandAllContentBean contentBean = new BrandAllContentBean();
			contentBean.setCoupons(mListCouponInfo);
			contentBean.setCoupon(true);
			contentOperatBeans.add(contentBean);
		}

		ArrayList<ListPromotionBean> mPromotionBeans = mBaseListBean.getOperat().getPromotion();
		if (mPromotionBeans != null && !mPromotionBeans.isEmpty()) {
			// Each promotion entry gets its own row. Only the first row of a group carries the
			// group title, and entries without a name take that title.
			for (int i = 0; i < mPromotionBeans.size(); i++) {
				String title = mPromotionBeans.get(i).getName();
				ArrayList<ListPromotionInfoBean> beans = mPromotionBeans.get(i).getList();
				for (int j = 0; j < beans.size(); j++) {
					BrandAllContentBean contentBean = new BrandAllContentBean();
					
					if(beans.get(j).getName()==null||"".equals(beans.get(j).getName())){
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

		// The sort row is always the last operat row; it carries the condition list, the abroad
		// flag and the current sort for the adapter to draw.
		showFAC=true;
		BrandAllContentBean contentBean = new BrandAllContentBean();
		contentBean.setFilterAndCondition(true);
		// 是否存在海淘标志
		boolean isShowAbroadView = "1".equals(mBaseListBean.getResult().getAbroad());
		contentBean.setShowAbroadView(isShowAbroadView);
		ArrayList<ListConditionBean> conditionBeans = mBaseListBean.getResult().getConditionList();
		contentBean.setConditions(conditionBeans);
		contentBean.setSelect_type(curType);
		contentOperatBeans.add(contentBean);
		
		// Example: head, coupon and two promotion entries plus the sort row give 5, so the sort
		// row is row 4 and products start at row 5.
		filter_position = contentOperatBeans.size();
	}

	/**
	 * 解析Result 数据
	 * 
	 * @param isRefresh
	 *            是否是刷新(第一次加载不用设置isRefresh)
	 */
	private void convertResultData(boolean isRefresh, ResultBean resultBean) {

		// Product rows accumulate across calls; a refresh clears them first. Products are also
		// stored in DetailInfoBean, replacing on refresh and appending otherwise, for
		// productToDetail and onResume.
		if (contentResultBeans == null) {
			contentResultBeans = new ArrayList<BrandAllContentBean>();
		}
		if (isRefresh) {
			contentResultBeans.removeAll(contentResultBeans);
		}

		ArrayList<ListProductBean> productBeans = resultBean.getProductList();
		productTempBeans = new ArrayList<ListProductBean>();
		if (productBeans != null && !productBeans.isEmpty()) {
			if(isRefresh){
				DetailInfoBean.INSTANCE.updateProducts(context.hashCode()+"", productBeans);
			}else {
				DetailInfoBean.INSTANCE.addProducts(context.hashCode()+"", productBeans);
			}
			productTempBeans.addAll(productBeans);
			// Two products per row: i grows by 2 per pass, once in the body and once in the loop
			// header. For example, 5 products give rows (0,1), (2,3) and (4), and the last row's
			// second slot stays empty.
			for (int i = 0; i < productBeans.size(); i++) {
				BrandAllContentBean contentBean = new BrandAllContentBean();
				contentBean.setProduct1(productBeans.get(i));

				if ((i + 1) < productBeans.size()) {
					// 因为是双列
					contentBean.setProduct2(productBeans.get(i + 1));
				}
				contentBean.setProduct(true);
				contentResultBeans.add(contentBean);
				i++;
			}
			// Under the hot sort the first 5 rows, which hold 10 products, get rank tags: row j
			// gets 2j and 2j+1, so 0 to 9 in all. The loop starts at row 0 of all accumulated
			// rows, so the tags stay on the top rows after load-more.
			int mExplosiveItem =5;
			if (FILTER_BY_HOT == curType  ) {
				
				for (int j = 0; j < contentResultBeans.size(); j++) {
					if (j > mExplosiveItem - 1) {
						break;
					}
					contentResultBeans.get(j).setProduct1TagId(j*2);
					contentResultBeans.get(j).setProduct2TagId((j*2)+1);
					contentResultBeans.get(j).setShowTopTag(true);
				}

			}
		}
		
		// With no product rows at all, a single placeholder row is added for the adapter to draw
		// as empty content.
		if (contentResultBeans.isEmpty()) {
			BrandAllContentBean contentBean = new BrandAllContentBean();
			contentBean.setNull(true);
			contentResultBeans.add(contentBean);

		}

	}

	public void handlerAnimationTitle(int y) {
		// y 0 shows only bar 3, y 1 shows both bars at half opacity, and any other value shows
		// only bar 1.
		if (y == 0) {
			mTitleBar_1.setAlpha(0f);
			mTitleBar_3.setAlpha(1f);
		} else if (1 == y) {
			mTitleBar_1.setAlpha(0.5f);
			mTitleBar_3.setAlpha(0.5f);
		} else {
			mTitleBar_1.setAlpha(1f);
			mTitleBar_3.setAlpha(0f);
		}
	}

	/**
	 * 动态添加标题栏标签
	 * 
	 */
	public void refreshTitleView(List<ListConditionBean> list) {
		// Chips are rebuilt from scratch. Each removable chip stores its list index under
		// key_tag_integer, and handlerOnClickForTitleHotwords removes the entry at that index.
		mHorizontalView.removeAllViews();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				LinearLayout mTitleFilterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_title_hotwords_itme,
						null);
				TextView mTvTitleFilter = (TextView) mTitleFilterView.findViewById(R.id.tv_title_hotwords);
				ImageView mTitleCloseIV = (ImageView) mTitleFilterView.findViewById(R.id.iv_close);
				mTvTitleFilter.setText(list.get(i).getName());
				
				if (i == 0) {
					mTitleFilterView.findViewById(R.id.iv_close).setVisibility(View.GONE);
					mTitleFilterView.findViewById(R.id.layout).setBackgroundResource(R.drawable.new_background_normal_2);
					((TextView)mTitleFilterView.findViewById(R.id.tv_title_hotwords)).setTextColor(getResources().getColor(R.color.new_text_black_1));
				} else {
					mTvTitleFilter.setOnClickListener(clickListener);
					mTitleCloseIV.setOnClickListener(clickListener);
										
					mTvTitleFilter.setTag(R.string.key_tag_integer,i);
					mTitleCloseIV.setTag(R.string.key_tag_integer,i);
				}
				mHorizontalView.addView(mTitleFilterView);
			}
		}
	}

	
	public void refreshFiterHotwordsView(List<ListConditionBean> list, HorizontalScrollView mScrollView, LinearLayout mLayout) {
		// An empty condition list hides the strip. Otherwise each chip stores its index under
		// key_tag_object, which points into the current response's condition list.
		if (list == null || list.isEmpty()) {
			mScrollView.setVisibility(View.GONE);
		} else {
			mScrollView.scrollTo(0, 0);
			mLayout.removeAllViews();
			if(list != null && list.size()>0){
				for (int i = 0; i < list.size(); i++) {
					LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_hotwords_itme, null);
					TextView mTvHotwords = (TextView) layout.findViewById(R.id.tv_hotwords);
					mTvHotwords.setText(list.get(i).getName());
					mTvHotwords.setOnClickListener(clickListener);
					mTvHotwords.setTag(R.string.key_tag_object,i);
					mLayout.addView(layout);
				}

			}

			mScrollView.setVisibility(View.VISIBLE);
		}
	}


	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.ic_zuji:
				try{
					// Builds the share text, a 720 by 506 image URL and the link from the head's
					// share data. Any exception, such as a response without a head, is swallowed
					// and the tap does nothing.
					ListHeadShareBean mShareBean = mBaseListBean.getOperat().getHead().getShare();
					if(mShareBean!=null){
						String data = mShareBean.getTitle() +" "+mShareBean.getDesc();
						String imgUrl = Dao.getInstance().newBuildImageURL(mShareBean.getPic(), 720, 506);
						String shareUrl = mShareBean.getUrl();
						DialogUtils.getInstance().showShareDialog(context, data, imgUrl, shareUrl);
					}
				}catch(Exception e){}
				
				break;
			case R.id.tv_title_hotwords:
			case R.id.iv_close:
				// Removing or tapping a chip also drops the color and size choices. The sort
				// highlight is then redrawn and the list returns to position filter_position.
				color="";
				size="";
				handlerOnClickForTitleHotwords(v);
				refreshFilterSelect(curType);
				product_list.setSelection(filter_position);
				break;
			case R.id.tv_hotwords:
				handlerOnClickForHotWords(v);
				break;
			case R.id.ex_layout:
				// Retry from the error view repeats the first load behind the full-page loader.
				httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
				content_layout.setVisibility(View.GONE);
				content_empty.setVisibility(View.GONE);
				ex_layout.setVisibility(View.GONE);
				page_loading.setVisibility(View.VISIBLE);
				break;
			case R.id.go_top:
				try{
					// Jumps to position 3 first so the smooth scroll to the top only has to cover
					// a few rows.
					product_list.setSelection(3);
				}catch(Exception e){}
				try{
					product_list.smoothScrollToPosition(0);
				}catch(Exception e){}
				break;
			case R.id.bt_title_right_1:
			case R.id.bt_title_right:
				// Opens the filter popup and records an analytics event with brand id and name.
				refreshFilterPopView(v);
				MobclickAgent.onEvent(ActivityBrandProductList2.this, "Brand_List_Click_shaixuan", (brandId+"|"+brandName));
				
				break;
			case R.id.bt_title_left:
				finish();
				break;
			case R.id.filter_by_default:
				refreshViewByNew(FILTER_BY_DEF);
				break;
			case R.id.filter_by_abroad:
				refreshViewByNew(FILTER_BY_OVE);
				break;
			case R.id.filter_by_new:
				refreshViewByNew(FILTER_BY_NEW);
				break;
			case R.id.filter_by_hot:
				refreshViewByNew(FILTER_BY_HOT);
				break;
			case R.id.filter_by_price:
				priceClick();
				break;
			default:
				break;
			}

		}
	};

	private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {

		@Override
		public void onScrollChanged(float oldx, float oldy, float newx, float newy) {
		}

		@Override
		public void onRefresh() {
			// Pull-down reloads the full content at page 1, and pull-up fetches the next product
			// page. Both are dropped while a load is running.
			if (!isLoading) {
				isLoading = true;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
			}

		}

		@Override
		public void onLoadMore() {
			if (!isLoading) {
				isLoading = true;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_DATA);
			}
		}

	};
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The floating sort bar appears once the first visible position reaches
			// filter_position after the operat rows exist; the top button appears past position 3.
			if (firstVisibleItem >= filter_position&&showFAC) {
				mSuspendView.setVisibility(View.VISIBLE);
			} else {
				mSuspendView.setVisibility(View.GONE);
			}
			go_top.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);
		}
	};

	/**
	 * 点击热词：切换标题栏并按热词筛选
	 */
	public void handlerOnClickForHotWords(View v) {
		// Ignored while loading. Otherwise the list scrolls to position filter_position, color and
		// size are cleared, and the clicked word becomes a title chip.
		if (!isLoading) {
			product_list.setSelection(filter_position);
			color = size = "";
			// The first hot word slides in title bar 2 with the chips and hides bar 1 when the
			// animation ends.
			if (isFirstStartAnimation) {
				mTitleBar_2.setVisibility(View.VISIBLE);
				mTitleBar_2.startAnimation(mInRight);
				mTitleBar_1.startAnimation(mOutRight);
				mInRight.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						mTitleBar_1.setVisibility(View.GONE);
					}
				});

				isFirstStartAnimation = false;
			}
			Object obj = v.getTag(R.string.key_tag_object);
			if (obj instanceof Integer) {
				int position = (Integer) obj;
				// The tag stored by refreshFiterHotwordsView indexes into the current response's
				// condition list.
				final ListConditionBean mConditionBean = mBaseListBean.getResult().getConditionList().get(position);
				int count = mHorizontalView.getChildCount();
				if (count > 0) {
					// Children of mHorizontalView are read by the same index as
					// mTitleConditionBeans, since refreshTitleView builds them together. A chip
					// with the same type as the word is overwritten in place and data is requested
					// at once, unless its id equals the word's id.
					for (int i = 0; i < mTitleConditionBeans.size(); i++) {
						ListConditionBean mBean = mTitleConditionBeans.get(i);

						if (mBean.getId().equalsIgnoreCase(mConditionBean.getId())) {
							// id 相同时不重新请求数据
								isRequeryDateByHotWords = false;
						} else {
							isRequeryDateByHotWords = true;
						}
						if (mBean.getType().equals(mConditionBean.getType())) {
							LinearLayout layout = (LinearLayout) mHorizontalView.getChildAt(i);
							TextView mTitleTextView = (TextView) layout.findViewById(R.id.tv_title_hotwords);
							layout.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
							layout.findViewById(R.id.iv_close).setOnClickListener(clickListener);
							layout.findViewById(R.id.iv_close).setTag(R.string.key_tag_integer,i);
							mTitleTextView.setText(mConditionBean.getName());
							mTitleTextView.setOnClickListener(clickListener);
							mTitleTextView.setTag(R.string.key_tag_integer,i );
							isCommomHotWordsType = false;

							if (!isCommomHotWordsType) {
								mBean.setId(mConditionBean.getId());
								mBean.setName(mConditionBean.getName());
								mBean.setType(mConditionBean.getType());
								handlerRequirdDataByHotWords(mConditionBean, true);
							}
						}

					}
				}

				// No chip of this type exists, so a new chip slides in and data is requested when
				// its animation ends. Its tag is the new child count minus 1, for example 2 when
				// it becomes the third chip.
				if (isCommomHotWordsType) {
					LinearLayout mTitleFilterView = (LinearLayout) LayoutInflater.from(this).inflate(
							R.layout.layout_title_hotwords_itme, null);
					TextView mTvTitleFilter = (TextView) mTitleFilterView.findViewById(R.id.tv_title_hotwords);
					mTitleFilterView.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
					mTvTitleFilter.setText(mConditionBean.getName());
					mTitleFilterView.startAnimation(mInRight);
					mInRight.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							handlerRequirdDataByHotWords(mConditionBean, true);
						}
					});
					mHorizontalView.addView(mTitleFilterView);
					mTitleFilterView.findViewById(R.id.iv_close).setOnClickListener(clickListener);
					mTitleFilterView.findViewById(R.id.iv_close).setTag(R.string.key_tag_integer,mHorizontalView.getChildCount() - 1);

					mTvTitleFilter.setOnClickListener(clickListener);
					mTvTitleFilter.setTag(R.string.key_tag_integer,mHorizontalView.getChildCount() - 1);
				
					mTitleConditionBeans.add(mConditionBean);
				}
				 // Scrolls the chip strip so the newest chip is in view.
				 scrollToBottom(mTitleHorizontalScrollView, mHorizontalView);
				isCommomHotWordsType = true;
			}
		}
	}

	public void scrollToBottom(final HorizontalScrollView scroll, final View inner) {
		// Posted so that the widths are measured after the new chip has been laid out. Offset =
		// inner width - visible width, clamped at 0; for example 900 - 720 scrolls 180 pixels.
		httpHandler.post(new Runnable() {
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
	/**
	 * 根据热词更新数据源逻辑
	 * 
	 * @param mConditionBean
	 * @param isAdd
	 *            是否是添加热词，
	 */
	public void handlerRequirdDataByHotWords(ListConditionBean mConditionBean, boolean isAdd) {
	
		// Types "B", "C" and "L" set or clear the brand, category and tag ids. Removing a brand
		// restores the launch brand instead of clearing it. Other types change no id but still
		// reset the filters below.
		String type = mConditionBean.getType();
		
		if (type.equalsIgnoreCase("B")) { // 品牌id
			if (isAdd) {
				brandId = mConditionBean.getId();
			} else {
				brandId = mNativeBrandId;
			}
		}
		if (type.equalsIgnoreCase("C")) { // 品类id
			if (isAdd) {
				categoryId = mConditionBean.getId();
			} else {
				categoryId = "";
			}
		}
		if (type.equalsIgnoreCase("L")) { // tag_id
			if (isAdd) {
				tagId = mConditionBean.getId();
			} else {
				tagId = "";
			}
		}

		// Size, color and price reset to their open values, and a full content reload from page 1
		// follows unless the hot-word comparison turned it off.
		size = "";
		color = "";
		price = "0~";
		pageIndex = 1;
		
		if (isRequeryDateByHotWords) {
			// brandShopList
			mLoadingLayout.setVisibility(View.VISIBLE);
			isLoading = true;
			httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
		}

	}

	public void handlerOnClickForTitleHotwords(View v) {
		// A removal always refetches, even if an earlier hot-word click had turned refetching off.
		isRequeryDateByHotWords = true;
		Object obj = v.getTag(R.string.key_tag_integer);
		if (obj instanceof Integer) {
			// Chip 0 is the brand, so with fewer than 2 chips there is nothing to remove.
			if(mTitleConditionBeans.size()<2){
				return;
			}
			final int position = (Integer) obj;
			final ListConditionBean mConditionBean = mTitleConditionBeans.get(position);
			mTitleConditionBeans.remove(position);
			// 只有一个标题时为品牌时
			if (mTitleConditionBeans.size() == 1) {
					mTitleBar_1.startAnimation(mInRight);
					mTitleBar_2.startAnimation(mOutRight);
					mInRight.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							mTitleBar_2.setVisibility(View.GONE);
							mTitleBar_1.setVisibility(View.VISIBLE);
							mHorizontalView.removeViewAt(position);
							handlerRequirdDataByHotWords(mConditionBean, false);
						}
					});
					isFirstStartAnimation = true;
				} 
				else {
				handlerRequirdDataByHotWords(mConditionBean, false);
				refreshTitleView(mTitleConditionBeans);
			}
		}

	}

	
	public void loadCollection(int position,ListHeadBean bean){
		
		// A request made while another collect request is pending is dropped, not queued.
		if(!isCollecting){
			isCollecting = true;
			this.collection_position = position;
			// An isCollected of "0" sends a collect request; any other value sends a cancel.
			if("0".equals(bean.getIsCollected())){	//收藏
				httpHandler.setTage(HANDLER_ACTION_COLLECTION);
				HttpRequest.collectingBrand(httpHandler, bean.getId());
			}else {
				httpHandler.setTage(HANDLER_ACTION_COLLECTION_CANCLE);
				HttpRequest.cancelCollectBrand(httpHandler, 40000, bean.getId());
			}
		}
		
	}
	
	private void checkDataForCollected(String json,int what) {
		// Only a "code" of "0" counts as success. Any other code, an empty body or bad JSON leaves
		// the adapter row unchanged.
		if (json != null && !"".equalsIgnoreCase(json)) {
			try {
				JSONObject object = new JSONObject(json);
				if (object.has("code")) {
					String re = object.getString("code");
		            if("0".equalsIgnoreCase(re)){
		            	httpHandler.sendEmptyMessage(what);
		            }
				}
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * 所选条件拼成筛选串（"组名_Id"，以 "|" 相连），价格 "低~高" 写成 "price_低-高"
	 */
	private String filters() {
		// Example: brandId "12", empty category, tag, color and size, and price "0~300" give
		// "brand_12|price_0-300".
		String[][] groups = { { "brand", brandId }, { "category", categoryId }, { "tag", tagId }, { "color", color },
				{ "size", size }, { "price", price == null ? null : price.replace('~', '-') } };
		StringBuilder filters = new StringBuilder();
		for (String[] group : groups) {
			if (!TextUtils.isEmpty(group[1])) {
				filters.append(filters.length() == 0 ? "" : "|").append(group[0]).append('_').append(group[1]);
			}
		}
		return filters.toString();
	}

	public void updateCollection(String collect){
		// Writes the collected flag into the adapter row remembered by loadCollection.
		adapter.updateCollection(collection_position, collect);
	}

	@Override
	public void onFilterCompelete(FilterProperty category, FilterProperty brand, ArrayList<FilterProperty> color, FilterProperty size, String priceFrom, String priceTo) {
		
		// A missing category or brand becomes an empty string. An empty brand is replaced by the
		// launch brand just before the request is sent.
		categoryId = category != null ? category.getId() : "";
		brandId = brand != null ? brand.getId() : "";
		this.color = "";
		// Color ids are joined with commas; for example "3" and "7" give "3,7".
		for (FilterProperty c : color) {
			this.color += (this.color.length() == 0 ? "" : ",") + c.getId();
		}
		this.size = size != null ? size.getId() : "";
		// An empty lower bound becomes 0 and an empty upper bound stays open. For example, from ""
		// and to "500" give "0~500", and from "100" and to "" give "100~".
		price =""+ (TextUtils.isEmpty(priceFrom) ?0:priceFrom) +"~"+ (TextUtils.isEmpty(priceTo) ? "" : priceTo);
		pageIndex=1;
		// Chips are rebuilt as the brand name, then a "B" chip and a "C" chip when chosen; the tag
		// filter is cleared because the popup does not offer one.
		mTitleConditionBeans.clear();
		tagId = "";
		ListConditionBean mConditionBean1 = new ListConditionBean();
		mConditionBean1.setName(brandName);
		mConditionBean1.setType("-1");
		mConditionBean1.setId("");
		mTitleConditionBeans.add(mConditionBean1);
		if (brand != null) {
			ListConditionBean mConditionBean2 = new ListConditionBean();
			mConditionBean2.setId(brand.getId());
			mConditionBean2.setName(brand.getName());
			mConditionBean2.setType("B");
			mTitleConditionBeans.add(mConditionBean2);
		}
		if(category!=null){
			ListConditionBean mConditionBean3 = new ListConditionBean();
			mConditionBean3.setId(category.getId());
			mConditionBean3.setName(category.getName());
			mConditionBean3.setType("C");
			mTitleConditionBeans.add(mConditionBean3);
		}
		// On the first filter, title bar 2 slides in and the request waits for the animation to
		// end. Later filters request at once.
		if(!mTitleBar2IsVisible){
			if (isFirstStartAnimation) {
				mTitleBar_2.setVisibility(View.VISIBLE);
				mTitleBar_2.startAnimation(mInRight);
				mTitleBar_1.startAnimation(mOutRight);
				mInRight.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						if(TextUtils.isEmpty(brandId)){
							brandId=mNativeBrandId;
						}
						isLoading = true;
						httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_REFRESH);
					}
				});
				mTitleBar_1.setVisibility(View.GONE);
				isFirstStartAnimation = false;
			}else {
				if(TextUtils.isEmpty(brandId)){
					brandId=mNativeBrandId;
				}
				isLoading = true;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_REFRESH);
			}
		}
		
		mTitleBar2IsVisible = false;
		refreshTitleView(mTitleConditionBeans);
		MobclickAgent.onEvent(ActivityBrandProductList2.this, "Brand_List_Click_shaixuan_finish", (brandId+"|"+brandName));
		
	}

	@Override
	public void onFilterClean() {
	    categoryId = "";
        brandId = mNativeBrandId;
        color = "";
        size = "";
        // Matches the reset values used elsewhere: the launch brand, empty ids and an open price
        // "0~". No request is sent here.
        price = "0~";
	}

	// Only the first parsed content response fills the category list for the filter popup; later
	// loads keep it.
	public void saveFilterData(){
		if(mFilterCategoryList==null){
			mFilterCategoryList = new ArrayList<FilterProperty>();
		}
		if(isFirstRequeryDate){
			mNativeList = mBaseListBean.getResult().getCategoryList();
			if(mNativeList!=null&&mNativeList.size()>0){
				for (int i = 0; i <  mNativeList.size(); i++) {
					FilterProperty mProperty = new FilterProperty();
					ListCategoryBean mCategoryBean = mNativeList.get(i);
					mProperty.setId(mCategoryBean.getId());
					mProperty.setName(mCategoryBean.getName());
					mFilterCategoryList.add(mProperty);
				}
			}
			isFirstRequeryDate = false;
		}
		
	}
	
	public void refreshFilterPopView(View v) {
		// The popup opens only when no load is running and categories are known. It is built once,
		// with the brandId current at that moment.
		if (!isLoading && mNativeList != null && !mNativeList.isEmpty()) {
			if (mPopupView == null) {
				mPopupView = new FilterPopupView(this, this);
				mPopupView.initFilter(mFilterCategoryList, 6, brandId);
			}
			mPopupView.show(v);
		}
	}
	
	public void refreshViewByNew(int type){
		// A tap on the already active sort, or any tap during a load, is ignored. Otherwise the
		// sort is stored, the list refetched from page 1, and both sort bars updated.
		if (!isLoading && curType != type ) {
			curType = type;
			if(FILTER_BY_OVE == type){
				order = null;
				postArea=2;
			}else {
			    if(type==FILTER_BY_DEF){
			        order=null;
			    }else{
			        order = "" + type;
			    }
				postArea=0;
			}
			pageIndex = 1;
			isLoading = true;
			httpHandler.sendEmptyMessage(HANDLER_ACTION_LIST_REFRESH);
			refreshFilterSelect(curType);
		}
	}
	
	public void refreshFilterSelect(int type){
		// Before the first data there are no rows, so only the floating bar is updated. Otherwise
		// the sort row at filter_position - 1 is updated in both lists so the in-list bar matches.
		if(contentOperatBeans!=null&&!contentOperatBeans.isEmpty()&&temp!=null&&!temp.isEmpty()&&adapter!=null){
			contentOperatBeans.get(filter_position-1).setSelect_type(type);
			temp.get(filter_position-1).setSelect_type(type);
			adapter.updateDataSet(temp);
		}
		// The active sort's label turns red and its indicator shows; price counts as active for
		// both directions.
		mByDefTV1.setTextColor(type == FILTER_BY_DEF ? getResources().getColor(R.color.new_text_red) : getResources().getColor(R.color.new_text_black));
		mByNewTV1.setTextColor(type == FILTER_BY_NEW ? getResources().getColor(R.color.new_text_red) : getResources().getColor(R.color.new_text_black));
		mByAbdTV1.setTextColor(type == FILTER_BY_OVE ? getResources().getColor(R.color.new_text_red) : getResources().getColor(R.color.new_text_black));
		mByHotTV1.setTextColor(type == FILTER_BY_HOT ? getResources().getColor(R.color.new_text_red) : getResources().getColor(R.color.new_text_black));
		mByPriceTV1.setTextColor(type == FILTER_BY_PRICE_AESC || type == FILTER_BY_PRICE_DESC ? getResources().getColor(R.color.new_text_red) : getResources().getColor(R.color.new_text_black));
		mByDefIV1.setVisibility(type == FILTER_BY_DEF ? View.VISIBLE : View.GONE);
		mByNewIV1.setVisibility(type == FILTER_BY_NEW ? View.VISIBLE : View.GONE);
		mByAbdIV1.setVisibility(type == FILTER_BY_OVE ? View.VISIBLE : View.GONE);
		mByHotIV1.setVisibility(type == FILTER_BY_HOT ? View.VISIBLE : View.GONE);
		mByPriceIV1.setVisibility(type == FILTER_BY_PRICE_AESC || type == FILTER_BY_PRICE_DESC ? View.VISIBLE : View.GONE);
		// The arrows show price direction: up red for ascending, down red for descending, both
		// gray for other sorts.
		if(type == FILTER_BY_PRICE_AESC){
		    mByPriceUpIV1.setImageResource(R.drawable.ic_260_red_point_up);
		    mByPriceDownIV1.setImageResource(R.drawable.ic_260_gray_point_down);
		}else if(type == FILTER_BY_PRICE_DESC){
		    mByPriceUpIV1.setImageResource(R.drawable.ic_260_gray_point_up);
		    mByPriceDownIV1.setImageResource(R.drawable.ic_260_red_point_down);
		}else{
		    mByPriceUpIV1.setImageResource(R.drawable.ic_260_gray_point_up);
            mByPriceDownIV1.setImageResource(R.drawable.ic_260_gray_point_down);
		}
	}
	
	public void priceClick(){
		// Taps alternate the price direction: the first asks for ascending (order "2"), the next
		// for descending (order "1").
		if(isAESC){
			refreshViewByNew(FILTER_BY_PRICE_AESC);
			isAESC = false;
		}else {
			refreshViewByNew(FILTER_BY_PRICE_DESC);
			isAESC = true;
		}
	}
	public void loadCoupon(ListCouponInfo couponInfo){
		// The response comes back through the HANDLER_ACTION_COUPON case and ends in
		// handleObtainCoupon.
		httpHandler.setTage(HANDLER_ACTION_COUPON);
		HttpRequest.bindCouponWithAccount(httpHandler, 40000, couponInfo.getCode());
	}
	private void handleObtainCoupon(String json) {
		// Code "2" shows nothing, code "0" shows the success dialog, and any other code shows the
		// server message, or a default failure text when it is empty.
		String code = Parser.getCode(json);
		if(!"2".equals(code)){
			if(!"0".equals(code)){
				String message = Parser.getMessage(json);
				message = TextUtils.isEmpty(message)?context.getString(R.string.tip_bind_active_coupon_failed):message;
				UIUtils.displayToast(context, message);
			}else{
				GetCouponDialog couponDialog = new GetCouponDialog(context, R.style.MyDialog);
				couponDialog.show();
			}
		}
	}

	public void productToDetail(int mPosition,boolean isSecond){
		// Saves the current filters, sort and area as one "|"-joined string, together with the
		// value 10005 as type and the next page index, under this activity's hash code for the
		// detail screen.
		String pram = categoryId+"|"+brandId+"|"+tagId+"|"+price+"|"+size+"|"+ color+"|"+order+"|"+postArea;
		DetailInfoBean.INSTANCE.setPramsMap(context.hashCode()+"", pram);
		DetailInfoBean.INSTANCE.setType(context.hashCode()+"", 10005);
        DetailInfoBean.INSTANCE.setPageIdxsMap(context.hashCode()+"", pageIndex);
        
		// Turns the list row and column into a product index. For example, row 7 with
		// filter_position 4 gives (7 - 4) * 2 = 6, or 7 for the second column; onResume maps that
		// back to row 7.
		int position = (mPosition-filter_position)*2;
		if(isSecond){
			position = position+1;
		}
		DetailInfoBean.INSTANCE.setPosition(context.hashCode()+"", position);
		
		// Sets the flag so onResume restores the list when the user returns from the detail
		// screen.
		isToDetail = true;
		Intent intent = new Intent(context, ActivityNewProductDetails.class);
		intent.putExtra("hash_code", context.hashCode()+"");
		startActivity(intent);
	}
	
	private void checkFilterAbroadView(boolean isShow) {
		// The abroad sort tab shows only when the response's abroad flag is "1".
		filter_by_abroad.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
}
