/*
 * Builds one TextView tab for each page title of the pager's adapter inside a horizontal
 * LinearLayout, and draws the selection line itself in onDraw. setViewPager makes this the pager's
 * page-change listener and rebuilds the tabs. After that, setCurrentItem is the one path for both
 * taps and page turns: it updates mSelectedIndex, the tab colours and the scroll position. Page
 * events are then passed on to the listener set with setOnPageChangeListener.
 */
package com.ixmezo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one for each page title of a ViewPager, with a line under the selected one.
 * Tapping a tab turns the pager; turning the pager selects and scrolls to its tab.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	public enum IndicatorMode {
		/** Tabs share the width equally. */
		MODE_WEIGHT_NOEXPAND_SAME,
		/** Tabs as wide as their titles with the same padding; the row scrolls. */
		MODE_NOWEIGHT_EXPAND_SAME
	}

	private final LinearLayout mTabLayout;
	private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private IndicatorMode mMode = IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME;
	private int mSelectedIndex;
	private int mTextColor = Color.GRAY;
	private int mTextColorSelected = Color.BLACK;
	private float mTextSizePx;
	private int mUniqueIndex = -1;
	private int mUniqueColor;
	private int mIndicatorHeight;
	private int mTabPadding;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		// A ViewGroup skips onDraw unless this is cleared, and the indicator line is drawn there.
		setWillNotDraw(false);
		float density = context.getResources().getDisplayMetrics().density;
		mIndicatorHeight = (int) (2 * density);
		mTabPadding = (int) (12 * density);
		mTextSizePx = 14 * context.getResources().getDisplayMetrics().scaledDensity;
		mIndicatorPaint.setColor(Color.RED);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		// Unhooks from the old pager so that it no longer moves these tabs.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		view.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		// With no pager or adapter the row stays empty and the selection falls to 0.
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title);
		}
		// New tabs have no colour or size yet. Selecting the pager's current page again applies
		// the styles to all of them.
		setCurrentItem(mViewPager == null ? 0 : mViewPager.getCurrentItem());
		requestLayout();
	}

	private void addTab(final int index, CharSequence text) {
		TextView tab = new TextView(getContext());
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setText(text);
		tab.setPadding(mTabPadding, 0, mTabPadding, 0);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentItem(index);
			}
		});
		// The mode is read only when a tab is made, so a change of mode needs all tabs rebuilt.
		LinearLayout.LayoutParams lp = mMode == IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mTabLayout.addView(tab, lp);
	}

	public void setCurrentItem(int item) {
		// Turning the pager calls onPageSelected, which comes back here with the same item. This
		// check stops that nested call from setting the pager a second time.
		if (mViewPager != null && mViewPager.getCurrentItem() != item) {
			mViewPager.setCurrentItem(item);
		}
		mSelectedIndex = item;
		updateTabStyles();
		View tab = mTabLayout.getChildAt(item);
		if (tab != null) {
			// Centres the tab in the row. For example, a 400 px row and a 100 px tab at left 500
			// scroll to 500 - 150 = 350. Tabs near the start clamp to 0.
			smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
		}
		invalidate();
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			TextView tab = (TextView) mTabLayout.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
			int color = i == mSelectedIndex ? mTextColorSelected : mTextColor;
			// mUniqueIndex starts at -1, so no tab gets the unique colour until setTextUnique is
			// called.
			if (i == mUniqueIndex) {
				color = mUniqueColor;
			}
			tab.setTextColor(color);
			tab.setSelected(i == mSelectedIndex);
		}
	}

	public void setIndicatorMode(IndicatorMode mode) {
		mMode = mode;
		notifyDataSetChanged();
	}

	public void setIndicatorColor(int color) {
		mIndicatorPaint.setColor(color);
		invalidate();
	}

	public void setTextColor(int color) {
		mTextColor = color;
		updateTabStyles();
	}

	public void setTextColorSelected(int color) {
		mTextColorSelected = color;
		updateTabStyles();
	}

	/** Size in pixels. */
	public void setTextSize(int px) {
		mTextSizePx = px;
		updateTabStyles();
	}

	/** The tab at index keeps its own colour, selected or not. */
	public void setTextUnique(int index, int color) {
		mUniqueIndex = index;
		mUniqueColor = color;
		updateTabStyles();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line spans the selected tab's edges over the bottom mIndicatorHeight pixels. It is
		// drawn in the content's coordinates, so it scrolls with the tabs.
		View tab = mTabLayout.getChildAt(mSelectedIndex);
		if (tab != null) {
			canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Scroll offsets are only passed on. The line jumps to the new tab instead of following
		// the drag.
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// A swipe also goes through setCurrentItem, so the tab styles and line follow the pager
		// before the outside listener hears of it.
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
