/*
 * Makes com.ixmezo.view.TabPageIndicator available under this package name; both constructors pass
 * straight through and nothing is added.
 */
package com.ixmezo.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page group's name for com.ixmezo.view.TabPageIndicator.
 */
public class TabPageIndicator extends com.ixmezo.view.TabPageIndicator {

	public TabPageIndicator(Context context) {
		super(context);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
