package com.ixmezo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMoreReleases;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.ShopApi;

import org.junit.Test;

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
		server.stop();
		final Activity activity = open(ActivityMoreReleases.class);
		assertTrue(screens.settleUntil(() -> activity.findViewById(R.id.ex_layout).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());
		ShopApi.start();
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
}
