/*
 * Checks the order list for the phone user. The all-orders type shows its title and three orders,
 * and the to-receive type holds only the shipped one. With 22 more unpaid orders, the unpaid type
 * shows a first page of 20 and the rest once the footer is tapped.
 */
package com.ixmezo.orders;

import static com.ixmezo.testing.Views.tapLoadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean._290.orderList.OrderListMainBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The order list (ActivityOrderStatusNew, as the user center's order entries open it): the user's orders of
 * each state, and the next page when the user taps the list's footer.
 */
public class OrderListTest extends OrdersSupport {

	private static List<String> ids(Activity list) {
		List<String> ids = new ArrayList<String>();
		// rows() drops the null items of the header and footer, so every row cast here is an order
		// bean.
		for (Object row : rows(list, LIST)) {
			ids.add(((OrderListMainBean) row).getMainOrderId());
		}
		return ids;
	}

	@Test
	public void showsTheOrdersOfEachStateAndPages() {
		login(PHONE_USER);
		final Activity all = openOrders(ALL);
		assertEquals("全部订单", ((TextView) all.findViewById(R.id.tv_title_center)).getText().toString());
		assertTrue(screens.settleUntil(() -> ids(all).size() == 3, 10000));

		final Activity toReceive = openOrders(TO_RECEIVE);
		assertTrue(screens.settleUntil(() -> !ids(toReceive).isEmpty(), 10000));
		assertEquals("[" + order(shopapi.Order.SHIPPED).id + "]", ids(toReceive).toString());

		// The seeded user has no unpaid order, so the 22 added ones fill a first page of 20 and a
		// second page of 2.
		for (int i = 0; i < 22; i++) {
			unpaidOrder();
		}
		final Activity unpaid = openOrders(UNPAID);
		assertTrue(screens.settleUntil(() -> ids(unpaid).size() == 20, 10000));
		tapLoadMore((android.widget.ListView) unpaid.findViewById(LIST));
		assertTrue(screens.settleUntil(() -> ids(unpaid).size() == 22, 10000));
	}
}
