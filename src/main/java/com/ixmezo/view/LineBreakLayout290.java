package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The 2.9.0 filter list's name for LineBreakLayout.
 */
public class LineBreakLayout290 extends LineBreakLayout {

	public LineBreakLayout290(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
