/*
 * Runs the left-hand category column and tracks the selected row in mItem. getView draws the
 * selected row highlighted and the others plain. A click on a different row, or a call to
 * setSelectedItem, updates mItem, redraws, and sends ACTION_QUERY_RIGHT_VALUE to the handler with
 * "categoryId|id" so the owner can load the right-hand content. setCurrentItem only moves the
 * selection, with no redraw or message.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.bean.allbrandcategory.AllBrandCategoryLeftBean;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.cfg.Config;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AdapterAllBrandCategoryLeft extends BaseAdapter implements View.OnClickListener {
	private Context mContext;
	private List<AllBrandCategoryLeftBean> mList;
	private LayoutInflater inflater;
	private Handler mHandler;
	private int mItem = 0;
	private int width = 0;
	private int height = 0;

	/**
	 * Keeps the caller's list object, so updateDataSet clears and refills that same list. Rows are
	 * 9/40 of the screen wide (243 px on a 1080 px screen) and ui_47_dip tall.
	 */
	public AdapterAllBrandCategoryLeft(Context mContext, List<AllBrandCategoryLeftBean> mList, HttpHandler handler) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.mList = mList;
		this.mHandler = handler;
		width = mContext.getResources().getDisplayMetrics().widthPixels * 9 / 40;
		height =mContext.getResources().getDimensionPixelSize(R.dimen.ui_47_dip);
	}

	@Override
	public int getCount() {
		return null != mList ? mList.size() : 0;
	}

	/**
	 * A null list is ignored and the current rows stay.
	 */
	public void updateDataSet(List<AllBrandCategoryLeftBean> tmpList) {
		if (tmpList != null) {
			if (!mList.isEmpty()) {
				mList.clear();
			}
			mList.addAll(tmpList);
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	/**
	 * Throws on an empty list, since mItem is then 0 with no row.
	 */
	public String getCurrentCateId() {
		return mList.get(mItem).getId();
	}

	/**
	 * itemPosition counts the non-matching ids before the first match; for ids [a, b, c], "b"
	 * gives 1 and "x" runs to 3, which is reset to 0. A null id in the list throws. Nothing is
	 * redrawn, so the caller must refresh the list itself.
	 */
	public void setCurrentItem(String CurrentCateId) {
		int itemPosition = 0;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getId().equals(CurrentCateId)) {
				break;
			}
			itemPosition++;
		}
		//默认选中items的第一个
		if (itemPosition == mList.size()) {
			itemPosition = 0;
		}
		this.mItem = itemPosition;
	}
	
	/**
	 * Uses the same search and fallback as setCurrentItem, then reports the row to the handler; an
	 * empty list throws at get(0).
	 */
	public void setSelectedItem(String CurrentCateId) {
		int itemPosition = 0;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getId().equals(CurrentCateId)) {
				break;
			}
			itemPosition++;
		}
		//默认选中items的第一个
		if (itemPosition == mList.size()) {
			itemPosition = 0;
		}
		this.mItem = itemPosition;
		String mcateId = mList.get(itemPosition).getId();
		String categoryId = mList.get(itemPosition).getCategoryId();
		Message msg = mHandler.obtainMessage(Constant.ACTION_QUERY_RIGHT_VALUE);
		// The receiver gets the parent category id and the row id joined by "|", the same format
		// onClick sends.
		msg.obj = categoryId+"|"+mcateId;
		// Redraws the highlight first, then queues the query for the right-hand content.
		notifyDataSetChanged();
		mHandler.sendMessage(msg);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_allbrandcategory_left, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_allbrandcategory_item);
			holder.category_devider = convertView.findViewById(R.id.category_devider);
			holder.ll_allbrandcategory_left = (LinearLayout)convertView.findViewById(R.id.ll_allbrandcategory_left);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,height);
			holder.ll_allbrandcategory_left.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set all three views, because a recycled row may still show the other
		// state.
		if (mItem == position) {
			holder.name.setTextColor(mContext.getResources().getColor(R.color.new_allbrandcategory_select));
			holder.ll_allbrandcategory_left.setBackgroundResource(R.color.txt_white);
			holder.category_devider.setVisibility(View.INVISIBLE);
		} else {
			holder.name.setTextColor(mContext.getResources().getColor(R.color.ms_title_txt_color));
			holder.ll_allbrandcategory_left.setBackgroundResource(R.color.main_line_devider_big);
			holder.category_devider.setVisibility(View.VISIBLE);
		}
		holder.name.setText(mList.get(position).getName());
		// Stored under a resource-id key, and onClick must read it back with the same key.
		holder.ll_allbrandcategory_left.setTag(R.id.ll_allbrandcategory_left, position);
		holder.ll_allbrandcategory_left.setOnClickListener(this);
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		LinearLayout ll_allbrandcategory_left;
		View category_devider;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_allbrandcategory_left:
			int position = Integer.parseInt(v.getTag(R.id.ll_allbrandcategory_left).toString());
			// Tapping the row that is already selected does nothing: no analytics, no message.
			if (position != mItem) {
				String cateId = mList.get(position).getId();
				SPAnalyticTool.INSTANCE.addEvent("Category_FirstProperty", position+"", cateId, mList.get(position).getName());
				MobclickAgent.onEvent(mContext, "Category_FirstProperty", mList.get(position).getName()+"|"+cateId);
				// Saves "name|id" so that AdapterBrandCategory.onClick can add it to its
				// Category_SecondProperty event.
				Config.setString(mContext, "categoryLeftStr", mList.get(position).getName()+"|"+cateId);
				String categoryId = mList.get(position).getCategoryId();
				Message msg = mHandler.obtainMessage(Constant.ACTION_QUERY_RIGHT_VALUE);
				msg.obj = categoryId+"|"+cateId;
				this.mItem = position;
				notifyDataSetChanged();
				mHandler.sendMessage(msg);
			}
			break;
		}
	}

}
