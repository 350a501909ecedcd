/*
 * Supplies grid tiles showing brand images from a list of MainBrandBean items, each tile sized as
 * a quarter of the screen width. To delete an item, callers first pass its position to setRemove,
 * which shows a placeholder on that tile, and then call remove, which drops the item and clears
 * the mark. After setVisible(false), the last tile shows a placeholder. setVisible and setListDate
 * do not refresh the grid themselves.
 */
package com.ixmezo.view.gridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean._270.main.MainBrandBean;
import com.ixmezo.dao.Dao;

import java.util.List;

public class OtherAdapter extends BaseAdapter {

	boolean isVisible = true;
	public List<MainBrandBean> channelList;
	public int remove_position = -1;
	private Context context;
	private ImageView icon_new;
	private int picWidth;
	private int picHeight;
	public OtherAdapter(Context context, List<MainBrandBean> channelList) {
		this.context = context;
		this.channelList = channelList;

		// Takes the screen width minus the ui_14_dip size and splits it into four columns; the
		// height keeps a 155:74 ratio. For example, a 1080 px screen less 28 px gives 263 px wide
		// and 263*74/155 = 125 px tall.
		picWidth =(context.getResources().getDisplayMetrics().widthPixels-context.getResources().getDimensionPixelSize(R.dimen.ui_14_dip))/4;
		picHeight =picWidth*74/155;
	}
	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public MainBrandBean getItem(int position) {
		if(channelList == null || channelList.size() ==0)
			return null;
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new view is inflated on every call, and convertView is never reused.
		View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
		icon_new = (ImageView) view.findViewById(R.id.icon_new);
		icon_new.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picHeight));
		final MainBrandBean channel = getItem(position);

		ImageLoader.getInstance().displayImage(Dao.getInstance().newBuildImageURL(channel.getPic(),155,74), icon_new);

		// These placeholders replace the requested image, for the last tile while hidden and for
		// the tile marked for removal.
		if (!isVisible && (position == -1 + channelList.size())) {
			icon_new.setImageResource(R.drawable.bg_260_square_null);
		}
		if (remove_position == position) {
			icon_new.setImageResource(R.drawable.bg_260_square_null);
		}
		return view;
	}

	/** 获取频道列表 */
	public List<MainBrandBean> getChannnelLst() {
		return channelList;
	}

	/** 添加频道列表 */
	public void addItem(MainBrandBean channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 移除频道列表 */
	 public void remove() {
		 // setRemove must run first, because with the default mark of -1, List.remove(int) throws
		 // IndexOutOfBoundsException.
		 channelList.remove(remove_position);
		 remove_position = -1;
		 notifyDataSetChanged();
    }

	/**设置频道列表*/
	public void setListDate(List<MainBrandBean> list) {
		channelList = list;
	}

	/**获取是否可见*/
	public boolean isVisible() {
		return isVisible;
	}

	/**设置是否可见*/
	public void setVisible(boolean visible) {
		isVisible = visible;
	}
}
