/*
 * Binds a brand product list whose rows come in eight kinds: a brand header, a coupon strip, a
 * paged image gallery, a promotion banner, a sort and filter bar, rows of two products, an empty
 * placeholder and an advert module. getItemViewType reads flags on each BrandAllContentBean.
 * getView then either reuses the holder kept in a recycled view's tag or inflates a fresh layout,
 * and fills it from the bean. Clicks read the row position back from view tags and then call
 * ActivityBrandProductList, open the login screen or jump through Dao. The gallery keeps its views
 * in adapter fields, and its timer is a HANDLER_ACTION_GALLERY_UPDATE message posted to the
 * handler from setHttpHandler.
 */
package com.ixmezo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.product.ActivityBrandProductList;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.list.BrandAllContentBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListPromotionInfoBean;
import com.ixmezo.bean._260.list.LogoBean;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.bean.main.ModelOneListBean;
import com.ixmezo.bean.product.AttributeBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.view.BrandShopViewPager;
import com.ixmezo.view.mall.HorizontalListView;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;
import com.tool.ui.view.DotIndicatorView1;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter also serves as the gallery pager's touch listener, so one instance both binds rows
 * and pauses or restarts the gallery timer. The context passed in is cast to
 * ActivityBrandProductList by most listeners, so it must be that activity.
 */
@SuppressLint("InflateParams")
public class AdapterBrandProductList extends
		ImageLoadAdapter<BrandAllContentBean, Extra> implements OnTouchListener{
	/**
	 * getItemViewType returns these ids and ListView keeps one recycle bin per id. Every id must
	 * therefore stay below ITEM_TYPE_COUNT, and a new row kind needs both a new id and a larger
	 * count.
	 */
	private final int TYPE_HEAD = 0;
	private final int TYPE_COUPON = 1;
	private final int TYPE_PROMOTION = 2;
	private final int TYPE_FAC = 3;// filter and condition
	private final int TYPE_PRODUCT = 4;
	private final int TYPE_NULL = 5;
	private final int TYPE_GALLERY = 6;	//gallery
	private final int ITEM_TYPE_MODELONE = 7;//模块一
	private final int ITEM_TYPE_COUNT = 8;
	/**
	 * The only message code this adapter posts to or removes from httpHandler. Whoever owns that
	 * handler decides what a delivered message does.
	 */
	private final int HANDLER_ACTION_GALLERY_UPDATE = 0x42;
	/**
	 * Screen width in pixels, read once in the constructor. It sizes the coupon tiles, promotion
	 * banner, product cells and header image.
	 */
	private int scr_w;
	private LayoutInflater inflater;
	private Context context;
	private Activity activity;
	private HttpHandler httpHandler;
	/**
	 * The gallery views live in fields rather than in a holder. Each time a gallery row is
	 * inflated they are replaced, so the timer, the dots and setCurrentGalleryPosition all act on
	 * the most recently inflated gallery.
	 */
	private View devider_brandshop_banner;
	private BrandShopViewPager brandshop_gallery;
	private DotIndicatorView1 brandshop_dotindicatorview;	//圆点指示器
	private AdapterBrandShopGallery adapter_brandshop_gallery;
	/**
	 * Page index the pager should show next. setCurrentGalleryPosition increments it without
	 * wrapping, onPageSelected copies the pager's page into it, and a gallery rebuild resets it to
	 * 0.
	 */
	private int galleryCurrentPosition = 0;	//当前position
	/**
	 * Saved horizontal offset of the filter chip bar. Every FAC bind reapplies it with scrollTo,
	 * so a rebound or recycled bar reopens where the user left it.
	 */
	private int horScrollViewX;//筛选选项栏的滑动距离
	/**
	 * These two flags gate rebuilding the gallery pages. A gallery bind clears both the first time
	 * it runs, so pages are rebuilt only on the first bind or after setRefresh(true).
	 */
	private boolean isRefresh = false;
	private boolean isFirstLoad = true;
	/**
	 * Stores the context for inflation and resources, and the activity for starting screens and
	 * building the gallery and module adapters. It measures screen width once here, so the sizes
	 * computed later do not follow a later change of width.
	 */
	public AdapterBrandProductList(Context context,Activity activity){
		super(context, "", true, R.color.bg_null, R.color.bg_null);
		this.context = context;
		this.activity=activity;
		inflater = LayoutInflater.from(context);
		scr_w = GlobalUtils.getDisplayMetrics(activity)[0];
	}
	/**
	 * Must be called before any gallery row is bound or touched, and before stopGallery. Those
	 * paths post or remove messages on this handler without a null check.
	 */
	public void setHttpHandler (HttpHandler httpHandler){
		this.httpHandler = httpHandler;
	}
	/**
	 * Passing true makes the next gallery bind rebuild its pages from the current bean. Callers
	 * set it after replacing the gallery data.
	 */
	public void setRefresh(boolean isRefresh){
		this.isRefresh = isRefresh;
	}
	/**
	 * Only cancels a pending timer message and does not post a new one. The next gallery bind or
	 * the next finger lift on the pager schedules it again.
	 */
	public void stopGallery(){
		httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
	}
	/**
	 * Moves the pager forward one page. It needs a gallery row to have been inflated already. The
	 * index keeps growing, and onPageSelected turns it into a dot with a modulo: with 3 images,
	 * page 7 lights dot 7 % 3 = 1.
	 */
	public void setCurrentGalleryPosition(){
		galleryCurrentPosition++;
		brandshop_gallery.setCurrentItem(galleryCurrentPosition);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HeadItem headItem = null;
		CouponItem couponItem = null;
		PromotionItem promotionItem = null;
		FACItem facItem = null;
		ProductItem productItem = null;
		NullItem nullItem = null;
		ModelOneItem modelOneItem = null;
		// The type is worked out before convertView is touched. Because getViewTypeCount is
		// overridden, ListView only hands back a recycled view of this same type, so each cast
		// below matches the holder stored at inflation.
		int type = getItemViewType(position);
		// On reuse, the tag holds the holder set when the view was inflated. A gallery view has no
		// tag and falls into the default case, since its views are reached through fields.
		if (convertView != null) {
			switch (type) {
			case TYPE_HEAD:
				headItem = (HeadItem) convertView.getTag();
				break;
			case TYPE_COUPON:
				couponItem = (CouponItem) convertView.getTag();
				break;
			case TYPE_PROMOTION:
				promotionItem = (PromotionItem) convertView.getTag();
				break;
			case TYPE_FAC:
				facItem = (FACItem) convertView.getTag();
				break;
			case TYPE_PRODUCT:
				productItem = (ProductItem) convertView.getTag();
				break;
			case TYPE_NULL:
				nullItem = (NullItem) convertView.getTag();
				break;
			case ITEM_TYPE_MODELONE:
				modelOneItem = (ModelOneItem)convertView.getTag();
				break;
			default:
				break;
			}
		} else {
			// Builds a new view and holder. Listeners are attached once here, and the per-row data
			// they need is written into view tags during binding.
			switch (type) {
			case TYPE_HEAD:
				convertView = inflater.inflate(R.layout.layout_brandshop_head_item, null);
				headItem = new HeadItem();
				headItem.iv_topimagemask = (ImageView) convertView.findViewById(R.id.iv_topimagemask);
				headItem.iv_topimage = (ImageView) convertView.findViewById(R.id.iv_topimage);
				headItem.rl_headview = (RelativeLayout) convertView.findViewById(R.id.rl_headview);
				headItem.tv_brandname = (TextView) convertView.findViewById(R.id.tv_brandname);
				headItem.ll_center_brandname = (LinearLayout) convertView.findViewById(R.id.ll_center_brandname);
				
				headItem.iv_collection = (ImageView) convertView.findViewById(R.id.iv_collection);
				headItem.tv_brandstory = (TextView) convertView.findViewById(R.id.tv_brandstory);
				headItem.devider_brandshop = convertView.findViewById(R.id.devider_brandshop);
				// One listener serves both header buttons and tells them apart by view id. The row
				// position it needs is written into each button's tag on every bind.
				headItem.tv_brandstory.setOnClickListener(headClickListener);
				headItem.tv_iscollection = (TextView) convertView.findViewById(R.id.tv_iscollection);
				headItem.collection_btn = (LinearLayout) convertView.findViewById(R.id.collection_btn);
				headItem.collection_btn.setOnClickListener(headClickListener);
				headItem.ll_collectionandstory = (LinearLayout) convertView.findViewById(R.id.ll_collectionandstory);
				convertView.setTag(headItem);
				break;
			case TYPE_COUPON:
				convertView = inflater.inflate(R.layout.layout_brandshop_coupon_item, null);
				couponItem = new CouponItem();
				couponItem.coupon_1 = convertView.findViewById(R.id.coupon_1);
				couponItem.coupon_1.setOnClickListener(couponClickListener);
				couponItem.coupon_2 = convertView.findViewById(R.id.coupon_2);
				couponItem.coupon_2.setOnClickListener(couponClickListener);
				couponItem.coupon_3 = convertView.findViewById(R.id.coupon_3);
				couponItem.coupon_3.setOnClickListener(couponClickListener);
				
				// Three coupon tiles share the screen width after 39dp of gaps. For example, at
				// 1080px wide and density 3, (1080 − 117) / 3 = 321px per tile, each 50dp = 150px
				// tall.
				int w = (scr_w - GlobalUtils.dip2px(context, 39))/3;
				int h = GlobalUtils.dip2px(context, 50);
				couponItem.iv_coupon1 = (ImageView) convertView.findViewById(R.id.iv_coupon1);
				ViewGroup.LayoutParams  params_iv_coupon1 = couponItem.iv_coupon1.getLayoutParams();
				params_iv_coupon1.width = w;
				params_iv_coupon1.height = h;
				couponItem.iv_coupon2 = (ImageView) convertView.findViewById(R.id.iv_coupon2);
				ViewGroup.LayoutParams  params_iv_coupon2 = couponItem.iv_coupon2.getLayoutParams();
				params_iv_coupon2.width = w;
				params_iv_coupon2.height = h;
				couponItem.iv_coupon3 = (ImageView) convertView.findViewById(R.id.iv_coupon3);
				ViewGroup.LayoutParams params_iv_coupon3 = couponItem.iv_coupon3.getLayoutParams();
				params_iv_coupon3.width = w;
				params_iv_coupon3.height = h;
				
				// The masks get the same size as the coupon images so that a shown mask covers its
				// tile exactly.
				couponItem.iv_coupon_mask1 = (ImageView) convertView.findViewById(R.id.iv_coupon_mask1);
				ViewGroup.LayoutParams params_coupon_mask1 = couponItem.iv_coupon_mask1.getLayoutParams();
				params_coupon_mask1.width = w;
				params_coupon_mask1.height = h;
				couponItem.iv_coupon_mask2 = (ImageView) convertView.findViewById(R.id.iv_coupon_mask2);
				ViewGroup.LayoutParams params_coupon_mask2 = couponItem.iv_coupon_mask2.getLayoutParams();
				params_coupon_mask2.width = w;
				params_coupon_mask2.height = h;
				couponItem.iv_coupon_mask3 = (ImageView) convertView.findViewById(R.id.iv_coupon_mask3);
				ViewGroup.LayoutParams params_coupon_mask3 = couponItem.iv_coupon_mask3.getLayoutParams();
				params_coupon_mask3.width = w;
				params_coupon_mask3.height = h;
				
				convertView.setTag(couponItem);
				break;
			case TYPE_PROMOTION:
				convertView = inflater.inflate(R.layout.layout_brandshop_promotion_item, null);
				promotionItem = new PromotionItem();
				promotionItem.top_line = convertView.findViewById(R.id.top_line);
				promotionItem.title_layout = (LinearLayout) convertView.findViewById(R.id.title_layout);
				promotionItem.tv_promotion_name = (TextView) convertView.findViewById(R.id.tv_promotion_name);
				promotionItem.promotion_pics = (ImageView) convertView.findViewById(R.id.promotion_pics);
				ViewGroup.LayoutParams paramsPromotion = promotionItem.promotion_pics.getLayoutParams();
				// The banner keeps a 692:486 shape, the same size its image is requested at during
				// binding. At 1080px wide and density 3 this gives (1080 − 42) × 486 / 692 =
				// 729px.
				paramsPromotion.height = (scr_w-GlobalUtils.dip2px(context, 14))*486/692;
				promotionItem.promotion_pics.setOnClickListener(promotionClickListener);
				convertView.setTag(promotionItem);
				break;
			case TYPE_FAC:
				convertView = inflater.inflate(R.layout.layout_adapter_brandlist_filter, null);
				facItem = new FACItem();
				facItem.adapter_filter_line = convertView.findViewById(R.id.line_devider_brandproduct_filter);
				facItem.filterwords_horlistview = (HorizontalScrollView) convertView.findViewById(R.id.filterwords_horlistview);
				facItem.filterwords_horlistview.setVisibility(View.VISIBLE);
				facItem.ll_filterscrollview = (LinearLayout) convertView.findViewById(R.id.ll_filterscrollview);
				facItem.iv_by_filter_down = (ImageView) convertView.findViewById(R.id.iv_by_filter_down);
				facItem.iv_by_filter_up = (ImageView) convertView.findViewById(R.id.iv_by_filter_up);
				// The up arrow starts hidden. Binding only switches between the down and up arrows
				// for filter types 7 and 8, so any other type leaves the last state on screen.
				facItem.iv_by_filter_up.setVisibility(View.GONE);
				facItem.category_filter_line = convertView.findViewById(R.id.category_filter_line);
				facItem.filter_devider_up = convertView.findViewById(R.id.filter_devider_up);
				facItem.white_divider = convertView.findViewById(R.id.white_divider);
				facItem.white_divider.setVisibility(View.INVISIBLE);
				facItem.filter_by_filter = (RelativeLayout) convertView.findViewById(R.id.filter_by_filter);
				facItem.filter_by_filter.setOnClickListener(facClickListener);
				// The filter button carries the category divider view as its tag. facClickListener
				// hands that view to refreshFilterPopUpWindow.
				facItem.filter_by_filter.setTag(facItem.category_filter_line);
				facItem.filter_by_default = (RelativeLayout) convertView.findViewById(R.id.filter_by_default);
				facItem.filter_by_default.setOnClickListener(facClickListener);
				facItem.filter_by_new = (RelativeLayout) convertView.findViewById(R.id.filter_by_new);
				facItem.filter_by_new.setOnClickListener(facClickListener);
				facItem.filter_by_hot = (RelativeLayout) convertView.findViewById(R.id.filter_by_hot);
				facItem.filter_by_hot.setOnClickListener(facClickListener);
				facItem.filter_by_price = (RelativeLayout) convertView.findViewById(R.id.filter_by_price);
				facItem.filter_by_price.setOnClickListener(facClickListener);
				facItem.tv_by_default = (TextView) convertView.findViewById(R.id.tv_by_default);
				facItem.tv_by_new = (TextView) convertView.findViewById(R.id.tv_by_new);
				facItem.tv_by_hot = (TextView) convertView.findViewById(R.id.tv_by_hot);
				facItem.tv_by_price = (TextView) convertView.findViewById(R.id.tv_by_price);
				facItem.iv_by_price_up = (ImageView) convertView.findViewById(R.id.iv_by_price_up);
				facItem.iv_by_price_down = (ImageView) convertView.findViewById(R.id.iv_by_price_down);
				// Watches the chip bar. Each move event tells the activity to refresh its hot-word
				// popup. After the finger lifts, it polls scrollX every 50ms until the value stops
				// changing, then saves the resting offset and reports it.
				facItem.filterwords_horlistview.setOnTouchListener(new OnTouchListener(){
					// A private what-code for the handler below. Each inflated filter row gets its
					// own listener, handler and lastX.
					private int touchEventId = -9983755;
					private int lastX = 0;
					 // A Handler built with no Looper argument attaches to the thread running
					 // getView, which is the UI thread. So the polling below runs on the UI thread
					 // and can read scrollX directly.
					 Handler handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								View scroller = (View) msg.obj;
								if (msg.what == touchEventId) {
									// Stops once two samples 50ms apart agree. For example, a lift
									// at scrollX 300 with lastX 0 reposts and sets lastX to 300.
									// The next sample at 420 reposts again, and a following 420
									// matches, so 420 is saved and sent to the activity.
									if (lastX == scroller.getScrollX()) {
										horScrollViewX = lastX;
										((ActivityBrandProductList)context).refreshScrollViewPosition(horScrollViewX);
									} else {
										handler.sendMessageDelayed(
												handler.obtainMessage(
														touchEventId, scroller),
														50);
										lastX = scroller.getScrollX();
									}
								}
							}

						}; 
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							((ActivityBrandProductList)context).refreshHotWordsPopupStatus();
						}
						if (event.getAction()==MotionEvent.ACTION_UP){
							handler.sendMessageDelayed(
									handler.obtainMessage(touchEventId, v),
									50);
						}
						// Returning false leaves the event to HorizontalScrollView, so scrolling
						// and flinging still work while this listener only observes.
						return false;
					}
					
				});
				convertView.setTag(facItem);
				break;
			case TYPE_PRODUCT:
				// A product row holds two cells built from the same sub-layout. Each child is
				// looked up inside its own cell, so the same ids resolve to the left or the right
				// copy.
				convertView = inflater.inflate(R.layout.adapter_layout_product_lists, null);
				productItem = new ProductItem();
				productItem.list_item_left = convertView.findViewById(R.id.list_item_left);
				productItem.product_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.product_image);
				
				productItem.country_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.country_image);
				productItem.promologo_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.promologo_image);
				productItem.sale_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.sale_image);
				productItem.top_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.top_image);
				
				productItem.rl_image_1 = (RelativeLayout) productItem.list_item_left.findViewById(R.id.rl_image);
				
				ViewGroup.LayoutParams paramsImg1 = productItem.product_image_1.getLayoutParams();
				// The image takes 354/720 of the screen width and keeps a 354:472 shape. At 720px
				// this gives 354 × 472, and at 1080px it gives 531 × 708.
				paramsImg1.width = scr_w *354/720;
				paramsImg1.height = paramsImg1.width*472/354;
				
				ViewGroup.LayoutParams params_sale_1 = productItem.rl_image_1.getLayoutParams();
				// The surrounding container is half of the screen width minus 6dp, with the same
				// 354:472 shape, so both cells fit side by side.
				params_sale_1.width = (scr_w - context.getResources().getDimensionPixelSize(R.dimen.ui_6_dip))/2;
				params_sale_1.height = params_sale_1.width*472/354;
				
				productItem.product_status_1 = (TextView) productItem.list_item_left.findViewById(R.id.product_status);
				productItem.product_price_title_1 = (TextView) productItem.list_item_left.findViewById(R.id.product_price_title);
				productItem.price_desc_1 = (TextView) productItem.list_item_left.findViewById(R.id.price_desc);
				productItem.brand_name_1 = (TextView) productItem.list_item_left.findViewById(R.id.brand_name);
				productItem.product_name_1 = (TextView) productItem.list_item_left.findViewById(R.id.product_name);
				productItem.product_price_1 = (TextView) productItem.list_item_left.findViewById(R.id.product_price);
				productItem.list_item_left.setOnClickListener(product1ClickListener);
				
				productItem.list_item_right = convertView.findViewById(R.id.list_item_right);
				productItem.product_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.product_image);
				
				productItem.country_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.country_image);
				productItem.promologo_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.promologo_image);
				productItem.sale_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.sale_image);
				productItem.top_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.top_image);
				
				productItem.rl_image_2 = (RelativeLayout) productItem.list_item_right.findViewById(R.id.rl_image);
				
				ViewGroup.LayoutParams paramsImg2 = productItem.product_image_2.getLayoutParams();
				paramsImg2.width = scr_w *354/720;
				paramsImg2.height = paramsImg2.width*472/354;
				
				ViewGroup.LayoutParams params_rl_2 = productItem.rl_image_2.getLayoutParams();
				params_rl_2.width = (scr_w - context.getResources().getDimensionPixelSize(R.dimen.ui_6_dip))/2;
				params_rl_2.height = params_rl_2.width*472/354;
				
				productItem.product_status_2 = (TextView) productItem.list_item_right.findViewById(R.id.product_status);
				productItem.product_price_title_2 = (TextView) productItem.list_item_right.findViewById(R.id.product_price_title);
				productItem.price_desc_2 = (TextView) productItem.list_item_right.findViewById(R.id.price_desc);
				productItem.brand_name_2 = (TextView) productItem.list_item_right.findViewById(R.id.brand_name);
				productItem.product_name_2 = (TextView) productItem.list_item_right.findViewById(R.id.product_name);
				productItem.product_price_2 = (TextView) productItem.list_item_right.findViewById(R.id.product_price);
				productItem.list_item_right.setOnClickListener(product2ClickListener);
				
				convertView.setTag(productItem);
				break;
			case TYPE_NULL:
				// The placeholder fills the screen height less 85dp, so an empty result still
				// takes most of the visible list.
				convertView = inflater.inflate(R.layout.list_empty_view_2, null);
				nullItem = new NullItem();
				nullItem.mEmptyLayout = (RelativeLayout) convertView.findViewById(R.id.empty_view);
				nullItem.mEmptyLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						context.getResources().getDisplayMetrics().heightPixels
								- context.getResources().getDimensionPixelSize(R.dimen.ui_85_dip)));
				((TextView)convertView.findViewById(R.id.list_empty_message)).setText(R.string.product_empty_2);
				((ImageView)convertView.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_attention);
				
				convertView.setTag(nullItem);
				break;
			case TYPE_GALLERY:
				convertView = inflater.inflate(R.layout.layout_brandshop_gallery, null);
				// These go into adapter fields instead of a holder, which is why the reuse branch
				// above has no gallery case.
				brandshop_gallery =  (BrandShopViewPager) convertView.findViewById(R.id.brandshop_gallery);
				devider_brandshop_banner = convertView.findViewById(R.id.devider_brandshop_banner);
				// The divider is decided only when the row is inflated. The gallery binding block
				// never touches it again.
				if (getItem(position).isShowBannerDevider()){
					devider_brandshop_banner.setVisibility(View.VISIBLE);
				}else{
					devider_brandshop_banner.setVisibility(View.GONE);
				}
				// The pager is full screen width with a 720:354 shape. At 1080px wide it is 1080 ×
				// 531.
				RelativeLayout.LayoutParams mparams  = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,context.getResources().getDisplayMetrics().widthPixels*354/720);
				brandshop_gallery.setLayoutParams(mparams);
				// Routes pager touches to this adapter's onTouch, which pauses the timer while a
				// finger is down and restarts it on lift.
				brandshop_gallery.setOnTouchListener(this);
				brandshop_dotindicatorview = (DotIndicatorView1) convertView.findViewById(R.id.brandshop_dotindicatorview);
				// Every inflated gallery gets a fresh, empty page adapter. Pages are added in the
				// binding block below.
				adapter_brandshop_gallery  = new AdapterBrandShopGallery(activity);
				brandshop_gallery.setAdapter(adapter_brandshop_gallery);
				brandshop_gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

					@Override
					public void onPageScrollStateChanged(int arg0) {
						
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						
					}

					@Override
					public void onPageSelected(int arg0) {
						// Keeps the shared index in step with manual swipes, so the next timer
						// step continues from the page the user chose. The dot index is the page
						// modulo the image count of the bean captured at inflation.
						galleryCurrentPosition = arg0;
						brandshop_dotindicatorview.setCurrentPos(arg0%getItem(position).getGallery().size());
					}
					
				});
				break;
			case ITEM_TYPE_MODELONE:		//模块化
				// One layout serves every module kind. Binding shows either the horizontal list or
				// the left or right group of three images and hides the rest.
				modelOneItem = new ModelOneItem();
				convertView = View.inflate(context, R.layout.layout_advert_main,
						null);
				modelOneItem.advert_line = convertView.findViewById(R.id.advert_line);
				modelOneItem.advert_footer_line = convertView.findViewById(R.id.advert_footer_line);
				modelOneItem.advert_line_gary  = convertView.findViewById(R.id.advert_line_gary);
				modelOneItem.model_advert_list = (HorizontalListView) convertView.findViewById(R.id.advert_list);
				modelOneItem.adapterModel = new AdapterModel(context,0,activity);
				modelOneItem.model_advert_list.setAdapter(modelOneItem.adapterModel);
				modelOneItem.leftOne = (LinearLayout) convertView.findViewById(R.id.layout_advert_main_leftone);
				modelOneItem.imageViewOne = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewOne);
				modelOneItem.imageViewTwo = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewTwo);
				modelOneItem.imageViewThree = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewThree);
				// All six images share one listener that dispatches by view id. The right group
				// reuses the ids imageViewOne to imageViewThree, so the slot number sent on a
				// click comes from the id and not from which model the view shows.
				modelOneItem.imageViewOne.setOnClickListener(onCompletedListener);
				modelOneItem.imageViewTwo.setOnClickListener(onCompletedListener);
				modelOneItem.imageViewThree.setOnClickListener(onCompletedListener);
				modelOneItem.rightOne = (LinearLayout) convertView.findViewById(R.id.layout_advert_main_rightone);
				modelOneItem.imageViewFour = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewOne);
				modelOneItem.imageViewFive = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewTwo);
				modelOneItem.imageViewSix = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewThree);
				modelOneItem.imageViewFour.setOnClickListener(onCompletedListener);
				modelOneItem.imageViewFive.setOnClickListener(onCompletedListener);
				modelOneItem.imageViewSix.setOnClickListener(onCompletedListener);
				convertView.setTag(modelOneItem);
				break;
			}
		}

		// Modules are chosen by the string type of getModelOneItemBean(). Types "1" to "5" use the
		// horizontal list, "100" uses the left group and "101" uses the right group. Any other
		// type leaves the views as they were.
		if (type == ITEM_TYPE_MODELONE){
			String modelOneType  = getItem(position).getModelOneItemBean().getType();
			ModelOneListBean modelOneListBean = getItem(position).getModelOneItemBean();
			ArrayList<ModelBean> modelList  = getItem(position).getModelOneItemBean().getModel();
			// Either way the gray line stays hidden. The flag only decides whether advert_line is
			// shown.
			if (modelOneListBean.isHideLine()){		//模块前的分割线的处理
				modelOneItem.advert_line.setVisibility(View.GONE);
				modelOneItem.advert_line_gary.setVisibility(View.GONE);
			}
			else{
				modelOneItem.advert_line.setVisibility(View.VISIBLE);
				modelOneItem.advert_line_gary.setVisibility(View.GONE);
			}
			if (modelOneListBean.isShowFooterLine()){
				modelOneItem.advert_footer_line.setVisibility(View.VISIBLE);
			}else{
				modelOneItem.advert_footer_line.setVisibility(View.GONE);
			}
			switch (modelOneType) {
			case "1":	//横向列表展示
			case "2":
			case "3":
			case "4":
			case "5":
				// The list adapter receives the module's list index so it can report it on item
				// clicks.
				modelOneItem.adapterModel.setTypeListIndex(getItem(position).getTypeListIndex());
				modelOneItem.model_advert_list.setVisibility(View.VISIBLE);
				modelOneItem.leftOne.setVisibility(View.GONE);
				modelOneItem.rightOne.setVisibility(View.GONE);
				// Sizes come from the first model only. The list must be non-empty, and its width
				// and height must be integer strings; a width of 0 skips sizing and images.
				int advertWidth = Integer.parseInt(modelOneListBean.getModel().get(0).getWidth());	//每个图片的默认宽度
				int advertHeight = Integer.parseInt(modelOneListBean.getModel().get(0).getHeight());	//图片的默认高度
				if (advertWidth == 0) break;
				modelOneItem.adapterModel.setPicWidthAndHeight(modelOneListBean.getModel().size(), advertWidth, advertHeight);
				modelOneItem.adapterModel.updateDataSet(modelOneListBean.getModel());
				// Every item gets an equal share of the width after 2dp gaps, and the height keeps
				// the first model's shape. For example: 1080px wide, density 3, three models at
				// 300 × 200 give (1080 − 12) / 3 = 356, then 356 × 200 / 300 = 237px.
				int advertListViewHeight = (context.getResources().getDisplayMetrics().widthPixels-context.getResources().getDimensionPixelSize(R.dimen.ui_2_dip)*(modelOneListBean.getModel().size()-1))/modelOneListBean.getModel().size()*advertHeight/advertWidth;
				modelOneItem.model_advert_list.getLayoutParams().height = advertListViewHeight;
				break;
			case "100":	//1个大图并排2个小图
				// The module's list index is stored under a keyed tag. onCompletedListener adds 1
				// to it when reporting a click.
				modelOneItem.imageViewOne.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
				modelOneItem.imageViewTwo.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
				modelOneItem.imageViewThree.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());

				modelOneItem.model_advert_list.setVisibility(View.GONE);
				modelOneItem.leftOne.setVisibility(View.VISIBLE);
				modelOneItem.rightOne.setVisibility(View.GONE);
				// If the first model has a "0" width or height, the divider is hidden and the
				// method returns at once. No images are sized or loaded.
				if ("0".equals(modelList.get(0).getWidth()) || "0".equals(modelList.get(0).getHeight())){
					modelOneItem.advert_line.setVisibility(View.GONE);
					return convertView;
				}
				int Width = Integer.parseInt(modelList.get(0).getWidth());
				int Height = Integer.parseInt(modelList.get(0).getHeight());
				int viewWidth = context.getResources().getDimensionPixelSize(R.dimen.ui_2_dip);
				// Two columns split the width around a 2dp gap. The big image keeps the first
				// model's shape, and each small one is half of that height less the gap. For
				// example, 1080px at density 3 with a 400 × 400 model gives width 537, big height
				// 537, small height (537 − 6) / 2 = 265.
				int picWidth = (context.getResources().getDisplayMetrics().widthPixels-viewWidth)/2;
				int picBigHeight = picWidth*Height/Width;
				int picHeight = (picBigHeight-context.getResources().getDimensionPixelSize(R.dimen.ui_2_dip))/2;
				modelOneItem.imageViewOne.setLayoutParams(new LayoutParams(picWidth, picBigHeight));
				modelOneItem.imageViewTwo.setLayoutParams(new LayoutParams(picWidth, picHeight));
				modelOneItem.imageViewThree.setLayoutParams(new LayoutParams(picWidth, picHeight));
				// This layout reads models 0, 1 and 2, so the module must carry at least three.
				ImageLoader.getInstance().displayImage(modelList.get(0).getPic(), modelOneItem.imageViewOne);
				
				ImageLoader.getInstance().displayImage(modelList.get(1).getPic(), modelOneItem.imageViewTwo);
				
				ImageLoader.getInstance().displayImage(modelList.get(2).getPic(), modelOneItem.imageViewThree);
				
				// The plain tag holds the ModelBean that onCompletedListener turns into a jump.
				modelOneItem.imageViewOne.setTag(modelList.get(0));
				modelOneItem.imageViewTwo.setTag(modelList.get(1));
				modelOneItem.imageViewThree.setTag(modelList.get(2));
				break;
			case "101":		//2个小图并排1个大图，顺序为小大小
				modelOneItem.imageViewFour.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
				modelOneItem.imageViewFive.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
				modelOneItem.imageViewSix.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());

				modelOneItem.model_advert_list.setVisibility(View.GONE);
				modelOneItem.leftOne.setVisibility(View.GONE);
				modelOneItem.rightOne.setVisibility(View.VISIBLE);
				if ("0".equals(modelList.get(1).getWidth()) || "0".equals(modelList.get(1).getHeight())){
					modelOneItem.advert_line.setVisibility(View.GONE);
					return convertView;
				}
				// Here the sizes come from the second model, the one shown in the large right-hand
				// image.
				int rightWidth = Integer.parseInt(modelList.get(1).getWidth());
				int rightHeight = Integer.parseInt(modelList.get(1).getHeight());
				int rightViewWidth = context.getResources().getDimensionPixelSize(R.dimen.ui_2_dip);
				int rightPicWidth = (context.getResources().getDisplayMetrics().widthPixels-rightViewWidth)/2;
				int rightPicBigHeight = rightPicWidth*rightHeight/rightWidth;
				int rightPicHeight = (rightPicBigHeight-context.getResources().getDimensionPixelSize(R.dimen.ui_2_dip))/2;
				// imageViewFour and imageViewFive are the small images and imageViewSix is the big
				// one, matching the picture order below.
				modelOneItem.imageViewFour.setLayoutParams(new LayoutParams(rightPicWidth, rightPicHeight));
				modelOneItem.imageViewFive.setLayoutParams(new LayoutParams(rightPicWidth, rightPicHeight));
				modelOneItem.imageViewSix.setLayoutParams(new LayoutParams(rightPicWidth, rightPicBigHeight));
				// Model 0 goes to imageViewFour, model 1 to the big imageViewSix and model 2 to
				// imageViewFive. The same pairing is used for the click tags.
				ImageLoader.getInstance().displayImage(modelList.get(0).getPic(), modelOneItem.imageViewFour);
				
				ImageLoader.getInstance().displayImage(modelList.get(1).getPic(), modelOneItem.imageViewSix);
				
				ImageLoader.getInstance().displayImage(modelList.get(2).getPic(), modelOneItem.imageViewFive);
				
				modelOneItem.imageViewFour.setTag(modelList.get(0));
				modelOneItem.imageViewSix.setTag(modelList.get(1));
				modelOneItem.imageViewFive.setTag(modelList.get(2));
			
				break;
			}
		}
		if (type == TYPE_HEAD) {
			// headClickListener reads the row position from these tags, so they are rewritten on
			// every bind.
			headItem.tv_brandstory.setTag(position);
			headItem.collection_btn.setTag(position);
			// Header type "1" hides the mask, the brand name and the collect/story bar. Any other
			// type shows them with the current collection state.
			if ("1".equals(getItem(position).getHead().getType())){	//不默认，无底部品牌信息和收藏
				headItem.iv_topimagemask.setVisibility(View.GONE);
				headItem.ll_center_brandname.setVisibility(View.GONE);
				headItem.ll_collectionandstory.setVisibility(View.GONE);
			}
			else{
				
				headItem.tv_brandname.setText(getItem(position).getHead().getName());
				// Only "0" counts as not collected. Any other value, null included, shows the
				// collected text and icon.
				if ("0".equals(getItem(position).getHead().getIsCollected())){
					headItem.tv_iscollection.setText(context.getString(R.string.nocollection));
					headItem.iv_collection.setImageResource(R.drawable.ic_260_addcollection);
				}else{
					headItem.tv_iscollection.setText(context.getString(R.string.hascollection));
					headItem.iv_collection.setImageResource(R.drawable.ic_260_hascollection);
				}
				headItem.iv_topimagemask.setVisibility(View.VISIBLE);
				headItem.ll_center_brandname.setVisibility(View.VISIBLE);
				headItem.ll_collectionandstory.setVisibility(View.VISIBLE);
			}
			LogoBean logoBean = getItem(position).getHead().getLogoNew();
			// The logo is sized and loaded only when both dimensions are non-empty and not "0".
			// Height = scr_w × h / w, so a 750 × 400 logo on a 1080px screen gives 576px.
			// Otherwise the image keeps whatever it showed before.
			if (logoBean!=null && !TextUtils.isEmpty(logoBean.getWidth()) && !"0".equals(logoBean.getWidth()) && !TextUtils.isEmpty(logoBean.getHeight()) && !"0".equals(logoBean.getHeight())){
				String url = Dao.getInstance().newBuildImageURL(logoBean.getPic(),scr_w,scr_w*Integer.parseInt(logoBean.getHeight())/Integer.parseInt(logoBean.getWidth()));
				ViewGroup.LayoutParams paramsHead = headItem.iv_topimage.getLayoutParams();
				paramsHead.height = scr_w*Integer.parseInt(logoBean.getHeight())/Integer.parseInt(logoBean.getWidth());
				ViewGroup.LayoutParams paramsHeadRel = headItem.rl_headview.getLayoutParams();
				paramsHeadRel.height = scr_w*Integer.parseInt(logoBean.getHeight())/Integer.parseInt(logoBean.getWidth());
				ImageLoader.getInstance().displayImage(url, headItem.iv_topimage);
			}
			if (getItem(position).getHead().isShowBrandShopDevider()){
				headItem.devider_brandshop.setVisibility(View.VISIBLE);
			}else{
				headItem.devider_brandshop.setVisibility(View.GONE);
			}
		}
		if (TYPE_GALLERY == type){
			// Pages are built once, then reused on later binds until setRefresh(true). Rebuilding
			// on every scroll-driven bind would reload every image.
			if (isFirstLoad || isRefresh){
				isFirstLoad = false;
				isRefresh = false;
				List<ImageView> list = new ArrayList<ImageView>();
				ViewGroup.LayoutParams	mparams  = new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,context.getResources().getDisplayMetrics().widthPixels*354/720);
				// A two-image gallery is expanded to four pages in the order 0, 1, 0, 1. The dot
				// indicator is still sized from the real count, so it shows two dots.
				if (getItem(position).getGallery().size() == 2){
					for (int i = 0; i < 4; i++){
						int sourceIndex;
						if (i%2 == 0)
							sourceIndex = 0;
						else
							sourceIndex = 1;
						
						ImageView iv = new ImageView(context);
						iv.setLayoutParams(mparams);
						iv.setScaleType(ScaleType.FIT_XY);
						iv.setFocusable(false);
						iv.setFocusableInTouchMode(false);
						// Each image is requested at two thirds of the screen width and at the
						// pager's height. At 1080px that is 720 × 531.
						String newUrl = Dao.getInstance().newBuildImageURL(getItem(position).getGallery().get(sourceIndex).getPic(),context.getResources().getDisplayMetrics().widthPixels/3*2,context.getResources().getDisplayMetrics().widthPixels*354/720);
						ImageLoader.getInstance().displayImage(newUrl, iv);
						list.add(iv);
					}
				}else{
					for (int i = 0; i < getItem(position).getGallery().size(); i++){
						ImageView iv = new ImageView(context);
						iv.setLayoutParams(mparams);
						iv.setScaleType(ScaleType.FIT_XY);
						iv.setFocusable(false);
						iv.setFocusableInTouchMode(false);
						String newUrl = Dao.getInstance().newBuildImageURL(getItem(position).getGallery().get(i).getPic(),context.getResources().getDisplayMetrics().widthPixels/3*2,context.getResources().getDisplayMetrics().widthPixels*354/720);
						ImageLoader.getInstance().displayImage(newUrl, iv);
						list.add(iv);
					}
				}
				// The index goes back to 0 and the pager is given the adapter again so it shows
				// the new pages from the first one.
				galleryCurrentPosition = 0;
				adapter_brandshop_gallery.updateDataSet(list, getItem(position).getGallery());
				brandshop_gallery.setAdapter(adapter_brandshop_gallery);
				brandshop_dotindicatorview.setSize(getItem(position).getGallery().size());
				brandshop_dotindicatorview.setCurrentPos(0);
			}
			// Unless there is exactly one image, any pending step is removed before posting a new
			// one. Repeated binds therefore leave a single timer 5 seconds out instead of several
			// stacked ones.
			if (getItem(position).getGallery().size() != 1){
				httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
				httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 5000);
			}
		}
		// The first coupon is always read, so a coupon row must carry at least one. The second and
		// third tiles appear only when the list is long enough.
		if (TYPE_COUPON == type) {// 优惠券
			couponItem.coupon_1.setTag(position);
			// An isValid value of "0" hides the mask and keeps the tile clickable. Any other value
			// covers the tile and turns off clicks.
			if ("0".equals(getItem(position).getCoupons().get(0).getIsValid())){
				couponItem.iv_coupon_mask1.setVisibility(View.GONE);
				couponItem.coupon_1.setClickable(true);
			}else{
				couponItem.iv_coupon_mask1.setVisibility(View.VISIBLE);
				couponItem.coupon_1.setClickable(false);
			}
			// Every coupon image is requested at 214 × 100, whatever size the tile is drawn at.
			String couponUrl1 = Dao.getInstance().newBuildImageURL(getItem(position).getCoupons().get(0).getPic(),214,100);
			ImageLoader.getInstance().displayImage(couponUrl1, couponItem.iv_coupon1);
			if(getItem(position).getCoupons().size()>1){
				couponItem.coupon_2.setTag(position);
				if ("0".equals(getItem(position).getCoupons().get(1).getIsValid())){
					couponItem.iv_coupon_mask2.setVisibility(View.GONE);
					couponItem.coupon_2.setClickable(true);
				}else{
					couponItem.iv_coupon_mask2.setVisibility(View.VISIBLE);
					couponItem.coupon_2.setClickable(false);
				}
				String couponUrl2 = Dao.getInstance().newBuildImageURL(getItem(position).getCoupons().get(1).getPic(),214,100);
				ImageLoader.getInstance().displayImage(couponUrl2, couponItem.iv_coupon2);
				couponItem.coupon_2.setVisibility(View.VISIBLE);
				couponItem.coupon_2.setClickable("0".equals(getItem(position).getCoupons().get(1).getIsValid()));
			}else{
				// INVISIBLE rather than GONE keeps the empty slot's space, so the tiles that are
				// shown stay at their one-third widths and positions.
				couponItem.coupon_2.setVisibility(View.INVISIBLE);
				couponItem.coupon_2.setClickable(false);
			}
			if(getItem(position).getCoupons().size()>2){
				couponItem.coupon_3.setTag(position);
				if ("0".equals(getItem(position).getCoupons().get(2).getIsValid())){
					couponItem.iv_coupon_mask3.setVisibility(View.GONE);
					couponItem.coupon_3.setClickable(true);
				}else{
					couponItem.iv_coupon_mask3.setVisibility(View.VISIBLE);
					couponItem.coupon_3.setClickable(false);
				}
				String couponUrl3 = Dao.getInstance().newBuildImageURL(getItem(position).getCoupons().get(2).getPic(),214,100);
				ImageLoader.getInstance().displayImage(couponUrl3, couponItem.iv_coupon3);
				couponItem.coupon_3.setVisibility(View.VISIBLE);
				couponItem.coupon_3.setClickable("0".equals(getItem(position).getCoupons().get(2).getIsValid()));
			}else{
				couponItem.coupon_3.setVisibility(View.INVISIBLE);
				couponItem.coupon_3.setClickable(false);
			}
		}
		if (TYPE_PROMOTION == type) {// 专题
			promotionItem.promotion_pics.setTag(position);
			// Only a null title hides the title bar and its line. An empty string still shows an
			// empty bar.
			if (getItem(position).getPromotion_title()==null){
				promotionItem.top_line.setVisibility(View.GONE);
				promotionItem.title_layout.setVisibility(View.GONE);
			}
			else{
				promotionItem.tv_promotion_name.setText(getItem(position).getPromotion_title());
				promotionItem.top_line.setVisibility(View.VISIBLE);
				promotionItem.title_layout.setVisibility(View.VISIBLE);
			}
			String url = Dao.getInstance().newBuildImageURL(getItem(position).getPromotion().getPic(),692,486);
			ImageLoader.getInstance().displayImage(url, promotionItem.promotion_pics);
		}
		if (TYPE_FAC == type) {
			// The chips are rebuilt from the bean first, then the saved offset is applied, so the
			// bar returns to the user's scroll position after every bind.
			refreshFilterScrollView(facItem,getItem(position));
			facItem.filterwords_horlistview.scrollTo(horScrollViewX, 0);
			if (getItem(position).isShowLine()){
				facItem.filter_devider_up.setVisibility(View.VISIBLE);
			}else{
				facItem.filter_devider_up.setVisibility(View.GONE);
			}
			// select_type is 0 for default, 3 for newest, 5 for hot, and 2 or 1 for the price
			// sort. These are the same numbers facClickListener passes to refreshViewByNew. The
			// matching label turns red and the others gray.
			int fType = getItem(position).getSelect_type();
			int filterType = getItem(position).getFilter_type(); 
			facItem.tv_by_default.setTextColor(fType == 0 ? context.getResources().getColor(R.color.new_text_red): context.getResources().getColor(R.color.new_text_gray_1));
			if (3 == fType){
				facItem.tv_by_new.setTextColor(context.getResources().getColor(R.color.new_text_red));
			}else{
				facItem.tv_by_new.setTextColor(context.getResources().getColor(R.color.new_text_gray_1));
			}
			if (5 == fType){
				facItem.tv_by_hot.setTextColor(context.getResources().getColor(R.color.new_text_red));
			}else{
				facItem.tv_by_hot.setTextColor(context.getResources().getColor(R.color.new_text_gray_1));
			}
			
			if (2 == fType || 1 == fType){
				facItem.tv_by_price.setTextColor(context.getResources().getColor(R.color.new_text_red));
			}else{
				facItem.tv_by_price.setTextColor(context.getResources().getColor(R.color.new_text_gray_1));
			}
			// Filter type 7 shows the down arrow and 8 shows the up arrow. Other values leave the
			// arrows as they were.
			if (7 == filterType){
				facItem.iv_by_filter_down.setVisibility(View.VISIBLE);
				facItem.iv_by_filter_up.setVisibility(View.GONE);
			}else if (8 == filterType){
				facItem.iv_by_filter_down.setVisibility(View.GONE);
				facItem.iv_by_filter_up.setVisibility(View.VISIBLE);
			}
			// Price sort 2 turns the up arrow red and 1 turns the down arrow red. Any other sort
			// turns both gray.
			if (2 == fType){
				facItem.iv_by_price_up.setImageResource(R.drawable.ic_260_red_point_up);
				facItem.iv_by_price_down.setImageResource(R.drawable.ic_down_gray_arrow_product);
			}else if(1 == fType){
				facItem.iv_by_price_up.setImageResource(R.drawable.ic_up_gray_arrow_product);
				facItem.iv_by_price_down.setImageResource(R.drawable.ic_260_red_point_down);
			}else{
				facItem.iv_by_price_up.setImageResource(R.drawable.ic_up_gray_arrow_product);
				facItem.iv_by_price_down.setImageResource(R.drawable.ic_down_gray_arrow_product);
			}
		}
		if (TYPE_PRODUCT == type) {
			// A list child needs AbsListView.LayoutParams. A blank-view row is stretched to the
			// screen height less 127dp, and every other row wraps its content.
			if (getItem(position).isShowBlankView()){
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
						context.getResources().getDisplayMetrics().heightPixels
								- context.getResources().getDimensionPixelSize(R.dimen.ui_127_dip)));
			}else{
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			} 
			// Badges are cleared to a blank drawable before loading, so a recycled row does not
			// show the previous product's images while new ones load.
			productItem.country_image_1.setImageResource(R.drawable.bg_260_square_null);
			productItem.promologo_image_1.setImageResource(R.drawable.bg_260_square_null);
			productItem.sale_image_1.setImageResource(R.drawable.bg_260_square_null);
			
			productItem.promologo_image_1.setVisibility(View.GONE);
			productItem.sale_image_1.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(getItem(position).getProduct1().getPromoLogo())){
				productItem.promologo_image_1.setVisibility(View.VISIBLE);
				String url = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getPromoLogo(),140,70);
				ImageLoader.getInstance().displayImage(url, productItem.promologo_image_1);
			}
			if (!TextUtils.isEmpty(getItem(position).getProduct1().getExpressLogo())){
				productItem.sale_image_1.setVisibility(View.VISIBLE);
				String url = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getExpressLogo(),190,32);
				ImageLoader.getInstance().displayImage(url, productItem.sale_image_1);
			}
			// The flag is shown only when a country picture exists and postArea is "2". It is
			// hidden when the picture is empty or postArea is "1". Any other postArea leaves its
			// visibility as it was.
			if (!TextUtils.isEmpty(getItem(position).getProduct1().getCountryPic()) && !"1".equals(getItem(position).getProduct1().getPostArea())){
				if(!TextUtils.isEmpty(getItem(position).getProduct1().getCountryPic()) && "2".equals(getItem(position).getProduct1().getPostArea())){
					productItem.country_image_1.setVisibility(View.VISIBLE);
					String url = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getCountryPic(),50,32);
					ImageLoader.getInstance().displayImage(url, productItem.country_image_1);
				}
			}else{
				productItem.country_image_1.setVisibility(View.GONE);
			}
			productItem.list_item_left.setTag(position);
			// Product images are requested at 340 × 452 and drawn in a view sized from the screen
			// width above.
			String productUrl1 = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getPic(),340,452);
			productItem.product_image_1.setImageResource(R.drawable.bg_260_square_null);
			ImageLoader.getInstance().displayImage(productUrl1, productItem.product_image_1);
			// The rank badge is hidden first because checkViewVisibility returns early for ids
			// above 9 and would otherwise leave an old badge showing.
			productItem.top_image_1.setVisibility(View.GONE);
			// In top-tag mode the status tag is hidden and a rank badge is shown instead.
			// Otherwise status "1" shows the sold-out tag, "2" shows the new tag, and anything
			// else shows no tag.
			if (getItem(position).isShowTopTag()){
				productItem.product_status_1.setVisibility(View.GONE);
				checkViewVisibility(productItem.top_image_1, getItem(position).getProduct1TagId());
			}else if("1".equals(getItem(position).getProduct1().getProductStatus())){
				productItem.product_status_1.setVisibility(View.VISIBLE);
				productItem.product_status_1.setBackgroundResource(R.drawable.ic_tag_product_saleout);
			}else if("2".equals(getItem(position).getProduct1().getProductStatus())){
				productItem.product_status_1.setVisibility(View.VISIBLE);
				productItem.product_status_1.setBackgroundResource(R.drawable.ic_tag_product_new);
			}else{
				productItem.product_status_1.setVisibility(View.GONE);
			}
			productItem.brand_name_1.setText(getItem(position).getProduct1().getBrandNameEN());
			
			productItem.product_name_1.setText(getItem(position).getProduct1().getPrefix()+getItem(position).getProduct1().getProductName()+getItem(position).getProduct1().getSuffix());
			//价格前缀
			if (!TextUtils.isEmpty( getItem(position).getProduct1().getPriceTitle())) {
				productItem.product_price_title_1.setVisibility(View.VISIBLE);
				productItem.product_price_title_1.setText(getItem(position).getProduct1().getPriceTitle());
			} else {
				productItem.product_price_title_1.setVisibility(View.GONE);
			}
			//描述
			if (!TextUtils.isEmpty(getItem(position).getProduct1().getPriceDesc())) {
				productItem.price_desc_1.setVisibility(View.VISIBLE);
				productItem.price_desc_1.setText(getItem(position).getProduct1().getPriceDesc());
			} else {
				productItem.price_desc_1.setVisibility(View.GONE);
			}
			// Dao picks the price string for the current user, and common_list_price formats it.
			String price1Str = Dao.getInstance().getUserProductPrice(getItem(position).getProduct1());
			String priceText1 = String.format(context.getString(R.string.common_list_price),price1Str);
			// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
			// on anything else. The price title color changes only when a price color is given;
			// otherwise only the price falls back to the normal color.
			if (!TextUtils.isEmpty(getItem(position).getProduct1().getPriceColor())){
				productItem.product_price_title_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getPriceColor()));
				productItem.product_price_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getPriceColor()));
			}else{
				productItem.product_price_1.setTextColor(context.getResources().getColor(R.color.new_text_normal));
			}
			
			// With no description color, the text keeps whatever color the view already had.
			if (!TextUtils.isEmpty(getItem(position).getProduct1().getDescColor())){
				productItem.price_desc_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getDescColor()));
			}
			productItem.product_price_1.setText(priceText1);

			// With no second product, the right cell is made invisible and unclickable. INVISIBLE
			// keeps its half of the row, so the left cell does not widen.
			if (getItem(position).getProduct2() == null) {
				productItem.list_item_right.setVisibility(View.INVISIBLE);
				productItem.list_item_right.setClickable(false);
			} else {
				
				productItem.country_image_2.setImageResource(R.drawable.bg_260_square_null);
				productItem.promologo_image_2.setImageResource(R.drawable.bg_260_square_null);
				productItem.sale_image_2.setImageResource(R.drawable.bg_260_square_null);
				productItem.promologo_image_2.setVisibility(View.GONE);
				productItem.sale_image_2.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(getItem(position).getProduct2().getPromoLogo())){
					productItem.promologo_image_2.setVisibility(View.VISIBLE);
					String url = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getPromoLogo(),140,70);
					ImageLoader.getInstance().displayImage(url, productItem.promologo_image_2);
				}
				if (!TextUtils.isEmpty(getItem(position).getProduct2().getExpressLogo())){
					productItem.sale_image_2.setVisibility(View.VISIBLE);
					String url = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getExpressLogo(),190,32);
					ImageLoader.getInstance().displayImage(url, productItem.sale_image_2);
				}
				if (!TextUtils.isEmpty(getItem(position).getProduct2().getCountryPic()) && !"1".equals(getItem(position).getProduct2().getPostArea())){
					if(!TextUtils.isEmpty(getItem(position).getProduct2().getCountryPic()) && "2".equals(getItem(position).getProduct2().getPostArea())){
						productItem.country_image_2.setVisibility(View.VISIBLE);
						String url = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getCountryPic(),50,32);
						ImageLoader.getInstance().displayImage(url, productItem.country_image_2);
					}
				}else{
					productItem.country_image_2.setVisibility(View.GONE);
				}
				productItem.list_item_right.setTag(position);
				String productUrl2 = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getPic(),340,452);
				productItem.product_image_2.setImageResource(R.drawable.bg_260_square_null);
				ImageLoader.getInstance().displayImage(productUrl2, productItem.product_image_2);
				productItem.top_image_2.setVisibility(View.GONE);
				if (getItem(position).isShowTopTag()){
					productItem.product_status_2.setVisibility(View.GONE);
					checkViewVisibility(productItem.top_image_2, getItem(position).getProduct2TagId());
				}else if("1".equals(getItem(position).getProduct2().getProductStatus())){
					productItem.product_status_2.setVisibility(View.VISIBLE);
					productItem.product_status_2.setBackgroundResource(R.drawable.ic_tag_product_saleout);
					
				}else if("2".equals(getItem(position).getProduct2().getProductStatus())){
					productItem.product_status_2.setVisibility(View.VISIBLE);
					productItem.product_status_2.setBackgroundResource(R.drawable.ic_tag_product_new);
				}else{
					productItem.product_status_2.setVisibility(View.GONE);
				}
				
				productItem.brand_name_2.setText(getItem(position).getProduct2().getBrandNameEN());
				productItem.product_name_2.setText(getItem(position).getProduct2().getPrefix()+getItem(position).getProduct2().getProductName()+getItem(position).getProduct2().getSuffix());
				//价格前缀
				if (!TextUtils.isEmpty( getItem(position).getProduct2().getPriceTitle())) {
					productItem.product_price_title_2.setVisibility(View.VISIBLE);
					productItem.product_price_title_2.setText(getItem(position).getProduct2().getPriceTitle());
				} else {
					productItem.product_price_title_2.setVisibility(View.GONE);
				}
				//描述
				if (!TextUtils.isEmpty(getItem(position).getProduct2().getPriceDesc())) {
					productItem.price_desc_2.setVisibility(View.VISIBLE);
					productItem.price_desc_2.setText(getItem(position).getProduct2().getPriceDesc());
				} else {
					productItem.price_desc_2.setVisibility(View.GONE);
				}
				String price2Str = Dao.getInstance().getUserProductPrice(getItem(position).getProduct2());
				String priceText2 = String.format(context.getString(R.string.common_list_price),price2Str);
				if (!TextUtils.isEmpty(getItem(position).getProduct2().getPriceColor())){
					productItem.product_price_title_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getPriceColor()));
					productItem.product_price_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getPriceColor()));
				}else{
					productItem.product_price_2.setTextColor(context.getResources().getColor(R.color.new_text_normal));
				}
				
				if (!TextUtils.isEmpty(getItem(position).getProduct2().getDescColor())){
					productItem.price_desc_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getDescColor()));
				}
				productItem.product_price_2.setText(priceText2);
				int marketPrice = Integer.valueOf(getItem(position).getProduct2().getMarketPrice()).intValue();
				productItem.list_item_right.setVisibility(View.VISIBLE);
				productItem.list_item_right.setClickable(true);
			
			}
		}
		// The placeholder text and icon are set again on every bind, just as they are at
		// inflation.
		if (TYPE_NULL == type) {
			((TextView)nullItem.mEmptyLayout.findViewById(R.id.list_empty_message)).setText(R.string.product_empty_2);
			((ImageView)nullItem.mEmptyLayout.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_attention);
			nullItem.mEmptyLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Flags are checked in a fixed order: head, coupon, gallery, promotion, filter bar, null,
	 * module. A bean with several flags takes the first match, and a bean with none is a product
	 * row.
	 */
	@Override
	public int getItemViewType(int position) {
		BrandAllContentBean temp = getItem(position);
		return temp.isHead() ? TYPE_HEAD :
			temp.isCoupon()?TYPE_COUPON:
				temp.isGallery()?TYPE_GALLERY:
					temp.isPromotion() ? TYPE_PROMOTION 
							: temp.isFilterAndCondition() ? TYPE_FAC : temp.isNull() ? TYPE_NULL : temp.isModelOne()?ITEM_TYPE_MODELONE:TYPE_PRODUCT;
	}

	/**
	 * Eight view types cover ids 0 to 7. Any id at or above this count would break ListView's
	 * recycling.
	 */
	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	/**
	 * Holder for a module row. leftOne holds the big-left group for type "100" and rightOne holds
	 * the big-right group for type "101".
	 */
	private class ModelOneItem {
		View advert_line;
		View advert_line_gary;
		View advert_footer_line;
		AdapterModel adapterModel;
		HorizontalListView model_advert_list;
		LinearLayout leftOne;
		ImageView imageViewOne;
		ImageView imageViewTwo;
		ImageView imageViewThree;
		LinearLayout rightOne;
		ImageView imageViewFour;
		ImageView imageViewFive;
		ImageView imageViewSix;
	}
	/**
	 * Holder for the header row. Only the position tags on tv_brandstory and collection_btn are
	 * changed per bind; every other field just gets data.
	 */
	private class HeadItem {
		ImageView iv_topimagemask,iv_topimage,iv_collection;
		RelativeLayout rl_headview;
		TextView tv_brandname,tv_brandstory,tv_iscollection;
		LinearLayout collection_btn,ll_center_brandname,ll_collectionandstory;
		View devider_brandshop;
		
	}
	
	/**
	 * Holder for the coupon strip. Each coupon_N has a matching image and mask sized as one tile.
	 */
	private class CouponItem {
		View coupon_1,coupon_2,coupon_3;
		ImageView iv_coupon1,iv_coupon2,iv_coupon3,iv_coupon_mask1,iv_coupon_mask2,iv_coupon_mask3;
	}
	
	private class PromotionItem {
		View top_line;
		TextView tv_promotion_name;
		ImageView promotion_pics;
		LinearLayout title_layout;
		
	}
	
	/**
	 * Holder for the sort and filter bar. ll_filterscrollview is emptied and refilled with chips
	 * on every bind.
	 */
	private class FACItem {
		LinearLayout ll_filterscrollview;
		HorizontalScrollView filterwords_horlistview;
		View adapter_filter_line,category_filter_line,filter_devider_up,white_divider;
		RelativeLayout filter_by_default,filter_by_new,filter_by_hot,filter_by_price,filter_by_filter;
		TextView tv_by_new,tv_by_hot,tv_by_price,tv_by_default;
		ImageView iv_by_price_up,iv_by_price_down,iv_by_filter_up,iv_by_filter_down;
		
	}
	
	/**
	 * Holder for a two-product row. Fields ending in _1 belong to the left cell and those ending
	 * in _2 to the right cell.
	 */
	private class ProductItem {
		View list_item_left,list_item_right;
		ImageView product_image_1,country_image_1,promologo_image_1,sale_image_1,top_image_1;
		RelativeLayout rl_image_1;
		
		TextView product_status_1,brand_name_1,product_name_1,product_price_1,
		product_price_title_1,price_desc_1;
		ImageView product_image_2,country_image_2,promologo_image_2,sale_image_2,top_image_2;
		RelativeLayout rl_image_2;
		TextView product_status_2,brand_name_2,product_name_2,product_price_2,
		product_price_title_2,price_desc_2;		
	}
	
	private class NullItem{
		RelativeLayout mEmptyLayout;
	}
	//click listener
	
	private View.OnClickListener headClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row position comes from the tag written while the header was bound.
			int position = (Integer) v.getTag();
			ListHeadBean bean = getItem(position).getHead();
			switch (v.getId()) {
				// A logged-in user gets the collect request sent through the activity. Otherwise
				// the login screen opens for result with request code 82, carrying the position
				// and header bean so the request can be finished after login.
				case R.id.collection_btn: 				//收藏
					if (Dao.getInstance().getUser().isLogin()){
						((ActivityBrandProductList)context).loadCollection(position,bean);		//收藏
						
					}
					else{	//收藏前登录
						Intent data = new Intent(context,ActivityLogin.class);
						data.putExtra("position", position);
						data.putExtra("listHeadBean", bean);
						activity.startActivityForResult(data, 82);
					}
					break;
				// The brand story opens as a jump of type 5, with the brand's about text as its
				// content and the header's filters attached.
				case R.id.tv_brandstory:				//品牌故事
					TransferBean  transBean = new TransferBean();
					transBean.setName(bean.getName());
					transBean.setRefContent(bean.getAbout());
					transBean.setType(Integer.parseInt("5"));
					transBean.setFilters(bean.getFilters());
					Dao.getInstance().jumpNormalEntrance(activity, transBean, -1);
					break;
			}
		}
	};
	
	private View.OnClickListener couponClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tile's tag gives the row, and the view id picks which coupon in it. Tiles beyond
			// the list's length were hidden and unclickable while binding.
			int position = (Integer) v.getTag();
			ArrayList<ListCouponInfo> beans  = getItem(position).getCoupons();
			ListCouponInfo couponInfo = null;
			switch (v.getId()) {
				case R.id.coupon_1:
					couponInfo = beans.get(0);
					break;
				case R.id.coupon_2:
					couponInfo = beans.get(1);
					break;
					
				case R.id.coupon_3:
					couponInfo = beans.get(2);
					break;
			}
			// A logged-in user claims the coupon through the activity. Otherwise login opens for
			// result with request code 83 and carries the coupon along.
			if(Dao.getInstance().getUser().isLogin()){
				((ActivityBrandProductList)context).loadCoupon(couponInfo);
			}else{
				Intent data = new Intent(context,ActivityLogin.class);
				data.putExtra("couponInfo", couponInfo);
				activity.startActivityForResult(data, 83);
			}
		}
	};
	private View.OnClickListener promotionClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The promotion's type string is parsed as an int, so it must be numeric or this click
			// throws NumberFormatException.
			int position = (Integer) v.getTag();
			ListPromotionInfoBean bean  = getItem(position).getPromotion();
			switch (v.getId()) {
				case R.id.promotion_pics:				
					TransferBean  transBean = new TransferBean();
					transBean.setName(bean.getName());
					transBean.setRefContent(bean.getRefContent());
					transBean.setType(Integer.parseInt(bean.getType()));
					transBean.setFilters(bean.getFilters());
					Dao.getInstance().jumpNormalEntrance(activity, transBean, -1);
					break;
			}
		}
	};
	
	private View.OnClickListener facClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each sort button sends its select_type (0, 3 or 5) to the activity, and binding uses
			// the same numbers to color the labels. The price button leaves toggling to the
			// activity.
			switch (v.getId()) {
			case R.id.filter_by_new:		//最新
				((ActivityBrandProductList)context).refreshViewByNew(3);
				break;
			case R.id.filter_by_hot:		//热门
				((ActivityBrandProductList)context).refreshViewByNew(5);
				break;
			case R.id.filter_by_price:		//价格筛选
				((ActivityBrandProductList)context).priceClick();
				
				break;
			// Chips built in refreshFilterScrollView carry their index as the plain tag and the
			// bar's divider line under key_tag_integer.
			case R.id.filter_words:
				int clickPosition = (Integer) v.getTag();
				View lineView = (View)v.getTag(R.string.key_tag_integer);
				((ActivityBrandProductList)context).adapterHotWordsClick(clickPosition,lineView);
				break;
			case R.id.filter_by_default://默认
				((ActivityBrandProductList)context).refreshViewByNew(0);
				break;
			case R.id.filter_by_filter:	//筛选条件popupwindow
				View view = (View) v.getTag();
				((ActivityBrandProductList)context).refreshFilterPopUpWindow(view);
				break;
			}
		}
	};
	
	private View.OnClickListener product1ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The left cell sends false to productToDetail, so the activity opens the row's first
			// product.
			int position = (Integer) v.getTag();
			((ActivityBrandProductList)context).productToDetail(position,false);
		}
	};
	private View.OnClickListener product2ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The right cell sends true to select the row's second product.
			int position = (Integer) v.getTag();
			((ActivityBrandProductList)context).productToDetail(position,true);
		}
	};
	
	/**
	 * The position must point at a header row. The new value follows the bind rule where "0" shows
	 * not collected, and notifyDataSetChanged rebinds the visible rows to show it.
	 */
	public void updateCollection(int position,String collect){
		getItem(position).getHead().setIsCollected(collect);
		notifyDataSetChanged();
	}
	
	/**
	 * Ids 0 to 9 pick rank badges 1 to 10, and ids above 9 return without changing anything. A
	 * negative id matches no case but still makes the view visible with its previous background.
	 */
	public void checkViewVisibility(ImageView view,int id){
		if (9 < id){
			return;
		}
		switch (id) {
			case 0:
				view.setBackgroundResource(R.drawable.ic_260_top1_circle);
				break;
			case 1:
				view.setBackgroundResource(R.drawable.ic_260_top2_circle);
				break;
			case 2:
				view.setBackgroundResource(R.drawable.ic_260_top3_circle);
				break;
			case 3:
				view.setBackgroundResource(R.drawable.ic_260_top4_circle);
				break;
			case 4:
				view.setBackgroundResource(R.drawable.ic_260_top5_circle);
				break;
			case 5:
				view.setBackgroundResource(R.drawable.ic_260_top6_circle);
				break;
			case 6:
				view.setBackgroundResource(R.drawable.ic_260_top7_circle);
				break;
			case 7:
				view.setBackgroundResource(R.drawable.ic_260_top8_circle);
				break;
			case 8:
				view.setBackgroundResource(R.drawable.ic_260_top9_circle);
				break;
			case 9:
				view.setBackgroundResource(R.drawable.ic_260_top10_circle);
				break;
		}
		view.setVisibility(View.VISIBLE);
	}
	
	private void refreshFilterScrollView(FACItem holder,BrandAllContentBean bean){
		// Each chip is a quarter of the screen width after 27dp of padding, 25dp tall. At 1080px
		// and density 3, (1080 − 81) / 4 = 249px, so four chips fit before the bar scrolls.
		int width = (context.getResources().getDisplayMetrics().widthPixels-context.getResources().getDimensionPixelSize(R.dimen.ui_27_dip))/4; 	//筛选条件及热词的宽度
		int height = context.getResources().getDimensionPixelSize(R.dimen.ui_25_dip);	
		// Chips are rebuilt on every bind, so old ones are removed first. A null attribute list
		// leaves the bar empty and its visibility unchanged.
		holder.ll_filterscrollview.removeAllViews();
		if (bean.getmAttributes() != null){
			if( bean.getmAttributes().isEmpty())
			{
				holder.filterwords_horlistview.setVisibility(View.GONE);
				holder.adapter_filter_line.setVisibility(View.GONE);
			}
			else{
				holder.filterwords_horlistview.setVisibility(View.VISIBLE);
				holder.adapter_filter_line.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i< bean.getmAttributes().size(); i++){
				
				View view =  View.inflate(context, R.layout.layout_product_filterwords, null);
				TextView filterName = (TextView) view.findViewById(R.id.filter_words);
				ImageView iv  = (ImageView) view.findViewById(R.id.iv_filter_close);
				RelativeLayout rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
				View white_view =  view.findViewById(R.id.white_view);
				if (TextUtils.isEmpty( bean.getmAttributes().get(i).getSelectedName())){
					filterName.setText(bean.getmAttributes().get(i).getDesc());
				}
				else{
					filterName.setText(bean.getmAttributes().get(i).getSelectedName());
				}
				
				// Every chip except the last shows a white spacer after it, so there is no
				// trailing gap at the end of the bar.
				if (i == bean.getmAttributes().size()-1){
					white_view.setVisibility(View.GONE);
				}
				else
					white_view.setVisibility(View.VISIBLE);
				rl_root.setLayoutParams(new LinearLayout.LayoutParams(width,height));
				filterName.setOnClickListener(facClickListener);
				filterName.setTag(i);
				filterName.setTag(R.string.key_tag_integer, holder.adapter_filter_line);
				// An unselected chip is gray with no close icon. A chip with a selected name is
				// red, uses the hot-word background and shows the close icon.
				if (TextUtils.isEmpty( bean.getmAttributes().get(i).getSelectedName())) {
					filterName.setBackgroundResource(R.drawable.new_background_filter_press_290);
					filterName.setSelected(false);
					filterName.setTextColor(context.getResources().getColor(R.color.new_text_gray_1));
					filterName.setText(bean.getmAttributes().get(i).getDesc());
					iv.setVisibility(View.GONE);
				}
				else{
					iv.setVisibility(View.VISIBLE);
					filterName.setTextColor(context.getResources().getColor(R.color.new_text_red));
					filterName.setBackgroundResource(R.drawable.bg_filter_hotwords);
					filterName.setSelected(true);
					filterName.setText(bean.getmAttributes().get(i).getSelectedName());
				}
				// A chip being edited keeps the pressed background and red text even without a
				// selected name. The close icon still follows whether a name is selected.
				if ( bean.getmAttributes().get(i).isSelecting()){
					filterName.setBackgroundResource(R.drawable.new_background_filter_press_290);
					filterName.setSelected(true);
					filterName.setTextColor(context.getResources().getColor(R.color.new_text_red));
				}
				holder.ll_filterscrollview.addView(view);
			}
		}
	}
	/**
	 * Stores the offset and rebinds the list, so the next FAC bind scrolls the chip bar to it.
	 */
	public void setCurrentX(int currentX){
		horScrollViewX = currentX;
		notifyDataSetChanged();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A finger down cancels the pending step and stops the list from taking this gesture, so
		// horizontal swipes reach the pager.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE)
			httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
		// On lift the timer restarts with 3 seconds, shorter than the 5 seconds set on bind.
		// Returning false lets the pager handle the swipe itself.
		if (event.getAction()==MotionEvent.ACTION_UP){
			httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
			httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE,3000);
		}
		return false;
	}
	
	//模块一点击事件，跳转
		View.OnClickListener  onCompletedListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The view id gives the slot (1, 2 or 3), the plain tag gives the ModelBean, and
				// the keyed tag gives the module's list index. Right-group images share these ids,
				// so they report the left group's slot numbers.
				switch (v.getId()) {
				case R.id.imageViewOne:
					ModelBean bean =   (ModelBean) v.getTag(); 
					TransferBean  transferBean =  new TransferBean();
					transferBean.setName(bean.getName());
					transferBean.setRefContent(bean.getRefContent());
					transferBean.setType(Integer.parseInt(bean.getType()));
					transferBean.setFilters(bean.getFilters());
					// The index is reported one-based with the slot, so index 2 clicked on
					// imageViewOne sends "3|1". The model's type must be a numeric string for
					// parseInt.
					int typeListIndex =  (Integer)v.getTag(R.string.key_tag_integer)+1;
					Dao.getInstance().jumpNormalEntrance(activity, transferBean, -1, 8, typeListIndex+"|"+1);
					break;
				
				case R.id.imageViewTwo:
					ModelBean bean1 =   (ModelBean) v.getTag(); 
					TransferBean  transferBean1 =  new TransferBean();
					transferBean1.setName(bean1.getName());
					transferBean1.setRefContent(bean1.getRefContent());
					transferBean1.setType(Integer.parseInt(bean1.getType()));
					transferBean1.setFilters(bean1.getFilters());
					int typeListIndex1 =  (Integer)v.getTag(R.string.key_tag_integer)+1;
					Dao.getInstance().jumpNormalEntrance(activity, transferBean1, -1, 8, typeListIndex1+"|"+2);
					break;
				case R.id.imageViewThree:
					ModelBean bean2 =   (ModelBean) v.getTag(); 
					TransferBean  transferBean2 =  new TransferBean();
					transferBean2.setName(bean2.getName());
					transferBean2.setRefContent(bean2.getRefContent());
					transferBean2.setType(Integer.parseInt(bean2.getType()));
					transferBean2.setFilters(bean2.getFilters());
					int typeListIndex2 =  (Integer)v.getTag(R.string.key_tag_integer)+1;
					Dao.getInstance().jumpNormalEntrance(activity, transferBean2, -1, 8, typeListIndex2+"|"+3);
					break;
				}
				
			}
		};
	
}
