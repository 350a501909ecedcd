/*
 * Each test opens the gift card screen at the step the account's state leads to: bind phone for
 * the mail user, set password once that user has a mobile, history for the phone user. It then
 * taps the step's button with fields missing or wrong and compares each tip with the app's string
 * resource. tap() dismisses every tip, so the next one is read fresh. After the refusals, the
 * server account or card must be unchanged.
 */
package com.ixmezo.usercenter;

import static com.ixmezo.testing.Views.dismissTip;
import static com.ixmezo.testing.Views.tip;
import static com.ixmezo.testing.Views.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixmezo.R;
import com.ixmezo.activity.giftcard.ActivityGiftCard;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The gift card steps' checks: each refusal is shown as a tip and the step stays; what the server refuses (a wrong
 * card password) changes nothing on it.
 */
public class GiftCardRulesTest extends ShopTestBase {

	private Activity open(int step) {
		final Activity giftCard = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityGiftCard.class));
		// Waits until the given step's view exists and is shown, which tells which step the screen
		// opened at.
		assertTrue(screens.settleUntil(() -> giftCard.findViewById(step) != null && giftCard.findViewById(step).isShown(),
				10000));
		return giftCard;
	}

	/** Taps the button, lets the app run and tells the tip it shows, then lets the tip go. */
	private String tap(Activity activity, int button) {
		activity.findViewById(button).performClick();
		// The wait's result is not checked here; the caller compares the text this method returns.
		screens.settleUntil(() -> tip() != null, 5000);
		return dismissTip();
	}

	private static String text(int id) {
		// The expected tips come from the string resources, so the tests follow whatever wording
		// the app ships.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void bindingAPhoneNeedsAValidPhoneAndTheSentCode() {
		login(MAIL_USER);
		Activity giftCard = open(R.id.tv_bindphone);
		// Checks run in order: an empty phone first, then "12345", refused as not a valid number.
		assertEquals(text(R.string.tip_input_phone_number_frist), tap(giftCard, R.id.get_sms_code));
		type(giftCard, R.id.et_phone_number, "12345");
		assertEquals(text(R.string.tip_input_right_phone_number), tap(giftCard, R.id.get_sms_code));

		type(giftCard, R.id.et_phone_number, "13911112222");
		// A code that was never sent; the bind is refused and the account keeps its empty mobile.
		type(giftCard, R.id.sms_code, "000000");
		assertEquals(text(R.string.tip_input_sms_code_error), tap(giftCard, R.id.tv_bindphone));
		assertEquals("", server.store().accountByName(MAIL_USER).mobile);
	}

	@Test
	public void thePayPasswordMustBeLettersOrDigitsTypedTwice() {
		login(MAIL_USER);
		// Giving the account a mobile makes the screen open at the set-password step.
		server.store().accountByName(MAIL_USER).mobile = "13911112222";
		Activity giftCard = open(R.id.tv_setpws);
		assertEquals(text(R.string.tip_pay_password_is_empty), tap(giftCard, R.id.tv_setpws));
		// The hyphen makes the password fail the letters-or-digits check.
		type(giftCard, R.id.et_gift_psw, "12-34");
		assertEquals(text(R.string.tip_pay_password_univalide), tap(giftCard, R.id.tv_setpws));
		type(giftCard, R.id.et_gift_psw, "123456");
		// The second entry differs from the first only in its last digit.
		type(giftCard, R.id.et_gift_psw_again, "123457");
		assertEquals(text(R.string.tip_comfirm_pay_password_uninvalide), tap(giftCard, R.id.tv_setpws));
		assertEquals("", server.store().accountByName(MAIL_USER).payPassword);
	}

	@Test
	public void aRechargeNeedsTheCardNumberAndTheRightPassword() {
		login(PHONE_USER);
		Activity giftCard = open(R.id.list_history);
		// In the history step this button opens the recharge form, and the same id then submits
		// it.
		giftCard.findViewById(R.id.tv_recharge).performClick();
		assertTrue(screens.settleUntil(() -> giftCard.findViewById(R.id.et_gift_id) != null, 10000));
		assertEquals(text(R.string.tip_input_gift_card_number), tap(giftCard, R.id.tv_recharge));
		type(giftCard, R.id.et_gift_id, "8800000000000001");
		assertEquals(text(R.string.tip_input_gift_card_psw), tap(giftCard, R.id.tv_recharge));
		type(giftCard, R.id.et_gift_psw, "9999888877776666");
		// The card number exists but the password is wrong; the balance stays 500 and the card
		// stays unused.
		assertEquals(text(R.string.payment_psw_wrong), tap(giftCard, R.id.tv_recharge));
		assertEquals(500.0, server.store().accountByName(PHONE_USER).giftBalance, 0.001);
		assertEquals("", server.store().giftCards().get("8800000000000001").usedBy);
	}
}
