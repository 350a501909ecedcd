package com.ixmezo.view.scrollview;

/**
 * Implementations receive the PullableScrollView that scrolled, so one listener can serve several
 * views.
 */
public interface ScrollViewListener {
    /**
     * onScrollChanged 当滚动的时候调用
     * 
     * @param scrollView
     * @param x
     * @param y
     * @param oldx
     * @param oldy
     */
    public void onScrollChanged(PullableScrollView scrollView, int x, int y, int oldx, int oldy);
}
