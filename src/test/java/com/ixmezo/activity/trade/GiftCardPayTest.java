/*
 * Pays for one pair of loafers (450) with the seeded gift card (balance 500) through the confirm
 * screen and the gift card pay page. enterPassword clears the last tip, types a password and taps
 * pay, so each try is judged only by its own tip. An empty password is refused on the phone, a
 * wrong one by the server, and the right one pays the order.
 */
package com.ixmezo.activity.trade;

import static com.ixmezo.testing.Views.dismissTip;
import static com.ixmezo.testing.Views.shows;
import static com.ixmezo.testing.Views.tip;
import static com.ixmezo.activity.trade.CartTestSupport.LOAFERS;
import static com.ixmezo.activity.trade.CartTestSupport.USER_ID;
import static com.ixmezo.activity.trade.CartTestSupport.putInCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ixmezo.R;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;

import shopapi.Order;

/**
 * Paying an order with the gift card (ActivityPayGiftCards after the confirm screen): the page asks for the
 * pay password, the server checks it, and a card that covers the order pays it.
 */
public class GiftCardPayTest extends ShopTestBase {

	/**
	 * Dismissing first makes the next wait pass only on a tip from this try.
	 */
	private void enterPassword(Activity page, String password) {
		dismissTip();
		((EditText) page.findViewById(R.id.giftcard_input_passwrod)).setText(password);
		page.findViewById(R.id.pay_contiune).performClick();
	}

	@Test
	public void giftCardPaymentAsksForAndChecksThePayPassword() {
		login(PHONE_USER);
		putInCart(server, USER_ID, LOAFERS, 1);
		Activity confirm = open(ActivityComfirmOrder.class, "data", "C" + LOAFERS, "abroad", "1");
		assertTrue(screens.settleUntil(() -> shows(confirm, "礼品卡余额¥500"), 10000));
		// Turning the gift card on makes it pay the whole 450, since the balance covers it.
		confirm.findViewById(R.id.giftcard_layout).performClick();
		assertTrue(screens.settleUntil(() -> shows(confirm, "本次使用礼品卡支付¥450"), 5000));
		confirm.findViewById(R.id.action_submit_order).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityPayGiftCards, 10000));
		Activity page = screens.top();
		// The order exists before any password is entered, unpaid.
		Order order = server.store().orders(USER_ID).get(0);

		enterPassword(page, "");
		// Checked right after the click, so this refusal comes from the phone.
		assertEquals("请输入支付密码", tip());

		enterPassword(page, "000000");
		assertTrue(screens.settleUntil(() -> "支付密码错误".equals(tip()), 5000));
		// The server's refusal leaves the order unpaid.
		assertEquals(Order.UNPAID, order.status);

		enterPassword(page, "123456");
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityPaySuccessNew, 10000));
		assertTrue(shows(screens.top(), "礼品卡支付"));
		assertEquals(Order.PAID, order.status);
		// The right password pays: the order is paid, and 500 − 450 = 50 remains on the card.
		assertEquals(50.0, server.store().account(USER_ID).giftBalance, 0.001);
	}
}
