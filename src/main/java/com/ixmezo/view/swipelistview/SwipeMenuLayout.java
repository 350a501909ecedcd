package com.ixmezo.view.swipelistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of SwipeMenuListView: the adapter's own row with the menu laid just past its right edge.
 * Opening scrolls the menu into sight.
 */
class SwipeMenuLayout extends ViewGroup {

	interface OnItemClick {
		void onClick(SwipeMenuLayout layout, int index);
	}

	private View mContentView;
	private final LinearLayout mMenuView;
	private final SwipeMenu mMenu;
	int position;

	SwipeMenuLayout(View contentView, SwipeMenu menu, final OnItemClick onItemClick) {
		super(contentView.getContext());
		mMenu = menu;
		Context context = contentView.getContext();
		mMenuView = new LinearLayout(context);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			TextView button = new TextView(context);
			button.setGravity(Gravity.CENTER);
			button.setText(item.getTitle());
			if (item.getTitleSize() > 0) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			button.setTextColor(item.getTitleColor());
			if (item.getBackground() != 0) {
				button.setBackgroundResource(item.getBackground());
			}
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick.onClick(SwipeMenuLayout.this, index);
				}
			});
			mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
		}
		addView(mMenuView);
		setContentView(contentView);
	}

	View getContentView() {
		return mContentView;
	}

	SwipeMenu getMenu() {
		return mMenu;
	}

	void setContentView(View contentView) {
		if (mContentView == contentView) {
			return;
		}
		if (mContentView != null) {
			removeView(mContentView);
		}
		mContentView = contentView;
		addView(contentView, 0);
	}

	int getMenuWidth() {
		int width = 0;
		for (SwipeMenuItem item : mMenu.getMenuItems()) {
			width += item.getWidth();
		}
		return width;
	}

	/** Shows dx pixels of the menu, between none and all of it. */
	void swipeTo(int dx) {
		scrollTo(Math.max(0, Math.min(dx, getMenuWidth())), 0);
	}

	void open() {
		swipeTo(getMenuWidth());
	}

	void close() {
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LayoutParams lp = mContentView.getLayoutParams();
		int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mContentView.measure(widthMeasureSpec, heightSpec);
		int height = mContentView.getMeasuredHeight();
		mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(mContentView.getMeasuredWidth(), height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		mContentView.layout(0, 0, width, b - t);
		mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), b - t);
	}
}
