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
public class AdapterMallViewPagerNew extends PagerAdapter {
	private List<View> pagerViews = new ArrayList<View>();

	/**
	 * The list is copied into the adapter's own list; a null list leaves it empty.
	 */
	public AdapterMallViewPagerNew(List<View> list) {
		this.setDateSet(list);
	}

	/**
	 * This starts with no views until updateDataSet is called.
	 */
	public AdapterMallViewPagerNew() {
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
		// With no views or no container, null is returned instead of a page.
		if (pagerViews == null || container == null || pagerViews.size() == 0) {
			return view;
		}
		// The position is wrapped onto the views. For example, with 2 views, position 5 shows view
		// 1.
		view = pagerViews.get(position % pagerViews.size());
		try {
			// A reused view may still be attached because destroyItem does nothing, so it is
			// detached from its old parent first. Any exception is swallowed.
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
		// POSITION_NONE makes every page rebuild after notifyDataSetChanged.
		return POSITION_NONE;
	}
}
