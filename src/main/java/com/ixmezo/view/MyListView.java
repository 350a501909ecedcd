/*
 * A ListView whose header height and footer margin follow the finger. onTouchEvent divides each
 * vertical move by OFFSET_RADIO and applies it to the header at the top or the footer at the end.
 * On release, it decides whether to start a refresh or a load-more. mPullRefreshing and
 * mPullLoading keep either from starting twice until the owner calls stopRefresh or stopLoadMore.
 * The list stays its own scroll listener and forwards each event to the one given to
 * setOnScrollListener.
 */
package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with pull-to-refresh and load-more. Pulling the top down past the header's height and
 * releasing calls onRefresh; pulling up past the end, tapping the footer or coming to rest on the
 * last row calls onLoadMore. The owner ends each with stopRefresh/stopLoadMore.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Callbacks run on the UI thread from touch and scroll handling.
	 */
	public interface IMyListViewListener {
		void onRefresh();

		void onLoadMore();

		/** Each move of a touch: its position now and before. */
		void onScrollChanged(float x, float y, float oldx, float oldy);
	}

	/**
	 * Finger travel is divided by this, so a 90 px pull moves the header or footer by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Footer margin, in pixels, above which a release starts load-more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private MyListViewHeader mHeaderView;
	private MyListViewFooter mFooterView;
	private IMyListViewListener mListener;
	private OnScrollListener mScrollListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private boolean mFooterAdded;
	/**
	 * -1 means no touch is being tracked; a release resets it.
	 */
	private float mLastX = -1;
	private float mLastY = -1;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Goes to super, so the override below does not store the list as its own forwarded
		// listener.
		super.setOnScrollListener(this);
		mHeaderView = new MyListViewHeader(context);
		addHeaderView(mHeaderView, null, false);
		mFooterView = new MyListViewFooter(context);
		// The footer starts hidden and does not respond to taps until the owner enables loading.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only once, however many times an adapter is set.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setMyListViewListener(IMyListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// During a refresh the header stays open until stopRefresh collapses it.
		if (!enable && !mPullRefreshing) {
			mHeaderView.setVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterView.setContentVisibility(View.VISIBLE);
			mFooterView.setState(MyListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			mFooterView.setContentVisibility(View.GONE);
			mFooterView.setBottomMargin(0);
			mFooterView.setOnClickListener(null);
		}
	}

	public void setFooterBottomVisibility(int visibility) {
		mFooterView.setBottomVisibility(visibility);
	}

	public void setRefreshTime(String time) {
		mHeaderView.setTime(time);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(MyListViewHeader.STATE_NORMAL);
			// With the flag now cleared, this collapses the header to 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(MyListViewFooter.STATE_NORMAL);
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderView.setState(MyListViewHeader.STATE_REFRESHING);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Load-more never overlaps a refresh or another load, and it is ignored while disabled.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(MyListViewFooter.STATE_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (!mPullRefreshing) {
			// READY once the visible height passes the content height; while refreshing, the state
			// is left alone.
			mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()
					? MyListViewHeader.STATE_READY : MyListViewHeader.STATE_NORMAL);
		}
	}

	private void resetHeaderHeight() {
		// While refreshing, the header stays at content height so the spinner shows; otherwise it
		// closes.
		mHeaderView.setVisibleHeight(mPullRefreshing ? mHeaderView.getContentHeight() : 0);
	}

	private void updateFooterHeight(float delta) {
		// The caller negates deltaY, so pulling up gives a positive delta.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (!mPullLoading) {
			// For example, a margin of 40 plus 15 is 55, which is above 50, so the state is READY.
			mFooterView.setState(height > PULL_LOAD_MORE_DELTA ? MyListViewFooter.STATE_READY
					: MyListViewFooter.STATE_NORMAL);
		}
		mFooterView.setBottomMargin(height);
	}

	private boolean atLastRow() {
		// Positions include the header and footer, so this is true once the footer is on screen.
		return getCount() > 0 && getLastVisiblePosition() == getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the last position when a gesture arrives without a DOWN that this view saw.
		if (mLastY == -1) {
			mLastX = ev.getRawX();
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getRawX();
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			if (mListener != null) {
				mListener.onScrollChanged(ev.getRawX(), ev.getRawY(), mLastX, mLastY);
			}
			mLastX = ev.getRawX();
			mLastY = ev.getRawY();
			// At the top, a pull down or a shrinking open header resizes the header, and returning
			// true keeps the list from scrolling as well.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				return true;
			} else if (mEnablePullLoad && atLastRow() && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// UP, CANCEL and any other action count as a release.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release past content height starts the refresh; the header then snaps to
				// content height or closes.
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (atLastRow()) {
				if (mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				mFooterView.setBottomMargin(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only when there are data rows besides the header and footer, so an empty list does not
		// load on idle.
		if (scrollState == SCROLL_STATE_IDLE && atLastRow()
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
