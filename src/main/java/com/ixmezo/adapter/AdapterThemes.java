/*
 * Shows a list of theme banners, one image per row, each sized to the screen width at a 692:292
 * ratio and loaded from a URL built for that size. Tapping a banner turns its theme bean into a
 * TransferBean and opens it through Dao's normal entrance.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.main.ThemeBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

public class AdapterThemes extends ImageLoadAdapter<ThemeBean, Extra>  {

	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Screen width in pixels, read once from the activity and used to size every banner.
	 */
	private int scr_w;

	public AdapterThemes(Context mContext, Activity mActivity) {
		super(mContext, "", true, R.color.bg_null, R.color.bg_null);
		this.context = mContext;
		this.activity = mActivity;
		this.inflater = LayoutInflater.from(context);
		this.scr_w = GlobalUtils.getDisplayMetrics(activity)[0];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreThemesItem moreThemesItem; 
		if (convertView != null) {
			moreThemesItem = (MoreThemesItem) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.adapter_more_themes_item_view,
					null);			
			moreThemesItem = new MoreThemesItem();
			moreThemesItem.item_content_img = (ImageView) convertView
					.findViewById(R.id.item_content_img);
			moreThemesItem.item_content_img.setOnClickListener(contentClickListener);
			ViewGroup.LayoutParams paramsContentImg = moreThemesItem.item_content_img
					.getLayoutParams();
			// Banner height keeps the 692:292 image ratio over the screen width less 14 dp; at
			// 1080 px with 14 dp = 42 px that is 1038 * 292 / 692 = 438.
			paramsContentImg.height = (scr_w - GlobalUtils
					.dip2px(context, 14)) * 292 / 692;

			convertView.setTag(moreThemesItem);
		}
		
		// The listener is attached only once at inflate time, so the current position is stored on
		// the image at every bind for the click to find the right bean.
		moreThemesItem.item_content_img.setTag(position);
		// The placeholder hides the recycled row's old banner until the new one arrives.
		moreThemesItem.item_content_img.setImageResource(R.drawable.bg_260_square_null);
		// 加载图片		
		String url=Dao.getInstance().newBuildImageURL(getItem(position).getPicNew(), 692, 292);
		ImageLoader.getInstance().displayImage(url,
				moreThemesItem.item_content_img);

		return convertView;
	}

	/**
	 * All rows share one layout, so a single view type is reported.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	private class MoreThemesItem {
		private ImageView item_content_img;	
		
	}
	
	private View.OnClickListener contentClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The position comes from the tag set in getView.
			int position = (Integer) v.getTag();
			ThemeBean bean = getItem(position);
			switch (v.getId()) {
			// 小图片的点击事件
			case R.id.item_content_img:
				// The theme's name, filters, type and reference content are copied into a
				// TransferBean, and the type string is parsed to an int.
				TransferBean transferBean=new TransferBean();
				transferBean.setName(bean.getName());
				transferBean.setFilters(bean.getFilters());
				transferBean.setType(Integer.valueOf(bean.getType()));
				transferBean.setRefContent(bean.getRefContent());
				
				Dao.getInstance().jumpNormalEntrance(activity, transferBean, -1);
				break;
			}
		}

	};
}
