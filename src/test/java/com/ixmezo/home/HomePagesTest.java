/*
 * Opens three screens reached from the home page and checks each against the test server's data.
 * The specials list must reach two rows. A channel screen started with its id, name and
 * recommendation flag must show that name as its title and fill its list without the error view.
 * The worth-buying list must hold one row per product that is on sale and in stock, with the
 * deepest markdown first. Row counts come from the shared rows helper, which leaves header and
 * footer views out.
 */
package com.ixmezo.home;

import static com.ixmezo.testing.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityNewSpecial;
import com.ixmezo.activity.ActivityWorthBuy;
import com.ixmezo.activity.common.ActivityMainItemOne;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.Product;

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

	@Test
	public void aChannelOpensOnItsOwnScreen() {
		// Started directly with its extras rather than through open, since the screen needs three
		// of them.
		Activity activity = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityMainItemOne.class)
				.putExtra("channelId", "A02").putExtra("channelName", "男士").putExtra("isRecommend", false));
		assertEquals("男士", ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString());
		final ListView list = (ListView) activity.findViewById(R.id.lv_main_item);
		assertTrue(screens.settleUntil(() -> rows(list) > 0, 10000));
		// The error view sits inside the channel's empty layout; GONE there means the load did not
		// fail.
		assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).findViewById(R.id.error_root).getVisibility());
	}

	@Test
	public void worthBuyingOpensWithTheMostMarkedDownProducts() {
		Activity activity = open(ActivityWorthBuy.class);
		final ListView list = (ListView) activity.findViewById(R.id.list_view);
		// every product on sale and in stock, the deepest markdown first
		Product deepest = null;
		int onSale = 0;
		// The expected row count and the first product are derived from the server's own products,
		// so the test follows whatever data it holds.
		for (Product p : server.store().products().values()) {
			if (p.onSale() && p.totalStock() > 0) {
				onSale++;
				// A lower ratio of price to market price is a deeper markdown; the strict
				// comparison keeps the product found first when two ratios are equal.
				if (deepest == null || p.price / p.marketPrice < deepest.price / deepest.marketPrice) {
					deepest = p;
				}
			}
		}
		// Copied into a final local because onSale is changed in the loop and the lambda below may
		// only capture effectively final values.
		final int expected = onSale;
		assertTrue(screens.settleUntil(() -> rows(list) == expected, 10000));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.content_layout).getVisibility());
		// The position right after the headers is the first real row; passing null builds it fresh
		// instead of reusing a view.
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		boolean named = false;
		for (String text : texts(first)) {
			// startsWith also accepts a row text that begins with the name and goes on after it.
			named |= text.startsWith(deepest.name);
		}
		// The row's texts serve as the failure message.
		assertTrue(texts(first).toString(), named);
	}
}
