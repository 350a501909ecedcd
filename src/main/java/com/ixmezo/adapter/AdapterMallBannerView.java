/*
 * Lists full-width banner images and opens a banner's target when its image is tapped. Each banner
 * is the screen width divided by 2.5 tall. getView sizes each newly inflated image, writes the
 * current position into the image's tag on every bind, hides the divider above the first row only,
 * and loads a picture URL. onClick reads that tag back and builds a TransferBean from the same
 * list entry. The list given to the constructor is held directly and is never refilled here.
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
import com.ixmezo.bean.mall.MallPromotionBean;
import com.ixmezo.dao.Dao;
import com.tool.util.DeviceUtils;

import java.util.List;

/**
 * <p>
 * Description:首页图片广告位Adapter
 * </p>
 */
public class AdapterMallBannerView extends BaseAdapter implements OnClickListener {

	private List<MallPromotionBean> mlist;
	/**
	 * This is the width-to-height ratio of a banner. A 1080 px screen gives 1080 / 2.5 = 432 px
	 * tall after the int cast.
	 */
	private static float imageProjection = (float) 2.5;
	private Context mcontext;
	private Activity mac;
	private LayoutInflater inflater;
	private int max_w;
	private int max_h;

	public AdapterMallBannerView(Context context, List<MallPromotionBean> list, Activity ac) {
		mlist = list;
		mcontext = context;
		max_w = DeviceUtils.getScreenWidth(mcontext);
		max_h = (int) (max_w / imageProjection);
		inflater = LayoutInflater.from(context);
		mac = ac;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_mall_banner_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			LayoutParams params = holder.icon.getLayoutParams();
			params.height = max_h;
			params.width = max_w;
			holder.icon.setLayoutParams(params);

			// The listener is set once per inflated view and only on the image, so taps elsewhere
			// in the row do not navigate.
			holder.icon.setOnClickListener(this);
			holder.iv_banner_line = convertView.findViewById(R.id.iv_banner_line);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 复用的条目也要记录当前位置，点击时使用
		holder.icon.setTag(Integer.valueOf(position));

		// 设置顶部线的可视和不可视
		if (position == 0) {
			holder.iv_banner_line.setVisibility(View.GONE);
		} else {
			holder.iv_banner_line.setVisibility(View.VISIBLE);
		}

		MallPromotionBean bean = mlist.get(position);

		// The requested image size differs from the view size. With max_w at 1080, it asks for
		// 1080/3*2 = 720 by 1080/3/3*2 = 240, with integer division at each step.
		String url = Dao.getInstance().newBuildImageURL(bean.getPic(),  max_w/3*2,max_w/3/3*2);
		
		ImageLoader.getInstance().displayImage(url, holder.icon);

		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		View iv_banner_line;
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

	@Override
	public void onClick(View v) {
		// Unboxes the Integer that getView put on the image.
		int mPosition = (Integer) v.getTag();

		String type = mlist.get(mPosition).getType();
		String name = mlist.get(mPosition).getName();
		String refContent = mlist.get(mPosition).getRefContent();
		String filters = mlist.get(mPosition).getFilters();

		TransferBean transBean = new TransferBean();
		transBean.setName(name);
		transBean.setFilters(filters);
		transBean.setRefContent(refContent);
		
		// type must parse as a decimal integer, or Integer.parseInt throws before
		// jumpNormalEntrance is reached.
		transBean.setType(Integer.parseInt(type));
		Dao.getInstance().jumpNormalEntrance(mac,transBean,-1);
		
	}
}
