package com.ixmezo.view.wheel;

/**
 * Wheel changed listener interface.
 *
 * 滚轮事件
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current item changed
	 * 事件监听后的回调方法
	 * @param wheel the wheel view
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
