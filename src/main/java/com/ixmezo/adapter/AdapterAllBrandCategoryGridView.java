/*
 * Shows a three-column grid of brand images that opens a brand page when an image is tapped.
 * updateSet replaces the list and redraws. getView sizes each new cell from the screen width and
 * the aspect ratio of item 0. It then builds the image URL through Dao and loads it with
 * ImageLoader. Each image carries its position as a tag, which onClick reads to log an analytics
 * event, fill a TransferBean and pass it to Dao.jumpNormalEntrance.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean.allbrandcategory.CollectionBrandBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.cfg.Config;

import java.util.ArrayList;
import java.util.List;

public class AdapterAllBrandCategoryGridView extends BaseAdapter implements View.OnClickListener{
	private List<CollectionBrandBean> mList = new ArrayList<CollectionBrandBean>();
	private Context mcontext;
	private Activity mact;
	private int width, height;
	public AdapterAllBrandCategoryGridView(Context mcontext,Activity act) {
		super();
		this.mcontext = mcontext;
		this.mact=act;
		// Cell width is 31/40 of the screen minus ui_62_dip, split into 3 columns with integer
		// division; on a 1080 px screen with a 186 px dimension this gives (837 - 186) / 3 = 217.
		width = (mcontext.getResources().getDisplayMetrics().widthPixels * 31 / 40 - mcontext
				.getResources().getDimensionPixelSize(R.dimen.ui_62_dip)) / 3;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	public void updateSet(List<CollectionBrandBean> list) {
		// Clears, then copies; a null list makes addAll throw.
		if (!mList.isEmpty()) {
			mList.clear();
		}
		mList.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mcontext, R.layout.adapter_allbrandcollection_gridview_item, null);
			holder = new ViewHolder();
			holder.iv_gridview_adapter = (ImageView) convertView.findViewById(R.id.iv_gridview_adapter);
			// Only computed on inflate and always from item 0, so every cell shares its aspect
			// ratio; with width 217 and item 0 sized 300x200 the height is 217 * 300 / 200 = 325.
			// A zero or non-numeric width throws.
			height = width * Integer.parseInt(mList.get(0).getHeight()) / Integer.parseInt(mList.get(0).getWidth());
			ViewGroup.LayoutParams params = holder.iv_gridview_adapter.getLayoutParams();
			params.width = width;
			params.height = height;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rebound on every call because recycled views would otherwise keep an old position.
		holder.iv_gridview_adapter.setTag(position);
		holder.iv_gridview_adapter.setOnClickListener(this);
		String url = Dao.getInstance().newBuildImageURL(mList.get(position)
				.getPic(), Integer.parseInt(mList.get(position).getWidth()),
				Integer.parseInt(mList.get(position).getHeight()));
		ImageLoader.getInstance().displayImage(url, holder.iv_gridview_adapter);
		return convertView;
	}

	private class ViewHolder {

		ImageView iv_gridview_adapter;

	}

	@Override
	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		Config.setBoolean(mcontext, "commendclick", false);
		String name=mList.get(position).getNameEN();
		String type = mList.get(position).getType();
		String refContent = mList.get(position).getRefContent();
		String filters = mList.get(position).getFilters();
		SPAnalyticTool.INSTANCE.addEvent("Category_Hot_Brands",position+"",refContent,name);
		TransferBean transBean = new TransferBean();
		transBean.setName(name);
		transBean.setRefContent(refContent);
		// A non-numeric type throws NumberFormatException here, before the jump.
		transBean.setType(Integer.parseInt(type));
		transBean.setFilters(filters);
		Config.setBoolean(mcontext, "commendclick", true);
		Config.setString(mcontext, "Intentname", name);
		Dao.getInstance().jumpNormalEntrance(mact, transBean, -1);
	}

}
