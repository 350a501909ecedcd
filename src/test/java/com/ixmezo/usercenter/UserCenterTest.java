package com.ixmezo.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.coupon.ActivityCoupon;
import com.ixmezo.activity.giftcard.ActivityGiftCard;
import com.ixmezo.activity.order.ActivityOrder;
import com.ixmezo.activity.server.ActivityFeedBack;
import com.ixmezo.activity.server.ActivityUserCenter;
import com.ixmezo.dao.Dao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The user center page: the logged-in user's name, level and open-order counts, and its entries leading to the
 * services; for a guest the login buttons, and an entry that needs an account asks for the login first.
 */
public class UserCenterTest extends UserCenterSupport {

	private Activity open() {
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityUserCenter.class));
	}

	/** Taps the entry and tells the screen it opened, then goes back. */
	private Activity tap(Activity center, int entry) {
		center.findViewById(entry).performClick();
		screens.follow();
		Activity opened = screens.top();
		screens.back();
		screens.settleUntil(() -> screens.top() == center, 5000);
		return opened;
	}

	@Test
	public void showsTheUserAndLeadsToTheServices() {
		login(PHONE_USER);
		Dao.getInstance().getUserBuyInfo().setWaitpaycount("2");
		Activity center = open();
		assertEquals(View.VISIBLE, center.findViewById(R.id.is_login_layout).getVisibility());
		assertEquals(server.store().accountByName(PHONE_USER).name,
				((TextView) center.findViewById(R.id.user_name)).getText().toString());
		assertEquals(Dao.getInstance().getUser().getLevelName(),
				((TextView) center.findViewById(R.id.user_level)).getText().toString());
		assertEquals("2", ((TextView) center.findViewById(R.id.un_pay_num)).getText().toString());

		assertTrue(tap(center, R.id.user_center_gift_card) instanceof ActivityGiftCard);
		assertTrue(tap(center, R.id.user_center_feedback) instanceof ActivityFeedBack);
		assertTrue(tap(center, R.id.user_center_coupon) instanceof ActivityCoupon);
		Activity orders = tap(center, R.id.un_pay_layout);
		assertTrue(orders instanceof ActivityOrder);
		assertEquals(2, orders.getIntent().getIntExtra("type", 0));
	}

	@Test
	public void aGuestIsAskedToLogInFirst() {
		Activity center = open();
		assertEquals(View.VISIBLE, center.findViewById(R.id.un_login_layout).getVisibility());
		center.findViewById(R.id.user_center_gift_card).performClick();
		screens.follow();
		assertTrue(screens.top() instanceof ActivityLogin);
	}
}
