/*
 * Checks how the order screens handle edge cases against the server store. An account with no
 * orders gets the empty layout. A cancel sent after the store has marked the order paid shows the
 * server's message and leaves the order paid. An unpaid order's detail, opened straight with its
 * extras, shows the pay and cancel controls, and the tracking screen of a paid order shows the
 * no-logistics text. Each test logs in first and waits up to ten seconds for the screen's answer.
 */
package com.ixmezo.orders;

import static com.ixmezo.testing.Views.question;
import static com.ixmezo.testing.Views.press;
import static com.ixmezo.testing.Views.shown;
import static com.ixmezo.testing.Views.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.order.ActivityLogisticsDetails;
import com.ixmezo.activity.order.ActivityOrderDetailsNew;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.Order;

/**
 * The rules the order flows rest on: a user without orders sees the empty tip, a cancel the server refuses shows
 * its reason and leaves the order, an unpaid order's detail offers pay and cancel, an order without logistics
 * shows the server's answer.
 */
public class OrderRulesTest extends OrdersSupport {

	@Test
	public void aUserWithoutOrdersSeesTheEmptyTip() {
		login(MAIL_USER);
		final Activity all = openOrders(ALL);
		assertTrue(screens.settleUntil(() -> shown(all, R.id.ex_layout), 10000));
		assertEquals("您还没有订单", ((TextView) all.findViewById(R.id.ex_txt_1)).getText().toString());
	}

	@Test
	public void aCancelTheServerRefusesShowsItsReason() {
		login(PHONE_USER);
		final Order unpaid = unpaidOrder();
		final Activity list = openOrders(UNPAID);
		// inOrderRow gives null until the list has scrolled to the order's row and drawn it, so
		// the cancel button exists only then.
		assertTrue(screens.settleUntil(() -> inOrderRow(list, unpaid.id, R.id.order_cancel) != null, 10000));
		// paid meanwhile, on another device
		server.store().pay(unpaid, "支付宝");
		// The list still shows the order as unpaid from its earlier load, so cancel is offered
		// although the store now holds it as paid.
		inOrderRow(list, unpaid.id, R.id.order_cancel).performClick();
		assertTrue(screens.settleUntil(() -> question() != null, 5000));
		// The confirmation dialog's button carries the same label as the row's action.
		press("取消订单");
		assertTrue(screens.settleUntil(() -> "订单已支付，不能取消".equals(tip()), 10000));
		// The refused cancel must leave the store's order in the paid state.
		assertEquals(Order.PAID, unpaid.status);
	}

	@Test
	public void anUnpaidOrdersDetailOffersPayAndCancel() {
		login(PHONE_USER);
		final Order unpaid = unpaidOrder();
		// The detail is started straight, with the order's id as both main order number and order
		// id and marked not split, so no list row is involved.
		final Activity detail = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetailsNew.class)
				.putExtra("mainOrderNo", unpaid.id).putExtra("orderId", unpaid.id).putExtra("ispliteOrder", "0")
				.putExtra("product_type", "0").putExtra("postArea", "1").putExtra("type", UNPAID));
		assertTrue(screens.settleUntil(() -> shown(detail, R.id.layout_root), 10000));
		assertTrue(shown(detail, R.id.order_pay));
		assertTrue(shown(detail, R.id.bt_title_right));
		// The pay control shows as order_pay in the body, while the action_layout_pay bar stays
		// hidden.
		assertTrue(!shown(detail, R.id.action_layout_pay));
	}

	@Test
	public void anOrderNotShippedHasNoTracking() {
		login(PHONE_USER);
		// A paid order has not been shipped, so the tracking request has no logistics to return.
		final Activity track = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityLogisticsDetails.class)
				.putExtra("data", order(Order.PAID).id).putExtra("postArea", "1"));
		assertTrue(screens.settleUntil(() -> shown(track, R.id.ex_layout), 10000));
		assertEquals("暂无物流信息", ((TextView) track.findViewById(R.id.ex_txt_1)).getText().toString());
	}
}
