/*
 * Lets vertical drags move a separate root view once this list shows its last item. Touches reach
 * excuteOnTouchEvent through a wrapping touch listener. Moves shift the root with
 * offsetTopAndBottom, clamped between a bottom of 0 and the bottom recorded on the first drag, and
 * a release animates it to one end with a Scroller stepped by a posted runnable. Each change in
 * offset is reported as a percentage of the list height, and coming to rest at the top or end
 * raises onPull or onPush once until the caller acknowledges it. setRootView must be called before
 * the root can move.
 */
package com.tool.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

public class PPListView extends ListView {
	private View mRoot;
	private boolean mEnableScroll;
	private boolean mOuterEnableScroll;
	private GestureDetector mGestureDetector;
	private boolean mIsPulling;
	private boolean mIsPushing;
	private boolean mIsInterceptHeaderTouchEvent;
	private OnDragListener mOnDragListener;

	public PPListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PPListView(Context context) {
		super(context);
		init();
	}

	public PPListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mIsPulling = false;
		mIsPushing = false;
		mOuterEnableScroll = true;
		setOnScrollListener(null);

		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return Math.abs(distanceY) > Math.abs(distanceX);
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						return Math.abs(velocityY) > Math.abs(velocityX);
					}
				});

		mScroller = new Scroller(getContext());
		mIsInterceptHeaderTouchEvent = false;
	}

	private Scroller mScroller;
	private int mStartPoint;
	private final int duration = 300;
	private int mScrollY = 0;
	private int mPercent = 0;

	protected boolean excuteOnTouchEvent(MotionEvent event) {
		boolean result = false;
		switch (event.getAction() & event.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			stopScroll();
			mStartPoint = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mEnableScroll) {
				int nextPoint = (int) event.getRawY();
				scrollDistance(nextPoint - mStartPoint);
				mStartPoint = nextPoint;
				result = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Resets the reference when another finger lands, so the next move does not jump.
			mStartPoint = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			if (mEnableScroll) {
				mEnableScroll = false;
				// When the root's bottom lies past half its own height, it returns to the recorded
				// bottom; otherwise it slides up to 0.
				if (mRoot.getBottom() > mRoot.getHeight() / 2) {
					scrollToBottom();
				} else {
					scrollToTop();
				}
			}
			break;

		default:
			break;
		}
		return result;
	}

	private void invokeLayerAppearListener(int percent) {
		if (mOnLayerAppearListener != null) {
			// The hidden distance becomes a percent of this list's height: 200 px over a 1000 px
			// list gives 20.
			mOnLayerAppearListener
					.onLayerAppear((int) Math.abs((percent * 100.0f / getHeight())));
		}
	}

	public void setInterceptHeaderTouchEvent(boolean isInterceptHeaderTouchEvent) {
		mIsInterceptHeaderTouchEvent = isInterceptHeaderTouchEvent;
	}

	public void enableScroll(boolean enable) {
		mOuterEnableScroll = enable;
	}

	private Runnable mScrollRunnable = new Runnable() {
		public void run() {
			// Dropping the pending post keeps a single animation chain; each step moves by the
			// Scroller's change since the last step, until computeScrollOffset returns false.
			removeCallbacks(mScrollRunnable);
			if (mScroller.computeScrollOffset()) {
				scrollDistance(mScroller.getCurrY() - mScrollY);
				mScrollY = mScroller.getCurrY();
				postDelayed(mScrollRunnable, 20);
			}
		}
	};

	public void stopScroll() {
		removeCallbacks(mScrollRunnable);
		mScroller.forceFinished(true);
		int currPos = mRoot.getBottom();
		// Jumps straight to the nearer end, judged against half the recorded bottom rather than
		// the root height used on release.
		if (currPos > mOriginalBottom / 2) {
			scrollDistance(mOriginalBottom - currPos);
		} else {
			scrollDistance(0 - currPos);
		}
	}

	public void startScroll(int startY, int endY) {
		mScrollY = startY;
		mScroller.startScroll(0, startY, 0, endY - startY, duration);
		post(mScrollRunnable);
	}

	public void scrollToBottom() {
		startScroll(mRoot.getBottom(), mOriginalBottom);
	}

	public void scrollToTop() {
		startScroll(mRoot.getBottom(), 0);
	}

	private int mOriginalBottom;

	public void scrollDistance(int distance) {
		int percent = 0;
		int bottom = mRoot.getBottom();
		int next = bottom + distance;
		// clamp the offset so the root stays between 0 and its original bottom
		if (next < 0) {
			distance = 0 - bottom;
		}
		// For example, a recorded bottom of 800, a bottom of 780 and a distance of +50 give next
		// 830, so distance becomes 20.
		if (next > mOriginalBottom) {
			distance = mOriginalBottom - bottom;
		}
		// Percent reflects the bottom before this move, and the listener fires only when it
		// differs from the last value.
		percent = mOriginalBottom - bottom;
		mRoot.offsetTopAndBottom(distance);
		if (mPercent != percent) {
			invokeLayerAppearListener(mOriginalBottom - bottom);
			mPercent = percent;
		}
		mRoot.postInvalidate();
	}

	private OnLayerAppearListener mOnLayerAppearListener;

	public void setRootView(View view, OnLayerAppearListener listener) {
		mRoot = view;
		mOnLayerAppearListener = listener;
		setOnTouchListener(null);
	}

	private MyOnTouchListener mOnTouchListener;

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// The wrapper is created and given to the superclass once; later calls only replace the
		// caller's listener that it forwards to.
		if (mOnTouchListener == null) {
			mOnTouchListener = new MyOnTouchListener();
			super.setOnTouchListener(mOnTouchListener);
		}
		mOnTouchListener.setOnTouchListener(l);
	}

	public void setOnDragListener(OnDragListener l) {
		mOnDragListener = l;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mIsInterceptHeaderTouchEvent) {
			// Positions below the header count are header rows; there the gesture detector
			// intercepts only drags or flings that are more vertical than horizontal.
			if (getHeaderViewsCount() > pointToPosition((int) ev.getX(),
					(int) ev.getY())) {
				return mGestureDetector.onTouchEvent(ev);
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	private MyOnScrollListener listener;

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Wrapped like the touch listener; init passes null, so the wrapper always runs and keeps
		// mEnableScroll current.
		if (listener == null) {
			listener = new MyOnScrollListener(l);
		} else {
			listener.setOnScrollListener(l);
		}
		super.setOnScrollListener(listener);
	}

	public void onPullComplete() {
		mIsPulling = false;
	}

	public void onPushComplete() {
		mIsPushing = false;
	}

	private class MyOnTouchListener implements OnTouchListener {
		private OnTouchListener listener;

		public void setOnTouchListener(OnTouchListener l) {
			listener = l;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean result = false;
			if (mRoot != null && mOuterEnableScroll
					&& !getAdapter().isEmpty()) {
				if (mEnableScroll) {
					// The first drag-enabled touch records the root's resting bottom as the lower
					// limit.
					if (mOriginalBottom == 0) {
						mOriginalBottom = mRoot.getBottom();
					}
					// While the root is raised, returning true keeps the list from scrolling under
					// it.
					if (mOriginalBottom > mRoot.getBottom()) {
						result = true;
					}
					// The non-short-circuit | still runs excuteOnTouchEvent when result is already
					// true.
					result = result | excuteOnTouchEvent(event);
				}
			}
			if (listener != null) {
				result = result | listener.onTouch(v, event);
			}
			return result;
		}
	}

	private class MyOnScrollListener implements android.widget.AbsListView.OnScrollListener {
		private OnScrollListener listener;

		public MyOnScrollListener(OnScrollListener l) {
			listener = l;
		}

		public void setOnScrollListener(OnScrollListener l) {
			listener = l;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (listener != null) {
				listener.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Root dragging is allowed only while the last item is visible, and this is rechecked
			// at every scroll state change.
			mEnableScroll = view.getLastVisiblePosition() == view.getCount() - 1 ? true
					: false;
			if (mOnDragListener != null) {
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					if (!mIsPulling && !mIsPushing) {
						// The top wins, so a list that fits entirely on screen reports onPull.
						if (view.getFirstVisiblePosition() == 0) {
							mIsPulling = true;
							mOnDragListener.onPull();
						} else if (view.getLastVisiblePosition()
								+ 1 == view.getCount()) {
							mIsPushing = true;
							mOnDragListener.onPush();
						}
					}
				}
			}

			if (listener != null) {
				listener.onScrollStateChanged(view, scrollState);
			}
		}
	}

	public interface OnDragListener {
		void onPull();

		void onPush();
	}

	public interface OnLayerAppearListener {
		void onLayerAppear(int percent);
	}
}
