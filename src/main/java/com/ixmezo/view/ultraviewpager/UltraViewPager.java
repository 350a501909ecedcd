package com.ixmezo.view.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose pages can take a part of its width (setMultiScreen), so that the neighbours
 * show at the sides, and which can loop past its last page back to the first.
 */
public class UltraViewPager extends ViewPager {

	public enum ScrollMode {
		HORIZONTAL
	}

	/** Pages on either side of the first in loop mode. */
	private static final int LOOP_FACTOR = 100;

	private float mMultiScreen = 1f;
	private boolean mInfiniteLoop;
	private WrapperAdapter mWrapper;

	public UltraViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The pager scrolls sideways only, the one mode there is. */
	public void setScrollMode(ScrollMode scrollMode) {
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		mWrapper = adapter == null ? null : new WrapperAdapter(adapter);
		super.setAdapter(mWrapper);
	}

	/** Each page takes ratio of the pager's width. */
	public void setMultiScreen(float ratio) {
		mMultiScreen = ratio;
		if (mWrapper != null) {
			mWrapper.notifyDataSetChanged();
		}
	}

	public void setInfiniteLoop(boolean infiniteLoop) {
		if (mInfiniteLoop == infiniteLoop) {
			return;
		}
		mInfiniteLoop = infiniteLoop;
		if (mWrapper != null) {
			int real = mWrapper.realPosition(getCurrentItem());
			mWrapper.notifyDataSetChanged();
			setCurrentItem(infiniteLoop ? mWrapper.getRealCount() * LOOP_FACTOR + real : real, false);
		}
	}

	/** This pager turns pages only under the finger, so there is no timer to stop. */
	public void disableAutoScroll() {
	}

	private class WrapperAdapter extends PagerAdapter {

		private final PagerAdapter mAdapter;

		WrapperAdapter(PagerAdapter adapter) {
			mAdapter = adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
		}

		int getRealCount() {
			return mAdapter.getCount();
		}

		int realPosition(int position) {
			int count = getRealCount();
			return count == 0 ? 0 : position % count;
		}

		@Override
		public int getCount() {
			int count = getRealCount();
			return mInfiniteLoop && count > 1 ? count * LOOP_FACTOR * 2 : count;
		}

		@Override
		public float getPageWidth(int position) {
			return mMultiScreen;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return mAdapter.isViewFromObject(view, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return mAdapter.instantiateItem(container, realPosition(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			mAdapter.destroyItem(container, realPosition(position), object);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			mAdapter.startUpdate(container);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			mAdapter.finishUpdate(container);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			mAdapter.setPrimaryItem(container, realPosition(position), object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
