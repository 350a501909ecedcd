/*
 * Each strip item is a name under a picture sized once, in the constructor, from the screen width;
 * getView applies that size when it inflates a row and asks for a picture URL built with the same
 * size.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean._270.main.NewGoodsBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.AbsAdapter;

/**
 * The home page's new-arrivals strip: a 186x248 picture (on a 720 px wide design) over its name.
 * The home list handles the taps.
 */
public class AdapterHorizontalListViewNewArraval extends AbsAdapter<NewGoodsBean> {

	private final int picWidth;
	private final int picHeight;

	public AdapterHorizontalListViewNewArraval(Context context) {
		super(context);
		// Integer division keeps the 186:248 shape: a 720 px screen gives 186x248, and a 1080 px
		// screen gives 279x372.
		picWidth = context.getResources().getDisplayMetrics().widthPixels * 186 / 720;
		picHeight = picWidth * 248 / 186;
	}

	private class ViewHolder {
		ImageView pic;
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_newarraval_282, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.item_image);
			holder.pic.getLayoutParams().width = picWidth;
			holder.pic.getLayoutParams().height = picHeight;
			holder.name = (TextView) convertView.findViewById(R.id.tv_new_arraval_desc);
			// The name is given the picture's width, so long names wrap under the picture instead
			// of widening the item.
			holder.name.getLayoutParams().width = picWidth;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewGoodsBean bean = getItem(position);
		holder.name.setText(bean.getName());
		// The placeholder hides a recycled item's old picture while the new one loads.
		holder.pic.setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(
				Dao.getInstance().newBuildImageURL(bean.getPic(), picWidth, picHeight), holder.pic);
		return convertView;
	}
}
