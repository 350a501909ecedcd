/*
 * Checks the collection screens against the account record in the server store. The phone user's
 * collected product or brand ids are set before login, and each screen is opened directly. The
 * tests wait until the grid or list count matches before clicking an item's remove control and
 * watching the store's list shrink. The combined collection screen is also checked to open on the
 * product grid with the brand list hidden.
 */
package com.ixmezo.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.activity.collection.ActivityCollection;
import com.ixmezo.activity.collection.ActivityCollectionBrand;
import com.ixmezo.activity.collection.ActivityCollectionProduct;
import com.ixmezo.bean.collection.CollectionBrandContentBean;

import org.junit.Test;

import java.util.Arrays;

import shopapi.Account;

/** The collection: the collected products and brands show, and one is taken out. */
public class CollectionTest extends ProductSupport {

	@Test
	public void collectedProductsShowAndOneIsRemoved() {
		final Account me = server.store().accountByName(PHONE_USER);
		me.collectedProducts.addAll(Arrays.asList("30001001", "30001002"));
		login(PHONE_USER);
		Activity screen = open(ActivityCollectionProduct.class);
		final GridView grid = (GridView) screen.findViewById(R.id.goods_list);
		// The count is read after adding, since the account may already hold collected products;
		// the grid must match the whole list, not just the two added.
		final int collected = me.collectedProducts.size();
		assertTrue(screens.settleUntil(() -> grid.getAdapter().getCount() == collected, 10000));
		View first = grid.getAdapter().getView(0, null, grid);
		// Success is seen only in the store, as one id fewer in the account's list.
		first.findViewById(R.id.collectlogo).performClick();
		assertTrue(screens.settleUntil(() -> me.collectedProducts.size() == collected - 1, 10000));
	}

	@Test
	public void theCollectionOpensOnTheCollectedProducts() {
		final Account me = server.store().accountByName(PHONE_USER);
		me.collectedProducts.addAll(Arrays.asList("30001001", "30001002"));
		login(PHONE_USER);
		Activity screen = open(ActivityCollection.class);
		final GridView grid = (GridView) screen.findViewById(R.id.goods_list);
		final int collected = me.collectedProducts.size();
		assertTrue(screens.settleUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == collected, 10000));
		assertEquals(View.GONE, screen.findViewById(R.id.brand_list).getVisibility());
	}

	@Test
	public void collectedBrandsShowAndOneIsRemoved() {
		final Account me = server.store().accountByName(PHONE_USER);
		// The brands are cleared first so the list holds exactly the two added, in that order.
		me.collectedBrands.clear();
		me.collectedBrands.addAll(Arrays.asList("B0001", "B0002"));
		login(PHONE_USER);
		Activity screen = open(ActivityCollectionBrand.class);
		final ListView list = (ListView) screen.findViewById(R.id.brand_list);
		assertTrue(screens.settleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2, 10000));
		assertEquals("ALMA", ((CollectionBrandContentBean) list.getAdapter().getItem(0)).getName());
		// Row 1 is B0002, so removing it must leave only B0001, whose name ALMA heads row 0.
		list.getAdapter().getView(1, null, list).findViewById(R.id.cancle_collection_brand_logo).performClick();
		assertTrue(screens.settleUntil(() -> me.collectedBrands.equals(Arrays.asList("B0001")), 10000));
		assertEquals(1, me.collectedBrands.size());
	}
}
