package com.ixmezo.view.wheel;

/**
 * Wheel scrolled listener interface.
 *
 * 滚轮滑动监听事件
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 滑动事件开启时的回调方法
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * 滑动事件结束时回调方法
	 * @param wheel the wheel view
	 */

	void onScrollingFinished(WheelView wheel);
}
