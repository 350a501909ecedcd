package com.ixmezo.view.gridview;

import android.content.Context;
import android.util.AttributeSet;

import com.ixmezo.view.mall.CustomGridView;

/**
 * The category list's name for CustomGridView: a grid as tall as all its rows.
 */
public class OtherGridView extends CustomGridView {

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
