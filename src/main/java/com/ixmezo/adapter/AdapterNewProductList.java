/*
 * Binds rows that each hold up to two products from a ProductNewItemDoubleBean, with a date
 * heading when the row starts a group. A ViewHolder built at inflation keeps two parallel columns
 * of views. fillItem fills one column and stores the product in that column's tag, and onClick
 * reads the tag to open the detail screen. The image sizes computed in the constructor are shared
 * with the ImageLoadAdapter base through getItemMaxImageWidth and getItemMaxImageHeigth.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.product.ProductNewBean;
import com.ixmezo.bean.product.ProductNewItemDoubleBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

/**
 * A brand's new arrivals, two products to a row; the first row of each arrival date carries the
 * date's title above it. A lone product leaves the right column blank. Tapping a product opens
 * its detail page.
 */
public class AdapterNewProductList extends ImageLoadAdapter<ProductNewItemDoubleBean, Extra>
		implements View.OnClickListener {

	private final Extra mExtra;
	private final String PRICE_DOLLOR;

	public AdapterNewProductList(Context context, ViewGroup parent) {
		super(context, Dao.getInstance().getCacheDir(), true, R.color.txt_white, R.color.txt_white);
		mExtra = new Extra();
		// Half the screen wide at a 360:479 ratio, like the other two-column product lists.
		mExtra.width = context.getResources().getDisplayMetrics().widthPixels / 2;
		// For example, a 1080 px screen gives 540 px wide and 540*479/360 = 718 px high.
		mExtra.heigth = mExtra.width * 479 / 360;
		// The price format string, filled with String.format in fillItem.
		PRICE_DOLLOR = context.getString(R.string.common_list_price);
	}

	/**
	 * Index 0 is the left column and 1 the right. Every array is filled in that order when the row
	 * is inflated.
	 */
	class ViewHolder {
		TextView group;
		View[] item = new View[2];
		ImageView[] image = new ImageView[2];
		TextView[] name = new TextView[2];
		TextView[] brandName = new TextView[2];
		TextView[] price = new TextView[2];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup root) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_layout_new_product_lists, null);
			holder.group = (TextView) convertView.findViewById(R.id.tv_title);
			// The order of these ids fixes which column each index stands for.
			int[] rootLayoutResIds = { R.id.list_item_left, R.id.list_item_right };
			for (int i = 0; i < rootLayoutResIds.length; i++) {
				holder.item[i] = convertView.findViewById(rootLayoutResIds[i]);
				holder.image[i] = (ImageView) holder.item[i].findViewById(R.id.product_image);
				holder.image[i].setLayoutParams(new RelativeLayout.LayoutParams(mExtra.width, mExtra.heigth));
				holder.name[i] = (TextView) holder.item[i].findViewById(R.id.product_name);
				holder.brandName[i] = (TextView) holder.item[i].findViewById(R.id.brand_name);
				holder.price[i] = (TextView) holder.item[i].findViewById(R.id.product_price);
				// One listener serves both columns. The product bound to each column's tag tells
				// which one was tapped.
				holder.item[i].setOnClickListener(this);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductNewItemDoubleBean bean = getItem(position);
		if (bean.isGroup()) {
			holder.group.setText(bean.getGroupTxt());
			holder.group.setVisibility(View.VISIBLE);
		} else {
			// The heading is hidden on other rows, so a recycled row that started a group loses
			// it.
			holder.group.setVisibility(View.GONE);
		}
		fillItem(bean.getmItemBean_1(), holder, 0);
		fillItem(bean.getmItemBean_2(), holder, 1);
		return convertView;
	}

	private void fillItem(ProductNewBean bean, ViewHolder holder, int index) {
		// The tag is set before the null check, so an empty column holds null and onClick ignores
		// taps on it.
		holder.item[index].setTag(bean);
		if (bean == null) {
			// INVISIBLE keeps the empty column's space, so the left product stays at half the
			// width.
			holder.item[index].setVisibility(View.INVISIBLE);
			return;
		}
		holder.item[index].setVisibility(View.VISIBLE);
		holder.name[index].setText(bean.getProductName());
		holder.brandName[index].setText(bean.getBrandNameEN());
		holder.price[index].setText(String.format(PRICE_DOLLOR, Dao.getInstance().getUserProductPrice(bean)));
		// The placeholder clears the recycled column's old picture before the new one loads.
		holder.image[index].setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(
				Dao.getInstance().newBuildImageURL(bean.getPicUrl(), mExtra.width, mExtra.heigth), holder.image[index]);
	}

	@Override
	public void onClick(View v) {
		ProductNewBean bean = (ProductNewBean) v.getTag();
		if (bean != null) {
			Intent data = new Intent().setClassName(getContext(), "com.ixmezo.activity.product.ActivityProductDetails");
			// The detail screen gets "type" 1 and "data" set to the product id.
			data.putExtra("type", 1);
			data.putExtra("data", bean.getProductId());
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
