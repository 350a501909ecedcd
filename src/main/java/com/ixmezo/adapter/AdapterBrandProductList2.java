/*
 * Adapts a list of BrandAllContentBean rows into a brand shop page made of a header, a coupon
 * strip, promotion banners, a sort and filter bar, two-up product rows and an empty notice.
 * getItemViewType picks one of six row kinds from the bean's flags, and getView either reuses the
 * holder kept in a recycled view's tag or inflates and sizes a new layout, then binds that row's
 * data. Clicks go to shared listener fields that read the row position back from the clicked
 * view's tag. Collection, coupon, sorting and filter clicks call methods on the hosting
 * ActivityBrandProductList2; story, promotion and product clicks open other screens directly.
 */
package com.ixmezo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.product.ActivityBrandProductList2;
import com.ixmezo.activity.product.ActivityProductDetails;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.list.BrandAllContentBean;
import com.ixmezo.bean._260.list.ListConditionBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.list.ListPromotionInfoBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌商品列表内容适配器
 */
@SuppressLint("InflateParams")
public class AdapterBrandProductList2 extends ImageLoadAdapter<BrandAllContentBean, Extra> {
	/**
	 * Passed to getDisplayMetrics and to Dao.jumpNormalEntrance, while the separate context field
	 * is used for inflating, strings and starting activities.
	 */
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Each listener casts this to ActivityBrandProductList2, so the context passed to the
	 * constructor must be that activity or those clicks throw ClassCastException.
	 */
	private Context context;
	/**
	 * Pixel value that every layout size below is scaled against; it is read once in the
	 * constructor, so sizes do not follow a later change of the display.
	 */
	private int scr_w;
	/**
	 * The six row types must stay distinct and within 0 to ITEM_TYPE_COUNT - 1, because ListView
	 * uses them as indexes into its recycle pools.
	 */
	private final int TYPE_HEAD = 0;
	private final int TYPE_COUPON = 1;
	private final int TYPE_PROMOTION = 2;
	private final int TYPE_FAC = 3;// 筛选和条件
	private final int TYPE_PRODUCT = 4;
	private final int TYPE_NULL = 5;
	/**
	 * Returned by getViewTypeCount; adding a row type means raising this as well.
	 */
	private final int ITEM_TYPE_COUNT = 6;

	/**
	 * The listener fields below are instance initializers, so they are built before this body runs
	 * and are never null when getView attaches them.
	 */
	public AdapterBrandProductList2(Context mContext, Activity mActivity) {
		super(mContext, "", true, R.color.bg_null, R.color.bg_null);
		this.context = mContext;
		this.activity = mActivity;
		inflater = LayoutInflater.from(context);
		// Uses the first value from getDisplayMetrics and keeps it for all later size
		// calculations.
		scr_w = GlobalUtils.getDisplayMetrics(activity)[0];
	}

	/**
	 * Binds one row in two steps: first obtain a holder, either from the recycled view's tag or by
	 * inflating and sizing a new layout, then fill it from getItem(position) for the row's type.
	 * Every branch that inflates also sets the tag, so later recycles of that view find their
	 * holder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeadItem item_head = null;
		CouponItem item_coupon = null;
		PromotionItem item_promotion = null;
		FACItem item_fac = null;
		ProductItem item_product = null;
		NullItem item_null = null;

		// Decides which holder variable will be non-null; only that one is used in the binding
		// blocks further down.
		final int type = this.getItemViewType(position);

		// ListView only hands back a view created for the same view type, so the cast of the tag
		// matches the holder class built below.
		if (convertView != null) {
			switch (type) {
			case TYPE_PRODUCT:
				item_product = (ProductItem) convertView.getTag();
				break;
			case TYPE_FAC:
				item_fac = (FACItem) convertView.getTag();
				break;
			case TYPE_HEAD:
				item_head = (HeadItem) convertView.getTag();
				break;
			case TYPE_COUPON:
				item_coupon = (CouponItem) convertView.getTag();
				break;
			case TYPE_PROMOTION:
				item_promotion = (PromotionItem) convertView.getTag();
				break;
			case TYPE_NULL:
				item_null = (NullItem) convertView.getTag();
				break;
			}
		} else {
			// Sizes are applied only here, on first inflation, because a recycled view keeps the
			// layout params it already has.
			switch (type) {
			case TYPE_PRODUCT:
				convertView = inflater.inflate(R.layout.adapter_layout_product_lists, null);
				item_product = new ProductItem();

				item_product.list_item_left = convertView.findViewById(R.id.list_item_left);

				item_product.product_image_1 = (ImageView) item_product.list_item_left
						.findViewById(R.id.product_image);
				LayoutParams paramsImg1 = item_product.product_image_1.getLayoutParams();
				// Keeps a 340 by 452 tile within a 720-pixel-wide design; for example, 1080 gives
				// a width of 1080*340/720 = 510 and a height of 510*452/340 = 678.
				paramsImg1.width = scr_w * 340 / 720;
				paramsImg1.height = paramsImg1.width * 452 / 340;

				item_product.product_status_1 = (TextView) item_product.list_item_left.findViewById(R.id.product_status);
				item_product.brand_name_1 = (TextView) item_product.list_item_left.findViewById(R.id.brand_name);
				item_product.product_name_1 = (TextView) item_product.list_item_left.findViewById(R.id.product_name);
				item_product.product_price_1 = (TextView) item_product.list_item_left.findViewById(R.id.product_price);
				item_product.product_price_raw_1 = (TextView) item_product.list_item_left
						.findViewById(R.id.product_price_raw);
				// One listener serves every left tile; it finds the product through the position
				// that the binding step stores in the tile's tag.
				item_product.list_item_left.setOnClickListener(product1ClickListener);

				item_product.list_item_right = convertView.findViewById(R.id.list_item_right);

				item_product.product_image_2 = (ImageView) item_product.list_item_right
						.findViewById(R.id.product_image);
				LayoutParams paramsImg2 = item_product.product_image_2.getLayoutParams();
				paramsImg2.width = scr_w * 340 / 720;
				paramsImg2.height = paramsImg2.width * 452 / 340;

				item_product.product_status_2 = (TextView) item_product.list_item_right.findViewById(R.id.product_status);
				item_product.brand_name_2 = (TextView) item_product.list_item_right.findViewById(R.id.brand_name);
				item_product.product_name_2 = (TextView) item_product.list_item_right.findViewById(R.id.product_name);
				item_product.product_price_2 = (TextView) item_product.list_item_right.findViewById(R.id.product_price);
				item_product.product_price_raw_2 = (TextView) item_product.list_item_right
						.findViewById(R.id.product_price_raw);
				item_product.list_item_right.setOnClickListener(product2ClickListener);

				convertView.setTag(item_product);
				break;
			case TYPE_FAC:
				convertView = inflater.inflate(R.layout.list_filter_view, null);
				item_fac = new FACItem();
				item_fac.layout_hotwords = (HorizontalScrollView) convertView.findViewById(R.id.layout_hotwords);
				item_fac.filter_layout = (LinearLayout) convertView.findViewById(R.id.filter_layout);
				item_fac.filter_by_new = (RelativeLayout) convertView.findViewById(R.id.filter_by_new);
				// All four bar buttons share facClickListener, which tells them apart by view id.
				item_fac.filter_by_new.setOnClickListener(facClickListener);
				item_fac.filter_by_hot = (RelativeLayout) convertView.findViewById(R.id.filter_by_hot);
				item_fac.filter_by_hot.setOnClickListener(facClickListener);
				item_fac.filter_by_price = (RelativeLayout) convertView.findViewById(R.id.filter_by_price);
				item_fac.filter_by_price.setOnClickListener(facClickListener);
				item_fac.filter_by_filter = (RelativeLayout) convertView.findViewById(R.id.filter_by_filter);
				item_fac.filter_by_filter.setOnClickListener(facClickListener);
				item_fac.iv_by_new = convertView.findViewById(R.id.iv_by_new);
				item_fac.iv_by_hot = convertView.findViewById(R.id.iv_by_hot);
				item_fac.iv_by_price = convertView.findViewById(R.id.iv_by_price);
				item_fac.iv_by_filter = convertView.findViewById(R.id.iv_by_filter);
				// 升序
				item_fac.iv_by_price_up = (ImageView) convertView.findViewById(R.id.iv_by_price_up);
				// 降序
				item_fac.iv_by_price_down = (ImageView) convertView.findViewById(R.id.iv_by_price_down);
				convertView.setTag(item_fac);
				break;
			case TYPE_HEAD:
				convertView = inflater.inflate(R.layout.layout_brandshop_head_item, null);
				item_head = new HeadItem();
				item_head.iv_topimagemask = (ImageView) convertView.findViewById(R.id.iv_topimagemask);
				item_head.iv_topimage = (ImageView) convertView.findViewById(R.id.iv_topimage);
				LayoutParams paramsHead = item_head.iv_topimage.getLayoutParams();
				// Keeps a 720 by 506 banner ratio; for example, 1080 gives 1080*506/720 = 759.
				paramsHead.height = scr_w * 506 / 720;
				item_head.iv_collection = (ImageView) convertView.findViewById(R.id.iv_collection);
				item_head.tv_brandname = (TextView) convertView.findViewById(R.id.tv_brandname);
				item_head.tv_brandstory = (TextView) convertView.findViewById(R.id.tv_brandstory);
				item_head.tv_brandstory.setOnClickListener(headClickListener);
				item_head.tv_iscollection = (TextView) convertView.findViewById(R.id.tv_iscollection);
				item_head.collection_btn = (LinearLayout) convertView.findViewById(R.id.collection_btn);
				item_head.collection_btn.setOnClickListener(headClickListener);
				item_head.ll_collectionandstory = (LinearLayout) convertView.findViewById(R.id.ll_collectionandstory);
				item_head.ll_center_brandname = (LinearLayout) convertView.findViewById(R.id.ll_center_brandname);
				convertView.setTag(item_head);
				break;
			case TYPE_COUPON:
				convertView = inflater.inflate(R.layout.layout_brandshop_coupon_item, null);
				item_coupon = new CouponItem();
				item_coupon.coupon_1 = convertView.findViewById(R.id.coupon_1);
				item_coupon.coupon_1.setOnClickListener(couponClickListener);
				item_coupon.coupon_2 = convertView.findViewById(R.id.coupon_2);
				item_coupon.coupon_2.setOnClickListener(couponClickListener);
				item_coupon.coupon_3 = convertView.findViewById(R.id.coupon_3);
				item_coupon.coupon_3.setOnClickListener(couponClickListener);

				// Three equal coupon slots share the width left after 28dp; for example, 720 with
				// 28dp equal to 56px gives (720-56)/3 = 221 by integer division.
				int w = (scr_w - GlobalUtils.dip2px(context, 28)) / 3;
				int h = GlobalUtils.dip2px(context, 51);

				item_coupon.iv_coupon1 = (ImageView) convertView.findViewById(R.id.iv_coupon1);
				LayoutParams params_iv_coupon1 = item_coupon.iv_coupon1.getLayoutParams();
				params_iv_coupon1.width = w;
				params_iv_coupon1.height = h;
				item_coupon.iv_coupon2 = (ImageView) convertView.findViewById(R.id.iv_coupon2);
				LayoutParams params_iv_coupon2 = item_coupon.iv_coupon2.getLayoutParams();
				params_iv_coupon2.width = w;
				params_iv_coupon2.height = h;
				item_coupon.iv_coupon3 = (ImageView) convertView.findViewById(R.id.iv_coupon3);
				LayoutParams params_iv_coupon3 = item_coupon.iv_coupon3.getLayoutParams();
				params_iv_coupon3.width = w;
				params_iv_coupon3.height = h;
				item_coupon.iv_coupon_mask1 = (ImageView) convertView.findViewById(R.id.iv_coupon_mask1);
				LayoutParams params_coupon_mask1 = item_coupon.iv_coupon_mask1.getLayoutParams();
				params_coupon_mask1.width = w;
				params_coupon_mask1.height = h;
				item_coupon.iv_coupon_mask2 = (ImageView) convertView.findViewById(R.id.iv_coupon_mask2);
				LayoutParams params_coupon_mask2 = item_coupon.iv_coupon_mask2.getLayoutParams();
				params_coupon_mask2.width = w;
				params_coupon_mask2.height = h;
				item_coupon.iv_coupon_mask3 = (ImageView) convertView.findViewById(R.id.iv_coupon_mask3);
				LayoutParams params_coupon_mask3 = item_coupon.iv_coupon_mask3.getLayoutParams();
				params_coupon_mask3.width = w;
				params_coupon_mask3.height = h;
				convertView.setTag(item_coupon);
				break;
			case TYPE_PROMOTION:
				convertView = inflater.inflate(R.layout.layout_brandshop_promotion_item, null);
				item_promotion = new PromotionItem();
				item_promotion.top_line = convertView.findViewById(R.id.top_line);
				item_promotion.title_layout = (LinearLayout) convertView.findViewById(R.id.title_layout);
				item_promotion.tv_promotion_name = ((TextView) convertView.findViewById(R.id.tv_promotion_name));
				item_promotion.promotion_pics = (ImageView) convertView.findViewById(R.id.promotion_pics);
				LayoutParams paramsPromotion = item_promotion.promotion_pics.getLayoutParams();
				// Keeps a 692 by 486 ratio across the width less 14dp; for example, 720 with 14dp
				// equal to 28px gives 692*486/692 = 486.
				paramsPromotion.height = (scr_w - GlobalUtils.dip2px(context, 14)) * 486 / 692;
				item_promotion.promotion_pics.setOnClickListener(promotionClickListener);
				convertView.setTag(item_promotion);
				break;
			case TYPE_NULL:
				convertView = inflater.inflate(R.layout.list_empty_view_2, null);
				item_null = new NullItem();
				// The text and icon set here are set again on every bind in the TYPE_NULL block
				// near the end.
				item_null.mEmptyLayout = (RelativeLayout) convertView.findViewById(R.id.empty_view);
				TextView text = (TextView) convertView.findViewById(R.id.list_empty_message);
				text.setText(R.string.product_empty_2);
				ImageView empty_icon = (ImageView) convertView.findViewById(R.id.empty_icon);
				empty_icon.setImageResource(R.drawable.ic_attention);
				convertView.setTag(item_null);
				break;
			}
		}

		/*-------------------------动作-------------------------*/

		if (type == TYPE_HEAD) {
			// The tags hold the position so that headClickListener can fetch the head bean of the
			// row that was tapped.
			item_head.tv_brandstory.setTag(position);
			item_head.collection_btn.setTag(position);

			// type 为 "1" 时，遮罩层、中间的品牌名、品牌故事和收藏按钮都设置隐藏
			if ("1".equals(getItem(position).getHead().getType())) {
				item_head.iv_topimagemask.setVisibility(View.GONE);
				item_head.ll_center_brandname.setVisibility(View.GONE);
				item_head.ll_collectionandstory.setVisibility(View.GONE);
			} else {
				item_head.tv_brandname.setText(getItem(position).getHead().getName());
				// Only the exact string "0" counts as not collected; any other value, null
				// included, shows the collected text and icon.
				if ("0".equals(getItem(position).getHead().getIsCollected())) {
					item_head.tv_iscollection.setText(context.getString(R.string.nocollection));
					item_head.iv_collection.setImageResource(R.drawable.ic_260_addcollection);
				} else {
					item_head.tv_iscollection.setText(context.getString(R.string.hascollection));
					item_head.iv_collection.setImageResource(R.drawable.ic_260_hascollection);
				}
				// Both branches set all three visibilities, so a recycled header that was hidden
				// for type "1" shows them again.
				item_head.iv_topimagemask.setVisibility(View.VISIBLE);
				item_head.ll_center_brandname.setVisibility(View.VISIBLE);
				item_head.ll_collectionandstory.setVisibility(View.VISIBLE);
			}
			// The logo is requested at 720 by 506, the same ratio used to size the image.
			String url = Dao.getInstance().newBuildImageURL(getItem(position).getHead().getLogo(), 720, 506);
			ImageLoader.getInstance().displayImage(url, item_head.iv_topimage);
		}

		// 1 is TYPE_COUPON. The first coupon is read with no size check, so a coupon row needs at
		// least one coupon in its list.
		if (1 == type) {
			item_coupon.coupon_1.setTag(position);
			// A coupon can only be tapped when isValid is "0"; any other value shows the mask and
			// turns clicks off.
			if ("0".equals(getItem(position).getCoupons().get(0).getIsValid())) {
				item_coupon.iv_coupon_mask1.setVisibility(View.GONE);
				item_coupon.coupon_1.setClickable(true);
			} else {
				item_coupon.iv_coupon_mask1.setVisibility(View.VISIBLE);
				item_coupon.coupon_1.setClickable(false);
			}
			String url_1 = Dao.getInstance()
					.newBuildImageURL(getItem(position).getCoupons().get(0).getPic(), 222, 102);
			ImageLoader.getInstance().displayImage(url_1, item_coupon.iv_coupon1);
			// Slots 2 and 3 are filled only when the list is long enough; otherwise they are set
			// INVISIBLE, so they keep their space and slot 1 stays at its width and place.
			if (getItem(position).getCoupons().size() > 1) {
				item_coupon.coupon_2.setTag(position);
				if ("0".equals(getItem(position).getCoupons().get(1).getIsValid())) {
					item_coupon.iv_coupon_mask2.setVisibility(View.GONE);
					item_coupon.coupon_2.setClickable(true);
				} else {
					item_coupon.iv_coupon_mask2.setVisibility(View.VISIBLE);
					item_coupon.coupon_2.setClickable(false);
				}
				String url_2 = Dao.getInstance().newBuildImageURL(getItem(position).getCoupons().get(1).getPic(), 222,
						102);
				ImageLoader.getInstance().displayImage(url_2, item_coupon.iv_coupon2);

				item_coupon.coupon_2.setVisibility(View.VISIBLE);
				// Sets clickability again with the same rule as the branch above, after making the
				// slot visible.
				item_coupon.coupon_2.setClickable("0".equals(getItem(position).getCoupons().get(1).getIsValid()));
			} else {
				item_coupon.coupon_2.setVisibility(View.INVISIBLE);
				item_coupon.coupon_2.setClickable(false);
			}

			if (getItem(position).getCoupons().size() > 2) {
				item_coupon.coupon_3.setTag(position);
				if ("0".equals(getItem(position).getCoupons().get(2).getIsValid())) {
					item_coupon.iv_coupon_mask3.setVisibility(View.GONE);
					item_coupon.coupon_3.setClickable(true);
				} else {
					item_coupon.iv_coupon_mask3.setVisibility(View.VISIBLE);
					item_coupon.coupon_3.setClickable(false);
				}
				String url_3 = Dao.getInstance().newBuildImageURL(getItem(position).getCoupons().get(2).getPic(), 222,
						102);
				ImageLoader.getInstance().displayImage(url_3, item_coupon.iv_coupon3);

				item_coupon.coupon_3.setVisibility(View.VISIBLE);
				item_coupon.coupon_3.setClickable("0".equals(getItem(position).getCoupons().get(2).getIsValid()));
			} else {
				item_coupon.coupon_3.setVisibility(View.INVISIBLE);
				item_coupon.coupon_3.setClickable(false);
			}
		}

		if (TYPE_PROMOTION == type) {
			item_promotion.promotion_pics.setTag(position);
			String title = getItem(position).getPromotion_title();
			// Only null hides the title line and bar; an empty string still shows them with empty
			// text.
			if (null == title) {
				item_promotion.top_line.setVisibility(View.GONE);
				item_promotion.title_layout.setVisibility(View.GONE);
			} else {
				item_promotion.tv_promotion_name.setText(getItem(position).getPromotion_title());
				item_promotion.top_line.setVisibility(View.VISIBLE);
				item_promotion.title_layout.setVisibility(View.VISIBLE);
			}
			String url = Dao.getInstance().newBuildImageURL(getItem(position).getPromotion().getPic(), 692, 486);
			ImageLoader.getInstance().displayImage(url, item_promotion.promotion_pics);
		}

		if (TYPE_FAC == type) {
			// ========条件
			List<ListConditionBean> list = getItem(position).getConditions();
			// The hotword strip is rebuilt on each bind through refreshFiterHotwordsView, and
			// hidden when the condition list is null or empty.
			if (null != list && !list.isEmpty()) {
				refreshFiterHotwordsView(list, item_fac.layout_hotwords, item_fac.filter_layout);
				item_fac.layout_hotwords.setVisibility(View.VISIBLE);
			} else {
				item_fac.layout_hotwords.setVisibility(View.GONE);
			}
			// ========筛选
			int fType = getItem(position).getSelect_type();
			// select_type chooses the marked button: 3 new, 5 hot, 1 or 2 price, 6 filter. Any
			// other value marks none.
			item_fac.iv_by_new.setVisibility((3 == fType) ? View.VISIBLE : View.GONE);
			item_fac.iv_by_hot.setVisibility((5 == fType) ? View.VISIBLE : View.GONE);
			item_fac.iv_by_price.setVisibility((1 == fType || 2 == fType) ? View.VISIBLE : View.GONE);
			item_fac.iv_by_filter.setVisibility((6 == fType) ? View.VISIBLE : View.GONE);
			// 升序红色
			if (2 == fType) {
				// Type 2 turns the up arrow red and type 1 turns the down arrow red. Every other
				// type resets both to gray, which clears colors left on a recycled bar.
				item_fac.iv_by_price_up.setImageResource(R.drawable.ic_260_red_point_up);
				item_fac.iv_by_price_down.setImageResource(R.drawable.ic_260_gray_point_down);
			}
			// 降序红色
			else if (1 == fType) {
				item_fac.iv_by_price_up.setImageResource(R.drawable.ic_260_gray_point_up);
				item_fac.iv_by_price_down.setImageResource(R.drawable.ic_260_red_point_down);
			}
			// 都灰色
			else {
				item_fac.iv_by_price_up.setImageResource(R.drawable.ic_260_gray_point_up);
				item_fac.iv_by_price_down.setImageResource(R.drawable.ic_260_gray_point_down);
			}
		}

		if (TYPE_PRODUCT == type) {

			// 左侧商品
			item_product.list_item_left.setTag(position);
			// Image and tile both use 340 by 452.
			String url_1 = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getPic(), 340, 452);
			// The placeholder is set before the async load starts, so a recycled tile does not
			// show the previous product while the new image loads.
			item_product.product_image_1.setImageResource(R.drawable.bg_260_square_null);
			ImageLoader.getInstance().displayImage(url_1, item_product.product_image_1);
			// The order matters: the status is hidden first, then a rank tag may show it, and a
			// stock count below 1 then replaces that background with the sold-out one. For
			// example, a rank 0 product with count "0" shows sold-out.
			item_product.product_status_1.setVisibility(View.GONE);
			if (getItem(position).isShowTopTag()) {
				checkViewVisibility(item_product.product_status_1, getItem(position).getProduct1TagId());
			}
			// getCount must be a whole-number string; Integer.valueOf throws NumberFormatException
			// otherwise.
			if (Integer.valueOf(getItem(position).getProduct1().getCount()) < 1) {
				item_product.product_status_1.setBackgroundResource(R.drawable.ic_sale_out);
				item_product.product_status_1.setVisibility(View.VISIBLE);
			}
			item_product.brand_name_1.setText(getItem(position).getProduct1().getBrandNameEN());
			item_product.product_name_1.setText(getItem(position).getProduct1().getProductName());
			String price1Str = Dao.getInstance().getUserProductPrice(getItem(position).getProduct1());
			String str1 = String.format(context.getString(R.string.common_list_price), price1Str);
			item_product.product_price_1.setText(str1);
			
			// The strike-through market price is shown only when it is above the user price, both
			// parsed as whole numbers. For example, 1999 against 1599 gives 400 and shows it,
			// while equal prices hide it.
			int mMarketPrice1 = Integer.valueOf(getItem(position).getProduct1().getMarketPrice());
			if (mMarketPrice1 - Integer.valueOf(price1Str) > 0) {
				item_product.product_price_raw_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				String strMP1 = String.format(context.getString(R.string.common_list_price), getItem(position).getProduct1().getMarketPrice());
				item_product.product_price_raw_1.setText(strMP1);
				item_product.product_price_raw_1.setVisibility(View.VISIBLE);
			}else {
				item_product.product_price_raw_1.setVisibility(View.GONE);
			}

			// 右侧商品：可能只有一个商品
			if (getItem(position).getProduct2() == null) {// 说明当前行没有右侧商品
				// INVISIBLE rather than GONE keeps the empty right half, so a lone product on the
				// last row stays at the same width as the others.
				item_product.list_item_right.setVisibility(View.INVISIBLE);
				item_product.list_item_right.setClickable(false);
			} else {
				item_product.list_item_right.setTag(position);
				String url_2 = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getPic(), 340, 452);
				item_product.product_image_2.setImageResource(R.drawable.bg_260_square_null);
				ImageLoader.getInstance().displayImage(url_2, item_product.product_image_2);

				item_product.product_status_2.setVisibility(View.GONE);
				if (getItem(position).isShowTopTag()) {
					checkViewVisibility(item_product.product_status_2, getItem(position).getProduct2TagId());
				}
				if (Integer.valueOf(getItem(position).getProduct2().getCount()) < 1) {
					item_product.product_status_2.setBackgroundResource(R.drawable.ic_sale_out);
					item_product.product_status_2.setVisibility(View.VISIBLE);
				}
				item_product.brand_name_2.setText(getItem(position).getProduct2().getBrandNameEN());
				item_product.product_name_2.setText(getItem(position).getProduct2().getProductName());

				String price2Str = Dao.getInstance().getUserProductPrice(getItem(position).getProduct2());
				String str2 = String.format(context.getString(R.string.common_list_price), price2Str);
				item_product.product_price_2.setText(str2);
				
				int mMarketPrice2 = Integer.valueOf(getItem(position).getProduct2().getMarketPrice());
				if (mMarketPrice2 - Integer.valueOf(price2Str) > 0) {
					item_product.product_price_raw_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					String strMP2 = String.format(context.getString(R.string.common_list_price), getItem(position).getProduct2().getMarketPrice());
					item_product.product_price_raw_2.setText(strMP2);
					item_product.product_price_raw_2.setVisibility(View.VISIBLE);
				}else {
					item_product.product_price_raw_2.setVisibility(View.GONE);
				}
				
				item_product.list_item_right.setVisibility(View.VISIBLE);
				item_product.list_item_right.setClickable(true);
			}
		}

		if (TYPE_NULL == type) {
			// Looks up the text and icon through mEmptyLayout on each bind rather than keeping
			// them in the holder.
			TextView text = (TextView) item_null.mEmptyLayout.findViewById(R.id.list_empty_message);
			text.setText(R.string.product_empty_2);
			ImageView empty_icon = (ImageView) item_null.mEmptyLayout.findViewById(R.id.empty_icon);
			empty_icon.setImageResource(R.drawable.ic_attention);
			item_null.mEmptyLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * The flags are tested in fixed priority: head, coupon, promotion, filter bar, empty, and
	 * otherwise product. A bean with more than one flag set takes the first match.
	 */
	@Override
	public int getItemViewType(int position) {
		BrandAllContentBean bean = getItem(position);
		return bean.isHead() ? TYPE_HEAD : (bean.isCoupon() ? TYPE_COUPON : (bean.isPromotion() ? TYPE_PROMOTION
				: (bean.isFilterAndCondition() ? TYPE_FAC : (bean.isNull() ? TYPE_NULL : TYPE_PRODUCT))));
	}

	/**
	 * ListView keeps one recycle pool per type, so this must be greater than every value
	 * getItemViewType returns.
	 */
	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	// 头部按钮监听（品牌故事、收藏）
	private OnClickListener headClickListener = new OnClickListener() {

		// Relies on the position tag set during binding. Story opens a normal entrance of type 5
		// with the brand's about text; collection calls the activity when the user is logged in
		// and opens login otherwise.
		@Override
		public void onClick(View v) {
			int position = (Integer) (v.getTag());
			ListHeadBean bean = getItem(position).getHead();
			Intent it = null;
			switch (v.getId()) {
			case R.id.tv_brandstory:// 品牌故事
				TransferBean transBean = new TransferBean();
				transBean.setName(bean.getName());
				transBean.setRefContent(bean.getAbout());
				transBean.setType(Integer.parseInt("5"));
				Dao.getInstance().jumpNormalEntrance(activity, transBean, -1);
				break;
			case R.id.collection_btn:// 收藏和取消收藏
				// Once collection succeeds, the activity is expected to call updateCollection so
				// the header shows the new state.
				if (Dao.getInstance().getUser().isLogin()) {
					((ActivityBrandProductList2) context).loadCollection(position, bean);
				} else {
					it = new Intent(context, ActivityLogin.class);
					context.startActivity(it);
				}
				break;
			}
		}
	};

	/**
	 * Maps the slot id to index 0 to 2 of the row's coupon list. Slots without a coupon are
	 * INVISIBLE and not clickable, so the index exists whenever a click arrives.
	 */
	private OnClickListener couponClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) (v.getTag());
			ArrayList<ListCouponInfo> beans = getItem(position).getCoupons();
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

			// Anonymous users go to login; the coupon is not passed on, so they have to tap again
			// afterwards.
			if (Dao.getInstance().getUser().isLogin()) {
				((ActivityBrandProductList2) context).loadCoupon(couponInfo);
			} else {
				Intent it = new Intent(context, ActivityLogin.class);
				context.startActivity(it);
			}
		}
	};

	/**
	 * getType must be an integer string, since Integer.parseInt throws otherwise; the parsed value
	 * picks the entrance that jumpNormalEntrance opens.
	 */
	private OnClickListener promotionClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) (v.getTag());
			ListPromotionInfoBean bean = getItem(position).getPromotion();
			switch (v.getId()) {
			case R.id.promotion_pics:// 促销图片
				TransferBean transBean = new TransferBean();
				transBean.setName(bean.getName());
				transBean.setRefContent(bean.getRefContent());
				transBean.setType(Integer.parseInt(bean.getType()));
				Dao.getInstance().jumpNormalEntrance(activity, transBean, -1);
				break;
			}
		}
	};

	// 筛选的热词按钮监听
	private OnClickListener facClickListener = new OnClickListener() {

		// No position tag is read here; sort clicks pass the same codes that getView uses for
		// select_type, 3 for new and 5 for hot. The price and filter buttons and hotword views are
		// handed to the activity.
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.filter_by_new:// 按时间排序
				((ActivityBrandProductList2) context).refreshViewByNew(3);
				break;
			case R.id.filter_by_hot:// 人气值
				((ActivityBrandProductList2) context).refreshViewByNew(5);
				break;
			case R.id.filter_by_price: // 按价格排序
				((ActivityBrandProductList2) context).priceClick();
				break;
			// Hotword views are created in refreshFiterHotwordsView, which gives them this
			// listener and keeps their index under a keyed tag.
			case R.id.tv_hotwords:
				((ActivityBrandProductList2) context).handlerOnClickForHotWords(v);
				break;
			case R.id.filter_by_filter:
				((ActivityBrandProductList2) context).refreshFilterPopView(v);
				break;
			}
		}
	};

	/**
	 * Opens product details for the row's first product, with type 1 and the product id as "data".
	 */
	private OnClickListener product1ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) (v.getTag());
			ListProductBean bean = getItem(position).getProduct1();
			Intent it = null;
			switch (v.getId()) {
			case R.id.list_item_left: // 左侧按钮
				it = new Intent(context, ActivityProductDetails.class);
				it.putExtra("type", 1);
				it.putExtra("data", bean.getProductId());
				context.startActivity(it);
				break;
			}
		}

	};

	/**
	 * Only attached to the right tile, which is only clickable when getProduct2 is not null.
	 */
	private OnClickListener product2ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) (v.getTag());
			ListProductBean bean = getItem(position).getProduct2();
			Intent it = null;
			switch (v.getId()) {
			case R.id.list_item_right: // 右侧按钮
				it = new Intent(context, ActivityProductDetails.class);
				it.putExtra("type", 1);
				it.putExtra("data", bean.getProductId());
				context.startActivity(it);
				break;
			}
		}
	};

	/**
	 * 刷新热词布局
	 */
	public void refreshFiterHotwordsView(List<ListConditionBean> list, HorizontalScrollView mScrollView,
			LinearLayout mLayout) {
		// 回到左侧
		mScrollView.scrollTo(0, 0);
		// All old hotword views are cleared before adding, so a rebind of a recycled bar does not
		// stack words twice.
		mLayout.removeAllViews();
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// 创建热词条目view
				LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
						R.layout.layout_hotwords_itme, null);
				// 设置热词名称
				TextView mTvHotwords = (TextView) layout.findViewById(R.id.tv_hotwords);
				mTvHotwords.setText(list.get(i).getName());
				mTvHotwords.setOnClickListener(facClickListener);
				// Uses the keyed setTag so the index i sits apart from the plain tag and points
				// back into the condition list.
				mTvHotwords.setTag(R.string.key_tag_object, i);
				// 添加到父View
				mLayout.addView(layout);
			}
		}
	}

	/**
	 * Holder for a two-up product row; fields ending in 1 belong to the left tile and those ending
	 * in 2 to the right.
	 */
	private class ProductItem {
		/* 左侧按钮 **/
		View list_item_left;
		ImageView product_image_1;
		TextView product_status_1;
		TextView brand_name_1;
		TextView product_name_1;
		TextView product_price_1;
		TextView product_price_raw_1;

		/* 右侧按钮 **/
		View list_item_right;
		ImageView product_image_2;
		TextView product_status_2;
		TextView brand_name_2;
		TextView product_name_2;
		TextView product_price_2;
		TextView product_price_raw_2;
	}

	/**
	 * Holder for the sort and filter bar and the hotword strip; the iv_by_* views are the
	 * selection markers that getView shows by select_type.
	 */
	private class FACItem {
		HorizontalScrollView layout_hotwords;// 热词
		LinearLayout filter_layout;
		RelativeLayout filter_by_new;// 新品布局
		RelativeLayout filter_by_hot;// 热销布局
		RelativeLayout filter_by_price;// 按价格排序
		RelativeLayout filter_by_filter;// 筛选
		View iv_by_new;// 新品选中标识
		View iv_by_hot;// 热销选中标识
		View iv_by_price;// 价格选中标识
		View iv_by_filter;// 筛选选中标识
		ImageView iv_by_price_up;// 价格升序
		ImageView iv_by_price_down;// 价格降序
	}

	/**
	 * Holder for three coupon slots; each slot has an image and a mask that is shown when that
	 * coupon is not valid.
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
	 * Holder for a promotion banner and its optional title.
	 */
	private class PromotionItem {
		LinearLayout title_layout;
		View top_line;
		TextView tv_promotion_name;
		ImageView promotion_pics;
	}

	/**
	 * Holder for the brand header; ll_center_brandname and ll_collectionandstory are the groups
	 * hidden when the head type is "1".
	 */
	private class HeadItem {
		ImageView iv_topimage;
		ImageView iv_collection;
		ImageView iv_topimagemask;
		TextView tv_brandname;
		TextView tv_brandstory;
		TextView tv_iscollection;
		LinearLayout collection_btn;
		LinearLayout ll_collectionandstory;
		LinearLayout ll_center_brandname;
	}

	/**
	 * Holder for the empty notice.
	 */
	private class NullItem {
		RelativeLayout mEmptyLayout;
	}

	/** 取消与关注品牌成功后，刷新数据 **/
	public void updateCollection(int position, String collect) {
		// Changes the head bean in place and rebinds every visible row, so getView picks up the
		// new isCollected value; position must point at the header row or getHead is read from a
		// different bean.
		ListHeadBean bean = getItem(position).getHead();
		bean.setIsCollected(collect);
		notifyDataSetChanged();
	}

	/**
	 * 设置排名标签背景：status 为 0~9 时显示对应的前10名标签，否则不做处理
	 */
	public void checkViewVisibility(TextView view, int status) {
		// 前10背景
		// status:0~9
		if (status <= 9) {
			// Each status from 0 to 9 maps to the ranking badge one higher: 0 gives top1 and 9
			// gives top10. A value above 9 leaves the view as it is.
			switch (status) {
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
			// Becomes visible for any value up to 9, including one that matched no case and so
			// kept its previous background.
			view.setVisibility(View.VISIBLE);
		}

	}

}
