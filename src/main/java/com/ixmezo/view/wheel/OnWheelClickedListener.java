package com.ixmezo.view.wheel;

/**
 * Wheel clicked listener interface.
 *
 * 滚轮点击事件
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * 当前点击事件的回调方法
     * @param wheel the wheel view  滚轮
     * @param itemIndex the index of clicked item 当前项点击索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
