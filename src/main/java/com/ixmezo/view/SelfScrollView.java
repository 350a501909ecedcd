/*
 * A DiscreteScrollView that advances by itself every three seconds once start() is called with
 * more than two items, wrapping from the last item back to the first. A touch-down pauses it, and
 * lifting the finger restarts it if start() has enabled it before. A mostly horizontal drag asks
 * the nearest enclosing ViewPagerNew or MyListView not to intercept touches. AutoPollTask holds
 * only a weak reference to the view, and detaching from the window removes any pending run.
 */
package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.lang.ref.WeakReference;

public class SelfScrollView extends DiscreteScrollView {

    private float mLastX;
    private float mLastY;
    /**
     * Set by start() and never cleared, so after stop() a finger lift still restarts the
     * auto-advance.
     */
    private boolean canRun;
    private boolean running;
    private static final long TIME_AUTO_POLL = 3000L;

    public SelfScrollView(Context context) {
        super(context);
    }

    public SelfScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float curX;
        float curY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                curX = ev.getX();
                curY = ev.getY();
                int dx = (int) (curX - mLastX);
                int dy = (int) (curY - mLastY);
                // Only a mostly horizontal move of more than 5 px counts; for example, dx 12 and
                // dy 4 keeps the parent from intercepting, while dx 4 and dy 12 does not.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 5) {
                    // 避免父类抢夺焦点
                    disallowIntercept();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void disallowIntercept() {
        ViewParent parent = getParent();
        // Only the first matching ancestor is told; the walk stops there.
        while (parent != null) {
            // 根据自己项目中的view结构来写
            if (parent instanceof ViewPagerNew || parent instanceof MyListView) {
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            }
            parent = parent.getParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending run could otherwise fire after the view has left the window.
        removeCallbacks(autoPollTask);
    }

    AutoPollTask autoPollTask = new AutoPollTask(this);

    static class AutoPollTask implements Runnable {
        private final WeakReference<SelfScrollView> mReference;

        public AutoPollTask(SelfScrollView reference) {
            this.mReference = new WeakReference<SelfScrollView>(reference);
        }

        @Override
        public void run() {
            SelfScrollView mSelfScrollView = mReference.get();
            if (mSelfScrollView != null && mSelfScrollView.running && mSelfScrollView.canRun) {
                final int position = mSelfScrollView.getCurrentItem();
                // From the last item it jumps to item 0 without animation and runs again at once,
                // so it then slides to item 1 and waits three seconds. With 5 items, position 4
                // leads to 0 and then 1.
                if (mSelfScrollView.getAdapter().getItemCount() > 2) {
                    if (position == mSelfScrollView.getAdapter().getItemCount() - 1) {
                        mSelfScrollView.scrollToPosition(0);
                        mSelfScrollView.postDelayed(mSelfScrollView.autoPollTask, 0);
                    } else {
                        int next = position + 1;
                        mSelfScrollView.smoothScrollToPosition(next);
                        mSelfScrollView.postDelayed(mSelfScrollView.autoPollTask, TIME_AUTO_POLL);
                    }
                }
            }
        }
    }

    public void start() {
        // Stopping first clears any posted run, so two runs are never queued at once.
        if (running)
            stop();

        // With two items or fewer nothing is posted and the flags stay as they were.
        if (getAdapter().getItemCount() > 2) {
            canRun = true;
            running = true;
            postDelayed(autoPollTask, TIME_AUTO_POLL);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }
}
