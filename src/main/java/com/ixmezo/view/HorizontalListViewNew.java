package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixmezo.view.mall.HorizontalListView;

/**
 * HorizontalListView for the home rows that are bound again with new products: callers bind the
 * new products first and then call setNeedResetLocate(true), which scrolls back to the start at
 * once.
 */
public class HorizontalListViewNew extends HorizontalListView {

	private boolean mNeedResetLocate;

	public HorizontalListViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNeedResetLocate(boolean needResetLocate) {
		mNeedResetLocate = needResetLocate;
		if (needResetLocate) {
			onDataChanged();
		}
	}

	@Override
	protected void onDataChanged() {
		if (mNeedResetLocate) {
			mNeedResetLocate = false;
			scrollToX(0);
		}
	}
}
