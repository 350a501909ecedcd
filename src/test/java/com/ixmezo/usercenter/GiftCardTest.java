/*
 * The gift card screen picks its first step from the logged-in account: the mail user without a
 * phone sees the bind step, and the phone user sees the balance history. The first test goes
 * through binding a phone, setting the pay password and reaching the recharge form. The second
 * recharges a card and waits for the count and the list to come back. Each step is checked both on
 * screen and in the server's account.
 */
package com.ixmezo.usercenter;

import static com.ixmezo.testing.Views.shown;
import static com.ixmezo.testing.Views.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.giftcard.ActivityGiftCard;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.Account;

/**
 * The gift card screen of the user center: it opens the step the account's card status asks for; a phone is bound
 * with an SMS code, the pay password set, a card recharged into the balance and the balance's history listed.
 */
public class GiftCardTest extends ShopTestBase {

	private Activity openGiftCard() {
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityGiftCard.class));
	}

	private Account account(String name) {
		return server.store().accountByName(name);
	}

	@Test
	public void bindsAPhoneThenSetsThePayPassword() {
		login(MAIL_USER);
		final Activity giftCard = openGiftCard();
		assertTrue(screens.settleUntil(() -> shown(giftCard, R.id.tv_bindphone), 10000));

		type(giftCard, R.id.et_phone_number, "13911112222");
		giftCard.findViewById(R.id.get_sms_code).performClick();
		// The code is read with codeSentTo after the get_sms_code tap, so that tap has to come
		// first.
		type(giftCard, R.id.sms_code, codeSentTo("13911112222"));
		giftCard.findViewById(R.id.tv_bindphone).performClick();
		// Once the phone is bound, the screen moves on to the password step by itself.
		assertTrue(screens.settleUntil(() -> shown(giftCard, R.id.tv_setpws), 10000));
		assertEquals("13911112222", account(MAIL_USER).mobile);

		type(giftCard, R.id.et_gift_psw, "654321");
		type(giftCard, R.id.et_gift_psw_again, "654321");
		giftCard.findViewById(R.id.tv_setpws).performClick();
		// Setting the password moves the screen on to the recharge form.
		assertTrue(screens.settleUntil(() -> shown(giftCard, R.id.et_gift_id), 10000));
		assertEquals("654321", account(MAIL_USER).payPassword);
	}

	@Test
	public void rechargesACardAndListsTheHistory() {
		login(PHONE_USER);
		final Activity giftCard = openGiftCard();
		assertTrue(screens.settleUntil(() -> shown(giftCard, R.id.list_history), 10000));
		// giftcard_count shows the balance as a bare number, 500 at the start.
		assertEquals("500", ((TextView) giftCard.findViewById(R.id.giftcard_count)).getText().toString());

		giftCard.findViewById(R.id.tv_recharge).performClick();
		assertTrue(screens.settleUntil(() -> shown(giftCard, R.id.et_gift_id), 10000));
		type(giftCard, R.id.et_gift_id, "8800000000000001");
		type(giftCard, R.id.et_gift_psw, "1111222233334444");
		giftCard.findViewById(R.id.tv_recharge).performClick();

		// 500 plus the card's 200 gives 700, shown once the history list is back.
		assertTrue(screens.settleUntil(() -> shown(giftCard, R.id.list_history)
				&& "700".equals(((TextView) giftCard.findViewById(R.id.giftcard_count)).getText().toString()), 10000));
		assertEquals(700.0, account(PHONE_USER).giftBalance, 0.001);
		assertEquals(account(PHONE_USER).id, server.store().giftCards().get("8800000000000001").usedBy);
		ListView history = (ListView) giftCard.findViewById(R.id.list_history);
		assertTrue(history.getAdapter().getCount() > 0);
		assertNotNull(history.getAdapter().getItem(0));
	}
}
