/*
 * Declares the checks a view answers to allow pull-down or pull-up gestures.
 */
package com.ixmezo.view.scrollview;

public interface Pullable {

    /**
     * canPullDown 判断是否可以下拉，如果不需要下拉功能可以直接添回false
     * 
     * @return true如果可以下拉否则返回false
     */
    boolean canPullDown();

    boolean canPullUp();
}
