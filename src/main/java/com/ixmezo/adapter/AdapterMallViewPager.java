package com.ixmezo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:广告位,main和mall公用
 * </p>
 */
public class AdapterMallViewPager extends PagerAdapter {
	/**
	 * The adapter keeps its own copy of the views, so later changes to the caller's list do not
	 * affect it until the next setDateSet.
	 */
	private List<View> pagerViews = new ArrayList<View>();

	public AdapterMallViewPager(List<View> list) {
		this.setDateSet(list);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	public void setDateSet(List<View> list) {
		if (pagerViews == null) {
			pagerViews = new ArrayList<View>();
		}
		pagerViews.clear();
		if (null != list) {
			pagerViews.addAll(list);
		}
	}

	public void updateDataSet(List<View> list) {
		this.setDateSet(list);
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// For an empty or null set, or a missing container, null is returned and nothing is added.
		if (pagerViews == null || container == null || pagerViews.size() == 0) {
			return view;
		}
		// The position is wrapped onto the views to give endless paging. For example, with 4
		// views, position 9 shows view 1.
		view = pagerViews.get(position % pagerViews.size());
		try {
			// Views are never removed in destroyItem, so a view that still has a parent is
			// detached from it first. Any exception is ignored.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view, 0);
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE forces every page to be rebuilt after notifyDataSetChanged.
		return POSITION_NONE;
	}
}
