/*
 * Checks the limits that stop the cart and checkout flows, mostly by asserting that the server
 * store did not change after a refused action. openConfirm puts one dress in a user's cart and
 * opens the confirm screen with the cart line id and an abroad flag. Some refusals show their tip
 * at once, before any request; the tests then settle a while and check that no order appeared.
 */
package com.ixmezo.activity.trade;

import static com.ixmezo.testing.Views.dismissTip;
import static com.ixmezo.testing.Views.shows;
import static com.ixmezo.testing.Views.tip;
import static com.ixmezo.activity.trade.CartTestSupport.DRESS;
import static com.ixmezo.activity.trade.CartTestSupport.USER_ID;
import static com.ixmezo.activity.trade.CartTestSupport.putInCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixmezo.R;
import com.ixmezo.activity.coupon.ActivityUseCoponsNew;
import com.ixmezo.testing.ShopTestBase;
import com.ixmezo.view.ConfirmUserCardView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopapi.CartItem;

/**
 * The rules the cart and checkout flows rest on: the count limit, an address before submitting, an ID card
 * for an order shipped from abroad, coupon codes checked on the phone and at the server, and a cart the
 * server refuses.
 */
public class CheckoutRulesTest extends ShopTestBase {

	/**
	 * The "data" extra is the cart detail id, "C" plus the sku, which matches the id putInCart
	 * gives the line.
	 */
	private Activity openConfirm(String userId, String abroad) {
		putInCart(server, userId, DRESS, 1);
		Activity confirm = open(ActivityComfirmOrder.class, "data", "C" + DRESS, "abroad", abroad);
		assertTrue(screens.settleUntil(() -> shows(confirm, "提交订单(1件)"), 10000));
		return confirm;
	}

	@Test
	public void countStopsAtTheStock() {
		login(PHONE_USER);
		// Five is the dress stock, so a sixth is refused with a toast; the settle lets a late
		// request land before checking the server count is still 5.
		CartItem line = putInCart(server, USER_ID, DRESS, 5);
		Activity cart = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityCartNative.class));
		assertTrue(screens.settleUntil(() -> shows(cart, "ALMA 真丝印花连衣裙"), 10000));

		cart.findViewById(R.id.add_proudct).performClick();

		assertTrue(screens.settleUntil(() -> "每件商品最多购买5件".equals(ShadowToast.getTextOfLatestToast()), 5000));
		screens.settle(300);
		assertEquals(5, line.count);
	}

	@Test
	public void withoutAnAddressTheOrderIsNotSubmitted() {
		// MAIL_USER serves as the account without an address; its id comes from the returned
		// account.
		String userId = login(MAIL_USER).id;
		Activity confirm = openConfirm(userId, "1");
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.receive_address).getVisibility());

		confirm.findViewById(R.id.action_submit_order).performClick();

		// The tip is there right after the click, without settling, so the check runs on the
		// phone; after half a second the store still has no order.
		assertEquals("请先选择收货地址", tip());
		screens.settle(500);
		assertTrue(server.store().orders(userId).isEmpty());
	}

	@Test
	public void anOrderFromAbroadAsksForTheIdCardFirst() {
		login(PHONE_USER);
		// Abroad "2" hides the invoice section, and submitting shows the ID card dialog instead of
		// creating an order.
		Activity confirm = openConfirm(USER_ID, "2");
		assertEquals(View.GONE, confirm.findViewById(R.id.layout_invoice_information).getVisibility());
		int orders = server.store().orders(USER_ID).size();

		confirm.findViewById(R.id.action_submit_order).performClick();

		assertTrue(screens.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmUserCardView
				&& ShadowDialog.getLatestDialog().isShowing(), 5000));
		assertEquals(orders, server.store().orders(USER_ID).size());
	}

	@Test
	public void couponCodesAreCheckedOnThePhoneAndAtTheServer() {
		login(PHONE_USER);
		Activity confirm = openConfirm(USER_ID, "1");
		confirm.findViewById(R.id.coupon_information).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityUseCoponsNew, 5000));
		Activity coupons = screens.top();
		coupons.findViewById(R.id.tab_coupon_code).performClick();
		View codeBar = coupons.findViewById(R.id.layout_coupon_code);

		// An empty code field is refused on the phone with an immediate tip.
		codeBar.findViewById(R.id.comfirm).performClick();
		assertEquals("请输入优惠码", tip());

		// Dismissed so that the next wait can only pass on the server's answer.
		dismissTip();
		((EditText) codeBar.findViewById(R.id.input_coupon)).setText("NOSUCH1");
		codeBar.findViewById(R.id.comfirm).performClick();
		// The server refuses the unknown code, and the coupon page stays on top.
		assertTrue(screens.settleUntil(() -> "该优惠券不可用".equals(tip()), 5000));
		assertTrue(screens.top() == coupons);
	}

	@Test
	public void aCartTheServerRefusesShowsTheRetryPage() {
		// signed out, as the settings page leaves the app
		putInCart(server, USER_ID, DRESS, 1);
		// Without a signed-in user the server refuses the cart, so the retry layout shows and the
		// product never does.
		Activity cart = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityCartNative.class));

		assertTrue(screens.settleUntil(() -> cart.findViewById(R.id.ex_layout).getVisibility() == View.VISIBLE, 10000));
		assertFalse(shows(cart, "ALMA"));
	}
}
