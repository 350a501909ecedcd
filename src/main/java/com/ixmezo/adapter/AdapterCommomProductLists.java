/*
 * Displays products as a two-column grid, with each list row bound from an array of up to two
 * products. Cell and image sizes are derived once from the screen width. Each row's views are
 * looked up once and kept in a ViewHolder stored as the row's tag. Each half is filled from its
 * product, or cleared when the entry is null. Tapping a half reads the product stored on that half
 * and opens the details screen, passing the topic id and caller set through the setters.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.bean.ImageBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityProductDetails;
import com.ixmezo.bean.product.ProductCommomBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

import java.util.List;

/**
 * @Description 双列的商品列表
 */
public class AdapterCommomProductLists extends
		ImageLoadAdapter<ProductCommomBean[], Extra> implements
		View.OnClickListener {
	/**
	 * Size of one column cell: the width is half the screen width and the height is width / 0.75.
	 * For example, a 1080 px screen gives 540 x 720.
	 */
	private final Extra mExtra;
	private final int IMAGE_LAYOUT_WIDTH;
	private final int IMAGE_HEIGHT;
	private final int IMAGE_WIDTH;
	private final String PRICE_DOLLOR;
	private final String[] PRODUCT_STATUS;
	/**
	 * 为区别是显示预热价格还是正常价格
	 */
	private boolean isShowPrheatPrice;

	public AdapterCommomProductLists(Context context, ViewGroup listview) {
		super(context, Dao.getInstance().getCacheDir(), true,
				R.color.txt_white, R.color.txt_white);

		IMAGE_LAYOUT_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		// 因为整个列表是两列，所以宽度需要除以2
		mExtra = new Extra();
		mExtra.width = IMAGE_LAYOUT_WIDTH / 2;
		mExtra.heigth = (int)(mExtra.width / 0.75f);

		// Requested image size is two-thirds of the cell in each direction: 540 x 720 becomes 360
		// x 480.
		IMAGE_WIDTH = (int)(mExtra.width * 0.6666666666666667f);
		IMAGE_HEIGHT = (int)(mExtra.heigth* 0.6666666666666667f);

		// Used as a format string, with the computed price text as its only argument.
		PRICE_DOLLOR = context.getString(R.string.common_list_price);
		PRODUCT_STATUS = getContext().getResources().getStringArray(
				R.array.product_status);
        isShowPrheatPrice=false;
    }

	/**
	 * 进入商品详情时作为 category 带入，@see
	 * {@link ActivityProductDetails}
	 */
	private String mActiveId;

	/**
	 * Sent as the "category" extra on click, but only when it is non-empty.
	 */
	public void setTopicId(String topicId) {
		mActiveId = topicId;
	}

	/**
	 * 告诉商品详情页面是从哪个页面进入的
	 */
	private String mCaller;

	/**
	 * Sent on click with "_detail" appended.
	 */
	public void setOriginalCaller(String caller) {
		mCaller = caller;
	}
    /**
     * Only affects halves bound after the call. When true, a product with an available price name
     * shows that name in the raw-price view instead of hiding it.
     */
    public void setShowPreheatPrice(boolean isPreheatPrice){
        isShowPrheatPrice=isPreheatPrice;
    }

	/**
	 * Index 0 is the left half and index 1 is the right half, matching the order of
	 * rootLayoutResIds in getView.
	 */
	static class ViewHolder {
		ImageView image[] = new ImageView[2];
		TextView name[] = new TextView[2];
		TextView brandName[] = new TextView[2];
		// 商品状态标志
		TextView productStatus[] = new TextView[2];
		TextView price[] = new TextView[2];
		TextView rawPrice[] = new TextView[2];
		View item[] = new View[2];
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup root) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.adapter_layout_product_lists, null);

			final int rootLayoutResIds[] = new int[] { R.id.list_item_left,
					R.id.list_item_right };

			for (int i = 0; i < rootLayoutResIds.length; i++) {
				holder.item[i] = convertView.findViewById(rootLayoutResIds[i]);
				holder.image[i] = (ImageView) holder.item[i]
						.findViewById(R.id.product_image);
				// Fixes the image height to the cell height, so the row keeps its size before any
				// bitmap arrives.
				holder.image[i].getLayoutParams().height = mExtra.heigth;
				holder.productStatus[i] = (TextView) holder.item[i]
						.findViewById(R.id.product_status);
				holder.name[i] = (TextView) holder.item[i]
						.findViewById(R.id.product_name);
				holder.brandName[i] = (TextView) holder.item[i]
						.findViewById(R.id.brand_name);
				holder.price[i] = (TextView) holder.item[i]
						.findViewById(R.id.product_price);
				holder.rawPrice[i] = (TextView) holder.item[i]
						.findViewById(R.id.product_price_raw);
				// Strike-through is set once here, when the view is created. fillItemViewWithData
				// clears it to 0 when it shows a preheat price name.
				holder.rawPrice[i].getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				// One listener serves every half. The product is recovered from the clicked view's
				// tag.
				holder.item[i].setOnClickListener(this);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The index advances once per array entry, so a row array needs at most two entries to
		// stay within the holder arrays. A null entry still uses up its slot.
		int index = 0;
		for (ProductCommomBean listbean : getItem(position))
			fillData2ItemView(listbean, holder, index++);

		return convertView;
	}

	protected void fillData2ItemView(ProductCommomBean bean, ViewHolder holder,
			int index) {
		// The tag is set even when the bean is null, so a recycled half drops its old product and
		// a click on it does nothing.
		holder.item[index].setTag(bean);
		if (bean == null) {
			fillItemViewWithNullData(holder, index);
		} else {
			fillItemViewWithData(bean, holder, index);
		}
	}

	private void fillItemViewWithNullData(ViewHolder holder, int index) {
		holder.image[index].setTag(R.string.key_tag_object, null);
		holder.image[index].setImageResource(R.drawable.ic_defult_loading_image);
		holder.productStatus[index].setVisibility(View.GONE);
		holder.name[index].setText("");
		holder.brandName[index].setText("");
		holder.productStatus[index].setText("");
		holder.price[index].setText("");
		holder.rawPrice[index].setText("");

		holder.rawPrice[index].setVisibility(View.GONE);
	}

	/**
	 * 绑定数据到控件上
	 */
	private void fillItemViewWithData(ProductCommomBean bean,
			ViewHolder holder, int index) {
		List<ImageBean> images = bean.getImages();
		// With no images, the image view shows the placeholder.
		if (images != null && images.size() > 0) {
			ImageBean image = images.get(0);
			Dao.getInstance().buildImageURL(image, IMAGE_WIDTH, IMAGE_HEIGHT);
			ImageLoader.getInstance()
					.displayImage(image.getUrl(), holder.image[index]);
		} else {
			// Cancels any load still pending for this recycled view, so an earlier image cannot
			// replace the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(holder.image[index]);
			holder.image[index].setTag(R.string.key_tag_object, null);
			holder.image[index].setImageResource(R.drawable.ic_defult_loading_image);
		}

		holder.name[index].setText(bean.getName());
		holder.brandName[index].setText(bean.getBrandName());

		int visibility = View.GONE;
		// A count of zero or below shows the sold-out badge. Otherwise the status view is hidden.
		if (bean.getCount() < 1) {
			visibility = View.VISIBLE;
			holder.productStatus[index]
					.setBackgroundResource(R.drawable.ic_sale_out);
		}
		holder.productStatus[index].setVisibility(visibility);

		int rawPriceVisible = View.VISIBLE;
		int prices[] = bean.getPrices();
		if (prices != null) {
			String voice="";
			// 状态为100时计入特价
			if (bean.getStatus() == 100) {
			// For any other status, null is passed as the special prices, so the price comes from
			// prices alone.
			voice=	AppShangpin.getProductPrice(prices,
						bean.getSpecialPrices(), bean.isSupportUserPrice());
			} else {
				voice=	AppShangpin.getProductPrice(prices, null,
						bean.isSupportUserPrice());
			}
			String str = String.format(PRICE_DOLLOR,voice);

			holder.price[index].setText(str);
			// In preheat mode the name is shown plainly, with the paint flags set to 0. In every
			// other case the raw-price view is hidden.
			if (isShowPrheatPrice && bean.isPriceNameAvaliable()) {
				holder.rawPrice[index].setSelected(true);
				holder.rawPrice[index].getPaint().setFlags(0);
				holder.rawPrice[index].setText(bean.getPriceName());
			}else{
				rawPriceVisible = View.GONE;
			}
		} else {
			holder.price[index].setText("");
			rawPriceVisible = View.GONE;
		}
		holder.rawPrice[index].setVisibility(rawPriceVisible);
	}

	/**
	 * Opens the details screen with "type" 1 and the product id as "data".
	 */
	@Override
	public void onClick(View v) {
		ProductCommomBean bean = (ProductCommomBean) v.getTag();
		if (bean != null) {
			Intent data = new Intent(getContext(),
					ActivityProductDetails.class);
			data.putExtra("type", 1);
			data.putExtra("data", bean.getId());
			if (!TextUtils.isEmpty(mActiveId)) {
				data.putExtra("category", mActiveId);
			}

			data.putExtra("caller", mCaller + "_detail");

			getContext().startActivity(data);
		}
	}

	/**
	 * Gives the base class the cell size for image loading: the column width and the 0.75-ratio
	 * height.
	 */
	@Override
	public int getItemMaxImageHeigth() {
		return mExtra.heigth;
	}

	@Override
	public int getItemMaxImageWidth() {
		return mExtra.width;
	}
}
