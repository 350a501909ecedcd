package com.ixmezo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityMoreReleases;
import com.ixmezo.activity.ActivityMoreThemes;

import org.junit.Test;

/** The "more" lists of the home page: releases and themes open with the server's first page and load the next one. */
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
}
