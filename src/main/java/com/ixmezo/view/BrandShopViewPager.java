package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Brand shop gallery pager inside product lists; like MainViewPager it keeps sideways drags from
 * the list around it.
 */
public class BrandShopViewPager extends MainViewPager {

	public BrandShopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
