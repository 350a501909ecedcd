package com.ixmezo.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items stacked in a column, the current one in the middle
 * of visibleItems rows. Dragging moves the column; on release it settles on the nearest item,
 * which becomes the current item. A tap on an item picks it.
 */
public class WheelView extends FrameLayout {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private final LinearLayout mItemsLayout;
	private WheelViewAdapter mViewAdapter;
	private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
	private int mCurrentItem;
	private int mItemHeight;
	/** Pixels the column is dragged past the current item, downwards positive. */
	private int mScrollingOffset;
	private boolean mScrolling;
	private float mDownY;
	private float mLastY;
	private final int mTouchSlop;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildItems();
		}

		@Override
		public void onInvalidated() {
			rebuildItems();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mItemsLayout = new LinearLayout(context);
		mItemsLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mItemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	public void setWheelBackground(int resId) {
		setBackgroundResource(resId);
	}

	/** A picture laid over the wheel (marks the current item). */
	public void setWheelForeground(int resId) {
		setForeground(getResources().getDrawable(resId, getContext().getTheme()));
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public WheelViewAdapter getViewAdapter() {
		return mViewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (mViewAdapter != null) {
			mViewAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mViewAdapter = viewAdapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(mDataObserver);
		}
		rebuildItems();
	}

	private int getItemsCount() {
		return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
	}

	private void rebuildItems() {
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
			old.add(mItemsLayout.getChildAt(i));
		}
		mItemsLayout.removeAllViews();
		int count = getItemsCount();
		for (int i = 0; i < count; i++) {
			View item = mViewAdapter.getItem(i, i < old.size() ? old.get(i) : null, mItemsLayout);
			if (item.getParent() != null) {
				item = mViewAdapter.getItem(i, null, mItemsLayout);
			}
			final int index = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index, true);
				}
			});
			mItemsLayout.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		if (mCurrentItem >= count) {
			setCurrentItem(Math.max(0, count - 1));
		}
		requestLayout();
		updatePosition();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Makes index the current item (kept within the items) and tells the changing listeners. */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			mCurrentItem = 0;
			return;
		}
		index = Math.max(0, Math.min(count - 1, index));
		mScrollingOffset = 0;
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		updatePosition();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	private void updatePosition() {
		mItemsLayout.setTranslationY(mItemHeight * (mVisibleItems / 2 - mCurrentItem) + mScrollingOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mItemsLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		View first = mItemsLayout.getChildAt(0);
		mItemHeight = first != null && first.getMeasuredHeight() > 0 ? first.getMeasuredHeight()
				: (int) (40 * getResources().getDisplayMetrics().density);
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		updatePosition();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mLastY = mDownY;
			break;
		case MotionEvent.ACTION_MOVE:
			return Math.abs(ev.getY() - mDownY) > mTouchSlop;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mLastY = mDownY;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mScrolling && Math.abs(event.getY() - mDownY) > mTouchSlop) {
				mScrolling = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				for (OnWheelScrollListener listener : mScrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (mScrolling) {
				mScrollingOffset += (int) (event.getY() - mLastY);
				int min = -mItemHeight * (getItemsCount() - 1 - mCurrentItem);
				int max = mItemHeight * mCurrentItem;
				mScrollingOffset = Math.max(min, Math.min(max, mScrollingOffset));
				updatePosition();
			}
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mScrolling) {
				mScrolling = false;
				int steps = mItemHeight == 0 ? 0 : Math.round(mScrollingOffset / (float) mItemHeight);
				setCurrentItem(mCurrentItem - steps, true);
				for (OnWheelScrollListener listener : mScrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
}
