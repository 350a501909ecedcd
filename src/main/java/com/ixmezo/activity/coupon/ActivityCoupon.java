/*
 * Lists the signed-in user's coupons in two tabs, unused and used, with paging and a field for
 * activating a coupon code. Each tab keeps its own CouponInfo with cached data, a page number and
 * loading flags. mAction names the visible tab and doubles as the request tag and the status sent
 * to queryCoupons. A request goes through search and load; doInBackground parses the JSON into the
 * tab's CouponInfo, and onPostExecute then updates the list, footer, empty view and unused count.
 */
package com.ixmezo.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.bean.Coupon;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.ixmezo.AppShangpin;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.adapter.AdapterUseCoupon;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;
import com.tool.ui.view.PPListView;
import com.tool.util.NetworkUtils;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.List;

/**
 * 优惠券界面，为保证界面下拉刷新和上拉加载的优势，只保留两个状态，即可使用和不可用
 * 列表内容根据状态进行刷新
 */
public class ActivityCoupon extends BaseLoadingActivity implements View.OnClickListener, PPListView.OnDragListener, OnHttpCallbackListener {
	private PPListView mListView;
	private View mFooter;
	private View mEmptyView;
	private HttpHandler mHandler;
	private AdapterUseCoupon mAdapter;
	private View mLayoutActiveBar;
	private EditText mCouponTicket;
	private TextView mTextViewCount;
	private CouponInfo mUnusedCoupon;
	private CouponInfo mUsedCoupon;	
	private CouponInfo mExpiredCoupon;
	/**
	 * These values index mView, tag the tab requests and are sent as the status filter to
	 * queryCoupons.
	 */
	private final int COUPON_TYPE_UNUSED = 0;	// 未使用
	private final int COUPON_TYPE_USED = 1;		// 已使用
	private List<Coupon> mCoupons;


	/**
	 * Tag for an activation request, kept apart from the tab values so that its reply goes to the
	 * unused list.
	 */
	private final int TAGE_ACTIVE_COUPON_TICKET = 4;	// 激活优惠券码

	private View[] mView = new View[2];
	private int mAction = 0;
	private final int mPageSize = 20;
	/**
	 * Page sent by load, shared by both tabs, so it is copied from the tab's CouponInfo before
	 * each request.
	 */
	private int mPageIndex = 1;
	private boolean isLoading = false;
	
	/**
	 *  初始化布局
	 */
	private void initView(){
		setContentView(R.layout.activity_coupon);

		View group = findViewById(R.id.title);
		group.findViewById(R.id.bt_title_left).setOnClickListener(this);
		((TextView) group.findViewById(R.id.tv_title_center)).setText(R.string.title_my_coupon);
		mListView = (PPListView) findViewById(R.id.coupon_listview);
		mListView.setOnDragListener(this);
		//激活优惠券码滑动条
		mLayoutActiveBar = findViewById(R.id.layout_active_coupon_bar);
		group = mLayoutActiveBar.findViewById(R.id.active_coupon_bar);
		group.findViewById(R.id.comfirm).setOnClickListener(this);
		mCouponTicket = (EditText) group.findViewById(R.id.input_coupon);
		mCouponTicket.setHint(R.string.tip_input_coupon_ticket_frist);
		//加载底部
		group = LayoutInflater.from(this).inflate(R.layout.list_head_foot_view, null);
		mListView.addFooterView(group);
		mFooter = group.findViewById(R.id.header);
		refreshFooter(true, false);
		mFooter.setOnClickListener(this);
		// 载入空View
		group = findViewById(R.id.empty_view);
		((TextView) group.findViewById(R.id.txt_empty_message)).setText(R.string.tip_coupon_is_empty);
		((ImageView) group.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_coupon_is_empty);
		mListView.setEmptyView(group);
		mEmptyView = group;

		mAdapter = new AdapterUseCoupon(this, false);
		mListView.setAdapter(mAdapter);

		group = findViewById(R.id.coupon);
		mView[0] = group.findViewById(R.id.coupon_unused);
		mTextViewCount = (TextView) group.findViewById(R.id.coupon_count);
		mView[0].setSelected(true);
		mView[0].setOnClickListener(this);
		mView[1] = group.findViewById(R.id.coupon_used);
		mView[1].setOnClickListener(this);

		mHandler = new HttpHandler(this, this);
		mUnusedCoupon = new CouponInfo();
	}
	
	/**
	 * gone hides the footer; enable turns it into a clickable retry row, otherwise it shows the
	 * loading text and ignores clicks.
	 */
	private void refreshFooter(boolean gone, boolean enable){
		mFooter.setVisibility(gone? View.GONE : View.VISIBLE);
		TextView view = (TextView) mFooter.findViewById(R.id.header_message);
				
		if(enable){
			view.setText(R.string.tip_click_screen_to_retry);
		}else{
			view.setText(R.string.tip_more_data_is_loading);
		}
		
		mFooter.setEnabled(enable);
	}
	
	/**
	 * 标签切换
	 */
	private void onTabChanged(CouponInfo info){
		mView[COUPON_TYPE_UNUSED].setSelected(mAction == COUPON_TYPE_UNUSED);
		mView[COUPON_TYPE_USED].setSelected(mAction == COUPON_TYPE_USED);

		// The shared page index is restored from this tab so that a following load asks for the
		// right page.
		mPageIndex = info.pageIndex;
		// 如果是未使用的优惠券，显示输入激活码控件
		mLayoutActiveBar.setVisibility(mAction == COUPON_TYPE_UNUSED ? View.VISIBLE : View.GONE);
		
		// A tab that has received data once is redrawn from its cache and its in-flight state,
		// without a new request.
		if(info.valide){ // 是否加载过数据
			
			mAdapter.updateDataSet(info.data);
			
			if(info.isLoading){ //数据正在加载
				if(info.isLoadingMore){ // 如果正在加载下一页，则刷新底部
					refreshFooter(false, false);
				}else{ // 如果正在加载第一页，则显示加载中动画
					startLoad();
				}
			}else{ // 数据加载完成
				
				// isLoadingMore still set after loading ended means the last further page failed,
				// so the retry footer is shown again.
				if(info.isLoadingMore){//显示“点击屏幕重新加载”
					refreshFooter(false, true);
				}else{ 
					loadFinished();
					if(info.isEmpty()){//无数据显示空
						mListView.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.VISIBLE);
					}else{//有数据
						mListView.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
					}
				}
			}
			
		}else{ // 如果没有加载过数据
			search(false);
		}
	}


	private void refresh(CouponInfo info){
		refresh(info, false);
	}

	private void refresh(CouponInfo info, boolean active){
		if(info.succeed){
			if (active)
				UIUtils.displayToast(this, R.string.tip_coupon_has_actived);
			
			mAdapter.updateDataSet(info.data);

			// isLoadingMore is reset only on success; after a failure it stays set, so the footer
			// keeps offering a retry.
			if (info.isLoadingMore) {
				info.isLoadingMore = false;
				// 隐藏下方控件
				refreshFooter(true, false);
			} else {
				loadFinished();
			}
			
			if(info.isEmpty()){
				mListView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
			}else{
				mListView.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
			}

		}else{
            refreshCouponFailed(info, active);
		}

		mListView.onPushComplete();
		
		info.isLoading = false;
		
	}
	
	/**
	 * Uses info.error when it is not empty, otherwise a fixed message; a failed further page keeps
	 * the list and only switches the footer to retry.
	 */
	private void refreshCouponFailed(CouponInfo info, boolean active){
        if (active) {
            String tip = info.error;
            if(TextUtils.isEmpty(tip)){
                tip = getString(R.string.tip_coupon_ticket_activate_failed);
            }
            UIUtils.displayToast(this, tip);
        } else {
            // 显示“点击屏幕重新加载”
            if (info.isLoadingMore) {
                refreshFooter(false, true);
            } else {
                String tip = info.error;
                if(TextUtils.isEmpty(tip)){
                    tip = getString(R.string.tip_click_screen_to_retry);
                }

                loadFailed(tip);
            }
        }

        mListView.onPushComplete();
    }

	private void saveCoupons(CouponInfo info, List<Coupon> coupons){
		saveCoupons(info, coupons, false);
	}

	/**
	 * With refresh true, updateCoupons clears the existing list before adding the new one, so an
	 * activation reply replaces the unused list instead of extending it.
	 */
	private void saveCoupons(CouponInfo info, List<Coupon> coupons, boolean refresh){
		info.updateCoupons(coupons, refresh);
		info.checkHasMore();
		// valide turns true with the first non-null list and never goes back; a null list leaves
		// earlier data untouched.
		if(!info.valide) info.valide = coupons != null;
	}
	
	private void saveUseCoupons(CouponInfo info, List<Coupon> coupons, boolean refresh){
		info.updateCoupons(coupons, refresh);
		 // 为了有优惠券刚好是20张时候，加载更多
		info.checkHasMore();
		if(!info.valide) info.valide = coupons != null;
	}

	/**
	 * The isLoading guard drops a second push while a page is in flight. Example: page 1 returned
	 * 20 coupons, so hasMore is true, pageIndex becomes 2, and that page is requested with the
	 * footer as the loading indicator.
	 */
	private void loadMore(CouponInfo info){
		if(!info.isLoading){
            info.isLoading = true;
            if (info.hasMore) {
				info.isLoadingMore = true;
                info.pageIndex++;
                mPageIndex = info.pageIndex;
                search(info.isLoadingMore);
            } else {
                info.isLoading = false;
                mListView.onPushComplete();
            }
		}
	}


	private void activeCouponTicket(){
		String ticket = mCouponTicket.getText().toString();
		if(TextUtils.isEmpty(ticket)){
			UIUtils.displayToast(this, R.string.tip_input_coupon_ticket_frist);
		}else {
			if(StringUtils.isNumberOrEnglish(ticket)) {
				if (!NetworkUtils.isNetworkAvailable(this)) {
					UIUtils.displayToast(this, getString(R.string.not_network));
				} else {
					DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_data_is_loading));

					mHandler.setTage(TAGE_ACTIVE_COUPON_TICKET);
					AppShangpin.getAPI().activateCoupon(mHandler, Constant.HTTP_TIME_OUT, Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(), ticket, 1, "", "", "", "");
				}
			}else {
				UIUtils.displayToast(this, R.string.tip_coupon_ticket_unvalide);
				mCouponTicket.setText("");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();

		search(false);
	}

	@Override
	protected void onDestroy() {
		if(mHandler != null) mHandler.onDestory();
		
		super.onDestroy();
	}

	/**
	 * loadMore true shows progress in the footer instead of the full loading view; when the user
	 * is not logged in, the login screen opens and nothing is requested.
	 */
	protected void search(boolean loadMore){
		if(Dao.getInstance().getUser().isLogin()){
			if(loadMore){
				refreshFooter(false, false);
			}else{
				startLoad();
			}
			load();
		}else{
	    	startActivity(new Intent(getContext(), ActivityLogin.class));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_title_left: finish(); break;
			case R.id.coupon_unused: 
				if(mUnusedCoupon == null) mUnusedCoupon = new CouponInfo();
				if(mAction != COUPON_TYPE_UNUSED){
					mAction = COUPON_TYPE_UNUSED;
					onTabChanged(mUnusedCoupon);
					mLayoutActiveBar.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.coupon_used: 
				if(mUsedCoupon == null) mUsedCoupon = new CouponInfo();
				if(mAction != COUPON_TYPE_USED){
					mAction = COUPON_TYPE_USED;
					onTabChanged(mUsedCoupon);
					mLayoutActiveBar.setVisibility(View.GONE);
				}
			break;
			case R.id.comfirm: activeCouponTicket(); break;
			// The retry footer calls search(true) without changing the page number, so the same
			// failed page is requested again.
			case R.id.header: search(true); break;
		}
	}
	
	/**
	 * Pull is ended at once, and no data is fetched on pull.
	 */
	@Override
	public void onPull() {
		// 下拉刷新
        mListView.onPullComplete();
	}

	@Override
	public void onPush(){
		switch (mAction) {
		case COUPON_TYPE_UNUSED:
			loadMore(mUnusedCoupon);
			break;
		case COUPON_TYPE_USED:
			loadMore(mUsedCoupon);
			break;
		default:
			mListView.onPushComplete();
			break;
		}
	}


	class CouponInfo{
		// 表示当前优惠券是否激活过（请求数据是否成功过）
		boolean valide = false;
		
		boolean succeed = false;
		// 表示当前页码请求的数据是否正在加载
		boolean isLoading = false;
		// 表示当前是否有更多的数据可加载
		boolean hasMore = false;
		// 表示是否走了“上拉加载更多”的过程
		boolean isLoadingMore = false;
		// 表示页码
		int pageIndex = 1;
		// 该状态下的所有数据
		List<Coupon> data;
		// 最近一次成功请求返回的数据条数
		int lastPageSize = 0;
		String error;

		/**
		 * While data is null, the parsed list itself becomes data. After that, a non-null list is
		 * appended, or replaces the content when the flag is true; a null list changes only
		 * succeed.
		 */
		void updateCoupons(List<Coupon> coupons, boolean append){
			succeed = coupons != null;
			if(coupons != null) lastPageSize = coupons.size();
			
			if(this.data == null){
				this.data = coupons;
			}else if(coupons != null){
				if(append) this.data.clear();
				this.data.addAll(coupons);
			}
		}
		
		/**
		 * Uses the size of the last successful page: 20 coupons returned means another page may
		 * exist, 13 means none, and with no data at all hasMore is false.
		 */
		void checkHasMore(){
			hasMore = data != null? lastPageSize >= mPageSize : false;
		}
		
		boolean isEmpty(){
			return (data == null || data.size() < 1);
		}
		
	}

	@Override
	public void load() {
		// The visible tab index is the tag, so doInBackground and onPostExecute can tell which
		// CouponInfo the reply belongs to.
		mHandler.setTage(mAction);
		
		AppShangpin.getAPI().queryCoupons(mHandler, Constant.HTTP_TIME_OUT, Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(), mAction, mPageIndex, mPageSize, 1);
	}

	@Override
	public void doInBackground(Message msg) {
		Bundle data = msg.getData();
		// Empty JSON gives a null list, which leaves the cached data in place.
		if(data.containsKey("data")){
			int tage = data.getInt("tage");
			String json = data.getString("data");
			mCoupons = !TextUtils.isEmpty(json) ? Parser.parseCoupons(json) : null;
			
			switch (tage) {
			case 0: saveCoupons(mUnusedCoupon, mCoupons); break;
			case 1: saveUseCoupons(mUsedCoupon, mCoupons, false); break;
			case TAGE_ACTIVE_COUPON_TICKET: saveCoupons(mUnusedCoupon, mCoupons, true); break;
			default:break;
			}
		}
	}

	@Override
	public void onPostExecute(Message msg) {

		// A what of -2 only clears the loading view and the visible tab's loading state; info is
		// null when the used tab was never opened.
		if(msg.what == -2){
			// 判断首页是否显示“数据加载中”，如果是，则取消
			loadFinished();
			// 判断是否处于上拉加载下一页状态
			CouponInfo info = mAction == COUPON_TYPE_USED ? mUsedCoupon : mUnusedCoupon;
			if(info != null && info.isLoading){
				mListView.onPushComplete();
				info.isLoading = false;
			}
		}else{
			Bundle data = msg.getData();
			if(data.containsKey("data")){
				int tage = data.getInt("tage");
				String json = data.getString("data");

				switch (tage) {
				case COUPON_TYPE_UNUSED:
					if(!TextUtils.isEmpty(json)){
						
						// Non-empty JSON with valide still false means no list was ever parsed for
						// this tab, so it is treated as a failure.
						if(mUnusedCoupon.valide){
							// The count is the size of all loaded unused coupons across pages.
							refresh(mUnusedCoupon);
							// 刷新未使用数量
							mTextViewCount.setText("("+mUnusedCoupon.data.size()+")");
						}else {
                            refreshCouponFailed(mUnusedCoupon, false);
                        }
					}else{
						// Empty JSON shows the no-network message and resets the footer and push
						// state without touching the cached data.
						loadFailed(getString(R.string.not_networkview));
						refreshFooter(true, false);
						mListView.onPushComplete();
						mUnusedCoupon.isLoading = false;
					}
					break;
				case COUPON_TYPE_USED:
					if(!TextUtils.isEmpty(json)){
						if(mUsedCoupon.valide){
							refresh(mUsedCoupon);
						}else {
                            refreshCouponFailed(mUsedCoupon, false);
                        }
					}else{
						loadFailed(getString(R.string.not_networkview));
						refreshFooter(true, false);
						mListView.onPushComplete();
						mUsedCoupon.isLoading = false;
					}
					break;
				case TAGE_ACTIVE_COUPON_TICKET:
					// The progress dialog opened by activeCouponTicket is closed and the input
					// cleared whatever the outcome.
					DialogUtils.getInstance().cancelProgressBar();
					
					mCouponTicket.setText("");
					
					if(mUnusedCoupon.valide){
						refresh(mUnusedCoupon, true);
						// 刷新未使用数量
						mTextViewCount.setText("("+mUnusedCoupon.data.size()+")");
					}else {
						refreshCouponFailed(mUnusedCoupon, true);
					}
					break;
				}
			}
		}
	}
	
}
