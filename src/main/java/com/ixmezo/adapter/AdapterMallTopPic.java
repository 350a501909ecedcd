/*
 * Lists gallery pictures at the full display width with a height three quarters of that width,
 * loading each from a URL built for that size. getView sizes the image only when a row is first
 * inflated. It then loads the picture for the current position on every bind.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.mall.MallGalleryBean;
import com.ixmezo.dao.Dao;

import java.util.List;

public class AdapterMallTopPic extends BaseAdapter {

	private List<MallGalleryBean> mlist;
	private Context mcontext;
	private int maxWidth;// 最大宽度
	private int maxHeight;
	private ViewGroup mParent;

	public AdapterMallTopPic(Context context, List<MallGalleryBean> list) {
		mlist = list;
		mcontext = context;
		
		maxWidth = mcontext.getResources().getDisplayMetrics().widthPixels;
		// Height is three quarters of the width, so 1080 px wide gives 810 px tall.
		maxHeight =	maxWidth*3/4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.adapter_common_detail_item_view, null);
			holder.iamge = (ImageView) convertView
					.findViewById(R.id.adapter_detail_image);

			LayoutParams params = holder.iamge.getLayoutParams();

			// If the inflated image has no layout params, new ones are created and set. Otherwise
			// the existing ones are changed in place.
			if (null == params) {
				params=new LayoutParams(maxWidth, maxHeight);
				holder.iamge.setLayoutParams(params);
			} else {
				params.height = maxHeight;
				params.width = maxWidth;
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MallGalleryBean bean = mlist.get(position);
		// The image is requested at the same pixel size the view is given.
		String url = Dao.getInstance().newBuildImageURL(bean.getPic(), maxWidth, maxHeight);
		ImageLoader.getInstance().displayImage(url, holder.iamge);

		return convertView;
	}

	class ViewHolder {
		ImageView iamge;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
