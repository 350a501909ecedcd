/*
 * Checks four product-screen rules against the served catalogue and cart. A search with no match
 * must show the empty view with its message. A refused add-to-cart must show the server's reason
 * and leave the server-side cart empty. Confirming the buy dialog with no size must toast an error
 * and keep the dialog open. Tapping collect while logged out must bring up the login screen.
 */
package com.ixmezo.product;

import static com.ixmezo.testing.Views.tip;
import static com.ixmezo.testing.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.activity.product.ActivitySearchProductList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopapi.Account;

/** The rules the product screens rest on: an empty result, a refused request, no size chosen, collecting while logged out. */
public class ProductRulesTest extends ProductSupport {

	/**
	 * The product every detail test opens; the refused-add test appends a suffix to it to name the
	 * stock entry it empties.
	 */
	private static final String DRESS = "30001001";

	@Test
	public void searchWithoutMatchesShowsTheEmptyTip() {
		final Activity list = open(ActivitySearchProductList.class, "keyWords", "不存在的商品");
		assertTrue(screens.settleUntil(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, 10000));
		assertEquals(list.getString(R.string.product_empty_2),
				((TextView) list.findViewById(R.id.list_empty_message)).getText().toString());
	}

	@Test
	public void refusedAddToCartShowsTheServersReason() {
		login(PHONE_USER);
		final Activity detail = openDress();
		// sold out while the page is open
		server.store().products().get(DRESS).stock.put(DRESS + "0402", 0);
		detail.findViewById(R.id.add_to_cart).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		withText(buy.findViewById(R.id.buy_sizes), "M").performClick();
		buy.findViewById(R.id.confirm).performClick();
		assertTrue(screens.settleUntil(() -> "库存不足".equals(tip()), 10000));
		Account me = server.store().accountByName(PHONE_USER);
		// The cart is read from the server store, not the screen, so a refused request must have
		// stored nothing.
		assertTrue(server.store().cart(me.id).isEmpty());
	}

	/**
	 * Waits until the price view exists and holds text, so the product's answer has been shown
	 * before any test taps add-to-cart.
	 */
	private Activity openDress() {
		final Activity detail = open(ActivityNewProductDetails.class, "productId", DRESS);
		assertTrue(screens.settleUntil(() -> detail.findViewById(R.id.product_price) != null
				&& ((TextView) detail.findViewById(R.id.product_price)).getText().length() > 0, 10000));
		return detail;
	}

	@Test
	public void buyWithoutSizeAsksForOneAndAddsNothing() {
		login(PHONE_USER);
		final Activity detail = openDress();
		detail.findViewById(R.id.add_to_cart).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		// Confirm is pressed with no size tapped.
		buy.findViewById(R.id.confirm).performClick();
		// The toast is read right after the click with no settling, so the click itself must show
		// it.
		assertEquals(detail.getString(R.string.error_must_be_choice_size_first), ShadowToast.getTextOfLatestToast());
		assertTrue(buy.isShowing());
		// Gives any request the confirm might have sent 500 ms to reach the server before the cart
		// is checked.
		screens.settle(500);
		Account me = server.store().accountByName(PHONE_USER);
		assertTrue(server.store().cart(me.id).isEmpty());
	}

	@Test
	public void collectingWhileLoggedOutOpensTheLogin() {
		// No login here, so the collect tap happens logged out.
		final Activity detail = openDress();
		detail.findViewById(R.id.collect_layout).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityLogin, 10000));
	}
}
