/*
 * Shows the shopping cart as one flat, swipe-to-delete list and keeps it in step with the server
 * through a single HttpHandler. Each user action first edits the local CartContent or product rows
 * and refreshes the adapter, then posts an action code. onPostExecute turns that code into a
 * request, doInBackground parses the reply and posts a RETURN or EX code, and onPostExecute
 * applies the result. convertData flattens the nested cart into the products list, and the row
 * fields it sets (view type, region, indices) are how itemSelect, itemDelete and checkout find the
 * matching entry in cartContent. Recommended products are fetched on every resume and shown in a
 * separate strip, and checkout opens order confirmation.
 */
package com.ixmezo.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.activity.trade.ActivityComfirmOrder;
import com.ixmezo.adapter.AdapterCartNative;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._270.cart.CartContent;
import com.ixmezo.bean._270.cart.CartContentActivity;
import com.ixmezo.bean._270.cart.CartContentActivityProduct;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.MyListView;
import com.ixmezo.view.swipelistview.SwipeMenu;
import com.ixmezo.view.swipelistview.SwipeMenuCreator;
import com.ixmezo.view.swipelistview.SwipeMenuItem;
import com.ixmezo.view.swipelistview.SwipeMenuListView;

import java.util.ArrayList;

/**
 * 本地购物车管理界面
 */
@TargetApi(14)
public class FragmentCartNative extends BaseFragment {

	/** <pre>
	 * 操作-修改
	 */
	private static final int HANDLER_ACTION_UPDATE = 10001;
	/**
	 * Cart codes come in triples: the 1000x value starts a request, the 2000x value reports a
	 * reply that could not be parsed, and the 3000x value carries a parsed CartContent back to
	 * onPostExecute.
	 */
	private static final int HANDLER_ACTION_UPDATE_EX = 20001;
	private static final int HANDLER_ACTION_UPDATE_RETURN = 30001;

	/** <pre>
	 * 操作-改变
	 * */
	private static final int HANDLER_ACTION_CHANGE = 10002;
	private static final int HANDLER_ACTION_CHANGE_EX = 20002;
	private static final int HANDLER_ACTION_CHANGE_RETURN = 30002;

	/** <pre>
	 * 操作-删除
	 * */
	private static final int HANDLER_ACTION_DELETE = 10003;
	private static final int HANDLER_ACTION_DELETE_EX = 20003;
	private static final int HANDLER_ACTION_DELETE_RETURN = 30003;

	/** <pre>
	 * 操作-推荐商品
	 * */
	private static final int HANDLER_ACTION_RECOMMEND_UPDATE = 40001;
	/**
	 * RECOMMEND_UPDATE starts the request; doInBackground re-posts the reply bundle under
	 * RECOMMEND_RETURN so the views are built in onPostExecute.
	 */
	private static final int HANDLER_ACTION_RECOMMEND_RETURN = 40002;

	/** <pre>
	 * 操作-隐藏提示
	 * */
	private static final int HANDLER_ACTION_CLOSE_TIPS = 50001;

	/**
	 * 界面-购物车管理
	 */
	private SwipeMenuListView cart_products;
	/**
	 * small_loading is the light spinner shown over an existing list; page_loading is the
	 * full-page loader used when there is nothing to show yet.
	 */
	private LinearLayout small_loading;
	private AdapterCartNative adapterCartNative;
	private HttpHandler httpHandler;
	private ImageView title_back;
	private boolean showBackBtn = false;
	/**
	 * Set when a cart request is sent and cleared on every RETURN or EX outcome; only onRefresh
	 * reads it, to skip a second pull while a request is in flight.
	 */
	private boolean isLoading = false;

	/**
	 * <pre>
	 * 界面参数-商品列表，{@link #cartContent}
	 */
	private CartContent cartContent;
	/**
	 * Rows built by convertData: viewType 0 is a product, 1 a region title, 2 an activity group
	 * header, 3 a region summary with totals. It stays null until the first successful reply, and
	 * the EX branch uses that null to choose the full error panel.
	 */
	private ArrayList<CartContentActivityProduct> products;
	/**
	 * '|'-joined cartDetailIds of checked product rows, rebuilt by checkSelect before every cart
	 * request.
	 */
	private String checkedStr = "";

	/** <pre>
	 * 界面参数-修改购物车商品数量
	 * */
	private String cartItem = "";
	/**
	 * cartItem holds 'cartDetailId_newQuantity' for a change request, detailId the row to delete,
	 * and region the countryType of the changed row ('1' domestic, '2' abroad).
	 */
	private String detailId = "";
	private String region = "";

	/** <pre>
	 * 界面-刷新提示
	 * */
	private TextView cart_tips;

	/** <pre>
	 * 界面-购物车为空/改成刷新
	 * */
	private LinearLayout ex_layout;
	private LinearLayout page_loading;
	private LinearLayout content_empty;
	/**
	 * recommendLayout wraps the recommendProducts container and stays hidden until recommendations
	 * arrive.
	 */
	private LinearLayout recommendLayout;
	private LinearLayout recommendProducts;

	/**
	 * The flag goes both into the field and into the arguments Bundle, because onCreateView reads
	 * it back from the arguments, which Android keeps when it re-creates the fragment.
	 */
	public void setArguments(boolean mShowBackBtn) {
		this.showBackBtn = mShowBackBtn;
		Bundle args = new Bundle();
		args.putBoolean("showBackBtn", mShowBackBtn);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instanceState) {
		super.onCreateView(inflater, container, instanceState);
		showBackBtn = getArguments() != null && getArguments().getBoolean("showBackBtn");
		View view = inflater.inflate(R.layout.fragment_cart_native, container, false);
		ex_layout = (LinearLayout) view.findViewById(R.id.ex_layout);
		ex_layout.setOnClickListener(clickListener);
		content_empty = (LinearLayout) view.findViewById(R.id.content_empty);
		recommendLayout = (LinearLayout) view.findViewById(R.id.recommendLayout);
		recommendProducts = (LinearLayout) view.findViewById(R.id.recommendProducts);
		page_loading = (LinearLayout) view.findViewById(R.id.page_loading);
		small_loading = (LinearLayout) view.findViewById(R.id.small_loading);
		title_back = (ImageView) view.findViewById(R.id.title_back);
		title_back.setVisibility(showBackBtn ? View.VISIBLE : View.GONE);
		if (showBackBtn) {
			title_back.setOnClickListener(clickListener);
		}
		cart_tips = (TextView) view.findViewById(R.id.cart_tips);
		adapterCartNative = new AdapterCartNative(getContextArgument(), getActivityArgument());
		adapterCartNative.setPreviousContext(this);
		cart_products = (SwipeMenuListView) view.findViewById(R.id.cart_products);
		// Over-scroll glow is turned off only on API 14 and above, matching @TargetApi(14).
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			cart_products.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		// Load-more is switched off; only pull-to-refresh can reload the cart.
		cart_products.setFooterBottomVisibility(View.GONE);
		cart_products.setPullLoadEnable(false);
		cart_products.setPullRefreshEnable(true);
		cart_products.setMyListViewListener(listViewListener);
		cart_products.setOnScrollListener(scrollListener);
		cart_products.setAdapter(adapterCartNative);
		cart_products.setMenuCreator(swipeMenuCreator);
		cart_products.setOnMenuItemClickListener(menuItemClickListener);
		// listViewReset also stores the current time, so the next refresh header shows when this
		// screen was last set up.
		listViewReset();
		// The handler is created after the views it touches and before onResume posts to it.
		initHandler();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears selection and change parameters left from earlier, so requests sent from here
		// carry only state rebuilt from products.
		checkedStr = "";
		cartItem = "";
		detailId = "";
		cart_tips.setVisibility(View.GONE);
		ex_layout.setVisibility(View.GONE);
		content_empty.setVisibility(View.GONE);
		// If rows remain from an earlier visit the list stays visible with a small spinner;
		// otherwise the full-page loader covers the screen.
		if (products != null && products.size() > 0) {
			page_loading.setVisibility(View.GONE);
			small_loading.setVisibility(View.VISIBLE);
			cart_products.setVisibility(View.VISIBLE);
		} else {
			cart_products.setVisibility(View.GONE);
			small_loading.setVisibility(View.GONE);
			page_loading.setVisibility(View.VISIBLE);
		}
		// Recommendations and cart contents are requested on each resume, as two independent flows
		// through the handler.
		httpHandler.sendEmptyMessage(HANDLER_ACTION_RECOMMEND_UPDATE);
		httpHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 消息处理机制初始化
	 */
	private void initHandler() {
		httpHandler = new HttpHandler(getContextArgument()) {

			@Override
			public void doInBackground(Message msg) {
				// tage is the request code set with setTage before the request, and data is the
				// raw reply text.
				Bundle bundle = msg.getData();
				int tage = bundle.getInt("tage");
				String result = bundle.getString("data");
				switch (tage) {
				// The three cart requests share one parser; checkDataForCartContent posts the
				// matching RETURN or EX code.
				case HANDLER_ACTION_UPDATE:
				case HANDLER_ACTION_CHANGE:
				case HANDLER_ACTION_DELETE:
					checkDataForCartContent(result, tage);
					break;
				case HANDLER_ACTION_RECOMMEND_UPDATE:
					// The same bundle is forwarded under a new code so the recommendation views
					// are built in onPostExecute, not here.
					msg = new Message();
					msg.what = HANDLER_ACTION_RECOMMEND_RETURN;
					msg.setData(bundle);
					this.sendMessage(msg);
					break;
				default:
					break;
				}
			}

			@Override
			protected void onPostExecute(Message msg) {
				switch (msg.what) {
				case HANDLER_ACTION_CLOSE_TIPS:
					cart_tips.setVisibility(View.GONE);
					break;
				// Each cart request first rebuilds checkedStr from products, so the server always
				// receives the current selection together with the update, change or delete.
				case HANDLER_ACTION_UPDATE:
					isLoading = true;
					httpHandler.setTage(HANDLER_ACTION_UPDATE);
					checkSelect();
					HttpRequest.getCartContentUpdate(httpHandler, checkedStr);
					break;
				case HANDLER_ACTION_CHANGE:
					isLoading = true;
					httpHandler.setTage(HANDLER_ACTION_CHANGE);
					checkSelect();
					HttpRequest.getCartContentChange(httpHandler, cartItem, checkedStr, region);
					break;
				case HANDLER_ACTION_DELETE:
					isLoading = true;
					httpHandler.setTage(HANDLER_ACTION_DELETE);
					checkSelect();
					HttpRequest.getCartContentDelete(httpHandler, detailId, checkedStr);
					break;
				case HANDLER_ACTION_RECOMMEND_UPDATE:
					httpHandler.setTage(HANDLER_ACTION_RECOMMEND_UPDATE);
					HttpRequest.getRecommendProducts(httpHandler, "1", "1", "10");
					break;
				case HANDLER_ACTION_RECOMMEND_RETURN:
					String result = msg.getData().getString("data");
					checkAndUpdateForRecommend(result);
					break;
				// Update failed. If no cart was ever loaded (products null), ex_layout replaces
				// the list with a no-network or a generic message chosen by current connectivity;
				// otherwise the old list stays and only a network toast appears.
				case HANDLER_ACTION_UPDATE_EX:
					listViewReset();
					small_loading.setVisibility(View.GONE);
					page_loading.setVisibility(View.GONE);
					if (products == null) {
						content_empty.setVisibility(View.GONE);
						cart_products.setVisibility(View.GONE);
						if (GlobalUtils.checkNetwork(getContextArgument())) {
							((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
							((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
						} else {
							((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_not_network);
							((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
						}
						ex_layout.setVisibility(View.VISIBLE);
					} else {
						ex_layout.setVisibility(View.GONE);
						cart_products.setVisibility(View.VISIBLE);
						content_empty.setVisibility(products.size() > 0 ? View.GONE : showEmptyLayout());
						GlobalUtils.networkExceptionTips(getContextArgument(), R.string.not_network);
					}
					isLoading = false;
					break;
				// A failed change or delete falls back to a full update, so the local edit made
				// before the request is replaced by server data.
				case HANDLER_ACTION_CHANGE_EX:
					small_loading.setVisibility(View.GONE);
					isLoading = false;
					httpHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);
					break;
				case HANDLER_ACTION_DELETE_EX:
					small_loading.setVisibility(View.GONE);
					isLoading = false;
					httpHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);
					break;
				case HANDLER_ACTION_UPDATE_RETURN:
				case HANDLER_ACTION_CHANGE_RETURN:
				case HANDLER_ACTION_DELETE_RETURN:
					// All successful replies take one path: replace cartContent, rebuild products,
					// store the product count in the user's buy info, refresh adapter and views,
					// then show any prompt.
					cartContent = (CartContent) msg.obj;
					convertData();
					// The stored count sums quantities of product rows, e.g. two rows with
					// quantities 2 and 3 give '5'.
					Dao.getInstance().getUserBuyInfo().setCartgoodscount(checkProductsNum() + "");
					adapterCartNative.updateDataSet(products);
					listViewReset();
					ex_layout.setVisibility(View.GONE);
					small_loading.setVisibility(View.GONE);
					page_loading.setVisibility(View.GONE);
					cart_products.setVisibility(View.VISIBLE);
					// showEmptyLayout returns 0, which is View.VISIBLE, so an empty cart shows
					// content_empty and also reloads recommendations.
					content_empty.setVisibility(products.size() > 0 ? View.GONE : showEmptyLayout());
					isLoading = false;
					checkTips();
					break;
				default:
					break;
				}
			}

		};

	}

	/**
	 * Stops header and footer animations, shows the stored last refresh time (or a default text
	 * when the stored value is empty), then stores the current date, so the header always shows
	 * the time of the previous reset.
	 */
	private void listViewReset() {
		cart_products.stopRefresh();
		cart_products.stopLoadMore();
		String tag = getContextArgument().getString(R.string.title_cart);
		String time = PreferencesTool.getRefreshTime(getContextArgument(), tag);
		cart_products.setRefreshTime("".equalsIgnoreCase(time) ? getContextArgument().getString(R.string.my_listview_header_last_time_def) : time);
		PreferencesTool.setRefreshTime(getContextArgument(), tag, GlobalUtils.getDate());
	}

	// 初始化购物车数据
	private void checkDataForCartContent(String result, int tage) {
		// A reply counts as failed when it cannot be parsed or has neither a domestic cart list
		// nor an abroad list; a present but empty list counts as success.
		CartContent mCartContent = JsonUtil.INSTANCE.getCartContent(result);
		if (mCartContent == null || (mCartContent.getCartList() == null && mCartContent.getAbroad() == null)) {
			switch (tage) {
			case HANDLER_ACTION_UPDATE:
				httpHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE_EX);
				break;
			case HANDLER_ACTION_CHANGE:
				httpHandler.sendEmptyMessage(HANDLER_ACTION_CHANGE_EX);
				break;
			case HANDLER_ACTION_DELETE:
				httpHandler.sendEmptyMessage(HANDLER_ACTION_DELETE_EX);
				break;
			default:
				break;
			}
		} else {
			switch (tage) {
			case HANDLER_ACTION_UPDATE:
				// The parsed object travels in msg.obj and the RETURN branch casts it back.
				httpHandler.sendMessage(httpHandler.obtainMessage(HANDLER_ACTION_UPDATE_RETURN, mCartContent));
				break;
			case HANDLER_ACTION_CHANGE:
				httpHandler.sendMessage(httpHandler.obtainMessage(HANDLER_ACTION_CHANGE_RETURN, mCartContent));
				break;
			case HANDLER_ACTION_DELETE:
				httpHandler.sendMessage(httpHandler.obtainMessage(HANDLER_ACTION_DELETE_RETURN, mCartContent));
				break;
			default:
				break;
			}
		}
	}

	// 转换数据
	private void convertData() {
		// products is replaced with a new list each time rather than edited in place.
		products = new ArrayList<CartContentActivityProduct>();

		// 如果有国内数据
		ArrayList<CartContentActivityProduct> domesticProducts = new ArrayList<CartContentActivityProduct>();
		// Domestic order: an optional title row, then for each activity an optional group header
		// followed by its products, then one summary row. E.g. one titled activity with two
		// products gives title, header, product, product, summary.
		if (cartContent.getCartList() != null) {
			for (int i = 0; i < cartContent.getCartList().size(); i++) {
				CartContentActivity activity = cartContent.getCartList().get(i);
				boolean hasGroup = (activity.getTitle() != null && !"".equals(activity.getTitle()) && activity.getProductList() != null && !activity.getProductList()
						.isEmpty());
				// A header is added only for an activity with a non-empty title and at least one
				// product.
				if (hasGroup) {
					CartContentActivityProduct product = new CartContentActivityProduct();
					product.setViewType(2);
					product.setCountryType(1);
					// activityIndex and productIndex record where a row sits in cartContent, so
					// itemSelect and itemDelete can reach the same entry later.
					product.setActivityIndex(i);
					product.setGroupId(activity.getId());
					product.setGroupPromoId(activity.getPromoId());
					product.setGroupTitle(activity.getTitle());
					product.setGroupHeader(activity.getHeader());
					product.setGroupPromoTag(activity.getPromoTag());
					domesticProducts.add(product);
				}
				// Product rows are the very objects held in cartContent, so the setters below also
				// change the parsed data.
				for (int j = 0; j < activity.getProductList().size(); j++) {
					CartContentActivityProduct product = activity.getProductList().get(j);
					product.setViewType(0);
					product.setCountryType(1);
					product.setActivityIndex(i);
					product.setProductIndex(j);
					// topLineType 1 marks products that sit under a group header.
					product.setTopLineType(hasGroup ? 1 : 0);
					product.setShowBottomLine(false);
					product.setGroupId(activity.getId());
					// Each product gets the cart-wide max quantity, which itemAdd compares
					// against.
					product.setMaxQuantity(cartContent.getMaxQuantity());
					domesticProducts.add(product);
				}
			}
			// Title and summary are added only when the section has rows, so an empty domestic
			// cart adds nothing.
			if (!domesticProducts.isEmpty()) {
				if (cartContent.getDomesticTitle() != null && !"".equals(cartContent.getDomesticTitle())) {
					CartContentActivityProduct product = new CartContentActivityProduct();
					product.setViewType(1);
					product.setCountryType(1);
					product.setDomesticTitle(cartContent.getDomesticTitle());
					domesticProducts.add(0, product);
				}
				CartContentActivityProduct product = new CartContentActivityProduct();
				product.setViewType(3);
				product.setCountryType(1);
				product.setShowBottomLine(false);
				// The domestic summary has no divider; abroad summaries set one, and the last row
				// is fixed up at the end.
				product.setShowBottomDivider(false);
				product.setTotalAmount(cartContent.getTotalAmount());
				product.setSpareAmount(cartContent.getSpareAmount());
				product.setIsCheckedAll(cartContent.getIsCheckedAll());
				product.setTotalSettlement(cartContent.getTotalSettlement());
				domesticProducts.add(product);
			}
		}

		// 如果有海淘数据
		ArrayList<CartContentActivityProduct> abroadProducts = new ArrayList<CartContentActivityProduct>();
		if (cartContent.getAbroad() != null) {
			// Each entry of getAbroad is its own sub-cart with its own totals and checked-all
			// flag; checkIndex records which one, and each non-empty sub-cart ends with its own
			// summary row.
			for (int i = 0; i < cartContent.getAbroad().size(); i++) {
				ArrayList<CartContentActivityProduct> temp = new ArrayList<CartContentActivityProduct>();
				CartContent cartContentAbroad = cartContent.getAbroad().get(i);
				for (int j = 0; j < cartContentAbroad.getCartList().size(); j++) {
					CartContentActivity activity = cartContentAbroad.getCartList().get(j);
					boolean hasGroup = (activity.getTitle() != null && !"".equals(activity.getTitle()) && activity.getProductList() != null && !activity.getProductList()
							.isEmpty());
					if (hasGroup) {
						CartContentActivityProduct product = new CartContentActivityProduct();
						product.setViewType(2);
						product.setCountryType(2);
						product.setCheckIndex(i);
						product.setActivityIndex(j);
						product.setGroupId(activity.getId());
						product.setGroupPromoId(activity.getPromoId());
						product.setGroupTitle(activity.getTitle());
						product.setGroupHeader(activity.getHeader());
						product.setGroupPromoTag(activity.getPromoTag());
						temp.add(product);
					}
					for (int k = 0; k < activity.getProductList().size(); k++) {
						CartContentActivityProduct product = activity.getProductList().get(k);
						product.setViewType(0);
						product.setCountryType(2);
						product.setCheckIndex(i);
						product.setActivityIndex(j);
						product.setProductIndex(k);
						product.setTopLineType(hasGroup ? 1 : 0);
						product.setShowBottomLine(false);
						product.setGroupId(activity.getId());
						product.setMaxQuantity(cartContentAbroad.getMaxQuantity());
						temp.add(product);
					}
				}
				if (!temp.isEmpty()) {
					CartContentActivityProduct product = new CartContentActivityProduct();
					product.setViewType(3);
					product.setCountryType(2);
					product.setCheckIndex(i);
					product.setShowBottomLine(false);
					product.setShowBottomDivider(true);
					product.setTotalAmount(cartContentAbroad.getTotalAmount());
					product.setSpareAmount(cartContentAbroad.getSpareAmount());
					product.setIsCheckedAll(cartContentAbroad.getIsCheckedAll());
					product.setTotalSettlement(cartContentAbroad.getTotalSettlement());
					temp.add(product);
				}
				abroadProducts.addAll(temp);
			}
			if (!abroadProducts.isEmpty()) {
				// The abroad title row also carries the customs prompt.
				if (cartContent.getAbroadTitle() != null && !"".equals(cartContent.getAbroadTitle())) {
					CartContentActivityProduct product = new CartContentActivityProduct();
					product.setViewType(1);
					product.setCountryType(2);
					product.setAbroadTitle(cartContent.getAbroadTitle());
					product.setCustomsPrompt(cartContent.getCustomsPrompt());
					abroadProducts.add(0, product);
				}
			}
		}
		// Domestic rows always come before abroad rows.
		products.addAll(domesticProducts);
		products.addAll(abroadProducts);
		if (products.size() > 0) {
			// Only the last row shows a bottom line and no divider, overriding what was set above;
			// e.g. a last abroad summary loses its divider.
			products.get(products.size() - 1).setShowBottomDivider(false);
			products.get(products.size() - 1).setShowBottomLine(true);
		}
	}

	/** <pre>
	 * 查询购物车中商品件数.not count groups.
	 * @return
	 * */
	private int checkProductsNum() {
		// Adds getQuantity of product rows only, skipping title, header and summary rows; each
		// quantity must parse as an integer or Integer.valueOf throws.
		int num = 0;
		if (products == null || products.size() <= 0)
			return num;
		for (int i = 0; i < products.size(); i++)
			if (products.get(i).getViewType() == 0)
				num += Integer.valueOf(products.get(i).getQuantity());
		return num;
	}

	/**
	 * <pre>
	 * 单选商品{@link #itemSelect(int)}
	 * @param position 商品
	 */
	public void itemSelect(int position) {
		// Only rows whose valid is '0' can be toggled; taps on other rows do nothing.
		if ("0".equals(products.get(position).getValid())) {
			small_loading.setVisibility(View.VISIBLE);
			// The flag is flipped both in cartContent and in the row, keeping the two in agreement
			// until the server reply rebuilds them.
			boolean isChecked = "1".equals(products.get(position).getIsChecked());
			int countryType = products.get(position).getCountryType();
			int activityIndex = products.get(position).getActivityIndex();
			int productIndex = products.get(position).getProductIndex();
			if (1 == countryType) {
				cartContent.getCartList().get(activityIndex).getProductList().get(productIndex).setIsChecked(isChecked ? "0" : "1");
			} else {
				int checkIndex = products.get(position).getCheckIndex();
				cartContent.getAbroad().get(checkIndex).getCartList().get(activityIndex).getProductList().get(productIndex).setIsChecked(isChecked ? "0" : "1");
			}
			products.get(position).setIsChecked(isChecked ? "0" : "1");
			adapterCartNative.updateDataSet(products);
			// The new selection reaches the server through checkSelect in the UPDATE branch; no
			// change request is sent.
			httpHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);
			SPAnalyticTool.INSTANCE.addEvent("ShoppingCar_Click_Selected", "" + position, "" + products.get(position).getCartDetailId(), ""
					+ products.get(position).getName());
		}
	}

	/**
	 * <pre>
	 * 全选商品{@link #itemSelectAll(int)}
	 * @param position 商品
	 */
	public void itemSelectAll(int position) {
		// position is a summary row whose isCheckedAll holds the current state: '0' turns into
		// '1', and any other value turns into '0'.
		small_loading.setVisibility(View.VISIBLE);
		int countryType = products.get(position).getCountryType();
		String isCheckedAll = products.get(position).getIsCheckedAll();
		if (1 == countryType) {
			cartContent.setIsCheckedAll("0".equals(isCheckedAll) ? "1" : "0");
			buildCheck(cartContent.getCartList(), "0".equals(isCheckedAll) ? "1" : "0");
		} else {
			int checkIndex = products.get(position).getCheckIndex();
			cartContent.getAbroad().get(checkIndex).setIsCheckedAll("0".equals(isCheckedAll) ? "1" : "0");
			buildCheck(cartContent.getAbroad().get(checkIndex).getCartList(), "0".equals(isCheckedAll) ? "1" : "0");
		}
		// convertData rebuilds products so the summary and product rows show the new flags before
		// the server answers.
		convertData();
		adapterCartNative.updateDataSet(products);
		httpHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);
		SPAnalyticTool.INSTANCE.addEvent("ShoppingCar_Click_SelectedAll", "", "", "");
	}

	/** <pre>
	 * 构建单/多品牌全选，无效商品一律不选
	 * @param activities
	 * @param isChecked
	 * */
	private void buildCheck(ArrayList<CartContentActivity> activities, String isChecked) {
		// E.g. select-all with '1' over products whose valid is '0' and '1' checks the first and
		// clears the second.
		for (int i = 0; i < activities.size(); i++) {
			for (int j = 0; j < activities.get(i).getProductList().size(); j++) {
				if ("0".equals(activities.get(i).getProductList().get(j).getValid())) {
					activities.get(i).getProductList().get(j).setIsChecked(isChecked);
				} else {
					activities.get(i).getProductList().get(j).setIsChecked("0");
				}
			}
		}
	}

	/**
	 * 删除
	 * 
	 * @param position
	 */
	public void itemDelete(int position) {
		small_loading.setVisibility(View.VISIBLE);
		SPAnalyticTool.INSTANCE.addEvent("ShoppingCar_Delete", "" + position, "" + products.get(position).getCartDetailId(), "" + products.get(position).getName());
		// detailId is read before the local removal; the DELETE branch sends it.
		detailId = products.get(position).getCartDetailId();
		int countryType = products.get(position).getCountryType();
		int activityIndex = products.get(position).getActivityIndex();
		int productIndex = products.get(position).getProductIndex();
		if (1 == countryType) {
			// The product is removed by index and convertData then renumbers the rows, so later
			// products in that activity get productIndex one lower.
			cartContent.getCartList().get(activityIndex).getProductList().remove(productIndex);
		} else {
			int checkIndex = products.get(position).getCheckIndex();
			cartContent.getAbroad().get(checkIndex).getCartList().get(activityIndex).getProductList().remove(productIndex);
		}
		convertData();
		adapterCartNative.updateDataSet(products);
		httpHandler.sendEmptyMessage(HANDLER_ACTION_DELETE);
	}

	/**
	 * 添加数量
	 * 
	 * @param position
	 */
	public void itemAdd(int position) {
		// The cap is the smaller of stock count and max quantity; e.g. count 3 and max 5 give
		// maxNum 3, so at quantity 3 a toast shows and nothing is sent.
		int quantity = Integer.valueOf(products.get(position).getQuantity());
		int maxQuantity = Integer.valueOf(products.get(position).getMaxQuantity());
		int count = Integer.valueOf(products.get(position).getCount());
		int maxNum = count <= maxQuantity ? count : maxQuantity;
		if (quantity >= maxNum) {
			GlobalUtils.showToast(getContextArgument(), getContextArgument().getString(R.string.max_buy_num_tips, maxNum));
		} else {
			small_loading.setVisibility(View.VISIBLE);
			region = products.get(position).getCountryType() + "";
			// cartItem has the form 'cartDetailId_newQuantity', e.g. ids 7 at quantity 3 give
			// '7_4'.
			cartItem = products.get(position).getCartDetailId() + "_" + (quantity + 1);
			// The quantity is raised locally before the request; if the change fails, the fallback
			// update reloads server values.
			products.get(position).setQuantity((quantity + 1) + "");
			adapterCartNative.updateDataSet(products);
			httpHandler.sendEmptyMessage(HANDLER_ACTION_CHANGE);
			SPAnalyticTool.INSTANCE.addEvent("ShoppingCar_Add", "" + position, "" + products.get(position).getCartDetailId(), ""
					+ products.get(position).getName());
		}
	}

	/**
	 * 减少数量
	 * 
	 * @param position
	 */
	public void itemReduce(int position) {
		int quantity = Integer.valueOf(products.get(position).getQuantity());
		// Quantity never drops below 1 here; removing a product goes through the swipe delete.
		if (quantity > 1) {
			small_loading.setVisibility(View.VISIBLE);
			region = products.get(position).getCountryType() + "";
			cartItem = products.get(position).getCartDetailId() + "_" + (quantity - 1);
			products.get(position).setQuantity((quantity - 1) + "");
			adapterCartNative.updateDataSet(products);
			httpHandler.sendEmptyMessage(HANDLER_ACTION_CHANGE);
			SPAnalyticTool.INSTANCE.addEvent("ShoppingCar_Decrease", "" + position, "" + products.get(position).getCartDetailId(), ""
					+ products.get(position).getName());
		}
	}

	/**
	 * 获取购物车中所有选择的数据，进入确认订单
	 * 
	 * @param position
	 */
	public void checkout(int position) {
		// Only the region of the tapped summary row is checked out: domestic uses the main cart
		// list, abroad the sub-cart at checkIndex. When nothing there is checked, no screen opens.
		String checkStr = "";
		int countryType = products.get(position).getCountryType();
		if (1 == countryType) {
			checkStr = buildCheckStr(cartContent.getCartList());
		} else {
			int checkIndex = products.get(position).getCheckIndex();
			checkStr = buildCheckStr(cartContent.getAbroad().get(checkIndex).getCartList());
		}
		if (!"".equals(checkStr)) {
			Intent intent = new Intent(getContextArgument(), ActivityComfirmOrder.class);
			intent.putExtra("data", checkStr);
			// The abroad extra carries countryType as text, '1' or '2'.
			intent.putExtra("abroad", "" + countryType);
			SPAnalyticTool.INSTANCE.addEvent("ShoppingCar_Click_SettlementButton", "", checkStr, "");
			startActivity(intent);
		}
	}

	// 获取购物车中所有选择的数据
	private String buildCheckStr(ArrayList<CartContentActivity> activities) {
		// Joins checked cartDetailIds with '|', e.g. checked ids 7 and 9 give '7|9'; returns an
		// empty string when none are checked.
		String checkStr = "";
		for (int i = 0; i < activities.size(); i++) {
			for (int j = 0; j < activities.get(i).getProductList().size(); j++) {
				if ("1".equals(activities.get(i).getProductList().get(j).getIsChecked())) {
					String detailId = activities.get(i).getProductList().get(j).getCartDetailId();
					if ("".equals(checkStr)) {
						checkStr += detailId;
					} else {
						checkStr += "|" + detailId;
					}
				}
			}
		}
		return checkStr;
	}

	// 获取购物车中所有选择的数据
	private void checkSelect() {
		// Unlike buildCheckStr, this scans the flat rows of both regions, so checkedStr covers
		// domestic and abroad selections together.
		checkedStr = "";
		if (products == null || products.size() <= 0)
			return;
		for (int i = 0; i < products.size(); i++)
			if (products.get(i).getViewType() == 0 && "1".equals(products.get(i).getIsChecked()))
				if ("".equals(checkedStr))
					checkedStr += products.get(i).getCartDetailId();
				else
					checkedStr += ("|" + products.get(i).getCartDetailId());
	}

	/** <pre>
	 * 提示语{@link #checkTips()}
	 * */
	private void checkTips() {
		// A non-empty prompt shows for 3000 ms; any pending close is removed first so a new prompt
		// gets its full time.
		String tips = cartContent.getPrompt();
		if (!"".equals(tips)) {
			cart_tips.setText(tips);
			cart_tips.setVisibility(View.VISIBLE);
			httpHandler.removeMessages(HANDLER_ACTION_CLOSE_TIPS);
			httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_CLOSE_TIPS, 3000);
		} else {
			cart_tips.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping the error panel retries the update behind the full-page loader.
			case R.id.ex_layout:
				ex_layout.setVisibility(View.GONE);
				content_empty.setVisibility(View.GONE);
				cart_products.setVisibility(View.GONE);
				small_loading.setVisibility(View.GONE);
				page_loading.setVisibility(View.VISIBLE);
				httpHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);
				break;
			case R.id.title_back:
				getActivityArgument().finish();
				break;
			default:
				break;
			}
		}
	};

	/** <pre>
	 * 空白处理
	 * @return
	 */
	public int showEmptyLayout() {
		// Hides and clears the recommendation strip and requests it again; the strip reappears
		// only if the reply holds products.
		recommendLayout.setVisibility(View.GONE);
		recommendProducts.removeAllViews();
		httpHandler.sendEmptyMessage(HANDLER_ACTION_RECOMMEND_UPDATE);
		return 0;
	}

	private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {

		@Override
		public void onRefresh() {
			// Skips a pull while a cart request is in flight; isLoading is cleared by the RETURN
			// and EX branches.
			if (!isLoading) {
				isLoading = true;
				small_loading.setVisibility(View.VISIBLE);
				httpHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE);
			}
		}

		@Override
		public void onLoadMore() {
		}

		@Override
		public void onScrollChanged(float x, float y, float oldx, float oldy) {
		}

	};

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			// A single red delete button, 74dp wide; its click goes to itemDelete.
			SwipeMenuItem deleteItem = new SwipeMenuItem(getContextArgument());
			deleteItem.setBackground(R.color.new_background_red_full);
			deleteItem.setWidth(GlobalUtils.dip2px(getContextArgument(), 74.0F));
			deleteItem.setTitle(getContextArgument().getString(R.string.delete));
			deleteItem.setTitleColor(getContextArgument().getResources().getColor(R.color.txt_white));
			deleteItem.setTitleSize(16);
			menu.addMenuItem(deleteItem);
		}

	};

	private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			itemDelete(position);
			return false;
		}
	};

	/** <pre>
	 * 推荐商品展示，此展示需在首次打开界面时或购物车为空时
	 */
	private void checkAndUpdateForRecommend(String result) {
		ArrayList<ListProductBean> recProducts = JsonUtil.INSTANCE.getRecommendProducts(result);
		if (recProducts != null && !recProducts.isEmpty()) {
			// 避免重复请求时推荐商品被重复添加
			recommendProducts.removeAllViews();
			// Children are cleared first, so this can be called on each resume without adding the
			// strip twice.
			ListProductBean productBean = null;
			LinearLayout.LayoutParams layoutParams = null;
			TextView tv;
			View view;
			// Sizes scale from wh[0] against a 720-wide layout: width is 188/720 of it and height
			// keeps the 252:188 ratio, e.g. 1080 gives 282 by 378.
			int[] wh = GlobalUtils.getDisplayMetrics(getActivityArgument());
			for (int i = 0; i < recProducts.size(); i++) {
				productBean = recProducts.get(i);
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				view = View.inflate(getContextArgument(), R.layout.layout_product_recommend_view, null);
				view.setLayoutParams(layoutParams);
				ImageView product_img = (ImageView) view.findViewById(R.id.product_img);
				product_img.getLayoutParams().width = wh[0] * 188 / 720;
				product_img.getLayoutParams().height = wh[0] * 188 / 720 * 252 / 188;
				// The image URL is requested at 188 by 252, the same ratio as the view.
				String url = Dao.getInstance().newBuildImageURL(productBean.getPic(), 188, 252);
				ImageLoader.getInstance().displayImage(url, product_img);
				tv = (TextView) view.findViewById(R.id.product_name);
				tv.getLayoutParams().width = wh[0] * 188 / 720;
				tv.setText(productBean.getProductName());
				String price = Dao.getInstance().getUserProductPrice(productBean);
				tv = (TextView) view.findViewById(R.id.product_price);
				tv.getLayoutParams().width = wh[0] * 188 / 720;
				tv.setText("¥" + price);
				// The bean is stored as the tag so the shared click listener knows which product
				// was tapped.
				view.setTag(productBean);
				view.setOnClickListener(recommendClickListener);
				recommendProducts.addView(view);
			}
			recommendLayout.setVisibility(View.VISIBLE);
		}
	}

	/** <pre>
	 * 点击进入商品详情页
	 * */
	View.OnClickListener recommendClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Opens product details with the id, postArea and count taken from the tapped view's
			// bean.
			ListProductBean productBean = (ListProductBean) view.getTag();
			Intent intent = new Intent(getContextArgument(), ActivityNewProductDetails.class);
			intent.putExtra("productId", productBean.getProductId());
			intent.putExtra("postArea", productBean.getPostArea());
			intent.putExtra("count", productBean.getCount());
			startActivity(intent);
		}
	};

}
