/*
 * Feeds a list with a mixed brand or activity page: getItemViewType maps each BrandAllContentBean
 * to one of eight row layouts. Those are an activity header image, a brand header with collect and
 * story buttons, a strip of up to three coupons, an auto-advancing banner pager, a sort and filter
 * bar, a row of two products, an empty-result placeholder and an advert module. getView first
 * reuses the holder stored in a recycled view's tag or inflates a new layout with a holder, then
 * binds the item's data into it. Clicks read the row position or bean back from view tags and go
 * to the owning fragment, or to the login screen when the user is not logged in. Banner
 * auto-advance posts delayed messages to a Handler that must be supplied through setHandler before
 * any banner row is bound or touched. The banner's views, page index and first-load flag live in
 * adapter fields, so they always describe the most recently inflated banner row.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.ixmezo.bean._260.list.BrandAllContentBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.bean.main.ModelOneListBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.BaseFragment;
import com.ixmezo.fragment.FragmentBrandList;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PicUtils;
import com.ixmezo.view.BrandShopViewPager;
import com.ixmezo.view.mall.HorizontalListView;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;
import com.tool.ui.view.DotIndicatorView1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The lint suppression covers the many inflations with a null parent below. The adapter itself is
 * the touch listener for the banner pager, so a finger on the banner pauses and later resumes the
 * timed page change.
 */
@SuppressLint("InflateParams")
public class AdapterFragmentCommonProductList extends ImageLoadAdapter<BrandAllContentBean, Extra> implements
		OnTouchListener {

	/**
	 * Banner pager of the most recently inflated banner row; it is null until such a row exists,
	 * so setCurrentGalleryPosition and onTouch depend on a banner row having been created first.
	 */
	private BrandShopViewPager brandshop_gallery;
	/**
	 * Page adapter created with each banner inflation; it only receives its image views on the
	 * first banner binding, while isFirstLoad is still true.
	 */
	private AdapterBrandShopGallery adapter_brandshop_gallery;
	/**
	 * Divider under the banner; its visibility is decided once from isShowBannerDevider when the
	 * banner row is inflated, not on later rebinds.
	 */
	private View devider_brandshop_banner;

	/**
	 * View type ids returned by getItemViewType. The list recycles views per type and indexes its
	 * recycler with these ids, so each must stay between 0 and ITEM_TYPE_COUNT minus one.
	 */
	private final int TYPE_HEAD = 0;
	private final int TYPE_COUPON = 1;

	/**
	 * Checked first in getItemViewType, so an item with a look view gets this type even if other
	 * flags are also set.
	 */
	private final int TYPE_HEAD_VIEW = 2;

	private final int TYPE_FAC = 3;
	private final int TYPE_PRODUCT = 4;
	/**
	 * Placeholder row shown when filtering leaves no products; its height is close to a full
	 * screen.
	 */
	private final int TYPE_NULL = 5;
	private final int TYPE_GALLERY = 6;
    /**
     * Advert module row that shows either a horizontal strip or one of two three-image blocks,
     * depending on its type string.
     */
    private final int ITEM_TYPE_MODELONE = 7;

    /**
     * Must cover every id above; with ids 0 through 7 the count is 8.
     */
    private final int ITEM_TYPE_COUNT = 8;
	/**
	 * Cast to FragmentBrandList inside the header, coupon, sort and filter, and product click
	 * listeners, so those rows need an adapter built with that fragment.
	 */
	private BaseFragment fragment;

	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Used without a null check by stopGallery, banner binding and onTouch, so setHandler must be
	 * called before any of them runs.
	 */
	private Handler handler;
	/**
	 * What code of the timed banner message. Binding posts it after 5000 ms and a lifted finger
	 * posts it after 3000 ms; every post is preceded by removeMessages, so at most one is pending.
	 */
	private final int HANDLER_ACTION_GALLERY_UPDATE = 66;// 轮播图自动轮播
	private DotIndicatorView1 brandshop_dotindicatorview;// 轮播图小点
	/**
	 * Read once in the constructor, so it keeps the width the activity had at construction;
	 * coupon, product and activity header sizes derive from it.
	 */
	private int scr_w;// 屏幕宽度
	/**
	 * Index of the last selected banner page. onPageSelected writes it, setCurrentGalleryPosition
	 * advances it, and the first banner binding resets it to 0.
	 */
	private int galleryCurrentPosition = 0;
	/**
	 * Banner pages are built only while this is true, which happens once per adapter; later
	 * bindings of the banner row keep the first set of pages even if the gallery data changes.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Passed with initFilter into each AdapterModel when an advert row is inflated; holders that
	 * already exist keep the values they were created with.
	 */
	private String burryPointType="";
    private String initFilter = "";

	/**
	 * Keeps the fragment, context and activity for later casts and intents, and takes the inflater
	 * and screen width once. The extra arguments go to ImageLoadAdapter unchanged.
	 */
	public AdapterFragmentCommonProductList(BaseFragment fragment, Context context, Activity activity) {
		super(context, "", true, R.color.bg_null, R.color.bg_null);
		this.fragment = fragment;
		this.context = context;
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.scr_w = GlobalUtils.getDisplayMetrics(activity)[0];
	}

    /**
     * Affects only advert rows inflated after the call, because each new AdapterModel receives the
     * values at creation and is never updated.
     */
    public void setInitFilterAndBurryPointType(String initFilter,String burryPointType) {
        this.initFilter = initFilter;
        this.burryPointType = burryPointType;
    }

    public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Cancels any pending banner advance; requires setHandler to have been called.
	 */
	public void stopGallery() {
		handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
	}

	/**
	 * Moves the banner one page past the last selected page. For example, when page 3 was last
	 * selected this selects page 4, and onPageSelected then records 4. It needs a banner row to
	 * have been inflated.
	 */
	public void setCurrentGalleryPosition() {
		galleryCurrentPosition++;
		brandshop_gallery.setCurrentItem(galleryCurrentPosition);
	}

	/**
	 * Tells the list how many recycler pools to keep; it must be larger than every id
	 * getItemViewType can return.
	 */
	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	/**
	 * The order of the checks sets priority. An item flagged as both coupon and gallery becomes a
	 * coupon row, and an item with none of the flags becomes a product row.
	 */
	@Override
	public int getItemViewType(int position) {
		BrandAllContentBean item = getItem(position);

		if(getItem(position).isLookView()){
			return TYPE_HEAD_VIEW;
		}
		
		if (item.isHead()) {
			return TYPE_HEAD;
		} else if (item.isCoupon()) {
			return TYPE_COUPON;
		} else if (item.isGallery()) {
			return TYPE_GALLERY;
		} else if (item.isFilterAndCondition()) {
			return TYPE_FAC;
		}else if(item.isNull()){
			return TYPE_NULL;
		}
        else if(item.isModelOne()){
            return ITEM_TYPE_MODELONE;
        }
            else {
			return TYPE_PRODUCT;
		}

	}

	/**
	 * Works in two phases. The first fetches the holder from a recycled view's tag or inflates a
	 * layout and builds its holder. The second binds the item into that holder by type. The banner
	 * type keeps no holder; its views go into adapter fields instead.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is computed once and used in both phases, so the holder cast always matches the
		// layout that was inflated for it.
		int type = getItemViewType(position);

		HeadItem headItem = null;// 活动头部视图holder
		CouponItem couponItem = null;// 优惠券
		FACItem facItem = null;// 排序筛选条件视图
		ProductItem productItem = null;// 商品项
		NullItem nullItem = null;// 空视图

        ModelOneItem modelOneItem = null;
		HeadViewHolder headViewHolder = null;// 顶部广告位
		// The list only hands back a recycled view of the same type, so the tag holds the holder
		// class for this type.
		if (null != convertView) {
			switch (type) {
                case ITEM_TYPE_MODELONE:
                    modelOneItem = (ModelOneItem) convertView.getTag();
                    break;
                case TYPE_HEAD:
				headItem = (HeadItem) convertView.getTag();
				break;
			case TYPE_FAC:
				facItem = (FACItem) convertView.getTag();
				break;

			case TYPE_COUPON:
                   
				couponItem = (CouponItem) convertView.getTag();
				break;

			case TYPE_PRODUCT:
                    
				productItem = (ProductItem) convertView.getTag();
				break;
			case TYPE_NULL:
				nullItem = (NullItem) convertView.getTag();
				break;
			case TYPE_HEAD_VIEW:
				headViewHolder = (HeadViewHolder) convertView.getTag();
			default:
				break;
			}
		} else {
			switch (type) {
                // One layout serves every advert type. It contains the horizontal list, a left
                // three-image block and a right three-image block, and binding shows only the part
                // that the item's type string selects.
                case ITEM_TYPE_MODELONE:
                    modelOneItem = new ModelOneItem();
                    convertView = View.inflate(context, R.layout.layout_advert_main, null);
                    modelOneItem.advert_line=convertView.findViewById(R.id.advert_line);
                    modelOneItem.advert_footer_line=convertView.findViewById(R.id.advert_footer_line);
                    modelOneItem.advert_line_gary=convertView.findViewById(R.id.advert_line_gary);
                    modelOneItem.model_advert_list = (HorizontalListView) convertView.findViewById(R.id.advert_list);
                    // Each advert row gets its own AdapterModel, which receives the filter and
                    // point-type strings as they are at this moment.
                    modelOneItem.adapterModel = new AdapterModel(context,activity,initFilter,burryPointType);
                    modelOneItem.model_advert_list.setAdapter(modelOneItem.adapterModel);

                    // The left block has three slots. Each slot stacks a plain ImageView and a
                    // GifImageView inside a RelativeLayout, and showImageView later reveals
                    // whichever one suits the loaded file.
                    modelOneItem.leftOne = (LinearLayout) convertView.findViewById(R.id.layout_advert_main_leftone);
                    modelOneItem.rl_root_1= (RelativeLayout) modelOneItem.leftOne.findViewById(R.id.rl_root_1);
                    modelOneItem.rl_root_2= (RelativeLayout) modelOneItem.leftOne.findViewById(R.id.rl_root_2);
                    modelOneItem.rl_root_3= (RelativeLayout) modelOneItem.leftOne.findViewById(R.id.rl_root_3);
                    modelOneItem.imageViewOne = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewOne);
                    modelOneItem.imageViewTwo = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewTwo);
                    modelOneItem.imageViewThree = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewThree);
                    modelOneItem.iv_gif_1 = (GifImageView) modelOneItem.leftOne.findViewById(R.id.iv_gif_1);
                    modelOneItem.iv_gif_2 = (GifImageView) modelOneItem.leftOne.findViewById(R.id.iv_gif_2);
                    modelOneItem.iv_gif_3 = (GifImageView) modelOneItem.leftOne.findViewById(R.id.iv_gif_3);
                    // All nine views share onCompletedListener, but that listener only branches on
                    // the three ImageView ids. Clicks on the gif views or the containers match no
                    // case.
                    modelOneItem.imageViewOne.setOnClickListener(onCompletedListener);
                    modelOneItem.imageViewTwo.setOnClickListener(onCompletedListener);
                    modelOneItem.imageViewThree.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_1.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_2.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_3.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_1.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_2.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_3.setOnClickListener(onCompletedListener);

                    // The right block reuses the left block's child ids, so every lookup here is
                    // scoped to rightOne; a lookup on convertView would return the left block's
                    // children instead.
                    modelOneItem.rightOne = (LinearLayout) convertView.findViewById(R.id.layout_advert_main_rightone);
                    modelOneItem.rl_root_4= (RelativeLayout) modelOneItem.rightOne.findViewById(R.id.rl_root_1);
                    modelOneItem.rl_root_5= (RelativeLayout) modelOneItem.rightOne.findViewById(R.id.rl_root_2);
                    modelOneItem.rl_root_6= (RelativeLayout) modelOneItem.rightOne.findViewById(R.id.rl_root_3);
                    modelOneItem.imageViewFour = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewOne);
                    modelOneItem.imageViewFive = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewTwo);
                    modelOneItem.imageViewSix = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewThree);
                    modelOneItem.iv_gif_4 = (GifImageView) modelOneItem.rightOne.findViewById(R.id.iv_gif_1);
                    modelOneItem.iv_gif_5 = (GifImageView) modelOneItem.rightOne.findViewById(R.id.iv_gif_2);
                    modelOneItem.iv_gif_6 = (GifImageView) modelOneItem.rightOne.findViewById(R.id.iv_gif_3);
                    modelOneItem.imageViewFour.setOnClickListener(onCompletedListener);
                    modelOneItem.imageViewFive.setOnClickListener(onCompletedListener);
                    modelOneItem.imageViewSix.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_4.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_5.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_6.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_4.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_5.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_6.setOnClickListener(onCompletedListener);
                    convertView.setTag(modelOneItem);
                    break;
			// Brand header row. Its two clickable views get the position as a tag when bound, and
			// headClickListener uses that tag to find the item.
			case TYPE_HEAD:
				convertView = inflater.inflate(R.layout.layout_brandshop_head_item, null);
				headItem = new HeadItem();
				headItem.rl_headview = (RelativeLayout) convertView.findViewById(R.id.rl_headview);
				headItem.iv_collection = (ImageView) convertView.findViewById(R.id.iv_collection);
				headItem.tv_brandstory = (TextView) convertView.findViewById(R.id.tv_brandstory);
				headItem.devider_brandshop = convertView.findViewById(R.id.devider_brandshop);
				headItem.tv_brandstory.setOnClickListener(headClickListener);
				headItem.tv_iscollection = (TextView) convertView.findViewById(R.id.tv_iscollection);
				headItem.collection_btn = (LinearLayout) convertView.findViewById(R.id.collection_btn);
				headItem.collection_btn.setOnClickListener(headClickListener);
				headItem.ll_collectionandstory = (LinearLayout) convertView.findViewById(R.id.ll_collectionandstory);
				convertView.setTag(headItem);
				break;
			// The banner row stores no holder and sets no tag. Its pager, divider, dots and page
			// adapter overwrite the adapter fields each time a banner row is inflated.
			case TYPE_GALLERY:
				convertView = inflater.inflate(R.layout.layout_brandshop_gallery, null);
				brandshop_gallery = (BrandShopViewPager) convertView.findViewById(R.id.brandshop_gallery);
				devider_brandshop_banner = convertView.findViewById(R.id.devider_brandshop_banner);
				if (getItem(position).isShowBannerDevider()) {
					devider_brandshop_banner.setVisibility(View.VISIBLE);
				} else {
					devider_brandshop_banner.setVisibility(View.GONE);
				}

				// The pager is as wide as the screen with a 450:720 height ratio. A 1080-pixel
				// width gives 1080 * 450 / 720 = 675 pixels of height.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(//
						context.getResources().getDisplayMetrics().widthPixels,
						context.getResources().getDisplayMetrics().widthPixels * 450 / 720);
				brandshop_gallery.setLayoutParams(lp);
				// Lets onTouch pause auto-advance while the user drags the banner.
				brandshop_gallery.setOnTouchListener(this);

				brandshop_dotindicatorview = (DotIndicatorView1) convertView
						.findViewById(R.id.brandshop_dotindicatorview);

				adapter_brandshop_gallery = new AdapterBrandShopGallery(activity);
				brandshop_gallery.setAdapter(adapter_brandshop_gallery);
				// The listener keeps the adapter position of the row that inflated it and maps the
				// page index to a dot by taking it modulo the real gallery size. With two images
				// padded to four pages, page 3 maps to dot 1. The gallery must not be empty here.
				brandshop_gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						galleryCurrentPosition = arg0;
						brandshop_dotindicatorview.setCurrentPos(arg0 % getItem(position).getGallery().size());
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
				break;
			// Coupon strip with three fixed slots; binding hides the slots for which the item has
			// no coupon.
			case TYPE_COUPON:
				convertView = inflater.inflate(R.layout.layout_brandshop_coupon_item, null);
				couponItem = new CouponItem();
				couponItem.coupon_1 = convertView.findViewById(R.id.coupon_1);
				// The three containers share couponClickListener, which picks coupon 0, 1 or 2
				// from the clicked id.
				couponItem.coupon_1.setOnClickListener(couponClickListener);
				couponItem.coupon_2 = convertView.findViewById(R.id.coupon_2);
				couponItem.coupon_2.setOnClickListener(couponClickListener);
				couponItem.coupon_3 = convertView.findViewById(R.id.coupon_3);
				couponItem.coupon_3.setOnClickListener(couponClickListener);

				// Three equal widths after 28 dip of spacing is removed. With a 1080-pixel screen
				// at density 3, 28 dip is 84 pixels, giving (1080 - 84) / 3 = 332 pixels per
				// coupon, each 50 dip tall.
				int coupon_item_width = (scr_w - GlobalUtils.dip2px(context, 28)) / 3;
				int coupon_item_height = GlobalUtils.dip2px(context, 50);

				// 优惠券1
				couponItem.iv_coupon1 = (ImageView) convertView.findViewById(R.id.iv_coupon1);
				// The layout params are changed in place before the view is attached, so the new
				// size takes effect at the first layout pass without a setLayoutParams call.
				LayoutParams lp_item1 = couponItem.iv_coupon1.getLayoutParams();
				lp_item1.width = coupon_item_width;
				lp_item1.height = coupon_item_height;

				// 优惠券2
				couponItem.iv_coupon2 = (ImageView) convertView.findViewById(R.id.iv_coupon2);
				LayoutParams lp_item2 = couponItem.iv_coupon2.getLayoutParams();
				lp_item2.width = coupon_item_width;
				lp_item2.height = coupon_item_height;

				// 优惠券3
				couponItem.iv_coupon3 = (ImageView) convertView.findViewById(R.id.iv_coupon3);
				LayoutParams lp_item3 = couponItem.iv_coupon3.getLayoutParams();
				lp_item3.width = coupon_item_width;
				lp_item3.height = coupon_item_height;
				
				
				//优惠券1不可用
				couponItem.iv_coupon_mask1=(ImageView)convertView.findViewById(R.id.iv_coupon_mask1);
				// Each mask is given the coupon image's exact size so that, when shown, it covers
				// that image completely.
				LayoutParams lp_mask_item1 = couponItem.iv_coupon_mask1.getLayoutParams();
				lp_mask_item1.width = coupon_item_width;
				lp_mask_item1.height = coupon_item_height;
				
				//优惠券2不可用
				couponItem.iv_coupon_mask2=(ImageView)convertView.findViewById(R.id.iv_coupon_mask2);
				LayoutParams lp_mask_item2 = couponItem.iv_coupon_mask2.getLayoutParams();
				lp_mask_item2.width = coupon_item_width;
				lp_mask_item2.height = coupon_item_height;
				
				//优惠券3不可用
				couponItem.iv_coupon_mask3=(ImageView)convertView.findViewById(R.id.iv_coupon_mask3);
				LayoutParams lp_mask_item3 = couponItem.iv_coupon_mask3.getLayoutParams();
				lp_mask_item3.width = coupon_item_width;
				lp_mask_item3.height = coupon_item_height;

				convertView.setTag(couponItem);
				break;

			// Sort and filter bar; both containers send their clicks to facClickListener, which
			// dispatches on view id.
			case TYPE_FAC:
				convertView = inflater.inflate(R.layout.layout_adapter_brandlist_filter, null);
				facItem = new FACItem();
				facItem.filter_devider_up = convertView.findViewById(R.id.filter_devider_up);
				facItem.rl_product_sort = (RelativeLayout) convertView.findViewById(R.id.rl_product_sort);
				facItem.rl_product_filter = (RelativeLayout) convertView.findViewById(R.id.rl_product_filter);
				facItem.tv_product_sort = (TextView) convertView.findViewById(R.id.tv_product_sort);
				facItem.tv_product_filter = (TextView) convertView.findViewById(R.id.tv_product_filter);
				facItem.rl_product_sort.setOnClickListener(facClickListener);
				facItem.rl_product_filter.setOnClickListener(facClickListener);
				convertView.setTag(facItem);
				break;

			// Two products share one row. The left and right halves use the same child ids, so
			// each lookup is scoped to its half.
			case TYPE_PRODUCT:
				convertView = inflater.inflate(R.layout.adapter_layout_product_lists, null);
				productItem = new ProductItem();

				// 左侧商品
				productItem.list_item_left = convertView.findViewById(R.id.list_item_left);
				// 商品图片
				productItem.product_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.product_image);
				// 国家标志
				productItem.country_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.country_image);
				// 活动标签
				productItem.promologo_image_1 = (ImageView) productItem.list_item_left
						.findViewById(R.id.promologo_image);
				// 闪购标签
				productItem.sale_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.sale_image);
				// Hidden at creation and reset to hidden again on each binding; no branch of this
				// adapter shows it.
				productItem.sale_image_1.setVisibility(View.GONE);
				// 顶级商品标签
				productItem.top_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.top_image);
				productItem.rl_image_1 = (RelativeLayout) productItem.list_item_left.findViewById(R.id.rl_image);

				// The product image is scr_w * 354 / 720 wide and keeps a 354:472 ratio. A
				// 1080-pixel screen gives 531 pixels of width and 531 * 472 / 354 = 708 of height.
				// The surrounding container is half of the screen minus ui_6_dip; with an 18-pixel
				// value that is also 531 by 708.
				LayoutParams lp_product_item = productItem.product_image_1.getLayoutParams();
				lp_product_item.width = scr_w * 354 / 720;
				lp_product_item.height = lp_product_item.width * 472 / 354;
				LayoutParams lp_rl_image = productItem.rl_image_1.getLayoutParams();
				lp_rl_image.width = (scr_w - context.getResources().getDimensionPixelSize(R.dimen.ui_6_dip)) / 2;
				lp_rl_image.height = lp_rl_image.width * 472 / 354;

				// 预定标签
				productItem.product_status_1 = (TextView) productItem.list_item_left.findViewById(R.id.product_status);
				// Hidden at creation; binding never changes this view again.
				productItem.product_status_1.setVisibility(View.GONE);//屏蔽“预定”标签

				// 第一个商品标签
				productItem.tv_tag_first_1 = (TextView) productItem.list_item_left.findViewById(R.id.tv_tag_first);
				// 第二个商品标签
				productItem.tv_tag_second_1 = (TextView) productItem.list_item_left.findViewById(R.id.tv_tag_second);
				// 商品标签容器
				productItem.ll_tag_1 = (LinearLayout) productItem.list_item_left.findViewById(R.id.ll_tag);
				// Made visible here, but each binding first sets it to INVISIBLE and shows it
				// again only when the product has flags.
				productItem.ll_tag_1.setVisibility(View.VISIBLE);

				// 价格标题和折扣
				productItem.product_price_title_1 = (TextView) productItem.list_item_left
						.findViewById(R.id.product_price_title);
				// Captures the title's colours from the layout before any binding overrides them.
				// Both halves restore their title from this value when a product has no price
				// colour, because both halves share the same layout.
				productItem.titleDefaultColors = productItem.product_price_title_1.getTextColors();
				productItem.price_desc_1 = (TextView) productItem.list_item_left.findViewById(R.id.price_desc);

				// 品牌名称
				productItem.brand_name_1 = (TextView) productItem.list_item_left.findViewById(R.id.brand_name);

				// 商品名称
				productItem.product_name_1 = (TextView) productItem.list_item_left.findViewById(R.id.product_name);

				// 现价
				productItem.product_price_1 = (TextView) productItem.list_item_left.findViewById(R.id.product_price);
				// 金币标签
				productItem.tv_tag_gold_1 = (TextView) productItem.list_item_left.findViewById(R.id.tv_tag_gold);

				// 点击事件
				productItem.list_item_left.setOnClickListener(product1ClickListener);

				// 右侧商品
				productItem.list_item_right = convertView.findViewById(R.id.list_item_right);
				// 商品图片
				productItem.product_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.product_image);
				// 国家标志
				productItem.country_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.country_image);
				// 活动标签
				productItem.promologo_image_2 = (ImageView) productItem.list_item_right
						.findViewById(R.id.promologo_image);
				// 闪购标签
				productItem.sale_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.sale_image);
				productItem.sale_image_2.setVisibility(View.GONE);
				// 顶级商品标签
				productItem.top_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.top_image);

				productItem.rl_image_2 = (RelativeLayout) productItem.list_item_right.findViewById(R.id.rl_image);

				// The right half is sized by the same formulas as the left, so both halves in a
				// row end up the same size.
				LayoutParams lp_product_item2 = productItem.product_image_2.getLayoutParams();
				lp_product_item2.width = scr_w * 354 / 720;
				lp_product_item2.height = lp_product_item2.width * 472 / 354;
				LayoutParams lp_rl_image2 = productItem.rl_image_2.getLayoutParams();
				lp_rl_image2.width = (scr_w - context.getResources().getDimensionPixelSize(R.dimen.ui_6_dip)) / 2;
				lp_rl_image2.height = lp_rl_image2.width * 472 / 354;

				// 预定标签
				productItem.product_status_2 = (TextView) productItem.list_item_right.findViewById(R.id.product_status);
				productItem.product_status_2.setVisibility(View.GONE);//屏蔽“预定”标签

				// 第一个商品标签
				productItem.tv_tag_first_2 = (TextView) productItem.list_item_right.findViewById(R.id.tv_tag_first);
				// 第二个商品标签
				productItem.tv_tag_second_2 = (TextView) productItem.list_item_right.findViewById(R.id.tv_tag_second);
				// 商品标签容器
				productItem.ll_tag_2 = (LinearLayout) productItem.list_item_right.findViewById(R.id.ll_tag);
				productItem.ll_tag_2.setVisibility(View.VISIBLE);

				// 价格标题和折扣
				productItem.product_price_title_2 = (TextView) productItem.list_item_right
						.findViewById(R.id.product_price_title);
				productItem.price_desc_2 = (TextView) productItem.list_item_right.findViewById(R.id.price_desc);

				// 品牌名称
				productItem.brand_name_2 = (TextView) productItem.list_item_right.findViewById(R.id.brand_name);

				// 商品名称
				productItem.product_name_2 = (TextView) productItem.list_item_right.findViewById(R.id.product_name);

				// 现价
				productItem.product_price_2 = (TextView) productItem.list_item_right.findViewById(R.id.product_price);
				// 金币标签
				productItem.tv_tag_gold_2 = (TextView) productItem.list_item_right.findViewById(R.id.tv_tag_gold);

				// 点击事件
				productItem.list_item_right.setOnClickListener(product2ClickListener);
				// Bean and position tags are set only during binding, so product clicks depend on
				// the row having been bound.
				convertView.setTag(productItem);
				break;
			case TYPE_NULL:
                   
				convertView = inflater.inflate(R.layout.layout_list_exception, null);
				nullItem = new NullItem();
				nullItem.mEmptyLayout = (RelativeLayout) convertView.findViewById(R.id.error_view);
				// The empty view's height is the screen height minus ui_85_dip, so the placeholder
				// fills roughly what remains below the list's header area.
				nullItem.mEmptyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context
						.getResources().getDisplayMetrics().heightPixels
						- context.getResources().getDimensionPixelSize(R.dimen.ui_85_dip)));
				((TextView) convertView.findViewById(R.id.list_error_message)).setText(R.string.str_filter_empty_tip);
				((ImageView) convertView.findViewById(R.id.error_icon)).setImageResource(R.drawable.ic_empty_product);
				convertView.setTag(nullItem);
				break;
			// Activity header row with a banner image and an optional page-view count; only its
			// holder is built here, and all sizing happens during binding.
			case TYPE_HEAD_VIEW:
				headViewHolder = new HeadViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_active_head_view, null);
				headViewHolder.mHeadImageView = (ImageView) convertView.findViewById(R.id.head_view);
				headViewHolder.active_views_tv = (TextView) convertView.findViewById(R.id.active_views_tv);
				headViewHolder.active_views = (LinearLayout) convertView.findViewById(R.id.active_views);
				convertView.setTag(headViewHolder);
			default:
				break;
			}
		}


        if(type==ITEM_TYPE_MODELONE){
            // The type string chooses which part of the module is shown. A string matching no case
            // changes no visibility, so a recycled view keeps whatever its previous binding set.
            String modeOneType=getItem(position).getModelOneItemBean().getType();
            ModelOneListBean modelOneItemBean=getItem(position).getModelOneItemBean();
            ArrayList<ModelBean> model=getItem(position).getModelOneItemBean().getModel();
            // Both lines are hidden when isHideLine is set. Otherwise only advert_line is shown;
            // this adapter hides the grey line in both cases.
            if(modelOneItemBean.isHideLine()){
                modelOneItem.advert_line.setVisibility(View.GONE);
                modelOneItem.advert_line_gary.setVisibility(View.GONE);
            }else{
                modelOneItem.advert_line.setVisibility(View.VISIBLE);
                modelOneItem.advert_line_gary.setVisibility(View.GONE);

            }


            if(modelOneItemBean.isShowFooterLine()){
                modelOneItem.advert_footer_line.setVisibility(View.VISIBLE);
            }else{
                modelOneItem.advert_footer_line.setVisibility(View.GONE);
            }

            switch (modeOneType){
                // Types 1 to 5 show only the horizontal strip. The list height comes from the
                // first model's size, so the model list must not be empty and its width and height
                // must be integer strings.
                case "1"://1图1行        横滑
                case "2"://2图1行        横滑
                case "3"://3图1行        横滑
                case "4"://4图1行        横滑
                case "5"://5图1行        横滑
                    modelOneItem.adapterModel.setTypeListIndex(getItem(position).getTypeListIndex());
                    modelOneItem.model_advert_list.setVisibility(View.VISIBLE);
                    modelOneItem.leftOne.setVisibility(View.GONE);
                    modelOneItem.rightOne.setVisibility(View.GONE);

                    // Integer.parseInt throws NumberFormatException for text that is not an
                    // integer, including an empty string.
                    int w=Integer.parseInt(modelOneItemBean.getModel().get(0).getWidth());
                    int h=Integer.parseInt(modelOneItemBean.getModel().get(0).getHeight());
                    modelOneItem.adapterModel.updateDataSet(modelOneItemBean.getModel());
                    // Available width is the screen minus one ui_0_5_dip divider between each pair
                    // of images. With a 1080-pixel screen, 2-pixel dividers and 3 images, that is
                    // 1080 - 2 * 2 = 1076.
                    int item_w=context.getResources().getDisplayMetrics().widthPixels-(context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)*(modelOneItemBean.getModel().size()-1));
                    if(w!=0){
                        modelOneItem.adapterModel.setPicWidthAndHeight(modelOneItemBean.getModel().size(),w,h);
                        // The expression is evaluated left to right in integer arithmetic. With
                        // 1076 pixels, 3 images and a 300 by 200 source, 1076 / 3 = 358, then 358
                        // * 200 = 71600, then 71600 / 300 = 238 pixels. When w is 0 the list keeps
                        // its previous height.
                        int item_h=item_w/modelOneItemBean.getModel().size()*h/w;
                        modelOneItem.model_advert_list.getLayoutParams().height=item_h;
                    }
                    break;
                // Type 100 shows the left block: a tall image on the left and two half-height
                // images stacked beside it. The model list needs at least three entries, each with
                // an image.
                case "100":
                    // The row position is tagged under key_tag_integer because onCompletedListener
                    // reads it with an int cast, which requires the tag to be present.
                    modelOneItem.imageViewOne.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
                    modelOneItem.imageViewTwo.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
                    modelOneItem.imageViewThree.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
                    modelOneItem.model_advert_list.setVisibility(View.GONE);
                    modelOneItem.leftOne.setVisibility(View.VISIBLE);
                    modelOneItem.rightOne.setVisibility(View.GONE);
                    // The zero check is a string comparison, so sizes such as "00" pass it and
                    // reach the division below as 0.
                    if(!"0".equals(model.get(0).getWidth()) && !"0".equals(model.get(0).getHeight())){


                        int width=Integer.parseInt(model.get(0).getWidth());
                        int height=Integer.parseInt(model.get(0).getHeight());
                        int mDividerWidth= context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
                        // Each column is half of the screen minus one divider. With a 1080-pixel
                        // screen, a 2-pixel divider and a 540 by 600 source: newWidth = 1078 / 2 =
                        // 539, newHeight = 600 * 539 / 540 = 598, and itemHeight = (598 - 2) / 2 =
                        // 298. Two short images plus the divider then match the tall one.
                        int newWidth= (context.getResources().getDisplayMetrics().widthPixels-mDividerWidth)/2;
                        int newHeight=height*newWidth/width;
                        int itemHeight=(newHeight-context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip))/2;
                        modelOneItem.imageViewOne.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, newHeight));
                        modelOneItem.imageViewTwo.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, itemHeight));
                        modelOneItem.imageViewThree.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, itemHeight));
                        modelOneItem.iv_gif_1.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, newHeight));
                        modelOneItem.iv_gif_2.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, itemHeight));
                        modelOneItem.iv_gif_3.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, itemHeight));
                        modelOneItem.rl_root_1.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
                        modelOneItem.rl_root_2.setLayoutParams(new LinearLayout.LayoutParams(newWidth, itemHeight));
                        modelOneItem.rl_root_3.setLayoutParams(new LinearLayout.LayoutParams(newWidth, itemHeight));


                        // Loads are asynchronous; each slot's image or GIF appears when its own
                        // download completes.
                        showImageView(model.get(0).getPic(), modelOneItem.iv_gif_1, modelOneItem.imageViewOne, newWidth, newHeight);
                        showImageView(model.get(1).getPic(), modelOneItem.iv_gif_2, modelOneItem.imageViewTwo, newWidth, itemHeight);
                        showImageView(model.get(2).getPic(), modelOneItem.iv_gif_3, modelOneItem.imageViewThree, newWidth, itemHeight);

                        // onCompletedListener reads the model back from key_tag_object. The gif
                        // views carry the model under key_tag_string, which that listener does not
                        // read.
                        modelOneItem.imageViewOne.setTag(R.string.key_tag_object,model.get(0));
                        modelOneItem.imageViewTwo.setTag(R.string.key_tag_object,model.get(1));
                        modelOneItem.imageViewThree.setTag(R.string.key_tag_object,model.get(2));
                        modelOneItem.iv_gif_1.setTag(R.string.key_tag_string,model.get(0));
                        modelOneItem.iv_gif_2.setTag(R.string.key_tag_string,model.get(1));
                        modelOneItem.iv_gif_3.setTag(R.string.key_tag_string,model.get(2));
                    }else{


                        // When the first model has a zero size, only the top line is hidden; image
                        // sizes, pictures and tags keep whatever a previous binding of this
                        // recycled view left.
                        modelOneItem.advert_line.setVisibility(View.GONE);
                    }



                    break;
                // Type 101 mirrors type 100 in the right block: two half-height images on top and
                // the tall one in the third slot. Sizing comes from model 1, the model shown in
                // that tall slot.
                case "101":
                    modelOneItem.imageViewFour.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
                    modelOneItem.imageViewFive.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
                    modelOneItem.imageViewSix.setTag(R.string.key_tag_integer,getItem(position).getTypeListIndex());
                    modelOneItem.model_advert_list.setVisibility(View.GONE);
                    modelOneItem.leftOne.setVisibility(View.GONE);
                    modelOneItem.rightOne.setVisibility(View.VISIBLE);
                    if(!"0".equals(model.get(1).getWidth()) && !"0".equals(model.get(1).getHeight())){


                    int width=Integer.parseInt(model.get(1).getWidth());
                    int height=Integer.parseInt(model.get(1).getHeight());
                    int mDividerWidth= context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
                    int newWidth= (context.getResources().getDisplayMetrics().widthPixels-mDividerWidth)/2;
                    int newHeight=height*newWidth/width;
                    int itemHeight=(newHeight-context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip))/2;
                    modelOneItem.imageViewFour.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, itemHeight));
                    modelOneItem.imageViewFive.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, itemHeight));
                    modelOneItem.imageViewSix.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, newHeight));
                    modelOneItem.iv_gif_4.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, itemHeight));
                    modelOneItem.iv_gif_5.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, itemHeight));
                    modelOneItem.iv_gif_6.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, newHeight));
                    modelOneItem.rl_root_4.setLayoutParams(new LinearLayout.LayoutParams(newWidth, itemHeight));
                    modelOneItem.rl_root_5.setLayoutParams(new LinearLayout.LayoutParams(newWidth, itemHeight));
                    modelOneItem.rl_root_6.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
                        // Model 0 goes to the fourth slot, model 1 to the tall sixth slot and
                        // model 2 to the fifth slot, so the list order differs from the on-screen
                        // order.
                        showImageView(model.get(0).getPic(), modelOneItem.iv_gif_4, modelOneItem.imageViewFour, newWidth, itemHeight);
                        showImageView(model.get(1).getPic(), modelOneItem.iv_gif_6, modelOneItem.imageViewSix, newWidth, newHeight);
                        showImageView(model.get(2).getPic(), modelOneItem.iv_gif_5, modelOneItem.imageViewFive, newWidth, itemHeight);


                        modelOneItem.imageViewFour.setTag(R.string.key_tag_object,model.get(0));
                        modelOneItem.imageViewSix.setTag(R.string.key_tag_object,model.get(1));
                        modelOneItem.imageViewFive.setTag(R.string.key_tag_object,model.get(2));
                        modelOneItem.iv_gif_4.setTag(R.string.key_tag_string,model.get(0));
                        modelOneItem.iv_gif_6.setTag(R.string.key_tag_string,model.get(1));
                        modelOneItem.rl_root_5.setTag(R.string.key_tag_string,model.get(2));

                    }else{
                        modelOneItem.advert_line.setVisibility(View.GONE);
                    }

                    break;
            }
        }

		// The activity header image spans the screen width and takes its height from the bean's
		// ratio.
		if (TYPE_HEAD_VIEW == type){

			ListHeadBean lookView = getItem(position).getLookView();
			ViewGroup.LayoutParams lp = headViewHolder.mHeadImageView.getLayoutParams();

			// A 16 by 10 ratio is used when the width or height is empty or the literal text
			// "null", and a zero width also falls back to 16, which keeps the division below
			// valid. With a 1080-pixel screen the default gives 1080 * 10 / 16 = 675; a 750 by 300
			// image gives 432.
			int w=16;
			int h = 10;
			if(!TextUtils.isEmpty(lookView.getWidth()) && !"null".equals(lookView.getWidth())){
				w=Integer.parseInt(lookView.getWidth());
			}

			if(!TextUtils.isEmpty(lookView.getHeight()) && !"null".equals(lookView.getHeight())){
				h=Integer.parseInt(lookView.getHeight());
			}

			if(w==0){
				w=16;
			}

			lp.height=scr_w*h/w;
			lp.width=scr_w;
			// The URL asks for the image at the size it will be displayed.
			String headViewUrl = Dao.getInstance().newBuildImageURL(lookView.getLogo(),scr_w,scr_w*h/w);
			Glide.with(context).load(headViewUrl)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(headViewHolder.mHeadImageView);
			// The view count is shown only when present; an empty value leaves the container as
			// the layout or a previous binding set it.
			if(!TextUtils.isEmpty(lookView.getPageView())){
				headViewHolder.active_views.setVisibility(View.VISIBLE);
				headViewHolder.active_views_tv.setText(lookView.getPageView());
			}

			
		}
		
		// 品牌描述
		if (type == TYPE_HEAD) {
			// Both header views store the adapter position so headClickListener can find this
			// item's head bean.
			headItem.tv_brandstory.setTag(position);
			headItem.collection_btn.setTag(position);
			// Head type 1 hides the whole collect and story block.
			if ("1".equals(getItem(position).getHead().getType())) {
				headItem.ll_collectionandstory.setVisibility(View.GONE);
			} else {
				// Only the exact value "0" shows the not-collected text and icon; any other value,
				// null included, shows the collected state.
				if ("0".equals(getItem(position).getHead().getIsCollected())) {
					headItem.tv_iscollection.setText(context.getString(R.string.nocollection));
					headItem.iv_collection.setImageResource(R.drawable.ic_260_addcollection);
				} else {
					headItem.tv_iscollection.setText(context.getString(R.string.hascollection));
					headItem.iv_collection.setImageResource(R.drawable.ic_260_hascollection);
				}
				headItem.ll_collectionandstory.setVisibility(View.VISIBLE);
			}
			// The divider below the header follows isShowBrandShopDevider on every binding.
			if (getItem(position).getHead().isShowBrandShopDevider()) {
				headItem.devider_brandshop.setVisibility(View.VISIBLE);
			} else {
				headItem.devider_brandshop.setVisibility(View.GONE);
			}

		}

		// 轮播图
		if (TYPE_GALLERY == type) {
			// Pages are built only once per adapter; isFirstLoad is cleared first so later
			// bindings of this row skip the rebuild.
			if (isFirstLoad) {
				isFirstLoad = false;
				List<ImageView> item_view_list = new ArrayList<ImageView>();
				ImageView item_view = null;
				// One shared LayoutParams gives every page the banner's full width and its 450:720
				// height.
				LayoutParams item_lp = new LayoutParams(//
						context.getResources().getDisplayMetrics().widthPixels,
						context.getResources().getDisplayMetrics().widthPixels * 450 / 720);
				// 数据为2条时，做数据循环
				if (getItem(position).getGallery().size() == 2) {
					// A two-image gallery becomes four pages: i values 0, 1, 2 and 3 map to images
					// 0, 1, 0 and 1. The dots still show only two positions because onPageSelected
					// takes the page index modulo 2.
					for (int i = 0; i < 4; i++) {
						int data_position = i % 2 == 0 ? 0 : 1;
						item_view = new ImageView(context);
						item_view.setLayoutParams(item_lp);
						item_view.setScaleType(ImageView.ScaleType.FIT_XY);
						item_view.setFocusable(false);
						item_view.setFocusableInTouchMode(false);
						// The URL requests two thirds of the screen width at the banner's full
						// height; for a 1080-pixel screen that is 720 by 675, and FIT_XY stretches
						// the result over the whole page.
						String image_url = Dao.getInstance().newBuildImageURL(
								getItem(position).getGallery().get(data_position).getPic(),
								context.getResources().getDisplayMetrics().widthPixels / 3 * 2,
								context.getResources().getDisplayMetrics().widthPixels * 450 / 720);
						Glide.with(context).load(image_url)
								.diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.into(item_view);
						item_view_list.add(item_view);
					}
				} else {
					for (int i = 0; i < getItem(position).getGallery().size(); i++) {
						item_view = new ImageView(context);
						item_view.setLayoutParams(item_lp);
						item_view.setScaleType(ImageView.ScaleType.FIT_XY);
						item_view.setFocusable(false);
						item_view.setFocusableInTouchMode(false);
						String image_url = Dao.getInstance().newBuildImageURL(
								getItem(position).getGallery().get(i).getPic(),
								context.getResources().getDisplayMetrics().widthPixels / 3 * 2,
								context.getResources().getDisplayMetrics().widthPixels * 450 / 720);
						Glide.with(context).load(image_url)
								.diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.into(item_view);
						item_view_list.add(item_view);
					}
				}
				// The index is reset and the adapter is reattached so the pager restarts on page 0
				// with the new views.
				galleryCurrentPosition = 0;
				adapter_brandshop_gallery.updateDataSet(item_view_list, getItem(position).getGallery());
				brandshop_gallery.setAdapter(adapter_brandshop_gallery);
				// The dot count is the real image count, not the number of pages, so two images
				// give two dots across four pages.
				brandshop_dotindicatorview.setSize(getItem(position).getGallery().size());
				brandshop_dotindicatorview.setCurrentPos(0);
			}

			// A single image is never scheduled to advance. Otherwise each binding cancels any
			// pending message and posts a new one after 5000 ms, so rebinding the row pushes the
			// next advance back.
			if (getItem(position).getGallery().size() != 1) {
				handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
				handler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 5000);
			}
		}

		// 优惠券
		if (TYPE_COUPON == type) {
			// The first coupon must exist. An isValid value of "0" hides the mask and enables the
			// click; any other value shows the mask and disables it.
			couponItem.coupon_1.setTag(position);
		
			if ("0".equals(getItem(position).getCoupons().get(0).getIsValid())) {
				couponItem.iv_coupon_mask1.setVisibility(View.GONE);
				couponItem.coupon_1.setClickable(true);
			} else {
				couponItem.iv_coupon_mask1.setVisibility(View.VISIBLE);
				couponItem.coupon_1.setClickable(false);
			}
			// Every coupon image is requested at 221 by 100 pixels, whatever size its view was
			// given.
			String coupon_url = Dao.getInstance().newBuildImageURL(getItem(position).getCoupons().get(0).getPic(), 221,
					100);
			Glide.with(context).load(coupon_url)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(couponItem.iv_coupon1);

			// The second and third coupons are optional. A missing one is made INVISIBLE rather
			// than GONE, so the remaining coupons keep their one-third widths.
			if (getItem(position).getCoupons().size() > 1) {
				couponItem.coupon_2.setTag(position);
				if ("0".equals(getItem(position).getCoupons().get(1).getIsValid())) {
					couponItem.iv_coupon_mask2.setVisibility(View.GONE);
					couponItem.coupon_2.setClickable(true);
				} else {
					couponItem.iv_coupon_mask2.setVisibility(View.VISIBLE);
					couponItem.coupon_2.setClickable(false);
				}
				String coupon_url_2 = Dao.getInstance().newBuildImageURL(getItem(position).getCoupons().get(1).getPic(),
						221, 100);
				Glide.with(context).load(coupon_url_2)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into( couponItem.iv_coupon2);
				couponItem.coupon_2.setVisibility(View.VISIBLE);
				// Sets clickability from isValid again, with the same result as the branch just
				// above.
				couponItem.coupon_2.setClickable("0".equals(getItem(position).getCoupons().get(1).getIsValid()));
			} else {
				couponItem.coupon_2.setVisibility(View.INVISIBLE);
				couponItem.coupon_2.setClickable(false);
			}

			if (getItem(position).getCoupons().size() > 2) {
				couponItem.coupon_3.setTag(position);
				if ("0".equals(getItem(position).getCoupons().get(2).getIsValid())) {
					couponItem.iv_coupon_mask3.setVisibility(View.GONE);
					couponItem.coupon_3.setClickable(true);
				} else {
					couponItem.iv_coupon_mask3.setVisibility(View.VISIBLE);
					couponItem.coupon_3.setClickable(false);
				}
				String coupon_url_3 = Dao.getInstance().newBuildImageURL(getItem(position).getCoupons().get(2).getPic(),
						221, 100);
				Glide.with(context).load(coupon_url_3)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(couponItem.iv_coupon3);
				couponItem.coupon_3.setVisibility(View.VISIBLE);
				couponItem.coupon_3.setClickable("0".equals(getItem(position).getCoupons().get(2).getIsValid()));
			} else {
				couponItem.coupon_3.setVisibility(View.INVISIBLE);
				couponItem.coupon_3.setClickable(false);
			}

		}

		// 排序筛选
		if (TYPE_FAC == type) {
			// Sets each label's selected state, which state-list colours or drawables can react
			// to, and shows or hides the divider above the bar.
			if (getItem(position).isShowTextSelected()) {
				facItem.tv_product_sort.setSelected(true);
			} else {
				facItem.tv_product_sort.setSelected(false);
			}

			if (getItem(position).isShowFilterSelected()) {
				facItem.tv_product_filter.setSelected(true);
			} else {
				facItem.tv_product_filter.setSelected(false);
			}

			if (getItem(position).isShowLine()) {
				facItem.filter_devider_up.setVisibility(View.VISIBLE);
			} else {
				facItem.filter_devider_up.setVisibility(View.GONE);
			}
		}

		// 商品项
		if (TYPE_PRODUCT == type) {
			// A row marked as a blank view is stretched to the screen height minus ui_100_dip;
			// every other product row goes back to wrapping its content, which matters when the
			// view is recycled.
			if (getItem(position).isShowBlankView()) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources()
						.getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelSize(R.dimen.ui_100_dip)));
			} else {
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			}
			
			/**************************重新初始化左图标签*****************************/
			productItem.price_desc_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			//原价 现价
			productItem.product_price_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			//国家标签
			productItem.country_image_1.setImageResource(R.drawable.bg_260_square_null);

			//活动标签
			productItem.promologo_image_1.setImageResource(R.drawable.bg_260_square_null);
			// The text-size, badge-image and visibility resets at the start of each half undo what
			// the pre-order branch or an earlier product left on a recycled view.
			productItem.sale_image_1.setImageResource(R.drawable.bg_260_square_null);
			productItem.promologo_image_1.setVisibility(View.GONE);
			productItem.sale_image_1.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(getItem(position).getProduct1().getPromoLogo())) {
				productItem.promologo_image_1.setVisibility(View.VISIBLE);
				// The promotion logo is requested at 140 by 70 pixels and appears only when the
				// product has one.
				final String promologo_url_1 = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getPromoLogo(), 140, 70);
				Glide.with(context).load(promologo_url_1)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(productItem.promologo_image_1);
			}

			//采购标签
			productItem.ll_tag_1.setVisibility(View.INVISIBLE);
			// With no flags, the tag container stays INVISIBLE, so it keeps its height and rows
			// stay aligned. The first flag fills the first label and a second flag fills the
			// second; any further flags are not shown.
			productItem.tv_tag_first_1.setVisibility(View.GONE);
			productItem.tv_tag_second_1.setVisibility(View.GONE);

			if (getItem(position).getProduct1().getFlagList() != null && !getItem(position).getProduct1().getFlagList().isEmpty()) {

				if(getItem(position).getProduct1().getFlagList().size()>0){

					productItem.ll_tag_1.setVisibility(View.VISIBLE);
					productItem.tv_tag_first_1.setVisibility(View.VISIBLE);
					productItem.tv_tag_first_1.setText(getItem(position).getProduct1().getFlagList().get(0));
				}
				if(getItem(position).getProduct1().getFlagList().size()>1){
					productItem.ll_tag_1.setVisibility(View.VISIBLE);
					productItem.tv_tag_second_1.setVisibility(View.VISIBLE);
					productItem.tv_tag_second_1.setText(getItem(position).getProduct1().getFlagList().get(1));
				}


			}



			//金币标签
			if (!TextUtils.isEmpty(getItem(position).getProduct1().getGoldStr())) {
				// The gold label is shown with the product's gold text when there is one and
				// hidden otherwise.
				productItem.tv_tag_gold_1.setVisibility(View.VISIBLE);
				productItem.tv_tag_gold_1.setText(getItem(position).getProduct1().getGoldStr());
			} else {
				productItem.tv_tag_gold_1.setVisibility(View.GONE);
			}


			// 国家标签

			if(!TextUtils.isEmpty(getItem(position).getProduct1().getCountryPic()) && !"1".equals(getItem(position).getProduct1().getPostArea()) ){
				// The flag is shown only when a country picture exists and postArea is "2". An
				// empty picture or postArea "1" hides it; a picture with any other postArea leaves
				// its visibility unchanged.
				if(!TextUtils.isEmpty(getItem(position).getProduct1().getCountryPic()) && "2".equals(getItem(position).getProduct1().getPostArea()) ){
					productItem.country_image_1.setVisibility(View.VISIBLE);
					final String countryUrl = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getCountryPic(), 50, 32);
					Glide.with(context).load(countryUrl)
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.into( productItem.country_image_1);
				}
			}else{
				productItem.country_image_1.setVisibility(View.GONE);
			}

			// The untagged slot holds the product bean and key_tag_integer holds the position;
			// product1ClickListener reads both back.
			productItem.list_item_left.setTag(getItem(position).getProduct1());
			productItem.list_item_left.setTag(R.string.key_tag_integer, position);
			final String product_url = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getPic(), 340, 452);
			// The placeholder is set before the Glide request, so a recycled row does not show the
			// previous product while the new image loads.
			productItem.product_image_1.setImageResource(R.drawable.bg_260_square_null);
			Glide.with(context).load(product_url)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into( productItem.product_image_1);

			//topImage
			productItem.top_image_1.setVisibility(View.GONE);
			// The top badge was just hidden; checkViewVisibility shows it again only for indexes 0
			// to 9.
			if(getItem(position).isShowTopTag()){
				checkViewVisibility(productItem.top_image_1,getItem(position).getProduct1TagId());
			}

			productItem.brand_name_1.setText(getItem(position).getProduct1().getBrandNameEN());
			// String concatenation turns a null prefix, name or suffix into the text "null".
			productItem.product_name_1.setText(getItem(position).getProduct1().getPrefix()
					+ getItem(position).getProduct1().getProductName()
							+ getItem(position).getProduct1().getSuffix());
			// 设置标题（到手价）
			if (!TextUtils.isEmpty(getItem(position).getProduct1().getPriceTitle())) {
				productItem.product_price_title_1.setVisibility(View.VISIBLE);
				productItem.product_price_title_1.setText(getItem(position).getProduct1().getPriceTitle());
			} else {
				productItem.product_price_title_1.setVisibility(View.GONE);
			}

			// The description is struck through only when cancelLine is "1"; otherwise the strike
			// flag is cleared and all other paint flags are kept.
			if (!TextUtils.isEmpty(getItem(position).getProduct1().getPriceDesc())) {
				productItem.price_desc_1.setVisibility(View.VISIBLE);
				productItem.price_desc_1.setText(getItem(position).getProduct1().getPriceDesc());
				if ("1".equals(getItem(position).getProduct1().getCancelLine())) {
					// The non-strikethrough branch must clear the flag explicitly. Otherwise a
					// recycled view keeps the line through its text. Other paint flags are kept.
					productItem.price_desc_1.getPaint().setFlags(productItem.price_desc_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					productItem.price_desc_1.getPaint().setFlags(productItem.price_desc_1.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				}
			} else {
				productItem.price_desc_1.setVisibility(View.GONE);
			}

			// 设置价格
			String price = getItem(position).getProduct1().getSalePrice();
			// The sale price is placed into the common_list_price format string; String.format
			// substitutes "null" when the price is null.
			String sale_price_1 = String.format(context.getString(R.string.common_list_price), price);

			// 价格颜色
			if(!TextUtils.isEmpty(getItem(position).getProduct1().getPriceColor())){
				// Color.parseColor throws IllegalArgumentException for text it cannot parse. With
				// no price colour, the title's captured default and new_text_normal are restored
				// so a recycled row does not keep the previous product's colour.
				productItem.product_price_title_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getPriceColor()));
				productItem.product_price_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getPriceColor()));
			}else{
				productItem.product_price_title_1.setTextColor(productItem.titleDefaultColors);
				productItem.product_price_1.setTextColor(context.getResources().getColor(R.color.new_text_normal));
			}

			if(!TextUtils.isEmpty(getItem(position).getProduct1().getDescColor())){
				productItem.price_desc_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getDescColor()));
			}
			// The strike flag is always cleared from the main price here, because the pre-order
			// branch below may have set it on this recycled view.
			productItem.product_price_1.getPaint().setFlags(productItem.product_price_1.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			productItem.product_price_1.setText(sale_price_1);

			// 是否需要预定
			if ("1".equals(getItem(position).getProduct1().getIsPre())) {
				// For a pre-order product ("1") the two price views swap roles. The description
				// view shows the sale price at 16sp in the price colour, and the main price view
				// shows the description at 10sp, struck through when cancelLine is "1".
				if (!TextUtils.isEmpty(getItem(position).getProduct1().getSalePrice())) {
					productItem.price_desc_1.setText(getItem(position).getProduct1().getSalePrice());
					if(!TextUtils.isEmpty(getItem(position).getProduct1().getPriceColor())){
						productItem.price_desc_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getPriceColor()));
					}
					productItem.price_desc_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}

				if (!TextUtils.isEmpty(getItem(position).getProduct1().getPriceDesc())) {
					productItem.product_price_1.setVisibility(View.VISIBLE);
					productItem.product_price_1.setText(getItem(position).getProduct1().getPriceDesc());
					if ("1".equals(getItem(position).getProduct1().getCancelLine())) {
						productItem.product_price_1.getPaint().setFlags(productItem.product_price_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						productItem.product_price_1.getPaint().setFlags(productItem.product_price_1.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					}
					productItem.product_price_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				}

				if(!TextUtils.isEmpty(getItem(position).getProduct1().getDescColor())){
					productItem.product_price_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getDescColor()));
				}

			}

			// 右侧商品没有时，隐藏右侧视图
			if (null == getItem(position).getProduct2()) {
				// A row with an odd last product has no right bean. The right half is then made
				// INVISIBLE rather than GONE so the left half keeps its width, and it is made
				// unclickable.
				productItem.list_item_right.setVisibility(View.INVISIBLE);
				productItem.list_item_right.setClickable(false);
			} else {

				/**************************重新初始化右图标签*****************************/
				productItem.price_desc_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				//原价 现价
				productItem.product_price_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				//国家标签
				productItem.country_image_2.setImageResource(R.drawable.bg_260_square_null);

				//活动标签
				productItem.promologo_image_2.setImageResource(R.drawable.bg_260_square_null);
				// These are the same per-binding resets as the left half, so each recycled right
				// half starts from a known state.
				productItem.sale_image_2.setImageResource(R.drawable.bg_260_square_null);
				productItem.promologo_image_2.setVisibility(View.GONE);
				productItem.sale_image_2.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(getItem(position).getProduct2().getPromoLogo())) {
					productItem.promologo_image_2.setVisibility(View.VISIBLE);
					final String promologo_url_2 = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getPromoLogo(), 140, 70);
					Glide.with(context).load(promologo_url_2)
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.into(productItem.promologo_image_2);
				}

				//采购标签
				productItem.ll_tag_2.setVisibility(View.INVISIBLE);
				// The same flag rule as the left half: the container stays INVISIBLE without
				// flags, and the first one makes it visible again.
				productItem.tv_tag_first_2.setVisibility(View.GONE);
				productItem.tv_tag_second_2.setVisibility(View.GONE);

				if (getItem(position).getProduct2().getFlagList() != null && !getItem(position).getProduct2().getFlagList().isEmpty()) {

					if(getItem(position).getProduct2().getFlagList().size()>0){

						productItem.ll_tag_2.setVisibility(View.VISIBLE);
						productItem.tv_tag_first_2.setVisibility(View.VISIBLE);
						productItem.tv_tag_first_2.setText(getItem(position).getProduct2().getFlagList().get(0));
					}
					if(getItem(position).getProduct2().getFlagList().size()>1){
						productItem.tv_tag_second_2.setVisibility(View.VISIBLE);
						productItem.tv_tag_second_2.setText(getItem(position).getProduct2().getFlagList().get(1));
					}


				}


				// 国家标签

				if(!TextUtils.isEmpty(getItem(position).getProduct2().getCountryPic()) && !"1".equals(getItem(position).getProduct2().getPostArea()) ){
					if(!TextUtils.isEmpty(getItem(position).getProduct2().getCountryPic()) && "2".equals(getItem(position).getProduct2().getPostArea()) ){
						// The same country rule as the left: the flag shows only for postArea "2"
						// with a picture.
						productItem.country_image_2.setVisibility(View.VISIBLE);
						final String countryUrl = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getCountryPic(), 50, 32);
						Glide.with(context).load(countryUrl)
								.diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.into(productItem.country_image_2);
					}
				}else{
					productItem.country_image_2.setVisibility(View.GONE);
				}

				// 将内容存储到组件中
				productItem.list_item_right.setTag(getItem(position).getProduct2());
				// The right product's bean and position are tagged for product2ClickListener,
				// which passes true to mark the right half.
				productItem.list_item_right.setTag(R.string.key_tag_integer, position);
				final String product_url_2 = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getPic(), 340, 452);
				// The placeholder again covers the time before Glide delivers the new product
				// image.
				productItem.product_image_2.setImageResource(R.drawable.bg_260_square_null);
				Glide.with(context).load(product_url_2)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into( productItem.product_image_2);

				//topImage
				productItem.top_image_2.setVisibility(View.GONE);
				// The right badge uses product 2's tag index, with the same 0 to 9 range as the
				// left.
				if(getItem(position).isShowTopTag()){
					checkViewVisibility(productItem.top_image_2,getItem(position).getProduct2TagId());
				}


				productItem.brand_name_2.setText(getItem(position).getProduct2().getBrandNameEN());
				productItem.product_name_2.setText(getItem(position).getProduct2().getPrefix()
								+ getItem(position).getProduct2().getProductName()
								+getItem(position).getProduct2().getSuffix());

				// 设置标题（到手价）
				if (!TextUtils.isEmpty(getItem(position).getProduct2().getPriceTitle())) {
					productItem.product_price_title_2.setVisibility(View.VISIBLE);
					productItem.product_price_title_2.setText(getItem(position).getProduct2().getPriceTitle());
				} else {
					productItem.product_price_title_2.setVisibility(View.GONE);
				}

				//金币标签
				if (!TextUtils.isEmpty(getItem(position).getProduct2().getGoldStr())) {
					productItem.tv_tag_gold_2.setVisibility(View.VISIBLE);
					productItem.tv_tag_gold_2.setText(getItem(position).getProduct2().getGoldStr());
				} else {
					productItem.tv_tag_gold_2.setVisibility(View.GONE);
				}

				// The strike flag is set or cleared on every binding, so recycled views follow the
				// current product's cancelLine.
				if (!TextUtils.isEmpty(getItem(position).getProduct2().getPriceDesc())) {
					productItem.price_desc_2.setVisibility(View.VISIBLE);
					productItem.price_desc_2.setText(getItem(position).getProduct2().getPriceDesc());
					if ("1".equals(getItem(position).getProduct2().getCancelLine())) {
						productItem.price_desc_2.getPaint().setFlags(productItem.price_desc_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						productItem.price_desc_2.getPaint().setFlags(productItem.price_desc_2.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					}
				} else {
					productItem.price_desc_2.setVisibility(View.GONE);
				}

				// 设置价格
				String price_2 = getItem(position).getProduct2().getSalePrice();
				String sale_price_2 = String.format(context.getString(R.string.common_list_price), price_2);

				// 价格颜色
				if(!TextUtils.isEmpty(getItem(position).getProduct2().getPriceColor())){
					// The same parse and restore rule as the left half, again falling back to the
					// left title's captured default colours.
					productItem.product_price_title_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getPriceColor()));
					productItem.product_price_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getPriceColor()));
				}else{
					productItem.product_price_title_2.setTextColor(productItem.titleDefaultColors);
					productItem.product_price_2.setTextColor(context.getResources().getColor(R.color.new_text_normal));
				}

				if(!TextUtils.isEmpty(getItem(position).getProduct2().getDescColor())){
					productItem.price_desc_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getDescColor()));
				}

				// The main price's strike flag is cleared before the pre-order branch may set it
				// again.
				productItem.product_price_2.getPaint().setFlags(productItem.product_price_2.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				productItem.product_price_2.setText(sale_price_2);

				// 是否需要预定
				if ("1".equals(getItem(position).getProduct2().getIsPre())) {

					// The right half swaps its price views for pre-order products in the same way
					// as the left.
					if (!TextUtils.isEmpty(getItem(position).getProduct2().getSalePrice())) {
						productItem.price_desc_2.setText(getItem(position).getProduct2().getSalePrice());
						if(!TextUtils.isEmpty(getItem(position).getProduct2().getPriceColor())){
							productItem.price_desc_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getPriceColor()));
						}

						productItem.price_desc_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					}

					if (!TextUtils.isEmpty(getItem(position).getProduct2().getPriceDesc())) {
						productItem.product_price_2.setVisibility(View.VISIBLE);
						productItem.product_price_2.setText(getItem(position).getProduct2().getPriceDesc());
						if ("1".equals(getItem(position).getProduct2().getCancelLine())) {
							productItem.product_price_2.getPaint().setFlags(productItem.product_price_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

						} else {
							productItem.product_price_2.getPaint().setFlags(productItem.product_price_2.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
						}
						productItem.product_price_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					}

					if(!TextUtils.isEmpty(getItem(position).getProduct2().getDescColor())){
						productItem.product_price_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getDescColor()));
					}


				}
				// The right half is shown and made clickable again, because a previous binding of
				// this recycled view may have hidden it.
				productItem.list_item_right.setVisibility(View.VISIBLE);
				productItem.list_item_right.setClickable(true);

			}
		}


		// The empty view's text and icon are set again on every binding, and the view is made
		// visible.
		if (TYPE_NULL == type) {
			((TextView) nullItem.mEmptyLayout.findViewById(R.id.list_error_message))
					.setText(R.string.str_filter_empty_tip);
			((ImageView) nullItem.mEmptyLayout.findViewById(R.id.error_icon))
					.setImageResource(R.drawable.ic_empty_product);
			nullItem.mEmptyLayout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

    /**
     * Loads a picture at w by h through Universal Image Loader rather than Glide, so the
     * downloaded file can be checked as a GIF. A GIF is played in iv_gif, and any other image is
     * shown as a bitmap in iv with iv_gif hidden. A failed or cancelled load changes neither view.
     */
    private void showImageView(final String pic, final GifImageView iv_gif, final ImageView iv, final int w, final int h) {

        final String url = Dao.getInstance().newBuildImageURL(pic, w, h);
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener(){

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The file is read from the loader's disk cache, so this path relies on the image
                // having been cached on disk.
                boolean is=PicUtils.isGif(ImageLoader.getInstance().getDiscCache().get(imageUri).getPath());
                if(is){
                    GifDrawable gifFromFile=null;
                    try {
                        // If the file cannot be opened as a GIF, the decoded bitmap is shown in
                        // the plain ImageView instead.
                        gifFromFile = new GifDrawable(ImageLoader.getInstance().getDiscCache().get(imageUri).getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        iv_gif.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageBitmap(loadedImage);
                        return;
                    }
                    gifFromFile.start();
                    iv_gif.setVisibility(View.VISIBLE);
                    iv_gif.setImageDrawable(gifFromFile);
                    // After each GIF is shown, the loader's whole memory cache is cleared,
                    // including bitmaps held for other rows.
                    ImageLoader.getInstance().clearMemoryCache();
                }else{
                    iv_gif.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    /**
     * The position must belong to a brand header row. notifyDataSetChanged rebinds every visible
     * row, which also reschedules the banner advance.
     */
    public void updateCollection(int position, String isCollect) {
		getItem(position).getHead().setIsCollected(isCollect);
		notifyDataSetChanged();
	}

	/**
	 * 活动列表头部视图HoldView
	 * 
	 */
	private class HeadViewHolder {
		ImageView mHeadImageView;
		TextView active_views_tv;
		LinearLayout active_views;// 点击量

	}

	/**
	 * Index 0 to 9 picks one of ten ranking badges; for example, index 2 gives the top3 badge. Any
	 * other index returns without showing the view, which callers have already hidden.
	 */
	public void checkViewVisibility(ImageView view,int index){
		if(9<index)
			return ;
		switch(index){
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

	/**
	 * Both header buttons find their item from the position tag set during binding.
	 */
	private OnClickListener headClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			ListHeadBean head = getItem(position).getHead();
			switch (v.getId()) {
			case R.id.collection_btn:// 收藏按钮
				// A logged-in user's collect request goes to the fragment. Otherwise the login
				// screen opens for a result with the position and head bean as extras, so the
				// collect action can resume after login.
				if (Dao.getInstance().getUser().isLogin()) {

					((FragmentBrandList) fragment).loadCollection(position, head);
				} else {
					Intent intent = new Intent(context, SPYeahLoginViewController.class);
					intent.putExtra("position", position);
					intent.putExtra("listHeadBean", head);
					activity.startActivityForResult(intent, 82);
				}
				break;
			case R.id.tv_brandstory:// 品牌故事
				((FragmentBrandList) fragment).loadBrandStory();
				Intent story_intent = new Intent(activity, SPInteractionWebViewController.class);
				story_intent.putExtra("title", head.getName());
				story_intent.putExtra("type", 1);
				story_intent.putExtra("data", head.getAbout());
				story_intent.putExtra("show_controller", false);
				activity.startActivity(story_intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The clicked container's id selects coupon 0, 1 or 2 of the row. Binding makes missing or
	 * invalid coupons unclickable, so a click normally maps to an existing entry.
	 */
	private OnClickListener couponClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			ArrayList<ListCouponInfo> coupons_list = getItem(position).getCoupons();
			ListCouponInfo coupon = null;
			switch (v.getId()) {

			case R.id.coupon_1:
				coupon = coupons_list.get(0);
				break;
			case R.id.coupon_2:
				coupon = coupons_list.get(1);
				break;
			case R.id.coupon_3:
				coupon = coupons_list.get(2);
				break;
			default:
				break;
			}
			// A logged-out user is sent to the login screen for a result, with the coupon passed
			// as an extra.
			if (Dao.getInstance().getUser().isLogin()) {
				((FragmentBrandList) fragment).loadCoupon(coupon);
			} else {
				Intent intent = new Intent(context, SPYeahLoginViewController.class);
				intent.putExtra("couponInfo", coupon);
				activity.startActivityForResult(intent, 83);
			}
		}
	};

	/**
	 * Sort and filter clicks are forwarded to the fragment; this adapter only reflects their state
	 * through the selected flags set during binding.
	 */
	private OnClickListener facClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_product_sort:
				((FragmentBrandList) fragment).clickSortView();
				break;
			case R.id.rl_product_filter:
                ((FragmentBrandList)fragment).clickFilterView();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Both product listeners read the bean and position tags set during binding; the final
	 * argument is false for the left half and true for the right.
	 */
	private OnClickListener product1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ListProductBean item = (ListProductBean) v.getTag();
			int position = (Integer) v.getTag(R.string.key_tag_integer);
			switch (v.getId()) {

			default:
				((FragmentBrandList) fragment).productToDetail(item, position, false);
				break;
			}
		}
	};

	private OnClickListener product2ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ListProductBean item = (ListProductBean) v.getTag();
			int position = (Integer) v.getTag(R.string.key_tag_integer);
			switch (v.getId()) {

			default:
				((FragmentBrandList) fragment).productToDetail(item, position, true);
				break;
			}
		}
	};

    /**
     * The right block reuses the left block's ids, so clicks on the fourth, fifth and sixth images
     * land in these same three cases. Each reads the ModelBean tagged during binding and passes it
     * to CommonRuleUtil.jumpCenter.
     */
    View.OnClickListener onCompletedListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.imageViewOne:

                    // The int cast unboxes the tag, so it needs the position that type 100 or 101
                    // binding sets on these image views.
                    int position = (int) v.getTag(R.string.key_tag_integer);
                    ModelBean modelBean = (ModelBean) v.getTag(R.string.key_tag_object);
                    CommonRuleUtil.INSTANCE.jumpCenter(activity,activity,modelBean,"5");
                    break;
                case R.id.imageViewThree:

                    int position3 = (int) v.getTag(R.string.key_tag_integer);
                    ModelBean modelBean3 = (ModelBean) v.getTag(R.string.key_tag_object);
                    CommonRuleUtil.INSTANCE.jumpCenter(activity,activity,modelBean3,"5");
                    break;
                case R.id.imageViewTwo:

                    int position2 = (int) v.getTag(R.string.key_tag_integer);
                    ModelBean modelBean2 = (ModelBean) v.getTag(R.string.key_tag_object);
                    CommonRuleUtil.INSTANCE.jumpCenter(activity,activity,modelBean2,"5");
                    break;
            }
        }
    };

    /**
     * Any touch cancels the pending advance. On a finger down, the list is asked not to intercept
     * the gesture, so a horizontal drag stays with the pager. On a finger up, the next advance is
     * posted after 3000 ms. Returning false lets the pager handle the event itself.
     */
    @Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
			handler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 3000);
		}
		return false;
	}

	/**
	 * Holder of the empty-result row; only its container is kept, and its children are looked up
	 * again on each binding.
	 */
	private class NullItem {
		RelativeLayout mEmptyLayout;
	}

	/**
	 * Holder of the sort and filter bar; its labels carry the selected state and its containers
	 * carry the clicks.
	 */
	private class FACItem {
		View filter_devider_up;// 排序筛选与优惠券之间的线
		RelativeLayout rl_product_sort;// 排序项
		RelativeLayout rl_product_filter;// 筛选项
		TextView tv_product_sort;// 排序文案
		TextView tv_product_filter;// 筛选文案
	}

	/**
	 * Holder of the brand header row; the collect button and the story text both carry the
	 * position tag.
	 */
	private class HeadItem {
		RelativeLayout rl_headview;
		LinearLayout collection_btn;// 点击收藏
		TextView tv_brandstory;// 品牌故事
		ImageView iv_collection;// 收藏图标
		TextView tv_iscollection;// 是否收藏
		LinearLayout ll_collectionandstory;
		View devider_brandshop;// 活动与商品之间的线
	}

	/**
	 * Coupon slot i uses coupon_i as the clickable container, iv_coupon_i for the picture and
	 * iv_coupon_mask_i as the cover shown when that coupon is not valid.
	 */
	private class CouponItem {
		View coupon_1;
		View coupon_2;
		View coupon_3;
		ImageView iv_coupon1;
		ImageView iv_coupon2;
		ImageView iv_coupon3;
		ImageView iv_coupon_mask1;
		ImageView iv_coupon_mask2;
		ImageView iv_coupon_mask3;
	}
	

	/**
	 * Fields ending in _1 belong to the left product and fields ending in _2 to the right product
	 * of the same row.
	 */
	private class ProductItem {

		View list_item_left;// 左侧商品
		ImageView product_image_1;// 左侧商品图片
		RelativeLayout rl_image_1;// 顶级标签容器
		ImageView country_image_1;// 左侧国家标志
		ImageView promologo_image_1;// 左侧闪购标题图标
		ImageView sale_image_1;// 闪购标签
		ImageView top_image_1;// 顶级标签
		TextView tv_tag_first_1;// 商品标签一
		TextView tv_tag_second_1;// 商品标签二
		LinearLayout ll_tag_1;// 商品标签容器
		TextView tv_tag_gold_1;// 金币标签
		TextView product_price_title_1;// 左侧价格标题（到手价）
		/**
		 * The title's layout colours, captured at inflation and reused by both halves when a
		 * product has no price colour.
		 */
		ColorStateList titleDefaultColors;
		TextView price_desc_1;// 左侧价格描述
		TextView brand_name_1;// 左侧品牌名字
		TextView product_name_1;// 左侧商品名称
		TextView product_price_1;// 左侧商品价格
		TextView product_status_1;// 左侧预定标志

		View list_item_right;// 右侧商品
		ImageView product_image_2;// 右侧商品图
		RelativeLayout rl_image_2;// 顶级标签容器
		ImageView country_image_2;// 右侧国家标志
		ImageView promologo_image_2;// 右侧闪购标题图标
		ImageView sale_image_2;// 闪购标签
		ImageView top_image_2;// 顶级标签
		TextView tv_tag_gold_2;// 金币标签
		TextView tv_tag_first_2;// 商品标签一
		TextView tv_tag_second_2;// 商品标签二
		LinearLayout ll_tag_2;// 商品标签容器
		TextView product_price_title_2;// 右侧价格标题（到手价）
		TextView price_desc_2;// 右侧价格描述
		TextView brand_name_2;// 右侧品牌名字
		TextView product_name_2;// 右侧商品名称
		TextView product_price_2;// 右侧商品价格
		TextView product_status_2;// 右侧预定标志
	}

    /**
     * Holder of the advert row. The horizontal list serves types 1 to 5, leftOne serves type 100
     * and rightOne serves type 101. Every slot pairs an ImageView with a GifImageView inside a
     * RelativeLayout.
     */
    private class ModelOneItem {
        AdapterModel adapterModel;
        HorizontalListView model_advert_list;


        LinearLayout leftOne;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        RelativeLayout rl_root_1;
        RelativeLayout rl_root_2;
        RelativeLayout rl_root_3;
        GifImageView iv_gif_2;
        GifImageView iv_gif_1;
        GifImageView iv_gif_3;


        LinearLayout rightOne;
        ImageView imageViewFour;
        ImageView imageViewFive;
        ImageView imageViewSix;
        RelativeLayout rl_root_4;
        RelativeLayout rl_root_5;
        RelativeLayout rl_root_6;
        GifImageView iv_gif_4;
        GifImageView iv_gif_5;
        GifImageView iv_gif_6;


        /**
         * The top line and footer line follow the module bean's flags; this adapter only ever
         * hides the grey line.
         */
        View advert_line;
        View advert_line_gary;
        View advert_footer_line;


    }
}
