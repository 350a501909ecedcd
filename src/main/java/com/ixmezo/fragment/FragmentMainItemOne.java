/*
 * Shows one channel's home feed as a single list. A channel index request fills mList with fixed
 * sections: gallery, optional introduction, countdown, module-one blocks, recommended products and
 * sale activities. Paged module-two activity requests then append to the same list. Module-one
 * blocks flagged as anchors feed a side index ListView; tapping an entry jumps the main list, and
 * scrolling the main list moves the highlight and fades the index out while moving and back in
 * when idle. Results arrive in requestSucceed or requestFailed keyed by three request codes, while
 * isLoading and isRefreshing stop refresh, load-more and coupon requests from overlapping.
 */
package com.ixmezo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.adapter.AdapterMainItemOne;
import com.ixmezo.bean.main.MainActivityBeanNew;
import com.ixmezo.bean.main.MainActivityModel;
import com.ixmezo.bean.main.MainItemOneIndexBean;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.EmptyLayout;
import com.ixmezo.view.GetCouponDialog;
import com.ixmezo.view.MyListView;
import com.tool.util.StringUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainItemOne extends BaseFragment implements MyListView.IMyListViewListener, View.OnClickListener {

	/**
	 * Request codes passed to request() and matched in requestSucceed and requestFailed to route
	 * each response: index data, one page of module-two list data, and a coupon claim.
	 */
	private static final int REQUEST_INDEX_DATA = 10001;
	private static final int REQUEST_LIST_DATA = 10002;
	private static final int REQUEST_COUPON_DATA = 10003;

	/**
	 * Read from the arguments; chooses the recommend endpoint in loadIndex and adds the
	 * introduction entry in setIndex.
	 */
	private boolean isRecommend = false;

	// 加载错误页面控件
	private EmptyLayout empty_layout;
	private Button btn_top;

	private ListView lv_index;
	private MyListView lv_main_item;

	private AdapterMainItemOne adapter;

	// 顶部索引的adapter
	private MyAdapter myAdapter;
	// 跟频道一页有关的信息
	private String channelId = "";
	private String channelName = "";
	// 返回数据解析
	private MainItemOneIndexBean indexBean;
	// 加载的数据保存，这里把首页和分页的数据都加到一起，方便显示
	private ArrayList<MainItemOneIndexBean> mList;
	/**
	 * Side index entries, one per anchor block, each holding that block's position in mList;
	 * rebuilt on every setIndex run.
	 */
	private List<TempBean> mPointList;

	// 活动的类别，只用于模块二的请求
	private String type = "1";
	// 当前请求页
	private int pageIndex = 1;
	// 每页请求数量
	private int PAGE_SIZE = 10;
	// 加载更多和刷新判定
	private boolean isLoading = false;
	private boolean isRefreshing = false;

	private LinearLayout coupon_loading;

	// 记录屏幕滚动的状态，并且屏幕滚动以后控制动画执行
	boolean isAnimShowing = false;
	/**
	 * True while the matching animator is running, kept by the animator listeners so
	 * onScrollStateChanged does not restart an animation already in progress.
	 */
	boolean isAnimHiding = false;
	// 属性动画滚动显示左侧索引
	ObjectAnimator animatorShow;
	ObjectAnimator animatorHide;
	// 记录Scroll是否是点击的时候发出的
	private boolean isClick = false;

	// 记录listview第一个显示条目是否变化用来判断滚动方向
	private int touchSlop;
	/**
	 * Last first-visible position and its child's top offset, compared on each scroll callback to
	 * work out the direction into isScrollDown.
	 */
	private int mLastFirstPosition;
	private int mLastFirstTop;
	private boolean isScrollDown = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initIntent must run before initView because the main adapter is built with channelId and
		// channelName; initData runs last because it sends the first request.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.layout_fragment_main_item_one, container, false);

		initIntent();
		initReceiver();
		initView(view);
		initData();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters the receiver registered in initReceiver, so each onCreateView/onDestroyView
		// pair registers and removes it once.
		lv_index.clearAnimation();
		getActivity().unregisterReceiver(loginReceiver);
	}

	private void initIntent() {
		if (getArguments() != null) {
			channelId = getArguments().getString("channelId");
			channelName = getArguments().getString("channelName");
			isRecommend = getArguments().getBoolean("isRecommend", false);
		}
	}

	private void initReceiver() {
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("com.ixmezo.login");
		getActivity().registerReceiver(loginReceiver, loginFilter);
	}

	private void initView(View view) {
		empty_layout = (EmptyLayout) view.findViewById(R.id.empty_layout);
		empty_layout.setErrorOnClick(this);
		empty_layout.showLoading();
		coupon_loading = (LinearLayout) view.findViewById(R.id.coupon_loading_layout);
		btn_top = (Button) view.findViewById(R.id.btn_top);
		btn_top.setVisibility(View.INVISIBLE);
		btn_top.setOnClickListener(this);

		showLoadingAnimation(coupon_loading);

		initListView(view);

		initAnim();
	}

	private void initListView(View view) {

		// 为了判断滚动方向
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));

		// 左侧索引
		lv_index = (ListView) view.findViewById(R.id.lv_index);
		lv_index.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				myAdapter.setSelectedPosition(position);
				myAdapter.notifyDataSetChanged();
				isClick = true;
				TempBean temp = (TempBean) myAdapter.getItem(position);
				// TempBean.index is a position in mList; the +1 matches the one-row offset used in
				// onScroll, where visible position p maps to adapter item p - 1. isClick makes
				// onScroll ignore the scroll this jump causes, so the tapped entry keeps its
				// highlight.
				if (mList.size() > temp.index) {
					lv_main_item.setSelection(temp.index + 1);
				}
			}
		});

		lv_main_item = (MyListView) view.findViewById(R.id.lv_main_item);

		lv_main_item.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any real scroll state change ends the click-driven jump, so onScroll resumes
				// updating the index highlight.
				isClick = false;
				// Idle fades the index from 0.5 to full alpha; any other state fades it from 0.5
				// to 0. The opposing animation is cancelled first, which clears its flag through
				// the listener.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (isAnimHiding) {
						animatorHide.cancel();
					}
					if (!isAnimShowing) {
						animatorShow.start();
					}
				} else {
					if (isAnimShowing) {
						animatorShow.cancel();
					}
					if (!isAnimHiding) {
						animatorHide.start();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				if (isClick) {
					return;
				}
				// The back-to-top button shows once the last visible position passes 10, e.g.
				// first 6 plus 5 visible gives 11, so it appears.
				if ((firstVisibleItem + visibleItemCount) > 10) {
					btn_top.setVisibility(View.VISIBLE);
				} else {
					btn_top.setVisibility(View.INVISIBLE);
				}

				if (view.getChildAt(0) == null) {
					return;
				}
				int top = view.getChildAt(0).getTop();
				// A changed first position decides direction directly. Otherwise only a top shift
				// larger than touchSlop counts: with slop 16, top going from -20 to -60 is a 40 px
				// shift and a smaller top, so the list is scrolling down.
				if (firstVisibleItem != mLastFirstPosition) {
					if (firstVisibleItem > mLastFirstPosition) {
						isScrollDown = true;
					} else {
						isScrollDown = false;
					}
					mLastFirstTop = top;
				} else {
					if (Math.abs(top - mLastFirstTop) > touchSlop) {
						if (top > mLastFirstTop) {
							isScrollDown = false;
						} else if (top < mLastFirstTop) {
							isScrollDown = true;
						}
						mLastFirstTop = top;
					}
				}
				mLastFirstPosition = firstVisibleItem;

				// The adapter item is firstVisibleItem - 1, the same one-row offset used in the
				// index click handler.
				if (firstVisibleItem > 0 && !isClick) {
					MainItemOneIndexBean temp = adapter.getItem(firstVisibleItem - 1);
					if (temp != null) {
						if (temp.isModeOne()) {
							// Scrolling down highlights an anchor when its first block reaches the
							// top; scrolling up highlights it when the last entry before the next
							// anchor does, so the highlight changes at the boundary crossed.
							if (isScrollDown) {
								if (temp.isPointIndexStart) {
									myAdapter.setSelectedPosition(temp.pointIndex);
									myAdapter.notifyDataSetChanged();
								}
							} else {
								if (temp.isPointIndexEnd) {
									myAdapter.setSelectedPosition(temp.pointIndex);
									myAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			lv_main_item.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		lv_main_item.setPullRefreshEnable(true);
		lv_main_item.setPullLoadEnable(true);
		lv_main_item.setMyListViewListener(this);
		lv_main_item.setFooterBottomVisibility(View.GONE);

		myAdapter = new MyAdapter(getContext());
		lv_index.setAdapter(myAdapter);

		// The main adapter gets this fragment so its rows can call back, for example into
		// getCoupon.
		adapter = new AdapterMainItemOne(getContextArgument(), getActivityArgument(), channelId, channelName);
		adapter.setPreFragment(this);
		lv_main_item.setAdapter(adapter);

		listViewReset();
	}

	private void initAnim() {
		// Both animators start from alpha 0.5, so a new fade begins from half opacity whatever the
		// current alpha is.
		animatorShow = ObjectAnimator.ofFloat(lv_index, "alpha", 0.5f, 1f);
		animatorShow.setDuration(500);

		animatorHide = ObjectAnimator.ofFloat(lv_index, "alpha", 0.5f, 0f);
		animatorHide.setDuration(500);

		// Start sets the flag and both cancel and end clear it; the other overrides only call the
		// base class.
		this.animatorShow.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				super.onAnimationCancel(animation);
				isAnimShowing = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				isAnimShowing = false;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				super.onAnimationRepeat(animation);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				isAnimShowing = true;
			}

			@Override
			public void onAnimationPause(Animator animation) {
				super.onAnimationPause(animation);
			}

			@Override
			public void onAnimationResume(Animator animation) {
				super.onAnimationResume(animation);
			}
		});
		// Same flag handling as the show listener, for isAnimHiding.
		this.animatorHide.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				super.onAnimationCancel(animation);
				isAnimHiding = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				isAnimHiding = false;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				super.onAnimationRepeat(animation);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				isAnimHiding = true;
			}

			@Override
			public void onAnimationPause(Animator animation) {
				super.onAnimationPause(animation);
			}

			@Override
			public void onAnimationResume(Animator animation) {
				super.onAnimationResume(animation);
			}
		});
	}

	/**
	 * Stops both pull indicators, shows the stored refresh time (or the default label when none is
	 * stored), then stores the current date for next time. Every channel uses the recommend-tab
	 * string as its key, and any exception is ignored.
	 */
	private void listViewReset() {
		lv_main_item.stopRefresh();
		lv_main_item.stopLoadMore();
		String key = getContextArgument().getString(R.string.main_tab_recommend);
		try {
			String time = PreferencesTool.getRefreshTime(getContext(), key);
			lv_main_item.setRefreshTime("".equalsIgnoreCase(time) ? getString(R.string.my_listview_header_last_time_def) : time);
			PreferencesTool.setRefreshTime(getActivity(), key, GlobalUtils.getDate());
		} catch (Exception e) {
		}
	}

	private void initData() {
		mList = new ArrayList<>();
		loadIndex();
	}

	private void loadIndex() {
		// Both endpoints take the same parameters; only the path differs.
		if (isRecommend) {
			request("apiv2/channelRecommend", RequestUtils.INSTANCE.getChannelRecmmendParam(channelId), REQUEST_INDEX_DATA, false);
		} else {

			request("apiv2/channelGeneral", RequestUtils.INSTANCE.getChannelRecmmendParam(channelId), REQUEST_INDEX_DATA, false);
		}
	}

	/**
	 * 请求模块二的分页数据
	 */
	private void loadList() {
		// Always sends type "1" and the current pageIndex; loadMore increments pageIndex before
		// calling this, and refresh resets it to 1.
		request("apiv2/getNewGroupActivitiesList", RequestUtils.INSTANCE.getMainActivityListParam(pageIndex, PAGE_SIZE, channelId, type), REQUEST_LIST_DATA, false);
	}

	public void getCoupon(ModelBean bean) {
		// Shares isLoading with load-more, so a coupon claim cannot start during a page load and
		// blocks onRefresh and onLoadMore until it answers.
		if (isLoading) {
			return;
		}
		coupon_loading.setVisibility(View.VISIBLE);
		isLoading = true;
		request("bindcoupon", RequestUtils.INSTANCE.getBindCouponParam(Dao.getInstance().getUser().getUserid(), Dao.getInstance().getUser().getSessionid(), Dao.getInstance().getUser().getAccount(), bean.getRefContent(), "1"), REQUEST_COUPON_DATA,
				true);
	}

	/**
	 * 设置频道页面首页的数据
	 */
	private void setIndex() {

		// mList is cleared first, so a refresh rebuilds the sections before page one of module two
		// is appended. A null indexBean skips every section and only requests the list.
		mList.clear();
		if (indexBean == null) {
			loadList();
			return;
		}
		if (mPointList == null) {
			mPointList = new ArrayList<>();
		} else {
			mPointList.clear();
		}
		// 先添加轮播
		if (indexBean.getGallery() != null && !indexBean.getGallery().isEmpty()) {
			MainItemOneIndexBean gallery = new MainItemOneIndexBean();
			gallery.setGallery(true);
			gallery.setGallery(indexBean.getGallery());
			mList.add(gallery);
		}
		// 要是频道推荐还要添加一个引导页
		if (isRecommend) {
			MainItemOneIndexBean introduce = new MainItemOneIndexBean();
			introduce.setIntroduceImage(true);
			mList.add(introduce);
		}

		// 要是倒计时还要添加一个倒计时
		if (indexBean.getCountDownInfo() != null && !TextUtils.isEmpty(indexBean.getCountDownInfo().getIsShow()) && indexBean.getCountDownInfo().getIsShow().equals("1")) {
			MainItemOneIndexBean countDown = new MainItemOneIndexBean();
			// marginTime is the device clock minus the server's current time, stored for the
			// countdown to correct for clock skew; a non-numeric time makes Long.valueOf throw
			// NumberFormatException.
			long time = Long.valueOf(indexBean.getCountDownInfo().getCurrentTime());
			long marginTime = System.currentTimeMillis() - time;
			indexBean.getCountDownInfo().setMarginTime(marginTime);

			countDown.setCountDown(true);
			countDown.setCountDownInfo(indexBean.getCountDownInfo());
			mList.add(countDown);
		}

		// 添加模块一的数据，这层是个list不是每个都要添加模块一
		if (indexBean.getModelOne() != null && !indexBean.getModelOne().isEmpty()) {

			for (int i = 0; i < indexBean.getModelOne().size(); i++) {
				// Module-one groups that are null or have an empty model list are skipped and get
				// no entry or anchor.
				if (indexBean.getModelOne().get(i) != null && indexBean.getModelOne().get(i).getModel() != null && !indexBean.getModelOne().get(i).getModel().isEmpty()) {
					MainItemOneIndexBean modeOne = new MainItemOneIndexBean();
					modeOne.setModeOne(true);
					modeOne.setModelOneListBean(indexBean.getModelOne().get(i));
					mList.add(modeOne);

					// 锚点模块加入左侧索引，并标记上一个锚点的结束位置
					if ("1".equals(indexBean.getModelOne().get(i).getIsAnchor())) {
						TempBean temp = new TempBean();
						temp.index = mList.size() - 1;
						temp.show = indexBean.getModelOne().get(i).getName();
						mPointList.add(temp);
						int u = mList.size() - 1;
						mList.get(u).isPointIndexStart = true;
						mList.get(u).pointIndex = mPointList.size() - 1;
						if (mList.size() > 1 && mPointList.size() > 1) {
							mList.get(u - 1).isPointIndexEnd = true;
							mList.get(u - 1).pointIndex = mPointList.size() - 2;
						}
					}
				}
			}
		}

		// 添加推荐商品的数据
		if (indexBean.getRecProducts() != null && indexBean.getRecProducts().getProducts() != null && !indexBean.getRecProducts().getProducts().isEmpty()) {
			MainItemOneIndexBean theme = new MainItemOneIndexBean();
			theme.setRecProducts(true);
			theme.setRecProducts(indexBean.getRecProducts());
			mList.add(theme);
		}
		// 添加特卖活动的title和列表
		if (indexBean.getSaleActivities() != null && indexBean.getSaleActivities().getActivityList() != null && !indexBean.getSaleActivities().getActivityList().isEmpty()) {

			MainItemOneIndexBean sale = new MainItemOneIndexBean();
			sale.setShowSaleActivityTitle(true);
			sale.setSaleActivities(indexBean.getSaleActivities());
			mList.add(sale);

			ArrayList<MainActivityBeanNew> activityList = indexBean.getSaleActivities().getActivityList();

			// Sale items with an empty style type are skipped; any type other than 1 to 5 still
			// gets an entry with no type flag set.
			for (int i = 0; i < activityList.size(); i++) {
				String type = activityList.get(i).getStyleType();
				if (StringUtils.isEmpty(type)) {
					continue;
				}
				MainItemOneIndexBean item = new MainItemOneIndexBean();
				switch (type) {
				case "1":
					item.setActivityType1(true);
					break;
				case "2":
					item.setActivityType2(true);
					break;
				case "3":
					item.setActivityType3(true);
					break;
				case "4":
					item.setActivityType4(true);
					break;
				case "5":
					item.setActivityType5(true);
					break;

				default:
					break;
				}
				// 计算倒计时时间
				long time = Long.valueOf(activityList.get(i).getCurrentTime());
				long marginTime = System.currentTimeMillis() - time;
				activityList.get(i).setMarginTime(marginTime);
				// Sale is true here and false for module-two items in setList, so the adapter can
				// tell the two apart.
				activityList.get(i).setSale(true);

				item.setActivityBeanNew(activityList.get(i));
				mList.add(item);
			}
		}

		// The sections are shown before the list request returns; setList later passes the full
		// list through updateDataSet.
		adapter.notifyDataSetChanged();

		// 频道一请求从这里开始，第一页的请求当做模块二请求
		loadList();
	}

	/**
	 * 设置模块二Model数据
	 * 
	 * @param model
	 */
	private void setList(MainActivityModel model) {
		if (model != null) {
			ArrayList<MainActivityBeanNew> list = model.getActivityList();
			// An empty or missing page means nothing is left to load, so pull-up loading is turned
			// off.
			if (list == null || list.isEmpty() || !(list.size() > 0)) {
				lv_main_item.setPullLoadEnable(false);
			} else {
				// 第一页添加一个标题
				if (pageIndex == 1) {
					MainItemOneIndexBean modeTwoTitle = new MainItemOneIndexBean();
					modeTwoTitle.setShowTypeActivityTitle(true);
					modeTwoTitle.setTypeActivities(model);
					mList.add(modeTwoTitle);
				}

				// A page shorter than PAGE_SIZE is the last one, e.g. 7 items with a size of 10
				// disables load-more, while a full page of 10 keeps it on.
				if (list.size() < PAGE_SIZE) {
					lv_main_item.setPullLoadEnable(false);
				} else {
					lv_main_item.setPullLoadEnable(true);
				}
				for (int i = 0; i < list.size(); i++) {
					MainItemOneIndexBean item = new MainItemOneIndexBean();
					switch (list.get(i).getStyleType()) {
					case "1":
						item.setActivityType1(true);
						break;
					case "2":
						item.setActivityType2(true);
						break;
					case "3":
						item.setActivityType3(true);
						break;
					case "4":
						item.setActivityType4(true);
						break;
					case "5":
						item.setActivityType5(true);
						break;

					default:
						break;
					}
					// 计算倒计时时间
					long time = Long.valueOf(list.get(i).getCurrentTime());
					long marginTime = System.currentTimeMillis() - time;
					list.get(i).setMarginTime(marginTime);
					list.get(i).setSale(false);

					item.setActivityBeanNew(list.get(i));
					mList.add(item);
				}
			}
		} else {
			lv_main_item.setPullLoadEnable(false);
		}

		// The empty view shows only when neither the index sections nor any list page added
		// entries.
		if (mList.size() == 0) {
			empty_layout.showEmpty();
		} else {
			empty_layout.hideAll();
		}
		adapter.updateDataSet(mList);

		// The side index appears only when at least one anchor block exists.
		if (mPointList != null && mPointList.size() > 0) {
			lv_index.setVisibility(View.VISIBLE);
			myAdapter.setData(mPointList);
			myAdapter.notifyDataSetChanged();
		} else {
			lv_index.setVisibility(View.GONE);
		}
	}

	/**
	 * 领取优惠券
	 * 
	 * @param message
	 */
	private void handleObtainCoupon(String message) {
		// Code "2" returns without feedback. Any code other than "0" shows the server message, or
		// a default text when that is empty. "0" opens the success dialog.
		String code = JsonUtil.INSTANCE.getCode(message);
		if ("2".equals(code)) {
			return;
		}
		if (!"0".equals(code)) {
			String errorMsg = JsonUtil.INSTANCE.getMessage(message);
			if (TextUtils.isEmpty(errorMsg)) {
				errorMsg = getContextArgument().getString(R.string.tip_bind_active_coupon_failed);
			}
			UIUtils.displayToast(getContextArgument(), errorMsg);

		} else { // 领取优惠券成功
			GetCouponDialog d = new GetCouponDialog(getContextArgument(), R.style.MyDialog);
			d.show();
		}
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		lv_main_item.setPullRefreshEnable(true);
		// Restarts from page one: loadIndex leads to setIndex, which clears mList and requests
		// page one again.
		pageIndex = 1;
		loadIndex();
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		pageIndex++;
		loadList();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Refresh and load-more are ignored while any request tracked by these flags is running;
		// requestSucceed and requestFailed clear both.
		if (isLoading || isRefreshing) {
			return;
		}
		isLoading = false;
		isRefreshing = true;
		refreshData();
		// A parent FragmentMain also reloads its keywords on pull-down refresh.
		if (getParentFragment() instanceof FragmentMain) {
			((FragmentMain) getParentFragment()).loadKeyWords();
		}
	}

	/***
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		if (isLoading || isRefreshing) {
			return;
		}
		isLoading = true;
		isRefreshing = false;
		loadMore();
	}

	@Override
	public void onScrollChanged(float l, float t, float oldl, float oldt) {
	}

	@Override
	public void requestSucceed(int requestCode, String response) {
		super.requestSucceed(requestCode, response);
		// Clearing both flags on any success lets the next refresh, load-more or coupon claim go
		// through.
		isLoading = false;
		isRefreshing = false;
		switch (requestCode) {
		// 获取首页相关的信息
		case REQUEST_INDEX_DATA:
			indexBean = JsonUtil.INSTANCE.getMainOneIndexBean(response);
			setIndex();
			listViewReset();
			break;
		// 获取模块二的活动
		case REQUEST_LIST_DATA:
			// Only the load-more indicator stops here; the refresh indicator stops in
			// listViewReset after the index response.
			lv_main_item.stopLoadMore();
			MainActivityModel modelTwo = JsonUtil.INSTANCE.getMainOneList(response);
			// Both branches call setList; a null model turns load-more off and still updates the
			// empty state and index.
			if (modelTwo != null) {
				setList(modelTwo);
			} else {
				setList(null);
			}
			break;
		case REQUEST_COUPON_DATA: {
			isLoading = false;
			coupon_loading.setVisibility(View.GONE);
			// 领取优惠券
			handleObtainCoupon(response);
			break;
		}

		}
	}

	@Override
	public void requestFailed(int requestCode, int error_code) {
		super.requestFailed(requestCode, error_code);
		switch (requestCode) {
		// 获取首页相关的信息
		case REQUEST_INDEX_DATA:
			// A failed index request shows the error view, whose retry click comes back to onClick
			// as error_root.
			empty_layout.showError();
			listViewReset();
			break;
		// 获取模块二的活动
		case REQUEST_LIST_DATA:
			// A failure of the first page, on first load or refresh, disables load-more.
			if (pageIndex == 1) {
				lv_main_item.setPullLoadEnable(false);
				listViewReset();
			}
			// Rolls back the page that failed, so the next load-more asks for it again: a failed
			// page 3 sets pageIndex back to 2, and onLoadMore raises it to 3 again.
			if (pageIndex > 1) {
				pageIndex--;
			}
			break;
		case REQUEST_COUPON_DATA:
			coupon_loading.setVisibility(View.GONE);
			empty_layout.hideAll();
			GlobalUtils.showToast(getContextArgument(), "领券人数过多,请稍后再试");
			break;
		}
		isLoading = false;
		isRefreshing = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top:
			try {
				// Jumping to position 3 first keeps the following smooth scroll to 0 short however
				// far down the list was; the first index entry is then highlighted.
				lv_main_item.setSelection(3);
			} catch (Exception e) {
			}
			try {
				lv_main_item.smoothScrollToPosition(0);
				if (myAdapter.getCount() > 0) {
					myAdapter.setSelectedPosition(0);
					myAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
			}
			break;
		// The error view was given this listener in initView, so its retry click reloads the
		// index.
		case R.id.error_root:
			loadIndex();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 101 carries a serializable couponInfo extra; the claim is sent only if the
		// user is now logged in.
		if (requestCode == 101) {
			if (Dao.getInstance().getUser().isLogin() && data != null) {
				getCoupon((ModelBean) data.getExtras().getSerializable("couponInfo"));
			}
		}
	}

	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A login broadcast reloads the feed from page one.
			if (intent.getAction().equals("com.ixmezo.login")) {
				pageIndex = 1;
				loadIndex();
			}
		}
	};

	/**
	 * One side index entry: index is the anchor block's position in mList and show is its label.
	 */
	class TempBean {
		public int index;
		public String show;
	}

	class ViewHolder {
		private View root_view;
		public TextView tv_index;
	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<TempBean> mList;
		/**
		 * -1 means no entry is highlighted until a click, scroll or back-to-top sets one.
		 */
		private int selectedPosition = -1;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setSelectedPosition(int s) {
			selectedPosition = s;
		}

		/**
		 * Keeps a reference to the given list, so later changes to mPointList show after
		 * notifyDataSetChanged.
		 */
		public void setData(List<TempBean> begin) {
			mList = begin;
		}

		@Override
		public int getCount() {
			// Returns 0 before setData is first called, so the index list can be attached while
			// empty.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.layout_main_item_index, null);
				holder.root_view = convertView.findViewById(R.id.root_view);
				holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The selected row gets the c_fd5d5d background with white text; every other row is
			// reset to white with black text, which recycled views need.
			if (selectedPosition == position) {
				holder.root_view.setBackgroundColor(getResources().getColor(R.color.c_fd5d5d));
				holder.tv_index.setTextColor(getResources().getColor(R.color.c_white));
			} else {
				holder.root_view.setBackgroundColor(getResources().getColor(R.color.c_white));
				holder.tv_index.setTextColor(getResources().getColor(R.color.c_black));
			}

			// 索引最多显示前4个字
			TempBean bean = mList.get(position);
			// Labels of four or more characters are cut to the first four, e.g. "Limited" shows
			// "Limi"; shorter or empty labels show as they are.
			if (!TextUtils.isEmpty(bean.show) && bean.show.length() >= 4) {
				String str = bean.show.substring(0, 4);
				holder.tv_index.setText(str);
			} else {
				holder.tv_index.setText(bean.show);
			}
			return convertView;
		}
	}
}
