/*
 * Shows the products of one tag in a pull-to-refresh list, two products per row, loaded 40 at a
 * time. A refresh, a load-more or the first display sends an empty message to mHandler;
 * onPostExecute turns it into an HTTP request for page PAGE_INDEX. The reply reaches
 * doInBackground, where checkDataForMoreReleaseContent parses it, pairs the products into rows,
 * merges them into mProductListBeans and posts a RETURN or EX code back to onPostExecute, which
 * updates the adapter, the page counters and which layout is visible. PAGE_INDEX, temp and the
 * loading flags are shared by all these steps. Opening a product saves the page and position in
 * DetailInfoBean under this fragment's hashCode, and onResume restores the list from there.
 */
package com.ixmezo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.adapter.AdapterLableList;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.list.ResultBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.JsonUtil260;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.MyListView;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按标签加载商品列表，两个商品一行显示，支持下拉刷新和分页加载
 */
public class FragmentLableListView extends BaseFragment implements View.OnClickListener  {
	/**
	 * Products asked for per request and divisor for the total page count; a full page of 40
	 * products gives 20 rows.
	 */
	private static final int PAGE_SIZE = 40;
	/**
	 * The 1000x codes start a request (append or replace), and the 2000x codes report a failed or
	 * parsed reply of that kind.
	 */
	private static final int HANDLER_ACTION_GET_DATA = 10001;
	private static final int HANDLER_ACTION_REFRESH = 10002;
	private static final int HANDLER_ACTION_DATA_EX = 20001;
	private static final int HANDLER_ACTION_REFRESH_EX = 20002;
	private static final int HANDLER_ACTION_DATA_RETURN = 20003;
	private static final int HANDLER_ACTION_REFRESH_RETURN = 20004; 
	private String name;
	// UI
	private TextView tv_current_page,tv_page_count;
	/** 底部提示文字：当前页数/总页数 */
	private LinearLayout ll_bottom_page_view;
	private RelativeLayout lable_content_layout;
	private LinearLayout lable_content_empty;
	private LinearLayout lable_page_loading;
	private LinearLayout lable_ex_layout;
	private ImageView lable_go_top;
	private MyListView lable_list;
	/**
	 * All rows loaded so far, while tempList holds only the rows of the latest reply.
	 */
	private ArrayList<ListProductBean[]> mProductListBeans;
	private ArrayList<ListProductBean[]> tempList; 
	private AdapterLableList mAdapter;
	private boolean isRefresh = false;
	/**
	 * Set when a product is opened, so that onResume rebuilds the list from DetailInfoBean.
	 */
	private boolean isFromByDetail;
	private int productShowPosition;
	// data
	private ArrayList<ListProductBean> beans;
	// HANDLER INStance
	private HttpHandler mHandler;
	/**
	 * Next page to request; temp keeps the value reached by the last successful load, so a failed
	 * refresh can roll back to it.
	 */
	private int PAGE_INDEX = 1;
	private ResultBean resultBean;
	private String tagId;
	private int temp;
	private boolean isLoading;
	private boolean isLoadingToDetail;

	/**
	 * 设置数据源
	 * @param tagId 标签id
	 * @param name 名称，同时作为刷新时间的存储key
	 */
	public void setArguments(String tagId,String name) {
		this.name = name;
		this.tagId = tagId;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View mView = inflater.inflate(R.layout.fragment_lable_list, container,	false);
		initHandler();
		initView(mView);
		return mView;
	}
	
	
	/**
	 * 初始化视图
	 * @param mView
	 */
	private void initView(View mView) {
		 initBottomView(mView);
		lable_ex_layout = (LinearLayout)mView.findViewById(R.id.lable_ex_layout);
		lable_ex_layout.setOnClickListener(this);
		lable_content_empty = (LinearLayout)mView.findViewById(R.id.lable_content_empty);
		lable_page_loading = (LinearLayout)mView.findViewById(R.id.lable_page_loading);
		lable_go_top = (ImageView)mView.findViewById(R.id.lable_go_top);
		lable_go_top.setOnClickListener(this);
		lable_content_layout = (RelativeLayout)mView.findViewById(R.id.lable_content_layout);
		lable_list = (MyListView)lable_content_layout.findViewById(R.id.lable_list);
		lable_list.setMyListViewListener(listViewListener);
		lable_list.setPullLoadEnable(true);
		lable_list.setPullRefreshEnable(true);
		lable_list.setFooterBottomVisibility(View.GONE);
		lable_list.setOnScrollListener(scrollListener);
		// The adapter outlives view recreation; the hashCode passed in is the same key used with
		// DetailInfoBean.
		if(null == mAdapter){
			mAdapter = new AdapterLableList(getContextArgument(),lable_list,hashCode());
		}
		mAdapter.setFragmentLableListView(this);
		lable_list.setAdapter(mAdapter);
		listViewReset();
		// beans is still null until a reply is parsed, so the first page is requested behind the
		// loading layout; otherwise the earlier data is shown again.
		if(null ==beans){
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
			lable_content_empty.setVisibility(View.GONE);
			lable_ex_layout.setVisibility(View.GONE);
			lable_content_layout.setVisibility(View.GONE);
			lable_page_loading.setVisibility(View.VISIBLE);
		}else {
			lable_content_layout.setVisibility(View.VISIBLE);
			lable_content_empty.setVisibility(beans.size() <= 0 ? View.VISIBLE : View.GONE);
			lable_ex_layout.setVisibility(View.GONE);
			lable_page_loading.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 初始化底部视图
	 * @param mView
	 */
	private void initBottomView(View mView) {
		ll_bottom_page_view = (LinearLayout) mView.findViewById(R.id.ll_bottom_page_view);
		ll_bottom_page_view.setVisibility(View.GONE);
		tv_current_page = (TextView) mView.findViewById(R.id.tv_current_page);
		tv_page_count = (TextView) mView.findViewById(R.id.tv_page_count);
		
	}
	
	
	 //初始化handler 
	private void initHandler() {
		mHandler = new HttpHandler(getContextArgument()) {

			@Override
			public void doInBackground(Message msg) {
				Bundle data = msg.getData();
				if (null != data && data.containsKey("data")) {
					// The tage in the reply bundle is one of the codes passed to setTage, and it
					// picks between appending and replacing.
					int tage = data.getInt("tage");
					String json = data.getString("data");
					switch (tage) {
					case HANDLER_ACTION_GET_DATA:
						checkDataForMoreReleaseContent(json, false);
						break;
					case HANDLER_ACTION_REFRESH:
						checkDataForMoreReleaseContent(json, true);
						break;
					default:
						break;
					}
				}
			}

			@Override
			protected void onPostExecute(Message msg) {
				int action = msg.what;
				switch (action) {
				case HANDLER_ACTION_GET_DATA:
					mHandler.setTage(HANDLER_ACTION_GET_DATA);
					loadProductData();
					break;
				case HANDLER_ACTION_REFRESH:
					// A refresh always starts again from page 1.
					PAGE_INDEX = 1;
					mHandler.setTage(HANDLER_ACTION_REFRESH);
					loadProductData();
					break;
				case HANDLER_ACTION_DATA_EX:
					lable_list.stopLoadMore();
					// empty means no reply was ever merged; the error layout then replaces the
					// list, otherwise the loaded rows stay visible.
					boolean empty = mProductListBeans == null ? true : false;
					lable_page_loading.setVisibility(View.GONE);
					// The empty hint shows only when a list exists but holds no rows.
					lable_content_empty.setVisibility(empty || !mProductListBeans.isEmpty() ? View.GONE : View.VISIBLE);
					lable_content_layout.setVisibility(empty ? View.GONE : View.VISIBLE);
					// 根据网络状态显示不同的异常提示
					if ( GlobalUtils.checkNetwork(getContextArgument()) ) {
						((ImageView)lable_ex_layout.findViewById(R.id.lable_ex_img_icon))
						.setImageResource(R.drawable.ic_attention);
						((TextView)lable_ex_layout.findViewById(R.id.lable_ex_txt_1))
						.setText(R.string.ex_layout_txt_1);
					} else {
						((ImageView)lable_ex_layout.findViewById(R.id.lable_ex_img_icon))
						.setImageResource(R.drawable.ic_not_network);
						((TextView)lable_ex_layout.findViewById(R.id.lable_ex_txt_1))
						.setText(R.string.no_network);
						UIUtils.displayToast(getActivityArgument(), getString(R.string.not_network));
						
					}
					lable_ex_layout.setVisibility(empty ? View.VISIBLE : View.GONE);
					isLoading = false;
					isRefresh = false;
					isLoadingToDetail = false;
					// tempList is still null when no reply has parsed yet, so pull-to-load is
					// turned off and a retry goes through the error layout.
					if (tempList == null) {
						lable_list.setPullLoadEnable(false);
					} else {
						listViewReset();
					}
					break;
				case HANDLER_ACTION_REFRESH_EX:
					// Undoes the reset to 1 made for the refresh, so the next load-more continues
					// from the last page loaded.
					PAGE_INDEX = temp;
					listViewReset();
					UIUtils.displayToast(getActivityArgument(), getString(R.string.not_network));
					isLoading = false;
					isRefresh = false;
					isLoadingToDetail = false;
					break;
				case HANDLER_ACTION_DATA_RETURN:
					boolean is = false;
					tv_current_page.setText(PAGE_INDEX+"");
					// Appends the new rows, then advances the page; for example, after page 1 both
					// PAGE_INDEX and temp become 2.
					mAdapter.addDataSet(tempList);
					is = mProductListBeans.size() > 0;
					listViewReset();
					isLoading();
					lable_content_empty.setVisibility(is ? View.GONE : View.VISIBLE);
					lable_content_layout.setVisibility(View.VISIBLE);
					lable_page_loading.setVisibility(View.GONE);
					lable_ex_layout.setVisibility(View.GONE);
					PAGE_INDEX = PAGE_INDEX + 1;
					temp = PAGE_INDEX;
					isLoadingToDetail = false;
					isRefresh = false;
					isLoading = false;
					// Keeps the raw products under this fragment's key for use after the detail
					// screen returns.
					DetailInfoBean.INSTANCE.addProducts(hashCode()+"", beans);
					break;
				case HANDLER_ACTION_REFRESH_RETURN:
					if(null != mProductListBeans){
						boolean isTemp = false;
						tv_current_page.setText(PAGE_INDEX+"");
						// Replaces all rows; page 1 was just loaded, so the next page to fetch is
						// 2.
						mAdapter.updateDataSet(tempList);
						listViewReset();
						// isTemp is true when the refresh returned no products, which shows the
						// empty hint.
						isTemp = tempList.size() > 0 ? false : true;
						isLoading();
						lable_content_empty.setVisibility(isTemp ? View.VISIBLE : View.GONE);				
						PAGE_INDEX = 2;
						temp = PAGE_INDEX;
						isLoading = false;
						isRefresh = false;
						isLoadingToDetail = false;
						DetailInfoBean.INSTANCE.updateProducts(hashCode()+"", beans);
					}else{
						lable_page_loading.setVisibility(View.GONE);
					    lable_content_empty.setVisibility(View.VISIBLE);										
					}					
					break;
				default:
					break;
				}
			}

		};
	}
	
	/**
	 * 当加载了数据后，通过接口返回数据中的count总条数结合pagesize进行相除等到总页数
	 */
	private void isLoading() {
		// The page count is count divided by PAGE_SIZE, rounded up: "85" gives 2 remainder 5, so 3
		// pages, while "80" gives exactly 2.
		int count = 0;
		if(null == resultBean  || TextUtils.isEmpty(resultBean.getCount())){
			return;
		}
		if(Integer.parseInt(resultBean.getCount())%PAGE_SIZE==0){
			count = Integer.parseInt(resultBean.getCount())/PAGE_SIZE;
		}else {
			count = Integer.parseInt(resultBean.getCount())/PAGE_SIZE+1;
		}
		tv_page_count.setText(count+"");
		
		// Fewer than 20 rows means fewer than 39 products arrived, so this was the last page and
		// load-more is turned off.
		if (tempList.size() < 20) {
			lable_list.setPullLoadEnable(false);
		} else {
			lable_list.setPullLoadEnable(true);
		}
	}
	
	/**请求数据
	 * loadProductData
	 */
	private void loadProductData( ) {
		// The reply arrives through mHandler, tagged with the code set just before this call.
		HttpRequest.getLableListProducts(mHandler, 30000,PAGE_INDEX, PAGE_SIZE,
				tagId, "1", "", "", "", "", "");
	}
	
	 //集合数据分成对应集合：对集合数据切割，按照两个item一行， 没有就用空的占位 
	protected List<ListProductBean[]> getProducts(List<ListProductBean> data) {
		// A null input returns null, which the caller treats as a failed reply; an empty input
		// gives an empty list.
		if (null == data)
			return null;
		if (data.isEmpty()) {
			return new ArrayList<ListProductBean[]>(1);
		}
		// For 5 products, rows is 3 and the pairs are [0,1], [2,3] and [4,null]; an odd count
		// leaves the last right slot null.
		int size = data.size();
		int rows = size / 2; // 行数
		if (size % 2 != 0) { // 有剩余者， 就多加一行
			rows += 1;
		}

		// 初始化列表数量
		List<ListProductBean[]> lists = new ArrayList<ListProductBean[]>(rows);
		for (int i = 0; i < rows; i++) {
			int temp = i * 2;
			ListProductBean[] item = new ListProductBean[2];
			if ( temp < size ) { // 左边1
				item[0] = data.get(temp);
			}
			
			if ( (++temp) < size ) { // 右边2
				item[1] = data.get(temp);
			}
			lists.add(item);
		}
		return lists;
	}
	
	public void onResume() {
		// Restores the list before the base class resumes.
		if( isFromByDetail ) {
			List<ListProductBean> mProductList =  DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode()));
			resumeViewFromProductDetail(mProductList);
		}
		super.onResume();
	}
	
	public void resumeViewFromProductDetail(List<ListProductBean> mProductList) {
		isFromByDetail = false;
		// Any exception from these lookups is swallowed, leaving the previous position and page
		// index in place.
		try {
			productShowPosition = DetailInfoBean.INSTANCE.getPosition(String.valueOf(hashCode()));
			PAGE_INDEX = DetailInfoBean.INSTANCE.getPageIdxsMap(String.valueOf(hashCode()));
			temp = PAGE_INDEX;
		}catch (Exception e) {
			
		}
		// A null or empty saved list keeps the current rows.
		if (mProductList != null && mProductList.size() > 0) {
			mProductListBeans = (ArrayList<ListProductBean[]>)getProducts(mProductList);
		}
		mAdapter.clearDataSet();
		mAdapter.updateDataSet(mProductListBeans);
		// Converts a product index to a row and adds one: position 5 gives row 2 and selection 3.
		lable_list.setSelection(productShowPosition/2 + 1);
	}
	
	/**
	 * 查看获取的数据是否有值、是否正确、是否需要刷新
	 * @param json
	 * @param isRefresh
	 */
	private void checkDataForMoreReleaseContent(String json, boolean isRefresh) {
		// Three checks lead to the EX code for the current mode: an empty reply, a reply that
		// fails to parse, and a missing product list.
		if (null == json || "".equalsIgnoreCase(json)) {
			if (isRefresh) {				
				mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
			} else {				
				mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			}
			return;
		}
		resultBean = JsonUtil260.INSTANCE.getProductResultBean(json);
		if (null == resultBean) {
			if (isRefresh) {				
				mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
			} else {				
				mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			}
			return;
		}
		beans = resultBean.getProductList();
		tempList = (ArrayList<ListProductBean[]>) getProducts(beans);
		if (null == tempList) {
			if (isRefresh) {				
				mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
			} else {				
				mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			}
			return;
		}
		//判断是否清空集合数据
		convertData(isRefresh);
		//处理完数据后发送相应Handler消息
		if (isRefresh) {
			mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
		} else {
			mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
		}
		
	}
	
	
	
	private void convertData(boolean isRefresh) {
		if( mProductListBeans == null){			
			mProductListBeans = new ArrayList<ListProductBean[]>();
		}
		
		if( isRefresh ){
			// Removing the list from itself empties it, so a refresh replaces the rows instead of
			// appending.
			mProductListBeans.removeAll(mProductListBeans);
		}
		mProductListBeans.addAll(tempList);
	}
	
	private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {

		@Override
		public void onRefresh() {
			// Drops a gesture while a request is in flight; the DATA_EX, REFRESH_EX, DATA_RETURN
			// and the non-null REFRESH_RETURN branches clear the flag.
			if (!isLoading) {
				isRefresh = true;
				isLoading = true;
				mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
				SPAnalyticTool.INSTANCE.addEvent("RefreshHome", "", "", name);
			}

		}

		@Override
		public void onLoadMore() {
			if (!isLoading) {
				isLoading = true;
				isLoadingToDetail = true;
				mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
			}
		}

		@Override
		public void onScrollChanged(float l, float t, float oldl, float oldt) {

		}
	};
	
	/**
	 * 列表滑动监听器
	 */
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				ll_bottom_page_view.setVisibility(View.GONE);
				break;
			default:
				ll_bottom_page_view.setVisibility(View.VISIBLE);
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The go-top button shows once more than 10 items have been reached; nearer the top it
			// hides, and it is removed fully within the first 4 items.
			if (firstVisibleItem + visibleItemCount > 10) {
				lable_go_top.setVisibility(View.VISIBLE);
			} else {
				lable_go_top.setVisibility(View.INVISIBLE);
				lable_go_top.setVisibility(firstVisibleItem <= 3 ? View.GONE: View.VISIBLE);
			}
			
			// Derives the visible page from the last visible position at 20 rows a page: with
			// PAGE_INDEX 3 and last position 21 it shows 2, and with PAGE_INDEX 2 the else branch
			// shows 1.
			if(PAGE_INDEX-1>(view.getLastVisiblePosition()-1)/20){
				tv_current_page.setText((view.getLastVisiblePosition()-1)/20+1+"");
			}else{
				tv_current_page.setText((view.getLastVisiblePosition()-2)/20+1+"");
			}
		}
	};
	
	/**
	 * 打开商品详情界面
	 * @param bean：
	 * @param position：
	 */
	public void handlerClickProduct(ListProductBean bean,int position) {
		// Set before the null check, so even a null bean makes onResume restore the list.
		isFromByDetail = true;
		if( null == bean ) {
			return;
		}
		
		// If a refresh is in flight, the page saved is 2; if a load-more is in flight, it is
		// temp+1, the page after the one being fetched.
		if(isRefresh){
			PAGE_INDEX = 2;
		}else if(isLoadingToDetail) {
			PAGE_INDEX = temp+1;
		}
		
		Intent intent = new Intent(
				getContextArgument(),
				ActivityNewProductDetails.class);
		intent.putExtra("type", 1);
		intent.putExtra("hash_code", hashCode()+"");
		String pram = tagId;
		// Everything the detail screen and onResume need is stored under this fragment's hashCode,
		// which is also sent in the intent.
		DetailInfoBean.INSTANCE.setPramsMap(hashCode()+"", pram);
		DetailInfoBean.INSTANCE.setPageIdxsMap(hashCode()+"", PAGE_INDEX);
		DetailInfoBean.INSTANCE.setPosition(hashCode()+"", position);
		DetailInfoBean.INSTANCE.setType(hashCode()+"", 10009);
		startActivity(intent);
	}
	
	
	
	/**
	 * refresh data stop load | refresh icon
	 */
	private void listViewReset() {
		// Shows the previously saved refresh time, or a default text when none is stored, then
		// saves the current date for the next reset.
		lable_list.stopRefresh();
		lable_list.stopLoadMore();
		String key = name;
		String time = PreferencesTool.getRefreshTime(getContextArgument(), key);
		lable_list.setRefreshTime( ("".equalsIgnoreCase(time)) ? getString(R.string.my_listview_header_last_time_def) : time);
		PreferencesTool.setRefreshTime(getContextArgument(), key, GlobalUtils.getDate());
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lable_go_top) {
			// Jumps to row 3 first, so the smooth scroll to the top covers only a short distance.
			lable_list.setSelection(3);
			lable_list.smoothScrollToPosition(0);
		}
		if (v.getId() == R.id.lable_ex_layout) {
			// Tapping the error layout retries at the current PAGE_INDEX and shows the loading
			// layout until the reply is handled.
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
			lable_content_layout.setVisibility(View.GONE);
			lable_content_empty.setVisibility(View.GONE);
			lable_ex_layout.setVisibility(View.GONE);
			lable_page_loading.setVisibility(View.VISIBLE);
		}
		
	}

	
}
