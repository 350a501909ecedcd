/*
 * Draws a horizontal row of equal bars, one per item, with the bar at the current position in a
 * second colour and shorter. setSize sets the count and resets the position to 0, and
 * setCurrentPos moves the highlight, ignoring out-of-range positions. onDraw derives the whole
 * layout from these two fields on each draw. The colours come from resources, and the
 * attribute-taking constructors let the dotColor and currentColor attributes override them.
 */
package com.tool.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tool.R;

public class ImageIndicatorView extends View {
	private int mSize = 0;
	private int mPos = 0;
	private Paint mPaint;
	private Paint mCurrentPaint;
	private int mColor;
	private int mCurrentColor;
	private Context mContext;

	public ImageIndicatorView(Context context) {
		super(context);

		mContext = context;
		mColor = context.getResources().getColor(R.color.ssl_image_gray);
		mCurrentColor = context.getResources().getColor(R.color.ssl_image_white);
		init();
	}

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		Resources resources = context.getResources();
		mColor = resources.getColor(R.color.ssl_image_gray);
		mCurrentColor = resources.getColor(R.color.ssl_image_white);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DotIndicatorView, defStyle, 0);
		mColor = typedArray.getColor(R.styleable.DotIndicatorView_dotColor,
				mColor);
		mCurrentColor = typedArray.getColor(
				R.styleable.DotIndicatorView_currentColor,
				mCurrentColor);
		typedArray.recycle();

		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setColor(mColor);
		mCurrentPaint = new Paint();
		mCurrentPaint.setColor(mCurrentColor);
	}

	/**
	 * @Title: setSize
	 * @Description: 设置轮播图个数
	 * @param size
	 */
	public void setSize(int size) {
		if (size < 0)
			return;

		mSize = size;
		mPos = 0;
		requestLayout();
	}

	/**
	 * @Title: setCurrentPos
	 * @Description: 设置选中位置
	 * @param pos
	 */
	public void setCurrentPos(int pos) {
		if (pos < 0 || pos >= mSize)
			return;

		mPos = pos;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getHeight();
		int width = getWidth();

		int num = mSize;
		int currentPos = mPos;

		// With no items one bar is still drawn, and currentPos -1 matches no index, so that bar
		// uses the normal paint.
		if (num <= 0) {
			num = 1;
			currentPos = -1;
		}

		int max = 17;
		int gap = 3;
		// Centres the row on the screen width, not the view width: at 1080 px and density 3, bars
		// are 51 px and gaps 9 px, so five bars take 291 px and start at 394.
		int startSpace = (mContext.getResources().getDisplayMetrics().widthPixels - (dip2px(mContext, max) * num + (dip2px(mContext, gap) * (num - 1)))) / 2;
		int rectWidth = dip2px(mContext, max);
		for (int i = 0; i < num; i++) {
			int startPos = i * rectWidth + startSpace;

			if (startPos < 0 || startPos > width)
				continue;

			// Both bars start at -height / 2, so within the view a normal bar runs from the top to
			// half the height, while the current one ends 1.5 dp below the top.
			if (i == currentPos) {
				canvas.drawRect(startPos + dip2px(mContext, gap) * i,
						-height / 2, startPos + rectWidth
								+ dip2px(mContext, gap) * i,
						dip2px(mContext, 1.5f), mCurrentPaint);
			} else {
				canvas.drawRect(startPos + dip2px(mContext, gap) * i,
						-height / 2, startPos + rectWidth
								+ dip2px(mContext, gap) * i, height / 2, mPaint);
			}
		}
	}

	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
