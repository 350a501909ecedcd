/*
 * Signs in PHONE_USER with two dresses in the cart before each test, then checks out through the
 * confirm screen and pays through PayUitls. The payment answers unpaid by default, so submitting
 * lands on the pay-failed page; the test then calls PayUitls' success listener itself to reach the
 * success page. newOrder finds the created order in the store, and tests poll it because the
 * submit request arrives asynchronously.
 */
package com.ixmezo.activity.trade;

import static com.ixmezo.testing.Views.shows;
import static com.ixmezo.testing.Views.tip;
import static com.ixmezo.activity.trade.CartTestSupport.DRESS;
import static com.ixmezo.activity.trade.CartTestSupport.USER_ID;
import static com.ixmezo.activity.trade.CartTestSupport.putInCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.testing.ShopTestBase;
import com.ixmezo.utils.PayUitls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.Order;

/**
 * Checkout from the cart (ActivityComfirmOrder) and paying through the app's own payment code (PayUitls):
 * the Alipay stand-in answers unpaid; a paid answer is handed to PayUitls' Alipay listener by the test.
 */
public class CheckoutTest extends ShopTestBase {

	@Before
	public void signInWithDressInCart() {
		login(PHONE_USER);
		putInCart(server, USER_ID, DRESS, 2);
	}

	/** The confirm screen as the cart's checkout opens it for the chosen lines. */
	private Activity openConfirm() {
		// Opened with the cart line id and abroad "1", as the cart's checkout does; the button
		// text shows both pieces.
		Activity confirm = open(ActivityComfirmOrder.class, "data", "C" + DRESS, "abroad", "1");
		assertTrue(screens.settleUntil(() -> shows(confirm, "提交订单(2件)"), 10000));
		return confirm;
	}

	/**
	 * Returns the user's order with exactly one line of DRESS, or null until the submit has
	 * reached the server.
	 */
	private Order newOrder() {
		for (Order o : server.store().orders(USER_ID)) {
			if (o.lines.size() == 1 && DRESS.equals(o.lines.get(0).skuId)) {
				return o;
			}
		}
		return null;
	}

	@Test
	public void confirmOrderTipNamesTheLastPayment() {
		// The tip names the last payment with the total, 2 × 800 = 1600.
		assertTrue(shows(openConfirm(), "支付宝支付：¥1600"));
	}

	@Test
	public void confirmOrderShowsItsPartsAndSubmitsTheOrder() {
		// This test goes through the real cart: select the line, check out, then wait for the
		// confirm screen with both pieces.
		Activity cart = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityCartNative.class));
		assertTrue(screens.settleUntil(() -> shows(cart, "ALMA 真丝印花连衣裙"), 10000));
		cart.findViewById(R.id.item_select).performClick();
		assertTrue(screens.settleUntil(() -> shows(cart, "去结算(2)"), 5000));
		cart.findViewById(R.id.checkout).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityComfirmOrder && shows(screens.top(), "提交订单(2件)"), 10000));
		Activity confirm = screens.top();

		// The seeded address, the line, the delivery and invoice defaults, two usable coupons and
		// a gift card balance of 500 are shown, with a total of 1600.
		assertTrue(shows(confirm, "张三"));
		assertTrue(shows(confirm, "北京北京市朝阳区建国门外街道建国门外大街1号"));
		assertTrue(shows(confirm, "ALMA 真丝印花连衣裙"));
		assertTrue(shows(confirm, "数量: 2"));
		assertTrue(shows(confirm, "工作日、双休日与节假日均可送货"));
		assertTrue(shows(confirm, "不开发票"));
		assertEquals("2张可用", ((TextView) confirm.findViewById(R.id.coupon_detail)).getText().toString());
		assertTrue(shows(confirm, "礼品卡余额¥500"));
		assertEquals("¥1600", ((TextView) confirm.findViewById(R.id.total_amount)).getText().toString());

		confirm.findViewById(R.id.action_submit_order).performClick();

		// After submitting, the order keeps the count and the address name, and the server cart is
		// emptied.
		assertTrue(screens.settleUntil(() -> newOrder() != null, 10000));
		Order order = newOrder();
		assertEquals(2, order.lines.get(0).count);
		assertEquals("张三", order.address.name);
		assertTrue(server.store().cart(USER_ID).isEmpty());
	}

	@Test
	public void anUnpaidAnswerLeadsToPayFailedWherePayingAgainReachesTheSuccessPage() {
		openConfirm().findViewById(R.id.action_submit_order).performClick();
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityPayFailed, 10000));
		Order order = newOrder();
		// The pay-failed page shows the order id, and the order is still unpaid.
		assertTrue(shows(screens.top(), order.id));
		assertTrue(shows(screens.top(), "支付失败"));
		assertEquals(Order.UNPAID, order.status);

		Activity failed = screens.top();
		// Paying again gets the unpaid answer a second time, so the tip asks to pay again.
		failed.findViewById(R.id.pay_contiune).performClick();
		assertTrue(screens.settleUntil(() -> "支付失败，请重新支付".equals(tip()), 10000));
		// this time the user pays: Alipay's paid answer reaches the app's listener
		PayUitls.getInstance().onPaySuccess(failed, "9000", "pay", order.id);

		// The success page opens, and once loaded it shows the paid order's id.
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityPaySuccessNew, 10000));
		assertTrue(screens.settleUntil(() -> shows(screens.top(), order.id), 5000));
	}
}
