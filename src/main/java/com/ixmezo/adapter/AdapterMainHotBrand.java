/*
 * Supplies a grid of brand pictures and turns a tap on any cell into a navigation request. Each
 * cell is a quarter of the screen width minus a margin, and half as tall. getView sizes each new
 * cell's image, records the cell's position as a keyed view tag, and loads an image URL built for
 * that size. onClick reads that tag back, reports the tap, and hands the brand's name, type,
 * target and filters to jumpPageFromFragmentMall. The list passed to the constructor is held
 * rather than copied, and setData refills that same list.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.main.BrandBean;
import com.ixmezo.dao.Dao;
import com.tool.util.DeviceUtils;

import java.util.List;

/**
 * <p>
 * Description:首页通栏item
 * </p>
 */
public class AdapterMainHotBrand extends BaseAdapter implements OnClickListener {

	private List<BrandBean> mList;
	private LayoutInflater inflater;
	private int max_h;
	private int max_w;
	private Activity mAct;

	public AdapterMainHotBrand(Activity act, Context context, ViewGroup gridView, List<BrandBean> list) {
		mAct = act;
		mList = list;
		// Four cells share the screen width after ui_45_dip is subtracted. For example, 1080 px
		// with ui_45_dip at 45 px gives (1080 - 45) / 4 = 258 px after integer division.
		max_w = (DeviceUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.ui_45_dip)) / 4;
		// Height is half the width, so 258 px wide gives 129 px tall.
		max_h = max_w / 2;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Sizing happens only when a cell is first inflated, and recycled cells keep the
			// layout params set here.
			convertView = inflater.inflate(R.layout.adapter_hot_brand_item,
					null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			LayoutParams params = holder.icon.getLayoutParams();
			params.height = max_h;
			params.width = max_w;
			holder.icon.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setOnClickListener(this);

		// The position is stored under the R.id.icon key, apart from the holder stored with
		// setTag. It is rewritten on every bind, so a recycled cell reports its current row to
		// onClick.
		convertView.setTag(R.id.icon, position);
		BrandBean mHotBrandBean = mList.get(position);
		String url  = Dao.getInstance().newBuildImageURL(mHotBrandBean.getPic(), max_w, max_h);

		ImageLoader.getInstance().displayImage(url, holder.icon);

		return convertView;
	}

	@Override
	public int getCount() {
		// At most 20 items are shown. A list of 25 reports 20, and a null list reports 0.
		return mList == null ? 0 : (mList.size() <= 20 ? mList.size() : 20);

	}

	private class ViewHolder {
		ImageView icon;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setData(List<BrandBean> list) {
		// A null list is ignored and the current items stay in place.
		if (null != list) {
			mList.clear();
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Reads back the position that getView stored under R.id.icon.
		int position = (Integer) v.getTag(R.id.icon);

		Dao.getInstance().buryingPoint(13, position);
		BrandBean brandBean = mList.get(position);
		String type = brandBean.getType();
		String refContent = brandBean.getRefContent();
		String name = brandBean.getName();
		String filters = brandBean.getFilters();
		jumpPageFromFragmentMall(name, type, refContent, filters);
	}

	/**
	 * 跳转页面
	 * @param name
	 *            跳转的标题
	 * @param type
	 *            跳转类型
	 * @param refContent
	 * @param filters
	 */
	public void jumpPageFromFragmentMall(String name, String type,
										 String refContent, String filters) {
		TransferBean transBean = new TransferBean();
		transBean.setName(name);
		transBean.setFilters(filters);
		transBean.setRefContent(refContent);
		
		// type must be a decimal integer string, since Integer.parseInt throws
		// NumberFormatException otherwise and no jump happens.
		transBean.setType(Integer.parseInt(type));
		Dao.getInstance().jumpNormalEntrance(mAct,transBean,-1);
	}
}
