package com.ixmezo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.activity.search.SearchAutoData;
import com.ixmezo.view.SearchPopupWindow;
import com.tool.cfg.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The search box's history list: what typing keeps, how many rows it shows, and a tapped entry
 * being searched again.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

	@Test
	public void typingNarrowsTheHistoryAndATappedEntryIsSearchedAgain() {
		Config.setString(RuntimeEnvironment.getApplication(), SearchPopupWindow.SEARCH_HISTORY,
				"dress,red dress,shoes,Dress shirt,bag,hat,coat,");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> searched = new ArrayList<String>();
		SearchPopupWindow popup = new SearchPopupWindow(host, new SearchPopupWindow.onSearchPopListener() {
			@Override
			public void onSearchPopCompelete(String keyWords) {
				searched.add(keyWords);
			}
		}, false);
		ListView history = (ListView) popup.getContentView().findViewById(R.id.auto_listview);
		// The box lists at most five entries of the seven stored.
		assertEquals(5, history.getAdapter().getCount());

		((EditText) popup.getContentView().findViewById(R.id.auto_edit)).setText("dre");
		// Matching ignores case and finds the text anywhere in an entry.
		assertEquals(3, history.getAdapter().getCount());
		assertEquals("red dress", ((SearchAutoData) history.getAdapter().getItem(1)).getContent());

		history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
		assertEquals(1, searched.size());
		assertEquals("red dress", searched.get(0));
		// The search puts the term at the front of the history.
		assertTrue(Config.getString(RuntimeEnvironment.getApplication(), SearchPopupWindow.SEARCH_HISTORY, "")
				.startsWith("red dress,"));
	}
}
