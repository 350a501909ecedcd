/*
 * Before each test, signs in PHONE_USER and opens the coupon list, waiting until a seeded coupon
 * is shown. activate types a code and taps confirm as the user would. The tests compare the count
 * label with the coupons map of the account in the server store, whose values decide which tab
 * lists a coupon.
 */
package com.ixmezo.activity.coupon;

import static com.ixmezo.testing.Views.shows;
import static com.ixmezo.testing.Views.tip;
import static com.ixmezo.activity.trade.CartTestSupport.USER_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * My coupons (ActivityNewCoupons, from the user center): the unused coupons with their count, a coupon code
 * activated into the list, the used tab, and the code the server refuses.
 */
public class MyCouponsTest extends ShopTestBase {

	private Activity coupons;

	@Before
	public void openMyCoupons() {
		login(PHONE_USER);
		coupons = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityNewCoupons.class));
		assertTrue(screens.settleUntil(() -> shows(coupons, "新人50元券"), 10000));
	}

	private void activate(String code) {
		((EditText) coupons.findViewById(R.id.input_coupon)).setText(code);
		coupons.findViewById(R.id.comfirm).performClick();
	}

	@Test
	public void myCouponsListTheUnusedOnesAndTakeAnActivatedCode() {
		assertTrue(shows(coupons, "免运费券"));
		// The seeded account starts with two unused coupons, shown as "(2)".
		assertEquals("(2)", ((TextView) coupons.findViewById(R.id.coupon_count)).getText().toString());

		// A code the server knows is added to the list, and the count rises to three.
		activate("SALE100");

		assertTrue(screens.settleUntil(() -> shows(coupons, "满999减100"), 5000));
		assertEquals("(3)", ((TextView) coupons.findViewById(R.id.coupon_count)).getText().toString());
		// The activated code is stored with the value "0", the state of the unused coupons.
		assertEquals("0", server.store().account(USER_ID).coupons.get("SALE100"));

		// Marking NEW50 "1" in the store before tapping the used tab makes that tab list NEW50 and
		// not the still unused coupon.
		server.store().account(USER_ID).coupons.put("NEW50", "1");
		coupons.findViewById(R.id.coupon_used).performClick();
		assertTrue(screens.settleUntil(() -> shows(coupons, "新人50元券") && !shows(coupons, "免运费券"), 5000));
	}

	@Test
	public void aCodeTheServerDoesNotKnowIsRefused() {
		// An unknown code brings the server's refusal as the tip, while the map and the count stay
		// at two.
		activate("NOSUCH1");

		assertTrue(screens.settleUntil(() -> "优惠券不存在".equals(tip()), 5000));
		assertEquals(2, server.store().account(USER_ID).coupons.size());
		assertEquals("(2)", ((TextView) coupons.findViewById(R.id.coupon_count)).getText().toString());
	}
}
