/*
 * Shows products two to a row: each item is a ProductNewBean array whose entries fill the left and
 * right cells of one inflated layout. getView reuses a ViewHolder of two-slot arrays, and
 * fillData2ItemView either fills a cell from its bean or blanks it for a null entry. A click on a
 * cell reads the bean stored in that cell's tag and opens product details, adding the topic id and
 * caller set through the two setters. Cell and requested image sizes are worked out once from the
 * screen width in the constructor.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityProductDetails;
import com.ixmezo.bean.product.ProductNewBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

public class AdapterSpecialProductList extends
		ImageLoadAdapter<ProductNewBean[], Extra> implements View.OnClickListener {

	private Context mContext;

	private String mTopicId;

	private String mCaller;

	final private int IMAGE_LAYOUT_WIDTH;
	private final Extra mExtra;
	final private int IMAGE_WIDTH;
	final private int IMAGE_HEIGHT;
	
	final private String PRICE_DOLLOR;

	public AdapterSpecialProductList(Context context, ViewGroup parent) {
		super(context, Dao.getInstance().getCacheDir(), true, R.color.txt_white,
				R.color.txt_white);
		mContext = context;
		
		// Full screen width in pixels; every cell size below is derived from it.
		IMAGE_LAYOUT_WIDTH = context.getResources().getDisplayMetrics().widthPixels ;
		
		mExtra = new Extra();
		mExtra.width = IMAGE_LAYOUT_WIDTH/2;
		// A cell image is half the screen width, with height scaled by 479/360: width 1080 gives
		// 540, and 540*479/360 = 718.
		mExtra.heigth = mExtra.width*479/360;
		
		// The requested image is two thirds of the cell: 540x718 becomes 360x478 after truncation.
		IMAGE_WIDTH = (int) (mExtra.width * 0.6666667f);
		IMAGE_HEIGHT =  (int) (mExtra.heigth * 0.6666667f);

		PRICE_DOLLOR = context.getString(R.string.common_list_price);
	}

	public void setTopicId(String topicId) {
		mTopicId = topicId;
	}

	public void setOriginalCaller(String caller) {
		this.mCaller = caller;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup root) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.adapter_layout_product_lists, null);
			holder.mTitleEmptyView = convertView.findViewById(R.id.empty_view);
			// Slot 0 is the left cell and slot 1 the right, matching the indexes of the holder
			// arrays.
			int [] rootLayoutResIds = {R.id.list_item_left ,R.id.list_item_right};
			// One LayoutParams instance is shared by both cell images.
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					mExtra.width,
					mExtra.heigth);
			for (int i = 0; i < rootLayoutResIds.length; i++) {
				holder.item[i] = convertView
						.findViewById(rootLayoutResIds[i]);
				holder.image[i] = (ImageView) holder.item[i]
						.findViewById(R.id.product_image);
				holder.image[i].setLayoutParams(p);
				holder.productStatus[i] = (TextView) holder.item[i]
						.findViewById(R.id.product_status);
				holder.name[i] = (TextView) holder.item[i]
						.findViewById(R.id.product_name);
				holder.brandName[i] = (TextView) holder.item[i]
						.findViewById(R.id.brand_name);
				holder.price[i] = (TextView) holder.item[i]
						.findViewById(R.id.product_price);

				holder.item[i].setOnClickListener(this);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reset on every bind because a recycled view may last have shown the first row; only
		// position 0 shows this view.
		holder.mTitleEmptyView.setVisibility(View.GONE);
		if (position == 0) {
			holder.mTitleEmptyView.setVisibility(View.VISIBLE);
		}
		int index = 0;
		// Each array must hold at most two entries, one per holder slot.
		for(ProductNewBean listbean : getItem(position)){
			fillData2ItemView(listbean, holder, index);
			++index;
		}
		return convertView;
	}

	protected void fillData2ItemView(ProductNewBean bean, ViewHolder holder,int index) {
		if (null == bean) {
			fillItemViewWithNullData(holder, index);
		} else {
			// The tag carries the bean for onClick; blank cells get a null tag, so clicking them
			// does nothing.
			holder.item[index].setTag(bean);
			holder.name[index].setText("");
			holder.brandName[index].setText("");
			holder.productStatus[index].setText("");
			holder.image[index].setVisibility(View.VISIBLE);

			fillItemViewWithData(bean, holder, index);
		}
	}
	private void fillItemViewWithData(ProductNewBean bean,
			ViewHolder holder, int index) {
		holder.name[index].setText(bean.getProductName());
		holder.brandName[index].setText(bean.getBrandNameEN());
		// The count must be numeric. Zero or less shows the sold-out badge, 1 to 3 shows the
		// left-count text (e.g. count 2), and 4 or more hides the status.
		int count = Integer.valueOf(bean.getCount());
		if (count < 1) {
			holder.productStatus[index].setVisibility(View.VISIBLE);
			holder.productStatus[index].setText("");
			holder.productStatus[index]
					.setBackgroundResource(R.drawable.ic_sale_out);
		} else if (count < 4) {
			holder.productStatus[index].setVisibility(View.VISIBLE);
			holder.productStatus[index].setBackgroundResource(R.drawable.ic_new);
			String str = String.format(mContext
					.getString(R.string.product_left), count);
			holder.productStatus[index].setText(str);

		} else {
			holder.productStatus[index].setVisibility(View.GONE);
		}

		String url = Dao.getInstance().newBuildImageURL(bean.getPicUrl(), IMAGE_WIDTH, IMAGE_HEIGHT);
		// The sized URL is stored back into the bean, so a later bind of the same bean starts from
		// this built URL.
		bean.setPicUrl(url);
		ImageLoader.getInstance().displayImage(url, holder.image[index]);
		
		String priceStr = Dao.getInstance().getUserProductPrice(bean);
		// The price text string is a format pattern that takes the price string.
		String str = String.format(PRICE_DOLLOR, priceStr);
		holder.price[index].setText(str);
	}

	private void fillItemViewWithNullData(ViewHolder holder, int index) {
		holder.item[index].setTag(null);
		holder.image[index].setVisibility(View.GONE);
		holder.productStatus[index].setVisibility(View.GONE);
		holder.name[index].setText("");
		holder.brandName[index].setText("");
		holder.productStatus[index].setText("");
		holder.price[index].setText("");
	}

	/**
	 * Each array has one slot per cell, indexed as in rootLayoutResIds.
	 */
	class ViewHolder {
		View mTitleEmptyView;
		ImageView[] image = new ImageView[2];
		TextView[] name = new TextView[2];
		TextView[] brandName = new TextView[2];
		TextView[] productStatus = new TextView[2];
		TextView[] price = new TextView[2];
		TextView[] rawPrice = new TextView[2];
		View[] item = new View[2];
		View[] itemLayout = new View[2];
	}

	@Override
	public void onClick(View v) {
		ProductNewBean bean = (ProductNewBean) v.getTag();
		if (bean != null) {
			Intent data = new Intent(getContext(),
					ActivityProductDetails.class);
			data.putExtra("type",1);
			data.putExtra("data", bean.getProductId());
			// The category is added only for a non-empty topic id; the caller gains "_detail",
			// giving "null_detail" if never set.
			if (!TextUtils.isEmpty(mTopicId)) {
				data.putExtra("category", mTopicId);
			}
			data.putExtra("caller", mCaller + "_detail");
			getContext().startActivity(data);
		}
	}

	@Override
	public int getItemMaxImageHeigth() {
		return mExtra.heigth;
	}

	@Override
	public int getItemMaxImageWidth() {
		return mExtra.width;
	}
}
