/*
 * Shows the user's messages in a pull-to-refresh list, loads them page by page from the server and
 * opens the screen each message points to. Requests and results both go through httpHandler. A
 * GET_DATA or REFRESH message reaching onPostExecute sends the request with that tag, and the
 * reply arrives in doInBackground. There checkDataForMessageNoticeContent merges it into
 * tempMessageList and posts a *_RETURN or *_EX message, which onPostExecute turns into adapter,
 * list and layout updates. isLoading blocks a second pull until the first finishes, and pageIndex
 * holds the next page to request.
 */
package com.ixmezo.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.order.ActivityCommentList;
import com.ixmezo.activity.order.ActivityOrderDetailsNew;
import com.ixmezo.adapter.AdapterMessage;
import com.ixmezo.bean.message.MessageBean;
import com.ixmezo.bean.message.LogisticsMessageBaseBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.MyListView;

import java.util.ArrayList;

/**
 * 商品消息 ActivityMessage
 */
public class ActivityMessage extends BaseLoadingActivity implements
		AdapterView.OnItemClickListener {

	/** 消息数据列表 */
	private ArrayList<MessageBean> tempMessageList;
	
	/**页面起始编号*/
	private int pageIndex = 1;
	
	/**
	 * Values of a message's messageType, matched in jumpToCommentListOrOrderDetail; other values
	 * open nothing.
	 */
	private static final int TYPE_COMMENTLIST = 1;
	
	private static final int TYPE_ORDER_DETAIL = 2;

	/**
	 * The 1000x codes start requests and tag their replies; the 2000x codes carry results back to
	 * onPostExecute. Replies tagged MESSAGE_READ match no case in doInBackground and are ignored.
	 */
	private static final int HANDLER_ACTION_GET_DATA = 10001;
	private static final int HANDLER_ACTION_REFRESH = 10002;
	private static final int HANDLER_ACTION_MESSAGE_READ = 10003;
	private static final int HANDLER_ACTION_DATA_EX = 20001;
	private static final int HANDLER_ACTION_REFRESH_EX = 20002;
	private static final int HANDLER_ACTION_DATA_RETURN = 20003;
	private static final int HANDLER_ACTION_REFRESH_RETURN = 20004;

	/**
	 * Requests ask for this many items, while the end-of-list checks in onPostExecute compare
	 * against a literal 10.
	 */
	private int pageSize = 10;

	/**适配器*/
	private AdapterMessage mAdapter;
	/** 控件 */
	private MyListView messageListView;
	/** 页面容器布局布局 */
	private RelativeLayout content_layout;
	/** 页面错误时提示布局 */
	private LinearLayout ex_layout;
	/** 页面缺省数据布局 */
	private LinearLayout content_empty;
	/** 页面加载 */
	private LinearLayout page_loading;
	/** 控制刷新动作 */
	private boolean isLoading = false;

	/** 网络请求句柄 */
	private HttpHandler httpHandler;

	/** 按钮事件 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ex_layout:// 重新加载
				// Retries the load with the current pageIndex and shows only the loading layout
				// meanwhile.
				httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
				content_layout.setVisibility(View.GONE);
				content_empty.setVisibility(View.GONE);
				ex_layout.setVisibility(View.GONE);
				page_loading.setVisibility(View.VISIBLE);
				break;
			case R.id.title_back:
				ActivityMessage.this.finish();
				break;
			}
		}
	};

	/** listView刷新监听 */
	private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {
		@Override
		public void onRefresh() {
			// Pulls made while a load is running are ignored; isLoading is cleared only in
			// onPostExecute result branches.
			if (!isLoading) {
				isLoading = true;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
			}
		}

		@Override
		public void onLoadMore() {
			if (!isLoading) {
				isLoading = true;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
			}
		}

		@Override
		public void onScrollChanged(float headerProgress, float bottomProgress,
				float headerRotate, float bottomRotate) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		findViewById(R.id.title_back).setOnClickListener(clickListener);// 返回按钮

		content_layout = (RelativeLayout) findViewById(R.id.content_layout);
		ex_layout = (LinearLayout) findViewById(R.id.ex_layout);
		ex_layout.setOnClickListener(clickListener);
		page_loading = (LinearLayout) findViewById(R.id.page_loading);
		content_empty = (LinearLayout) findViewById(R.id.content_empty);

		mAdapter = new AdapterMessage(ActivityMessage.this,
				ActivityMessage.this);
		messageListView = (MyListView) findViewById(R.id.message_list);
		messageListView.setOnItemClickListener(this);
		messageListView.setPullLoadEnable(true);
		messageListView.setPullRefreshEnable(true);
		messageListView.setFooterBottomVisibility(View.GONE);
		messageListView.setMyListViewListener(listViewListener);
		messageListView.setAdapter(mAdapter);

		// Sets the header's last-refresh label before any data arrives.
		listViewReset();

		content_layout.setVisibility(View.GONE);
		content_empty.setVisibility(View.GONE);
		ex_layout.setVisibility(View.GONE);
		page_loading.setVisibility(View.VISIBLE);

		initHandler();
		// The first page is requested through the handler rather than directly, so it follows the
		// same GET_DATA path as later loads.
		httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each release step has its own try, so a failure in the first still lets the second run;
		// exceptions are dropped.
		try{
			httpHandler.onDestory();
		}catch(Exception e)
		{
			
		}
		try{
			httpHandler.release(AppShangpin.getAPI());

		}catch(Exception e)
		{
			
		}
	}

	/**
	 * One handler both sends requests and receives their replies, so the tag set just before each
	 * request decides how the reply is merged.
	 */
	private void initHandler() {
		this.httpHandler = new HttpHandler(this) {

			@Override
			public void doInBackground(Message msg) {
				Bundle data = msg.getData();
				int tage = data.getInt("tage");
				String json = data.getString("data");
				switch (tage) {
				// Load-more replies are appended to the list, and refresh replies replace it.
				case HANDLER_ACTION_GET_DATA:
					checkDataForMessageNoticeContent(json, false);
					break;
				case HANDLER_ACTION_REFRESH:
					checkDataForMessageNoticeContent(json, true);
					break;
				}

			}

			@Override
			protected void onPostExecute(Message msg) {

				switch (msg.what) {

				case HANDLER_ACTION_GET_DATA:// 加载数据
					httpHandler.setTage(HANDLER_ACTION_GET_DATA);//消息列表
					// pageIndex starts at 1 and grows by one after each successful load-more.
					HttpRequest.getMessageNotice(httpHandler,pageIndex,pageSize);
					break;
				case HANDLER_ACTION_REFRESH:// 刷新数据
					httpHandler.setTage(HANDLER_ACTION_REFRESH);//刷新消息列表
					// A refresh always asks for page 1.
					HttpRequest.getMessageNotice(httpHandler,1,pageSize);
					break;
				case HANDLER_ACTION_DATA_EX:// 无数据
					messageListView.stopLoadMore();
					// The list stays null until some reply has parsed. Before that, the error
					// layout replaces the content; afterwards, the content stays and the error
					// layout is hidden.
					boolean dataNull = tempMessageList == null;
					content_empty.setVisibility(View.GONE);
					page_loading.setVisibility(View.GONE);
					content_layout.setVisibility(dataNull ? View.GONE : View.VISIBLE);
					// The error layout shows a no-network icon and text when offline, otherwise a
					// general attention icon.
					if (GlobalUtils.checkNetwork(ActivityMessage.this)) {
						((ImageView) ex_layout.findViewById(R.id.ex_img_icon))
								.setImageResource(R.drawable.ic_attention);
						((TextView) ex_layout.findViewById(R.id.ex_txt_1))
								.setText(R.string.ex_layout_txt_1);
					} else {
						((ImageView) ex_layout.findViewById(R.id.ex_img_icon))
								.setImageResource(R.drawable.ic_not_network);
						((TextView) ex_layout.findViewById(R.id.ex_txt_1))
								.setText(R.string.no_network);
					}
					ex_layout.setVisibility(dataNull ? View.VISIBLE : View.GONE);

					// Toast提示
					GlobalUtils.networkExceptionTips(ActivityMessage.this,
							R.string.not_network);
					isLoading = false;
					break;
				case HANDLER_ACTION_REFRESH_EX:// 无数据
					listViewReset();

					// Toast提示
					GlobalUtils.networkExceptionTips(ActivityMessage.this,
							R.string.not_network);
					isLoading = false;
					break;
				case HANDLER_ACTION_DATA_RETURN:// 加载更多
					mAdapter.updateDataSet(tempMessageList);
					messageListView.stopLoadMore();
					// tempMessageList holds every page loaded so far, so the total is compared
					// with pageIndex * 10. If page 1 brings 7 items, 7 < 10 and load-more is
					// disabled. If it brings 10, load-more stays on and pageIndex becomes 2; then
					// 4 more give 14 < 20 and load-more is disabled.
					boolean emptyGet = tempMessageList.size() > 0 ? false : true;
					messageListView
							.setPullLoadEnable(tempMessageList.size() > 0);
					if (tempMessageList.size() < pageIndex * 10) {
						messageListView.setPullLoadEnable(false);
					}

					content_empty.setVisibility(emptyGet ? View.VISIBLE
							: View.GONE);
					content_layout.setVisibility(View.VISIBLE);
					page_loading.setVisibility(View.GONE);
					ex_layout.setVisibility(View.GONE);
					pageIndex++;
					isLoading = false;
					break;
				case HANDLER_ACTION_REFRESH_RETURN:// 刷新数据
					mAdapter.updateDataSet(tempMessageList);
					listViewReset();
					boolean emptyRes = tempMessageList.size() > 0 ? false : true;

					messageListView
							.setPullLoadEnable(tempMessageList.size() > 0);
					// After a refresh the list holds only page 1, so fewer than 10 means nothing
					// more to load.
					if (tempMessageList.size() < 10) {
						messageListView.setPullLoadEnable(false);
					}
					content_empty.setVisibility(emptyRes ? View.VISIBLE
							: View.GONE);
					// Page 1 is already loaded, so the next load-more asks for page 2.
					pageIndex = 2;
					isLoading = false;

					break;
				}
			}
		};
	}

	/**
	 * listView列表重置
	 */
	private void listViewReset() {
		messageListView.stopRefresh();
		messageListView.stopLoadMore();
		// A string resource serves as the preference key under which the last refresh time is
		// saved.
		String keyId = getString(R.string.mr_title_name);
		String timeStr = PreferencesTool.getRefreshTime(ActivityMessage.this,
				keyId);
		// An empty saved time shows a default label. The current date is then saved, so the label
		// always shows the time of the previous reset.
		messageListView.setRefreshTime("".equalsIgnoreCase(timeStr) ? getString(R.string.my_listview_header_last_time_def) : timeStr);
		PreferencesTool.setRefreshTime(ActivityMessage.this, keyId,GlobalUtils.getDate());
	}

	/**
	 * 处理数据结果类
	 */
	private void checkDataForMessageNoticeContent(String datas, boolean isRefresh) {
		// A null or empty reply skips parsing and posts the matching error message.
		if (datas == null || "".equalsIgnoreCase(datas)) {
			if (isRefresh) {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
			} else {
				httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			}
		} else {
			/** 返回数据结构 */
			LogisticsMessageBaseBean messageNoticeBean = JsonUtil.INSTANCE.getMessageNotice(datas);
			// 执行刷新时清空数据
			if (tempMessageList != null && isRefresh) {
				tempMessageList.clear();
			}
			// The list is created only when a parsed list arrives. So it stays null until the
			// first good reply, and DATA_EX relies on that to choose the error layout.
			if (messageNoticeBean != null && messageNoticeBean.getList() != null) {
				if (tempMessageList == null) {
					tempMessageList = new ArrayList<MessageBean>();
				}
				tempMessageList.addAll(messageNoticeBean.getList());
			}

			if (tempMessageList == null) {// 当数据为空执行数据异常加载
				if (isRefresh) {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
				} else {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
				}
			} else {
				// A list that exists but is empty still counts as a result, and the empty layout
				// is shown. For example, a refresh whose reply fails to parse clears the list and
				// ends here with zero items.
				if (isRefresh) {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
				} else {
					httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
				}
			}
		}
	}

	/**
	 * The tapped row maps to tempMessageList index position - 1, so row 0 has no message.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/**当前数据值*/
		MessageBean mBean = tempMessageList.get(position-1);
		
		updateMessageStatus(mBean);//更新消息状态
		jumpToCommentListOrOrderDetail(mBean);//跳转评价列表或者订单详情页
		
		// The message is marked read locally so the adapter redraws it at once, without waiting
		// for the server's reply.
		mBean.setReadFlag("1");

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 更新消息状态
	 */
	private void updateMessageStatus(MessageBean mb) {
		// Reuses the shared httpHandler, so this tag replaces whatever tag was set for the list
		// requests.
		httpHandler.setTage(HANDLER_ACTION_MESSAGE_READ);
		HttpRequest.getMessageRead(httpHandler,mb.getMsgId(),"1");
	}
	
	private void jumpToCommentListOrOrderDetail(MessageBean mb) {
		// A messageType that is not a number makes parseInt throw NumberFormatException.
		switch (Integer.parseInt(mb.getMessageType())) {
		case TYPE_COMMENTLIST:// 评论列表页
			SPAnalyticTool.INSTANCE.addEvent("UserMessage_EvaluateRemind","","","");
			Intent in = new Intent(this, ActivityCommentList.class);
			this.startActivity(in);
			break;
		case TYPE_ORDER_DETAIL: // 订单详情
			Intent noin = new Intent(this, ActivityOrderDetailsNew.class);
			noin.putExtra("mainOrderNo",mb.getMainOrderId());
			noin.putExtra("orderId",mb.getOrderId());
			noin.putExtra("ispliteOrder",mb.getIsSplitOrder());
			
			// The analytics event carries the message's order ID.
			SPAnalyticTool.INSTANCE.addEvent("UserMessage_GoodsRemind","",mb.getOrderId(),"");
			this.startActivity(noin);
			break;
		default:
			break;
		}
	}

}
