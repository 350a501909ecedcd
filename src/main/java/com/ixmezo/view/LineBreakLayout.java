package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row where the next child would pass the
 * right edge. VIEW_MARGIN is the gap between children and between rows.
 */
public class LineBreakLayout extends ViewGroup {

	private int VIEW_MARGIN = 8;

	public LineBreakLayout(Context context) {
		super(context);
	}

	public LineBreakLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVIEW_MARGIN(int vIEW_MARGIN) {
		VIEW_MARGIN = vIEW_MARGIN;
		requestLayout();
	}

	/**
	 * Places the children in rows no wider than maxWidth (0: one row). With layout true it also
	 * lays them out. Returns the height the rows take.
	 */
	private int placeChildren(int maxWidth, boolean layout) {
		int left = getPaddingLeft();
		int right = maxWidth - getPaddingRight();
		int x = left;
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > left && maxWidth > 0 && x + w > right) {
				x = left;
				y += rowHeight + VIEW_MARGIN;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			x += w + VIEW_MARGIN;
			rowHeight = Math.max(rowHeight, h);
		}
		return y + rowHeight + getPaddingBottom();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? 0 : width;
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				measureChild(child, widthMeasureSpec, heightSpec);
				usedWidth += child.getMeasuredWidth() + VIEW_MARGIN;
			}
		}
		int height = placeChildren(maxWidth, false);
		int wanted = usedWidth + getPaddingLeft() + getPaddingRight();
		int measuredWidth = widthMode == MeasureSpec.EXACTLY ? width : maxWidth == 0 ? wanted : Math.min(wanted, width);
		setMeasuredDimension(measuredWidth, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		placeChildren(r - l, true);
	}
}
