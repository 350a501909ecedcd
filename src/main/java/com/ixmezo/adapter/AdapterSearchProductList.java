/*
 * Binds a product grid in which each list row is an array of beans shown as a left and a right
 * cell, each with its picture, badges, name, brand and price. getView inflates or reuses a row,
 * hides the divider on the last row and passes each bean to fillData2ItemView, which either blanks
 * the cell for a null bean or resets it and fills it. Each cell's root view carries the bean, its
 * row and its side as tags. onClick reads these tags back, turns row and side into a flat product
 * index and hands both to the hosting activity.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityCategoryProductList;
import com.ixmezo.activity.product.ActivitySearchProductList;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

public class AdapterSearchProductList extends
		ImageLoadAdapter<ListProductBean[], Extra> implements View.OnClickListener {

	/**
	 * Size of the main product image in each cell, computed once in the constructor and reported
	 * back through getItemMaxImageWidth and getItemMaxImageHeigth.
	 */
	private final Extra mExtra;
	/**
	 * Size of the small origin-country flag, kept at a 50:32 width to height ratio.
	 */
	private final Extra mCountryExtra;
	private final int IMAGE_WIDTH;
	private final int IMAGE_HEIGHT;
	/**
	 * Side of the last clicked cell (0 left, 1 right), written only in onClick.
	 */
	private int index;
	/**
	 * When true, the first five rows show ranking badges instead of product status tags.
	 */
	private boolean TopTag;
	/**
	 * Row of the cell being bound or clicked, overwritten by both fillItemViewWithData and
	 * onClick.
	 */
	private int currentPosition;
	private Context mContext;
	private final String PRICE_DOLLOR;
	private final int IMAGE_LAYOUT_WIDTH;
	/**
	 * Flat product index passed to the activity on click, computed as row * 2 + side.
	 */
	private int productListPosition,hashCode;

	public AdapterSearchProductList(Context context, ViewGroup parent,int hashCode) {
		super(context, Dao.getInstance().getCacheDir(), true,
				R.color.txt_white, R.color.txt_white);
		this.mContext = context;
		this.hashCode = hashCode;
		// Usable row width is the screen width minus the ui_6_dip margin; for example, a 1080 px
		// screen with an 18 px margin gives 1062.
		IMAGE_LAYOUT_WIDTH = context.getResources().getDisplayMetrics().widthPixels
				- context.getResources().getDimensionPixelSize(
						R.dimen.ui_6_dip);

		mExtra = new Extra();
		mCountryExtra = new Extra();
		
		mCountryExtra.width = mContext.getResources().getDimensionPixelSize(
				R.dimen.ui_22_dip);
		// Integer division truncates, so a 66 px flag width gives a height of 2112 / 50 = 42.
		mCountryExtra.heigth = mCountryExtra.width * 32 / 50;
		

		mExtra.width = IMAGE_LAYOUT_WIDTH / 2;
		// Each cell gets half the row width at a 354:472 aspect; with 1062 px that is 531 wide and
		// 531 * 472 / 354 = 708 high.
		mExtra.heigth = mExtra.width * 472 / 354;
		// Two thirds of the cell image size, so 531 x 708 becomes 354 x 472.
		IMAGE_WIDTH = (int) (mExtra.width * ((float) 240 / (float) 360));
		IMAGE_HEIGHT = (int) (mExtra.heigth * ((float) 240 / (float) 360));

		// Format string with one placeholder into which the user's price is inserted for every
		// cell.
		PRICE_DOLLOR = context.getString(R.string.common_list_price);

	}

	public boolean getTopTag() {
		return TopTag;
	}

	public void setTopTag(boolean TopTag) {
		this.TopTag = TopTag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.adapter_layout_product_lists, null);

			// The order of these ids fixes the meaning of index everywhere: slot 0 is the left
			// cell and slot 1 is the right cell.
			int[] rootLayoutResIds = new int[] { R.id.list_item_left,
					R.id.list_item_right };
			mHolder.item_devider = convertView
					.findViewById(R.id.item_devider);
			// One params object sized from mExtra is set on both product images, so both cells
			// show the same image size.
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					mExtra.width, mExtra.heigth);
			RelativeLayout.LayoutParams country_p = new RelativeLayout.LayoutParams(
					mCountryExtra.width, mCountryExtra.heigth);
			for (int i = 0; i < rootLayoutResIds.length; i++) {
				mHolder.item[i] = convertView.findViewById(rootLayoutResIds[i]);
				mHolder.image[i] = (ImageView) mHolder.item[i]
						.findViewById(R.id.product_image);
				mHolder.top_image[i] = (ImageView) mHolder.item[i]
						.findViewById(R.id.top_image);
				mHolder.sale_image[i] = (ImageView) mHolder.item[i]
						.findViewById(R.id.sale_image);
				mHolder.country_image[i] = (ImageView) mHolder.item[i]
						.findViewById(R.id.country_image);
				mHolder.promologo_image[i] = (ImageView) mHolder.item[i]
						.findViewById(R.id.promologo_image);
				mHolder.image[i].setLayoutParams(p);
				mHolder.product_status[i] = (TextView) mHolder.item[i]
						.findViewById(R.id.product_status);
				mHolder.name[i] = (TextView) mHolder.item[i]
						.findViewById(R.id.product_name);
				mHolder.brandName[i] = (TextView) mHolder.item[i]
						.findViewById(R.id.brand_name);
				mHolder.price[i] = (TextView) mHolder.item[i]
						.findViewById(R.id.product_price);
				mHolder.product_price_title[i] = (TextView) mHolder.item[i]
						.findViewById(R.id.product_price_title);
				mHolder.price_desc[i] = (TextView) mHolder.item[i]
						.findViewById(R.id.price_desc);
				// The layout's own colors are saved before any bean color is applied, so a
				// recycled cell can return to them when a later bean has no color of its own.
				mHolder.titleColors[i] = mHolder.product_price_title[i].getTextColors();
				mHolder.descColors[i] = mHolder.price_desc[i].getTextColors();
				mHolder.item[i].setOnClickListener(this);
			}
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		int index = 0;
		
		// Only the last row drops its bottom divider.
		if(position == getCount() -1){
			mHolder.item_devider.setVisibility(View.GONE);
		
		}else{
			mHolder.item_devider.setVisibility(View.VISIBLE);
		}
		
		
		ListProductBean[] item = getItem(position);
		// Holder arrays have two slots, so each row's array may hold at most two beans; a null
		// entry becomes an empty placeholder cell.
		for (ListProductBean listbean : item) {
			fillData2ItemView(listbean, mHolder, index, position);
			index++;
		}
		return convertView;
	}

	protected void fillData2ItemView(ListProductBean bean, ViewHolder holder,
			int index, int position) {
		if (bean == null) {
			fillItemViewWithNullData(holder, index);
		} else {
			holder.item[index].setTag(bean);
			// Row and side are stored under separate keys next to the bean tag, so onClick can
			// rebuild the flat product index.
			holder.item[index].setTag(R.string.key_tag_integer, position);//记录商品位置
			holder.item[index].setTag(R.string.key_tag_object, index);//记录商品点击的是左边或者是右边
			// Text and badge images are cleared before binding, so a recycled cell never shows the
			// previous product while new images load.
			holder.name[index].setText("");
			holder.brandName[index].setText("");
			holder.country_image[index]
					.setImageResource(R.drawable.bg_260_square_null);
			holder.promologo_image[index]
					.setImageResource(R.drawable.bg_260_square_null);
			holder.sale_image[index]
					.setImageResource(R.drawable.bg_260_square_null);
			fillItemViewWithData(bean, holder, index, position);
		}
	}

	// 填充数据
	private void fillItemViewWithData(ListProductBean bean, ViewHolder holder,
			int index, int position) {
		// Optional badges start hidden and are shown only when the bean supplies a logo, because
		// the view may still hold the state of an earlier product.
		holder.promologo_image[index].setVisibility(View.GONE);
		holder.sale_image[index].setVisibility(View.GONE);
		if (!TextUtils.isEmpty(bean.getPromoLogo())) {
			holder.promologo_image[index].setVisibility(View.VISIBLE);
			String url = Dao.getInstance().newBuildImageURL(bean.getPromoLogo(),
					140, 70);
			ImageLoader.getInstance().displayImage(url,
					holder.promologo_image[index]);
		}

		if (!TextUtils.isEmpty(bean.getExpressLogo())) {
			holder.sale_image[index].setVisibility(View.VISIBLE);
			String url = Dao.getInstance().newBuildImageURL(
					bean.getExpressLogo(), 190, 32);
			ImageLoader.getInstance().displayImage(url,
					holder.sale_image[index]);
		}
		
		// The country flag is shown only when a country picture exists and the post area is "2";
		// in any other case it is hidden.
		if(TextUtils.isEmpty(bean.getCountryPic()) || !"2".equals(bean.getPostArea())){
			holder.country_image[index].setVisibility(View.GONE);
			
		}else if(!TextUtils.isEmpty(bean.getCountryPic()) && "2".equals(bean.getPostArea()))
		{
			holder.country_image[index].setVisibility(View.VISIBLE);
			String url = Dao.getInstance().newBuildImageURL(bean.getCountryPic(),
					50, 32);
			ImageLoader.getInstance().displayImage(url, holder.country_image[index]);
		}

		holder.image[index].setVisibility(View.VISIBLE);
		holder.item[index].setBackgroundResource(R.color.new_text_while);

		holder.top_image[index].setVisibility(View.GONE);
		// 品牌
		holder.name[index].setText(bean.getPrefix()
				+ bean.getProductName() + bean.getSuffix());// getPrefix+getProductName+getSuffix
		holder.brandName[index].setText(bean.getBrandNameEN());
		Integer productCount = Integer.valueOf(bean.getCount());
		currentPosition = position;
		// In ranking mode, both cells of a row get rank drawables by row: row 0 gets ranks 1 and
		// 2, row 1 gets 3 and 4, up to row 4 with 9 and 10.
		if (getTopTag()) {
			holder.product_status[index].setVisibility(View.GONE);
			holder.top_image[index].setVisibility(View.VISIBLE);
			switch (position) {
			case 0:
				holder.top_image[0]
						.setBackgroundResource(R.drawable.ic_260_top1_circle);
				holder.top_image[1]
						.setBackgroundResource(R.drawable.ic_260_top2_circle);
				break;
			case 1:
				holder.top_image[0]
						.setBackgroundResource(R.drawable.ic_260_top3_circle);
				holder.top_image[1]
						.setBackgroundResource(R.drawable.ic_260_top4_circle);
				break;
			case 2:
				holder.top_image[0]
						.setBackgroundResource(R.drawable.ic_260_top5_circle);
				holder.top_image[1]
						.setBackgroundResource(R.drawable.ic_260_top6_circle);
				break;
			case 3:
				holder.top_image[0]
						.setBackgroundResource(R.drawable.ic_260_top7_circle);
				holder.top_image[1]
						.setBackgroundResource(R.drawable.ic_260_top8_circle);
				break;
			case 4:
				holder.top_image[0]
						.setBackgroundResource(R.drawable.ic_260_top9_circle);
				holder.top_image[1]
						.setBackgroundResource(R.drawable.ic_260_top10_circle);
				break;

			// From row 5 on, ranking mode falls back to the same sold-out ("1") and new ("2")
			// status tags as normal mode.
			default:
				holder.top_image[index].setVisibility(View.GONE);
				if ("1".equals(bean.getProductStatus())) {
					holder.product_status[index].setVisibility(View.VISIBLE);
					holder.product_status[index]
							.setBackgroundResource(R.drawable.ic_tag_product_saleout);
				} else if ("2".equals(bean.getProductStatus())) {
					holder.product_status[index].setVisibility(View.VISIBLE);
					holder.product_status[index]
							.setBackgroundResource(R.drawable.ic_tag_product_new);
				} else {
					holder.product_status[index].setVisibility(View.GONE);
				}
				break;
			}
		} else {
			if ("1".equals(bean.getProductStatus())) {
				holder.product_status[index].setVisibility(View.VISIBLE);
				holder.product_status[index]
						.setBackgroundResource(R.drawable.ic_tag_product_saleout);
			} else if ("2".equals(bean.getProductStatus())) {
				holder.product_status[index].setVisibility(View.VISIBLE);
				holder.product_status[index]
						.setBackgroundResource(R.drawable.ic_tag_product_new);
			} else {
				holder.product_status[index].setVisibility(View.GONE);
			}

		}

		// The sized image URL is written back into the bean, so the bean handed to the activity on
		// click carries that URL.
		String url = Dao.getInstance().newBuildImageURL(bean.getPic(), 340, 452);
		bean.setPic(url);
		// A blank placeholder is set first, so the previous product's picture is not visible while
		// the new one loads.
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

		// 售价(用户)
		String priceStr = Dao.getInstance().getUserProductPrice(bean);
		// Price text comes from Dao's user price for this bean, inserted into the common list
		// price format.
		String str = String.format(PRICE_DOLLOR, priceStr);

		// A bean color is applied to both the price title and the price; without one, the title
		// returns to its saved layout color and the price uses new_text_normal.
		if (!TextUtils.isEmpty(bean.getPriceColor())) {
			holder.product_price_title[index].setTextColor(Color.parseColor(bean
					.getPriceColor()));
			holder.price[index].setTextColor(Color.parseColor(bean
					.getPriceColor()));
		} else {
			holder.product_price_title[index].setTextColor(holder.titleColors[index]);
			holder.price[index].setTextColor(mContext.getResources()
					.getColor(R.color.new_text_normal));
		}
		if (!TextUtils.isEmpty(bean.getDescColor())) {
			holder.price_desc[index].setTextColor(Color.parseColor(bean
					.getDescColor()));
		} else {
			holder.price_desc[index].setTextColor(holder.descColors[index]);
		}

		holder.price[index].setText(str);

	}

	// 设置空数据
	private void fillItemViewWithNullData(ViewHolder holder, int index) {
		// A null bean turns the cell into a filler that has no bean tag and the divider-line color
		// as background.
		holder.item[index].setTag(null);
		holder.item[index]
				.setBackgroundResource(R.color.product_list_devider_line);
		// INVISIBLE rather than GONE keeps the image's space, so a filler cell stays the same
		// height as its neighbour.
		holder.image[index].setVisibility(View.INVISIBLE);
		holder.image[index]
				.setBackgroundResource(R.color.product_list_devider_line);
		holder.top_image[index].setVisibility(View.GONE);
		holder.country_image[index].setVisibility(View.GONE);
		holder.promologo_image[index].setVisibility(View.GONE);
		holder.sale_image[index].setVisibility(View.GONE);
		holder.product_status[index].setVisibility(View.GONE);
		holder.name[index].setText(""); // Holder设置空数据
		holder.brandName[index].setText("");
		holder.product_status[index].setText("");
		holder.price[index].setText("");
		holder.product_price_title[index].setText("");
		holder.price_desc[index].setText("");

	}

	@Override
	public void onClick(View v) {

		// Tags were set in fillData2ItemView: the plain tag is the bean, key_tag_object is the
		// side and key_tag_integer is the row.
		ListProductBean bean = (ListProductBean) v.getTag();

		Object objPosition = v.getTag(R.string.key_tag_object);

		Object clickItemPosition = v.getTag(R.string.key_tag_integer);

		if (objPosition instanceof Integer) {
			index = (Integer) objPosition;
		}

		if (clickItemPosition instanceof Integer) {
			currentPosition = (Integer) clickItemPosition;
		}
		 // For example, the right cell (1) of row 3 gives 3 * 2 + 1 = 7. The context is then
		 // treated as either the category list or the search list activity.
		 productListPosition = currentPosition * 2 + index;

		// 回调的详情Activity所持有类的方法（搜索列表或分类列表）
		if (mContext instanceof ActivityCategoryProductList) {
			((ActivityCategoryProductList) mContext).handlerClickProduct(bean, productListPosition);
			return;
		}
		((ActivitySearchProductList) mContext).handlerClickProduct(bean,
				productListPosition);
	}

	/**
	 * Views for the two cells of one row; every array is indexed 0 for the left cell and 1 for the
	 * right cell.
	 */
	static class ViewHolder {

		View item_devider;
		ImageView[] top_image = new ImageView[2];
		ImageView[] country_image = new ImageView[2];
		ImageView[] promologo_image = new ImageView[2];
		ImageView[] sale_image = new ImageView[2];
		TextView[] product_status = new TextView[2];
		ImageView[] image = new ImageView[2]; // 商品图片
		TextView[] name = new TextView[2]; // 商品名字
		TextView[] brandName = new TextView[2]; // 品牌名字
		TextView[] price = new TextView[2]; // 售价
		TextView[] product_price_title = new TextView[2];
		TextView[] price_desc = new TextView[2];
		ColorStateList[] titleColors = new ColorStateList[2];
		ColorStateList[] descColors = new ColorStateList[2];
		View[] item = new View[2]; // 根view
		View[] itemLayout = new View[2];
	}

	/**
	 * Reports the cell image height computed in the constructor.
	 */
	@Override
	public int getItemMaxImageHeigth() {
		return mExtra.heigth;
	}

	/**
	 * Reports the cell image width computed in the constructor.
	 */
	@Override
	public int getItemMaxImageWidth() {
		return mExtra.width;
	}

}
