package com.ixmezo.view.swipelistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a swiped row shows at its right edge, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
