/*
 * Builds FilterWordsPopUpWindow with a click listener, feeds it filter groups through initFilter,
 * then reads the adapter the popup put on its list. Each group's values are laid out two per row.
 * A group's name appears only on its first row, and only when there is more than one group. A tap
 * on a cell reports the value's index within its group together with the group's index.
 */
package com.ixmezo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmezo.R;
import com.ixmezo.bean.product.FilterGroupBean;
import com.ixmezo.view.FilterWordsPopUpWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the product-list filter adapters: how attribute values are laid out and which value
 * a tap reports back to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterAdaptersTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static ArrayList<FilterGroupBean> groups(String json) {
		return new Gson().fromJson(json, new TypeToken<ArrayList<FilterGroupBean>>() {
		}.getType());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void filterWordsArePairedPerGroupAndATapReportsGroupAndValueIndex() {
		// Each tap is stored as {group, value}, the reverse of the callback's argument order.
		final List<int[]> taps = new ArrayList<int[]>();
		FilterWordsPopUpWindow popup = new FilterWordsPopUpWindow(activity,
				new FilterWordsPopUpWindow.OnFilterWordsClickListener() {
					@Override
					public void onFilterWordsClick(int position, int groupPosition) {
						taps.add(new int[] { groupPosition, position });
					}
				});
		// Five colours need ceil(5 / 2) = 3 rows and two sizes need 1 row, so the list has 4 rows.
		popup.initFilter(groups("[{name:'颜色',value:[{id:'c1',name:'红'},{id:'c2',name:'蓝'},{id:'c3',name:'黑'},"
				+ "{id:'c4',name:'白'},{id:'c5',name:'灰'}]},{name:'尺码',value:[{id:'s1',name:'S'},{id:'s2',name:'M'}]}]"));
		ListView list = (ListView) popup.getContentView().findViewById(R.id.listview_filterwords);
		ListAdapter adapter = list.getAdapter();

		// Five colours take three rows (the last alone), two sizes one row.
		assertEquals(4, adapter.getCount());
		View first = adapter.getView(0, null, list);
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_title).getVisibility());
		assertEquals("颜色", text(first, R.id.tv_title));
		assertEquals("红", text(first, R.id.tv_left));
		assertEquals("蓝", text(first, R.id.tv_right));
		View second = adapter.getView(1, null, list);
		assertEquals(View.GONE, second.findViewById(R.id.tv_title).getVisibility());
		// With an odd count the last colour sits alone on the left. The right cell is made
		// INVISIBLE rather than GONE, so it still takes up its space.
		View lonely = adapter.getView(2, null, list);
		assertEquals("灰", text(lonely, R.id.tv_left));
		assertEquals(View.INVISIBLE, lonely.findViewById(R.id.tv_right).getVisibility());
		View sizes = adapter.getView(3, null, list);
		assertEquals("尺码", text(sizes, R.id.tv_title));

		// "白" is the right value of the colours' second row: value 3 of group 0.
		second.findViewById(R.id.tv_right).performClick();
		// This is the left cell of the sizes' only row: value 0 of group 1.
		sizes.findViewById(R.id.tv_left).performClick();
		assertEquals(2, taps.size());
		assertTrue(taps.get(0)[0] == 0 && taps.get(0)[1] == 3);
		assertTrue(taps.get(1)[0] == 1 && taps.get(1)[1] == 0);
	}

	@Test
	public void aSingleGroupShowsNoGroupTitle() {
		FilterWordsPopUpWindow popup = new FilterWordsPopUpWindow(activity,
				new FilterWordsPopUpWindow.OnFilterWordsClickListener() {
					@Override
					public void onFilterWordsClick(int position, int groupPosition) {
					}
				});
		// With a single group the title is hidden, even on the group's first row.
		popup.initFilter(groups("[{name:'尺码',value:[{id:'s1',name:'S'},{id:'s2',name:'M'}]}]"));
		ListView list = (ListView) popup.getContentView().findViewById(R.id.listview_filterwords);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.tv_title).getVisibility());
	}
}
