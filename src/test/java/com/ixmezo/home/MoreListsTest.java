package com.ixmezo.home;

import static com.ixmezo.testing.Views.tapLoadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityMoreReleases;
import com.ixmezo.activity.ActivityMoreSales;
import com.ixmezo.activity.ActivityMoreThemes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The "more" lists of the home page: sales open on today's tab and switch days; releases and themes open with the
 * server's first page and load the next one.
 */
public class MoreListsTest extends HomeSupport {

	private void opensAndLoadsMore(Class<? extends Activity> screen, String kind, int listId) {
		addSections(kind, 23);
		Activity activity = open(screen);
		final ListView list = (ListView) activity.findViewById(listId);
		assertTrue(screens.settleUntil(() -> rows(list) == 20, 10000));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.content_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.page_loading).getVisibility());
		tapLoadMore(list);
		// the seeded two and the added 23: the second page holds the last five
		assertTrue(screens.settleUntil(() -> rows(list) == 25, 10000));
	}

	@Test
	public void moreReleasesOpenAndLoadMore() {
		opensAndLoadsMore(ActivityMoreReleases.class, "release", R.id.release_list);
	}

	@Test
	public void moreThemesOpenAndLoadMore() {
		opensAndLoadsMore(ActivityMoreThemes.class, "theme", R.id.theme_list);
	}

	@Test
	public void aFailedRefreshOfTheThemesLetsTheNextLoadMoreAddNoThemeTwice() {
		addSections("theme", 23);
		Activity activity = open(ActivityMoreThemes.class);
		final ListView list = (ListView) activity.findViewById(R.id.theme_list);
		assertTrue(screens.settleUntil(() -> rows(list) == 20, 10000));
		tapLoadMore(list);
		assertTrue(screens.settleUntil(() -> rows(list) == 25, 10000));
		// the user pulls the list down while the server refuses: the 25 themes stay
		server.store().refuse(true);
		list.setSelection(0);
		long down = SystemClock.uptimeMillis();
		for (int y = 10; y <= 500; y += 10) {
			MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), y == 10 ? MotionEvent.ACTION_DOWN
					: y == 500 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0);
			list.dispatchTouchEvent(e);
			e.recycle();
			screens.settle(10);
		}
		assertTrue(screens.settleUntil(() -> ShadowToast.showedToast(activity.getString(R.string.not_network)), 10000));
		server.store().refuse(false);
		assertEquals(25, rows(list));
		tapLoadMore(list);
		// the next page after the 25 is empty: no theme shows twice
		screens.settle(3000);
		assertEquals(25, rows(list));
	}

	/** The sale list on a day's page of the sales screen. */
	private static ListView saleList(ViewPager pager, int page) {
		View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
		return view == null ? null : (ListView) view.findViewById(R.id.sale_list);
	}

	@Test
	public void moreSalesOpenOnTodaysSalesAndSwitchDays() {
		Activity activity = open(ActivityMoreSales.class);
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// the categories' carousel and the stand-in's two running sales
		assertTrue(screens.settleUntil(() -> saleList(pager, 0) != null && rows(saleList(pager, 0)) == 3, 10000));
		activity.findViewById(R.id.ll_item2).performClick();
		assertEquals(1, pager.getCurrentItem());
		// the carousel and the coming sale
		assertTrue(screens.settleUntil(() -> saleList(pager, 1) != null && rows(saleList(pager, 1)) == 2, 10000));
		assertEquals(activity.getResources().getColor(R.color.ms_tab_txt_selected_color),
				((android.widget.TextView) activity.findViewById(R.id.tab_name2)).getCurrentTextColor());
	}

	@Test
	public void theSalesScreenTurnedShowsTodaysSalesAgain() {
		ActivityController<ActivityMoreSales> sales = Robolectric.buildActivity(ActivityMoreSales.class).setup();
		final ViewPager pager = (ViewPager) sales.get().findViewById(R.id.pager);
		assertTrue(screens.settleUntil(() -> saleList(pager, 0) != null && rows(saleList(pager, 0)) == 3, 10000));
		// turning the device makes the activity anew, and the system makes its pages anew
		sales.recreate();
		final Activity turned = sales.get();
		assertTrue(screens.settleUntil(() -> rows((ListView) turned.findViewById(R.id.sale_list)) == 3, 10000));
	}

	@Test
	public void todaysFirstSalesShowTheirRankBadge() {
		Activity activity = open(ActivityMoreSales.class);
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertTrue(screens.settleUntil(() -> saleList(pager, 0) != null && rows(saleList(pager, 0)) == 3, 10000));
		ListView list = saleList(pager, 0);
		// after the carousel, the first of the running sales: rank 1
		View first = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals(View.VISIBLE, first.findViewById(R.id.item_content_tag_top).getVisibility());
	}
}
