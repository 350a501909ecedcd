package com.ixmezo.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Gallery pager that turns its pages by itself: starAutoLoop(ms) moves one page on every ms and
 * from the last back to the first. A touch pauses it until the finger lifts.
 */
public class CustomLoopViewPager extends ViewPager {

	private long mLoopInterval;
	private boolean mBoundaryCaching;

	private final Runnable mLoopTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				int next = getCurrentItem() + 1;
				setCurrentItem(next >= adapter.getCount() ? 0 : next, next < adapter.getCount());
			}
			scheduleLoop();
		}
	};

	public CustomLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** With caching on, the pages at both ends stay built, so the jump back to the first is instant. */
	public void setBoundaryCaching(boolean flag) {
		mBoundaryCaching = flag;
		PagerAdapter adapter = getAdapter();
		setOffscreenPageLimit(flag && adapter != null ? Math.max(1, adapter.getCount() - 1) : 1);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		setBoundaryCaching(mBoundaryCaching);
	}

	public void starAutoLoop(long interval) {
		mLoopInterval = interval;
		scheduleLoop();
	}

	private void scheduleLoop() {
		removeCallbacks(mLoopTask);
		if (mLoopInterval > 0) {
			postDelayed(mLoopTask, mLoopInterval);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(mLoopTask);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			scheduleLoop();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		scheduleLoop();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mLoopTask);
		super.onDetachedFromWindow();
	}
}
