/*
 * Grid adapter for category cells. Each picture takes the width and height given at construction
 * and is loaded through ImageLoader from a URL built for that same size. A tap hands the cell's
 * bean and the activity to CommonRuleUtil.jumpCenter.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.allbrandcategory.CategoryBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.CommonRuleUtil;
import com.tool.adapter.AbsAdapter;

/**
 * Cells of one block of the all-category page, three to a row and all of the size the block
 * gives. Category cells show their name under the picture; hot-brand cells show the picture
 * only. A tap opens the cell's target.
 */
public class AdapterAllCategoryGridView extends AbsAdapter<CategoryBean> implements View.OnClickListener {

	private Activity mAct;
	private int imageWidth;
	private int imageHeight;
	/**
	 * False hides the name text under each picture.
	 */
	private boolean isCategory;

	public AdapterAllCategoryGridView(Context context, Activity act, int imageWidth, int imageHeight,
			boolean isCategory) {
		super(context);
		this.mAct = act;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.isCategory = isCategory;
	}

	private class ViewHolder {
		ImageView pic;
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_allbrandcategory_gridview_item, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_gridview_adapter);
			holder.name = (TextView) convertView.findViewById(R.id.tv_adapter_allcategory);
			// Set once per inflated view, since every cell shares one size.
			holder.pic.getLayoutParams().width = imageWidth;
			holder.pic.getLayoutParams().height = imageHeight;
			// Only the picture takes taps; its tag carries the row position that onClick reads.
			holder.pic.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CategoryBean bean = getItem(position);
		holder.name.setVisibility(isCategory ? View.VISIBLE : View.GONE);
		holder.name.setText(bean.getName());
		holder.pic.setTag(position);
		// The placeholder goes in first, so a recycled view does not show the previous row's
		// picture while the new one loads.
		holder.pic.setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(
				Dao.getInstance().newBuildImageURL(bean.getPic(), imageWidth, imageHeight), holder.pic);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The row comes from the position stored in the picture's tag by getView.
		CommonRuleUtil.INSTANCE.jumpCenter(mAct, null, getItem((Integer) v.getTag()));
	}
}
