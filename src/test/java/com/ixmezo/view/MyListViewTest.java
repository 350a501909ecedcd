/*
 * Puts `MyListView` and `SwipeMenuListView` into a bare activity at 480 by 800 px and counts the
 * listener's refresh and load-more calls. The tests drive the lists with dispatched MotionEvents,
 * or by calling `onScrollStateChanged` directly, and lay the view out again after each step so
 * that header heights and scroll offsets take effect before the next event. JUnit builds a new
 * instance for each test, so the counters start at zero every time.
 */
package com.ixmezo.view;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.ixmezo.view.swipelistview.SwipeMenu;
import com.ixmezo.view.swipelistview.SwipeMenuCreator;
import com.ixmezo.view.swipelistview.SwipeMenuItem;
import com.ixmezo.view.swipelistview.SwipeMenuListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The refresh and load-more states of the pull-to-refresh lists (MyListView and the cart's
 * SwipeMenuListView), driven by touches as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyListViewTest {

	private Activity activity;
	private int refreshes;
	private int loads;

	/**
	 * One listener is shared by every list in a test; scroll changes are ignored and only the two
	 * counters move.
	 */
	private final MyListView.IMyListViewListener listener = new MyListView.IMyListViewListener() {
		@Override
		public void onRefresh() {
			refreshes++;
		}

		@Override
		public void onLoadMore() {
			loads++;
		}

		@Override
		public void onScrollChanged(float x, float y, float oldx, float oldy) {
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The type bound lets `SwipeMenuListView` go through the same setup, since it is a
	 * `MyListView`. The list gets a fixed 480 by 800 frame and is laid out before it is returned,
	 * so its rows exist as children.
	 */
	private <T extends MyListView> T show(T list, int rows) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < rows; i++) {
			items.add("item " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		list.setMyListViewListener(listener);
		FrameLayout root = new FrameLayout(activity);
		root.addView(list, new FrameLayout.LayoutParams(480, 800));
		activity.setContentView(root);
		layout(list);
		return list;
	}

	private void layout(View view) {
		// Measures and lays out from the root at exactly 480 by 800, then runs the main looper's
		// pending tasks, so posted scrolls and header changes apply before the next touch.
		View root = view.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private void touch(View view, int action, float x, float y) {
		// A single-pointer event with both times set to now and no meta state. `recycle()` hands
		// it back to the pool after dispatch.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Drags the finger from y0 to y1 in steps of 10 pixels and lifts it. */
	private void drag(View view, float x, float y0, float y1) {
		touch(view, MotionEvent.ACTION_DOWN, x, y0);
		// The step's sign follows the direction, and the loop's test flips with it. For example,
		// 100 to 130 sends moves at 110, 120 and 130, then lifts at 130; 100 to 500 sends forty
		// moves.
		float step = y1 > y0 ? 10 : -10;
		for (float y = y0 + step; step > 0 ? y <= y1 : y >= y1; y += step) {
			touch(view, MotionEvent.ACTION_MOVE, x, y);
			layout(view);
		}
		touch(view, MotionEvent.ACTION_UP, x, y1);
		layout(view);
	}

	private MyListViewHeader header(MyListView list) {
		// The header is taken to be the list's first child.
		return (MyListViewHeader) list.getChildAt(0);
	}

	@Test
	public void pullingDownFarEnoughRefreshesOnceUntilStopped() {
		MyListView list = show(new MyListView(activity), 30);
		list.setPullRefreshEnable(true);

		// A 30 px pull stays under the refresh threshold, so the header collapses back to zero
		// height.
		drag(list, 100, 100, 130);
		assertEquals("a short pull springs back", 0, refreshes);
		assertEquals(0, header(list).getVisibleHeight());

		// A 400 px pull passes the threshold: one refresh, with the header held open at its full
		// content height.
		drag(list, 100, 100, 500);
		assertEquals(1, refreshes);
		assertEquals(MyListViewHeader.STATE_REFRESHING, header(list).getState());
		assertEquals(header(list).getContentHeight(), header(list).getVisibleHeight());

		drag(list, 100, 100, 500);
		assertEquals("no second refresh while one runs", 1, refreshes);

		// `stopRefresh` returns the header to normal and collapses it, which allows the next pull
		// to refresh again.
		list.stopRefresh();
		assertEquals(MyListViewHeader.STATE_NORMAL, header(list).getState());
		assertEquals(0, header(list).getVisibleHeight());
		drag(list, 100, 100, 500);
		assertEquals(2, refreshes);
	}

	@Test
	public void pullRefreshDisabledNeverRefreshes() {
		MyListView list = show(new MyListView(activity), 30);
		list.setPullRefreshEnable(false);
		drag(list, 100, 100, 500);
		assertEquals(0, refreshes);
	}

	@Test
	public void comingToRestOnTheLastRowLoadsMoreOnceUntilStopped() {
		MyListView list = show(new MyListView(activity), 30);
		list.setPullLoadEnable(true);

		// Selecting the second-to-last row brings the end into view; the next line lays it out so
		// the visible range is up to date.
		list.setSelection(list.getCount() - 2);
		layout(list);
		// Stands in for the end of a user's scroll; the list loads only when it comes to rest with
		// the end in view.
		scrollStopped(list);
		assertEquals(1, loads);
		scrollStopped(list);
		assertEquals("no second load while one runs", 1, loads);

		list.stopLoadMore();
		scrollStopped(list);
		assertEquals(2, loads);

		list.stopLoadMore();
		// With loading disabled, even a stop at the end starts nothing, although the previous load
		// was already stopped.
		list.setPullLoadEnable(false);
		scrollStopped(list);
		assertEquals("nothing more to load", 2, loads);
	}

	@Test
	public void restingAwayFromTheEndDoesNotLoad() {
		MyListView list = show(new MyListView(activity), 30);
		list.setPullLoadEnable(true);
		// Freshly shown, the list rests at its top, with the last of its 30 rows out of view.
		scrollStopped(list);
		assertEquals(0, loads);
	}

	private void scrollStopped(MyListView list) {
		// Calls the list's own scroll callback with the idle state, as the framework would when a
		// scroll ends.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void swipingACartRowOpensItsMenuAndTheButtonNamesTheRow() {
		SwipeMenuListView list = new SwipeMenuListView(activity);
		// Each row gets a menu with a single 120 px item, so a fully open menu scrolls the row by
		// exactly 120.
		list.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem delete = new SwipeMenuItem(activity);
				delete.setTitle("删除");
				delete.setWidth(120);
				menu.addMenuItem(delete);
			}
		});
		// Holds the clicked position and item index; -1 means no click yet. It is an array so the
		// anonymous listener can write to it.
		final int[] clicked = {-1, -1};
		list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				clicked[0] = position;
				clicked[1] = index;
				return false;
			}
		});
		show(list, 5);
		// Header views come first among the children, so offsetting by their count picks the data
		// row at position 2.
		int first = list.getHeaderViewsCount();
		ViewGroup row = (ViewGroup) list.getChildAt(first + 2);
		// The vertical middle of that row, so every move stays on the same row.
		float y = row.getTop() + row.getHeight() / 2f;

		// The finger moves left from 400 to 260, 140 px in 10 px steps. That is farther than the
		// 120 px menu, so the row's scroll stops at the menu width.
		touch(list, MotionEvent.ACTION_DOWN, 400, y);
		for (float x = 390; x >= 260; x -= 10) {
			touch(list, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(list, MotionEvent.ACTION_UP, 260, y);
		assertEquals("menu fully shown", 120, row.getScrollX());

		// The button is the first child of the row's menu layout, taken from the row's second
		// child when that is a ViewGroup, otherwise from its first.
		View button = row.getChildAt(1) instanceof ViewGroup ? ((ViewGroup) row.getChildAt(1)).getChildAt(0)
				: ((ViewGroup) row.getChildAt(0)).getChildAt(0);
		assertTrue(button.performClick());
		assertEquals(2, clicked[0]);
		assertEquals(0, clicked[1]);
		assertEquals("closes after the click", 0, row.getScrollX());
	}
}
