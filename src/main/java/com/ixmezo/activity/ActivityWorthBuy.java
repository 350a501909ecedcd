/*
 * Shows a paged product list that fetches 40 items per request, with pull-to-refresh,
 * pull-to-load-more and a back-to-top button, and opens a product detail screen on item click. A
 * GET_DATA or REFRESH message sends the request from onPostExecute. The reply bundle reaches
 * doInBackground, where checkDataForMoreReleaseContent parses it into temp and posts a RETURN or
 * EX message. onPostExecute then applies that message to the adapter and to the loading, empty,
 * error and content layouts. Loaded pages are mirrored into DetailInfoBean under this activity's
 * hash code, so the detail screen and onResume can exchange the list, the clicked position and the
 * page index.
 */
package com.ixmezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.adapter.AdapterWorthBuy;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._280.worth.WorthBuyBaseBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;
import com.ixmezo.view.MyListView.IMyListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityWorthBuy extends BaseLoadingActivity implements OnClickListener, IMyListViewListener,
		OnScrollListener {

	// handler消息列表case值
	private static final int HANDLER_ACTION_GET_DATA = 10001;
	private static final int HANDLER_ACTION_REFRESH = 10002;
	/**
	 * The 2000x values are posted by checkDataForMoreReleaseContent to report how a request ended;
	 * the 1000x values start a request and also tag its reply.
	 */
	private static final int HANDLER_ACTION_DATA_EX = 20001;
	private static final int HANDLER_ACTION_REFRESH_EX = 20002;
	private static final int HANDLER_ACTION_DATA_RETURN = 20003;
	private static final int HANDLER_ACTION_REFRESH_RETURN = 20004;

	/**
	 * Also the full-page threshold: a reply with fewer than 40 items turns load-more off.
	 */
	private static final int PAGE_SIZE = 40;// 每页请求数据数量
	// 静态布局相关对象
	private RelativeLayout content_layout;
	private LinearLayout ex_layout, page_loading, content_empty;
	private ImageView go_top;
	private MyListView mListView;
	// 参数，数据相关
	private int PAGE_INDEX = 1;
	private AdapterWorthBuy mAdapter;
	private HttpHandler mHandler;
	private boolean isLoading;// 用于控制网络请求，当上一次请求没有回来时不进行下一次请求
	/**
	 * Last parsed reply, written in checkDataForMoreReleaseContent and read by the RETURN cases,
	 * which use whichever reply was parsed most recently.
	 */
	private WorthBuyBaseBean temp;
	/**
	 * Items received since the last refresh across all pages; stays null until the first
	 * successful reply, and the DATA_EX case uses that null to choose between the error layout and
	 * the list.
	 */
	private ArrayList<ListProductBean> mWorthBeans;
	/**
	 * Set on product click so the next onResume rebuilds the list from DetailInfoBean.
	 */
	private boolean isFromByDetail;
	private int productShowPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worth_buy);
		initView();
		intiHandler();
		// Starts the first page load; initView left only the loading view visible until a reply
		// arrives.
		mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
	}
	@Override
	protected void onResume() {
		// Runs before super.onResume and reads the products stored under this activity's hash
		// code.
		if (isFromByDetail) {
			List<ListProductBean> mProductList = DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode()));
			resumeViewFromProductDetail(mProductList);
		}
		super.onResume();
	}

	public void resumeViewFromProductDetail(List<ListProductBean> mProductList) {
		isFromByDetail = false;
		// handlerClickProduct stored PAGE_INDEX + 1, so subtracting one restores the click-time
		// index unless the entry changed, e.g. 3 is stored as 4 and restored as 3; an exception
		// leaves both fields unchanged.
		try {
			productShowPosition = DetailInfoBean.INSTANCE.getPosition(String.valueOf(hashCode()));
			PAGE_INDEX = DetailInfoBean.INSTANCE.getPageIdxsMap(String.valueOf(hashCode())) - 1;
		} catch (Exception e) {
		}
		// A null or empty list keeps the current adapter contents, but the selection still moves.
		if (mProductList != null && mProductList.size() > 0) {
			mAdapter.clearDataSet();
			mAdapter.updateDataSet(mProductList);
		}
		mListView.setSelection(productShowPosition);
	}
	
	
	// 初始化所有控件
	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		content_layout = (RelativeLayout) findViewById(R.id.content_layout);
		ex_layout = (LinearLayout) findViewById(R.id.ex_layout);
		ex_layout.setOnClickListener(this);
		page_loading = (LinearLayout) findViewById(R.id.page_loading);
		content_empty = (LinearLayout) findViewById(R.id.content_empty);
		((TextView) content_empty.findViewById(R.id.empty_tv)).setText(R.string.product_empty);
		go_top = (ImageView) findViewById(R.id.go_top);
		go_top.setOnClickListener(this);
		mListView = (MyListView) findViewById(R.id.list_view);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setFooterBottomVisibility(View.GONE);
		mListView.setMyListViewListener(this);
		mListView.setOnScrollListener(this);
		mAdapter = new AdapterWorthBuy(this,this);
		mListView.setAdapter(mAdapter);
		listViewReset();
		// Until the first reply only the loading view is visible.
		content_layout.setVisibility(View.GONE);
		content_empty.setVisibility(View.GONE);
		ex_layout.setVisibility(View.GONE);
		page_loading.setVisibility(View.VISIBLE);
	}

	// 初始化HttpHandler
	private void intiHandler() {
		mHandler = new HttpHandler(this) {
			@Override
			protected void onPostExecute(Message msg) {
				switch (msg.what) {
				case HANDLER_ACTION_GET_DATA:// 用于初次加载或点击加载更多
					// doInBackground switches on the "tage" value of the reply bundle, using these
					// same constants.
					mHandler.setTage(HANDLER_ACTION_GET_DATA);
					// PAGE_INDEX only advances after a successful reply, so a failed page is asked
					// for again on the next load-more or retry.
					HttpRequest.getWorthBuyData(mHandler, PAGE_INDEX, PAGE_SIZE, 30000);
					break;
				case HANDLER_ACTION_REFRESH:// 用于下拉刷新
					// Refresh always fetches the first page; PAGE_INDEX moves to 2 only when it
					// succeeds.
					mHandler.setTage(HANDLER_ACTION_REFRESH);
					HttpRequest.getWorthBuyData(mHandler, 1, PAGE_SIZE, 30000);
					break;
				case HANDLER_ACTION_DATA_EX:// 无网或异常类情况的处理,点击加载更多时出现
					mListView.stopLoadMore();
					// With mWorthBeans still null (no page received yet) the content is hidden and
					// the error layout shown; once pages exist the list stays visible and the
					// error layout hidden, and only the tip appears.
					boolean hasData = mWorthBeans != null ? false : true;
					content_empty.setVisibility(View.GONE);
					page_loading.setVisibility(View.GONE);
					content_layout.setVisibility(hasData ? View.GONE : View.VISIBLE);
					if (GlobalUtils.checkNetwork(ActivityWorthBuy.this)) {// 进行网络状况的判断
						((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
						((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
					} else {
						((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_not_network);
						((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
					}
					ex_layout.setVisibility(hasData ? View.VISIBLE : View.GONE);
					GlobalUtils.networkExceptionTips(ActivityWorthBuy.this, R.string.not_network);
					// Clearing isLoading lets the next pull gesture send a request.
					isLoading = false;
					break;
				case HANDLER_ACTION_REFRESH_EX: // 无网或异常类情况的处理,下拉刷新时出现
					mListView.stopRefresh();
					mListView.stopLoadMore();
					GlobalUtils.networkExceptionTips(ActivityWorthBuy.this, R.string.not_network);
					isLoading = false;
					break;
				case HANDLER_ACTION_DATA_RETURN: // 返回数据的处理,点击加载更多时触发
					mAdapter.addDataSet(temp.getList());
					mListView.stopLoadMore();
					// Example: 40 items keeps load-more on, while 25 or 0 items turn it off,
					// because a short page is taken as the last one.
					boolean b = temp.getList().size() > 0 ? false : true;
					mListView.setPullLoadEnable(b ? false : true);
		        	if(temp.getList().size() < PAGE_SIZE){
		        		mListView.setPullLoadEnable(false);
		        	}
					// The empty view appears only when this reply was empty and the adapter holds
					// nothing at all.
					content_empty.setVisibility(b && mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
					content_layout.setVisibility(View.VISIBLE);
					page_loading.setVisibility(View.GONE);
					ex_layout.setVisibility(View.GONE);
					// Advancing only here means the next load-more asks for the following page.
					PAGE_INDEX++;
					isLoading = false;
					DetailInfoBean.INSTANCE.addProducts(String.valueOf(ActivityWorthBuy.this.hashCode()), temp.getList());
					break;
				case HANDLER_ACTION_REFRESH_RETURN: // 返回数据的处理，下拉刷新时触发
					// Replaces the adapter contents with page one instead of appending.
					mAdapter.updateDataSet(temp.getList());
					listViewReset();
					b = temp.getList().size() > 0 ? false : true;
					mListView.setPullLoadEnable(!b);
		        	if(temp.getList().size() < PAGE_SIZE){
		        		//隐藏加载更多及清除其事件
		        		mListView.setPullLoadEnable(false);
		        	}else {
		        		//显示加载更多及添加其事件
		        		mListView.setPullLoadEnable(true);
		        	}
					content_empty.setVisibility(b ? View.VISIBLE : View.GONE);
					// Page 1 was just loaded, so the next load-more asks for page 2.
					PAGE_INDEX = 2;
					isLoading = false;
					DetailInfoBean.INSTANCE.updateProducts(String.valueOf(ActivityWorthBuy.this.hashCode()), temp.getList());
					break;
				default:
					break;
				}
			}

			@Override
			public void doInBackground(Message msg) {
				Bundle data = msg.getData();
				// Replies without a "data" entry post no follow-up message.
				if (data != null && data.containsKey("data")) {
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
		};
	}

	/**
	 * 判断返回的数据是否有效，并切换相关状态
	 * 
	 * @param json
	 *            请求返回的数据
	 * @param isRefresh
	 *            区分类型,下拉刷新或是点击加载更多
	 */
	private void checkDataForMoreReleaseContent(String json, boolean isRefresh) {
		// An empty reply and one that fails to parse both go to the EX case of the same request
		// kind.
		if (json == null || "".equalsIgnoreCase(json)) {
			if (isRefresh) {// 无网或异常，由于此情况的特殊返回数据为空
				mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
			} else {
				mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			}
		} else {
			temp = JsonUtil.INSTANCE.getWorthBean(json);
			if (temp == null) {// 无网或异常，由于此情况的特殊返回数据不为空
				if (isRefresh) {
					mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
				} else {
					mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
				}
			} else {// 数据正常返回
				// convertData runs before the RETURN message is posted, so mWorthBeans already
				// holds this page when the message is handled.
				convertData(isRefresh);
				if (isRefresh) {
					mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
				} else {
					mHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
				}
			}
		}
	}

	// 对返回数据的额外处理
	private void convertData(boolean isRefresh) {
		if (mWorthBeans == null) {
			mWorthBeans = new ArrayList<ListProductBean>();
		}
		if (isRefresh) {
			// removeAll with the list itself empties it, so after a refresh only the new first
			// page remains.
			mWorthBeans.removeAll(mWorthBeans);
		}
		mWorthBeans.addAll(temp.getList());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.ex_layout:
			// Retries the current PAGE_INDEX and shows only the loading view until the reply.
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
			content_layout.setVisibility(View.GONE);
			content_empty.setVisibility(View.GONE);
			ex_layout.setVisibility(View.GONE);
			page_loading.setVisibility(View.VISIBLE);
			break;
		case R.id.go_top:
			try {
				// Jumps near the top first so the smooth scroll to item 0 stays short.
				mListView.setSelection(3);
			} catch (Exception e) {
			}
			try {
				mListView.smoothScrollToPosition(0);
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			isLoading = true;
			mHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
			mHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
		}
	}
	@Override
	public void onScrollChanged(float deltaX, float deltaY, float absDeltaX, float absDeltaY) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		 // The button appears once more than three rows are scrolled past, matching the jump
		 // target used in onClick.
		 go_top.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	/**
	 * listView初始化
	 */
	private void listViewReset() {
		// Stops both indicators, shows the saved refresh time (or the default text when none was
		// saved), then saves the current date, so each reset displays the time of the one before.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		String key = getString(R.string.mr_title_name);
		String time = PreferencesTool.getRefreshTime(this, key);
		mListView.setRefreshTime("".equalsIgnoreCase(time) ? getString(R.string.my_listview_header_last_time_def)
				: time);
		PreferencesTool.setRefreshTime(this, key, GlobalUtils.getDate());
	}

	public void handlerClickProduct(ListProductBean bean, int position) {
		// Set before the null check, so the next onResume restores from DetailInfoBean even if no
		// detail screen was opened.
		isFromByDetail = true;
		if (bean != null) {
			Intent intent = new Intent(getContext(),ActivityNewProductDetails.class);
			intent.putExtra("hash_code", String.valueOf(hashCode()));
			// Stored one higher than PAGE_INDEX; resumeViewFromProductDetail subtracts one.
			DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(hashCode()), PAGE_INDEX+1);
			DetailInfoBean.INSTANCE.setPosition(String.valueOf(hashCode()), position);
			DetailInfoBean.INSTANCE.setType(String.valueOf(hashCode()), 10008);
			startActivity(intent);
		}
	}
}
