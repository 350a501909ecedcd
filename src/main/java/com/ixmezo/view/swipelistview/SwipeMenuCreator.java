package com.ixmezo.view.swipelistview;

/**
 * Listener used to fill the swipe menu
 *
 */
public interface SwipeMenuCreator {

	/**
	 * Implementations add their items to the menu passed in.
	 */
	public void create(SwipeMenu menu);

}
