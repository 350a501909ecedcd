/*
 * Feeds a Gallery with banner rows sized to the screen width and half that height, both fixed once
 * in the constructor.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.stroll.NewProductsProductBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.AbsAdapter;

/**
 * Banners at the top of the new-products page: one full-width picture each, 720x360 on a 720 px
 * wide design. The page handles the taps.
 */
public class AdapterNewProductsGallery extends AbsAdapter<NewProductsProductBean> {

	private final int picWidth;
	private final int picHeight;

	public AdapterNewProductsGallery(Context context, Activity activity) {
		super(context);
		picWidth = context.getResources().getDisplayMetrics().widthPixels;
		// For example, a 1080 px wide screen gives 540 px high, a 2:1 banner.
		picHeight = picWidth / 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_gallery_item_view, null);
			// The size is set only at inflation. Recycled rows keep it.
			convertView.setLayoutParams(new Gallery.LayoutParams(picWidth, picHeight));
		}
		ImageView pic = (ImageView) convertView.findViewById(R.id.item_image);
		// The placeholder clears a recycled row's previous banner before the new picture loads.
		pic.setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(
				Dao.getInstance().newBuildImageURL(getItem(position).getPic(), picWidth, picHeight), pic);
		return convertView;
	}
}
