/*
 * Opens the confirm screen for one dress, picks a coupon from the usable list, checks the reduced
 * prices and submits. The applied coupon's code and amount are then read from the order created in
 * the server store.
 */
package com.ixmezo.activity.trade;

import static com.ixmezo.testing.Views.find;
import static com.ixmezo.testing.Views.shows;
import static com.ixmezo.activity.trade.CartTestSupport.DRESS;
import static com.ixmezo.activity.trade.CartTestSupport.USER_ID;
import static com.ixmezo.activity.trade.CartTestSupport.putInCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.coupon.ActivityUseCoponsNew;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;

import shopapi.Order;

/**
 * Coupons on the confirm screen: the coupons usable on the order are listed (ActivityUseCoponsNew), the
 * chosen one is applied to the prices and goes with the submitted order.
 */
public class CouponTest extends ShopTestBase {

	@Test
	public void couponsUsableOnTheOrderAreListedAndOneIsApplied() {
		login(PHONE_USER);
		putInCart(server, USER_ID, DRESS, 1);
		// The wait lasts until the screen reports the two usable coupons of the seeded account.
		Activity confirm = open(ActivityComfirmOrder.class, "data", "C" + DRESS, "abroad", "1");
		assertTrue(screens.settleUntil(() -> shows(confirm, "2张可用"), 10000));

		confirm.findViewById(R.id.coupon_information).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityUseCoponsNew, 5000));
		Activity coupons = screens.top();
		// Both seeded coupons must be listed before one is tapped; the tap goes to the parent of
		// the layout holding the name, the row itself.
		assertTrue(screens.settleUntil(() -> shows(coupons, "新人50元券") && shows(coupons, "免运费券"), 5000));

		((View) find(coupons.findViewById(R.id.list_view), R.id.layout_coupon, "新人50元券").getParent()).performClick();
		// Choosing returns to the confirm screen with 50 off: 800 − 50 = 750.
		assertTrue(screens.settleUntil(() -> screens.top() == confirm, 5000));
		assertEquals("已优惠¥50", ((TextView) confirm.findViewById(R.id.coupon_detail)).getText().toString());
		assertEquals("¥750", ((TextView) confirm.findViewById(R.id.total_amount)).getText().toString());

		confirm.findViewById(R.id.action_submit_order).performClick();
		// The unpaid answer leads to pay-failed; the only order carries NEW50 and an amount of 50.
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityPayFailed, 10000));
		Order order = server.store().orders(USER_ID).get(0);
		assertEquals("NEW50", order.couponCode);
		assertEquals(50.0, order.couponAmount, 0.001);
	}
}
