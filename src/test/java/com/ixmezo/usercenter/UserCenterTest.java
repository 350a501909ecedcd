package com.ixmezo.usercenter;

import static com.ixmezo.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.address.ActivityAddresses;
import com.ixmezo.activity.giftcard.ActivityGiftCardHistory;
import com.ixmezo.activity.server.ActivityFeedBack;
import com.ixmezo.activity.server.ActivitySetting;
import com.ixmezo.activity.server.ActivityUserCenter;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The user center tab of the main screen: the logged-in user's name and the counts of the orders to ship, to
 * receive and to comment on, from the server, and its entries leading to the services; the older user center page
 * asks a guest to log in before an entry that needs an account.
 */
public class UserCenterTest extends ShopTestBase {

	/** Taps the entry and tells the screen it opened, then goes back. */
	private Activity tap(final Activity main, int entry) {
		main.findViewById(entry).performClick();
		screens.settleUntil(() -> screens.top() != main, 5000);
		Activity opened = screens.top();
		screens.back();
		screens.settleUntil(() -> screens.top() == main, 5000);
		return opened;
	}

	@Test
	public void theUserCenterTabShowsTheUserAndLeadsToTheServices() {
		login(PHONE_USER);
		final Activity main = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
		((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
		assertTrue(screens.settleUntil(() -> main.findViewById(R.id.un_receive_num) != null
				&& main.findViewById(R.id.un_receive_num).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.VISIBLE, main.findViewById(R.id.is_login_layout).getVisibility());
		assertEquals(server.store().accountByName(PHONE_USER).nickName, text(main, R.id.user_name));
		assertEquals("1", text(main, R.id.un_receive_num));
		assertEquals("1", text(main, R.id.tv_wait_send_order));
		assertEquals(View.VISIBLE, main.findViewById(R.id.unevaluate_iv_num).getVisibility());

		assertTrue(tap(main, R.id.user_center_address) instanceof ActivityAddresses);
		assertTrue(tap(main, R.id.user_center_feedback) instanceof ActivityFeedBack);
		assertTrue(tap(main, R.id.user_center_gift_card) instanceof ActivityGiftCardHistory);
		assertTrue(tap(main, R.id.bt_title_left) instanceof ActivitySetting);
	}

	@Test
	public void aGuestIsAskedToLogInFirst() {
		Activity center = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityUserCenter.class));
		assertEquals(View.VISIBLE, center.findViewById(R.id.un_login_layout).getVisibility());
		center.findViewById(R.id.user_center_gift_card).performClick();
		screens.follow();
		assertTrue(screens.top() instanceof ActivityLogin);
	}
}
