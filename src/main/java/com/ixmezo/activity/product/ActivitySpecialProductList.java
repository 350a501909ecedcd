/*
 * Shows a paged product list in two columns, with sort tabs (new, hot, and a price tab that flips
 * direction), a filter popup and a search popup. Each of these sets the shared query fields
 * (order, filter ids, keyWords, fromType), resets PAGE_INDEX to 1, tags mHandler as a refresh and
 * calls load(). load() picks either the brand/category request or the keyword search from
 * fromType. The response comes back through doInBackground, which parses it into mBaseBean, mList
 * and hasMore. onPostExecute then uses the tag to either replace the adapter's rows or append to
 * them, and turns paging on or off.
 */
package com.ixmezo.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.adapter.AdapterSpecialProductList;
import com.ixmezo.bean.filter.FilterProperty;
import com.ixmezo.bean.product.ProductBaseBean;
import com.ixmezo.bean.detail.ProductDetail;
import com.ixmezo.bean.product.ProductNewBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.FilterPopupView;
import com.ixmezo.view.MyListView;
import com.ixmezo.view.SearchPopupWindow;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 特惠商品列表
 */
public class ActivitySpecialProductList extends BaseLoadingActivity implements OnHttpCallbackListener,
		AbsListView.OnScrollListener, View.OnClickListener, FilterPopupView.OnFilterCompleteListener,
		MyListView.IMyListViewListener, SearchPopupWindow.onSearchPopListener {

	/**
	 * Tags set on mHandler before each request and read back as "tage" in onPostExecute: a refresh
	 * replaces the adapter's rows, a load-more appends to them.
	 */
	private static final int HANDLER_ACTION_REFRESH = 10001;
	private static final int HANDLER_ACTION_LOAD_MORE = 10002;
	private static final int HANDLER_ACTION_STATIC_CACHE = 10003;
	/**
	 * fromType value under which load() runs a keyword search; onSearchPopCompelete switches to
	 * it.
	 */
	private static final int LOADING_DATA_FROM_SEARCH = 9;
	/**
	 * Sort codes passed as the order argument of every request; refreshViewByPrice alternates
	 * between the ascending and descending codes.
	 */
	private static final int FILTER_BY_PRICE_DESC = 1; // 价格降序
	private static final int FILTER_BY_PRICE_AESC = 2; // 价格升序
	private static final int FILTER_BY_NEW = 3; // 按新品
	private static final int FILTER_BY_HOT = 4;// 按热门
	private MyListView mListView;
	private AdapterSpecialProductList mAdapter;
	private View mFilterView, mEmptyView;
	private ImageView mIvClose, mIvPrice;
	private TextView mByNewTextView, mByHotTextView, mByPriceTextView, mResultTextView;
	private ProductBaseBean mBaseBean;
	private FilterPopupView mPopupView;
	private List<FilterProperty> mNativeList;
	/**
	 * Rows of the latest response only, two products per row as built by getProducts; handed to
	 * the adapter, which keeps the accumulated list.
	 */
	private List<ProductNewBean[]> mList;
	/**
	 * price has the form "low~high", and an empty high means no upper bound; onFilterCompelete
	 * builds "0~" when both bounds are empty.
	 */
	private String categoryId, brandId, color, size, price, keyWords;

	/**
	 * 1-based page that the next load() requests.
	 */
	private int PAGE_INDEX = 1;
	private int order;
	/**
	 * hasMore is true when the last page came back full; isLoading blocks overlapping pull
	 * requests; bool true means the next price tap sorts ascending; mByNew and mByHot are false
	 * while that tab is active, so tapping it again does nothing.
	 */
	private boolean isFirstRequeryDate = true, hasMore = true, isLoading = false, bool = true, mByNew = true,
			mByHot = true;
	private HttpHandler mHandler;
	/**
	 * Brand and category ids from the Intent, restored by onFilterCompelete when the filter leaves
	 * those fields empty, and cleared by a new search.
	 */
	private String mNativeBrandId;
	private String mNativeCategoryId;
	private Button mButtonToTop, mButtonZuJi;
	private int fromType;
	private View mTitleView;
	private SearchPopupWindow mSearchPopupWindow;
	private String brandName;
	private String categoryName;
	private List<ProductDetail> mDetailBeanList;
	/**
	 * Also the threshold for hasMore: a page with fewer items than this ends paging.
	 */
	private static final int PAGE_SIZE = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_product_list);
		setOpenGestureBoolean(true);
		MobclickAgent.onEvent(this, "List_Go");
		// Default price before the first load(), matching what onFilterCompelete and onFilterClean
		// produce with no bounds.
		price = "0~";
		// initData must run first, because intiView reads keyWords, brandName and categoryName for
		// the title and creates mHandler, which onResume needs.
		initData(getIntent());
		intiView();
	}

	@Override
	protected void onResume() {
		// Loads only while no valid response has arrived, so returning from another screen keeps
		// the list already loaded.
		if (mBaseBean == null || !mBaseBean.isValid()) {
			mHandler.setTage(HANDLER_ACTION_REFRESH);
			this.startLoad();
			this.load();
		}
		judgeZuJiData();
		super.onResume();
	}

	/**
	 * 判断有无足迹数据
	 */
	public void judgeZuJiData() {
		// Re-read on every resume, so the history button reflects records added while this screen
		// was hidden.
		mDetailBeanList = Dao.getInstance().getProductDao().getAll();
		if (mDetailBeanList != null && mDetailBeanList.size() > 0) {
			mButtonZuJi.setVisibility(View.VISIBLE);
		} else {
			mButtonZuJi.setVisibility(View.INVISIBLE);
		}
	}

	private void initData(Intent mIntent) {
		// A missing extra gives 0, which load() sends down its default branch.
		fromType = mIntent.getIntExtra("type", 0);
		brandId = mIntent.getStringExtra("brandId");
		mNativeBrandId = brandId;
		brandName = mIntent.getStringExtra("brandName");
		categoryId = mIntent.getStringExtra("categoryId");
		mNativeCategoryId = categoryId;
		categoryName = mIntent.getStringExtra("categoryName");
		keyWords = mIntent.getStringExtra("keyWords");

	}

	private void intiView() {

		mTitleView = findViewById(R.id.layout_title);
		mTitleView.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleView.findViewById(R.id.iv_filter).setOnClickListener(this);
		mIvClose = (ImageView) mTitleView.findViewById(R.id.iv_close);
		mIvClose.setOnClickListener(this);
		mResultTextView = (TextView) mTitleView.findViewById(R.id.tv_search_result);
		mResultTextView.setOnClickListener(this);
		// When several labels are present, the later ones overwrite the text: categoryName wins
		// over brandName, and brandName over keyWords.
		if (!TextUtils.isEmpty(keyWords)) {
			mIvClose.setVisibility(View.VISIBLE);
			mResultTextView.setText(keyWords);
		}
		if (!TextUtils.isEmpty(brandName)) {
			mIvClose.setVisibility(View.VISIBLE);
			mResultTextView.setText(brandName);
		}
		if (!TextUtils.isEmpty(categoryName)) {
			mIvClose.setVisibility(View.VISIBLE);
			mResultTextView.setText(categoryName);
		}
		mTitleView.findViewById(R.id.iv_search).setOnClickListener(this);

		mButtonToTop = (Button) findViewById(R.id.back_to_top);
		mButtonToTop.setOnClickListener(this);
		mButtonZuJi = (Button) findViewById(R.id.ic_zuji);
		mButtonZuJi.setOnClickListener(this);
		this.intiFilterView();

		mEmptyView = findViewById(R.id.empty_view);
		((TextView) mEmptyView.findViewById(R.id.list_empty_message)).setText(R.string.product_empty);
		((ImageView) mEmptyView.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_attention);

		mListView = (MyListView) findViewById(R.id.list_view);
		mAdapter = new AdapterSpecialProductList(this, mListView);
		addLifeCycleMonitor(mAdapter);
		// Pull gestures stay off until onPostExecute enables them from the first response.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setMyListViewListener(this);
		mListView.setAdapter(mAdapter);
		mListView.setFooterBottomVisibility(View.GONE);
		mListView.setOnScrollListener(this);

		// Its responses arrive in doInBackground and then onPostExecute on this activity.
		mHandler = new HttpHandler(this, this);
	}

	private void intiFilterView() {
		mFilterView = findViewById(R.id.layout_filter);

		mByNewTextView = (TextView) mFilterView.findViewById(R.id.tv_by_new);
		mFilterView.findViewById(R.id.filter_by_new).setOnClickListener(this);
		mByPriceTextView = (TextView) mFilterView.findViewById(R.id.tv_by_price);
		mFilterView.findViewById(R.id.filter_by_price).setOnClickListener(this);
		mIvPrice = (ImageView) mFilterView.findViewById(R.id.iv_by_price);
		mFilterView.findViewById(R.id.filter_by_hot).setOnClickListener(this);
		mByHotTextView = (TextView) mFilterView.findViewById(R.id.tv_hot);

	}

	/**
	 * Shows the time stored by the previous refresh, then stores the current date, so the label
	 * always shows when the prior refresh happened.
	 */
	private void listViewReset() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		String key = getString(R.string.key_product_list_1);
		String time = PreferencesTool.getRefreshTime(this, key);
		mListView.setRefreshTime("".equalsIgnoreCase(time) ? "0000-00-00 00:00" : time);
		PreferencesTool.setRefreshTime(this, key, GlobalUtils.getDate());
	}

	/**
	 * Called only after a valid response; a refresh resets paging and replaces the rows, a
	 * load-more appends the new page.
	 */
	private void handleProductList(int tage) {
		mFilterView.setVisibility(View.VISIBLE);
		isLoading = false;
		switch (tage) {
		case HANDLER_ACTION_REFRESH:
			PAGE_INDEX = 1;
			loadFinished();
			mAdapter.updateDataSet(mList);
			listViewReset();
			break;
		case HANDLER_ACTION_LOAD_MORE:
			loadFinished();
			mAdapter.addDataSet(mList);
			listViewReset();
			break;
		}
	}

	/**
	 * Clears the rows and starts again from page 1 sorted by new, then marks the tab active so
	 * repeat taps are ignored until another tab is chosen.
	 */
	private void refreshViewByNew() {
		startLoad();
		mAdapter.clearDataSet();
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		order = FILTER_BY_NEW;
		mByNewTextView.setTextColor(getResources().getColor(R.color.new_text_red));
		mByHotTextView.setTextColor(getResources().getColor(R.color.new_text_black_1));
		mByPriceTextView.setTextColor(getResources().getColor(R.color.new_text_black_1));
		// The price arrow goes gray because price is no longer the active sort.
		mIvPrice.setBackgroundResource(R.drawable.ic_up_gray_arrow);
		PAGE_INDEX = 1;
		load();
		mByNew = false;
		mByHot = true;
	}

	private void refreshViewByPrice() {
		startLoad();
		mAdapter.clearDataSet();
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		// bool starts true, so taps go ascending, descending, ascending and so on, each one
		// reloading from page 1.
		if (bool) {
			order = FILTER_BY_PRICE_AESC;
			bool = false;
			mIvPrice.setBackgroundResource(R.drawable.ic_up_red_arrow);
			MobclickAgent.onEvent(this, "List_JiaGeDi");
		} else {
			order = FILTER_BY_PRICE_DESC;
			bool = true;
			mIvPrice.setBackgroundResource(R.drawable.ic_down_red_arrow);
			MobclickAgent.onEvent(this, "List_JiaGeGao");
		}
		mByPriceTextView.setTextColor(getResources().getColor(R.color.new_text_red));
		mByNewTextView.setTextColor(getResources().getColor(R.color.new_text_black_1));
		mByHotTextView.setTextColor(getResources().getColor(R.color.new_text_black_1));
		PAGE_INDEX = 1;
		load();
	}

	private void refreshViewByHot() {
		startLoad();
		mAdapter.clearDataSet();
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		order = FILTER_BY_HOT;
		mByHotTextView.setTextColor(getResources().getColor(R.color.new_text_red));
		mByNewTextView.setTextColor(getResources().getColor(R.color.new_text_black_1));
		mByPriceTextView.setTextColor(getResources().getColor(R.color.new_text_black_1));
		mIvPrice.setBackgroundResource(R.drawable.ic_up_gray_arrow);
		PAGE_INDEX = 1;
		load();
		mByHot = false;
		mByNew = true;
	}

	/**
	 * The popup can only open after the first valid response has filled mNativeList. It is built
	 * once and reused, and rebuilt only after a search disposes of it.
	 */
	private void refreshFilterPopView(View v) {
		if (mNativeList != null) {
			if (mPopupView == null) {
				mPopupView = new FilterPopupView(this, this);
				String value = "";
				if (fromType == 6) {
					value = brandId;
				} else {
					value = keyWords;
				}
				mPopupView.initFilter(mNativeList, fromType, value);
			}
			mPopupView.show(v);
		}
	}

	/**
	 * A new window is made on each call; its prefill uses keyWords if set, otherwise categoryName
	 * over brandName, because the later call overwrites.
	 */
	private void refreshSearchPopWindow() {
		mSearchPopupWindow = new SearchPopupWindow(this, this, false);
		if (!TextUtils.isEmpty(keyWords)) {
			mSearchPopupWindow.setSearchKeyWords(keyWords);
		} else {
			if (!TextUtils.isEmpty(brandName)) {
				mSearchPopupWindow.setSearchKeyWords(brandName);
			}
			if (!TextUtils.isEmpty(categoryName)) {
				mSearchPopupWindow.setSearchKeyWords(categoryName);
			}
		}
		mSearchPopupWindow.showPopupWindow(mResultTextView);
	}

	/**
	 * 所选条件拼成筛选串（"组名_Id"，以 "|" 相连），价格 "低~高" 写成 "price_低-高"
	 */
	private String filters() {
		// Example: categoryId "12", brand empty, price "0~100" gives "category_12|price_0-100";
		// empty values are skipped, and the default "0~" becomes "price_0-".
		String[][] groups = { { "category", categoryId }, { "brand", brandId }, { "color", color }, { "size", size },
				{ "price", price == null ? null : price.replace('~', '-') } };
		StringBuilder filters = new StringBuilder();
		for (String[] group : groups) {
			if (!TextUtils.isEmpty(group[1])) {
				// The separator goes only between entries, so the string never starts with "|".
				filters.append(filters.length() == 0 ? "" : "|").append(group[0]).append('_').append(group[1]);
			}
		}
		return filters.toString();
	}

	@Override
	public void load() {
		// The empty view is hidden only for a first-page request, so paging further does not touch
		// it.
		if (PAGE_INDEX == 1) {
			mEmptyView.setVisibility(View.GONE);
		}
		// Case 6 sends brandId, the search case sends the filters() string with keyWords, and
		// other values send a fixed brand argument instead of brandId.
		switch (fromType) {
		case 6:
			HttpRequest.searchBrandProductList(this.mHandler, 40000, this.categoryId, this.brandId, PAGE_INDEX,
					PAGE_SIZE, price, size, color, order);
			break;
		case LOADING_DATA_FROM_SEARCH:
			HttpRequest.search(this.mHandler, 40000, filters(), PAGE_INDEX, PAGE_SIZE, keyWords, order, "");
			break;
		default:
			HttpRequest.searchBrandProductList(this.mHandler, 40000, this.categoryId, "B0009", PAGE_INDEX, PAGE_SIZE,
					price, size, color, order);

			break;
		}
	}

	@Override
	public void doInBackground(Message msg) {
		// Only messages that carry a "data" payload are parsed; the same check guards
		// onPostExecute.
		Bundle data = msg.getData();
		if (data != null && data.containsKey("data")) {
			String json = data.getString("data");
			mBaseBean = ProductBaseBean.getFromJSONObject(json);
			if (mBaseBean.isValid()) {
				// The filter categories are taken from the first valid response only, until a new
				// search sets the flag again.
				if (isFirstRequeryDate) {
					mNativeList = mBaseBean.getmCategoryBeans();
					isFirstRequeryDate = false;
				}
				if (mBaseBean.getmNewBeans() != null && mBaseBean.getmNewBeans().size() > 0) {
					mList = this.getProducts(mBaseBean.getmNewBeans());
					// Example: 20 items with PAGE_SIZE 20 gives hasMore true, while 13 items gives
					// false and stops paging.
					hasMore = mBaseBean.getmNewBeans().size() > 0 ? mBaseBean.getmNewBeans().size() >= PAGE_SIZE
							: false;
				} else {
					// An empty row list lets onPostExecute show the empty view on a refresh.
					mList = new ArrayList<ProductNewBean[]>();
					this.hasMore = false;
				}

			}
		}
	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		if (data != null && data.containsKey("data")) {
			int tage = data.getInt("tage");
			// Pull-up paging follows hasMore, which doInBackground worked out from this response.
			if (hasMore) {
				mListView.setPullLoadEnable(true);
			} else {
				mListView.setPullLoadEnable(false);
			}
			if (mBaseBean.isValid()) {
				loadFinished();
				// Three outcomes: rows present, a load-more with no product list (paging stops),
				// or a refresh with no product list (empty view).
				if (mBaseBean.getmNewBeans() != null) {
					mTitleView.findViewById(R.id.iv_filter).setClickable(true);
					mListView.setPullRefreshEnable(true);
					handleProductList(tage);
					// The empty view appears only when a refresh returns zero rows; an empty
					// load-more page keeps the rows already shown.
					mEmptyView.setVisibility(tage == HANDLER_ACTION_REFRESH && mList != null && mList.isEmpty()
							? View.VISIBLE : View.GONE);
				} else if (tage == HANDLER_ACTION_LOAD_MORE) {
					hasMore = false;
					mListView.setPullLoadEnable(false);
				} else {
					mEmptyView.setVisibility(View.VISIBLE);
				}
			} else {
				// 如果没有数据显示错误信息
				loadFailed(mBaseBean.getMsg());
				// On success handleProductList clears isLoading; here it is cleared on failure so
				// a pull gesture can retry.
				isLoading = false;
				// Rolls back the increment from onLoadMore. Example: page 3 fails, PAGE_INDEX
				// returns to 2, and the next pull-up asks for page 3 again.
				if (tage == HANDLER_ACTION_LOAD_MORE && PAGE_INDEX > 1) {
					PAGE_INDEX--;
				}
				listViewReset();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Hidden at the top and shown once first plus visible rows pass 10; in between, the button
		// keeps its current state.
		if (firstVisibleItem == 0) {
			mButtonToTop.setVisibility(View.INVISIBLE);
		} else {
			if (firstVisibleItem + visibleItemCount > 10) {
				mButtonToTop.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_zuji:
			Intent mIntent = new Intent(this, ActivityHistory.class);
			startActivity(mIntent);
			break;
		case R.id.iv_back:
			// The result is set before finish() so the calling screen receives it.
			setResultToMall();
			finish();
			break;
		case R.id.iv_search:
		case R.id.tv_search_result:
			refreshSearchPopWindow();
			break;
		case R.id.iv_close:
			// After clearing, the search popup opens with no prefill; nothing reloads until a
			// search completes.
			keyWords = "";
			brandName = "";
			categoryName = "";
			refreshSearchPopWindow();
			break;
		case R.id.iv_filter:
			MobclickAgent.onEvent(this, "List_shaixuan");
			refreshFilterPopView(v);
			break;
		case R.id.back_to_top:
			mListView.setSelection(0);
			mButtonToTop.setVisibility(View.INVISIBLE);
			break;
		case R.id.filter_by_new:
			if (!NetworkUtils.isNetworkAvailable(getContext())) {
				UIUtils.displayToast(getContext(), getContext().getString(R.string.not_network));
				return;
			}
			// Ignored while "new" is already the active sort.
			if (mByNew) {
				refreshViewByNew();
			}
			break;
		case R.id.filter_by_hot:
			if (!NetworkUtils.isNetworkAvailable(getContext())) {
				UIUtils.displayToast(getContext(), getContext().getString(R.string.not_network));
				return;
			}
			if (mByHot) {
				refreshViewByHot();
			}
			break;
		case R.id.filter_by_price:
			if (!NetworkUtils.isNetworkAvailable(getContext())) {
				UIUtils.displayToast(getContext(), getContext().getString(R.string.not_network));
				return;
			}
			// Price always reloads, since each tap flips the direction; the other two tabs become
			// tappable again.
			refreshViewByPrice();
			mByNew = true;
			mByHot = true;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the same result as the back icon before the default back handling finishes the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				setResultToMall();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setResultToMall() {
		Intent mIntent = new Intent();
		// brandName takes priority over categoryName. After the close icon both are "" rather than
		// null, so "" is returned.
		if (this.brandName != null) {
			mIntent.putExtra("return_str", this.brandName);
		} else if (this.categoryName != null) {
			mIntent.putExtra("return_str", this.categoryName);
		}
		setResult(89, mIntent);
	}

	@Override
	public void onFilterCompelete(FilterProperty category, FilterProperty brand, ArrayList<FilterProperty> color,
			FilterProperty size, String leastPrice, String hightPrice) {
		this.categoryId = category != null ? category.getId() : "";
		this.brandId = brand != null ? brand.getId() : "";
		this.color = "";
		// Selected colour ids are joined with commas, e.g. ids 3 and 7 give "3,7".
		for (FilterProperty c : color) {
			this.color += (this.color.length() == 0 ? "" : ",") + c.getId();
		}
		this.size = size != null ? size.getId() : "";
		// Example: bounds "50" and empty give "50~", both empty give "0~", and "50" with "200"
		// give "50~200".
		this.price = (TextUtils.isEmpty(leastPrice) ? 0 : leastPrice) + "~"
				+ (TextUtils.isEmpty(hightPrice) ? "" : hightPrice);
		this.startLoad();
		this.PAGE_INDEX = 1;
		mAdapter.clearDataSet();
		mList = null;
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		// Empty category or brand fall back to the Intent values, so the filter cannot drop the
		// list's starting constraint; this is done before load() reads them.
		if (TextUtils.isEmpty(categoryId)) {
			categoryId = mNativeCategoryId;
		}
		if (TextUtils.isEmpty(brandId)) {
			brandId = mNativeBrandId;
		}
		this.load();
	}

	@Override
	public void onFilterClean() {
		categoryId = "";
		brandId = "";
		color = "";
		size = "";
		price = "0~";
	}

	@Override
	public void onRefresh() {
		// load() takes PAGE_INDEX as an int when it builds the request, so restoring it afterwards
		// leaves paging unchanged until handleProductList sets it to 1 on success.
		if (!isLoading) {
			isLoading = true;
			int page = PAGE_INDEX;
			PAGE_INDEX = 1;
			mHandler.setTage(HANDLER_ACTION_REFRESH);
			load();
			PAGE_INDEX = page;
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
			// Incremented before load() and rolled back in onPostExecute if the request fails.
			PAGE_INDEX++;
			mHandler.setTage(HANDLER_ACTION_LOAD_MORE);
			load();
		}
	}

	@Override
	public void onScrollChanged(float x, float y, float oldx, float oldy) {
	}

	/**
	 * These gesture callbacks return false, leaving every event unconsumed.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onSearchPopCompelete(String searchResult) {
		// An empty result keeps the previous keywords.
		if (!TextUtils.isEmpty(searchResult)) {
			keyWords = searchResult;
		}
		startLoad();
		mIvClose.setVisibility(View.VISIBLE);
		mResultTextView.setText(keyWords);
		PAGE_INDEX = 1;
		mAdapter.clearDataSet();
		mList = null;
		// A new search clears every filter and the Intent ids so they do not narrow the results.
		// It also takes the filter categories afresh from the new results.
		isFirstRequeryDate = true;
		brandId = "";
		categoryId = "";
		price = "0~";
		color = "";
		size = "";
		mNativeBrandId = "";
		mNativeCategoryId = "";
		fromType = LOADING_DATA_FROM_SEARCH;
		mHandler.setTage(HANDLER_ACTION_REFRESH);
		// The popup is disposed of so the next filter tap rebuilds it from the new category list.
		if (mPopupView != null) {
			mPopupView.onDestory();
			mPopupView = null;
		}
		load();
	}

	/**
	 * 将商品列表按每行两个分组
	 */
	protected List<ProductNewBean[]> getProducts(List<ProductNewBean> list) {
		// A null list gives null, and an empty list gives an empty result.
		if (list == null) {
			return null;
		}
		final int size = list.size();
		if (size == 0) {
			return new ArrayList<ProductNewBean[]>(1);
		}
		// Rounds up: 5 items give 3 rows, [0,1], [2,3] and [4,null], so an odd last row has a null
		// second cell.
		int count = size / 2;
		if (size % 2 != 0) {
			count += 1;
		}
		final List<ProductNewBean[]> result = new ArrayList<ProductNewBean[]>(count);
		int index = 0;
		for (int i = 0; i < count; i++) {
			index = i * 2;
			final ProductNewBean[] temp = new ProductNewBean[2];
			if (index < size) {
				temp[0] = list.get(index);
			}
			++index;
			if (index < size) {
				temp[1] = list.get(index);
			}
			result.add(temp);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// Releases the handler and the popup before the activity is torn down.
		if (mHandler != null) {
			mHandler.onDestory();
		}

		if (mPopupView != null) {
			mPopupView.onDestory();
		}
		super.onDestroy();
	}
}
