package com.ixmezo.view.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    
    /** 
     * Gets items count
     *
     * 获得Items的数量
     *
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     *
     * 根据索引获得滚轮条目
     *
     * @param index the item index
     * @return the wheel item text or null 
     */
    public String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     *
     * 获得item的最大长度。用来决定滚轮的宽度
     * If -1 is returned there will be used the default wheel width.
     *
     * 如果返回-1，会使用默认滚轮宽度
     * @return the maximum item length or -1
     */
    public int getMaximumLength();
}
