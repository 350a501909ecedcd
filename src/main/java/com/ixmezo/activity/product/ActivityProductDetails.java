/*
 * Shows one product's details fetched over HTTP and lets the user pick first- and second-level
 * options, add the product to the cart, add or remove it as a favorite, share it, and view its
 * pictures full size. A single HttpHandler carries a "tage" that says which request is running.
 * The code sets the tag, then load() sends the matching request, then doInBackground parses the
 * reply and onPostExecute updates the views for that same tag. The parsed ProductDetailBean and
 * the two selected option indices are shared by the rendering, click and cart code. Actions that
 * need a login open a login screen for a result, and onActivityResult picks the action up again
 * once the user is logged in.
 */
package com.ixmezo.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmezo.bean.ImageBean;
import com.ixmezo.bean.User;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.lib.api.http.Parser;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.account.ActivityRegister;
import com.ixmezo.activity.common.ActivityWebView;
import com.ixmezo.activity.trade.ActivityCartNative;
import com.ixmezo.adapter.AdapterProductDetail;
import com.ixmezo.bean.JSONBean;
import com.ixmezo.bean.product.FirstProperty;
import com.ixmezo.bean.product.ProductDetailBean;
import com.ixmezo.bean.product.SecondProperty;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.InterruptUrlUtils;
import com.ixmezo.utils.WebViewUtils;
import com.ixmezo.view.BigPictureViewer;
import com.ixmezo.view.TimerTextView;
import com.tool.ui.view.DotIndicatorView;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

import java.util.List;
import java.util.Map;

/**
 * The activity registers itself as the listener for clicks, gallery selection and taps, closing of
 * the big picture viewer, HTTP callbacks, WebView login links and raw touches, so every callback
 * below runs on this one object.
 */
public class ActivityProductDetails extends BaseLoadingActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener,
		BigPictureViewer.OnViewerClosedListener, OnHttpCallbackListener,
		WebViewUtils.OnLoginListener, View.OnTouchListener {

	/**
	 * Tag strings stored on each generated option view; the default branch of onClick compares
	 * against them to tell which level was tapped.
	 */
	private static final String TAG_FIRST_PROPERTY = "first";
	private static final String TAG_SECOND_PROPERTY = "second";

	/**
	 * Holds one current tag at a time. load() and the reply callbacks read it, so setTage must be
	 * called before every load().
	 */
	private HttpHandler mHandler;
	private ProductDetailBean mProductDetail;
	/**
	 * After onCreate this is 0 (opened with type 2, 3 or 8) or 1; any other incoming type closes
	 * the screen.
	 */
	private int type;
	/**
	 * Raw incoming type. A value of 8 makes favorite changes report a result code to the caller in
	 * onPostExecute.
	 */
	private int mOriginalType;
	private String mProductId;
	/**
	 * Falls back to an empty string when the intent has no category; it is sent with the detail
	 * request either way.
	 */
	private String mCategoryNo;
	/**
	 * SKU of the chosen second-level option, set in addProductCart just before load() sends the
	 * cart request.
	 */
	private String sku;

	private AdapterProductDetail mAdapter;

	private Gallery mGallery;
	private DotIndicatorView mDotIndicator;

	// 商品详细信息的View
	private TextView mProductName;
	private TextView mProductOriginalPrice;
	private TextView mSecondPropName;
	private View mLayoutProperty;
	private View mLayoutSecondPropRoot;
	private LinearLayout mLayoutSecondProperty;
	private TextView mBuyer;

	// 代下载进度条
	private LinearLayout mLoadingView;
	private LinearLayout mExLayout;
	private View mEmptyView;

	// 顶部标题栏的View
	private View mConnectView;
	private ImageView mShareView;

	private ScrollView mScrollView;

	// 购物车数量的View
	private TextView mCarSum;

	private View mBottomLayout;

	/**
	 * Heights of the picture and detail sections. Their sum is the scroll offset used to bring the
	 * option area into view.
	 */
	private int mHeight_1;
	private int mHeight_2;
	private BigPictureViewer mBigPictureViewer;

	/**
	 * Request tags stored in mHandler; load, doInBackground and onPostExecute all switch on them.
	 */
	private final int TAG_COLLECTION = 0x01;
	private final int TAG_ADD_CART = 0x02;
	private final int TAG_QUERY_PRODUCT_DETAIL = 0x03;

	/**
	 * Request codes for login screens. onActivityResult uses them to resume the action the user
	 * started; code 21 is used separately for WebView login links.
	 */
	private final int REQUEST_CODE_ADD_CART = 10;
	private final int REQUEST_CODE_JUMP_CART = 11;
	private final int REQUEST_CODE_COLLECTION = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Becomes false when the type is unknown or the product id is missing, and then the screen
		// closes.
		boolean valide = true;
		Intent data = this.getIntent();
		type = data.getIntExtra("type", 1);
		mOriginalType = type;
		mProductId = data.getStringExtra("data");
		if (data.hasExtra("category")) {
			mCategoryNo = data.getStringExtra("category");
		} else {
			mCategoryNo = "";
		}

		// Types 2, 3 and 8 set type to 0 and fall through into case 1's break, so they stay valid.
		// For example, type 3 becomes 0 and passes, while type 5 reaches default and fails.
		switch (type) {
		case 2:
		case 3:
		case 8:
			type = 0;
		case 1:
			break;
		default:
			valide = false;
			break;
		}

		if (valide) {
			// A valid type still fails when no product id came in the "data" extra.
			if (TextUtils.isEmpty(mProductId)) {
				valide = false;
			} else {
				valide = true;
			}
		}
		if (!valide) {
			// Closing here skips initView and the handler creation, so the views and mHandler stay
			// null.
			this.finish();
		} else {
			initView();
			mHandler = new HttpHandler(this, this);
			data.getStringExtra("caller");
		}

		// Starts with no touch in progress, so onTouch's move handling doesn't block gestures.
		isTouchGalley = false;
	}

	@Override
	protected void onDestroy() {

		// mHandler is null when onCreate closed the screen early.
		if (mHandler != null) {
			mHandler.onDestory();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		// A detail that has already loaded is only re-priced on resume. Otherwise, for example on
		// first start, the detail request is sent.
		if (mProductDetail != null && mProductDetail.isValide()) {
			refreshPrice();
		} else {
			mHandler.setTage(TAG_QUERY_PRODUCT_DETAIL);
			load();
		}

		// The cart badge is re-read on every resume from the shared buy info held by Dao.
		refreshCartCount();
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// resultCode is ignored. Each case checks the login state again, so an action resumes only
		// if the user really logged in.
		switch (requestCode) {
		case REQUEST_CODE_ADD_CART:
			// Only the add-to-cart case checks the network before going on.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				UIUtils.displayToast(this, R.string.not_network);
				break;
			}
			if (Dao.getInstance().getUser().isLogin()) {
				addProductCart();
			}
			break;
		case REQUEST_CODE_JUMP_CART:
			if (Dao.getInstance().getUser().isLogin()) {
				startActivity(new Intent(this, ActivityCartNative.class));
			}
			break;
		case REQUEST_CODE_COLLECTION:
			if (Dao.getInstance().getUser().isLogin()) {
				collectionProduct();
			}
			break;
		// A login or register started from a WebView link returns here. The page's saved callback
		// URL is then loaded again.
		case 21:
			loadUrl(callback);
			break;
		}

	}

	@Override
	protected boolean onBackKeyClicked() {

		boolean doIt;
		// While the big picture viewer is open, back only fades it out and consumes the key.
		if (mBigPictureViewer.getVisibility() == View.VISIBLE) {
			mBigPictureViewer.setVisibility(View.GONE);
			mBigPictureViewer.clearAnimation();
			mBigPictureViewer.startAnimation(mHideBigPictureViewerAlphaAmimation);
			doIt = true;
		} else {
			// Sets the favorite-changed result before the default back handling closes the screen.
			checkFromCollectionList();
			doIt = super.onBackKeyClicked();
		}

		return doIt;
	}

	/*
	 * 收藏商品
	 */
	protected void collectionProduct() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this,
					getString(R.string.not_network));
		} else {
			// The tag must be set before load() so that load sends the add or delete favorite
			// request.
			mHandler.setTage(TAG_COLLECTION);
			load();
		}
	}

	protected void login(int requestCode) {
		startActivityForResult(new Intent(this, ActivityLogin.class),
				requestCode);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {

		// The layout must be set before any findViewById call below.
		setContentView(R.layout.activity_product_details);

		View view = findViewById(R.id.title);
		view.findViewById(R.id.bt_title_left).setOnClickListener(this);

		mLoadingView = (LinearLayout) this.findViewById(R.id.page_loading);

		mExLayout = (LinearLayout) this.findViewById(R.id.ex_layout);
		mExLayout.setOnClickListener(this);

		mEmptyView = findViewById(R.id.empty_view);
		((TextView) mEmptyView.findViewById(R.id.list_empty_message))
				.setText(R.string.product_empty);
		((ImageView) mEmptyView.findViewById(R.id.empty_icon))
				.setImageResource(R.drawable.ic_attention);

		// mCarSum briefly points at the title text so the title can be set. It is then reassigned
		// to the cart badge further down.
		mCarSum = (TextView) view.findViewById(R.id.tv_title_center);
		mCarSum.setText(R.string.title_product_detail);

		view = view.findViewById(R.id.layout_icon);
		mShareView = (ImageView) view.findViewById(R.id.bt_share);
		mShareView.setOnClickListener(this);
		// Sharing stays hidden until refreshView runs for a loaded product.
		mShareView.setVisibility(View.GONE);
		mConnectView = view.findViewById(R.id.bt_connction);
		mConnectView.setOnClickListener(this);

		mScrollView = (ScrollView) this.findViewById(R.id.layout_product_body);
		// The scroll view, the gallery and the viewer's gallery all send touches to onTouch, which
		// turns the screen's gesture off while a finger is down.
		mScrollView.setOnTouchListener(this);

		mGallery = (Gallery) this.findViewById(R.id.gallery);
		mAdapter = new AdapterProductDetail(this, mGallery);
		mBigPictureViewer = (BigPictureViewer) findViewById(R.id.big_picture_viewer);
		mBigPictureViewer.setOnViewweClosedListener(this);
		mBigPictureViewer.setFocusableInTouchMode(true);
		mBigPictureViewer.getGalleryView().setOnTouchListener(this);
		mGallery.setAdapter(mAdapter);
		mGallery.setOnItemSelectedListener(this);
		mGallery.setOnItemClickListener(this);
		mGallery.setOnTouchListener(this);
		ViewGroup.LayoutParams params = mGallery.getLayoutParams();
		// The gallery's height is fixed to the adapter's largest image height, the same size
		// requested from the server in load().
		params.height = mAdapter.getItemMaxImageHeigth();

		mDotIndicator = (DotIndicatorView) this
				.findViewById(R.id.dot_indicator);

		// Read during onCreate. scrolltoCurrentPosition reads both heights again before it uses
		// them.
		mHeight_1 = findViewById(R.id.layout_product_picture)
				.getHeight();
		mHeight_2 = findViewById(R.id.layout_product_details).getHeight();

		mProductName = (TextView) this.findViewById(R.id.product_name);
		mProductPrice = (TextView) this.findViewById(R.id.price);
		mProductOriginalPrice = (TextView) this
				.findViewById(R.id.original_price);
		// Draws the original price struck through.
		mProductOriginalPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		mRebate = (TextView) this.findViewById(R.id.rebate);
		mTimerView = (TimerTextView) this.findViewById(R.id.tv_timer);

		// 尺码信息
		view = this.findViewById(R.id.layout_property);
		view.setOnClickListener(this);
		mFirstPropName = (TextView) view.findViewById(R.id.frist_property_name);
		mLayoutFirstProperty = (LinearLayout) view
				.findViewById(R.id.layout_frist_properties);
		mSecondPropName = (TextView) view
				.findViewById(R.id.second_property_name);
		mLayoutSecondPropRoot = view
				.findViewById(R.id.layout_product_second_property);
		mLayoutSecondProperty = (LinearLayout) view
				.findViewById(R.id.layout_second_properties);
		mLayoutProperty = view;

		view = this.findViewById(R.id.table_size_entrance);
		view.setOnClickListener(this);
		mLayoutTableSize = view;

		mProductBasicInfo = (TextView) this
				.findViewById(R.id.product_basic_information);
		mLayoutBuyer = this.findViewById(R.id.layout_editor_recommend);
		mBuyer = (TextView) this.findViewById(R.id.product_editor_recommend);

		mLayoutSpecial = this.findViewById(R.id.layout_special_information);
		mProductSpecialInfo = (TextView) this
				.findViewById(R.id.product_special_information);

		mBottomLayout = this.findViewById(R.id.bottom_view);
		mAddCart = (TextView) mBottomLayout
				.findViewById(R.id.add_product_to_cart);
		mAddCart.setOnClickListener(this);

		view = mBottomLayout.findViewById(R.id.bt_cart);
		view.setOnClickListener(this);

		mCarSum = (TextView) view.findViewById(R.id.txt_tip);

		// -1 means nothing is chosen. checkAndAddProductCar refuses to add to the cart until both
		// indices are at least 0.
		mFirstPropertyId = -1;
		mSecondPropertyId = -1;

		mProductWap = (WebView) findViewById(R.id.product_detail_wap);
		// Links to login or register inside the description page reach onLogin through this
		// registration.
		WebViewUtils.getInstance().addWebViweClientListener(mProductWap, this);
	}

	/**
	 * 刷新界面数据
	 */
	private void refreshView() {
		// Needs a valid mProductDetail; it is called only from onPostExecute after a valid detail
		// reply.
		mShareView.setVisibility(View.VISIBLE);
		if (mProductDetail.getImage() != null) {
			mAdapter.updateDataSet(mProductDetail.getImage());
			mBigPictureViewer.setDataSet(mProductDetail.getImage());
		}
		// The dot count follows the adapter, which keeps its old data when the product has no
		// image list.
		mDotIndicator.setSize(mAdapter.getCount());
		mProductName.setText(new StringBuilder().append(
				mProductDetail.getBrand()).append("\t")
				.append(mProductDetail.getName()).toString());

		refreshPrice();
		mRebate.setText(mProductDetail.getRebate());

		mTimerView.setPreText(getString(R.string.left));
		mTimerView.setEndText(getString(R.string.second));
		// Remaining time is the end time minus the server time. For example, end 1000 and system
		// time 400 shows 600 on the timer, while 0 or less hides it.
		long time = mProductDetail.getEndTime() - mProductDetail.getSysTime();
		if (time < 1) {
			mTimerView.setVisibility(View.GONE);
		} else {
			mTimerView.setVisibility(View.VISIBLE);
			mTimerView.updateTimer(time);
		}

		mConnectView.setSelected(mProductDetail.isConnected());

		boolean saleOut = false;
		// A product with no first-level options is treated as sold out and its option area is
		// hidden.
		if (mProductDetail.getFristPropertyCount() < 1) {
			saleOut = true;
			mLayoutProperty.setVisibility(View.GONE);
		} else {
			mLayoutProperty.setVisibility(View.VISIBLE);
			refreshProductProperty();
		}

		// Sold out disables and relabels the add-to-cart button and hides the favorite button.
		if (mProductDetail.isSaleOut() || saleOut) {
			mAddCart.setSelected(true);
			mAddCart.setEnabled(false);
			mAddCart.setText(R.string.product_sale_out);
			mConnectView.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(mProductDetail.getSizeInfo())) {
			mLayoutTableSize.setVisibility(View.GONE);
		} else {
			mLayoutTableSize.setVisibility(View.VISIBLE);
		}

		// The description is shown either as a web page or as the text sections filled by
		// refreshProductOtherInfo, never both.
		if (mProductDetail.isDescriptionContantAvaliable()) {
			mProductWap.loadUrl(mProductDetail.getDescriptionContantUrl());
			mProductWap.setVisibility(View.VISIBLE);
		} else {
			mProductWap.setVisibility(View.GONE);
			refreshProductOtherInfo();
		}
	}

	/**
	 * 刷新价格
	 */
	private void refreshPrice() {
		String price;
		String formatPrice = getString(R.string.list_price);
		// 刷新商品的价格
		String priceStr;
		// The special price is passed to getProductPrice only when the product state is 100;
		// otherwise null is passed for it.
		if (mProductDetail.getSpecialPrices() != null
				&& mProductDetail.getState() == 100) {// 特卖价格

			priceStr = AppShangpin.getProductPrice(mProductDetail.getPrices(),
					mProductDetail.getSpecialPrices(),
					mProductDetail.isSupportMember());
			price = String.format(formatPrice, priceStr);

		} else {
			priceStr = AppShangpin.getProductPrice(mProductDetail.getPrices(),
					null, mProductDetail.isSupportMember());
			price = String.format(formatPrice, priceStr);

		}

		mProductPrice.setText(price);

		// The last entry of the price array is shown struck through as the original price.
		price = String.format(formatPrice, Integer.valueOf(mProductDetail
				.getPrices()[mProductDetail.getPrices().length - 1]));

		int OriginalPrice = Integer.valueOf(mProductDetail.getPrices()[mProductDetail
				.getPrices().length - 1]);

		mProductOriginalPrice.setText(price);
		// The original price is hidden when it isn't above the displayed price. For example, 500
		// against 350 stays visible, while 350 against 350 is hidden. Both strings must parse as
		// integers.
		if (OriginalPrice - Integer.valueOf(priceStr) <= 0) {
			mProductOriginalPrice.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 刷新商品的 一级属性/二级属性
	 */
	private void refreshProductProperty() {
		// Draws the first-level options, then either hides the second level or shows the options
		// of the first first-level entry.
		mFirstPropName.setText(mProductDetail.getFristPropertyName());
		refreshFristProperty();

		String secondPropertyName = mProductDetail.getSecondPropertyName();

		if (TextUtils.isEmpty(secondPropertyName)) {
			// With no second level, index 0 stands in so that the add-to-cart check passes.
			mSecondPropertyId = 0;
			mLayoutSecondPropRoot.setVisibility(View.GONE);
		} else {
			mLayoutSecondPropRoot.setVisibility(View.VISIBLE);
			mSecondPropName.setText(secondPropertyName);
			refreshSecondProperty(0);
		}

		// A product with a single first-level option starts with it chosen, and also chooses the
		// second level when that option has exactly one entry.
		if (mProductDetail.getFristPropertyCount() == 1) {// 默认选中第一项
			mFirstPropertyId = 0;
			if (mProductDetail.getSecondPropertyCount(0) == 1) {
				mSecondPropertyId = 0;
			}
		}
	}

	/**
	 * 刷新一级属性
	 */
	private void refreshFristProperty() {

		List<FirstProperty> fristProperties = mProductDetail
				.getFristProperty();
		if (fristProperties == null || fristProperties.isEmpty()) {
			return;
		}

		int size = fristProperties.size();
		View layout;
		ImageView imageView = null;
		TextView tv = null;
		FirstProperty fristproperty;
		// Old option views are removed, then createAndAddViewToLayout builds rows of empty option
		// views. The loops fill them in list order, and index counts across all rows.
		mLayoutFirstProperty.removeAllViews();
		int layoutId = R.layout.layout_product_frist_property_view;
		// Width and spacing of the first-level option views, taken from dimension resources.
		int x = (int) getResources().getDimension(R.dimen.ui_65_dip);
		int y = getResources().getDimensionPixelSize(R.dimen.ui_8_dip);
		createAndAddViewToLayout(mLayoutFirstProperty, TAG_FIRST_PROPERTY,
				size, layoutId, x, y);
		int childCount = mLayoutFirstProperty.getChildCount();

		int index = 0;
		int childViewCount;
		int k;
		for (int i = 0; index < size && i < childCount; i++) {
			LinearLayout root = (LinearLayout) mLayoutFirstProperty
					.getChildAt(i);
			childViewCount = root.getChildCount();

			k = 0;
			while (k < childViewCount && index < size) {
				// TODO 显示标题和图片资源
				fristproperty = fristProperties.get(index);
				layout = root.getChildAt(k);

				tv = (TextView) layout.findViewById(R.id.property_name);
				imageView = (ImageView) layout.findViewById(R.id.product_image);

				tv.setText(fristproperty.getName());
				tv.setVisibility(View.VISIBLE);

				// When there is only one option, it is shown selected and disabled so it can't be
				// tapped.
				if (size == 1 && i == 0 && k == 0) {
					mCurrentFirstPropertyView = layout;
					mCurrentFirstPropertyView.setSelected(true);
					mCurrentFirstPropertyView.setEnabled(false);
				}

				int width = layout.getLayoutParams().width;
				int heigth = imageView.getLayoutParams().height;
				// The image URL is built for the view's actual width and image height, so the
				// width set by createAndAddViewToLayout is what gets requested.
				Dao.getInstance().buildImageURL(fristproperty, width, heigth);

				bindImage(fristproperty.getKey(), fristproperty.getUrl(),
						imageView, null);

				index++;
				k++;
			}
		}
	}

	/**
	 * 刷新二级属性
	 * 
	 * @param firstPropertyIndex
	 */
	private void refreshSecondProperty(int firstPropertyIndex) {
		// Looks up the first-level entry by position. A null result makes the overload below
		// return without drawing anything.
		refreshSecondProperty(mProductDetail
				.getFirstPropertyByIndex(firstPropertyIndex));
	}

	/**
	 * 刷新二级属性
	 */
	private void refreshSecondProperty(FirstProperty firstProperty) {

		// Products without a second-level name never draw second-level options.
		if (TextUtils.isEmpty(mProductDetail.getSecondPropertyName())) {
			return;
		}

		if (firstProperty == null) {
			return;
		}

		List<SecondProperty> secondProperties = firstProperty
				.getSecondProperty();
		// The old option views are removed first, so an empty list leaves none behind.
		int count = secondProperties.size();
		mLayoutSecondProperty.removeAllViews();
		if (count >= 1) {
			int layoutId = R.layout.layout_product_second_property_view;
			int x = (int) getResources().getDimension(R.dimen.ui_60_dip);
			int y = (int) getResources().getDimension(R.dimen.ui_10_dip);
			createAndAddViewToLayout(mLayoutSecondProperty,
					TAG_SECOND_PROPERTY, count, layoutId, x, y);
			int childCount = mLayoutSecondProperty.getChildCount();

			LinearLayout root;
			int index = 0;
			int childViewCount;
			int k;

			View layout;
			SecondProperty secondProperty;
			TextView tv;

			for (int i = 0; index < count && i < childCount; i++) {
				root = (LinearLayout) mLayoutSecondProperty.getChildAt(i);
				childViewCount = root.getChildCount();

				k = 0;
				while (k < childViewCount && index < count) {
					layout = root.getChildAt(k);
					secondProperty = secondProperties.get(index);
					tv = (TextView) layout.findViewById(R.id.property_name);
					tv.setText(secondProperty.getProperty());

					// A single second-level option is marked selected in its model and remembered
					// as the current view.
					if (count == 1 && i == 0 && k == 0) {
						secondProperty.setSelected(true);
						mCurrentSecondPropertyView = layout;
					}

					// Each view's selection comes from its SecondProperty, so a selection stored
					// in the model is shown again when the list is redrawn. Selected options get
					// red text.
					layout.setSelected(secondProperty.isSelected());

					if (layout.isSelected()) {
						tv.setTextColor(getResources().getColor(
								R.color.new_text_red));
					}

					index++;
					k++;
				}
			}
		}
	}

	private void refreshCartCount() {
		// The cart count is stored as a string and must parse as an integer. A count of 0 or less
		// hides the badge.
		int count = Integer.valueOf(Dao.getInstance().getUserBuyInfo()
				.getCartgoodscount());
		if (count < 1) {
			mCarSum.setVisibility(View.GONE);
		} else {
			mCarSum.setText(String.valueOf(count));
			mCarSum.setVisibility(View.VISIBLE);
		}
	}

	// 商品相关信息
	private TextView mProductBasicInfo;
	private View mLayoutBuyer;
	private View mLayoutSpecial;
	private TextView mProductSpecialInfo;

	private void refreshProductOtherInfo() {

		findViewById(R.id.layout_product_basic).setVisibility(View.VISIBLE);

		// Joins the base info lines with newlines and then drops the last one. For example, ["a",
		// "b"] gives "a\nb\n" and ends as "a\nb"; an empty list gives "".
		String info = "";
		for (String inf : mProductDetail.getBaseInfo()) {
			info = new StringBuilder().append(info).append(inf).append("\n")
					.toString();
		}

		if (info.endsWith("\n")) {
			info = info.substring(0, info.lastIndexOf("\n"));
		}

		mProductBasicInfo.setText(info);

		String buyer = mProductDetail.getBuyer();
		// The buyer recommendation and special info sections are hidden when their text is empty.
		if (TextUtils.isEmpty(buyer)) {
			mLayoutBuyer.setVisibility(View.GONE);
		} else {
			mLayoutBuyer.setVisibility(View.VISIBLE);
			mBuyer.setText(buyer);
		}

		String specialInfo = mProductDetail.getSpecialInfo();
		if (TextUtils.isEmpty(specialInfo)) {
			mLayoutSpecial.setVisibility(View.GONE);
		} else {
			mLayoutSpecial.setVisibility(View.VISIBLE);
			mProductSpecialInfo.setText(specialInfo);
		}
	}

	/**
	 * 创建并添加子视图到LinearLayout中, 按行排列.
	 * 
	 * @param rootLayout
	 *            根布局
	 * @param tag
	 *            子视图的标签
	 * @param itemSize
	 *            子数据项个数
	 * @param layoutResId
	 *            子布局资源ID
	 * @param itemVieWith
	 *            子对象宽度
	 * @param itemViewMargin
	 *            子对象间距
	 * @return 子对象的实际宽度
	 * */
	private int createAndAddViewToLayout(LinearLayout rootLayout, String tag,
			int itemSize, int layoutResId, int itemVieWith, int itemViewMargin) {
		int layoutMagin = getResources().getDimensionPixelSize(
				R.dimen.ui_10_dip);
		// The usable row width is the screen width minus three 10dip margins.
		int viewWidth = getResources().getDisplayMetrics().widthPixels
				- layoutMagin * 3;

		int margin = itemViewMargin;
		int itemWidth = itemVieWith;
		int itemWidthAndMargin = itemWidth + margin;
		// Each item carries a right margin, so adding one margin lets the last item's margin hang
		// off the row. For example, width 690, item 130 and margin 16 give 706 / 146 = 4 items
		// with 122 left over. At least one item must fit, because this count is a divisor below.
		int rowItemsCount = (viewWidth + margin) / itemWidthAndMargin;
		int leftViewWidth = (viewWidth + margin) % (itemWidthAndMargin);

		// The leftover is shared among the items of a row: 122 / 4 adds 30, so each item becomes
		// 160 wide.
		itemWidth += leftViewWidth / rowItemsCount;

		// The number of rows is rounded up. For example, 10 items at 4 per row gives 2 rows, plus
		// 1 for the remainder, so 3 rows.
		int loop = itemSize / rowItemsCount;
		if (itemSize % rowItemsCount != 0) {
			loop += 1;
		}

		int itemIndex = 0;
		LinearLayout.LayoutParams params;
		for (int i = 0; i < loop && itemIndex < itemSize; i++) {
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.HORIZONTAL);

			params = new LinearLayout.LayoutParams(viewWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Rows are spaced by the item margin, except the last row.
			if (i != loop - 1) {
				params.setMargins(0, 0, 0, margin);
			} else {
				params.setMargins(0, 0, 0, 0);
			}
			root.setLayoutParams(params);

			for (int k = 0; k < rowItemsCount && itemIndex < itemSize; k++, itemIndex++) {
				View layout = LayoutInflater.from(this).inflate(layoutResId,
						null, false);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(params1);

				// The margin is set on the same params object already attached to the view, so it
				// still applies.
				params1.setMargins(0, 0, margin, 0);

				layout.setOnClickListener(this);
				// onClick reads the plain tag for the level and the key_tag_integer tag for the
				// option's index across all rows.
				layout.setTag(tag);
				layout.setTag(R.string.key_tag_integer, itemIndex);

				root.addView(layout);
			}

			rootLayout.addView(root);
		}

		return itemWidth;
	}

	private WebView mProductWap;
	/**
	 * Callback URL from the last WebView login link. onActivityResult loads it again for request
	 * code 21.
	 */
	private String callback;

	private void loadUrl(String url) {
		WebViewUtils.getInstance().loadUrl(mProductWap, url);
	}

	private int mFirstPropertyId;
	private int mSecondPropertyId;
	private TextView mFirstPropName;
	private LinearLayout mLayoutFirstProperty;

	/**
	 * 将该商品添加到购物车
	 */
	private void checkAndAddProductCar() {

		// Checks run in order: first-level choice, second-level choice, network, then login. Only
		// the first failing check acts.
		if (mFirstPropertyId < 0) {
			String message = String.format(
					getString(R.string.error_must_be_choice_size_first),
					mProductDetail.getFristPropertyName());
			scrolltoCurrentPosition();
			UIUtils.displayToast(this, message);
		} else if (mSecondPropertyId < 0) {

			String message = String.format(
					getString(R.string.error_must_be_choice_size_first),
					mProductDetail.getSecondPropertyName());
			scrolltoCurrentPosition();
			UIUtils.displayToast(this, message);
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this, R.string.not_network);
		} else if (Dao.getInstance().getUser().isLogin()) {
			addProductCart();
		} else {
			login(REQUEST_CODE_ADD_CART);
		}
	}

	// 标识收藏商品是否改变从而在收藏列表中刷新
	private boolean isCollectionChanged = false;
	private View mLayoutTableSize;
	private TextView mRebate;
	private TextView mAddCart;
	private TimerTextView mTimerView;

	private void checkFromCollectionList() {
		if (mProductDetail != null
				&& mProductDetail.isConnected() != isCollectionChanged) {
			// Result 49 tells the caller that the favorite state changed since the product was
			// loaded.
			setResult(49);
		}
	}

	/**
	 * 将商品添加到购物车
	 */
	private void addProductCart() {
		judgeNetWork();
		// The tag is set first. If either option lookup returns null, no request is sent, but the
		// tag stays on add-to-cart.
		mHandler.setTage(TAG_ADD_CART);
		FirstProperty fp = mProductDetail.getFirstPropertyByIndex(mFirstPropertyId);
		if (fp != null) {
			SecondProperty sp = fp.getSecondPropertyByIndex(mSecondPropertyId);
			if (sp != null) {
				sku = sp.getSku();
				load();
			}
		}
	}

	@Override
	public void load() {
		// Sends the request for whatever tag was set last. Replies come back to doInBackground and
		// onPostExecute with the same tag.
		int tage = mHandler.getTage();
		switch (tage) {
		case TAG_COLLECTION:// 商品收藏

			DialogUtils.getInstance().showProgressBar(this,
					R.string.tip_processing);

			// A product that isn't a favorite is added by its favorite SKU; one that is a favorite
			// is removed by its favorite product id.
			if (!mProductDetail.isConnected()) {
				HttpRequest.addCollectionProduct(mHandler, 30000,
						mProductDetail.getFaviorteSku());
			} else {
				HttpRequest.deleteCollectionProduct(mHandler, 30000,
						mProductDetail.getFaviorteProductId());
			}

			break;
		case TAG_ADD_CART:
			DialogUtils.getInstance().showProgressBar(this,
					R.string.tip_processing);
			User user = Dao.getInstance().getUser();
			AppShangpin.getAPI().addProductsToCart(mHandler, 30000,
					user.getUserid(), user.getSessionid(), sku,
					mProductDetail.getId(), mProductDetail.getTopicNo(), 1, 1);

			// Records a log entry when the cart request is sent, not when it succeeds.
			AppShangpin.getLogAPI().recordLog("add_items_to_the_shopping_car");

			break;
		case TAG_QUERY_PRODUCT_DETAIL:
			// Content and bottom bar stay hidden until onPostExecute shows them for a valid reply.
			mLoadingView.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.GONE);
			mBottomLayout.setVisibility(View.GONE);
			HttpRequest.getProductDetail(mHandler, 30000, mProductId,
					mCategoryNo, mAdapter.getItemMaxImageWidth(),
					mAdapter.getItemMaxImageHeigth());
			break;

		default:
			break;
		}
	}

	public void scrolltoCurrentPosition() {
		// Heights are read now because the values stored during onCreate come from before layout.
		mHeight_1 = findViewById(R.id.layout_product_picture)
				.getHeight();
		mHeight_2 = findViewById(R.id.layout_product_details).getHeight();
		// Scrolls past the picture and detail sections so that the content after them comes into
		// view.
		mScrollView.smoothScrollTo(0, mHeight_1 + mHeight_2);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		// Keeps the dot indicator on the picture the gallery has selected.
		mDotIndicator.setCurrentPos(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	// === 查看大图 ===

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Opens the viewer on the tapped picture, fading in from 0.8 to full opacity.
		mBigPictureViewer.setVisibility(View.VISIBLE);
		mBigPictureViewer.clearAnimation();
		mBigPictureViewer.startAnimation(mShowBigPictureViewerAlphaAmimation);
		mBigPictureViewer.setCurrentPosition(position);
	}

	private AlphaAnimation mShowBigPictureViewerAlphaAmimation = new AlphaAnimation(
			0.8f, 1.0f);
	private AlphaAnimation mHideBigPictureViewerAlphaAmimation = new AlphaAnimation(
			1.0f, 0.0f);

	@Override
	public void onViewerClosed(int currentPosition) {
		// Fades the viewer out and moves the gallery to the picture the viewer ended on, so both
		// show the same image.
		mBigPictureViewer.clearAnimation();
		mBigPictureViewer.startAnimation(mHideBigPictureViewerAlphaAmimation);
		mGallery.setSelection(currentPosition);
	}

	// === 点击事件 ===

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ex_layout:
			// The retry layout sends the detail request again.
			mHandler.setTage(TAG_QUERY_PRODUCT_DETAIL);
			load();
			break;
		case R.id.bt_title_left:
			checkFromCollectionList();
			finish();
			break;
		case R.id.table_size_entrance:

			// Opens the size table in the web view screen, passing the size info as "data" with
			// type 2 and the controller hidden.
			if (mProductDetail.getSizeInfo() != null) {
				Intent intent = new Intent(this, ActivityWebView.class);
				intent.putExtra("title",
						getString(R.string.common_detail_size_table));
				String data = mProductDetail.getSizeInfo();
				intent.putExtra("data", data);
				intent.putExtra("show_controller", false);
				intent.putExtra("type", 2);
				startActivity(intent);
			}
			break;
		case R.id.add_product_to_cart:
			// Add to cart is ignored until a valid product that isn't sold out has loaded.
			if (mProductDetail != null && mProductDetail.isValide()
					&& !mProductDetail.isSaleOut())
				checkAndAddProductCar();
			break;
		case R.id.bt_cart:
			if (Dao.getInstance().getUser().isLogin()) {
				startActivity(new Intent(this.getContext(),
						ActivityCartNative.class));
			} else {
				login(REQUEST_CODE_JUMP_CART);
			}
			break;
		case R.id.bt_share:
			// Sharing uses the brand and name as the title, with the share URL from the detail.
			if (mProductDetail.isValide()) {
				// Sharing uses the first product image, if there is one.
				List<?> images = mProductDetail.getImage();
				String imageUrl = "";
				if (images != null && !images.isEmpty()) {
					imageUrl = ((ImageBean) images.get(0)).getUrl();
				}
				DialogUtils
						.getInstance()
						.showShareDialog(
								ActivityProductDetails.this,
								new StringBuilder()
										.append(mProductDetail.getBrand())
										.append(" ")
										.append(mProductDetail.getName())
										.toString(),
								imageUrl, mProductDetail.getShareURL());
				AppShangpin.getLogAPI().recordLog("share_detail");
			} else {
				UIUtils.displayToast(this, getString(R.string.not_network));
			}
			break;
		case R.id.bt_connction:
			// No product yet or a sold-out product shows the no-network message instead of
			// changing the favorite.
			if (mProductDetail == null || mProductDetail.isSaleOut()) {
				UIUtils.displayToast(this, getString(R.string.not_network));
				break;
			}
			// Logged-in users toggle the favorite at once; others log in first, and
			// onActivityResult resumes the toggle.
			if (Dao.getInstance().getUser().isLogin()) {
				collectionProduct();
			} else {
				login(REQUEST_CODE_COLLECTION);
			}
			break;
		default:
			// Views that aren't matched by id are the option views from createAndAddViewToLayout,
			// and only they carry both tags.
			Object tag = v.getTag();
			Object tagIndex = v.getTag(R.string.key_tag_integer);
			if (tag != null && tagIndex != null) {
				if (TAG_FIRST_PROPERTY.equals(tag)) {

					// Only one first-level view is shown selected at a time.
					if (mCurrentFirstPropertyView != null) {
						mCurrentFirstPropertyView.setSelected(false);
					}

					v.setSelected(true);
					mCurrentFirstPropertyView = v;
					int firstPropertyIndex = Integer.parseInt(tagIndex
							.toString());
					// Tapping a different first-level option reloads its second-level list and
					// clears the second choice, unless there is no second level or only one
					// option. Tapping the same option again keeps the current second choice.
					if (firstPropertyIndex != mFirstPropertyId) {
						refreshSecondProperty(firstPropertyIndex);
						mFirstPropertyId = firstPropertyIndex;
						mSecondPropertyId = TextUtils.isEmpty(mProductDetail
								.getSecondPropertyName())
								|| mProductDetail
										.getSecondPropertyCount(firstPropertyIndex) == 1 ? 0
								: -1;
					}
				} else if (TAG_SECOND_PROPERTY.equals(tag)) {

					// Only one second-level view is shown selected at a time; this index is what
					// addProductCart uses to find the SKU.
					if (mCurrentSecondPropertyView != null) {
						mCurrentSecondPropertyView.setSelected(false);
					}

					v.setSelected(true);
					mCurrentSecondPropertyView = v;

					int secondPropertyIndex = Integer.parseInt(tagIndex
							.toString());
					mSecondPropertyId = secondPropertyIndex;

				}
			}

			break;
		}
	}

	@SuppressLint("UseValueOf")
	@Override
	public void doInBackground(Message msg) {
		Bundle data = msg.getData();
		// Replies without a "data" entry are dropped here and in onPostExecute.
		if (data == null || !data.containsKey("data")) {
			return;
		}
		int tage = data.getInt("tage");
		String json = data.getString("data");

		switch (tage) {
		case TAG_COLLECTION:
			// After an add request, the reply is given to the bean to update its favorite data.
			// Delete replies are handled only in onPostExecute.
			if (!mProductDetail.isConnected()) {
				ProductDetailBean.checkConnectionFromJSONString(mProductDetail,
						json);
			}
			break;
		case TAG_QUERY_PRODUCT_DETAIL:// 查询进行

			// The parsed bean replaces the old one. When valid, it takes the requested id, its
			// favorite state is recorded for checkFromCollectionList, and the raw JSON is stored
			// by product id. onPostExecute for this tag reads the bean set here.
			mProductDetail = ProductDetailBean.getFromJSONString(json);

			if (mProductDetail.isValide()) {
				mProductDetail.setId(mProductId);
				isCollectionChanged = mProductDetail.isConnected();
				JSONBean bean = new JSONBean();
				bean.id = mProductId;
				bean.json = json;
				Dao.getInstance().getProductDao().insert(bean);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		if (data == null || !data.containsKey("data")) {
			return;
		}
		int tage = data.getInt("tage");
		String json;
		// Every reply hides the loading, retry and empty views first; the cases below show the one
		// that applies.
		mLoadingView.setVisibility(View.GONE);
		mExLayout.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		switch (tage) {
		case TAG_COLLECTION:

			json = data.getString("data");
			DialogUtils.getInstance().cancelProgressBar();
			if (Parser.isSucceed(json)) {
				String tip;
				// The bean and the favorite button flip state only after the server reports
				// success.
				if (!mProductDetail.isConnected()) {// 收藏商品

					mProductDetail.setConnected(true);
					tip = String
							.format(getString(R.string.tip_collection_product_succeed),
									mProductDetail.getName());
					mConnectView.setSelected(true);
					// Screens opened with type 8 get RESULT_OK after an add and 55 after a
					// removal.
					if (mOriginalType == 8) {
						setResult(RESULT_OK);
					}
				} else {

					tip = String
							.format(getString(R.string.tip_delete_collection_product_succeed),
									mProductDetail.getName());
					if (mOriginalType == 8) {
						setResult(55);
					}
					mProductDetail.setConnected(false);
					// The favorite product id is cleared so it can't be used by a later delete.
					mProductDetail.setFaviorteProductId("");
					mConnectView.setSelected(false);
				}
				UIUtils.displayToast(this, tip);
			} else {
				String message = Parser.getMessage(json);
				if (TextUtils.isEmpty(message)) {
					message = getString(R.string.tip_request_data_failed);
				}
				UIUtils.displayToast(this, message);

			}
			break;
		case TAG_ADD_CART:
			json = data.getString("data");
			DialogUtils.getInstance().cancelProgressBar();
			if (Paraser.isSucceed(json)) {

				// On success the local cart count goes up by one instead of being fetched again.
				// For example, "3" becomes "4" and the badge is refreshed.
				int count = Integer.valueOf(
						Dao.getInstance().getUserBuyInfo().getCartgoodscount())
						+ 1;
				Dao.getInstance().getUserBuyInfo()
						.setCartgoodscount("" + count);
				refreshCartCount();
				String tip = String.format(
						getString(R.string.tip_product_added_to_cart),
						mProductDetail.getName());
				UIUtils.displayToast(this, tip);
			} else {
				// A failed reply shows the server's message, or a generic failure text when it has
				// none.
				String message = Parser.getMessage(json);
				if (TextUtils.isEmpty(message)) {
					message = getString(R.string.tip_request_data_failed);
				}
				UIUtils.displayToast(this, message);
			}
			break;
		case TAG_QUERY_PRODUCT_DETAIL:
			if (mProductDetail.isValide()) {
				mScrollView.setVisibility(View.VISIBLE);
				mBottomLayout.setVisibility(View.VISIBLE);
				refreshView();
			} else {
				// An invalid detail whose message equals product_empty_1 shows the empty view. Any
				// other non-empty message shows nothing more, and an empty message shows the retry
				// layout with an icon that depends on the network.
				String message = mProductDetail.getMessage();
				if (!TextUtils.isEmpty(message)) {
					if (message.equals(getString(R.string.product_empty_1))) {
						mEmptyView.setVisibility(View.VISIBLE);
					}
				} else {
					mExLayout.setVisibility(View.VISIBLE);
					if (GlobalUtils.checkNetwork(this)) {
						((ImageView) mExLayout.findViewById(R.id.ex_img_icon))
								.setImageResource(R.drawable.ic_attention);
						((TextView) mExLayout.findViewById(R.id.ex_txt_1))
								.setText(R.string.ex_layout_txt_1);
					} else {
						((ImageView) mExLayout.findViewById(R.id.ex_img_icon))
								.setImageResource(R.drawable.ic_not_network);
						((TextView) mExLayout.findViewById(R.id.ex_txt_1))
								.setText(R.string.no_network);
						UIUtils.displayToast(
								this,
								getString(R.string.network_not_avalible));
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLogin(String action, Map<String, String> params) {
		// Login and register links from the description page open the matching screen with request
		// code 21 and save the page's callback URL. Returning true marks the link as handled.
		if (InterruptUrlUtils.ACTION_LOGIN.equals(action)) {

			startActivityForResult(new Intent(this, ActivityLogin.class), 21);
			callback = params.get(InterruptUrlUtils.KEY_CALLBACK);
			return true;

		} else if (InterruptUrlUtils.ACTION_REGISTER.equals(action)) {
			startActivityForResult(new Intent(this, ActivityRegister.class),
					21);
			callback = params.get(InterruptUrlUtils.KEY_CALLBACK);
			return true;

		} else {
			// Other actions clear any saved callback and return false so the link is handled
			// elsewhere.
			callback = null;
		}
		return false;
	}

	private View mCurrentFirstPropertyView;
	private View mCurrentSecondPropertyView;
	private boolean isTouchGalley;
	private TextView mProductPrice;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Turns the screen's gesture handling off while a finger is down on the gallery, scroll
		// view or viewer, and back on when it lifts. Returning false lets the touched view still
		// handle the event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTouchGalley = true;
			setOpenGestureBoolean(false);
			break;
		case MotionEvent.ACTION_UP:
			isTouchGalley = false;
			setOpenGestureBoolean(true);
			break;
		default:
			// Moves during a touch keep the gesture handling off.
			if (isTouchGalley) {
				setOpenGestureBoolean(false);
			}
			break;
		}
		return false;
	}

}
