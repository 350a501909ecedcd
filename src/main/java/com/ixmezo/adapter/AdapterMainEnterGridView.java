/*
 * Feeds the entrance grid from a private copy of the list given to updateSet. Each icon is sized
 * to a square computed once in the constructor. Every row stores its position in its tag. The one
 * click listener reads that position back, builds a TransferBean from the entry and hands it to
 * Dao to open the entrance.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.main.EnterBean;
import com.ixmezo.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's entrance grid, five square icons to a row with their names. Tapping one opens
 * its entrance.
 */
public class AdapterMainEnterGridView extends BaseAdapter implements View.OnClickListener {

	private List<EnterBean> mList = new ArrayList<EnterBean>();
	private Context mContext;
	private Activity mAct;
	private final int picSize;

	public AdapterMainEnterGridView(Context context, Activity act) {
		mContext = context;
		mAct = act;
		// Five icons with six ui_22_dip gaps across the width less ui_20_dip, as the home list
		// sizes the grid.
		picSize = (context.getResources().getDisplayMetrics().widthPixels
				- context.getResources().getDimensionPixelSize(R.dimen.ui_20_dip)
				- context.getResources().getDimensionPixelSize(R.dimen.ui_22_dip) * 6) / 5;
	}

	/**
	 * Copies the entries instead of keeping the caller's list, so later changes to that list do
	 * not reach the grid until the next call. A null list empties it.
	 */
	public void updateSet(List<EnterBean> list) {
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public EnterBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_enter_gridview, null);
			ImageView pic = (ImageView) convertView.findViewById(R.id.item_image);
			// The square size is set only when a row is inflated. Recycled rows keep it.
			pic.getLayoutParams().width = picSize;
			pic.getLayoutParams().height = picSize;
			convertView.setOnClickListener(this);
		}
		EnterBean bean = getItem(position);
		ImageView pic = (ImageView) convertView.findViewById(R.id.item_image);
		// The placeholder goes in first so a recycled row does not show the previous entry's icon
		// while the new one loads.
		pic.setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(Dao.getInstance().newBuildImageURL(bean.getPic(), picSize, picSize), pic);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
		// The tag is rewritten on every bind so a recycled row reports its current position to
		// onClick.
		convertView.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		EnterBean bean = getItem(position);
		TransferBean transBean = new TransferBean();
		transBean.setName(bean.getName());
		transBean.setRefContent(bean.getRefContent());
		// The entry's type string must parse as a decimal integer, or parseInt throws
		// NumberFormatException.
		transBean.setType(Integer.parseInt(bean.getType()));
		Dao.getInstance().jumpNormalEntrance(mAct, transBean, -1);
	}
}
