/*
 * Renders a product-campaign list in which each row is one of five kinds: a head banner, up to
 * three coupon images, a sort-and-filter bar, a pair of product cards, or an empty placeholder.
 * getItemViewType picks the kind from flags on each ListActiveBean. getView reuses or inflates the
 * matching holder, then binds it from that bean. onClick turns taps into messages on the supplied
 * Handler, or into direct calls on the hosting ActivityActProductList. Adapter-wide state is
 * shared by every row: the filter strip's scroll offset, the price and filter toggles, the Top10
 * flag and the coupon flag. Callers should set the Top10 and coupon flags before rows bind,
 * because rank badges and product click positions depend on them.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityActProductList;
import com.ixmezo.bean._260.list.ListActiveBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean.product.AttributeBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

import java.util.List;

/**
 * Each list element is a ListActiveBean describing one whole row. The adapter is its own click
 * listener for every clickable child view, and onClick tells the sources apart by view id.
 */
public class AdapterActiveProductList extends
		ImageLoadAdapter<ListActiveBean, Extra> implements View.OnClickListener {

	/**
	 * Row type ids. They must stay in the range 0 to IMTEM_COUNT minus 1, because ListView uses
	 * them to index its per-type recycling pools.
	 */
	private final int TYPE_HEAD_VIEW = 0;
	private final int TYPE_COUPON_VIEW = 1;
	private final int TYPE_CONDITION_VIEW = 2;
	private final int TYPE_PRODUCT_VIEW = 3;
	private final int TYPE_EMPTY_VIEW = 4;
	private final int IMTEM_COUNT = 5;
	private Context mContext;
	private Handler mHandler;
	private int hashCode;

	/**
	 * Screen width in pixels, read once. Every image and row size below is derived from it.
	 */
	private final int IMAGE_LAYOUT_WIDTH;

	/**
	 * Target size of each product card image. The width is half the screen minus ui_6_dip; the
	 * height keeps a 354:472 ratio. For example, on a 720px screen with ui_6_dip = 9px, the width
	 * is (720-9)/2 = 355 and the height is 355*472/354 = 473 (integer division).
	 */
	private final Extra mExtra;
	private final int IMAGE_WIDTH;
	private final int IMAGE_HEIGHT;
	/**
	 * Format pattern from common_list_price. fillItemViewWithData fills it with the per-user price
	 * string.
	 */
	private final String PRICE_DOLLOR;
	private String mPriceTag = "";
	private String mPriceDesc = "";

	/**
	 * Flipped on every price tap. While true, the next tap sends arg1 = 3 and then sets the flag
	 * to false. While false, the next tap sends arg1 = 4 and sets it back to true.
	 */
	private boolean nextPriceAsc = true; // 判断当前按照价格的由高到底还是由低到高排列
	/**
	 * Same alternation for the filter button: true sends arg1 = 2 on the next tap, false sends
	 * arg1 = 1.
	 */
	private boolean nextFilterDown = true; 
	private boolean isFilterDownIvShow = true;
	
	/**
	 * Last settled horizontal offset of the filter strip. It is written by the touch poller in
	 * getView or by setCurrentX, and every condition-row bind scrolls to it so recycled rows keep
	 * one shared position.
	 */
	private int horScrollViewX = 0;

	/**
	 * Working fields for the product-click branch of onClick. They keep their last values when a
	 * clicked view lacks the expected tags.
	 */
	private int index;
	private int proudctListPosition;
	private int productCurrentPosition;
	/**
	 * When true, product rows at fixed list positions get ranking badges instead of status tags;
	 * see fillItemViewWithData.
	 */
	private boolean TopTag; // 判断是否是Top10
	public boolean getTopTag() {
		return TopTag;
	}
	public void setTopTag(boolean bool) {
		this.TopTag = bool;
	}
	
	private String mCaller;
	private String mTopicId;

	public void setOriginalCaller(String caller) {
		mCaller = caller;
	}

	/**
	 * Each array has two slots: slot 0 is the left card (list_item_left) and slot 1 is the right
	 * card (list_item_right). A product row's bean must therefore hold at most two products.
	 */
	static class ProductViewHolder {
		public TextView[] product_status = new TextView[2];
		public ImageView[] top_image = new ImageView[2];
		public ImageView[] promologo_image = new ImageView[2];
		public ImageView[] sale_image = new ImageView[2];
		public ImageView[] country_image = new ImageView[2];
		public ImageView[] image = new ImageView[2];
		public RelativeLayout[] rl_image = new RelativeLayout[2];
		public TextView[] name = new TextView[2];
		public TextView[] brandName = new TextView[2];
		public TextView[] price = new TextView[2];
		public TextView[] product_price_title = new TextView[2];
		public TextView[] price_desc = new TextView[2];
		public View item_devider;
		public View[] item = new View[2];
		public View[] itemLayout = new View[2];
	}

	/**
	 * Passes Dao's cache directory and the txt_white color twice to ImageLoadAdapter. It then
	 * computes every pixel size once from the display metrics, so binding a row only reads these
	 * fields. The context is later cast to ActivityActProductList, so it must be that activity.
	 */
	public AdapterActiveProductList(Context context, ViewGroup listView,
			Handler handler, int hashCode) {
		super(context, Dao.getInstance().getCacheDir(), true,
				R.color.txt_white, R.color.txt_white);

		mContext = context;
		mHandler = handler;
		this.hashCode = hashCode;

		this.IMAGE_LAYOUT_WIDTH = context.getResources().getDisplayMetrics().widthPixels;

		mExtra = new Extra();
		mExtra.width = (IMAGE_LAYOUT_WIDTH - context.getResources()
				.getDimensionPixelSize(R.dimen.ui_6_dip)) / 2;
		// Integer arithmetic: the multiplication happens before the division, so the ratio is not
		// lost to truncation.
		mExtra.heigth = mExtra.width * 472 / 354;

		// Two-thirds of the card image size, truncated toward zero by the int cast.
		IMAGE_WIDTH = (int) (mExtra.width * 0.6666667F);
		IMAGE_HEIGHT = (int) (mExtra.heigth * 0.6666667F);
		
		PRICE_DOLLOR = context.getString(R.string.common_list_price);
		
		// Same 720:304 aspect as the head banner. On a 1080px screen this gives 1080*304/720 =
		// 456.
		TOP_IMAGE_HEIGHT = IMAGE_LAYOUT_WIDTH*304/720;
	}

	/**
	 * The flags are tested in a fixed order (head, coupon, condition, product), and the first true
	 * flag wins. A bean with none of them set becomes an empty row. The initial value is always
	 * overwritten.
	 */
	@Override
	public int getItemViewType(int position) {
		int type=TYPE_CONDITION_VIEW;
		
		if (getItem(position).isHeadView())
			type= TYPE_HEAD_VIEW;
		else if(getItem(position).isCouponView())
			type= TYPE_COUPON_VIEW;
		else if(getItem(position).isConditionView())
			type= TYPE_CONDITION_VIEW;
		else if (getItem(position).isProductView())
			type= TYPE_PRODUCT_VIEW;
		else
			type= TYPE_EMPTY_VIEW;
		
		return type;
	}

	/**
	 * Must equal the number of distinct type ids. ListView then only hands getView a convertView
	 * built for the same type, which makes the getTag casts in getView sound.
	 */
	@Override
	public int getViewTypeCount() {
		return IMTEM_COUNT;
	}

	private int SALES_POSITION;

	public int getSALES_POSITION() {
		return SALES_POSITION;
	}

	public void setSALES_POSITION(int sALES_POSITION) {
		SALES_POSITION = sALES_POSITION;
	}
	
	/**
	 * True when the coupon row occupies a list slot. This shifts every product row down by one,
	 * which changes both the rank-badge positions and the product index computed in onClick.
	 */
	private boolean isCouponExist;
	
	public boolean isCouponExist() {
		return isCouponExist;
	}
	public void setCouponExist(boolean isCouponExist) {
		this.isCouponExist = isCouponExist;
	}
	/**
	 * Holder for the head banner row; its one image is sized to full width at inflate time.
	 */
	class HeadViewHolder{
		ImageView mHeadImageView;
	}
	
	/**
	 * Three fixed coupon slots. fillDataInCouponItem shows as many as the bean has coupons, at
	 * most three.
	 */
	class CouponViewHolder{
		ImageView mCouponImageView1;
		ImageView mCouponImageView2;
		ImageView mCouponImageView3;
	}
	
	/**
	 * Holder for the sort and filter bar: the sort labels, the price arrows, the filter arrows and
	 * the horizontal strip of attribute chips.
	 */
	class ConditionViewHolder{
		View category_filter_line;
		TextView mByFilterText;
		public  View adapter_filter_line;
		public HorizontalScrollView filterwords_horlistview;
		public View filter_devider_up;
		public View white_divider; 
		
		TextView mByNewText;
		TextView mByDefaultText;
		TextView mByHotText;
		TextView mByPriceText;
		public RelativeLayout filter_by_price;
		public RelativeLayout filter_by_filter;
		ImageView mByPriceUpIV;
		ImageView mByPriceDownIV;
		public LinearLayout ll_filterscrollview;
		public ImageView iv_by_filter_down;
		public ImageView iv_by_filter_up;
	}
	
	/**
	 * Holder for the placeholder shown when a row matches no other type.
	 */
	class EmptyViewHolder{
		RelativeLayout mEmptyLayout;
	}
	
	/**
	 * Works in two passes. The first either recovers the holder from a recycled view or inflates
	 * the layout and builds a new holder, according to the row type. The second binds the current
	 * bean into that holder. Only the holder variable for the current type is non-null when the
	 * second pass runs.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HeadViewHolder mHeadViewHolder = null;
		CouponViewHolder mCouponViewHolder = null;
		ConditionViewHolder mConditionViewHolder = null;
		ProductViewHolder mProductViewHolder = null;
		EmptyViewHolder mEmptyViewHolder = null;
		
		
		
		int type = getItemViewType(position);
		
		// A recycled view always comes from the same type pool, so its tag is that type's holder.
		if(convertView!=null){
			
			switch (type) {
			case  TYPE_HEAD_VIEW:
				mHeadViewHolder = (HeadViewHolder)convertView.getTag();
				break;
			case TYPE_COUPON_VIEW:
				mCouponViewHolder = (CouponViewHolder)convertView.getTag();
				break;
			case TYPE_CONDITION_VIEW:
				mConditionViewHolder = (ConditionViewHolder)convertView.getTag();
				break;
			case TYPE_PRODUCT_VIEW:
				mProductViewHolder = (ProductViewHolder)convertView.getTag();
				break;
			case TYPE_EMPTY_VIEW:
				mEmptyViewHolder = (EmptyViewHolder)convertView.getTag();
				break;
			}
		}else{
			switch (type) {
			case TYPE_HEAD_VIEW:
				mHeadViewHolder  = new HeadViewHolder();
				// Inflated without a parent, so the image's size is set explicitly here rather
				// than taken from the layout root. For example, a 720px-wide screen gives a
				// 720x304 banner.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_active_head_view, null);
				mHeadViewHolder.mHeadImageView = (ImageView) convertView.findViewById(R.id.head_view);
				ViewGroup.LayoutParams paramsHead=mHeadViewHolder.mHeadImageView.getLayoutParams();
				paramsHead.height=IMAGE_LAYOUT_WIDTH*304/720;
				paramsHead.width=IMAGE_LAYOUT_WIDTH;
				convertView.setTag(mHeadViewHolder);
				break;
			case TYPE_COUPON_VIEW:
				mCouponViewHolder  = new CouponViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_active_coupon_view, null);
				mCouponViewHolder.mCouponImageView1 = (ImageView) convertView.findViewById(R.id.iv_coupon1);
				mCouponViewHolder.mCouponImageView2 = (ImageView) convertView.findViewById(R.id.iv_coupon2);
				mCouponViewHolder.mCouponImageView3 = (ImageView) convertView.findViewById(R.id.iv_coupon3);
				convertView.setTag(mCouponViewHolder);
				break;
			case TYPE_CONDITION_VIEW:
				mConditionViewHolder  = new ConditionViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_brandlist_filter, null);
				mConditionViewHolder.adapter_filter_line = convertView.findViewById(R.id.line_devider_brandproduct_filter);
				mConditionViewHolder.filterwords_horlistview = (HorizontalScrollView)convertView.findViewById(R.id.filterwords_horlistview);
			    mConditionViewHolder.filterwords_horlistview.setVisibility(View.VISIBLE);
				mConditionViewHolder.ll_filterscrollview = (LinearLayout)convertView.findViewById(R.id.ll_filterscrollview);
				mConditionViewHolder.filter_devider_up = convertView.findViewById(R.id.filter_devider_up);
				mConditionViewHolder.white_divider = convertView.findViewById(R.id.white_divider);
				mConditionViewHolder.white_divider.setVisibility(View.INVISIBLE);
				
				mConditionViewHolder.category_filter_line = convertView.findViewById(R.id.category_filter_line);
				
				mConditionViewHolder.mByNewText = (TextView)convertView.findViewById(R.id.tv_by_new);
				mConditionViewHolder.mByHotText = (TextView)convertView.findViewById(R.id.tv_by_hot);
				mConditionViewHolder.mByPriceText = (TextView)convertView.findViewById(R.id.tv_by_price);
				mConditionViewHolder.filter_by_price = (RelativeLayout)convertView.findViewById(R.id.filter_by_price);
				
				mConditionViewHolder.mByDefaultText= (TextView) convertView.findViewById(R.id.tv_by_default);
				mConditionViewHolder.filter_by_filter = (RelativeLayout)convertView.findViewById(R.id.filter_by_filter);
				mConditionViewHolder.mByPriceUpIV = (ImageView)convertView.findViewById(R.id.iv_by_price_up);
				mConditionViewHolder.mByPriceDownIV = (ImageView)convertView.findViewById(R.id.iv_by_price_down);
				mConditionViewHolder.iv_by_filter_down = (ImageView)convertView.findViewById(R.id.iv_by_filter_down);
				mConditionViewHolder.iv_by_filter_up = (ImageView)convertView.findViewById(R.id.iv_by_filter_up);
				// The filter up arrow starts hidden. During binding, the bean's isByFilterUp or
				// isByFilterDown flag decides which arrow shows.
				mConditionViewHolder.iv_by_filter_up.setVisibility(View.GONE);
				
				mConditionViewHolder.mByNewText.setOnClickListener(this);
				mConditionViewHolder.mByHotText.setOnClickListener(this);
				mConditionViewHolder.mByPriceText.setOnClickListener(this);
				mConditionViewHolder.filter_by_price.setOnClickListener(this);
				mConditionViewHolder.mByDefaultText.setOnClickListener(this);
				// On ACTION_MOVE it tells the host to dismiss any popup. On ACTION_UP it starts
				// polling the strip's scrollX every 50 ms until the value stops changing, so a
				// fling is only recorded once it settles.
				mConditionViewHolder.filterwords_horlistview.setOnTouchListener(new View.OnTouchListener() {
					
					
					private int lastX = 0;
					// Tags the poll messages so handleMessage only reacts to messages this
					// listener posted.
					private int touchEventId = -9983761;
					// 轮询滚动位置，停止滚动后记录并通知页面
					Handler handler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							View scroller = (View) msg.obj;
							// Example: the finger lifts at x=100 while lastX is 0. The first poll
							// sees 100 != 0, reschedules and stores 100. The next poll sees 140,
							// reschedules and stores 140. The one after that sees 140 again, so it
							// saves 140 and notifies the activity.
							if (msg.what == touchEventId) {
								if (lastX == scroller.getScrollX()) {
									// The shared offset is updated first, so the next bind of any
									// condition row restores it. The activity is then told the
									// final position.
									horScrollViewX = lastX;
									((ActivityActProductList)mContext).refreshScrollViewPosition(horScrollViewX);
								} else {
									handler.sendMessageDelayed(
											handler.obtainMessage(touchEventId,
													scroller), 50);
									lastX = scroller.getScrollX();

								}
							}
						}
					};
					
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							Message msg = Message.obtain();
							msg.what = Constant.WHAT_POPUP_DISMISS;
							mHandler.sendMessage(msg);
						}
						
						if(event.getAction() == MotionEvent.ACTION_UP){
							handler.sendMessageDelayed(handler.obtainMessage(touchEventId,
									v), 50);
						}
						// Returning false leaves the touch unconsumed, so the HorizontalScrollView
						// still scrolls normally.
						return false;
					}
				});
				
				mConditionViewHolder.filter_by_filter.setOnClickListener(this);
				// The filter button carries the category divider as its plain tag. onClick
				// forwards that view as msg.obj with WHAT_BY_FILTER.
				mConditionViewHolder.filter_by_filter.setTag(mConditionViewHolder.category_filter_line);
				// The row position is stored under key_tag_object, and the holder as the plain
				// tag, so the two tags do not collide.
				convertView.setTag(R.string.key_tag_object, position);
				convertView.setTag(mConditionViewHolder);
				break;
			case TYPE_PRODUCT_VIEW:
				mProductViewHolder = new ProductViewHolder();
				
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.adapter_layout_product_lists, null);
				
				mProductViewHolder.item_devider = convertView
						.findViewById(R.id.item_devider);
				
				int[] rootLayoutResIds = { R.id.list_item_left,
						R.id.list_item_right };

				// One LayoutParams pair is shared by both cards. Both card images and their
				// containers get the mExtra size.
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
						mExtra.width, mExtra.heigth);
				LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
						mExtra.width, mExtra.heigth);
				for (int i = 0; i < rootLayoutResIds.length; i++) {
					mProductViewHolder.item[i] = convertView
							.findViewById(rootLayoutResIds[i]);
					mProductViewHolder.image[i] = (ImageView) mProductViewHolder.item[i]
							.findViewById(R.id.product_image);
					mProductViewHolder.rl_image[i] = (RelativeLayout) mProductViewHolder.item[i]
							.findViewById(R.id.rl_image);
					mProductViewHolder.top_image[i] = (ImageView) mProductViewHolder.item[i]
							.findViewById(R.id.top_image);

					mProductViewHolder.country_image[i] = (ImageView) mProductViewHolder.item[i]
							.findViewById(R.id.country_image);
					mProductViewHolder.promologo_image[i] = (ImageView) mProductViewHolder.item[i]
							.findViewById(R.id.promologo_image);
					mProductViewHolder.sale_image[i] = (ImageView) mProductViewHolder.item[i]
							.findViewById(R.id.sale_image);

					mProductViewHolder.image[i].setLayoutParams(p);
					mProductViewHolder.rl_image[i].setLayoutParams(pp);
					
					mProductViewHolder.product_status[i] = (TextView) mProductViewHolder.item[i]
							.findViewById(R.id.product_status);
					mProductViewHolder.name[i] = (TextView) mProductViewHolder.item[i]
							.findViewById(R.id.product_name);
					mProductViewHolder.brandName[i] = (TextView) mProductViewHolder.item[i]
							.findViewById(R.id.brand_name);
					mProductViewHolder.price[i] = (TextView) mProductViewHolder.item[i]
							.findViewById(R.id.product_price);
					mProductViewHolder.product_price_title[i] = (TextView) mProductViewHolder.item[i]
							.findViewById(R.id.product_price_title);
					mProductViewHolder.price_desc[i] = (TextView) mProductViewHolder.item[i]
							.findViewById(R.id.price_desc);
					// Card root ids match none of onClick's explicit cases, so taps on them fall
					// to the default branch, which reads the tags that fillData2ItemView sets.
					mProductViewHolder.item[i].setOnClickListener(this);
				}
				convertView.setTag(mProductViewHolder);
				break;
			case TYPE_EMPTY_VIEW:
				mEmptyViewHolder = new EmptyViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.list_empty_view_2, null);
				mEmptyViewHolder.mEmptyLayout = (RelativeLayout) convertView
						.findViewById(R.id.empty_view);
				((TextView) convertView.findViewById(R.id.list_empty_message))
						.setText(R.string.product_empty_2);
				((ImageView) convertView.findViewById(R.id.empty_icon))
						.setImageResource(R.drawable.ic_attention);
				convertView.setTag(mEmptyViewHolder);
				break;
			}
			
		}
		
		// Binding pass: every row type refreshes its content here, whether its view was just
		// inflated or recycled.
		switch (type) {
		case TYPE_HEAD_VIEW:	
			ListHeadBean mHeadBean = getItem(position).getmListHeadBean();
			// Asks Dao for a 720x304 version of the banner logo, matching the size the banner
			// image was given.
			String url=Dao.getInstance().newBuildImageURL(mHeadBean.getLogo(), 720, 304);
			ImageLoader.getInstance().displayImage(url, mHeadViewHolder.mHeadImageView);
			break;
		case TYPE_COUPON_VIEW:
			fillDataInCouponItem(convertView,position,mCouponViewHolder);
			break;
			
		case TYPE_CONDITION_VIEW:

			// Restores the shared scroll offset so the strip does not jump when this row is
			// rebound.
			mConditionViewHolder.filterwords_horlistview.scrollTo(horScrollViewX, 0);
			// Default is marked selected first, then each flag block below rewrites all four sort
			// labels and both price arrows. If several flags are set, the last matching block
			// wins, and isByDefault is checked last.
			mConditionViewHolder.mByDefaultText.setSelected(true);
			if(getItem(position).isShowLine()){
				mConditionViewHolder.filter_devider_up.setVisibility(View.VISIBLE);
			} else{
				mConditionViewHolder.filter_devider_up.setVisibility(View.GONE);
			}
			
			if(getItem(position).isByNew()){
				mConditionViewHolder.mByNewText.setSelected(true);
				mConditionViewHolder.mByHotText.setSelected(false);
				mConditionViewHolder.mByDefaultText.setSelected(false);
				mConditionViewHolder.mByPriceText.setSelected(false);
				mConditionViewHolder.mByPriceUpIV.setImageResource(R.drawable.ic_up_gray_arrow_product);
				mConditionViewHolder.mByPriceDownIV.setImageResource(R.drawable.ic_down_gray_arrow_product);
			}
			
			if(getItem(position).isByHot()){
				mConditionViewHolder.mByHotText.setSelected(true);
				mConditionViewHolder.mByNewText.setSelected(false);
				mConditionViewHolder.mByPriceText.setSelected(false);
				mConditionViewHolder.mByDefaultText.setSelected(false);
				mConditionViewHolder.mByPriceUpIV.setImageResource(R.drawable.ic_up_gray_arrow_product);
				mConditionViewHolder.mByPriceDownIV.setImageResource(R.drawable.ic_down_gray_arrow_product);
			}
			
			if(getItem(position).isByPriceUp()){
				mConditionViewHolder.mByNewText.setSelected(false);
				mConditionViewHolder.mByHotText.setSelected(false);
				mConditionViewHolder.mByDefaultText.setSelected(false);
				mConditionViewHolder.mByPriceText.setSelected(true);
				mConditionViewHolder.mByPriceUpIV.setImageResource(R.drawable.ic_260_red_point_up);
				mConditionViewHolder.mByPriceDownIV.setImageResource(R.drawable.ic_down_gray_arrow_product);
			}
			
			if(getItem(position).isByPriceDown()){
				mConditionViewHolder.mByNewText.setSelected(false);
				mConditionViewHolder.mByHotText.setSelected(false);
				mConditionViewHolder.mByDefaultText.setSelected(false);
				mConditionViewHolder.mByPriceText.setSelected(true);
				mConditionViewHolder.mByPriceUpIV.setImageResource(R.drawable.ic_up_gray_arrow_product);
				mConditionViewHolder.mByPriceDownIV.setImageResource(R.drawable.ic_260_red_point_down);
			}
			
			// When both filter flags are set, the down arrow wins because it is applied second.
			// When neither is set, the arrows keep whatever state the recycled view had.
			if(getItem(position).isByFilterUp()){
				mConditionViewHolder.iv_by_filter_up.setVisibility(View.VISIBLE);
				mConditionViewHolder.iv_by_filter_down.setVisibility(View.GONE);
			}
			
			if(getItem(position).isByFilterDown()){
				mConditionViewHolder.iv_by_filter_down.setVisibility(View.VISIBLE);
				mConditionViewHolder.iv_by_filter_up.setVisibility(View.GONE);
			}
			if(getItem(position).isByDefault()){
				mConditionViewHolder.mByDefaultText.setSelected(true);
				mConditionViewHolder.mByHotText.setSelected(false);
				mConditionViewHolder.mByNewText.setSelected(false);
				mConditionViewHolder.mByPriceText.setSelected(false);
				mConditionViewHolder.mByPriceUpIV.setImageResource(R.drawable.ic_up_gray_arrow_product);
				mConditionViewHolder.mByPriceDownIV.setImageResource(R.drawable.ic_down_gray_arrow_product);
			}
			refreshFilterScrollView(mConditionViewHolder,getItem(position));
			break;
			
		case TYPE_PRODUCT_VIEW:
			

			// A blank-view row is stretched to the screen height minus ui_127_dip so a short
			// result still fills the page. Otherwise the row wraps its content.
			if (getItem(position).isShowBlankView()) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						mContext.getResources().getDisplayMetrics().heightPixels
								- mContext
										.getResources()
										.getDimensionPixelSize(
												R.dimen.ui_127_dip)));
			} else {
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
			}
			
			// This local index hides the field of the same name. It counts 0 then 1 to route the
			// first product to the left card and the second to the right. A null entry clears its
			// card instead of filling it.
			int index = 0;
			for (ListProductBean listbean : getItem(position)
					.getmDoubleProduct()) {
				fillData2ItemView(listbean, mProductViewHolder, index,position);
				index++;
			}
			
			break;
		case TYPE_EMPTY_VIEW:
			// The placeholder fills the screen height minus ui_85_dip. The message and icon are
			// set again on every bind, as well as at inflate time.
			mEmptyViewHolder.mEmptyLayout
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							mContext.getResources().getDisplayMetrics().heightPixels
									- mContext
											.getResources()
											.getDimensionPixelSize(
													R.dimen.ui_85_dip)));
			((TextView) mEmptyViewHolder.mEmptyLayout.findViewById(R.id.list_empty_message))
					.setText(R.string.product_empty_2);
			((ImageView) mEmptyViewHolder.mEmptyLayout.findViewById(R.id.empty_icon))
					.setImageResource(R.drawable.ic_attention);
			mEmptyViewHolder.mEmptyLayout.setVisibility(View.VISIBLE);
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Does nothing when the bean's coupon list is null or empty. Otherwise each coupon image is
	 * (screen width - ui_39_dip)/3 wide and ui_50_dip tall. For example, on a 1080px screen with
	 * ui_39_dip = 117px, each image is 321px wide. Slot 1 always shows; slots 2 and 3 show only
	 * when the list has at least 2 or 3 entries. Entries beyond the third are ignored.
	 */
	public void fillDataInCouponItem(View convertView, int position,CouponViewHolder mCouponViewHolder){
		List<ListCouponInfo> mCouponList = getItem(position).getmCouponList();
		if(mCouponList!=null  && mCouponList.size()>0){
			convertView.setVisibility(View.VISIBLE);
			 int imageCouponWidth = (IMAGE_LAYOUT_WIDTH-mContext.getResources().getDimensionPixelSize(R.dimen.ui_39_dip))/3; 
			 int imageCouponHeight = mContext.getResources().getDimensionPixelSize(R.dimen.ui_50_dip);
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageCouponWidth,imageCouponHeight);
			 mCouponViewHolder.mCouponImageView1.setLayoutParams(params);
			 mCouponViewHolder.mCouponImageView2.setLayoutParams(params);
			 mCouponViewHolder.mCouponImageView3.setLayoutParams(params);
			 mCouponViewHolder.mCouponImageView1.setOnClickListener(this);
			 // The row position tag lets onClick look the coupon list up again and read the code
			 // at this slot.
			 mCouponViewHolder.mCouponImageView1.setTag(R.string.key_tag_object, position);
			 ListCouponInfo couponInfo = mCouponList.get(0);
			 mCouponViewHolder.mCouponImageView1.setVisibility(View.VISIBLE);
			 String url = Dao.getInstance().newBuildImageURL(couponInfo.getPic(), imageCouponWidth, imageCouponHeight);
			 ImageLoader.getInstance().displayImage(url, mCouponViewHolder.mCouponImageView1);
			 // Hidden slots are set to GONE, so the visible coupons keep their fixed width without
			 // leaving gaps.
			 if(mCouponList.size()>=2){
				 mCouponViewHolder.mCouponImageView2.setOnClickListener(this);
				 mCouponViewHolder.mCouponImageView2.setTag(R.string.key_tag_object, position);
				 ListCouponInfo couponInfo2 = mCouponList.get(1);
				 mCouponViewHolder.mCouponImageView2.setVisibility(View.VISIBLE);
				 String url2 = Dao.getInstance().newBuildImageURL(couponInfo2.getPic(), imageCouponWidth, imageCouponHeight);
				 ImageLoader.getInstance().displayImage(url2, mCouponViewHolder.mCouponImageView2);
			 }else{
				 mCouponViewHolder.mCouponImageView2.setVisibility(View.GONE);
			 }
			 if(mCouponList.size()>=3){
				 mCouponViewHolder.mCouponImageView3.setOnClickListener(this);
				 mCouponViewHolder.mCouponImageView3.setTag(R.string.key_tag_object, position);
				 ListCouponInfo couponInfo3 = mCouponList.get(2);
				 mCouponViewHolder.mCouponImageView3.setVisibility(View.VISIBLE);
				 String url3 = Dao.getInstance().newBuildImageURL(couponInfo3.getPic(), imageCouponWidth, imageCouponHeight);
				 ImageLoader.getInstance().displayImage(url3, mCouponViewHolder.mCouponImageView3);
			 }else{
				 mCouponViewHolder.mCouponImageView3.setVisibility(View.GONE);
			 }
		}
	}

	/**
	 * 填充每个item的数据
	 */
	protected void fillData2ItemView(ListProductBean bean,
			ProductViewHolder holder, int index,int position) {
		// A null product yields an empty grey card. Otherwise the card is tagged and reset, then
		// filled.
		if (bean == null) {
			fillItemViewWithNullData(holder, index);
		} else {
			// Three tags feed onClick's default branch: the bean as the plain tag, the list
			// position under key_tag_integer, and the slot index (0 or 1) under key_tag_object.
			holder.item[index].setTag(bean);
			holder.item[index].setTag(R.string.key_tag_integer, position);
			holder.item[index].setTag(R.string.key_tag_object, index);
			holder.name[index].setText("");
			holder.brandName[index].setText("");
			holder.image[index].setVisibility(View.VISIBLE);
			
			// Badge images are reset to a blank square before any asynchronous load, so a recycled
			// card never briefly shows the previous product's logos.
			holder.country_image[index].setImageResource(R.drawable.bg_260_square_null);
			holder.promologo_image[index].setImageResource(R.drawable.bg_260_square_null);
			holder.sale_image[index].setImageResource(R.drawable.bg_260_square_null);
			fillItemViewWithData(bean, holder, index,position);
		}
	}

	/**
	 * Fills one card: optional promo, express and country logos, the name and brand, the ranking
	 * badge or status tag, the main image, and the price lines.
	 */
	private void fillItemViewWithData(final ListProductBean bean, ProductViewHolder holder,
			int index,int position) {
		
		// Both logos start hidden; each is shown only when the bean supplies its URL, which is
		// requested at a fixed pixel size.
		holder.promologo_image[index].setVisibility(View.GONE);
		holder.sale_image[index].setVisibility(View.GONE);
		
		if (!TextUtils.isEmpty(bean.getPromoLogo())) {
			holder.promologo_image[index].setVisibility(View.VISIBLE);
			String url = Dao.getInstance().newBuildImageURL(bean.getPromoLogo(), 140, 70);
			ImageLoader.getInstance().displayImage(url,holder.promologo_image[index]);
		}
		
		if (!TextUtils.isEmpty(bean.getExpressLogo())) {
			holder.sale_image[index].setVisibility(View.VISIBLE);
			String url = Dao.getInstance().newBuildImageURL(bean.getExpressLogo(), 190, 32);
			ImageLoader.getInstance().displayImage(url,holder.sale_image[index]);
		}
		// The country flag is hidden when there is no picture or when post area is "1". It is
		// shown at 50x32 only when a picture exists and post area is "2". Any other post-area
		// value leaves its visibility unchanged.
		if (TextUtils.isEmpty(bean.getCountryPic()) || "1".equals(bean.getPostArea())) {
			holder.country_image[index].setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(bean.getCountryPic()) && "2".equals(bean.getPostArea())) {
			holder.country_image[index].setVisibility(View.VISIBLE);
			String url = Dao.getInstance().newBuildImageURL(bean.getCountryPic(), 50, 32);
			ImageLoader.getInstance().displayImage(url,holder.country_image[index]);
		}
		holder.image[index].setVisibility(View.VISIBLE);
		holder.item[index].setBackgroundResource(R.color.new_text_while);
		holder.top_image[index].setVisibility(View.GONE);
		holder.top_image[index].setVisibility(View.GONE);
		holder.name[index].setText(bean.getPrefix()
				+ bean.getProductName() +
				bean.getSuffix());
		holder.brandName[index].setText(bean.getBrandNameEN());
			
		// The count arrives as a string and is parsed here. In Top10 mode, badges and status tags
		// are only touched when the count is above zero.
		int count=Integer.valueOf(bean.getCount());
		if (getTopTag()) {
			if (count>0) {	
			holder.product_status[index].setVisibility(View.GONE);
			 // The badge is shown first; the switch below either picks the rank images for this
			 // row or hides the badge again.
			 holder.top_image[index]
					 .setVisibility(View.VISIBLE);
			 // With the coupon row present, product rows start at list position 3. Positions 3 to
			 // 7 carry ranks 1 to 10, two per row; for example, position 4 gets ranks 3 and 4. The
			 // badges for both slots are set whichever card is being filled.
			 if(isCouponExist){
				 switch (position) {
					case 3:
						holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top1_circle);
						holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top2_circle);
						break;
					case 4:
						holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top3_circle);
						holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top4_circle);
						break;
					case 5:
						holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top5_circle);
						holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top6_circle);
						break;
					case 6:
						holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top7_circle);
						holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top8_circle);
						break;	
					case 7:
						holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top9_circle);
						holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top10_circle);
						break;
						
					default:
						// Rows past the ranked ones drop the badge and fall back to the sold-out
						// ("1") or new ("2") status tag.
						holder.top_image[index].setVisibility(View.GONE);
						// 根据商品状态显示售罄或新品标签
						if ("1".equals(bean.getProductStatus())) {
							holder.product_status[index].setVisibility(View.VISIBLE);
							holder.product_status[index].setBackgroundResource(R.drawable.ic_tag_product_saleout);
						} else if ("2".equals(bean.getProductStatus())) {
							holder.product_status[index].setVisibility(View.VISIBLE);
							holder.product_status[index].setBackgroundResource(R.drawable.ic_tag_product_new);
						} else {
							holder.product_status[index].setVisibility(View.GONE);
						}
						break;
				 }
			 }else{
				 // Without the coupon row, everything shifts up one slot: positions 2 to 6 carry
				 // ranks 1 to 10.
				 switch (position) {
					case 2:
						holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top1_circle);
						holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top2_circle);
						break;
					case 3:
						holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top3_circle);
						holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top4_circle);
						break;
					case 4:
						holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top5_circle);
						holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top6_circle);
						break;
					case 5:
						holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top7_circle);
						holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top8_circle);
						break;	
					case 6:
						holder.top_image[0].setBackgroundResource(R.drawable.ic_260_top9_circle);
						holder.top_image[1].setBackgroundResource(R.drawable.ic_260_top10_circle);
						break;
						
					default:
						holder.top_image[index].setVisibility(View.GONE);
						// 根据商品状态显示售罄或新品标签
						if ("1".equals(bean.getProductStatus())) {
							holder.product_status[index].setVisibility(View.VISIBLE);
							holder.product_status[index].setBackgroundResource(R.drawable.ic_tag_product_saleout);
						} else if ("2".equals(bean.getProductStatus())) {
							holder.product_status[index].setVisibility(View.VISIBLE);
							holder.product_status[index].setBackgroundResource(R.drawable.ic_tag_product_new);
						} else {
							holder.product_status[index].setVisibility(View.GONE);
						}
						break;
				 }
			 }
			}
		} else {
			// 根据商品状态显示售罄或新品标签
			if ("1".equals(bean.getProductStatus())) {
				holder.product_status[index].setVisibility(View.VISIBLE);
				holder.product_status[index].setBackgroundResource(R.drawable.ic_tag_product_saleout);
			} else if ("2".equals(bean.getProductStatus())) {
				holder.product_status[index].setVisibility(View.VISIBLE);
				holder.product_status[index].setBackgroundResource(R.drawable.ic_tag_product_new);
			} else {
				holder.product_status[index].setVisibility(View.GONE);
			}
		}
		// Builds a 340x452 image URL and stores it back on the bean. The bean later passed to
		// handlerClickProduct therefore carries the built URL rather than the raw value.
		String url = Dao.getInstance().newBuildImageURL(bean.getPic(), 340, 452);
		bean.setPic(url);
		// The placeholder is shown until ImageLoader finishes, so a recycled card does not show
		// the previous picture.
		holder.image[index].setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(url, holder.image[index]);
		if (!TextUtils.isEmpty(bean.getPriceTitle())) {
			holder.product_price_title[index].setVisibility(View.VISIBLE); 
			holder.product_price_title[index].setText(bean.getPriceTitle());
		} else {
			holder.product_price_title[index].setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(bean.getPriceDesc())) {
			holder.price_desc[index].setVisibility(View.VISIBLE); 
			holder.price_desc[index].setText(bean.getPriceDesc());
		} else {
			holder.price_desc[index].setVisibility(View.GONE);
		}
		// Dao chooses the price string for the current user; it is inserted into the PRICE_DOLLOR
		// pattern.
		String priceStr = Dao.getInstance().getUserProductPrice(bean);
		String str = String.format(PRICE_DOLLOR, priceStr);
		// The colour strings must be in a form Color.parseColor accepts, such as #RRGGBB;
		// otherwise it throws IllegalArgumentException. Without a price colour, only the price
		// text is reset to new_text_normal.
		if (!TextUtils.isEmpty(bean.getPriceColor())) {
			holder.product_price_title[index].setTextColor(Color.parseColor(bean.getPriceColor()));
			holder.price[index].setTextColor(Color.parseColor(bean.getPriceColor()));
		} else {
			holder.price[index].setTextColor(mContext.getResources().getColor(R.color.new_text_normal));
		}
		if (!TextUtils.isEmpty(bean.getDescColor())) {
			holder.price_desc[index].setTextColor(Color.parseColor(bean.getDescColor()));
		}
		holder.price[index].setText(str);
	}

	/**
	 * Clears the card's plain tag, so a tap on this empty slot reaches onClick's default branch
	 * with a null bean. It also greys the card and empties every text and badge.
	 */
	private void fillItemViewWithNullData(ProductViewHolder holder, int index) {
		holder.item[index].setTag(null);
		holder.item[index]
				.setBackgroundResource(R.color.product_list_devider_line);
		holder.image[index].setVisibility(View.INVISIBLE);
		holder.image[index].setBackgroundResource(R.color.product_list_devider_line);
		holder.top_image[index].setVisibility(View.GONE);
		holder.country_image[index].setVisibility(View.GONE);
		holder.promologo_image[index].setVisibility(View.GONE);
		holder.sale_image[index].setVisibility(View.GONE);
		holder.product_status[index].setVisibility(View.GONE);
		holder.name[index].setText("");
		holder.brandName[index].setText("");
		holder.price[index].setText("");
		holder.product_price_title[index].setText("");
		holder.price_desc[index].setText("");
	}

	public void setShowPreheatPrice(boolean show) {
	}

	public void setPriceTag(String pTag) {
		this.mPriceTag = pTag;
	}

	public void setPriceDesc(String priceDesc) {
		mPriceDesc = priceDesc;
	}

	private final int TOP_IMAGE_HEIGHT;

	/**
	 * The object tag is read once up front; only the coupon and hot-word branches use it. Each
	 * branch fills what, and optionally arg1 and obj, on a message from mHandler before sending
	 * it.
	 */
	@Override
	public void onClick(View v) {
		final Object obj = v.getTag(R.string.key_tag_object);
		Message msg = mHandler.obtainMessage();
			
		switch (v.getId()) {
	
		// Coupon taps re-read the row bean by its stored position and send the code at the
		// matching index (0, 1 or 2) as WHAT_COUPON.
		case R.id.iv_coupon1:
			if (obj instanceof Integer) {
				int position = (Integer) obj;
				ListActiveBean bean1 = getItem(position);
			 	String code = bean1.getmCouponList().get(0).getCode();
				msg.what = Constant.WHAT_COUPON;
				msg.obj = code;
				mHandler.sendMessage(msg);
			} 
			break;
		case R.id.iv_coupon2:
			if (obj instanceof Integer) {
				int position = (Integer) obj;
				ListActiveBean bean1 = getItem(position);
			 	String code = bean1.getmCouponList().get(1).getCode();
			 	msg.what = Constant.WHAT_COUPON;
				msg.obj = code;
				mHandler.sendMessage(msg);
			} 
			break;
		case R.id.iv_coupon3:
			if (obj instanceof Integer) {
				int position = (Integer) obj;
				ListActiveBean bean1 = getItem(position);
			 	String code = bean1.getmCouponList().get(2).getCode();
				msg.what = Constant.WHAT_COUPON;
				msg.obj = code;
				mHandler.sendMessage(msg);
			} 
			break;
		// Sort codes sent in arg1: new = 1, hot = 2, price ascending/descending = 3/4, default =
		// 7.
		case R.id.tv_by_new:
			msg.what = Constant.WHAT_BY_NEW;
			msg.arg1 = 1;
			mHandler.sendMessage(msg);
			break;
		// The price container and its label share one toggle. Taps alternate 3, 4, 3, and so on,
		// and the state lives in the adapter, so it survives row rebinds.
		case R.id.filter_by_price:
		case R.id.tv_by_price:
			msg.what = Constant.WHAT_BY_PRICE;
			if (nextPriceAsc) {
				nextPriceAsc = false;
				msg.arg1 = 3;
				mHandler.sendMessage(msg);
			} else {
				nextPriceAsc = true;
				msg.arg1 = 4;
				mHandler.sendMessage(msg);
			}
			break;
		// Sends the position stored under key_tag_object as arg1, only when that tag is an
		// Integer.
		case R.id.tv_hotwords:
			if (obj instanceof Integer) {
				int position = (Integer) obj;
				msg.what = Constant.WHAT_HOT_WORDS;
				msg.arg1 = position;
				mHandler.sendMessage(msg);
			}
			break;
		// Attribute chip tap: the plain tag holds the chip's index in the attribute list, and
		// key_tag_integer holds the filter divider view. Both are set in refreshFilterScrollView.
		case R.id.filter_words:
			final int position = (Integer)v.getTag();
			final View adapter_filter_line = (View)v.getTag(R.string.key_tag_integer);
			
			msg.what = Constant.WHAT_HOT_WORDS_SELECT;
			msg.arg1 = position;
			msg.obj = adapter_filter_line;
			mHandler.sendMessage(msg);
			break;
		case R.id.tv_by_default:
			msg.what = Constant.WHAT_BY_DEFAULT;
			msg.arg1 = 7;
			mHandler.sendMessage(msg);
			break;
		case R.id.tv_by_hot:
			msg.what = Constant.WHAT_BY_HOT;
			msg.arg1 = 2;
			mHandler.sendMessage(msg);
			break;
		// The filter button alternates arg1 = 2, then 1, and sends the category divider from its
		// plain tag as obj.
		case R.id.filter_by_filter:
			View view = (View)v.getTag();
			msg.what = Constant.WHAT_BY_FILTER;
			msg.obj = view;
			if (nextFilterDown) {
				nextFilterDown = false;
				msg.arg1 = 2;
				mHandler.sendMessage(msg);
			} else {
				nextFilterDown = true;
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
			}
			break;
		// Product card tap: converts the row position and slot into a flat product index. For
		// example, with coupons present, the right card (slot 1) at position 5 gives row 5-3 = 2
		// and index 2*2+1 = 5. Without coupons, position 5 gives row 3 and index 7.
		default:
			ListProductBean bean = (ListProductBean) v
					.getTag();
			final Object objPosition = v
					.getTag(R.string.key_tag_object);
			final Object clickItemPosition = v
					.getTag(R.string.key_tag_integer);
			if (objPosition instanceof Integer) {
				index = (Integer) objPosition;
			}
			if (clickItemPosition instanceof Integer) {
				if(isCouponExist){
					productCurrentPosition = (Integer)clickItemPosition-3;
				}else{
					productCurrentPosition = (Integer)clickItemPosition-2;
				}
			}
			proudctListPosition = productCurrentPosition*2+index;
			((ActivityActProductList) mContext)
					.handlerClickProduct(bean,proudctListPosition);
			break;
		}
	}

	/**
	 * Stores the offset, then calls notifyDataSetChanged so every visible condition row rebinds
	 * and scrolls to it.
	 */
	public void setCurrentX(int currentX) {
		this.horScrollViewX = currentX;
		notifyDataSetChanged();
	}
	
	/**
	 * 设置ScrollView中的条目数据
	 * 
	 * @param bean
	 */
	private void refreshFilterScrollView(ConditionViewHolder holder,ListActiveBean bean) {
		// A null attribute list returns at once, leaving a recycled strip's old chips in place. An
		// empty list clears the chips and hides the strip and its divider.
		if(bean.getmAttributes() == null){
			return;
		}
		// 每个筛选项的宽高
		int width = (mContext.getResources().getDisplayMetrics().widthPixels - mContext
				.getResources().getDimensionPixelSize(R.dimen.ui_27_dip)) / 4;
		// Chip width is (screen width - ui_27_dip)/4, so about four chips fit on screen. For
		// example, a 1080px screen with ui_27_dip = 81px gives 249px.
		int height = mContext.getResources().getDimensionPixelSize(
				R.dimen.ui_25_dip);

		// 删除当前存在的筛选项
		holder.ll_filterscrollview.removeAllViews();
		// 筛选项为空，则隐藏
		if ( bean.getmAttributes().isEmpty() ) {
			holder.filterwords_horlistview.setVisibility(View.GONE);
			holder.adapter_filter_line.setVisibility(View.GONE);
		} else {
			holder.filterwords_horlistview.setVisibility(View.VISIBLE);
			holder.adapter_filter_line.setVisibility(View.VISIBLE);
		}

		// 依次添加筛选项,并给筛选项设置点击事件
		for (int i = 0; i < bean.getmAttributes()
				.size(); i++) {
			// A new chip view is inflated for each attribute on every bind, so the strip is
			// rebuilt from scratch each time.
			View view = View
					.inflate(mContext, R.layout.layout_product_filterwords,
							null);
			TextView filterName = (TextView) view
					.findViewById(R.id.filter_words);

			ImageView iv = (ImageView) view
					.findViewById(R.id.iv_filter_close);
			
			RelativeLayout rl_root = (RelativeLayout) view
					.findViewById(R.id.rl_root);	
			View white_view = view.findViewById(R.id.white_view);	
			// The label is the selected value when one exists; otherwise it is the attribute's
			// description.
			if (TextUtils.isEmpty(bean.getmAttributes()
					.get(i).getSelectedName())) {
				filterName.setText(bean.getmAttributes()
						.get(i).getDesc());
			} else {
				filterName.setText(bean.getmAttributes()
						.get(i).getSelectedName());
			}
			
			// Only the last chip hides its trailing white spacer, so no gap trails the strip.
			if(i == bean.getmAttributes().size()-1){
				white_view.setVisibility(View.GONE);
			}else{
				white_view.setVisibility(View.VISIBLE);
			}
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					width, height);
			rl_root.setLayoutParams(lp);
		

			// onClick's filter_words case reads these tags back: the index i and the divider view.
			filterName.setOnClickListener(this);
			filterName.setTag(i);
			filterName.setTag(R.string.key_tag_integer,holder.adapter_filter_line);
			
			// Unselected chips are grey with no close icon. Selected chips are red with the
			// hot-word background and a visible close icon. An attribute that isSelecting then
			// switches to the press background and red text, while keeping the icon state chosen
			// here.
			if ( TextUtils.isEmpty(bean.getmAttributes()
					.get(i).getSelectedName())) {
				filterName.setBackgroundResource(R.drawable.new_background_filter_press_290);
				filterName.setSelected(false);
				filterName.setTextColor(mContext.getResources().getColor(R.color.new_text_gray_1));
				filterName.setText(bean.getmAttributes()
						.get(i).getDesc());
				iv.setVisibility(View.GONE);
			} else {
				iv.setVisibility(View.VISIBLE);
				filterName.setTextColor(mContext.getResources().getColor(R.color.new_text_red));
				filterName.setBackgroundResource(R.drawable.bg_filter_hotwords);
				filterName.setSelected(true);
				filterName.setText(bean.getmAttributes()
						.get(i).getSelectedName());
			}
			if (bean.getmAttributes()
					.get(i).isSelecting()) {
				filterName.setBackgroundResource(R.drawable.new_background_filter_press_290);
				filterName.setSelected(true);
				filterName.setTextColor(mContext.getResources().getColor(R.color.new_text_red));
			}
			
			// Chips are added in attribute order, matching the index tag each one carries.
			holder.ll_filterscrollview.addView(view);
		}

	}
}
