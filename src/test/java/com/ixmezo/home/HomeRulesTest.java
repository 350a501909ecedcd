package com.ixmezo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMoreReleases;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.activity.common.ActivityMainItemOne;
import com.ixmezo.dao.Dao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Iterator;

/** What the home and browse lists do with an empty answer and a refused request. */
public class HomeRulesTest extends HomeSupport {

	private void removeSections(String kind) {
		Iterator<JsonElement> it = server.store().sections().iterator();
		while (it.hasNext()) {
			if (kind.equals(it.next().getAsJsonObject().get("kind").getAsString())) {
				it.remove();
			}
		}
	}

	@Test
	public void anEmptyListShowsTheEmptyTip() {
		removeSections("release");
		final Activity activity = open(ActivityMoreReleases.class);
		assertTrue(screens.settleUntil(() -> activity.findViewById(R.id.content_empty).getVisibility() == View.VISIBLE, 10000));
		assertEquals(0, rows((ListView) activity.findViewById(R.id.release_list)));
		assertEquals(View.GONE, activity.findViewById(R.id.ex_layout).getVisibility());
	}

	@Test
	public void aRefusedRequestShowsTheRetryTipAndTheRetryLoads() {
		server.store().refuse(true);
		final Activity activity = open(ActivityMoreReleases.class);
		assertTrue(screens.settleUntil(() -> activity.findViewById(R.id.ex_layout).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());
		server.store().refuse(false);
		activity.findViewById(R.id.ex_layout).performClick();
		final ListView list = (ListView) activity.findViewById(R.id.release_list);
		assertTrue(screens.settleUntil(() -> rows(list) == 2, 10000));
		assertEquals(View.GONE, activity.findViewById(R.id.ex_layout).getVisibility());
	}

	@Test
	public void anEmptyHistoryShowsTheEmptyTipAndNoClearButton() {
		Dao.getInstance().getProductDao().clear();
		final Activity history = open(ActivityHistory.class);
		assertTrue(screens.settleUntil(() -> history.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.INVISIBLE, history.findViewById(R.id.bt_title_right).getVisibility());
	}

	@Test
	public void theHomeTabShowsTheErrorWhenTheChannelsAreRefusedAndATapRetries() {
		server.store().refuse(true);
		screens.startLauncher();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityMain, 10000));
		final Activity main = screens.top();
		assertTrue(screens.settleUntil(() -> main.findViewById(R.id.error_root).getVisibility() == View.VISIBLE, 10000));
		server.store().refuse(false);
		main.findViewById(R.id.error_root).performClick();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		assertTrue(screens.settleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 10000));
		assertEquals(View.GONE, main.findViewById(R.id.empty_layout).getVisibility());
	}

	@Test
	public void aChannelWithNothingToShowShowsTheEmptyTip() {
		removeSections("sale");
		removeSections("theme");
		removeSections("release");
		final Activity activity = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityMainItemOne.class)
				.putExtra("channelId", "A09").putExtra("channelName", "童装"));
		assertTrue(screens.settleUntil(() -> activity.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE, 10000));
		assertEquals(0, rows((ListView) activity.findViewById(R.id.lv_main_item)));
	}
}
