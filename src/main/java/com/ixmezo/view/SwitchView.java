/*
 * Draws an on/off switch and keeps its state in mChecked. Both a tap and setChecked go through
 * setChecked, which redraws the switch and calls the listener only when the state really changes.
 */
package com.ixmezo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap turns it over; setChecked
 * sets it by code. Either way the listener hears of a change.
 */
public class SwitchView extends View {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(View v, boolean isChecked);
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private boolean mChecked;
	private OnCheckedChangeListener mListener;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(!mChecked);
			}
		});
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}

	public void setChecked(boolean checked) {
		// Setting the same state again returns here, so the listener hears only real changes.
		if (mChecked == checked) {
			return;
		}
		mChecked = checked;
		invalidate();
		if (mListener != null) {
			mListener.onCheckedChanged(this, checked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 50 by 30 dp, which is 100 by 60 px at density 2. resolveSize keeps that unless
		// the parent's spec is exact or smaller.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		mRect.set(0, 0, w, h);
		mPaint.setColor(mChecked ? Color.parseColor("#4CD864") : Color.parseColor("#E5E5E5"));
		canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
		mPaint.setColor(Color.WHITE);
		// The knob is 2 px smaller than half the height, which leaves a thin rim of track around
		// it. Its centre sits h/2 in from the left end when off and from the right end when on.
		float r = h / 2 - 2;
		canvas.drawCircle(mChecked ? w - h / 2 : h / 2, h / 2, r, mPaint);
	}
}
