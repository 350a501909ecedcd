/*
 * Before each test, signs in PHONE_USER and puts a line of two dresses straight into that user's
 * cart in the server store. open starts one of the two cart pages and waits until the dress is
 * listed. The tests tap the row's controls, then poll the returned CartItem, which the store keeps
 * in the user's cart, to see what the server applied. Counts, totals and the checkout label are
 * read back from the page.
 */
package com.ixmezo.activity.trade;

import static com.ixmezo.testing.Views.text;
import static com.ixmezo.testing.Views.shows;
import static com.ixmezo.testing.Views.withText;
import static com.ixmezo.activity.trade.CartTestSupport.DRESS;
import static com.ixmezo.activity.trade.CartTestSupport.USER_ID;
import static com.ixmezo.activity.trade.CartTestSupport.putInCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.testing.Idle;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.CartItem;

/**
 * The cart pages (CartPage as the home page opens it, ActivityCartNative as the product page and the user
 * center open it): they list what was added with price and count, add up what is chosen, and send count
 * changes and deletions to the server.
 */
public class CartTest extends ShopTestBase {

	/**
	 * The store's own line, so its count and checked fields show what the page's requests changed.
	 */
	private CartItem line;

	@Before
	public void signInWithDressInCart() {
		login(PHONE_USER);
		line = putInCart(server, USER_ID, DRESS, 2);
	}

	private Activity open(Class<? extends Activity> page) {
		Activity cart = screens.start(new Intent(RuntimeEnvironment.getApplication(), page));
		assertTrue(screens.settleUntil(() -> shows(cart, "ALMA 真丝印花连衣裙"), 10000));
		return cart;
	}

	@Test
	public void cartListsTheAddedProductWithPriceCountAndTotal() {
		Activity cart = open(CartPage.class);
		// The dress is 800 and the seeded count is 2.
		assertEquals("¥800", text(cart, R.id.product_price));
		assertEquals("2", text(cart, R.id.product_count));

		// Selecting the line adds it to the total: 2 × 800 gives 1600, and checkout counts both
		// pieces; the server marks the line checked.
		cart.findViewById(R.id.item_select).performClick();

		assertTrue(screens.settleUntil(() -> "合计：¥1600".equals(text(cart, R.id.price_desc)), 5000));
		assertEquals("去结算(2)", text(cart, R.id.checkout));
		assertTrue(line.checked);
	}

	@Test
	public void countChangesAndDeletionReachTheServerCart() {
		Activity cart = open(ActivityCartNative.class);
		cart.findViewById(R.id.add_proudct).performClick();
		// Plus raises the server count to 3 before the page shows it; minus brings it back to 2.
		assertTrue(screens.settleUntil(() -> line.count == 3, 5000));
		assertEquals("3", text(cart, R.id.product_count));

		cart.findViewById(R.id.reduce_proudct).performClick();
		assertTrue(screens.settleUntil(() -> line.count == 2, 5000));

		// The product row's swipe menu.
		View row = cart.findViewById(R.id.item_select);
		// Climbs from the checkbox to the ListView's direct child, the whole row that holds the
		// swipe menu's delete button.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		withText(row, "删除").performClick();
		// Deleting empties the server cart, and the page then shows its empty view.
		assertTrue(screens.settleUntil(() -> server.store().cart(USER_ID).isEmpty(), 5000));
		assertTrue(screens.settleUntil(() -> cart.findViewById(R.id.content_empty).getVisibility() == View.VISIBLE, 5000));
	}

	@Test
	public void aCountTheServerTurnsDownGoesBackToTheServersCount() {
		Activity cart = open(ActivityCartNative.class);
		// meanwhile others bought all but two
		server.store().product(DRESS).stock.put(DRESS, 2);
		// With stock at 2 the server turns down a count of 3; the wait covers the logged
		// modifyCart request, all requests finished and the page's count back at 2.
		cart.findViewById(R.id.add_proudct).performClick();
		assertTrue(screens.settleUntil(() -> server.store().requests().toString().contains("modifyCart")
				&& Idle.requestsDone() && "2".equals(text(cart, R.id.product_count)), 5000));
		assertEquals(2, line.count);
	}

	@Test
	public void checkoutOpensAfterACountChangeFailed() {
		Activity cart = open(CartPage.class);
		cart.findViewById(R.id.item_select).performClick();
		assertTrue(screens.settleUntil(() -> "合计：¥1600".equals(text(cart, R.id.price_desc)), 5000));
		// While the store refuses, the count change fails; the wait lasts until the request has
		// finished and the small loading view is gone.
		server.store().refuse(true);
		cart.findViewById(R.id.add_proudct).performClick();
		assertTrue(screens.settleUntil(() -> Idle.requestsDone()
				&& cart.findViewById(R.id.small_loading).getVisibility() == View.GONE, 5000));
		// With refusals off again, checkout still reaches the submit-order screen after the failed
		// change.
		server.store().refuse(false);
		cart.findViewById(R.id.checkout).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivitySubmitOrder, 10000));
	}
}
