/*
 * Lists the user's coupons of one type in a paged list with pull-to-refresh, and lets the user
 * activate a new coupon by typing its code. Every network step goes through one HttpHandler. A
 * request action sets its tag and calls the API, and the response arrives in doInBackground keyed
 * by that tag. doInBackground parses it into mCouponBean and mCouponList and posts a result or
 * error action back to onPostExecute, which updates the views. The fields mPageIndex and isLoading
 * and the shared bean tie the load-more, refresh and activation paths together. setArguments(int)
 * must be called before the view is created, and the host activity must implement
 * SendDataToActivity, which receives the coupon count after each successful load.
 */
package com.ixmezo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.coupon.SendDataToActivity;
import com.ixmezo.adapter.AdapterNewUseCoupon;
import com.ixmezo.bean._280.coupon.Coupon280;
import com.ixmezo.bean._280.coupon.CouponBaseBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.MyListView;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;

public class FragmentUseCoupon extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, MyListView.IMyListViewListener {

	/**
	 * Action codes follow a pattern: 1000x send a list request, 2000x handle a failed list
	 * response and 3000x handle a good one. 4000x cover the activation request, its failure and
	 * its success. The request codes double as the response tags.
	 */
	private static final int HANDLER_ACTION_GET_DATA 			= 10001;
	private static final int HANDLER_ACTION_REFRESH 			= 10002;
	private static final int HANDLER_ACTION_DATA_EX 			= 20001;
	private static final int HANDLER_ACTION_REFRESH_EX 			= 20002;
	private static final int HANDLER_ACTION_DATA_RETURN 		= 30001;
	private static final int HANDLER_ACTION_REFRESH_RETURN 		= 30002;
	private static final int HANDLER_ACTION_GET_ACTIVE_DATA 	= 40001;
	private static final int HANDLER_ACTION_GET_ACTIVE_DATA_EX 	= 40002;
	private static final int HANDLER_ACTION_GET_ACTIVE_DATA_RETURN 	=40003;
	
	private RelativeLayout content_layout;// 内容视图
	private LinearLayout ex_layout;		// 异常视图
	private LinearLayout page_loading;	// 页面加载中视图
	private LinearLayout content_empty;	// 列表空数据显示视图
	
	private ImageView go_top;	// 回顶部
	
	private MyListView mListView;
	private AdapterNewUseCoupon mAdapter;
	private HttpHandler httpHandler ;
	
	/**
	 * Blocks a second refresh or load-more while one is pending. It is cleared by the list result
	 * and error actions and by a successful activation.
	 */
	private boolean isLoading = false;
	private static final int mPageSize 		= 20; 	//请求的分页条目数
	/**
	 * The next page to fetch, starting at 1. A successful load-more adds one, and a refresh resets
	 * it to 2 because the refresh has just fetched page 1.
	 */
	private int mPageIndex 					= 1;	//请求的分页数
	private ArrayList<Coupon280> mCouponList;
	private CouponBaseBean mCouponBean;
	private EditText mCouponTicket;
	/**
	 * couponId holds the code being activated. errorMsg holds the server message from a failed
	 * activation, or null so the default text is used.
	 */
	private String couponId,errorMsg;
	private SendDataToActivity listener;
	/**
	 * The coupon type is sent with every query and is part of the refresh-time key. Type 1 hides
	 * the activation bar.
	 */
	private int type;
	public void setArguments(int mType) {
		this.type = mType;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Because of this cast, a host activity that does not implement SendDataToActivity fails
		// with a ClassCastException on attach.
		listener= (SendDataToActivity)activity;
	}
	private LinearLayout mActiveLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View	 layout = inflater.inflate(R.layout.fragment_unuser_coupon, container, false);
		content_layout		= (RelativeLayout) 	layout.findViewById(R.id.content_layout);
		ex_layout			= (LinearLayout)	layout.findViewById(R.id.ex_layout);
		ex_layout.setOnClickListener(this);
		page_loading		= (LinearLayout) 	layout.findViewById(R.id.page_loading);
		content_empty		= (LinearLayout) 	layout.findViewById(R.id.content_empty);
		
		go_top		= (ImageView) layout.findViewById(R.id.go_top);
		go_top.setOnClickListener(this);
		
		mCouponTicket = (EditText) layout.findViewById(R.id.input_coupon);
		mCouponTicket.setHint(R.string.tip_input_coupon_ticket_frist);
		
		layout.findViewById(R.id.comfirm).setOnClickListener(this);
		//激活赠卡的layout,只有优惠券下赠卡的时候该layout才显示
		mActiveLayout	= (LinearLayout) layout.findViewById(R.id.layout_active_coupon_bar);
		if(type == 1){
			mActiveLayout.setVisibility(View.GONE);
		}else {
			mActiveLayout.setVisibility(View.VISIBLE);
		}
		mAdapter	= new AdapterNewUseCoupon(getActivity(),false);
		
		mListView = (MyListView) layout.findViewById(R.id.coupon_list);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 去掉滚动的阴影
		mListView.setFooterBottomVisibility(View.GONE);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setOnScrollListener(this);
		mListView.setMyListViewListener(this);
		mListView.setAdapter(mAdapter);
				
		// Stops the header and footer indicators and sets the last refresh time before the first
		// load.
		listViewReset();
		
		initHandler();
		// Starts the first page load. Unlike onLoadMore, this does not set isLoading.
		httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
		return layout;
	}
	
	private void initHandler(){

		httpHandler = new HttpHandler(getContextArgument()) {
			
			@Override
			protected void onPostExecute(Message msg) {
				int action = msg.what;
				
				switch (action) {
				case HANDLER_ACTION_GET_DATA:
					httpHandler.setTage(HANDLER_ACTION_GET_DATA);
					// Uses mPageIndex, so repeated load-mores walk through pages 1, 2, 3 and so
					// on, 20 rows each.
					AppShangpin.getAPI().queryCoupons(httpHandler, 30000, Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(), type, mPageIndex, mPageSize, 1);
					break;
				case HANDLER_ACTION_REFRESH:
					httpHandler.setTage(HANDLER_ACTION_REFRESH);
					// A refresh always asks for page 1 and leaves the reset of mPageIndex to the
					// return action.
					AppShangpin.getAPI().queryCoupons(httpHandler, 30000, Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(), type, 1, mPageSize, 1);
					break;
				case HANDLER_ACTION_DATA_EX:
					DialogUtils.getInstance().cancelProgressBar();
					mListView.stopLoadMore();
					// If no list has been loaded yet, the error view replaces the content. If
					// earlier pages exist, they stay visible and only a tip is shown.
					boolean isNull = (mCouponList == null);
					content_empty.setVisibility(View.GONE);
					page_loading.setVisibility(View.GONE);
					content_layout.setVisibility(isNull ? View.GONE : View.VISIBLE);
					// The error icon and text depend on whether a network is available, which
					// separates a failed request from having no connection.
					if(GlobalUtils.checkNetwork(getContextArgument())){
						((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
						((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
					}else{
						((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_not_network);
						((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
					}
					ex_layout.setVisibility(isNull ? View.VISIBLE : View.GONE);
					GlobalUtils.networkExceptionTips(getContextArgument(),R.string.not_network);
					isLoading = false;
					break;
				case HANDLER_ACTION_REFRESH_EX:
					listViewReset();
					GlobalUtils.networkExceptionTips(getContextArgument(),R.string.not_network);
					isLoading = false;
					break;
				case HANDLER_ACTION_DATA_RETURN:
					listener.sendData(mCouponBean.getCount());
					mAdapter.addDataSet(mCouponBean.getList());
					mListView.stopLoadMore();// 关闭加载更多
					// A page shorter than 20 rows is the last one. For example, with 15 rows
					// returned, load-more is switched off.
					if(mCouponBean.getList().size() < mPageSize)
						mListView.setPullLoadEnable(false);// 关闭加载更多
					// mCouponList already holds the new page through convertData, so an empty
					// first page shows the empty view.
					content_empty.setVisibility(mCouponList.size()<=0 ? View.VISIBLE : View.GONE);
					content_layout.setVisibility(mCouponList.size()<=0 ? View.GONE : View.VISIBLE);
					page_loading.setVisibility(View.GONE);
					ex_layout.setVisibility(View.GONE);
					++ mPageIndex;
					isLoading = false;
					break;
				case HANDLER_ACTION_REFRESH_RETURN:
					listener.sendData(mCouponBean.getCount());
					mAdapter.updateDataSet(mCouponBean.getList());
					if(mCouponBean.getList().size() < mPageSize)
						mListView.setPullLoadEnable(false);
					else 
						mListView.setPullLoadEnable(true);
					listViewReset();
					content_empty.setVisibility(mCouponList.size()<=0 ? View.VISIBLE : View.GONE);
					// Page 1 was just fetched, so the next load-more asks for page 2.
					mPageIndex = 2;
					isLoading = false;
					break;
					//激活赠卡
				case HANDLER_ACTION_GET_ACTIVE_DATA:
					httpHandler.setTage(HANDLER_ACTION_GET_ACTIVE_DATA);
					AppShangpin.getAPI().activateCoupon(httpHandler, 30000, 
							Dao.getInstance().getUser().getUserid(), 
							Dao.getInstance().getUser().getSessionid(), couponId, 1, "", "", "1", "20");
					break;
				case HANDLER_ACTION_GET_ACTIVE_DATA_EX:
					DialogUtils.getInstance().cancelProgressBar();
					// errorMsg is null after an empty response, or else whatever
					// Paraser.getMessage returned. If it is empty in either case, the default
					// failure text is used.
					if(TextUtils.isEmpty(errorMsg))
					errorMsg = getString(R.string.tip_coupon_ticket_activate_failed);
					UIUtils.displayToast(getActivity(), errorMsg);
					break;
				case HANDLER_ACTION_GET_ACTIVE_DATA_RETURN:
					DialogUtils.getInstance().cancelProgressBar();
					// The activation response carries a coupon list, which replaces the shown list
					// just as a refresh does. The list then scrolls back to the first row.
					listener.sendData(mCouponBean.getCount());
					mAdapter.updateDataSet(mCouponBean.getList());
					if(mCouponBean.getList().size() < mPageSize)
						mListView.setPullLoadEnable(false);
					else 
						mListView.setPullLoadEnable(true);
					listViewReset();
					content_empty.setVisibility(mCouponList.size()<=0 ? View.VISIBLE : View.GONE);
					mPageIndex = 2;
					isLoading = false;
					mListView.setSelection(0);
					break;
				default:
					break;
				}

			}

			@Override
			public void doInBackground(Message msg) {
				Bundle bundle = msg.getData();
				// The tag tells which request this response answers. The data is the raw response
				// text and may be null or empty.
				int tage = bundle.getInt("tage");
				String mString = bundle.getString("data");
				switch (tage) {
				//获得赠卡
				case HANDLER_ACTION_GET_DATA:
					checkDataForCouponContent(mString, false);
					break;
					//刷新
				case HANDLER_ACTION_REFRESH:
					checkDataForCouponContent(mString, true);
					break;
					//激活赠卡
				case HANDLER_ACTION_GET_ACTIVE_DATA:
					// An empty response clears errorMsg so that the failure toast uses the default
					// text.
					if(mString == null || "".equals(mString)){
						errorMsg = null;
						httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_ACTIVE_DATA_EX);
						return;
					}
					mCouponBean	= JsonUtil.INSTANCE.getCoupons(mString);
					if(mCouponBean == null|| mCouponBean.getList() == null){
						errorMsg = Paraser.getMessage(mString);
						httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_ACTIVE_DATA_EX);
						return;
					}
					convertData(true);
					httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_ACTIVE_DATA_RETURN);
					break;
				default:
					break;
				}
			}
		};
	}

	/*
	 * 数据转换
	 */
	private void checkDataForCouponContent(String mString,boolean isrefresh) {
		// A null or empty text, a failed parse, or a bean without a list each go to the error
		// action of the matching path. Otherwise the list is updated before the result action is
		// posted, so the UI code already sees the new rows.
		if(mString == null || "".equalsIgnoreCase(mString)){
			if(isrefresh)
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
			else
				httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			return;
		}
		mCouponBean	= JsonUtil.INSTANCE.getCoupons(mString);
		if(mCouponBean == null|| mCouponBean.getList() == null){
			if(isrefresh){
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
			}
			else{
				httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			}
			return;
		}
		convertData(isrefresh);
		if(isrefresh)
			httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
		else
			httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
	}
	/**
	 * Creates the list on first use. A refresh empties it first so that page 1 replaces
	 * everything, while a load-more appends to it.
	 */
	private void convertData(boolean isrefresh){
		if(mCouponList == null)
			mCouponList = new ArrayList<Coupon280>();
		if(isrefresh){
			mCouponList.removeAll(mCouponList);
		}
		mCouponList.addAll(mCouponBean.getList());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ex_layout:
			// The retry starts from the current mPageIndex and shows the loading view until a
			// result or error action arrives.
			httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
			content_layout.setVisibility(View.GONE);
			content_empty.setVisibility(View.GONE);
			ex_layout.setVisibility(View.GONE);
			page_loading.setVisibility(View.VISIBLE);
			break;
		case R.id.comfirm:
			activeCouponTicket();
			SPAnalyticTool.INSTANCE.addEvent("Input_CouponsNumber_Confirm", "", "","");
			break;
		case R.id.go_top:
			// Jumps to row 3 first, so the smooth scroll to row 0 covers only a few rows instead
			// of the whole list. Any exception from either call is ignored.
			try {
				mListView.setSelection(3);
			} catch (Exception ignored) {
			}
			try {
				mListView.smoothScrollToPosition(0);
			} catch (Exception ignored) {
			}
			break;
		case R.id.title_back:
			getActivity().finish();
		default:
			break;
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The back-to-top button appears once the first visible row index is 4 or more.
		go_top.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}
	@Override
	public void onScrollChanged(float l, float t, float oldl, float oldt) {
		
	}
	private void listViewReset() {
		mListView.stopRefresh();// 关闭刷新
		mListView.stopLoadMore();// 关闭加载更多
		// The key joins the title string and the type, so type 2 gives "<title>_2" and each type
		// keeps its own time.
		String key = getString(R.string.gift_card_title) + "_" + type;
		String tempLastRefreshText = PreferencesTool.getRefreshTime(getContextArgument(),key);
		// Shows the time saved by the previous reset, or the default text if none is saved, and
		// only then stores the current date. The header therefore shows when the list was last
		// reset before this one.
		mListView.setRefreshTime("".equalsIgnoreCase(tempLastRefreshText) ? getString(R.string.my_listview_header_last_time_def) : tempLastRefreshText);
		PreferencesTool.setRefreshTime(getContextArgument(), key, GlobalUtils.getDate());
	}

	@Override
	public void onRefresh() {
		// Ignored while another list request is pending, so pulls never overlap.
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
	
	private void activeCouponTicket(){
		// The code is logged to analytics before any check, so empty and invalid entries are
		// logged too. The checks run in order: empty, then StringUtils.isNumberOrEnglish (a
		// failing entry is cleared), then the network. Only when all pass is the progress dialog
		// shown, and each activation result action dismisses it.
		couponId = mCouponTicket.getText().toString();
		SPAnalyticTool.INSTANCE.addEvent("Input_CouponsNumber", "", couponId, "");
		if (TextUtils.isEmpty(couponId)) {
			UIUtils.displayToast(getActivity(), R.string.tip_input_coupon_ticket_frist);
		} else if (!StringUtils.isNumberOrEnglish(couponId)) {
			UIUtils.displayToast(getActivity(), R.string.tip_coupon_ticket_unvalide);
			mCouponTicket.setText("");
		} else {
			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				UIUtils.displayToast(getActivity(), getString(R.string.not_network));
			} else {
				DialogUtils.getInstance().showProgressBar(getActivity(), getString(R.string.tip_data_is_loading));
				httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_ACTIVE_DATA);
			}
		}
	}

}
