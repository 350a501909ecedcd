/*
 * Drives the main screen list, turning each MainInfoBean row into one of six view types picked
 * from flags on the bean: gallery, category, brand, activity, entry grid, or otherwise a row of
 * two single goods. getView reuses holder objects kept in each row view's tag, then binds the row
 * by type, mostly building image URLs with Dao and loading them through ImageLoader. The gallery
 * shares state across calls: mPosition is the current page, isFirstLoad and isRefresh decide when
 * its image views are rebuilt, and the touch listener cancels or re-posts a delayed auto-advance
 * message on the HttpHandler. Clicks go through EnterClickListener, clickListener,
 * contentClickListener and the adapter's own onClick, and most of them navigate through
 * jumpPageFromFragmentMall. setHttpHandler must be called before the gallery is touched, and
 * setPreviousContext must be given a FragmentMain before any click that casts it.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMoreReleases;
import com.ixmezo.activity.ActivityMoreSales;
import com.ixmezo.activity.ActivityMoreThemes;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.main.BrandBeanList;
import com.ixmezo.bean.allbrandcategory.CategoryBean;
import com.ixmezo.bean._260.main.EnterBean;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean._260.main.RTSBean;
import com.ixmezo.bean._260.main.RecommendBean;
import com.ixmezo.bean.mall.MainInfoBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.FragmentMain;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PreferencesTool;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.cfg.Config;
import com.tool.load.cache.Extra;
import com.tool.ui.view.ImageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class AdapterMainList extends ImageLoadAdapter<MainInfoBean, Extra> implements View.OnClickListener{

	/**
	 * Handles taps in the entry grid. The entry row is looked up at position 0 or, if that row is
	 * not an entry row, at position 1. Each image view maps to an index in the entry list the same
	 * way getView fills them. Slot 5 shows the fifth entry only when there are exactly five. With
	 * six or more, slot 5 holds the toggle, and entries 4 to 7 sit in slots 6 to 9. So imageView6
	 * reads index 4 and imageView9 reads index 7.
	 */
	private class EnterClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// getView gives only the toggle button the EnterItem as its tag, and only the toggle
			// branch below reads item.
			EnterItem item = (EnterItem) v.getTag();
			int mPositionEnter = 0;
			if(getItem(mPositionEnter).isEnter()) {
				mPositionEnter = 0;
			}else {
				mPositionEnter = 1;
			}
			MainInfoBean mallInfoBean = getItem(mPositionEnter);
			List<EnterBean> mList = mallInfoBean.getEnterBeanList();
			// For the image cases, the clicked slot must have been filled for the current list
			// size. Otherwise mList.get throws IndexOutOfBoundsException.
			switch (v.getId()) {
			case R.id.imageView1:
				jumpPageFromFragmentMall(mList.get(0).getName(),mList.get(0).getType(),mList.get(0).getRefContent());
				break;
			case R.id.imageView2:
				jumpPageFromFragmentMall(mList.get(1).getName(),mList.get(1).getType(),mList.get(1).getRefContent());
				break;
			case R.id.imageView3:
				jumpPageFromFragmentMall(mList.get(2).getName(),mList.get(2).getType(),mList.get(2).getRefContent());
				break;
			case R.id.imageView4:
				jumpPageFromFragmentMall(mList.get(3).getName(),mList.get(3).getType(),mList.get(3).getRefContent());
				break;
			case R.id.imageView5:
				jumpPageFromFragmentMall(mList.get(4).getName(),mList.get(4).getType(),mList.get(4).getRefContent());
				break;
			case R.id.imageView6:
				jumpPageFromFragmentMall(mList.get(4).getName(),mList.get(4).getType(),mList.get(4).getRefContent());
				break;
			case R.id.imageView7:
				jumpPageFromFragmentMall(mList.get(5).getName(),mList.get(5).getType(),mList.get(5).getRefContent());
				break;
			case R.id.imageView8:
				jumpPageFromFragmentMall(mList.get(6).getName(),mList.get(6).getType(),mList.get(6).getRefContent());
				break;
			case R.id.imageView9:
				jumpPageFromFragmentMall(mList.get(7).getName(),mList.get(7).getType(),mList.get(7).getRefContent());
				break;
			// Flips the stored "is_enter_item_expand" flag and rebinds the list. On the rebind,
			// resetEnterViewHeight reads the new flag and chooses the toggle label again, so the
			// text set here is only shown until then.
			case R.id.expandable_toggle_button:
				Config.setBoolean(mContext, "is_enter_item_expand", !Config.getBoolean(mContext, "is_enter_item_expand", false));
				item.text5.setText(mContext.getString(R.string.enter_shouqi));
				notifyDataSetChanged();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * enter button listener
	 */
	private EnterClickListener enterClickListener;


	// 首页蒙板
	public interface singleGoodsBarClickListener {
		/**
		 * Callbacks for the two titles of the single goods bar. clickListener calls them only
		 * after setTitleBarClickListener has supplied an implementation.
		 */
		void leftBarClick();

		void rightBarClick();
	}


	/**
	 * These values are returned by getItemViewType, and the list uses them as indices for
	 * recycling. Each one must stay between 0 and ITEM_TYPE_COUNT - 1.
	 */
	private final int TYPE_GALLERY = 0;
	private final int TYPE_ACTIVITY = 1;
	private final int TYPE_SINGLEGOODS = 2;
	private final int TYPE_CATEGORY = 3;
	private final int TYPE_BRAND = 4;
	private final int TYPE_ENTER = 5;
	private final int ITEM_TYPE_COUNT = 6;
	/**
	 * The "what" of the delayed message posted to the HttpHandler to advance the gallery. It is
	 * removed while a finger is on the pager and posted again when the finger lifts.
	 */
	private final static int HANDLER_ACTION_GALLERY_UPDATE = 30003;
	/**
	 * Delay in milliseconds between lifting a finger off the gallery and the next auto-advance
	 * message.
	 */
	private final int REFRESH_DELAY_GALLERY=3000;
	/**
	 * A one-shot request, set through setRefresh, to rebuild the gallery on its next bind. getView
	 * clears it after the rebuild.
	 */
	private boolean isRefresh=false;
	/**
	 * True until the gallery is first bound. Together with mPosition == 0, it selects the initial
	 * build branch in getView.
	 */
	private boolean isFirstLoad = true;
	/**
	 * The current gallery page. galleryShowNext increases it without a bound and onPageSelected
	 * overwrites it. The indicator takes it modulo the number of pictures, so it may grow past the
	 * page count.
	 */
	private int mPosition=0;
	private Context mContext;
	/**
	 * Cast to FragmentMain in every click handler that uses it, so it must hold a FragmentMain
	 * before those clicks arrive.
	 */
	private Fragment previousContext;
	/**
	 * Used directly by touchListener and sendStartGalleryMessage without a null check, so
	 * setHttpHandler must run before the gallery gets touch events.
	 */
	private HttpHandler handler;
	private Activity mAct;

	/**
	 * The ImageViews handed to the gallery adapter. initGalleryView creates the list once, then
	 * clears and refills that same list on each rebuild.
	 */
	private ArrayList<ImageView> imageViewList;
	// 区分左右两边点击事件。
	private boolean isLeftSelected = true;
	/**
	 * When true, the spacer view in every single goods row is shown on the next bind. The
	 * right-title click sets it, and changeIsClickSingleGoodsRightBarStatus can clear it.
	 */
	private boolean isClickSingleGoodsRightBar = false;
	/**
	 * Receives left and right title clicks from clickListener. When it is null, those clicks
	 * change nothing.
	 */
	private singleGoodsBarClickListener titleBarClickListener;

	/**
	 * Side length in pixels of each square entry icon: five icons and six gaps of ui_22_dip across
	 * the screen. For example, 1080 px wide with a 33 px gap gives (1080 - 198) / 5 = 176.
	 */
	private int width = 0;


	/*
	 * The touch listener of the topic.
	 */
	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Stops the list's parents from intercepting the gesture, so horizontal swipes on the
			// pager are not taken as list scrolls.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// While a finger is down or moving, "sp_viewpager_isup" is stored as false and any
				// pending auto-advance is dropped, so the pager does not jump during a drag.
				Config.setBoolean(mContext, "sp_viewpager_isup", false);
				handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
				break;
			case MotionEvent.ACTION_UP:
				Config.setBoolean(mContext, "sp_viewpager_isup", true);
				sendStartGalleryMessage(HANDLER_ACTION_GALLERY_UPDATE,
						REFRESH_DELAY_GALLERY);
				break;
			}
			// Returns false so the ViewPager still receives and handles the event itself.
			return false;
		}
	};

	/**
	 * Stores the context used for inflation and resources, and the activity passed to child
	 * adapters and navigation. It then computes the entry icon size once, from the screen width at
	 * construction.
	 */
	public AdapterMainList(Context context,Activity act) {
		super(context, "", true,R.color.bg_null,R.color.bg_null);
		mContext=context;
		mAct=act;
		// 计算enter板块高宽比例
		width = (mContext.getResources().getDisplayMetrics().widthPixels-mContext.getResources().getDimensionPixelSize(R.dimen.ui_22_dip)*6)/5;
	}

	/**
	 * Takes effect only at the next bind of the gallery row, for example after
	 * notifyDataSetChanged.
	 */
	public void setRefresh(boolean isRefresh) {
		this.isRefresh=isRefresh;
	}

	/**
	 * Only stores the flag. Rows change when they are next bound.
	 */
	public void changeIsClickSingleGoodsRightBarStatus(boolean isClickSingleGoodsRightBar) {
		this.isClickSingleGoodsRightBar = isClickSingleGoodsRightBar;
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	/**
	 * The flags are tested in a fixed order: gallery, category, brand, activities, enter. The
	 * first true flag wins, so a bean flagged as both gallery and enter is drawn as a gallery. A
	 * bean with none of these flags becomes a single goods row.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).isGallery() ? TYPE_GALLERY : (
				getItem(position).isCategory() ? TYPE_CATEGORY : (
						getItem(position).isBrand()?TYPE_BRAND:(
								getItem(position).isActivities()?TYPE_ACTIVITY:(
										getItem(position).isEnter()?TYPE_ENTER:TYPE_SINGLEGOODS))));

	}

	/**
	 * Works in two phases. First it either takes the holder from a recycled view or inflates the
	 * layout for this type and wires its listeners. Then it binds the row's data by type. The
	 * listeners and most sizes are set only at inflation, while images, texts and visibilities are
	 * set again on every bind, because recycled views may still show another row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		CategoryItem categoryItem = null;
		BrandItem brandItem = null;
		GalleryItem galleryItem = null;
		RTSItem rtsItem = null;
		SingleGoodsItem singleGoodsItem = null;
		EnterItem enterItem = null;
		// The list hands back only a convertView of the same view type, so casting its tag to that
		// type's holder matches what was stored at inflation.
		if (convertView != null) {
			switch (type) {
			case TYPE_GALLERY:
				galleryItem = (GalleryItem) convertView.getTag();
				break;
			case TYPE_CATEGORY:
				categoryItem = (CategoryItem) convertView.getTag();
				break;
			case TYPE_BRAND:
				brandItem = (BrandItem) convertView.getTag();
				break;
			case TYPE_SINGLEGOODS:
				singleGoodsItem = (SingleGoodsItem) convertView.getTag();
				break;
			case TYPE_ACTIVITY:
				rtsItem = (RTSItem) convertView.getTag();
				break;
			case TYPE_ENTER:
				enterItem = (EnterItem) convertView.getTag();
				break;
			default:
				break;
			}
		} else {
			// Each layout is inflated without a parent, so the root's layout params from XML are
			// not kept. The list assigns its own params when it attaches the view, which is why
			// resetEnterViewHeight checks them for null.
			switch (type) {
			case TYPE_GALLERY:
				if (mContext != null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_mall_gallery, null);
					galleryItem = new GalleryItem();
					galleryItem.gallery = (ViewPager) convertView
							.findViewById(R.id.topics);

					ViewGroup.LayoutParams params = galleryItem.gallery.getLayoutParams();
					// The gallery height follows the screen width at a 354:720 ratio. For example,
					// 1080 px wide gives 1080 * 354 / 720 = 531 px.
					params.height = mContext.getResources().getDisplayMetrics().widthPixels
							* 354 / 720;
					// This first adapter is replaced by a fresh one in the initial build and
					// refresh branches further down.
					galleryItem.adapter = new AdapterMallGalleryNew(mAct);
					galleryItem.gallery.setAdapter(galleryItem.adapter);
					galleryItem.indicatorView = (ImageIndicatorView)convertView.findViewById(R.id.topics_count);
					// The page change listener keeps mPosition and the indicator in step with
					// swipes.
					galleryItem.gallery.setOnPageChangeListener(gallerySelectedListener);
					// gallery 添加滑动监听，关闭滑动时更新
					galleryItem.gallery.setOnTouchListener(touchListener);

					// The holder is stored in the tag so the reuse path above can recover it.
					convertView.setTag(galleryItem);
				}
				break;
			case TYPE_CATEGORY:
				if (mContext != null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.adapter_mall_category, null);
					categoryItem = new CategoryItem();
					categoryItem.allPic = (ImageView) convertView.findViewById(R.id.iv_mall_category);
					// init category
					initCategoryView(categoryItem.allPic, position);
					// Category buttons get this row's position as their tag only here, at
					// inflation. clickListener therefore searches for a category row itself
					// instead of trusting the tag.
					initCategoryBtns(convertView, categoryItem, position);
					convertView.setTag(categoryItem);
				}
				break;

			case TYPE_BRAND:
				if (mContext != null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.adapter_mall_hotbrand, null);
					brandItem = new BrandItem();
					brandItem.ll_girdview = (LinearLayout) convertView
							.findViewById(R.id.ll_girdview);
					brandItem.rl_main_allhotbrand = (RelativeLayout) convertView
							.findViewById(R.id.rl_main_allhotbrand);
					// The header for all brands is routed to clickListener, which sends it to
					// FragmentMain.toAllBrand.
					brandItem.rl_main_allhotbrand
							.setOnClickListener(clickListener);
					convertView.setTag(brandItem);
				}

				break;
			case TYPE_SINGLEGOODS:
				if (mContext != null) {
					singleGoodsItem = new SingleGoodsItem();

					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.layout_single_goods, null);
					// Each single goods row holds two tiles, left and right. Holder arrays index 0
					// and 1 match these ids in this order.
					int[] rootLayoutResIds = new int[] { R.id.list_item_left_sale,
							R.id.list_item_right_sale };
					// Each tile image is half the screen wide, with height at a 452:340 ratio. On
					// a 1080 px screen that is 540 wide and 540 * 452 / 340 = 717 high, using
					// integer division.
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							mContext.getResources().getDisplayMetrics().widthPixels / 2, 
							mContext.getResources().getDisplayMetrics().widthPixels/2
							* 452 / 340);
					// 初始化蒙板控件
					singleGoodsItem.ll_singgoods_titlebar = (LinearLayout) convertView.findViewById(R.id.single_goods_bar);
					singleGoodsItem.view_singlegoods_devider = convertView.findViewById(R.id.view_singlegoods_devider);
					singleGoodsItem.relative_left = (RelativeLayout) convertView
							.findViewById(R.id.salr_right);
					singleGoodsItem.relative_right = (RelativeLayout) convertView
							.findViewById(R.id.sale_right);
					singleGoodsItem.tv_singlegoods_sale = (TextView) convertView
							.findViewById(R.id.btn_single_good);
					singleGoodsItem.tv_singlegoods_price = (TextView) convertView
							.findViewById(R.id.btn_single_pic);

					// Both title texts share clickListener, which tells them apart by view id.
					singleGoodsItem.tv_singlegoods_sale
					.setOnClickListener(clickListener);
					singleGoodsItem.tv_singlegoods_price
					.setOnClickListener(clickListener);
					singleGoodsItem.text_deserve_to_buy = (LinearLayout) convertView
							.findViewById(R.id.deserve_to_buy);

					singleGoodsItem.space = (TextView) convertView
							.findViewById(R.id.space);
					// The spacer starts hidden. Binding shows it again only while
					// isClickSingleGoodsRightBar is true.
					singleGoodsItem.space.setVisibility(View.GONE);

					// Looks up the same child ids inside each tile root, so image[i], name[i],
					// price[i] and the rest all belong to tile i.
					for (int i = 0; i < rootLayoutResIds.length; i++) {
						singleGoodsItem.item[i] = convertView.findViewById(rootLayoutResIds[i]);
						singleGoodsItem.image[i] = (ImageView) singleGoodsItem.item[i]
								.findViewById(R.id.imagerightprice);
						singleGoodsItem.image[i].setLayoutParams(p);
						singleGoodsItem.image[i].setImageResource(R.drawable.bg_260_square_null);
						singleGoodsItem.name[i] = (TextView) singleGoodsItem.item[i]
								.findViewById(R.id.productName);
						singleGoodsItem.brandName[i] = (TextView) singleGoodsItem.item[i]
								.findViewById(R.id.brandEN);

						singleGoodsItem.price[i] = (TextView) singleGoodsItem.item[i]
								.findViewById(R.id.promotionPriceNumber);
						singleGoodsItem.rawPrice[i] = (TextView) singleGoodsItem.item[i]
								.findViewById(R.id.marketPrice);
						singleGoodsItem.topImage[i] = (ImageView) singleGoodsItem.item[i]
								.findViewById(R.id.topPicone);
						// Tile clicks go to this adapter's own onClick, which reads the
						// RecommendBean that fillData2ItemView stores as the tile's tag.
						singleGoodsItem.item[i].setOnClickListener(this);
					}

					convertView.setTag(singleGoodsItem);
				}
				break;
			case TYPE_ACTIVITY:
				if(mContext != null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.adapter_release_theme_sale_item_view, null);

					rtsItem = new RTSItem();
					rtsItem.rts_devider = convertView.findViewById(R.id.rts_devider);
					rtsItem.bottom_line = convertView.findViewById(R.id.bottom_line);

					rtsItem.line_content3_devider = (LinearLayout) convertView.findViewById(R.id.line_content3_devider); 

					rtsItem.item_header_1_layout = (LinearLayout)convertView.findViewById(R.id.item_header_1_layout);
					rtsItem.item_header_1_title = (TextView)convertView.findViewById(R.id.item_header_1_title);
					rtsItem.item_header_1_des = (TextView)convertView.findViewById(R.id.item_header_1_des);

					rtsItem.view_blank = convertView.findViewById(R.id.view_blank);

					// The two banner layouts and the footer all use contentClickListener, which
					// reads the list position from the tag set during binding.
					rtsItem.item_content_layout = (RelativeLayout)convertView.findViewById(R.id.item_content_layout);
					rtsItem.item_content_layout2 = (RelativeLayout)convertView.findViewById(R.id.item_content_layout2);
					rtsItem.item_footer_1_content = (RelativeLayout) convertView.findViewById(R.id.item_footer_1_content);
					rtsItem.rts_arror = (ImageView) convertView.findViewById(R.id.rts_arror);

					//上下banner
					rtsItem.item_content_layout.setOnClickListener(contentClickListener);
					rtsItem.item_content_layout2.setOnClickListener(contentClickListener);

					rtsItem.item_des_layout = (RelativeLayout)convertView.findViewById(R.id.item_des_layout);

					rtsItem.item_content_img = (ImageView)convertView.findViewById(R.id.item_content_img);
					rtsItem.item_content_img2 = (ImageView)convertView.findViewById(R.id.item_content_img2);

					rtsItem.item_content_tag = (ImageView)convertView.findViewById(R.id.item_content_tag);
					rtsItem.rl_item_content_tag2 = (RelativeLayout)convertView.findViewById(R.id.rl_item_content_tag2);

					rtsItem.item_des_txt_left = (TextView)convertView.findViewById(R.id.item_des_txt_left);
					rtsItem.item_des_txt_left2 = (TextView)convertView.findViewById(R.id.item_des_txt_left2);
					rtsItem.sales_time = (TextView)convertView.findViewById(R.id.sales_time);

					rtsItem.item_footer_1_layout = (LinearLayout) convertView.findViewById(R.id.item_footer_1_layout);
					rtsItem.item_footer_1_line = (ImageView) convertView.findViewById(R.id.item_footer_1_line);
					rtsItem.item_footer_1_content_name = (TextView) convertView.findViewById(R.id.item_footer_1_content_name);

					// The footer opens the list activity for the row's type instead of a single
					// target.
					rtsItem.item_footer_1_layout.setOnClickListener(contentClickListener);
					convertView.setTag(rtsItem);
				}
				break;
			case TYPE_ENTER:
				if (mContext != null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_list_item, null);
					enterItem = new EnterItem();
					enterItem.ll1 = (LinearLayout)convertView.findViewById(R.id.ll1);
					enterItem.expandable = (LinearLayout)convertView.findViewById(R.id.expandable);
					enterItem.ll2 = (LinearLayout)convertView.findViewById(R.id.ll2);
					enterItem.ll3 = (LinearLayout)convertView.findViewById(R.id.ll3);
					enterItem.ll4 = (LinearLayout)convertView.findViewById(R.id.ll4);
					enterItem.ll5 = (LinearLayout)convertView.findViewById(R.id.ll5);
					enterItem.ll6 = (LinearLayout)convertView.findViewById(R.id.ll6);
					enterItem.ll7 = (LinearLayout)convertView.findViewById(R.id.ll7);
					enterItem.ll8 = (LinearLayout)convertView.findViewById(R.id.ll8);
					enterItem.ll9 = (LinearLayout)convertView.findViewById(R.id.ll9);

					enterItem.text1 = (TextView)convertView.findViewById(R.id.text1);
					enterItem.text2 = (TextView)convertView.findViewById(R.id.text2);
					enterItem.text3 = (TextView)convertView.findViewById(R.id.text3);
					enterItem.text4 = (TextView)convertView.findViewById(R.id.text4);
					enterItem.text5 = (TextView)convertView.findViewById(R.id.text5);
					enterItem.text6 = (TextView)convertView.findViewById(R.id.text6);
					enterItem.text7 = (TextView)convertView.findViewById(R.id.text7);
					enterItem.text8 = (TextView)convertView.findViewById(R.id.text8);
					enterItem.text9 = (TextView)convertView.findViewById(R.id.text9);

					enterItem.imageView1 = (ImageView)convertView.findViewById(R.id.imageView1);

					// The cover views are sized to the same square as the icons they sit over.
					convertView.findViewById(R.id.imageView1_cover).setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					convertView.findViewById(R.id.imageView2_cover).setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					convertView.findViewById(R.id.imageView3_cover).setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					convertView.findViewById(R.id.imageView4_cover).setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					convertView.findViewById(R.id.imageView5_cover).setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					convertView.findViewById(R.id.imageView6_cover).setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					convertView.findViewById(R.id.imageView7_cover).setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					convertView.findViewById(R.id.imageView8_cover).setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					convertView.findViewById(R.id.imageView9_cover).setLayoutParams(new RelativeLayout.LayoutParams(width,width));

					enterItem.imageView2 = (ImageView)convertView.findViewById(R.id.imageView2);
					enterItem.imageView3 = (ImageView)convertView.findViewById(R.id.imageView3);
					enterItem.imageView4 = (ImageView)convertView.findViewById(R.id.imageView4);
					enterItem.imageView5 = (ImageView)convertView.findViewById(R.id.imageView5);
					enterItem.imageView6 = (ImageView)convertView.findViewById(R.id.imageView6);
					enterItem.imageView7 = (ImageView)convertView.findViewById(R.id.imageView7);
					enterItem.imageView8 = (ImageView)convertView.findViewById(R.id.imageView8);
					enterItem.imageView9 = (ImageView)convertView.findViewById(R.id.imageView9);
					// The toggle is sized like an icon, so it can take over slot 5 when there are
					// six or more entries.
					enterItem.expandable_toggle_button = (ImageView)convertView.findViewById(R.id.expandable_toggle_button);

					enterItem.imageView1.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					enterItem.imageView2.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					enterItem.imageView3.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					enterItem.imageView4.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					enterItem.imageView5.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					enterItem.imageView6.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					enterItem.imageView7.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					enterItem.imageView8.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					enterItem.imageView9.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
					enterItem.expandable_toggle_button.setLayoutParams(new RelativeLayout.LayoutParams(width,width));

					// One listener is created lazily and shared by every entry row. It finds its
					// data through getItem, not through the view.
					if(enterClickListener == null) {
						enterClickListener = new EnterClickListener();
					}
					enterItem.imageView1.setOnClickListener(enterClickListener);
					enterItem.imageView2.setOnClickListener(enterClickListener);
					enterItem.imageView3.setOnClickListener(enterClickListener);
					enterItem.imageView4.setOnClickListener(enterClickListener);
					enterItem.imageView5.setOnClickListener(enterClickListener);
					enterItem.imageView6.setOnClickListener(enterClickListener);
					enterItem.imageView7.setOnClickListener(enterClickListener);
					enterItem.imageView8.setOnClickListener(enterClickListener);
					enterItem.imageView9.setOnClickListener(enterClickListener);
					enterItem.expandable_toggle_button.setOnClickListener(enterClickListener);
					// This tag lets EnterClickListener reach text5 to change the toggle label.
					enterItem.expandable_toggle_button.setTag(enterItem);
					convertView.setTag(enterItem);
				}
				break;
			default:
				break;
			}
		}

		// The gallery is bound in one of three ways: a first build, a rebuild on refresh, or just
		// moving to mPosition. Only the first two rebuild the image views and replace the pager's
		// adapter.
		if (type==TYPE_GALLERY) {
			// Both conditions must hold, so the initial build runs once. After that, isFirstLoad
			// stays false.
			if (mPosition == 0 && isFirstLoad) {
				initGalleryView(position);
				galleryItem.indicatorView.setSize(getItem(position).getGallery().size());
				isFirstLoad=false;
				// A fresh adapter is set, not the one created at inflation, so the pager starts
				// over from the new image views.
				galleryItem.adapter = new AdapterMallGalleryNew(mAct);
				galleryItem.gallery.setAdapter(galleryItem.adapter);
				// The adapter receives the freshly built views together with the raw gallery
				// beans.
				galleryItem.adapter.updateDataSet(imageViewList,getItem(position).getGallery());
				// The indicator is reset to the first dot only when at least one view was built.
				// An empty or null gallery leaves it as it was.
				if (imageViewList != null && !imageViewList.isEmpty()) {
					galleryItem.indicatorView.setCurrentPos(0);
				}
			}else if (isRefresh) { // 刷新
				// Same rebuild as the first load, but triggered by setRefresh. mPosition is then
				// reset so the next plain rebind stays on the first page.
				initGalleryView(position);
				galleryItem.indicatorView.setSize(getItem(position).getGallery().size());
				isRefresh=false;
				galleryItem.adapter = new AdapterMallGalleryNew(mAct);
				galleryItem.gallery.setAdapter(galleryItem.adapter);
				galleryItem.adapter.updateDataSet(imageViewList,getItem(position).getGallery());
				if (imageViewList != null && !imageViewList.isEmpty()) {
					galleryItem.indicatorView.setCurrentPos(0);
				}
				mPosition=0;
				// 处理前台滑动现实 position position下标与当前显示的相同。 更新显示。
			}else{
				// 只更新当前显示
				galleryItem.gallery.setCurrentItem(mPosition);
				if (imageViewList != null && !imageViewList.isEmpty()) {
					// The indicator shows mPosition modulo the number of pictures. For example,
					// with three pictures mPosition 7 shows dot 1. With two pictures
					// initGalleryView builds four pages, and page 3 maps back to dot 1.
					galleryItem.indicatorView.setCurrentPos(mPosition % getItem(position).getGallery().size());
				}
			}

		}
		// enter type
		if(TYPE_ENTER == type) {
			// Entry rows are laid out by count. One to four entries fill a single row. Five use
			// slot 5 for the fifth entry. Six or more turn slot 5 into the toggle and place the
			// rest in slots 6 to 9.
			MainInfoBean infoBean = getItem(position);
			// An empty entry list falls to the default branch, which reads index 0. The list must
			// hold at least one entry.
			switch (infoBean.getEnterBeanList().size()) {
			case 1:
				// Slots past the count are hidden first, because a recycled row may still show
				// entries from a longer list. fillEnterData then makes each used slot visible
				// again.
				clearEnterData(1, enterItem);
				fillEnterData(enterItem, enterItem.ll1, enterItem.imageView1, enterItem.text1, 0, infoBean);
				// 清空5数据
				enterItem.imageView5.setVisibility(View.INVISIBLE);
				// With five or fewer entries there is no toggle.
				enterItem.expandable_toggle_button.setVisibility(View.GONE);
				// Without the toggle, the row keeps a fixed one-row height. The count passed in
				// only steers the label choice.
				resetEnterViewHeight(1, enterItem.text5, convertView, false);
				break;
			case 2:
				clearEnterData(2, enterItem);
				fillEnterData(enterItem, enterItem.ll1, enterItem.imageView1, enterItem.text1, 0, infoBean);
				fillEnterData(enterItem, enterItem.ll2, enterItem.imageView2, enterItem.text2, 1, infoBean);
				enterItem.imageView5.setVisibility(View.INVISIBLE);
				enterItem.expandable_toggle_button.setVisibility(View.GONE);
				resetEnterViewHeight(2, enterItem.text5, convertView, false);

				break;
			case 3:
				clearEnterData(3, enterItem);
				fillEnterData(enterItem, enterItem.ll1, enterItem.imageView1, enterItem.text1, 0, infoBean);
				fillEnterData(enterItem, enterItem.ll2, enterItem.imageView2, enterItem.text2, 1, infoBean);
				fillEnterData(enterItem, enterItem.ll3, enterItem.imageView3, enterItem.text3, 2, infoBean);
				enterItem.imageView5.setVisibility(View.INVISIBLE);
				enterItem.expandable_toggle_button.setVisibility(View.GONE);
				resetEnterViewHeight(3, enterItem.text5, convertView, false);
				break;
			case 4:
				clearEnterData(4, enterItem);
				fillEnterData(enterItem, enterItem.ll1, enterItem.imageView1, enterItem.text1, 0, infoBean);
				fillEnterData(enterItem, enterItem.ll2, enterItem.imageView2, enterItem.text2, 1, infoBean);
				fillEnterData(enterItem, enterItem.ll3, enterItem.imageView3, enterItem.text3, 2, infoBean);
				fillEnterData(enterItem, enterItem.ll4, enterItem.imageView4, enterItem.text4, 3, infoBean);
				enterItem.imageView5.setVisibility(View.INVISIBLE);
				enterItem.expandable_toggle_button.setVisibility(View.GONE);
				resetEnterViewHeight(4, enterItem.text5, convertView, false);
				break;
			case 5:
				clearEnterData(5, enterItem);
				fillEnterData(enterItem, enterItem.ll1, enterItem.imageView1, enterItem.text1, 0, infoBean);
				fillEnterData(enterItem, enterItem.ll2, enterItem.imageView2, enterItem.text2, 1, infoBean);
				fillEnterData(enterItem, enterItem.ll3, enterItem.imageView3, enterItem.text3, 2, infoBean);
				fillEnterData(enterItem, enterItem.ll4, enterItem.imageView4, enterItem.text4, 3, infoBean);
				fillEnterData(enterItem, enterItem.ll5, enterItem.imageView5, enterItem.text5, 4, infoBean);
				// With exactly five entries, slot 5 shows the fifth icon itself.
				enterItem.imageView5.setVisibility(View.VISIBLE);
				enterItem.expandable_toggle_button.setVisibility(View.GONE);
				resetEnterViewHeight(5, enterItem.text5, convertView, false);
				break;
			case 6:
				clearEnterData(6, enterItem);
				fillEnterData(enterItem, enterItem.ll1, enterItem.imageView1, enterItem.text1, 0, infoBean);
				fillEnterData(enterItem, enterItem.ll2, enterItem.imageView2, enterItem.text2, 1, infoBean);
				fillEnterData(enterItem, enterItem.ll3, enterItem.imageView3, enterItem.text3, 2, infoBean);
				fillEnterData(enterItem, enterItem.ll4, enterItem.imageView4, enterItem.text4, 3, infoBean);
				// From six entries on, index 4 goes to slot 6, not slot 5. EnterClickListener maps
				// imageView6 to index 4 to match.
				fillEnterData(enterItem, enterItem.ll6, enterItem.imageView6, enterItem.text6, 4, infoBean);
				fillEnterData(enterItem, enterItem.ll7, enterItem.imageView7, enterItem.text7, 5, infoBean);
				// Slot 5 stays visible to host the toggle, while its own icon is hidden with GONE.
				enterItem.ll5.setVisibility(View.VISIBLE);
				enterItem.imageView5.setVisibility(View.GONE);
				enterItem.expandable_toggle_button.setVisibility(View.VISIBLE);
				// True lets the row wrap its content, so the expandable area can grow.
				resetEnterViewHeight(6, enterItem.text5, convertView, true);
				break;
			case 7:
				clearEnterData(7, enterItem);
				fillEnterData(enterItem, enterItem.ll1, enterItem.imageView1, enterItem.text1, 0, infoBean);
				fillEnterData(enterItem, enterItem.ll2, enterItem.imageView2, enterItem.text2, 1, infoBean);
				fillEnterData(enterItem, enterItem.ll3, enterItem.imageView3, enterItem.text3, 2, infoBean);
				fillEnterData(enterItem, enterItem.ll4, enterItem.imageView4, enterItem.text4, 3, infoBean);
				fillEnterData(enterItem, enterItem.ll6, enterItem.imageView6, enterItem.text6, 4, infoBean);
				fillEnterData(enterItem, enterItem.ll7, enterItem.imageView7, enterItem.text7, 5, infoBean);
				fillEnterData(enterItem, enterItem.ll8, enterItem.imageView8, enterItem.text8, 6, infoBean);
				enterItem.ll5.setVisibility(View.VISIBLE);
				enterItem.imageView5.setVisibility(View.GONE);
				enterItem.expandable_toggle_button.setVisibility(View.VISIBLE);
				resetEnterViewHeight(7, enterItem.text5, convertView, true);
				break;
			case 8:
				clearEnterData(8, enterItem);
				fillEnterData(enterItem, enterItem.ll1, enterItem.imageView1, enterItem.text1, 0, infoBean);
				fillEnterData(enterItem, enterItem.ll2, enterItem.imageView2, enterItem.text2, 1, infoBean);
				fillEnterData(enterItem, enterItem.ll3, enterItem.imageView3, enterItem.text3, 2, infoBean);
				fillEnterData(enterItem, enterItem.ll4, enterItem.imageView4, enterItem.text4, 3, infoBean);
				fillEnterData(enterItem, enterItem.ll6, enterItem.imageView6, enterItem.text6, 4, infoBean);
				fillEnterData(enterItem, enterItem.ll7, enterItem.imageView7, enterItem.text7, 5, infoBean);
				fillEnterData(enterItem, enterItem.ll8, enterItem.imageView8, enterItem.text8, 6, infoBean);
				fillEnterData(enterItem, enterItem.ll9, enterItem.imageView9, enterItem.text9, 7, infoBean);
				enterItem.ll5.setVisibility(View.VISIBLE);
				enterItem.imageView5.setVisibility(View.GONE);
				enterItem.expandable_toggle_button.setVisibility(View.VISIBLE);
				resetEnterViewHeight(8, enterItem.text5, convertView, true);
				break;
			default:
				// > 8
				fillEnterData(enterItem, enterItem.ll1, enterItem.imageView1, enterItem.text1, 0, infoBean);
				fillEnterData(enterItem, enterItem.ll2, enterItem.imageView2, enterItem.text2, 1, infoBean);
				fillEnterData(enterItem, enterItem.ll3, enterItem.imageView3, enterItem.text3, 2, infoBean);
				fillEnterData(enterItem, enterItem.ll4, enterItem.imageView4, enterItem.text4, 3, infoBean);
				fillEnterData(enterItem, enterItem.ll6, enterItem.imageView6, enterItem.text6, 4, infoBean);
				fillEnterData(enterItem, enterItem.ll7, enterItem.imageView7, enterItem.text7, 5, infoBean);
				fillEnterData(enterItem, enterItem.ll8, enterItem.imageView8, enterItem.text8, 6, infoBean);
				fillEnterData(enterItem, enterItem.ll9, enterItem.imageView9, enterItem.text9, 7, infoBean);
				enterItem.ll5.setVisibility(View.VISIBLE);
				enterItem.imageView5.setVisibility(View.GONE);
				enterItem.expandable_toggle_button.setVisibility(View.VISIBLE);
				// The count 9 only tells resetEnterViewHeight that it is above five. Any value
				// over five gives the same label.
				resetEnterViewHeight(9, enterItem.text5, convertView, true);
				break;
			}

		}
		// Reloads the category background on every bind, because the holder keeps only the views.
		if (TYPE_CATEGORY==type) {
			// The category list size picks the aspect. Six or fewer means two rows of three, so
			// the picture is two thirds as tall as it is wide. More than six makes it square.
			int categoryBeanListSize =getItem(position).getCategory().getCategoryList().size();
			int imgWidth = mContext.getResources().getDisplayMetrics().widthPixels- mContext.getResources().getDimensionPixelSize(R.dimen.ui_60_dip);
			int imgHeight=imgWidth;
			if (categoryBeanListSize <=6) {
				imgHeight = (imgWidth / 3) * 2;
			}
			// The URL asks for two thirds of each side. For example, imgWidth 900 with six
			// categories gives height 600 and a requested size of 600 x 400.
			String url =Dao.getInstance().newBuildImageURL(getItem(position).getCategory().getCategoryImage(), (imgWidth/3)*2,(imgHeight/3)*2);
			ImageLoader.getInstance().displayImage(url, categoryItem.allPic);
		}

		if (TYPE_BRAND==type) {
			// Only the first BrandBeanList feeds the grid.
			List<BrandBeanList> list =((MainInfoBean)getItem(position)).getBrand();
			if (!list.isEmpty()) {
				// At most 20 brands count toward the grid height, and rows hold four each. For
				// example, 13 brands give ceil(13 / 4.0) = 4 rows, and 30 brands are capped to 5
				// rows.
				int hotListNum = list.get(0).getList().size();
				if (hotListNum > 20) {
					hotListNum = 20;
				}
				int hotBrandGridViewRowNum = (int) Math.ceil(hotListNum / 4.0);

				// init Bradn
				if (list!=null) {
					createHotBrandGridViewChildView(brandItem,hotBrandGridViewRowNum,position);
					// gridview 对应显示
					brandItem.ll_girdview.setVisibility(View.VISIBLE);
				}
			}else{
				// 隐藏
				brandItem.ll_girdview.setVisibility(View.GONE);
			}
		}
		// Activity rows use the row's RTSBean type: 1 takes its release bean, 2 its theme bean,
		// and any other value its sale bean. Headers, images, descriptions and the footer are all
		// chosen from that type.
		if (TYPE_ACTIVITY==type) {
			// 首页标题仅显示指定3种
			boolean isShowHeader1=getItem(position).getRtsBean().isShowHeader1();
			boolean isShowFooter1 = getItem(position).getRtsBean().isShowFooter1();
			boolean isShowHeadDevider = getItem(position).getRtsBean().isShowHeaderDevider();
			// Only three header texts exist. Any type other than 1 or 2 uses the third pair.
			if(isShowHeader1) {
				rtsItem.item_header_1_title.setText(getItem(position).getRtsBean().getType()==1? R.string.today_new_name_cn: getItem(position).getRtsBean().getType()==2 ? R.string.today_style_name_cn: R.string.today_events_name_cn);
				rtsItem.item_header_1_des.setText(getItem(position).getRtsBean().getType()==1? R.string.today_new_name_en : getItem(position).getRtsBean().getType()==2 ? R.string.today_style_name_en : R.string.today_events_name_en);
				rtsItem.item_header_1_des.setTextColor(getItem(position).getRtsBean().getType()==1? mContext.getResources().getColor(R.color.rts_item_r_title_des_color): getItem(position).getRtsBean().getType()==2 ? mContext.getResources().getColor(R.color.rts_item_r_title_des_color) : mContext.getResources().getColor(R.color.rts_item_r_title_des_color));
			}
			// 三条分线
			rtsItem.rts_devider.setVisibility(isShowHeadDevider?View.VISIBLE : View.GONE);
			// 底部灰色分线
			rtsItem.bottom_line.setVisibility(isShowHeadDevider?View.VISIBLE : View.GONE);
			rtsItem.item_header_1_layout.setVisibility(isShowHeader1?View.VISIBLE : View.GONE);

			// view_blank添加
			if (getItem(position).getRtsBean().getType()==2) {
				// 风格
				rtsItem.view_blank.setVisibility(View.VISIBLE);
			} else if (getItem(position).getRtsBean().getType()==3&&!isShowFooter1) {
				// 清仓无显示
				rtsItem.view_blank.setVisibility(View.VISIBLE);
			}else{
				// The blank spacer shows for type 2, or for type 3 without a footer. Every other
				// case hides it.
				rtsItem.view_blank.setVisibility(View.GONE);
			}

			// 更多活动！ 跳出模式
			boolean isShowDownAllSales = getItem(position).getRtsBean().isShowDownAllSales();

			// Exactly one of the two banner layouts is visible, chosen by isShowDownAllSales. The
			// image below is loaded into that same one.
			rtsItem.item_content_layout2.setVisibility(isShowDownAllSales?View.VISIBLE : View.GONE);
			rtsItem.item_content_layout.setVisibility(isShowDownAllSales?View.GONE : View.VISIBLE);

			// Both banners carry the list position, which contentClickListener reads back as an
			// Integer.
			rtsItem.item_content_layout.setTag(position);
			rtsItem.item_content_layout2.setTag(position);

			// Both images are reset to the placeholder before loading, so a recycled row does not
			// briefly show the previous row's banner.
			rtsItem.item_content_img.setImageResource(R.drawable.bg_260_square_null);
			rtsItem.item_content_img2.setImageResource(R.drawable.bg_260_square_null);
			// The width and height strings from the chosen bean must parse as integers, and the
			// width must not be zero, because it divides below.
			ViewGroup.LayoutParams paramsContentImg =  rtsItem.item_content_img.getLayoutParams();
			ViewGroup.LayoutParams paramsContentImg2 =  rtsItem.item_content_img2.getLayoutParams();
			// 宽高度设置
			int width = Integer.parseInt((getItem(position).getRtsBean().getType()==1?getItem(position).getRtsBean().getReleaseBean().getWidth():getItem(position).getRtsBean().getType()==2?getItem(position).getRtsBean().getThemeBean().getWidth():getItem(position).getRtsBean().getSaleBean().getWidth()));
			int height = Integer.parseInt((getItem(position).getRtsBean().getType()==1?getItem(position).getRtsBean().getReleaseBean().getHeight():getItem(position).getRtsBean().getType()==2?getItem(position).getRtsBean().getThemeBean().getHeight():getItem(position).getRtsBean().getSaleBean().getHeight()));

			// Banner height keeps the picture's aspect across the screen width minus ui_14_dip.
			// For example, 1080 - 21 = 1059 and a 750 x 400 picture give 1059 * 400 / 750 = 564.
			// The multiplication is done before the division.
			if (isShowDownAllSales) {
				paramsContentImg2.height = (mContext.getResources().getDisplayMetrics().widthPixels-mContext.getResources().getDimensionPixelSize(R.dimen.ui_14_dip))*height/width;
			}else{
				paramsContentImg.height =(mContext.getResources().getDisplayMetrics().widthPixels-mContext.getResources().getDimensionPixelSize(R.dimen.ui_14_dip))*height/width;

			}

			// The picture URL comes from the same type-selected bean as the size, and is rebuilt
			// for that width and height.
			String url =getItem(position).getRtsBean().getType()==1 ?getItem(position).getRtsBean().getReleaseBean().getPicNew():(getItem(position).getRtsBean().getType()==2 ? getItem(position).getRtsBean().getThemeBean().getPicNew():getItem(position).getRtsBean().getSaleBean().getPicNew());
			url = Dao.getInstance().newBuildImageURL(url,width,height);
			// 图片地址
			if (getItem(position).getRtsBean().isShowDownAllSales()) {
				ImageLoader.getInstance().displayImage(url, rtsItem.item_content_img2);
			}else{
				ImageLoader.getInstance().displayImage(url, rtsItem.item_content_img);
			}

			// 置顶信息
			boolean isShowTopTag = getItem(position).getRtsBean().isShowTopTag();
			// The rank badge uses topIndex 1 or 2 for the first two drawables. Any other index
			// gets the third.
			boolean isShowStartTimeOnSales = getItem(position).getRtsBean().isShowStartTimeOnSales();
			if(isShowTopTag) {
				rtsItem.item_content_tag.setBackgroundResource(getItem(position).getRtsBean().getTopIndex()==1? R.drawable.ic_260_top1_point: getItem(position).getRtsBean().getTopIndex()==2 ? R.drawable.ic_260_top2_point:R.drawable.ic_260_top3_point);
			}
			rtsItem.item_content_tag.setVisibility(isShowTopTag?View.VISIBLE : View.GONE);
			// 开抢时间
			if(isShowStartTimeOnSales)
				rtsItem.sales_time.setText(getItem(position).getRtsBean().getSaleBean().getStartTag()+"\n"+mContext.getString(R.string.text_start));
			// The start time text is written only when flagged, and its container is shown under
			// the same flag.
			rtsItem.rl_item_content_tag2.setVisibility(isShowStartTimeOnSales?View.VISIBLE:View.GONE);


			// isShowDes sets the first visibility. Types 1 and 3 then override it based on whether
			// their description is empty, while other types keep the flag's value.
			boolean isShowDes = getItem(position).getRtsBean().isShowDes();
			// 副标设置
			rtsItem.item_des_layout.setVisibility(isShowDes?View.VISIBLE : View.GONE);
			if(isShowDes) {

				// 判断extras desc信息
				if(getItem(position).getRtsBean().getType()==1){
					if (TextUtils.isEmpty(getItem(position).getRtsBean().getReleaseBean().getDesc())) {

						rtsItem.item_des_layout.setVisibility(View.GONE);

					}else {
						rtsItem.item_des_layout.setVisibility(View.VISIBLE);

					}
				}else if(getItem(position).getRtsBean().getType()==3){
					if (TextUtils.isEmpty(getItem(position).getRtsBean().getSaleBean().getDesc())) {

						rtsItem.item_des_layout.setVisibility(View.GONE);

					}else {
						rtsItem.item_des_layout.setVisibility(View.VISIBLE);
					}
				}



				// The second description line, used under the lower banner, always reads the sale
				// bean's description.
				if(getItem(position).getRtsBean().isShowDownAllSales()){
					//  sale信息 设置副标题（描述）
					if (!TextUtils.isEmpty(getItem(position).getRtsBean().getSaleBean().getDesc())) {
						rtsItem.item_des_txt_left2.setVisibility(View.VISIBLE);
						rtsItem.item_des_txt_left2.setText(getItem(position).getRtsBean().getSaleBean().getDesc());
					}else{
						rtsItem.item_des_txt_left2.setVisibility(View.GONE);
					}
				}

				// Types other than 1 take their description from the sale bean.
				rtsItem.item_des_txt_left.setText(getItem(position).getRtsBean().getType()==1? getItem(position).getRtsBean().getReleaseBean().getDesc() : getItem(position).getRtsBean().getSaleBean().getDesc());

			}
			// Controls the divider under the row that separates it from the single goods section.
			boolean isShowSingleGoodsDevider = getItem(position).getRtsBean().isShowSingleGoodsDevider();
			rtsItem.line_content3_devider.setVisibility(isShowSingleGoodsDevider?View.VISIBLE : View.GONE);

			// Background, arrow and title of the footer depend on the type. Type 2 then hides both
			// the content here and the whole footer layout below.
			if(isShowFooter1) {
				rtsItem.item_footer_1_content.setBackgroundResource(getItem(position).getRtsBean().getType()==1? R.drawable.bg_green_main: getItem(position).getRtsBean().getType()==2 ? R.drawable.bg_purple:R.drawable.bg_pink_main);
				rtsItem.rts_arror.setImageResource(getItem(position).getRtsBean().getType()==1? R.drawable.arror_green_main:getItem(position).getRtsBean().getType()==2 ? R.drawable.bg_purple: R.drawable.arror_pink_main);
				//风格不显示
				if(getItem(position).getRtsBean().getType()==2){
					rtsItem.item_footer_1_content.setVisibility(View.GONE);
				}else{
					rtsItem.item_footer_1_content.setVisibility(View.VISIBLE);
				}




				rtsItem.item_footer_1_content_name.setText(getItem(position).getRtsBean().getType()==1? R.string.all_today_new_name : getItem(position).getRtsBean().getType()==2 ?R.string.mt_title_name: R.string.ms_title_name);
				rtsItem.item_footer_1_content_name.setTextColor(getItem(position).getRtsBean().getType()==1? mContext.getResources().getColor(R.color.main_all_today_new) :  getItem(position).getRtsBean().getType()==2 ?  mContext.getResources().getColor(R.color.main_all_today_new) : mContext.getResources().getColor(R.color.main_all_today_sale));
				boolean isShowFooter1Line = getItem(position).getRtsBean().isShowFooter1Line();
				rtsItem.item_footer_1_line.setVisibility(isShowFooter1Line?View.VISIBLE : View.GONE);

			}

			rtsItem.item_footer_1_layout.setVisibility(isShowFooter1?View.VISIBLE :View.GONE);
			if (getItem(position).getRtsBean().getType()==2) {
				rtsItem.item_footer_1_layout.setVisibility(View.GONE);
			}

			// view 显示
			if (getItem(position).getRtsBean().getType()==3&&isShowFooter1) {
				// A type 3 row with a footer drops the blank spacer, matching the earlier choice
				// for that type.
				rtsItem.view_blank.setVisibility(View.GONE);
			}

			// The footer carries the list position so contentClickListener can find the bean.
			rtsItem.item_footer_1_layout.setTag(position);

		}
		// Row-level settings such as the title bar, divider and second title are read from the
		// first RecommendBean, so the list must not be empty. It can hold at most two beans, since
		// each holder array has two slots.
		if (TYPE_SINGLEGOODS ==type) {
			int index = 0;
			// With a title bar, the title text goes to the left slot when only one side has text.
			// With both titles, the right slot is shown too. With neither, the visibilities from
			// the last bind stay as they were.
			if(((RecommendBean)getItem(position).getRecommendBeanList().get(0)).isShowHeadTitle()) {
				singleGoodsItem.ll_singgoods_titlebar.setVisibility(View.VISIBLE);
				String titleLeft = ((RecommendBean)getItem(position).getRecommendBeanList().get(0)).getTitleLeft();
				String titleRight = ((RecommendBean)getItem(position).getRecommendBeanList().get(0)).getTitleRight();

				if (TextUtils.isEmpty(titleLeft) && !TextUtils.isEmpty(titleRight)) {
					singleGoodsItem.relative_left.setVisibility(View.VISIBLE);
					singleGoodsItem.relative_right.setVisibility(View.GONE);
					singleGoodsItem.tv_singlegoods_sale
					.setText(titleRight);
				}
				if (!TextUtils.isEmpty(titleLeft) && TextUtils.isEmpty(titleRight)) {
					singleGoodsItem.relative_left.setVisibility(View.VISIBLE);
					singleGoodsItem.relative_right.setVisibility(View.GONE);
					singleGoodsItem.tv_singlegoods_sale.setText(titleLeft);

				}
				if (!TextUtils.isEmpty(titleLeft) && !TextUtils.isEmpty(titleRight)) {
					singleGoodsItem.relative_left.setVisibility(View.VISIBLE);
					singleGoodsItem.relative_right.setVisibility(View.VISIBLE);
					singleGoodsItem.tv_singlegoods_sale.setText(titleLeft);
					singleGoodsItem.tv_singlegoods_price.setText(titleRight);
				}

				// 全部文字
				changeSingGoodsBarStatus(singleGoodsItem,isLeftSelected);
			}else{
				singleGoodsItem.ll_singgoods_titlebar.setVisibility(View.GONE);
			}

			// Tiles with no bean are set INVISIBLE instead of GONE, so a lone left tile keeps its
			// half width.
			for (int i = 0; i < singleGoodsItem.item.length; i++) {
				singleGoodsItem.item[i].setVisibility(i < getItem(position).getRecommendBeanList().size() ? View.VISIBLE : View.INVISIBLE);
			}
			// index follows i, so bean i fills tile i.
			for (int i = 0; i <getItem(position).getRecommendBeanList().size(); i++) {

				fillData2ItemView(getItem(position).getRecommendBeanList().get(i), singleGoodsItem, index,position);
				index++;

			}
			boolean isShowDeviderLine = ((RecommendBean)getItem(position).getRecommendBeanList().get(0)).isShowDeviderLine();
			if(isShowDeviderLine) {
				singleGoodsItem.view_singlegoods_devider.setVisibility(View.VISIBLE);
			}else{
				singleGoodsItem.view_singlegoods_devider.setVisibility(View.GONE);
			}

			// 第二个标签设置
			boolean isShowSecondTitle = ((RecommendBean)getItem(position).getRecommendBeanList().get(0)).isShowSecondTitle();
			singleGoodsItem.text_deserve_to_buy.setVisibility(isShowSecondTitle?View.VISIBLE : View.GONE);

			// Set on every bind, because recycled rows may carry the spacer state of another row.
			if(isClickSingleGoodsRightBar) {
				singleGoodsItem.space.setVisibility(View.VISIBLE);
			}else{
				singleGoodsItem.space.setVisibility(View.GONE);
			}


		}


		return convertView;
	}

	/**
	 * layout_adapter中的ADD
	 * @param bean
	 * @param holder
	 * @param index
	 * @param position
	 */
	protected void fillData2ItemView(RecommendBean bean,SingleGoodsItem holder, int index,int position) {

		// init item   top
		holder.image[index].setImageResource(R.drawable.bg_260_square_null);
		// 角标显示
		boolean isShowTopTag = bean.isShowTop();
		// Badges exist for topIndex 1 to 3. For other index values, the badge view is shown
		// without changing its drawable.
		if(isShowTopTag) {
			if(bean.getTopIndex()==1){
				holder.topImage[index].setImageResource(R.drawable.ic_260_top1_circle);
			}else if(bean.getTopIndex()==2){
				holder.topImage[index].setImageResource(R.drawable.ic_260_top2_circle);
			}else if(bean.getTopIndex()==3){
				holder.topImage[index].setImageResource(R.drawable.ic_260_top3_circle);
			}
			holder.topImage[index].setVisibility(View.VISIBLE);
		}else {
			holder.topImage[index].setVisibility(View.GONE);
		}

		// The bean is stored as the tile's tag, and adapter onClick reads it back from there.
		if (bean != null) {
			holder.item[index].setTag(bean);
			holder.name[index].setText("");
			holder.brandName[index].setText("");
			holder.image[index].setVisibility(View.VISIBLE);
			fillItemViewWithData(bean, holder, index,position);
		}
	}




	/**
	 * Fills one tile. The market price is shown struck through only when it is higher than the
	 * price Dao works out for the user.
	 */
	private void fillItemViewWithData(RecommendBean bean,SingleGoodsItem holder, int index,int position) {
		holder.rawPrice[index].setVisibility(View.GONE);
		holder.name[index].setText(bean.getProductName());
		holder.brandName[index].setText(bean.getBrandNameEN());

		// The picture is requested at 340 x 452, the same ratio used for the tile size.
		String url = Dao.getInstance().newBuildImageURL(bean.getPic(),340,452);
		// The built URL is written back into the bean, so the next bind starts from that value.
		bean.setPic(url);
		ImageLoader.getInstance().displayImage(url, holder.image[index]);

		// The user price and the market price must both be strings that parse as integers, for the
		// comparison below.
		String priceStr = Dao.getInstance().getUserProductPrice(bean);
		String priceStrFormat = mContext.getString(R.string.list_price, priceStr);
		holder.price[index].setText(priceStrFormat);

		String price2 = bean.getMarketPrice();

		priceStrFormat = mContext.getString(R.string.list_price, bean.getMarketPrice());

		// For example, market "399" and price "299" show "399" struck through. Equal prices hide
		// the market price.
		if (Integer.parseInt(price2) > Integer.parseInt(priceStr)) {
			holder.rawPrice[index].setVisibility(View.VISIBLE);
			holder.rawPrice[index].setText(priceStrFormat);
			holder.rawPrice[index].getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder.rawPrice[index].setVisibility(View.GONE);
		}
	}


	/**
	 * Builds a fresh grid view on every bind and swaps it into ll_girdview, so earlier grids are
	 * dropped. size is the number of rows, four brands per row.
	 */
	private void createHotBrandGridViewChildView(BrandItem item, int size,int position) {
		View view = View.inflate(mContext, R.layout.layout_mall_brand_recommended, null);
		GridView gv = (GridView) view
				.findViewById(R.id.mall_gridview_brandrecommend);
		gv.setGravity(Gravity.CENTER);
		// The layout from XML normally has params. The fallback here is only for when it has none.
		ViewGroup.LayoutParams params = gv.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT- mContext.getResources().getDimensionPixelSize(R.dimen.ui_30_dip)
					,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		// height = brand gird height * gridview row * row dip
		params.height = ((mContext.getResources().getDisplayMetrics().widthPixels- mContext.getResources().getDimensionPixelSize(R.dimen.ui_30_dip)) / 4) / 2 * size
				+(mContext.getResources().getDimensionPixelSize(R.dimen.ui_5_dip)*(size-1));

		// Each row is half as tall as one cell is wide, plus vertical spacing between rows. For
		// example, (1080 - 45) / 4 = 258, then 258 / 2 = 129, times 4 rows plus 3 x 8 spacing
		// gives 540. That height is applied to params set a few lines above.
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉GridView选中色
		gv.setClickable(true);
		gv.setVerticalScrollBarEnabled(true);
		gv.setFocusable(true);
		gv.setNumColumns(4);
		gv.setVerticalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.ui_5_dip));
		// The brand adapter is created once per holder, from the brand list of its first bind.
		// Later binds reuse it with the new grid.
		if (item.adapterMainHotBrand == null) {
			item.adapterMainHotBrand = new AdapterMainHotBrand(mAct,mContext, gv,
					((BrandBeanList)getItem(position).getBrand().get(0)).getList());
		}
		gv.setAdapter(item.adapterMainHotBrand);
		// 添加到根目录中
		item.ll_girdview.removeAllViews();
		// removeAllViews just before this leaves exactly one grid in the container.
		item.ll_girdview.addView(view);
	}

	/**
	 * Assumes the gallery is the first row. It advances mPosition by one and rebinds, and the
	 * plain branch of getView then moves the pager.
	 */
	public void galleryShowNext() {
		MainInfoBean bean = getItem(0);
		if (bean.isGallery() && bean.getGallery()!=null
				&& bean.getGallery().size()>0) {
			// Nothing happens when row 0 is not a gallery or has no pictures.
			mPosition++;
			notifyDataSetChanged();
		}
	}

	private void sendStartGalleryMessage(int action, int delay) {
		// Any pending message of the same kind is removed first, so at most one auto-advance is
		// queued.
		handler.removeMessages(action);
		Message msg = handler.obtainMessage(action);
		handler.sendMessageDelayed(msg, delay);
	}

	/**
	 * Required before the gallery can receive touches, since touchListener posts and removes
	 * messages on this handler.
	 */
	public void setHttpHandler(HttpHandler handler) {
		this.handler = handler;
	}

	/**
	 * Builds one full-width ImageView per gallery picture into imageViewList. With a null or empty
	 * gallery the list is left empty.
	 */
	private void initGalleryView(int position) {
		// 获取gallery 对应view
		if (imageViewList==null) {
			// The same list object is kept, because the gallery adapter received a reference to
			// it.
			imageViewList=new ArrayList<ImageView>();
		}else{
			imageViewList.clear();
		}


		// Every view shares one LayoutParams of screen width by the 354:720 gallery height.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				mContext.getResources().getDisplayMetrics().widthPixels,
				mContext.getResources().getDisplayMetrics().widthPixels
				* 354 / 720);
		if (getItem(position).getGallery() != null
				&& getItem(position).getGallery().size()!= 0) {
			// With exactly two pictures, four views are built in the order 0, 1, 0, 1. The
			// indicator maps them back with modulo 2.
			if (getItem(position).getGallery().size() == 2) {
				for (int i = 0; i < 4; i++) {
					int i1 = i % 2 == 0 ? 0 : 1;
					ImageView iv = new ImageView(mContext);
					iv.setLayoutParams(params);
					iv.setScaleType(ScaleType.FIT_XY);
					iv.setFocusable(false);
					iv.setFocusableInTouchMode(false);
					// Pictures are requested at two thirds of the screen width and the full
					// gallery height, for example 720 x 531 on a 1080 px screen. FIT_XY then
					// stretches them to the full width.
					String newUrl = Dao.getInstance().newBuildImageURL(
							getItem(position).getGallery().get(i1).getPic(),
							mContext.getResources().getDisplayMetrics().widthPixels / 3*2,
							mContext.getResources().getDisplayMetrics().widthPixels
							* 354 / 720);
					ImageLoader.getInstance().displayImage(newUrl, iv);
					imageViewList.add(iv);
				}
				return;
			}
			// For any other count, one view is built per picture, in order.
			for (int i = 0; i < getItem(position).getGallery().size(); i++) {
				ImageView iv = new ImageView(mContext);
				iv.setLayoutParams(params);
				iv.setScaleType(ScaleType.FIT_XY);
				iv.setFocusable(false);
				iv.setFocusableInTouchMode(false);
				// handle image url
				String newUrl = Dao.getInstance().newBuildImageURL(
						getItem(position).getGallery().get(i).getPic(),
						(mContext.getResources().getDisplayMetrics().widthPixels / 3)*2,
						(mContext.getResources().getDisplayMetrics().widthPixels
						* 354) / 720);
				ImageLoader.getInstance().displayImage(newUrl, iv);
				imageViewList.add(iv);
			}
		}
	}


	/**
	 * 目前采用3*3
	 * 
	 * @param convertView
	 * @param categoryItem
	 * @param position 
	 */
	private void initCategoryBtns(View convertView, CategoryItem categoryItem, int position) {
		// 为分类添加button
		categoryItem.btn_mall_category_1 = (Button) convertView.findViewById(R.id.btn_mall_category_1);
		// All nine buttons are looked up here at inflation. Their size, background, listener and
		// position tag are fixed from then on.
		categoryItem.btn_mall_category_2 = (Button) convertView.findViewById(R.id.btn_mall_category_2);
		categoryItem.btn_mall_category_3 = (Button) convertView.findViewById(R.id.btn_mall_category_3);
		categoryItem.btn_mall_category_4 = (Button) convertView.findViewById(R.id.btn_mall_category_4);
		categoryItem.btn_mall_category_5 = (Button) convertView.findViewById(R.id.btn_mall_category_5);
		categoryItem.btn_mall_category_6 = (Button) convertView.findViewById(R.id.btn_mall_category_6);
		categoryItem.btn_mall_category_7 = (Button) convertView.findViewById(R.id.btn_mall_category_7);
		categoryItem.btn_mall_category_8 = (Button) convertView.findViewById(R.id.btn_mall_category_8);
		categoryItem.btn_mall_category_9 = (Button) convertView.findViewById(R.id.btn_mall_category_9);

		// 分类按钮为正方形，宽度为背景宽度的三分之一
		ViewGroup.LayoutParams Pbtn = categoryItem.btn_mall_category_1.getLayoutParams();
		// Each button is a square one third of the screen width minus ui_60_dip. For example, 1080
		// - 90 = 990 gives 330.
		int imgWidth = (mContext.getResources().getDisplayMetrics().widthPixels- mContext.getResources().getDimensionPixelSize(R.dimen.ui_60_dip))/3;
		
		int imgHeight = imgWidth;
		// The first button's params object is then shared by all nine buttons, so they all get the
		// same size.
		if (Pbtn == null) {
			Pbtn = new ViewGroup.LayoutParams(imgWidth,imgHeight);
			categoryItem.btn_mall_category_1.setLayoutParams(Pbtn);
		}
		Pbtn.width = imgWidth;
		Pbtn.height = imgHeight;
		categoryItem.btn_mall_category_1.setLayoutParams(Pbtn);

		// 注册button点击事件
        categoryItem.btn_mall_category_1.setOnClickListener(clickListener);
		categoryItem.btn_mall_category_1.setBackgroundResource(R.color.bg_null);
		// The tag is this row's position at inflation. clickListener replaces it with the first
		// category row when the row at that position is not a category.
		categoryItem.btn_mall_category_1.setTag(position);

		categoryItem.btn_mall_category_2.setLayoutParams(Pbtn);
		categoryItem.btn_mall_category_2.setBackgroundResource(R.color.bg_null);
		categoryItem.btn_mall_category_2.setOnClickListener(clickListener);
		categoryItem.btn_mall_category_2.setTag(position);

		categoryItem.btn_mall_category_3.setLayoutParams(Pbtn);
		categoryItem.btn_mall_category_3.setBackgroundResource(R.color.bg_null);
		categoryItem.btn_mall_category_3.setOnClickListener(clickListener);
		categoryItem.btn_mall_category_3.setTag(position);

		categoryItem.btn_mall_category_4.setLayoutParams(Pbtn);
		categoryItem.btn_mall_category_4.setBackgroundResource(R.color.bg_null);
		categoryItem.btn_mall_category_4.setOnClickListener(clickListener);
		categoryItem.btn_mall_category_4.setTag(position);

		categoryItem.btn_mall_category_5.setLayoutParams(Pbtn);
		categoryItem.btn_mall_category_5.setBackgroundResource(R.color.bg_null);
		categoryItem.btn_mall_category_5.setOnClickListener(clickListener);
		categoryItem.btn_mall_category_5.setTag(position);

		categoryItem.btn_mall_category_6.setLayoutParams(Pbtn);
		categoryItem.btn_mall_category_6.setBackgroundResource(R.color.bg_null);
		categoryItem.btn_mall_category_6.setOnClickListener(clickListener);
		categoryItem.btn_mall_category_6.setTag(position);

		categoryItem.btn_mall_category_7.setLayoutParams(Pbtn);
		categoryItem.btn_mall_category_7.setBackgroundResource(R.color.bg_null);
		categoryItem.btn_mall_category_7.setOnClickListener(clickListener);
		categoryItem.btn_mall_category_7.setTag(position);

		categoryItem.btn_mall_category_8.setLayoutParams(Pbtn);
		categoryItem.btn_mall_category_8.setBackgroundResource(R.color.bg_null);
		categoryItem.btn_mall_category_8.setOnClickListener(clickListener);
		categoryItem.btn_mall_category_8.setTag(position);

		categoryItem.btn_mall_category_9.setLayoutParams(Pbtn);
		categoryItem.btn_mall_category_9.setBackgroundResource(R.color.bg_null);
		categoryItem.btn_mall_category_9.setOnClickListener(clickListener);
		categoryItem.btn_mall_category_9.setTag(position);


	}


	/**
	 * Sizes the category background at inflation using the same rule as binding: two thirds high
	 * for six or fewer categories, square for more.
	 */
	private void initCategoryView(ImageView allPic, int position) {
		int categoryBeanListSize =getItem(position).getCategory().getCategoryList().size();
		ViewGroup.LayoutParams imgParams =allPic.getLayoutParams();
		int imgWidth = mContext.getResources().getDisplayMetrics().widthPixels- mContext.getResources().getDimensionPixelSize(R.dimen.ui_60_dip);
		int imgHeight;
		if (categoryBeanListSize <= 6) {
			imgHeight =(imgWidth / 3)*2 ;
		}else{
			imgHeight = imgWidth;
		}
		// When params already exist, only their fields are changed. The view is not yet laid out,
		// so the new values take effect on the first layout.
		if(imgParams==null){
			imgParams = new ViewGroup.LayoutParams(imgWidth,imgHeight);
			allPic.setLayoutParams(imgParams);
		}
		imgParams.width  = imgWidth;
		imgParams.height = imgHeight;
	}


	/*
	 * set the listener for the left or right button of the title
	 */
	public void setTitleBarClickListener(singleGoodsBarClickListener listener) {
		// Without a listener, title clicks in the single goods bar change neither the selection
		// nor anything else.
		this.titleBarClickListener = listener;
	}


	/**
	 * Only stores the flag. The bar colours follow on the next bind.
	 */
	public void changeSingleGoodsSelectedStatus(boolean isLeftSelect) {
		isLeftSelected = isLeftSelect;
	}


	/*
	 * change the status of the left or right button of the title when it is clicked
	 */
	public void changeSingGoodsBarStatus(SingleGoodsItem singleGoodsItem, boolean isLeftSelect) {
		// The selected side gets new_text_while and the selected state, and the other side gets
		// giftcard_status_text. Both views are always updated together.
		if (isLeftSelect) {
			singleGoodsItem.tv_singlegoods_price.setTextColor(mContext.getResources().getColor(R.color.giftcard_status_text));
			singleGoodsItem.tv_singlegoods_sale.setTextColor(mContext.getResources().getColor(R.color.new_text_while));
			singleGoodsItem.tv_singlegoods_price.setSelected(false);
			singleGoodsItem.tv_singlegoods_sale.setSelected(true);
		} else {
			singleGoodsItem.tv_singlegoods_price.setTextColor(mContext.getResources().getColor(R.color.new_text_while));
			singleGoodsItem.tv_singlegoods_sale.setTextColor(mContext.getResources().getColor(R.color.giftcard_status_text));
			singleGoodsItem.tv_singlegoods_price.setSelected(true);
			singleGoodsItem.tv_singlegoods_sale.setSelected(false);
		}
	}




	/**
	 * 点击屏幕时替换
	 */

	OnClickListener clickListener = new OnClickListener() {
		// Shared by the brand header, the two bar titles and the nine category buttons.
		public void onClick(View v) {
			// A tag that is not an Integer leaves the position at 0.
			Object obj = v.getTag();
			int itemPosition = 0;
			if (obj instanceof Integer) {
				itemPosition = (Integer) obj;
			}
			// If the row at the tag's position is not a category, the first category row in the
			// list is used instead. For example, a tag of 2 pointing at a brand row, with
			// categories at row 1, resolves to 1.
			if (getItem(itemPosition)!=null && !getItem(itemPosition).isCategory()) {
				for (int i = 0; i < getCount(); i++) {
					if (getItem(i).isCategory()) {
						itemPosition =i;
						break;
					}
				}
			}
			switch (v.getId()) {
			case R.id.rl_main_allhotbrand:
				((FragmentMain)previousContext).toAllBrand("");
				// Goes straight to FragmentMain for the full brand list. The position is not used.
				break;
				// 触摸到左边蒙板文字切换
			case R.id.btn_single_good:
				// Only the selection flag and the callback change here. The bar colours update
				// when the host rebinds the list.
				if (titleBarClickListener != null) {
					isLeftSelected = true;
					titleBarClickListener.leftBarClick();
				}
				break;
				// 触摸到右边蒙板文字切换
			case R.id.btn_single_pic:
				if (titleBarClickListener != null) {
					isLeftSelected = false;
					// Also turns on the spacer for all single goods rows on their next bind.
					isClickSingleGoodsRightBar = true;
					titleBarClickListener.rightBarClick();
				}

				break;

			// Button N maps to category index N - 1, and categoryItemClick checks that index
			// against the list size.
			case R.id.btn_mall_category_1:
				// 跳转页面
				categoryItemClick(itemPosition,0);
				break;
			case R.id.btn_mall_category_2:
				// 跳转页面
				categoryItemClick(itemPosition,1);
				break;
			case R.id.btn_mall_category_3:
				// 跳转页面
				categoryItemClick(itemPosition,2);
				break;
			case R.id.btn_mall_category_4:
				// 跳转页面
				categoryItemClick(itemPosition,3);
				break;
			case R.id.btn_mall_category_5:
				// 跳转页面
				categoryItemClick(itemPosition,4);
				break;
			case R.id.btn_mall_category_6:
				// 跳转页面
				categoryItemClick(itemPosition,5);
				break;
			case R.id.btn_mall_category_7:
				// 跳转页面
				categoryItemClick(itemPosition,6);
				break;
			case R.id.btn_mall_category_8:
				// 跳转页面
				categoryItemClick(itemPosition,7);
				break;
			case R.id.btn_mall_category_9:
				// 跳转页面
				categoryItemClick(itemPosition,8);
				break;
				// list item click
			default:
				// Reached only for views not listed above. The tag must be a number, used as the
				// list position.
				int postion = Integer.parseInt(v.getTag().toString());
				MainInfoBean mallInfoBean = getItem(postion);
				jumpPageFromFragmentMall(mallInfoBean.getName(),mallInfoBean.getType(),mallInfoBean.getRefContent());
				break;
			}

		}
	};

	/**
	 * Must be a FragmentMain, since the click handlers cast it.
	 */
	public void setPreviousContext(Fragment previousContext) {
		this.previousContext = previousContext;
	}

	/**
	 * 点击事件逻辑处理
	 */
	private void  categoryItemClick(int itemPosition,int position){
		// The click is ignored unless the row is a category row and the button index is inside the
		// list. For example, with seven categories, the eighth button (index 7) fails 8 <= 7 and
		// does nothing.
		if (getItem(itemPosition).isCategory()&&position+1<=getItem(itemPosition).getCategory().getCategoryList().size()) {
			CategoryBean bean = (CategoryBean) getItem(itemPosition).getCategory().getCategoryList().get(position);
			String type = bean.getType();
			String refContent = bean.getRefContent();
			String name = bean.getName();
			// Type "8" goes to FragmentMain.toAllBrand. Every other type goes through the generic
			// jump.
			if ("8".equals(type)) {
				// 全部品牌
				((FragmentMain)previousContext).toAllBrand("");
			}else {
				// 直接跳转
				jumpPageFromFragmentMall(name,type,refContent);
			}
		}

	}

	/**
	 * 数据跳转（新接口）
	 * @param name
	 * @param type
	 * @param refContent
	 */
	public void jumpPageFromFragmentMall(String name,String type,String refContent){
		 // Bundles name, numeric type and reference content into a TransferBean, and lets Dao
		 // choose the target screen.
		 TransferBean	transBean = new TransferBean();
		 transBean.setName(name);
		 transBean.setRefContent(refContent);
		 // type must be a decimal integer string, or parseInt throws NumberFormatException.
		 transBean.setType(Integer.parseInt(type));

		 Dao.getInstance().jumpNormalEntrance(mAct, transBean, -1);

	}


	/*
	 * The listener of the gallery.
	 */
	OnPageChangeListener gallerySelectedListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Acts only when row 0 is the gallery, which is the only place this listener is
			// attached.
			if (getItem(0)!=null&&getItem(0).isGallery()) {
				mPosition=position;
				// getView with a null convertView inflates a new row and returns its holder. The
				// notifyDataSetChanged below is what rebinds the attached row, bringing its pager
				// and indicator to mPosition.
				GalleryItem item = (GalleryItem)getView(0, null, null).getTag();
				item.indicatorView.setCurrentPos(position);
				notifyDataSetChanged();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 * adapter item
	 *
	 */
	private class CategoryItem {
		/**
		 * Holds the background image and the nine fixed category buttons of a category row.
		 */
		ImageView allPic;
		Button btn_mall_category_1;
		Button btn_mall_category_2;
		Button btn_mall_category_3;
		Button btn_mall_category_4;
		Button btn_mall_category_5;
		Button btn_mall_category_6;
		Button btn_mall_category_7;
		Button btn_mall_category_8;
		Button btn_mall_category_9;
	}

	/**
	 * Pager, its current adapter and the page indicator of the gallery row. The adapter field is
	 * replaced on first load and on refresh.
	 */
	private class GalleryItem {
		ViewPager gallery;
		AdapterMallGalleryNew adapter;
		ImageIndicatorView indicatorView;
	}

	private class SingleGoodsItem {
		/**
		 * Index 0 is the left tile and index 1 is the right tile, sized for two beans.
		 */
		ImageView[] image = new ImageView[2];
		TextView[] name = new TextView[2];
		TextView[] brandName = new TextView[2];
		TextView[] price = new TextView[2];
		TextView[] rawPrice = new TextView[2];
		View[] item = new View[2];
		ImageView[] topImage = new ImageView[2];
		// 蒙板
		LinearLayout ll_singgoods_titlebar;
		RelativeLayout relative_left;
		RelativeLayout relative_right;
		TextView tv_singlegoods_sale;
		TextView tv_singlegoods_price;
		// 新增
		LinearLayout text_deserve_to_buy;
		// 第二行分割线
		View view_singlegoods_devider;
		// 空白控件
		TextView space;
	}

	/**
	 * Nine slots, each with a container, label and icon. Slot 5 shows either the fifth entry or
	 * the toggle. expandable is shown only for six or more entries.
	 */
	private class EnterItem {
		LinearLayout ll1;
		LinearLayout expandable;
		LinearLayout ll2;
		LinearLayout ll3;
		LinearLayout ll4;
		LinearLayout ll5;
		LinearLayout ll6;
		LinearLayout ll7;
		LinearLayout ll8;
		LinearLayout ll9;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;
		TextView text7;
		TextView text8;
		TextView text9;
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
		ImageView imageView4;
		ImageView imageView5;
		ImageView imageView6;
		ImageView imageView7;
		ImageView imageView8;
		ImageView imageView9;
		ImageView expandable_toggle_button;
	}


	/**
	 * rts item
	 */
	private class RTSItem {



		/**
		 * Views of an activity row. The header, two alternative banners, description, start time
		 * badge and footer are shown or hidden per bind.
		 */
		private View rts_devider, bottom_line;

		private LinearLayout line_content3_devider;

		//标题1
		private LinearLayout item_header_1_layout;
		private TextView item_header_1_title;
		private TextView item_header_1_des;

		//活动
		private ImageView  item_content_img,item_content_img2 ,item_content_tag;
		private RelativeLayout  item_des_layout,item_content_layout,item_content_layout2, rl_item_content_tag2;
		private TextView item_des_txt_left,item_des_txt_left2;
		private TextView sales_time;

		private View  view_blank;

		//标题2
		private RelativeLayout item_footer_1_content;
		private ImageView rts_arror,item_footer_1_line;
		private LinearLayout item_footer_1_layout;
		private TextView item_footer_1_content_name;


	}

	/**
	 * rts item action
	 */
	OnClickListener contentClickListener = new OnClickListener() {
		// Shared by both banners and the footer of activity rows.
		@Override
		public void onClick(View v) {
			// The tag must be the Integer position set during binding.
			int position = (Integer) v.getTag(); 
			RTSBean bean = getItem(position).getRtsBean();
			int type = bean.getType();
			String mName = "";
			String mType = "";
			String mRefContent = "";
			Class<?> mClass = null;

			// Picks name, type, reference and the related "more" activity from the sub-bean
			// matching the row type. Unknown types leave empty strings and no activity.
			switch (type) {
			// ReleaseBean
			case 1:
				mName = bean.getReleaseBean().getName();
				mType = bean.getReleaseBean().getType();
				mRefContent = bean.getReleaseBean().getRefContent();
				mClass = ActivityMoreReleases.class;
				break;
				// ThemeBean
			case 2:
				mName = bean.getThemeBean().getName();
				mType = bean.getThemeBean().getType();
				mRefContent = bean.getThemeBean().getRefContent();
				mClass = ActivityMoreThemes.class;
				break;
				// SaleBean
			case 3:
				mName = bean.getSaleBean().getName();
				mType = bean.getSaleBean().getType();
				mRefContent = bean.getSaleBean().getRefContent();
				mClass = ActivityMoreSales.class;
				break;
			default:
				break;
			}

			switch (v.getId()) {
			//专题活动
			case R.id.item_content_layout:
			case R.id.item_content_layout2:
				//清仓未开始
				if(bean.isShowDes()&&bean.getType()==3){

					// The start time is a millisecond string. It is compared with the local clock
					// plus the offset stored by PreferencesTool. For example, start 1,000,000
					// against a current time of 999,000 shows the toast and stops.
					long startTime = Long.valueOf(bean.getSaleBean().getStartTime());
					long curTime = System.currentTimeMillis()+PreferencesTool.getDifferenceTime(mContext);
					if (curTime<startTime) {
						GlobalUtils.showToast(mContext,mContext.getString(R.string.not_open_tip,bean.getSaleBean().getStartTag()));
						return;
					}
				}
				((FragmentMain)previousContext).changeIsRefreshGallery(false);
				//专题
				if (bean.getType() == 1) {
					// Records a tracking call with a code per type (2, 3 or 4), plus the row's
					// group and index.
					Dao.getInstance().buryingPoint(2,bean.getGroupId(),bean.getTypeIndex());
				} else if (bean.getType() == 2) {
					//风格
					Dao.getInstance().buryingPoint(3,bean.getGroupId(),bean.getTypeIndex());
				}else if (bean.getType() == 3) {
					//清仓
					Dao.getInstance().buryingPoint(4,bean.getGroupId(),bean.getTypeIndex());
				}

				// 统一跳转方式 --新接口统一跳转
				TransferBean transferBean = new TransferBean();
				transferBean.setName(mName);
				// mType must be a numeric string here, or Integer.valueOf throws.
				transferBean.setType(Integer.valueOf(mType));
				transferBean.setRefContent(mRefContent);
				Dao.getInstance().jumpNormalEntrance(mAct, transferBean, -1);


				break;
				//专题活动button
			case R.id.item_footer_1_layout:
				((FragmentMain)previousContext).changeIsRefreshGallery(false);
				// The footer starts the "more" activity for the type. With an unknown type, no
				// activity is set and nothing opens.
				if (mClass!=null) {
					mContext.startActivity(new Intent(mContext,mClass));
				}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * position is the index in the entry list, not the list position. The icon is requested at the
	 * square size computed in the constructor.
	 */
	private void fillEnterData(EnterItem enterItem, LinearLayout ll,
			ImageView currentImageView, TextView tv, int position, MainInfoBean infoBean) {
		String url = Dao.getInstance().newBuildImageURL(infoBean.getEnterBeanList().get(position).getPic(),width,width);
		ImageLoader.getInstance().displayImage(url, currentImageView);
		tv.setText(infoBean.getEnterBeanList().get(position).getName());
		// Making the slot visible undoes any hiding left by clearEnterData in an earlier bind of
		// this recycled row.
		ll.setVisibility(View.VISIBLE);
	}

	/**
	 * position here is the entry count, with 9 meaning more than eight. isShowMore chooses between
	 * a wrapping height and a fixed one-row height.
	 */
	private void resetEnterViewHeight(int position, TextView tv, View convertView, boolean isShowMore) {
		// 扩展标题
		if (Config.getBoolean(mContext, "is_enter_item_expand", false)) {
			// Five entries are skipped, because text5 then holds the fifth entry's name. When
			// expanded, every other count gets the collapse label. When collapsed, only counts
			// above five get the "more" label. Below five, text5 sits in a hidden slot.
			if (position!=5) {
				tv.setText(R.string.enter_shouqi);
			}
		}else{
			// 大于5 显示更多
			if (position!=5) {
				if (position>5) {
					tv.setText(R.string.enter_more);
				}
			}



		}
		// The params can be null before the list attaches the row, so they are checked before the
		// height is changed.
		if (isShowMore){
			if (convertView.getLayoutParams()!=null) {
				convertView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
		}else{
			if (convertView.getLayoutParams()!=null) {
				// The one-row height is an icon plus ui_36_dip, for example 176 + 54 = 230 px.
				convertView.getLayoutParams().height = width + mContext.getResources().getDimensionPixelSize(R.dimen.ui_36_dip);
			}

		}
	}

	/**
	 * Hides the slots that the given count leaves empty. INVISIBLE keeps their space in the row,
	 * and expandable is hidden for five or fewer entries. Counts above eight change nothing.
	 */
	private void clearEnterData(int numCount,EnterItem enterItem) {
		switch (numCount) {
		case 1:
			enterItem.expandable.setVisibility(View.GONE);
			enterItem.ll2.setVisibility(View.INVISIBLE);
			enterItem.ll3.setVisibility(View.INVISIBLE);
			enterItem.ll4.setVisibility(View.INVISIBLE);
			enterItem.ll5.setVisibility(View.INVISIBLE);
			enterItem.ll6.setVisibility(View.INVISIBLE);
			enterItem.ll7.setVisibility(View.INVISIBLE);
			enterItem.ll8.setVisibility(View.INVISIBLE);
			enterItem.ll9.setVisibility(View.INVISIBLE);
			break;

		case 2:
			enterItem.expandable.setVisibility(View.GONE);
			enterItem.ll3.setVisibility(View.INVISIBLE);
			enterItem.ll4.setVisibility(View.INVISIBLE);
			enterItem.ll5.setVisibility(View.INVISIBLE);
			enterItem.ll6.setVisibility(View.INVISIBLE);
			enterItem.ll7.setVisibility(View.INVISIBLE);
			enterItem.ll8.setVisibility(View.INVISIBLE);
			enterItem.ll9.setVisibility(View.INVISIBLE);
			break;

		case 3:
			enterItem.expandable.setVisibility(View.GONE);
			enterItem.ll4.setVisibility(View.INVISIBLE);
			enterItem.ll5.setVisibility(View.INVISIBLE);
			enterItem.ll6.setVisibility(View.INVISIBLE);
			enterItem.ll7.setVisibility(View.INVISIBLE);
			enterItem.ll8.setVisibility(View.INVISIBLE);
			enterItem.ll9.setVisibility(View.INVISIBLE);
			break;

		case 4:
			enterItem.expandable.setVisibility(View.GONE);
			enterItem.ll5.setVisibility(View.INVISIBLE);
			enterItem.ll6.setVisibility(View.INVISIBLE);
			enterItem.ll7.setVisibility(View.INVISIBLE);
			enterItem.ll8.setVisibility(View.INVISIBLE);
			enterItem.ll9.setVisibility(View.INVISIBLE);
			break;

		case 5:
			enterItem.expandable.setVisibility(View.GONE);

			enterItem.ll6.setVisibility(View.INVISIBLE);
			enterItem.ll7.setVisibility(View.INVISIBLE);
			enterItem.ll8.setVisibility(View.INVISIBLE);
			enterItem.ll9.setVisibility(View.INVISIBLE);

			break;
		// Six entries fill slots 1 to 4, 6 and 7, so only slots 8 and 9 are hidden. Slot 5 is
		// handled by getView for the toggle.
		case 6:
			enterItem.expandable.setVisibility(View.VISIBLE);
			enterItem.ll8.setVisibility(View.INVISIBLE);
			enterItem.ll9.setVisibility(View.INVISIBLE);

			break;
		case 7:
			enterItem.expandable.setVisibility(View.VISIBLE);
			enterItem.ll9.setVisibility(View.INVISIBLE);
			break;
		case 8:
			enterItem.expandable.setVisibility(View.VISIBLE);
			break;

		default:
			break;

		}
	}


	/**
	 * Handles taps on single goods tiles, reading the RecommendBean that fillData2ItemView stores
	 * as the tile tag. A tile with no bean does nothing.
	 */
	@Override
	public void onClick(View v) {
		final RecommendBean bean = (RecommendBean) v.getTag();
		// 埋点
		if (null != bean) {
			// Buying type 0 is recorded with code 5 and type 1 with code 6. Other types record
			// nothing but still open the details.
			if(bean.getBuryingType()==0){
				//精品
				Dao.getInstance().buryingPoint(5,bean.getTypeIndex());
			}else if(bean.getBuryingType()==1) {
				//秒杀
				Dao.getInstance().buryingPoint(6,bean.getTypeIndex());
			}

			((FragmentMain)previousContext).setOnResumeFromSingleGoods(true);
			// The bean's type index is used as the product position for the details screen.
			int position = bean.getTypeIndex();
			Intent data = new Intent(getContext(),
					ActivityNewProductDetails.class);


			data.putExtra("type",1);
			data.putExtra("hash_code", String.valueOf(((FragmentMain)previousContext).hashCode()));
			// The page index, position and type are stored in the DetailInfoBean singleton, keyed
			// by the fragment's hashCode as a string. The same key is passed as the "hash_code"
			// extra.
			DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(((FragmentMain)previousContext).hashCode()),1);
			DetailInfoBean.INSTANCE.setPosition(String.valueOf(((FragmentMain)previousContext).hashCode()), position);
			DetailInfoBean.INSTANCE.setType(String.valueOf(((FragmentMain) previousContext).hashCode()), 10007);
			getContext().startActivity(data);
		}
	}


	/**
	 * Holds the grid container, the header for all brands and the brand adapter, which is created
	 * once per holder.
	 */
	private class BrandItem {
		LinearLayout ll_girdview;
		RelativeLayout rl_main_allhotbrand;
		AdapterMainHotBrand adapterMainHotBrand;
	}

}
