/*
 * Binds a mixed list for a product activity page: a banner image, a row of up to three coupon
 * images, a sort and filter bar with hot-word chips, two-column product rows, and an empty
 * placeholder. getItemViewType picks one of five row types from flags on each ListActiveBean.
 * getView then reuses or inflates the matching holder and fills it, handing each product cell to
 * fillData2ItemView, which either blanks the cell or calls fillItemViewWithData. The adapter is
 * also the click listener for every tappable child: onClick turns sort, hot-word and coupon taps
 * into Handler messages and passes product taps straight to the hosting ActivityActProductList.
 * The price, preheat, coupon and top-tag setters should be called before rows bind, because
 * getView reads those fields on every bind.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixmezo.bean._260.list.ListConditionBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

import java.util.List;

/**
 * Extends ImageLoadAdapter typed on ListActiveBean items and Extra sizing; the Extra built in the
 * constructor gives the image size for both product columns.
 */
public class AdapterActiveProductList_1 extends
		ImageLoadAdapter<ListActiveBean, Extra> implements View.OnClickListener {
	/**
	 * Row type ids returned by getItemViewType; the list view uses them as indexes into its
	 * recycling pools, so they must stay between 0 and IMTEM_COUNT - 1.
	 */
	private final int TYPE_HEAD_VIEW = 0;
	private final int TYPE_COUPON_VIEW = 1;
	private final int TYPE_CONDITION_VIEW = 2;
	private final int TYPE_PRODUCT_VIEW = 3;
	private final int TYPE_EMPTY_VIEW = 4;

	/**
	 * Must equal the number of distinct TYPE_ values above (five); getViewTypeCount returns it so
	 * each type gets its own recycled views.
	 */
	private final int IMTEM_COUNT = 5;

	private final int IMAGE_LAYOUT_WIDTH;
	private final Extra mExtra;
	private final int IMAGE_WIDTH;
	private final int IMAGE_HEIGHT;

	/**
	 * Product row of the last tap, counted from the first product row; onClick sets it by
	 * subtracting the rows that sit above the products.
	 */
	private int productCurrentPosition;// 热卖商品整体起始位置

	/**
	 * Flat index of the last tapped product, row times two plus column, passed to
	 * handlerClickProduct.
	 */
	private int proudctListPosition;// 商品列表整体的位置

	private final String PRICE_DOLLOR;// 价格格式串

	/**
	 * Whether a coupon row sits above the products; it shifts by one which list positions get top
	 * badges and how onClick maps a position to a product row.
	 */
	private boolean isCouponExist;

	/**
	 * When true, fillItemViewWithData formats the price line from mPriceTag and mPriceDesc instead
	 * of showing a struck-through market price.
	 */
	private boolean isShowPrheatPrice = false;// 是否显示商品价格具体信息

	/**
	 * Compared with "0", "1" and "2" in fillItemViewWithData; while preheat pricing is on, any
	 * other value means the price text is not set on bind.
	 */
	private String mPriceTag = "";// 价格前标签

	private String mPriceDesc = "";// 价格具体信息

	/**
	 * When true, in-stock products in the first five product rows get numbered top badges.
	 */
	private boolean TopTag;// 是否显示TOP标识

	private Context mContext;
	private Handler mHandler;
	private int SALES_POSITION;
	private String mTopicId, mCaller;
	/**
	 * Column (0 left, 1 right) of the last tapped product; it is kept across clicks, so a tap
	 * whose column tag is not an Integer reuses the previous value.
	 */
	private int index;
	/**
	 * Shared by every condition row: the first price tap sends arg1 3, the next 4, then 3 again,
	 * whatever sort the bound item currently shows.
	 */
	private boolean nextPriceAsc = true;// 价格排序控制位

	private int hashCode;

	/**
	 * Screen width scaled by 304/720, e.g. 1080 pixels wide gives 456.
	 */
	private final int TOP_IMAGE_HEIGHT;// 顶部横幅的高度

	/**
	 * Read only when a condition row is first inflated, so changing it later does not affect
	 * filter bars that were already created and are being recycled.
	 */
	private boolean isHaveAbroad = true;// 是否显示境外,默认显示

	public boolean isHaveAbroad() {
		return isHaveAbroad;
	}

	public void setHaveAbroad(boolean isHaveAbroad) {
		this.isHaveAbroad = isHaveAbroad;
	}

	/**
	 * 是否显示商品价格具体信息
	 * 
	 * @param isShow
	 */
	public void setShowPreheatPrice(boolean isShow) {
		isShowPrheatPrice = isShow;
	}

	/**
	 * 设置价格前标签
	 */
	public void setPriceTag(String pTag) {
		mPriceTag = pTag;
	}

	/**
	 * 设置价格之前的具体描述
	 * 
	 * @param priceDesc
	 */
	public void setPriceDesc(String priceDesc) {
		mPriceDesc = priceDesc;
	}

	/**
	 * 这里显示销量的position，加载销量商品
	 * 
	 * */
	public int getSALES_POSITION() {
		return SALES_POSITION;
	}

	public void setSALES_POSITION(int sALES_POSITION) {
		SALES_POSITION = sALES_POSITION;
	}

	public boolean isCouponExist() {
		return isCouponExist;
	}

	public void setCouponExist(boolean isCouponExist) {
		this.isCouponExist = isCouponExist;
	}

	public void setOriginalCaller(String str) {
		this.mCaller = str;
	}

	public boolean getTopTag() {
		return TopTag;
	}

	public void setTopTag(boolean b) {
		this.TopTag = b;
	}

	public AdapterActiveProductList_1(Context context, ViewGroup viewGroup,
			Handler handler, int hashCode) {
		super(context, Dao.getInstance().getCacheDir(), true, R.color.txt_white,
				R.color.txt_white);
		this.mContext = context;
		mHandler = handler;
		this.hashCode = hashCode;
		// All sizes come from the screen width in pixels; e.g. 1080 gives an Extra width of 540
		// and height 540 * 452 / 340 = 717 after integer division, IMAGE_WIDTH 360 and
		// IMAGE_HEIGHT 478.
		IMAGE_LAYOUT_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		mExtra = new Extra();
		mExtra.width = IMAGE_LAYOUT_WIDTH / 2;
		mExtra.heigth = mExtra.width * 452 / 340;
		IMAGE_WIDTH = (int) (mExtra.width * 0.666666667f);
		IMAGE_HEIGHT = (int) (mExtra.heigth * 0.666666667f);
		PRICE_DOLLOR = context.getString(R.string.common_list_price);
		TOP_IMAGE_HEIGHT = IMAGE_LAYOUT_WIDTH * 304 / 720;
	}

	/**
	 * Checks the flags in a fixed order, so an item with several flags set takes the first match:
	 * head, then coupon, condition and product. An item with none of them becomes the empty row.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).isHeadView() ? TYPE_HEAD_VIEW : getItem(
				position).isCouponView() ? TYPE_COUPON_VIEW : getItem(position)
				.isConditionView() ? TYPE_CONDITION_VIEW : getItem(position)
				.isProductView() ? TYPE_PRODUCT_VIEW : TYPE_EMPTY_VIEW;
	}

	@Override
	public int getViewTypeCount() {
		return IMTEM_COUNT;
	}

	/**
	 * Works in two stages: first reuse the holder from a recycled view's tag or inflate a new
	 * layout and build its holder, then bind the item's data for the same type. Only the holder
	 * for the current type is non-null, and the bind step relies on a recycled convertView having
	 * been built for that type, which the list ensures through getItemViewType and
	 * getViewTypeCount.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ProductViewHolder mProductViewHolder = null;
		EmptyViewHolder mEmptyViewHolder = null;
		ConditionViewHolder mConditionViewHolder = null;
		CouponViewHolder mCouponViewHolder = null;
		HeadViewHolder mHeadViewHolder = null;
		
		final int type = getItemViewType(position);
		if (null != convertView) {
			switch (type) {
			case TYPE_HEAD_VIEW:
				mHeadViewHolder = (HeadViewHolder) convertView.getTag();
				break;

			case TYPE_COUPON_VIEW:
				mCouponViewHolder = (CouponViewHolder) convertView.getTag();
				break;

			case TYPE_CONDITION_VIEW:
				mConditionViewHolder = (ConditionViewHolder) convertView
						.getTag();
				break;

			case TYPE_PRODUCT_VIEW:
				mProductViewHolder = (ProductViewHolder) convertView.getTag();
				break;

			case TYPE_EMPTY_VIEW:
				mEmptyViewHolder = (EmptyViewHolder) convertView.getTag();
				break;

			default:
				break;
			}
		} else {
			switch (type) {
			case TYPE_HEAD_VIEW:
				mHeadViewHolder = new HeadViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.list_active_head_view, null);
				mHeadViewHolder.mHeadImageView = (ImageView) convertView
						.findViewById(R.id.head_view);
				ViewGroup.LayoutParams paramsHead = mHeadViewHolder.mHeadImageView
						.getLayoutParams();
				// Banner height keeps the same 720 by 304 proportion used for the banner image
				// URL, e.g. 1080 pixels wide gives 456 high.
				paramsHead.height = IMAGE_LAYOUT_WIDTH * 304 / 720;
				paramsHead.width = IMAGE_LAYOUT_WIDTH;
				convertView.setTag(mHeadViewHolder);
				break;
			case TYPE_COUPON_VIEW:
				mCouponViewHolder = new CouponViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.list_active_coupon_view, null);

				mCouponViewHolder.mCouponImageView1 = (ImageView) convertView
						.findViewById(R.id.iv_coupon1);
				mCouponViewHolder.mCouponImageView2 = (ImageView) convertView
						.findViewById(R.id.iv_coupon2);
				mCouponViewHolder.mCouponImageView3 = (ImageView) convertView
						.findViewById(R.id.iv_coupon3);

				convertView.setTag(mCouponViewHolder);
				break;
			case TYPE_CONDITION_VIEW:
				mConditionViewHolder = new ConditionViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.list_filter_view, null);

				// Hides the abroad filter only at inflation time; a recycled filter bar keeps the
				// visibility it was created with.
				if (!isHaveAbroad()) {
					convertView.findViewById(R.id.filter_by_abroad).setVisibility(View.GONE);
				}
				mConditionViewHolder.mHorizontalScrollView = (HorizontalScrollView) convertView
						.findViewById(R.id.layout_hotwords);
				mConditionViewHolder.mByNewText = (TextView) convertView
						.findViewById(R.id.tv_by_new);
				mConditionViewHolder.mByHotText = (TextView) convertView
						.findViewById(R.id.tv_by_hot);
				mConditionViewHolder.mByPriceText = (TextView) convertView
						.findViewById(R.id.tv_by_price);
				mConditionViewHolder.mByAbroadText = (TextView) convertView
						.findViewById(R.id.tv_by_abroad);
				mConditionViewHolder.mByDefaultText = (TextView) convertView
						.findViewById(R.id.tv_by_default);

				mConditionViewHolder.mByAbroadIV = convertView
						.findViewById(R.id.iv_by_abroad);
				mConditionViewHolder.mByNewIV = convertView
						.findViewById(R.id.iv_by_new);
				mConditionViewHolder.mByHotIV = convertView
						.findViewById(R.id.iv_by_hot);
				mConditionViewHolder.mByPriceIV = convertView
						.findViewById(R.id.iv_by_price);
				mConditionViewHolder.mByDefaultV = convertView
						.findViewById(R.id.iv_by_default);
				mConditionViewHolder.mByPriceUpIV = (ImageView) convertView
						.findViewById(R.id.iv_by_price_up);
				mConditionViewHolder.mByPriceDownIV = (ImageView) convertView
						.findViewById(R.id.iv_by_price_down);

				// The sort labels route to this adapter's onClick, which tells them apart by view
				// id and posts a Handler message for each.
				mConditionViewHolder.mByNewText.setOnClickListener(this);
				mConditionViewHolder.mByHotText.setOnClickListener(this);
				mConditionViewHolder.mByPriceText.setOnClickListener(this);
				mConditionViewHolder.mByAbroadText.setOnClickListener(this);
				mConditionViewHolder.mByDefaultText.setOnClickListener(this);

				// Stores the list position on the row view itself under key_tag_object; onClick
				// reads that key from the tapped child, not from this row.
				convertView.setTag(R.string.key_tag_object, position);
				convertView.setTag(mConditionViewHolder);
				break;
			case TYPE_PRODUCT_VIEW:
				mProductViewHolder = new ProductViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.adapter_layout_product_lists, null);
				// Each product row holds two cells, left at index 0 and right at 1, and every
				// holder array is indexed the same way.
				final int[] rootLayoutResIds = { R.id.list_item_left,
						R.id.list_item_right };
				// A single LayoutParams instance is shared by both images, giving each the Extra
				// width and height.
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
						mExtra.width, mExtra.heigth);
				for (int i = 0; i < rootLayoutResIds.length; i++) {
					mProductViewHolder.item[i] = (convertView
							.findViewById(rootLayoutResIds[i]));
					mProductViewHolder.image[i] = (ImageView) mProductViewHolder.item[i]
							.findViewById(R.id.product_image);
					mProductViewHolder.image[i].setLayoutParams(p);
					mProductViewHolder.productStatus[i] = (TextView) mProductViewHolder.item[i]
							.findViewById(R.id.product_status);
					mProductViewHolder.name[i] = (TextView) mProductViewHolder.item[i]
							.findViewById(R.id.product_name);

					mProductViewHolder.brandName[i] = (TextView) mProductViewHolder.item[i]
							.findViewById(R.id.brand_name);
					mProductViewHolder.price[i] = (TextView) mProductViewHolder.item[i]
							.findViewById(R.id.product_price);
					mProductViewHolder.rawPrice[i] = (TextView) mProductViewHolder.item[i]
							.findViewById(R.id.product_price_raw);
					// A tap on a whole cell falls into onClick's default branch, which opens the
					// product.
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

			default:
				break;
			}
		}
		switch (type) {
		case TYPE_HEAD_VIEW:
			// Builds the banner URL at 720 by 304 to match the proportion given to the banner
			// view.
			ListHeadBean mHeadBean = getItem(position)
					.getmListHeadBean();
			String url = Dao.getInstance().newBuildImageURL(
					mHeadBean.getLogo(), 720, 304);// 标签为 LOGO
			ImageLoader.getInstance().displayImage(url,
					mHeadViewHolder.mHeadImageView);
			break;
		case TYPE_COUPON_VIEW:
			fillDataInCouponItem(convertView, position, mCouponViewHolder);

			break;
		case TYPE_CONDITION_VIEW:
			// Marks the default sort first, then each flag check below overwrites the whole bar.
			// They run in the order new, hot, price up, price down, abroad, default, so when
			// several flags are true the last one checked decides which label and indicator stay
			// selected.
			mConditionViewHolder.mByDefaultText.setSelected(true);
			mConditionViewHolder.mByDefaultV
					.setVisibility(android.view.View.VISIBLE);

			if (getItem(position).isByNew()) {
				mConditionViewHolder.mByNewText.setSelected(true);
				mConditionViewHolder.mByNewIV
						.setVisibility(android.view.View.VISIBLE);

				mConditionViewHolder.mByHotText.setSelected(false);
				mConditionViewHolder.mByHotIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByDefaultText.setSelected(false);
				mConditionViewHolder.mByDefaultV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByAbroadText.setSelected(false);
				mConditionViewHolder.mByAbroadIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByPriceIV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByPriceText.setSelected(false);
				mConditionViewHolder.mByPriceUpIV
						.setImageResource(R.drawable.ic_260_gray_point_up);
				mConditionViewHolder.mByPriceDownIV
						.setImageResource(R.drawable.ic_260_gray_point_down);
			}

			if (getItem(position).isByHot()) {
				mConditionViewHolder.mByHotText.setSelected(true);
				mConditionViewHolder.mByHotIV
						.setVisibility(android.view.View.VISIBLE);

				mConditionViewHolder.mByNewText.setSelected(false);
				mConditionViewHolder.mByNewIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByPriceIV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByPriceText.setSelected(false);
				mConditionViewHolder.mByDefaultText.setSelected(false);
				mConditionViewHolder.mByDefaultV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByAbroadText.setSelected(false);
				mConditionViewHolder.mByAbroadIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByPriceUpIV
						.setImageResource(R.drawable.ic_260_gray_point_up);
				mConditionViewHolder.mByPriceDownIV
						.setImageResource(R.drawable.ic_260_gray_point_down);
			}

			// The double negation makes this true exactly when isByPriceUp() is true; the price
			// label is selected, the up arrow turns red and the down arrow gray.
			if (!getItem(position).isByPriceUp() == false) {
				mConditionViewHolder.mByNewText.setSelected(false);
				mConditionViewHolder.mByNewIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByHotText.setSelected(false);
				mConditionViewHolder.mByHotIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByDefaultText.setSelected(false);
				mConditionViewHolder.mByDefaultV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByAbroadText.setSelected(false);
				mConditionViewHolder.mByAbroadIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByPriceIV
						.setVisibility(android.view.View.VISIBLE);
				mConditionViewHolder.mByPriceText.setSelected(true);

				mConditionViewHolder.mByPriceUpIV
						.setImageResource(R.drawable.ic_260_red_point_up);
				mConditionViewHolder.mByPriceDownIV
						.setImageResource(R.drawable.ic_260_gray_point_down);
			}
			// True exactly when isByPriceDown() is true; it mirrors the block above with the red
			// arrow on the down side.
			if (!getItem(position).isByPriceDown() == false) {

				mConditionViewHolder.mByNewText.setSelected(false);
				mConditionViewHolder.mByNewIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByHotText.setSelected(false);
				mConditionViewHolder.mByHotIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByDefaultText.setSelected(false);
				mConditionViewHolder.mByDefaultV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByAbroadText.setSelected(false);
				mConditionViewHolder.mByAbroadIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByPriceIV
						.setVisibility(android.view.View.VISIBLE);
				mConditionViewHolder.mByPriceText.setSelected(true);

				mConditionViewHolder.mByPriceUpIV
						.setImageResource(R.drawable.ic_260_gray_point_up);
				mConditionViewHolder.mByPriceDownIV
						.setImageResource(R.drawable.ic_260_red_point_down);
			}

			if (getItem(position).isByAbroad()) {
				mConditionViewHolder.mByAbroadText.setSelected(true);
				mConditionViewHolder.mByAbroadIV
						.setVisibility(android.view.View.VISIBLE);

				mConditionViewHolder.mByDefaultText.setSelected(false);
				mConditionViewHolder.mByDefaultV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByHotText.setSelected(false);
				mConditionViewHolder.mByHotIV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByNewText.setSelected(false);
				mConditionViewHolder.mByNewIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByPriceIV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByPriceText.setSelected(false);

				mConditionViewHolder.mByPriceUpIV
						.setImageResource(R.drawable.ic_260_gray_point_up);
				mConditionViewHolder.mByPriceDownIV
						.setImageResource(R.drawable.ic_260_gray_point_down);
			}
			if (getItem(position).isByDefault()) {
				mConditionViewHolder.mByDefaultText.setSelected(true);
				mConditionViewHolder.mByDefaultV
						.setVisibility(android.view.View.VISIBLE);

				mConditionViewHolder.mByAbroadText.setSelected(false);
				mConditionViewHolder.mByAbroadIV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByHotText.setSelected(false);
				mConditionViewHolder.mByHotIV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByNewText.setSelected(false);
				mConditionViewHolder.mByNewIV
						.setVisibility(android.view.View.GONE);

				mConditionViewHolder.mByPriceIV
						.setVisibility(android.view.View.GONE);
				mConditionViewHolder.mByPriceText.setSelected(false);

				mConditionViewHolder.mByPriceUpIV
						.setImageResource(R.drawable.ic_260_gray_point_up);
				mConditionViewHolder.mByPriceDownIV
						.setImageResource(R.drawable.ic_260_gray_point_down);
			}

			List<ListConditionBean> mConditionList = getItem(position)
					.getConditionList();

			// Hot-word chips are rebuilt on every bind. removeAllViews keeps a recycled bar from
			// collecting chips from earlier items, and scrollTo clears any scroll offset left
			// over. With a null or empty list the whole strip is hidden.
			if (mConditionList != null && mConditionList.size() > 0) {
				mConditionViewHolder.mHorizontalScrollView
						.setVisibility(android.view.View.VISIBLE);
				LinearLayout mConditionLayout = (LinearLayout) mConditionViewHolder.mHorizontalScrollView
						.findViewById(R.id.filter_layout);
				mConditionLayout.removeAllViews(); // 清除全部相关视图
				LinearLayout layout;
				TextView mTvHotwords;

				for (int i = 0; i < mConditionList.size(); i++) {
					layout = (LinearLayout) LayoutInflater.from(mContext)
							.inflate(R.layout.layout_hotwords_itme, null);
					mTvHotwords = (TextView) layout
							.findViewById(R.id.tv_hotwords);
					mTvHotwords.setText(mConditionList.get(i).getName());
					mTvHotwords.setOnClickListener(this);
					// The tag is the chip's index in the condition list, not the list position;
					// onClick forwards it as arg1 of WHAT_HOT_WORDS.
					mTvHotwords.setTag(R.string.key_tag_object, i);
					mConditionLayout.addView(layout);
				}
				mConditionViewHolder.mHorizontalScrollView.scrollTo(0, 0);
			} else {
				mConditionViewHolder.mHorizontalScrollView
						.setVisibility(android.view.View.GONE);
			}
			break;
		case TYPE_PRODUCT_VIEW:
			// This local index hides the field of the same name; it counts columns so the first
			// product fills the left cell and the second fills the right.
			int index = 0;
			for (ListProductBean listbean : getItem(position)
					.getmDoubleProduct()) {
				fillData2ItemView(listbean, mProductViewHolder, index, position);
				index++;
			}
			break;
		case TYPE_EMPTY_VIEW:
			((TextView) mEmptyViewHolder.mEmptyLayout
					.findViewById(R.id.list_empty_message))
					.setText(R.string.product_empty_2);
			((ImageView) mEmptyViewHolder.mEmptyLayout
					.findViewById(R.id.empty_icon))
					.setImageResource(R.drawable.ic_attention);

			// Message text and icon are set again on every bind as well as on inflation, and the
			// layout is made visible each time.
			mEmptyViewHolder.mEmptyLayout
					.setVisibility(android.view.View.VISIBLE);
			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * ACT: 在优惠券item中填充数据
	 */
	public void fillDataInCouponItem(View convertView, int position,
			CouponViewHolder mCouponViewHolder) {
		// Shows one to three coupon images from the item's coupon list; with a null or empty list
		// nothing on the row is changed.
		List<ListCouponInfo> mCouponList = getItem(position)
				.getmCouponList();

		if (mCouponList != null && mCouponList.size() > 0) {
			convertView.setVisibility(android.view.View.VISIBLE);

			LinearLayout.LayoutParams params;
			// Each image gets a third of the screen width after subtracting ui_42_dip, e.g. 1080
			// pixels with ui_42_dip at 126 pixels gives (1080 - 126) / 3 = 318; the height is
			// ui_50_dip, and the same size is sent to newBuildImageURL.
			int imageCouponWidth = (IMAGE_LAYOUT_WIDTH - mContext
					.getResources().getDimensionPixelSize(R.dimen.ui_42_dip)) / 3;
			int imageCouponHeight = mContext.getResources()
					.getDimensionPixelSize(R.dimen.ui_50_dip);
			params = new LinearLayout.LayoutParams(imageCouponWidth,
					imageCouponHeight);
			mCouponViewHolder.mCouponImageView1.setLayoutParams(params);
			mCouponViewHolder.mCouponImageView2.setLayoutParams(params);
			mCouponViewHolder.mCouponImageView3.setLayoutParams(params);

			// ======== 数据填充 ==========
			mCouponViewHolder.mCouponImageView1.setOnClickListener(this);
			// The tag holds the list position so onClick can look up this item's coupon list and
			// read the code at index 0.
			mCouponViewHolder.mCouponImageView1.setTag(
					R.string.key_tag_object, position);

			ListCouponInfo couponInfo = mCouponList.get(0);

			mCouponViewHolder.mCouponImageView1
					.setVisibility(android.view.View.VISIBLE);
			String url = Dao.getInstance().newBuildImageURL(
					couponInfo.getPic(), imageCouponWidth,
					imageCouponHeight);
			ImageLoader.getInstance().displayImage(url,
					mCouponViewHolder.mCouponImageView1);

			// The second and third images appear only when the list has at least two or three
			// entries; otherwise they are set to GONE so a recycled row does not show coupons from
			// another item.
			if (mCouponList.size() >= 2) {
				mCouponViewHolder.mCouponImageView2.setOnClickListener(this);
				mCouponViewHolder.mCouponImageView2.setTag(
						R.string.key_tag_object, position);

				ListCouponInfo couponInfo2 = mCouponList.get(1);

				mCouponViewHolder.mCouponImageView2
						.setVisibility(android.view.View.VISIBLE);
				String url2 = Dao.getInstance().newBuildImageURL(
						couponInfo2.getPic(), imageCouponWidth,
						imageCouponHeight);
				ImageLoader.getInstance().displayImage(
						url2, mCouponViewHolder.mCouponImageView2);
			} else {
				mCouponViewHolder.mCouponImageView2
						.setVisibility(android.view.View.GONE);
			}

			if (mCouponList.size() >= 3) {
				mCouponViewHolder.mCouponImageView3.setOnClickListener(this);
				mCouponViewHolder.mCouponImageView3.setTag(
						R.string.key_tag_object, position);

				ListCouponInfo couponInfo3 = mCouponList.get(2);

				mCouponViewHolder.mCouponImageView3
						.setVisibility(android.view.View.VISIBLE);
				String url3 = Dao.getInstance().newBuildImageURL(
						couponInfo3.getPic(), imageCouponWidth,
						imageCouponHeight);
				ImageLoader.getInstance().displayImage(
						url3, mCouponViewHolder.mCouponImageView3);
			} else {
				mCouponViewHolder.mCouponImageView3
						.setVisibility(android.view.View.GONE);
			}
		}
	}

	/**
	 * ACT: 将数据源中的单条数据填充到对应的Item中显示.
	 */
	protected void fillData2ItemView(ListProductBean bean,
			ProductViewHolder holder, int index, int position) {

		// A null bean blanks the cell. Otherwise three tags are set that onClick's default branch
		// reads back: the bean as the plain tag, the list position under key_tag_integer and the
		// column under key_tag_object.
		if (bean == null) {
			fillItemViewWithNullData(holder, index);
		} else {
			holder.item[index].setTag(bean);
			holder.item[index].setTag(R.string.key_tag_integer, position);
			holder.item[index].setTag(R.string.key_tag_object, index);
			// Clears the text and shows the image again, since fillItemViewWithNullData may have
			// hidden it on an earlier bind of this recycled cell.
			holder.name[index].setText("");
			holder.brandName[index].setText("");
			holder.image[index].setVisibility(View.VISIBLE); // 填入数据前将图片显示
			fillItemViewWithData(bean, holder, index, position);
		}

	}

	/**
	 * ACT: 将填入真实数据至Item中.
	 */
	private void fillItemViewWithData(ListProductBean bean,
			ProductViewHolder holder, int index, int position) {
		// 先隐藏掉商品状态和吊牌价
		holder.productStatus[index].setVisibility(View.GONE);
		// The status badge and the raw price start hidden on every bind, and the steps below show
		// them only when their condition holds.
		holder.rawPrice[index].setVisibility(View.GONE);

		// 填充商品名称和品牌名称
		String name = new StringBuilder(String.valueOf(bean.getPrefix())).append(
				bean.getProductName()).append(bean.getSuffix()).toString();
		holder.name[index].setText(name);
		holder.brandName[index].setText(bean.getBrandNameEN());

		int count = Integer.valueOf(bean.getCount());
		// Top badges appear only when the top tag is on and the product is in stock. Product rows
		// start at list position 3 with a coupon row and 2 without, so the first five product rows
		// get badges 1 to 10, odd on the left cell and even on the right; e.g. with coupons,
		// position 5 right cell gets top6. Later rows hide the badge.
		if (getTopTag()&&count>0) {
			holder.productStatus[index].setVisibility(View.VISIBLE);
			if(isCouponExist){
				switch (position) {
				case 3:					
					holder.productStatus[index].setBackgroundResource(index == 0 ? R.drawable.ic_260_top1_circle : R.drawable.ic_260_top2_circle);
					break;
				case 4:
					holder.productStatus[index].setBackgroundResource(index == 0 ? R.drawable.ic_260_top3_circle : R.drawable.ic_260_top4_circle);
					break;
				case 5:
					holder.productStatus[index].setBackgroundResource(index == 0 ? R.drawable.ic_260_top5_circle : R.drawable.ic_260_top6_circle);
					break;
				case 6:
					holder.productStatus[index].setBackgroundResource(index == 0 ? R.drawable.ic_260_top7_circle : R.drawable.ic_260_top8_circle);
					break;
				case 7:
					holder.productStatus[index].setBackgroundResource(index == 0 ? R.drawable.ic_260_top9_circle : R.drawable.ic_260_top10_circle);
					break;
				default:
					holder.productStatus[index].setVisibility(View.GONE);
					break;
					}
				}else{
					switch (position) {
					case 2:					
						holder.productStatus[index].setBackgroundResource(index == 0 ? R.drawable.ic_260_top1_circle : R.drawable.ic_260_top2_circle);
						break;
					case 3:
						holder.productStatus[index].setBackgroundResource(index == 0 ? R.drawable.ic_260_top3_circle : R.drawable.ic_260_top4_circle);
						break;
					case 4:
						holder.productStatus[index].setBackgroundResource(index == 0 ? R.drawable.ic_260_top5_circle : R.drawable.ic_260_top6_circle);
						break;
					case 5:
						holder.productStatus[index].setBackgroundResource(index == 0 ? R.drawable.ic_260_top7_circle : R.drawable.ic_260_top8_circle);
						break;
					case 6:
						holder.productStatus[index].setBackgroundResource(index == 0 ? R.drawable.ic_260_top9_circle : R.drawable.ic_260_top10_circle);
						break;
					default:
						holder.productStatus[index].setVisibility(View.GONE);
						break;
				}
			}
			
		}
		// 图片填充
		String url = Dao.getInstance().newBuildImageURL(bean.getPic(),
				340, 452);
		// The bean's pic is replaced by the built URL, so the bean later passed to
		// handlerClickProduct carries the sized URL.
		bean.setPic(url);

		// 先显示默认图再显示真实图像
		holder.image[index].setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(url, holder.image[index]);

		// 填充价格和吊牌价
		String priceStr = Dao.getInstance().getUserProductPrice(bean);

		String str = String.format(PRICE_DOLLOR, priceStr);
		// With preheat pricing on, the tag decides whether the raw price line is used at all; the
		// market price strike-through is used only when preheat pricing is off.
		if (isShowPrheatPrice) {
			if (mPriceTag.equals("0")) {// 所有商品展示的都是商品价，包括正常的活动商品
				holder.price[index].setText(str);
			}
			if (mPriceTag.equals("1")) {// 显示折扣
				holder.rawPrice[index].setVisibility(View.VISIBLE);
				holder.price[index].setText(str);
				holder.rawPrice[index].setSelected(true);
				// The cast to int drops the fraction of the promotion price, e.g. 99.9 is shown as
				// 99 after the description and currency sign.
				float price = Float.valueOf(bean.getPromotionPrice());
				String raw = new StringBuilder(String.valueOf(mPriceDesc)).append("¥")
						.append((int) price).toString();
				holder.rawPrice[index].setText(raw);
			}
			if (mPriceTag.equals("2")) {// 更多惊喜
				holder.price[index].setText(str);
				holder.rawPrice[index].setVisibility(View.VISIBLE);
				holder.rawPrice[index].setSelected(true);
				holder.rawPrice[index].setText(getContext().getString(
						R.string.moresurprise));
			}

		} else {
			holder.price[index].setText(str);
			// Both prices are parsed with Integer.valueOf, which throws NumberFormatException on a
			// string that is not a whole number.
			int mMarketPrice = Integer.valueOf(bean.getMarketPrice());
			// The struck-through market price shows only when it is above the user price, e.g. 299
			// against 199; an equal or lower market price leaves the raw price hidden as set at
			// the start of the method.
			if (mMarketPrice - Integer.valueOf(priceStr) > 0) {

				holder.rawPrice[index].setVisibility(View.VISIBLE);
				// 中划线
				holder.rawPrice[index].getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				String str1 = String.format(PRICE_DOLLOR, bean.getMarketPrice());

				holder.rawPrice[index].setText(str1);
			}
		}

		// 定义商品状态：无库存时显示售罄标签
		if (count < 1) {
			// Top badges need a count above zero, so the sold-out badge set here for a count of
			// zero or below never competes with them.
			holder.productStatus[index].setVisibility(View.VISIBLE);
			holder.productStatus[index]
					.setBackgroundResource(R.drawable.ic_sale_out);
		}
	}

	/**
	 * ACT: 将Item中的数据置空.
	 */
	private void fillItemViewWithNullData(ProductViewHolder holder, int index) {
		// Removing the plain tag removes the bean, so a tap on a blank cell passes a null bean to
		// handlerClickProduct.
		holder.item[index].setTag(null);

		holder.image[index].setVisibility(View.GONE);
		holder.productStatus[index].setVisibility(View.GONE);
		holder.name[index].setText("");
		holder.brandName[index].setText("");
		holder.productStatus[index].setText("");
		holder.price[index].setText("");
		holder.rawPrice[index].setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// The key_tag_object tag means a different thing for each view: the chip index for hot
		// words, the list position for coupons and the column for product cells. A new Message is
		// obtained on each click and is sent in every branch that finds the tag it needs.
		Object obj = v.getTag(R.string.key_tag_object);
		Message msg = mHandler.obtainMessage();
		switch (v.getId()) {
		case R.id.tv_hotwords:
			if (obj instanceof Integer) {
				int position = (Integer) obj;
				msg.what = Constant.WHAT_HOT_WORDS;
				msg.arg1 = position;
				mHandler.sendMessage(msg);
			}
			break;
		case R.id.tv_by_new:
			msg.what = Constant.WHAT_BY_NEW;
			// The arg1 codes 1, 2, 3 or 4, 6 and 7 tell the handler which sort was tapped, next to
			// the what value.
			msg.arg1 = 1;
			mHandler.sendMessage(msg);
			break;
		case R.id.tv_by_hot:
			msg.what = Constant.WHAT_BY_HOT;
			msg.arg1 = 2;
			mHandler.sendMessage(msg);
			break;
		case R.id.tv_by_price:
			msg.what = Constant.WHAT_BY_PRICE;
			// Alternates between arg1 3 and 4 on successive price taps by flipping nextPriceAsc
			// before sending.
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
		case R.id.tv_by_abroad:
			msg.what = Constant.WHAT_BY_ABROAD;
			msg.arg1 = 6;
			mHandler.sendMessage(msg);
			break;
		case R.id.tv_by_default:
			msg.what = Constant.WHAT_BY_DEFAULT;
			msg.arg1 = 7;
			mHandler.sendMessage(msg);
			break;
		case R.id.iv_coupon1:
			if (obj instanceof Integer) {
				int position = (Integer) obj;
				// Reads the coupon code at the tagged position; the image is only visible when
				// that list had at least one entry at bind time.
				String code = getItem(position)
						.getmCouponList().get(0).getCode();
				msg.what = Constant.WHAT_COUPON;
				msg.obj = code;
				mHandler.sendMessage(msg);
			}
			break;
		case R.id.iv_coupon2:
			if (obj instanceof Integer) {
				int position = (Integer) obj;
				// Same as the first coupon, using index 1, which exists whenever this image was
				// made visible.
				String code = getItem(position)
						.getmCouponList().get(1).getCode();
				msg.what = Constant.WHAT_COUPON;
				msg.obj = code;
				mHandler.sendMessage(msg);
			}
			break;
		case R.id.iv_coupon3:
			if (obj instanceof Integer) {
				int position = (Integer) obj;
				// Same lookup using index 2.
				String code = getItem(position)
						.getmCouponList().get(2).getCode();
				msg.what = Constant.WHAT_COUPON;
				msg.obj = code;
				mHandler.sendMessage(msg);
			}
			break;

		default: // 跳转到相应商品详情界面
			// Any other view with this listener is a product cell. The column comes from
			// key_tag_object and the row from key_tag_integer minus 3 with coupons or minus 2
			// without; e.g. with coupons, position 5 right cell gives (5 - 3) * 2 + 1 = 5, the
			// sixth product.
			ListProductBean bean = (ListProductBean) v.getTag();
			Object objPosition = v.getTag(R.string.key_tag_object);
			Object clickItemPosition = v
					.getTag(R.string.key_tag_integer);
			if (objPosition instanceof Integer) {
				// obj was read from the same key_tag_object, so it holds the same value as
				// objPosition.
				int position = (Integer) obj;
				index = position;
			}
			if (clickItemPosition instanceof Integer) {
				int position = (Integer) clickItemPosition;
				if(isCouponExist){
					
					productCurrentPosition=position-3;
				}else{
					productCurrentPosition=position-2;
				}
			}
			// The hosting context must be an ActivityActProductList, or the cast on the next
			// statement throws ClassCastException.
			proudctListPosition=productCurrentPosition*2+index;

            ((ActivityActProductList)mContext).handlerClickProduct(bean, proudctListPosition);
            
			break;
		}
	}

	/**
	 * Each array has two slots, one per column; item holds each cell root, which carries the click
	 * tags and listener.
	 */
	static class ProductViewHolder {
		final ImageView[] image = new ImageView[2];
		final TextView[] name = new TextView[2];
		final TextView[] brandName = new TextView[2];
		final TextView[] productStatus = new TextView[2];
		final TextView[] price = new TextView[2];
		final TextView[] rawPrice = new TextView[2];
		final View[] item = new View[2];
		final View[] itemLayout = new View[2];

	}

	/**
	 * Holds the empty-state layout so the bind step can reset its message and icon.
	 */
	class EmptyViewHolder {
		RelativeLayout mEmptyLayout;
	}

	/**
	 * One image per coupon slot; fillDataInCouponItem sizes and shows them in order.
	 */
	class CouponViewHolder {
		ImageView mCouponImageView1;
		ImageView mCouponImageView2;
		ImageView mCouponImageView3;
	}

	/**
	 * Holds the sort labels, their indicator views, the two price arrows and the hot-word strip of
	 * a filter bar.
	 */
	class ConditionViewHolder {
		TextView mByNewText, mByHotText, mByPriceText, mByAbroadText,
				mByFilterText, mByDefaultText;
		View mByNewIV, mByHotIV, mByPriceIV, mByAbroadIV, mByFilterIV,
				mByDefaultV;
		ImageView mByPriceUpIV, mByPriceDownIV;
		HorizontalScrollView mHorizontalScrollView;
	}

	/**
	 * Holds the banner image, sized at inflation and loaded on each bind.
	 */
	class HeadViewHolder {
		ImageView mHeadImageView;
	}
}
