/*
 * Drives the history screen through real visits: each see call opens a product's detail screen and
 * waits for its filled price, and the test expects every such visit to leave one entry in the
 * product store that the history screen then lists. The clear path runs through the title bar's
 * right button and a confirmation dialog, after which the list, the empty view, the button and the
 * store are all checked.
 */
package com.ixmezo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.dao.Dao;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The browsing history: the products seen, two a row; clearing it empties the list and the stored history. */
public class HistoryTest extends HomeSupport {

	/** Opens a product's detail as the lists do, waits for its price, and goes back. */
	private void see(String productId) {
		// The product id is passed under the "productId" extra.
		final Activity detail = open(ActivityNewProductDetails.class, "productId", productId);
		// Waiting for a non-empty price, not merely for the view, means the detail has loaded
		// before going back; past 10000 ms the wait gives up and the assertion fails.
		assertTrue(screens.settleUntil(() -> detail.findViewById(R.id.product_price) != null
				&& ((TextView) detail.findViewById(R.id.product_price)).getText().length() > 0, 10000));
		screens.back();
	}

	@Test
	public void historyListsTheProductsSeenAndClears() {
		// Three distinct ids are expected to give three stored entries, checked below through the
		// DAO.
		see("30001001");
		see("30001002");
		see("30001003");
		final Activity history = open(ActivityHistory.class);
		final ListView list = (ListView) history.findViewById(R.id.list_view);
		// three products, two a row
		assertEquals(3, Dao.getInstance().getProductDao().getAllDetailJson().size());
		// Three entries at two a row give two list rows, the first holding two products and the
		// second one; the wait is needed because the list fills after the screen opens.
		assertTrue(screens.settleUntil(() -> list.getCount() == 2, 10000));
		assertEquals(View.VISIBLE, history.findViewById(R.id.bt_title_right).getVisibility());

		history.findViewById(R.id.bt_title_right).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(history.getString(R.string.tip_are_your_sure_to_clear_up), ((TextView) confirm
				.findViewById(android.R.id.message)).getText().toString());
		// In this dialog the clear is confirmed through the negative button; the short settle lets
		// the list and views update before the checks.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		screens.settle(200);
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, history.findViewById(R.id.layout_empty).getVisibility());
		// INVISIBLE rather than GONE: the clear button keeps its place in the title bar while
		// hidden.
		assertEquals(View.INVISIBLE, history.findViewById(R.id.bt_title_right).getVisibility());
		assertTrue(Dao.getInstance().getProductDao().getAllDetailJson().isEmpty());
	}
}
