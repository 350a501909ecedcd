package com.ixmezo.view.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixmezo.R;

/**
 * A bar with tickCount ticks and two thumbs, each resting on a tick. Dragging a thumb moves it to
 * the nearest tick on its side of the other thumb; the listener hears the two tick indices.
 */
public class RangeBar extends View {

	public interface OnRangeBarChangeListener {
		void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
	}

	private final float mDensity;
	private int mTickCount = 3;
	private float mTickHeight;
	private float mBarWeight;
	private int mBarColor = Color.LTGRAY;
	private float mConnectingLineWeight;
	private int mConnectingLineColor = Color.BLUE;
	private float mThumbRadius;
	private int mThumbColorNormal = Color.BLUE;
	private int mThumbColorPressed = Color.BLUE;
	private int mLeftIndex;
	private int mRightIndex = mTickCount - 1;
	/** The thumb being dragged: -1 none, 0 left, 1 right. */
	private int mPressedThumb = -1;
	private OnRangeBarChangeListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RangeBar(Context context) {
		this(context, null);
	}

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mTickHeight = 24 * mDensity;
		mBarWeight = 2 * mDensity;
		mConnectingLineWeight = 4 * mDensity;
		mThumbRadius = 10 * mDensity;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar);
			int tickCount = a.getInteger(R.styleable.RangeBar_tickCount, mTickCount);
			mTickHeight = a.getDimension(R.styleable.RangeBar_tickHeight, mTickHeight);
			mBarWeight = a.getDimension(R.styleable.RangeBar_barWeight, mBarWeight);
			mBarColor = a.getColor(R.styleable.RangeBar_barColor, mBarColor);
			mConnectingLineWeight = a.getDimension(R.styleable.RangeBar_connectingLineWeight, mConnectingLineWeight);
			mConnectingLineColor = a.getColor(R.styleable.RangeBar_connectingLineColor, mConnectingLineColor);
			mThumbRadius = a.getDimension(R.styleable.RangeBar_thumbRadius, mThumbRadius);
			mThumbColorNormal = a.getColor(R.styleable.RangeBar_thumbColorNormal, mThumbColorNormal);
			mThumbColorPressed = a.getColor(R.styleable.RangeBar_thumbColorPressed, mThumbColorPressed);
			a.recycle();
			setTickCount(tickCount);
		}
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		mListener = listener;
	}

	/** A new count puts the thumbs at both ends; the same count leaves them where they are. */
	public void setTickCount(int tickCount) {
		if (tickCount < 2 || tickCount == mTickCount) {
			return;
		}
		mTickCount = tickCount;
		mLeftIndex = 0;
		mRightIndex = tickCount - 1;
		invalidate();
	}

	public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
		if (leftThumbIndex < 0 || rightThumbIndex >= mTickCount || leftThumbIndex > rightThumbIndex) {
			return;
		}
		mLeftIndex = leftThumbIndex;
		mRightIndex = rightThumbIndex;
		invalidate();
		if (mListener != null) {
			mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex);
		}
	}

	/** In dp. */
	public void setTickHeight(float tickHeight) {
		mTickHeight = tickHeight * mDensity;
		invalidate();
	}

	public void setBarColor(int color) {
		mBarColor = color;
		invalidate();
	}

	/** In dp. */
	public void setConnectingLineWeight(float weight) {
		mConnectingLineWeight = weight * mDensity;
		invalidate();
	}

	public void setConnectingLineColor(int color) {
		mConnectingLineColor = color;
		invalidate();
	}

	/** In dp. */
	public void setThumbRadius(float radius) {
		mThumbRadius = radius * mDensity;
		requestLayout();
	}

	public void setThumbColorNormal(int color) {
		mThumbColorNormal = color;
		invalidate();
	}

	public void setThumbColorPressed(int color) {
		mThumbColorPressed = color;
		invalidate();
	}

	private float barLeft() {
		return getPaddingLeft() + mThumbRadius;
	}

	private float barRight() {
		return getWidth() - getPaddingRight() - mThumbRadius;
	}

	private float tickX(int index) {
		return barLeft() + (barRight() - barLeft()) * index / (mTickCount - 1);
	}

	private int nearestTick(float x) {
		float step = (barRight() - barLeft()) / (mTickCount - 1);
		int index = step <= 0 ? 0 : Math.round((x - barLeft()) / step);
		return Math.max(0, Math.min(mTickCount - 1, index));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpecMode.getMode(widthMeasureSpec) == MeasureSpecMode.UNSPECIFIED) {
			width = (int) (250 * mDensity);
		}
		int wanted = (int) (Math.max(mThumbRadius * 2, mTickHeight) + getPaddingTop() + getPaddingBottom());
		int height;
		switch (MeasureSpecMode.getMode(heightMeasureSpec)) {
		case EXACTLY:
			height = MeasureSpec.getSize(heightMeasureSpec);
			break;
		case AT_MOST:
			height = Math.min(wanted, MeasureSpec.getSize(heightMeasureSpec));
			break;
		default:
			height = wanted;
			break;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cy = getHeight() / 2f;
		mPaint.setColor(mBarColor);
		mPaint.setStrokeWidth(mBarWeight);
		canvas.drawLine(barLeft(), cy, barRight(), cy, mPaint);
		for (int i = 0; i < mTickCount && mTickHeight > 0; i++) {
			canvas.drawLine(tickX(i), cy - mTickHeight / 2, tickX(i), cy + mTickHeight / 2, mPaint);
		}
		mPaint.setColor(mConnectingLineColor);
		mPaint.setStrokeWidth(mConnectingLineWeight);
		canvas.drawLine(tickX(mLeftIndex), cy, tickX(mRightIndex), cy, mPaint);
		mPaint.setColor(mPressedThumb == 0 ? mThumbColorPressed : mThumbColorNormal);
		canvas.drawCircle(tickX(mLeftIndex), cy, mThumbRadius, mPaint);
		mPaint.setColor(mPressedThumb == 1 ? mThumbColorPressed : mThumbColorNormal);
		canvas.drawCircle(tickX(mRightIndex), cy, mThumbRadius, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float toLeft = Math.abs(x - tickX(mLeftIndex));
			float toRight = Math.abs(x - tickX(mRightIndex));
			// Thumbs on one tick: the one that can still move towards the finger is taken.
			mPressedThumb = toLeft < toRight || (toLeft == toRight && x < tickX(mLeftIndex)) ? 0 : 1;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (mPressedThumb >= 0) {
				int index = nearestTick(x);
				int left = mPressedThumb == 0 ? Math.min(index, mRightIndex) : mLeftIndex;
				int right = mPressedThumb == 1 ? Math.max(index, mLeftIndex) : mRightIndex;
				if (left != mLeftIndex || right != mRightIndex) {
					setThumbIndices(left, right);
				}
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mPressedThumb = -1;
				invalidate();
			}
			return true;
		default:
			mPressedThumb = -1;
			invalidate();
			return true;
		}
	}
}
