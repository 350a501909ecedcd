/*
 * A shopping-cart screen that loads the cart from the server, flattens its activity groups into
 * one list of header and product rows, and lets the user select, change the quantity of, delete
 * and check out items. Every action takes the same path: a message to mHandler sends a request,
 * requestSucceed or requestFailed passes the reply to checkDataForCartContent, and a RETURN or EX
 * message then redraws the list, totals and bars on the handler's thread. The products list,
 * cartContent and the selection strings are shared by these steps, and checkSelect rebuilds the
 * selection from the rows before each cart request. An empty cart also requests and shows
 * recommended products, and a return from the VIP page reloads the user so its banner stays
 * current.
 */
package com.ixmezo.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.common.SPInteractionWebViewController;
import com.ixmezo.activity.trade.ActivitySubmitOrder;
import com.ixmezo.activity.product.SPProductDeatil;
import com.ixmezo.adapter.AdapterCart;
import com.ixmezo.bean.User;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._270.cart.CartContent;
import com.ixmezo.bean._270.cart.CartContentActivity;
import com.ixmezo.bean._270.cart.CartContentActivityProduct;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;
import com.ixmezo.view.swipelistview.SwipeMenu;
import com.ixmezo.view.swipelistview.SwipeMenuCreator;
import com.ixmezo.view.swipelistview.SwipeMenuItem;
import com.ixmezo.view.swipelistview.SwipeMenuListView;
import com.tool.util.DeviceUtils;

import java.util.ArrayList;

/**
 * @Description: 产品购物袋界面
 */
@TargetApi(14)
public class FragmentCart extends BaseFragment {

	/**
	 * The 1000x codes do two jobs: as handler messages they start a request, and the same value is
	 * passed as the request code, so requestSucceed and requestFailed get it back to tell which
	 * call ended.
	 */
	private final static int HANDLER_ACTION_UPDATE = 10001; // 获取购物袋信息
	private final static int HANDLER_ACTION_CHANGE = 10002; // 修改购物袋商品
	private final static int HANDLER_ACTION_DELETE = 10003; // 删除购物袋商品

	private final static int HANDLER_ACTION_UPDATE_EX = 20001; // 获取购物袋信息异常
	private final static int HANDLER_ACTION_CHANGE_EX = 20002; // 修改购物袋商品异常
	private final static int HANDLER_ACTION_DELETE_EX = 20003; // 删除购物袋商品异常

	private final static int HANDLER_ACTION_UPDATE_RETURN = 30001; // 获取购物袋信息完成
	private final static int HANDLER_ACTION_CHANGE_RETURN = 30002; // 修改购物袋商品完成
	private final static int HANDLER_ACTION_DELETE_RETURN = 30003; // 删除购物袋商品完成

	private final static int HANDLER_ACTION_RECOMMEND_UPDATE = 40001; // 获取相关商品信息
	private final static int HANDLER_ACTION_RECOMMEND_RETURN = 40002; // 获取相关商品完成

	/**
	 * Posted three seconds after a cart prompt is shown, to hide it again.
	 */
	private final static int HANDLER_ACTION_CLOSE_TIPS = 60001;

	/**
	 * Used both as the request code for the user-info call and as the message that applies its
	 * result.
	 */
	private final static int HANDLER_ACTION_USER_INFO = 50001;

	private SwipeMenuListView cart_products; 						// 商品列表
	private AdapterCart adapterCart; 								// 适配器
	private CartContent cartContent; 								// 返回数据
	private ArrayList<CartContentActivityProduct> products; 		// 商品列表
	/**
	 * Number of header rows that convertData added to products; checkSelect uses it to decide
	 * whether every selectable row is checked.
	 */
	private int groupSize; 											// 分组头部数
	/**
	 * Despite its name, this counts product rows whose valid flag is anything other than "0", that
	 * is, rows that cannot be selected.
	 */
	private int invalid; 											// 失效商品数
	private boolean showBackBtn = false; 							// 左上角返回图标是否显示
	private boolean isSelectAll = false; 							// 全选标志
	/**
	 * Set while a cart request is in flight and cleared by its RETURN or UPDATE_EX handling;
	 * pull-to-refresh is ignored while it is true.
	 */
	private boolean isLoading = false; 								// 刷新标志

	private ImageView select_all; 									// 全选图标
	private TextView price_desc; 									// 合计价格描述
	private TextView discount_desc; 								// 折扣描述
	private TextView checkout; 										// 结算按钮
	private ImageView title_back; 									// 左上角返回图标
	private LinearLayout bottom_bar; 								// 底部操作栏
	private ImageView line_2; 										// 底部操作栏横线
	private LinearLayout ex_layout; 								// 异常布局
	private LinearLayout content_empty; 							// 空购物袋布局
	private LinearLayout page_loading; 								// 加载圈布局
	private LinearLayout small_loading; 							// 小加载圈布局
	private TextView cart_tips; 									// 购物车提示语

	/**
	 * Cart detail ids of checked product rows joined with "|", rebuilt by checkSelect and sent
	 * with each cart request and to the order screen.
	 */
	private String checkedStr = ""; 								// 已选中商品ID集合
	/**
	 * Holds one change as id, underscore, new quantity; for id 57 raised to 3 it is "57_3".
	 */
	private String cartItem = ""; 									// $_ID_$num
	private String detailId = ""; 									// 删除的商品
	private String checkedSku = ""; 								// 选中的商品Sku
	private String checkedCardId = ""; 								// 选中的商品cardId

	private LinearLayout vip_tips; 									// 会员提单
	private LinearLayout recommendLayout; 							// 推荐商品布局
	private LinearLayout recommendProducts; 						// 推荐商品显示区域
	private ImageView buy_prime_btn; 								// 会员提示
	private LinearLayout buy_prime_layout; 							// 会员提示布局
	private TextView buy_prime_txt; 								// 会员提示
	/**
	 * Set when the VIP tip opens the web page, so the next onResume fetches the user again and
	 * refreshes the VIP banner.
	 */
	private boolean isVipTipForward = false; 						// 从VIP提示跳转离开

	/**
	 * Created by initHandler at the end of onCreateView; every request and UI update goes through
	 * it, so it must exist before onResume runs.
	 */
	private Handler mHandler;

	/**
	 * Keeps the flag in the field and in a new arguments Bundle, which replaces any earlier
	 * arguments; onCreateView reads it back from the Bundle, so it also holds when the fragment is
	 * rebuilt.
	 */
	public void setArguments(boolean showBackBtn) {
		this.showBackBtn = showBackBtn;
		Bundle args = new Bundle();
		args.putBoolean("showBackBtn", showBackBtn);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// With no arguments the back icon stays hidden.
		showBackBtn = getArguments() != null && getArguments().getBoolean("showBackBtn");

		View view = inflater.inflate(R.layout.fragment_cart_native_new, container, false);

		ex_layout = (LinearLayout) view.findViewById(R.id.ex_layout);
		ex_layout.setOnClickListener(clickListener);

		content_empty = (LinearLayout) view.findViewById(R.id.content_empty);
		view.findViewById(R.id.goto_stroll).setOnClickListener(clickListener);
		recommendLayout = (LinearLayout) view.findViewById(R.id.recommendLayout);
		recommendProducts = (LinearLayout) view.findViewById(R.id.recommendProducts);

		page_loading = (LinearLayout) view
				.findViewById(R.id.page_loading);
		// The full-page loader starts animating at once, since nothing is known about the cart
		// yet.
		super.showLoadingAnimation(page_loading);

		small_loading = (LinearLayout) view
				.findViewById(R.id.small_loading);

		title_back = (ImageView) view.findViewById(R.id.title_back);
		title_back.setVisibility(showBackBtn ? View.VISIBLE : View.GONE);
		if (showBackBtn) {
			title_back.setOnClickListener(clickListener);
		}

		bottom_bar = (LinearLayout) view.findViewById(R.id.bottom_bar);
		line_2 = (ImageView) view.findViewById(R.id.line_2);
		cart_tips = (TextView) view.findViewById(R.id.cart_tips);

		select_all = (ImageView) view.findViewById(R.id.select_all);
		price_desc = (TextView) view.findViewById(R.id.price_desc);
		discount_desc = (TextView) view
				.findViewById(R.id.discount_desc);
		checkout = (TextView) view.findViewById(R.id.checkout);
		view.findViewById(R.id.select_all_txt).setOnClickListener(
				clickListener);
		select_all.setOnClickListener(clickListener);
		checkout.setOnClickListener(clickListener);

		// The adapter gets a link back to this fragment, which is how its rows reach public
		// methods such as itemSelect, itemAdd, itemReduce and itemDelete.
		adapterCart = new AdapterCart(getContextArgument(), getActivityArgument());
		adapterCart.setPreviousContext(this);
		cart_products = (SwipeMenuListView) view.findViewById(R.id.cart_products);
		// Pull-to-refresh reloads the cart; load-more is off because the whole cart arrives in one
		// reply.
		cart_products.setFooterBottomVisibility(View.GONE);
		cart_products.setPullLoadEnable(false);
		cart_products.setPullRefreshEnable(true);
		cart_products.setMyListViewListener(listViewListener);
		cart_products.setOnScrollListener(scrollListener);
		cart_products.setAdapter(adapterCart);
		cart_products.setMenuCreator(swipeMenuCreator);
		cart_products.setOnMenuItemClickListener(menuItemClickListener);
		// Sets the header's "last refreshed" text before the first load.
		listViewReset();

		vip_tips = (LinearLayout) view.findViewById(R.id.vip_tips);
		checkVipTips();

		buy_prime_layout = (LinearLayout) view.findViewById(R.id.buy_prime_layout);
		buy_prime_txt = (TextView) view.findViewById(R.id.buy_prime_txt);
		buy_prime_btn = (ImageView) view.findViewById(R.id.buy_prime_btn);
		buy_prime_btn.setOnClickListener(clickListener);

		// The handler is created only after all views are found, since its cases touch them.
		initHandler();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Every visit starts from a blank selection and a zero total; the next checkSelect
		// rebuilds the strings from the rows' checked flags.
		checkedStr = "";
		cartItem = "";
		detailId = "";
		checkedSku = "";
		checkedCardId = "";
		isSelectAll = false;
		select_all.setImageResource(R.drawable.ic_radio);
		price_desc.setText(getContextArgument().getString(R.string.price_desc) + 0);
		discount_desc.setText("");
		discount_desc.setVisibility(View.GONE);
		cart_tips.setVisibility(View.GONE);
		buy_prime_layout.setVisibility(View.GONE);

		ex_layout.setVisibility(View.GONE);
		content_empty.setVisibility(View.GONE);

		// Before the first load the full-page loader covers the screen; when rows are already
		// shown they stay visible under the small loader while the cart refreshes.
		if (products == null || products.size() <= 0) {
			cart_products.setVisibility(View.GONE);
			small_loading.setVisibility(View.GONE);
			page_loading.setVisibility(View.VISIBLE);
		} else {
			page_loading.setVisibility(View.GONE);
			small_loading.setVisibility(View.VISIBLE);
			cart_products.setVisibility(View.VISIBLE);
		}

		// Each visit reloads the cart, so changes made on other screens appear.
		mHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);

		// The flag is cleared first so the user is fetched only once per trip to the VIP page.
		if (isVipTipForward) {
			isVipTipForward = false;
			request("apiv2/getUserInfoNew",
					RequestUtils.INSTANCE.getUserInfoParam(DeviceUtils.getVersionName(getContextArgument())),
					HANDLER_ACTION_USER_INFO, false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Runs on the thread that created it, so the RETURN and EX cases may touch views even when
		// the request callbacks arrive from elsewhere.
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {

				switch (msg.what) {

				case HANDLER_ACTION_UPDATE:

					// checkSelect runs before each request so the server gets the current
					// selection and recomputes totals for it.
					isLoading = true;
					checkSelect();
					request("apiv2/showCartV2", RequestUtils.INSTANCE.getCartContentUpdateParam(checkedStr),
							HANDLER_ACTION_UPDATE, false);

					break;

				case HANDLER_ACTION_CHANGE:

					isLoading = true;
					checkSelect();
					request("apiv2/modifyCartV2", RequestUtils.INSTANCE.getCartContentChangeParam(cartItem, checkedStr),
							HANDLER_ACTION_CHANGE, false);

					break;

				case HANDLER_ACTION_DELETE:

					isLoading = true;
					checkSelect();
					request("apiv2/deleteCartV2", RequestUtils.INSTANCE.getCartContentDeleteParam(detailId, checkedStr),
							HANDLER_ACTION_DELETE, false);

					break;

				// Load, change and delete replies share one path, because each one carries the
				// full cart that convertData has already flattened into products.
				case HANDLER_ACTION_UPDATE_RETURN:
				case HANDLER_ACTION_CHANGE_RETURN:
				case HANDLER_ACTION_DELETE_RETURN:

					// 更新首页底部TAB数量
					Dao.getInstance().getUserBuyInfo().setCartgoodscount(checkProductsNum() + "");
					// Also refreshes the total and discount lines; then the adapter gets the new
					// rows and the pull header is reset.
					updatePriceView();

					adapterCart.updateDataSet(products);
					listViewReset();

					ex_layout.setVisibility(View.GONE);
					small_loading.setVisibility(View.GONE);
					page_loading.setVisibility(View.GONE);
					cart_products.setVisibility(View.VISIBLE);

					// An empty cart hides the bottom bar with INVISIBLE, which keeps its space,
					// and starts the recommendation request through showEmptyLayout.
					boolean btnStatus = products.size() <= 0 ? false : true;
					if (!btnStatus) {
						showEmptyLayout();
					}
					content_empty.setVisibility(btnStatus ? View.GONE : View.VISIBLE);
					setBottomLayoutVisibility(btnStatus ? View.VISIBLE : View.INVISIBLE);

					// Cleared before the prompt and buy-prime checks, so a refresh can start even
					// if one of them fails.
					isLoading = false;
					checkTips();
					checkBuyPrime();

					break;

				// Only the full load has its own error page: products is still null only if no
				// cart has loaded yet, and then the error layout appears with an icon and text
				// chosen by whether a network is present.
				case HANDLER_ACTION_UPDATE_EX:

					listViewReset();
					small_loading.setVisibility(View.GONE);
					page_loading.setVisibility(View.GONE);

					if (products == null) {
						content_empty.setVisibility(View.GONE);
						cart_products.setVisibility(View.GONE);
						if(GlobalUtils.checkNetwork(getContextArgument())){
							((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
							((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
						}else{
							((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_empty_network);
							((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
						}

						ex_layout.setVisibility(View.VISIBLE);
						setBottomLayoutVisibility(View.INVISIBLE);
					} else {
						// If an earlier cart is still held, it stays on screen and only a network
						// toast is shown.
						ex_layout.setVisibility(View.GONE);
						cart_products.setVisibility(View.VISIBLE);
						boolean rltBtnSts = products.size() <= 0 ? false : true;
						if (!rltBtnSts) {
							showEmptyLayout();
						}
						content_empty.setVisibility(rltBtnSts? View.GONE : View.VISIBLE);
						setBottomLayoutVisibility(rltBtnSts? View.VISIBLE : View.INVISIBLE);
						GlobalUtils.networkExceptionTips(getContextArgument(), R.string.not_network);
					}
					isLoading = false;
					break;

				// A failed change or delete hides the small loader and reloads the cart, so the
				// quantity or removal already applied to the local list gives way to the server's.
				case HANDLER_ACTION_CHANGE_EX:
				case HANDLER_ACTION_DELETE_EX:

					small_loading.setVisibility(View.GONE);
					isLoading = false;
					mHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);
					break;

					// Unlike the cart calls, this request passes the built parameters in the first
					// argument and null as the second.
					case HANDLER_ACTION_RECOMMEND_UPDATE:
						request(RequestUtils.INSTANCE.getRecommendProductParam("1","10", "1", ""), null, HANDLER_ACTION_RECOMMEND_UPDATE, true);
						break;

					// The reply arrives as a "data" string in the message Bundle; a failed request
					// sends an empty string, and then nothing is added when the parse gives no
					// list.
					case HANDLER_ACTION_RECOMMEND_RETURN: {

						String data = msg.getData().getString("data");
						checkAndUpdateForRecommend(data);

					}
						break;

					case HANDLER_ACTION_CLOSE_TIPS:

						cart_tips.setVisibility(View.GONE);

						break;

				// The user is stored and the VIP banner redrawn only when the parsed user exists
				// and reports itself valid; otherwise nothing changes.
				case HANDLER_ACTION_USER_INFO: {

					String data = msg.getData().getString("data");
					User user = JsonUtil.INSTANCE.getUser(data);
					if (null != user && user.isValide()) {
						Dao.getInstance().updateUser(getContextArgument(), user, data);
						checkVipTips();
					}
				}
					break;
				}
			};
		};
	}

	/**
	 * Replies are handed to mHandler as messages, or parsed by checkDataForCartContent, which
	 * itself posts the message that updates the views.
	 */
	@Override
	public void requestSucceed(int requestCode, String data) {
		super.requestSucceed(requestCode, data);

		switch (requestCode) {
			case HANDLER_ACTION_RECOMMEND_UPDATE:

				Bundle bundle = new Bundle();
				bundle.putString("data", data);

				Message message = new Message();
				message.what = HANDLER_ACTION_RECOMMEND_RETURN;
				message.setData(bundle);
				mHandler.sendMessage(message);

				break;

			// All three cart calls return the whole cart, so they share one parse; the request
			// code picks the RETURN or EX message.
			case HANDLER_ACTION_UPDATE:
			case HANDLER_ACTION_CHANGE:
			case HANDLER_ACTION_DELETE:

				checkDataForCartContent(data, requestCode);

				break;

			case HANDLER_ACTION_USER_INFO:

				Bundle bundle2 = new Bundle();
				bundle2.putString("data", data);

				Message message2 = new Message();
				message2.what = HANDLER_ACTION_USER_INFO;
				message2.setData(bundle2);
				mHandler.sendMessage(message2);

				break;
		}
	}

	/**
	 * Failures take the same paths as successes but with empty data, so the parse or the empty
	 * check sends them to the error handling.
	 */
	@Override
	public void requestFailed(int requestCode, int error) {
		super.requestFailed(requestCode, error);

		switch (requestCode) {
			case HANDLER_ACTION_RECOMMEND_UPDATE:

				Bundle bundle = new Bundle();
				bundle.putString("data", "");

				Message message = new Message();
				message.what = HANDLER_ACTION_RECOMMEND_RETURN;
				message.setData(bundle);
				mHandler.sendMessage(message);
				break;

			// An empty string goes to the parser, which leads to the EX message for that request
			// as long as no cart with a list is returned.
			case HANDLER_ACTION_UPDATE:
			case HANDLER_ACTION_CHANGE:
			case HANDLER_ACTION_DELETE:

				checkDataForCartContent("", requestCode);
				break;

			case HANDLER_ACTION_USER_INFO:

				Bundle bundle2 = new Bundle();
				bundle2.putString("data", "");

				Message message2 = new Message();
				message2.what = HANDLER_ACTION_USER_INFO;
				message2.setData(bundle2);
				mHandler.sendMessage(message2);

				break;
		}
	}

	/**
	 * Stops both pull animations and updates the header's refresh time.
	 */
	private void listViewReset() {
		cart_products.stopRefresh();
		cart_products.stopLoadMore();

		String key = getContextArgument().getString(R.string.title_cart);
		String strDate = PreferencesTool.getRefreshTime(getContextArgument(), key);

		// The header shows the stored time of the last reset, or a default text on the first run;
		// the current date is then saved, so the next refresh shows this one.
		strDate = "".equalsIgnoreCase(strDate) ? getContextArgument().getString(R.string.my_listview_header_last_time_def) : strDate;

		cart_products.setRefreshTime(strDate);
		PreferencesTool.setRefreshTime(getContextArgument(), key, GlobalUtils.getDate());
	}

	/**
	 * A reply counts as good only when it parses to a cart whose list is not null; then it
	 * replaces cartContent and products before the RETURN message is sent.
	 */
	private void checkDataForCartContent(String data, int requestCode) {
		CartContent content = JsonUtil.INSTANCE.getCartContent(data);
		if (null != content && null != content.getCartList()) {
			cartContent = content;
			convertData();
			switch (requestCode) {
				case HANDLER_ACTION_UPDATE:
					mHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE_RETURN);
					break;
				case HANDLER_ACTION_CHANGE:
					mHandler.sendEmptyMessage(HANDLER_ACTION_CHANGE_RETURN);
					break;
				case HANDLER_ACTION_DELETE:
					mHandler.sendEmptyMessage(HANDLER_ACTION_DELETE_RETURN);
					break;
			}
		} else {
			switch (requestCode) {
				case HANDLER_ACTION_UPDATE:
					mHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE_EX);
					break;
				case HANDLER_ACTION_CHANGE:
					mHandler.sendEmptyMessage(HANDLER_ACTION_CHANGE_EX);
					break;
				case HANDLER_ACTION_DELETE:
					mHandler.sendEmptyMessage(HANDLER_ACTION_DELETE_EX);
					break;
			}

		}
	}

	/**
	 * Flattens the groups into one list for the adapter: a group with a title adds a header row
	 * (view type 1) before its products (view type 0).
	 */
	private void convertData() {
		groupSize = 0;
		invalid = 0;
		products = new ArrayList<CartContentActivityProduct>();

		for (int i = 0; i < cartContent.getCartList().size(); i++) {
			CartContentActivity cca = cartContent.getCartList().get(i);

			// A null or empty title means the group's products are listed with no header row.
			boolean isShowGroup = cca.getTitle() != null && !"".equals(cca.getTitle());

			if (isShowGroup) {
				CartContentActivityProduct ccp = new CartContentActivityProduct();
				ccp.setViewType(1);
				ccp.setGroupId(cca.getId());
				ccp.setGroupPromoId(cca.getPromoId());
				ccp.setGroupTitle(cca.getTitle());
				ccp.setGroupHeader(cca.getHeader());
				ccp.setGroupPromoTag(cca.getPromoTag());
				ccp.setClick(cca.getClick());

				products.add(ccp);
				groupSize++;
			}

			// Product rows are reused from the reply, not copied, and get their layout flags and
			// the cart-wide maximum quantity.
			for (int j = 0; j < cca.getProductList().size(); j++) {
				CartContentActivityProduct ccp = cca.getProductList().get(j);

				// Any valid value other than "0" counts the row as not selectable.
				if (!"0".equals(ccp.getValid())) {
					invalid++;
				}

				ccp.setViewType(0);
				// Products under a header get top-line type 1, the others 0.
				ccp.setTopLineType(isShowGroup ? 1 : 0);
				ccp.setShowBottomLine(false);
				ccp.setGroupId(cca.getId());
				ccp.setMaxQuantity(cartContent.getMaxQuantity());

				products.add(ccp);
			}
		}

		// Only the last row of the whole list draws a bottom line.
		if (products.size() > 0) {
			products.get(products.size() - 1).setShowBottomLine(true);
		}
	}

	/**
	 * 统计购物车数量
	 */
	private int checkProductsNum() {
		// Sums the quantity of every product row, checked or not and valid or not, skipping
		// headers; rows of quantity 2 and 3 give 5, which is stored as the cart count in the
		// user's buy info.
		int num = 0;
		if (products != null && products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				if (products.get(i).getViewType() == 0) {
					num += Integer.valueOf(products.get(i).getQuantity());
				}
			}
		}
		return num;
	}

	/**
	 * 统计结算数量
	 */
	private int checkSelectedProductsNum() {
		// Same sum, but only over checked product rows; it feeds the number on the checkout
		// button.
		int num = 0;
		if (products != null && products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				if (products.get(i).getViewType() == 0 && "1".equals(products.get(i).getIsChecked())) {
					num += Integer.valueOf(products.get(i).getQuantity());
				}
			}
		}
		return num;
	}

	/**
	 * Does nothing before the first cart has loaded.
	 */
	private void updatePriceView() {

		if (cartContent == null) {
			return;
		}

		price_desc.setText(getContextArgument().getString(R.string.price_desc)
				+ cartContent.getTotalAmount());

		// The discount text shows only when the total parses to more than zero and the cart sends
		// a non-empty description.
		if (Integer.valueOf(cartContent.getTotalAmount()) > 0
				&& !"".equals(cartContent.getTotalAmountDesc())) {
			discount_desc.setText(cartContent.getTotalAmountDesc());
			discount_desc.setVisibility(View.VISIBLE);
		} else {
			discount_desc.setVisibility(View.GONE);
		}
	}

	/**
	 * The bottom bar and its divider line always change together.
	 */
	private void setBottomLayoutVisibility(int visibility) {
		bottom_bar.setVisibility(visibility);
		line_2.setVisibility(visibility);
	}

	/**
	 * @Description: 选择商品
	 */
	public void itemSelect(int position) {

		// Only rows whose valid is "0" can be toggled; taps on other rows are ignored.
		if (!"0".equals(products.get(position).getValid())) {
			return;
		}

		small_loading.setVisibility(View.VISIBLE);

		// The flag flips between "0" and "1" locally; the reload that follows sends the new
		// selection, so the server can return the new totals.
		if ("0".equals(products.get(position).getIsChecked())) {
			products.get(position).setIsChecked("1");
		} else {
			products.get(position).setIsChecked("0");
		}

		// The adapter is refreshed first so the tick changes at once, before the reply arrives.
		adapterCart.updateDataSet(products);
		mHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);

		AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "ShoppingCar_Click_Selected", position + "",
				products.get(position).getCartDetailId() + "",
				products.get(position).getName() + "");
	}

	/**
	 * @Description: 全选/全不选
	 */
	public void itemSelectAll() {

		// Does nothing when no rows are loaded.
		if (products == null || products.size() <= 0) {
			return;
		}

		small_loading.setVisibility(View.VISIBLE);
		isSelectAll = !isSelectAll;

		for (int i = 0; i < products.size(); i++) {

			// Valid rows take the new select-all state; rows that cannot be selected, header rows
			// included, are always set to unchecked.
			if ("0".equals(products.get(i).getValid())) {
				products.get(i).setIsChecked(isSelectAll ? "1" : "0");
			} else {
				products.get(i).setIsChecked("0");
			}
		}

		adapterCart.updateDataSet(products);
		mHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);

		AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "ShoppingCar_Click_SelectedAll");
	}

	/**
	 * @Description: 删除商品
	 */
	public void itemDelete(int position) {

		// The row is dropped from the list at once and the server delete is sent 100 ms later with
		// detailId; a failed delete reloads the cart, which brings the row back.
		small_loading.setVisibility(View.VISIBLE);

		detailId = products.get(position).getCartDetailId();

		AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "ShoppingCar_Delete", position + "", detailId + "", products.get(position).getName() + "");
		AnalyticCenter.INSTANCE.onTrail(getContextArgument(), products.get(position).getSku(), "uncart", "", "", "", "", "");

		// The analytics calls above must come before this removal, since they read the row at this
		// position.
		products.remove(position);
		adapterCart.updateDataSet(products);

		mHandler.sendEmptyMessageDelayed(HANDLER_ACTION_DELETE, 100);
	}

	/**
	 * @Description: 增加数量
	 */
	public void itemAdd(int position) {

		// The limit is the smaller of the row's count and maxQuantity: with quantity 3,
		// maxQuantity 5 and count 4 the limit is 4, so one tap sets 4 and the next shows the limit
		// toast.
		int nowNum = Integer.valueOf(products.get(position).getQuantity());
		int maxQuantity = Integer.valueOf(products.get(position).getMaxQuantity());
		int count = Integer.valueOf(products.get(position).getCount());
		if (count <= maxQuantity) {
			maxQuantity = count;
		}
		if (nowNum >= maxQuantity) {
			GlobalUtils.showToast(getContextArgument(), getContextArgument().getString(R.string.max_buy_num_tips, maxQuantity));
			return;
		}

		small_loading.setVisibility(View.VISIBLE);

		String id = products.get(position).getCartDetailId();
		// The quantity is raised in the list first so the row updates at once; the change message
		// then sends cartItem, such as "57_4".
		cartItem = id + "_" + (++nowNum);

		products.get(position).setQuantity(nowNum + "");
		adapterCart.updateDataSet(products);
		mHandler.sendEmptyMessage(HANDLER_ACTION_CHANGE);

		AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "ShoppingCar_Add", position + "", products.get(position).getCartDetailId() + "", products.get(position).getName() + "");
	}

	/**
	 * @Description: 减少数量
	 */
	public void itemReduce(int position) {

		// Quantity never drops below 1 here; removing an item is done only by the swipe delete.
		int nowNum = Integer.valueOf(products.get(position).getQuantity());
		if (nowNum <= 1) {
			return;
		}

		small_loading.setVisibility(View.VISIBLE);

		String id = products.get(position).getCartDetailId();
		cartItem = id + "_" + (--nowNum);

		products.get(position).setQuantity(nowNum + "");
		adapterCart.updateDataSet(products);
		mHandler.sendEmptyMessage(HANDLER_ACTION_CHANGE);

		AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "ShoppingCar_Decrease", position + "",
				products.get(position).getCartDetailId() + "",
				products.get(position).getName() + "");
	}

	/**
	 * @Description: 请求结账
	 */
	private void checkout() {
		// Does nothing when no product is checked.
		if ("".equals(checkedStr)) {
			return;
		}

		Intent intent = new Intent(getContextArgument(),
				ActivitySubmitOrder.class);

		// The order screen gets the same "|"-joined cart detail ids that are sent with cart
		// requests.
		intent.putExtra("data", checkedStr);
		// When the cart has a buy-prime block, its current button state, which the user can toggle
		// locally, goes with the order.
		if (cartContent.getBuyPrime() != null) {
			intent.putExtra("isBuyPrime", cartContent.getBuyPrime().getButtonStatus());
		}
		AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "ShoppingCar_Click_SettlementButton", "", checkedCardId, "");
		AnalyticCenter.INSTANCE.onTrail(getContextArgument(), checkedSku, "booking", "", "", "", "", "");
		startActivity(intent);
	}

	/**
	 * @Description: 已选中检查
	 */
	private void checkSelect() {
		// Rebuilds three strings from the checked product rows: ids joined with "|" for requests,
		// and SKUs and ids joined with "," for analytics.
		checkedStr = "";
		checkedSku = "";
		checkedCardId = "";
		if (products != null && products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {

				if (products.get(i).getViewType() == 0
						&& "1".equals(products.get(i).getIsChecked())) {

					// The first match is added with no separator, so no string starts with one.
					if ("".equals(checkedStr)) {
						checkedStr += products.get(i).getCartDetailId();
						checkedSku += products.get(i).getSku();
						checkedCardId += products.get(i).getCartDetailId();
					} else {
						checkedStr += "|" + products.get(i).getCartDetailId();
						checkedSku += "," + products.get(i).getSku();
						checkedCardId += "," + products.get(i).getCartDetailId();
					}
				}
			}

			// Counts the checked rows by splitting the id string on "|"; the regex needs the
			// escape, because a bare | would split between every character.
			int checkedNum = 0;
			if ("".equals(checkedStr) == false) {
				checkedNum = checkedStr.split("\\|").length;
			}
			// Select-all shows as on when headers, checked rows and unselectable rows add up to
			// every row: 1 header, 2 checked and 1 invalid among 4 rows gives 4 = 1 + 2 + 1.
			if (products.size() == (groupSize + checkedNum + invalid)
					&& !"".equals(checkedStr)) {
				select_all.setImageResource(R.drawable.ic_selected);
			} else {
				select_all.setImageResource(R.drawable.ic_radio);
			}

			// With checked rows of quantity 2 and 3 the button reads the checkout text followed by
			// "(5)"; with nothing checked it has no number.
			String tips = checkedNum > 0 ? "("
					+ checkSelectedProductsNum() + ")" : "";
			checkout.setText(getContextArgument().getString(R.string.checkout)
					+ tips);

			// Changing the background can reset the padding, so the padding is set again after
			// either branch.
			if (checkedNum > 0) {
				checkout.setBackgroundResource(R.drawable.new_background_blue_full_button);
			} else {
				checkout.setBackgroundColor(Color.GRAY);
			}

			checkout.setPadding(GlobalUtils.dip2px(getContextArgument(), 30),
					GlobalUtils.dip2px(getContextArgument(), 10),
					GlobalUtils.dip2px(getContextArgument(), 30),
					GlobalUtils.dip2px(getContextArgument(), 10));
		}
	}

	/**
	 * @Description: 购物车提示语
	 */
	private void checkTips() {
		// A non-empty prompt shows for three seconds; any pending close is removed first, so a new
		// prompt always gets the full three seconds.
		String tips = cartContent.getPrompt();
		if (!"".equals(tips)) {
			cart_tips.setText(tips);
			cart_tips.setVisibility(View.VISIBLE);
			mHandler.removeMessages(HANDLER_ACTION_CLOSE_TIPS);
			mHandler.sendEmptyMessageDelayed(HANDLER_ACTION_CLOSE_TIPS, 3 * 1000);
		} else {
			cart_tips.setVisibility(View.GONE);
		}
	}

	/**
	 * vip提示
	 */
	private void checkBuyPrime() {
		// With no buyPrime block, the layout is hidden.
		if (cartContent.getBuyPrime() == null) {
			buy_prime_layout.setVisibility(View.GONE);
			return;
		}
		// The block shows only when isShow is "1"; the icon follows buttonStatus, where "1" means
		// selected.
		if ("1".equals(cartContent.getBuyPrime().getIsShow())) {

			if ("1".equals(cartContent.getBuyPrime().getButtonStatus())) {
				buy_prime_btn.setImageResource(R.drawable.buy_prime_selected);
			} else {
				buy_prime_btn.setImageResource(R.drawable.buy_prime_unselect);
			}

			buy_prime_txt.setText(cartContent.getBuyPrime().getPrompt());
			buy_prime_layout.setVisibility(View.VISIBLE);
		} else {
			buy_prime_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * VIP购买提单
	 */
	private void checkVipTips() {
		// Reads the current user from Dao; the banner and its two click handlers are set up only
		// when enableVipBuy is "1".
		if ("1".equals(Dao.getInstance().getUser().getEnableVipBuy())) {

			((TextView) vip_tips.findViewById(R.id.tips_txt)).setText(Dao.getInstance().getUser().getVipBuyTip());

			vip_tips.findViewById(R.id.tips_txt).setOnClickListener(clickListener);
			vip_tips.findViewById(R.id.btn_close).setOnClickListener(clickListener);
			vip_tips.setVisibility(View.VISIBLE);
		} else {
			vip_tips.setVisibility(View.GONE);
		}

	}

	/**
	 * One listener serves every clickable view in the fragment and picks the action by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.title_back:
					getActivityArgument().finish();
					break;
				// Tapping the error page retries the load behind the full-page loader.
				case R.id.ex_layout:
					ex_layout.setVisibility(View.GONE);
					content_empty.setVisibility(View.GONE);
					cart_products.setVisibility(View.GONE);
					small_loading.setVisibility(View.GONE);
					page_loading.setVisibility(View.VISIBLE);
					mHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);
					break;
				case R.id.goto_stroll:
					Intent intent = new Intent(getContextArgument(), ActivityMain.class);
					intent.setAction("com.ixmezo.action.STORLL");
					// Opens the main activity with its browse action, raising an existing one and
					// clearing what is above it instead of stacking a new copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
					break;
				case R.id.checkout:

					checkout();
					break;
				case R.id.select_all:
				case R.id.select_all_txt:

					itemSelectAll();
					break;
				case R.id.buy_prime_btn:
					// Flips the button state only in the local cartContent and redraws it;
					// checkout then passes the state on. The button is only visible after
					// checkBuyPrime found a buy-prime block.
					if ("1".equals(cartContent.getBuyPrime().getButtonStatus())) {
						cartContent.getBuyPrime().setButtonStatus("0");
					} else {
						cartContent.getBuyPrime().setButtonStatus("1");
					}
					checkBuyPrime();
					break;
				case R.id.btn_close:
					vip_tips.setVisibility(View.GONE);
					break;
				case R.id.tips_txt: {
					AnalyticCenter.INSTANCE.onEvent(getContextArgument(), "ShoppingCar_PayMember");

					// Marked so onResume reloads the user when the web page closes, since buying a
					// membership may change the VIP banner.
					isVipTipForward = true;
					Intent intent1 = new Intent(getContextArgument(), SPInteractionWebViewController.class);
					intent1.putExtra("data", Dao.getInstance().getUser().getLevelIntroUrl());
					intent1.putExtra("title", getString(R.string.user_vip));
					startActivity(intent1);

				}
				default:
					break;
			}
		}

	};

	/**
	 * Only pull-to-refresh does anything; the scroll and load-more callbacks are empty.
	 */
	private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {

		@Override
		public void onScrollChanged(float DragY, float startHeight,
				float endHeight, float currentHeight) {
		}

		@Override
		public void onRefresh() {
			// Skipped while a cart request is in flight, so pulling again cannot stack requests.
			if (isLoading) {
				return;
			}
			isLoading = true;
			small_loading.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);
		}

		@Override
		public void onLoadMore() {

		}
	};

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * Every row gets one swipe item, a 74 dp wide delete button.
	 */
	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {

			// Built with the fragment's context, so the menu can only be created while the
			// fragment is attached.
			SwipeMenuItem deleteItem = new SwipeMenuItem(getContextArgument());
			deleteItem.setBackground(R.color.new_text_blue);
			deleteItem.setWidth(GlobalUtils.dip2px(getContextArgument(), 74));
			deleteItem.setTitle(getContextArgument().getString(R.string.delete));
			deleteItem.setTitleColor(getContextArgument().getResources().getColor(
					R.color.txt_white));
			deleteItem.setTitleSize(16);
			menu.addMenuItem(deleteItem);
		}
	};

	/**
	 * Any swipe-menu item deletes the row at the given position, since delete is the only item.
	 */
	private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			itemDelete(position);

			return false;
		}
	};

	/**
	 * Clears old recommendations and hides the section; it shows again only if the request returns
	 * at least one product.
	 */
	public void showEmptyLayout() {
		recommendLayout.setVisibility(View.GONE);
		recommendProducts.removeAllViews();
		mHandler.sendEmptyMessage(HANDLER_ACTION_RECOMMEND_UPDATE);
	}

	/**
	 * Adds one view per recommended product to recommendProducts and shows the section at the end;
	 * no list or an empty one leaves it hidden.
	 */
	private void checkAndUpdateForRecommend(String strJson) {
		ArrayList<ListProductBean> list = JsonUtil.INSTANCE.getRecommendProducts(strJson);
		if (list == null || list.isEmpty()) {
			return;
		}

		// The sizes below scale from the first value p[0] returned by
		// GlobalUtils.getDisplayMetrics.
		int[] p = GlobalUtils.getDisplayMetrics(getActivityArgument());
		for (int i = 0; i < list.size(); i++) {

			ListProductBean bean = list.get(i);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			View productView = View.inflate(getContextArgument(),
					R.layout.layout_product_recommend_view, null);
			productView.setLayoutParams(layoutParams);

			ImageView product_img = (ImageView) productView.findViewById(R.id.product_img);
			// The width is p[0] × 188 / 720 and the height keeps a 188:252 ratio: p[0] = 720 gives
			// 188 by 252, and p[0] = 1080 gives 282 by 378.
			product_img.getLayoutParams().width = p[0] * 188 / 720;
			product_img.getLayoutParams().height = p[0] * 188 / 720 * 252 / 188;

			// The image is requested at the same 188 by 252 size the layout is based on.
			String picUrl = Dao.getInstance().newBuildImageURL(bean.getPic(), 188, 252);
			ImageLoader.getInstance().displayImage(picUrl, product_img);

			TextView product_name = (TextView) productView.findViewById(R.id.product_name);
			product_name.getLayoutParams().width = p[0] * 188 / 720;
			product_name.setText(bean.getProductName());

			String salePrice = bean.getSalePrice();
			TextView product_price = (TextView) productView.findViewById(R.id.product_price);
			product_price.getLayoutParams().width = p[0] * 188 / 720;
			product_price.setText("¥" + salePrice);

			productView.setTag(bean);
			productView.setOnClickListener(recommendClickListener);
			recommendProducts.addView(productView);
		}
		recommendLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Each recommendation view carries its bean as the tag, which this listener reads to open the
	 * product page with its id, post area and count.
	 */
	private View.OnClickListener recommendClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cast holds because only checkAndUpdateForRecommend attaches this listener, and
			// it always sets a ListProductBean tag first.
			ListProductBean item = (ListProductBean) v.getTag();
			Intent intent = new Intent(getContextArgument(), SPProductDeatil.class);
			intent.putExtra("productId", item.getProductId());
			intent.putExtra("postArea", item.getPostArea());
			intent.putExtra("count", item.getCount());
			startActivity(intent);
		}
	};

}
