/*
 * Shows a paged list of releases fetched from the server, with pull-to-refresh, load-more, a
 * back-to-top button and separate loading, empty and error views. Each request starts as an empty
 * message to httpHandler, whose onPostExecute issues the HTTP call with a tag. The reply comes
 * back through doInBackground, where checkDataForMoreReleaseContent parses it into temp, merges it
 * into list and posts one of the four outcome codes. onPostExecute then hands temp to the adapter,
 * toggles the views, advances pageIndex and clears isLoading.
 */
package com.ixmezo.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.R;
import com.ixmezo.adapter.AdapterMoreSpecial;
import com.ixmezo.bean._260.main.ReleaseBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 首页more click btn,专题页面
 */
public class ActivityNewSpecial extends BaseLoadingActivity {

    /*
        activity_new_sepecial
    */

	private static final int HANDLER_ACTION_GET_DATA = 10001;
	private static final int HANDLER_ACTION_REFRESH = 10002;
	/**
	 * The 2000x codes are outcomes posted by checkDataForMoreReleaseContent, while the 1000x codes
	 * above start a request; onPostExecute handles both kinds in one switch.
	 */
	private static final int HANDLER_ACTION_DATA_EX = 20001;
	private static final int HANDLER_ACTION_REFRESH_EX = 20002;
	private static final int HANDLER_ACTION_DATA_RETURN = 20003;
	private static final int HANDLER_ACTION_REFRESH_RETURN = 20004;

	/**
	 * Only half of this is used: a page with fewer than 20 items (40/2) is taken as the last one
	 * and turns load-more off.
	 */
	private static final int PAGE_SIZE = 40;

	/**
	 * Stays null until the first reply parses, so the data-error branch can tell whether anything
	 * was ever shown.
	 */
	private ArrayList<ReleaseBean> list;
	/**
	 * The most recently parsed page, written during doInBackground and read by onPostExecute once
	 * the outcome message arrives.
	 */
	private ArrayList<ReleaseBean> temp;
	private HttpHandler httpHandler;
	private AdapterMoreSpecial mAdapter;
	private MyListView mSpecialListView;
	/**
	 * Page number for the next load-more request; after a refresh it becomes 2, since the refresh
	 * itself fetched page 1.
	 */
	private int pageIndex = 1;
	// gone
	private RelativeLayout content_layout;

	private LinearLayout ex_layout;

	private ImageView go_top;

	private LinearLayout page_loading;

	/**
	 * Keeps a pull gesture from starting a second request while one is pending; each of the four
	 * outcome cases clears it.
	 */
	private boolean isLoading = false;

	/**
	 * 内容为空默认界面
	 */
	private LinearLayout content_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_sepecial);
		(findViewById(R.id.title_back)).setOnClickListener(clickListener);
		content_layout = (RelativeLayout) findViewById(R.id.content_layout);

		ex_layout = (LinearLayout) findViewById(R.id.ex_layout);

		ex_layout.setOnClickListener(clickListener);

		page_loading = (LinearLayout) findViewById(R.id.page_loading);

		content_empty = (LinearLayout) findViewById(R.id.content_empty);

		TextView emptyDesText = (TextView) content_empty
				.findViewById(R.id.empty_tv);
		emptyDesText.setText(R.string.activity_empty);
		
		go_top = (ImageView) findViewById(R.id.go_top);

		go_top.setOnClickListener(clickListener);
		
		mAdapter = new AdapterMoreSpecial(this, this);

		mSpecialListView = (MyListView) findViewById(R.id.specail_list);

		mSpecialListView.setPullLoadEnable(true);
		mSpecialListView.setPullRefreshEnable(true);
		
		mSpecialListView.setFooterBottomVisibility(View.GONE);
		
		mSpecialListView.setMyListViewListener(listViewListener);

		mSpecialListView.setOnScrollListener(scrollListener);
		
		mSpecialListView.setAdapter(mAdapter);
		
		// Also fills in the header's last-refresh text before any data arrives.
		listViewReset();

		content_layout.setVisibility(View.GONE);

		content_empty.setVisibility(View.GONE);

		ex_layout.setVisibility(View.GONE);
		
		page_loading.setVisibility(View.VISIBLE);

		initHandler();
		
		// The first page loads through the same path as load-more, using pageIndex 1.
		httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
            case R.id.ex_layout:
				httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
				content_layout.setVisibility(View.GONE);
				content_empty.setVisibility(View.GONE);
				ex_layout.setVisibility(View.GONE);
				page_loading.setVisibility(View.VISIBLE);
				break;
			case R.id.go_top:
				try {
					// Jumping to item 3 first leaves only a short distance for the smooth scroll
					// to cover; failures in either step are ignored.
					mSpecialListView.setSelection(3);
				} catch (Exception e) {

				}

				try {
					mSpecialListView.smoothScrollToPosition(0);
				} catch (Exception e) {

				}

				break;
			case R.id.title_back:
				MobclickAgent.onEvent(ActivityNewSpecial.this, "Out_App",
						"Special");
				finish();
				break;

			default:
				break;
			}
		}
	};

	private void initHandler() {
		httpHandler = new HttpHandler(this) {
			@Override
			public void doInBackground(Message msg) {
				// The tag read here is the one passed to setTage before the request, so the reply
				// is routed as either a page load or a refresh.
				int tag = msg.getData().getInt("tage");
				String jsonStr = msg.getData().getString("data");
				switch (tag) {
				case HANDLER_ACTION_GET_DATA:
					checkDataForMoreReleaseContent(jsonStr, false);
					break;
				case HANDLER_ACTION_REFRESH:
					checkDataForMoreReleaseContent(jsonStr, true);
					break;
				default:
					break;
				}

			}

			@Override
			protected void onPostExecute(Message msg) {
				boolean isEmpty = true;
				switch (msg.what) {
				case HANDLER_ACTION_GET_DATA:
					httpHandler.setTage(HANDLER_ACTION_GET_DATA);
					HttpRequest.getMoreReleases(httpHandler, pageIndex);
					break;
				case HANDLER_ACTION_REFRESH:
					mSpecialListView.setPullLoadEnable(true);

					httpHandler.setTage(HANDLER_ACTION_REFRESH);
					// A refresh always asks for page 1 whatever pageIndex is, and the reply
					// replaces the adapter data instead of appending to it.
					HttpRequest.getMoreReleases(httpHandler, 1);
					break;
				case HANDLER_ACTION_DATA_EX:
					mSpecialListView.stopLoadMore();

					// The full-screen error view appears only when nothing has loaded yet; if data
					// is already shown it stays and only the toast appears.
					isEmpty = list == null;

					content_empty.setVisibility(View.GONE);
					page_loading.setVisibility(View.GONE);
					content_layout.setVisibility(isEmpty ? View.GONE
							: View.VISIBLE);

					// Picks the error icon and text by connectivity, so a failure while online
					// shows the attention message rather than the no-network one.
					if (GlobalUtils.checkNetwork(ActivityNewSpecial.this)) {
						((ImageView) ex_layout.findViewById(R.id.ex_img_icon))
								.setImageResource(R.drawable.ic_attention);
						((TextView) ex_layout.findViewById(R.id.ex_txt_1))
								.setText(R.string.ex_layout_txt_1);
					}else{
						((ImageView) ex_layout.findViewById(R.id.ex_img_icon))
								.setImageResource(R.drawable.ic_not_network);
						((TextView) ex_layout.findViewById(R.id.ex_txt_1))
								.setText(R.string.no_network);
					}
					
					ex_layout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

					GlobalUtils.networkExceptionTips(ActivityNewSpecial.this,
							R.string.not_network);
					isLoading = false;
					break;
				case HANDLER_ACTION_REFRESH_EX:
					mSpecialListView.stopRefresh();
					mSpecialListView.stopLoadMore();
					GlobalUtils.networkExceptionTips(ActivityNewSpecial.this,
							R.string.not_network);
					isLoading = false;
					break;
				case HANDLER_ACTION_DATA_RETURN:
					mAdapter.addDataSet(temp);
					mSpecialListView.stopLoadMore();

					// Emptiness is judged on all rows so far, not on this page: a later empty page
					// keeps the list visible but turns load-more off.
					isEmpty = list.size() > 0 ? false : true;

					mSpecialListView.setPullLoadEnable(isEmpty ? false : true);
					
					// For example, a reply of 15 items is below 20, so load-more is disabled even
					// though the list is not empty.
					if (temp.size() < PAGE_SIZE/2) {
						mSpecialListView.setPullLoadEnable(false);
					}
					
					content_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
					content_layout.setVisibility(View.VISIBLE);
					page_loading.setVisibility(View.GONE);
					ex_layout.setVisibility(View.GONE);
					pageIndex++;

					isLoading = false;
					break;
				case HANDLER_ACTION_REFRESH_RETURN:
					mAdapter.updateDataSet(temp);
					// Reset to 1 and then incremented below, so the next load-more asks for page
					// 2.
					pageIndex = 1;
					listViewReset();
					isEmpty = temp.size() > 0 ? false : true;

					mSpecialListView.setPullLoadEnable(isEmpty ? false : true);

					if (temp.size() < PAGE_SIZE/2) {
						mSpecialListView.setPullLoadEnable(false);
					}

					content_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
					
					pageIndex++;

					isLoading = false;
					break;
				default:
					break;
				}

			}
		};
	}

	private void listViewReset(){
		mSpecialListView.stopRefresh();
		mSpecialListView.stopLoadMore();
		
		String txt = getString(R.string.mr_title_name);
		// The stored time is read before today's date overwrites it, so the header shows the
		// previous refresh time, or a default text on the first run.
		String date = PreferencesTool.getRefreshTime(this, txt);
		
		mSpecialListView.setRefreshTime("".equalsIgnoreCase(date) ? getString(R.string.my_listview_header_last_time_def) : date);
		
		PreferencesTool.setRefreshTime(this, txt, GlobalUtils.getDate());
	}
	
	private void checkDataForMoreReleaseContent(String jsonStr,
			boolean isRefresh) {
		// A null or empty reply and one that JsonUtil cannot parse both lead to the same error
		// code; only isRefresh chooses which one.
		if (jsonStr == null || "".equalsIgnoreCase(jsonStr)) {
			if (isRefresh) {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
			} else {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			}
		} else {
			temp = JsonUtil.INSTANCE.getReleases(jsonStr);
			if (temp == null) {
				// wrong
				if (isRefresh) {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
				} else {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
				}
			} else {
				// success
				convertData(isRefresh);
				if (isRefresh) {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
				} else {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
				}
			}

		}
	}

	private void convertData(boolean isRefresh) {
		if (list == null)
			list = new ArrayList<ReleaseBean>();

		if (isRefresh) {
			// Removing a list's own elements from itself empties it, so a refresh rebuilds list
			// from the new page alone.
			list.removeAll(list);
		}

		// temp itself stays unchanged; onPostExecute later passes it to the adapter.
		list.addAll(temp);
	}
	
	private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {
		
		

		@Override
		public void onScrollChanged(float f_top, float f_bottom,
				float f_header_alpha, float f_footer_alpha) {
			
			
		}

		@Override
		public void onRefresh() {
			// If a load is already pending, the gesture does nothing and no new message is sent.
			if(!isLoading){
				isLoading = true;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
			}

		}

		@Override
		public void onLoadMore() {
			if(!isLoading){
				isLoading = true;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
			}
		}
	};
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The button shows once the first visible row is past index 3, the same row go_top
			// jumps to before its smooth scroll.
			go_top.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);
		}
	};
	
}
