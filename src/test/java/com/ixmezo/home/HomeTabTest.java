package com.ixmezo.home;

import static com.ixmezo.testing.Views.tapLoadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.activity.search.SPSearchFunctionPage;
import com.ixmezo.fragment.FragmentMainItemTwo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * The home tab: the server's channels as tabs over their pages; the recommended channel shows the banners, the
 * category entries, the recommended products, the running sales and the activities (themes and sales), and pages
 * the activities by pulling up; another tab loads its own channel.
 */
public class HomeTabTest extends HomeSupport {

	private ViewPager pager;

	private Activity startOnHome() {
		screens.startLauncher();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityMain, 10000));
		Activity main = screens.top();
		pager = (ViewPager) main.findViewById(R.id.viewPager);
		return main;
	}

	/** The channel list of a page of the home tab, once its view is made. */
	private ListView channel(int page) {
		if (pager.getAdapter() == null || pager.getAdapter().getCount() <= page) {
			return null;
		}
		Fragment f = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
		return f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv_main_item);
	}

	@Test
	public void homeTabShowsTheChannelsAndTheRecommendedSections() {
		startOnHome();
		// 推荐 and the stand-in's top categories
		assertTrue(screens.settleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 10000));
		assertEquals(" 推荐 ", pager.getAdapter().getPageTitle(0).toString());
		assertTrue(screens.settleUntil(() -> channel(0) != null && rows(channel(0)) > 0
				&& rowTexts(channel(0)).contains("一双好鞋"), 10000));
		List<String> shown = rowTexts(channel(0));
		// a running sale, the recommendations' title and the themes
		assertTrue(shown.toString(), shown.contains("ALMA 春夏特卖"));
		assertTrue(shown.toString(), shown.contains("为你推荐"));
		assertTrue(shown.toString(), shown.contains("通勤衬衫指南"));
	}

	private static int count(List<String> texts, String prefix) {
		int n = 0;
		for (String t : texts) {
			if (t.startsWith(prefix)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void theRecommendedChannelPagesItsActivities() {
		addSections("theme", 12);
		startOnHome();
		assertTrue(screens.settleUntil(() -> channel(0) != null && count(rowTexts(channel(0)), "theme ") > 0, 10000));
		// ten activities a page: the two running sales and the eight first themes, six of them added
		assertEquals(6, count(rowTexts(channel(0)), "theme "));
		tapLoadMore(channel(0));
		assertTrue(screens.settleUntil(() -> count(rowTexts(channel(0)), "theme ") == 12, 10000));
	}

	@Test
	public void anotherTabLoadsItsOwnChannel() {
		startOnHome();
		assertTrue(screens.settleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 10000));
		assertEquals(" 女士 ", pager.getAdapter().getPageTitle(1).toString());
		pager.setCurrentItem(1);
		assertTrue(screens.settleUntil(() -> channel(1) != null && rows(channel(1)) > 0, 10000));
		// the page of the tab is the channel of the category 女士
		Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
		assertEquals("A01", page.getArguments().getString("channelId"));
	}

	@Test
	public void theSalesChannelsTitleBarOpensTheSearchAndTheCart() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentMainItemTwo sales = new FragmentMainItemTwo();
		Bundle arguments = new Bundle();
		arguments.putBoolean("showTitle", true);
		sales.setArguments(arguments);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sales).commitNow();
		host.findViewById(R.id.search).performClick();
		assertEquals(SPSearchFunctionPage.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		// signed out, the cart asks for the login first
		host.findViewById(R.id.cart).performClick();
		assertEquals(SPYeahLoginViewController.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
