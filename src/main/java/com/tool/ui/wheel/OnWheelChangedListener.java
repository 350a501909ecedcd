package com.tool.ui.wheel;

/**
 * 轮子当前项变化的监听
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
