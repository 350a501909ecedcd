/*
 * Lays out its rows itself. Each layout pass moves all children into the mRecycled pool, then asks
 * the adapter for every position in turn. Only rows that overlap the visible width are kept, and
 * the rest go back to the pool. mCurrentX is the scroll offset in pixels. scrollToX clamps it to
 * 0..mMaxX and requests layout, and each layout recomputes mMaxX. Drags scroll at once, flings run
 * on a Scroller advanced in computeScroll, and taps become item clicks.
 */
package com.ixmezo.view.mall;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.ixmezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows stand side by side and scroll sideways. Only the rows in sight are built;
 * rows that leave the sight are handed back to the adapter as convert views.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	public interface OnScrollStateChangedListener {
		enum ScrollState {
			SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
		}

		void onScrollStateChanged(ScrollState scrollState);
	}

	protected ListAdapter mAdapter;
	private int mCurrentX;
	/**
	 * Stays at MAX_VALUE until a layout has measured every row, so until then scrolling is clamped
	 * only at 0.
	 */
	private int mMaxX = Integer.MAX_VALUE;
	private int mDividerWidth;
	private Drawable mDivider;
	private final Scroller mFlingTracker;
	private final GestureDetector mGestureDetector;
	private final List<View> mRecycled = new ArrayList<View>();
	private OnScrollStateChangedListener mOnScrollStateChangedListener;
	private OnScrollStateChangedListener.ScrollState mScrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
	/**
	 * Adapter position of the leftmost row in sight. A tap adds the child index to it.
	 */
	private int mFirstPosition;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			onDataChanged();
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			// An invalidated data set scrolls back to the start. A plain change keeps the offset,
			// and the next layout clamps it if the rows got shorter.
			mCurrentX = 0;
			onDataChanged();
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFlingTracker = new Scroller(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mFlingTracker.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getParent() != null) {
					// Keeps a parent list or pager from taking the gesture once a sideways drag
					// has begun.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
				// distanceX is the old x minus the new x, so dragging left gives a positive
				// distance and moves further into the list.
				scrollToX(mCurrentX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated so that a swipe to the left raises mCurrentX. The fling is
				// bounded by 0 and mMaxX.
				mFlingTracker.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						int position = mFirstPosition + i;
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
			mDivider = a.getDrawable(R.styleable.HorizontalListView_android_divider);
			// Without a dividerWidth attribute the divider's own width is used. It is 0 when there
			// is no divider or it reports -1.
			mDividerWidth = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth,
					mDivider == null ? 0 : Math.max(0, mDivider.getIntrinsicWidth()));
			a.recycle();
		}
		setWillNotDraw(false);
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		mOnScrollStateChangedListener = listener;
	}

	private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
		if (mScrollState != state) {
			mScrollState = state;
			if (mOnScrollStateChangedListener != null) {
				mOnScrollStateChangedListener.onScrollStateChanged(state);
			}
		}
	}

	/** Called before the rows are laid out again for a changed data set. */
	protected void onDataChanged() {
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		mCurrentX = 0;
		mMaxX = Integer.MAX_VALUE;
		removeAllViewsInLayout();
		mRecycled.clear();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that the row at position is the first in sight. */
	@Override
	public void setSelection(int position) {
		if (mAdapter == null || getWidth() == 0) {
			return;
		}
		int x = 0;
		int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
		// Sums the widths of all rows before position, plus dividers, building each row without a
		// convert view. For example, three 100 px rows with 10 px dividers put position 3 at x =
		// 330.
		for (int i = 0; i < position && i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			measureChild(child, heightSpec);
			x += child.getMeasuredWidth() + mDividerWidth;
		}
		scrollToX(x);
	}

	protected void scrollToX(int x) {
		mCurrentX = Math.max(0, Math.min(x, mMaxX));
		requestLayout();
	}

	private void measureChild(View child, int heightSpec) {
		LayoutParams lp = child.getLayoutParams();
		int widthSpec = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only a height that is not exact is taken from the first row plus padding. An AT_MOST
		// limit caps it.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			View child = mAdapter.getView(0, null, this);
			measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The pool is used as a queue, so the old children are offered again in their old order.
		for (int i = 0; i < getChildCount(); i++) {
			mRecycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		int width = right - left;
		int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		int count = mAdapter.getCount();
		int x = 0;
		mFirstPosition = -1;
		// Every position is built and measured on each pass, even out of sight, because x must
		// reach the full content width to give mMaxX.
		for (int position = 0; position < count; position++) {
			View convert = mRecycled.isEmpty() ? null : mRecycled.remove(0);
			View child = mAdapter.getView(position, convert, this);
			measureChild(child, heightSpec);
			int childWidth = child.getMeasuredWidth();
			int childLeft = x - mCurrentX;
			// Example: width 300, mCurrentX 150, and 100 px rows with no dividers. Rows 1 to 4
			// start at -50, 50, 150 and 250 and are kept, so mFirstPosition is 1. Row 0 and rows 5
			// onward go to the pool.
			if (childLeft + childWidth > 0 && childLeft < width) {
				if (mFirstPosition < 0) {
					mFirstPosition = position;
				}
				LayoutParams lp = child.getLayoutParams();
				addViewInLayout(child, -1, lp == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT) : lp, true);
				child.layout(childLeft, getPaddingTop(), childLeft + childWidth, getPaddingTop() + child.getMeasuredHeight());
			} else {
				mRecycled.add(child);
			}
			x += childWidth + (position < count - 1 ? mDividerWidth : 0);
		}
		// Rows narrower than the view give mMaxX 0, so the list cannot scroll. An offset now past
		// the end is pulled back and laid out once more.
		mMaxX = Math.max(0, x - width);
		if (mCurrentX > mMaxX) {
			mCurrentX = mMaxX;
			requestLayout();
		}
		if (mFirstPosition < 0) {
			mFirstPosition = 0;
		}
	}

	@Override
	public void computeScroll() {
		if (mFlingTracker.computeScrollOffset()) {
			// Each frame moves to the Scroller's x and asks for another. When the fling ends, the
			// state returns to idle.
			scrollToX(mFlingTracker.getCurrX());
			postInvalidateOnAnimation();
		} else if (mScrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDivider != null && mDividerWidth > 0) {
			// Dividers are drawn only between rows in sight, at each row's right edge.
			for (int i = 0; i < getChildCount() - 1; i++) {
				View child = getChildAt(i);
				mDivider.setBounds(child.getRight(), getPaddingTop(), child.getRight() + mDividerWidth, getHeight() - getPaddingBottom());
				mDivider.draw(canvas);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Takes the gesture from the rows only on a move the detector scrolled with, so taps still
		// reach them.
		return mGestureDetector.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = mGestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// A drag that ends without a fling goes idle here. onFling has already set FLING during
		// this same up event, so a fling stays in that state until computeScroll sees it end.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& mScrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
		return handled || super.onTouchEvent(event);
	}
}
