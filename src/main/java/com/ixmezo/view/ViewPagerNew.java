package com.ixmezo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home screen's channel pager; children that scroll sideways ask it not to intercept.
 */
public class ViewPagerNew extends ViewPager {

	public ViewPagerNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
}
