/*
 * Renders rows of AdapterCartNative straight through getView and checks which drawables and
 * visibilities each row state picks. Each test parses a JSON array with Gson into cart rows and
 * hands it to updateDataSet through rows(), then builds views by position. In these tests viewType
 * 0 rows are products and viewType 3 rows are the checkout bar. Drawables are compared by the
 * resource id that Robolectric's shadow records when a drawable is loaded, through background()
 * and image(). setUp gives every test a new activity, list parent and adapter, and sets a new
 * FragmentCartNative as the previous context before any rows arrive.
 */
package com.ixmezo.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmezo.R;
import com.ixmezo.bean._270.cart.CartContentActivityProduct;
import com.ixmezo.fragment.FragmentCartNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * State rules of the shopping bag rows: when adding and reducing show as possible, how a product
 * that can't be bought is marked, and what the bag's checkout bar says.
 */
@RunWith(RobolectricTestRunner.class)
public class CartAdaptersTest {

	private Activity activity;
	private ListView parent;
	private AdapterCartNative adapter;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new ListView(activity);
		adapter = new AdapterCartNative(activity, activity);
		adapter.setPreviousContext(new FragmentCartNative());
	}

	/**
	 * Gson reads the lenient JSON with unquoted keys and quoted numbers, and the parsed list
	 * replaces the adapter's rows.
	 */
	private void rows(String json) {
		ArrayList<CartContentActivityProduct> rows = new Gson().fromJson(json,
				new TypeToken<ArrayList<CartContentActivityProduct>>() {
				}.getType());
		adapter.updateDataSet(rows);
	}

	/**
	 * The greyed checkout button is checked by its ColorDrawable type rather than through this
	 * helper.
	 */
	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static int image(View v) {
		return shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void addingStopsAtTheSmallerOfStockAndTheOrderLimitAndReducingAtOne() {
		// Row 0 has quantity 3 against count 3 and maxQuantity 5, so it reaches the limit min(3,
		// 5) = 3: add is disabled and reduce stays on. Row 1 has quantity 1 against min(9, 5) = 5,
		// so add stays on, and quantity 1 disables reduce.
		rows("[{viewType:0,valid:'0',isChecked:'1',quantity:'3',count:'3',maxQuantity:'5',price:'99',attribute:[]},"
				+ "{viewType:0,valid:'0',isChecked:'0',quantity:'1',count:'9',maxQuantity:'5',price:'99',attribute:[]}]");
		View atStock = adapter.getView(0, null, parent);
		assertEquals(R.drawable.icon_add_disable, background(atStock.findViewById(R.id.add_proudct)));
		assertEquals(R.drawable.icon_reduce, background(atStock.findViewById(R.id.reduce_proudct)));
		assertEquals(R.drawable.icon_select_check_pressed, image(atStock.findViewById(R.id.item_select)));
		View single = adapter.getView(1, null, parent);
		assertEquals(R.drawable.icon_add, background(single.findViewById(R.id.add_proudct)));
		assertEquals(R.drawable.icon_reduce_disable, background(single.findViewById(R.id.reduce_proudct)));
		assertEquals(R.drawable.icon_select_check_empty, image(single.findViewById(R.id.item_select)));
	}

	@Test
	public void aProductThatCantBeBoughtIsCoveredAndMarked() {
		// Both rows have valid '1'. The test expects msgType '1' to give the sold-out tag and
		// msgType '4' the off-shelves tag, with the covering top view shown.
		rows("[{viewType:0,valid:'1',msgType:'1',isChecked:'0',quantity:'1',count:'0',maxQuantity:'5',attribute:[]},"
				+ "{viewType:0,valid:'1',msgType:'4',isChecked:'0',quantity:'1',count:'0',maxQuantity:'5',attribute:[]}]");
		View soldOut = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.item_top_view).getVisibility());
		assertEquals(R.drawable.icon_cart_product_sold_out, image(soldOut.findViewById(R.id.product_tag)));
		View offShelves = adapter.getView(1, null, parent);
		assertEquals(R.drawable.icon_cart_product_off_shelves, image(offShelves.findViewById(R.id.product_tag)));
	}

	@Test
	public void theCheckoutBarCountsTheSettledUnitsAndGreysOutWhenNone() {
		// The first bar has everything checked and three units settled, so its label gets "(3)"
		// and the red button. The second settles zero, so its label stays bare, its button has a
		// plain colour instead of a drawable, the discount line is hidden and select-all is empty.
		rows("[{viewType:3,isCheckedAll:'1',totalAmount:'297',spareAmount:'20',totalSettlement:'3'},"
				+ "{viewType:3,isCheckedAll:'0',totalAmount:'0',spareAmount:'0',totalSettlement:'0'}]");
		View some = adapter.getView(0, null, parent);
		String checkout = activity.getString(R.string.checkout);
		assertEquals(checkout + "(3)", ((TextView) some.findViewById(R.id.checkout)).getText().toString());
		assertEquals(R.drawable.new_background_red_full_button, background(some.findViewById(R.id.checkout)));
		assertEquals(View.VISIBLE, some.findViewById(R.id.discount_desc).getVisibility());
		View none = adapter.getView(1, null, parent);
		assertEquals(checkout, ((TextView) none.findViewById(R.id.checkout)).getText().toString());
		assertEquals(true, none.findViewById(R.id.checkout).getBackground() instanceof ColorDrawable);
		assertEquals(View.GONE, none.findViewById(R.id.discount_desc).getVisibility());
		assertEquals(R.drawable.icon_select_check_empty, image(none.findViewById(R.id.select_all)));
	}
}
