package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.stroll.SpecialActivityBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.AbsAdapter;

/**
 * Banners at the top of the special page: each activity's icon at full width, its height kept to
 * the icon's own proportions. The page handles the taps.
 */
public class AdapterSpecialGallery extends AbsAdapter<SpecialActivityBean> {

	public AdapterSpecialGallery(Context context, Activity activity) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_gallery_item_view, null);
		}
		SpecialActivityBean bean = getItem(position);
		int w = getContext().getResources().getDisplayMetrics().widthPixels;
		// A 640x320 icon on a 1080 px screen gives 1080x540.
		int h = Integer.valueOf(bean.getIcon().getH()) * w / Integer.valueOf(bean.getIcon().getW());
		convertView.setLayoutParams(new Gallery.LayoutParams(w, h));
		ImageView pic = (ImageView) convertView.findViewById(R.id.item_image);
		pic.setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(
				Dao.getInstance().newBuildImageURL(bean.getIcon().getUrl(), w * 2 / 3, h * 2 / 3), pic);
		return convertView;
	}
}
