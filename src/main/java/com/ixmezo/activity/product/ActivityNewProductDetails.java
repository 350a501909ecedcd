/*
 * Shows a swipeable series of product detail pages, each a FragmentDetail from
 * NewDetailsFragmentAdapter, opened either for one product id taken from the intent or for a
 * product list kept in DetailInfoBean under a hash code. Fragments report back through
 * setDetailData, setJsonData, returnDetailResult and setScrollY, and only reports for the page at
 * position may change detailContent, the bottom buttons or the title bar fade. Favourite, cart,
 * buy-now and customer-service actions all read detailContent. Every request goes through one
 * HttpHandler tagged by setTage: doInBackground re-posts each response as a message, and
 * onPostExecute handles it by its what code. Actions that need a signed-in user open the login
 * screen for a result and carry on in onActivityResult under request codes 84 to 88.
 */
package com.ixmezo.activity.product;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmezo.bean.User;
import com.lib.api.bean.UserBuyInfo;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.Parser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseFragmentActivity;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.trade.ActivityCartNative;
import com.ixmezo.activity.trade.ActivityComfirmOrder;
import com.ixmezo.adapter.NewDetailsFragmentAdapter;
import com.ixmezo.bean.JSONBean;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._265.detail.DetailContent;
import com.ixmezo.bean._265.detail.DetailContentProductBasicFirstProp;
import com.ixmezo.bean._265.detail.DetailContentProductBasicSecondProp;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.FragmentDetail;
import com.ixmezo.fragment.FragmentDetailComment;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.ProductBuyView;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.mitenia.activity.ChatActivity;
import com.mitenia.menu.XNMethod;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商品详情页面
 * 
 */

@TargetApi(14)
public class ActivityNewProductDetails extends BaseFragmentActivity{
	/**
	 * Records which kind of buy view was opened, so dismissListener can pick the matching cancel
	 * event: cart button, buy button, or the attribute selector.
	 */
	private static final int DISMISS_TYPE_CAR = 1;
	private static final int DISMISS_TYPE_BUY = 2;
	private static final int DISMISS_TYPE_ATB = 3;
	/**
	 * Handler codes come in families: 10xxx tags a request, 30xxx carries a successful result to
	 * onPostExecute, and 20xxx reports a failure. The add-to-cart family reuses its 10004 request
	 * code as the result message instead of 30004.
	 */
	private static final int HANDLER_ACTION_GET_LIST_DATA = 10001;
	private static final int HANDLER_ACTION_GET_LIST_DATA_RETURN = 30001;
	private static final int HANDLER_ACTION_GET_LIST_DATA_EX = 20001;
	private static final int HANDLER_ACTION_COLLECTION_ADD = 10002;
	private static final int HANDLER_ACTION_COLLECTION_ADD_RETURN = 30002;
	private static final int HANDLER_ACTION_COLLECTION_ADD_EX = 20002;
	private static final int HANDLER_ACTION_COLLECTION_CANCEL = 10003;
	private static final int HANDLER_ACTION_COLLECTION_CANCEL_RETURN = 30003;
	private static final int HANDLER_ACTION_COLLECTION_CANCEL_EX = 20003;
	private static final int HANDLER_ACTION_ADD_TO_CART = 10004;
	private static final int HANDLER_ACTION_ADD_TO_CART_RETURN = 30004;
	private static final int HANDLER_ACTION_ADD_TO_CART_EX = 20004;
	private static final int HANDLER_ACTION_USER_BUY_INFO = 10005;
	private static final int HANDLER_ACTION_USER_BUY_INFO_RETURN = 30005;
	private static final int HANDLER_ACTION_USER_BUY_INFO_EX = 20005;
	/**
	 * Posted with a 5000 ms delay by showCheckPop so the add-to-cart popup closes by itself;
	 * removed again whenever the popup is replaced or its button is tapped.
	 */
	private static final int HANDLER_ACTION_DISMISS_POP = 10006;

	private LinearLayout content_empty;
	/**
	 * Shown instead of the pager content when a single-product page fails to load; tapping it
	 * retries the fragment at index 0.
	 */
	private LinearLayout ex_layout;// 无网络或错误正在加载
	private LinearLayout page_loading;
	private RelativeLayout page_layout;
	private ImageView customer_btn;
	private ImageView detail_guide;
	private View alpha_view;
	private ImageView title_back;
	private ImageView title_share;
	private ImageView title_collect;
	private ImageView cart_icon;
	private ViewPager detail_pager;
	private TextView just_to_buy;
	private TextView add_to_cart;
	private TextView num_tip;
	private FrameLayout comment_windown;
	private ImageView line_2;
	// 动画相关参数
	private ImageView carAnimView;
	/**
	 * Floating copy of the selected favourite icon; it is added to page_layout once and reused by
	 * every favourite animation.
	 */
	private ImageView favAnimView;
	private TranslateAnimation carTranAnim;
	private ScaleAnimation carScaleAnim;
	private TranslateAnimation favTranAnim;
	private AlphaAnimation favAlphaAnim;
	private AnimationSet carAnimSet;
	private AnimationSet favAnimSet;
	
	private NewDetailsFragmentAdapter detailsFragmentAdapter;

	/**
	 * Products backing the pager. The list starts with one placeholder bean or with a copy of the
	 * shared DetailInfoBean list, and checkProducts appends each further page to it.
	 */
	private ArrayList<ListProductBean> ProductBeans;
	/**
	 * Index of the selected page. It is updated in onPageSelected only after animByPageChanged has
	 * compared it with the new index.
	 */
	private int position;
	/**
	 * "0" shows the share button and allows the add-to-cart button. The value comes from the
	 * intent and is replaced by the product's own type once its details arrive.
	 */
	private String productType = "0";
	private String activityId = "";
	/**
	 * Non-empty only in single-product mode, where returnDetailResult also drives the full-page
	 * loading and error layouts.
	 */
	private String productId = null;
	/**
	 * type selects which list endpoint requestProducts calls (10001, 10002, 10003, 10005, 10007,
	 * 10009 or 10010); it stays -1 in single-product mode, so no more pages are fetched. pageIdx
	 * is the next page to request.
	 */
	private int type = -1,pageIdx;
	/**
	 * prams holds the list query as "+"-separated parts, and hashCode keys this list's entries in
	 * DetailInfoBean.
	 */
	private String prams,hashCode;
	/**
	 * wh is the screen size as {width, height}. favLocation and carLocation receive the on-screen
	 * position of the favourite and cart icons on every layout pass, and the fly-in animations use
	 * them.
	 */
	private int[] wh, favLocation = new int[2], carLocation = new int[2];
	/**
	 * alpha_high is a quarter of the screen height: the scroll distance at which the title
	 * background reaches full opacity. current_y is the last scroll value, already clamped to that
	 * height.
	 */
	private int alpha_high,current_y = 0;
	
	private HttpHandler httpHandler;
	/**
	 * Details of the product on the current page. It is null until that page's fragment reports
	 * through setDetailData, and reset to null on every page change, so the action buttons do
	 * nothing until the new data arrives.
	 */
	private DetailContent detailContent = null;
	/**
	 * Snapshot of detailContent taken when a favourite request starts, so the reply updates the
	 * product that was tapped even if the user has swiped to another page meanwhile.
	 */
	private DetailContent collectContent = null;
	private int collectPosition;
	private ProductBuyView mBuyView;
	private FragmentDetailComment comment;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private PopupWindow popupWindow;
	/**
	 * pbvType selects what checkBuyResult does: 1 adds to the cart, 2 buys now. dismissType holds
	 * one of the DISMISS_TYPE_ values.
	 */
	private int pbvType = -1,dismissType = -1;
	/**
	 * isLoading blocks a second page request while one is pending. isOpened stops a second buy
	 * view from stacking on an open one until dismissListener clears it. isShowComment routes the
	 * back actions to closeComment.
	 */
	private boolean isLoading = false,isDestroy = false,isOpened = false,isShowComment = false;
	/**
	 * Passed to the fragment adapter; it is false on phone models that
	 * GlobalUtils.checkFilterPhoneModel matches.
	 */
	private boolean enableSmoothScroll = true;
	/**
	 * Stays true until the pager reports its first scroll or scroll-state change; fragments can
	 * read it through isPageInit().
	 */
	private boolean isPageInit = true;
	/**
	 * Holds the latest title fade, so buildAlphaAnim can replace it.
	 */
	private AlphaAnimation animation;

	/**
	 * Reads the launch extras, binds the views, then builds the product list either from a single
	 * id or from the shared DetailInfoBean entry. The bottom buttons and pager are set up only
	 * after that list exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Each extra is read inside its own try, so missing extras leave the field defaults in
			// place instead of crashing.
			productType = getIntent().getExtras().getString("product_type", "0");
		} catch (Exception e) {
		}
		try {
			activityId = getIntent().getExtras().getString("activityId", "");
		} catch (Exception e) {
		}
		try {
			// The id is looked up under "data" first; "productId" is tried only when that gives
			// nothing.
			productId = getIntent().getExtras().getString("data","");
		} catch (Exception e) {
		}
		if(productId == null || "".equals(productId)){
			try {
				productId = getIntent().getExtras().getString("productId","");
			} catch (Exception e) {
			}
		}

		setContentView(R.layout.activity_new_details);
		page_layout = (RelativeLayout) findViewById(R.id.page_layout);
		// Smooth scrolling is turned off on phone models that GlobalUtils.checkFilterPhoneModel
		// flags.
		enableSmoothScroll = GlobalUtils.checkFilterPhoneModel() ? false : true;

		detail_guide = (ImageView) findViewById(R.id.detail_guide);
		detail_guide.setOnClickListener(clickListener);
		// The guide overlay appears until the user has stepped through it once; the click handler
		// sets the preference.
		if(!PreferencesTool.getDetailGuideLaunched(this)){
			detail_guide.setVisibility(View.VISIBLE);
		}else{
			detail_guide.setVisibility(View.GONE);
		}
		page_loading = (LinearLayout) findViewById(R.id.page_loading);
		content_empty = (LinearLayout) findViewById(R.id.content_empty);
		ex_layout = (LinearLayout) findViewById(R.id.ex_layout);
		ex_layout.setOnClickListener(clickListener);
		
		// 标题栏
		alpha_view = findViewById(R.id.alpha_view);
		// Title background starts fully transparent; setScrollY and animByPageChanged fade it in
		// as the page scrolls.
		alpha_view.setAlpha(0);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_share = (ImageView) findViewById(R.id.title_share);
		title_collect = (ImageView) findViewById(R.id.title_collect);
		cart_icon = (ImageView) findViewById(R.id.cart_icon);
		customer_btn = (ImageView) findViewById(R.id.customer_btn);
		title_back.setOnClickListener(clickListener);
		title_share.setOnClickListener(clickListener);
		findViewById(R.id.collect_layout).setOnClickListener(clickListener);
		cart_icon.setOnClickListener(clickListener);
		customer_btn.setOnClickListener(clickListener);
		// Re-reads the favourite icon's screen position after each layout, so buildAnimationForFav
		// starts the floating icon from where the real icon sits.
		title_collect.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				title_collect.getLocationOnScreen(favLocation);
			}
		});
		// Likewise tracks the cart icon's screen position, which is the end point and scale pivot
		// of the add-to-cart animation.
		cart_icon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				cart_icon.getLocationOnScreen(carLocation);
			}
		});
		// Share button visibility is decided once here from the launch product type.
		title_share.setVisibility("0".equals(productType) ? View.VISIBLE : View.GONE);
		// 底部
		num_tip = (TextView) findViewById(R.id.num_tip);
		just_to_buy = (TextView) findViewById(R.id.just_to_buy);
		add_to_cart = (TextView) findViewById(R.id.add_to_cart);
		num_tip.setOnClickListener(clickListener);
		just_to_buy.setOnClickListener(clickListener);
		add_to_cart.setOnClickListener(clickListener);
		comment_windown = (FrameLayout) findViewById(R.id.comment_windown);
		fragmentManager = this.getSupportFragmentManager();
		line_2 = (ImageView) findViewById(R.id.line_2);

		// For example, a 1080x1920 screen gives wh = {1080, 1920} and alpha_high = 480.
		wh = GlobalUtils.getDisplayMetrics(this);
		alpha_high = wh[1] / 4;

		initHandler();

		ProductBeans = new ArrayList<ListProductBean>();

		// Single-product mode: one bean holding only the id, with count and postArea from the
		// extras (both default to "1"), so the pager has one page while the fragment loads the
		// rest.
		if (productId != null && !"".equals(productId)) {
			page_loading.setVisibility(View.VISIBLE);
			// These two extras are read without a try, which assumes that extras exist whenever a
			// product id was found.
			String count = getIntent().getExtras().getString("count","1");
			String postArea = getIntent().getExtras().getString("postArea","1");

			ListProductBean productBean = new ListProductBean();
			productBean.setProductId(productId);
			productBean.setPic("");
			productBean.setBrandNameEN("");
			productBean.setProductName("");
			productBean.setPrefix("");
			productBean.setSuffix("");
			productBean.setCount(count);
			productBean.setPostArea(postArea);
			ProductBeans.add(productBean);
			position = 0;
		} else {
			// List mode reads the hash code and finishes when there are no extras at all.
			// Products, starting index, list type, page index and query come from the shared store
			// under that code.
			try {
				hashCode =  getIntent().getExtras().getString("hash_code");
			} catch (Exception e) {
				finish();
				return;
			}
			ProductBeans.addAll(DetailInfoBean.INSTANCE.getProducts("" + hashCode));
			position = DetailInfoBean.INSTANCE.getPosition("" + hashCode);
			type = DetailInfoBean.INSTANCE.getType("" + hashCode);
			pageIdx = DetailInfoBean.INSTANCE.getPageIdxsMap("" + hashCode);
			prams = DetailInfoBean.INSTANCE.getPramsMap("" + hashCode);
		}
		// Sets the favourite icon, cart badge and buttons before any details arrive. A list count
		// of "0" already shows the product as sold out.
		updateCollectionInfo();
		updateCartInfo();
		updateToolBar("0".equals(ProductBeans.get(position).getCount()),"1");

		detailsFragmentAdapter = new NewDetailsFragmentAdapter(this, this,getSupportFragmentManager(), ProductBeans, wh,productType,activityId, enableSmoothScroll);

		detail_pager = (ViewPager) findViewById(R.id.detail_pager);
		// Always true here, because the class targets API 14.
		if(Build.VERSION.SDK_INT >= 14){
			detail_pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		detail_pager.setOnPageChangeListener(pageChangeListener);
		detail_pager.setAdapter(detailsFragmentAdapter);
		// Jumps to the page that was tapped in the list. The listener was attached before this
		// call, so the call can also reach onPageSelected.
		detail_pager.setCurrentItem(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the cart badge on every return, since other screens may have changed the cart.
		updateCartInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks the activity as gone, so a late page response in checkProducts is not appended,
		// and closes any open add-to-cart popup.
		isDestroy = true;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		MobclickAgent.onEvent(this, "Out_App", "Detail");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a login started for a favourite (84), the favourite action runs only if the user
		// is now signed in.
		if (requestCode == 84) {// 登录收藏
			if (Dao.getInstance().getUser().isLogin()) {
				doProductCollect();
			}
		}
		// Code 85 opens the cart after login, again only if the login succeeded.
		if (requestCode == 85) {// 登录跳转购物车
			if (Dao.getInstance().getUser().isLogin()) {
				startActivity(new Intent(ActivityNewProductDetails.this, ActivityCartNative.class));
			}
		}
		// Code 86 resumes add-to-cart. It reads sku, pid and count from the returned intent, the
		// same keys checkBuyResult put into the login request, and tags the request so
		// onPostExecute goes on to the buy-info refresh and the cart animation.
		if (requestCode == 86 && data != null) {// 登录加入购物车
			User user = Dao.getInstance().getUser();
			httpHandler.setTage(HANDLER_ACTION_ADD_TO_CART);
			AppShangpin.getAPI().addProductsToCart(httpHandler, 30000, user.getUserid(), user.getSessionid(), data.getStringExtra("sku"), data.getStringExtra("pid"), ""+ activityId, data.getExtras().getInt("count"), 1);
		}
		// Codes 87 and 88 resume buy-now for region 1 and region 2. The order screen gets the
		// values returned by login plus this page's activityId and productType, which the login
		// request did not carry.
		if (requestCode == 87 && data != null) {// 登录立即购买
			Intent mIntent = new Intent(ActivityNewProductDetails.this,	ActivityComfirmOrder.class);
			mIntent.putExtra("domestic_buynow", data.getStringExtra("domestic_buynow"));
			mIntent.putExtra("productId", data.getStringExtra("productId"));
			mIntent.putExtra("skuId", data.getStringExtra("skuId"));
			mIntent.putExtra("amount", data.getStringExtra("amount"));
			mIntent.putExtra("region", data.getStringExtra("region"));
			mIntent.putExtra("activityId", activityId);
			mIntent.putExtra("product_type", productType);
			startActivity(mIntent);
		}
		if (requestCode == 88 && data != null) {// 登录立即购买
			Intent mIntent = new Intent(ActivityNewProductDetails.this, ActivityComfirmOrder.class);
			mIntent.putExtra("domestic_buynow", data.getStringExtra("domestic_buynow"));
			mIntent.putExtra("productId", data.getStringExtra("productId"));
			mIntent.putExtra("skuId", data.getStringExtra("skuId"));
			mIntent.putExtra("amount", data.getStringExtra("amount"));
			mIntent.putExtra("region", data.getStringExtra("region"));
			mIntent.putExtra("activityId", activityId);
			mIntent.putExtra("product_type", productType);
			startActivity(mIntent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * OnClickListener while responding to all click event
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// Retry after a full-page failure. Only single-product mode shows ex_layout, so index
			// 0 is the one and only page.
			case R.id.ex_layout:
				page_loading.setVisibility(View.VISIBLE);
				ex_layout.setVisibility(View.GONE);
				((FragmentDetail) detailsFragmentAdapter.instantiateItem(detail_pager, 0)).updateDetailInfo();
				break;
			// Back closes the comment overlay first and leaves the screen only when no overlay is
			// open.
			case R.id.title_back:
				if (isShowComment) {
					closeComment();
				} else {
					finish();
				}
				break;
			// Sharing needs the product's share block. Without it the user sees the no-network
			// tip, since details have not loaded yet.
			case R.id.title_share:
				if (detailContent != null	&& detailContent.getProduct() != null	&& detailContent.getProduct().getShare() != null) {
					String title = detailContent.getProduct().getShare().getTitle()	+ detailContent.getProduct().getShare().getDesc();
					// The share image is requested at 720x506 through the app's image URL builder.
					String img = Dao.getInstance().newBuildImageURL(detailContent.getProduct().getShare().getPic(), 720, 506);
					DialogUtils.getInstance().showShareDialog(ActivityNewProductDetails.this,title, img, detailContent.getProduct().getShare().getUrl());
					MobclickAgent.onEvent(ActivityNewProductDetails.this,"Detail_Share",detailContent.getProduct().getBasic().getProductId()	+ "|"+ detailContent.getProduct().getBasic().getProductName());
					SPAnalyticTool.INSTANCE.addEvent("Detail_Share",""+position,""+detailContent.getProduct().getBasic().getProductId(),""+detailContent.getProduct().getBasic().getProductName());
				} else {
					GlobalUtils.networkExceptionTips(ActivityNewProductDetails.this,R.string.not_network);
				}
				break;
			// The favourite action needs loaded basic details. Signed-out users go to login with
			// code 84, and onActivityResult retries the favourite from there.
			case R.id.collect_layout:
				if (detailContent != null	&& detailContent.getProduct() != null && detailContent.getProduct().getBasic() != null) {
					if (Dao.getInstance().getUser().isLogin()) {
						doProductCollect();
						MobclickAgent.onEvent(ActivityNewProductDetails.this,"Detail_Collection",detailContent.getProduct().getBasic().getProductId()+ "|"+ detailContent.getProduct().getBasic().getProductName());
					} else {
						Intent i = new Intent(ActivityNewProductDetails.this,ActivityLogin.class);
						startActivityForResult(i, 84);
						MobclickAgent.onEvent(ActivityNewProductDetails.this,"Detail_Login",detailContent.getProduct().getBasic().getProductId()+ "|"+ detailContent.getProduct().getBasic().getProductName());
						try {
							SPAnalyticTool.INSTANCE.addEvent("Detail_Login",""+position,""+detailContent.getProduct().getBasic().getProductId(),""+detailContent.getProduct().getBasic().getProductName());
						} catch (Exception e) {
						}
					}
				} else {
					GlobalUtils.networkExceptionTips(ActivityNewProductDetails.this,R.string.not_network);
				}
				break;
			// The cart icon and its count badge share one action. Analytics calls sit in try
			// blocks because detailContent may still be null here; a null only skips the event.
			case R.id.cart_icon:
			case R.id.num_tip:
				if (Dao.getInstance().getUser().isLogin()) {
					startActivity(new Intent(ActivityNewProductDetails.this,ActivityCartNative.class));
					try {
						MobclickAgent.onEvent(ActivityNewProductDetails.this,"Detail_OpenShoppingCar",detailContent.getProduct().getBasic().getProductId()+ "|"+ detailContent.getProduct().getBasic().getProductName());
					} catch (Exception e) {
					}
					try {
						SPAnalyticTool.INSTANCE.addEvent("Detail_OpenShoppingCar",""	+ position,""+ detailContent.getProduct().getBasic().getProductId(),	""+ detailContent.getProduct().getBasic().getProductName());
					} catch (Exception e) {
					}
				} else {
					Intent i = new Intent(ActivityNewProductDetails.this,ActivityLogin.class);
					startActivityForResult(i, 85);
					try {
						MobclickAgent.onEvent(ActivityNewProductDetails.this,"Detail_Login",detailContent.getProduct().getBasic().getProductId()+ "|"+ detailContent.getProduct().getBasic().getProductName());
					} catch (Exception e) {
					}
					try {
						SPAnalyticTool.INSTANCE.addEvent("Detail_Login",""	+ position,""+ detailContent.getProduct().getBasic().getProductId(),	""+ detailContent.getProduct().getBasic().getProductName());
					} catch (Exception e) {
					}
				}
				break;
			// Customer service needs loaded details, because buildItemParam reads the first sku
			// and picture from them.
			case R.id.customer_btn:
				if (detailContent != null && detailContent.getProduct() != null) {
					startOnlineCustomerService();
					MobclickAgent.onEvent(ActivityNewProductDetails.this,"Detail_UserService",detailContent.getProduct().getBasic().getProductId()+ "|"+ detailContent.getProduct().getBasic().getProductName());
					try {
						SPAnalyticTool.INSTANCE.addEvent("Detail_UserService",""+ position,""+ detailContent.getProduct().getBasic().getProductId(),""+ detailContent.getProduct().getBasic().getProductName());
					} catch (Exception e) {
					}
				}
				break;
			// Buy now opens the buy view in mode "1" with pbvType 2; the isOpened guard keeps a
			// second tap from opening another view before the first is dismissed.
			case R.id.just_to_buy:
				// Writes productType into the details first, so the buy view sees the type now in
				// effect.
				if (detailContent != null	&& detailContent.getProduct() != null && !isOpened) {
					isOpened = true;
					pbvType = 2;
					dismissType = DISMISS_TYPE_BUY;
					detailContent.setProductType(productType);
					mBuyView = new ProductBuyView(ActivityNewProductDetails.this,detailContent, buyWindowDimissListener, "1");
					mBuyView.setOnDismissListener(dismissListener);
					mBuyView.show();
					MobclickAgent.onEvent(ActivityNewProductDetails.this,"Detail_Buy",detailContent.getProduct().getBasic().getProductId()+ "|"+ detailContent.getProduct().getBasic().getProductName());
					try {
						SPAnalyticTool.INSTANCE.addEvent("Detail_Buy",""+ position,""+ detailContent.getProduct().getBasic().getProductId(),""+ detailContent.getProduct().getBasic().getProductName());
					} catch (Exception e) {
					}
				}
				break;
			// Add to cart follows the same steps with pbvType 1; the selection comes back through
			// buyWindowDimissListener.
			case R.id.add_to_cart:
				if (detailContent != null	&& detailContent.getProduct() != null && !isOpened) {
					isOpened = true;
					pbvType = 1;
					dismissType = DISMISS_TYPE_CAR;
					detailContent.setProductType(productType);
					mBuyView = new ProductBuyView(ActivityNewProductDetails.this,detailContent, buyWindowDimissListener, "1");
					mBuyView.setOnDismissListener(dismissListener);
					mBuyView.show();
					MobclickAgent.onEvent(ActivityNewProductDetails.this,"Detail_AddShoppingCar",	detailContent.getProduct().getBasic().getProductId()+ "|"+ detailContent.getProduct().getBasic().getProductName());
					try {
						SPAnalyticTool.INSTANCE.addEvent("Detail_AddShoppingCar",""+ position,""+ detailContent.getProduct().getBasic().getProductId(),""+ detailContent.getProduct().getBasic().getProductName());
					} catch (Exception e) {
					}
				}
				break;
			// The button inside the add-to-cart popup. It cancels the pending auto-dismiss, closes
			// the popup, then opens the cart or asks for login with code 85.
			case R.id.check:
				try {
					httpHandler.removeMessages(HANDLER_ACTION_DISMISS_POP);
				} catch (Exception e) {
				}
				try {
					popupWindow.dismiss();
				} catch (Exception e) {
				}
				if (Dao.getInstance().getUser().isLogin()) {
					startActivity(new Intent(ActivityNewProductDetails.this,ActivityCartNative.class));
					try {
						MobclickAgent.onEvent(ActivityNewProductDetails.this,"Detail_OpenShoppingCar",detailContent.getProduct().getBasic().getProductId()+ "|"+ detailContent.getProduct().getBasic().getProductName());
					} catch (Exception e) {
					}
				} else {
					Intent i = new Intent(ActivityNewProductDetails.this,ActivityLogin.class);
					startActivityForResult(i, 85);
					try {
						MobclickAgent.onEvent(ActivityNewProductDetails.this,"Detail_Login",detailContent.getProduct().getBasic().getProductId()+ "|"+ detailContent.getProduct().getBasic().getProductName());
					} catch (Exception e) {
					}
					try {
						SPAnalyticTool.INSTANCE.addEvent("Detail_Login",""	+ position,""+ detailContent.getProduct().getBasic().getProductId(),	""+ detailContent.getProduct().getBasic().getProductName());
					} catch (Exception e) {
					}
				}
				break;
			// The guide has two steps. The first tap stores the launched flag and swaps in the
			// second image; the next tap, with the flag now set, hides the guide and drops its
			// drawable.
			case R.id.detail_guide:
				if(PreferencesTool.getDetailGuideLaunched(ActivityNewProductDetails.this)){
					detail_guide.setVisibility(View.GONE);
					detail_guide.setImageDrawable(null);
				}else{
					PreferencesTool.setDetailGuideLaunched(ActivityNewProductDetails.this, true);
					detail_guide.setImageDrawable(null);
					detail_guide.setImageResource(R.drawable.detail_guide_2);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * OnPageChangeListener while responding to the ViewPager slide action
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		// Keeps the title fade, product fields, toolbar and paging in step with the newly selected
		// page.
		public void onPageSelected(int arg0) {
			// Must run before position changes, because it compares the old index with arg0 to
			// decide whether to fade.
			animByPageChanged(arg0);
			position = arg0;
			DetailInfoBean.INSTANCE.setPosition("" + hashCode, position);
			// Cleared so the actions cannot use the previous product. setDetailData refills it
			// only for the new position, after which backDetailContent and backJsonContent are
			// called on the selected fragment.
			detailContent = null;
			updateCollectionInfo();
			updateCartInfo();
			updateToolBar("0".equals(ProductBeans.get(position).getCount()),"1");
			((FragmentDetail) detailsFragmentAdapter.instantiateItem(detail_pager,arg0)).backDetailContent();
			((FragmentDetail) detailsFragmentAdapter.instantiateItem(detail_pager,arg0)).backJsonContent();
			// Fetches the next page when the list holds at least one full page of 40 and the user
			// is within the last five. For example, with 40 items, selecting index 35 triggers it
			// because 35 >= 40 - 5; isLoading blocks repeats until checkProducts resets it.
			if (!isLoading && ProductBeans.size() >= 40 && prams != null	&& arg0 >= ProductBeans.size() - 5) {
				isLoading = true;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_LIST_DATA);
			}
			try {
				SPAnalyticTool.INSTANCE.addEvent("Detail_Slide_ChangePage",	""+ position,""+ ProductBeans.get(position).getProductId(), ""+ ProductBeans.get(position).getProductName());
			} catch (Exception e) {
			}
		}

		// Any scroll or state change means the user has moved the pager, so the page is no longer
		// in its initial state.
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			isPageInit = false;
		}
		public void onPageScrollStateChanged(int arg0) {
			isPageInit = false;
		}
	};
	/**
	 * Receives the buy view's choice. confirm relies on the pbvType set by the button that opened
	 * the view. The other two set pbvType themselves, which the attribute selector needs, since
	 * attributeClicked never sets it.
	 */
	private ProductBuyView.BuyWindowDimissListener buyWindowDimissListener = new ProductBuyView.BuyWindowDimissListener() {
		public void confirm(DetailContentProductBasicFirstProp mFirstBean,
				DetailContentProductBasicSecondProp mSecondBean, int count) {
			checkBuyResult(mSecondBean, count);
		}
		public void addProductToCart(DetailContentProductBasicFirstProp mFirstBean,
				DetailContentProductBasicSecondProp mSecondBean, int count) {
			pbvType = 1;
			checkBuyResult(mSecondBean, count);
		}
		public void justToBuy(DetailContentProductBasicFirstProp mFirstBean,
				DetailContentProductBasicSecondProp mSecondBean, int count) {
			pbvType = 2;
			checkBuyResult(mSecondBean, count);
		}
		public void cancle() {
		}
	};

	/**
	 * Runs on every buy-view dismissal: it frees isOpened and logs the cancel event matching
	 * dismissType. An unknown type logs an empty event name, and missing details skip the log.
	 */
	private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		public void onDismiss(DialogInterface dialog) {
			isOpened = false;
			String event = "";
			switch (dismissType) {
			case DISMISS_TYPE_CAR:
				event = "Detail_AddShoppingCar_Cancel";
				break;
			case DISMISS_TYPE_BUY:
				event = "Detail_Buy_Cancel";
				break;
			case DISMISS_TYPE_ATB:
				event = "Detail_Check_Size&Color_Out";
				break;
			default:
				break;
			}
			try {
				SPAnalyticTool.INSTANCE.addEvent(event, "" + position,	"" + detailContent.getProduct().getBasic().getProductId(), "" + detailContent.getProduct().getBasic().getProductName());
			} catch (Exception e) {
			}
		}
	};
	
	/**
	 * Creates the single handler that serves every request made by this screen; requests pick
	 * their branch by calling setTage before being sent.
	 */
	private void initHandler() {
		// doInBackground gets the request's tag under "tage" and the response under "data", and
		// passes the work to onPostExecute as a new message.
		httpHandler = new HttpHandler(this) {

			@Override
			public void doInBackground(Message msg) {
				Bundle data = msg.getData();
				// Collection replies are parsed right here through checkDataForCollected; the
				// other replies are forwarded with their bundle unchanged.
				int tage = data.getInt("tage");
				String json = data.getString("data");
				switch (tage) {
				case HANDLER_ACTION_GET_LIST_DATA:
					Message message1 = new Message();
					message1.what = HANDLER_ACTION_GET_LIST_DATA_RETURN;
					message1.setData(data);
					sendMessage(message1);
					break;
				case HANDLER_ACTION_COLLECTION_ADD:
					checkDataForCollected(json, HANDLER_ACTION_COLLECTION_ADD_RETURN);
					break;
				case HANDLER_ACTION_COLLECTION_CANCEL:
					checkDataForCollected(json, HANDLER_ACTION_COLLECTION_CANCEL_RETURN);
					break;
				// The forwarded message keeps what = HANDLER_ACTION_ADD_TO_CART, and onPostExecute
				// reads the response under that same case.
				case HANDLER_ACTION_ADD_TO_CART:
					Message message = new Message();
					message.what = HANDLER_ACTION_ADD_TO_CART;
					message.setData(data);
					sendMessage(message);
					break;
				case HANDLER_ACTION_USER_BUY_INFO:
					Message message2 = new Message();
					message2.what = HANDLER_ACTION_USER_BUY_INFO_RETURN;
					message2.setData(data);
					sendMessage(message2);
					break;
				default:
					break;
				}
			}

			// Applies results to views and fields, chosen by msg.what.
			@Override
			protected void onPostExecute(Message msg) {
				int action = msg.what;
				switch (action) {
				// Reached from onPageSelected's empty message: tags the handler for list data,
				// then sends the page request for the current type.
				case HANDLER_ACTION_GET_LIST_DATA:
					httpHandler.setTage(HANDLER_ACTION_GET_LIST_DATA);
					requestProducts();
					break;
				// List page response: checkProducts parses it, appends the products and clears
				// isLoading.
				case HANDLER_ACTION_GET_LIST_DATA_RETURN:
					String json1 = msg.getData().getString("data");
					checkProducts(json1);
					break;
				// Successful favourite: stores the returned favourite id and the "1" state on the
				// snapshot, tells the fragment at the snapshot position, then selects the icon and
				// plays the floating icon.
				case HANDLER_ACTION_COLLECTION_ADD_RETURN:
					String fId = (String) msg.obj;
					collectContent.getProduct().getBasic().getCollect().setId(fId);
					collectContent.getProduct().getBasic().getCollect().setIsCollected("1");
					((FragmentDetail) detailsFragmentAdapter.instantiateItem(detail_pager, collectPosition)).setCollectionInfo(fId, "1");
					title_collect.setImageResource(R.drawable.ic_280_collection_selected);
					startFavAnimation();
					GlobalUtils.showToast(ActivityNewProductDetails.this,R.string.collection_success_tips);
					break;
				// Successful removal updates the snapshot, and the fragment at collectPosition,
				// back to the not-favourited state.
				case HANDLER_ACTION_COLLECTION_CANCEL_RETURN:
					collectContent.getProduct().getBasic().getCollect().setIsCollected("0");
					((FragmentDetail) detailsFragmentAdapter.instantiateItem(detail_pager, collectPosition)).setCollectionInfo("","0");
					title_collect.setImageResource(R.drawable.ic_280_collection_unselected);
					GlobalUtils.showToast(ActivityNewProductDetails.this,R.string.del_goods_collection);
					break;
				// When the cart request succeeds, the user's buy info is refreshed next, and the
				// cart animation waits for that reply. On failure the server message is shown, or
				// a generic failure text if it has none.
				case HANDLER_ACTION_ADD_TO_CART:
					String json2 = msg.getData().getString("data");
					if (Paraser.isSucceed(json2)) {
						User user = Dao.getInstance().getUser();
						httpHandler.setTage(HANDLER_ACTION_USER_BUY_INFO);
						AppShangpin.getAPI().queryUserBuyInfo(httpHandler, 30000,	user.getUserid(), user.getSessionid(), "", 1);
					} else {
						String str = Parser.getMessage(json2);
						if (TextUtils.isEmpty(str)) {
							str = getString(R.string.tip_request_data_failed);
						}
						UIUtils.displayToast(ActivityNewProductDetails.this, str);
					}
					break;
				// Stores the new buy info when it parses, so the badge update at the end of the
				// cart animation reads the new count. The animation plays even when parsing fails.
				case HANDLER_ACTION_USER_BUY_INFO_RETURN:
					String json3 = msg.getData().getString("data");
					UserBuyInfo userBuyInfo = JsonUtil.INSTANCE.getUserBuyInfo(json3);
					if (userBuyInfo != null) {
						Dao.getInstance().setUserBuyInfo(ActivityNewProductDetails.this, userBuyInfo);
					}
					startCarAnimation();
					break;
				case HANDLER_ACTION_COLLECTION_ADD_EX:
					GlobalUtils.showToast(ActivityNewProductDetails.this,R.string.collection_failed_tips);
					break;
				case HANDLER_ACTION_COLLECTION_CANCEL_EX:
					GlobalUtils.showToast(ActivityNewProductDetails.this,R.string.del_goods_collection_failed);
					break;
				// Delayed auto-close of the add-to-cart popup; the try covers the case where no
				// popup has been created.
				case HANDLER_ACTION_DISMISS_POP:
					try {
						popupWindow.dismiss();
					} catch (Exception e) {
					}
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * Acts on the buy view's selection according to pbvType. Signed-in users go straight to the
	 * cart request or the order screen; signed-out users go to login for a result carrying the
	 * same values.
	 */
	public void checkBuyResult(DetailContentProductBasicSecondProp mSecondBean,	int count) {
		// 实现购买操作
		if (Dao.getInstance().getUser().isLogin()) {// 已登录
			// Region is "1" when the product's postArea is "1" and "2" for any other value.
			// domestic_buynow is always "2" on this path.
			switch (pbvType) {
			case 1:// 加入购物车
				User user = Dao.getInstance().getUser();
				httpHandler.setTage(HANDLER_ACTION_ADD_TO_CART);
				AppShangpin.getAPI().addProductsToCart(httpHandler,30000,user.getUserid(), user.getSessionid(), mSecondBean.getSku(),detailContent.getProduct().getBasic().getProductId(),"" + activityId, count, 1);
				break;
			case 2:// 立即购买
				// The two buy-now branches differ only in the region extra.
				if ("1".equals(detailContent.getProduct().getPostArea())) {
					Intent mIntent_1 = new Intent(ActivityNewProductDetails.this,	ActivityComfirmOrder.class);
					mIntent_1.putExtra("domestic_buynow", "2");
					mIntent_1.putExtra("productId",detailContent.getProduct().getBasic().getProductId());
					mIntent_1.putExtra("skuId", mSecondBean.getSku());
					mIntent_1.putExtra("amount", String.valueOf(count));
					mIntent_1.putExtra("region", "1");
					mIntent_1.putExtra("activityId", activityId);
					mIntent_1.putExtra("product_type", productType);
					startActivity(mIntent_1);
				} else {
					Intent mIntent_2 = new Intent(ActivityNewProductDetails.this,	ActivityComfirmOrder.class);
					mIntent_2.putExtra("domestic_buynow", "2");
					mIntent_2.putExtra("productId",detailContent.getProduct().getBasic().getProductId());
					mIntent_2.putExtra("skuId", mSecondBean.getSku());
					mIntent_2.putExtra("amount", String.valueOf(count));
					mIntent_2.putExtra("region", "2");
					mIntent_2.putExtra("activityId", activityId);
					mIntent_2.putExtra("product_type", productType);
					startActivity(mIntent_2);
				}
				break;
			default:
				break;
			}
		} else {// 未登录
			// Signed out: code 86 resumes add-to-cart, and codes 87 and 88 resume buy-now for
			// regions 1 and 2 in onActivityResult.
			switch (pbvType) {
			case 1:// 加入购物车
				// The count is put as an int, which matches the getInt("count") read when code 86
				// returns.
				Intent intentATC = new Intent(ActivityNewProductDetails.this,	ActivityLogin.class);
				intentATC.putExtra("sku", "" + mSecondBean.getSku());
				intentATC.putExtra("pid","" + detailContent.getProduct().getBasic().getProductId());
				intentATC.putExtra("count", count);
				startActivityForResult(intentATC, 86);
				break;
			case 2:// 立即购买
				// These login requests leave out activityId and product_type; onActivityResult
				// adds both from the fields when it opens the order screen.
				if ("1".equals(detailContent.getProduct().getPostArea())) {
					Intent intentBN_1 = new Intent(ActivityNewProductDetails.this, ActivityLogin.class);
					intentBN_1.putExtra("domestic_buynow", "2");
					intentBN_1.putExtra("productId",detailContent.getProduct().getBasic().getProductId());
					intentBN_1.putExtra("skuId", mSecondBean.getSku());
					intentBN_1.putExtra("amount", String .valueOf(count));
					intentBN_1.putExtra("region", "1");
					startActivityForResult(intentBN_1, 87);
				} else {
					Intent intentBN_2 = new Intent(ActivityNewProductDetails.this, ActivityLogin.class);
					intentBN_2.putExtra("domestic_buynow", "2");
					intentBN_2.putExtra("productId",detailContent.getProduct().getBasic().getProductId());
					intentBN_2.putExtra("skuId", mSecondBean.getSku());
					intentBN_2.putExtra("amount", String .valueOf(count));
					intentBN_2.putExtra("region", "2");
					startActivityForResult(intentBN_2, 88);
				}
				break;
			default:
				break;
			}
			// One login analytics event covers every signed-out branch; the try skips it if the
			// details lack basic data.
			try {
				MobclickAgent.onEvent(ActivityNewProductDetails.this,"Detail_Login",detailContent.getProduct().getBasic().getProductId()+ "|"+ detailContent.getProduct().getBasic().getProductName());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Load result reported by a fragment. The no-network tip appears only when the failing page is
	 * the one on screen, and the full-page loading and error layouts are updated only in
	 * single-product mode.
	 */
	public void returnDetailResult(boolean isSuccess,int mPosition) {
		// In list mode, neighbouring pages preloaded by the pager may fail without the user seeing
		// them, so only the current page's failure shows a tip.
		if(position == mPosition && !isSuccess){
			GlobalUtils.networkExceptionTips(this, R.string.not_network);
		}
		// 总体加载异常（无网络等）
		if (productId != null && !"".equals(productId)) {
			// Chooses the error art: with a connection the request itself failed, so a general
			// attention icon is shown; without one, the no-network icon and text are shown.
			if (GlobalUtils.checkNetwork(this)) {
				((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
				((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
			} else {
				((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_not_network);
				((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
			}
			// Success hides the error layout, and either way the loading layout goes away.
			ex_layout.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
			page_loading.setVisibility(View.GONE);
		}
	}

	// fragment 回调(详情数据返回)
	public void setDetailData(int mPosition,DetailContent mDetailContent) {
		// Details for other positions are ignored, because the pager also loads pages beside the
		// visible one.
		if(position == mPosition){
			detailContent = mDetailContent;
			updateCollectionInfo();
			updateCartInfo();
			if (detailContent != null && detailContent.getProduct() != null) {
				// The server's product type replaces the launch value before updateToolBar runs,
				// so whether add-to-cart is allowed follows the loaded product.
				productType = detailContent.getProduct().getType();
				updateToolBar("1".equals(detailContent.getProduct().getBasic().getIsSoldOut()),detailContent.getProduct().getIsShowCart());
			}
		}
	}
	
	public void setJsonData(int mPosition,JSONBean bean) {
		if(position == mPosition){
			// Stores the raw JSON through the product DAO, only for the page on screen.
			Dao.getInstance().getProductDao().insert(bean);
		}
	}
	
	public void goPagePrevious() {
	}

	public void goPageNext() {
	}

	/**
	 * update favorite status icon
	 */
	public void updateCollectionInfo() {
		// Shows the selected icon unless the collect state is exactly "0". With no details, or any
		// exception while reading the collect block, it falls back to the unselected icon.
		if (detailContent != null && detailContent.getProduct() != null) {
			try {
				if ("0".equals(detailContent.getProduct().getBasic().getCollect().getIsCollected())) {
					title_collect.setImageResource(R.drawable.ic_280_collection_unselected);
				} else {
					title_collect.setImageResource(R.drawable.ic_280_collection_selected);
				}
			} catch (Exception e) {
				title_collect.setImageResource(R.drawable.ic_280_collection_unselected);
			}
		} else {
			title_collect.setImageResource(R.drawable.ic_280_collection_unselected);
		}
	}

	/**
	 * A sold-out product disables buy now and greys it out, and hides add-to-cart. Otherwise buy
	 * now is active, and add-to-cart shows only when productType is "0" and isShowCart is "1".
	 */
	public void updateToolBar(boolean isSoldOut,String isShowCart) {
		if (!isSoldOut) {
			just_to_buy.setClickable(true);
			just_to_buy.setTextColor(getResources().getColor(R.color.new_text_while));
			just_to_buy.setText(R.string.just_to_buy);
			just_to_buy.setBackgroundResource(R.drawable.new_background_red_full_button);
			if ("0".equals(productType) && "1".equals(isShowCart)) {
				add_to_cart.setVisibility(View.VISIBLE);
				add_to_cart.setClickable(true);
			} else {
				// INVISIBLE rather than GONE keeps the bottom bar layout fixed when the button is
				// hidden.
				add_to_cart.setVisibility(View.INVISIBLE);
				add_to_cart.setClickable(false);
			}
		} else {
			add_to_cart.setVisibility(View.INVISIBLE);
			add_to_cart.setClickable(false);
			just_to_buy.setClickable(false);
			just_to_buy.setTextColor(Color.parseColor("#555555"));
			just_to_buy.setText(R.string.sold_out);
			just_to_buy.setBackgroundColor(Color.parseColor("#d8d8d8"));
		}
	}
	
	/**
	 * refresh number in shopping cart
	 */
	public void updateCartInfo() {
		// The badge shows the stored cart goods count only for signed-in users with a positive
		// count; zero, a negative count or signed-out users hide it.
		if (Dao.getInstance().getUser().isLogin()) {
			// The count is stored as a string and parsed here.
			int cartCount = Integer.valueOf(Dao.getInstance().getUserBuyInfo().getCartgoodscount());
			if (cartCount > 0) {
				num_tip.setText("" + cartCount);
				num_tip.setVisibility(View.VISIBLE);
			} else {
				num_tip.setVisibility(View.GONE);
			}
		} else {
			num_tip.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles the favourite of the current product. The caller must make sure detailContent is
	 * loaded and its basic block exists.
	 */
	public void doProductCollect() {
		// Snapshots the product and page before the request, because the reply may arrive after
		// the user has swiped to another page.
		collectContent = detailContent;
		collectPosition = position;
		// Only "0" counts as not favourited, so any other value starts a removal.
		if ("0".equals(detailContent.getProduct().getBasic().getCollect().getIsCollected())) {
			httpHandler.setTage(HANDLER_ACTION_COLLECTION_ADD);
			// Adding uses the sku of the first second-level property under the first first-level
			// property; removal uses the favourite id stored in the collect block.
			HttpRequest.addCollectionProduct(httpHandler,30000,	detailContent.getProduct().getBasic().getFirstProps().get(0).getSecondProps().get(0).getSku());
			try {
				SPAnalyticTool.INSTANCE.addEvent("Detail_Collection",""+ position,""+ detailContent.getProduct().getBasic().getProductId(),""+ detailContent.getProduct().getBasic().getProductName());
			} catch (Exception e) {
			}
		} else {
			httpHandler.setTage(HANDLER_ACTION_COLLECTION_CANCEL);
			HttpRequest.deleteCollectionProduct(httpHandler,30000,detailContent.getProduct().getBasic().getCollect().getId());
			try {
				SPAnalyticTool.INSTANCE.addEvent("Detail_Collection_Cancel",""+ position,""+ detailContent.getProduct().getBasic().getProductId(),""+ detailContent.getProduct().getBasic().getProductName());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Called from doInBackground. Code "0" means success: the matching _RETURN message updates the
	 * local collect state, the page's fragment and the icon on the main thread. A missing
	 * code, any other code or a parse error posts the matching _EX message instead.
	 */
	public void checkDataForCollected(String json, int what) {
		JSONObject object;
		try {
			object = new JSONObject(json);
			if (object.has("code")) {
				String re = object.getString("code");
				if ("0".equalsIgnoreCase(re)) {
					Message message = new Message();
					message.what = what;
					// Only an add reply carries data: its favourite id travels in message.obj,
					// where the ADD_RETURN case reads it.
					if (what == HANDLER_ACTION_COLLECTION_ADD_RETURN) {
						message.obj = object.getJSONObject("content").getString("favoriteproductid");
					}
					// Returns at once so the failure message below is sent only when no success
					// message was sent.
					httpHandler.sendMessage(message);
					return;
				}
			}
		} catch (Exception e) {
		}
		// The failure code is chosen from the family of the success code that was passed in.
		if (what == HANDLER_ACTION_COLLECTION_ADD_RETURN) {
			httpHandler.sendEmptyMessage(HANDLER_ACTION_COLLECTION_ADD_EX);
		} else {
			httpHandler.sendEmptyMessage(HANDLER_ACTION_COLLECTION_CANCEL_EX);
		}
	}
	
	/**
	 * Shows a small popup just above line_2, 10 dp from the left edge, and closes it after five
	 * seconds.
	 */
	public void showCheckPop() {
		// 先干掉其他提示
		try {
			// Cancels the pending auto-close and closes any earlier popup first, so an old timer
			// cannot close the new one; the try blocks cover the first call, when popupWindow is
			// still null.
			httpHandler.removeMessages(HANDLER_ACTION_DISMISS_POP);
		} catch (Exception e) {
		}
		try {
			popupWindow.dismiss();
		} catch (Exception e) {
		}
		// UI初始化
		View view = View.inflate(this, R.layout.view_add_to_cart_popup, null);
		// The popup's button shares clickListener and runs its check case.
		view.findViewById(R.id.check).setOnClickListener(clickListener);
		// measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural height before it
		// has a parent.
		view.measure(0, 0);
		// That height is subtracted from line_2's on-screen top, so the popup's bottom edge meets
		// the line.
		int popupHeight = view.getMeasuredHeight();
		int[] location = new int[2];
		line_2.getLocationOnScreen(location);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Non-focusable and not touch-outside-dismissable, so the popup does not take input from
		// the page underneath; a background drawable is still set on it.
		popupWindow.showAtLocation(line_2, Gravity.NO_GRAVITY,
				GlobalUtils.dip2px(this, 10), location[1] - popupHeight);
		// Auto-close after 5000 ms through the handler's dismiss case.
		httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_DISMISS_POP, 5000);
	}

	/**
	 * Requests page pageIdx of 40 products for the list type. prams must be non-null;
	 * onPageSelected checks this before posting the request.
	 */
	public void requestProducts() {
		// For example, a prams of "a+b+3" gives {"a", "b", "3"}. Types 10001, 10002 and 10003
		// parse one part as an integer, so those parts must be numeric.
		String[] mPrams = prams.split("\\+");
		// Types outside the listed cases send no request, so isLoading stays set for the rest of
		// the screen's life.
		switch (type) {
		case 10001:// 获取活动商品
			HttpRequest.getActiveProductList(httpHandler, mPrams[0], mPrams[1],pageIdx, 40, 30000, Integer.valueOf(mPrams[2]), "");
			break;
		case 10002:// 根据类别id查询商品
			HttpRequest.searchCategoryProductList(httpHandler,30000, mPrams[0], pageIdx, 40,Integer.valueOf(mPrams[1]), mPrams[2]);
			break;
		case 10003:
			HttpRequest.search(httpHandler,30000, mPrams[0], pageIdx, 40, mPrams[1], Integer.valueOf(mPrams[2]), "");
			break;
		case 10005:// 品牌新品
			HttpRequest.searchBrandProductListNew(httpHandler,30000, mPrams[0], pageIdx, 40, mPrams[1], mPrams[2]);
			break;
		case 10007:
			HttpRequest.getRecommendProduct(httpHandler, 30000, "" + pageIdx, "40", mPrams[0]);
			break;
		case 10009:// 获取标签商品
			HttpRequest.getLableListProducts(httpHandler,30000, pageIdx, 40, mPrams[0], "1", "", "","", "", "");
			break;
		case 10010:
			HttpRequest.getRecommendProducts(httpHandler,30000, ""+pageIdx, "40", mPrams[0]);
			break;
		default:
			break;
		}
	}

	/**
	 * Takes the product array out of a list response, at a path that depends on type, and appends
	 * the products to the screen and to the shared store.
	 */
	public void checkProducts(String json) {
		// If parsing fails or the type is unknown, mJson stays empty and an empty string is what
		// gets passed on for parsing.
		String mJson = "";
		try {
			// Type 10001 nests the list under content.result.productList; 10002, 10003, 10005 and
			// 10009 use content.productList; 10007 and 10010 use content.list.
			switch (type) {
			case 10001:
				mJson = new JSONObject(json)
						.getJSONObject("content")
						.getJSONObject("result")
						.getString("productList");
				break;
			case 10002:
			case 10003:
			case 10005:
			case 10009:
				mJson = new JSONObject(json).getJSONObject("content").getString("productList");
				break;
			case 10007:
			case 10010:
				mJson = new JSONObject(json).getJSONObject("content").getString("list");
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		ArrayList<ListProductBean> beans = JsonUtil.INSTANCE.getProductsAtDetail(mJson);
		// Appends only a non-empty page, and only while the activity is alive. The shared store
		// gets the same products and the next page index, so the list screen under the same hash
		// code stays in step.
		if (beans != null && beans.size() > 0 && !isDestroy) {
			// The page index moves forward only after a page actually arrives, so a failed or
			// empty page is asked for again at the next trigger.
			pageIdx = pageIdx + 1;
			DetailInfoBean.INSTANCE.setPageIdxsMap("" + hashCode, pageIdx);
			DetailInfoBean.INSTANCE.addProducts("" + hashCode, beans);
			ProductBeans.addAll(beans);
			detailsFragmentAdapter.addProducts(beans);
		}
		// Cleared in every case, so a later page change can trigger another request.
		isLoading = false;
	}

	/**
	 * Sets up the customer-service chat with the signed-in user's id and name and a JSON
	 * description of the current product, then opens the chat screen.
	 */
	public void startOnlineCustomerService() {
		XNMethod.getInitParams(this, "XN_APP_KEY_PLACEHOLDER",Dao.getInstance().getUser().getUserid(), Dao.getInstance()	.getUser().getName(), "XN_SITE_ID_PLACEHOLDER", getString(R.string.xn_setting_id),getString(R.string.online_customer_service), buildItemParam(),	"", "", "");
		startActivity(new Intent(this, ChatActivity.class));
	}

	private String buildItemParam() {
		// Builds the product JSON by hand. JSONObject.quote escapes the product name and adds its
		// own quotes, which is why the template has no quotes around it. The first sku and the
		// first picture are inserted as they are.
		return "{\"appgoodsinfo_type\":\"3\",\"clientgoodsinfo_type\":\"1\",\"goods_id\":\""
				+ detailContent.getProduct().getBasic().getFirstProps()	.get(0).getSecondProps().get(0).getSku()
				+ "\",\"goods_name\":" + JSONObject.quote(detailContent.getProduct().getBasic().getProductName())
				+ ",\"goods_price\":\"\",\"goods_image\":\""	+ detailContent.getProduct().getBasic().getAllPics().get(0)
				+ "\",\"goods_url\":\"\",\"goods_showurl\":\"\"}";
	}

	/**
	 * Scroll callback from the visible page: sets the title background alpha directly, in
	 * proportion to the clamped scroll.
	 */
	public void setScrollY(int y){
		// Clears any fade first, because a finished page-change fade keeps its end alpha through
		// fillAfter and would otherwise hide the new value.
		alpha_view.clearAnimation();
		current_y = checkY(y,alpha_high);
		float alpha_cur = checkAlpha(current_y,alpha_high);
		alpha_view.setAlpha(alpha_cur);
	}
	
	/**
	 * Caps y at high and leaves smaller values unchanged; with high 480, y = 900 gives 480 and y =
	 * 200 stays 200.
	 */
	public int checkY(int y,int high){
		int cur_y = y;
		if (cur_y > high) {
			cur_y = high;
		}		
		return cur_y;
	}
	
	/**
	 * Alpha as a fraction of high: with high 480, y = 240 gives 0.5 and y = 480 gives 1.0. The
	 * result depends on high being non-zero.
	 */
	public float checkAlpha(int y,int high){
		return (float) y/high;
	}
	
	/**
	 * On a page change, fades the title background from the old page's scroll alpha to the new
	 * page's.
	 */
	public void animByPageChanged(int curProsition) {
		if(position != curProsition){
			// Reads the new page's scroll from its fragment and clamps it. No fade runs when the
			// clamped value matches current_y, for example when both pages are scrolled past
			// alpha_high.
			int y = ((FragmentDetail) detailsFragmentAdapter.instantiateItem(detail_pager, curProsition)).getScroll_y();
			y = checkY(y,alpha_high);
			if(y != current_y){
				float alpha_cur = checkAlpha(current_y,alpha_high);
				float alpha_nxt = checkAlpha(y,alpha_high);
				buildAlphaAnim(alpha_cur,alpha_nxt);
				current_y = y;
			}
		}
	}
	
	public void buildAlphaAnim(float fromAlpha,float toAlpha) {
		// 先干掉上一个
		alpha_view.clearAnimation();
		// 开始本回合操作
		animation = new AlphaAnimation(fromAlpha,toAlpha);
		// A 500 ms linear fade; fillAfter keeps the end alpha shown after the fade ends, until
		// setScrollY clears it.
		animation.setDuration(500);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setInterpolator(new LinearInterpolator());
		alpha_view.startAnimation(animation);
	}
	
	/**
	 * Opens the buy view in mode "2" from the product's attribute area. A sold-out product shows a
	 * tip instead, and an open view blocks another.
	 */
	public void attributeClicked() {
		if (detailContent != null && detailContent.getProduct() != null) {
			if ("1".equals(detailContent.getProduct().getBasic().getIsSoldOut())) {
				GlobalUtils.showToast(this, R.string.sold_out_tips);
			} else if (!isOpened) {
				isOpened = true;
				dismissType = DISMISS_TYPE_ATB;
				detailContent.setProductType(productType);
				// pbvType is left as it is here; the buy view's addProductToCart or justToBuy
				// callback sets it before checkBuyResult runs.
				mBuyView = new ProductBuyView(this, detailContent, buyWindowDimissListener, "2");
				mBuyView.setOnDismissListener(dismissListener);
				mBuyView.show();
			}
		}
	}

	/**
	 * Adds the comment fragment for the given product, tab and tag over the page, slides it in
	 * from the right, turns the title background fully opaque and shows the comment title.
	 */
	public void showComment(String pid, int tabIndex, String tagId) {
		alpha_view.setAlpha(1);
		comment = new FragmentDetailComment();
		comment.setArguments(this, this);
		comment.setArguments(pid, tabIndex, tagId);
		transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.comment_windown, comment);
		// commitAllowingStateLoss lets the add go through even after the activity has saved its
		// state.
		transaction.commitAllowingStateLoss();
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.windown_in_from_right_to_left);
		comment_windown.setVisibility(View.VISIBLE);
		comment_windown.startAnimation(animation);
		isShowComment = true;
		((TextView) findViewById(R.id.title_name)).setText(R.string.detail_comment_title);
		findViewById(R.id.title_name).setVisibility(View.VISIBLE);
	}

	/**
	 * Reverses showComment: hides the title text, slides the comment panel out, removes the
	 * fragment and puts back the scroll-based title alpha.
	 */
	public void closeComment() {
		findViewById(R.id.title_name).setVisibility(View.GONE);
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.windown_out_from_left_to_right);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			// The panel is hidden only when the slide-out ends, so the animation stays visible.
			public void onAnimationEnd(Animation animation) {
				comment_windown.setVisibility(View.GONE);
			}
		});
		comment_windown.startAnimation(animation);
		// The fragment is removed at once while the container keeps animating out.
		fragmentManager.beginTransaction().remove(comment).commitAllowingStateLoss();
		isShowComment = false;
		// Puts back the alpha for the page's last scroll, replacing the full opacity set by
		// showComment.
		setScrollY(current_y);
	}
	
	/**
	 * Builds the favourite float once: a copy of the selected icon that rises 150 px from the
	 * title icon while fading out over one second, then hides itself.
	 */
	private void buildAnimationForFav() {
		if (favAnimView == null) {
			favAnimView = new ImageView(this);
			favAnimView.setImageResource(R.drawable.ic_280_collection_selected);
			favAnimView.setVisibility(View.GONE);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			page_layout.addView(favAnimView, params);
		}
		// Built on first use only, so it keeps the favLocation measured at that moment; the title
		// bar height is subtracted to turn screen positions into positions inside the content.
		if (favTranAnim == null) {
			int topHeight = GlobalUtils.getTitleBarHeight(this);
			favTranAnim = new TranslateAnimation(Animation.ABSOLUTE,favLocation[0], Animation.ABSOLUTE,
					favLocation[0], Animation.ABSOLUTE, favLocation[1]
							- topHeight, Animation.ABSOLUTE, favLocation[1]
							- topHeight - 150);
			favTranAnim.setDuration(1000);
			favTranAnim.setInterpolator(new LinearInterpolator());
		}
		if (favAlphaAnim == null) {
			favAlphaAnim = new AlphaAnimation(1, 0);
			favAlphaAnim.setDuration(1000);
			favAlphaAnim.setInterpolator(new LinearInterpolator());
		}
		if (favAnimSet == null) {
			favAnimSet = new AnimationSet(true);
			favAnimSet.addAnimation(favTranAnim);
			favAnimSet.addAnimation(favAlphaAnim);
			favAnimSet.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}
				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationEnd(Animation animation) {
					favAnimView.setVisibility(View.GONE);
				}
			});
		}
	}

	private void startFavAnimation() {
		buildAnimationForFav();
		favAnimView.setVisibility(View.VISIBLE);
		favAnimView.startAnimation(favAnimSet);
	}

	/**
	 * Builds the add-to-cart fly-in: a thumbnail of the product's first picture starts at screen
	 * centre and moves to the cart icon while shrinking to nothing over one second.
	 */
	private void buildAnimationForCar() {
		if (carAnimView == null) {
			carAnimView = new ImageView(this);
			carAnimView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			carAnimView.setVisibility(View.GONE);
			// The thumbnail is a quarter of the screen width in a 720:960 ratio; a 1080 px wide
			// screen gives 1080 / 4 = 270 wide and 270 * 960 / 720 = 360 high.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wh[0] / 4, wh[0] / 4 * 960/ 720);
			page_layout.addView(carAnimView, params);
		}
		// The picture is reloaded on every run so the thumbnail shows the current product; it
		// needs loaded details with at least one picture.
		String imgUrl = detailContent.getProduct().getBasic().getAllPics().get(0);
		imgUrl = Dao.getInstance().newBuildImageURL(imgUrl, 664, 884);
		ImageLoader.getInstance().displayImage(imgUrl, carAnimView);
		int topHeight = GlobalUtils.getTitleBarHeight(this);
		if (carTranAnim == null) {
			// The start point centres the thumbnail: with a 1080x1920 screen, x = 540 - 135 = 405
			// and y = 960 - 180 = 780. It ends at the left edge, at the cart icon's height below
			// the title bar.
			carTranAnim = new TranslateAnimation(Animation.ABSOLUTE,wh[0] / 2 - wh[0] / 4 / 2, Animation.ABSOLUTE,
					0, Animation.ABSOLUTE, wh[1] / 2 - wh[0] / 4 * 960 / 720/ 2, Animation.ABSOLUTE, carLocation[1]- topHeight);
			carTranAnim.setDuration(1000);
			carTranAnim.setInterpolator(new DecelerateInterpolator());
		}
		if (carScaleAnim == null) {
			// The pivot is the cart icon's centre as a fraction of the screen, so the thumbnail
			// shrinks toward the icon. Like the translation, it is computed once, at first use.
			carScaleAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_PARENT,
					(float) (carLocation[0] + cart_icon.getMeasuredWidth() / 2)/ wh[0], Animation.RELATIVE_TO_PARENT,
					(float) (carLocation[1] - topHeight) / wh[1]);
			carScaleAnim.setDuration(1000);
			carScaleAnim.setInterpolator(new LinearInterpolator());
		}
		if (carAnimSet == null) {
			carAnimSet = new AnimationSet(true);
			carAnimSet.addAnimation(carTranAnim);
			carAnimSet.addAnimation(carScaleAnim);
			carAnimSet.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}
				public void onAnimationRepeat(Animation animation) {
				}
				// Hides the thumbnail and refreshes the badge once the animation finishes, so the
				// new cart count appears as the item lands.
				public void onAnimationEnd(Animation animation) {
					carAnimView.setVisibility(View.GONE);
					updateCartInfo();
				}
			});
		}
	}

	private void startCarAnimation() {
		buildAnimationForCar();
		carAnimView.setVisibility(View.VISIBLE);
		carAnimView.startAnimation(carAnimSet);
	}

	/*
	 * responding to the Android device of the “back” key in order to achieve the detailed comments window back operation
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the comment overlay when one is open and otherwise falls through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isShowComment) {
				return super.onKeyDown(keyCode, event);
			} else {
				closeComment();
			}
		}
		// Returning false here reports the key as not consumed, both after closing the overlay and
		// for keys other than back.
		return false;
	}

	public int getCurPosition(){
		return position;
	}
	
	/**
	 * Reads from the product list, so it works before the page's details have loaded.
	 */
	public String getCurProductId(){
		return ProductBeans.get(position).getProductId();
	}
	
	/**
	 * Lets fragments tell whether the user has moved the pager yet.
	 */
	public boolean isPageInit(){
		return isPageInit ;
	}
	
}
