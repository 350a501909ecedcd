/*
 * Draws the letters in equal-height cells down the view and maps each touch's y to a cell. The
 * chosen cell, kept in mChoose, is drawn red, sent to the listener and shown in the optional text
 * view. Lifting or cancelling the touch clears all three.
 */
package com.ixmezo.view.mall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A column of index letters beside a list. Touching or sliding over it tells the listener the
 * letter under the finger and shows it in the given text view until the finger lifts.
 */
public class MyLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s, float x, float y);

		void onTouchingLetterEnd();
	}

	private String[] mLetters = new String[0];
	private OnTouchingLetterChangedListener mListener;
	private TextView mTextView;
	private int mChoose = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setLetters(String[] letters) {
		mLetters = letters == null ? new String[0] : letters;
		invalidate();
	}

	public void setTextView(TextView textView) {
		mTextView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLetters.length == 0) {
			return;
		}
		// The baseline sits a third of the text size below the cell's middle, so each letter looks
		// vertically centred in its cell.
		float cell = getHeight() / (float) mLetters.length;
		for (int i = 0; i < mLetters.length; i++) {
			mPaint.setColor(i == mChoose ? Color.RED : Color.DKGRAY);
			canvas.drawText(mLetters[i] == null ? "" : mLetters[i], getWidth() / 2f, cell * i + cell / 2 + mPaint.getTextSize() / 3, mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Example: a height of 260 with 26 letters puts a touch at y 135 in cell 13. A touch well
		// below the view gives an index past the end, which the check below ignores.
		int index = mLetters.length == 0 || getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * mLetters.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			if (mTextView != null) {
				mTextView.setVisibility(View.GONE);
			}
			if (mListener != null) {
				mListener.onTouchingLetterEnd();
			}
			invalidate();
			return true;
		}
		// The listener fires only when the finger enters a new cell, not on every move within one.
		if (index >= 0 && index < mLetters.length && index != mChoose && mLetters[index] != null) {
			mChoose = index;
			if (mListener != null) {
				mListener.onTouchingLetterChanged(mLetters[index], event.getX(), event.getY());
			}
			if (mTextView != null) {
				mTextView.setText(mLetters[index]);
				mTextView.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		// Every touch is consumed, so the column keeps the whole gesture.
		return true;
	}
}
