/*
 * Tests the product detail screen for one seeded dress, reading prices and titles as the server
 * store supplies them. openDress adds a comment for the dress, logs in, opens the detail by
 * product id and waits through the price, the comment window and the recommended tab before a test
 * acts. The cart and collect tests then check the store, not the screen. Other tests open the
 * screen without that helper: to check that no network warning shows, across recreation, fed from
 * a recommended list held in DetailInfoBean.INSTANCE, and twice for sharing, to compare the links
 * handed to the share screen.
 */
package com.ixmezo.product;

import static com.ixmezo.testing.Views.question;
import static com.ixmezo.testing.Views.rowWithText;
import static com.ixmezo.testing.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.activity.server.ActivityShare;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.lib.social.weibo.ActivityAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import shopapi.Account;
import shopapi.CartItem;
import shopapi.Comment;

/**
 * A product's detail: its name, price, colours and sizes; a chosen size goes to the cart, the product is collected,
 * and it is shared with its own link.
 */
public class ProductDetailTest extends ProductSupport {

	/** The silk dress: red and black, sizes S, M, L, 800 (market price 1599). */
	private static final String DRESS = "30001001";

	/**
	 * The comment is tied to the same sku that the cart test expects, DRESS followed by 0402.
	 */
	private Activity openDress() {
		Comment comment = new Comment();
		comment.id = "C1";
		comment.userId = server.store().accountByName(PHONE_USER).id;
		comment.userName = "小美";
		comment.productId = DRESS;
		comment.skuId = DRESS + "0402";
		comment.content = "面料很舒服";
		comment.time = String.valueOf(System.currentTimeMillis());
		server.store().comments().add(comment);
		login(PHONE_USER);
		final Activity detail = open(ActivityNewProductDetails.class, "productId", DRESS);
		// The price view exists only once the product page has loaded, so null is checked before
		// its text.
		assertTrue(screens.settleUntil(() -> detail.findViewById(R.id.product_price) != null
				&& "¥800".equals(((TextView) detail.findViewById(R.id.product_price)).getText().toString()), 10000));
		assertTrue(((TextView) detail.findViewById(R.id.detail_title)).getText().toString().contains("ALMA 真丝印花连衣裙"));
		// the comment under the price, the recommended products in the detail tab
		assertEquals("面料很舒服", ((TextView) detail.findViewById(R.id.comment_content_1).findViewById(R.id.comment_content)).getText().toString());
		// all comments open in their window, which back closes
		detail.findViewById(R.id.comment_content_more).performClick();
		assertTrue(screens.settleUntil(() -> {
			ListView comments = (ListView) detail.findViewById(R.id.comment_windown).findViewById(R.id.list_view);
			return comments != null && comments.getAdapter().getCount() == 1;
		}, 10000));
		// Here the title back button closes the comment window, not the screen, so the window goes
		// to GONE while the detail stays.
		detail.findViewById(R.id.title_back).performClick();
		assertTrue(screens.settleUntil(() -> detail.findViewById(R.id.comment_windown).getVisibility() == View.GONE, 10000));
		// The recommended list in the detail tab fills on its own, and a row with a seeded
		// product's name shows that it has loaded.
		assertTrue(screens.settleUntil(() -> {
			ListView tab = (ListView) detail.findViewById(R.id.tabs_content).findViewById(R.id.list_view);
			return tab != null && rowWithText(tab, "NORDEN 针织长裙") != null;
		}, 10000));
		return detail;
	}

	@Test
	public void aProductThatLoadsShowsNoNetworkWarning() {
		final Activity detail = open(ActivityNewProductDetails.class, "productId", DRESS);
		assertTrue(screens.settleUntil(() -> detail.findViewById(R.id.product_price) != null
				&& "¥800".equals(((TextView) detail.findViewById(R.id.product_price)).getText().toString()), 10000));
		// A further half second lets any late network toast appear before the test checks that
		// none was shown.
		screens.settle(500);
		assertFalse(ShadowToast.showedToast(detail.getString(R.string.not_network)));
	}

	@Test
	public void chosenSizeGoesToTheCart() {
		Activity detail = openDress();
		detail.findViewById(R.id.add_to_cart).performClick();
		// The add-to-cart button opens a dialog, and the latest dialog shown is taken as the buy
		// dialog.
		Dialog buy = ShadowDialog.getLatestDialog();
		assertTrue(buy.isShowing());
		// the colours and the first colour's sizes
		assertTrue(withText(buy.findViewById(R.id.buy_colors), server.store().colours().get("04")) != null);
		assertTrue(withText(buy.findViewById(R.id.buy_colors), server.store().colours().get("01")) != null);
		// Only the size is picked; the colour stays on the dialog's first colour, whose sizes are
		// listed.
		withText(buy.findViewById(R.id.buy_sizes), "M").performClick();
		buy.findViewById(R.id.confirm).performClick();

		final Account me = server.store().accountByName(PHONE_USER);
		assertTrue(screens.settleUntil(() -> !server.store().cart(me.id).isEmpty(), 10000));
		// The cart is read from the store after the request and must hold one item with a count of
		// 1.
		CartItem item = server.store().cart(me.id).get(0);
		assertEquals(DRESS + "0402", item.skuId);
		assertEquals(1, item.count);
	}

	@Test
	public void collectReachesTheServer() {
		Activity detail = openDress();
		detail.findViewById(R.id.collect_layout).performClick();
		final Account me = server.store().accountByName(PHONE_USER);
		// The collect is confirmed only by the account's list in the store.
		assertTrue(screens.settleUntil(() -> me.collectedProducts.contains(DRESS), 10000));
	}

	@Test
	public void theDetailTurnedShowsTheProductAgain() {
		// A controller is used instead of open so that recreate() can replace the activity; get()
		// then returns the new one, which is why price() looks it up each time.
		ActivityController<ActivityNewProductDetails> details = Robolectric.buildActivity(ActivityNewProductDetails.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityNewProductDetails.class).putExtra("productId", DRESS)).setup();
		assertTrue(screens.settleUntil(() -> price(details.get()) != null && "¥800".equals(price(details.get()).getText().toString()), 10000));
		// turning the device makes the activity anew, and the system makes its product page anew
		details.recreate();
		assertTrue(screens.settleUntil(() -> price(details.get()) != null && "¥800".equals(price(details.get()).getText().toString()), 10000));
	}

	@Test
	public void theRecommendedListsNextPageJoinsTheDetails() {
		ArrayList<ListProductBean> shown = new ArrayList<ListProductBean>();
		for (int i = 0; i < 40; i++) {
			ListProductBean p = new ListProductBean();
			p.setProductId(DRESS);
			shown.add(p);
		}
		// a recommended list of 40 whose next page is page 1 of the products for an order of 100
		DetailInfoBean.INSTANCE.updateProducts("list", shown);
		DetailInfoBean.INSTANCE.setType("list", DetailInfoBean.FUNCTION_DATA_FROM_RECOMMEND_LIST);
		DetailInfoBean.INSTANCE.setPageIdxsMap("list", 1);
		DetailInfoBean.INSTANCE.setPramsMap("list", "100");
		DetailInfoBean.INSTANCE.setPosition("list", 34);
		// The detail finds its list by the key passed as hash_code, the same key the
		// DetailInfoBean entries were stored under.
		Activity detail = open(ActivityNewProductDetails.class, "hash_code", "list");
		final ViewPager pager = (ViewPager) detail.findViewById(R.id.detail_pager);
		// The pager moves one item on from the opened position 34, and the test expects the next
		// page to add every product in the store after the 40.
		pager.setCurrentItem(35);
		assertTrue(screens.settleUntil(() -> pager.getAdapter().getCount() == 40 + server.store().products().size(), 10000));
	}

	private static TextView price(Activity detail) {
		return (TextView) detail.findViewById(R.id.product_price);
	}

	@Test
	public void eachProductSharesItsOwnLink() {
		// Each call opens its own detail screen, so the two links come from separate share flows.
		assertNotEquals(sharedLink(DRESS), sharedLink("30001004"));
	}

	/** The link that sharing the product to Weibo hands to the share screen. */
	private String sharedLink(String productId) {
		final Activity detail = open(ActivityNewProductDetails.class, "productId", productId);
		final String name = server.store().products().get(productId).name;
		assertTrue(screens.settleUntil(() -> detail.findViewById(R.id.detail_title) != null
				&& ((TextView) detail.findViewById(R.id.detail_title)).getText().toString().contains(name), 10000));
		detail.findViewById(R.id.title_share).performClick();
		// the third of the share dialog's items
		question().getListView().performItemClick(null, 2, 2);
		// peekNextStartedActivity reads the intent without taking it off the queue, so its url
		// extra can be read afterwards.
		Intent share = shadowOf(detail).peekNextStartedActivity();
		assertEquals(ActivityShare.class.getName(), share.getComponent().getClassName());
		// the share screen signs in to Weibo first: back cancels it, and the share screen closes
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityAuth, 10000));
		// Back cancels the sign-in screen and the share screen closes too, leaving the detail on
		// top for the next call.
		screens.back();
		assertTrue(screens.settleUntil(() -> screens.top() == detail, 10000));
		// The link is the url extra of the intent that started the share screen.
		return share.getStringExtra("url");
	}
}
