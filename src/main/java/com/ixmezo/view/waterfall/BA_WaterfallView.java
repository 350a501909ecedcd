package com.ixmezo.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.ixmezo.view.MyListView;
import com.ixmezo.view.MyListViewHeader;

/**
 * Waterfall list of the home page: pull down to refresh, pull up (or rest on the end) to load more, as
 * MyListView does; the owner hears these and the scrolling through MyWaterfallViewListener, and the end of
 * each touch through MyTouchUpListener. getHeadState tells the pull header's state (1: pulled far enough
 * to refresh on release).
 */
public class BA_WaterfallView extends PLA_AbsListView {

	public interface MyWaterfallViewListener {
		void onRefresh();

		void onLoadMore();

		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		void onScrollChanged(float x, float y, float oldx, float oldy);
	}

	public interface MyTouchUpListener {
		void onTouchUp();
	}

	/** Set while MyListView adds its header, before this class's own fields are initialised: no initialiser. */
	private MyListViewHeader mHeader;
	private MyTouchUpListener mTouchUpListener;

	public BA_WaterfallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		if (mHeader == null && v instanceof MyListViewHeader) {
			mHeader = (MyListViewHeader) v;
		}
		super.addHeaderView(v, data, isSelectable);
	}

	public void setMyWaterfallViewListener(final MyWaterfallViewListener listener) {
		setMyListViewListener(new MyListView.IMyListViewListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}

			@Override
			public void onLoadMore() {
				listener.onLoadMore();
			}

			@Override
			public void onScrollChanged(float x, float y, float oldx, float oldy) {
				listener.onScrollChanged(x, y, oldx, oldy);
			}
		});
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listener.onScroll(BA_WaterfallView.this, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	public void setMyTouchUpListener(MyTouchUpListener listener) {
		mTouchUpListener = listener;
	}

	public int getHeadState() {
		return mHeader == null ? MyListViewHeader.STATE_NORMAL : mHeader.getState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTouchUpListener != null) {
			mTouchUpListener.onTouchUp();
		}
		return handled;
	}
}
