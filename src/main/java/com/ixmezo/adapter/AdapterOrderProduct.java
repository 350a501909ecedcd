/*
 * Binds each order product row through a ViewHolder. The bean itself says whether the row shows
 * the group title, the freight block and the closing line, so grouping is settled by whoever
 * builds the list.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.order._2917.ProductCarriageBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.AbsAdapter;

/**
 * Products of an order, grouped by freight: the first product of a group carries the group's
 * title, the last one the group's freight (when shown) and the line that closes the group.
 */
public class AdapterOrderProduct extends AbsAdapter<ProductCarriageBean> {

	private final int imageWidth;
	private final int imageHeight;

	public AdapterOrderProduct(Context context, Activity activity) {
		super(context);
		// 118x158 on a 720 px wide design, scaled to the screen.
		imageWidth = context.getResources().getDisplayMetrics().widthPixels * 118 / 720;
		// For example, on a 1080 px screen, 1080*118/720 = 177 px wide and 177*158/118 = 237 px
		// high.
		imageHeight = imageWidth * 158 / 118;
	}

	private class ViewHolder {
		TextView title;
		ImageView image;
		TextView name;
		TextView price;
		TextView count;
		View freightLayout;
		TextView freight;
		TextView freightDesc;
		View line;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_orders_view, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			// Written into the inflated layout's params once. Recycled rows keep them.
			holder.image.getLayoutParams().width = imageWidth;
			holder.image.getLayoutParams().height = imageHeight;
			holder.name = (TextView) convertView.findViewById(R.id.product_name);
			holder.price = (TextView) convertView.findViewById(R.id.product_price);
			holder.count = (TextView) convertView.findViewById(R.id.product_count);
			holder.freightLayout = convertView.findViewById(R.id.layout_bottom);
			holder.freight = (TextView) convertView.findViewById(R.id.tv_total_freight);
			holder.freightDesc = (TextView) convertView.findViewById(R.id.tv_freight_desc);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductCarriageBean bean = getItem(position);
		// The title text is set even when hidden. Only its visibility depends on the flag.
		holder.title.setVisibility(bean.isShowTitle() ? View.VISIBLE : View.GONE);
		holder.title.setText(bean.getTitle());
		// The placeholder clears the recycled row's old picture while the new one loads.
		holder.image.setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(
				Dao.getInstance().newBuildImageURL(bean.getPic(), imageWidth, imageHeight), holder.image);
		// Brand and product name are joined by a space, e.g. brand "A" and product "Coat" give "A
		// Coat".
		holder.name.setText(new StringBuilder(String.valueOf(bean.getBrandNameEN())).append(" ")
				.append(bean.getProductName()).toString());
		// Price and quantity get fixed prefixes, e.g. "¥99" and "x2".
		holder.price.setText(new StringBuilder("¥").append(bean.getPrice()).toString());
		holder.count.setText(new StringBuilder("x").append(bean.getQuantity()).toString());
		// The freight texts are written only when the block is shown. The description hides itself
		// when it is empty.
		if (bean.isShowTotalFreight()) {
			holder.freightLayout.setVisibility(View.VISIBLE);
			holder.freight.setText(bean.getTotalFreight());
			holder.freightDesc.setText(bean.getTotalFreightDesc());
			holder.freightDesc.setVisibility(TextUtils.isEmpty(bean.getTotalFreightDesc()) ? View.GONE : View.VISIBLE);
		} else {
			holder.freightLayout.setVisibility(View.GONE);
		}
		// The closing line follows the bean's flag, so a recycled row does not keep the previous
		// group's line.
		holder.line.setVisibility(bean.isShowLine() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
