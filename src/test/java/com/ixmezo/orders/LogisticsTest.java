/*
 * Opens a shipped order's tracking from the to-receive tab of the order list and checks what the
 * logistics page shows against the server store's order. The test waits for content_layout before
 * reading, since the page loads from the server, and compares the step count and the first step
 * with the order's logistics entries.
 */
package com.ixmezo.orders;

import static com.ixmezo.testing.Views.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.order.ActivityLogisticsDetails;

import org.junit.Test;

import shopapi.Order;

/**
 * Tracking, from the order list's row of a shipped order: the express company and number and the logistics steps,
 * newest first.
 */
public class LogisticsTest extends OrdersSupport {

	@Test
	public void showsTheTrackingOfAShippedOrder() {
		login(PHONE_USER);
		final Order shipped = order(Order.SHIPPED);
		// A shipped order is listed under the to-receive tab.
		final Activity list = openOrders(TO_RECEIVE);
		tapInOrderRow(list, shipped.id, R.id.order_logistics);
		screens.follow();
		final Activity track = screens.top();
		assertTrue(track instanceof ActivityLogisticsDetails);
		assertTrue(screens.settleUntil(() -> shown(track, R.id.content_layout), 10000));
		assertEquals("快递公司：顺丰速运", ((TextView) track.findViewById(R.id.logistics_desc_1)).getText().toString());
		assertEquals("运单号：" + shipped.expressNo, ((TextView) track.findViewById(R.id.logistics_desc_2)).getText().toString());
		ListView steps = (ListView) track.findViewById(R.id.list_view);
		// Every logistics entry of the order becomes one row.
		assertEquals(shipped.logistics.size(), steps.getCount());
		// The newest step is the last entry of the order's logistics list.
		String newest = shipped.logistics.get(shipped.logistics.size() - 1);
		// The page lists steps newest first and shows only the part of each entry after its first
		// '|', so the joined rows must begin with that part of the newest entry.
		assertTrue(joined(steps).startsWith(newest.substring(newest.indexOf('|') + 1)));
	}
}
