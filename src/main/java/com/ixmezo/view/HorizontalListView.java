package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal list of the home rows under the name they use: the list of com.ixmezo.view.mall.
 */
public class HorizontalListView extends com.ixmezo.view.mall.HorizontalListView {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
