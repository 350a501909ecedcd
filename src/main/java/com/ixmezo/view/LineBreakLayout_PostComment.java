/*
 * Flows its children left to right in rows and starts a new row when the next child would pass a
 * fixed width taken from the screen. One routine does both passes: onMeasure runs it to measure
 * each child and sum the height, and onLayout runs it again on the stored sizes to place the
 * children. The row and position arithmetic must therefore stay identical in both modes.
 */
package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixmezo.R;

//评论标签对应的view
public class LineBreakLayout_PostComment extends ViewGroup {
	/**
	 * 控件之间的距离
	 */
	private int VIEW_MARGIN = 8;

	public LineBreakLayout_PostComment(Context context) {
		super(context);
	}

	public LineBreakLayout_PostComment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineBreakLayout_PostComment(Context context, AttributeSet attrs,
    	    int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setVIEW_MARGIN(int vIEW_MARGIN) {
		VIEW_MARGIN = vIEW_MARGIN;
	}

	/**
	 * Passing 0 for both specs asks the child for its unconstrained size (UNSPECIFIED mode), so a
	 * tag never shrinks to fit the row.
	 */
	private void measueChile(View view) {
		view.measure(0, 0);//让控件自己测量,也可以使用系统的measureChild()方法
	}
	
	protected void measureOrLayoutChildView(int w, boolean needMeasure) {//只需要view的宽高，抽成一个方法来用
		int count = getChildCount();
		// Positions start from this view's own left offset in its parent, so every child is also
		// shifted right by that amount.
		int childLeft = getLeft();
		int row = 0;//当前行
		// The wrap width is the screen width minus the ui_75_dip dimension, not the width given by
		// the measure spec.
		int parentWidth = getContext().getResources().getDisplayMetrics().widthPixels - getContext().getResources().getDimensionPixelSize(R.dimen.ui_75_dip);
		int totalHeight = 0;//控件总高
		for (int i = 0; i < count; i++) {//遍历控件
			View view = getChildAt(i);
			if (needMeasure)
				measueChile(view);//是否需要对子view进行测量
			int childWidth = view.getMeasuredWidth();//itemView的宽
			int childHeight = view.getMeasuredHeight();//itemView的高
			// childLeft holds the right edge of the current child; with margin 8, 100-pixel
			// children and a start of 0, the edges run 108, 216 and so on.
			childLeft += VIEW_MARGIN + childWidth;//margin 令向右边距
			int childBottom;//itemView的下边界
			// The first row sits half a margin below the top and later rows a full margin per row:
			// with margin 8 and height 40, row 0 spans 4..44 and row 1 spans 56..96.
			if (row == 0) {
				childBottom = (VIEW_MARGIN + childHeight) * row + childHeight + VIEW_MARGIN / 2;//margin上边距一半
			} else {
				childBottom = (VIEW_MARGIN + childHeight) * row + childHeight + VIEW_MARGIN;//margin上边距
			}

			// Height is the bottom of the latest row plus one margin; with no children it stays 0.
			totalHeight = (VIEW_MARGIN + childHeight) * row + childHeight + VIEW_MARGIN;
			// On overflow the child moves to the next row: with a 300-pixel wrap width the third
			// 100-pixel child reaches 324, so it goes to row 1 with its right edge back at 108. A
			// wrap width of 0 turns wrapping off.
			if (childLeft > parentWidth && parentWidth != 0) {//超出宽度需要换行
				childLeft = childWidth + VIEW_MARGIN + getLeft();
				row++;
				childBottom = (VIEW_MARGIN + childHeight) * row + childHeight + VIEW_MARGIN;
				totalHeight = (VIEW_MARGIN + childHeight) * row + childHeight + VIEW_MARGIN;
			}
			// Only the layout pass places children, with left as the right edge minus the width
			// and top as the bottom minus the height.
			if (!needMeasure)
				view.layout(childLeft - childWidth, childBottom - childHeight,
						childLeft, childBottom);//布置子控件的位置
		}
		if (needMeasure) {
			// The width is taken from the spec's size whatever its mode.
			int width = MeasureSpec.getSize(w);
			setMeasuredDimension(width, totalHeight);//这里必须对Viewgroup的宽高进行设置，不然该控件不显示
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//测量该控件及子控件的宽高
		measureOrLayoutChildView(widthMeasureSpec, true);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {//对子控件进行布置
		measureOrLayoutChildView(0, false);
	}
}
