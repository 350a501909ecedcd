package com.ixmezo.view.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixmezo.R;

/**
 * Counts a time span down to zero once a second, showing what is left as HH:MM:SS (with the days
 * before it when there are any). At zero it tells its end listener.
 */
public class CountdownView extends TextView {

	public interface OnCountdownEndListener {
		void onEnd(CountdownView cv);
	}

	private OnCountdownEndListener mOnCountdownEndListener;
	private long mEndAt;
	private boolean mRunning;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	public CountdownView(Context context) {
		super(context);
	}

	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCountdownEndListener(OnCountdownEndListener listener) {
		mOnCountdownEndListener = listener;
	}

	/** Starts counting down millis milliseconds; a span of zero or less ends at once. */
	public void start(long millis) {
		mEndAt = SystemClock.elapsedRealtime() + millis;
		mRunning = true;
		tick();
	}

	private void tick() {
		removeCallbacks(mTick);
		long left = mEndAt - SystemClock.elapsedRealtime();
		if (left <= 0) {
			setText(format(0));
			if (mRunning) {
				mRunning = false;
				if (mOnCountdownEndListener != null) {
					mOnCountdownEndListener.onEnd(this);
				}
			}
			return;
		}
		setText(format(left));
		long delay = left % 1000;
		postDelayed(mTick, delay == 0 ? 1000 : delay);
	}

	/** What is left, rounded up to whole seconds. */
	private String format(long millis) {
		long seconds = (millis + 999) / 1000;
		long days = seconds / 86400;
		long h = seconds % 86400 / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		String time = String.format("%02d:%02d:%02d", h, m, s);
		return days > 0 ? days + getContext().getString(R.string.day) + " " + time : time;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mTick);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mRunning) {
			tick();
		}
	}
}
