/*
 * Tests open the gift card record screen as the phone user and read its balance label and the
 * ListViews its ViewPager holds, one page per record kind. The first test goes from the title
 * button to the recharge form, enters a card number and password, and expects a history screen on
 * top again with the new balance and one recharge record. The second puts a bought electronic card
 * into the server store, opens it from the first page, reads its password screen and recharges
 * from there. After each, the server account is checked against what the screen showed.
 */
package com.ixmezo.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.giftcard.ActivityGiftCardHistory;
import com.ixmezo.activity.giftcard.ActivityGiftCardRechargePattern;
import com.ixmezo.activity.giftcard.ActivityGiftCardRechargeSuccess;
import com.ixmezo.activity.giftcard.ActivityQueryRechargePsw;
import com.ixmezo.bean.giftcard.GiftCardHistory;
import com.ixmezo.testing.Idle;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.Account;
import shopapi.GiftCard;

/**
 * The gift card record screen: the balance over the records of each kind; recharging from it, and recharging a
 * bought electronic card with the password the server keeps for it.
 */
public class GiftCardHistoryTest extends ShopTestBase {

	private Activity openHistory() {
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityGiftCardHistory.class));
	}

	private static String balance(Activity history) {
		// The label holds the yen sign, a space and the amount, so the comparisons use that exact
		// form.
		return ((TextView) history.findViewById(R.id.giftcard_balance)).getText().toString();
	}

	/** The records the pager's page shows. */
	private static ListView page(Activity history, int index) {
		ViewPager pager = (ViewPager) history.findViewById(R.id.pager);
		// Selects the page first, then returns the pager's child at that index if the pager has
		// created that many children. Null means the page is not there yet, which the settle loops
		// retry on.
		pager.setCurrentItem(index);
		return pager.getChildCount() > index ? (ListView) pager.getChildAt(index) : null;
	}

	private Account user() {
		return server.store().accountByName(PHONE_USER);
	}

	@Test
	public void rechargesACardFromTheHistoryAndListsIt() {
		login(PHONE_USER);
		final Activity history = openHistory();
		// The failure message is the balance text at that moment; the wait needs both the first
		// page and the opening balance of 500.
		assertTrue(balance(history), screens.settleUntil(() -> page(history, 0) != null && "\u00a5 500".equals(balance(history)), 10000));

		history.findViewById(R.id.bt_title_right).performClick();
		screens.follow();
		Activity recharge = screens.top();
		assertTrue(recharge instanceof ActivityGiftCardRechargePattern);
		// The recharge screen builds its fields after it starts, so the test waits for the card id
		// field.
		assertTrue(screens.settleUntil(() -> recharge.findViewById(R.id.et_gift_id) != null, 5000));
		((EditText) recharge.findViewById(R.id.et_gift_id)).setText("8800000000000002");
		((EditText) recharge.findViewById(R.id.et_gift_psw)).setText("5555666677778888");
		recharge.findViewById(R.id.tv_recharge).performClick();

		// The recharge returns to a history screen; 500 plus the card's 1000 gives 1500.
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityGiftCardHistory
				&& "\u00a5 1500".equals(balance(screens.top())), 10000));
		final Activity refreshed = screens.top();
		// The recharge-history tab shows pager page 1, where exactly one new record is expected.
		refreshed.findViewById(R.id.layout_recharge_history).performClick();
		assertTrue(screens.settleUntil(() -> page(refreshed, 1) != null && page(refreshed, 1).getCount() == 1, 10000));
		GiftCardHistory record = (GiftCardHistory) page(refreshed, 1).getItemAtPosition(0);
		// The record's 1000 is the difference between 1500 and 500.
		assertEquals(1000, record.getChangeAmount());
		assertEquals(1500.0, user().giftBalance, 0.001);
	}

	@Test
	public void rechargesABoughtElectronicCardWithItsPassword() {
		login(PHONE_USER);
		GiftCard bought = new GiftCard();
		bought.cardNo = "8800000000000099";
		bought.password = "9999000011112222";
		bought.amount = 100;
		// Linking the card to an order in the store makes it a bought card.
		bought.orderId = server.store().orders().get(0).id;
		server.store().giftCards().put(bought.cardNo, bought);

		final Activity history = openHistory();
		// The first page must list just the one bought card.
		assertTrue(screens.settleUntil(() -> page(history, 0) != null && page(history, 0).getCount() == 1, 10000));
		ListView boughtCards = page(history, 0);
		// Only the position matters here; the view is null and the id is 0.
		boughtCards.performItemClick(null, 0, 0);
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityQueryRechargePsw, 10000));
		final Activity password = screens.top();
		assertEquals("9999000011112222", ((TextView) password.findViewById(R.id.tv_giftcard_psw)).getText().toString());

		// Waits for pending requests to finish, so the recharge tap does not overlap the password
		// screen's own loading.
		assertTrue(screens.settleUntil(Idle::requestsDone, 5000));
		password.findViewById(R.id.tv_recharge).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityGiftCardRechargeSuccess, 10000));
		// 500 plus the card's 100 gives 600, and the card is now marked as used by this account.
		assertEquals(600.0, user().giftBalance, 0.001);
		assertEquals(user().id, bought.usedBy);
	}
}
