/*
 * Binds a ListView whose rows are one of eight kinds: brand head, coupon strip, banner carousel,
 * sort-and-filter bar, headline image, ad module, empty-result placeholder, or a two-card product
 * row. getItemViewType chooses the kind from flags on each BrandAllContentBean. getView either
 * inflates that kind's layout and caches its views in a holder tag, or takes the holder from a
 * recycled view, and then fills the views from the bean. Clicks go back to the host
 * ActivityCommonProductList, to a login screen for result, or to a web view. The carousel keeps
 * its views in adapter fields and auto-advances through a caller-supplied Handler, so setHandler
 * must run before a gallery row is bound or touched.
 */
package com.ixmezo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixmezo.R;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.activity.common.SPInteractionWebViewController;
import com.ixmezo.activity.product.ActivityCommonProductList;
import com.ixmezo.bean._260.list.BrandAllContentBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.bean.main.ModelOneListBean;
import com.ixmezo.bean.product.BlackFive;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PicUtils;
import com.ixmezo.view.BrandShopViewPager;
import com.ixmezo.view.mall.HorizontalListView;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;
import com.tool.ui.view.DotIndicatorView1;
import com.tool.util.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 商品列表
 */
@SuppressLint("InflateParams")
public class AdapterCommonProductList extends ImageLoadAdapter<BrandAllContentBean, Extra> implements
		View.OnTouchListener {
	/**
	 * Row type ids returned by getItemViewType. ListView needs every id to lie between 0 and
	 * getViewTypeCount() - 1, so the ids 0 to 7 match ITEM_TYPE_COUNT of 8, and a new type means
	 * raising that count.
	 */
	private final int TYPE_HEAD = 0;
	private final int TYPE_COUPON = 1;
	private final int TYPE_HEAD_VIEW = 2;
	private final int TYPE_FAC = 3;
	private final int TYPE_PRODUCT = 4;
	private final int TYPE_NULL = 5;
	private final int TYPE_GALLERY = 6;
	private final int ITEM_TYPE_MODELONE = 7;
	private final int ITEM_TYPE_COUNT = 8;
	/**
	 * Message code queued on the supplied Handler by getView and onTouch and removed by
	 * stopGallery and onTouch. Each send is preceded by a remove, so at most one message of this
	 * kind is pending.
	 */
	private final int HANDLER_ACTION_GALLERY_UPDATE = 66;
	/**
	 * Carousel page index. onPageSelected sets it, building the gallery images resets it to 0, and
	 * setCurrentGalleryPosition increments it. It can grow past the picture count because the dot
	 * indicator takes it modulo that count.
	 */
	private int galleryCurrentPosition = 0;
	/**
	 * Guards the one-time build of the carousel pages. Once it is false, later binds of a gallery
	 * row only reschedule autoplay and do not rebuild the images from the bean.
	 */
	private boolean isFirstLoad = true;
	private LayoutInflater inflater;
	private Context context;
	private Activity activity;
	/**
	 * Element 0 of GlobalUtils.getDisplayMetrics, read once at construction. Product, coupon and
	 * headline image sizes scale from it. The carousel and the ad modules read widthPixels from
	 * resources instead.
	 */
	private int scr_w;
	// 广告图
	private BrandShopViewPager brandshop_gallery;
	/**
	 * The carousel pager, its dots and its adapter live on the adapter rather than in a holder, so
	 * one gallery row per adapter is assumed. They are assigned only when a gallery row is
	 * inflated.
	 */
	private DotIndicatorView1 brandshop_dotindicatorview;
	private AdapterBrandShopGallery adapter_brandshop_gallery;
	// 黑五
	private BlackFive blackFive;
	// 黑五宽高
	private int blackWidth;
	// 黑五宽高
	private int blackHeight;
	// 是否展示
	private boolean showBlackFive;
	/**
	 * Passed, together with initFilter, into each AdapterModel when an ad-module row is inflated.
	 * A later setInitFilterAndBurryPointType call does not reach modules that already exist.
	 */
	private String burryPointType = ""; 
	// 过滤条件
	private String initFilter = ""; 
	// 轮播图
	private Handler handler;
	// 广告图下的分割线
	private View devider_brandshop_banner;

	/**
	 * The Context must be an ActivityCommonProductList, because every click listener casts it to
	 * that type. The Activity starts the login and web screens and supplies the width stored in
	 * scr_w.
	 */
	public AdapterCommonProductList(Context context, Activity activity) {
		super(context, "", true, R.color.bg_null, R.color.bg_null);
		this.context = context;
		this.activity = activity;
		inflater = LayoutInflater.from(this.context);
		scr_w = GlobalUtils.getDisplayMetrics(activity)[0];
		
	}

	/**
	 * Call this before ad-module rows appear. The values are read only when such a row is first
	 * inflated.
	 */
	public void setInitFilterAndBurryPointType(String filter, String burryPointType) {
		this.initFilter = filter;
		this.burryPointType = burryPointType;
	}
	
	public BlackFive getBlackFive() {
		return blackFive;
	}

	/**
	 * Decides whether each product card shows an overlay icon. A null argument returns at once and
	 * keeps the earlier state. Showing the icon needs a non-empty picUrl, isShow exactly "1", and
	 * float width and height strings that Integer.parseInt accepts. Each size is halved with
	 * integer division before dip2Px converts it. Example: "120" by "61" becomes 60 by 30 dp. A
	 * converted size of 0 in either direction turns the icon off.
	 */
	public void setBlackFive(BlackFive blackFive) {
		if (blackFive == null) {
			return;
		}
		this.blackFive = blackFive;
		if (this.blackFive == null || TextUtils.isEmpty(blackFive.getPicUrl())
				|| TextUtils.isEmpty(blackFive.getIsShow()) || !blackFive.getIsShow().equals("1")) {
			showBlackFive = false;
		} else { // 展示图标配置
			if (TextUtils.isEmpty(blackFive.getFloatPicWidth())
					|| TextUtils.isEmpty(blackFive.getFloatPicHeight())) {
				showBlackFive = false;
				return;
			}
			// 图标大小为提供大小的一半
			blackWidth = Integer.parseInt(blackFive.getFloatPicWidth()) / 2;
			blackHeight = Integer.parseInt(blackFive.getFloatPicHeight()) / 2;
			blackWidth = (int) UIUtils.dip2Px(context, blackWidth);
			blackHeight = (int) UIUtils.dip2Px(context, blackHeight);
			if (blackWidth > 0 && blackHeight > 0) {
				showBlackFive = true;
			} else {
				showBlackFive = false;
			}
		}
	}

	/**
	 * Set this before any gallery row is bound, before stopGallery is called and before the
	 * carousel is touched, because those paths call the Handler without a null check.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Cancels any pending auto-advance. A later bind of the gallery row, or lifting a finger off
	 * the carousel, schedules one again.
	 */
	public void stopGallery() {
		handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
	};

	/**
	 * Moves the carousel one page forward without wrapping, and onPageSelected writes the new page
	 * back. It is valid only after a gallery row has been inflated, because brandshop_gallery is
	 * assigned there.
	 */
	public void setCurrentGalleryPosition() {
		galleryCurrentPosition++;
		brandshop_gallery.setCurrentItem(galleryCurrentPosition);
	}

	/**
	 * Works in two phases. First it gets a holder, either by inflating the type's layout and
	 * tagging a new holder on it, or from a recycled view's tag. Then it fills that holder from
	 * the bean. Every fill path sets or resets each view it may have changed earlier, because a
	 * recycled view keeps whatever a previous row left in it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 获取Item展示的类型
		int type = getItemViewType(position);
		// ListView passes back only a view made for the same type, provided getItemViewType and
		// getViewTypeCount agree. That is why each cast below matches the holder tagged at
		// creation.
		View view = convertView;
		HeadItem holder_1 = null;
		HeadViewHolder holder_2 = null;
		CouponItem holder_3 = null;
		FACItem holder_4 = null;
		ProductItem holder_5 = null;
		NullItem nullItem = null;
		ModelOneItem holder_7 = null;
		// 重用
		if (convertView != null) {
			// 根据不同的类型获取不同的holder
			switch (type) {
			case TYPE_HEAD:
				holder_1 = (HeadItem) convertView.getTag();
				holder_2 = null;
				holder_3 = null;
				holder_4 = null;
				holder_5 = null;
				holder_7 = null;
				break;
			case TYPE_COUPON:
				holder_3 = (CouponItem) convertView.getTag();
				holder_1 = null;
				holder_2 = null;
				holder_4 = null;
				holder_5 = null;
				holder_7 = null;
				break;
			case TYPE_HEAD_VIEW:
				holder_2 = (HeadViewHolder) convertView.getTag();
				holder_1 = null;
				holder_3 = null;
				holder_4 = null;
				holder_5 = null;
				holder_7 = null;
				break;
			case TYPE_FAC:
				holder_4 = (FACItem) convertView.getTag();
				holder_1 = null;
				holder_2 = null;
				holder_3 = null;
				holder_5 = null;
				holder_7 = null;
				break;
			case TYPE_PRODUCT:
				holder_5 = (ProductItem) convertView.getTag();
				holder_1 = null;
				holder_2 = null;
				holder_3 = null;
				holder_4 = null;
				holder_7 = null;
				break;
			case TYPE_NULL:
				nullItem = (NullItem) convertView.getTag();
				holder_1 = null;
				holder_2 = null;
				holder_3 = null;
				holder_4 = null;
				holder_5 = null;
				holder_7 = null;
				break;
			case ITEM_TYPE_MODELONE:
				holder_7 = (ModelOneItem) convertView.getTag();
				holder_1 = null;
				holder_2 = null;
				holder_3 = null;
				holder_4 = null;
				holder_5 = null;
				break;
			// The gallery type lands here on reuse, because its views are held in adapter fields
			// rather than in a tag.
			default:
				holder_1 = null;
				holder_2 = null;
				holder_3 = null;
				holder_4 = null;
				holder_5 = null;
				holder_7 = null;
				break;
			}
		} else {
			// 根据不同的Item展示View
			switch (type) {
			// Builds both ad layouts at once: a horizontal strip with its own AdapterModel, and
			// left and right three-tile blocks. Binding then shows one layout and hides the
			// others. The AdapterModel captures initFilter and burryPointType as they are at this
			// moment.
			case ITEM_TYPE_MODELONE:
				holder_7 = new ModelOneItem();
				view = View.inflate(context, R.layout.layout_advert_product, null);
				holder_7.advert_line = view.findViewById(R.id.advert_line);
				holder_7.advert_footer_line = view.findViewById(R.id.advert_footer_line);
				holder_7.advert_line_gary = view.findViewById(R.id.advert_line_gary);
				holder_7.model_advert_list = (HorizontalListView)view.findViewById(R.id.advert_list);
				holder_7.adapterModel = new AdapterModel(context, activity, initFilter, burryPointType);
				holder_7.model_advert_list.setAdapter(holder_7.adapterModel);
				
				// The two blocks contain children with the same ids, so each lookup is scoped to
				// leftOne or rightOne to get distinct views.
				holder_7.leftOne = (LinearLayout) view.findViewById(R.id.layout_advert_main_leftone);
				holder_7.rl_root_1 = (RelativeLayout) holder_7.leftOne.findViewById(R.id.rl_root_1);
				holder_7.rl_root_2 = (RelativeLayout) holder_7.leftOne.findViewById(R.id.rl_root_2);
				holder_7.rl_root_3 = (RelativeLayout) holder_7.leftOne.findViewById(R.id.rl_root_3);
				holder_7.imageViewOne = (ImageView) holder_7.leftOne.findViewById(R.id.imageViewOne);
				holder_7.imageViewTwo = (ImageView) holder_7.leftOne.findViewById(R.id.imageViewTwo);
				holder_7.imageViewThree = (ImageView) holder_7.leftOne.findViewById(R.id.imageViewThree);
				holder_7.iv_gif_1 = (GifImageView) holder_7.leftOne.findViewById(R.id.iv_gif_1);
				holder_7.iv_gif_2 = (GifImageView) holder_7.leftOne.findViewById(R.id.iv_gif_2);
				holder_7.iv_gif_3 = (GifImageView) holder_7.leftOne.findViewById(R.id.iv_gif_3);
				// All tile views share onCompletedListener, which dispatches on the view id and
				// reads tags set in the "100" and "101" branches.
				holder_7.imageViewOne.setOnClickListener(onCompletedListener);
				holder_7.imageViewTwo.setOnClickListener(onCompletedListener);
				holder_7.imageViewThree.setOnClickListener(onCompletedListener);
				holder_7.iv_gif_1.setOnClickListener(onCompletedListener);
				holder_7.iv_gif_2.setOnClickListener(onCompletedListener);
				holder_7.iv_gif_3.setOnClickListener(onCompletedListener);
				holder_7.rl_root_1.setOnClickListener(onCompletedListener);
				holder_7.rl_root_2.setOnClickListener(onCompletedListener);
				holder_7.rl_root_3.setOnClickListener(onCompletedListener);
				
				// The right block reuses the same child ids: rl_root_4 to 6, imageViewFour to Six
				// and iv_gif_4 to 6 are rightOne's rl_root_1 to 3, imageViewOne to Three and
				// iv_gif_1 to 3.
				holder_7.rightOne = (LinearLayout) view.findViewById(R.id.layout_advert_main_rightone);
				holder_7.rl_root_4 = (RelativeLayout) holder_7.rightOne.findViewById(R.id.rl_root_1);
				holder_7.rl_root_5 = (RelativeLayout) holder_7.rightOne.findViewById(R.id.rl_root_2);
				holder_7.rl_root_6 = (RelativeLayout) holder_7.rightOne.findViewById(R.id.rl_root_3);
				holder_7.imageViewFour = (ImageView) holder_7.rightOne.findViewById(R.id.imageViewOne);
				holder_7.imageViewFive = (ImageView) holder_7.rightOne.findViewById(R.id.imageViewTwo);
				holder_7.imageViewSix = (ImageView) holder_7.rightOne.findViewById(R.id.imageViewThree);
				holder_7.iv_gif_4 = (GifImageView) holder_7.rightOne.findViewById(R.id.iv_gif_1);
				holder_7.iv_gif_5 = (GifImageView) holder_7.rightOne.findViewById(R.id.iv_gif_2);
				holder_7.iv_gif_6 = (GifImageView) holder_7.rightOne.findViewById(R.id.iv_gif_3);
				holder_7.imageViewFour.setOnClickListener(onCompletedListener);
				holder_7.imageViewFive.setOnClickListener(onCompletedListener);
				holder_7.imageViewSix.setOnClickListener(onCompletedListener);
				holder_7.iv_gif_4.setOnClickListener(onCompletedListener);
				holder_7.iv_gif_5.setOnClickListener(onCompletedListener);
				holder_7.iv_gif_6.setOnClickListener(onCompletedListener);
				holder_7.rl_root_4.setOnClickListener(onCompletedListener);
				holder_7.rl_root_5.setOnClickListener(onCompletedListener);
				holder_7.rl_root_6.setOnClickListener(onCompletedListener);
				
				view.setTag(holder_7);
				break;
			// The headline image size and picture are set again on every bind, from the bean's
			// width and height.
			case TYPE_HEAD_VIEW :
				holder_2 = new HeadViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.list_active_head_view, null);
				holder_2.mHeadImageView = (ImageView) view.findViewById(R.id.head_view);
				holder_2.active_views_tv = (TextView) view.findViewById(R.id.active_views_tv);
				holder_2.active_views = (LinearLayout)view.findViewById(R.id.active_views);
				view.setTag(holder_2);
				break;
			// Both the sort area and the filter area forward to the activity through
			// facClickListener. Their selected state is set on each bind.
			case TYPE_FAC:
				view = inflater.inflate(R.layout.layout_adapter_brandlist_filter, null);
				holder_4 = new FACItem();
				holder_4.filter_devider_up = view.findViewById(R.id.filter_devider_up);
				holder_4.rl_product_sort = (RelativeLayout) view.findViewById(R.id.rl_product_sort);
				holder_4.rl_product_filter = (RelativeLayout) view.findViewById(R.id.rl_product_filter);
				holder_4.tv_product_sort = (TextView) view.findViewById(R.id.tv_product_sort);
				holder_4.tv_product_filter = (TextView) view.findViewById(R.id.tv_product_filter);
				holder_4.rl_product_sort.setOnClickListener(facClickListener);
				holder_4.rl_product_filter.setOnClickListener(facClickListener);
				view.setTag(holder_4);
				break;
			case TYPE_PRODUCT:
				view = inflater.inflate(R.layout.adapter_layout_product_lists, null);
				// 初始化左右两部分Item
				holder_5 = new ProductItem();
				// The left and right cards are copies of the same layout, so every lookup is
				// scoped to list_item_left or list_item_right to tell them apart.
				holder_5.list_item_left = view.findViewById(R.id.list_item_left);
				holder_5.iv_logo_left = (ImageView) holder_5.list_item_left.findViewById(R.id.iv_logo);
				holder_5.product_image_1 = (ImageView) holder_5.list_item_left
						.findViewById(R.id.product_image);
				holder_5.country_image_1 = (ImageView) holder_5.list_item_left
						.findViewById(R.id.country_image);
				holder_5.promologo_image_1 = (ImageView) holder_5.list_item_left
						.findViewById(R.id.promologo_image);
				holder_5.sale_image_1 = (ImageView) holder_5.list_item_left
						.findViewById(R.id.sale_image);
				holder_5.sale_image_1.setVisibility(View.GONE);
				holder_5.top_image_1 = (ImageView) holder_5.list_item_left.findViewById(R.id.top_image);
				holder_5.rl_image_1 = (RelativeLayout) holder_5.list_item_left.findViewById(R.id.rl_image);
				// 通过计算调整Item的大小
				ViewGroup.LayoutParams p_1 = holder_5.product_image_1.getLayoutParams();
				// The image is 354/720 of scr_w wide, with height in a 354:472 ratio. Example:
				// scr_w 1080 gives 531 wide and 531*472/354 = 708 tall. The container is half of
				// scr_w after subtracting ui_6_dip; if that dimension is 18 px, (1080-18)/2 = 531
				// as well.
				p_1.width = (scr_w * 354 / 720);
				p_1.height = (scr_w * 354 / 720) * 472 / 354;
				ViewGroup.LayoutParams lp_rl_image_1 = holder_5.rl_image_1.getLayoutParams();
				lp_rl_image_1.width = (scr_w - context.getResources().getDimensionPixelSize(R.dimen.ui_6_dip)) / 2;
				lp_rl_image_1.height = (scr_w - context.getResources().getDimensionPixelSize(R.dimen.ui_6_dip)) / 2 * 472 / 354;
				holder_5.product_status_1 = (TextView) holder_5.list_item_left
						.findViewById(R.id.product_status);
				holder_5.product_status_1.setVisibility(View.GONE);
				holder_5.tv_tag_first_1 = (TextView) holder_5.list_item_left
						.findViewById(R.id.tv_tag_first);
				holder_5.view_divider_left = holder_5.list_item_left.findViewById(R.id.view_divider);
				holder_5.view_divider2_left = holder_5.list_item_left.findViewById(R.id.view_divider2);
				holder_5.tv_tag_virtual_left = (TextView) holder_5.list_item_left.findViewById(R.id.tv_tag_virtual);
				holder_5.tv_tag_second_1 = (TextView) holder_5.list_item_left
						.findViewById(R.id.tv_tag_second);
				holder_5.ll_tag_1 = (LinearLayout) holder_5.list_item_left.findViewById(R.id.ll_tag);
				holder_5.ll_tag_1.setVisibility(View.VISIBLE);
				holder_5.product_price_title_1 = (TextView) holder_5.list_item_left
						.findViewById(R.id.product_price_title);
				// Keeps the price title's layout colors, so binding can restore them when the
				// product has no price color but the recycled row had one.
				holder_5.titleDefaultColors = holder_5.product_price_title_1.getTextColors();
				holder_5.price_desc_1 = (TextView) holder_5.list_item_left
						.findViewById(R.id.price_desc);
				holder_5.brand_name_1 = (TextView) holder_5.list_item_left
						.findViewById(R.id.brand_name);
				holder_5.product_name_1 = (TextView) holder_5.list_item_left
						.findViewById(R.id.product_name);
				holder_5.product_price_1 = (TextView) holder_5.list_item_left
						.findViewById(R.id.product_price);
				holder_5.tv_tag_gold_1 = (TextView)holder_5.list_item_left.findViewById(R.id.tv_tag_gold);
				// The two cards have separate listeners that differ only in the side flag they
				// pass to productToDetail.
				holder_5.list_item_left.setOnClickListener(product1ClickListener);

				holder_5.list_item_right = view.findViewById(R.id.list_item_right);
				holder_5.view_divider_right = holder_5.list_item_right.findViewById(R.id.view_divider);
				holder_5.view_divider2_right = holder_5.list_item_right.findViewById(R.id.view_divider2);
				holder_5.tv_tag_virtual_right = (TextView) holder_5.list_item_right.findViewById(R.id.tv_tag_virtual);
				holder_5.iv_logo_right = (ImageView) holder_5.list_item_right.findViewById(R.id.iv_logo);
				
				holder_5.product_image_2 = (ImageView) holder_5.list_item_right
						.findViewById(R.id.product_image);
				holder_5.country_image_2 = (ImageView) holder_5.list_item_right
						.findViewById(R.id.country_image);
				holder_5.promologo_image_2 = (ImageView) holder_5.list_item_right
						.findViewById(R.id.promologo_image);
				holder_5.sale_image_2 = (ImageView) holder_5.list_item_right
						.findViewById(R.id.sale_image);
				holder_5.sale_image_2.setVisibility(View.GONE);
				holder_5.top_image_2 = (ImageView) holder_5.list_item_right
						.findViewById(R.id.top_image);
				holder_5.rl_image_2 = (RelativeLayout) holder_5.list_item_right.findViewById(R.id.rl_image);
				// 通过计算调整Item的大小
				ViewGroup.LayoutParams p = holder_5.product_image_2.getLayoutParams();
				p.width = (scr_w * 354 / 720);
				p.height = (scr_w * 354 / 720) * 472 / 354;
				ViewGroup.LayoutParams lp_rl_image_2 = holder_5.rl_image_2.getLayoutParams();
				lp_rl_image_2.width = (scr_w - context.getResources().getDimensionPixelSize(R.dimen.ui_6_dip)) / 2;
				lp_rl_image_2.height = (scr_w - context.getResources().getDimensionPixelSize(R.dimen.ui_6_dip)) / 2 * 472 / 354;
				holder_5.product_status_2 = (TextView) holder_5.list_item_right
						.findViewById(R.id.product_status);
				holder_5.product_status_2.setVisibility(View.GONE);
				holder_5.tv_tag_first_2 = (TextView) holder_5.list_item_right
						.findViewById(R.id.tv_tag_first);
				holder_5.tv_tag_second_2 = (TextView) holder_5.list_item_right
						.findViewById(R.id.tv_tag_second);
				holder_5.ll_tag_2 = (LinearLayout) holder_5.list_item_right
						.findViewById(R.id.ll_tag);
				holder_5.ll_tag_2.setVisibility(View.VISIBLE);
				holder_5.product_price_title_2 = (TextView) holder_5.list_item_right
						.findViewById(R.id.product_price_title);
				holder_5.price_desc_2 = (TextView) holder_5.list_item_right
						.findViewById(R.id.price_desc);
				holder_5.brand_name_2 = (TextView) holder_5.list_item_right
						.findViewById(R.id.brand_name);
				holder_5.product_name_2 = (TextView) holder_5.list_item_right
						.findViewById(R.id.product_name);
				holder_5.product_price_2 = (TextView) holder_5.list_item_right
						.findViewById(R.id.product_price);
				holder_5.tv_tag_gold_2 = (TextView)holder_5.list_item_right.findViewById(R.id.tv_tag_gold);
				holder_5.list_item_right.setOnClickListener(product2ClickListener);

				view.setTag(holder_5);
				break;
			// The empty-result row is as tall as the screen minus ui_85_dip. Its message and icon
			// are set here and again on every bind.
			case TYPE_NULL:
				view = inflater.inflate(R.layout.layout_list_exception, null);
				nullItem = new NullItem();
				nullItem.mEmptyLayout = (RelativeLayout) view.findViewById(R.id.error_view);
				nullItem.mEmptyLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelSize(R.dimen.ui_85_dip)));
				((TextView)view.findViewById(R.id.list_error_message)).setText(R.string.str_filter_empty_tip);
				((ImageView)view.findViewById(R.id.error_icon)).setImageResource(R.drawable.ic_empty_product);
				view.setTag(nullItem);
				break;
			// The story text and the collection button both use headClickListener, which reads the
			// row position from their tags.
			case TYPE_HEAD:
				view = inflater.inflate(R.layout.layout_brandshop_head_item, null);
				holder_1 = new HeadItem();
				holder_1.rl_headview = (RelativeLayout) view.findViewById(R.id.rl_headview);
				holder_1.iv_collection = (ImageView) view.findViewById(R.id.iv_collection);
				holder_1.tv_brandstory = (TextView) view.findViewById(R.id.tv_brandstory);
				holder_1.devider_brandshop = view.findViewById(R.id.devider_brandshop);
				holder_1.tv_brandstory.setOnClickListener(headClickListener);
				holder_1.tv_iscollection = (TextView) view.findViewById(R.id.tv_iscollection);
				holder_1.collection_btn = (LinearLayout) view.findViewById(R.id.collection_btn);
				holder_1.collection_btn.setOnClickListener(headClickListener);
				holder_1.ll_collectionandstory = (LinearLayout) view.findViewById(R.id.ll_collectionandstory);
				view.setTag(holder_1);
				break;
			// Three coupon slots of equal width. Example: scr_w 1080 and a 28 dp margin that
			// converts to 84 px give (1080-84)/3 = 332 px each. Every mask image gets the same
			// size as its coupon image, and binding shows the mask when that coupon is not usable.
			case TYPE_COUPON:
				view = inflater.inflate(R.layout.layout_brandshop_coupon_item, null);
				holder_3 = new CouponItem();
				holder_3.coupon_1 = view.findViewById(R.id.coupon_1);
				holder_3.coupon_1.setOnClickListener(couponClickListener);
				holder_3.coupon_2 = view.findViewById(R.id.coupon_2);
				holder_3.coupon_2.setOnClickListener(couponClickListener);
				holder_3.coupon_3 = view.findViewById(R.id.coupon_3);
				holder_3.coupon_3.setOnClickListener(couponClickListener);
				int itemWith = (scr_w - GlobalUtils.dip2px(context,28)) / 3;
				int itemHigh =  GlobalUtils.dip2px(context,50);
				holder_3.iv_coupon1 = (ImageView) view.findViewById(R.id.iv_coupon1);
				ViewGroup.LayoutParams rlp1 = holder_3.iv_coupon1.getLayoutParams();
				rlp1.width = itemWith;
				rlp1.height = itemHigh;
				holder_3.iv_coupon2 = (ImageView) view.findViewById(R.id.iv_coupon2);
				ViewGroup.LayoutParams rlp2 = holder_3.iv_coupon2.getLayoutParams();
				rlp2.width = itemWith;
				rlp2.height = itemHigh;
				holder_3.iv_coupon3 = (ImageView) view.findViewById(R.id.iv_coupon3);
				ViewGroup.LayoutParams rlp3 = holder_3.iv_coupon3.getLayoutParams();
				rlp3.width = itemWith;
				rlp3.height = itemHigh;
				holder_3.iv_coupon_mask1 = (ImageView) view.findViewById(R.id.iv_coupon_mask1);
				ViewGroup.LayoutParams rlpmask1 = holder_3.iv_coupon_mask1.getLayoutParams();
				rlpmask1.width = itemWith;
				rlpmask1.height = itemHigh;
				holder_3.iv_coupon_mask2 = (ImageView) view.findViewById(R.id.iv_coupon_mask2);
				ViewGroup.LayoutParams rlpmask2 = holder_3.iv_coupon_mask2.getLayoutParams();
				rlpmask2.width = itemWith;
				rlpmask2.height = itemHigh;
				holder_3.iv_coupon_mask3 = (ImageView) view.findViewById(R.id.iv_coupon_mask3);
				ViewGroup.LayoutParams rlpmask3 = holder_3.iv_coupon_mask3.getLayoutParams();
				rlpmask3.width = itemWith;
				rlpmask3.height = itemHigh;
				view.setTag(holder_3);
				break;
			// Inflates the carousel and stores the pager, dots and pager adapter in fields. The
			// banner divider is decided only here, from the bean at creation. The pager spans the
			// full width at a 720:450 ratio, so 1080 px wide gives 675 px tall. The adapter itself
			// listens for the pager's touches so they can pause autoplay.
			case TYPE_GALLERY:
				view = inflater.inflate(R.layout.layout_brandshop_gallery, null);
				brandshop_gallery = (BrandShopViewPager) view
						.findViewById(R.id.brandshop_gallery);
				devider_brandshop_banner = view.findViewById(R.id.devider_brandshop_banner);
				if(getItem(position).isShowBannerDevider()) {
					devider_brandshop_banner.setVisibility(View.VISIBLE);
				} else {
					devider_brandshop_banner.setVisibility(View.GONE);
				}
				RelativeLayout.LayoutParams params_gallery = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().widthPixels * 450 / 720);
				brandshop_gallery.setLayoutParams(params_gallery);
				brandshop_gallery.setOnTouchListener(AdapterCommonProductList.this);
				brandshop_dotindicatorview = (DotIndicatorView1) view
						.findViewById(R.id.brandshop_dotindicatorview);
				adapter_brandshop_gallery = new AdapterBrandShopGallery(activity);
				brandshop_gallery.setAdapter(adapter_brandshop_gallery);
				brandshop_gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					// Stores the page so that setCurrentGalleryPosition continues from a swipe.
					// The page maps to a dot by modulo the picture count: with two pictures (four
					// pages), page 3 lights dot 1. The bean is read at the position captured when
					// this row was created.
					@Override
					public void onPageSelected(int pageIndex) {
						galleryCurrentPosition = pageIndex;
						brandshop_dotindicatorview.setCurrentPos(pageIndex
								% getItem(position).getGallery().size());
					}

				});
				break;
			default:
				break;
			}
		}
		if(type == ITEM_TYPE_MODELONE){
			// 填充数据
			String adview_type = getItem(position).getModelOneItemBean().getType();
			
			ModelOneListBean modelOneListBean = getItem(position).getModelOneItemBean();
			ArrayList<ModelBean> model = getItem(position).getModelOneItemBean().getModel();
    		// isHideLine hides both lines. Otherwise only advert_line is shown, and
    		// advert_line_gary stays hidden in both cases.
    		if(modelOneListBean.isHideLine()){
    			holder_7.advert_line.setVisibility(View.GONE);
    			holder_7.advert_line_gary.setVisibility(View.GONE);
    		} else {
    			holder_7.advert_line.setVisibility(View.VISIBLE);
    			holder_7.advert_line_gary.setVisibility(View.GONE);
    		}
    		if(modelOneListBean.isShowFooterLine()) {
    			holder_7.advert_footer_line.setVisibility(View.VISIBLE);
    		} else {
    			holder_7.advert_footer_line.setVisibility(View.GONE);
    		}
			// The module's type string picks the layout. It must be non-null, because a switch on
			// a null String throws NullPointerException.
			switch (adview_type) {
			case "1":
			case "2":
			case "3":
			case "4":
			case "5":	//横滑图
				// Types "1" to "5" all use the horizontal strip, and the strip's adapter receives
				// this row's list index.
				holder_7.adapterModel.setTypeListIndex(getItem(position).getTypeListIndex());
				holder_7.model_advert_list.setVisibility(View.VISIBLE);
				holder_7.leftOne.setVisibility(View.GONE);
				holder_7.rightOne.setVisibility(View.GONE);
				
				// The horizontal strip sizes itself from the first model only. The list must be
				// non-empty with numeric width and height; a zero width skips sizing and images.
				int w_modellist = Integer.parseInt(modelOneListBean.getModel().get(0).getWidth());
				int h_modellist = Integer.parseInt(modelOneListBean.getModel().get(0).getHeight());
				if (w_modellist == 0) break;
				holder_7.adapterModel.setPicWidthAndHeight(modelOneListBean.getModel().size(), w_modellist, h_modellist);
				holder_7.adapterModel.updateDataSet(modelOneListBean.getModel());
				// Each picture gets an equal share of the screen width after the dividers between
				// pictures, scaled by the first model's aspect. Example: width 1080, three models,
				// a 2 px divider and a 300x200 model give (1080-4)/3 = 358, then 358*200/300 = 238
				// px tall. Evaluation runs left to right, so the share is floored before scaling.
				int h = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip) * (modelOneListBean.getModel().size() - 1)) / modelOneListBean.getModel().size() * h_modellist / w_modellist ;
				holder_7.model_advert_list.getLayoutParams().height = h;
				break;
			// Left block: imageViewOne gets the full tile height, and imageViewTwo and
			// imageViewThree get the short height. The model list must hold at least three
			// entries. The list index is tagged on the static tiles before the size check, so it
			// is set even when sizing is skipped.
			case "100"://左侧一张
				holder_7.imageViewOne.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
				holder_7.imageViewTwo.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
				holder_7.imageViewThree.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
				holder_7.model_advert_list.setVisibility(View.GONE);
				holder_7.leftOne.setVisibility(View.VISIBLE);
				holder_7.rightOne.setVisibility(View.GONE);
				// A "0" width or height on model 0 hides advert_line and leaves the branch before
				// any sizing or image loading. Other text that is not a number would make
				// Integer.parseInt throw.
				if("0".equals(model.get(0).getWidth())||"0".equals(model.get(0).getHeight())){
					holder_7.advert_line.setVisibility(View.GONE);
					break;
				}
				// Each tile is half the screen width less one divider. The tall tile keeps model
				// 0's aspect, and each short tile is half of what remains after one divider, so
				// two short tiles plus a divider stack to the tall height. Example: 1080 wide, 2
				// px divider, model 375x500 gives 539 wide, 718 tall and 358 short.
				int w_modellistItem = Integer.parseInt(model.get(0).getWidth());
				int h_modellistItem = Integer.parseInt(model.get(0).getHeight());
				int dvider = context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
				int w_item = (context.getResources().getDisplayMetrics().widthPixels - dvider) / 2;
				int h_item = w_item * h_modellistItem / w_modellistItem ;
				int h_item_other = (h_item - context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)) / 2;
				
				holder_7.imageViewOne.setLayoutParams(new RelativeLayout.LayoutParams(w_item, h_item));
				holder_7.imageViewTwo.setLayoutParams(new RelativeLayout.LayoutParams(w_item, h_item_other));
				holder_7.imageViewThree.setLayoutParams(new RelativeLayout.LayoutParams(w_item, h_item_other));
				
				holder_7.iv_gif_1.setLayoutParams(new RelativeLayout.LayoutParams(w_item, h_item));
				holder_7.iv_gif_2.setLayoutParams(new RelativeLayout.LayoutParams(w_item, h_item_other));
				holder_7.iv_gif_3.setLayoutParams(new RelativeLayout.LayoutParams(w_item, h_item_other));
				
				holder_7.rl_root_1.setLayoutParams(new LinearLayout.LayoutParams(w_item, h_item));
				holder_7.rl_root_2.setLayoutParams(new LinearLayout.LayoutParams(w_item, h_item_other));
				holder_7.rl_root_3.setLayoutParams(new LinearLayout.LayoutParams(w_item, h_item_other));
				
				// showImageView loads each picture and then shows either that slot's GIF view or
				// its static view, hiding the other.
				showImageView(model.get(0).getPic(), holder_7.iv_gif_1, holder_7.imageViewOne);
				showImageView(model.get(1).getPic(), holder_7.iv_gif_2, holder_7.imageViewTwo);
				showImageView(model.get(2).getPic(), holder_7.iv_gif_3, holder_7.imageViewThree);
				// Static tiles carry their model under key_tag_object for onCompletedListener,
				// while GIF views carry it under key_tag_string.
				holder_7.imageViewOne.setTag(R.string.key_tag_object,model.get(0));
				holder_7.imageViewTwo.setTag(R.string.key_tag_object,model.get(1));
				holder_7.imageViewThree.setTag(R.string.key_tag_object,model.get(2));
				holder_7.iv_gif_1.setTag(R.string.key_tag_string,model.get(0));
				holder_7.iv_gif_2.setTag(R.string.key_tag_string,model.get(1));
				holder_7.iv_gif_3.setTag(R.string.key_tag_string,model.get(2));
				break;
			// Mirror of the left layout, with the tall tile at the bottom (imageViewSix). Sizing
			// and images are skipped when model 1 reports a width or height of "0".
			case "101"://右侧一张
				holder_7.imageViewFour.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
				holder_7.imageViewFive.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
				holder_7.imageViewSix.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
				holder_7.model_advert_list.setVisibility(View.GONE);
				holder_7.leftOne.setVisibility(View.GONE);
				holder_7.rightOne.setVisibility(View.VISIBLE);
				if("0".equals(model.get(1).getWidth())||"0".equals(model.get(1).getHeight())){
					holder_7.advert_line.setVisibility(View.GONE);
					break;
				}
				// This layout sizes from model 1, which fills the tall imageViewSix tile. Model 0
				// goes to imageViewFour and model 2 to imageViewFive, the two short tiles, using
				// the same divider arithmetic as the left block.
				int w_modellistItem1 = Integer.parseInt(model.get(1).getWidth());
				int h_modellistItem1 = Integer.parseInt(model.get(1).getHeight());
				int dvider1 = context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
				int w_item1 = (context.getResources().getDisplayMetrics().widthPixels - dvider1) / 2;
				int h_item1 = w_item1 * h_modellistItem1 / w_modellistItem1 ;
				int h_item_other1 = (h_item1 - context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)) / 2;
				
				holder_7.imageViewFour.setLayoutParams(new RelativeLayout.LayoutParams(w_item1, h_item_other1));
				holder_7.imageViewFive.setLayoutParams(new RelativeLayout.LayoutParams(w_item1, h_item_other1));
				holder_7.imageViewSix.setLayoutParams(new RelativeLayout.LayoutParams(w_item1, h_item1));
				
				holder_7.iv_gif_4.setLayoutParams(new RelativeLayout.LayoutParams(w_item1, h_item_other1));
				holder_7.iv_gif_5.setLayoutParams(new RelativeLayout.LayoutParams(w_item1, h_item_other1));
				holder_7.iv_gif_6.setLayoutParams(new RelativeLayout.LayoutParams(w_item1, h_item1));
				
				holder_7.rl_root_4.setLayoutParams(new LinearLayout.LayoutParams(w_item1, h_item_other1));
				holder_7.rl_root_5.setLayoutParams(new LinearLayout.LayoutParams(w_item1, h_item_other1));
				holder_7.rl_root_6.setLayoutParams(new LinearLayout.LayoutParams(w_item1, h_item1));
				
				showImageView(model.get(0).getPic(), holder_7.iv_gif_4, holder_7.imageViewFour);
				showImageView(model.get(1).getPic(), holder_7.iv_gif_6, holder_7.imageViewSix);
				showImageView(model.get(2).getPic(), holder_7.iv_gif_5, holder_7.imageViewFive);
				// The object tags follow the pictures: imageViewFour, imageViewSix and
				// imageViewFive hold models 0, 1 and 2.
				holder_7.imageViewFour.setTag(R.string.key_tag_object,model.get(0));
				holder_7.imageViewSix.setTag(R.string.key_tag_object,model.get(1));
				holder_7.imageViewFive.setTag(R.string.key_tag_object,model.get(2));
				holder_7.iv_gif_4.setTag(R.string.key_tag_string,model.get(0));
				holder_7.iv_gif_6.setTag(R.string.key_tag_string,model.get(1));
				holder_7.rl_root_5.setTag(R.string.key_tag_string,model.get(2));
				break;
			}
		}
		// 更新数据
		if (2 == type) {
			// The headline image fills scr_w at the bean's aspect. Width and height default to 16
			// and 10 when empty or the text "null", and a width of 0 falls back to 16 so the
			// division is safe. Example: scr_w 1080 with 750x300 gives 432 px tall, while the
			// defaults give 675. The same size is requested from the image URL builder.
			ListHeadBean lookViewBean = getItem(position).getLookView();
			ViewGroup.LayoutParams params = holder_2.mHeadImageView.getLayoutParams();
			int width = 16;
			int height = 10;
			if (!TextUtils.isEmpty(lookViewBean.getWidth()) && !"null".equals(lookViewBean.getWidth())) {
				width = Integer.parseInt(lookViewBean.getWidth());
			}
			if (!TextUtils.isEmpty(lookViewBean.getHeight()) && !"null".equals(lookViewBean.getHeight())) {
				height = Integer.parseInt(lookViewBean.getHeight());
			}
			if (0== width){
				width= 16;
			}
			params.height = scr_w * height / width;
			params.width = scr_w;
			String lookViewUrl = Dao.getInstance().newBuildImageURL(lookViewBean.getLogo(), scr_w,scr_w * height / width);
			Glide.with(context).load(lookViewUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_2.mHeadImageView);
			// The page-view counter is made visible here only when the bean has text for it.
			if (!TextUtils.isEmpty(lookViewBean.getPageView())) {
				holder_2.active_views.setVisibility(View.VISIBLE);
				holder_2.active_views_tv.setText(lookViewBean.getPageView());
			}
		}
		// 更新数据
		if (TYPE_HEAD == type) {
			// The tags carry the row position, which headClickListener uses to find the head bean.
			// Head type "1" hides the collection and story controls. Otherwise isCollected "0"
			// shows the add state and any other value shows the collected state.
			holder_1.tv_brandstory.setTag(position);
			holder_1.collection_btn.setTag(position);
			if("1".equals(getItem(position).getHead().getType())) {
				holder_1.ll_collectionandstory.setVisibility(View.GONE);
			} else {
				if("0".equals(getItem(position).getHead().getIsCollected())) {
					holder_1.tv_iscollection.setText(context.getString(R.string.nocollection));
					holder_1.iv_collection.setImageResource(R.drawable.ic_260_addcollection);
				} else {
					holder_1.tv_iscollection.setText(context.getString(R.string.hascollection));
					holder_1.iv_collection.setImageResource(R.drawable.ic_260_hascollection);
				}
				holder_1.ll_collectionandstory.setVisibility(View.VISIBLE);
			}
			if(getItem(position).getHead().isShowBrandShopDevider()) {
				holder_1.devider_brandshop.setVisibility(View.VISIBLE);
			} else {
				holder_1.devider_brandshop.setVisibility(View.GONE);
			}
		}
		if (TYPE_GALLERY == type) {
			// Builds the carousel pages once. With exactly two pictures, four ImageViews are made
			// that alternate pictures 0, 1, 0, 1 through p % 2. Otherwise there is one view per
			// picture. Each URL requests two thirds of the screen width (720 px on a 1080 px
			// screen) and the 720:450 height.
			if (isFirstLoad) {
				isFirstLoad = false;
				List<ImageView> ivList = new ArrayList<ImageView>();
				ViewGroup.LayoutParams params = 
						new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().widthPixels * 450 / 720);
				if (getItem(position).getGallery().size() == 2) {
					int k;
					for (int p = 0; p < 4; p++) {
						if (p % 2 == 0) {
							k = 0;
						} else {
							k = 1;
						}
						ImageView iv = new ImageView(context);
						iv.setLayoutParams(params);
						iv.setScaleType(ImageView.ScaleType.FIT_XY);
						iv.setFocusable(false);
						iv.setFocusableInTouchMode(false);
						String url = Dao
								.getInstance()
								.newBuildImageURL(
										getItem(position).getGallery().get(k)
												.getPic(), context.getResources().getDisplayMetrics().widthPixels / 3 * 2,
												context.getResources().getDisplayMetrics().widthPixels * 450 / 720);
						Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
						ivList.add(iv);
					}
				} else {
					for (int k = 0; k < getItem(position).getGallery().size(); k++) {
						ImageView iv = new ImageView(context);
						iv.setLayoutParams(params);
						iv.setScaleType(ImageView.ScaleType.FIT_XY);
						iv.setFocusable(false);
						iv.setFocusableInTouchMode(false);
						String url = Dao
								.getInstance()
								.newBuildImageURL(
										getItem(position).getGallery().get(k)
												.getPic(), context.getResources().getDisplayMetrics().widthPixels / 3 * 2,
												context.getResources().getDisplayMetrics().widthPixels * 450 / 720);
						Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
						ivList.add(iv);
					}
				}
				galleryCurrentPosition = 0;
				// The pager adapter is set again after its data changes. The dot indicator gets
				// the picture count, not the page count, so two pictures show two dots.
				adapter_brandshop_gallery.updateDataSet(ivList,
						getItem(position).getGallery());
				brandshop_gallery.setAdapter(adapter_brandshop_gallery);
				brandshop_dotindicatorview.setSize(getItem(position).getGallery().size());
				brandshop_dotindicatorview.setCurrentPos(0);
			}
			// Autoplay runs unless there is a single picture. Any pending advance is removed
			// first, so repeated binds leave one message due 5000 ms later.
			if(getItem(position).getGallery().size() != 1){
				handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
				handler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 5000);
			}
		}
		// 更新数据
		if (TYPE_COUPON == type) {
			// Coupon 0 must exist. An isValid of "0" means the coupon is usable: the mask is
			// hidden and the slot is clickable. Any other value shows the mask and blocks clicks.
			// Slots 2 and 3 are filled only when the list is long enough, and are otherwise made
			// INVISIBLE so the other slots keep their positions. Pictures are requested at
			// 221x100.
			holder_3.coupon_1.setTag(position);
			if ("0".equals(getItem(position).getCoupons().get(0).getIsValid())) {
				holder_3.iv_coupon_mask1.setVisibility(View.GONE);
				holder_3.coupon_1.setClickable(true);
			} else {
				holder_3.iv_coupon_mask1.setVisibility(View.VISIBLE);
				holder_3.coupon_1.setClickable(false);
			}
			String url = Dao
					.getInstance()
					.newBuildImageURL(
							getItem(position).getCoupons().get(0).getPic(),
							221, 100);
			Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_3.iv_coupon1);
			if (getItem(position).getCoupons().size() > 1) {
				holder_3.coupon_2.setTag(position);
				if ("0".equals(getItem(position).getCoupons().get(1).getIsValid())) {
					holder_3.iv_coupon_mask2.setVisibility(View.GONE);
					holder_3.coupon_2.setClickable(true);
				} else {
					holder_3.iv_coupon_mask2.setVisibility(View.VISIBLE);
					holder_3.coupon_2.setClickable(false);
				}
				String url1 = Dao.getInstance()
						.newBuildImageURL(
								getItem(position).getCoupons().get(1).getPic(),
								221, 100);
				Glide.with(context).load(url1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_3.iv_coupon2);
				holder_3.coupon_2.setVisibility(View.VISIBLE);
				holder_3.coupon_2.setClickable("0".equals(getItem(position).getCoupons().get(1).getIsValid()));
			} else {
				holder_3.coupon_2.setVisibility(View.INVISIBLE);
				holder_3.coupon_2.setClickable(false);
			}
			if (getItem(position).getCoupons().size() > 2) {
				holder_3.coupon_3.setTag(position);
				if ("0".equals(getItem(position).getCoupons().get(2).getIsValid())) {
					holder_3.iv_coupon_mask3.setVisibility(View.GONE);
					holder_3.coupon_3.setClickable(true);
				} else {
					holder_3.iv_coupon_mask3.setVisibility(View.VISIBLE);
					holder_3.coupon_3.setClickable(false);
				}
				String url2 = Dao
						.getInstance()
						.newBuildImageURL(
								getItem(position).getCoupons().get(2).getPic(),
								221, 100);
				Glide.with(context).load(url2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_3.iv_coupon3);
				holder_3.coupon_3.setVisibility(View.VISIBLE);
				holder_3.coupon_3.setClickable("0".equals(getItem(position).getCoupons().get(2).getIsValid()));
			} else {
				holder_3.coupon_3.setVisibility(View.INVISIBLE);
				holder_3.coupon_3.setClickable(false);
			}
		}
		// 更新数据
		if (TYPE_FAC == type) {
			// The bean's flags set the selected state of both labels and the upper divider on
			// every bind, since these views are recycled.
			if (getItem(position).isShowTextSelected()) {
				holder_4.tv_product_sort.setSelected(true);
			} else {
				holder_4.tv_product_sort.setSelected(false);
			}
			if (getItem(position).isShowFilterSelected()) {
				holder_4.tv_product_filter.setSelected(true);
			} else {
				holder_4.tv_product_filter.setSelected(false);
			}
			if(getItem(position).isShowLine()) {
				holder_4.filter_devider_up.setVisibility(View.VISIBLE);
			} else {
				holder_4.filter_devider_up.setVisibility(View.GONE);
			}
		}
		// 更新数据
		if (TYPE_PRODUCT == type) {
			// A row flagged isShowBlankView is stretched to the screen height minus ui_100_dip;
			// any other row wraps its content. AbsListView.LayoutParams is used because the row is
			// a direct child of the list.
			if (getItem(position).isShowBlankView()) {
				view.setLayoutParams(new AbsListView.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelSize(R.dimen.ui_100_dip)));
			} else {
				view.setLayoutParams(new AbsListView.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			// The icon chosen in setBlackFive is drawn on both cards from one URL at the converted
			// pixel size.
			if (showBlackFive) {
				String blackFiveUrl = Dao.getInstance()
						.newBuildImageURL(blackFive.getPicUrl(), blackWidth, blackHeight);
				holder_5.iv_logo_left.setVisibility(View.VISIBLE);
				holder_5.iv_logo_right.setVisibility(View.VISIBLE);
				holder_5.iv_logo_left.setLayoutParams(new RelativeLayout.LayoutParams(blackWidth, blackHeight));
				holder_5.iv_logo_right.setLayoutParams(new RelativeLayout.LayoutParams(blackWidth, blackHeight));
				Glide.with(context).load(blackFiveUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_5.iv_logo_left);
				Glide.with(context).load(blackFiveUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_5.iv_logo_right);
			} else {
				holder_5.iv_logo_left.setVisibility(View.GONE);
				holder_5.iv_logo_right.setVisibility(View.GONE);
			}
			// Text sizes are set on every bind, so each row starts at 10 sp for the price
			// description and 16 sp for the price.
			holder_5.price_desc_1.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
			holder_5.product_price_1.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			
			// Badges are set to a placeholder and hidden before this product's values are applied,
			// so a recycled row does not keep another product's badges.
			holder_5.country_image_1
					.setImageResource(R.drawable.bg_260_square_null);
			holder_5.promologo_image_1
					.setImageResource(R.drawable.bg_260_square_null);
			holder_5.sale_image_1
					.setImageResource(R.drawable.bg_260_square_null);
			holder_5.promologo_image_1.setVisibility(View.GONE);
			holder_5.sale_image_1.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(getItem(position).getProduct1().getPromoLogo())) {
				holder_5.promologo_image_1.setVisibility(View.VISIBLE);
				String url = Dao
						.getInstance()
						.newBuildImageURL(
								getItem(position).getProduct1().getPromoLogo(),
								140, 70);
				Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_5.promologo_image_1);
			}
			
			// The tag strip starts INVISIBLE, which keeps its space, with every part GONE, and
			// each part that is present makes the strip visible. Example: flags ["A","B"] and no
			// virtual area show the first tag, the divider and the second tag. A virtual area
			// alone shows just that tag, with no divider before it.
			holder_5.ll_tag_1.setVisibility(View.INVISIBLE);
			holder_5.tv_tag_first_1.setVisibility(View.GONE);
			holder_5.tv_tag_second_1.setVisibility(View.GONE);
			holder_5.view_divider_left.setVisibility(View.GONE);
			holder_5.view_divider2_left.setVisibility(View.GONE);
			holder_5.tv_tag_virtual_left.setVisibility(View.GONE);
			if(getItem(position).getProduct1().getFlagList() != null && !getItem(position).getProduct1().getFlagList().isEmpty()) {
				if(getItem(position).getProduct1().getFlagList().size() > 0) {
					holder_5.ll_tag_1.setVisibility(View.VISIBLE);
					holder_5.tv_tag_first_1.setVisibility(View.VISIBLE);
					holder_5.tv_tag_first_1.setText(getItem(position).getProduct1().getFlagList().get(0));
				}
				if(getItem(position).getProduct1().getFlagList().size() > 1) {
					holder_5.ll_tag_1.setVisibility(View.VISIBLE);
					holder_5.view_divider_left.setVisibility(View.VISIBLE);
					holder_5.tv_tag_second_1.setVisibility(View.VISIBLE);
					holder_5.tv_tag_second_1.setText(getItem(position).getProduct1().getFlagList().get(1));
				}
				if(!TextUtils.isEmpty(getItem(position).getProduct1().getVirtualAreaNo())) {
					holder_5.ll_tag_1.setVisibility(View.VISIBLE);
					holder_5.view_divider2_left.setVisibility(View.VISIBLE);
					holder_5.tv_tag_virtual_left.setVisibility(View.VISIBLE);
					holder_5.tv_tag_virtual_left.setText(getItem(position).getProduct1().getVirtualAreaNo());
				}
			} else {
				if(!TextUtils.isEmpty(getItem(position).getProduct1().getVirtualAreaNo())) {
					holder_5.ll_tag_1.setVisibility(View.VISIBLE);
					holder_5.tv_tag_virtual_left.setVisibility(View.VISIBLE);
					holder_5.tv_tag_virtual_left.setText(getItem(position).getProduct1().getVirtualAreaNo());
				}
			}
			
			// The gold text appears only when non-empty and is hidden otherwise, which also clears
			// what a recycled row showed.
			if(!TextUtils.isEmpty(getItem(position).getProduct1().getGoldStr())){
				holder_5.tv_tag_gold_1.setVisibility(View.VISIBLE);
				holder_5.tv_tag_gold_1.setText(getItem(position)
						.getProduct1().getGoldStr());
			}else{
				holder_5.tv_tag_gold_1.setVisibility(View.GONE);
			}
			
			// The country picture is shown only when it exists and postArea is "2", requested at
			// 50x32. It is hidden when the picture is empty or postArea is "1".
			if (!TextUtils.isEmpty(getItem(position).getProduct1()
					.getCountryPic()) && !"1".equals(getItem(position).getProduct1().getPostArea())) {
				if (!TextUtils.isEmpty(getItem(position).getProduct1()
						.getCountryPic()) && "2".equals(getItem(position).getProduct1().getPostArea())) {
					holder_5.country_image_1.setVisibility(View.VISIBLE);
					String url = Dao
							.getInstance()
							.newBuildImageURL(
									getItem(position)
											.getProduct1().getCountryPic(), 50, 32);
					Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_5.country_image_1);
				}
			} else {
				holder_5.country_image_1.setVisibility(View.GONE);
			}
			// The card carries its product as the plain tag and the row position under
			// key_tag_integer, and product1ClickListener reads both.
			holder_5.list_item_left.setTag(getItem(position).getProduct1());
			holder_5.list_item_left.setTag(R.string.key_tag_integer, position);
			String url = Dao
					.getInstance()
					.newBuildImageURL(
							getItem(position).getProduct1().getPic(), 340, 452);
			// The placeholder is set before Glide starts, so the card does not show the recycled
			// row's picture while the new one loads. Pictures are requested at 340x452.
			holder_5.product_image_1.setImageResource(R.drawable.bg_260_square_null);
			Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_5.product_image_1);
			// The rank badge is hidden first, and only checkViewVisibility can show it again, for
			// ranks 0 to 9 on rows with isShowTopTag.
			holder_5.top_image_1.setVisibility(View.GONE);
			if (getItem(position).isShowTopTag() ) {
				checkViewVisibility(holder_5.top_image_1, getItem(position).getProduct1TagId());
			}
			holder_5.brand_name_1.setText(getItem(position).getProduct1().getBrandNameEN());
			holder_5.product_name_1.setText(getItem(position).getProduct1().getPrefix() + getItem(position).getProduct1().getProductName() + getItem(position).getProduct1().getSuffix());
			String price_1 = "";
			// The price title and the price description are each shown only when the product has
			// text for them. A cancelLine of "1" strikes through the description.
			if(!TextUtils.isEmpty(getItem(position).getProduct1().getPriceTitle())) {
				holder_5.product_price_title_1.setVisibility(View.VISIBLE);
				price_1 = getItem(position).getProduct1().getPriceTitle();
				holder_5.product_price_title_1.setText(price_1);
			} else {
				holder_5.product_price_title_1.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(getItem(position).getProduct1().getPriceDesc())) {
				holder_5.price_desc_1.setVisibility(View.VISIBLE);
				price_1 = getItem(position).getProduct1().getPriceDesc();
				holder_5.price_desc_1.setText(price_1);
				// Only strike-through is added or cleared; the other paint flags are kept.
				if("1".equals(getItem(position).getProduct1().getCancelLine())) {
					holder_5.price_desc_1.getPaint().setFlags(holder_5.price_desc_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					holder_5.price_desc_1.getPaint().setFlags(holder_5.price_desc_1.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				}
			} else {
				holder_5.price_desc_1.setVisibility(View.GONE);
			}
			// The sale price goes into the common_list_price format string. A price color, parsed
			// by Color.parseColor (which throws IllegalArgumentException on text it cannot read),
			// tints both the title and the price. Without one, the title goes back to its layout
			// colors and the price to new_text_normal.
			String salePrice = getItem(position).getProduct1().getSalePrice();
			String product_price_one = String.format(context.getString(R.string.common_list_price), salePrice);
			// 特殊样式
			if(!TextUtils.isEmpty(getItem(position).getProduct1().getPriceColor())) {
				holder_5.product_price_title_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getPriceColor()));
				price_1 = product_price_one;
				holder_5.product_price_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getPriceColor()));
				holder_5.product_price_1.setText(price_1);
			} else {
				price_1 = product_price_one;
				holder_5.product_price_title_1.setTextColor(holder_5.titleDefaultColors);
				holder_5.product_price_1.setTextColor(context.getResources().getColor(R.color.new_text_normal));
				holder_5.product_price_1.setText(price_1);
			}
			if(!TextUtils.isEmpty(getItem(position).getProduct1().getDescColor())) {
				holder_5.price_desc_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getDescColor()));
			}
			// With no second product, the right card is made INVISIBLE, keeping its half of the
			// row empty, and unclickable. Otherwise it is filled like the left card and made
			// visible and clickable again at the end.
			if (getItem(position).getProduct2() == null) {
				holder_5.list_item_right.setVisibility(View.INVISIBLE);
				holder_5.list_item_right.setClickable(false);
			} else {
				holder_5.price_desc_2.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
				holder_5.product_price_2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				
				holder_5.country_image_2
						.setImageResource(R.drawable.bg_260_square_null);
				holder_5.promologo_image_2
						.setImageResource(R.drawable.bg_260_square_null);
				holder_5.sale_image_2
						.setImageResource(R.drawable.bg_260_square_null);
				holder_5.promologo_image_2.setVisibility(View.GONE);
				holder_5.sale_image_2.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(getItem(position).getProduct2().getPromoLogo())) {
					holder_5.promologo_image_2.setVisibility(View.VISIBLE);
					String url2 = Dao
							.getInstance()
							.newBuildImageURL(
									getItem(position).getProduct2().getPromoLogo(),
									140, 70);
					Glide.with(context).load(url2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_5.promologo_image_2);
				}
				holder_5.ll_tag_2.setVisibility(View.INVISIBLE);
				holder_5.tv_tag_first_2.setVisibility(View.GONE);
				holder_5.tv_tag_second_2.setVisibility(View.GONE);
				holder_5.view_divider_right.setVisibility(View.GONE);
				holder_5.view_divider2_right.setVisibility(View.GONE);
				holder_5.tv_tag_virtual_right.setVisibility(View.GONE);
				if(getItem(position).getProduct2().getFlagList() != null && !getItem(position).getProduct2().getFlagList().isEmpty()) {
					if(getItem(position).getProduct2().getFlagList().size() > 0) {
						holder_5.ll_tag_2.setVisibility(View.VISIBLE);
						holder_5.tv_tag_first_2.setVisibility(View.VISIBLE);
						holder_5.tv_tag_first_2.setText(getItem(position).getProduct2().getFlagList().get(0));
					}
					if(getItem(position).getProduct2().getFlagList().size() > 1) {
						holder_5.view_divider_right.setVisibility(View.VISIBLE);
						holder_5.tv_tag_second_2.setVisibility(View.VISIBLE);
						holder_5.tv_tag_second_2.setText(getItem(position).getProduct2().getFlagList().get(1));
					}
					if(!TextUtils.isEmpty(getItem(position).getProduct2().getVirtualAreaNo())) {
						holder_5.ll_tag_2.setVisibility(View.VISIBLE);
						holder_5.view_divider2_right.setVisibility(View.VISIBLE);
						holder_5.tv_tag_virtual_right.setVisibility(View.VISIBLE);
						holder_5.tv_tag_virtual_right.setText(getItem(position).getProduct2().getVirtualAreaNo());
					}
				} else {
					if(!TextUtils.isEmpty(getItem(position).getProduct2().getVirtualAreaNo())) {
						holder_5.ll_tag_2.setVisibility(View.VISIBLE);
						holder_5.tv_tag_virtual_right.setVisibility(View.VISIBLE);
						holder_5.tv_tag_virtual_right.setText(getItem(position).getProduct2().getVirtualAreaNo());
					}
				}
				if (!TextUtils.isEmpty(getItem(position).getProduct2()
						.getCountryPic()) && !"1".equals(getItem(position).getProduct2().getPostArea())) {
					if (!TextUtils.isEmpty(getItem(position).getProduct2()
							.getCountryPic()) && "2".equals(getItem(position).getProduct2().getPostArea())) {
						holder_5.country_image_2.setVisibility(View.VISIBLE);
						String url2 = Dao
								.getInstance()
								.newBuildImageURL(
										getItem(position)
												.getProduct2().getCountryPic(),
										50, 32);
						Glide.with(context).load(url2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_5.country_image_2);
					}
				} else {
					holder_5.country_image_2.setVisibility(View.GONE);
				}
				// The right card's tags mirror the left card's and are read by
				// product2ClickListener.
				holder_5.list_item_right.setTag(getItem(position).getProduct2());
				holder_5.list_item_right.setTag(R.string.key_tag_integer, position);
				String url2 = Dao
						.getInstance()
						.newBuildImageURL(
								getItem(position).getProduct2().getPic(), 340, 452);
				holder_5.product_image_2.setImageResource(R.drawable.bg_260_square_null);
				Glide.with(context).load(url2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder_5.product_image_2);
				holder_5.top_image_2.setVisibility(View.GONE);
				if (getItem(position).isShowTopTag() ) {
					checkViewVisibility(holder_5.top_image_2, getItem(position).getProduct2TagId());
				}
				holder_5.brand_name_2.setText(getItem(position).getProduct2().getBrandNameEN());
				holder_5.product_name_2.setText(getItem(position).getProduct2().getPrefix() + getItem(position).getProduct2().getProductName() + getItem(position).getProduct2().getSuffix());
				String price_2 = "";
				if(!TextUtils.isEmpty(getItem(position).getProduct2().getPriceTitle())) {
					holder_5.product_price_title_2.setVisibility(View.VISIBLE);
					price_2 = getItem(position).getProduct2().getPriceTitle();
					holder_5.product_price_title_2.setText(price_2);
				} else {
					holder_5.product_price_title_2.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(getItem(position).getProduct2().getGoldStr())){
					holder_5.tv_tag_gold_2.setVisibility(View.VISIBLE);
					holder_5.tv_tag_gold_2.setText(getItem(position)
							.getProduct2().getGoldStr());
				}else{
					holder_5.tv_tag_gold_2.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(getItem(position).getProduct2().getPriceDesc())) {
					holder_5.price_desc_2.setVisibility(View.VISIBLE);
					price_2 = getItem(position).getProduct2().getPriceDesc();
					holder_5.price_desc_2.setText(price_2);
					if("1".equals(getItem(position).getProduct2().getCancelLine())) {
						holder_5.price_desc_2.getPaint().setFlags(holder_5.price_desc_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						holder_5.price_desc_2.getPaint().setFlags(holder_5.price_desc_2.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					}
				} else {
					holder_5.price_desc_2.setVisibility(View.GONE);
				}
				String salePrice2 = getItem(position).getProduct2().getSalePrice();
				String product_price_two = String.format(context.getString(R.string.common_list_price), salePrice2);
				// 特殊样式
				if(!TextUtils.isEmpty(getItem(position).getProduct2().getPriceColor())) {
					holder_5.product_price_title_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getPriceColor()));
					price_2 = product_price_two;
					holder_5.product_price_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getPriceColor()));
					holder_5.product_price_2.setText(price_2);
				} else {
					price_2 = product_price_two;
					holder_5.product_price_title_2.setTextColor(holder_5.titleDefaultColors);
					holder_5.product_price_2.setTextColor(context.getResources().getColor(R.color.new_text_normal));
					holder_5.product_price_2.setText(price_2);
				}
				if(!TextUtils.isEmpty(getItem(position).getProduct2().getDescColor())) {
					holder_5.price_desc_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getDescColor()));
				}
				holder_5.list_item_right.setVisibility(View.VISIBLE);
				holder_5.list_item_right.setClickable(true);
			}
		}
		// The placeholder resets its message, icon and visibility on every bind.
		if(TYPE_NULL == type) {
			((TextView)nullItem.mEmptyLayout.findViewById(R.id.list_error_message)).setText(R.string.str_filter_empty_tip);
			((ImageView)nullItem.mEmptyLayout.findViewById(R.id.error_icon)).setImageResource(R.drawable.ic_empty_product);
			nullItem.mEmptyLayout.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Checks the flags in a fixed order, and the first true flag wins: isLookView, isHead,
	 * isCoupon, isGallery, isFilterAndCondition, isNull, then isModelOne. A bean with none of
	 * these set becomes a product row. Reordering the checks changes which layout a bean with
	 * several flags gets.
	 */
	@Override
	public int getItemViewType(int position) {
		BrandAllContentBean item = getItem(position);
		if(getItem(position).isLookView()) {
			return TYPE_HEAD_VIEW;
		}
		if (item.isHead()) {
			return TYPE_HEAD;
		}
		if (item.isCoupon()) {
			return TYPE_COUPON;
		}
		if (item.isGallery()) {
			return TYPE_GALLERY;
		}
		if (item.isFilterAndCondition()) {
			return TYPE_FAC;
		}
		if (item.isNull()) {
			return TYPE_NULL;
		}
		if (item.isModelOne()) {
			return ITEM_TYPE_MODELONE;
		}
		return TYPE_PRODUCT;
	}

	/**
	 * Must stay greater than the largest type id, 7, because ListView keeps one recycle pool per
	 * type.
	 */
	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	/**
	 * Loads the URL through Universal Image Loader and then checks the disk-cached file. A GIF is
	 * decoded from that file into a started GifDrawable, shown in gifView with iView hidden, and
	 * the memory cache is then cleared. Anything else shows the decoded bitmap in iView with
	 * gifView hidden. Failures and cancellations change nothing.
	 */
	private void showImageView(String url, final GifImageView gifView, final ImageView iView){
		
		ImageLoader.getInstance().loadImage(url, 
				new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

			}
			
			@Override
			public void onLoadingComplete(String imgeUri, View view, Bitmap bitmap) {
			

				if(PicUtils.isGif(ImageLoader.getInstance().getDiscCache().get(imgeUri).getPath())){
			

					//跟新gif 图片
					GifDrawable gifDrawable = null;
					// The GIF is read from the disk-cache path again. On IOException the stack
					// trace is printed and both views stay as they were.
					try {
						gifDrawable = new GifDrawable(ImageLoader.getInstance().getDiscCache().get(imgeUri).getPath());
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					gifDrawable.start();
					gifView.setVisibility(View.VISIBLE);
					iView.setVisibility(View.GONE);
					gifView.setImageDrawable(gifDrawable);
					
					//清除内存缓存 防止缓存太多内存
					ImageLoader.getInstance().clearMemoryCache();

				}else{
					
					//更新bitmap
					iView.setVisibility(View.VISIBLE);
					gifView.setVisibility(View.GONE);
					iView.setImageBitmap(bitmap);
				}
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
			}

		});
		
	}




	/**
	 * Views of an ad-module row: the horizontal strip and its adapter, plus left and right blocks
	 * that each hold three static tiles, three GIF tiles and three sized containers.
	 */
	private class ModelOneItem {
    	// 横滑图
    	HorizontalListView model_advert_list;
    	AdapterModel adapterModel;
    	//单图竖滑布局
		LinearLayout leftOne;
		LinearLayout rightOne;
		ImageView imageViewOne;
		ImageView imageViewTwo;
		ImageView imageViewThree;
		ImageView imageViewFour;
		ImageView imageViewFive;
		ImageView imageViewSix;
		// 锁定宽高
		RelativeLayout rl_root_1;
		RelativeLayout rl_root_2;
		RelativeLayout rl_root_3;
		RelativeLayout rl_root_4;
		RelativeLayout rl_root_5;
		RelativeLayout rl_root_6;
		GifImageView iv_gif_1;
		GifImageView iv_gif_2;
		GifImageView iv_gif_3;
		GifImageView iv_gif_4;
		GifImageView iv_gif_5;
		GifImageView iv_gif_6;
		View advert_line;
		View advert_footer_line;
		View advert_line_gary;
    }

	/**
	 * Views of the headline-image row, with the optional page-view counter.
	 */
	private class HeadViewHolder{
		ImageView mHeadImageView;
		LinearLayout active_views;
		TextView active_views_tv;
	}

	/**
	 * Views of the sort-and-filter bar, whose selected states come from the bean.
	 */
	private class FACItem {
		View filter_devider_up;
		RelativeLayout rl_product_sort;
		RelativeLayout rl_product_filter;
		TextView tv_product_sort;
		TextView tv_product_filter;
	}

	/**
	 * Views of a two-card product row. Fields ending in 1 or _left belong to the left card, and
	 * fields ending in 2 or _right to the right card. titleDefaultColors is captured from the left
	 * title at inflation and restored on both cards.
	 */
	private class ProductItem {
		View list_item_left;
		View list_item_right;
		TextView product_name_1;
		TextView product_name_2;
		TextView product_status_1;
		TextView product_status_2;
		TextView tv_tag_first_1;
		TextView tv_tag_second_1;
		TextView tv_tag_first_2;
		TextView tv_tag_second_2;
		ImageView product_image_1;
		ImageView product_image_2;
		ImageView country_image_1;
		ImageView country_image_2;
		ImageView promologo_image_1;
		ImageView promologo_image_2;
		ImageView sale_image_1;
		ImageView sale_image_2;
		TextView product_price_1;
		TextView product_price_2;
		TextView product_price_title_1;
		TextView product_price_title_2;
		ColorStateList titleDefaultColors;
		TextView price_desc_1;
		TextView price_desc_2;
		View view_divider_left;
		View view_divider_right;
		View view_divider2_left;
		View view_divider2_right;
		TextView tv_tag_virtual_left;
		TextView tv_tag_virtual_right;
		TextView brand_name_1;
		TextView brand_name_2;
		LinearLayout ll_tag_1;
		LinearLayout ll_tag_2;
		ImageView top_image_1;
		ImageView top_image_2;
		ImageView iv_logo_left;
		ImageView iv_logo_right;
		RelativeLayout rl_image_1;
		RelativeLayout rl_image_2;
		TextView tv_tag_gold_1;
		TextView tv_tag_gold_2;
	}

	/**
	 * Three coupon slots. Each has an image and a mask image of the same size, and the mask is
	 * shown when that coupon is not usable.
	 */
	private class CouponItem {
		ImageView iv_coupon_mask1;
		ImageView iv_coupon_mask2;
		ImageView iv_coupon_mask3;
		ImageView iv_coupon1;
		ImageView iv_coupon2;
		ImageView iv_coupon3;
		View coupon_1;
		View coupon_2;
		View coupon_3;
	}

	/**
	 * Views of the brand head row: the collection toggle, the story link and a divider.
	 */
	private class HeadItem {
		RelativeLayout rl_headview;
		ImageView iv_collection;
		LinearLayout ll_collectionandstory;
		TextView tv_brandstory;
		TextView tv_iscollection;
		LinearLayout collection_btn;
		View devider_brandshop;
	}
	
	/**
	 * The tag holds the row position set during binding. The collection button calls
	 * loadCollection when the user is logged in, and otherwise opens the login screen for result
	 * with request code 82, passing the position and head bean. The story text calls
	 * loadBrandStory and then opens the web view with the brand name as title, type 1, the about
	 * text as data and show_controller false.
	 */
	private View.OnClickListener headClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			ListHeadBean head = getItem(position).getHead();
			switch (v.getId()) {
			case R.id.collection_btn:
				if (Dao.getInstance().getUser().isLogin()) {
					((ActivityCommonProductList) context).loadCollection(position, head);
				} else {
					Intent intent = new Intent(context, SPYeahLoginViewController.class);
					intent.putExtra("position", position);
					intent.putExtra("listHeadBean", head);
					activity.startActivityForResult(intent, 82);
				}
				break;
			case R.id.tv_brandstory:
				((ActivityCommonProductList) context).loadBrandStory();
				Intent intent = new Intent(activity, 
						SPInteractionWebViewController.class);
				intent.putExtra("title", head.getName());
				intent.putExtra("type", 1);
				intent.putExtra("data", head.getAbout());
				intent.putExtra("show_controller", false);
				activity.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Picks the coupon from which slot was clicked and the row position in its tag. Logged-in
	 * users go to loadCoupon, and others get the login screen for result with request code 83 and
	 * the coupon in the intent. Binding leaves a slot clickable only when its coupon exists and
	 * isValid is "0".
	 */
	private View.OnClickListener couponClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			ArrayList<ListCouponInfo> coupons = getItem(position).getCoupons();
			ListCouponInfo couponInfo = null;
			int id = v.getId();
			switch (id) {
			case R.id.coupon_1:
				couponInfo = coupons.get(0);
				break;
			case R.id.coupon_2:
				couponInfo = coupons.get(1);
				break;
			case R.id.coupon_3:
				couponInfo = coupons.get(2);
				break;
			}
			if (Dao.getInstance().getUser().isLogin()) {
				((ActivityCommonProductList) context).loadCoupon(couponInfo);
			} else {
				Intent intent = new Intent(context, SPYeahLoginViewController.class);
				intent.putExtra("couponInfo", couponInfo);
				activity.startActivityForResult(intent, 83);
			}
		}
		
	};

	/**
	 * Forwards a tap on the sort area or the filter area to the matching method of the activity.
	 */
	private View.OnClickListener facClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_product_sort:
				((ActivityCommonProductList) context).clickSortView();
				break;
			case R.id.rl_product_filter:
				((ActivityCommonProductList) context).clickFilterView();
				break;
			}
		}
		
	};

	/**
	 * Reads the product from the plain tag and the row position from key_tag_integer. false marks
	 * the left card.
	 */
	private View.OnClickListener product1ClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ListProductBean product = (ListProductBean)v.getTag();
			int integer = (Integer)v.getTag(R.string.key_tag_integer);
			((ActivityCommonProductList) context).productToDetail(product, integer, false);
		}
		
	};

	/**
	 * Same as the left listener, except that true marks the right card.
	 */
	private View.OnClickListener product2ClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ListProductBean product = (ListProductBean)v.getTag();
			int integer = (Integer)v.getTag(R.string.key_tag_integer);
			((ActivityCommonProductList) context).productToDetail(product, integer, true);
		}
		
	};

    /**
     * Holds the container of the empty-result placeholder row.
     */
    private class NullItem {
    	RelativeLayout mEmptyLayout;
    }

	/**
	 * Pauses autoplay while a finger is on the carousel. DOWN and MOVE remove the pending advance,
	 * and DOWN also stops the parent from intercepting so horizontal swipes reach the pager. UP
	 * schedules the next advance 3000 ms later. Returning false lets the pager handle the event as
	 * usual.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if(event.getAction()==MotionEvent.ACTION_DOWN){
    		handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
		    v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
		}
		if(event.getAction()==MotionEvent.ACTION_UP){
			handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
			handler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 3000);
		}
		
		return false;
	}
	/**
	 * The right block's tiles share the left block's ids, so clicks on either block's static tiles
	 * land in these three cases. Each case takes the ModelBean stored under key_tag_object during
	 * binding and hands it to CommonRuleUtil.jumpCenter with "5". Ids outside these cases do
	 * nothing here.
	 */
	View.OnClickListener onCompletedListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.imageViewOne:
					int position_one = (Integer) v.getTag(R.string.key_tag_integer);
					ModelBean modelBean_one = (ModelBean) v.getTag(R.string.key_tag_object);
	
					CommonRuleUtil.INSTANCE.jumpCenter(activity,activity,modelBean_one,"5");
					break;
	
				case R.id.imageViewTwo:
					int position_two = (Integer) v.getTag(R.string.key_tag_integer);
					ModelBean modelBean_two = (ModelBean) v.getTag(R.string.key_tag_object);
					CommonRuleUtil.INSTANCE.jumpCenter(activity,activity,modelBean_two,"5");
					break;
	
				case R.id.imageViewThree:
					int position_three = (Integer) v.getTag(R.string.key_tag_integer);
					ModelBean modelBean_three = (ModelBean) v.getTag(R.string.key_tag_object);
					CommonRuleUtil.INSTANCE.jumpCenter(activity,activity,modelBean_three,"5");
					break;
			}
		}
	};

	/**
	 * Stores the new isCollected value on the head bean and redraws the list, which rebinds the
	 * head row: "0" shows the add state and anything else the collected state.
	 */
	public void updateCollection(int position, String isCollected) {
		getItem(position).getHead().setIsCollected(isCollected);
		notifyDataSetChanged();
	}
	
	/**
	 * Maps a rank to one of ten badge backgrounds (0 to top1, up to 9 to top10) and only then
	 * makes the view visible. Ranks above 9 and negative ranks return without touching the view,
	 * which the callers have already hidden. Example: rank 2 sets ic_260_top3_circle.
	 */
	public void checkViewVisibility(ImageView view ,int ranking) {
		if(9 < ranking) {
			return;
		}
		switch(ranking) {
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
		default:
			return;
		}
		view.setVisibility(View.VISIBLE);
	}
}
