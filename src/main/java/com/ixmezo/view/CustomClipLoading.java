/*
 * A frame that inflates a loading layout and fills its clip drawable in proportion to mProgress
 * over totalSize. start launches a worker thread that posts a message about every 18 ms; the
 * handler, on the UI thread, turns the counts into a level from 0 to 10000 and, when the level is
 * exactly full, resets the drawable to empty and ends the loop. Detaching from the window stops
 * the worker and remembers whether it was running, and the next attach restarts it.
 */
package com.ixmezo.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixmezo.R;

/**
 * 类说明:  自定义裁剪加载动画组件
 */
public class CustomClipLoading extends FrameLayout {
	private static final int MAX_PROGRESS = 10000;
	private ClipDrawable mClipDrawable;
	private int mProgress = 0;
	private int totalSize = 0;
	private int tempProgress = 0;
	
	/**
	 * Volatile because the worker thread reads these while the UI thread changes them.
	 */
	private volatile boolean running;
	private volatile Thread worker;
	private boolean resumeOnAttach;

	

	public CustomClipLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomClipLoading(Context context) {
		this(context, null);
	}

	public CustomClipLoading(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.custom_loading,
				null);
		addView(view);
		ImageView iv = (ImageView) findViewById(R.id.iv_progress);
		mClipDrawable = (ClipDrawable) iv.getDrawable();
	}
	
	public void setUpLoadProgress(int pro) {
		this.mProgress = pro;
	}
	
	public void setTotalSize(int size) {
		this.totalSize = size;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x123:
				if (totalSize != 0) {
					// For example, mProgress 250 of totalSize 1000 gives level 2500; while
					// totalSize is 0, the previous level is reused.
					tempProgress = (int) (((1.0 * mProgress) / totalSize) * MAX_PROGRESS);
				}
				if (tempProgress < MAX_PROGRESS) {
					mClipDrawable.setLevel(tempProgress);
				} else if (tempProgress == MAX_PROGRESS) {
					mClipDrawable.setLevel(0);
					running = false;
				}
				break;
			}
		}
	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Checking worker lets an older thread exit once detach has cleared it or start has
			// replaced it, even if running is true again.
			while (running && Thread.currentThread() == worker) {
				handler.sendEmptyMessage(0x123);
				try {
					Thread.sleep(18);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public void start() {
		if (running) {
			return;
		}
		running = true;
		worker = new Thread(runnable);
		worker.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resumeOnAttach) {
			resumeOnAttach = false;
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		resumeOnAttach = running;
		running = false;
		Thread t = worker;
		worker = null;
		if (t != null) {
			t.interrupt();
		}
		// Removes ticks already queued, so none reach the drawable after detach.
		handler.removeMessages(0x123);
		super.onDetachedFromWindow();
	}
}
