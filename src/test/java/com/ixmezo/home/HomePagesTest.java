package com.ixmezo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityNewSpecial;

import org.junit.Test;

/** The pages the home page opens: specials, worth buying, one channel. */
public class HomePagesTest extends HomeSupport {

	@Test
	public void specialsOpenWithTheServersList() {
		Activity activity = open(ActivityNewSpecial.class);
		final ListView list = (ListView) activity.findViewById(R.id.specail_list);
		// the stand-in's two releases
		assertTrue(screens.settleUntil(() -> rows(list) == 2, 10000));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.content_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.content_empty).getVisibility());
	}
}
