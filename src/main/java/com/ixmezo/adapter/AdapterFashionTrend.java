/*
 * Each strip item is a name and a picture sized once, in the constructor, from the screen width;
 * getView applies that size when it inflates a row and asks for a picture URL built with the same
 * pixel size.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.main.FashionBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.AbsAdapter;

/**
 * The home page's fashion-trend strip: a 226x324 picture (on a 720 px wide design) with its name.
 * The home list handles the taps.
 */
public class AdapterFashionTrend extends AbsAdapter<FashionBean> {

	private final int picWidth;
	private final int picHeight;

	public AdapterFashionTrend(Context context) {
		super(context);
		// Integer division keeps the 226:324 shape: a 720 px screen gives 226x324, and a 1080 px
		// screen gives 339x486.
		picWidth = context.getResources().getDisplayMetrics().widthPixels * 226 / 720;
		picHeight = picWidth * 324 / 226;
	}

	private class ViewHolder {
		ImageView pic;
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_fashiontrend_main, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.item_image);
			// Every item shares this size, so it is set only when the view is inflated.
			holder.pic.getLayoutParams().width = picWidth;
			holder.pic.getLayoutParams().height = picHeight;
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FashionBean bean = getItem(position);
		holder.name.setText(bean.getName());
		// The placeholder hides a recycled item's old picture while the new one loads.
		holder.pic.setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(
				Dao.getInstance().newBuildImageURL(bean.getPic(), picWidth, picHeight), holder.pic);
		return convertView;
	}
}
