package com.ixmezo.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;

import com.ixmezo.view.MyListView;

/**
 * Base of the waterfall list: a pull-to-refresh, load-more list (MyListView) whose scroll callbacks hand
 * this list to the owner.
 */
public abstract class PLA_AbsListView extends MyListView {

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
