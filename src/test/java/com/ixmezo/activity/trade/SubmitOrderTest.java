/*
 * Signs in PHONE_USER before each test; openSubmitOrder puts one line of a sku into the cart and
 * opens ActivitySubmitOrder with the cart line id, as the cart page does. Coupons and payments are
 * picked on their own screens, and each pick returns to the submit screen, which the tests wait
 * for before the next step. choosePayment taps a whole row on the payment screen. Submitting with
 * Alipay lands on pay-failed with an unpaid order; the gift card with the pay password reaches the
 * success page.
 */
package com.ixmezo.activity.trade;

import static com.ixmezo.testing.Views.text;
import static com.ixmezo.testing.Views.shows;
import static com.ixmezo.testing.Views.tapRow;
import static com.ixmezo.testing.Views.tip;
import static com.ixmezo.testing.Views.withText;
import static com.ixmezo.activity.trade.CartTestSupport.DRESS;
import static com.ixmezo.activity.trade.CartTestSupport.LOAFERS;
import static com.ixmezo.activity.trade.CartTestSupport.USER_ID;
import static com.ixmezo.activity.trade.CartTestSupport.putInCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.activity.coupon.ActivityUserCoupons;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.Order;

/**
 * The newer submit-order screen the cart page checks out to (ActivitySubmitOrder): a coupon chosen from the
 * order's usable coupons, a payment chosen from the order's payments, the gift card with its pay password,
 * and the pay pages that follow (PayUitlsNew).
 */
public class SubmitOrderTest extends ShopTestBase {

	@Before
	public void signInUser() {
		login(PHONE_USER);
	}

	/** The screen as the cart page opens it for the chosen lines. */
	private Activity openSubmitOrder(String sku) {
		// "data" is the id putInCart gives the line, and "isBuyPrime" is sent as "0".
		putInCart(server, USER_ID, sku, 1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySubmitOrder.class);
		intent.putExtra("data", "C" + sku);
		intent.putExtra("isBuyPrime", "0");
		Activity submit = screens.start(intent);
		assertTrue(screens.settleUntil(() -> shows(submit, "提交订单(1件)"), 10000));
		return submit;
	}

	/** Taps the payment's row on the payment page. */
	private void choosePayment(String name) {
		// Climbs from the text view to the direct child of layout_payments, the tappable row.
		android.view.View row = withText(screens.top().findViewById(R.id.layout_payments), name);
		while (row.getParent() != screens.top().findViewById(R.id.layout_payments)) {
			row = (android.view.View) row.getParent();
		}
		row.performClick();
	}

	@Test
	public void chosenCouponAndPaymentGoWithTheOrderThatStaysUnpaid() {
		Activity submit = openSubmitOrder(DRESS);
		assertTrue(shows(submit, "张三"));
		// Defaults before any choice: two usable coupons and Alipay.
		assertEquals("2张可用", text(submit, R.id.tv_coupon_desc));
		assertEquals("支付宝", text(submit, R.id.tv_payment_desc));

		submit.findViewById(R.id.rl_coupon).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityUserCoupons && shows(screens.top(), "新人50元券"), 5000));
		tapRow((ListView) screens.top().findViewById(R.id.coupon_list), "新人50元券");
		// This screen writes prices with a space; 800 − 50 = 750.
		assertTrue(screens.settleUntil(() -> screens.top() == submit && shows(submit, "¥ 750"), 5000));
		assertEquals("新人50元券", text(submit, R.id.tv_coupon_desc));

		submit.findViewById(R.id.rl_payment).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityPayment, 5000));
		choosePayment("微信支付");
		assertTrue(screens.settleUntil(() -> screens.top() == submit, 5000));
		int orders = server.store().orders(USER_ID).size();
		submit.findViewById(R.id.action_submit_order).performClick();
		// WeChat is not installed, so the tip comes at once and no order is created.
		assertEquals("您还没有安装微信客户端", tip());
		assertEquals(orders, server.store().orders(USER_ID).size());

		submit.findViewById(R.id.rl_payment).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityPayment, 5000));
		choosePayment("支付宝");
		assertTrue(screens.settleUntil(() -> screens.top() == submit, 5000));
		submit.findViewById(R.id.action_submit_order).performClick();

		// With Alipay the order is created and stays unpaid, carrying the chosen coupon.
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityPayFailed, 10000));
		Order order = server.store().orders(USER_ID).get(0);
		assertTrue(shows(screens.top(), order.id));
		assertEquals(Order.UNPAID, order.status);
		assertEquals("NEW50", order.couponCode);
	}

	@Test
	public void giftCardPaymentPaysWithThePayPassword() {
		Activity submit = openSubmitOrder(LOAFERS);
		// The gift card covers the 450 loafers, so nothing is left to pay.
		submit.findViewById(R.id.sv_giftcard).performClick();
		assertTrue(screens.settleUntil(() -> shows(submit, "¥ 0"), 5000));
		submit.findViewById(R.id.action_submit_order).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityPayGiftCards, 10000));
		Activity page = screens.top();
		// The order is created before the pay password is entered.
		Order order = server.store().orders(USER_ID).get(0);

		((EditText) page.findViewById(R.id.giftcard_input_passwrod)).setText("123456");
		page.findViewById(R.id.pay_contiune).performClick();
		// This flow ends on ActivityPaySuccess, which shows the order id once loaded, and the
		// order is paid.
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityPaySuccess, 10000));
		assertTrue(screens.settleUntil(() -> shows(screens.top(), order.id), 5000));
		assertEquals(Order.PAID, order.status);
	}
}
