/*
 * Checks how the home and browse screens handle emptiness and failure by changing the test server
 * before a screen opens. Removing sections by kind empties the releases list or a channel.
 * Refusing requests makes the releases screen and the main screen's channel pager show their error
 * views, and switching refusal off before tapping that view lets the retry load. A cleared
 * history, an empty web address and a missing active network are covered too. Each asynchronous
 * outcome is awaited with settleUntil and a 10000 ms limit before the other views are checked.
 */
package com.ixmezo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.ActivityMoreReleases;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.activity.common.ActivityMainItemOne;
import com.ixmezo.activity.common.ActivityWebView;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.ShopApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Iterator;

/** What the home and browse screens do with an empty answer, a refused request, an empty address and no network. */
public class HomeRulesTest extends HomeSupport {

	/**
	 * Walks the server's sections with an explicit iterator, since removing through it is what
	 * allows dropping entries during the walk; a kind with no sections leaves the data unchanged.
	 */
	private void removeSections(String kind) {
		Iterator<JsonElement> it = server.store().sections().iterator();
		while (it.hasNext()) {
			// Each section is read as an object with a string "kind"; the Gson accessors throw if
			// an element does not have that shape.
			if (kind.equals(it.next().getAsJsonObject().get("kind").getAsString())) {
				it.remove();
			}
		}
	}

	@Test
	public void anEmptyListShowsTheEmptyTip() {
		// With every release section gone, the screen must end on the empty tip, not the retry
		// view.
		removeSections("release");
		final Activity activity = open(ActivityMoreReleases.class);
		assertTrue(screens.settleUntil(() -> activity.findViewById(R.id.content_empty).getVisibility() == View.VISIBLE, 10000));
		assertEquals(0, rows((ListView) activity.findViewById(R.id.release_list)));
		assertEquals(View.GONE, activity.findViewById(R.id.ex_layout).getVisibility());
	}

	@Test
	public void aRefusedRequestShowsTheRetryTipAndTheRetryLoads() {
		// Refusal is switched on before the screen opens, so its first load fails.
		server.store().refuse(true);
		final Activity activity = open(ActivityMoreReleases.class);
		assertTrue(screens.settleUntil(() -> activity.findViewById(R.id.ex_layout).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());
		// Switched off before the tap, so the retry reaches the server and gets the two releases
		// it holds.
		server.store().refuse(false);
		activity.findViewById(R.id.ex_layout).performClick();
		final ListView list = (ListView) activity.findViewById(R.id.release_list);
		assertTrue(screens.settleUntil(() -> rows(list) == 2, 10000));
		assertEquals(View.GONE, activity.findViewById(R.id.ex_layout).getVisibility());
	}

	@Test
	public void anEmptyHistoryShowsTheEmptyTipAndNoClearButton() {
		// Emptying the product store first makes the history start with nothing to list.
		Dao.getInstance().getProductDao().clear();
		final Activity history = open(ActivityHistory.class);
		assertTrue(screens.settleUntil(() -> history.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.INVISIBLE, history.findViewById(R.id.bt_title_right).getVisibility());
	}

	/** The home page's own loading, error and empty view: beside the channel pager (each channel page has one too). */
	private static View homeStateView(ViewPager pager) {
		// Only the pager's siblings are searched, so a channel page's own empty_layout deeper in
		// the tree is never returned; null if no sibling has that id.
		ViewGroup parent = (ViewGroup) pager.getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i).getId() == R.id.empty_layout) {
				return parent.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void theHomeTabShowsTheErrorWhenTheChannelsAreRefusedAndATapRetries() {
		server.store().refuse(true);
		// Starting from the launcher reaches the main screen as a normal start would, with its
		// channel request refused.
		screens.startLauncher();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityMain, 10000));
		final ViewPager pager = (ViewPager) screens.top().findViewById(R.id.viewPager);
		final View state = homeStateView(pager);
		assertTrue(screens.settleUntil(() -> state.findViewById(R.id.error_root).getVisibility() == View.VISIBLE, 10000));
		server.store().refuse(false);
		state.findViewById(R.id.error_root).performClick();
		// A successful retry is expected to give the pager three pages and to hide the home state
		// view.
		assertTrue(screens.settleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 10000));
		assertEquals(View.GONE, state.getVisibility());
	}

	@Test
	public void aChannelWithNothingToShowShowsTheEmptyTip() {
		// With sale, theme and release sections all removed, the channel has no sections to show.
		removeSections("sale");
		removeSections("theme");
		removeSections("release");
		final Activity activity = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityMainItemOne.class)
				.putExtra("channelId", "A09").putExtra("channelName", "童装"));
		assertTrue(screens.settleUntil(() -> activity.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE, 10000));
		assertEquals(0, rows((ListView) activity.findViewById(R.id.lv_main_item)));
	}

	private Activity openPage(String url) {
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityWebView.class).putExtra("data", url)
				.putExtra("title", "帮助中心"));
	}

	@Test
	public void anEmptyAddressClosesTheScreen() {
		// With an empty data string the web screen finishes at once, so no screen is left open.
		openPage("");
		assertTrue(screens.all().isEmpty());
	}

	@Test
	public void withoutNetworkTheScreenShowsTheTipAndLoadsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info is how the shadowed ConnectivityManager reports no
		// connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity page = openPage(ShopApi.base() + "page/help.html");
		assertEquals(View.VISIBLE, page.findViewById(R.id.mall_layout_tips).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.mall_error_icon).getVisibility());
		// No last loaded URL means the page was never requested while offline.
		assertEquals(null, shadowOf((WebView) page.findViewById(R.id.my_web_view)).getLastLoadedUrl());
	}
}
