/*
 * Builds the home screen: a row of channel tabs over a pager of channel fragments, a search bar
 * with hot-word hints, a cart badge, a floating promo image, and the caching of launch-ad
 * settings. onCreateView looks up the views, registers the cart broadcast receiver and fires the
 * channel and ad requests. Keyword requests go out on every resume. Each response comes back
 * through requestSucceed and is routed by its request code. The channel response fills
 * fragmentList and dataList in step, so one index always names the same tab in both, and then
 * binds the adapter and indicator. Ad and float-image settings are written to the
 * "sp_application_laucher" preferences, which this fragment also reads back. In diy mode a hidden
 * button lets the user switch the server environment, which logs out and restarts the app.
 */
package com.ixmezo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixmezo.AppConfig;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.activity.common.ActivityMainItemOne;
import com.ixmezo.activity.search.SPSearchFunctionPage;
import com.ixmezo.activity.trade.CartPage;
import com.ixmezo.bean.AppStartAdBean;
import com.ixmezo.bean.CommonRuleBean;
import com.ixmezo.bean.ImageBean;
import com.ixmezo.bean.KeyItemBean;
import com.ixmezo.bean.KeywordsModel;
import com.ixmezo.bean.MainComRuleBean;
import com.ixmezo.bean.main.ChildMainTabBean;
import com.ixmezo.bean.main.ChildTabBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.EmptyLayout;
import com.ixmezo.view.TabPageIndicator;
import com.ixmezo.view.ViewPagerNew;
import com.ixmezo.zxing.CaptureActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 首页 类
 */
public class FragmentMain extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Request codes passed to request(); requestSucceed and requestFailed use them to tell the
	 * three responses apart.
	 */
	private static final int REQUEST_HOME_CHANNEL = 1001;
	private static final int REQUEST_APP_AD = 1002;
	private static final int REQUEST_KEYWORDS = 1003;
	private ImageView title_btn_right, title_btn_qcode, iv_float,iv_advert;
	private TabPageIndicator tabIndicator;
	private FragmentMainAdapter adapter;
	private ViewPagerNew viewPager;
	private List<BaseFragment> fragmentList;
	private EmptyLayout emptyLayout;
	private TextView tv_words;
	private RelativeLayout rl_title;
	private RelativeLayout rl_cart_and_num;
	private TextView tv_num_tip;
	private ChildMainTabBean childMainTabBean;
	/**
	 * Tab data kept parallel to fragmentList: entry i describes the fragment at pager position i,
	 * and onPageSelected and getPageTitle depend on that alignment.
	 */
	private List<ChildTabBean> dataList;
	/**
	 * The four floatPicRef fields are the jump target of the floating image. initView seeds them
	 * from preferences, handleAppLauncher replaces them, and onClick(iv_float) hands them to
	 * CommonRuleUtil.
	 */
	private String floatPicRefContent = "";
	private String floatPicRefTitle = "";
	private String floatPicRefFilter = "";
	private String floatPicRefAction = "";
	/**
	 * Raw keyword array from the keyword response, passed to the search page as a JSON string.
	 */
	private JSONArray keyWords;
	private ArrayList<KeyItemBean> keyList = new ArrayList<KeyItemBean>();
	private String keyWordsTitle;
	/**
	 * Tab text colours: preColor is the colour shared by the tabs, and uniqueColor is the colour
	 * for the single tab at uniqueIndex. Each channel response resets both colour strings to ""
	 * and then recomputes them.
	 */
	private String preColor = "#000000";
	private String uniqueColor = "#c62026";
	private int uniqueIndex = 0;
	private Button btn_interface;
	private LinearLayout diy_layout;
	private TextView interface_online;
	private TextView interface_pre;
	private TextView interface_test;
	/**
	 * Tag passed to download() when fetching the launch video.
	 */
	private static final int HANDLER_GET_VIDEO_DATA = 54321;
	private String videoUrl;
	/**
	 * initView runs first because the channel response uses the views it finds, such as
	 * emptyLayout and tabIndicator. initData is called last so that no request is sent before
	 * those views exist. The receiver registered here is unregistered in onDestroyView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.layout_fragment_main, container, false);
		initView(view);
		initDiyView(view);
		initReceiver();
		initData();
		return view;
	}

	@Override
    public void onResume() {
	    super.onResume();
	    // Re-requesting the hot keywords on every resume keeps the search hint current after
	    // returning from other screens.
	    loadKeyWords();
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in initReceiver, so each created view registers the receiver
		// once and unregisters it once.
		getActivity().unregisterReceiver(cartReceiver);
	}

	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		// Cart add/remove broadcasts use this action; cartReceiver checks the same string before
		// it refreshes the badge.
		filter.addAction("com.ixmezo.cart");
		getActivity().registerReceiver(cartReceiver, filter);
	}

	private void initView(View view) {
		title_btn_right = (ImageView) view.findViewById(R.id.search);
		title_btn_right.setOnClickListener(this);
		title_btn_qcode = (ImageView) view.findViewById(R.id.title_btn_left);
		title_btn_qcode.setImageResource(R.drawable.ic_qcode_search);
		title_btn_qcode.setOnClickListener(this);
		rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		rl_cart_and_num = (RelativeLayout) view.findViewById(R.id.cart);
		rl_cart_and_num.setOnClickListener(this);
		view.findViewById(R.id.layout_search).setOnClickListener(this);
		// The cart entry is always visible; the count badge inside it is driven by checkCartNum.
		rl_cart_and_num.setVisibility(View.VISIBLE);
		tv_words = (TextView) view.findViewById(R.id.tv_words);
		tv_num_tip = (TextView) view.findViewById(R.id.cart_num);
		iv_float = (ImageView) view.findViewById(R.id.iv_float);
		iv_float.setOnClickListener(this);
		iv_advert = (ImageView) view.findViewById(R.id.iv_advert);
		// The top advert stays hidden until a channel response both has an advert URL and has
		// showAD "1".
		iv_advert.setVisibility(View.GONE);
		View iv_divider = view.findViewById(R.id.iv_divider);
		iv_divider.setVisibility(View.GONE);
		tabIndicator = (TabPageIndicator) view.findViewById(R.id.tab_group);
		viewPager = (ViewPagerNew) view.findViewById(R.id.viewPager);
		viewPager.addOnPageChangeListener(this);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
		emptyLayout.setErrorOnClick(this);
		// The loading state lasts until the channel response calls hideAll, showEmpty or
		// showError.
		emptyLayout.showLoading();
		// Restores the float-image jump target that an earlier handleAppLauncher saved, so tapping
		// the float image works before a new ad response arrives.
		SharedPreferences sharedPreferences = getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
		floatPicRefContent = sharedPreferences.getString("floatPicRefContent", "");
		floatPicRefTitle = sharedPreferences.getString("floatPicRefTitle", "");
		floatPicRefAction = sharedPreferences.getString("floatPicRefAction", "");
		floatPicRefFilter = sharedPreferences.getString("floatPicRefFilter", "");
	}
	
	/**
	 * The environment button is visible and interactive only in diy mode. A short tap hides the
	 * environment panel and a long press shows it.
	 */
	private void initDiyView(View view) {
		btn_interface = (Button) view.findViewById(R.id.btn_interface);
		btn_interface.setOnClickListener(diyClickListener);
		btn_interface.setOnLongClickListener(longClickListener);
		btn_interface.setClickable(AppConfig.INSTANCE.isDiyMode());
		btn_interface.setLongClickable(AppConfig.INSTANCE.isDiyMode());
		btn_interface.setFocusable(AppConfig.INSTANCE.isDiyMode());
		if (AppConfig.INSTANCE.isDiyMode()) {
			btn_interface.setVisibility(View.VISIBLE);
		}else {
			btn_interface.setVisibility(View.GONE);
		}
		diy_layout = (LinearLayout) view.findViewById(R.id.diy_layout);
		diy_layout.setVisibility(View.GONE);
		interface_online = (TextView) view.findViewById(R.id.interface_online);
		interface_pre = (TextView) view.findViewById(R.id.interface_pre);
		interface_test = (TextView) view.findViewById(R.id.interface_test);
		interface_online.setOnClickListener(diyClickListener);
		interface_pre.setOnClickListener(diyClickListener);
		interface_test.setOnClickListener(diyClickListener);
		// Highlights whichever environment is currently configured.
		updataDiyView();
	}

	/**
	 * 设置TabIndicator样式
	 */
	private void setTabPagerIndicator() {
		// A non-empty nave-back colour tints both the title bar and the tab strip.
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse.
		if (childMainTabBean != null&&!TextUtils.isEmpty(childMainTabBean.getNaveBack())) {
			int color=Color.parseColor(childMainTabBean.getNaveBack());
			rl_title.setBackgroundColor(color);
			tabIndicator.setBackgroundColor(color);
		}

		// Base style first. The preColor and uniqueColor settings below override the text colours.
		tabIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
		tabIndicator.setIndicatorColor(Color.parseColor("#0700c5"));
		tabIndicator.setTextColorSelected(Color.parseColor("#000000"));
		tabIndicator.setTextColor(Color.parseColor("#000000"));

		tabIndicator.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_14_sp));
		// preColor is used for both the selected and unselected text, so only the indicator line
		// marks the selected tab.
		if (!TextUtils.isEmpty(preColor)) {
			tabIndicator.setTextColor(Color.parseColor(preColor));
			tabIndicator.setTextColorSelected(Color.parseColor(preColor));
		}

		// One tab gets a different text colour only when a unique colour exists and it differs
		// from the shared colour.
		if (!TextUtils.isEmpty(uniqueColor)&&!preColor.equals(uniqueColor)) {
			tabIndicator.setTextUnique(uniqueIndex, Color.parseColor(uniqueColor));
		}
	}

	/**
	 * 自定义接口点击事件监听
	 */
	private View.OnClickListener diyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping an environment option maps it to a value: online is 1, pre is 2 and test is
			// 3. updataDiyView checks the same three values.
			switch (v.getId()) {
			case R.id.btn_interface :
				diy_layout.setVisibility(View.GONE);
				break;
			case R.id.interface_online :
				changeInterface(1);
				break;
			case R.id.interface_pre :
				changeInterface(2);
				break;
			case R.id.interface_test :
				changeInterface(3);
				break;
			default :
				break;
			}
		}
	};
	
	/**
	 * 自定义接口长按事件监听
	 */
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			if (view.getId() == R.id.btn_interface) {
				diy_layout.setVisibility(View.VISIBLE);
			}
			// Returning true consumes the long press, so no click event follows it.
			return true;
		}
	};

	/**
	 * Shows the badge only for a logged-in user whose cart count string is a positive number. For
	 * example, "3" shows "3", while "0" or an empty string hides the badge. A non-numeric string
	 * makes Integer.valueOf throw NumberFormatException.
	 */
	public void checkCartNum() {
		if (Dao.getInstance().getUser().isLogin()) {
			if (!TextUtils.isEmpty(Dao.getInstance().getUserBuyInfo().getCartgoodscount())) {
				int cartNum = Integer.valueOf(Dao.getInstance().getUserBuyInfo().getCartgoodscount());
				if (cartNum > 0) {
					String str = "" + cartNum;
					tv_num_tip.setText(str);
					tv_num_tip.setVisibility(View.VISIBLE);
				} else {
					tv_num_tip.setVisibility(View.GONE);
				}
			} else {
				tv_num_tip.setVisibility(View.GONE);
			}
		} else {
			if (tv_num_tip != null)
				tv_num_tip.setVisibility(View.GONE);
		}
	}

	/**
	 * 接收购物车添加或删除的广播
	 * 
	 */
	private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.ixmezo.cart")){
				checkCartNum();
			}
		}
	};

	/**
	 * The lists must exist before loadData because the channel response clears and refills them.
	 * This runs once per view creation.
	 */
	private void initData() {
		fragmentList = new ArrayList<BaseFragment>();
		dataList = new ArrayList<ChildTabBean>();
		loadData();
		loadAd();
	}

	public void loadKeyWords(){
		request("apiv2/searchKeyword", null, REQUEST_KEYWORDS, false);
	}
	/**
	 * Re-fetches the channels and the launch ad but not the keywords, which onResume already
	 * reloads.
	 */
	public void reLoadData() {
		loadData();
		loadAd();
	}

	private void loadData() {
		request("getHomeChannel", null, REQUEST_HOME_CHANNEL, false);
	}

	private void loadAd() {
		request("apiv2/appStartAd", null, REQUEST_APP_AD, false);
	}

	/**
	 * Switches the pager to the tab whose id matches channelId. Selecting tab 0 also scrolls the
	 * tab strip back to its start. If no tab matches, the channel opens on its own screen as a
	 * non-recommend channel. The method does nothing before any tabs have loaded.
	 */
	public void setSelectTab(String channelId,String channelName) {
		if (dataList == null || dataList.size() == 0)
			return;
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getId().equals(channelId)) {
				if (i == 0) {
					tabIndicator.smoothScrollTo(0, 0);
				}
				viewPager.setCurrentItem(i);
				return;
			}
		}
		Intent intent = new Intent(getContext(),ActivityMainItemOne.class);
		intent.putExtra("channelId", channelId);
		intent.putExtra("channelName", channelName);
		intent.putExtra("isRecommend", false);
		startActivity(intent);

	}

	/**
	 * Selects the first tab of the given type. Unlike setSelectTab, nothing happens when no tab
	 * matches.
	 */
	public void setSelectTypeTab(String type) {
		if (dataList == null || dataList.size() == 0)
			return;
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getType().equals(type)) {
				if (i == 0) {
					tabIndicator.smoothScrollTo(0, 0);
				}
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	@Override
	public void requestSucceed(int requestCode, String json) {
		super.requestSucceed(requestCode, json);
		switch (requestCode) {
			case REQUEST_HOME_CHANNEL :
				// Clearing the colours drops those of a previous response, so the loop below
				// recomputes them from scratch.
				preColor = "";
				uniqueColor = "";
				childMainTabBean = JsonUtil.INSTANCE.getChildMainTabBean(json);
				// A response that cannot be parsed shows the empty state and returns before any
				// tab, advert or preference is touched.
				if (childMainTabBean == null) {
					emptyLayout.showEmpty();
					return;
				}
				String defSelect = childMainTabBean.getDefSelect();
				//处理广告
				if(childMainTabBean.getAdvert()!=null){
					// When the advert shows, its URL is saved under "advertPicUrl". When it is
					// hidden, that key is cleared. When the response has no advert object at all,
					// both the image and the saved key stay as they were.
					String advUrl = childMainTabBean.getAdvert().getAdURL();
					String showAd = childMainTabBean.getAdvert().getShowAD();
					if(!TextUtils.isEmpty(advUrl)&&showAd.equals("1")){
						iv_advert.setVisibility(View.VISIBLE);
						Glide.with(getActivity()).load(advUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(iv_advert);
						SharedPreferences sp=getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
						SharedPreferences.Editor editor=sp.edit();
						editor.putString("advertPicUrl",advUrl);
						editor.commit();
					}else{
						iv_advert.setVisibility(View.GONE);
						SharedPreferences sp=getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
						SharedPreferences.Editor editor=sp.edit();
						editor.putString("advertPicUrl","");
						editor.commit();
					}
				}
				List tabList = childMainTabBean.getList();
				if (tabList == null || tabList.isEmpty()) {
					emptyLayout.showEmpty();
					break;
				}
				// Both lists are cleared so that a reload replaces the tabs rather than adding to
				// them.
				emptyLayout.hideAll();
				fragmentList.clear();
				dataList.clear();
				// Types "1" and "2" both become FragmentMainItemOne, with isRecommend set to true
				// and false respectively. Type "3" becomes FragmentMainItemTwo. Type "4" becomes
				// FragmentMainItemThree, with the tab URL passed under "data". Entries with a null
				// or any other type are skipped, and both lists grow together.
				for (int i = 0; i < tabList.size(); i++) {
					ChildTabBean tabBean = (ChildTabBean) tabList.get(i);
					if (tabBean.getType()==null) {
						continue;
					}
					if (tabBean.getType().equals("1")) {
						FragmentMainItemOne fragment = new FragmentMainItemOne();
						Bundle bundle = new Bundle();
						bundle.putString("channelId", tabBean.getId());
						bundle.putString("channelName", tabBean.getName());
						bundle.putBoolean("isRecommend", true);
						fragment.setArguments(bundle);
						fragmentList.add(fragment);
						dataList.add(tabBean);
					} else if (tabBean.getType().equals("2")) {
						FragmentMainItemOne fragment = new FragmentMainItemOne();
						Bundle bundle = new Bundle();
						bundle.putString("channelId", tabBean.getId());
						bundle.putString("channelName", tabBean.getName());
						bundle.putBoolean("isRecommend", false);
						fragment.setArguments(bundle);
						fragmentList.add(fragment);
						dataList.add(tabBean);
					} else if (tabBean.getType().equals("3")) {
						FragmentMainItemTwo fragment = new FragmentMainItemTwo();
						Bundle bundle = new Bundle();
						bundle.putString("channelId", tabBean.getId());
						bundle.putString("channelName", tabBean.getName());
						fragment.setArguments(bundle);
						fragmentList.add(fragment);
						dataList.add(tabBean);
					} else if (tabBean.getType().equals("4")) {
						FragmentMainItemThree fragment = new FragmentMainItemThree();
						Bundle bundle = new Bundle();
						bundle.putString("channelId", tabBean.getId());
						bundle.putString("channelName", tabBean.getName());
						bundle.putString("data", tabBean.getUrl());
						fragment.setArguments(bundle);
						fragmentList.add(fragment);
						dataList.add(tabBean);
					}
					// Tabs with an empty colour are ignored. The first colour seen becomes the
					// shared colour, and any later tab whose colour differs becomes the unique
					// one; the last such tab wins. For example, colours A, A, B give preColor A,
					// uniqueColor B and uniqueIndex 2. uniqueIndex counts positions in tabList,
					// including skipped entries.
					if(!TextUtils.isEmpty(tabBean.getColor())){
						if (!TextUtils.isEmpty(preColor)) {
							if (!tabBean.getColor().equals(preColor)) {
								uniqueIndex = i;
								uniqueColor = tabBean.getColor();
							}else {
								preColor = tabBean.getColor();
							}
						}else {
							preColor = tabBean.getColor();
							uniqueColor = tabBean.getColor();
						}
					}
				}
				//特殊情况处理
				if (tabList.size()>3) {
					ChildTabBean tabBeanOne = (ChildTabBean) tabList.get(0);
					ChildTabBean tabBeanSecond = (ChildTabBean) tabList.get(1);
					ChildTabBean tabBeanThree = (ChildTabBean) tabList.get(2);

					if (tabBeanOne!=null&&tabBeanSecond!=null&&!TextUtils.isEmpty(tabBeanOne.getColor())&&!TextUtils.isEmpty(tabBeanSecond.getColor())) {
						if (!tabBeanOne.getColor().equals(tabBeanSecond.getColor())) {
							if (tabBeanThree != null && !TextUtils.isEmpty(tabBeanThree.getColor()) && tabBeanThree.getColor().equals(tabBeanSecond.getColor())) {
								preColor = tabBeanSecond.getColor();
								uniqueColor = tabBeanOne.getColor();
								uniqueIndex = 0;
							}
						}
					}
				}
				// 创建FragmentMainAdapter并且将PagerIndicator与ViewPager进行绑定
				adapter = new FragmentMainAdapter(getChildFragmentManager(), fragmentList);
				viewPager.setAdapter(adapter);
				tabIndicator.setViewPager(viewPager);
				setTabPagerIndicator();
				// defSelect picks the starting tab. A non-numeric value falls back to 0, and a
				// value at or beyond the tab count is ignored. The switch to the chosen tab is
				// posted with a 500 ms delay.
				if (!TextUtils.isEmpty(defSelect)) {
					int pagerPosition = 0;
					try {
						pagerPosition = Integer.parseInt(defSelect);
					} catch (Exception e) {}
					
					if (dataList == null || dataList.size() == 0)
						return;
					if (dataList.size() > pagerPosition) {
						if (pagerPosition == 0) {
							tabIndicator.smoothScrollTo(0, 0);
						}
						final int tabPosition = pagerPosition;
						viewPager.postDelayed(new Runnable() {
							@Override
							public void run() {
								viewPager.setCurrentItem(tabPosition);
							}
						}, 500);
					}
				}
				break;
			case REQUEST_APP_AD :
				handleAppLauncher(json);
				break;
			case REQUEST_KEYWORDS:
				checkKeyWords(json);
				break;
		default :
			break;
		}
	}

	/**
	 * The raw keyword array is kept for the search page, and the model drives the hint text. With
	 * no keywords, the hint shows a fixed prompt.
	 */
	private void checkKeyWords(String json) {
		keyWords = JsonUtil.INSTANCE.getKeywordList(json);
		KeywordsModel keywordsModel = JsonUtil.INSTANCE.getKeywords(json);
		if (keywordsModel == null || keywordsModel.getList() == null || keywordsModel.getList().size() <= 0) {
			tv_words.setText("请输入品牌或关键词进行搜索");
			return;
		}
		keyWordsTitle = keywordsModel.getTitle();
		keyList.clear();
		keyList.addAll(keywordsModel.getList());

		if (keyList.size() == 0)
			return;
		StringBuilder sb = new StringBuilder();
		// Joins at most the first three titles. For example, "a", "b" gives "a | b | ", and
		// deleting the last "|" leaves "a | b  " with trailing spaces.
		for (int i = 0; i < 3 && i < keyList.size(); i++) {
			sb.append(keyList.get(i).getRefTitle());
			sb.append(" | ");
		}
		sb.deleteCharAt(sb.lastIndexOf("|"));
		tv_words.setText(sb);
	}

	@Override
	public void requestFailed(int requestCode, int errorCode) {
		super.requestFailed(requestCode, errorCode);
		// Only a failed channel request shows the error view. Keyword and ad failures leave the
		// screen unchanged. Tapping the error view calls loadData through onClick.
		if (requestCode == REQUEST_HOME_CHANNEL) {
			emptyLayout.showError();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cart :
				// A guest is sent to login with request code 85, and onActivityResult only passes
				// the result on to super.
				if (Dao.getInstance().getUser().isLogin()) {
					AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "Home_ShopCart_Click");
					startActivity(new Intent(getContextArgument(), CartPage.class));
				} else {
					Intent intent = new Intent(getActivityArgument(), SPYeahLoginViewController.class);
					startActivityForResult(intent, 85);
				}
				break;
			case R.id.error_root :
				loadData();
				break;
			case R.id.iv_float :
				// The float image jumps only when a ref content is stored. Title, action and
				// filter are passed along as they are.
				if(!TextUtils.isEmpty(floatPicRefContent)){
					AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "Home_IFC");
					CommonRuleBean comBean = new CommonRuleBean();
					comBean.setRefTitle(floatPicRefTitle);
					comBean.setRefAction(floatPicRefAction);
					comBean.setRefContent(floatPicRefContent);
					comBean.setRefFilter(floatPicRefFilter);
					CommonRuleUtil.INSTANCE.jumpCenter(getContextArgument(),getActivityArgument(), comBean);
				}
				break;
			case R.id.layout_search :
				AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "Home_Search_Click");
				Intent intent1 = new Intent(getActivityArgument(), SPSearchFunctionPage.class);
				Bundle bundle1 =new Bundle();
				// The hot-word title and array go to the search page only when the array is
				// non-empty. Otherwise the bundle is sent empty.
				if (keyWords!=null&&keyWords.length() > 0) {
					bundle1.putString("searchHotTitle",keyWordsTitle);
					bundle1.putString("searchHotContentArr",keyWords.toString());
				}
				intent1.putExtras(bundle1);
				startActivity(intent1);
				break;
			case R.id.title_btn_left :
				AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "Home_QRScan_Click");
				Intent intent2 = new Intent(getContextArgument(), CaptureActivity.class);
				// The scanner is opened with type "-99".
				intent2.putExtra("type", "-99");
				startActivity(intent2);
				break;
			default :
				break;
		}
	}

	/**
	 * Caches the launch ad, video and float-image settings in preferences. Processing continues
	 * only when "code" is the string "0", because opt returns the raw value and a numeric 0 does
	 * not equal "0". A missing "content" object also stops it before anything is written.
	 */
	private void handleAppLauncher(String ret) {
		try {

			if (TextUtils.isEmpty(ret)) {
				return;
			}
			JSONObject jsonObject = new JSONObject(ret);
			if ("0".equals(jsonObject.opt("code"))) {
				Object object = jsonObject.optJSONObject("content");
				if (object == null) {
					return;
				}
				AppStartAdBean appStartAdBean = JsonUtil.INSTANCE.getAppStartAdBean(ret);
				String picUrl = appStartAdBean.getPicUrl();
				String isshow = appStartAdBean.getIsShow();
				String showtime = appStartAdBean.getTime();
				String floatPicWidth = appStartAdBean.getFloatPicWidth();
				String floatPicHeight = appStartAdBean.getFloatPicHeight();
				videoUrl = appStartAdBean.getVideoUrl();
				String showType = appStartAdBean.getShowType();
				String floatPicUrl = appStartAdBean.getFloatPicUrl();
				MainComRuleBean commonRule = appStartAdBean.getCommonRule();
				// The float image is stored only when both its URL and a rule with ref content are
				// present. The fields are updated too, and refreshFloatImageView reads the values
				// back. Otherwise the URL and rule keys are cleared, while the width and height
				// keys keep their old values.
				if (!TextUtils.isEmpty(floatPicUrl) && commonRule != null && !TextUtils.isEmpty(commonRule.getRefContent())) {
					SharedPreferences sharedPreferences = getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("floatPicUrl", floatPicUrl);
					editor.putString("floatPicRefContent", commonRule.getRefContent());
					editor.putString("floatPicRefTitle", commonRule.getRefTitle());
					editor.putString("floatPicRefAction", commonRule.getRefAction());
					editor.putString("floatPicRefFilter", commonRule.getRefFilter());
					editor.putString("floatPicWidth", floatPicWidth);
					editor.putString("floatPicHeight", floatPicHeight);
					editor.commit();
					
					floatPicRefContent = commonRule.getRefContent();
					floatPicRefTitle= commonRule.getRefTitle();
					floatPicRefAction = commonRule.getRefAction();
					floatPicRefFilter = commonRule.getRefFilter();
					refreshFloatImageView();
				} else {
					SharedPreferences sharedPreferences = getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("floatPicUrl", "");
					editor.putString("floatPicRefContent", "");
					editor.putString("floatPicRefTitle", "");
					editor.putString("floatPicRefAction", "");
					editor.putString("floatPicRefFilter", "");
					editor.commit();
				}
				// isShowAppPic and isShowAppAdType are overwritten with "" when absent.
				// isShowAppPicTime is written only when present, so an older value survives.
				if (!TextUtils.isEmpty(isshow)) {
					SharedPreferences sharedPreferences = getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("isShowAppPic", isshow);
					editor.commit();
				} else {
					SharedPreferences sharedPreferences = getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("isShowAppPic", "");
					editor.commit();
				}
				if (!TextUtils.isEmpty(showtime)) {
					SharedPreferences sharedPreferences = getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("isShowAppPicTime", showtime);
					editor.commit();
				}
				if (!TextUtils.isEmpty(showType)) {
					SharedPreferences sharedPreferences = getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("isShowAppAdType", showType);
					editor.commit();
				} else {
					SharedPreferences sharedPreferences = getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("isShowAppAdType", "");
					editor.commit();
				}
				// Picture mode requires isshow "1" and showType "0". The URL is sized to the
				// screen's pixel dimensions through Dao, and once the image loads, its URI is
				// saved under "shangpinappurl". Load failures write nothing.
				if (!TextUtils.isEmpty(picUrl) && "1".equals(isshow) && "0".equals(showType)) {
					ImageBean bean = new ImageBean();
					DisplayMetrics dm;
					dm = getResources().getDisplayMetrics();

					bean.setUrl(picUrl);
					Dao.getInstance().buildImageURL(bean, dm.widthPixels, dm.heightPixels);
					bean.setKey(URLEncoder.encode(bean.getUrl()));

					ImageLoader.getInstance().loadImage(bean.getUrl(), new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {

						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {

							SharedPreferences sharedPreferences = getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("shangpinappurl", uri);
							editor.commit();
						}

						@Override
						public void onLoadingCancelled(String s, View view) {

						}
					});
				} else if (!TextUtils.isEmpty(videoUrl) && "1".equals(isshow) && "1".equals(showType) && !TextUtils.isEmpty(videoUrl)) {
					String videoFileName = URLEncoder.encode(videoUrl);
					if(!Dao.getInstance().isAppStartVideoExists(videoFileName)){
						Dao.getInstance().clearVideoCache(Dao.getInstance().getAppStartVideoCacheDir());
						download(videoUrl, Dao.getInstance().getAppStartVideoCacheDir(), videoFileName, HANDLER_GET_VIDEO_DATA);
					}else {
						SharedPreferences sharedPreferences = getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("appStartVideoUrl", videoUrl);
						editor.commit();
					}

				}

			}
		} catch (Exception e) {
			// Any exception, including a bad float size inside refreshFloatImageView, is printed
			// and swallowed. Preferences committed before the failure stay written.
			e.printStackTrace();
		}
	}

	/**
	 * Shows the float image only when its URL, width and height are all stored. Each dimension is
	 * halved and then converted from dp, so a stored width "200" becomes dip2px(100). A
	 * non-numeric size makes parseFloat throw.
	 */
	private void refreshFloatImageView() {
		SharedPreferences sharedPreferences = getContextArgument().getSharedPreferences("sp_application_laucher", Context.MODE_MULTI_PROCESS);
		String floatPicUrl = sharedPreferences.getString("floatPicUrl", "");
		String floatPicWidth = sharedPreferences.getString("floatPicWidth", "");
		String floatPicHeight = sharedPreferences.getString("floatPicHeight", "");
		if (!TextUtils.isEmpty(floatPicUrl) && !TextUtils.isEmpty(floatPicWidth) && !TextUtils.isEmpty(floatPicHeight)) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(GlobalUtils.dip2px(getContextArgument(),
					Float.parseFloat(floatPicWidth) / 2), GlobalUtils.dip2px(getContextArgument(), Float.parseFloat(floatPicHeight) / 2));
			iv_float.setLayoutParams(layoutParams);
			Glide.with(FragmentMain.this).load(floatPicUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_float);
			iv_float.setVisibility(View.VISIBLE);
		} else {
			iv_float.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int index) {
		// Logs the selected position together with that tab's id and name. This depends on
		// dataList being aligned with the pager.
		AnalyticCenter.INSTANCE.onEvent(getActivityArgument(), "Channel_Click", "" + index, dataList.get(index).getId(), dataList.get(index).getName());
	}

	/**
	 * 
	 * 主页的viewPager adapter
	 */
	private class FragmentMainAdapter extends FragmentStatePagerAdapter {
		private List<BaseFragment> fragments;

		/**
		 * This constructor leaves fragments null, so getCount returns 0 and getItem returns null.
		 */
		public FragmentMainAdapter(FragmentManager fm) {
			super(fm);
		}

		public FragmentMainAdapter(FragmentManager fm, List<BaseFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			if (fragments != null && !fragments.isEmpty()) {
				return fragments.get(position);
			}
			return null;
		}

		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (dataList == null || dataList.size() == 0)
				return "";
			return " " + dataList.get(position).getName() + " ";
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 更改接口之后，更新自定义的按钮状态
	 */
	private void updataDiyView() {
		int defaultEnvironment = AppConfig.INSTANCE.getDefaultEnvironment();

		interface_online.setTextColor(Color.parseColor(defaultEnvironment == 1 ? "#c62026" : "#000000"));
		interface_pre.setTextColor(Color.parseColor(defaultEnvironment == 2 ? "#c62026" : "#000000"));
		interface_test.setTextColor(Color.parseColor(defaultEnvironment == 3 ? "#c62026" : "#000000"));

		interface_online.getPaint().setFlags(defaultEnvironment == 1 ? Paint.FAKE_BOLD_TEXT_FLAG : 0);
		interface_pre.getPaint().setFlags(defaultEnvironment == 2 ? Paint.FAKE_BOLD_TEXT_FLAG : 0);
		interface_test.getPaint().setFlags(defaultEnvironment == 3 ? Paint.FAKE_BOLD_TEXT_FLAG : 0);

		if (defaultEnvironment == 1) {
			interface_online.setBackgroundResource(R.drawable.new_background_red);
		}else {
			interface_online.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (defaultEnvironment == 2) {
			interface_pre.setBackgroundResource(R.drawable.new_background_red);
		}else {
			interface_pre.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (defaultEnvironment == 3) {
			interface_test.setBackgroundResource(R.drawable.new_background_red);
		}else {
			interface_test.setBackgroundColor(Color.parseColor("#ffffff"));
		}
	}

	/**
	 * 切换接口
	 * @param value 对应接口
	 */
	private void changeInterface(int value) {
		// Choosing the environment already in use does nothing. Any other value asks for
		// confirmation first.
		if (value != AppConfig.INSTANCE.getDefaultEnvironment()) {
			//弹出确认更改接口提示框
			confirmChangeInterface(value);
		}
	}

	//弹出确认更改接口提示框
	private void confirmChangeInterface(final int value) {
		// Cancel does nothing. Confirm stores the new environment, logs the user out and restarts
		// the app, so the new setting takes effect from a fresh start.
		DialogUtils.getInstance().showDialog(getContextArgument(), getString(R.string.interface_change_tip),
				getString(R.string.cancel), null, getString(R.string.comfirm), new Runnable() {
					@Override
					public void run() {
						AppConfig.INSTANCE.setDefaultEnvironment(value);
						Dao.getInstance().logout(getContextArgument());
						AppShangpin.AppReStart(); //重启app
					}
				});
	}
}
